package com.melvalia.icon.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** The icon chooser's grid layout. */
public class GridLayoutManagerWrap extends GridLayoutManager {
    /**
     * spanCount is the number of columns; everything else is GridLayoutManager's.
     */
    public GridLayoutManagerWrap(Context context, int spanCount) {
        super(context, spanCount);
    }
}
