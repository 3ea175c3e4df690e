package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in for androidx's FragmentPagerAdapter: e() = the page count, r(position) = its fragment. */
public abstract class s_2 {
    private final FragmentManager fragmentManager;

    public s_2(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract int e();

    public abstract Fragment r(int position);

    /** The page's view, its fragment attached on first use. */
    public View pageView(ViewGroup container, int position) {
        return fragmentManager.viewOf(r(position), container);
    }
}
