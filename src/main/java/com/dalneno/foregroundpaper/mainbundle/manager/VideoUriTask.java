package com.dalneno.foregroundpaper.mainbundle.manager;

import android.content.Context;
import android.net.Uri;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dalneno.foregroundpaper.mainbundle.storage.VideoFiles;

/**
 * Worker-thread step. Copies the picked video into app storage, then posts the path to
 * ApplyVideoPathTask, which rejects a null or empty result.
 */
class VideoUriTask implements Runnable {
    final WallpaperPicker owner;
    final Context context;
    final Uri uri;
    final SweetAlertDialog dialog;

    VideoUriTask(WallpaperPicker owner, Context context, Uri uri, SweetAlertDialog dialog) {
        this.owner = owner;
        this.context = context;
        this.uri = uri;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        String path = VideoFiles.saveVideoFromUri(context, uri);
        owner.applyVideoPathDelayed(context, path, dialog);
    }
}
