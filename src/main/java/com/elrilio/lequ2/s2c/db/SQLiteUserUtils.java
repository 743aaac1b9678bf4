/*
 * Keeps user profiles in the "users" SQLite table through AMDbHelp: an id, a school, a type flag,
 * display fields and a set of counters. Each public method opens a connection via initialize,
 * performs one operation and closes it in a finally block, sharing static connection fields with
 * every instance; GetInstance returns one lazily made instance. Column positions used in reads
 * must match the USERS_TABLES indices used in writes; position 3 holds the mode or type value that
 * queryHotUsers filters on. getUserInfo fills a full UserInfo, queryUsers a lighter User with
 * public fields, and queryHotUsers only id, name and avatar.
 */
package com.elrilio.lequ2.s2c.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elrilio.lequ2.s2c.bean.output.user.User;
import com.elrilio.lequ2.s2c.bean.output.user.UserInfo;
import com.elrilio.library.config.SQLUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class SQLiteUserUtils {
    private static final String TAG = SQLiteUserUtils.class.getSimpleName();
    private static SQLiteUserUtils instance = null;
    /**
     * Connection and helper shared by every instance; set by initialize and reset to null by close
     * at the end of each public call.
     */
    private static SQLiteDatabase mDatabase;
    private static AMDbHelp mDbHelper;

    public SQLiteUserUtils() {
    }

    // insert new user record
    public synchronized boolean insertUser(Context context, UserInfo info, int mode) {
        boolean isSuccess = false;
        try {
            initialize(context, true);
            ContentValues cv = new ContentValues();
            cv.put(SQLUtil.USERS_TABLES[1], info.getUserId());
            cv.put(SQLUtil.USERS_TABLES[2], info.getSchoolId());
            // The caller's mode goes into the column at index 3, the same column updateUserForId
            // writes as type and queryHotUsers matches against "1".
            cv.put(SQLUtil.USERS_TABLES[3], mode);
            cv.put(SQLUtil.USERS_TABLES[4], info.getSchoolName());
            cv.put(SQLUtil.USERS_TABLES[5], info.getNiceName());
            cv.put(SQLUtil.USERS_TABLES[6], info.getAvatarUrl());
            cv.put(SQLUtil.USERS_TABLES[7], info.getSex());
            cv.put(SQLUtil.USERS_TABLES[8], info.getHeat());
            cv.put(SQLUtil.USERS_TABLES[9], info.getActive());
            cv.put(SQLUtil.USERS_TABLES[10], info.getActiveCount());
            cv.put(SQLUtil.USERS_TABLES[11], info.getIntegrity());
            cv.put(SQLUtil.USERS_TABLES[12], info.getIntegrityCount());
            cv.put(SQLUtil.USERS_TABLES[13], info.getTagCount());
            cv.put(SQLUtil.USERS_TABLES[14], info.getFollowCount());
            cv.put(SQLUtil.USERS_TABLES[15], info.getFansCount());
            cv.put(SQLUtil.USERS_TABLES[16], info.getCreateEventCount());
            cv.put(SQLUtil.USERS_TABLES[17], info.getJoinEventCount());
            cv.put(SQLUtil.USERS_TABLES[18], info.getFavoriteEventCount());
            mDatabase.insert("users", null, cv);
            // Becomes true once insert returns without throwing; the row id that insert returns is
            // not checked.
            isSuccess = true;
        } catch (Exception ex) {
            isSuccess = false;
        } finally {
            close();
        }
        return isSuccess;
    }

    // check user for id
    public synchronized boolean checkUserForId(Context context, int user_id) {

        Cursor cursor = null;
        try {
            String whereValue[] = new String[]{String.valueOf(user_id)};

            initialize(context, false);
            // where clause
            String where = SQLUtil.USERS_TABLES[1] + "=? ";
            // A null column list selects every column, so later reads can index the cursor by
            // table position.
            cursor = mDatabase.query("users", null, where,
                    whereValue, null, null, null);
            int num = cursor.getCount();
            Logger.d("mDatabase num:" + num);
            cursor.moveToFirst();

            // One or more matching rows give true; the finally block still closes cursor and
            // database before the value is returned.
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

    // get user info
    public synchronized UserInfo getUserInfo(Context context, int user_id) {

        Cursor cursor = null;
        try {
            String whereValue[] = new String[]{String.valueOf(user_id)};

            initialize(context, false);
            // where clause
            String where = SQLUtil.USERS_TABLES[1] + "=?";
            cursor = mDatabase.query("users", null, where,
                    whereValue, null, null, null);
            int num = cursor.getCount();
            cursor.moveToFirst();
            UserInfo info = null;
            if (num > 0) {
                info = new UserInfo();
                // Positions mirror the USERS_TABLES indices written in insertUser; position 3, the
                // mode, is not copied into UserInfo.
                info.setUserId(cursor.getInt(1));
                info.setSchoolId(cursor.getInt(2));
                info.setSchoolName(cursor.getString(4));
                info.setNiceName(cursor.getString(5));
                info.setAvatarUrl(cursor.getString(6));
                info.setSex(cursor.getInt(7));
                info.setHeat(cursor.getInt(8));
                // Active and integrity are read as text and parsed, e.g. "4.5" becomes 4.5; a null
                // or non-numeric value makes parseDouble throw, and the empty catch then leads to
                // a null result.
                info.setActive(Double.parseDouble(cursor.getString(9)));
                info.setActiveCount(cursor.getInt(10));
                info.setIntegrity(Double.parseDouble(cursor.getString(11)));
                info.setIntegrityCount(cursor.getInt(12));
                info.setTagCount(cursor.getInt(13));
                info.setFollowCount(cursor.getInt(14));
                info.setFansCount(cursor.getInt(15));
                info.setCreateEventCount(cursor.getInt(16));
                info.setJoinEventCount(cursor.getInt(17));
                info.setFavoriteEventCount(cursor.getInt(18));
            }
            // Null when no row matches; when several rows share the id only the first is used.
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

    // query users
    public synchronized ArrayList<User> queryUsers(Context context) {
        ArrayList<User> list = new ArrayList<User>();
        Cursor cursor = null;
        try {
            initialize(context, false);
            cursor = mDatabase.query("users", null, null, null, null, null, null);
            int num = cursor.getCount();
            cursor.moveToFirst();
            if (num > 0) {
                for (int i = 0; i < num; i++) {
                    User user = new User();
                    // Fields are assigned directly; integrity and integrityCount stay as the
                    // stored text, whereas getUserInfo parses integrity into a double.
                    user.userID = cursor.getInt(1);
                    user.type = cursor.getInt(3);
                    user.niceName = cursor.getString(5);
                    user.avatarUrl = cursor.getString(6);
                    user.sex = cursor.getInt(7);
                    user.integrity = cursor.getString(11);
                    user.integrityCount = cursor.getString(12);
                    list.add(user);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // An exception gives null while an empty table gives an empty list.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
        return list;
    }


    // query hot users
    public synchronized ArrayList<UserInfo> queryHotUsers(Context context) {
        ArrayList<UserInfo> list = new ArrayList<UserInfo>();
        Cursor cursor = null;
        try {
            initialize(context, false);
            // Matches only rows whose index-3 column equals 1, that column holding the mode passed
            // to insertUser or the type given to updateUserForId.
            String where = SQLUtil.USERS_TABLES[3] + "=?";
            String[] whereValue = new String[]{"1"};

            // The eighth argument is the row limit; null returns every matching row.
            cursor = mDatabase.query("users", null, where,
                    whereValue, null, null, null, null);
            int num = cursor.getCount();
            cursor.moveToFirst();
            if (num > 0) {
                for (int i = 0; i < num; i++) {
                    // Only id, nice name and avatar are filled; the other fields keep whatever
                    // UserInfo starts with.
                    UserInfo user = new UserInfo();
                    user.setUserId(cursor.getInt(1));
                    user.setNiceName(cursor.getString(5));
                    user.setAvatarUrl(cursor.getString(6));
                    list.add(user);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
        return list;
    }

    // update user  record for user_id
    public synchronized boolean updateUserForId(Context context, int user_id, int type,
                                                String nice_name, String avatar_url, int sex, String integrity, String integrity_count) {

        try {
            initialize(context, true);

            ContentValues cv = new ContentValues();
            // Writes type, nice name, avatar, sex, integrity and integrity count; school and the
            // counters keep their stored values, and the id only selects the row.
            cv.put(SQLUtil.USERS_TABLES[3], type);
            cv.put(SQLUtil.USERS_TABLES[5], nice_name);
            cv.put(SQLUtil.USERS_TABLES[6], avatar_url);
            cv.put(SQLUtil.USERS_TABLES[7], sex);
            cv.put(SQLUtil.USERS_TABLES[11], integrity);
            cv.put(SQLUtil.USERS_TABLES[12], integrity_count);

            // where clause
            String where = SQLUtil.USERS_TABLES[1] + "=?";
            String whereValue[] = new String[]{String.valueOf(user_id)};

            int count = mDatabase.update("users", cv, where, whereValue);
            // True when at least one row changed, false when no row has this id; close in the
            // finally block runs before either return.
            if (count > 0) {
                Logger.e(TAG, "update data success......");
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            Logger.e(e.toString());
            return false;
        } finally {
            close();
        }
    }


    // delete user record
    public synchronized boolean deleteUserByID(Context context, int user_id) {
        boolean isSuccess = false;
        try {
            initialize(context, false);

            // where clause
            String where = SQLUtil.USERS_TABLES[1] + "=?";
            String[] whereValue = new String[]{String.valueOf(user_id)};

            // The deleted-row count is not read, so true comes back even when no user with that id
            // existed.
            mDatabase.delete("users", where, whereValue);
            isSuccess = true;
        } catch (Exception ex) {
            Logger.e(ex.toString());
            isSuccess = false;
        } finally {
            close();
        }
        return isSuccess;
    }


    // delete all users
    public synchronized boolean clearUser(Context context) {
        boolean isSuccess = false;
        try {
            initialize(context, true);
            // A null where clause and null arguments remove every user row.
            mDatabase.delete("users", null, null);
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
     * database writable or readable as asked.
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
    public static SQLiteUserUtils GetInstance() {
        if (instance == null) {
            instance = new SQLiteUserUtils();
        }
        return instance;
    }


}
