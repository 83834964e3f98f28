/*
 * Opens a URL in a web view screen with a title. Static start helpers put the URL and title into
 * intent extras, and the layout and view ids are supplied to the FLBaseWebViewActivity base.
 */
package com.dalneno.foregroundpaper.mainbundle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.view.webview.FLBaseWebViewActivity;

public class FPWebViewActivity extends FLBaseWebViewActivity {

    /**
     * title and url are string resource ids, resolved against the given context before the call is
     * passed to start.
     */
    public static void startWithResources(Context context, int title, int url) {
        if (context != null) {
            start(context, context.getString(title), context.getString(url));
        }
    }

    public static void start(Context context, String title, String url) {
        // With a null context, or a null or empty URL, nothing is started and no error is
        // reported.
        if (context != null && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.setClass(context, FPWebViewActivity.class);
            intent.putExtra("URL", url);
            intent.putExtra("Title", title);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getWebViewId() {
        return R.id.fp_simple_web_view;
    }

    @Override
    protected int getToolbarId() {
        return R.id.fp_tool_bar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // url is an inherited field, checked after super.onCreate. When it is empty, no layout is
        // set and no reload listener is attached.
        if (!TextUtils.isEmpty(url)) {
            setContentView(R.layout.fp_activity_simple_web_view);
            showTitleAndLoadUrl();
            findViewById(R.id.fp_tv_reload).setOnClickListener(new WebViewReloadClickListener(this));
        }
    }
}
