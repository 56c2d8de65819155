/*
 * Stand-in for the Instance ID API (play-services-iid, not served here): a per-install id and
 * per-(sender, scope) tokens, generated on first use and kept in the app's preferences.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.security.SecureRandom;

/**
 * Makes the install id and each (sender, scope) token locally from random characters and keeps
 * them in private preferences, unlike the real Instance ID API, which fetches tokens from Google's
 * servers over the network.
 */
public class InstanceID {

    private static final String PREFS = "instance_id_stand_in";
    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".toCharArray();
    private static InstanceID instance;

    private final SharedPreferences prefs;
    private final SecureRandom random = new SecureRandom();

    private InstanceID(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) {
            instance = new InstanceID(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** The install's id, 11 characters. */
    public synchronized String getId() {
        String id = prefs.getString("id", null);
        if (id == null) {
            id = randomString(11);
            prefs.edit().putString("id", id).apply();
        }
        return id;
    }

    /** The same token comes back for the same sender and scope. */
    public synchronized String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        if (authorizedEntity == null || authorizedEntity.isEmpty() || scope == null || scope.isEmpty()) {
            throw new IOException("INVALID_PARAMETERS");
        }
        String key = "token|" + authorizedEntity + "|" + scope;
        String token = prefs.getString(key, null);
        if (token == null) {
            token = getId() + ":APA91b" + randomString(134);
            prefs.edit().putString(key, token).apply();
        }
        return token;
    }

    private String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(ALPHABET[random.nextInt(ALPHABET.length)]);
        }
        return sb.toString();
    }
}
