/*
 * Negative button of the one-time sync prompt. It only logs 取消 under 105005, so sync stays off,
 * and because the prompt is already marked as shown, later picks set no system wallpaper.
 */
package com.dalneno.foregroundpaper.mainbundle.manager;

import android.content.Context;
import android.content.DialogInterface;

import com.dalneno.foregroundpaper.analytics.AnalyticsHelper;

class DenyListener implements DialogInterface.OnClickListener {
    final WallpaperPicker owner;
    final Context context;

    DenyListener(WallpaperPicker owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AnalyticsHelper.reportEvent(context, 105005, "取消");
    }
}
