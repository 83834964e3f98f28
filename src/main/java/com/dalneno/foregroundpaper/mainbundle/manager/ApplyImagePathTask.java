/*
 * Finishes an image pick for WallpaperPicker. It writes the path into the owner's shared
 * currentConfig, then closes the loading dialog and hands the path on to applyPickedImage.
 */
package com.dalneno.foregroundpaper.mainbundle.manager;

import android.content.Context;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dalneno.foregroundpaper.mainbundle.R;

/**
 * Main-thread step. A null path shows a toast and keeps the stored config. Otherwise the config is
 * updated, stored and sent.
 */
class ApplyImagePathTask implements Runnable {
    final WallpaperPicker owner;
    final String path;
    final Context context;
    final SweetAlertDialog dialog;

    ApplyImagePathTask(WallpaperPicker owner, String path, Context context, SweetAlertDialog dialog) {
        this.owner = owner;
        this.path = path;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if(path == null){
            Toast.makeText(context, R.string.fp_select_album_image_error, Toast.LENGTH_SHORT).show();
        } else {
            owner.currentConfig.setType(65537);
            owner.currentConfig.setSrcPath(path);
            // The type and path are set first, so the stored copy carries them before
            // applyCurrentConfig runs.
            owner.paperStore.setBackgroundConfig(owner.currentConfig);
            owner.applyCurrentConfig(context);
        }
        // Cancelled first, so the loading dialog is gone before the sync prompt may appear.
        dialog.cancel();
        // Runs for a null path too, so applyPickedImage receives null after a failed pick.
        owner.applyPickedImage(context, path);
    }
}
