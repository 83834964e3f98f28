/*
 * Runs on a worker thread. It copies the downloaded temporary image at path into wallpaper storage
 * through ImageFiles, then hands the returned path and the loading dialog to applyImagePathDelayed
 * so the next step runs on the main thread.
 */
package com.dalneno.foregroundpaper.mainbundle.manager;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dalneno.foregroundpaper.mainbundle.storage.ImageFiles;

class OnlineImageTask implements Runnable {
    final WallpaperPicker owner;
    final Context context;
    final String path;
    final SweetAlertDialog dialog;

    OnlineImageTask(WallpaperPicker owner, Context context, String path, SweetAlertDialog dialog) {
        this.owner = owner;
        this.context = context;
        this.path = path;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        String dst = ImageFiles.saveImageFromPath(context, path);
        owner.applyImagePathDelayed(context, dst, dialog);
    }
}
