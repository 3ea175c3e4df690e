package com.melvalia.icon.widget;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Shows an app-open ad (a full-screen ad of the ads SDK) when the app comes to the foreground: one
 * ad is loaded ahead and shown on the first activity that starts while none of the app's
 * activities was started.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Holds one loaded ad; null while loading, after a failed load, and once taken for showing.
     */
    public InterstitialAd appOpenAd;
    public int startedActivities;

    public AppOpenManager(Application application) {
        application.registerActivityLifecycleCallbacks(this);
        loadAd(application);
    }

    public void loadAd(Context context) {
        // A failed load stores nothing, so no ad shows until a later load succeeds.
        InterstitialAd.load(context, "ca-app-pub-0000000000000000/0000000004", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        appOpenAd = ad;
                    }
                });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment: the check sees the count before this start, so only a start from zero
        // (the app coming to the foreground) can show an ad.
        if (startedActivities++ == 0 && appOpenAd != null) {
            InterstitialAd ad = appOpenAd;
            // Cleared before showing, so the same ad is never shown twice.
            appOpenAd = null;
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // The next ad is loaded only after this one is dismissed, using the
                    // application context rather than the activity.
                    loadAd(activity.getApplicationContext());
                }
            });
            ad.show(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pairs with the increment in onActivityStarted.
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
