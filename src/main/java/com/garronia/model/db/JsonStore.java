/*
 * Reads, replaces and deletes the one JSON text a shop keeps in a named table, looking rows up by
 * shop_id. Each of the three methods opens its own DatabaseHelper and closes it in a finally
 * block, so no database handle outlives a call. The shared Gson instance is also what
 * ShopSettingsLoader, SpecStore and MenuTable use to turn these texts into objects and back.
 */
package com.garronia.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garronia.helper.DatabaseHelper;
import com.google.gson.Gson;

/**
 * One JSON text per shop in a (shop_id, json) table: the shop settings, the theme spec and the
 * logged-in profile.
 */
class JsonStore {
    static final Gson gson = new Gson();

    static String load(Context context, String table, int shopId) {
        DatabaseHelper helper = new DatabaseHelper(context);
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT json FROM " + table + " WHERE shop_id = ?", new String[]{String.valueOf(shopId)});
            try {
                // Only the first matching row is read; null tells the caller the shop has nothing
                // stored, e.g. nobody logged in.
                return cursor.moveToFirst() ? cursor.getString(0) : null;
            } finally {
                cursor.close();
            }
        } finally {
            helper.close();
        }
    }

    static void save(Context context, String table, int shopId, String json) {
        DatabaseHelper helper = new DatabaseHelper(context);
        try {
            ContentValues values = new ContentValues();
            values.put("shop_id", shopId);
            values.put("json", json);
            // replace() runs INSERT OR REPLACE, so a row that clashes with a stored one on a
            // unique key takes its place instead of failing.
            helper.getWritableDatabase().replace(table, null, values);
        } finally {
            helper.close();
        }
    }

    static void delete(Context context, String table, int shopId) {
        DatabaseHelper helper = new DatabaseHelper(context);
        try {
            // Drops every row of the shop; a shop with no row is simply left as it was.
            helper.getWritableDatabase().delete(table, "shop_id = ?", new String[]{String.valueOf(shopId)});
        } finally {
            helper.close();
        }
    }
}
