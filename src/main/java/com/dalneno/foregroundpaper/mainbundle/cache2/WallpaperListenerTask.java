/*
 * Carries one wallpaper result to the listener; WallpaperCache.notifyListener builds it and posts
 * it to the main thread, so onResult runs on that thread.
 */
package com.dalneno.foregroundpaper.mainbundle.cache2;

import com.dalneno.foregroundpaper.mainbundle.model.Wallpaper;

class WallpaperListenerTask implements Runnable {
    final WallpaperCache cache;
    final WallpaperCache.WallpaperListener listener;
    final Wallpaper wallpaper;
    final boolean success;

    WallpaperListenerTask(WallpaperCache cache, WallpaperCache.WallpaperListener listener,
            Wallpaper wallpaper, boolean success) {
        this.cache = cache;
        this.listener = listener;
        this.wallpaper = wallpaper;
        this.success = success;
    }

    @Override
    public void run() {
        listener.onResult(wallpaper, success);
    }
}
