/*
 * Each store class holds one static instance bound to its own table name. save rewrites a shop's
 * whole list at once; getAll, find and delete read or drop rows by shop id, entry id and group.
 * Entries are stored as Gson JSON of ThemeSpecTab. Their id and group are also copied into their
 * own columns for lookups, and position keeps the list index so the saved order can be read back.
 */
package com.garronia.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garronia.helper.DatabaseHelper;
import com.garronia.model.ThemeSpecTab;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu entries of one shop in a (shop_id, id, grp, position, json) table, in their menu order.
 * Shared by TabStore, MoreMenuStore and MemberMenuStore.
 */
class MenuTable {
    final String table;

    MenuTable(String table) {
        this.table = table;
    }

    List<ThemeSpecTab> getAll(Context context, int shopId) {
        List<ThemeSpecTab> tabs = new ArrayList<ThemeSpecTab>();
        DatabaseHelper helper = new DatabaseHelper(context);
        try {
            // Sorting on position returns the entries in the order the last save wrote them; a
            // shop with no rows gives an empty list, never null.
            Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT json FROM " + table + " WHERE shop_id = ? ORDER BY position",
                    new String[]{String.valueOf(shopId)});
            while (cursor.moveToNext()) {
                tabs.add(JsonStore.gson.fromJson(cursor.getString(0), ThemeSpecTab.class));
            }
            cursor.close();
        } finally {
            helper.close();
        }
        return tabs;
    }

    /**
     * Pass "" as the group for entries saved without one, because save stores a null group as "".
     * The result is the first matching row, or null when none matches.
     */
    ThemeSpecTab find(Context context, int shopId, String id, String group) {
        DatabaseHelper helper = new DatabaseHelper(context);
        try {
            Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT json FROM " + table + " WHERE shop_id = ? AND id = ? AND grp = ?",
                    new String[]{String.valueOf(shopId), id, group});
            ThemeSpecTab tab = cursor.moveToFirst() ? JsonStore.gson.fromJson(cursor.getString(0), ThemeSpecTab.class) : null;
            cursor.close();
            return tab;
        } finally {
            helper.close();
        }
    }

    void delete(Context context, int shopId, String id, String group) {
        DatabaseHelper helper = new DatabaseHelper(context);
        try {
            helper.getWritableDatabase().delete(table, "shop_id = ? AND id = ? AND grp = ?", new String[]{String.valueOf(shopId), id, group});
        } finally {
            helper.close();
        }
    }

    /**
     * Replaces the shop's stored entries with these, keeping their order.
     */
    void save(Context context, int shopId, List<ThemeSpecTab> tabs) {
        DatabaseHelper helper = new DatabaseHelper(context);
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();
            try {
                // Clearing the shop first makes entries left out of the new list disappear.
                // Because this runs inside the transaction, a failure before
                // setTransactionSuccessful rolls back the delete and all inserts together.
                db.delete(table, "shop_id = ?", new String[]{String.valueOf(shopId)});
                for (int i = 0; i < tabs.size(); i++) {
                    ThemeSpecTab tab = tabs.get(i);
                    ContentValues values = new ContentValues();
                    values.put("shop_id", shopId);
                    values.put("id", tab.id);
                    // A null group is written as "" so the grp = ? conditions in find and delete,
                    // which never match NULL, can still reach the entry.
                    values.put("grp", tab.group == null ? "" : tab.group);
                    // position is the list index, e.g. the third entry gets 2; getAll sorts on it.
                    values.put("position", i);
                    values.put("json", JsonStore.gson.toJson(tab));
                    db.insert(table, null, values);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            helper.close();
        }
    }
}
