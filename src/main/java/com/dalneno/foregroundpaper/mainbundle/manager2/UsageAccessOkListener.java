/*
 * Positive-button handler for the usage-access dialog: it reports event 105002 with the confirm
 * label, then opens usage-access settings through PermissionHelper.
 */
package com.dalneno.foregroundpaper.mainbundle.manager2;

import android.app.Activity;
import android.content.DialogInterface;

import com.dalneno.foregroundpaper.analytics.AnalyticsHelper;

final class UsageAccessOkListener implements DialogInterface.OnClickListener {

    final Activity activity;

    UsageAccessOkListener(Activity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AnalyticsHelper.reportEvent(activity, 105002, "确定");
        PermissionHelper.openUsageAccessSettings(activity);
    }

}
