/*
 * Runs the main module's startup steps in a fixed sequence: flush pending analytics reports, set
 * up the cache store and file paths, schedule the default image load with a 1000 ms value and no
 * callback, resend any stored background config, restore the settings page state, and refresh the
 * app blacklist.
 */
package com.dalneno.foregroundpaper.mainbundle;

import android.content.Context;

import com.dalneno.foregroundpaper.analytics.AnalyticsHelper;
import com.dalneno.foregroundpaper.mainbundle.manager2.DefaultImageManager;
import com.dalneno.foregroundpaper.mainbundle.cache.CacheHelper;
import com.dalneno.foregroundpaper.mainbundle.manager.AppBlacklistManager;
import com.dalneno.foregroundpaper.mainbundle.manager.SettingPageController;
import com.dalneno.foregroundpaper.mainbundle.manager.WallpaperPicker;
import com.dalneno.foregroundpaper.util.FileUtil;

/**
 * 主模块初始化器
 */
public class MainBundleInitializer {

    public static void initialize(Context context) {
        AnalyticsHelper.flushReports(context);
        CacheHelper.initStore();
        FileUtil.initPaths(context);
        DefaultImageManager.scheduleLoad(context, 1000L, null);
        //应用背景
        WallpaperPicker.applyIfConfigured(context);
        SettingPageController.restoreState();
        AppBlacklistManager.refreshBlacklist();
    }

}
