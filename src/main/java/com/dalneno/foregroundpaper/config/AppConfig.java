/*
 * Holds the application context in a static field and builds folder paths from it.
 */
package com.dalneno.foregroundpaper.config;

import android.content.Context;

import java.io.File;

/**
 * App-wide context and folders. The Application calls init before anything else reads them.
 */
public class AppConfig {

    private static Context appContext;

    public static void init(Context context) {
        // Stores the application context rather than the caller's, so the static field keeps no
        // activity alive.
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * The app's data folder, ending with a separator.
     */
    public static String getAppDir() {
        return appContext.getFilesDir().getAbsolutePath() + File.separator;
    }

    /**
     * The image loader's disk cache folder.
     */
    public static String getCacheDir() {
        // Unlike getAppDir, this has no trailing separator: the result ends in "images".
        return appContext.getCacheDir().getAbsolutePath() + File.separator + "images";
    }
}
