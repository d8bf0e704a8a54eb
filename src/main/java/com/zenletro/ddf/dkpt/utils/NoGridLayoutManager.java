package com.zenletro.ddf.dkpt.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * GridLayoutManager that does not scroll itself, for grids inside a scrolling parent.
 */
public class NoGridLayoutManager extends GridLayoutManager {

    public NoGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
