package com.dalneno.foregroundpaper.mainbundle.manager;

import android.content.Context;
import android.net.Uri;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dalneno.foregroundpaper.mainbundle.storage.ImageFiles;

/**
 * Worker-thread step. Copies the picked image into app storage, then hands the path to
 * ApplyImagePathTask, which handles a null result.
 */
class ImageUriTask implements Runnable {
    final WallpaperPicker owner;
    final Context context;
    final Uri uri;
    final SweetAlertDialog dialog;

    ImageUriTask(WallpaperPicker owner, Context context, Uri uri, SweetAlertDialog dialog) {
        this.owner = owner;
        this.context = context;
        this.uri = uri;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        String path = ImageFiles.saveBitmapFromUri(context, uri);
        owner.applyImagePathDelayed(context, path, dialog);
    }
}
