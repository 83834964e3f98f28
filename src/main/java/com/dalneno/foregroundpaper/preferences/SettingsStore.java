/*
 * Lazily created singleton over the "fp_settings" preferences file, reached through getInstance
 * and read and written one boolean key at a time.
 */
package com.dalneno.foregroundpaper.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalneno.foregroundpaper.config.AppConfig;

/**
 * User settings kept in SharedPreferences.
 */
public class SettingsStore {

    private static SettingsStore instance;

    private final SharedPreferences preferences;

    private SettingsStore(Context context) {
        preferences = context.getSharedPreferences("fp_settings", Context.MODE_PRIVATE);
    }

    public static synchronized SettingsStore getInstance() {
        if (instance == null) {
            // Takes the context from AppConfig, so AppConfig.init must have run before the first
            // call.
            instance = new SettingsStore(AppConfig.getAppContext());
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply() updates memory at once and writes to disk in the background.
        preferences.edit().putBoolean(key, value).apply();
    }
}
