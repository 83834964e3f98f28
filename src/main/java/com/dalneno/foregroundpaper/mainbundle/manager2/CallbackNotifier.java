/*
 * Runnable posted to the main thread after the default images are cached; it calls the listener's
 * onReady and does nothing when the listener is null.
 */
package com.dalneno.foregroundpaper.mainbundle.manager2;

final class CallbackNotifier implements Runnable {

    final DefaultImageManager.OnDefaultImagesReadyListener listener;

    CallbackNotifier(DefaultImageManager.OnDefaultImagesReadyListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onReady();
        }
    }

}
