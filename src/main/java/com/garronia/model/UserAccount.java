/*
 * Holds a user account read from JSON and issues the account, point, address and password calls to
 * the API as Volley requests. Most request helpers first check the shared
 * ModuleResolver.appConfig; when it is null they report a session-expired ApiError at once and
 * send nothing. Otherwise they show progress on an activity context, build a request subclass with
 * a matching success and error listener, disable caching and queue it under the caller's tag.
 * Success listeners such as LoginSuccessListener then hide the indicator and deliver the result.
 * buildProfileJson produces the profile text that LoginSuccessListener saves through ConfigLoader.
 */
package com.garronia.model;

import android.content.Context;
import android.preference.PreferenceManager;

import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.garronia.application.MyApplication;
import com.garronia.model.db.ConfigLoader;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.single_theme.AbstractFragmentActivity;
import com.garronia.util.ModuleResolver;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAccount {

    public String code;
    public String uuid;
    public String name;

    public String lastname;
    /**
     * fromJson never fills password, and buildProfileJson writes it as an empty string.
     */
    public String password;
    public String email;

    public CustomImage image;
    public String telephone;
    public String dob;
    public int sex;
    /**
     * point is the count LoginSuccessListener subtracts ModuleResolver.appConfig.point from to
     * report how many points were gained or lost.
     */
    public int point;
    public String created;
    public String lastLogin;
    /**
     * fields holds the custom profile fields as an object, parsed from the string form of the
     * "fields" value.
     */
    public JSONObject fields;
    public int status;
    public String fbId;
    /**
     * sessionToken is the fixed text "token" when the JSON carries no session object.
     */
    public String sessionToken;

    /**
     * Returns null for null input. Absent strings become empty strings and absent numbers become
     * 0.
     */
    public static UserAccount fromJson(JSONObject jsonObject){
        if(jsonObject == null) return null;

        UserAccount userAccount = new UserAccount();
        userAccount.code = jsonObject.optString("code");
        userAccount.uuid = jsonObject.optString("uuid");
        userAccount.name = jsonObject.optString("name");
        userAccount.lastname = jsonObject.optString("lastname");
        userAccount.email = jsonObject.optString("email");
        // image stays null unless the key holds a non-null value.
        if(!jsonObject.isNull("image"))
            userAccount.image = CustomImage.fromJson(jsonObject.optJSONObject("image"));
        userAccount.telephone = jsonObject.optString("telephone");
        // A null or missing dob becomes an empty string, the same rule buildProfileJson applies
        // when writing.
        if(!jsonObject.isNull("dob")){
            userAccount.dob = jsonObject.optString("dob");
        }else{
            userAccount.dob = "";
        }
        userAccount.sex = jsonObject.optInt("sex");
        userAccount.point = jsonObject.optInt("point");
        userAccount.created = jsonObject.optString("created");
        userAccount.lastLogin = jsonObject.optString("last_login");
        try {
            // optString returns an object's JSON text or a string's contents, so both an object
            // {"a":1} and the string "{\"a\":1}" parse to the same object. A missing or unparsable
            // value gives an empty object instead of failing the whole parse.
            userAccount.fields = new JSONObject(jsonObject.optString("fields"));
        } catch (JSONException e) { userAccount.fields = new JSONObject(); }
        userAccount.status = jsonObject.optInt("status");
        // isNull covers both a missing and an explicitly null session.
        if(!jsonObject.isNull("session"))
            userAccount.sessionToken = jsonObject.optJSONObject("session").optString("session_token");
        else
            userAccount.sessionToken = "token";

        userAccount.fbId = jsonObject.optString("fb_id","");

        return userAccount;
    }

    /**
     * Rebuilds a reply as a fixed set of data fields, reading with org.json and writing a Gson
     * tree that Gson serializes. The session is replaced by the given token, password is blanked,
     * and "fields" is written as text, which fromJson can parse back. json must contain a "data"
     * object, because data is used without a null check.
     */
    public static String buildProfileJson(JSONObject json, String token){
        JSONObject data = json.optJSONObject("data");
        JSONObject image = data.optJSONObject("image");
        JsonObject j_out = new JsonObject();
        JsonObject j_data = new JsonObject();
        JsonObject j_image = new JsonObject();
        JsonObject j_session = new JsonObject();
        j_session.addProperty("session_token",token);
        // Without an image in the reply, the output still has an "image" key, holding an empty
        // object.
        if(image != null) {
            j_image.addProperty("s", image.optString("s"));
            j_image.addProperty("m", image.optString("m"));
            j_image.addProperty("l", image.optString("l"));
            j_image.addProperty("o", image.optString("o"));
        }
        j_data.addProperty("image_filename", data.optString("image_filename"));
        j_data.addProperty("shop", data.optInt("shop"));
        j_data.addProperty("sex", data.optInt("sex"));
        j_data.addProperty("status", data.optInt("status"));
        j_data.add("image", j_image);
        j_data.add("session", j_session);
        j_data.addProperty("lastname", data.optString("lastname"));
        j_data.addProperty("code", data.optString("code"));
        j_data.addProperty("password","");
        j_data.addProperty("last_login", data.optString("last_login"));
        j_data.addProperty("id", data.optInt("id"));
        j_data.addProperty("point", data.optInt("point"));
        j_data.addProperty("image_size", data.optInt("image_size"));
        j_data.addProperty("created", data.optString("created"));
        j_data.addProperty("email", data.optString("email"));
        // dob is normalised here exactly as in fromJson, so a null date is stored as an empty
        // string.
        j_data.addProperty("dob", data.isNull("dob") ? "" : data.optString("dob"));
        j_data.addProperty("name", data.optString("name"));
        j_data.addProperty("uuid", data.optString("uuid"));
        j_data.addProperty("telephone", data.optString("telephone"));
        j_data.addProperty("fields", data.optString("fields"));
        j_data.addProperty("fb_id", data.optString("fb_id"));

        // The top-level status is copied too, so a saved profile keeps the reply's status value.
        j_out.addProperty("status", json.optInt("status"));
        j_out.add("data", j_data);

        Gson j_gson = new Gson();
        return j_gson.toJson(j_out);
    }

    /**
     * Unlike the session-bound helpers, login does not check appConfig. Its reply goes to
     * LoginSuccessListenerAlt rather than LoginSuccessListener.
     */
    public static void login(final Context context, final String email, final String password, final String tag, final ApiCallback listener){
        // Every endpoint here is the configured host followed by a path, joined with
        // String.format.
        String urlLogin = String.format("%s/login", MyApplication.getInstance().apiHostname);

        if (context instanceof AbstractFragmentActivity) {
            ((AbstractFragmentActivity) context).showProgress(true);
        } else if (context instanceof AbstractActivity) {
            ((AbstractActivity) context).showProgress(true);
        }
        // LoginRequest receives the context along with the credentials. Most requests here take
        // only their own arguments and no context.
        StringRequest stringRequest = new LoginRequest(StringRequest.Method.POST, urlLogin,
                new LoginSuccessListenerAlt(context, listener), new LoginErrorListener(context, listener),
                context,email, password);

        // setShouldCache(false) keeps Volley from storing or reusing a cached response for this
        // request, so each call reaches the server.
        stringRequest.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(stringRequest, tag);
    }


    public static void redeemPoint(final Context context, final String redeemPoint, final String campaignKey, final String tag, final RedeemListener listener){
        // listener must be non-null, because it is called here without a check. This differs from
        // the success listeners, which check their callback.
        if(ModuleResolver.appConfig == null){
            listener.onResult(null, 0, new ApiError(context,
                    MyApplication.getInstance().sessionExpiredCode,
                    "Session timeout! Please re-login again"));
            return;
        }

        String urlRedeem = String.format("%s/redeemPoint", MyApplication.getInstance().apiHostname);
        if (context instanceof AbstractFragmentActivity) {
            ((AbstractFragmentActivity) context).showProgress(true);
        } else if (context instanceof AbstractActivity) {
            ((AbstractActivity) context).showProgress(true);
        }
        // redeemPoint and campaignKey are passed to the request as given, with no local validation
        // of the amount.
        StringRequest stringRequest = new RedeemPointRequest(StringRequest.Method.POST, urlRedeem,
                new RedeemSuccessListener(context, listener), new RedeemErrorListener(context, listener),
                redeemPoint, campaignKey);

        stringRequest.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(stringRequest, tag);
    }

    public static void getPoint(final Context context, final String pointCode, final String tag, final PointListener listener){
        if(ModuleResolver.appConfig == null){
            listener.onResult(null, 0, new ApiError(context,
                    MyApplication.getInstance().sessionExpiredCode,
                    "Session timeout! Please re-login again"));
            return;
        }

        String url = String.format("%s/getPoint", MyApplication.getInstance().apiHostname);
        if (context instanceof AbstractFragmentActivity) {
            ((AbstractFragmentActivity) context).showProgress(true);
        } else if (context instanceof AbstractActivity) {
            ((AbstractActivity) context).showProgress(true);
        }
        // Success is handled by LoginSuccessListener, which saves the refreshed profile and passes
        // the new point count minus the count held before the request.
        StringRequest stringRequest = new PointRequest(StringRequest.Method.POST, url,
                new LoginSuccessListener(context, listener), new PointErrorListener(context, listener),
                pointCode);

        stringRequest.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(stringRequest, tag);
    }

    public static void addUserAddress(final Context context, final String addressLine, final String addrLine2, final String province, final String postcode, final String countryCode, final String addressDetail, final String tag, final AddressListCallback listener){

        if(ModuleResolver.appConfig == null){
            listener.onResult(null, new ApiError(context,
                    MyApplication.getInstance().sessionExpiredCode,
                    "Session timeout! Please re-login again"));
            return;
        }

        // Address calls use apiHostnameShopping instead of apiHostname.
        String url = String.format("%s/addUserAddress", MyApplication.getInstance().apiHostnameShopping);
        if (context instanceof AbstractFragmentActivity) {
            ((AbstractFragmentActivity) context).showProgress(true);
        } else if (context instanceof AbstractActivity) {
            ((AbstractActivity) context).showProgress(true);
        }
        StringRequest stringRequest = new AddUserAddressRequest(StringRequest.Method.POST, url,
                new AddAddressSuccessListener(context, listener), new AddAddressErrorListener(context, listener),
                addressLine, addrLine2,province, postcode, countryCode, addressDetail);

        stringRequest.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(stringRequest, tag);
    }

    public static void getUserAddresses(final Context context, final String tag,final AddressListCallback listener){
        if(ModuleResolver.appConfig == null){
            listener.onResult(null, new ApiError(context,
                    MyApplication.getInstance().sessionExpiredCode,
                    "Session timeout! Please re-login again"));
            return;
        }

        String url = String.format("%s/getUserAddress", MyApplication.getInstance().apiHostnameShopping);
        if (context instanceof AbstractFragmentActivity) {
            ((AbstractFragmentActivity) context).showProgress(true);
        } else if (context instanceof AbstractActivity) {
            ((AbstractActivity) context).showProgress(true);
        }
        // The only GET request among these helpers. It takes no arguments beyond its two
        // listeners.
        StringRequest stringRequest = new UserAddressRequest(StringRequest.Method.GET, url,
                new AddressSuccessListener(context, listener), new AddressErrorListener(context, listener));

        stringRequest.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(stringRequest, tag);
    }

    public static void deleteUserAddress(final Context context, final String addressId, final String tag, final AddressListCallback listener){
        if(ModuleResolver.appConfig == null){
            listener.onResult(null, new ApiError(context,
                    MyApplication.getInstance().sessionExpiredCode,
                    "Session timeout! Please re-login again"));
            return;
        }

        String url = String.format("%s/deleteUserAddress", MyApplication.getInstance().apiHostnameShopping);
        if (context instanceof AbstractFragmentActivity) {
            ((AbstractFragmentActivity) context).showProgress(true);
        } else if (context instanceof AbstractActivity) {
            ((AbstractActivity) context).showProgress(true);
        }
        // addressId is the only parameter. The reply reaches the same AddressListCallback type
        // used by the add and list calls.
        StringRequest stringRequest = new DeleteUserAddressRequest(StringRequest.Method.POST, url,
                new DeleteAddressSuccessListener(context, listener), new DeleteAddressErrorListener(context, listener),
                addressId);

        stringRequest.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(stringRequest, tag);
    }

    public static void changePassword(final Context context, final String oldPassword, final String newPassword, final String retypePassword, final String tag, final ChangePasswordListener listener){
        if(ModuleResolver.appConfig == null){
            listener.onResult(null, new ApiError(context,
                    MyApplication.getInstance().sessionExpiredCode,
                    "Session timeout! Please re-login again"));
            return;
        }

        String url = String.format("%s/changePassword", MyApplication.getInstance().apiHostname);
        if (context instanceof AbstractFragmentActivity) {
            ((AbstractFragmentActivity) context).showProgress(true);
        } else if (context instanceof AbstractActivity) {
            ((AbstractActivity) context).showProgress(true);
        }
        // All three password strings go to the request; nothing here compares newPassword with
        // retypePassword.
        StringRequest stringRequest = new ChangePasswordRequest(StringRequest.Method.POST, url,
                new ChangePasswordSuccessListener(context, listener), new ChangePasswordErrorListener(context, listener),
                oldPassword, newPassword, retypePassword);

        stringRequest.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(stringRequest, tag);
    }

    public static void loginWithFacebook(final Context context, final String fbId, final String email, final String name, final String lastname, final String tag, final ApiCallback listener){
        String urlLogin = String.format("%s/userLoginWithFacebook", MyApplication.getInstance().apiHostname);

        if (context instanceof AbstractFragmentActivity) {
            ((AbstractFragmentActivity) context).showProgress(true);
        } else if (context instanceof AbstractActivity) {
            ((AbstractActivity) context).showProgress(true);
        }
        // The request takes the e-mail before the Facebook id, unlike this method.
        StringRequest stringRequest = new FacebookLoginRequest(StringRequest.Method.POST, urlLogin,
                new FacebookLoginSuccessListener(context, listener), new FacebookLoginErrorListener(context, listener),
                context, email, fbId, name, lastname);

        stringRequest.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(stringRequest, tag);
    }

    /**
     * Like login, this has no appConfig check, so it can be sent while logged out.
     */
    public static void forgotPassword(final Context context, final String email, final String tag, final ForgotPasswordApiCallback listener){
        String url = String.format("%s/forgotPassword", MyApplication.getInstance().apiHostname);

        if (context instanceof AbstractFragmentActivity) {
            ((AbstractFragmentActivity) context).showProgress(true);
        } else if (context instanceof AbstractActivity) {
            ((AbstractActivity) context).showProgress(true);
        }
        StringRequest stringRequest = new ForgotPasswordRequest(StringRequest.Method.POST, url,
                new ForgotPasswordSuccessListener(context, listener), new ForgotPasswordErrorListener(context, listener),
                email);

        stringRequest.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(stringRequest, tag);
    }

    public static void logout(final Context context, final String tag, final LogoutListener listener){
        // Without a session, the local state is cleared as LogoutSuccessListener does: stored
        // profile and badge count. appConfig is already null here. The listener then gets the
        // session-expired error through onError, and no request is sent.
        if(ModuleResolver.appConfig == null){
            ApiError error =  new ApiError(context,
                            MyApplication.getInstance().sessionExpiredCode,
                             "Session timeout! Please re-login again");
            ConfigLoader.clearUserProfile(context, MyApplication.getInstance().shopId);
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .putInt("badge_notification", 0)
                    .apply();
            listener.onError(error);
            return;
        }

        String url = String.format("%s/logout", MyApplication.getInstance().apiHostname);
        if (context instanceof AbstractFragmentActivity) {
            ((AbstractFragmentActivity) context).showProgress(true);
        } else if (context instanceof AbstractActivity) {
            ((AbstractActivity) context).showProgress(true);
        }
        // On a server reply, LogoutSuccessListener clears the profile, sets appConfig to null and
        // calls onError with null.
        StringRequest stringRequest = new LogoutRequest(StringRequest.Method.POST, url,
                new LogoutSuccessListener(context, listener), new LogoutErrorListener(context, listener),
                context);

        stringRequest.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(stringRequest, tag);
    }

    public static void getUserInfo(final Context context,final String tag, final GetPointCallback listener){
        if(ModuleResolver.appConfig == null){
            listener.onResult(null, 0,
                    new ApiError(context,
                    MyApplication.getInstance().sessionExpiredCode,
                    "Session timeout! Please re-login again"));
            return;
        }

        // Unlike most helpers, getUserInfo never calls showProgress, so no indicator appears for
        // this request.
        String url = String.format("%s/getUserInfo", MyApplication.getInstance().apiHostname);

        StringRequest stringRequest = new UserInfoRequest(StringRequest.Method.POST, url,
                new UserInfoSuccessListener(context, listener), new UserInfoErrorListener(context, listener));

        stringRequest.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(stringRequest, tag);
    }

    public static void registerCustomFields(final Context context,final UserAccount acc, Map<String,Object> params,final String tag, final RegisterFieldsListener listener){
        String urlLogin = String.format("%s/registerCustomField", MyApplication.getInstance().apiHostname);

        if (context instanceof AbstractFragmentActivity) {
            ((AbstractFragmentActivity) context).showProgress(true);
        } else if (context instanceof AbstractActivity) {
            ((AbstractActivity) context).showProgress(true);
        }
        // No session check here: the context, account and extra params all go to the
        // registerCustomField request.
        StringRequest stringRequest = new RegisterCustomFieldRequest(StringRequest.Method.POST, urlLogin,
                new RegisterFieldsSuccessListener(context, listener), new RegisterFieldsErrorListener(context, listener),
                context, acc, params);

        stringRequest.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(stringRequest, tag);
    }

    public static void editCustomFields(final Context context, final UserAccount acc, Map<String,Object> params, final String tag, final EditFieldsListener listener){
        if(ModuleResolver.appConfig == null){
            listener.onResult(null, new ApiError(context,
                    MyApplication.getInstance().sessionExpiredCode,
                    "Session timeout! Please re-login again"));
            return;
        }

        // Same arguments as registerCustomFields, but gated on appConfig and sent to
        // editProfileCustomField.
        String url = String.format("%s/editProfileCustomField", MyApplication.getInstance().apiHostname);

        if (context instanceof AbstractFragmentActivity) {
            ((AbstractFragmentActivity) context).showProgress(true);
        } else if (context instanceof AbstractActivity) {
            ((AbstractActivity) context).showProgress(true);
        }

        StringRequest stringRequest = new EditCustomFieldRequest(StringRequest.Method.POST, url,
                new EditFieldsSuccessListener(context, listener), new EditFieldsErrorListener(context, listener),
                context, acc, params);

        stringRequest.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(stringRequest, tag);
    }

    public static void getPointHistory(final Context context,final int limit,final String tag, final PointHistoryCallback listener){
        if(ModuleResolver.appConfig == null) {
            ApiError error = new ApiError(context,
                            MyApplication.getInstance().sessionExpiredCode,
                                 "Session timeout! Please re-login again");
            // With no session the listener gets an empty list, not null, together with the error.
            listener.onResult(new ArrayList<>(), error);
            return;
        }

        String url = String.format("%s/getPointHistory", MyApplication.getInstance().apiHostname);

        // limit is passed to the request unchanged. Like getUserInfo, this call shows no progress
        // indicator.
        StringRequest stringRequest = new PointHistoryRequest(StringRequest.Method.POST, url,
                new PointHistorySuccessListener(context, listener), new PointHistoryErrorListener(context, listener),
                limit);

        stringRequest.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(stringRequest, tag);
    }

}
