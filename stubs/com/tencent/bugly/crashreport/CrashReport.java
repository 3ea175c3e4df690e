package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Tencent Bugly crash-report service (a remote service, not rebuilt): crashes are
 * written to the log under the app id, then handed on to the previous handler.
 */
public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean debug) {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            Log.e("CrashReport", appId + ": crash in " + thread.getName(), error);
            if (previous != null) previous.uncaughtException(thread, error);
        });
    }
}
