package app.util2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import k5.l_2;
import k5.m_2;

public class AdManager {
    public static v5.a_2 loadedAd;
    public static String TAG = "FluidLoadAdUtil";

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized, which the JVM does once.
         */
        public static AdManager INSTANCE = new AdManager();

        public static AdManager getInstance() {
            return INSTANCE;
        }
    }

    public static AdManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public static v5.a_2 getLoadedAd() {
        return loadedAd;
    }

    /**
     * Returns its argument so calls can be chained; the field is shared by every instance.
     */
    public static v5.a_2 setLoadedAd(v5.a_2 loadedAd) {
        AdManager.loadedAd = loadedAd;
        return loadedAd;
    }


    public static String getTag() {
        return TAG;
    }
    public void loadAd(Context context, String adUnitId) {
        k5.f_2 adRequest = new k5.f_2.a_2().c();
        v5.a_2.b(context, adUnitId, adRequest,
                new v5.b_2() {
                    @Override
                    public void a(m_2 loadAdError) {
                        Log.i(getTag(), loadAdError.c());
                        loadedAd = null;
                    }

                    @Override
                    public void b(v5.a_2 loadedAd) {
                        setLoadedAd(loadedAd);
                        loadedAd.c(new l_2() {
                            @Override
                            public void b() {
                                // These three callbacks log under the literal tag "TAG", not the
                                // value of the TAG field.
                                Log.d("TAG", "The ad was dismissed.");
                            }
                            @Override
                            public void c(k5.a_2 adError) {
                                Log.d("TAG", "The ad failed to show.");
                            }
                            @Override
                            public void e() {
                                // Once this runs, showAd does nothing until the next successful
                                // load.
                                setLoadedAd(null);
                                Log.d("TAG", "The ad was shown.");
                            }
                        });

                        Log.i(getTag(), "onAdLoaded");
                    }
                });
    }

    public void showAd(Activity activity) {
        // Does nothing when no load has succeeded or the stored ad has been cleared.
        if (getLoadedAd() != null) {
            loadedAd.e(activity);
        }
    }
}
