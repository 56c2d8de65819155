/*
 * Keeps a shop's ThemeSpec as Gson JSON in theme_spec. load returns null when nothing is stored
 * for the shop, and save takes the place of the stored spec.
 */
package com.garronia.model.db;

import android.content.Context;

import com.garronia.model.ThemeSpec;

/**
 * The stored theme spec of each shop.
 */
public class SpecStore {

    public static ThemeSpec load(Context context, int shopId) {
        String json = JsonStore.load(context, "theme_spec", shopId);
        return json == null ? null : JsonStore.gson.fromJson(json, ThemeSpec.class);
    }

    public static void save(Context context, int shopId, ThemeSpec spec) {
        JsonStore.save(context, "theme_spec", shopId, JsonStore.gson.toJson(spec));
    }
}
