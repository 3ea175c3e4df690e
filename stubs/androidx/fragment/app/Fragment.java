package androidx.fragment.app;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for androidx's Fragment, under the names its callers use: E0 = onCreate,
 * x0 = onActivityCreated, z() = its activity, Z() = its resources, a2 = startActivity.
 */
public class Fragment {
    FragmentActivity activity;
    View view;

    public void E0(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void x0(Bundle savedInstanceState) {
    }

    public final FragmentActivity z() {
        return activity;
    }

    public final Resources Z() {
        return activity.getResources();
    }

    public void a2(Intent intent) {
        activity.startActivity(intent);
    }
}
