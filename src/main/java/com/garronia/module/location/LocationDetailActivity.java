/*
 * Shows the details of one location, passed in as the "location" parcelable extra: cover image,
 * name, telephone, address and description. It also lets the user save the cover image and open a
 * route to the location. onCreate reads the extra and calls initViews, which fills every view in
 * one pass and reads location directly, so location must be non-null by then. Saving goes through
 * saveImageWithPermission, which either saves at once or requests storage permission;
 * onRequestPermissionsResult completes the save once permission is granted.
 */
package com.garronia.module.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import co.common.util.android.ScreenUtils;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.Location;
import com.garronia.model.RadioOnline;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.view.ContentWebView;

public class LocationDetailActivity extends AbstractActivity {

    protected String logTag = LocationDetailActivity.class.getSimpleName();
    private ContentWebView webView;
    private NetworkImageView coverImage;

    Location location;


    /**
     * Does nothing until the cover has loaded (its drawable is then a BitmapDrawable). The bitmap
     * is handed to a PhotoSaveTask, which is started here.
     */
    private void saveImage() {

        if (!(coverImage.getDrawable() instanceof BitmapDrawable)) {
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) coverImage.getDrawable()).getBitmap();
        if (bitmap == null) return; // the cover has not loaded yet
        final PhotoSaveTask saveTask = new PhotoSaveTask(this, bitmap);
        saveTask.start();

    }

    final void saveImageWithPermission() {

        // Before API 23, storage permission is granted at install time, so saving can proceed
        // directly.
        if (Build.VERSION.SDK_INT < 23) {
            // permission already granted
            saveImage();

        } else {

            int permissionSE = ContextCompat.checkSelfPermission(this,
                                                                      Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionSE == PackageManager.PERMISSION_GRANTED) {
                saveImage();
            } else {
                // Request code 9000 links this request to the matching case in
                // onRequestPermissionsResult. The save then happens only if the user grants the
                // permission.
                ActivityCompat.requestPermissions(this,
                                                          new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                          9000);
            }
        }

    }

    @Override
    @SuppressLint("NewApi")
    protected void initViews() {

        super.initViews();
        TextView nameValue = (TextView) findViewById(R.id.lblName);
        TextView descValue = (TextView) findViewById(R.id.lblDescription);
        TextView contactValue = (TextView) findViewById(R.id.lblContact);
        TextView headAddressValue = (TextView) findViewById(R.id.lblHeadAddress);
        TextView addressValue = (TextView) findViewById(R.id.lblAddress);

        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
        scrollView.setBackgroundColor(Color.WHITE);

        // adjust image width/height ration
        View imageLayout = findViewById(R.id.viewImageLayout);
        int width = ScreenUtils.getScreenWidth(this);

        ViewGroup.LayoutParams params = imageLayout.getLayoutParams();
        // Sizes a 3:2 box across the full screen width. For example, a 1080 px wide screen gives
        // 1080 / 1.5 = 720 px of height.
        params.height = (int) (width / 1.5F);
        imageLayout.setLayoutParams(params);


        Typeface typeface = null;
        typeface = Typeface.createFromAsset(getAssets(), "NotoSansThai-Regular.ttf");
        Button actionButton = (Button) findViewById(R.id.btnAction);
        actionButton.setTypeface(typeface);

        webView = (ContentWebView) findViewById(R.id.webViewDetail);
        webView.setBackgroundColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        // app.isLoadingFlag decides between the web view (HTML) and descValue (plain text). The same
        // flag selects how the description is filled further down.
        if (app.isLoadingFlag) {
            webView.setVisibility(View.VISIBLE);
            descValue.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.GONE);
            descValue.setVisibility(View.VISIBLE);
        }

        ProgressBar progress = (ProgressBar) findViewById(R.id.progressBar);
        progress.setVisibility(View.GONE);
        coverImage = (NetworkImageView) findViewById(R.id.img);

        // A plain click is always handled. Long-press saving is wired only when allowSavePhoto
        // equals 1.
        coverImage.setOnClickListener(new LocationDetailImageClickListener(this));
        if (app.shopSettings.allowSavePhoto == 1) {
            coverImage.setOnLongClickListener(new LocationDetailLongClickListener(this));
        }

        // imageScaleMode 1 fits the whole image inside the box. Any other value crops the image to
        // fill it.
        if (location.imageScaleMode == 1) {
            coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

        } else {
            coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        }
        // A location without an image shows the bundled placeholder, and nothing is requested from
        // the network.
        if (location.image != null) {
            ImageLoader loader = MyApplication.getInstance().getImageLoader();
            coverImage.setImageUrl(location.image.url, loader);
        } else {
            coverImage.setImageResource(R.drawable.noimage_3column);
        }


        nameValue.setTextColor(app.titleColor);
        headAddressValue.setTextColor(app.titleColor);
        descValue.setTextColor(app.detailColor);
        contactValue.setTextColor(app.detailColor);
        addressValue.setTextColor(app.detailColor);

        nameValue.setText(location.name);
        addressValue.setText(location.address);

        // The contact line reads as the telephone label, a colon and the number. It is shown only
        // when the number is non-null and non-empty.
        if (location.telephone != null && !location.telephone.equals("")) {
            contactValue.setVisibility(View.VISIBLE);
            contactValue.setText(String.format("%s: %s", getString(R.string.telephone), location.telephone));
        } else {
            contactValue.setVisibility(View.GONE);
        }

        // Setting address text to null or "" is harmless in itself; the view is hidden anyway when
        // there is no address.
        if (location.address == null || location.address.equals("")) {
            addressValue.setVisibility(View.GONE);
        } else {
            addressValue.setVisibility(View.VISIBLE);
        }

        if (app.isLoadingFlag) {

            WebSettings settings = webView.getSettings();
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width2 = size.x;

            // The description is inserted into the body as is, so its markup renders. The relative
            // font URLs resolve against the asset base URL passed below.
            String style = "<html> <head> <style ='text/css'> @font-face { " +
                                   "font-family: 'CustomFont'; " +
                                   "font-weight: normal; " +
                                   "font-style: normal; " +
                                   "src: url('NotoSansThai-Regular.ttf' ); }" +
                                   " @font-face { font-family: 'CustomFont'; " +
                                   "font-weight: bold; font-style: normal; " +
                                   "src: url('NotoSansThai-Bold.ttf' ); " +
                                   "} body {background: white; margin: 0px; font-family: CustomFont; " +
                                   "padding-top: 10px; line-height: 1.2em; " +
                                   "font-size: 1.05em;} a, a:hover, a:active { color: #1E90FF; " +
                                   "text-decoration: underline;} </style></head><body>" + location.description + "</body></html>";

            webView.loadDataWithBaseURL("file:///android_asset/", style, "text/html", "utf-8", null);

        } else {
            descValue.setText(location.description);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_detail);
        if (!splashShown) {
            // getExtras() must not be null. The parcelable has to be read before initViews,
            // because initViews uses it immediately.
            location = getIntent().getExtras().getParcelable("location");
            initViews();
            setToolbarTitle(getString(R.string.location_detail));
            if (location != null) {
                RadioOnline radioOnline = new RadioOnline();
                radioOnline.image = location.image;
                radioOnline.title = location.name;
                // The web view carries the location's image and name as a RadioOnline tag.
                webView.setTag(radioOnline);

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 9000 is handled. An empty grantResults array, as with an interrupted
        // request, skips the save.
        switch (requestCode) {
            case 9000: {
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveImage();
                }
                break;
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (location != null) {
            // Each resume reports the screen under the location's name.
            trackScreen("Location Detail - " + location.name);
        }
    }


    public void routeToDestinationAction(View v) {
        trackEvent("ui_action", "Route to destination", location.name);
        // The destination is the raw latitude and longitude strings joined by a comma into the
        // daddr parameter, opened with ACTION_VIEW.
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                          Uri.parse("http://maps.google.com/maps?f=d&daddr=" +
                                                            location.latitude + "," + location.longitude));
        startActivity(intent);
    }
}
