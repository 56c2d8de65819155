/*
 * Shows one product's details inside a pager page and lets the user add it to the cart or contact
 * the shop. onCreateView takes the product from the arguments, binds and styles the views in
 * bindViews, then starts two requests. The detail fetch replies to ProductLoadCallback, which
 * replaces the product and calls showProduct. The cart load replies to CartLoadCallback, which
 * refreshes the cart statics and the badge. showProduct fills the labels, gallery, price and
 * description, picks which button group appears and ends with updateCartButtons, which
 * AddToCartCallback also calls after each add. Phone contact goes through a runtime permission
 * request and email through a chooser.
 */
package com.garronia.module.product_feed.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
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

import com.garronia.adapter2.GalleryPagerAdapter;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.fragment.BaseFragment;
import com.garronia.model.Cart;
import com.garronia.model.CartItem;
import com.garronia.model.Product;
import com.garronia.model.RadioOnline;
import com.garronia.view.CartBadgeView;
import com.garronia.view.ContentWebView;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

import java.text.DecimalFormat;

public class ProductDetailFragment extends BaseFragment {

    protected String tag = ProductDetailFragment.class.getSimpleName();

    /**
     * Starts as the "product" argument and is replaced by the fetched detail in
     * ProductLoadCallback. Most methods here read it without a null check.
     */
    Product product;
    TextView notificationMessage;
    View notificationView;
    /**
     * Stays null unless bindViews created it for a shop with the cart enabled.
     */
    CartBadgeView floatingCart;
    ContentWebView descriptionWebView;
    ViewPager galleryPager;
    private GalleryPagerAdapter imageAdapter;
    PageIndicator indicator;

    private ScrollView scrollView;

    private TextView nameLabel;

    private TextView productCodeLabel;

    private TextView priceLabel;

    private TextView normalPriceLabel;

    private TextView descriptionLabel;

    Point displaySize = new Point();
    Point tempSize = new Point();

    private LinearLayout galleryContainer;

    /**
     * One listener instance serves both add-to-cart buttons; updateCartButtons attaches it or
     * removes it.
     */
    private View.OnClickListener addToCartListener = new AddToCartClickListener(this);
    /**
     * Set by onPhoneClick and read later by startPhoneCall, which may run only after the
     * permission dialog returns.
     */
    private String telUri;
    
    public View.OnClickListener contactListener = new ContactSalesClickListener(this);

    private View priceLayout;

    private void loadProduct() {
        // The pager hands over bare products (id with code or refId only), so the code, else the
        // refId, stands in for a missing uuid.
        String productUUID = product.uuid;
        if (productUUID == null || productUUID.length() == 0) {
            productUUID = product.code != null && product.code.length() > 0 ? product.code : product.refId;
        }
        // Below API version 6 this overrides the fallback above and sends the numeric id; for
        // example id 42 becomes "42".
        if (app.shopSettings.apiVersion < 6) {
            productUUID = String.valueOf(product.id);
        }
        Log.i("TAG_DEBUG", "INFO UUID: " + productUUID);
        // The reply goes to ProductLoadCallback, which stores the result in product and calls
        // showProduct.
        Product.getDetail(getContext(), productUUID, tag, new ProductLoadCallback(this));
    }

    /**
     * Turns a price string into a number for the zero test in showProduct. Null or non-numeric
     * text gives 0; for example "abc" gives 0 and "12.5" gives 12.5.
     */
    private static double parsePrice(String price) {
        if (price == null) {
            return 0;
        }
        try {
            return Double.parseDouble(price);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    final void showProduct() {
        // If product is null, nothing here runs and the views are left untouched.
        if (product != null) {
            scrollView.setVisibility(View.VISIBLE);

            if (product != null && product.images != null) {
                // The gallery adapter is only replaced when the product has an image list;
                // otherwise any adapter already set stays in place.
                imageAdapter =
                        new GalleryPagerAdapter(getChildFragmentManager(),
                                getActivity(), product.images, product.imageScaleMode);
                galleryPager.setAdapter(imageAdapter);
            }

            nameLabel.setText(product.name);
            productCodeLabel.setText(String.format("%s: %s", getString(R.string.product_code), product.code));
            // A missing or unparseable price counts as zero. A zero price shows a dash and hides the
            // normal price.
            if (parsePrice(product.price) == 0) {
                priceLabel.setText(String.format("%s: -", getString(R.string.price)));
                normalPriceLabel.setVisibility(View.INVISIBLE);
            } else {
                // One integer digit is mandatory, so 1234.5 gives "1,234.50" and 0.5 gives "0.50".
                // The shop currency string is put in front.
                DecimalFormat formatter = new DecimalFormat("###,###,##0.00");
                priceLabel.setText(String.format("%s: %s%s", getString(R.string.price), app.shopSettings.currency, formatter.format(Double.parseDouble(product.price))));

                // The raw strings are compared, so "100" and "100.00" count as different, and in
                // that case the normal price's visibility is left unchanged.
                if (product.price.equals(product.normalPrice)) {
                    normalPriceLabel.setVisibility(View.INVISIBLE);
                }

                normalPriceLabel.setText(String.format("(%s%s)", app.shopSettings.currency, formatter.format(Double.parseDouble(product.normalPrice))));
                // ORs strike-through into the label's existing paint flags rather than replacing
                // them.
                normalPriceLabel.setPaintFlags(normalPriceLabel.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            if (app.shopSettings.showProductCode == 1) {
                productCodeLabel.setVisibility(View.VISIBLE);
            } else {
                productCodeLabel.setVisibility(View.GONE);
            }

            // app.isLoadingFlag chooses plain text or web view here. bindViews uses the same flag to
            // show one and hide the other, so both places must agree.
            if (!app.isLoadingFlag) {
                descriptionLabel.setText(product.description);
            } else {
                WebSettings settings = descriptionWebView.getSettings();
                Resources res = getResources();
                DisplayMetrics metrics = res.getDisplayMetrics();
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                int widthPixels = 0;
                // API 13 and later read the display width with getSize; older versions use
                // getWidth.
                if (Build.VERSION.SDK_INT >= 13) {
                    Point size = new Point();
                    display.getSize(size);
                    widthPixels = size.x;
                } else {
                    widthPixels = display.getWidth();
                }

                String desc = "<html>"
                        + " <head>"
                        + " <style ='text/css'>"
                        + " @font-face { font-family: 'CustomFont'; font-weight: normal; font-style: normal; src: url('NotoSansThai-Regular.ttf' ); }"
                        + " @font-face { font-family: 'CustomFont'; font-weight: bold; font-style: normal; src: url('NotoSansThai-Bold.ttf' ); }"
                        + " body {background: white; margin: 0px; font-family: 'CustomFont'; padding-top: 10px; line-height: 1.2em; font-size: 1.05em}"
                        + " a, a:hover, a:active { color: #1E90FF; text-decoration: underline;}"
                        + " </style>"
                        + "</head>"
                        + "<body>" + product.description + "</body></html>";
                descriptionWebView.loadDataWithBaseURL("file:///android_asset/", desc, "text/html",
                        "utf-8", null);
            }

            // The indicator is only bound once the pager has an adapter, which is set above when
            // the product has images.
            if (galleryPager.getAdapter() != null) {
                indicator.setViewPager(galleryPager);
            }

            // The whole price block is hidden when the price is null, unparseable, zero or
            // negative. For example "-5" and "0" hide it, while "10" shows it.
            boolean hidePriceLayout = false;

            if (product.price == null) {
                hidePriceLayout = true;
            } else {   
                try {
                    hidePriceLayout = Double.parseDouble(product.price) <= 0D;
                } catch (NumberFormatException e) {
                    hidePriceLayout = true;
                    e.printStackTrace();
                }
            }
            
            if (hidePriceLayout) {
                priceLayout.setVisibility(View.GONE);
            } else {
                priceLayout.setVisibility(View.VISIBLE);
            }

            //check shop config before show contact button
            if (app.shopSettings.cartEnabled == 1 && app.shopSettings.contactEnabled == 1) {
                // With both cart and contact enabled, only the combined button group shows.
                // Otherwise the one enabled group shows, or no group shows when both are off.
                rootView.findViewById(R.id.viewBothButton).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.viewContactButton).setVisibility(View.GONE);
                rootView.findViewById(R.id.viewAddToCartButton).setVisibility(View.GONE);
            } else if (app.shopSettings.cartEnabled == 1) {
                rootView.findViewById(R.id.viewAddToCartButton).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.viewContactButton).setVisibility(View.GONE);
                rootView.findViewById(R.id.viewBothButton).setVisibility(View.GONE);
            } else if (app.shopSettings.contactEnabled == 1) {
                rootView.findViewById(R.id.viewContactButton).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.viewAddToCartButton).setVisibility(View.GONE);
                rootView.findViewById(R.id.viewBothButton).setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.viewContactButton).setVisibility(View.GONE);
                rootView.findViewById(R.id.viewAddToCartButton).setVisibility(View.GONE);
                rootView.findViewById(R.id.viewBothButton).setVisibility(View.GONE);
            }

            // Runs last so that the add-to-cart text and listeners follow the stock rules for the
            // product just shown.
            updateCartButtons();
        }
    }
    
    /**
     * Uses the stock settings and the cart in MyApplication.cartItems to set both add-to-cart
     * buttons. They either read "add to cart" with addToCartListener attached, or "out of stock"
     * with no listener. The first test is the same one AddToCartClickListener uses to block a
     * click.
     */
    final void updateCartButtons() {
        if (app.shopSettings.stockEnabled == 1 && (product.stockType == 0 || (product.stockType == 2 && product.stock == 0))) {
            ((Button) rootView.findViewById(R.id.btnAddToCart)).setText(R.string.out_of_stock);
            ((Button) rootView.findViewById(R.id.btnAddToCart2)).setText(R.string.out_of_stock);

            ((Button) rootView.findViewById(R.id.btnAddToCart)).setOnClickListener(null);
            ((Button) rootView.findViewById(R.id.btnAddToCart2)).setOnClickListener(null);
        } else {
            boolean isOutOfStock = false;
            
            // For stockType 2, the quantity already in the cart counts against stock. With stock 3
            // and a matching cart line of quantity 3, 3 - 3 = 0, so the product is marked out of
            // stock. While cartItems is still null, no cart check is made.
            if (MyApplication.cartItems != null && app.shopSettings.stockEnabled == 1
                    && product.stockType == 2) {
                for (int i = 0; i < MyApplication.cartItems.size(); i++) {
                    CartItem cartItem = MyApplication.cartItems.get(i);

                    // Cart lines are matched by product uuid. The first matching line that uses up
                    // the stock ends the loop.
                    if (product.uuid.equals(cartItem.productUuid)) {
                        if (product.stock - cartItem.quantity <= 0) {
                            isOutOfStock = true;

                            ((Button) rootView.findViewById(R.id.btnAddToCart))
                                    .setText(R.string.out_of_stock);
                            ((Button) rootView.findViewById(R.id.btnAddToCart2))
                                    .setText(R.string.out_of_stock);

                            ((Button) rootView.findViewById(R.id.btnAddToCart))
                                    .setOnClickListener(null);
                            ((Button) rootView.findViewById(R.id.btnAddToCart2))
                                    .setOnClickListener(null);

                            break;
                        }
                    }
                }
            }

            // Reached when stock isn't tracked, when stockType isn't 2, when there is no matching
            // cart line, or when stock remains after the cart quantity.
            if (!isOutOfStock) {
                ((Button) rootView.findViewById(R.id.btnAddToCart)).setText(R.string.add_to_cart);
                ((Button) rootView.findViewById(R.id.btnAddToCart2)).setText(R.string.add_to_cart);

                ((Button) rootView.findViewById(R.id.btnAddToCart))
                        .setOnClickListener(addToCartListener);
                ((Button) rootView.findViewById(R.id.btnAddToCart2))
                        .setOnClickListener(addToCartListener);
            }
        }
    }
    
    /**
     * Request code 9001 is the code onRequestPermissionsResult switches on. If the permission is
     * already held, the call starts at once.
     */
    private void checkCallPermission() {
        if (ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{Manifest.permission.CALL_PHONE},
                    9001);
        } else {
            startPhoneCall();
        }
    }

    /**
     * The permission is checked again because onRequestPermissionsResult calls this whether or not
     * the user granted it. A denial shows the toast, and so does any exception thrown while
     * starting the call, such as having no app that handles ACTION_CALL.
     */
    private void startPhoneCall() {
        try {
            trackEvent("ui_action", "Product - Contact Us - Phone Call", product.name);
            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(telUri));

            if (ActivityCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(),
                        "This device doesn't support call phone feature",
                        Toast.LENGTH_LONG).show();
            } else {
                startActivity(callIntent);
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(),
                    "This device doesn't support call phone feature",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Looks up and styles the views that showProduct and the callbacks fill later, and applies the
     * shop settings that don't depend on the fetched product. It must run after rootView is
     * inflated and before the requests start, because their callbacks write into these views.
     */
    protected void bindViews() {

        galleryPager = (ViewPager) rootView.findViewById(R.id.galleryPager);

        galleryContainer = (LinearLayout) rootView.findViewById(R.id.galleryContainer);
        int screenWidth = co.common.util.android.ScreenUtils.getScreenWidth(getContext());
        ViewGroup.LayoutParams containerLayoutParams = galleryContainer.getLayoutParams();
        // Keeps the gallery at a 3:2 width-to-height ratio; for example, a 1080 px wide screen
        // gives a 720 px tall container.
        containerLayoutParams.height = (int) (screenWidth / 1.5F);
        galleryContainer.setLayoutParams(containerLayoutParams);

        notificationView = rootView.findViewById(R.id.viewNotification);
        notificationMessage = (TextView) rootView.findViewById(R.id.lblNotiMessage);

        indicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);

        descriptionWebView = (ContentWebView) rootView.findViewById(R.id.webViewDetail);
        // Color 0 makes the web view's own background fully transparent.
        descriptionWebView.setBackgroundColor(0);
        if (product != null)
        {
            // The tag carries the product's url and name on the web view; ProductLoadCallback sets
            // it again after the detail fetch.
            RadioOnline tag = new RadioOnline();  
            tag.url = product.url;
            tag.title = product.name;  
            descriptionWebView.setTag(tag);
        }
        if (Build.VERSION.SDK_INT >= 11) {
            // setLayerType exists from API 11, so the layer type is only set to LAYER_TYPE_NONE on
            // those versions.
            descriptionWebView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        galleryPager.setOnTouchListener(new GalleryTouchListener(this));

        priceLayout = rootView.findViewById(R.id.priceLayout);
        nameLabel = (TextView) rootView.findViewById(R.id.lblName);
        productCodeLabel = (TextView) rootView.findViewById(R.id.lblProductCode);
        priceLabel = (TextView) rootView.findViewById(R.id.lblPrice);
        normalPriceLabel = (TextView) rootView.findViewById(R.id.lblNormalPrice);
        descriptionLabel = (TextView) rootView.findViewById(R.id.lblDescription);
        TextView headDescriptionLabel = (TextView) rootView.findViewById(R.id.lblHeadDescription);

        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        Button button = (Button) rootView.findViewById(R.id.btnContact);
        Button button2 = (Button) rootView.findViewById(R.id.btnContact2);
        Button addToCartButton = (Button) rootView.findViewById(R.id.btnAddToCart);
        Button addToCartButton2 = (Button) rootView.findViewById(R.id.btnAddToCart2);

        // The four action buttons get the same asset font the description HTML declares.
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "NotoSansThai-Regular.ttf");
        button.setTypeface(font);
        button2.setTypeface(font);
        addToCartButton.setTypeface(font);
        addToCartButton2.setTypeface(font);
        
        scrollView.setOnTouchListener(new GalleryTouchListener(this));

        nameLabel.setTextColor(app.titleColor);
        productCodeLabel.setTextColor(app.titleColor);
        priceLabel.setTextColor(app.detailColor);
        descriptionLabel.setTextColor(app.detailColor);
        headDescriptionLabel.setTextColor(app.titleColor);

        //check shop config before show contact button
        if (app.shopSettings.contactEnabled == 0) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
            button.setText(app.shopSettings.contactButtonText);
            button2.setText(app.shopSettings.contactButtonText);
        }

        // Both contact buttons get contactListener even when the first one was just hidden.
        button.setOnClickListener(contactListener);
        button2.setOnClickListener(contactListener);

        if (app.isLoadingFlag) {
            descriptionWebView.setVisibility(View.VISIBLE);
            descriptionLabel.setVisibility(View.GONE);
        } else {
            descriptionWebView.setVisibility(View.GONE);
            descriptionLabel.setVisibility(View.VISIBLE);
        }

        if (app.shopSettings.cartEnabled == 1) {
            // The badge is created in code and added to rootLayout only here, so for shops without
            // a cart floatingCart stays null.
            floatingCart = new CartBadgeView(getActivity());
            ((ViewGroup) rootView.findViewById(R.id.rootLayout)).addView(floatingCart);
        }
    }

    public void onPhoneClick(View v) {
        // Stores the number as a tel: URI before the permission check, because the call itself may
        // be deferred until the permission result.
        telUri = "tel:" + app.shopSettings.phoneNumber;
        checkCallPermission();
    }

    public void onEmailClick(View v) {
        trackEvent("ui_action", "Product - Contact Us - Email", product.name);
        // ACTION_SENDTO with a mailto URI offers email apps only; the subject and body both name
        // the product.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", app.shopSettings.email, null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Item Name: " + product.name);
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Give me more information about this " + product.name);
        startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Restores the product written by onSaveInstanceState, which must use the same key string.
        if (savedInstanceState != null
                && savedInstanceState.containsKey("Detail01Fragment:DATA"))
        {
            product = savedInstanceState.getParcelable("Detail01Fragment:DATA");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        rootView =
                (ViewGroup) inflater.inflate(R.layout.fragment_product_detail,
                        container, false);
        // A "product" argument is required here. The views are bound before the two requests start
        // because the callbacks write into them.
        product = getArguments().getParcelable("product");

        bindViews();
        loadProduct();
        // Runs alongside the detail fetch; its reply only refreshes the cart statics and the badge
        // count.
        Cart.load(getContext(), false, tag, new CartLoadCallback(this));
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /** The retry dialog's action: fetch the product again. */
    @Override
    public void refresh(View view) {
        loadProduct();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // startPhoneCall is called whatever the grant result is, and it does its own
            // permission check.
            case 9001: {
                startPhoneCall();
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the badge each time the fragment resumes, if the badge exists.
        if (floatingCart != null) {
            floatingCart.update();
        }

        // Reads product.name, so product must already be set at this point.
        trackScreen("Product Detail - " + product.name);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putParcelable("Detail01Fragment:DATA", product);
    }

    @Override
    public void setUserVisibleHint(boolean vis) {
        super.setUserVisibleHint(vis);
        // Refreshes the badge each time this fragment is marked visible to the user.
        if (vis) {
            if (floatingCart != null) {
                floatingCart.update();
            }
        }
    }
}
