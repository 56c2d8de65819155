/*
 * Shows one news item: an image pager, the title, a created-date line, the body either in a web
 * view with bundled Thai fonts or as plain text, and an optional contact button. onCreate sets the
 * layout, then setupToolbar binds and styles the views and calls bindNews, which does
 * nothing until news is set. news arrives either parceled in the intent under "news" or through
 * News.fetchDetail by "ref_id". The contact button opens a dialog offering phone and/or email from
 * app.shopSettings, and a phone call first passes the CALL_PHONE runtime permission, reusing
 * the number phoneCall stored.
 */
package com.garronia.module.news_feed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import co.common.util.android.ScreenUtils;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.adapter2.GalleryPagerAdapter;
import com.garronia.model.News;
import com.garronia.model.RadioOnline;
import com.garronia.single_theme.AbstractFragmentActivity;
import com.garronia.single_theme.SplashActivity;
import com.garronia.view.ContentWebView;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

public class Detail01Activity extends AbstractFragmentActivity {

    protected String tag = Detail01Activity.class.getSimpleName();

    /**
     * Null until it comes from the intent or the fetch. bindNews and the tracking in
     * onResume do nothing while it is null, but dialPhone and sendMail read its title, so they
     * expect it to be set.
     */
    News news;
    /**
     * Set only when the intent carries "ref_id" instead of "news". loadNews passes it to
     * News.fetchDetail, and a non-empty value makes closeAction consider returning to the splash
     * screen instead of just finishing.
     */
    private String refId;

    ViewPager viewPager;
    LinearLayout galleryContainer;
    PageIndicator pageIndicator;
    private GalleryPagerAdapter pagerAdapter;

    private TextView nameLabel;
    private TextView priceLabel, normalPriceLabel;
    private TextView descriptionLabel;
    private Button contactButton;
    ContentWebView contentWebView;

    private ScrollView scrollView;

    /**
     * A "tel:" URI string that phoneCall writes and dialPhone reads. dialPhone may run later from
     * onRequestPermissionsResult, so the value has to survive the permission prompt.
     */
    private String phoneNumber;

    Point sizeA = new Point();
    Point sizeB = new Point();

    /**
     * Copies news into the views that setupToolbar bound, and has no effect while news is null.
     * The configuration check comes after the content is filled, so the item still shows, but a
     * missing configuration returns before the contact button and page indicator are set up.
     */
    final void bindNews() {
        if (news != null) {
            scrollView.setVisibility(View.VISIBLE);

            // With no images the pager keeps whatever adapter it had; if no earlier call set one,
            // pagerAdapter stays null and onDestroy skips the release.
            if (news != null && news.images != null) {
                pagerAdapter = new GalleryPagerAdapter(getSupportFragmentManager(), this, news.images);
                viewPager.setAdapter(pagerAdapter);
            }
            nameLabel.setText(news.title);
            // The price label is reused for the creation line, formatted as "<created label>:
            // <createdAt>". The normal-price label is hidden because this screen has no second
            // value for it.
            priceLabel.setText(String.format("%s: %s", getString(R.string.created), news.createdAt));
            normalPriceLabel.setVisibility(View.GONE);

            if (app.isLoadingFlag) {
                contentWebView.getSettings();

                getResources().getDisplayMetrics();

                Display d = getWindowManager().getDefaultDisplay();
                int width;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                    Point size = new Point();
                    d.getSize(size);
                    width = size.x;
                } else {
                    width = d.getWidth();
                }

                // Wraps the content in a page that uses the bundled Thai fonts
                String theme = "<html> " +
                        "<head> " +
                        "<style ='text/css'> @font-face { " +
                        "font-family: 'CustomFont'; " +
                        "font-weight: normal; " +
                        "font-style: normal; " +
                        "src: url('NotoSansThai-Regular.ttf' ); " +
                        "} " +
                        "@font-face { " +
                        "font-family: 'CustomFont'; " +
                        "font-weight: bold; " +
                        "font-style: normal; " +
                        "src: url('NotoSansThai-Bold.ttf' ); " +
                        "} " +
                        "body {background: white; margin: 0px; font-family: CustomFont; padding-top: 10px; line-height: 1.2em; font-size: 1.05em;} " +
                        "a, a:hover, a:active { color: #1E90FF; text-decoration: underline;} " +
                        "</style>" +
                        "</head>" +
                        "<body>" + news.content + "</body>" +
                        "</html>";

                // The asset base URL lets the relative font URLs in the @font-face rules point at
                // NotoSansThai-Regular.ttf and NotoSansThai-Bold.ttf in the app's assets;
                // news.content goes into the body as raw HTML.
                contentWebView.loadDataWithBaseURL("file:///android_asset/", theme, "text/html", "utf-8", null);
            } else {
                descriptionLabel.setText(news.content);
            }

            // App configuration is gone (e.g. process was killed): restart from the splash screen
            if (app.shopSettings == null || app.accessChecker == null) {
                // On API 11 and up, NEW_TASK together with CLEAR_TASK empties the current task so
                // the splash screen starts alone; older versions only get CLEAR_TOP. The return
                // skips the contact button and indicator, which read app.shopSettings.
                Intent intent = new Intent(Detail01Activity.this, SplashActivity.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                startActivity(intent);
                return;
            }

            // Only 0 hides the button; any other value shows it labelled with contactButtonText.
            if (app.shopSettings.contactEnabled == 0) {
                contactButton.setVisibility(View.GONE);
            } else {
                contactButton.setVisibility(View.VISIBLE);
                contactButton.setText(app.shopSettings.contactButtonText);
            }

            // Bound last, after the pager has its adapter.
            if (viewPager.getAdapter() != null) {
                pageIndicator.setViewPager(viewPager);
            }
        }
    }

    /**
     * Asks News.fetchDetail for the item with refId, passing tag and a Detail01NewsCallback that
     * holds this activity to receive the result.
     */
    private void loadNews() {
        News.fetchDetail(this, refId, tag, new Detail01NewsCallback(this));
    }

    /**
     * When CALL_PHONE is already granted it dials at once. Otherwise it asks for the permission
     * with request code 9001, which onRequestPermissionsResult matches so that it dials after the
     * user answers.
     */
    private void requestCallPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, 9001 /* callback id */);
        } else {
            dialPhone();
        }
    }

    /**
     * Runs after the user's answer whether or not the permission was granted, so it checks again.
     * A denial, or any exception from starting the call (such as no app handling ACTION_CALL),
     * ends in the same "doesn't support" toast instead of a crash. Expects phoneNumber and news to
     * be set.
     */
    private void dialPhone() {
        try {
            trackEvent("ui_action", "News - Contact Us - Phone Call", news.title);
            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(phoneNumber));

            if (ActivityCompat.checkSelfPermission(Detail01Activity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "This device doesn't support call phone feature", Toast.LENGTH_LONG).show();
                return;
            } else {
                startActivity(callIntent);
            }
        } catch (Exception e) {
            Toast.makeText(this, "This device doesn't support call phone feature", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Serves both the close button and the back key. An item opened with a parceled news simply
     * finishes. An item opened by ref_id checks whether this is the only activity in its task; if
     * so, it starts SplashActivity with NEW_TASK and CLEAR_TASK, which replaces the task, so the
     * user lands back in the app rather than leaving it.
     */
    public void closeAction(View view) {
        if (refId != null && !refId.isEmpty()) {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From Lollipop on, isTaskRoot tells whether this activity is at the root of its
                // task.
                if (isTaskRoot()) {
                    Intent intent = new Intent(Detail01Activity.this, SplashActivity.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    } else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    startActivity(intent);
                } else {
                    finish();
                }
            } else {
                // Before Lollipop the same question is answered through getRunningTasks. The first
                // task listed is taken as this one, and a numActivities of 1 means this activity
                // is alone in it.
                if (am.getRunningTasks(10).get(0).numActivities == 1) {
                    Intent intent = new Intent(Detail01Activity.this, SplashActivity.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    } else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    startActivity(intent);
                } else {
                    finish();
                }
            }

        } else {
            // No refId means the item came parceled from another screen, so finishing returns to
            // it.
            finish();
        }
    }

    /**
     * Builds the contact dialog from app.shopSettings, which must be non-null; a null or empty
     * email or phone counts as absent. With both present, Phone Call is the positive button, Send
     * Email the neutral one and Cancel the negative one. With only one, that action is offered
     * through its Alt listener, plus Cancel. With neither, an alert is shown instead of the
     * dialog.
     */
    public void contactSales(View v) {
        boolean hasEmail = app.shopSettings.email != null && !app.shopSettings.email.equals("") ? true : false;
        boolean hasPhone = app.shopSettings.phoneNumber != null && !app.shopSettings.phoneNumber.equals("") ? true : false;

        if (!hasEmail && !hasPhone) {
            showAlert(getString(R.string.contact_sales_cannot), getString(R.string.try_again_please));
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setMessage(getString(R.string.inquiry_message_news));

            if (hasEmail && hasPhone) {
                builder.setPositiveButton(getString(R.string.phone_call), new Detail01PhoneCallListener(Detail01Activity.this));
                builder.setNeutralButton(getString(R.string.send_email), new Detail01SendMailListener(Detail01Activity.this));
                builder.setNegativeButton(getString(R.string.cancel), null);
            } else if (hasEmail && !hasPhone) {
                builder.setPositiveButton(getString(R.string.send_email), new Detail01SendMailAltListener(Detail01Activity.this));
                builder.setNegativeButton(getString(R.string.cancel), null);
            } else if (!hasEmail && hasPhone) {
                builder.setPositiveButton(getString(R.string.phone_call), new Detail01PhoneCallAltListener(Detail01Activity.this));
                builder.setNegativeButton(getString(R.string.cancel), null);
            } else {
                return;
            }

            // The dialog is shown before its message and buttons are looked up, because an
            // AlertDialog builds those views when it is shown; any view not found comes back null
            // and is skipped.
            AlertDialog dialog = builder.create();
            dialog.show();

            TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
            if (messageText != null) {
                Typeface fontTH = Typeface.createFromAsset(getAssets(),
                        "NotoSansThai-Regular.ttf");
                messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
                messageText.setTypeface(fontTH);
            }

            // In an AlertDialog, button1, button2 and button3 are the positive, negative and
            // neutral buttons. Each one found gets the bold font and the medium text size.
            Button positiveButton = (Button) dialog.findViewById(android.R.id.button1);
            Button negativeButton = (Button) dialog.findViewById(android.R.id.button2);
            Button neutralButton = (Button) dialog.findViewById(android.R.id.button3);

            if (positiveButton != null) {
                Typeface fontTH = Typeface.createFromAsset(getAssets(),
                        "NotoSansThai-Bold.ttf");
                positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
                positiveButton.setTypeface(fontTH);
            }

            if (negativeButton != null) {
                Typeface fontTH = Typeface.createFromAsset(getAssets(),
                        "NotoSansThai-Bold.ttf");
                negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
                negativeButton.setTypeface(fontTH);
            }

            if (neutralButton != null) {
                Typeface fontTH = Typeface.createFromAsset(getAssets(),
                        "NotoSansThai-Bold.ttf");
                neutralButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_medium));
                neutralButton.setTypeface(fontTH);
            }
        }
    }

    /**
     * Binds every view the screen uses, styles them from the app colours and ends with
     * bindNews. onCreate calls it before reading the intent, so that last call finds
     * news null and does nothing.
     */
    @SuppressLint("NewApi")
    @Override
    protected void setupToolbar() {
        super.setupToolbar();

        contentWebView = (ContentWebView)findViewById(R.id.webViewDetail);
        // A fully transparent background lets the layout behind the web view show through.
        contentWebView.setBackgroundColor(0x00000000);

        if (Build.VERSION.SDK_INT >= 11) {
            contentWebView.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        viewPager = (ViewPager) findViewById(R.id.pager);
        galleryContainer = (LinearLayout) findViewById(R.id.galleryContainer);

        // Gallery height follows the screen width at a 3:2 ratio
        int width = ScreenUtils.getScreenWidth(Detail01Activity.this);
        ViewGroup.LayoutParams layoutParams = galleryContainer.getLayoutParams();
        // For example, a 1080-pixel-wide screen gives 1080 / 1.5 = 720 pixels; the int cast drops
        // any fraction.
        layoutParams.height = (int)(width / 1.5f);
        galleryContainer.setLayoutParams(layoutParams);

        pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        viewPager.setOnTouchListener(new Detail01TouchListener(this));

        nameLabel = (TextView) findViewById(R.id.lblName);
        priceLabel = (TextView) findViewById(R.id.lblPrice);
        normalPriceLabel = (TextView) findViewById(R.id.lblNormalPrice);
        descriptionLabel = (TextView) findViewById(R.id.lblDescription);
        TextView headDescriptionLabel = (TextView) findViewById(R.id.lblHeadDescription);

        scrollView = (ScrollView) findViewById(R.id.scrollView);

        contactButton = (Button) findViewById(R.id.btnContact);

        Typeface font = Typeface.createFromAsset(getAssets(),
                "NotoSansThai-Bold.ttf");
        contactButton.setTypeface(font);

        scrollView.setOnTouchListener(new Detail01TouchListener(this));

        // Titles use titleColor and body text uses detailColor. The heading label is only recoloured
        // here and is not kept in a field.
        nameLabel.setTextColor(app.titleColor);
        priceLabel.setTextColor(app.detailColor);
        descriptionLabel.setTextColor(app.detailColor);
        headDescriptionLabel.setTextColor(app.titleColor);

        // Exactly one of the two body views is visible, matching the branch that
        // bindNews takes on the same flag.
        if (app.isLoadingFlag) {
            contentWebView.setVisibility(View.VISIBLE);
            descriptionLabel.setVisibility(View.GONE);
        } else {
            contentWebView.setVisibility(View.GONE);
            descriptionLabel.setVisibility(View.VISIBLE);
        }

        bindNews();
    }

    @Override
    public void onBackPressed() {
        closeAction(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupToolbar, which looks up every view in it. When the
        // inherited splashShown flag is set, nothing is bound or loaded.
        setContentView(R.layout.activity_news_detail);

        if (!splashShown) {
            setupToolbar();
            setToolbarTitle(getString(R.string.news_detail));

            Bundle bundle = getIntent().getExtras();
            // Without extras the screen keeps its empty views. A "news" extra takes priority over
            // "ref_id".
            if (bundle != null) {
                if (bundle.containsKey("news")) {
                    news = bundle.getParcelable("news");
                    if (news != null) {
                        RadioOnline radioOnline = new RadioOnline();
                        radioOnline.url = news.url;
                        radioOnline.title = news.title;
                        contentWebView.setTag(radioOnline);
                    }
                    // This second call, now with news set, fills the views that setupToolbar left
                    // empty.
                    bindNews();
                } else {
                    refId = bundle.getString("ref_id");
                    // The scroll view stays hidden until a fetched item is displayed, because
                    // bindNews is what makes it visible.
                    scrollView.setVisibility(View.GONE);
                    loadNews();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // pagerAdapter exists only if some news with images has been shown.
        if (pagerAdapter != null)
            pagerAdapter.release();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 9001 is the code that requestCallPermission uses. dialPhone checks the grant itself, so
        // a denial ends in its toast.
        switch (requestCode) {
            case 9001 /* callback id */:
                dialPhone();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracks the screen under the item title, and only once news is available.
        if (news != null) {
            trackScreen("News Detail - " + news.title);
        }
    }

    /**
     * Builds the URI from the configured phone; for example, a phone of "123" gives "tel:123". The
     * URI is stored before the permission request because dialPhone may run later, from the
     * permission result.
     */
    public void phoneCall(View v) {
        phoneNumber = "tel:" + app.shopSettings.phoneNumber;

        requestCallPermission();
    }

    /**
     * Fetches again only while no item is loaded, reusing refId; once news is set it does nothing.
     */
    @Override
    public void refresh(View v) {
        if (news == null) {
            loadNews();
        }
    }

    /**
     * Opens a chooser for a mailto: intent addressed to the configured email, with the item title
     * in both the subject and the body. news and app.shopSettings must be set.
     */
    public void sendMail(View v) {
        trackEvent("ui_action", "News - Contact Us - Email", news.title);
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", app.shopSettings.email, null));
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "News & Promotion: " + news.title);
        sendIntent.putExtra(Intent.EXTRA_TEXT,"Give me more information about this content:  " + news.title);
        startActivity(Intent.createChooser(sendIntent, "Send email..."));
    }
}
