/*
 * The two headers every order, coupon, point and bank request sends: Authorization (the app's API
 * key) and Token (the logged-in member's session token, or the application's anonymous token name
 * "token" when nobody is logged in).
 */
package com.garronia.model;

import com.garronia.application.MyApplication;
import com.garronia.util.ModuleResolver;

import java.util.HashMap;
import java.util.Map;

final class ShopRequestHeaders {

    private ShopRequestHeaders() {
    }

    /**
     * The Token header value, read at send time.
     */
    static String token() {
        UserAccount account = ModuleResolver.appConfig;
        if (account != null && account.sessionToken != null && !account.sessionToken.isEmpty()) {
            return account.sessionToken;
        }
        return MyApplication.getInstance().tokenName;
    }

    /**
     * A fresh header map with Authorization and Token.
     */
    static Map<String, String> build() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", MyApplication.getInstance().apiKey);
        headers.put("Token", token());
        return headers;
    }
}
