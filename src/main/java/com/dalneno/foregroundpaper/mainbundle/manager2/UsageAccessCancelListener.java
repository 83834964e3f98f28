/*
 * Cancel handler for the usage-access dialog: it only reports analytics event 105002 with the
 * cancel label and opens nothing.
 */
package com.dalneno.foregroundpaper.mainbundle.manager2;

import android.app.Activity;
import android.content.DialogInterface;

import com.dalneno.foregroundpaper.analytics.AnalyticsHelper;

final class UsageAccessCancelListener implements DialogInterface.OnCancelListener {

    final Activity activity;

    UsageAccessCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        AnalyticsHelper.reportEvent(activity, 105002, "取消");
    }

}
