/*
 * Shows prebuilt GridViews as ViewPager pages. instantiateItem adds the page's own GridView to the
 * container and returns it as the page key, and destroyItem removes it again. Each GridView is
 * therefore reused rather than recreated.
 */
package com.zenletro.ddf.dkpt.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

/**
 * Pages of the home category pager, one GridView per page.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private List<GridView> mList;

    public ViewPagerAdapter(List<GridView> mList) {
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView gridView = mList.get(position);
        container.addView(gridView);
        return gridView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; the GridView stays in mList for the next time its page is shown.
        container.removeView((View) object);
    }
}
