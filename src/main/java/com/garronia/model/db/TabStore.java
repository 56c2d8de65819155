/*
 * Forwards each call to a MenuTable bound to theme_tab. find and delete pass an empty group,
 * matching the "" that MenuTable.save stores for tabs whose group is null.
 */
package com.garronia.model.db;

import android.content.Context;

import com.garronia.model.ThemeSpecTab;

import java.util.List;

/**
 * The stored home-screen tabs of each shop.
 */
public class TabStore {
    private static final MenuTable table = new MenuTable("theme_tab");

    public static List<ThemeSpecTab> getAll(Context context, int shopId) {
        return table.getAll(context, shopId);
    }

    public static ThemeSpecTab find(Context context, int shopId, String id) {
        return table.find(context, shopId, id, "");
    }

    public static void delete(Context context, int shopId, String id) {
        table.delete(context, shopId, id, "");
    }

    /**
     * Replaces all of the shop's stored tabs with this list, kept in list order.
     */
    public static void save(Context context, int shopId, List<ThemeSpecTab> tabs) {
        table.save(context, shopId, tabs);
    }
}
