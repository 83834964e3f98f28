/*
 * Worker-thread Runnable that scheduleLoad posts after its delay; it passes the stored context and
 * listener to copyDefaultImagesFromAssets, which copies, caches and calls back.
 */
package com.dalneno.foregroundpaper.mainbundle.manager2;

import android.content.Context;

final class DefaultImagesLoadTask implements Runnable {

    final Context context;
    final DefaultImageManager.OnDefaultImagesReadyListener listener;

    DefaultImagesLoadTask(Context context, DefaultImageManager.OnDefaultImagesReadyListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        DefaultImageManager.copyDefaultImagesFromAssets(context, listener);
    }

}
