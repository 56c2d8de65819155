package com.garronia.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garronia.application.MyApplication;

import java.io.IOException;

/**
 * The app's SQLite database (MyApplication.databaseName). onCreate makes every table: the image
 * and chat caches, and the per-shop stores of settings, theme spec, menus and the logged-in
 * profile (JSON text keyed by shop_id; menu rows also by id, group and position).
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final int VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, MyApplication.databaseName, null, VERSION);
    }

    /**
     * Opens the database once so that onCreate has made the tables before a DAO reads them.
     */
    public void createDatabase() throws IOException {
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE image_cache (url TEXT, local_path TEXT)");
        db.execSQL("CREATE TABLE chat_message (id INTEGER PRIMARY KEY, created INTEGER, message_type INT, message TEXT, "
                + "source INT, is_read INT, is_sent INT, msg_id TEXT, large_image_path TEXT, medium_image_path TEXT, "
                + "small_image_path TEXT, image_width INT, image_height INT, latitude REAL, longitude REAL)");
        for (String table : new String[]{"shop_settings", "theme_spec", "user_profile"}) {
            db.execSQL("CREATE TABLE " + table + " (shop_id INTEGER PRIMARY KEY, json TEXT)");
        }
        for (String table : new String[]{"theme_tab", "more_menu", "member_menu"}) {
            db.execSQL("CREATE TABLE " + table + " (shop_id INTEGER, id TEXT, grp TEXT, position INTEGER, json TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
