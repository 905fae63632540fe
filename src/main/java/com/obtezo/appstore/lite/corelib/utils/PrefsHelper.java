/*
 * Hands out one cached SharedPreferences wrapper per file name, opened in private mode on the
 * application root context. getInstance is synchronized, so each name maps to a single instance,
 * and an empty or null name falls back to "sp_name_local_setting". Each put method ends in a flag
 * that chooses commit, a synchronous write, or apply, a background write. The numbered and
 * short-named variants only delegate.
 */
package com.obtezo.appstore.lite.corelib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;

import com.obtezo.appstore.lite.app.MarketApplication;

public final class PrefsHelper {
    /**
     * Read and written by getInstance while it holds the class lock.
     */
    public static final SimpleArrayMap<String, PrefsHelper> cache = new SimpleArrayMap();
    public final SharedPreferences preferences;

    /**
     * Direct construction bypasses the cache, so getInstance will not return this instance.
     */
    public PrefsHelper(String name) {
        Context context = MarketApplication.getRootContext();
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static synchronized PrefsHelper getInstance(String name) {
        PrefsHelper helper;
        if (TextUtils.isEmpty(name)) {
            name = "sp_name_local_setting";
        }
        helper = PrefsHelper.cache.get(name);
        if (helper == null) {
            helper = new PrefsHelper(name);
            PrefsHelper.cache.put(name, helper);
        }
        return helper;
    }

    public static PrefsHelper get(String name) {
        return getInstance(name);
    }

    public final SharedPreferences getPrefs() {
        return this.preferences;
    }

    public final SharedPreferences getSharedPreferences() {
        return this.preferences;
    }

    public final SharedPreferences getSp() {
        return this.preferences;
    }

    public final String getString(String key) {
        // A missing key reads as an empty string, not null.
        return this.preferences.getString(key, "");
    }

    /**
     * Unlike the other puts, the value comes before the key here.
     */
    public final void putInt(int value, String key, boolean z) {
        if (z) {
            // commit blocks until the write finishes, and its boolean success result is not kept.
            // apply updates memory at once and writes to disk later.
            this.preferences.edit().putInt(key, value).commit();
        } else {
            this.preferences.edit().putInt(key, value).apply();
        }
    }

    public final void putInt2(int value, String key, boolean z) {
        putInt(value, key, z);
    }

    public final void putLong(String key, long value, boolean z) {
        if (z) {
            this.preferences.edit().putLong(key, value).commit();
        } else {
            this.preferences.edit().putLong(key, value).apply();
        }
    }

    public final void putLong2(String key, long value, boolean z) {
        putLong(key, value, z);
    }

    public final void putString(String key, String value, boolean z) {
        if (z) {
            this.preferences.edit().putString(key, value).commit();
        } else {
            this.preferences.edit().putString(key, value).apply();
        }
    }

    public final void putString2(String key, String value, boolean z) {
        putString(key, value, z);
    }

    public final void putBoolean(String key, boolean value, boolean z) {
        if (z) {
            this.preferences.edit().putBoolean(key, value).commit();
        } else {
            this.preferences.edit().putBoolean(key, value).apply();
        }
    }

    public final void putBoolean2(String key, boolean value, boolean z) {
        putBoolean(key, value, z);
    }

    public final void put(String key, boolean value, boolean z) {
        putBoolean(key, value, z);
    }

    /**
     * Removal always uses apply; there is no flag to choose commit.
     */
    public final void remove(String key) {
        this.preferences.edit().remove(key).apply();
    }

    public final void remove2(String key) {
        remove(key);
    }
}
