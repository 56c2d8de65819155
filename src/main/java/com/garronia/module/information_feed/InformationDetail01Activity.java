/*
 * Shows a single information item: its title, an image gallery and the description, either as HTML
 * in a web view or as plain text. The item arrives either parceled in the Intent or by a reference
 * id taken from "ref_id" or parsed out of a layout parameter. When loaded by reference, the scroll
 * view stays hidden until DetailInformationCallback stores the result and calls
 * populateInformation. Closing a screen opened by reference goes back to the splash screen when no
 * other activity sits under it in the task.
 */
package com.garronia.module.information_feed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import co.common.util.android.ScreenUtils;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.Information;
import com.garronia.single_theme.AbstractFragmentActivity;
import com.garronia.single_theme.SplashActivity;
import com.garronia.adapter2.GalleryPagerAdapter;
import com.garronia.view.ContentWebView;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

import org.json.JSONException;
import org.json.JSONObject;

public class InformationDetail01Activity extends AbstractFragmentActivity {

    private TextView nameLabel, descriptionLabel;
    private ContentWebView webView;
    ViewPager imagePager;
    LinearLayout galleryContainer;
    private ScrollView scrollView;
    PageIndicator pageIndicator;

    /**
     * Stays null until it is set from the Intent or by the load callback. onResume tracking and
     * refresh both test it.
     */
    Information information;

    private GalleryPagerAdapter galleryAdapter;

    protected String tag = InformationDetail01Activity.class.getSimpleName();

    /**
     * Set only when the item is opened by reference. A non-empty value switches closeAction to its
     * splash-screen check.
     */
    private String refId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_detail);
        // Views and content are set up only on a fresh start, not when splashShown is set.
        if (!splashShown) {
            initViews();

            setToolbarTitle(getString(R.string.info_detail));

            Bundle extras = getIntent().getExtras();
            if(extras != null) {
                // Sources are tried in order: parceled item, then layout_param, then ref_id. Only
                // the first one present is used.
                if (extras.containsKey("information")) {
                    information = (Information)getIntent().getExtras().getParcelable("information");
                    populateInformation();
                } else if (extras.containsKey("layout_param")) {
                    String layoutParam = extras.getString("layout_param");
                    String layoutName = extras.getString("layout_name");
                    setToolbarTitle(layoutName);

                    try {
                        JSONObject json = new JSONObject(layoutParam);
                        String item = null;
                        // From API version 6 the reference follows "::" in the item string, and
                        // before that it follows "-". For example, "a::b" and "a-b" both give
                        // refId "b". A string without the separator yields one element, so nothing
                        // is loaded.
                        if (app.shopSettings.apiVersion >= 6) {
                            // A missing "item" key throws JSONException, which is caught below.
                            // The screen then keeps its toolbar title but shows no content.
                            item = json.getString("item");
                            String [] itemList = item.split("::");
                            if (itemList.length > 1) {
                                refId = itemList[1];
                                scrollView.setVisibility(View.GONE);
                                loadInformation();
                            }
                        } else {
                            item = json.getString("item");
                            String [] itemList = item.split("-");
                            if (itemList.length > 1) {
                                refId = itemList[1];
                                scrollView.setVisibility(View.GONE);
                                loadInformation();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (extras.containsKey("ref_id")) {
                    refId = extras.getString("ref_id");
                    scrollView.setVisibility(View.GONE);
                    loadInformation();
                }
            }
        }
    }

    private void loadInformation() {
        // The callback stores the loaded item and calls populateInformation on success. On error
        // it shows an error dialog or a retry message, depending on the error code.
        Information.loadDetail(this, refId, tag, new DetailInformationCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (information != null && information.title != null && !information.title.equals("")) {
            trackScreen("Info Detail - " + information.title);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        webView = (ContentWebView) findViewById(R.id.webViewDetail);
        // A color of 0 is fully transparent, so the page background shows through the web view.
        webView.setBackgroundColor(0);
        if (Build.VERSION.SDK_INT >= 11) {
            webView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        imagePager = (ViewPager) findViewById(R.id.pager);
        galleryContainer = (LinearLayout)findViewById(R.id.galleryContainer);
        int screenWidth = ScreenUtils.getScreenWidth(this);
        ViewGroup.LayoutParams imageParams = galleryContainer.getLayoutParams();
        // The gallery is two thirds as tall as the screen is wide, a 1.5:1 ratio. For example,
        // 1080 px gives 720 px.
        imageParams.height = (int)(1.0f*screenWidth/1.5f);
        galleryContainer.setLayoutParams(imageParams);
        pageIndicator = (CirclePageIndicator)findViewById(R.id.indicator);

        // The pager and the scroll view share the same listener type, which lets the pager's
        // parent intercept touches again.
        imagePager.setOnTouchListener(new ScrollTouchListener(this));
        nameLabel = (TextView)findViewById(R.id.lblName);
        descriptionLabel = (TextView)findViewById(R.id.lblDescription);
        scrollView = (ScrollView)findViewById(R.id.scrollView);
        scrollView.setOnTouchListener(new ScrollTouchListener(this));

        nameLabel.setTextColor(app.titleColor);

        descriptionLabel.setTextColor(app.detailColor);

        // app.isLoadingFlag decides which view shows the description. populateInformation checks
        // the same flag, so the visible view and the filled view always match.
        if (app.isLoadingFlag) {
            webView.setVisibility(View.VISIBLE);
            descriptionLabel.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.GONE);
            descriptionLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from onCreate for a parceled item and from DetailInformationCallback after a load.
     * With a null item it does nothing, and the scroll view stays as it was.
     */
    final void populateInformation() {
        if (information != null) {
            scrollView.setVisibility(View.VISIBLE);

            // Without images the pager gets no adapter, and the indicator below is then never
            // bound to it.
            if (information != null && information.images != null) {
                galleryAdapter = new GalleryPagerAdapter(getSupportFragmentManager(), this, information.images);
                imagePager.setAdapter(galleryAdapter);
            }

            nameLabel.setText(information.title);

            if (app.isLoadingFlag) {
                WebSettings webSettings = webView.getSettings();

                DisplayMetrics metrics = getResources().getDisplayMetrics();
                Display display = getWindowManager().getDefaultDisplay();
                int width = 0;
                if (Build.VERSION.SDK_INT >= 13) {
                    Point size = new Point();
                    display.getSize(size);
                    width = size.x;
                } else {
                    width = display.getWidth();
                }

                String css = "";
                css += "@font-face { font-family: 'CustomFont'; font-weight: normal; font-style: normal; src: url('NotoSansThai-Regular.ttf' ); } ";
                css += "@font-face { font-family: 'CustomFont'; font-weight: bold; font-style: normal; src: url('NotoSansThai-Bold.ttf' ); } ";
                css += "body {background: white; margin: 0px; font-family: CustomFont; padding-top: 10px; line-height: 1.2em; font-size: 1.05em;} ";
                css += "a, a:hover, a:active { color: #1E90FF; text-decoration: underline;} ";

                // The description goes into the body as HTML markup.
                String html = "<html> <head> <style ='text/css'> " + css + "</style></head><body>" + information.description + "</body></html>";
                // The asset base URL makes the relative font URLs in the CSS resolve to files in
                // the app's assets.
                webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
            } else {
                descriptionLabel.setText(information.description);
            }

            if (imagePager.getAdapter() != null) {
                pageIndicator.setViewPager(imagePager);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The icon is tinted with the app's button color. Item id 1000 is the one
        // onOptionsItemSelected checks to open the search screen.
        Drawable icon = ContextCompat.getDrawable(this, R.drawable.action_search);
        icon.setColorFilter(app.buttonColor, PorterDuff.Mode.SRC_ATOP);
        menu.add(0, 1000, 0, "Search").setIcon(icon).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == 1000) {
            Intent intent = new Intent(this, InformationSearchActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    // When opened by reference and this is the only activity of the task, go back to the splash screen instead of leaving the app
    public void closeAction(View v) {
        // An item opened from a parceled extra, or with an empty refId, simply finishes.
        if (refId != null && !refId.isEmpty()) {
            ActivityManager mActivityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);

            // From API 21 the check uses isTaskRoot. Earlier versions read the activity count of
            // the first running task, where 1 means this screen is alone.
            if (Build.VERSION.SDK_INT >= 21) {
                if (isTaskRoot()) {
                    Intent intent = new Intent(InformationDetail01Activity.this,SplashActivity.class);
                    if (Build.VERSION.SDK_INT >= 11) {
                        // These flags start the splash screen in a fresh task with the old one
                        // cleared, so it becomes the only activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    startActivity(intent);
                } else {
                    finish();
                }
            } else {
                int numActivities = mActivityManager.getRunningTasks(10).get(0).numActivities;
                if (numActivities == 1) {
                    Intent intent = new Intent(InformationDetail01Activity.this,SplashActivity.class);
                    if (Build.VERSION.SDK_INT >= 11) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    startActivity(intent);
                } else {
                    finish();
                }
            }
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same close logic as the close button.
        closeAction(null);
    }

    @Override
    public void refresh(View v) {
        // Retries only while nothing has been loaded, reusing the refId stored at creation.
        if (information == null) {
            loadInformation();
        }
    }

    @Override
    public void onDestroy() {
        // The gallery adapter is released before the superclass teardown.
        if (galleryAdapter != null) {
            galleryAdapter.release();
        }
        super.onDestroy();
    }

    Point screenSize = new Point();
    Point lastTouchPoint = new Point();


}
