/*
 * Shows one reward that can be redeemed with points: its name, expiry date, point cost, a photo
 * sized to the screen width and an HTML description in a web view. The item either arrives
 * parcelled in the intent under "point_item" and is shown at once, or only a "ref_id" arrives. In
 * that case the content stays hidden and loadItem fetches the item with a Detail01ItemCallback
 * built on this activity. Signed-in users confirm redemption in a dialog, and each redemption
 * request here goes through redeemWithCode, either with an empty code or with one taken from a
 * scan result under request code 1000. When the shop allows it, a long press on the photo can save
 * its bitmap after a storage permission check, and closing by button or back key returns to the
 * splash screen when a screen opened by reference id is alone in its task.
 */
package com.garronia.module.point;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.PointItem;
import com.garronia.model.UserAccount;
import com.garronia.module.member.Member01Activity;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.SplashActivity;
import com.garronia.util.ModuleResolver;
import com.garronia.view.ContentWebView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Detail01Activity extends AbstractActivity {
    /**
     * Null until the intent's "point_item" extra supplies it. It is package-private, and showItem,
     * refresh and onResume each check it for null before use.
     */
    PointItem item;
    /**
     * Set only when the screen is opened without a "point_item" extra; a non-empty value makes
     * closeAction consider returning to the splash screen.
     */
    private String refId;
    private ScrollView scrollView;
    private View buttonLayout;
    private TextView nameView;
    private TextView dateView;
    private TextView pointView;
    private ContentWebView webView;
    private Button actionButton;
    private NetworkImageView imageView;

    /**
     * Passed along with each fetch and redeem request this screen sends, as the caller's class
     * name.
     */
    protected String simpleName = Detail01Activity.class.getSimpleName();

    /**
     * Below API 23 storage access is granted at install, so the image is saved directly. From 23
     * on, a missing WRITE_EXTERNAL_STORAGE permission is requested under code 9000, and the save
     * waits for onRequestPermissionsResult.
     */
    final void checkSavePermission() {
        if (Build.VERSION.SDK_INT < 23){
            saveImage();
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                saveImage();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9000);
            }
        }
    }

    /**
     * Only request code 9000 is handled. A denied or cancelled request, where grantResults is
     * empty, saves nothing and shows nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case 9000:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    saveImage();
                }
                break;
        }
    }

    /**
     * Does nothing until the image has loaded; the loaded drawable must be a BitmapDrawable. The
     * write runs on its own thread, off the UI thread.
     */
    private void saveImage() {
        if (imageView.getDrawable() == null) return; // the photo has not loaded yet
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        if (bitmap == null) return; // the photo has not loaded yet
        SaveBitmapThread thread = new SaveBitmapThread(this, bitmap);
        thread.start();
    }

    final void showItem() {
        if (item != null){
            scrollView.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.VISIBLE);

            nameView.setText(item.name);
            // The stored expiry date is parsed as yyyy-MM-dd and shown as abbreviated month,
            // two-digit day and four-digit year in the default locale. If parsing fails, the raw
            // string is shown after the same label.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            SimpleDateFormat newSdf = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
            try {
                Date dateObj = sdf.parse(item.expiryDate);
                dateView.setText(getString(R.string.expired_date_field) + ": " + newSdf.format(dateObj));
            } catch (ParseException nfe) {
                dateView.setText(getString(R.string.expired_date_field) + ": " + item.expiryDate);
                nfe.printStackTrace();
            }
            pointView.setText(String.format(Locale.getDefault(), "Point: " + String.valueOf(item.point)));

            // imageView is looked up here rather than in initViews, so saveImage and the
            // long-press save only work once showItem has run.
            imageView = (NetworkImageView) findViewById(R.id.imgView);
            int screenWidth = co.common.util.android.ScreenUtils.getScreenWidth(this);
            // The photo box keeps a 3:2 shape: a 1080-pixel-wide screen gives a height of 1080 /
            // 1.5 = 720 pixels.
            float ratio = 1.5f;
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.height = (int) (screenWidth / ratio);
            imageView.setLayoutParams(params);

            // The long-press save offer is attached only when the shop setting allowSavePhoto is
            // 1.
            if (app.shopSettings.allowSavePhoto == 1){
                imageView.setOnLongClickListener(new DetailLongClickListener(this));
            }

            // imageFit 1 shows the whole photo inside the box; any other value crops it to fill
            // the box.
            if (item.imageFit == 1){
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            // Without an image the bundled placeholder drawable is shown and nothing is
            // downloaded.
            if (item.image != null){
                imageView.setImageUrl(item.image.url, MyApplication.getInstance().getImageLoader());
            } else {
                imageView.setImageResource(R.drawable.noimage_3column);
            }

            webView.getSettings();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            Display display = getWindowManager().getDefaultDisplay();
            int width;
            if (Build.VERSION.SDK_INT >= 13) {
                Point size = new Point();
                display.getSize(size);
                width = size.x;
            } else {
                width = display.getWidth();
            }
            String html = "" +
                    "<html> <head> " +
                    "<style ='text/css'> " +
                    "@font-face { " +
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
                    "body {" +
                    "background: white; " +
                    "margin: 0px; " +
                    "font-family: 'CustomFont'; " +
                    "padding-top: 10px; " +
                    "line-height: 1.2em; " +
                    "font-size: 1.05em"+
                    "} " +
                    "a, a:hover, a:active { color: #1E90FF; text-decoration: underline;}" +
                    " </style></head>" +
                    "<body>";
            // The item's detail text is inserted as raw HTML markup inside the body, so its tags
            // are rendered rather than shown.
            html += item.detail + "</body></html>";
            webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
        }
    }

    /**
     * Fetches the item by refId; the answer goes to a Detail01ItemCallback holding this activity.
     */
    private void loadItem(){
        PointItem.fetchItem(this, refId, simpleName, new Detail01ItemCallback(this));
    }

    /**
     * Needs item to be loaded, because it names what is redeemed: its numeric id below API
     * version 6, its key from 6 on (as the paged detail sends it).
     */
    private void redeemWithCode(String code){
        String itemId = app.shopSettings.apiVersion < 6 ? String.valueOf(item.id) : item.key;
        UserAccount.redeemPoint(this, code, itemId, simpleName, new RedeemResultCallback(this));
    }

    /**
     * Sends the same redeem request with an empty code string.
     */
    final void redeemWithoutCode(){
        redeemWithCode("");
    }

    /**
     * A null ModuleResolver.appConfig opens Member01Activity instead of the confirmation dialog.
     * Otherwise the dialog is shown with a ScanBarcodeClickListener built on this activity.
     */
    public void clickAction(View view){
        if (ModuleResolver.appConfig == null){
            Intent loginIntent = new Intent(this, Member01Activity.class);
            startActivity(loginIntent);
        } else {
            showConfirmDialog(getString(R.string.redeem_point_confirm_desc), new ScanBarcodeClickListener(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result){
        // Request code 1000 carries the scanned text in the "content" extra. Text starting with
        // "http" is read as a URL and replaced by its redeem_code query parameter, so a URL ending
        // in ?redeem_code=AB12 redeems with AB12. A URL without that parameter yields null, and
        // null or empty text redeems nothing.
        switch (requestCode){
            case 1000:
                if (resultCode == RESULT_OK){
                    String code2 = result.getStringExtra("content");
                    if (code2.startsWith("http")) {
                        Uri uri = Uri.parse(code2);
                        code2 = uri.getQueryParameter("redeem_code");
                    }
                    if (code2 != null && !code2.equals("")) {
                        redeemWithCode(code2);
                    }
                }
                break;
        }
        // The base class is called after the scan is handled, so it still receives every result,
        // including other request codes.
        super.onActivityResult(requestCode, resultCode, result);
    }

    public void closeAction(View view){
        // Opened by reference id: go back to the splash screen when this is the only activity left
        if (refId != null && !refId.isEmpty()) {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // From Lollipop on, isTaskRoot decides whether this is the last activity. Older
            // releases instead read the activity count of the first task that getRunningTasks
            // returns.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (isTaskRoot()) {
                    Intent intent = new Intent(this, SplashActivity.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        // CLEAR_TASK together with NEW_TASK empties the task, leaving the splash
                        // screen as its only activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    startActivity(intent);
                } else {
                    finish();
                }
            } else {
                if (am.getRunningTasks(10).get(0).numActivities == 1) {
                    Intent iBack = new Intent(this, SplashActivity.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        iBack.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        iBack.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    startActivity(iBack);
                } else {
                    finish();
                }
            }
        } else {
            // Opened with a full item and no reference id, closing simply finishes.
            finish();
        }
    }

    @Override
    protected void initViews(){
        super.initViews();

        webView = (ContentWebView) findViewById(R.id.webViewDetail);
        // Colour 0 is fully transparent, so whatever is behind the web view shows through until
        // the page paints its white body.
        webView.setBackgroundColor(0);
        actionButton = (Button) findViewById(R.id.btnAction);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        nameView = (TextView) findViewById(R.id.lblName);
        dateView = (TextView) findViewById(R.id.lblDate);
        pointView = (TextView) findViewById(R.id.lblPoint);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        buttonLayout = findViewById(R.id.layoutButton);

        nameView.setTextColor(app.titleColor);

        // The button uses the bundled Noto Sans Thai regular font, the same file the description's
        // HTML loads.
        Typeface font = Typeface.createFromAsset(getAssets(), "NotoSansThai-Regular.ttf");
        actionButton.setTypeface(font);

        // Without shop settings the app restarts from the splash screen in a cleared task. Guests
        // may look at the reward; redeeming sends them to the login (clickAction).
        if (app.shopSettings == null){
            Intent iBack = new Intent(this, SplashActivity.class);
            iBack.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(iBack);
        }
    }

    /**
     * Back is routed through closeAction, so it follows the same splash-screen rule as the close
     * button.
     */
    @Override
    public void onBackPressed(){
        closeAction(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_item_detail);

        // When splashShown is set, the views are neither set up nor filled.
        if (!splashShown){
            initViews();

            setToolbarTitle(getString(R.string.point_item_detail));

            // Without extras nothing is loaded. The reference id path hides the scroll view and
            // the button row until showItem makes them visible.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null){
                if (bundle.containsKey("point_item")) {
                    item = bundle.getParcelable("point_item");
                    showItem();
                } else {
                    refId = bundle.getString("ref_id");
                    scrollView.setVisibility(View.GONE);
                    buttonLayout.setVisibility(View.GONE);
                    loadItem();
                }
            }
        }
    }

    @Override
    public void onResume(){
        super.onResume();

        if (!splashShown){
            if (item != null){
                // The screen is tracked only once an item is present, with the item's name in the
                // screen label.
                trackScreen("Point Redemption Item Detail - " + item.name);
            }

            if (ModuleResolver.appConfig != null){
                actionButton.setText(R.string.redeem_point);
            } else {
                actionButton.setText(R.string.redeem_point);
            }
        }
    }

    /**
     * Refreshing fetches again only while no item is held, so an item already shown is not
     * reloaded here.
     */
    @Override
    public void refresh(View view){
        if (item == null){
            loadItem();
        }
    }
}
