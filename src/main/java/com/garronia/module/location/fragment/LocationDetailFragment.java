/*
 * Displays one location with its image, name, address, telephone and description, plus a route
 * button and optional photo saving. onCreateView inflates the layout, reads the location from the
 * arguments and calls applyBackgroundPattern. That method finds the views, sizes the image area,
 * picks a web view or a plain text view for the description, attaches listeners and ends by
 * calling bindDetails. When the shop settings allow it, a long press on the image leads through a
 * confirm dialog to saveImageWithPermission. That call saves at once or first asks for storage
 * permission, and the save itself runs on a SaveImageThread.
 */
package com.garronia.module.location.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.fragment.BaseFragment;
import com.garronia.model.Location;
import com.garronia.view.ContentWebView;

import co.common.util.android.ScreenUtils;

public class LocationDetailFragment extends BaseFragment {

    protected String      tag = LocationDetailFragment.class.getSimpleName();
    private TextView                    nameView, descriptionView, contactView, headAddressView, addressView;
    private ContentWebView              webView;
    private Button                      routeButton;

    private NetworkImageView            imageView;

    /**
     * Package-visible so the listeners in this package can read it; it is set from the arguments
     * in onCreateView and restored from saved state in onCreate.
     */
    Location                            location;

    /**
     * Must run after rootView is inflated and location is set, because it reads both and ends by
     * binding the data into the views it finds.
     */
    @Override
    protected void applyBackgroundPattern() {
        super.applyBackgroundPattern();

        nameView = (TextView)rootView.findViewById(R.id.lblName);
        descriptionView = (TextView)rootView.findViewById(R.id.lblDescription);
        contactView = (TextView)rootView.findViewById(R.id.lblContact);
        headAddressView = (TextView)rootView.findViewById(R.id.lblHeadAddress);
        addressView = (TextView)rootView.findViewById(R.id.lblAddress);

        ScrollView scrollView = (ScrollView)rootView.findViewById(R.id.scrollView);

        routeButton = (Button)rootView.findViewById(R.id.btnRoute);
        routeButton.setOnClickListener(routeClickListener);

        scrollView.setBackgroundColor(Color.WHITE);

        // The area's height keeps a 3:2 frame relative to the screen width; a 1080-pixel-wide
        // screen gives 1080 / 1.5 = 720 pixels.
        View v = rootView.findViewById(R.id.viewImageLayout);
        int width = ScreenUtils.getScreenWidth(getActivity());
        ViewGroup.LayoutParams params=v.getLayoutParams();
        float ratio = 1.5f;
        params.height = (int)(width / ratio);
        v.setLayoutParams(params);

        // The route button uses the bundled Thai font loaded from the app assets.
        Typeface face = Typeface.createFromAsset(getContext().getAssets(), "NotoSansThai-Regular.ttf");
        routeButton.setTypeface(face);

        webView = (ContentWebView) rootView.findViewById(R.id.webViewDetail);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // setLayerType is only available from API 11; LAYER_TYPE_NONE draws the web view without
        // an offscreen layer.
        if (Build.VERSION.SDK_INT >= 11)
            webView.setLayerType(View.LAYER_TYPE_NONE, null);

        // The same flag decides, here and in bindDetails, whether the description goes to the web
        // view as HTML or to the text view as plain text, so exactly one of the two is visible.
        if (app.isLoadingFlag) {
            webView.setVisibility(View.VISIBLE);
            descriptionView.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.GONE);
            descriptionView.setVisibility(View.VISIBLE);
        }

        ProgressBar p = (ProgressBar)rootView.findViewById(R.id.progressBar);
        p.setVisibility(View.GONE);

        imageView = (NetworkImageView)rootView.findViewById(R.id.img);
        imageView.setOnClickListener(new ImageZoomClickListener(this));
        // Saving by long press is attached only when the setting equals 1; otherwise the image
        // reacts only to taps.
        if (app.shopSettings.allowSavePhoto == 1)
            imageView.setOnLongClickListener(new SavePhotoLongClickListener(this));

        // Scale mode 1 shows the whole image inside the frame; any other value fills the frame and
        // crops the overflow.
        if (location.imageScaleMode == 1) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        bindDetails();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the same key that onSaveInstanceState writes.
        if (savedInstanceState != null && savedInstanceState.containsKey("Detail01Fragment:DATA")) {
            location = savedInstanceState.getParcelable("Detail01Fragment:DATA");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = (ViewGroup)inflater.inflate(R.layout.fragment_location_detail, container, false);

        // The LocationPagerAdapter sets this argument; it must be read before
        // applyBackgroundPattern, which uses location.
        location = getArguments().getParcelable("location");

        applyBackgroundPattern();

        return rootView;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.trackScreen("Location Detail - " + location.name);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("Detail01Fragment:DATA", location);
    }

    /**
     * Called only at the end of applyBackgroundPattern, after every view field has been assigned.
     */
    private void bindDetails() {

        // A location without an image gets the bundled placeholder, and in that case
        // ImageZoomClickListener ignores taps.
        if (location.image != null) {
            imageView.setImageUrl(location.image.url, MyApplication.getInstance().getImageLoader());
        } else {
            imageView.setImageResource(R.drawable.noimage_3column);
        }

        nameView.setTextColor(app.titleColor);
        headAddressView.setTextColor(app.titleColor);
        descriptionView.setTextColor(app.detailColor);
        contactView.setTextColor(app.detailColor);
        addressView.setTextColor(app.detailColor);

        nameView.setText(location.name);
        addressView.setText(location.address);
        // A null or empty telephone hides the contact line; otherwise the line reads as the
        // localized label, a colon, a space and the number.
        if (location.telephone != null && !location.telephone.equals("")) {
            contactView.setVisibility(View.VISIBLE);
            String s = String.format("%s: %s", getString(R.string.telephone), location.telephone);
            contactView.setText(s);
        } else {
            contactView.setVisibility(View.GONE);
        }

        // The address text is set above in every case; this only decides whether the line is
        // visible.
        if (location.address != null && !location.address.equals("")) {
            addressView.setVisibility(View.VISIBLE);
        } else {
            addressView.setVisibility(View.GONE);
        }

        if (app.isLoadingFlag) {
            WebSettings webSettings = webView.getSettings();
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;

            // Wraps the description in a page that uses the bundled Thai fonts
            String summary = "<html> <head> " +
                    "<style ='text/css'> " +
                    "@font-face { font-family: 'CustomFont'; font-weight: normal; font-style: normal; " +
                    "src: url('NotoSansThai-Regular.ttf' ); } " +
                    "@font-face { font-family: 'CustomFont'; font-weight: bold; font-style: normal; " +
                    "src: url('NotoSansThai-Bold.ttf' ); } " +
                    "body {background: white; margin: 0px; font-family: CustomFont; " +
                    "padding-top: 10px; line-height: 1.2em; font-size: 1.05em;} " +
                    "a, a:hover, a:active { color: #1E90FF; text-decoration: underline;} " +
                    "</style></head><body>" + location.description + "</body></html>";

            // Using the asset folder as the base URL lets the relative font URLs in the style
            // sheet resolve to the bundled font files.
            webView.loadDataWithBaseURL("file:///android_asset/", summary, "text/html", "utf-8", null);
        } else {
            descriptionView.setText(location.description);
        }
    }

    /**
     * Built when the fragment is constructed, so it already exists when applyBackgroundPattern
     * attaches it to the route button.
     */
    private View.OnClickListener routeClickListener = new RouteClickListener(this);

    /**
     * Only a drawable backed by a bitmap can be saved; any other drawable type returns without
     * saving or showing a message.
     */
    private void saveImage() {
        Drawable pic = imageView.getDrawable();
        if (!(pic instanceof BitmapDrawable)) {
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) pic).getBitmap();
        // The thread shows its own progress dialog and reports the result back on the UI thread.
        SaveImageThread thread = new SaveImageThread(this, bitmap);
        thread.start();
    }

    /**
     * Below API 23 the image is saved directly. From API 23 on, the save happens only once write
     * permission is granted, and when the permission is missing a request is made whose answer
     * arrives in onRequestPermissionsResult.
     */
    final void saveImageWithPermission() {
        if (Build.VERSION.SDK_INT < 23) {
            saveImage();
        } else {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                saveImage();
            } else {
                // 9000 is the request code that onRequestPermissionsResult matches.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9000);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 9000:
                // An empty result array, as with an interrupted request, or a denial leaves the
                // image unsaved without any message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveImage();
                }
                break;
        }
    }
}
