/*
 * Forwards a tap to FPVideoPreviewActivity.onDownloadClick, which decides between opening a local
 * copy and starting a download.
 */
package com.dalneno.foregroundpaper.mainbundle.activity;

import android.view.View;

final class VideoPreviewDownloadClickListener implements View.OnClickListener {

    final FPVideoPreviewActivity activity;

    VideoPreviewDownloadClickListener(FPVideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onDownloadClick();
    }
}
