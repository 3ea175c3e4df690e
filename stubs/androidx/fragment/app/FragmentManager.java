package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in for androidx's FragmentManager: attaches fragments to its activity. */
public class FragmentManager {
    private final FragmentActivity activity;

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    /** The fragment's view, made once: onCreate, onCreateView, onActivityCreated. */
    View viewOf(Fragment fragment, ViewGroup container) {
        if (fragment.view == null) {
            fragment.activity = activity;
            fragment.onCreate(null);
            fragment.view = fragment.onCreateView(activity.getLayoutInflater(), container, null);
            fragment.onActivityCreated(null);
        }
        return fragment.view;
    }
}
