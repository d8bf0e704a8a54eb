/*
 * Shows a paged, pull-to-refresh list of store goods with a banner, loaded through getZeroListNet.
 * initData reads role and mcode from preferences, then initRecyc builds the adapter and asks for
 * page 1. Pull-to-refresh resets page to 1 and load-more advances it, and both send their request
 * through getNet. Responses return to httpResponse with sort 1 and are handed on to setListData.
 * The shared page field tells setListData whether to replace or append rows, and tells the failure
 * paths which page to roll back.
 */
package com.zenletro.ddf.dkpt.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.baoyz.widget.PullRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenletro.ddf.dkpt.R;
import com.zenletro.ddf.dkpt.adapter.AdapterUtil;
import com.zenletro.ddf.dkpt.base.BaseFragment;
import com.zenletro.ddf.dkpt.base.BaseParameter;
import com.zenletro.ddf.dkpt.bean.ZeroListBean;
import com.zenletro.ddf.dkpt.https.HttpRxListener;
import com.zenletro.ddf.dkpt.https.RtRxOkHttp;
import com.zenletro.ddf.dkpt.utils.SPUtils;

import rx.Observable;

public class ZaroFragment extends BaseFragment implements PullRefreshLayout.OnRefreshListener, HttpRxListener {


    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.recyc)
    RecyclerView recyc;
    @BindView(R.id.pullRefreshLayout)
    PullRefreshLayout pullRefreshLayout;
    Unbinder unbinder;
    @BindView(R.id.sdvBanner)
    SimpleDraweeView sdvBanner;
    /**
     * Built in initRecyc, which always runs before the first request goes out.
     */
    private BaseQuickAdapter<ZeroListBean.StoreGoodsListBean, BaseViewHolder> adapter;

    /**
     * One-based page number sent as pageNum; the value 1 means the response replaces the rows and
     * banner instead of appending.
     */
    private int page = 1;
    /**
     * Defaults to "1" until initData reads the stored value; it is passed both to the adapter and
     * to every request.
     */
    private String role = "1";
    private String mcode = "";

    @Override
    public View initView() {

        return View.inflate(getActivity(), R.layout.fragment_zaro, null);
    }

    @Override
    public void initData() {
        ivBack.setVisibility(View.GONE);
        tvTitle.setText("免单购");
        role = SPUtils.getString(getActivity(), "role", "1");
        // When no value is stored, "1" is used here rather than the field's empty default.
        mcode = SPUtils.getString(getActivity(), "mcode", "1");
        initRecyc();
    }

    private void initRecyc() {
        showLoding();
        View.inflate(getActivity(), R.layout.empty, null);
        pullRefreshLayout.setRefreshStyle(4);
        pullRefreshLayout.setOnRefreshListener(this);

        adapter = AdapterUtil.getZeroListAdapter(getActivity(), role);
        adapter.setOnLoadMoreListener(loadMoreListener);
        recyc.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyc.setAdapter(adapter);
        // Only this first load passes true; refresh and load-more pass false because their own
        // spinner or footer already shows progress.
        getNet(true);
    }

    /*加载更多*/
    BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // page is advanced before the request goes out, so setListData sees the page that was
            // asked for; a failed request moves it back for the retry.
            page++;
            getNet(false);
        }
    };

    /*下拉刷新*/
    @Override
    public void onRefresh() {
        page = 1;
        getNet(false);
    }

    private void getNet(boolean isShow) {
        if (isShow) {
            showLoding();
        }
        // Example: on the third load-more the map carries pageNum "3" and the fixed type "4"
        // alongside role and mcode.
        BaseParameter parameter = BaseParameter.getHashMap();
        parameter.put("role", role);
        parameter.put("mcode", mcode);
        parameter.put("pageNum", "" + page);
        parameter.put("type", "4");
        Observable<ZeroListBean> rt = RtRxOkHttp.getApiService().getZeroListNet(parameter);
        // The trailing 1 is the sort value that httpResponse switches on to route this reply to
        // setListData.
        RtRxOkHttp.getInstance().createRtRx(getActivity(), rt, this, 1);
    }

    @Override
    public void onMove(boolean ismove) {

    }

    @Override
    public void httpResponse(Object info, boolean isSuccess, int sort) {
        // Runs for every reply, success or failure, so the loading view never outlives its
        // request.
        dismissLoading();
        if (isSuccess) {
            switch (sort) {
                case 1:
                    ZeroListBean infos = (ZeroListBean) info;
                    setListData(infos);
                    break;

            }
        } else {
            // A failed first page stops the pull spinner; a failed later page is asked for again.
            if (page == 1) {
                pullRefreshLayout.setRefreshing(false);
            } else {
                page--;
            }
            // Guards the failure path against a reply arriving while no adapter exists.
            if (adapter != null) {
                adapter.loadMoreFail();
            }
        }
    }

    /**
     * Page size is taken as 20. With 20 rows on page 2 load-more stays open, while 7 rows are
     * appended and end it.
     */
    private void setListData(ZeroListBean infoList) {

        if (page == 1) {
            pullRefreshLayout.setRefreshing(false);
            dismissLoading();
        }
        if (infoList.getCode() == 0) {
            if (page == 1) {
                // The banner is only replaced on the first page, so paging further leaves it as it
                // was.
                AdapterUtil.setImg(sdvBanner, infoList.getBanner());
            }
            if (infoList.getStoreGoodsList() != null && infoList.getStoreGoodsList().size() > 0) {
                // Resets the load-more footer before the new rows go in, so it can fire again at
                // the bottom.
                adapter.loadMoreComplete();
                if (page == 1) {
                    adapter.setNewData(infoList.getStoreGoodsList());
                } else {
                    adapter.addData(infoList.getStoreGoodsList());
                }
                if (infoList.getStoreGoodsList().size() < 20) {
                    adapter.loadMoreEnd();
                }
            } else {
                // A null or empty list also ends load-more, and on page 1 clears the old rows. A
                // nonzero code marks the load as failed so the user can retry the same page.
                if (page == 1) {
                    adapter.setNull();
                }
                adapter.loadMoreEnd();
            }
        } else {
            // Rolls back only above page 1, so page never drops below 1. For example, a failed
            // page 2 returns to 1 and the next load-more asks for page 2 again.
            if (page > 1) {
                page--;
            }
            adapter.loadMoreFail();
        }
    }

}
