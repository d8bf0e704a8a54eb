/*
 * Shows a paged order list driven by three radio groups: one sets the topkey scope, one sets the
 * top-level filter, and a row of sub-tabs is visible only while rbEffectivity is checked. Every
 * selection change resets page to 1 and calls getNet with a loading dialog; pull-to-refresh and
 * load-more call it without one. Replies come back through httpResponse into setListData, which
 * replaces rows on page 1 and appends them on later pages. getNet reads the shared orderType,
 * topkey and page on each call.
 */
package com.zenletro.ddf.dkpt.activity;

import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zenletro.ddf.dkpt.bean.OrderNewListBean;
import com.zenletro.ddf.dkpt.https.HttpRxListener;
import com.zenletro.ddf.dkpt.https.RtRxOkHttp;

import rx.Observable;

public class OrderNewListActivity extends BaseActivity implements PullRefreshLayout.OnRefreshListener, HttpRxListener {

    @BindView(R.id.recyc)
    RecyclerView recyc;
    @BindView(R.id.pullRefreshLayout)
    PullRefreshLayout pullRefreshLayout;
    private BaseQuickAdapter<OrderNewListBean.DataBean.ListBean, BaseViewHolder> adapter;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rbAll)
    RadioButton rbAll;
    @BindView(R.id.rbEffectivity)
    RadioButton rbEffectivity;
    @BindView(R.id.rbSuccess)
    RadioButton rbSuccess;
    @BindView(R.id.rgroup)
    RadioGroup rgroup;

    @BindView(R.id.rgroupItem)
    RadioGroup rgroupItem;
    @BindView(R.id.rbInvalid)
    RadioButton rbInvalid;
    @BindView(R.id.rbOne)
    RadioButton rbOne;
    @BindView(R.id.rbTwo)
    RadioButton rbTwo;
    @BindView(R.id.rbThree)
    RadioButton rbThree;
    @BindView(R.id.rbFour)
    RadioButton rbFour;
    /**
     * Row holding rgroupItem, shown only while rbEffectivity is checked.
     */
    @BindView(R.id.llItemTab)
    LinearLayout llItemTab;
    @BindView(R.id.rgroupTab)
    RadioGroup rgroupTab;
    @BindView(R.id.rbM)
    RadioButton rbM;
    @BindView(R.id.rbD)
    RadioButton rbD;
    /**
     * Increments page before fetching, without the dialog, since the adapter shows its own
     * load-more footer.
     */
    BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            page++;
            getNet(false);
        }
    };
    private int page = 1;
    /**
     * Filter value sent as orderType; both rgroup and rgroupItem set it.
     */
    private String orderType = "all";
    /**
     * Scope sent as topkey, switched between its two values by rgroupTab.
     */
    private String topkey = "myorder";
    /**
     * Last sub-tab filter chosen in rgroupItem; put back into orderType when rbEffectivity is
     * checked again, so returning to that tab keeps the earlier choice, e.g. "group" after rbTwo
     * was picked.
     */
    private String tempType = "pay";

    @Override
    public void initView() {
        setContentView(R.layout.activity_order_list2);
    }

    @Override
    public void initData() {
        tvTitle.setText("订单");
        View empty = View.inflate(this, R.layout.empty, null);
        pullRefreshLayout.setRefreshStyle(4);
        pullRefreshLayout.setOnRefreshListener(this);
        adapter = AdapterUtil.getOrderNewListAdapter(this);
        adapter.setOnLoadMoreListener(loadMoreListener);
        adapter.setEmptyView(empty);
        recyc.setLayoutManager(new LinearLayoutManager(this));

        recyc.setAdapter(adapter);
        // Listeners are attached before the first request, which uses the default "all" and
        // "myorder" values.
        initLister();
        getNet(true);
    }

    private void initLister() {
        rgroupTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only topkey changes here; orderType keeps whatever filter is currently selected.
                switch (checkedId) {
                    case R.id.rbM:
                        topkey = "myorder";
                        break;
                    case R.id.rbD:
                        topkey = "myRelOrder";
                        break;
                }
                page = 1;
                getNet(true);
            }
        });

        rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // rbEffectivity has no value of its own but restores tempType, and it is the only
                // case that shows the sub-tab row.
                switch (i) {
                    case R.id.rbAll:
                        orderType = "all";
                        llItemTab.setVisibility(View.GONE);
                        break;
                    case R.id.rbSuccess:
                        orderType = "withdrawal";
                        llItemTab.setVisibility(View.GONE);
                        break;
                    case R.id.rbEffectivity:
                        orderType = tempType;
                        llItemTab.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rbInvalid:
                        orderType = "fail";
                        llItemTab.setVisibility(View.GONE);
                        break;
                }
                // Any filter change restarts at page 1 so setListData replaces rows rather than
                // appending them.
                page = 1;
                getNet(true);
            }
        });

        rgroupItem.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each sub-tab writes both orderType, for this request, and tempType, so the
                // choice survives a switch to another top-level filter and back.
                switch (checkedId) {
                    case R.id.rbOne:
                        orderType = "pay";
                        tempType = "pay";
                        break;
                    case R.id.rbTwo:
                        orderType = "group";
                        tempType = "group";
                        break;
                    case R.id.rbThree:
                        orderType = "sureTake";
                        tempType = "sureTake";
                        break;
                    case R.id.rbFour:
                        orderType = "success";
                        tempType = "success";
                        break;
                }
                page = 1;
                getNet(true);
            }
        });
    }

    private void getNet(boolean isShow) {
        // The blocking dialog appears only for selection changes and the first load; httpResponse
        // dismisses it on every reply.
        if (isShow)
            showLoading();
        BaseParameter params = BaseParameter.getHashMap();
        params.put("pageNum", page + "");
        params.put("orderType", orderType);
        params.put("topkey", topkey);
        Observable<OrderNewListBean> listObservable = RtRxOkHttp.getApiService().getOrderNewListNet(params);
        // Tag 1 is the value httpResponse switches on for the list reply.
        RtRxOkHttp.getInstance().createRtRx(this, listObservable, this, 1);
    }

    @Override
    public void addActivity() {

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1 without the dialog, as the pull spinner already shows
        // progress.
        page = 1;
        getNet(false);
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
                    OrderNewListBean orderListBean = (OrderNewListBean) info;
                    setListData(orderListBean);
                    break;
            }
        } else {
            // A failed page 1 stops the pull spinner; a failed later page is asked for again on
            // retry.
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
    private void setListData(OrderNewListBean infoList) {
        // A first-page reply ends the pull spinner and empties the adapter before new rows arrive.
        if (page == 1) {
            pullRefreshLayout.setRefreshing(false);
            adapter.setNull();
        }
        if (infoList.getCode() == 0) {
            // A page with rows completes the load-more footer; a page shorter than 20 rows, e.g. 7
            // on page 2, is appended and marks the list as ended.
            if (infoList.getData().getList() != null && infoList.getData().getList().size() > 0) {
                adapter.loadMoreComplete();
                if (page == 1) {
                    adapter.setNewData(infoList.getData().getList());
                } else {
                    adapter.addData(infoList.getData().getList());
                }
                if (infoList.getData().getList().size() < 20) {
                    adapter.loadMoreEnd();
                }
            } else {
                // An empty or missing list also ends load-more.
                adapter.loadMoreEnd();
            }
        } else {
            // A non-zero code shows the load-more failure footer and moves page back for the retry.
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
