package com.zenletro.ddf.dkpt.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The home category pager (one MyGridView per page), declared in head_home.
 */
public class HomeMyViewPage extends ViewPager {

    public HomeMyViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
