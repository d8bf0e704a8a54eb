/*
 * Shows the paged list of announcements under a fixed header view, with pull-to-refresh and
 * load-more. initView inflates the layout and the header; initData builds the adapter from
 * AdapterUtil, attaches the header and fetches page 1. Every answer returns to httpResponse under
 * tag 1. page is shared by refresh, load-more and the response: refresh sets it to 1, load-more
 * raises it before the request, and a failed or rejected later page lowers it. A page of fewer
 * than 20 rows ends load-more.
 */
package com.zenletro.ddf.dkpt.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.widget.PullRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenletro.ddf.dkpt.R;
import com.zenletro.ddf.dkpt.adapter.AdapterUtil;
import com.zenletro.ddf.dkpt.base.BaseActivity;
import com.zenletro.ddf.dkpt.base.BaseParameter;
import com.zenletro.ddf.dkpt.bean.NotificationInfo;
import com.zenletro.ddf.dkpt.https.HttpRxListener;
import com.zenletro.ddf.dkpt.https.RtRxOkHttp;

import rx.Observable;

public class NotificationActivity extends BaseActivity implements PullRefreshLayout.OnRefreshListener, HttpRxListener {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.recyc)
    RecyclerView recyc;
    @BindView(R.id.pullRefreshLayout)
    PullRefreshLayout pullRefreshLayout;
    /**
     * Built in initData and null until then; the failure branch of httpResponse checks for null
     * before calling loadMoreFail.
     */
    private BaseQuickAdapter<NotificationInfo.DataBean, BaseViewHolder> adapter;
    /**
     * Inflated without a parent in initView and added as the adapter's header in initData, so it
     * sits above the first announcement.
     */
    private View headView;

    @Override
    public void initView() {
        setContentView(R.layout.activity_notification);
        headView = View.inflate(this, R.layout.item_headnotification, null);
    }

    @Override
    public void initData() {
        tvTitle.setText("官方公告");
        adapter = AdapterUtil.getNotificationListAdapter(this);
        pullRefreshLayout.setRefreshStyle(4);
        pullRefreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(loadMoreListener);
        adapter.addHeaderView(headView);
        recyc.setLayoutManager(new LinearLayoutManager(this));
        recyc.setAdapter(adapter);
        getNet(true);
    }

    /**
     * 1-based page index. It is declared after initData but holds 1 before any request, because
     * field initializers run at construction.
     */
    private int page = 1;

    private void getNet(boolean showLoading) {
        if (showLoading)
            showLoading();
        BaseParameter params = BaseParameter.getHashMap();
        params.put("pageNum", "" + page);
        // Every request sends type "1"; only pageNum varies between requests.
        params.put("type", "1");
        Observable<NotificationInfo> request = RtRxOkHttp.getApiService().getNotificationNet(params);
        // Tag 1 is the only tag this screen uses, and it returns as sort in httpResponse.
        RtRxOkHttp.getInstance().createRtRx(this, request, this, 1);
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void httpResponse(Object info, boolean isSuccess, int sort) {
        if (isSuccess) {
            switch (sort) {
                case 1: //公告列表
                    NotificationInfo notificationInfo = (NotificationInfo) info;
                    setListData(notificationInfo);
                    break;
            }
        } else {
            // A failed page 1 closes the loading dialog and the pull spinner; a failed later page
            // is asked for again on retry.
            if (page == 1) {
                dismissLoading();
                pullRefreshLayout.setRefreshing(false);
            } else {
                page--;
            }
            if (adapter != null)
                adapter.loadMoreFail();
        }
    }

    private void setListData(NotificationInfo infoList) {
        // Page 1 closes both indicators and clears the adapter first, whatever the code, so an
        // error on refresh leaves an empty list.
        if (page == 1) {
            dismissLoading();
            pullRefreshLayout.setRefreshing(false);
            adapter.setNull();
        }
        if (infoList.getCode() == 0) {
            if (infoList.getData() != null && infoList.getData().size() > 0) {
                adapter.loadMoreComplete();
                if (page == 1) {
                    adapter.setNewData(infoList.getData());
                } else {
                    adapter.addData(infoList.getData());
                }
                // A full page of 20 keeps load-more open; a page of 5 rows, for example, marks the
                // end.
                if (infoList.getData().size() < 20) {
                    adapter.loadMoreEnd();
                }
            } else {
                adapter.loadMoreEnd();
            }
        } else {
            // Page 1 is never lowered, so page stays at 1 or above.
            if (page > 1) {
                page--;
            }
            adapter.loadMoreFail();
        }
    }

    BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // Raised before the request, so setListData sees page above 1 and appends the rows.
            ++page;
            getNet(false);
        }
    };

    @Override
    public void onRefresh() {
        // No loading dialog here, because the pull spinner is already visible.
        page = 1;
        getNet(false);
    }

    @Override
    public void onMove(boolean ismove) {

    }

    @Override
    public void addActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs only after super.onCreate returns; the bound fields are null until then.
        ButterKnife.bind(this);
    }
}
