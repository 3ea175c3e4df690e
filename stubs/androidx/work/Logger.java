package androidx.work;

import android.util.Log;

/** Stand-in for androidx.work's Logger (not served by Maven Central): logs to android.util.Log. */
public class Logger {
    private static final Logger INSTANCE = new Logger();

    public static String tagWithPrefix(String tag) {
        // Unlike WorkManager, the tag is not trimmed to the log tag length limit.
        return "WM-" + tag;
    }

    public static Logger get() {
        return INSTANCE;
    }

    /** Debug message. */
    public void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
