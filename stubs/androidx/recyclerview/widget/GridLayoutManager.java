package androidx.recyclerview.widget;

import android.content.Context;

/** Stand-in for androidx's GridLayoutManager (see RecyclerView): the number of columns. */
public class GridLayoutManager extends RecyclerView.LayoutManager {
    public final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        // Unlike androidx, a span count below 1 is not rejected here.
        this.spanCount = spanCount;
    }
}
