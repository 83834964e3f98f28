/*
 * Receives the outcome of the single image download started by WallpaperCache.downloadWallpaper.
 * On success it reports, builds a thumbnail beside the image, writes both local paths into the
 * wallpaper, adds it to the cache and then tells the listener true. On failure it reports with the
 * download URL and tells the listener false.
 */
package com.dalneno.foregroundpaper.mainbundle.cache2;

import android.content.Context;

import com.dalneno.foregroundpaper.mainbundle.loader.DataLoader;
import com.dalneno.foregroundpaper.mainbundle.loader.ServerConstants;
import com.dalneno.foregroundpaper.mainbundle.model.Wallpaper;
import com.dalneno.foregroundpaper.mainbundle.storage.ImageFiles;
import com.dalneno.foregroundpaper.network.FileDownloader;

/**
 * onFinished is the completion call, and a null error means the image is at task.getKey(). For
 * an empty URL the task is null and only the failure branch runs, which does not touch it.
 */
class WallpaperDownloadCallback implements FileDownloader.DownloadListener {
    final WallpaperCache cache;
    final Context context;
    final Wallpaper wallpaper;
    /**
     * The three position values arrive unchanged from downloadWallpaper, the same ones
     * WallpaperStatTask sent with the start report, so all reports for one download carry matching
     * values.
     */
    final long position;
    final long positionType;
    final long positionTypeId;

    WallpaperDownloadCallback(WallpaperCache cache, Context context, Wallpaper wallpaper,
            long position, long positionType, long positionTypeId) {
        this.cache = cache;
        this.context = context;
        this.wallpaper = wallpaper;
        this.position = position;
        this.positionType = positionType;
        this.positionTypeId = positionTypeId;
    }

    @Override
    public void onFinished(FileDownloader task, Exception error) {
        if (error == null) {
            // 进行下载统计
            DataLoader.reportWallpaperStat(this.context, wallpaper.getResId(), ServerConstants.ResTypeWallpaper, position, positionType, positionTypeId, ServerConstants.ResDownloadSucceed, null, null);
            // 下载图片成功,获得本地路径id
            String path = task.getKey();

            // 生成缩略图
            String thumbnailPath = ImageFiles.createThumbnail(context, path);

            // 将本地路径id、缩略图路径填充到本地路径字段，缓存对象
            wallpaper.setLocalPath(path);
            // Null when the image path has no parent directory, since createThumbnail returns null
            // in that case; it is stored as is.
            wallpaper.setLocalThumbPath(thumbnailPath);

            // Both paths are set before this call, so the wallpaper handed to the cache already
            // carries them, and the listener is told only after it is added.
            cache.addWallpaper(wallpaper);
            // 获得本地路径、缩略图，再通知图片已经准备下载、缓存成功
            cache.notifyListener(wallpaper, true);
        } else {
            // 进行下载统计
            DataLoader.reportWallpaperStat(context, wallpaper.getResId(), ServerConstants.ResTypeWallpaper, position, positionType, positionTypeId, ServerConstants.ResDownloadFailed, wallpaper.getDownloadUrl(), null);
            // 下载图片失败，通知已经下载失败
            cache.notifyListener(wallpaper, false);
        }

    }
}
