/*
 * Loads and shows one interstitial ad at a time, kept in the static loadedAd field that every
 * AdManager instance shares. loadAd has to finish before showAd does anything, and showing the ad
 * clears the field, so each loaded ad is shown at most once.
 */
package com.zh.fluids;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdManager {
    public static InterstitialAd loadedAd;
    public static String TAG = "FluidLoadAdUtil";

    /**
     * INSTANCE is created when this holder class is first initialized, which getInstance triggers.
     */
    public static class InstanceHolder {
        public static AdManager INSTANCE = new AdManager();

        public static AdManager getInstance() {
            return INSTANCE;
        }
    }

    public static AdManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public static InterstitialAd getLoadedAd() {
        return loadedAd;
    }

    public static InterstitialAd setLoadedAd(InterstitialAd loadedAd) {
        AdManager.loadedAd = loadedAd;
        return loadedAd;
    }


    public static String getTag() {
        return TAG;
    }
    public void loadAd(Context context, String adUnitId) {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, adUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i(getTag(), loadAdError.getMessage());
                        // A failed load also drops any ad stored earlier, so showAd then does
                        // nothing.
                        loadedAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd loadedAd) {
                        setLoadedAd(loadedAd);
                        loadedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d("TAG", "The ad was dismissed.");
                            }
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.d("TAG", "The ad failed to show.");
                            }
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Only a successful show clears the ad; a failed show leaves it
                                // stored, so showAd can try it again.
                                setLoadedAd(null);
                                Log.d("TAG", "The ad was shown.");
                            }
                        });

                        Log.i(getTag(), "onAdLoaded");
                    }
                });
    }

    public void showAd(Activity activity) {
        // Does nothing when no ad has loaded yet or the last one has already been shown; call
        // loadAd again first.
        if (getLoadedAd() != null) {
            loadedAd.show(activity);
        }
    }
}
