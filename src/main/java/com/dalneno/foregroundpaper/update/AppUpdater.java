/*
 * Runs the update check. check fetches the update config item on the calling thread and remembers
 * any item it gets, and checkAsync runs that on a background thread. isNewer compares an item with
 * the installed versionCode, and SelfUpdater reads the remembered item through getLatest.
 */
package com.dalneno.foregroundpaper.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dalneno.foregroundpaper.config.AppConfig;
import com.dalneno.foregroundpaper.mainbundle.loader.DataLoader;
import com.dalneno.foregroundpaper.mainbundle.model.GlobalConfigItem;
import com.dalneno.foregroundpaper.util.ThreadUtil;

/**
 * Asks the server for the newest version, kept in the "GlobalTransparentWallpaperUpdate" config:
 * its Version is the newest versionCode and its Value the download link.
 */
public class AppUpdater {
    private static final AppUpdater instance = new AppUpdater();

    /**
     * The last answer from the server; null until a check succeeds.
     */
    private volatile GlobalConfigItem latest;

    public static AppUpdater getInstance() {
        return instance;
    }

    public void checkAsync() {
        ThreadUtil.executeInBackground(new Runnable() {
            @Override
            public void run() {
                check();
            }
        });
    }

    /**
     * Blocks on the request, so it runs off the main thread. Returns null when the check fails.
     */
    GlobalConfigItem check() {
        Context context = AppConfig.getAppContext();
        GlobalConfigItem item = DataLoader.fetchConfigItem(context,
                "GlobalTransparentWallpaperUpdate", getVersionCode(context), null);
        // A failed fetch leaves the previous answer in place.
        if (item != null) {
            // latest is volatile because this write happens on a background thread while getLatest
            // is called from the main thread.
            latest = item;
        }
        return item;
    }

    GlobalConfigItem getLatest() {
        return latest;
    }

    static boolean isNewer(Context context, GlobalConfigItem item) {
        // For example, installed 12 and item version 13 with a non-empty link counts as newer;
        // version 12, or an empty link, does not.
        return item != null && item.version > getVersionCode(context) && !TextUtils.isEmpty(item.value);
    }

    private static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // With 0, any positive server version counts as newer.
            return 0;
        }
    }
}
