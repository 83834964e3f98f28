/*
 * Runs PaperFloatService and drives it only through PaperFloatLauncher intents. Each launcher call
 * only queues a start intent on the application. deliver hands the next queued intent to the
 * created service and drains the main looper, so every send must be followed by its own deliver,
 * in order. The foreground app is faked with usage stats whose last-used time grows, and window
 * state is read from the shadow window manager. tearDown sends off, delivers it and clears the
 * background config, so each test starts with no window and no saved config.
 */
package com.dalneno.foregroundpaper.mainbundle.paperfloat;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.dalneno.foregroundpaper.mainbundle.manager2.PaperConfigManager;
import com.dalneno.foregroundpaper.mainbundle.model.PaperConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaperFloatServiceTest {

    private Application app;
    private ServiceController<PaperFloatService> service;
    /**
     * Incremented on every delivery so each startCommand gets a new start id.
     */
    private int startId;
    /**
     * Last-used time for the fake usage stats; each foreground call uses a larger value, so the
     * newest package is the most recently used.
     */
    private long usedAt;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices();
        // Only created here; the first startCommand comes from a test's deliver.
        service = Robolectric.buildService(PaperFloatService.class).create();
    }

    @After
    public void tearDown() {
        // Off followed by deliver removes any window before the next test.
        PaperFloatLauncher.sendOff(app);
        deliver();
        // Clearing the background config means the next test's alive report starts with no config
        // saved.
        new PaperConfigManager().setBackgroundConfig(null);
    }

    /** Hands the intent the app started on to the running service, as the system would. */
    private void deliver() {
        // getNextStartedService takes the oldest queued intent, so deliveries must match sends one
        // to one.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, ++startId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PaperConfig config(float alpha, float width) {
        PaperConfig config = PaperConfigManager.createDefaultConfig();
        config.setType(65537);
        config.setAlphaPercent(alpha);
        config.setWidthPercent(width);
        // The source path does not exist; the tests check only window size and alpha.
        config.setSrcPath("/missing.png");
        return config;
    }

    private void foreground(String pkg) {
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));
        // The stats span from 0 to Long.MAX_VALUE / 2, so a query made at the current time falls
        // inside them.
        usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName(pkg).setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE / 2)
                .setLastTimeUsed(++usedAt).build());
    }

    private static List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication()
                .getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** Waits (bounded) for the 500 ms poller to give the window this width. */
    private static WindowManager.LayoutParams awaitWidth(int width) throws InterruptedException {
        WindowManager.LayoutParams lp = null;
        // Up to 100 rounds of a looper drain plus a 100 ms sleep, about 10 s, waiting real time
        // for the poller between drains.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            lp = (WindowManager.LayoutParams) windows().get(0).getLayoutParams();
            if (lp.width == width) {
                break;
            }
            Thread.sleep(100);
        }
        // Asserted after the loop so a timeout fails with the last width seen.
        assertEquals(width, lp.width);
        return lp;
    }

    private static int flushes() {
        int n = 0;
        // Counts log lines under the FPAnalytics tag whose message is exactly flush.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FPAnalytics")) {
            n += "flush".equals(item.msg) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void runsInForegroundKeepsAliveAndHidesInBlockedApps() throws Exception {
        // create alone must put the service in the foreground and leave job 1 pending for
        // KeepAliveService.
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(1);
        assertEquals(KeepAliveService.class.getName(), job.getService().getClassName());
        // onStartJob returns false and starts PaperFloatService, as the next started service
        // shows.
        assertFalse(Robolectric.buildService(KeepAliveService.class).create().get().onStartJob(null));
        assertEquals(PaperFloatService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The alive alarm flushes reports only while a config is saved.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        PendingIntent report = alarms.peekNextScheduledAlarm().operation;
        assertEquals(AliveReportReceiver.ACTION_REPORT_ALIVE, shadowOf(report).getSavedIntent().getAction());
        ShadowLog.clear();
        // With no config saved this report flushes nothing; once a config is saved the same alarm
        // flushes once.
        report.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, flushes());
        PaperConfig config = config(1f, 0.5f);
        new PaperConfigManager().setBackgroundConfig(config);
        report.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, flushes());

        // Update shows the window; a blocked foreground app shrinks it, another app restores it.
        PaperFloatLauncher.sendBlackPkgList(app, new ArrayList<>(Arrays.asList("com.blocked")));
        deliver();
        // The blocked package is in front before the config arrives, so the first window shown is
        // 1 by 1 pixel.
        foreground("com.blocked");
        PaperFloatLauncher.sendConfig(app, config);
        deliver();
        assertEquals(1, windows().size());
        assertEquals(1, awaitWidth(1).height);
        foreground("com.other");
        // Once another app is in front, the window returns to the config's width, half the screen
        // width, and its alpha is 0.9 although the config's alpha is 1.
        WindowManager.LayoutParams lp = awaitWidth(app.getResources().getDisplayMetrics().widthPixels / 2);
        assertEquals(0.9f, lp.alpha, 0.001f);

        // A white list hides every unlisted app; Off removes the window, and a later list keeps it off.
        PaperFloatLauncher.sendWhitePkgList(app, new ArrayList<>(Arrays.asList("com.tencent.mm")));
        // Only the listed package may show the window, so with the unlisted app in front it drops
        // back to 1 pixel.
        deliver();
        awaitWidth(1);
        PaperFloatLauncher.sendOff(app);
        deliver();
        assertTrue(windows().isEmpty());
        // A list sent after Off, even a null one, must not bring the window back.
        PaperFloatLauncher.sendBlackPkgList(app, null);
        deliver();
        assertTrue(windows().isEmpty());
    }

    @Test
    public void blockedAppStaysOnePixelThroughUpdatesUntilUnblocked() throws Exception {
        // Here the app is in front before the list arrives, the reverse of the order in the first
        // test.
        foreground("com.blocked");
        PaperFloatLauncher.sendBlackPkgList(app, new ArrayList<>(Arrays.asList("com.blocked")));
        deliver();
        PaperFloatLauncher.sendConfig(app, config(0.5f, 0.5f));
        deliver();
        awaitWidth(1);
        // A new config while hidden keeps the window at 1x1; clearing the list shows that config.
        PaperFloatLauncher.sendConfig(app, config(0.5f, 1f));
        deliver();
        // Read right after delivery, without waiting, so the update itself must keep the 1-pixel
        // size.
        assertEquals(1, ((WindowManager.LayoutParams) windows().get(0).getLayoutParams()).width);
        PaperFloatLauncher.sendBlackPkgList(app, null);
        // Clearing the list shows the newest config at once: full screen width and alpha 0.5.
        deliver();
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) windows().get(0).getLayoutParams();
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, lp.width);
        assertEquals(0.5f, lp.alpha, 0.001f);

        // Destroying the service takes the window down with it.
        service.destroy();
        assertTrue(windows().isEmpty());
    }
}
