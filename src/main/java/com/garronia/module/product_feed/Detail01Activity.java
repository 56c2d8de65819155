/*
 * Single-screen product detail (the feeds' "Detail01" layout code when detail paging is off, the
 * barcode lookup and notification type 1). It shows the same content as the paged
 * ProductDetailFragment, in the same layout: gallery with indicator, name and code, price and
 * struck-out normal price, description as text or HTML, add-to-cart and contact buttons chosen by
 * the shop settings, a floating cart badge, and an in-page notice after adding to the cart.
 * The product comes parcelled under "product", or only its id/uuid under "ref_id"; the full
 * product is then fetched with Product.getDetail.
 */
package com.garronia.module.product_feed;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.garronia.adapter2.GalleryPagerAdapter;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.Cart;
import com.garronia.model.CartItem;
import com.garronia.model.Product;
import com.garronia.single_theme.AbstractFragmentActivity;
import com.garronia.single_theme.SplashActivity;
import com.garronia.view.CartBadgeView;
import com.garronia.view.ContentWebView;
import com.viewpagerindicator.CirclePageIndicator;

import java.text.DecimalFormat;

public class Detail01Activity extends AbstractFragmentActivity {

    /** Request tag of this screen's calls. */
    final String simpleName = Detail01Activity.class.getSimpleName();

    Product product;
    /** Set when the screen was opened by id (notification, link) instead of a parcelled product. */
    private String refId;

    ViewPager galleryPager;
    CirclePageIndicator indicator;
    private ScrollView scrollView;
    private TextView nameLabel;
    private TextView productCodeLabel;
    private TextView priceLabel;
    private TextView normalPriceLabel;
    private TextView descriptionLabel;
    private View priceLayout;
    ContentWebView descriptionWebView;
    View notificationView;
    TextView notificationMessage;
    /** The floating cart badge; null when the shop has no cart. */
    CartBadgeView notificationBanner;

    private final View.OnClickListener addToCartListener = new AddToCartClickListener(this);
    /** "tel:" URI kept across the CALL_PHONE permission prompt. */
    private String telUri;

    @Override
    protected void initViews() {
        super.initViews();

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        galleryPager = (ViewPager) findViewById(R.id.galleryPager);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        nameLabel = (TextView) findViewById(R.id.lblName);
        productCodeLabel = (TextView) findViewById(R.id.lblProductCode);
        priceLabel = (TextView) findViewById(R.id.lblPrice);
        normalPriceLabel = (TextView) findViewById(R.id.lblNormalPrice);
        descriptionLabel = (TextView) findViewById(R.id.lblDescription);
        priceLayout = findViewById(R.id.priceLayout);
        descriptionWebView = (ContentWebView) findViewById(R.id.webViewDetail);
        notificationView = findViewById(R.id.viewNotification);
        notificationMessage = (TextView) findViewById(R.id.lblNotiMessage);
        TextView headDescriptionLabel = (TextView) findViewById(R.id.lblHeadDescription);

        // The gallery is two thirds of the screen width high.
        View galleryContainer = findViewById(R.id.galleryContainer);
        ViewGroup.LayoutParams params = galleryContainer.getLayoutParams();
        params.height = (int) (co.common.util.android.ScreenUtils.getScreenWidth(this) / 1.5F);
        galleryContainer.setLayoutParams(params);
        galleryPager.setOnTouchListener(new PagerTouchListener(this));

        descriptionWebView.setBackgroundColor(0);
        descriptionWebView.setLayerType(View.LAYER_TYPE_NONE, null);

        Typeface font = Typeface.createFromAsset(getAssets(), "NotoSansThai-Regular.ttf");
        int[] buttonIds = {R.id.btnContact, R.id.btnContact2, R.id.btnAddToCart, R.id.btnAddToCart2};
        for (int id : buttonIds) {
            ((Button) findViewById(id)).setTypeface(font);
        }

        nameLabel.setTextColor(app.titleColor);
        productCodeLabel.setTextColor(app.titleColor);
        priceLabel.setTextColor(app.priceColor);
        normalPriceLabel.setTextColor(app.detailColor);
        descriptionLabel.setTextColor(app.detailColor);
        headDescriptionLabel.setTextColor(app.titleColor);

        Button contactButton = (Button) findViewById(R.id.btnContact);
        Button contactButton2 = (Button) findViewById(R.id.btnContact2);
        contactButton.setText(app.shopSettings.contactButtonText);
        contactButton2.setText(app.shopSettings.contactButtonText);
        View.OnClickListener contactListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactSales();
            }
        };
        contactButton.setOnClickListener(contactListener);
        contactButton2.setOnClickListener(contactListener);

        // The description is HTML in a web view when the shop says so, else plain text.
        descriptionWebView.setVisibility(app.isLoadingFlag ? View.VISIBLE : View.GONE);
        descriptionLabel.setVisibility(app.isLoadingFlag ? View.GONE : View.VISIBLE);

        if (app.shopSettings.cartEnabled == 1) {
            notificationBanner = new CartBadgeView(this);
            ((ViewGroup) findViewById(R.id.rootLayout)).addView(notificationBanner);
        }
    }

    /**
     * Fills the views from product; nothing happens before the product is known.
     */
    final void showProduct() {
        if (product == null) {
            return;
        }
        scrollView.setVisibility(View.VISIBLE);
        setToolbarTitle(product.name);

        if (product.images != null) {
            galleryPager.setAdapter(new GalleryPagerAdapter(getSupportFragmentManager(), this,
                    product.images, product.imageScaleMode));
            indicator.setViewPager(galleryPager);
        }

        nameLabel.setText(product.name);
        productCodeLabel.setText(String.format("%s: %s", getString(R.string.product_code), product.code));
        productCodeLabel.setVisibility(app.shopSettings.showProductCode == 1 ? View.VISIBLE : View.GONE);

        double price = parsePrice(product.price);
        double normalPrice = parsePrice(product.normalPrice);
        DecimalFormat formatter = new DecimalFormat("###,###,##0.00");
        priceLabel.setText(String.format("%s: %s%s", getString(R.string.price), app.shopSettings.currency,
                formatter.format(price)));
        normalPriceLabel.setText(String.format("(%s%s)", app.shopSettings.currency, formatter.format(normalPrice)));
        normalPriceLabel.setPaintFlags(normalPriceLabel.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        normalPriceLabel.setVisibility(normalPrice > price ? View.VISIBLE : View.INVISIBLE);
        // A product without a price is not sold here: the price row goes away.
        priceLayout.setVisibility(price > 0 ? View.VISIBLE : View.GONE);

        if (app.isLoadingFlag) {
            String html = "<html><head><style type='text/css'>"
                    + " @font-face { font-family: 'CustomFont'; font-weight: normal; font-style: normal; src: url('NotoSansThai-Regular.ttf'); }"
                    + " @font-face { font-family: 'CustomFont'; font-weight: bold; font-style: normal; src: url('NotoSansThai-Bold.ttf'); }"
                    + " body {background: white; margin: 0px; font-family: 'CustomFont'; padding-top: 10px; line-height: 1.2em; font-size: 1.05em}"
                    + " a, a:hover, a:active { color: #1E90FF; text-decoration: underline;}"
                    + " </style></head><body>" + product.description + "</body></html>";
            descriptionWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
        } else {
            descriptionLabel.setText(product.description);
        }

        boolean cart = app.shopSettings.cartEnabled == 1 && price > 0;
        boolean contact = app.shopSettings.contactEnabled == 1;
        findViewById(R.id.viewBothButton).setVisibility(cart && contact ? View.VISIBLE : View.GONE);
        findViewById(R.id.viewAddToCartButton).setVisibility(cart && !contact ? View.VISIBLE : View.GONE);
        findViewById(R.id.viewContactButton).setVisibility(!cart && contact ? View.VISIBLE : View.GONE);

        updateAddToCartButtons();
    }

    private static double parsePrice(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Out of stock when stock is tracked and the product has none (stockType 0), or its counted
     * stock (stockType 2) is already all in the cart: the buttons then say so and do nothing.
     */
    final void updateAddToCartButtons() {
        boolean outOfStock = false;
        if (product != null && app.shopSettings.stockEnabled == 1) {
            if (product.stockType == 0) {
                outOfStock = true;
            } else if (product.stockType == 2) {
                int inCart = 0;
                if (MyApplication.cartItems != null) {
                    for (CartItem item : MyApplication.cartItems) {
                        if (product.uuid != null && product.uuid.equals(item.productUuid)) {
                            inCart += item.quantity;
                        }
                    }
                }
                outOfStock = product.stock - inCart <= 0;
            }
        }
        Button[] buttons = {(Button) findViewById(R.id.btnAddToCart), (Button) findViewById(R.id.btnAddToCart2)};
        for (Button button : buttons) {
            button.setText(outOfStock ? R.string.out_of_stock : R.string.add_to_cart);
            button.setOnClickListener(outOfStock ? null : addToCartListener);
        }
    }

    /**
     * Offers a phone call and/or an e-mail to the shop, as the shop settings have them.
     */
    final void contactSales() {
        boolean phone = app.shopSettings.phoneNumber != null && app.shopSettings.phoneNumber.length() > 0;
        boolean email = app.shopSettings.email != null && app.shopSettings.email.length() > 0;
        if (phone && email) {
            new android.app.AlertDialog.Builder(this)
                    .setMessage(R.string.contact_sales)
                    .setPositiveButton(R.string.phone_call, new PhoneCallDialogListener(this))
                    .setNeutralButton(R.string.send_email, new SendMailDialogListener(this))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        } else if (phone) {
            showYesNoDialog(null, getString(R.string.contact_sales), new PhoneCallConfirmListener(this));
        } else if (email) {
            showYesNoDialog(null, getString(R.string.contact_sales), new SendMailConfirmListener(this));
        } else {
            showAlert(getString(R.string.contact_sales_cannot), getString(R.string.try_again_please));
        }
    }

    /**
     * Calls the shop's phone number, asking for CALL_PHONE first (request 9001).
     */
    public void phoneCall(View view) {
        telUri = "tel:" + app.shopSettings.phoneNumber;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 9001);
        } else {
            startPhoneCall();
        }
    }

    private void startPhoneCall() {
        try {
            trackEvent("ui_action", "Product - Contact Us - Phone Call", product != null ? product.name : "");
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "This device doesn't support call phone feature", Toast.LENGTH_LONG).show();
            } else {
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(telUri)));
            }
        } catch (Exception e) {
            Toast.makeText(this, "This device doesn't support call phone feature", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the mail app with a question about this product to the shop's address.
     */
    public void sendMail(View view) {
        String name = product != null ? product.name : "";
        trackEvent("ui_action", "Product - Contact Us - Email", name);
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", app.shopSettings.email, null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Item Name: " + name);
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Give me more information about this " + name);
        startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 9001) {
            startPhoneCall();
        }
    }

    private void loadProduct() {
        String key = refId;
        if (product != null) {
            // A bare product (id with code or refId only) is looked up by its code, else refId.
            key = product.uuid;
            if (key == null || key.length() == 0) {
                key = product.code != null && product.code.length() > 0 ? product.code : product.refId;
            }
            if (app.shopSettings.apiVersion < 6) {
                key = String.valueOf(product.id);
            }
        }
        Product.getDetail(this, key, simpleName, new ProductDetailLoadListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The single screen uses the paged detail's layout.
        setContentView(R.layout.fragment_product_detail);

        // App settings are gone (the process was killed while this screen was open): start over.
        if (app.shopSettings == null || app.accessChecker == null) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }

        Bundle extras = getIntent().getExtras();
        if (savedInstanceState != null && savedInstanceState.containsKey("Detail01Activity:product")) {
            product = savedInstanceState.getParcelable("Detail01Activity:product");
            refId = extras != null ? extras.getString("ref_id") : null;
        } else if (extras != null) {
            product = extras.getParcelable("product");
            refId = extras.getString("ref_id");
        }
        if (product == null && (refId == null || refId.length() == 0)) {
            finish();
            return;
        }

        initViews();
        setToolbarTitle(product != null ? product.name : getString(R.string.product_detail));
        // A parcelled product shows at once; the fetch then brings the gallery and description.
        showProduct();
        loadProduct();
        Cart.load(this, false, simpleName, new ProductCartCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (notificationBanner != null) {
            notificationBanner.update();
        }
        if (product != null) {
            trackScreen("Product Detail - " + product.name);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (product != null) {
            outState.putParcelable("Detail01Activity:product", product);
        }
    }

    /**
     * Opened by id as the only screen of its task (a notification): Back returns to the app's
     * start instead of leaving it.
     */
    @Override
    public void onBackPressed() {
        if (refId != null && refId.length() > 0 && isTaskRoot()) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void refresh(View view) {
        loadProduct();
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().cancelAll(simpleName);
        super.onDestroy();
    }

}
