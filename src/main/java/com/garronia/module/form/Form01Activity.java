/*
 * Shows a server-rendered form inside a WebView. onCreate reads the layout extras and takes the
 * form id from the layout_param JSON. It then builds the renderForm URL from config, sets up the
 * WebView with its two clients and POSTs the form id there. uploadCallbackLollipop and
 * cameraImagePath are package-visible state that onActivityResult reads to return a picked or
 * captured image to the page and then clears. requestCameraPermission and
 * onRequestPermissionsResult are linked by request code 9002.
 */
package com.garronia.module.form;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.single_theme.AbstractActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class Form01Activity extends AbstractActivity {

    protected String className = Form01Activity.class.getSimpleName();

    ProgressBar progressBar;
    private WebView webView;
    private String formId;
    private String url;
    private String layoutParam;

    /**
     * Single-Uri upload callback, used below Lollipop. It is nulled after one answer in
     * onActivityResult.
     */
    ValueCallback<Uri> uploadCallback;
    /**
     * Array upload callback for Lollipop and later. onActivityResult answers it, even with null,
     * and then nulls it so it is answered only once.
     */
    ValueCallback<Uri[]> uploadCallbackLollipop;
    /**
     * Path of the camera's output image, used when the camera result comes back with no intent.
     */
    String cameraImagePath;

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void initViews() {
        super.initViews();

        networkFailedLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressWebview);
        // The shared website layout's page menu (forward, open in browser, share) does not apply
        // to a posted form.
        findViewById(R.id.btnMenu).setVisibility(View.GONE);
        webView = (WebView) findViewById(R.id.webView);
        hideProgress();

        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setAllowFileAccess(true);
        // The layer type is chosen by API level: hardware from KitKat up and software from
        // Honeycomb until KitKat. Below Honeycomb, setLayerType does not exist, so it is never
        // called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets a secure page load some insecure content, such as images.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Both clients keep a reference back to this activity and use its fields and methods.
        webView.setWebChromeClient(new FormWebChromeClient(this));
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Even with file access on, pages loaded from file URLs may not read other files or other
        // origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(android.view.View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebViewClient(new FormWebViewClient(this));
    }

    /**
     * The close button of the shared website layout.
     */
    public void closeAction(View view) {
        finish();
    }

    final void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_website);

        // The result of getExtras() is used unchecked, so the launching intent must supply these
        // values.
        layoutCode = getIntent().getExtras().getString("layout_code");
        layoutName = getIntent().getExtras().getString("layout_name");
        layoutParam = getIntent().getExtras().getString("layout_param");

        if (!splashShown) {
            try {
                JSONObject jsonObject = new JSONObject(layoutParam);
                // optString gives an empty string for a missing form key. A malformed or null
                // layout_param lands in the catch and leaves formId null.
                formId = jsonObject.optString("form");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The URL is host/renderForm/apiKey/tokenName. For example, host "h" with keys "k" and
            // "t" gives "h/renderForm/k/t".
            url = String.format("%s/renderForm/%s/%s", app.apiHostname, app.apiKey, app.tokenName);

            initViews();
            setToolbarTitle(layoutName);

            // A null id from a parse failure and an empty id from a missing key both skip loading.
            if (formId == null || formId.isEmpty()) {
                showErrorDialog(getString(R.string.error_not_found_form_id));
            } else {
                loadForm();
            }
        }
    }

    private void loadForm() {
        // The form id goes in the POST body rather than the URL, e.g. id 42 sends form=42.
        // getBytes uses the platform's default charset.
        String params = "form=" + formId;

        webView.postUrl(url, params.getBytes());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onPause() {
        super.onPause();
        // The WebView is paused here and resumed in onResume, so its activity follows the screen's
        // lifecycle.
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 9002 is handled. Whether or not the permission was granted, the user is asked
        // to upload again.
        switch (requestCode) {
            case 9002:
                showReuploadMessage();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreen("Menu - " + layoutName);

        if (webView != null) {
            webView.onResume();
        }
    }

    final void requestCameraPermission() {
        // Code 9002 ties this request to onRequestPermissionsResult. If the permission is already
        // granted, the reupload message shows at once.
        if (android.support.v4.app.ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 9002);
        } else {
            showReuploadMessage();
        }
    }

    private void showReuploadMessage() {
        Toast.makeText(this, R.string.please_reupload, Toast.LENGTH_SHORT).show();
    }

    final File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "img_" + timeStamp + "_";
        // The file is created in the shared public Pictures directory. Any IOException goes to the
        // caller.
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        // Lollipop and later answer the array callback, and older versions answer the single-Uri
        // callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // results stays null unless the result is OK for request 1. Handing null back tells
            // the WebView no file was chosen.
            Uri[] results = null;

            if (resultCode == RESULT_OK) {
                if (requestCode == 1) {
                    if (null == uploadCallbackLollipop) {
                        return;
                    }
                    // A camera capture returns no intent (or one without data), so the stored cameraImagePath is used. A
                    // picked file arrives as the intent's data string.
                    if (resultIntent == null || resultIntent.getData() == null) {
                        //Capture Photo if no image available
                        if (cameraImagePath != null) {
                            results = new Uri[]{Uri.parse(cameraImagePath)};
                        }
                    } else {
                        String dataString = resultIntent.getDataString();
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                }
            }
            if (uploadCallbackLollipop != null) {
                uploadCallbackLollipop.onReceiveValue(results);
            }
            // Clearing the callback ensures a later result cannot answer the same request again.
            uploadCallbackLollipop = null;
        } else {
            if (requestCode == 1) {
                if (null == uploadCallback) {
                    return;
                }
                Uri result = null;
                // Below Lollipop, a cancelled pick or an empty intent sends null to the page.
                if (resultIntent != null && resultCode == RESULT_OK) {
                    result = resultIntent.getData();
                }
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
            }
        }
    }

}
