/*
 * Column-name arrays for the local tables, indexed so that code can refer to columns by position.
 */
package com.elrilio.library.config;

/**
 * 本地数据库各表的列名，顺序与 AMDbHelp 建表语句一致（[0] 为 _id）
 */
public class SQLUtil {
    /**
     * Index 1, tag_id, is the column SQLiteTagUtils writes and reads back with
     * cursor.getString(1).
     */
    public static final String[] USER_TAG_TABLES = {"_id", "tag_id"};

    public static final String[] USERS_TABLES = {"_id", "user_id", "school_id", "type",
            "school_name", "nice_name", "avatar_url", "sex", "heat", "active", "activeCount",
            "integrity", "integrity_count", "tag_count", "follow_count", "fans_count",
            "create_event_count", "join_event_count", "favorite_event_count"};

    public static final String[] SCHOOLS_TABLES = {"_id", "school_id", "school_name"};

    public static final String[] EVENTS_TABLES = {"_id", "event_id", "user_id", "event_type",
            "jump_type", "good_count", "favorite_count", "event_title", "image_path", "jump_url",
            "is_creater", "is_gooded", "is_favorited", "is_ended", "is_joined_event", "find_type"};
}
