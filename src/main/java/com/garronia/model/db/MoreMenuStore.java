package com.garronia.model.db;

import android.content.Context;

import com.garronia.model.ThemeSpecTab;

import java.util.List;

/**
 * The stored more-menu entries of each shop; an entry is known by its id within its group.
 */
public class MoreMenuStore {
    private static final MenuTable table = new MenuTable("more_menu");

    public static List<ThemeSpecTab> getAll(Context context, int shopId) {
        return table.getAll(context, shopId);
    }

    public static ThemeSpecTab find(Context context, int shopId, String id, String group) {
        return table.find(context, shopId, id, group);
    }

    public static void delete(Context context, int shopId, String id, String group) {
        table.delete(context, shopId, id, group);
    }

    public static void save(Context context, int shopId, List<ThemeSpecTab> tabs) {
        table.save(context, shopId, tabs);
    }
}
