package androidx.fragment.app;

import android.app.Activity;

/** Stand-in for androidx's FragmentActivity (not served by Maven Central): a plain Activity. */
public class FragmentActivity extends Activity {
    private FragmentManager fragmentManager;

    public FragmentManager getSupportFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = new FragmentManager(this);
        }
        return fragmentManager;
    }
}
