package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in for androidx's FragmentPagerAdapter: getCount() pages, getItem(position) their fragments. */
public abstract class FragmentPagerAdapter {
    private final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract int getCount();

    public abstract Fragment getItem(int position);

    /** The page's view, its fragment attached on first use. */
    public View pageView(ViewGroup container, int position) {
        return fragmentManager.viewOf(getItem(position), container);
    }
}
