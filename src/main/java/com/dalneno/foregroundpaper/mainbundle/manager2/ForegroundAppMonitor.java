/*
 * Tracks which app is in the foreground by polling and tells one listener whenever the package
 * name changes. The constructor only builds the poller; polling begins with start and ends with
 * stop. Each tick goes through ForegroundAppListener back into refreshForegroundPackage. On
 * Lollipop and later, the name is the package with the latest last-used time in usage stats, which
 * needs usage-access permission. On older releases it comes from the top running task.
 */
package com.dalneno.foregroundpaper.mainbundle.manager2;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.dalneno.foregroundpaper.config.AppConfig;
import com.interval.timer.PeriodicTaskBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ForegroundAppMonitor {

    public interface OnForegroundChangedListener {
        void onForegroundChanged(ForegroundAppMonitor monitor, String packageName);
    }

    /**
     * Shared by every instance and read only by the static lookup helpers, where it switches on
     * debug log lines.
     */
    public static boolean debugLogging = false;

    private OnForegroundChangedListener listener;
    private String currentPackage = null;
    /**
     * Guards start so that repeated calls do not start the poller twice; stop clears it so that a
     * later start works again.
     */
    private boolean started = false;
    /**
     * Package-private so that ForegroundAppListener can reach handleFirstTick on the first tick.
     */
    PeriodicTaskBuilder poller;

    public ForegroundAppMonitor(OnForegroundChangedListener listener) {
        this.listener = listener;
        schedulePolling();
    }

    public void start() {
        if (!started) {
            started = true;
            poller.start();
        }
    }

    public void stop() {
        // Unlike start, this is not guarded, so poller.stop runs even when the monitor was never
        // started.
        started = false;
        poller.stop();
    }

    public String getCurrentPackage() {
        return currentPackage;
    }

    // Polls the foreground app every 500 ms
    private void schedulePolling() {
        poller = PeriodicTaskBuilder.builder()
                .interval(500)
                .count(Integer.MAX_VALUE)
                .timeUnit(TimeUnit.MILLISECONDS)
                .consumer(new ForegroundAppListener(this))
                .build();
    }

    final void refreshForegroundPackage() {
        String packageName = getForegroundPackageName(AppConfig.getAppContext());
        // The lookup returns an empty string, not null, when it finds nothing. With currentPackage
        // initially null, the first empty result therefore counts as a change and is reported to
        // the listener.
        if (packageName != null && !packageName.equals(currentPackage)) {
            currentPackage = packageName;
            if (listener != null) {
                listener.onForegroundChanged(this, packageName);
            }
        }
    }

    public static String getForegroundPackageName(Context context) {
        // An empty string is returned when usage stats yield nothing usable or the pre-Lollipop
        // lookup fails.
        String packageName = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            long endTime = System.currentTimeMillis();
            // Usage stats of the last 8 hours
            long beginTime = endTime - 8 * 3600 * 1000L;
            // The window is 8 * 3600 * 1000 = 28,800,000 ms before now. getLastUsageStat returns
            // null when permission is missing, so the result then stays empty.
            UsageStats usageStats = getLastUsageStat(context, beginTime, endTime);
            if (usageStats != null && !TextUtils.isEmpty(usageStats.getPackageName())) {
                packageName = usageStats.getPackageName();
            }
        } else {
            packageName = getTopActivityPackageName(context);
        }
        return packageName;
    }

    private static String getTopActivityPackageName(Context context) {
        String packageName;
        try {
            ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for only the single topmost task; if the list is empty, get(0) throws and the
            // catch below returns an empty string.
            ActivityManager.RunningTaskInfo task = am.getRunningTasks(1).get(0);
            ComponentName topActivity = task.topActivity;
            if (debugLogging) {
                Log.d("ActivityMonitor", "getForegroundActivityPackageName_4x: " + topActivity.getClassName());
            }
            packageName = topActivity.getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
            packageName = "";
        }
        return packageName;
    }

    private static UsageStats getLastUsageStat(Context context, long beginTime, long endTime) {
        // Without usage-access permission, the query is skipped and the caller falls back to an
        // empty name.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !PermissionHelper.hasUsageStatsPermission(context)) {
            return null;
        }
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getApplicationContext()
                .getSystemService(Context.USAGE_STATS_SERVICE);
        if (usageStatsManager == null) {
            return null;
        }
        List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, beginTime, endTime);
        if (stats == null || stats.size() == 0) {
            return null;
        }
        UsageStats last = null;
        // Keeps the entry with the largest getLastTimeUsed, using a strict comparison, so ties
        // keep the earlier one. For A=100, B=300, C=300, the result is B.
        for (UsageStats stat : stats) {
            if (last == null) {
                last = stat;
            } else if (last.getLastTimeUsed() < stat.getLastTimeUsed()) {
                last = stat;
            }
        }
        if (debugLogging && last != null) {
            Log.d("ActivityMonitor", "getLastUsageStat: " + last.getPackageName());
            Log.d("ActivityMonitor", "getLastUsageStat: stat count = " + stats.size());
        }
        return last;
    }

}
