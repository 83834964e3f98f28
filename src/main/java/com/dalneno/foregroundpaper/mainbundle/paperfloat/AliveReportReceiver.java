/*
 * Sets up a repeating alarm broadcast and a receiver for it that flushes analytics reports.
 * register schedules the alarm and registers the receiver at runtime, so the caller owns the
 * returned receiver and must unregister it. onReceive flushes only when PaperConfigManager reports
 * a background config.
 */
package com.dalneno.foregroundpaper.mainbundle.paperfloat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.dalneno.foregroundpaper.analytics.AnalyticsHelper;
import com.dalneno.foregroundpaper.mainbundle.manager2.PaperConfigManager;
import com.dalneno.foregroundpaper.util.AlarmScheduler;

/**
 * 应用活跃上报
 */

public class AliveReportReceiver extends BroadcastReceiver {

    public static final String ACTION_REPORT_ALIVE = "com.dalneno.forgroundpaper.alive.report";


    public static AliveReportReceiver register(Context context) {
        // 8 * 60 * 60 * 1000L is 28,800,000 ms, an eight-hour interval; the L suffix keeps the
        // product in long arithmetic.
        AlarmScheduler.scheduleBroadcast(context, AlarmScheduler.REQUEST_CODE_COMMON, 8 * 60 * 60 * 1000L, ACTION_REPORT_ALIVE);
        AliveReportReceiver receiver = new AliveReportReceiver();
        context.registerReceiver(receiver, new IntentFilter(ACTION_REPORT_ALIVE));
        return receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case AliveReportReceiver.ACTION_REPORT_ALIVE:
                if (new PaperConfigManager().getBackgroundConfig() != null) {
                    Log.d("AliveReportReceiver", "onReceive: 活跃上报");
                    AnalyticsHelper.flushReports(context);
                }
                break;
            default:
                break;
        }
    }
}
