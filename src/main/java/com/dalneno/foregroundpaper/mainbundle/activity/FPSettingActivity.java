/*
 * Hosts the settings list: a SettingPageController built with this activity fills the ListView
 * from the layout and binds to it. start opens the screen from any context.
 */
package com.dalneno.foregroundpaper.mainbundle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.dalneno.foregroundpaper.analytics.AnalyticsHelper;
import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.mainbundle.activity.base.FPBaseActivity;
import com.dalneno.foregroundpaper.mainbundle.manager.SettingPageController;

/**
 * 设置界面
 */
public class FPSettingActivity extends FPBaseActivity {
    private SettingPageController settingController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpsetting);
        settingController = new SettingPageController(this);

        ListView listView = findViewById(R.id.lv_listview);
        // The controller builds its items on the first bind only.
        settingController.bindListView(listView);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    public static void start(Context context) {
        // A null context skips both the start request and the event report.
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, FPSettingActivity.class);
            context.startActivity(intent);
            AnalyticsHelper.reportEvent(context, 105000);
        }
    }
}
