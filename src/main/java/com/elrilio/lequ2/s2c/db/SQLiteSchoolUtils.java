/*
 * Stores and reads school records, an id and a name, in the "schools" SQLite table through
 * AMDbHelp. Each public method opens a fresh connection with initialize, runs one insert, query,
 * update or delete, and releases it with close in a finally block, so no connection is left open
 * between calls. The connection lives in static fields shared by every instance, and GetInstance
 * hands out one lazily created instance. Reads take columns by position, so position 1 must hold
 * the column named by SCHOOLS_TABLES[1] (the id) and position 2 the one named by SCHOOLS_TABLES[2]
 * (the name).
 */
package com.elrilio.lequ2.s2c.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elrilio.lequ2.s2c.bean.output.school.SchoolInfo;
import com.elrilio.library.config.SQLUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class SQLiteSchoolUtils {
    private static final String TAG = SQLiteSchoolUtils.class.getSimpleName();
    private static SQLiteSchoolUtils instance = null;
    /**
     * Connection and helper shared by every instance; initialize sets them and close resets both
     * to null, so between public calls they are null.
     */
    private static SQLiteDatabase mDatabase;
    private static AMDbHelp mDbHelper;

    public SQLiteSchoolUtils() {
    }

    // insert new school record
    public synchronized boolean insertSchool(Context context, SchoolInfo info) {
        // Becomes true once insert returns without throwing; the row id that insert returns is not
        // checked.
        boolean isSuccess = false;
        try {
            initialize(context, true);
            ContentValues cv = new ContentValues();
            cv.put(SQLUtil.SCHOOLS_TABLES[1], info.getSchoolId());
            cv.put(SQLUtil.SCHOOLS_TABLES[2], info.getSchoolName());
            mDatabase.insert("schools", null, cv);
            isSuccess = true;
        } catch (Exception ex) {
            isSuccess = false;
        } finally {
            close();
        }
        return isSuccess;
    }

    // check whether a school with school_id exists
    public synchronized boolean checkSchoolForId(Context context, int school_id) {

        Cursor cursor = null;
        try {
            String whereValue[] = new String[]{String.valueOf(school_id)};

            initialize(context, false);
            // where clause
            String where = SQLUtil.SCHOOLS_TABLES[1] + "=? ";
            // A null column list selects every column, which is why the reads below index the
            // cursor by table position.
            cursor = mDatabase.query("schools", null, where,
                    whereValue, null, null, null);
            int num = cursor.getCount();
            Logger.d("mDatabase num:" + num);
            cursor.moveToFirst();

            // Any match counts, so two rows with the same id also give true; returning here still
            // runs the finally block that closes cursor and database.
            if (num > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
        return false;

    }

    // query school info for school_id
    public synchronized SchoolInfo querySchoolInfoForId(Context context, int school_id) {

        Cursor cursor = null;
        try {
            String whereValue[] = new String[]{String.valueOf(school_id)};

            initialize(context, false);
            // where clause
            String where = SQLUtil.SCHOOLS_TABLES[1] + "=?";
            cursor = mDatabase.query("schools", null, where,
                    whereValue, null, null, null);
            int num = cursor.getCount();
            cursor.moveToFirst();
            SchoolInfo info = null;
            // With several rows for the id only the first is read; with no match info stays null,
            // and an exception reaches the same null through the empty catch and the final return.
            if (num > 0) {
                info = new SchoolInfo();
                info.setSchoolId(cursor.getInt(1));
                info.setSchoolName(cursor.getString(2));
            }
            return info;
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
        return null;

    }

    // query all schools
    public synchronized ArrayList<SchoolInfo> querySchools(Context context) {
        ArrayList<SchoolInfo> list = new ArrayList<SchoolInfo>();
        Cursor cursor = null;
        try {
            initialize(context, false);
            cursor = mDatabase.query("schools", null, null, null, null, null,
                    null);
            int num = cursor.getCount();
            cursor.moveToFirst();
            if (num > 0) {
                // Reads num rows in order, advancing after each; for 3 rows the cursor visits
                // positions 0, 1 and 2, and the last moveToNext simply moves past the end.
                for (int i = 0; i < num; i++) {
                    SchoolInfo info = new SchoolInfo();
                    info.setSchoolId(cursor.getInt(1));
                    info.setSchoolName(cursor.getString(2));
                    list.add(info);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // An exception gives null while an empty table gives an empty list, so callers can
            // tell the two apart.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
        return list;
    }

    // update school record for school_id
    public synchronized boolean updateSchoolForId(Context context, SchoolInfo info) {
        Boolean isSuccess = false;
        try {
            initialize(context, true);

            ContentValues cv = new ContentValues();
            // Only the name is written; the id is used solely in the where clause to pick the row.
            cv.put(SQLUtil.SCHOOLS_TABLES[2], info.getSchoolName());

            // where clause
            String where = SQLUtil.SCHOOLS_TABLES[1] + "=?";
            String whereValue[] = new String[]{String.valueOf(info.getSchoolId())};

            int count = mDatabase.update("schools", cv, where, whereValue);
            // update returns the number of changed rows, so an id with no stored row gives 0 and
            // the method returns false.
            if (count > 0) {
                Logger.e(TAG, "update data success......");
                isSuccess = true;
            } else {
                isSuccess = false;
            }

        } catch (Exception e) {
            Logger.e(e.toString());
            isSuccess = false;
        } finally {
            close();
        }
        return isSuccess;
    }

    // delete school record
    public synchronized boolean deleteSchoolByID(Context context, int school_id) {
        boolean isSuccess = false;
        try {
            initialize(context, false);

            // where clause
            String where = SQLUtil.SCHOOLS_TABLES[1] + "=?";
            String[] whereValue = new String[]{String.valueOf(school_id)};

            // The deleted-row count is not read, so true comes back whether or not a school with
            // that id existed.
            mDatabase.delete("schools", where, whereValue);
            isSuccess = true;
        } catch (Exception ex) {
            Logger.e(ex.toString());
            isSuccess = false;
        } finally {
            close();
        }
        return isSuccess;
    }


    // delete all schools
    public synchronized boolean clearSchools(Context context) {
        boolean isSuccess = false;
        try {
            initialize(context, false);
            mDatabase.delete("schools", null, null);
            isSuccess = true;
        } catch (Exception ex) {
            Logger.e(ex.toString());
            isSuccess = false;
        } finally {
            close();
        }
        return isSuccess;
    }


    /**
     * Closes any connection left from an earlier call, then builds a new helper and opens the
     * database writable or readable as asked; writeable false goes through getReadableDatabase.
     */
    private void initialize(Context context, boolean writeable) {
        // before open, firstly close
        if (mDatabase != null) {
            if (mDatabase.isOpen()) {
                mDatabase.close();
            }
            mDatabase = null;

        }

        if (mDbHelper != null) {
            mDbHelper.close();
            mDbHelper = null;
        }

        // open database
        if (writeable) {
            mDbHelper = new AMDbHelp(context);
            mDatabase = mDbHelper.getWritableDatabase();
        } else {
            mDbHelper = new AMDbHelp(context);
            mDatabase = mDbHelper.getReadableDatabase();
        }
    }

    /**
     * close database
     */
    private void close() {
        // The null checks make repeated calls harmless, and nulling both fields lets the next
        // initialize start from scratch.
        if (mDatabase != null) {
            if (mDatabase.isOpen()) {
                mDatabase.close();
            }

            mDatabase = null;
        }
        if (mDbHelper != null) {
            mDbHelper.close();
            mDbHelper = null;
        }
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static SQLiteSchoolUtils GetInstance() {
        if (instance == null) {
            instance = new SQLiteSchoolUtils();
        }
        return instance;
    }
}
