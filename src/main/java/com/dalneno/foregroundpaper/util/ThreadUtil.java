/*
 * Runs work in three places: a cached thread pool created on first use, the main looper, and one
 * background HandlerThread started when the class loads. Posts to the worker thread run one at a
 * time in posting order, while pool tasks may run in parallel. The post methods return the
 * Handler's result, which is false when the target looper is quitting.
 */
package com.dalneno.foregroundpaper.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtil {
    private static ExecutorService cachedExecutor;
    private static final Handler mainHandler;
    private static final HandlerThread workerThread;
    private static final Handler workerHandler;

    static {
        mainHandler = new Handler(Looper.getMainLooper());  //主线程
        workerThread = new HandlerThread("com.dalneno.sub.sub_thread");  //work线程
        // The thread must be started before getLooper, which blocks until the looper exists.
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    /**
     * 执行于线程池
     * @param command
     */
    public static void executeInBackground(Runnable command){
        if(cachedExecutor == null){
            // A cached pool reuses idle threads and creates new ones without limit when all are
            // busy.
            cachedExecutor = Executors.newCachedThreadPool();
        }
        cachedExecutor.execute(command);
    }

    /**
     * 执行于主线程
     * @param action
     * @return false 表示无法加入执行队列
     */
    public static boolean postToMain(Runnable action){
        return mainHandler.post(action);
    }

    /**
     * 执行于主线程
     * @return false 表示无法加入执行队列
     */
    public static boolean postToMainDelayed(Runnable action, long delayMillis){
        // The delay is counted in uptime, so it does not advance while the device sleeps.
        return mainHandler.postDelayed(action, delayMillis);
    }

    /**
     * 执行于工作线程
     * @param action
     * @return false 表示无法加入执行队列
     */
    public static boolean postToWorker(Runnable action){
        return workerHandler.post(action);
    }

    /**
     * 执行于工作线程
     * @param action
     * @param delayMillis
     * @return false 表示无法加入执行队列
     */
    public static boolean postToWorkerDelayed(Runnable action, long delayMillis){
        return workerHandler.postDelayed(action, delayMillis);
    }

}
