/*
 * Shows a search entry area whose only action is to open the search screen when tapped; it loads
 * no data.
 */
package com.zenletro.ddf.dkpt.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenletro.ddf.dkpt.R;
import com.zenletro.ddf.dkpt.activity.SearchActivity;
import com.zenletro.ddf.dkpt.base.BaseFragment;

public class SuperSearchFragment extends BaseFragment {


    Unbinder unbinder;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;

    @Override
    public View initView() {
        return View.inflate(getActivity(), R.layout.fragment_super_search, null);
    }

    @Override
    public void initData() {

    }


    /**
     * Bound to llSearch, so a tap anywhere on that row opens SearchActivity.
     */
    @OnClick(R.id.llSearch)
    public void onViewClicked() {
        openActivity(SearchActivity.class);
    }
}
