/*
 * Forwards a tap to FPWebViewActivity.reload; the activity attaches this listener only when it has
 * a non-empty URL.
 */
package com.dalneno.foregroundpaper.mainbundle.activity;

import android.view.View;

final class WebViewReloadClickListener implements View.OnClickListener {

    final FPWebViewActivity activity;

    WebViewReloadClickListener(FPWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.reload();
    }
}
