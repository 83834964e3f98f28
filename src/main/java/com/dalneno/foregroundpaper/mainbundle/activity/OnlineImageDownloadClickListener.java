/*
 * Handles a tap by reporting analytics event 101003 and then asking FPOnlineImageActivity to open
 * its local images, with the report always coming first.
 */
package com.dalneno.foregroundpaper.mainbundle.activity;

import android.view.View;

import com.dalneno.foregroundpaper.analytics.AnalyticsHelper;

final class OnlineImageDownloadClickListener implements View.OnClickListener {

    final FPOnlineImageActivity activity;

    OnlineImageDownloadClickListener(FPOnlineImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.reportEvent(this.activity, 101003);
        this.activity.openLocalImages();
    }
}
