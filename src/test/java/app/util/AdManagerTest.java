package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @After
    public void tearDown() {
        // Both of these are static, so each test resets them for the next one.
        MobileAds.setLoadsFail(false);
        AdManager.interstitialAd = null;
    }

    @Test
    public void loadedAdIsShownOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance().loadAd(activity);
        // A load completes only once the main looper runs.
        assertFalse(AdManager.getInstance().isLoaded());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdManager.getInstance().isLoaded());
        AdManager.getInstance().showAd(activity);
        // Showing the ad uses it up.
        assertFalse(AdManager.getInstance().isLoaded());
    }

    @Test
    public void failedLoadDropsTheHeldAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance().loadAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // A failed reload must drop the ad loaded before it, not keep it.
        MobileAds.setLoadsFail(true);
        AdManager.getInstance().loadAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AdManager.getInstance().isLoaded());
    }
}
