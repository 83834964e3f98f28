/*
 * Static helpers that keep no state; each call yields one info-level log line under the
 * FPAnalytics tag.
 */
package com.dalneno.foregroundpaper.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stands in for the analytics service the app reported its events to; that service is not part
 * of this project, so each event is only written to the log.
 */
public class AnalyticsHelper {

    private static final String TAG = "FPAnalytics";

    public static void reportEvent(Context context, int eventId) {
        Log.i(TAG, "event " + eventId);
    }

    public static void reportEvent(Context context, int eventId, String label) {
        // The label follows after a space: event 7 with label "home" logs "event 7 home", and a
        // null label prints as "null".
        Log.i(TAG, "event " + eventId + " " + label);
    }

    public static void reportSimpleEvent(Context context, int eventId) {
        Log.i(TAG, "simple event " + eventId);
    }

    /**
     * Nothing is queued, so there is nothing to send.
     */
    public static void flushReports(Context context) {
        Log.i(TAG, "flush");
    }
}
