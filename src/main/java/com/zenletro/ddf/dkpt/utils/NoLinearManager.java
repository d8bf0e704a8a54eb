package com.zenletro.ddf.dkpt.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical LinearLayoutManager that does not scroll itself, for lists inside a scrolling parent.
 */
public class NoLinearManager extends LinearLayoutManager {

    public NoLinearManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
