/*
 * Runnable that WallpaperCache.downloadWallpaper posts to the worker thread to send the
 * download-start report for one wallpaper, with no URL attached. All fields come from that call's
 * arguments.
 */
package com.dalneno.foregroundpaper.mainbundle.cache2;

import android.content.Context;

import com.dalneno.foregroundpaper.mainbundle.loader.DataLoader;
import com.dalneno.foregroundpaper.mainbundle.loader.ServerConstants;
import com.dalneno.foregroundpaper.mainbundle.model.Wallpaper;

class WallpaperStatTask implements Runnable {
    final WallpaperCache cache;
    final Context context;
    final Wallpaper wallpaper;
    /**
     * Passed in the order position, type, type id, the same order WallpaperDownloadCallback uses
     * in its success and failure reports.
     */
    final long position;
    final long positionType;
    final long positionTypeId;

    WallpaperStatTask(WallpaperCache cache, Context context, Wallpaper wallpaper, long position,
            long positionType, long positionTypeId) {
        this.cache = cache;
        this.context = context;
        this.wallpaper = wallpaper;
        this.position = position;
        this.positionType = positionType;
        this.positionTypeId = positionTypeId;
    }

    @Override
    public void run() {
        // Reports the start. WallpaperDownloadCallback reports success, and failure with the download
        // URL, with the same three values.
        DataLoader.reportWallpaperStat(this.context, wallpaper.getResId(), ServerConstants.ResTypeWallpaper, position, positionType, positionTypeId, ServerConstants.ResDownloadStart, null, null);
    }
}
