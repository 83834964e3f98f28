/*
 * Forwards every click to onSearch on the held app-selection activity; the clicked view is not
 * passed on.
 */
package com.dalneno.foregroundpaper.mainbundle.activity;

import android.view.View;

/**
 * Calls the activity's onSearch on each click.
 */
final class SelectAppSearchClickListener implements View.OnClickListener {

    final FPSelectAppActivity activity;

    SelectAppSearchClickListener(FPSelectAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onSearch();
    }
}
