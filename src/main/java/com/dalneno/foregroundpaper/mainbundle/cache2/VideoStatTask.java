/*
 * Runnable that VideoCache.downloadVideo posts to the worker thread to send the download-start
 * report for one video. Its fields are the arguments of that call, fixed at construction.
 */
package com.dalneno.foregroundpaper.mainbundle.cache2;

import android.content.Context;

import com.dalneno.foregroundpaper.mainbundle.loader.DataLoader;
import com.dalneno.foregroundpaper.mainbundle.loader.ServerConstants;
import com.dalneno.foregroundpaper.mainbundle.model.Video;

class VideoStatTask implements Runnable {
    final VideoCache cache;
    final Context context;
    final Video video;
    final long position;

    VideoStatTask(VideoCache cache, Context context, Video video, long position) {
        this.cache = cache;
        this.context = context;
        this.video = video;
        this.position = position;
    }

    @Override
    public void run() {
        // Reports the download start. The callbacks report video success or either failure, all with
        // the same position.
        DataLoader.reportResourceStat(this.context, video.getResId(), ServerConstants.ResTypeVideo, position, ServerConstants.ResDownloadStart);
    }
}
