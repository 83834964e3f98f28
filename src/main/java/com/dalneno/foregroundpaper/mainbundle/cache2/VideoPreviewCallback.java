package com.dalneno.foregroundpaper.mainbundle.cache2;

import android.content.Context;

import com.dalneno.foregroundpaper.mainbundle.loader.DataLoader;
import com.dalneno.foregroundpaper.mainbundle.loader.ServerConstants;
import com.dalneno.foregroundpaper.mainbundle.model.Video;
import com.dalneno.foregroundpaper.mainbundle.storage.ImageFiles;
import com.dalneno.foregroundpaper.mainbundle.storage.VideoFiles;
import com.dalneno.foregroundpaper.network.FileDownloader;

/**
 * Receives the preview-image download. onFinished is the completion call, and a null error
 * means success.
 */
class VideoPreviewCallback implements FileDownloader.DownloadListener {
    final VideoCache cache;
    final Video video;
    final Context context;
    final long position;

    VideoPreviewCallback(VideoCache cache, Video video, Context context, long position) {
        this.cache = cache;
        this.video = video;
        this.context = context;
        this.position = position;
    }

    @Override
    public void onFinished(FileDownloader task, Exception error) {
        // The task is non-null on this path. When the preview URL is empty the listener gets a
        // null task, and only the else branch runs, which never touches it.
        if (error == null) {
            video.setLocalPreviewPath(task.getKey());
            // 加工生成缩略图
            String thumbnailPath = ImageFiles.createThumbnail(context, task.getKey());
            // The thumbnail path may be null if the preview has no parent directory.
            // decryptDownloadUrl returns the raw URL when decoding fails, or null when the URL is
            // empty, and then the video download fails at once.
            video.setLocalThumbPath(thumbnailPath);
            // 开始下载视频
            VideoFiles.downloadVideo(cache.decryptDownloadUrl(video.getDownloadUrl()), new VideoDownloadCallback(this));

        } else {
            // 开始统计预览图下载失败
            DataLoader.reportResourceStat(context, video.getResId(), ServerConstants.ResTypeVideo, position, ServerConstants.ResDownloadFailed);
            // 下载预览图失败，通知已经下载失败
            cache.notifyListener(video, false);
        }

    }
}
