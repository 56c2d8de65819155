/*
 * Shows one coupon's full details and lets the user get it, use it, or save its photo. The coupon
 * is either passed in the intent or fetched by a reference id, then bindCoupon fills the views and
 * chooses the button, date label and detail view from the is_my_coupon and is_history extras and
 * the app flags. The use button's listener leads to a scan that returns to onActivityResult, which
 * redeems a member's coupon or checks a scanned code against the coupon before receiving it.
 * Closing a screen opened by reference id restarts SplashActivity when it is the last screen in
 * its task.
 */
package com.garronia.module.coupon;

import android.app.Activity;
import android.app.ActivityManager;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.Coupon;
import com.garronia.model.RadioOnline;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.SplashActivity;
import com.garronia.view.ContentWebView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

// Coupon Detail Page
public class CouponDetailActivity extends AbstractActivity {
    protected String tag = CouponDetailActivity.class.getSimpleName();

    private ScrollView scrollView;
    private ProgressBar progressBar;
    private TextView nameView;
    ContentWebView detailWebView;
    private TextView detailView;
    private TextView limitedView;
    private TextView gotView;
    private TextView availableView;
    private TextView dateLabel;
    private TextView dateValue;
    private Button useButton;
    private ImageView oneTimeStatusView;
    private NetworkImageView imageView;
    private View galleryContainer;
    View resultContainer;
    /**
     * Set from the extras or by CouponDetailCallback after loadCoupon; refresh reloads only while
     * it is null.
     */
    Coupon coupon;

    /**
     * Both come from the intent extras and decide the use button and date shown in bindCoupon.
     */
    boolean isMyCoupon = false;
    boolean isHistory = false;
    /**
     * Set only when the coupon is loaded by id; closeAction uses it to tell how the screen was
     * opened.
     */
    private String refId;

    // override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A scan that returns OK: for the member's own coupon the code is redeemed, otherwise it
        // is checked against this coupon's code.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                if (isMyCoupon) {
                    String redeemCode = data.getStringExtra("content");
                    // When the scan is an address, only its redeem_code query value is used; a
                    // query of redeem_code=ABC gives ABC.
                    if (redeemCode.contains("http")) {
                        Uri uri = Uri.parse(redeemCode);
                        redeemCode = uri.getQueryParameter("redeem_code");
                    }

                    redeemCoupon(redeemCode);
                }
                else {
                    String redeemCode = data.getStringExtra("content");
                    validateCode(redeemCode);
                }
            }
        }
    }

    // override
    @Override
    public void onBackPressed() {
        // Back goes through closeAction so a screen opened by reference id does not just close the
        // app's only screen.
        closeAction(null);
    }

    // override
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_coupon_detail);
        if (!splashShown) {
            initViews();

            setToolbarTitle(getString(R.string.coupon_detail));

            Bundle extras = getIntent().getExtras();
            isMyCoupon = extras.getBoolean("is_my_coupon", false);
            isHistory = extras.getBoolean("is_history", false);

            // either show the passed coupon or load it by its reference id
            if (extras.containsKey("coupon")) {
                coupon = extras.getParcelable("coupon");
                if (coupon != null) {
                    // The web view's tag carries the coupon's image and name.
                    RadioOnline radioOnline = new RadioOnline();
                    radioOnline.image = coupon.image;
                    radioOnline.title = coupon.name;
                    detailWebView.setTag(radioOnline);
                }

                bindCoupon();
            }
            else {
                refId = extras.getString("ref_id");
                // Hidden until bindCoupon shows it after the fetch returns.
                scrollView.setVisibility(View.GONE);
                loadCoupon();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The screen is tracked only once the coupon is known, so a screen still loading by id is
        // not tracked here.
        if (coupon != null) {
            trackScreen("Coupon Detail - " + coupon.name);
        }
    }

    // call refresh
    @Override
    public void refresh(View viewObj) {
        // Retries the fetch only when no coupon has arrived yet.
        if (coupon == null) {
            loadCoupon();
        }
    }

    // bind value
    final void bindCoupon() {
        if (coupon != null) {
            scrollView.setVisibility(View.VISIBLE);

            if (coupon.imageFit == 1) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            nameView.setText(coupon.name);

            // The same app flag chooses the visible detail view in initViews, so here the detail
            // goes to that view.
            if (app.isLoadingFlag) {
                WebSettings settings = detailWebView.getSettings();

                // get screen width
                DisplayMetrics metrics = this.getResources().getDisplayMetrics();
                Display display = getWindowManager().getDefaultDisplay();
                int width;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                    Point size = new Point();
                    display.getSize(size);
                    width = size.x;
                }
                else {
                    width = display.getWidth();  // deprecated
                }

                // The detail HTML is wrapped in a page whose fonts point at asset file names;
                // loading with the asset base URL below lets those names resolve to the app's font
                // files.
                String detailHTML = "<html> <head> <style ='text/css'> @font-face { font-family: 'CustomFont'; font-weight: normal; font-style: normal; src: url('NotoSansThai-Regular.ttf' ); } @font-face { font-family: 'CustomFont'; font-weight: bold; font-style: normal; src: url('NotoSansThai-Bold.ttf' ); } body {background: white; margin: 0px; font-family: CustomFont; padding-top: 10px; line-height: 1.2em; font-size: 1.05em} a, a:hover, a:active { color: #1E90FF; text-decoration: underline;} </style></head><body>" +
                        coupon.detail +
                        "</body></html>";
                detailWebView.loadDataWithBaseURL("file:///android_asset/", detailHTML, "text/html", "utf-8", null);
            }
            else {
                detailView.setText(coupon.detail);
            }
            limitedView.setText(String.valueOf(coupon.limit));
            gotView.setText(String.valueOf(coupon.received));
            // Shows what is left, for example a limit of 100 with 37 received shows 63.
            availableView.setText(String.valueOf(coupon.limit - coupon.received));

            if (coupon.image != null) {
                ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
                imageView.setImageUrl(coupon.image.url, imageLoader);
            }
            else {
                imageView.setImageResource(R.drawable.noimage_3column);
            }

            // one time status
            if (coupon.oneTime == 1) {
                oneTimeStatusView.setImageResource(R.drawable.check);
            }
            else {
                oneTimeStatusView.setImageResource(R.drawable.cross);
            }

            // use button
            if (isMyCoupon) {
                useButton.setVisibility(View.VISIBLE);
            }
            else if (isHistory) {
                useButton.setVisibility(View.GONE);
            }
            else {
                useButton.setVisibility(View.VISIBLE);

                if (coupon.scanToGet == 1) {
                    useButton.setText(R.string.coupon_get_by_scan);
                }
                else {
                    useButton.setText(R.string.coupon_get_by_click);
                }
            }

            // date
            if (isHistory) {
                // History shows the used date; a value that does not parse as "yyyy-MM-dd
                // HH:mm:ss" is shown as it came.
                dateLabel.setText(R.string.coupon_used_date);

                SimpleDateFormat dateFromFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                SimpleDateFormat dateToFormat = new SimpleDateFormat("dd MMM yyyy - HH:mm", Locale.getDefault());
                try {
                    Date date = dateFromFormat.parse(coupon.usedDate);
                    dateValue.setText(dateToFormat.format(date));
                }
                catch (Exception e) {
                    dateValue.setText(coupon.usedDate);
                }
            }
            else {
                // Other coupons show the expiry date, parsed as "yyyy-MM-dd"; a value that does
                // not parse is shown as it came.
                dateLabel.setText(R.string.coupon_expired_date);

                SimpleDateFormat dateFromFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                SimpleDateFormat dateToFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                try {
                    Date date = dateFromFormat.parse(coupon.expiryDate);
                    dateValue.setText(dateToFormat.format(date));
                }
                catch (Exception e) {
                    dateValue.setText(coupon.expiryDate);
                }
            }
        }
    }

    // Load Coupon Function
    private void loadCoupon() {
        // Fetches by refId; CouponDetailCallback handles the reply.
        Coupon.fetch(this, refId, tag, new CouponDetailCallback(this));
    }

    // Validate QR Function
    final void validateCode(String redeemCode) {
        // The scanned text must equal the coupon's code exactly; any other text, or none, shows
        // the mismatch message.
        if (coupon.code.equals(redeemCode)) {
            receiveCoupon(redeemCode);
        }
        else {
            showMessage(getString(R.string.coupon_code_mismatch_desc));
        }
    }

    // receive (get) the coupon with its code
    final void receiveCoupon(String code) {
        Coupon.receive(this, code, tag, new ReceiveCouponCallback(this));
    }

    // redeem
    private void redeemCoupon(String redeemCode) {
        // The hashId is sent as the device name, but with an API version below 6 the numeric id is
        // sent as text instead.
        String deviceName = coupon.hashId;
        if (app.shopSettings.apiVersion < 6) {
            deviceName = String.valueOf(coupon.id);
        }

        Coupon.use(this, redeemCode, deviceName, tag, new UseCouponCallback(this));
    }

    // UI Events
    public void closeAction(View viewObj) {
        // A screen opened by reference id may be the only one in its task; then SplashActivity is
        // started with the task cleared so the user lands in the app, and otherwise the screen
        // just finishes.
        if (refId != null && !refId.isEmpty()) {
            ActivityManager mngr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (isTaskRoot()) {
                    Intent intent = new Intent(this, SplashActivity.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    startActivity(intent);
                }
                else {
                    finish();
                }
            }
            else {
                // Before Lollipop, the first of up to 10 running tasks is checked for having only
                // this one activity.
                List<ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks(10);
                if (taskList.get(0).numActivities == 1) {
                    Intent intent = new Intent(this, SplashActivity.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    startActivity(intent);
                }
                else {
                    finish();
                }
            }
        }
        else {
            finish();
        }
    }

    public void closeResultAction(View viewObj) {
        // Hides the result overlay and leaves the details in place.
        resultContainer.setVisibility(View.GONE);
    }

    // UI
    @Override
    protected void initViews() {
        super.initViews();

        galleryContainer = findViewById(R.id.galleryContainer);

        // network failed layout
        networkFailedLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);
        findViewById(R.id.rootLayout).setBackgroundColor(Color.WHITE);

        detailWebView = (ContentWebView) findViewById(R.id.webViewDetail);
        // A transparent background lets the root's white show behind the HTML.
        detailWebView.setBackgroundColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            detailWebView.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        // image
        imageView = (NetworkImageView) findViewById(R.id.imgItem);

        // coupon
        nameView = (TextView) findViewById(R.id.lblName);
        detailView = (TextView) findViewById(R.id.lblDetail);
        limitedView = (TextView) findViewById(R.id.lblLimited);
        gotView = (TextView) findViewById(R.id.lblGot);
        availableView = (TextView) findViewById(R.id.lblAvailable);
        dateLabel = (TextView) findViewById(R.id.lblFieldDate);
        dateValue = (TextView) findViewById(R.id.lblValueDate);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        // fix ratio
        int imageWidth = co.common.util.android.ScreenUtils.getScreenWidth(this);
        ViewGroup.LayoutParams params = galleryContainer.getLayoutParams();
        // The gallery keeps a 3:2 ratio of the screen width, so a 1080 px screen gives a height of
        // 720 px.
        params.height = (int) ((float) imageWidth / 1.5f);
        galleryContainer.setLayoutParams(params);

        // result
        resultContainer = findViewById(R.id.resultContainer);
        resultContainer.setVisibility(View.GONE);
        useButton = (Button) findViewById(R.id.btnUseCoupon);

        // font
        Typeface boldTypeface = Typeface.createFromAsset(getAssets(), "NotoSansThai-Bold.ttf");
        useButton.setTypeface(boldTypeface);
        // The listener decides what pressing use does.
        useButton.setOnClickListener(new UseButtonClickListener(this));

        oneTimeStatusView = (ImageView) findViewById(R.id.imgOneTimeStatus);

        // detail as web view or plain text
        if (app.isLoadingFlag) {
            detailWebView.setVisibility(View.VISIBLE);
            detailView.setVisibility(View.GONE);
        }
        else {
            detailWebView.setVisibility(View.GONE);
            detailView.setVisibility(View.VISIBLE);
        }

        // Save Photo
        if (app.shopSettings.allowSavePhoto == 1) {
            // A long press on the photo saves it only when the shop allows it (allowSavePhoto of
            // 1).
            imageView.setOnLongClickListener(new SavePhotoLongClickListener(this));
        }
    }

    private void saveImage() {
        if (imageView.getDrawable() == null) return; // the photo has not loaded yet
        // The loaded image is taken as a bitmap and handed to SavePhotoTask, which runs apart from
        // this method.
        BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
        Bitmap bitmap = drawable.getBitmap();
        if (bitmap == null) return; // the photo has not loaded yet

        SavePhotoTask task = new SavePhotoTask(this, bitmap);
        task.start();
    }

    // *** Permission Check ***
    final void checkStoragePermission() {
        // Below Android M the permission is granted at install, so the photo is saved at once;
        // otherwise it is requested and onRequestPermissionsResult saves it under request code
        // 9000.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            saveImage();
        }
        else {
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                saveImage();
            }
            else {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 9000);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 9000:
                // A denied or empty result does nothing, so the photo is not saved.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveImage();
                }

                break;
        }
    }
}
