/*
 * Listens for the sync-wallpaper prompt from applyPickedImage being dismissed without a button. It
 * logs event 105005 with the label 取消, the same label DenyListener sends, so both outcomes are
 * counted together.
 */
package com.dalneno.foregroundpaper.mainbundle.manager;

import android.content.Context;
import android.content.DialogInterface;

import com.dalneno.foregroundpaper.analytics.AnalyticsHelper;

class CancelListener implements DialogInterface.OnCancelListener {
    final WallpaperPicker owner;
    final Context context;

    CancelListener(WallpaperPicker owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        AnalyticsHelper.reportEvent(context, 105005, "取消");
    }
}
