/*
 * Forwards every click to onToggleSelect on the held app-selection activity, which must stay
 * non-private because this class calls it from the package.
 */
package com.dalneno.foregroundpaper.mainbundle.activity;

import android.view.View;

/**
 * Calls the activity's onToggleSelect on each click.
 */
final class SelectAppToggleSelectClickListener implements View.OnClickListener {

    final FPSelectAppActivity activity;

    SelectAppToggleSelectClickListener(FPSelectAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onToggleSelect();
    }
}
