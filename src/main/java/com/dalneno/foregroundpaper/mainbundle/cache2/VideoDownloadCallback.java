package com.dalneno.foregroundpaper.mainbundle.cache2;

import com.dalneno.foregroundpaper.mainbundle.loader.DataLoader;
import com.dalneno.foregroundpaper.mainbundle.loader.ServerConstants;
import com.dalneno.foregroundpaper.network.FileDownloader;

/**
 * This is the second stage after the preview. It reads context, video and position from the
 * preview callback so both stages report the same values.
 */
class VideoDownloadCallback implements FileDownloader.DownloadListener {
    final VideoPreviewCallback parent;

    VideoDownloadCallback(VideoPreviewCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onFinished(FileDownloader task, Exception error) {
        if (error == null) {
            // 开始统计视频下载成功
            DataLoader.reportResourceStat(parent.context, 
                    parent.video.getResId(), ServerConstants.ResTypeVideo, parent.position, ServerConstants.ResDownloadSucceed);

            // 将本地路径id填充到本地路径字段，缓存对象
            parent.video.setLocalPath(task.getKey());
            // The video is cached before the listener is notified. On failure the video keeps its
            // preview and thumbnail paths but is not cached.
            parent.cache.addVideo(parent.video);
            // 获得本地路径、缩略图，再通知视频已经下载、缓存成功
            parent.cache.notifyListener(parent.video, true);
        } else {
            // 开始统计视频下载失败
            DataLoader.reportResourceStat(parent.context, 
                    parent.video.getResId(), ServerConstants.ResTypeVideo, parent.position, ServerConstants.ResDownloadFailed);

            // 下载视频失败，通知已经下载失败
            parent.cache.notifyListener(parent.video, false);
        }

    }
}
