package com.garronia.model.db;

import android.content.Context;

import com.garronia.model.UserAccount;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in member of each shop: the {"status","data"} profile JSON that
 * UserAccount.buildProfileJson makes, stored on login and profile changes and cleared on logout.
 */
public class ConfigLoader {

    /**
     * Returns null when nobody is logged in for this shop.
     */
    public static UserAccount load(Context context, int shopId) {
        String json = JsonStore.load(context, "user_profile", shopId);
        if (json == null) return null;
        try {
            return UserAccount.fromJson(new JSONObject(json).optJSONObject("data"));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveProfile(Context context, String json, int shopId) {
        JsonStore.save(context, "user_profile", shopId, json);
    }

    public static void clearUserProfile(Context context, int shopId) {
        JsonStore.delete(context, "user_profile", shopId);
    }
}
