/*
 * Shows one coupon's details and lets the user collect it, redeem it or save its photo.
 * onCreateView reads the coupon and the my-coupon and history flags from the arguments, binds the
 * views in initViews, then fetches fresh data; CouponFetchHandler stores the reply in coupon and
 * calls displayCoupon to fill the views. The use button opens either a QR scan, whose result comes
 * back through onActivityResult under request code 1000, or goes straight to receiveCoupon.
 * useCoupon and receiveCoupon hand the server reply to CouponUseHandler and CouponReceiveHandler.
 * Those helpers reach back into the package-private fields coupon, webView, resultContainer,
 * isMyCoupon and isHistory.
 */
package com.garronia.module.coupon.fragment;

import android.app.Activity;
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
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.garronia.app.R;
import com.garronia.application.MyApplication;
import com.garronia.fragment.BaseFragment;
import com.garronia.model.Coupon;
import com.garronia.view.ContentWebView;
import co.common.util.android.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CouponDetailFragment extends BaseFragment {
    /**
     * Tag passed with each coupon request made from this fragment.
     */
    protected String logTag = CouponDetailFragment.class.getSimpleName();

    private View galleryContainer;
    private NetworkImageView itemImage;
    ContentWebView webView;
    private TextView nameLabel;
    private TextView detailLabel;
    private TextView limitedLabel;
    private TextView gotLabel;
    private TextView availableLabel;
    private TextView dateFieldLabel;
    private TextView dateValueLabel;
    private Button useButton;
    private ScrollView scrollView;
    private ImageView closeButton;

    private ImageView statusImage;
    private ProgressBar progressBar;
    /**
     * CouponFetchHandler replaces it on a successful fetch. onResume and the use-button handler
     * dereference it without a null check, so it must be set before they run.
     */
    Coupon coupon;

    /**
     * Mode flags from the arguments. My-coupon mode shows a redeem button and history mode hides
     * it and shows the used date; CouponUseHandler switches a page to history after a redeem.
     */
    boolean isMyCoupon = false;
    boolean isHistory = false;
    /**
     * Hidden in initViews, shown by CouponUseHandler after a redeem, and hidden again by
     * CloseClickListener.
     */
    View resultContainer;
    LinearLayout networkFailedLayout;

    /**
     * Shared close listener that initViews attaches to the close image.
     */
    public View.OnClickListener closeListener = new CloseClickListener(this);

    /**
     * Fetches the current coupon again using the same key as useCoupon. Needs coupon to be
     * non-null, so the arguments must carry one.
     */
    private void loadCoupon() {
        String supporting_value = coupon.hashId;
        // Older API versions look the coupon up by its numeric id
        if(app.shopSettings.apiVersion < 6) {
            supporting_value = String.valueOf(coupon.id);
        }

        // The reply goes to CouponFetchHandler, which replaces coupon and redraws.
        Coupon.fetch(getContext(),
                supporting_value,
                logTag,
                new CouponFetchHandler(CouponDetailFragment.this));
    }

    /**
     * Fills every view from coupon and returns without change when it is null, so a fetch that
     * yields no item leaves the views as they were. It runs again after a redeem with the flags
     * changed, and each mode branch sets the button's visibility itself.
     */
    final void displayCoupon() {
        if (coupon != null) {
            scrollView.setVisibility(View.VISIBLE);

            // imageFit 1 shows the whole image inside the frame; any other value crops it to fill.
            if(coupon.imageFit == 1) {
                itemImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            else {
                itemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            nameLabel.setText(coupon.name);

            // app.isLoadingFlag chooses between rendering detail as HTML in the web view and as
            // plain text in detailLabel; initViews makes the same choice for which of the two is
            // visible.
            if (app.isLoadingFlag) {
                WebSettings settings = webView.getSettings();
                DisplayMetrics dm = getResources().getDisplayMetrics();
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                int width = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                    Point size = new Point();
                    display.getSize(size);
                    width = size.x;
                } else {
                    width = display.getWidth(); // Deprecated
                }

                // Wraps the detail markup in a page that declares the two bundled Thai font files
                // as the regular and bold faces of CustomFont, and colours links.
                StringBuilder html = new StringBuilder();
                html.append("<html> <head> <style ='text/css'> @font-face { font-family: 'CustomFont'; font-weight: normal; font-style: normal; ");
                html.append("src: url('NotoSansThai-Regular.ttf' ); } @font-face { font-family: 'CustomFont'; font-weight: bold; font-style: normal; ");
                html.append("src: url('NotoSansThai-Bold.ttf' ); } body {background: white; margin: 0px; font-family: CustomFont; padding-top: 10px; ");
                html.append("line-height: 1.2em; font-size: 1.05em;} a, a:hover, a:active { color: #1E90FF; text-decoration: underline;} </style></head><body>");
                html.append(coupon.detail);
                html.append("</body></html>");

                // The asset base URL lets the relative font file names resolve against the app's
                // assets folder.
                webView.loadDataWithBaseURL("file:///android_asset/", html.toString(), "text/html", "utf-8", null);
            } else {
                detailLabel.setText(coupon.detail);
            }

            limitedLabel.setText(String.valueOf(coupon.limit));
            gotLabel.setText(String.valueOf(coupon.received));
            // The remaining count is derived: a limit of 100 with 30 received shows 70.
            availableLabel.setText(String.valueOf(coupon.limit - coupon.received));

            // Volley loads the URL through the shared image loader; a coupon without an image gets
            // the placeholder drawable.
            if (coupon.image != null) {
                itemImage.setImageUrl(coupon.image.url, MyApplication.getInstance().getImageLoader());
            } else {
                itemImage.setImageResource(R.drawable.noimage_3column);
            }

            // oneTime 1 shows a check and any other value a cross.
            if (coupon.oneTime == 1) {
                statusImage.setImageResource(R.drawable.check);
            } else {
                statusImage.setImageResource(R.drawable.cross);
            }

            // In my-coupon mode the button is always shown and keeps its layout label. Otherwise
            // history mode hides it, and a coupon still to be collected gets a label by how it is
            // obtained: scan when scanToGet is 1, click otherwise.
            if (isMyCoupon) {
                useButton.setVisibility(View.VISIBLE);
            } else {
                if(isHistory) {
                    useButton.setVisibility(View.GONE);
                }
                else {
                    useButton.setVisibility(View.VISIBLE);
                    if (coupon.scanToGet == 1) {
                        useButton.setText(R.string.coupon_get_by_scan);
                    } else {
                        useButton.setText(R.string.coupon_get_by_click);
                    }
                }
            }

            // History mode reformats the used date-time from yyyy-MM-dd HH:mm:ss to dd MMM yyyy -
            // HH:mm in the device locale. A null or unparsable string falls to the catch, and the
            // raw value is shown instead.
            if(isHistory) {
                dateFieldLabel.setText(R.string.coupon_used_date);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                SimpleDateFormat newSdf = new SimpleDateFormat("dd MMM yyyy - HH:mm", Locale.getDefault());

                try{
                    Date date = sdf.parse(coupon.usedDate);
                    String formattedDate = newSdf.format(date);
                    dateValueLabel.setText(formattedDate);
                }
                catch(Exception pe){
                    dateValueLabel.setText(coupon.usedDate);
                }
            }
            else {
                // Otherwise shows the expiry date, reformatted from yyyy-MM-dd to dd MMM yyyy,
                // with the same raw-value fallback.
                dateFieldLabel.setText(R.string.coupon_expired_date);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                SimpleDateFormat newSdf = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());

                try{
                    Date date = sdf.parse(coupon.expiryDate);
                    String formattedDate = newSdf.format(date);
                    dateValueLabel.setText(formattedDate);
                }
                catch(Exception pe){
                    dateValueLabel.setText(coupon.expiryDate);
                }

            }
        }
    }

    /**
     * Hands the bitmap now shown in itemImage to a background SavePhotoThread. That thread's
     * constructor builds a ProgressDialog, so this must run on the UI thread.
     */
    private void savePhoto() {
        if (itemImage.getDrawable() == null) return; // the photo has not loaded yet
        Bitmap bm = ((BitmapDrawable) itemImage.getDrawable()).getBitmap();
        if (bm == null) return; // the photo has not loaded yet
        SavePhotoThread t = new SavePhotoThread(this, bm);
        t.start();
    }

    /**
     * Below Android 6 the storage permission is granted at install, so the photo is saved at once.
     * Later versions save only if the permission is already held. Otherwise they ask for it under
     * request code 9000, which onRequestPermissionsResult matches to finish the save.
     */
    final void requestSavePhoto() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            savePhoto();
        } else {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                savePhoto();
            } else {
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9000);
            }
        }
    }

    /**
     * Binds views from rootView, so it must run after inflation and before displayCoupon, which
     * dereferences these fields.
     */
    protected void initViews() {

        networkFailedLayout = (LinearLayout) rootView.findViewById(R.id.networkFailedLayout);

        galleryContainer = rootView.findViewById(R.id.galleryContainer);
        rootView.findViewById(R.id.rootLayout).setBackgroundColor(Color.WHITE);
        webView = (ContentWebView) rootView.findViewById(R.id.webViewDetail);
        // A transparent background lets the white root layout show behind the HTML.
        webView.setBackgroundColor(0x00000000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        closeButton = (ImageView) rootView.findViewById(R.id.imgClose);
        closeButton.setOnClickListener(closeListener);

        itemImage = (NetworkImageView) rootView.findViewById(R.id.imgItem);
        nameLabel = (TextView) rootView.findViewById(R.id.lblName);
        detailLabel = (TextView) rootView.findViewById(R.id.lblDetail);
        limitedLabel = (TextView) rootView.findViewById(R.id.lblLimited);
        gotLabel = (TextView) rootView.findViewById(R.id.lblGot);
        availableLabel = (TextView) rootView.findViewById(R.id.lblAvailable);
        dateFieldLabel = (TextView) rootView.findViewById(R.id.lblFieldDate);
        dateValueLabel = (TextView) rootView.findViewById(R.id.lblValueDate);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        // Sizes the image area to a 3:2 box across the screen width; for example, 1080 px wide
        // gives 720 px high.
        int imgWidth = ScreenUtils.getScreenWidth(getActivity());
        ViewGroup.LayoutParams params = galleryContainer
                .getLayoutParams();
        params.height = (int) (imgWidth / 1.5f);
        galleryContainer.setLayoutParams(params);

        // Starts hidden; only a successful redeem shows it.
        resultContainer = (View) rootView.findViewById(R.id.resultContainer);
        resultContainer.setVisibility(View.GONE);

        useButton = (Button) rootView.findViewById(R.id.btnUseCoupon);
        // The button loads from assets the same bold font file that the HTML refers to.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "NotoSansThai-Bold.ttf");
        useButton.setTypeface(typeface);
        useButton.setOnClickListener(new UseCouponClickListener(CouponDetailFragment.this));
        statusImage = (ImageView) rootView.findViewById(R.id.imgOneTimeStatus);

        if (app.isLoadingFlag) {
            webView.setVisibility(View.VISIBLE);
            detailLabel.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.GONE);
            detailLabel.setVisibility(View.VISIBLE);
        }

        // Long-press saving is attached only when the shop setting equals 1.
        if (app.shopSettings.allowSavePhoto == 1) {
            itemImage.setOnLongClickListener(new PhotoLongClickListener(CouponDetailFragment.this));
        }
    }

    /**
     * A mismatched code is rejected locally without a server call. code must be non-null
     * here.
     */
    final void receiveCoupon(String code) {
        // The comparison against coupon.code needs coupon to be loaded. A scan of a different
        // coupon's code ends in the mismatch message.
        if (!coupon.code.equals(code)) {
            showMessage(getString(R.string.coupon_code_mismatch_desc));
        } else {
            Coupon.receive(getActivity(),
                    code,
                    logTag,
                    new CouponReceiveHandler(CouponDetailFragment.this));
        }
    }

    /**
     * Uses the same id-or-hashId choice as loadCoupon, so both calls name the coupon the same
     * way.
     */
    private void useCoupon(String code) {
        String supporting_value = coupon.hashId;
        if(app.shopSettings.apiVersion < 6) {
            supporting_value = String.valueOf(coupon.id);
        }

        // Sends the scanned redeem code and the coupon key to the server; on success
        // CouponUseHandler switches the page to history.
        Coupon.use(getActivity(),
                code,
                supporting_value,
                logTag,
                new CouponUseHandler(CouponDetailFragment.this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1000 is the request code UseCouponClickListener uses to start the scanner; any other
        // code is ignored.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                if (isMyCoupon) {
                    // data is read without a null check, so a RESULT_OK reply must carry an Intent
                    // with a content extra. Plain text is taken as the code itself.
                    String qrCode = data.getStringExtra("content");
                    String code = qrCode;
                    // A scanned link carries the code in its redeem_code parameter
                    if(qrCode.contains("http")) {
                        Uri qrUri = Uri.parse(qrCode);
                        // getQueryParameter returns null when the link lacks that parameter, and
                        // that null is passed on to useCoupon.
                        code = qrUri.getQueryParameter("redeem_code");
                    }

                    useCoupon(code);
                } else {
                    // When collecting, the raw scan text must equal the coupon's code, which
                    // receiveCoupon checks.
                    receiveCoupon(data.getStringExtra("content"));
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the coupon that onSaveInstanceState stored under the same key.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("Detail01Fragment:DATA")) {
                coupon = (Coupon) savedInstanceState.getParcelable("Detail01Fragment:DATA");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_coupon_detail, container, false);
        // Requires the arguments Bundle that CouponPagerAdapter sets; its coupon entry must hold a
        // Coupon for loadCoupon.
        coupon = (Coupon) getArguments().getParcelable("coupon");
        isMyCoupon = getArguments().getBoolean("is_my_coupon", false);
        isHistory = getArguments().getBoolean("is_history", false);

        initViews();

        // Fetches fresh details at once. Nothing is displayed until the fetch returns and
        // CouponFetchHandler calls displayCoupon.
        loadCoupon();

        return rootView;
    }

    /**
     * Retry after a failed load fetches the coupon again.
     */
    @Override
    public void refresh(View view) {
        loadCoupon();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only the storage request from requestSavePhoto is handled. A denial leaves the photo
        // unsaved and shows no message.
        switch (requestCode) {
            case 9000: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    savePhoto();
                }
            }
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Needs coupon to be non-null; CouponFetchHandler records the same screen name again after
        // each fetch.
        trackScreen("Coupon Detail - " + coupon.name);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stored under the key that onCreate reads back.
        outState.putParcelable("Detail01Fragment:DATA", coupon);
    }
}
