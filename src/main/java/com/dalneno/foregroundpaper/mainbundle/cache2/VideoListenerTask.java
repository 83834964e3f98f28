/*
 * Carries one video result to the listener; VideoCache.notifyListener builds it and posts it to
 * the main thread, so onResult runs there.
 */
package com.dalneno.foregroundpaper.mainbundle.cache2;

import com.dalneno.foregroundpaper.mainbundle.model.Video;

class VideoListenerTask implements Runnable {
    final VideoCache cache;
    final VideoCache.VideoListener listener;
    final Video video;
    final boolean success;

    VideoListenerTask(VideoCache cache, VideoCache.VideoListener listener, Video video, boolean success) {
        this.cache = cache;
        this.listener = listener;
        this.video = video;
        this.success = success;
    }

    @Override
    public void run() {
        listener.onResult(video, success);
    }
}
