/*
 * Maps remote image URLs to local file paths in the "image_cache" table. The lookups check that
 * the stored path still points to an existing regular file. When it does not, they delete the
 * stale row, so a later save can record a new path. Each method opens and closes its own
 * DatabaseHelper, and the cleanup runs only after the lookup's connection is closed.
 */
package com.garronia.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.garronia.helper.DatabaseHelper;

import java.io.File;
import java.io.IOException;

public class ImageCacheDao {
	
	public static String smallSuffix = "s";
	public static String mediumSuffix = "m";
	public static String largeSuffix = "l";
	public static String originalSuffix = "o";

	/**
	 * Skips the insert when isCached reports a valid entry. Because isCached also deletes a row
	 * whose file has vanished, saving a URL after its file is lost records the new path.
	 */
	public static void saveImagePath(final Context context, 
			final String url, final String localPath) {
		if (isCached(context, url)) {
			return;
		}
		
		final DatabaseHelper dbHelper = new DatabaseHelper(context);
        try {
			dbHelper.createDatabase();
		} catch (IOException e) {
			// Unlike the chat DAO, a createDatabase failure is only logged here, and the method
			// goes on to open the database anyway.
			e.printStackTrace();
		}
		final SQLiteDatabase database = dbHelper.getWritableDatabase();
		try {
			final ContentValues data = new ContentValues();
			data.put("url", url);
			data.put("local_path", localPath);
			database.insert("image_cache", null, data);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			database.close();
	        dbHelper.close();
		}
	}
	
	/**
	 * Returns true only when a row exists and its path names an existing regular file. A row
	 * pointing at a missing file or a directory counts as uncached and is marked for removal.
	 */
	public static boolean isCached(final Context context, final String url) {
		final DatabaseHelper dbHelper = new DatabaseHelper(context);
        try {
			dbHelper.createDatabase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		final SQLiteDatabase database = dbHelper.getReadableDatabase();
		boolean result = false;
		boolean isCorrupted = false;
		try {
			final String selectQuery = "SELECT local_path FROM image_cache WHERE url = ?";
	        final Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(url) });
	        if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				final String localPath = cursor.getString(0);
                File file = new File(localPath);
                if (file.exists() && file.isFile()) {
                    result = true;
                } else {
                    isCorrupted = true;
                }
			}
	        cursor.close();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			database.close();
	        dbHelper.close();
		}
		// The stale row is removed only after this method's connection is closed, because
		// removeImage opens its own helper and connection.
		if (isCorrupted) {
			removeImage(context, url);
		}
		return result;
	}
	
	/**
	 * Returns the stored path only when the file still exists as a regular file. Otherwise it
	 * returns null and clears the stale row, so a null result means the image must be fetched
	 * again.
	 */
	public static String getLocalPath(final Context context, final String url) {
		final DatabaseHelper dbHelper = new DatabaseHelper(context);
        try {
			dbHelper.createDatabase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		final SQLiteDatabase database = dbHelper.getReadableDatabase();
		String result = null;
		boolean isCorrupted = false;
		try {
			final String selectQuery = "SELECT local_path FROM image_cache WHERE url = ?";
	        final Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(url) });
	        if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				result = cursor.getString(0);
				File file = new File(result);
                if (file.exists() && file.isFile()) {
                } else {
                	result = null;
                	isCorrupted = true;
                }
			}
	        cursor.close();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			database.close();
	        dbHelper.close();
		}
		if (isCorrupted) {
			removeImage(context, url);
		}
		return result;
	}
	
	/**
	 * Deletes every row for the URL but does not touch any file on disk.
	 */
	public static void removeImage(final Context context, final String url) {
		final DatabaseHelper dbHelper = new DatabaseHelper(context);
        try {
			dbHelper.createDatabase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		final SQLiteDatabase database = dbHelper.getWritableDatabase();
		try {
			database.delete("image_cache", "url = ?", 
	                new String[] { url });
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			database.close();
	        dbHelper.close();
		}
	}
	
}
