/*
 * Shows online videos in an OnlineVideoFragment placed in the paging container, and adds a button
 * leading to the downloaded local videos. The button's listener receives this activity, and
 * openLocalVideos starts FPLocalVideoActivity. start launches this screen with a plain intent.
 */
package com.dalneno.foregroundpaper.mainbundle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalneno.foregroundpaper.analytics.AnalyticsHelper;
import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.mainbundle.activity.base.FPBaseActivity;
import com.dalneno.foregroundpaper.mainbundle.fragment.OnlineVideoFragment;

public class FPOnlineVideoActivity extends FPBaseActivity {
    private OnlineVideoFragment onlineVideoFragment = new OnlineVideoFragment();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FPOnlineVideoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fp_activity_online_video);
        showFragment(R.id.fp_paging_view_container, onlineVideoFragment);
        // Binding needs the layout set above, because the button is looked up in it.
        bindDownloadedButton();

        AnalyticsHelper.reportEvent(this, 103000);
    }

    private void bindDownloadedButton() {
        // 设置下载到本地按钮事件
        View downloadedButton = findViewById(R.id.iv_downloaded);
        downloadedButton.setOnClickListener(new OnlineVideoDownloadClickListener(this));
    }

    /**
     * It does nothing but start the local video screen; no event is reported.
     */
    final void openLocalVideos() {
        FPLocalVideoActivity.start(this);
    }
}
