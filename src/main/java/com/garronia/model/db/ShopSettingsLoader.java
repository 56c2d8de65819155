/*
 * Keeps the settings as Gson JSON in shop_settings. save keys the row by the settings' own id,
 * while load takes the shop id and returns null when nothing is stored.
 */
package com.garronia.model.db;

import android.content.Context;

import com.garronia.model.AppVersionInfo;

/**
 * The stored shop settings (the /shop reply), one per shop id.
 */
public class ShopSettingsLoader {

    public static AppVersionInfo load(Context context, int shopId) {
        String json = JsonStore.load(context, "shop_settings", shopId);
        return json == null ? null : JsonStore.gson.fromJson(json, AppVersionInfo.class);
    }

    public static void save(Context context, AppVersionInfo settings) {
        JsonStore.save(context, "shop_settings", settings.id, JsonStore.gson.toJson(settings));
    }
}
