/*
 * Positive-button handler for the overlay dialog shown on M and later after
 * Settings.canDrawOverlays is false: it reports event 100030 and opens overlay settings through
 * PermissionHelper.
 */
package com.dalneno.foregroundpaper.mainbundle.manager2;

import android.app.Activity;
import android.content.DialogInterface;

import com.dalneno.foregroundpaper.analytics.AnalyticsHelper;

final class OverlayPermissionOkListener implements DialogInterface.OnClickListener {

    final Activity activity;

    OverlayPermissionOkListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AnalyticsHelper.reportEvent(activity, 100030);
        PermissionHelper.openOverlaySettings(activity);
    }

}
