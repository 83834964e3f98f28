/*
 * Names the keys and key prefixes used in the app's key-value store, and opens and returns that
 * single store by a fixed name under the paper root directory.
 */
package com.dalneno.foregroundpaper.mainbundle.cache;

import com.dalneno.foregroundpaper.mainbundle.manager2.PaperDirectories;

public class CacheHelper {
    public static final String ConfigDetailPrefix = "Config_";
    public static final String ConfigIdsKey = "ConfigIds";
    public static final String WallpaperIdsKey = "WallpaperIds";
    /**
     * The IdsKey and DetailPrefix pairs fit ObjectListCache's scheme of a list key holding item
     * keys plus a prefix put before each item id.
     */
    public static final String WallpaperDetailPrefix = "Wallpaper_";
    public static final String VideoIdsKey = "VideoIds";
    public static final String VideoDetailPrefix = "Video_";
    public static final String DefaultImagesKey = "DefaultImages";
    public static final String QQGroupConfig = "QQGroupConfig";
    public static final String BackgroundConfig = "BackgroundConfig";

    public static final String PkgNameBlackList = "PkgNameBlackList";
    public static final String AutoGrowConfigId = "AutoGrowConfigId";
    public static final String AutoAlertWindowPermissionCount = "AutoAlertWindowPermissionCount";

    public static void initStore() {
        StoreRegistry.getInstance().open(PaperDirectories.getRootDir(), "com.dalneno.foregraound.paper");
    }

    /**
     * Returns null until initStore has opened the store, so initStore must run first.
     */
    public static SafeKeyValueStore getStore() {
        return StoreRegistry.getInstance().get("com.dalneno.foregraound.paper");
    }
}
