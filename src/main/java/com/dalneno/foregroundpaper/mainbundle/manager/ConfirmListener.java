/*
 * Positive button of the one-time sync prompt built in applyPickedImage. It sets the chosen image
 * as the system wallpaper, turns sync on, and logs 允许 under event 105005.
 */
package com.dalneno.foregroundpaper.mainbundle.manager;

import android.content.Context;
import android.content.DialogInterface;

import com.dalneno.foregroundpaper.analytics.AnalyticsHelper;
import com.dalneno.foregroundpaper.mainbundle.settings.WallpaperSettings;

class ConfirmListener implements DialogInterface.OnClickListener {
    final WallpaperPicker owner;
    final Context context;
    final String path;

    ConfirmListener(WallpaperPicker owner, Context context, String path) {
        this.owner = owner;
        this.context = context;
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.applyImageWallpaper(context, path);
        // With sync on, applyPickedImage calls applyImageWallpaper directly for every later image
        // instead of asking.
        WallpaperSettings.setSyncLauncherWallpaper(true);
        AnalyticsHelper.reportEvent(context, 105005, "允许");
    }
}
