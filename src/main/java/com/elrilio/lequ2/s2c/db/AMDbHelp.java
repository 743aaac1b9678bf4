/*
 * Creates and versions the app's local SQLite database lequ.db through Android's SQLiteOpenHelper.
 * The framework calls onCreate once, when the file is first made, to build four tables: user tags,
 * users, schools and events. When the stored version is lower than DATABASE_VERSION, onUpgrade
 * drops all four tables and rebuilds them, so every cached row is lost rather than migrated.
 */
package com.elrilio.lequ2.s2c.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AMDbHelp extends SQLiteOpenHelper {

    /**
     * File name of the database in the app's private database directory; changing it makes the
     * helper open a fresh, empty file.
     */
    private static final String DATABASE_NAME = "lequ.db";
    /**
     * onCreate does not run again on an existing file, so a schema change reaches installed copies
     * only when this is raised, and any raise triggers onUpgrade's full wipe.
     */
    private static final int DATABASE_VERSION = 1;


    /**
     * The null argument selects the default cursor factory, and the database is not opened until
     * getReadableDatabase or getWritableDatabase is first called.
     */
    public AMDbHelp(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 创建用户标签表
        StringBuilder sqlUserTagTemp = new StringBuilder();

        sqlUserTagTemp.append("CREATE TABLE If NOT EXISTS ");
        sqlUserTagTemp.append("user_tag");
        sqlUserTagTemp.append(" (");
        // An integer primary key column aliases SQLite's rowid, so _id is filled automatically
        // when an insert omits it.
        sqlUserTagTemp.append("_id integer not null primary key,");
        sqlUserTagTemp.append("tag_id varchar(1024)");
        sqlUserTagTemp.append(" );");
        db.execSQL(sqlUserTagTemp.toString());

        // 创建用户表
        StringBuilder sqlUsersTemp = new StringBuilder();

        sqlUsersTemp.append("CREATE TABLE If NOT EXISTS ");
        sqlUsersTemp.append("users");
        sqlUsersTemp.append(" (");
        sqlUsersTemp.append("_id integer not null primary key,");
        // Defaults are written as quoted text such as '-1', but INTEGER affinity converts them, so
        // an insert without user_id stores the integer -1.
        sqlUsersTemp.append("user_id integer not null default '-1',");
        sqlUsersTemp.append("school_id integer not null default '-1',");
        sqlUsersTemp.append("type integer not null default '0',");
        sqlUsersTemp.append("school_name varchar(1024) default '',");
        sqlUsersTemp.append("nice_name varchar(1024) default '',");
        sqlUsersTemp.append("avatar_url varchar(1024) default '',");
        sqlUsersTemp.append("sex integer not null default '0',");
        sqlUsersTemp.append("heat integer not null default '0',");
        sqlUsersTemp.append("active varchar(1024) default '',");
        sqlUsersTemp.append("activeCount integer not null default '0',");
        sqlUsersTemp.append("integrity varchar(1024) default '',");
        sqlUsersTemp.append("integrity_count integer not null default '0',");
        sqlUsersTemp.append("tag_count integer not null default '0',");
        sqlUsersTemp.append("follow_count integer not null default '0',");
        sqlUsersTemp.append("fans_count integer not null default '0',");
        sqlUsersTemp.append("create_event_count integer not null default '0',");
        sqlUsersTemp.append("join_event_count integer not null default '0',");
        // The last column has no trailing comma, so a column added after it needs a comma here or
        // the CREATE statement fails with a syntax error.
        sqlUsersTemp.append("favorite_event_count integer not null default '0'");
        sqlUsersTemp.append(" );");
        db.execSQL(sqlUsersTemp.toString());

        // 创建学校表
        StringBuilder sqlSchoolTemp = new StringBuilder();

        sqlSchoolTemp.append("CREATE TABLE If NOT EXISTS ");
        sqlSchoolTemp.append("schools");
        sqlSchoolTemp.append(" (");
        sqlSchoolTemp.append("_id integer not null primary key,");
        sqlSchoolTemp.append("school_id integer,");
        sqlSchoolTemp.append("school_name varchar(1024)");
        sqlSchoolTemp.append(" );");
        db.execSQL(sqlSchoolTemp.toString());

        // 创建活动表
        StringBuilder sqlEventTemp = new StringBuilder();

        sqlEventTemp.append("CREATE TABLE If NOT EXISTS ");
        sqlEventTemp.append("events");
        sqlEventTemp.append(" (");
        sqlEventTemp.append("_id integer not null primary key,");
        // Unlike users, no events column has NOT NULL or a default, so omitted values are stored
        // as NULL.
        sqlEventTemp.append("event_id integer,");
        sqlEventTemp.append("user_id integer,");
        sqlEventTemp.append("event_type integer,");
        sqlEventTemp.append("jump_type integer,");
        sqlEventTemp.append("good_count integer,");
        sqlEventTemp.append("favorite_count integer,");
        sqlEventTemp.append("event_title varchar(1024),");
        sqlEventTemp.append("image_path varchar(1024),");
        sqlEventTemp.append("jump_url varchar(1024),");
        // These five flag columns share names with EventPower's fields.
        sqlEventTemp.append("is_creater integer,");
        sqlEventTemp.append("is_gooded integer,");
        sqlEventTemp.append("is_favorited integer,");
        sqlEventTemp.append("is_ended integer,");
        sqlEventTemp.append("is_joined_event integer,");
        sqlEventTemp.append("find_type integer");
        sqlEventTemp.append(" );");
        db.execSQL(sqlEventTemp.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping first is required because CREATE TABLE IF NOT EXISTS in onCreate would
        // otherwise keep each old table with its old columns.
        db.execSQL("DROP TABLE IF EXISTS user_tag");
        db.execSQL("DROP TABLE IF EXISTS users");
        db.execSQL("DROP TABLE IF EXISTS schools");
        db.execSQL("DROP TABLE IF EXISTS events");
        onCreate(db);
    }
}
