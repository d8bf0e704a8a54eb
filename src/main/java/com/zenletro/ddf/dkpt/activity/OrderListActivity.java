/*
 * Shows a paged list of orders filtered by a status chosen from a radio group, with
 * pull-to-refresh and load-more. Each fetch path (first load, radio change, pull, scroll to end)
 * goes through getNet, which sends the current page and orderType; the reply comes back through
 * httpResponse into setListData. The shared page counter moves forward before a load-more request
 * and back when that request fails, so the next attempt asks for the same page. A page of fewer
 * than 20 rows is taken as the last one.
 */
package com.zenletro.ddf.dkpt.activity;

import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.zenletro.ddf.dkpt.bean.OrderListInfo;
import com.zenletro.ddf.dkpt.https.HttpRxListener;
import com.zenletro.ddf.dkpt.https.RtRxOkHttp;

import rx.Observable;

public class OrderListActivity extends BaseActivity implements PullRefreshLayout.OnRefreshListener, HttpRxListener {

    @BindView(R.id.recyc)
    RecyclerView recyc;
    @BindView(R.id.pullRefreshLayout)
    PullRefreshLayout pullRefreshLayout;
    private BaseQuickAdapter<OrderListInfo.DataBean.ListBean, BaseViewHolder> adapter;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rbAll)
    RadioButton rbAll;
    @BindView(R.id.rbPay)
    RadioButton rbPay;
    @BindView(R.id.rbTeam)
    RadioButton rbTeam;
    @BindView(R.id.rbSuccess)
    RadioButton rbSuccess;
    @BindView(R.id.rbAuditFail)
    RadioButton rbAuditFail;
    @BindView(R.id.rgroup)
    RadioGroup rgroup;

    /**
     * Runs when the adapter reaches the end of the list: page is advanced before fetching, so
     * getNet sends the next page number, e.g. 2 after the first page.
     */
    BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            page++;
            getNet();
        }
    };
    /**
     * 1-based page number sent as pageNum; onRefresh resets it to 1.
     */
    private int page = 1;
    /**
     * Filter value sent as orderType, kept in step with the checked radio button.
     */
    private String orderType = "all";

    @Override
    public void initView() {
        setContentView(R.layout.activity_order_list);
    }

    @Override
    public void initData() {
        tvTitle.setText("订单");
        // Placeholder the adapter shows when it has no rows.
        View empty = View.inflate(this, R.layout.empty, null);
        getNet();
        pullRefreshLayout.setRefreshStyle(4);
        pullRefreshLayout.setOnRefreshListener(this);
        adapter = AdapterUtil.getOrderListAdapter(this);
        adapter.setOnLoadMoreListener(loadMoreListener);
        adapter.setEmptyView(empty);
        recyc.setLayoutManager(new LinearLayoutManager(this));
        recyc.setAdapter(adapter);

        // Each status button sets its filter value and restarts from page 1 through onRefresh, so
        // rows from the previous filter are replaced, not appended.
        rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                switch (i) {
                    case R.id.rbAll:
                        orderType = "all";
                        onRefresh();
                        break;
                    case R.id.rbPay:
                        orderType = "pay";
                        onRefresh();
                        break;
                    case R.id.rbTeam:
                        orderType = "group";
                        onRefresh();
                        break;
                    case R.id.rbSuccess:
                        orderType = "success";
                        onRefresh();
                        break;
                    case R.id.rbAuditFail:
                        orderType = "fail";
                        onRefresh();
                        break;
                }
            }
        });
        // Checks the all-orders button so the radio group starts in step with the default
        // orderType.
        rbAll.setChecked(true);
    }

    private void getNet() {
        BaseParameter params = BaseParameter.getHashMap();
        params.put("pageNum", page + "");
        params.put("orderType", orderType);
        Observable<OrderListInfo> listObservable = RtRxOkHttp.getApiService().getOrderListNet(params);
        // Request tag 1 is the value httpResponse switches on to route the reply to setListData.
        RtRxOkHttp.getInstance().createRtRx(this, listObservable, this, 1);
    }

    @Override
    public void addActivity() {

    }

    @Override
    public void onRefresh() {
        // Back to the first page so setListData clears the adapter and replaces its data.
        page = 1;
        getNet();
    }

    @Override
    public void onMove(boolean ismove) {

    }

    @Override
    public void httpResponse(Object info, boolean isSuccess, int sort) {
        dismissLoading();
        if (isSuccess) {
            switch (sort) {
                case 1:   //获取列表数据
                    OrderListInfo orderListInfo = (OrderListInfo) info;
                    setListData(orderListInfo);
                    break;
            }
        } else {
            // On failure the adapter may not be built yet, hence the null check. A failed page 1
            // stops the pull spinner; a failed later page is asked for again on retry.
            if (page == 1) {
                pullRefreshLayout.setRefreshing(false);
            } else {
                page--;
            }
            if (adapter != null) {
                adapter.loadMoreFail();
            }
        }
    }

    /**
     * 设置列表数据
     *
     * @param infoList
     */
    private void setListData(OrderListInfo infoList) {
        // A first-page reply ends the pull spinner and empties the adapter before new rows arrive.
        if (page == 1) {
            pullRefreshLayout.setRefreshing(false);
            adapter.setNull();
        }
        // Code 0 marks a successful reply; any other code is handled as a failed load.
        if (infoList.getCode() == 0) {
            if (infoList.getData().getList() != null && infoList.getData().getList().size() > 0) {
                adapter.loadMoreComplete();
                if (page == 1) {
                    adapter.setNewData(infoList.getData().getList());
                } else {
                    adapter.addData(infoList.getData().getList());
                }
                // Fewer than 20 rows means no more pages: e.g. page 3 with 12 rows appends them
                // and stops further load-more requests.
                if (infoList.getData().getList().size() < 20) {
                    adapter.loadMoreEnd();
                }
            } else {
                // An empty or missing list also ends load-more and keeps the rows already shown.
                adapter.loadMoreEnd();
            }
        } else {
            // A non-zero code steps page back, never below 1, so the retried load-more asks for
            // the same page.
            if (page > 1) {
                page--;
            }
            adapter.loadMoreFail();
        }
    }


    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        finish();
    }
}
