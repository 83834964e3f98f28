/*
 * Finishes a video pick for WallpaperPicker. It checks the file, writes the type and path into the
 * owner's shared currentConfig, stores and applies it, then closes the loading dialog.
 */
package com.dalneno.foregroundpaper.mainbundle.manager;

import android.content.Context;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.util.FileHelper;

/**
 * Main-thread step. A null path or an empty file shows a toast and leaves the stored config
 * unchanged. The dialog is cancelled in both cases.
 */
class ApplyVideoPathTask implements Runnable {
    final WallpaperPicker owner;
    final String path;
    final Context context;
    final SweetAlertDialog dialog;

    ApplyVideoPathTask(WallpaperPicker owner, String path, Context context, SweetAlertDialog dialog) {
        this.owner = owner;
        this.path = path;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // The null check comes first, so getFileSize is never given a null path; a zero-byte file
        // is rejected just like a null path.
        if (path == null || FileHelper.getFileSize(path) == 0L) {
            Toast.makeText(context, R.string.fp_select_album_video_error, Toast.LENGTH_SHORT).show();
        } else {
            owner.currentConfig.setType(65540);
            owner.currentConfig.setSrcPath(path);
            owner.paperStore.setBackgroundConfig(owner.currentConfig);
            owner.applyCurrentConfig(context);
        }
        // Unlike the image task, no follow-up call is made after closing.
        dialog.cancel();
    }
}
