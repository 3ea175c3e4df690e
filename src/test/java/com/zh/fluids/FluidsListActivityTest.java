package com.zh.fluids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;

import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.SharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class FluidsListActivityTest {

    /**
     * setLoadsFail and the loaded ad are static, so each open sets both before building the
     * activity. The idle runs the posted load.
     */
    private static FluidsListActivity open(boolean adsFail) {
        MobileAds.setLoadsFail(adsFail);
        AdManager.setLoadedAd(null);
        FluidsListActivity activity = Robolectric.buildActivity(FluidsListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String choose(FluidsListActivity activity, int position) {
        // The position doubles as the item id, and no item view is passed.
        activity.gridView.performItemClick(null, position, position);
        // Null means the click saved nothing.
        return SharedPrefs.getString(activity, "funny_icon", "fluid_name", null);
    }

    @Test
    public void choosingSavesTheNameTheLauncherPageReads() throws Exception {
        FluidsListActivity activity = open(false);
        // buildFluidUrl: "one.jpg" loads fluid/index.html?index=one.jpg, which shows fluid/one.jpg;
        // "ten.jpg" loads fluid_two/index.html; "" (none) hides the page.
        assertEquals("one.jpg", choose(activity, 1));
        assertNotNull(ImageCache.memoryCache.get("one.jpg"));
        assertEquals("ten.jpg", choose(activity, 10));
        // Position 0 is the "none" entry and saves "".
        assertEquals("", choose(activity, 0));
        Context assets = activity;
        // Each open throws IOException if the asset is missing, failing the test. The streams are
        // closed unread.
        assets.getAssets().open("fluid/index.html").close();
        assets.getAssets().open("fluid_two/index.html").close();
        for (String name : FluidsListActivity.FLUIDS) {
            // The empty "none" name has no asset, so it is skipped.
            if (!name.isEmpty()) assets.getAssets().open("fluid/" + name).close();
        }
    }

    @Test
    public void backShowsTheInterstitialThenCloses() {
        FluidsListActivity activity = open(false);
        assertNotNull(AdManager.getLoadedAd());
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, up));
        assertNull(AdManager.getLoadedAd()); // shown
        assertTrue(activity.isFinishing());

        // A failed load leaves nothing to show; Back still closes.
        activity = open(true);
        assertNull(AdManager.getLoadedAd());
        assertFalse(activity.isFinishing());
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, up);
        assertTrue(activity.isFinishing());
        // Resets the static flag so later tests load ads again.
        MobileAds.setLoadsFail(false);
    }
}
