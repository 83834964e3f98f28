package com.dalneno.foregroundpaper.mainbundle.activity;

import android.view.View;

/**
 * Forwards clicks to FPHomeActivity.openFaq.
 */
final class HomeActionClickListener implements View.OnClickListener {

    final FPHomeActivity activity;

    HomeActionClickListener(FPHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openFaq();
    }
}
