/*
 * Shows installed apps in a four-column grid with a count of selected apps. The selection is kept
 * as JSON under "icon_list". Each resume reloads the list on a worker thread: the first time it
 * selects and saves up to 40 apps, and later it marks apps whose names match the saved entries,
 * then pushes the data to the adapter on the UI thread. Back, by button or key, shows a preloaded
 * exit interstitial when one is ready and otherwise finishes.
 */
package com.melvalia.icon;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvalia.icon.adapter.GridLayoutManagerWrap;
import com.melvalia.icon.entity.AppInfo;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.wang.avi.AVLoadingIndicatorView;

import base.BaseActivity;
import app.util.AppRepository;
import app.util.IconUtils;
import app.util.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

import json.JsonUtils;

import adapter.AppListAdapter;

public class IconListActivity extends BaseActivity {

    /**
     * Non-null only after a successful load and before the ad is shown or fails to show; both back
     * paths test it.
     */
    public InterstitialAd exitAd;

    public RecyclerView recyclerView;

    public AppListAdapter adapter;

    public TextView countView;

    public ImageView backButton;

    /**
     * The adapter starts with this empty list; loadApps replaces the field and hands the new list
     * over through setData.
     */
    public List<AppInfo> appList = new ArrayList<>();

    /**
     * Set from the number of saved entries, not from how many apps matched them.
     */
    public int selectedCount = 0;

    public AVLoadingIndicatorView loadingView;


    public static class SpacingDecoration extends RecyclerView.ItemDecoration {
        public final int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            parent.getChildAdapterPosition(view);

            // Every item, first row included, gets the same top gap; the other sides stay 0.
            outRect.top = spacing;
        }
    }

    private void onBackClicked(View view) {
        // Showing the ad does not finish the activity. Because onAdShowedFullScreenContent clears
        // exitAd, the next back press finishes.
        if (exitAd != null) {
            exitAd.show(IconListActivity.this);
        } else {
            finish();
        }
    }

    /**
     * Called on a worker thread from onResume; views are touched only inside the runOnUiThread
     * block.
     */
    public final void loadApps() {
        appList = AppRepository.getInstance(this).getAppList();
        String json = SharedPrefs.getString(this, "funny_icon", "icon_list", "");
        // An empty string is the default, meaning no selection has been saved yet.
        if (json.isEmpty()) {
            List<AppInfo> select = new ArrayList<>();
            // For example, 55 apps selects and saves the first 40, while 12 apps selects all 12.
            if (appList.size() > 40) {
                for (int i = 0; i < 40; i++) {
                    select.add(appList.get(i));
                    appList.get(i).isSelected = true;
                }
            } else {
                // select is the same list as appList here, so the saved JSON holds every app.
                select = appList;
                for (AppInfo app : appList) {
                    app.isSelected = true;
                }
            }
            SharedPrefs.putString(this, "funny_icon", "icon_list", JsonUtils.toJson(select));
            selectedCount = select.size();
        } else {
            List<AppInfo> select = JsonUtils.parseList(json, AppInfo.class);
            for (int i = 0; i < select.size(); i++) {
                for (int j = 0; j < appList.size(); j++) {
                    // Matches by app name only; break marks just the first app with a given name.
                    // A saved entry for an app no longer listed marks nothing but still counts, so
                    // 10 saved entries with 2 missing apps shows 10 with 8 marked.
                    if (appList.get(j).getAppName().equals(select.get(i).getAppName())) {
                        appList.get(j).isSelected = true;
                        break;
                    }
                }
            }
            selectedCount = select.size();
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingView.hide();
                adapter.setData(appList);
                countView.setText(String.valueOf(selectedCount));
                adapter.notifyDataSetChanged();
            }
        });
    }

    public final void loadExitAd() {
        // Loading is asynchronous; until onAdLoaded runs, a back press finishes at once.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000002", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                exitAd = ad;
                exitAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Cleared too, so the next back press finishes the activity.
                        exitAd = null;
                        Log.d("TAG", "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        exitAd = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                exitAd = null;
            }
        });
    }

    public void setCountText(int count) {
        countView.setText(String.valueOf(count));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.gray_e6));
        setContentView(R.layout.activity_icon_list);
        backButton = findViewById(R.id.back_btn);
        countView = findViewById(R.id.tv_count);
        loadingView = findViewById(R.id.av_view);
        loadingView.show();

        recyclerView = findViewById(R.id.rv_list);
        // Four columns per row.
        recyclerView.setLayoutManager(new GridLayoutManagerWrap(this, 4));

        recyclerView.addItemDecoration(new SpacingDecoration(IconUtils.dpToPx(20.0F))); // 每个 item 之间的垂直间距为 20dp
        // The icon colour setting defaults to 1 when it has never been saved.
        adapter = new AppListAdapter(this, appList, IconUtils.getScreenWidth(this), IconUtils.getScreenHeight(this),
                SharedPrefs.getInt(this, "funny_icon", "icon_color", 1));
        recyclerView.setAdapter(adapter);

        backButton.setOnClickListener(this::onBackClicked);
        loadExitAd();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP) {
            if (exitAd != null) {
                exitAd.show(IconListActivity.this);
            } else {
                finish();
            }
            // Returning true consumes the back key, so super does not also finish the activity
            // while the ad shows.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume starts a new thread that re-reads the repository and the saved selection, so
        // the grid and count are rebuilt every time.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadApps();
            }
        }).start();
    }
}
