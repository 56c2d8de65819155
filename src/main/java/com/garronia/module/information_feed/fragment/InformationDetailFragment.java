/*
 * Shows one Information in full: its name, an image gallery, and a description rendered either as
 * styled HTML in a web view or as plain text. The fragment starts with the Information from its
 * arguments, which may carry only identifiers, and requests the full record.
 * DetailInformationCallback stores that record in information and calls showInformation to fill
 * the views. applyBackgroundPattern binds the views and must run before any data is shown, and
 * app.isLoadingFlag decides both which description view is visible and how it is filled.
 */
package com.garronia.module.information_feed.fragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garronia.adapter2.GalleryPagerAdapter;
import com.garronia.app.R;
import com.garronia.fragment.BaseFragment;
import com.garronia.model.Information;
import com.garronia.view.ContentWebView;
import co.common.util.android.ScreenUtils;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

public class InformationDetailFragment extends BaseFragment {
    protected String className = InformationDetailFragment.class.getSimpleName();
    Point screenSize = new Point();
    Point displaySize = new Point();

    //  Views
    private ScrollView scrollView;
    private TextView nameView;
    private TextView descriptionView;
    private ContentWebView webView;

    //  Image
    private GalleryPagerAdapter galleryAdapter;
    ViewPager imagePager;
    LinearLayout galleryContainer;
    PageIndicator pageIndicator;

    //  Parcelable Primitive Data
    Information information;

    /**
     * Requests the full record by uuid, or by numeric id on older APIs, which is why a stub
     * carrying only those two fields is enough.
     */
    private void loadInformation() {
        String uuid = information.code;
        //  Older API versions address information by numeric id
        if(app.shopSettings.apiVersion < 6) {
            uuid = String.valueOf(information.id);
        }
        Log.i("TAG_DEBUG", "INFO UUID: " + uuid);

        Information.loadDetail(getContext(), uuid, className, new DetailInformationCallback(this));
    }

    final void showInformation() {
        // When the load produced no record, the scroll view is not made visible and no view is
        // filled.
        if (information == null) {
            return;
        }
        //  Show Information Block
        scrollView.setVisibility(View.VISIBLE);

        //  Image Gallery
        if(information != null && information.images != null) {
            //  Create Adapter
            galleryAdapter = new GalleryPagerAdapter(getChildFragmentManager(), getActivity(), information.images);
            // Without images no adapter is set, so the gallery pager has nothing to page through.
            imagePager.setAdapter(galleryAdapter);
        }

        //  Apply Data
        nameView.setText(information.title);
        // Must test the same flag as applyBackgroundPattern, which made only the matching
        // description view visible.
        if(app.isLoadingFlag) {
            WebSettings webSettings = webView.getSettings();
            Resources resources = getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();

            Display display = getActivity().getWindowManager().getDefaultDisplay();
            int width;
            Point screenSize = new Point();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                display.getSize(screenSize);
                width = screenSize.x;
            } else {
                width = display.getWidth();  // deprecated
            }

            //  Load html font
            String mimeType = "text/html";
            String encoding = "utf-8";
            // Both @font-face rules use the family name CustomFont, one with normal and one with
            // bold weight, so bold markup in the description picks the bold file. The relative
            // font file names resolve against the asset base URL passed to loadDataWithBaseURL.
            // The description is inserted into the body unchanged, as HTML.
            String htmlText = "<html>" +
                    " <head>" +
                    " <style ='text/css'>" +
                    //  Preload Fonts
                    " @font-face { " +
                    "font-family: 'CustomFont'; " +
                    "font-weight: " + "normal" + "; " +
                    "font-style: " + "normal" + "; " +
                    "src: url('" + "NotoSansThai-Regular.ttf" + "' ); " +
                    "}" +
                    " @font-face { " +
                    "font-family: 'CustomFont'; " +
                    "font-weight: " + "bold" + "; " +
                    "font-style: " + "normal" + "; " +
                    "src: url('" + "NotoSansThai-Bold.ttf" + "' ); " +
                    "}" +
                    " body {background: white; margin: 0px; font-family: CustomFont; padding-top: 10px; line-height: 1.2em; font-size: 1.05em;}" +
                    " a, a:hover, a:active { color: #1E90FF; text-decoration: underline;}" +
                    " </style>" +
                    "</head>" +
                    "<body>" +
                    information.description +
                    "</body>" +
                    "</html>";

            //  Load data into webview
            webView.loadDataWithBaseURL("file:///android_asset/", htmlText, mimeType, encoding, null);
        } else {
            // Shows the description as plain text, without HTML rendering.
            descriptionView.setText(information.description);
        }

        //  Attach indicator to gallery pager
        if (imagePager.getAdapter() != null) {
            pageIndicator.setViewPager(imagePager);
        }
    }

    @Override
    protected void applyBackgroundPattern() {
        super.applyBackgroundPattern();

        //  Load webview
        webView = (ContentWebView) rootView.findViewById(R.id.webViewDetail);
        // Alpha 0 makes the web view's own background colour fully transparent.
        webView.setBackgroundColor(Color.argb(0, 0, 0, 0));

        if (Build.VERSION.SDK_INT >= 11) {
            // LAYER_TYPE_NONE and setLayerType exist from API 11, hence the version check.
            webView.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        //  Gallery pager
        imagePager = (ViewPager) rootView.findViewById(R.id.galleryPager);
        galleryContainer = (LinearLayout) rootView.findViewById(R.id.galleryContainer);
        // Size the gallery container to a 3:2 aspect ratio.
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        ViewGroup.LayoutParams layoutParams = galleryContainer.getLayoutParams();
        // Height is screen width divided by 1.5, so a 1080 px wide screen gives a 720 px tall
        // gallery.
        layoutParams.height = (int)(screenWidth / 1.5f);
        galleryContainer.setLayoutParams(layoutParams);

        pageIndicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);

        // The pager and the scroll view both get a GalleryTouchListener, which lets the gallery's parent intercept touches again.
        imagePager.setOnTouchListener(new GalleryTouchListener(this));
        nameView = (TextView) rootView.findViewById(R.id.lblName);
        descriptionView = (TextView) rootView.findViewById(R.id.lblDescription);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        scrollView.setOnTouchListener(new GalleryTouchListener(this));

        //  Style View
        nameView.setTextColor(app.titleColor);
        descriptionView.setTextColor(app.detailColor);

        //  Set Visibility
        if(app.isLoadingFlag) {
            // Only one of the two description views is shown, and showInformation fills the
            // visible one by testing the same flag.
            webView.setVisibility(View.VISIBLE);
            descriptionView.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.GONE);
            descriptionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //  Restore saved information
        if(savedInstanceState != null && savedInstanceState.containsKey("Detail01Fragment:DATA")) {
            // The key must match the one written in onSaveInstanceState.
            information = savedInstanceState.getParcelable("Detail01Fragment:DATA");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_information_detail, container, false);
        // The arguments must carry an information entry, which DetailPagerAdapter supplies.
        information = getArguments().getParcelable("information");

        // Views are bound before loading starts because the load callback calls showInformation,
        // which uses them.
        applyBackgroundPattern();
        loadInformation();

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable("Detail01Fragment:DATA", information);
    }

    @Override
    public void onResume() {
        // Tracks the screen with whatever name information holds at resume.
        // DetailInformationCallback tracks again after the full record arrives.
        super.onResume();

        //  Send Tracker
        trackScreen("Info Detail - " + information.title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
