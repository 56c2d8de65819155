/*
 * Stores and reads chat messages in the local "chat_message" table. Every method builds its own
 * DatabaseHelper, calls createDatabase, opens a database, and closes both in a finally block, so
 * no connection outlives a call. Lookups by message id call hasMessage, which opens a separate
 * connection before the caller opens its own. SQL errors are logged and swallowed, so callers see
 * only partial or default results.
 */
package com.garronia.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.garronia.helper.DatabaseHelper;
import com.garronia.model.ChatMessage;
import com.garronia.model.ChatMessageBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatMessageDao {
	
	/**
	 * Returns up to limit of the newest messages, ordered oldest first. It returns null only when
	 * createDatabase fails and an empty list when no rows match or a query fails.
	 */
	public static List<ChatMessage> getRecentMessages(final Context context, final int limit) {
		final DatabaseHelper dbHelper = new DatabaseHelper(context);
        try {
			dbHelper.createDatabase();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		final SQLiteDatabase database = dbHelper.getReadableDatabase();
		final List<ChatMessage> result = new ArrayList<>();
		try {
			// The limit is concatenated into the SQL. Sorting newest first and then reversing
			// makes LIMIT keep the newest rows: with created 5, 9, 3 and limit 2, the query yields
			// 9, 5 and the result is 5, 9.
			final String selectQuery = "SELECT * FROM chat_message ORDER BY created DESC LIMIT " + limit;
	        final Cursor cursor = database.rawQuery(selectQuery, null);
	        if (cursor.getCount() > 0) {
	        	cursor.moveToFirst();
				do {
					final ChatMessageBuilder builder = new ChatMessageBuilder();
					// SELECT * is read by column position, so these indexes depend on the table's
					// column order. Index 7 holds the message id, and column 0 is never read.
					builder.setMessageId(cursor.getString(7));
					builder.setCreated(cursor.getLong(1));
					builder.setMessageType(cursor.getInt(2));
					builder.setMessage(cursor.getString(3));
					builder.setSource(cursor.getInt(4));
					builder.setIsRead(cursor.getInt(5));
					builder.setIsSent(cursor.getInt(6));
					// Marks each built message as already stored, since it came from the table.
					builder.setSaved(true);
					builder.setLargeImagePath(cursor.getString(8));
					builder.setMediumImagePath(cursor.getString(9));
					builder.setSmallImagePath(cursor.getString(10));
					builder.setImageWidth(cursor.getInt(11));
					builder.setImageHeight(cursor.getInt(12));
					builder.setLatitude(cursor.getDouble(13));
					builder.setLongitude(cursor.getDouble(14));
					result.add(builder.build());
				 } while (cursor.moveToNext());
			}
			cursor.close();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			database.close();
	        dbHelper.close();
		}
		// Reversal runs even after a failed query and then simply leaves the list empty.
		Collections.reverse(result);
		return result;
	}
	
	/**
	 * Fetches one page of older history, up to limit messages created strictly before
	 * createdBefore, ordered oldest first. With rows at 40, 70, 90 and 100, createdBefore 100 and
	 * limit 2, the query yields 90, 70 and the result is 70, 90.
	 */
	public static List<ChatMessage> getMessagesBefore(final Context context, final long createdBefore, final int limit) {
		final DatabaseHelper dbHelper = new DatabaseHelper(context);
        try {
			dbHelper.createDatabase();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		final SQLiteDatabase database = dbHelper.getReadableDatabase();
		final List<ChatMessage> result = new ArrayList<>();
		try {
			final String selectQuery = "SELECT * FROM chat_message WHERE created < " + createdBefore + " ORDER BY created DESC LIMIT " + limit;
	        final Cursor cursor = database.rawQuery(selectQuery, null);
	        if (cursor.getCount() > 0) {
	        	cursor.moveToFirst();
				do {
					final ChatMessageBuilder builder = new ChatMessageBuilder();
					builder.setMessageId(cursor.getString(7));
					builder.setCreated(cursor.getLong(1));
					builder.setMessageType(cursor.getInt(2));
					builder.setMessage(cursor.getString(3));
					builder.setSource(cursor.getInt(4));
					builder.setIsRead(cursor.getInt(5));
					builder.setIsSent(cursor.getInt(6));
					builder.setSaved(true);
					builder.setLargeImagePath(cursor.getString(8));
					builder.setMediumImagePath(cursor.getString(9));
					builder.setSmallImagePath(cursor.getString(10));
					builder.setImageWidth(cursor.getInt(11));
					builder.setImageHeight(cursor.getInt(12));
					builder.setLatitude(cursor.getDouble(13));
					builder.setLongitude(cursor.getDouble(14));
					result.add(builder.build());
				 } while (cursor.moveToNext());
			}
			cursor.close();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			database.close();
	        dbHelper.close();
		}
		Collections.reverse(result);
		return result;
	}
	
	/**
	 * Deletes every chat row. A createDatabase failure returns without touching the table.
	 */
	public static void clearAll(final Context context) {
		final DatabaseHelper dbHelper = new DatabaseHelper(context);
        try {
			dbHelper.createDatabase();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		final SQLiteDatabase database = dbHelper.getWritableDatabase();
		try {
			database.delete("chat_message", null, null);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			database.close();
	        dbHelper.close();
		}
	}
	
	/**
	 * Inserts the message only when no row has its id yet, so saving the same message twice leaves
	 * one row.
	 */
	public static void saveMessage(final Context context, final ChatMessage data) {
		if (ChatMessageDao.hasMessage(context, data.getMessageId())) {
			return;
		}
		final DatabaseHelper dbHelper = new DatabaseHelper(context);
        try {
			dbHelper.createDatabase();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		final SQLiteDatabase database = dbHelper.getWritableDatabase();
		try {
			final ContentValues values = new ContentValues();
			values.put("msg_id", data.getMessageId());
			values.put("created", data.getCreated());
			values.put("message_type", data.getMessageType());
			values.put("message", data.getMessage());
			values.put("source", data.getSource());
			values.put("is_read", data.getIsRead());
			values.put("is_sent", data.getIsSent());
			values.put("large_image_path", data.getLargeImagePath());
			values.put("medium_image_path", data.getMediumImagePath());
			values.put("small_image_path", data.getSmallImagePath());
			values.put("image_width", data.getImageWidth());
			values.put("image_height", data.getImageHeight());
			values.put("latitude", data.getLatitude());
			values.put("longitude", data.getLongitude());
			database.insert("chat_message", null, values);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			database.close();
	        dbHelper.close();
		}
	}
	
	public static void deleteMessage(final Context context, final String messageId) {
		final DatabaseHelper dbHelper = new DatabaseHelper(context);
        try {
			dbHelper.createDatabase();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		final SQLiteDatabase database = dbHelper.getWritableDatabase();
		try {
			database.delete("chat_message", 
					"msg_id = ?", new String[] { messageId });
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			database.close();
	        dbHelper.close();
		}
	}
	
	/**
	 * Acts as an upsert. When no row matches messageId it inserts data as a new row; otherwise it
	 * overwrites every column of the matching row. The row's msg_id is taken from data, so it
	 * changes when data carries an id different from messageId.
	 */
	public static void updateMessage(final Context context, final String messageId, final ChatMessage data) {
		Log.i("TAG_DEBUG", "UPDATE BY MESSAGE ID: " + messageId);
		if (!ChatMessageDao.hasMessage(context, messageId)) {
			ChatMessageDao.saveMessage(context, data);
			return;
		}
		final DatabaseHelper dbHelper = new DatabaseHelper(context);
        try {
			dbHelper.createDatabase();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		final SQLiteDatabase database = dbHelper.getWritableDatabase();
		try {
			final ContentValues values = new ContentValues();
			values.put("msg_id", data.getMessageId());
			values.put("created", data.getCreated());
			values.put("message_type", data.getMessageType());
			values.put("message", data.getMessage());
			values.put("source", data.getSource());
			values.put("is_read", data.getIsRead());
			values.put("is_sent", data.getIsSent());
			values.put("large_image_path", data.getLargeImagePath());
			values.put("medium_image_path", data.getMediumImagePath());
			values.put("small_image_path", data.getSmallImagePath());
			values.put("image_width", data.getImageWidth());
			values.put("image_height", data.getImageHeight());
			values.put("latitude", data.getLatitude());
			values.put("longitude", data.getLongitude());
			database.update("chat_message", values,
					"msg_id = ?", new String[] { messageId });
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			database.close();
	        dbHelper.close();
		}
	}
	
	/**
	 * Inserts all new messages inside one transaction on one connection. Each existence check sees
	 * rows inserted earlier in the same loop, so an id repeated in the list is stored once. An
	 * SQLException skips setTransactionSuccessful, so endTransaction rolls back every insert from
	 * this call.
	 */
	public static void saveMessages(final Context context, final List<ChatMessage> messages) {
		final DatabaseHelper dbHelper = new DatabaseHelper(context);
        try {
			dbHelper.createDatabase();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		final SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.beginTransaction();
		try {
			for (int i = 0; i < messages.size(); i++) {
				final ChatMessage data = messages.get(i);
				final String selectQuery = "SELECT * FROM chat_message WHERE msg_id = ?";
		        // String.valueOf turns a null id into the text "null", which is then matched as an
		        // ordinary id.
		        final Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(data.getMessageId()) });
		        final int messageCount = cursor.getCount();
		        cursor.close();
		        if (messageCount == 0) {
		        	final ContentValues values = new ContentValues();
					values.put("msg_id", data.getMessageId());
					values.put("created", data.getCreated());
					values.put("message_type", data.getMessageType());
					values.put("message", data.getMessage());
					values.put("source", data.getSource());
					values.put("is_read", data.getIsRead());
					values.put("is_sent", data.getIsSent());
					values.put("large_image_path", data.getLargeImagePath());
					values.put("medium_image_path", data.getMediumImagePath());
					values.put("small_image_path", data.getSmallImagePath());
					values.put("image_width", data.getImageWidth());
					values.put("image_height", data.getImageHeight());
					values.put("latitude", data.getLatitude());
					values.put("longitude", data.getLongitude());
					database.insert("chat_message", null, values);
		        }
			}
			database.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
			database.close();
	        dbHelper.close();
		}
	}
	
	/**
	 * Returns the largest created value in the table. It returns 0 for an empty table, a
	 * createDatabase failure or an SQLException, so callers cannot tell these cases from a stored
	 * value of 0.
	 */
	public static long getLatestCreated(final Context context) {
		final DatabaseHelper dbHelper = new DatabaseHelper(context);
        try {
			dbHelper.createDatabase();
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
		final SQLiteDatabase database = dbHelper.getReadableDatabase();
		try {
			final String selectQuery = "SELECT created FROM chat_message ORDER BY created DESC LIMIT 1";
	        final Cursor cursor = database.rawQuery(selectQuery, null);
	        if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				final long created = cursor.getLong(0);
				cursor.close();
				// Returning from inside try still runs the finally block, so the connection is
				// closed on this path too.
				return created;
			}
			cursor.close();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			database.close();
	        dbHelper.close();
		}
		return 0;
	}
	
	/**
	 * Reports whether at least one row carries this id. Any failure reads as false, which makes
	 * saveMessage attempt an insert.
	 */
	public static boolean hasMessage(final Context context, final String messageId) {
		final DatabaseHelper dbHelper = new DatabaseHelper(context);
        try {
			dbHelper.createDatabase();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		final SQLiteDatabase database = dbHelper.getReadableDatabase();
		try {
			final String selectQuery = "SELECT * FROM chat_message WHERE msg_id = ?";
	        final Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(messageId) });
	        final int messageCount = cursor.getCount();
	        cursor.close();
	        if (messageCount > 0) {
	        	return true;
	        }
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			database.close();
	        dbHelper.close();
		}
		return false;
	}
	
	/**
	 * Sets is_read to 1 on every row, with no filter by source or type.
	 */
	public static void markAllRead(final Context context) {
		final DatabaseHelper dbHelper = new DatabaseHelper(context);
        try {
			dbHelper.createDatabase();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		final SQLiteDatabase database = dbHelper.getWritableDatabase();
		try {
			final ContentValues data = new ContentValues();
			data.put("is_read", 1);
			database.update("chat_message", data, null, null);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			database.close();
	        dbHelper.close();
		}
	}
	
}
