/*
 * Reads and writes three boolean preferences through SettingsStore, each defaulting to false when
 * unset. markPromptSyncLauncherWallpaper can only set its flag to true; no method here clears it.
 */
package com.dalneno.foregroundpaper.mainbundle.settings;

import com.dalneno.foregroundpaper.preferences.SettingsStore;

public class WallpaperSettings {

    /**
     * The string values are the persisted keys, so changing them would orphan saved settings even
     * if the constant names stay the same.
     */
    public static final String PROMT_SYNC_LAUNCHER_WALLPAPER = "PROMT_SYNC_LAUNCHER_WALLPAPER";

    public static final String SHOW_IN_WECHAT_QQ_KEY = "ONLY_SHOW_IN_WECHAT_QQ_KEY";

    public static final String SYNC_LAUNCHER_WALLPAPER_KEY = "SET_LAUNCHER_WALLPAPER";

    public static boolean isSyncLauncherWallpaper() {
        return SettingsStore.getInstance().getBoolean(SYNC_LAUNCHER_WALLPAPER_KEY, false);
    }

    public static void setSyncLauncherWallpaper(boolean sync) {
        SettingsStore.getInstance().putBoolean(SYNC_LAUNCHER_WALLPAPER_KEY, sync);
    }

    public static boolean isPromptSyncLauncherWallpaper() {
        return SettingsStore.getInstance().getBoolean(PROMT_SYNC_LAUNCHER_WALLPAPER, false);
    }

    public static void markPromptSyncLauncherWallpaper() {
        SettingsStore.getInstance().putBoolean(PROMT_SYNC_LAUNCHER_WALLPAPER, true);
    }

    public static boolean isShowOnlyInWechatQq() {
        return SettingsStore.getInstance().getBoolean(SHOW_IN_WECHAT_QQ_KEY, false);
    }

    public static void setShowOnlyInWechatQq(boolean showInWechatQq) {
        SettingsStore.getInstance().putBoolean(SHOW_IN_WECHAT_QQ_KEY, showInWechatQq);
    }
}
