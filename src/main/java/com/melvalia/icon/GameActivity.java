/*
 * Runs a game view drawn over the device wallpaper. The view gets fixed sprite resources plus
 * bitmaps built from installed apps' icons. A finished-game counter stored under "game_count"
 * decides when a rewarded ad may be shown: incrementGameCount bumps it and preloads an ad,
 * shouldShowInterstitial checks the count and the loaded ad, and showInterstitialAd plays it and
 * resets the count only when the reward is earned. Pause, resume and destroy are passed on to the
 * game view.
 */
package com.melvalia.icon;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.melvalia.icon.entity.AppInfo;
import com.melvalia.icon.game.GameView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import base.BaseActivity;
import app.util.AppRepository;
import app.util.IconUtils;
import app.util.SharedPrefs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class GameActivity extends BaseActivity {
    public GameView gameView;

    /**
     * Holds a loaded rewarded ad; null means none is ready, either because none has loaded yet or
     * because the last one was used or failed.
     */
    public RewardedAd interstitialAd;

    public SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * Set true when a request starts and false in both load callbacks.
     */
    public boolean adLoading;

    /**
     * Stores the incremented count before loading, so the count persists across launches even if
     * no ad ever loads.
     */
    public void incrementGameCount() {
        int count = SharedPrefs.getInt(this, "funny_icon", "game_count", 0);
        count++;
        SharedPrefs.putInt(this, "funny_icon", "game_count", count);
        loadInterstitialAd();
    }

    public boolean shouldShowInterstitial() {
        int count = SharedPrefs.getInt(this, "funny_icon", "game_count", 0);
        // Reduces to count >= 3 with an ad loaded: count 3 passes the first clause, 4 and above
        // pass the second, and 0 to 2 fail both. The count stays at or above 3 until a reward
        // resets it.
        return count > 0 && count % 3 == 0 && interstitialAd != null ||

                count > 3 && interstitialAd != null;
    }

    public void loadInterstitialAd() {
        // Load a new ad if one doesn't exist
        if (interstitialAd == null) {
            adLoading = true;
            RewardedAd.load(this, "ca-app-pub-0000000000000000/0000000001", new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull RewardedAd ad) {
                    GameActivity.this.interstitialAd = ad;
                    adLoading = false;
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // Leaving the field null lets the next incrementGameCount try again.
                    GameActivity.this.interstitialAd = null;
                    adLoading = false;
                }
            });
        }
    }

    public boolean showInterstitialAd() {
        // Returns false without showing anything, so the caller can carry on when no ad is ready.
        if (interstitialAd == null) return false;

        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Clears the used ad so it is not shown twice, then preloads the next one.
                interstitialAd = null;
                loadInterstitialAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // No reload here; the next incrementGameCount requests a new ad.
                interstitialAd = null;
            }

            @Override
            public void onAdShowedFullScreenContent() {
            }
        });

        interstitialAd.show(this, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                interstitialAd = null;
                // Only an earned reward resets the counter. An ad dismissed without a reward
                // leaves the count at 3 or more, so the next loaded ad qualifies at once.
                SharedPrefs.putInt(GameActivity.this, "funny_icon", "game_count", 0);
            }
        });

        return true;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onContentChanged() {
        // Runs after setContentView, so rl_layout can be found. The current wallpaper is tried
        // first, then the built-in one if that throws, then the bundled local_bg if the result is
        // null.
        super.onContentChanged();
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        Drawable wallpaperDrawable;
        try {
            wallpaperDrawable = wallpaperManager.getDrawable();
        } catch (Exception e) {
            wallpaperDrawable = wallpaperManager.getBuiltInDrawable();
        }

        RelativeLayout mainLayout = findViewById(R.id.rl_layout);
        if (wallpaperDrawable == null) {
            // Set a default background if wallpaper drawable is not available
            wallpaperDrawable = ContextCompat.getDrawable(this, R.mipmap.local_bg);
            mainLayout.setBackground(wallpaperDrawable);
            return;
        }
        // Set wallpaper drawable as the background of the layout
        mainLayout.setBackground(wallpaperDrawable);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        gameView = findViewById(R.id.gameView);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(flags);

        getWindow().setStatusBarColor(Color.TRANSPARENT);
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.translate));

        int[] imageIds = {R.mipmap.aircraft, R.drawable.explosion, R.drawable.yellow_bullet, R.drawable.blue_bullet,
                R.drawable.small, R.drawable.middle, R.drawable.big,R.mipmap.kt,R.mipmap.kt,R.drawable.zanting,
        R.drawable.zanting2, R.mipmap.zd};
        List<AppInfo> appInfos = AppRepository.getInstance(this).getAppList();
        List<Bitmap> bitmaps = new ArrayList<>();
        // An icon whose conversion throws is skipped, so bitmaps can be shorter than appInfos, or
        // empty if no apps are returned.
        for (int i = 0; i < appInfos.size(); i++) {
            try {
                Bitmap bitmap = IconUtils.drawableToBitmap(appInfos.get(i).getAppIcon());

                bitmaps.add(bitmap);
            } catch (Exception e) {
            }
        }
        gameView.setImages(imageIds, bitmaps);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (gameView != null) {
            gameView.release();
        }
        // Nulling the field makes a later onPause or onResume skip the view.
        gameView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (gameView != null) {
            gameView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (gameView != null) {
            gameView.resume();
        }
    }
}
