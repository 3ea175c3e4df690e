package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in for androidx's FragmentManager: attaches fragments to its activity. */
public class FragmentManager {
    private final FragmentActivity activity;

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    /** The fragment's view, made once: onCreate (E0), onCreateView, onActivityCreated (x0). */
    View viewOf(Fragment fragment, ViewGroup container) {
        if (fragment.view == null) {
            fragment.activity = activity;
            fragment.E0(null);
            fragment.view = fragment.onCreateView(activity.getLayoutInflater(), container, null);
            fragment.x0(null);
        }
        return fragment.view;
    }
}
