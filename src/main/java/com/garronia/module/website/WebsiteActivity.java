/*
 * Shows a web page in a WebView with back navigation, an action menu and a progress bar. onCreate
 * reads the target url, parameters and request method from the intent extras and calls initViews.
 * initViews configures the WebView and attaches the client classes, which share this activity's
 * package-private fields. onResume loads the page by GET or POST on every resume, and onPause
 * clears history and cache and swaps in a blank page. currentUrl follows each page that starts
 * loading and is kept across saved instance state.
 */
package com.garronia.module.website;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.single_theme.AbstractActivity;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class WebsiteActivity extends AbstractActivity {
    WebView webView;
    protected String TAG = WebsiteActivity.class.getSimpleName();

    private String url;
    private String param;
    private boolean isPost = false;

    ProgressBar progressBar;

    /**
     * False from onPause until onResume; BrowserWebViewClient finishes the activity only when
     * about:blank loads while this is true.
     */
    boolean resumed = false;

    void openInBrowser() {
        // Opens the page that last started loading, not the initial url, in an outside app.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl));
        startActivity(intent);
    }

    void shareUrl() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, currentUrl);
        startActivity(Intent.createChooser(sendIntent, "Share..."));
    }

    /**
     * Set by BrowserWebViewClient.onPageStarted and restored from saved state.
     */
    String currentUrl;

    void resetState(){

    }

    public void closeAction(View view) {
        finish();
    }

    @Override
    protected void initViews() {
        super.initViews();

        networkFailedLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressWebview);
        webView = (WebView) findViewById(R.id.webView);

        resetState();

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webView.setWebChromeClient(new ProgressChromeClient(this));
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);

        // On Lollipop and later, lets a page served over https load some of its http content.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        webSettings.setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // The clients reach back into this activity's fields, so progressBar and webView are bound
        // above before any callback can fire.
        webView.setDownloadListener(new PdfDownloadListener(this));
        webView.setWebViewClient(new BrowserWebViewClient(this));
        progressBar.setProgress(0);

        setToolbarTitle(layoutName);
    }

    /**
     * Empties the window's view tree, including the WebView, before the activity closes.
     */
    @Override
    public void finish() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();

        super.finish();
    }


    @Override
    public void onBackPressed() {
        // Back walks the WebView history first and closes the screen only at its start.
        if (webView.canGoBack()) {
            webView.goBack();
        } else
            finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_website);

        layoutName = getIntent().getExtras().getString("layout_name");
        url = getIntent().getExtras().getString("website_url");

        // When splashShown is true, neither initViews nor the url setup below runs here.
        if (!splashShown) {
            initViews();
            setToolbarTitle(layoutName);

            // Fall back to the url in the layout parameters
            if (url == null || url.equals("")) {
                // This local param holds layout_param and shadows the field, which is filled from
                // the param extra further down.
                String param = getIntent().getExtras().getString("layout_param");
                try {
                    // Takes the url field of the JSON object; on a JSON error url keeps its
                    // earlier value and the stack trace is printed.
                    JSONObject jsonObject = new JSONObject(param);
                    url = jsonObject.getString("url");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (url != null) {
                if (!url.contains("http://") && !url.contains("https://")) {
                    url = "http://" + url;
                }

                // The request method and parameters are read only when a url is known.
                isPost = getIntent().getExtras().getBoolean("is_post", false);
                param = getIntent().getExtras().getString("param");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Cleared before the blank page loads, so that page's onPageFinished normally does not
        // close the screen.
        resumed = false;

        if (webView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webView.onPause();
            }

            // History and cache are dropped and about:blank replaces the page, so onResume always
            // starts from a fresh load.
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        currentUrl = savedInstanceState.getString("current_url");
    }

    @Override
    protected void onResume() {
        super.onResume();

        resumed = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onResume();
        }

        // Each resume reloads the configured url, not currentUrl, so navigation done before the
        // pause is lost.
        webView.clearHistory();
        webView.clearCache(true);

        if (!isPost) {
            // GET joins url and param with ?, so url /page with param a=1 loads /page?a=1.
            if (param != null && !param.equals("")) {
                webView.loadUrl(url + "?" + param);
            } else {
                webView.loadUrl(url);
            }
        } else {
            try {
                // POST sends param as UTF-8 bytes in the body, or an empty body when there is no
                // param.
                if (param != null && !param.equals("")) {
                    webView.postUrl(url, param.getBytes("UTF-8"));
                } else {
                    webView.postUrl(url, new byte[0]);
                }
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset that every Java platform must support, so this branch is not
                // reached in practice.
                e.printStackTrace();
            }
        }

        if (layoutName != null && !layoutName.equals(""))
            trackScreen("Menu - " + layoutName);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("current_url", currentUrl);
    }

    public void showMenu(View view) {
        MenuItem2[] menuItems;
        // The menu has three items only when there is a page to go forward to; MenuClickListener
        // tells the two layouts apart by array length, so both must change together.
        if(webView.canGoForward()) {
            menuItems = new MenuItem2[]{
                    new MenuItem2(this, "Forward", R.drawable.forward_webpage),
                    new MenuItem2(this, "Open in browser", R.drawable.open_in_browser),
                    new MenuItem2(this, "Share this page", R.drawable.share_webpage)
            };
        } else {
            menuItems = new MenuItem2[]{
                    new MenuItem2(this, "Open in browser", R.drawable.open_in_browser),
                    new MenuItem2(this, "Share this page", R.drawable.share_webpage)
            };
        }
        Typeface menuFont = Typeface.createFromAsset(getAssets(), "NotoSansThai-Bold.ttf");

        // The same array serves as the adapter's objects and as its source of titles.
        ListAdapter adapter = new MenuAdapter(this, this, android.R.layout.select_dialog_item, android.R.id.text1, menuItems, menuItems);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose Action").setAdapter(adapter, new MenuClickListener(this, menuItems));

        AlertDialog dialogMenu = builder.show();
    }
}
