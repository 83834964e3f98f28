/*
 * Runs the overlay as a sticky foreground service that owns one PaperFloatView and applies
 * commands arriving through onStartCommand. onCreate creates the view, posts the foreground
 * notification that opens FPHomeActivity, schedules the periodic KeepAliveService job on Lollipop
 * and later, and registers the alive-report receiver. Each start intent carries an action in
 * EXTRA_ACTION: Off hides the overlay, Update applies a JSON config, and the two list actions
 * replace the package white or black list. onDestroy turns the view off and unregisters the
 * receiver.
 */
package com.dalneno.foregroundpaper.mainbundle.paperfloat;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.mainbundle.activity.FPHomeActivity;
import com.dalneno.foregroundpaper.mainbundle.model.PaperConfig;

/**
 * 动态壁纸遮罩图
 */

public class PaperFloatService extends Service {

    public static final String EXTRA_ACTION = "action";
    public static final String EXTRA_PARAMS = "params";
    public static final String ACTION_UPDATE_CONFIG = "Update";
    public static final String ACTION_OFF = "Off";
    public static final String ACTION_SET_PKG_BLACK_LIST = "SetPkgBlackList";
    public static final String ACTION_SET_PKG_WHITE_LIST = "SetPkgWhiteList";

    private PaperFloatView floatView;
    private AliveReportReceiver aliveReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        floatView = new PaperFloatView(this);
        // Tapping the notification opens FPHomeActivity; FLAG_UPDATE_CURRENT lets a later call
        // with request code 0 carry the newest intent.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, FPHomeActivity.class),
                                                         PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(this)
                .setContentTitle(getString(R.string.fp_app_name))
                .setContentText(getString(R.string.fp_foreground_service_desc))
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(android.R.drawable.ic_lock_lock)
                .setTicker(getString(R.string.app_name))
                .setContentIntent(contentIntent)
                .getNotification();
        // Foreground status keeps the notification visible for as long as the service runs and
        // marks the service as one the user knows about.
        startForeground(1234, notification);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scheduleKeepAliveJob();
        }

        aliveReceiver = AliveReportReceiver.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        floatView.turnOff();

        if (aliveReceiver != null) {
            unregisterReceiver(aliveReceiver);
            aliveReceiver = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts the sticky service, and an intent without
        // EXTRA_ACTION comes from PaperFloatLauncher.startService; both leave the overlay
        // unchanged.
        if (intent != null) {
            String action = intent.getStringExtra(EXTRA_ACTION);
            if (action != null) {
                if (ACTION_OFF.equals(action)) {
                    floatView.turnOff();
                } else {
                    switch (action) {
                        case ACTION_UPDATE_CONFIG: {
                            // If the parsed config is null, applyConfig reapplies the last config
                            // or does nothing when there is none.
                            PaperConfig config = PaperConfig.createFromJson(intent.getStringExtra(EXTRA_PARAMS));
                            floatView.applyConfig(config);
                            break;
                        }
                        case ACTION_SET_PKG_WHITE_LIST:
                            floatView.setWhitePkgSet(intent.getStringArrayListExtra(EXTRA_PARAMS));
                            break;
                        case ACTION_SET_PKG_BLACK_LIST:
                            floatView.setBlackPkgSet(intent.getStringArrayListExtra(EXTRA_PARAMS));
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again with a null intent.
        return START_STICKY;
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void scheduleKeepAliveJob() {
        // The job id is fixed, so scheduling again replaces the earlier job instead of adding one;
        // setPersisted keeps the job across reboots.
        int jobId = 1;
        JobInfo.Builder builder = new JobInfo.Builder(jobId, new ComponentName(this, KeepAliveService.class));
        builder.setPeriodic(3000);
        builder.setPersisted(true);
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE);
        builder.setRequiresCharging(false);
        builder.setRequiresDeviceIdle(false);
        JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(builder.build());
    }
}
