/*
 * Forwards a tap to FPSelectAppActivity.onSelectAll and ignores which view was tapped.
 */
package com.dalneno.foregroundpaper.mainbundle.activity;

import android.view.View;

final class SelectAppSelectAllClickListener implements View.OnClickListener {

    final FPSelectAppActivity activity;

    SelectAppSelectAllClickListener(FPSelectAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onSelectAll();
    }
}
