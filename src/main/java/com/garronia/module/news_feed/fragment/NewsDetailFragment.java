/*
 * Shows one news item: an image gallery, the title, the creation date, the content as styled HTML
 * or plain text, and an optional contact button. onCreateView inflates the layout, takes the News
 * from the "news" argument, wires the views in initViews and then starts loadNews.
 * NewsDetailCallback stores the fetched item and calls bindNews. The phone and email handlers
 * start a call or an email to the shop's contact details; a call is placed only once CALL_PHONE is
 * granted. The item is also saved to and restored from instance state.
 */
package com.garronia.module.news_feed.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.fragment.BaseFragment;
import com.garronia.adapter2.GalleryPagerAdapter;
import com.garronia.model.News;
import com.garronia.single_theme.SplashActivity;
import com.garronia.view.ContentWebView;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

public class NewsDetailFragment extends BaseFragment {

    protected String logTag = NewsDetailFragment.class.getSimpleName();

    private TextView nameLabel;
    private TextView priceLabel;
    private TextView normalPriceLabel;
    private TextView descriptionLabel;
    /**
     * Package-visible so NewsDetailCallback can set its tag.
     */
    ContentWebView webView;
    private ScrollView scrollView;
    private Button contactButton;
    private GalleryPagerAdapter galleryAdapter;
    /**
     * Starts as the argument value, which may hold only uid and id. NewsDetailCallback replaces it
     * with the fetched item, and the tracking and contact handlers read it.
     */
    News news;
    LinearLayout galleryContainer;
    ViewPager galleryPager;
    PageIndicator pageIndicator;

    Point screenSize = new Point();
    Point displaySize = new Point();


    private View.OnClickListener contactClickListener = new NewsDetailContactListener(this);

    private void loadNews() {
        // uid is the default key; below API version 6 the numeric id is sent as a string instead.
        // Example: apiVersion 5 with id 42 sends "42".
        String id = news.uid;

        if (app.shopSettings.apiVersion < 6)
            id = String.valueOf(news.id);

        // The result goes to NewsDetailCallback, which calls bindNews.
        News.fetchDetail(getContext(), id, logTag, new NewsDetailCallback(this));
    }

    final void bindNews() {
        // A null news leaves the scroll view's visibility and every label unchanged.
        if (news != null) {
            scrollView.setVisibility(View.VISIBLE);

            // The gallery is set up only when images is non-null; otherwise the pager keeps
            // whatever adapter it had.
            if (news != null && news.images != null) {
                galleryAdapter = new GalleryPagerAdapter(getChildFragmentManager(), getActivity(), news.images);
                galleryPager.setAdapter(galleryAdapter);
                pageIndicator.setViewPager(galleryPager);
            }

            nameLabel.setText(news.title);

            // priceLabel shows the creation date as the created label, a colon and createdAt, and
            // normalPriceLabel is hidden on news pages.
            priceLabel.setText(String.format("%s: %s", getString(R.string.created), news.createdAt));
            normalPriceLabel.setVisibility(View.GONE);


            // Fills whichever view initViews made visible for the same flag.
            if (app.isLoadingFlag) { // set html description to webView

                WebSettings settings = webView.getSettings();
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
                    Point jsize = new Point();
                    display.getSize(jsize);
                    int width = jsize.x;
                } else {
                    int width = display.getWidth();
                }


                // The head declares a regular and a bold face under one family name, so bold text
                // uses the bold file. Both font files are named relative to the base URL passed
                // below.
                String head = "<html> <head> " +
                        "<style ='text/css'> @font-face { font-family: 'CustomFont'; font-weight: normal; font-style: normal; src: url('NotoSansThai-Regular.ttf' ); } " +
                        "@font-face { font-family: 'CustomFont'; font-weight: bold; font-style: normal; src: url('NotoSansThai-Bold.ttf' ); } " +
                        "body {background: white; margin: 0px; font-family: CustomFont; " +
                        "padding-top: 10px; " +
                        "line-height: 1.2em; " +
                        "font-size: 1.05em;} " +
                        "a, a:hover, a:active { color: #1E90FF; text-decoration: underline;}" +
                        " </style></head><body>";


                // news.content is inserted as HTML, unchanged, between the head and the closing
                // tags.
                String contentHtml = head + news.content + "</body></html>";

                // The asset base URL makes the relative font names in the style resolve to files
                // in the app's assets.
                webView.loadDataWithBaseURL("file:///android_asset/", contentHtml, "text/html", "utf-8", null);
            } else {
                descriptionLabel.setText(news.content);
            }


            // app data is gone, restart from the splash screen
            if (app.shopSettings == null || app.accessChecker == null) {
                Intent intent = new Intent(getActivity(), SplashActivity.class);
                // FLAG_ACTIVITY_CLEAR_TASK exists only from API 11, so older versions get just
                // NEW_TASK with CLEAR_TOP.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                startActivity(intent);
                // Stops before the contact button code, which reads app.shopSettings.
                return;
            }

            // A contactEnabled of 0 hides the button; any other value shows it, labelled with
            // contactButtonText.
            if (app.shopSettings.contactEnabled == 0) {
                contactButton.setVisibility(View.GONE);
            } else {
                contactButton.setVisibility(View.VISIBLE);
                contactButton.setText(app.shopSettings.contactButtonText);
            }
        }

    }

    /**
     * Set by onPhoneClick and read by callPhone, possibly after a permission round trip.
     */
    private String phoneUri;


    private void requestCallPermission() {
        int hasPermission = ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            // Request code 9001 routes the answer back to onRequestPermissionsResult.
            requestPermissions(new String[]{android.Manifest.permission.CALL_PHONE}, 9001);
        } else {
            callPhone();
        }
    }

    private void callPhone() {
        try {
            trackEvent("ui_action", "News - Contact Us - Phone Call", news.title);
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(phoneUri));

            // Rechecked here because callPhone also runs after a denied request; without the
            // permission it shows a toast instead of calling.
            int hasPermission = ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE);
            if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                startActivity(intent);
            } else {
                Toast.makeText(getContext(), "This device doesn't support call phone feature",
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), "This device doesn't support call phone feature",
                    Toast.LENGTH_LONG).show();
        }

    }

    protected void initViews() {
        applyBackgroundPattern();

        webView = (ContentWebView) rootView.findViewById(R.id.webViewDetail);
        // Transparent, so the background pattern applied above shows through.
        webView.setBackgroundColor(0x00000000);
        // setLayerType exists only from API 11, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            webView.setLayerType(View.LAYER_TYPE_NONE, null);

        pageIndicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);
        galleryPager = (ViewPager) rootView.findViewById(R.id.galleryPager);

        galleryContainer = (LinearLayout) rootView.findViewById(R.id.galleryContainer);
        int screenWidth = co.common.util.android.ScreenUtils.getScreenWidth(getActivity());
        ViewGroup.LayoutParams params = galleryContainer.getLayoutParams();
        // The gallery is as tall as two thirds of the screen width. Example: a screen 1080 wide
        // gives 720.
        params.height = (int) (screenWidth / 1.5f);
        galleryContainer.setLayoutParams(params);

        // The same kind of touch listener is also set on the scroll view below.
        galleryPager.setOnTouchListener(new NewsDetailTouchListener(this));

        nameLabel = (TextView) rootView.findViewById(R.id.lblName);
        priceLabel = (TextView) rootView.findViewById(R.id.lblPrice);
        normalPriceLabel = (TextView) rootView.findViewById(R.id.lblNormalPrice);
        descriptionLabel = (TextView) rootView.findViewById(R.id.lblDescription);
        TextView headDescription = (TextView) rootView.findViewById(R.id.lblHeadDescription);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        contactButton = (Button) rootView.findViewById(R.id.btnContact);
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "NotoSansThai-Bold.ttf");
        contactButton.setTypeface(typeface);
        contactButton.setOnClickListener(contactClickListener);

        scrollView.setOnTouchListener(new NewsDetailTouchListener(this));

        // apply the theme text colors
        nameLabel.setTextColor(app.titleColor);
        priceLabel.setTextColor(app.detailColor);
        descriptionLabel.setTextColor(app.detailColor);
        headDescription.setTextColor(app.titleColor);

        // isLoadingFlag picks HTML in the web view or plain text in descriptionLabel. bindNews
        // checks the same flag to fill the matching view.
        if (app.isLoadingFlag) {
            webView.setVisibility(View.VISIBLE);
            descriptionLabel.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.GONE);
            descriptionLabel.setVisibility(View.VISIBLE);
        }
    }

    public void onPhoneClick(View v) {
        // phoneUri is stored first because the call may be placed later, from
        // onRequestPermissionsResult.
        phoneUri = "tel:" + app.shopSettings.phoneNumber;
        requestCallPermission();
    }

    public void onEmailClick(View v) {
        trackEvent("ui_action", "News - Contact Us - Email", news.title);
        // ACTION_SENDTO with a mailto URI limits the chooser to email apps, and the subject and
        // body both name the news title.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", app.shopSettings.email, null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "News & Promotion: " + news.title);
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Give me more information about this content:  " + news.title);
        startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the item saved under the same key in onSaveInstanceState; onCreateView runs
        // later and replaces it with the "news" argument.
        if (savedInstanceState != null) {
            String dataKey = "Detail01Fragment:DATA";
            if (savedInstanceState.containsKey(dataKey)) {
                news = savedInstanceState.getParcelable(dataKey);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_news_detail, container, false);

        // news must be non-null here, since loadNews reads its uid or id right after.
        news = getArguments().getParcelable("news");

        // rootView is assigned first because initViews finds every view through it. loadNews comes
        // after, so the callback finds those views in place.
        initViews();

        loadNews();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 9001:
                // Runs whatever the user chose; callPhone rechecks the permission itself, so a
                // denial ends in its toast.
                callPhone();
                break;
            default:

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the page records a screen view with the current title.
        trackScreen("News Detail - " + news.title);
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        String dataKey = "Detail01Fragment:DATA";
        // onCreate reads the item back under this same key.
        outState.putParcelable(dataKey, news);
    }


}
