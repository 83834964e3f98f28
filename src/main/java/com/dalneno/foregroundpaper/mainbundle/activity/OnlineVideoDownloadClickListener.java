/*
 * Handles a tap by reporting analytics event 103003 and then asking FPOnlineVideoActivity to open
 * its local videos, with the report always coming first.
 */
package com.dalneno.foregroundpaper.mainbundle.activity;

import android.view.View;

import com.dalneno.foregroundpaper.analytics.AnalyticsHelper;

final class OnlineVideoDownloadClickListener implements View.OnClickListener {

    final FPOnlineVideoActivity activity;

    OnlineVideoDownloadClickListener(FPOnlineVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.reportEvent(this.activity, 103003);
        this.activity.openLocalVideos();
    }
}
