/*
 * Hands the view of each click to the held home activity's recommend-tab handler, which must stay
 * non-private for this package-level class.
 */
package com.dalneno.foregroundpaper.mainbundle.activity;

import android.view.View;

/**
 * Forwards the clicked view to FPHomeActivity.onRecommendTabClick.
 */
final class HomeRecommendTabClickListener implements View.OnClickListener {

    final FPHomeActivity activity;

    HomeRecommendTabClickListener(FPHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onRecommendTabClick(v);
    }
}
