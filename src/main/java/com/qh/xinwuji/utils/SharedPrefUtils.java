/*
 * Wraps the app's private preferences file "xinwuji" with string and int reads and writes.
 */
package com.qh.xinwuji.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtils {
    private final SharedPreferences mPreferences;

    private SharedPrefUtils(Context context) {
        mPreferences = context.getSharedPreferences("xinwuji", Context.MODE_PRIVATE);
    }

    public static SharedPrefUtils getInstance(Context context) {
        // Each call makes a new wrapper over the same file, and the application context keeps no
        // activity alive.
        return new SharedPrefUtils(context.getApplicationContext());
    }

    /**
     * 没有时返回 ""
     */
    public String getString(String key) {
        return mPreferences.getString(key, "");
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void put(String key, String value) {
        // apply updates memory at once and writes to disk later, so an immediate read sees the
        // value.
        mPreferences.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }
}
