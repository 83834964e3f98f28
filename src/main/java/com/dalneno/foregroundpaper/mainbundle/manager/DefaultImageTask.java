package com.dalneno.foregroundpaper.mainbundle.manager;

import android.app.Activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dalneno.foregroundpaper.mainbundle.storage.ImageFiles;
import com.dalneno.foregroundpaper.mainbundle.model.DefaultImage;

/**
 * Worker-thread step. Copies the default image's local file into wallpaper storage, then posts the
 * result to the main thread. ApplyImagePathTask shows the outcome there.
 */
class DefaultImageTask implements Runnable {
    final WallpaperPicker owner;
    final Activity activity;
    final DefaultImage defaultImage;
    final SweetAlertDialog dialog;

    DefaultImageTask(WallpaperPicker owner, Activity activity, DefaultImage defaultImage, SweetAlertDialog dialog) {
        this.owner = owner;
        this.activity = activity;
        this.defaultImage = defaultImage;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        String path = ImageFiles.saveImageFromPath(activity, defaultImage.getLocalPath());
        owner.applyImagePathDelayed(activity, path, dialog);
    }
}
