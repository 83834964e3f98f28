/*
 * Positive-button handler for the overlay dialog shown from KitKat up to before M: it reports
 * analytics event 100030, then opens overlay settings through
 * PermissionHelper.openOverlaySettings.
 */
package com.dalneno.foregroundpaper.mainbundle.manager2;

import android.app.Activity;
import android.content.DialogInterface;

import com.dalneno.foregroundpaper.analytics.AnalyticsHelper;

final class LegacyOverlayPermissionOkListener implements DialogInterface.OnClickListener {

    final Activity activity;

    LegacyOverlayPermissionOkListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AnalyticsHelper.reportEvent(activity, 100030);
        PermissionHelper.openOverlaySettings(activity);
    }

}
