package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for the Google Mobile Ads SDK (not served by Maven Central): no ad network is reached.
 * Every load answers on the main looper, with an ad unless a test has called setLoadsFail(true).
 */
public class MobileAds {
    static boolean loadsFail;

    public static void initialize(Context context) {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    /** For tests: makes every later load report a LoadAdError. */
    public static void setLoadsFail(boolean fail) {
        loadsFail = fail;
    }

    /** Posts the answer to a load request on the main looper. */
    public static void answer(Runnable loaded, AdLoadFailure failed) {
        boolean fail = loadsFail;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                failed.onAdFailedToLoad(new LoadAdError("No fill"));
            } else {
                loaded.run();
            }
        });
    }

    public interface AdLoadFailure {
        void onAdFailedToLoad(LoadAdError error);
    }
}
