/*
 * Stores the ids of the user's chosen tags in the local user_tag table, and reads or clears them.
 * Each public method is synchronized, opens a fresh helper and database through initialize, does
 * one insert, query or delete, and calls close in finally, so no connection stays open between
 * calls. Failures are logged and become a false result or a partial list instead of an exception.
 */
package com.elrilio.lequ2.s2c.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elrilio.library.config.SQLUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

/**
 * Wraps the "user_tag" table (the tags the user picked on first run). Same pattern as
 * SQLiteSchoolUtils: each public method opens the database and closes it in finally.
 */
public class SQLiteTagUtils {
    /**
     * Static, so every instance shares the one database handle and helper that initialize sets and
     * close clears.
     */
    private static SQLiteTagUtils instance = null;
    private static SQLiteDatabase mDatabase;
    private static AMDbHelp mDbHelper;

    public SQLiteTagUtils() {
    }

    // insert one tag id
    public synchronized boolean insertUserTags(Context context, Integer tagId) {
        boolean isSuccess = false;
        try {
            initialize(context, true);
            ContentValues cv = new ContentValues();
            // tag_id 列为 varchar，按字符串存
            cv.put(SQLUtil.USER_TAG_TABLES[1], String.valueOf(tagId));
            mDatabase.insert("user_tag", null, cv);
            // true means only that no exception was thrown; the row id that insert returns is not
            // read.
            isSuccess = true;
        } catch (Exception ex) {
            Logger.e(ex.toString());
            isSuccess = false;
        } finally {
            close();
        }
        return isSuccess;
    }

    // query all tag ids, in insert order
    public synchronized ArrayList<Integer> queryUserTags(Context context) {
        ArrayList<Integer> list = new ArrayList<Integer>();
        Cursor cursor = null;
        try {
            initialize(context, false);
            cursor = mDatabase.query("user_tag", null, null, null, null, null,
                    SQLUtil.USER_TAG_TABLES[0]);
            while (cursor.moveToNext()) {
                // Column 1 is tag_id in SQLUtil order, stored as text and parsed back, e.g. "12"
                // gives 12. A null tagId was stored as "null" by String.valueOf, which makes
                // Integer.valueOf throw here; the loop then ends with only the tags read so far.
                list.add(Integer.valueOf(cursor.getString(1)));
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
        return list;
    }

    // delete all tags
    public synchronized boolean clearUserTags(Context context) {
        boolean isSuccess = false;
        try {
            initialize(context, true);
            // A null where clause deletes every row.
            mDatabase.delete("user_tag", null, null);
            isSuccess = true;
        } catch (Exception ex) {
            Logger.e(ex.toString());
            isSuccess = false;
        } finally {
            close();
        }
        return isSuccess;
    }

    private void initialize(Context context, boolean writeable) {
        // before open, firstly close
        close();
        mDbHelper = new AMDbHelp(context);
        mDatabase = writeable ? mDbHelper.getWritableDatabase() : mDbHelper.getReadableDatabase();
    }

    /**
     * close database
     */
    private void close() {
        if (mDatabase != null) {
            if (mDatabase.isOpen()) {
                mDatabase.close();
            }
            // Nulling both fields lets close run twice, or before any initialize, without error.
            mDatabase = null;
        }
        if (mDbHelper != null) {
            mDbHelper.close();
            mDbHelper = null;
        }
    }

    public static SQLiteTagUtils GetInstance() {
        if (instance == null) {
            instance = new SQLiteTagUtils();
        }
        return instance;
    }
}
