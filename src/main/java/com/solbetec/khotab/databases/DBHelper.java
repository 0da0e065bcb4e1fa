/*
 * Stores recordings in one SQLite table through SQLiteOpenHelper, which runs onCreate to build the
 * table the first time a database handle is requested. addRecording inserts a row stamped with the
 * current time. getAllItems turns every row into a RecordingItem. renameItem overwrites one row's
 * editable columns and file path, found by id, and removeItemWithId deletes by id. Each method
 * fetches its database handle on demand, and the listener field is shared by all instances.
 */
package com.solbetec.khotab.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Keeps the recordings saved on the device in one table. Adds and renames are reported to the one
 * static OnDatabaseChangedListener, if set.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "saved_recordings.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the database file when it opens
     * it, and calls onUpgrade when this one is higher.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_NAME = "saved_recordings";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_NAME = "recording_name";
    private static final String COLUMN_FILE_PATH = "file_path";
    private static final String COLUMN_LENGTH = "length";
    private static final String COLUMN_TIME_ADDED = "time_added";
    private static final String COLUMN_TITLE = "title";
    private static final String COLUMN_ALTERNATIVE_KHATEEB = "alternative_khateeb";
    private static final String COLUMN_REMARKS = "remarks";

    private static OnDatabaseChangedListener mOnDatabaseChangedListener;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps the ids of deleted rows from being handed out again. Every other
        // column accepts NULL, which the three editable text columns hold until renameItem sets
        // them.
        db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_NAME + " TEXT, "
                + COLUMN_FILE_PATH + " TEXT, "
                + COLUMN_LENGTH + " INTEGER, "
                + COLUMN_TIME_ADDED + " INTEGER, "
                + COLUMN_TITLE + " TEXT, "
                + COLUMN_ALTERNATIVE_KHATEEB + " TEXT, "
                + COLUMN_REMARKS + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }

    /**
     * Static, so the last listener set is told about changes made through any DBHelper instance.
     */
    public static void setOnDatabaseChangedListener(OnDatabaseChangedListener listener) {
        mOnDatabaseChangedListener = listener;
    }

    public int getCount() {
        // queryNumEntries returns a long count of all rows, narrowed here to int.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_NAME);
    }

    /**
     * Stores the current time as the time added. Title, alternative khateeb and remarks stay null.
     */
    public void addRecording(String recordingName, String filePath, long length) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_NAME, recordingName);
        cv.put(COLUMN_FILE_PATH, filePath);
        cv.put(COLUMN_LENGTH, length);
        cv.put(COLUMN_TIME_ADDED, System.currentTimeMillis());
        getWritableDatabase().insert(TABLE_NAME, null, cv);
        if (mOnDatabaseChangedListener != null) {
            // Called after the insert on the same thread, so a listener that reloads the list sees
            // the new row.
            mOnDatabaseChangedListener.onNewDatabaseEntryAdded();
        }
    }

    /**
     * Newest first.
     */
    public ArrayList<RecordingItem> getAllItems() {
        ArrayList<RecordingItem> items = new ArrayList<>();
        // Null columns and selection fetch every column of every row, and the ORDER BY puts the
        // largest epoch millisecond value first.
        Cursor c = getReadableDatabase().query(TABLE_NAME, null, null, null, null, null,
                COLUMN_TIME_ADDED + " DESC");
        while (c.moveToNext()) {
            RecordingItem item = new RecordingItem();
            // getColumnIndexOrThrow throws IllegalArgumentException if a name is missing from the
            // result. getString returns null for NULL cells, so unedited fields come back null.
            item.setId(c.getInt(c.getColumnIndexOrThrow(COLUMN_ID)));
            item.setName(c.getString(c.getColumnIndexOrThrow(COLUMN_NAME)));
            item.setFilePath(c.getString(c.getColumnIndexOrThrow(COLUMN_FILE_PATH)));
            item.setLength(c.getLong(c.getColumnIndexOrThrow(COLUMN_LENGTH)));
            item.setTime(c.getLong(c.getColumnIndexOrThrow(COLUMN_TIME_ADDED)));
            item.setmTitle(c.getString(c.getColumnIndexOrThrow(COLUMN_TITLE)));
            item.setmAlternativeKhateeb(c.getString(c.getColumnIndexOrThrow(COLUMN_ALTERNATIVE_KHATEEB)));
            item.setRemarks(c.getString(c.getColumnIndexOrThrow(COLUMN_REMARKS)));
            items.add(item);
        }
        // Closed after the loop, once all rows have been copied into items.
        c.close();
        return items;
    }

    public void removeItemWithId(int id) {
        // The id is bound as text, and SQLite applies the column's integer affinity when
        // comparing, so "5" matches row 5. Because it is the primary key, at most one row is
        // removed.
        getWritableDatabase().delete(TABLE_NAME, COLUMN_ID + " = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Updates the row with the item's id; the item object itself is not changed.
     */
    public void renameItem(RecordingItem item, String title, String alternativeKhateeb, String remarks, String filePath) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_TITLE, title);
        cv.put(COLUMN_ALTERNATIVE_KHATEEB, alternativeKhateeb);
        cv.put(COLUMN_REMARKS, remarks);
        cv.put(COLUMN_FILE_PATH, filePath);
        // Only the item's id is read. A null argument writes NULL to its column.
        getWritableDatabase().update(TABLE_NAME, cv, COLUMN_ID + " = ?", new String[]{String.valueOf(item.getId())});
        if (mOnDatabaseChangedListener != null) {
            mOnDatabaseChangedListener.onDatabaseEntryRenamed();
        }
    }
}
