/*
 * Loads and shows one interstitial ad through the Google Mobile Ads SDK, keeping it in a static
 * field shared by every AdManager. loadAd fills the field on success and clears it on failure, and
 * showAd displays it if present. The full-screen callback clears the field once the ad has shown,
 * so isLoaded tells whether an ad is ready for the next showAd.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdManager {
    /**
     * Null until a load succeeds, and null again after a failed load or once the ad has shown.
     */
    public static InterstitialAd interstitialAd;

    public static String getTag() {
        return TAG;
    }

    /**
     * getTag reads this field on every call, so assigning it changes the tag used by later log
     * lines.
     */
    public static String TAG = "AdUtil";

    public static InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public static InterstitialAd setInterstitialAd(InterstitialAd interstitialAd) {
        AdManager.interstitialAd = interstitialAd;
        return interstitialAd;
    }

    public AdManager(){

    }

    public static AdManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates instance exactly once. The public constructor still allows other instances, and they
     * share the same static ad.
     */
    public static class InstanceHolder {
        public static AdManager instance = new AdManager();
        public static AdManager getInstance() {
            return instance;
        }
    }
    public boolean isLoaded(){
        return interstitialAd != null;
    }
    public void loadAd(Context context){
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, "ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // 处理加载广告错误事件。
                        Log.i(getTag(), loadAdError.getMessage());
                        // A failed load also drops any ad kept from an earlier successful load.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        // onAdShowedFullScreenContent clears the field, so each loaded ad is shown at
                        // most once and loadAd must run again before the next showAd.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // 可在此处显示全屏内容回调。
                                interstitialAd = null;
                                Log.d("TAG", "The ad was shown.");
                            }
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // The ad was dismissed
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // The ad failed to show.
                                Log.d("TAG", "The ad failed to show.");
                            }
                        });
                        Log.i(getTag(), "onAdLoaded");
                    }
                });
    }
    public void showAd(Activity activity){
        // Does nothing when no ad is ready, so callers need not check isLoaded first.
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }
}
