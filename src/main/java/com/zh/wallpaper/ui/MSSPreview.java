package com.zh.wallpaper.ui;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.zh.wallpaper.service.MSSLiveWallpaper;

/** Opens the system's live-wallpaper preview for MSSLiveWallpaper. */
public class MSSPreview extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the system picker with this wallpaper preselected. finish() right after leaves no
        // empty screen of this activity behind.
        startActivity(new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(this, MSSLiveWallpaper.class)));
        finish();
    }
}
