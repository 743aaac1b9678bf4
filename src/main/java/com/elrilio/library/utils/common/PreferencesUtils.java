/*
 * Process-wide wrapper around one private SharedPreferences file named "lequ", created once by
 * init and then reached through getInstance. Reads tolerate a key stored under another type:
 * getInt parses whatever is stored, and getString turns it into text. Writes go through apply, so
 * the change shows in later reads at once while the disk write happens in the background.
 */
package com.elrilio.library.utils.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地偏好设置。应用启动时由 MyApplication 调用 init(Context)。
 */
public class PreferencesUtils {

    private static PreferencesUtils instance;
    private final SharedPreferences sp;

    private PreferencesUtils(Context context) {
        sp = context.getSharedPreferences("lequ", Context.MODE_PRIVATE);
    }

    /**
     * Must run before any getInstance call, which returns null until then. Only the application
     * context is kept, so no activity is held.
     */
    public static void init(Context context) {
        instance = new PreferencesUtils(context.getApplicationContext());
    }

    public static PreferencesUtils getInstance() {
        return instance;
    }

    public int getInt(String key, int defValue) {
        try {
            return sp.getInt(key, defValue);
        } catch (ClassCastException e) {
            // 同一个键可能曾以字符串写入（如 USER_SEX）
            try {
                // Reached only when the key exists with a different type. A stored String "2"
                // gives 2, while a stored boolean true fails to parse and falls back to defValue.
                return Integer.parseInt(String.valueOf(sp.getAll().get(key)));
            } catch (NumberFormatException ex) {
                return defValue;
            }
        }
    }

    public String getString(String key, String defValue) {
        try {
            return sp.getString(key, defValue);
        } catch (ClassCastException e) {
            // A value stored under another type is returned as its text, so an int 2 comes back as
            // "2".
            return String.valueOf(sp.getAll().get(key));
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
