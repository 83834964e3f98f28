package com.dalneno.foregroundpaper.mainbundle.paperfloat;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

/**
 * 服务保活
 * 定时任务中重新启动悬浮窗服务
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class KeepAliveService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        // If the service is already running, this only delivers an intent with no action extra,
        // which onStartCommand ignores.
        PaperFloatLauncher.startService(KeepAliveService.this);
        // The start is handed over at once, so the job has no work left to finish.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks the scheduler not to retry this stopped run. The periodic schedule
        // itself stays in place.
        return false;
    }
}
