/*
 * Turns any click into a call to openFaq on the held home activity, whatever view was clicked.
 */
package com.dalneno.foregroundpaper.mainbundle.activity;

import android.view.View;

/**
 * Forwards clicks to FPHomeActivity.openFaq.
 */
final class HomeQuestionClickListener implements View.OnClickListener {

    final FPHomeActivity activity;

    HomeQuestionClickListener(FPHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openFaq();
    }
}
