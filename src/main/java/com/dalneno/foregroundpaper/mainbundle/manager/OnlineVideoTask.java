package com.dalneno.foregroundpaper.mainbundle.manager;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dalneno.foregroundpaper.mainbundle.storage.VideoFiles;

/**
 * Worker-thread step. Copies the downloaded temp video into video storage. ApplyVideoPathTask then
 * checks and applies it on the main thread.
 */
class OnlineVideoTask implements Runnable {
    final WallpaperPicker owner;
    final String path;
    final Context context;
    final SweetAlertDialog dialog;

    OnlineVideoTask(WallpaperPicker owner, String path, Context context, SweetAlertDialog dialog) {
        this.owner = owner;
        this.path = path;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        String dst = VideoFiles.saveVideoFromPath(path);
        owner.applyVideoPathDelayed(context, dst, dialog);
    }
}
