/*
 * Keeps client settings as strings in one private SharedPreferences file, reached through a lazily
 * created singleton. initialize must run once with a Context before any read or write, which
 * WeiwindApplication does at startup. Values are written with toString and read back as String, or
 * the caller's default when the key is absent.
 */
package com.meltavex.weiwind.database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @category 客户端本地设置管理类，设置保存在 SharedPreferences 中，重启后仍在
 */
public class SettingManager {

    /**
     * Key names shared by callers for the login token, password, user name and hash settings.
     */
    public static final String TOKEN = "token";
    public static final String Login_string = "login_string";
    public static final String SAVE_PASSWORD = "save_password";
    public static final String PASSWORD = "password";
    public static final String USERNAME = "username";
    public static final String HASH = "hash";

    private static final String PREFS_NAME = "weiwind_settings";

    private static SettingManager mInstance;

    private SharedPreferences preferences;

    /**
     * Synchronized so two threads can't each create an instance on first use.
     */
    public synchronized static SettingManager getInstance() {
        if (mInstance == null) {
            mInstance = new SettingManager();
        }
        return mInstance;
    }

    /**
     * Until this runs, preferences is null and every read or write throws.
     */
    public void initialize(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 读取设置，没有保存过时返回 defaultValue
     */
    public Object readSetting(String name, Object defaultValue, String owner) {
        // Everything is stored as a String, so a setting saved as an Integer 5 comes back as the
        // String "5", not an Integer.
        String value = preferences.getString(name, null);
        return value == null ? defaultValue : value;
    }

    /**
     * 保存设置，null 值删除该设置
     */
    public void writeSetting(String name, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) {
            editor.remove(name);
        } else {
            // Non-null values are kept as their toString form, so the original type is lost.
            editor.putString(name, value.toString());
        }
        // commit writes synchronously and returns only after the change is saved.
        editor.commit();
    }
}
