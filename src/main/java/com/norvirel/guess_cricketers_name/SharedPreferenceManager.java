/*
 * Wraps one private preferences file for int and string values by key; each setter opens its own
 * editor and applies it, so the write is saved in the background.
 */
package com.norvirel.guess_cricketers_name;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's private preferences named Constants.PREF_NAME.
 */
public class SharedPreferenceManager {

    private final SharedPreferences mPreferences;

    public SharedPreferenceManager(Context context) {
        mPreferences = context.getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);
    }

    public int getInt(String key) {
        // Missing keys read as 0, so a flag stored as 0 and one never stored look alike.
        return mPreferences.getInt(key, 0);
    }

    public void setInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public String getString(String key) {
        return mPreferences.getString(key, "");
    }

    public void setString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }
}
