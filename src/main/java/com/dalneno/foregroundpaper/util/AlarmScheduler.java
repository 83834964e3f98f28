/*
 * Sets a repeating wall-clock alarm that wakes the device and broadcasts the given action. The
 * short overload delays the first broadcast by one interval.
 */
package com.dalneno.foregroundpaper.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmScheduler {

    public static final int REQUEST_CODE_COMMON = 10009;
    
    public static void scheduleBroadcast(Context context, int requestCode, long interval, String action) {
        scheduleBroadcast(context, requestCode, interval, action, false);
    }

    public static void scheduleBroadcast(Context context, int requestCode, long interval, String action, boolean runImmediately) {

        Intent intent = new Intent(action);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The same request code and action give a matching PendingIntent, so a repeat call
        // replaces the earlier alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 上次更新时间
        long lastUpdate = System.currentTimeMillis();
        // 下次更新时间
        long nextUpdate = runImmediately ? lastUpdate : lastUpdate + interval;

        // With interval 60000 and runImmediately false, the first broadcast comes a minute from
        // now, then one each minute after.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, nextUpdate, interval, pendingIntent);
    }

}
