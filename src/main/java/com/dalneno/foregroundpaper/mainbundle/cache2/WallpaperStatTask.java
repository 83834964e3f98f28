package com.dalneno.foregroundpaper.mainbundle.cache2;

import android.content.Context;

import com.dalneno.foregroundpaper.mainbundle.loader.DataLoader;
import com.dalneno.foregroundpaper.mainbundle.model.Wallpaper;

class WallpaperStatTask implements Runnable {
    final WallpaperCache cache;
    final Context context;
    final Wallpaper wallpaper;
    final long firstStatValue;
    final long secondStatValue;
    final long thirdStatValue;

    WallpaperStatTask(WallpaperCache cache, Context context, Wallpaper wallpaper, long firstStatValue,
            long secondStatValue, long thirdStatValue) {
        this.cache = cache;
        this.context = context;
        this.wallpaper = wallpaper;
        this.firstStatValue = firstStatValue;
        this.secondStatValue = secondStatValue;
        this.thirdStatValue = thirdStatValue;
    }

    @Override
    public void run() {
        // Reports the start as 4L with 1L. WallpaperDownloadCallback sends 4L with 4L on success,
        // and 4L with 8L plus the download URL on failure, with the same three values.
        DataLoader.reportWallpaperStat(this.context, wallpaper.getResId(), 4L, firstStatValue, secondStatValue, thirdStatValue, 1L, null, null);
    }
}
