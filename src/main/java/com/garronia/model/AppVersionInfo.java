package com.garronia.model;

import org.json.JSONObject;

/**
 * The shop's settings, from GET {apiHostname}/shop: identity and version, the update and reload
 * flags the splash checks, currency, payment modes and fees, login options and feature switches.
 * The JSON keys are the snake_case forms of the field names. Stored per shop by
 * ShopSettingsLoader; MyApplication.shopSettings holds the current one.
 */
public class AppVersionInfo {
    public int id;
    public int shopId;
    public int apiVersion;
    public int orderIdType;
    public int shippingType;
    public int stockControl;
    public int type;
    public int planLevel;
    public int analyticsMode;
    public int whiteLabel;
    public int forceReload;
    public int loadingFlag;
    public int refreshingFlag;
    public int syncingFlag;
    public int creditCardMode;
    public int paypalMode;
    public int enableFacebookLogin;
    public int enableRegister;
    public int enableSkipLogin;
    public int guestAllowed;
    public int loginRequired;
    public int allowSavePhoto;
    public int enableSavePhoto;
    public int saveImageEnabled;
    public int cartEnabled;
    public int cartBadgeMode;
    public int showCartBadge;
    public int stockEnabled;
    public int showProductCode;
    public int freeShippingEnabled;
    public int cancelPaymentEnabled;
    public int pointsEnabled;
    public int pointsMinimum;
    public int contactEnabled;
    public int pagingType;
    public int detailPaging;
    public int enableDetailPaging;
    public int pagedDetail;
    public int themeType;
    public int detailColor;
    public int enabled;
    public int settingValue;
    public String shopKey = "";
    public String version = "";
    public String name = "";
    public String languages = "";
    public String updatedAt = "";
    public String updateUrl = "";
    public String apiKey = "";
    public String appKey = "";
    public String previewCode = "";
    public String omisePublicKey = "";
    public String paypalBusiness = "";
    public String currency = "";
    public String currencySymbol = "";
    public String currencyCode = "";
    public String contactButtonText = "";
    public String email = "";
    public String phoneNumber = "";
    public double creditCardMinAmount;
    public double paypalMinAmount;
    public double paypalFee;
    public double paypalFeePercent;
    public double paypalFeeAmount;
    public double omiseFee;
    public double omiseFeePercent;
    public double feePercent;
    public double feeFixed;
    public double freeShippingMinimum;

    /**
     * Returns null for null input. Missing keys give 0 or "".
     */
    public static AppVersionInfo fromJson(JSONObject json) {
        if (json == null) return null;

        AppVersionInfo info = new AppVersionInfo();
        info.id = json.optInt("id");
        info.shopId = json.optInt("shop_id");
        info.apiVersion = json.optInt("api_version");
        info.orderIdType = json.optInt("order_id_type");
        info.shippingType = json.optInt("shipping_type");
        info.stockControl = json.optInt("stock_control");
        info.type = json.optInt("type");
        info.planLevel = json.optInt("plan_level");
        info.analyticsMode = json.optInt("analytics_mode");
        info.whiteLabel = json.optInt("white_label");
        info.forceReload = json.optInt("force_reload");
        info.loadingFlag = json.optInt("loading_flag");
        info.refreshingFlag = json.optInt("refreshing_flag");
        info.syncingFlag = json.optInt("syncing_flag");
        info.creditCardMode = json.optInt("credit_card_mode");
        info.paypalMode = json.optInt("paypal_mode");
        info.enableFacebookLogin = json.optInt("enable_facebook_login");
        info.enableRegister = json.optInt("enable_register");
        info.enableSkipLogin = json.optInt("enable_skip_login");
        info.guestAllowed = json.optInt("guest_allowed");
        info.loginRequired = json.optInt("login_required");
        info.allowSavePhoto = json.optInt("allow_save_photo");
        info.enableSavePhoto = json.optInt("enable_save_photo");
        info.saveImageEnabled = json.optInt("save_image_enabled");
        info.cartEnabled = json.optInt("cart_enabled");
        info.cartBadgeMode = json.optInt("cart_badge_mode");
        info.showCartBadge = json.optInt("show_cart_badge");
        info.stockEnabled = json.optInt("stock_enabled");
        info.showProductCode = json.optInt("show_product_code");
        info.freeShippingEnabled = json.optInt("free_shipping_enabled");
        info.cancelPaymentEnabled = json.optInt("cancel_payment_enabled");
        info.pointsEnabled = json.optInt("points_enabled");
        info.pointsMinimum = json.optInt("points_minimum");
        info.contactEnabled = json.optInt("contact_enabled");
        info.pagingType = json.optInt("paging_type");
        info.detailPaging = json.optInt("detail_paging");
        info.enableDetailPaging = json.optInt("enable_detail_paging");
        info.pagedDetail = json.optInt("paged_detail");
        info.themeType = json.optInt("theme_type");
        info.detailColor = json.optInt("detail_color");
        info.enabled = json.optInt("enabled");
        info.settingValue = json.optInt("setting_value");
        info.shopKey = json.optString("shop_key");
        info.version = json.optString("version");
        info.name = json.optString("name");
        info.languages = json.optString("languages");
        info.updatedAt = json.optString("updated_at");
        info.updateUrl = json.optString("update_url");
        info.apiKey = json.optString("api_key");
        info.appKey = json.optString("app_key");
        info.previewCode = json.optString("preview_code");
        info.omisePublicKey = json.optString("omise_public_key");
        info.paypalBusiness = json.optString("paypal_business");
        info.currency = json.optString("currency");
        info.currencySymbol = json.optString("currency_symbol");
        info.currencyCode = json.optString("currency_code");
        info.contactButtonText = json.optString("contact_button_text");
        info.email = json.optString("email");
        info.phoneNumber = json.optString("phone_number");
        info.creditCardMinAmount = json.optDouble("credit_card_min_amount", 0);
        info.paypalMinAmount = json.optDouble("paypal_min_amount", 0);
        info.paypalFee = json.optDouble("paypal_fee", 0);
        info.paypalFeePercent = json.optDouble("paypal_fee_percent", 0);
        info.paypalFeeAmount = json.optDouble("paypal_fee_amount", 0);
        info.omiseFee = json.optDouble("omise_fee", 0);
        info.omiseFeePercent = json.optDouble("omise_fee_percent", 0);
        info.feePercent = json.optDouble("fee_percent", 0);
        info.feeFixed = json.optDouble("fee_fixed", 0);
        info.freeShippingMinimum = json.optDouble("free_shipping_minimum", 0);
        return info;
    }
}
