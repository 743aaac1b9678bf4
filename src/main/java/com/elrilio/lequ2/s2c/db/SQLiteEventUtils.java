/*
 * Reads and writes rows of the SQLite "events" table and maps each row to and from an Event object
 * by column position. Every public method opens a fresh database through initialize, either
 * writable or readable, does one insert, query, update or delete, and then calls close in a
 * finally block, so no connection outlives a call. Value columns are named by
 * SQLUtil.EVENTS_TABLES indices 1 to 15, and the read methods copy cursor columns 1 to 15 into the
 * Event fields in that same order. Each method catches its own exceptions and reports failure as
 * false or null instead of throwing.
 */
package com.elrilio.lequ2.s2c.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elrilio.lequ2.s2c.bean.output.event.Event;
import com.elrilio.library.config.SQLUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

/**
 * The connection state is held in static fields, but the synchronized methods lock on the
 * instance. Calls are therefore serialized only when they go through one shared object, such as
 * the one GetInstance returns.
 */
public class SQLiteEventUtils {
    /**
     * Helper that opens the database file. initialize creates a new one for each call and close
     * releases it and sets it to null, so it is null between calls.
     */
    private static AMDbHelp mDbHelper;
    /**
     * Connection used by the current call. It is writable or readable depending on the flag passed
     * to initialize, and it is null outside a call.
     */
    private static SQLiteDatabase mDatabase;
    /**
     * Log tag passed to the success messages of the update methods.
     */
    private final static String TAG = SQLiteEventUtils.class.getSimpleName();

    /**
     * Shared object, created lazily by GetInstance.
     */
    private static SQLiteEventUtils instance;

    /**
     * Default for the count and flag columns that a caller does not supply.
     */
    private static final int INIT_0=0;
    /**
     * Written into the user column by the first insertEvent overload, which takes no userID.
     */
    private static final int INIT_MINUS_1=-1;

    /**
     * 向event表插入数据
     * @param context
     * @param eventID  event表对应的ID
     * @param eventType
     * @param jumpType
     * @param imagePath
     * @param jumpUrl
     * @param eventTitle
     * @return
     */
    public synchronized boolean insertEvent(Context context, int eventID, int eventType,
                                            int jumpType, String imagePath, String jumpUrl, String eventTitle) {
        // False when insert() throws or returns -1.
        boolean result = true;
        // initialize opens a writable connection. An exception from opening or inserting lands in
        // the catch below and turns the result into false.
        try {
            initialize(context, true);
            // Nothing in this method checks for an existing row with the same eventID, so a repeat
            // call can add a second row unless the table schema prevents it.
            ContentValues cv = new ContentValues();

            // Example: insertEvent(ctx, 7, 1, 2, "a.png", "u", "t") writes 7 to column 1 and -1 to
            // column 2. It writes 1 and 2 to columns 3 and 4, 0 to columns 5, 6 and 10 to 15, and
            // the three strings to columns 7 to 9.
            cv.put(SQLUtil.EVENTS_TABLES[1], eventID);
            cv.put(SQLUtil.EVENTS_TABLES[2],INIT_MINUS_1);
            cv.put(SQLUtil.EVENTS_TABLES[3],eventType);
            cv.put(SQLUtil.EVENTS_TABLES[4],jumpType);
            cv.put(SQLUtil.EVENTS_TABLES[5],INIT_0);
            cv.put(SQLUtil.EVENTS_TABLES[6],INIT_0);

            cv.put(SQLUtil.EVENTS_TABLES[7], eventTitle);
            cv.put(SQLUtil.EVENTS_TABLES[8], imagePath);
            cv.put(SQLUtil.EVENTS_TABLES[9], jumpUrl);

            cv.put(SQLUtil.EVENTS_TABLES[10],INIT_0);
            cv.put(SQLUtil.EVENTS_TABLES[11],INIT_0);
            cv.put(SQLUtil.EVENTS_TABLES[12],INIT_0);
            cv.put(SQLUtil.EVENTS_TABLES[13],INIT_0);
            cv.put(SQLUtil.EVENTS_TABLES[14],INIT_0);
            cv.put(SQLUtil.EVENTS_TABLES[15],INIT_0);

            result = mDatabase.insert("events", null, cv) != -1;
        } catch (Exception e) {
            result = false;
        } finally {
            // close runs on both success and failure, so mDatabase and mDbHelper are null again
            // when the method returns.
            close();
        }

        return result;
    }

    /**
     *
     * @param context
     * @param eventID
     * @param userID
     * @param goodCount
     * @param favoriteCount
     * @param eventTitle
     * @param imagePath
     * @param findType
     * @return
     */
    public synchronized boolean insertEvent(Context context, int eventID, int userID,
                                            int goodCount,int favoriteCount,
                                            String eventTitle, String imagePath, int findType) {
        // Only the catch sets this to false. The row id returned by insert is discarded, so the
        // method returns true whenever no exception is thrown.
        boolean result = true;
        try {
            initialize(context, true);
            ContentValues cv = new ContentValues();

            // This overload writes 0 for eventType and jumpType (columns 3 and 4) and an empty
            // string for jumpUrl. Its findType goes into column 15, the column queryFindEvents
            // filters on.
            cv.put(SQLUtil.EVENTS_TABLES[1], eventID);
            cv.put(SQLUtil.EVENTS_TABLES[2],userID);
            cv.put(SQLUtil.EVENTS_TABLES[3],INIT_0);
            cv.put(SQLUtil.EVENTS_TABLES[4],INIT_0);
            cv.put(SQLUtil.EVENTS_TABLES[5],goodCount);
            cv.put(SQLUtil.EVENTS_TABLES[6],favoriteCount);

            cv.put(SQLUtil.EVENTS_TABLES[7], eventTitle);
            cv.put(SQLUtil.EVENTS_TABLES[8], imagePath);
            // An empty string, not SQL NULL, is stored here, so readers get "" back for jumpUrl.
            cv.put(SQLUtil.EVENTS_TABLES[9],"");

            cv.put(SQLUtil.EVENTS_TABLES[10],INIT_0);
            cv.put(SQLUtil.EVENTS_TABLES[11],INIT_0);
            cv.put(SQLUtil.EVENTS_TABLES[12],INIT_0);
            cv.put(SQLUtil.EVENTS_TABLES[13],INIT_0);
            cv.put(SQLUtil.EVENTS_TABLES[14],INIT_0);
            // Example: calling this with findType 3 makes the row visible to queryFindEvents(ctx,
            // 3).
            cv.put(SQLUtil.EVENTS_TABLES[15],findType);

            mDatabase.insert("events", null, cv);
        } catch (Exception e) {
            result = false;
        } finally {
            close();
        }

        return result;
    }

    /**
     *
     * @param context
     * @param eventID
     * @param userID
     * @param goodCount
     * @param favoriteCount
     * @param eventTitle
     * @param imagePath
     * @return
     */
    public synchronized boolean insertEvent(Context context, int eventID, int userID,
                                            int goodCount,int favoriteCount,
                                            String eventTitle, String imagePath,
                                            String jumpUrl, int isCreater, int isGooded,
                                            int isFavorited, int isEnded, int isJoinedEvent) {
        // This overload has no result variable. The catch returns false, and the only other exit
        // returns true after the finally block has run.
        try {
            initialize(context, true);
            ContentValues cv = new ContentValues();

            cv.put(SQLUtil.EVENTS_TABLES[1], eventID);
            cv.put(SQLUtil.EVENTS_TABLES[2],userID);
            cv.put(SQLUtil.EVENTS_TABLES[3],INIT_0);
            cv.put(SQLUtil.EVENTS_TABLES[4],INIT_0);
            cv.put(SQLUtil.EVENTS_TABLES[5],goodCount);
            cv.put(SQLUtil.EVENTS_TABLES[6],favoriteCount);

            cv.put(SQLUtil.EVENTS_TABLES[7], eventTitle);
            cv.put(SQLUtil.EVENTS_TABLES[8], imagePath);
            cv.put(SQLUtil.EVENTS_TABLES[9], jumpUrl);

            // The five flag values are stored exactly as given, and column 15 (findType) is set to
            // 0.
            cv.put(SQLUtil.EVENTS_TABLES[10],isCreater);
            cv.put(SQLUtil.EVENTS_TABLES[11],isGooded);
            cv.put(SQLUtil.EVENTS_TABLES[12],isFavorited);
            cv.put(SQLUtil.EVENTS_TABLES[13],isEnded);
            cv.put(SQLUtil.EVENTS_TABLES[14],isJoinedEvent);
            cv.put(SQLUtil.EVENTS_TABLES[15],INIT_0);

            mDatabase.insert("events", null, cv);
        } catch (Exception e) {
            // The finally block still runs close before this false reaches the caller.
            return false;
        } finally {
            close();
        }

        return true;
    }

    /**
     * 判断event是否存在
     *
     * @param context
     * @param id
     * @return
     */
    public synchronized boolean checkEventForId(Context context, int id) {
        // The cursor is declared outside the try so that the finally block can close it even when
        // the query throws.
        Cursor cursor = null;
        try {
            // The id is passed as a bound selection argument instead of being concatenated into
            // the SQL text.
            String whereValue[] = {
                    String.valueOf(id)
            };

            // Read access is enough because this method only counts rows.
            initialize(context, false);

            String where = SQLUtil.EVENTS_TABLES[1] + "=? ";
            // A null projection returns every column of each row whose column 1 equals id.
            cursor = mDatabase.query("events", null, where, whereValue, null, null, null);
            int num = cursor.getCount();
            Logger.d("mDatabase num:" + num);
            cursor.moveToFirst();

            // One or more matching rows all give true. Duplicates with the same eventID are not
            // distinguished.
            if (num > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            // After printing the trace, control leaves the catch, runs the finally block and falls
            // through to return false.
            ex.printStackTrace();
        } finally {
            // The cursor is closed before the database, because it reads through that connection.
            if (cursor != null) cursor.close();
            close();
        }
        return false;
    }

    /**
     * 通过ID获取到event信息
     * @param context
     * @param id
     * @return
     */
    public synchronized Event getEventInfo(Context context, int id) {
        // The result stays null unless a row matches.
        Event event = null;
        Cursor cursor = null;
        try {
            String whereValue[] = {
                    String.valueOf(id)
            };

            initialize(context, false);

            String where = SQLUtil.EVENTS_TABLES[1] + "=?";
            cursor = mDatabase.query("events", null, where, whereValue, null, null, null);
            int num = cursor.getCount();
            // With zero rows moveToFirst has no row to land on, but the num check below skips
            // every read in that case.
            cursor.moveToFirst();

            // Only the first matching row is turned into an Event, even if several rows share the
            // id.
            if (num > 0) {
                event = new Event();
                // Column 0 is never read. Positions 1 to 15 are copied in the same order as the
                // EVENTS_TABLES indices used by the inserts.
                event.eventID = cursor.getInt(1);
                event.userID = cursor.getInt(2);
                event.eventType=cursor.getInt(3);
                event.jumpType=cursor.getInt(4);
                event.goodCount=cursor.getInt(5);

                event.favoriteCount = cursor.getInt(6);
                event.eventTitle = cursor.getString(7);
                event.imagePath = cursor.getString(8);

                event.jumpUrl=cursor.getString(9);
                event.isCreater=cursor.getInt(10);
                event.isGooded=cursor.getInt(11);
                event.isFavorited = cursor.getInt(12);
                event.isEnded = cursor.getInt(13);
                event.isJoinedEvent = cursor.getInt(14);
                event.findType = cursor.getInt(15);
            }
        } catch (Exception ex) {
        	// A failure yields null, which is also what a missing row yields, so callers see the
        	// same value for both.
        	return null;
        } finally {
            if (cursor != null) cursor.close();
            close();
        }
        return event;
    }
    
    /**
     * 查询所有的event
     *
     * @param context
     * @return
     */
    public synchronized ArrayList<Event> queryEvents(Context context) {
        // An empty table gives this empty list. Only an exception gives null.
        ArrayList<Event> eventList = new ArrayList<>();
        Cursor cursor = null;
        Event event;
        try {
            initialize(context, false);

            // No selection and no ORDER BY, so rows come back in whatever order SQLite returns
            // them.
            cursor = mDatabase.query("events", null, null, null, null, null, null);
            int num = cursor.getCount();
            cursor.moveToFirst();

            if (num > 0) {
                // The loop runs exactly num times. It copies the current row and then advances
                // with moveToNext, so the cursor never has to be checked for past-the-end.
                for (int i = 0; i < num; i++) {
                    event = new Event();
                    event.eventID = cursor.getInt(1);
                    event.userID = cursor.getInt(2);
                    event.eventType=cursor.getInt(3);
                    event.jumpType=cursor.getInt(4);
                    event.goodCount=cursor.getInt(5);

                    event.favoriteCount = cursor.getInt(6);
                    event.eventTitle = cursor.getString(7);
                    event.imagePath = cursor.getString(8);

                    event.jumpUrl=cursor.getString(9);
                    event.isCreater=cursor.getInt(10);
                    event.isGooded=cursor.getInt(11);
                    event.isFavorited = cursor.getInt(12);
                    event.isEnded = cursor.getInt(13);
                    event.isJoinedEvent = cursor.getInt(14);
                    event.findType = cursor.getInt(15);
                    eventList.add(event);
                    cursor.moveToNext();
                }
            }

        } catch (Exception ex) {
        	// Rows already collected are dropped and null is returned instead.
        	return null;
        } finally {
            if (cursor != null) cursor.close();
            close();
        }
        return eventList;
    }

    /**
     *
     * 根据eventType查询event
     *
     * @param context
     * @param eventType
     * @return
     */
    public synchronized ArrayList<Event> queryHomeEvents(Context context, int eventType) {
        // Filters on column 3, where the inserts store eventType. The second and third insert
        // overloads write 0 there, so queryHomeEvents(ctx, 0) also returns the rows they created.
        ArrayList<Event> eventList = new ArrayList<>();
        Cursor cursor = null;
        Event event;
        try {
            initialize(context, false);
            String where = SQLUtil.EVENTS_TABLES[3]+"=?";
            // eventType is bound as the string form of the int. For example, 2 becomes the
            // argument "2".
            String[] whereValue={String.valueOf(eventType)};

            // This is the eight-argument query form. The last null means no LIMIT, so every
            // matching row is read.
            cursor = mDatabase.query("events", null, where, whereValue, null, null, null,null);
            int num = cursor.getCount();
            cursor.moveToFirst();

            if (num > 0) {
                for (int i = 0; i < num; i++) {
                    event = new Event();
                    event.eventID = cursor.getInt(1);
                    event.userID = cursor.getInt(2);
                    event.eventType=cursor.getInt(3);
                    event.jumpType=cursor.getInt(4);
                    event.goodCount=cursor.getInt(5);

                    event.favoriteCount = cursor.getInt(6);
                    event.eventTitle = cursor.getString(7);
                    event.imagePath = cursor.getString(8);

                    event.jumpUrl=cursor.getString(9);
                    event.isCreater=cursor.getInt(10);
                    event.isGooded=cursor.getInt(11);
                    event.isFavorited = cursor.getInt(12);
                    event.isEnded = cursor.getInt(13);
                    event.isJoinedEvent = cursor.getInt(14);

                    event.findType = cursor.getInt(15);
                    eventList.add(event);
                    cursor.moveToNext();
                }
            }

        } catch (Exception ex) {
            // Failure gives null. No match gives an empty list.
            return null;
        } finally {
            if (cursor != null) cursor.close();
            close();
        }
        return eventList;
    }

    /**
     *
     * 根据findType查询event
     *
     * @param context
     * @param findType
     * @return
     */
    public synchronized ArrayList<Event> queryFindEvents(Context context, int findType) {
        // Filters on column 15. Only the second insert overload stores a caller-supplied findType
        // there; the other two store 0, so queryFindEvents(ctx, 0) returns their rows.
        ArrayList<Event> eventList = new ArrayList<>();
        Cursor cursor = null;
        Event event;
        try {
            initialize(context, false);
            String where = SQLUtil.EVENTS_TABLES[15]+"=?";
            String[] whereValue={String.valueOf(findType)};

            cursor = mDatabase.query("events", null, where, whereValue, null, null, null,null);
            int num = cursor.getCount();
            cursor.moveToFirst();

            if (num > 0) {
                for (int i = 0; i < num; i++) {
                    event = new Event();
                    event.eventID = cursor.getInt(1);
                    event.userID = cursor.getInt(2);
                    event.eventType=cursor.getInt(3);
                    event.jumpType=cursor.getInt(4);
                    event.goodCount=cursor.getInt(5);

                    event.favoriteCount = cursor.getInt(6);
                    event.eventTitle = cursor.getString(7);
                    event.imagePath = cursor.getString(8);

                    event.jumpUrl=cursor.getString(9);
                    event.isCreater=cursor.getInt(10);
                    event.isGooded=cursor.getInt(11);
                    event.isFavorited = cursor.getInt(12);
                    event.isEnded = cursor.getInt(13);
                    event.isJoinedEvent = cursor.getInt(14);

                    event.findType = cursor.getInt(15);
                    eventList.add(event);
                    cursor.moveToNext();
                }
            }

        } catch (Exception ex) {
            // As in the other list queries, null means an exception occurred and an empty list
            // means no row matched.
            return null;
        } finally {
            if (cursor != null) cursor.close();
            close();
        }
        return eventList;
    }
    /** 更行SQLEvent记录中用户资料数据
     *  该方法是更新SQLEvent中的用户ID
     *
     * @param context
     * @param eventID
     * @param userID
     * @return
     */
    public synchronized boolean updateEventCreaterForId(Context context,
                                                        int eventID,int userID) {
        // The final value comes from the number of rows that update reports as changed.
        boolean result = true;
        try {
            initialize(context, true);
            ContentValues cv = new ContentValues();

            // Only column 2, the user column, is changed. All other columns keep their stored
            // values.
            cv.put(SQLUtil.EVENTS_TABLES[2], userID);
            // The selection column is taken from SQLUtil.USER_TAG_TABLES[1] and eventID is bound
            // to it. Every update method below uses this same selection.
            String where;
            where = SQLUtil.USER_TAG_TABLES[1] + "=?";
            String[] whereValue = {String.valueOf(eventID)};

            // update returns the count of changed rows. A count of 0, meaning no row matched,
            // yields false.
            int num = mDatabase.update("events", cv, where, whereValue);
            if (num > 0) {
                Logger.e(TAG, "update data success......");
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            // The exception is logged and reported as false. close still runs in the finally
            // block.
            Logger.e(e.toString());
            result = false;
        } finally {
            close();
        }
        return result;
    }

    /** 更新SQLEvent记录中Event资料数据
     *  该方法是更新SQLEvent中的eventTitle
     *
     * @param context
     * @param eventID
     * @param eventTitle
     * @return
     */
    public synchronized boolean updateEventTitleForId(Context context,
                                                     int eventID,String eventTitle) {
        // Follows the same pattern as updateEventCreaterForId, with column 7 as the single target.
        boolean result = true;
        try {
            initialize(context, true);
            ContentValues cv = new ContentValues();

            // A null eventTitle is stored as SQL NULL through ContentValues.
            cv.put(SQLUtil.EVENTS_TABLES[7], eventTitle);
            String where;
            where = SQLUtil.USER_TAG_TABLES[1] + "=?";
            String[] whereValue = {String.valueOf(eventID)};

            int num = mDatabase.update("events", cv, where, whereValue);
            if (num > 0) {
                Logger.e(TAG, "update data success......");
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            Logger.e(e.toString());
            result = false;
        } finally {
            close();
        }
        return result;
    }

    /** 更新SQLEvent记录中Event图片地址和跳转地址数据
     *  该方法是更新SQLEvent中的imagePath和jumpUrl
     *
     * @param context
     * @param eventID
     * @param imagePath
     * @param jumpUrl
     * @return
     */
    public synchronized boolean updateEventPathForId(Context context, int eventID,
                                                     String imagePath,String jumpUrl) {
        // Returns true only when at least one row was changed.
        boolean result = true;
        try {
            initialize(context, true);
            ContentValues cv = new ContentValues();

            // Both paths go into one UPDATE statement, so the two columns change together or not
            // at all.
            cv.put(SQLUtil.EVENTS_TABLES[8], imagePath);
            cv.put(SQLUtil.EVENTS_TABLES[9], jumpUrl);
            String where;
            where = SQLUtil.USER_TAG_TABLES[1] + "=?";
            String[] whereValue = {String.valueOf(eventID)};

            int num = mDatabase.update("events", cv, where, whereValue);
            if (num > 0) {
                Logger.e(TAG, "update data success......");
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            Logger.e(e.toString());
            result = false;
        } finally {
            close();
        }
        return result;
    }

    /** 更新SQLEvent记录中Event喜欢数数据
     *  该方法是更新SQLEvent中的favoriteCount
     *
     * @param context
     * @param eventID
     * @param favoriteCount
     * @return
     */
    public synchronized boolean updateEventFavoriteCountForId(Context context, int eventID,
                                                     int favoriteCount) {
        // Writes the value as given into column 6. It replaces the stored count and does not add
        // to it.
        boolean result = true;
        try {
            initialize(context, true);
            ContentValues cv = new ContentValues();

            cv.put(SQLUtil.EVENTS_TABLES[6], favoriteCount);
            String where;
            where = SQLUtil.USER_TAG_TABLES[1] + "=?";
            String[] whereValue = {String.valueOf(eventID)};

            int num = mDatabase.update("events", cv, where, whereValue);
            if (num > 0) {
                Logger.e(TAG, "update data success......");
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            Logger.e(e.toString());
            result = false;
        } finally {
            close();
        }
        return result;
    }

    /** 更新SQLEvent记录中Event赞数数据
     *  该方法是更新SQLEvent中的goodCount
     *
     * @param context
     * @param eventID
     * @param goodCount
     * @return
     */
    public synchronized boolean updateEventGoodCountForId(Context context, int eventID,
                                                     int goodCount) {
        // Same pattern as the favorite count, targeting column 5.
        boolean result = true;
        try {
            initialize(context, true);
            ContentValues cv = new ContentValues();

            // Example: a stored 4 with goodCount 5 leaves 5, not 9.
            cv.put(SQLUtil.EVENTS_TABLES[5], goodCount);
            String where;
            where = SQLUtil.USER_TAG_TABLES[1] + "=?";
            String[] whereValue = {String.valueOf(eventID)};

            int num = mDatabase.update("events", cv, where, whereValue);
            if (num > 0) {
                Logger.e(TAG, "update data success......");
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            Logger.e(e.toString());
            result = false;
        } finally {
            close();
        }
        return result;
    }

    /** 更新SQLEvent记录中Event和赞、喜欢、是否创建者等数据
     *
     *
     * @param context
     * @param eventID
     * @return
     */
    public synchronized boolean updateEventPowerForId(Context context, int eventID,
                                                     int isCreater, int isGooded,
                                                      int isFavorited, int isEnded,
                                                      int isJoinedEvent) {
        // Each branch returns directly, and the finally block closes the database before either
        // value reaches the caller.
        try {
            initialize(context, true);
            ContentValues cv = new ContentValues();

            // The five flag columns 10 to 14 are set in one statement. The count, text and type
            // columns are left untouched.
            cv.put(SQLUtil.EVENTS_TABLES[10], isCreater);
            cv.put(SQLUtil.EVENTS_TABLES[11], isGooded);
            cv.put(SQLUtil.EVENTS_TABLES[12], isFavorited);
            cv.put(SQLUtil.EVENTS_TABLES[13], isEnded);
            cv.put(SQLUtil.EVENTS_TABLES[14], isJoinedEvent);

            String where;
            where = SQLUtil.USER_TAG_TABLES[1] + "=?";
            String[] whereValue = {String.valueOf(eventID)};

            int num = mDatabase.update("events", cv, where, whereValue);
            if (num > 0) {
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


    /** 更新SQLEvent中IsCreater数据
     *
     *
     * @param context
     * @param eventID
     * @param isCreater
     * @return
     */
    public synchronized boolean updateEventIsCreaterForId(Context context, int eventID,
                                                     int isCreater) {
        // Single-column form of updateEventPowerForId, for column 10 only.
        boolean result = true;
        try {
            initialize(context, true);
            ContentValues cv = new ContentValues();

            cv.put(SQLUtil.EVENTS_TABLES[10], isCreater);

            String where;
            where = SQLUtil.USER_TAG_TABLES[1] + "=?";
            String[] whereValue = {String.valueOf(eventID)};

            int num = mDatabase.update("events", cv, where, whereValue);
            if (num > 0) {
                Logger.e(TAG, "update data success......");
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            Logger.e(e.toString());
            result = false;
        } finally {
            close();
        }
        return result;
    }

    /** 更新SQLEvent中IsGooded数据
     *
     *
     * @param context
     * @param eventID
     * @param isGooded
     * @return
     */
    public synchronized boolean updateEventGoodedForId(Context context, int eventID,
                                                     int isGooded) {
        // Changes only column 11 of the matching rows.
        boolean result = true;
        try {
            initialize(context, true);
            ContentValues cv = new ContentValues();

            cv.put(SQLUtil.EVENTS_TABLES[11], isGooded);

            String where;
            where = SQLUtil.USER_TAG_TABLES[1] + "=?";
            String[] whereValue = {String.valueOf(eventID)};

            int num = mDatabase.update("events", cv, where, whereValue);
            if (num > 0) {
                Logger.e(TAG, "update data success......");
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            Logger.e(e.toString());
            result = false;
        } finally {
            close();
        }
        return result;
    }

    /** 更新SQLEvent中IsFavorited数据
     *
     *
     * @param context
     * @param eventID
     * @param isFavorited
     * @return
     */
    public synchronized boolean updateEventFavoritedForId(Context context, int eventID,
                                                       int isFavorited) {
        // Changes only column 12 of the matching rows.
        boolean result = true;
        try {
            initialize(context, true);
            ContentValues cv = new ContentValues();

            cv.put(SQLUtil.EVENTS_TABLES[12], isFavorited);

            String where;
            where = SQLUtil.USER_TAG_TABLES[1] + "=?";
            String[] whereValue = {String.valueOf(eventID)};

            int num = mDatabase.update("events", cv, where, whereValue);
            if (num > 0) {
                Logger.e(TAG, "update data success......");
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            Logger.e(e.toString());
            result = false;
        } finally {
            close();
        }
        return result;
    }

    /** 更新SQLEvent中IsEnded数据
     *
     *
     * @param context
     * @param eventID
     * @param isEnded
     * @return */
    public synchronized boolean updateEventEndedForId(Context context, int eventID,
                                                         int isEnded) {
        // Changes only column 13 of the matching rows.
        boolean result = true;
        try {
            initialize(context, true);
            ContentValues cv = new ContentValues();

            cv.put(SQLUtil.EVENTS_TABLES[13], isEnded);

            String where;
            where = SQLUtil.USER_TAG_TABLES[1] + "=?";
            String[] whereValue = {String.valueOf(eventID)};

            int num = mDatabase.update("events", cv, where, whereValue);
            if (num > 0) {
                Logger.e(TAG, "update data success......");
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            Logger.e(e.toString());
            result = false;
        } finally {
            close();
        }
        return result;
    }

    /** 更新SQLEvent中IsJoinedEvent数据
     *
     *
     * @param context
     * @param eventID
     * @param isJoinedEvent
     * @return */
    public synchronized boolean updateEventJoinedForId(Context context, int eventID,
                                                         int isJoinedEvent) {
        // Changes only column 14 of the matching rows.
        boolean result = true;
        try {
            initialize(context, true);
            ContentValues cv = new ContentValues();

            cv.put(SQLUtil.EVENTS_TABLES[14], isJoinedEvent);

            String where;
            where = SQLUtil.USER_TAG_TABLES[1] + "=?";
            String[] whereValue = {String.valueOf(eventID)};

            int num = mDatabase.update("events", cv, where, whereValue);
            if (num > 0) {
                Logger.e(TAG, "update data success......");
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            Logger.e(e.toString());
            result = false;
        } finally {
            close();
        }
        return result;
    }

    /** 根据eventID删除event数据
     *
     * @param context
     * @param id
     * @return
     */
    public synchronized boolean deleteEventByID(Context context, int id) {
        // The count of deleted rows is not checked, so an id with no row still gives true. Only an
        // exception gives false.
        boolean result = true;
        try {
            initialize(context, false);

            // Deletes every row whose column 1 equals id, including duplicates.
            String where = SQLUtil.EVENTS_TABLES[1] + "=?";
            String[] whereValue = {
            		String.valueOf(id)
            };
            mDatabase.delete("events", where, whereValue);

        } catch (Exception e) {
            Logger.e(e.toString());
            result = false;
        } finally {
            close();
        }
        return result;
    }

    /**
     * 清除event表
     *
     * @param context
     * @return
     */
    public synchronized boolean clearEvents(Context context) {
        // Returns false only when opening the database or the delete throws.
        boolean result = true;
        try {
            initialize(context, true);
            // A null where clause removes every row. The table itself and its schema remain.
            mDatabase.delete("events", null, null);
        } catch (Exception e) {
            Logger.e(e.toString());
            result = false;
        } finally {
            close();
        }
        return result;
    }

    /**
     * 初始化
     *
     * @param context
     * @param writePermission
     */
    private void initialize(Context context, boolean writePermission) {
        // Any connection left from an earlier call is closed first, so each call starts from a
        // newly opened database.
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
        // Both branches build a new helper. Only the getter differs: writable for inserts, updates
        // and clearEvents, readable for the other calls.
        if(writePermission){
            mDbHelper = new AMDbHelp(context);
            mDatabase = mDbHelper.getWritableDatabase();
        }else{
            mDbHelper = new AMDbHelp(context);
            mDatabase = mDbHelper.getReadableDatabase();
        }
    }

    /**
     * 关闭
     */
    private void close() {
        // Both fields are null-checked, so calling this when nothing is open does nothing.
        if (mDatabase != null) {
            if (mDatabase.isOpen()) {
                mDatabase.close();
            }

            // Clearing the reference makes the next initialize open a new connection instead of
            // finding a closed one.
            mDatabase = null;
        }
        if (mDbHelper != null) {
            mDbHelper.close();
            mDbHelper = null;
        }
    }

    /**
     * Creates the shared instance lazily on the first call.
     */
    public static synchronized SQLiteEventUtils GetInstance() {
        // The static synchronized method locks on the class, so two first calls cannot both create
        // an instance.
        if(instance == null){
            instance = new SQLiteEventUtils();
        }
        return instance;
    }
}
