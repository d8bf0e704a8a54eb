/*
 * Shows a paged member list, fetched by getVIPNet with the stored mcode and a page number, inside
 * a pull-to-refresh list with load-more. initData asks for page 1 with the loading dialog, a pull
 * resets to page 1 without it, and load-more asks for the next page. Every answer comes back
 * through httpResponse with sort 1 and goes to setListData, which replaces the list on page 1 and
 * appends on later pages. The page field is the shared state that all of these paths read and
 * change.
 */
package com.zenletro.ddf.dkpt.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baoyz.widget.PullRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenletro.ddf.dkpt.R;
import com.zenletro.ddf.dkpt.adapter.AdapterUtil;
import com.zenletro.ddf.dkpt.base.BaseActivity;
import com.zenletro.ddf.dkpt.base.BaseParameter;
import com.zenletro.ddf.dkpt.bean.VIPInfo;
import com.zenletro.ddf.dkpt.https.HttpRxListener;
import com.zenletro.ddf.dkpt.https.RtRxOkHttp;
import com.zenletro.ddf.dkpt.utils.SPUtils;

import rx.Observable;

public class VIPActivity extends BaseActivity implements PullRefreshLayout.OnRefreshListener, HttpRxListener {


    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.recyc)
    RecyclerView recyc;
    @BindView(R.id.pullRefreshLayout)
    PullRefreshLayout pullRefreshLayout;
    private BaseQuickAdapter<VIPInfo.DkzListBean, BaseViewHolder> adapter;
    /**
     * Page sent as pageNum; at 1 the list is rebuilt from the answer.
     */
    private int page = 1;
    private String mcode = "";

    @Override
    public void initView() {
        setContentView(R.layout.activity_vip);
        // Read once; an absent value gives an empty string.
        mcode = SPUtils.getString(this, "mcode", "");
    }

    @Override
    public void initData() {
        tvTitle.setText("会员");
        initRecyc();
        page = 1;
        getNet(true);

    }

    @Override
    public void addActivity() {
    }

    private void initRecyc() {
        View empty = View.inflate(this, R.layout.empty, null);
        pullRefreshLayout.setRefreshStyle(4);
        pullRefreshLayout.setOnRefreshListener(this);
        adapter = AdapterUtil.getVIPListAdapter(this);
        adapter.setOnLoadMoreListener(loadMoreListener);
        adapter.setEmptyView(empty);
        recyc.setLayoutManager(new LinearLayoutManager(this));
        recyc.setAdapter(adapter);
    }

    BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // The page number is incremented before the request and rolled back when the request
            // fails.
            page +=1;
            getNet(false);

        }
    };

    @Override
    public void onRefresh() {
        // Setting page 1 makes setListData replace the list and stop the spinner; no loading
        // dialog is shown.
        page = 1;
        getNet(false);
    }

    @Override
    public void onMove(boolean ismove) {

    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        finish();
    }

    private void setListData(VIPInfo infoList) {
        // Page 1 answers close the dialog and spinner and clear the list first, so a refresh never
        // appends to old rows.
        if (page == 1) {
            dismissLoading();
            pullRefreshLayout.setRefreshing(false);
            adapter.setNull();
        }
        if (infoList.getCode() == 0) {
            if (infoList.getDkzList() != null && infoList.getDkzList().size() > 0) {
                adapter.loadMoreComplete();
                if (page == 1) {
                    adapter.setNewData(infoList.getDkzList());

                } else {
                    adapter.addData(infoList.getDkzList());
                }
                // A page of fewer than 20 rows is taken as the last: 20 rows keep load-more on and
                // 7 end it. A final page of exactly 20 is ended by the next, empty answer at the
                // else branch.
                if (infoList.getDkzList().size() < 20) {
                    adapter.loadMoreEnd();
                }
            } else {
                adapter.loadMoreEnd();
            }
        } else {
            // A non-zero code lets the user retry loading more, from the same page.
            if (page > 1) {
                page -= 1;
            }
            adapter.loadMoreFail();
        }

    }

    private void getNet(boolean isShow) {
        if (isShow) {
            showLoading();
        }
        BaseParameter hashMap = BaseParameter.getHashMap();
        hashMap.put("mcode", mcode);
        hashMap.put("pageNum", page+"");
        Observable<VIPInfo> infoObservable = RtRxOkHttp.getApiService()
                .getVIPNet(hashMap);
        // Sort tag 1 routes the answer to case 1 of httpResponse.
        RtRxOkHttp.getInstance().createRtRx(this, infoObservable, this, 1);
    }

    @Override
    public void httpResponse(Object info, boolean isSuccess, int sort) {
        if (isSuccess) {
            switch (sort) {
                case 1:
                    VIPInfo vipInfo = (VIPInfo) info;
                    setListData(vipInfo);
                    break;
            }
        } else {
            // A network failure marks load-more as failed. On page 1 it closes the loading dialog
            // and the refresh spinner; a later page is asked for again on retry.
            if (page == 1) {
                dismissLoading();
                pullRefreshLayout.setRefreshing(false);
            } else {
                page -= 1;
            }
            if (adapter != null) {
                adapter.loadMoreFail();
            }
        }
    }

}
