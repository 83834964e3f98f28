package com.dalneno.foregroundpaper.mainbundle.cache2;

import android.content.Context;

import com.dalneno.foregroundpaper.mainbundle.loader.DataLoader;
import com.dalneno.foregroundpaper.mainbundle.model.Video;

class VideoStatTask implements Runnable {
    final VideoCache cache;
    final Context context;
    final Video video;
    final long startTime;

    VideoStatTask(VideoCache cache, Context context, Video video, long startTime) {
        this.cache = cache;
        this.context = context;
        this.video = video;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        // Reports the download start as 71L with 1L. The callbacks send 4L on video success and 8L
        // on either failure, all with the same startTime.
        DataLoader.reportResourceStat(this.context, video.getResId(), 71L, startTime, 1L);
    }
}
