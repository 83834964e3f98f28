package com.dalneno.foregroundpaper.mainbundle.activity;

import android.view.View;

/**
 * Calls the activity's bindToolbar on each click.
 */
final class SelectAppBackClickListener implements View.OnClickListener {

    final FPSelectAppActivity activity;

    SelectAppBackClickListener(FPSelectAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.bindToolbar();
    }
}
