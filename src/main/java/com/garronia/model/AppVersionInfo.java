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
    public int cartEnabled;
    public int showCartBadge;
    public int stockEnabled;
    public int showProductCode;
    public int pointsEnabled;
    public int contactEnabled;
    public int detailPaging;
    public int detailColor;
    public int addressFormMode;
    public int gpsMode;
    public int showHowToPayment;
    /** 1: the shop takes bank transfers (order detail offers reporting one). */
    public int transferEnabled;
    /** 0: the get-point screen hides the member's point balance. */
    public int pointDisplayMode;
    public String version = "";
    public String name = "";
    public String languages = "";
    public String updatedAt = "";
    public String updateUrl = "";
    public String apiKey = "";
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
    /**
     * The member forms (register, edit profile): which fixed fields they show, and the shop's
     * custom fields as JSON text [{type,key,label,is_required,values[]}].
     */
    public int useMemberCode;
    public int showMemberCode;
    public int showBirthday;
    public int showGender;
    public int showTelephone;
    public int requireTelephone;
    public String customFieldsJson = "[]";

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
        info.cartEnabled = json.optInt("cart_enabled");
        info.showCartBadge = json.optInt("show_cart_badge");
        info.stockEnabled = json.optInt("stock_enabled");
        info.showProductCode = json.optInt("show_product_code");
        info.pointsEnabled = json.optInt("points_enabled");
        info.contactEnabled = json.optInt("contact_enabled");
        info.detailPaging = json.optInt("detail_paging");
        info.detailColor = json.optInt("detail_color");
        info.addressFormMode = json.optInt("address_form_mode");
        info.gpsMode = json.optInt("gps_mode");
        info.showHowToPayment = json.optInt("show_how_to_payment");
        info.transferEnabled = json.optInt("transfer_enabled", 1);
        info.pointDisplayMode = json.optInt("point_display_mode", 1);
        info.version = json.optString("version");
        info.name = json.optString("name");
        info.languages = json.optString("languages");
        info.updatedAt = json.optString("updated_at");
        info.updateUrl = json.optString("update_url");
        info.apiKey = json.optString("api_key");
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
        info.useMemberCode = json.optInt("use_member_code");
        info.showMemberCode = json.optInt("show_member_code");
        info.showBirthday = json.optInt("show_birthday");
        info.showGender = json.optInt("show_gender");
        info.showTelephone = json.optInt("show_telephone");
        info.requireTelephone = json.optInt("require_telephone");
        // optString also turns an array value into its JSON text.
        info.customFieldsJson = json.optString("custom_fields", "[]");
        return info;
    }

    /**
     * Preview build: the app-builder manager signs in by e-mail and password (sent as
     * RandomStrings.hash(password + saltKey), like a member's) and gets his app. No path for this
     * call is written anywhere, so POST {apiHostname}/signIn was picked. Reply {status, data{shop}};
     * a success without data means no app (callback gets null, null).
     */
    public static void signIn(android.content.Context context, String email, String password, ShopCallback callback) {
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("email", email);
        params.put("password", co.common.util.android.RandomStrings.hash(password.concat(com.garronia.application.MyApplication.getInstance().saltKey)));
        ShopSignInListener listener = new ShopSignInListener(context, callback);
        com.garronia.application.MyApplication.getInstance().addToRequestQueue(new ShopSignInRequest(
                com.garronia.application.MyApplication.getInstance().apiHostname + "/signIn", listener, params), null);
    }

    /**
     * Preview build: the manager's app by his Facebook user id. No path is written anywhere, so
     * POST {apiHostname}/signInWithFacebook was picked; reply as signIn.
     */
    public static void signInWithFacebook(android.content.Context context, String fbId, ShopCallback callback) {
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("fb_id", fbId);
        ShopSignInListener listener = new ShopSignInListener(context, callback);
        com.garronia.application.MyApplication.getInstance().addToRequestQueue(new ShopSignInRequest(
                com.garronia.application.MyApplication.getInstance().apiHostname + "/signInWithFacebook", listener, params), null);
    }

    /**
     * Preview build: the app that has this preview code ("999999" is the maker's about-us app). No
     * path is written anywhere, so POST {apiHostname}/findByPreviewCode was picked; reply as signIn.
     */
    public static void findByPreviewCode(android.content.Context context, String code, ShopCallback callback) {
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("code", code);
        ShopSignInListener listener = new ShopSignInListener(context, callback);
        com.garronia.application.MyApplication.getInstance().addToRequestQueue(new ShopSignInRequest(
                com.garronia.application.MyApplication.getInstance().apiHostname + "/findByPreviewCode", listener, params), null);
    }
}
