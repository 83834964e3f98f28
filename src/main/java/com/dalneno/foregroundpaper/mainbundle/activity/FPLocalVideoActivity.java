/*
 * Shows local videos by placing one LocalVideoFragment into the paging container of its layout and
 * then reporting the open event. start launches it with a plain intent that carries no extras.
 */
package com.dalneno.foregroundpaper.mainbundle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalneno.foregroundpaper.analytics.AnalyticsHelper;
import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.mainbundle.activity.base.FPBaseActivity;
import com.dalneno.foregroundpaper.mainbundle.fragment.LocalVideoFragment;

public class FPLocalVideoActivity extends FPBaseActivity {
    private LocalVideoFragment localVideoFragment = new LocalVideoFragment();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FPLocalVideoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fp_activity_local_video);
        // The fragment is shown only after setContentView, which supplies the container view.
        showFragment(R.id.fp_paging_view_container, localVideoFragment);

        AnalyticsHelper.reportEvent(this, 104000);
    }
}
