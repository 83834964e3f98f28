/*
 * Hands the view of each click to the home activity; the listener holds that activity for as long
 * as the view keeps the listener.
 */
package com.dalneno.foregroundpaper.mainbundle.activity;

import android.view.View;

/**
 * Forwards the clicked view to FPHomeActivity.onConfigTabClick.
 */
final class HomeConfigTabClickListener implements View.OnClickListener {

    final FPHomeActivity activity;

    HomeConfigTabClickListener(FPHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onConfigTabClick(v);
    }
}
