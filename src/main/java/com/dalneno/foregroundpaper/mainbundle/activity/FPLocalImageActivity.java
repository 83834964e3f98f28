/*
 * Shows local images by placing one LocalImageFragment into the paging container of its layout and
 * then reporting the open event. start launches it with a plain intent that carries no extras.
 */
package com.dalneno.foregroundpaper.mainbundle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalneno.foregroundpaper.analytics.AnalyticsHelper;
import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.mainbundle.activity.base.FPBaseActivity;
import com.dalneno.foregroundpaper.mainbundle.fragment.LocalImageFragment;

/**
 * 本地图片界面
 */
public class FPLocalImageActivity extends FPBaseActivity {

    private LocalImageFragment localImageFragment = new LocalImageFragment();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FPLocalImageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fp_activity_local_image);
        // setContentView must run first so that the container view exists when the fragment is
        // shown.
        showFragment(R.id.fp_paging_view_container, localImageFragment);
        AnalyticsHelper.reportEvent(this, 102000);
    }
}
