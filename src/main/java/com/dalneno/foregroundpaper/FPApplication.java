/*
 * Runs once at process start, before any screen, and sets up shared state in a fixed order.
 */
package com.dalneno.foregroundpaper;

import android.app.Application;

import com.dalneno.foregroundpaper.config.AppConfig;
import com.dalneno.foregroundpaper.imageloader.ImageLoaderInit;
import com.dalneno.foregroundpaper.mainbundle.MainBundleInitializer;

/**
 * 应用入口：先给 AppConfig 上下文，再设置图片磁盘缓存，最后初始化主模块
 */
public class FPApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first, since SettingsStore and the AppConfig folder getters read the context stored
        // here.
        AppConfig.init(this);
        ImageLoaderInit.initDiskCache(this);
        MainBundleInitializer.initialize(this);
    }
}
