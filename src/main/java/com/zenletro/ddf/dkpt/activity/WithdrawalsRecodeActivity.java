/*
 * Shows a paged list of withdrawal records loaded from the network API, with pull-to-refresh and
 * load-more. Each trigger sets the page counter and calls getNet, which sends only pageNum.
 * httpResponse passes sort 1 replies to setListData, which replaces the rows on page 1 and appends
 * later pages. The loading dialog is closed only while page is 1, either in setListData or on
 * failure.
 */
package com.zenletro.ddf.dkpt.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.zenletro.ddf.dkpt.bean.WithdrawalsRecodeInfo;
import com.zenletro.ddf.dkpt.https.HttpRxListener;
import com.zenletro.ddf.dkpt.https.RtRxOkHttp;

import rx.Observable;

public class WithdrawalsRecodeActivity extends BaseActivity implements PullRefreshLayout.OnRefreshListener,HttpRxListener {


    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.recyc)
    RecyclerView recyc;
    @BindView(R.id.pullRefreshLayout)
    PullRefreshLayout pullRefreshLayout;

    /**
     * Page of the latest request. It must be set before getNet, since replies are read against it
     * to pick between replace and append.
     */
    private  int page = 1;
    private BaseQuickAdapter<WithdrawalsRecodeInfo.DataBean, BaseViewHolder> adapter ;
    @Override
    public void initView() {
        setContentView(R.layout.activity_withdrawals_recode);
    }

    @Override
    public void initData() {
        tvTitle.setText("提现记录");
        adapter = AdapterUtil.getWithdrawalsRecodeListAdapter(this);
        pullRefreshLayout.setRefreshStyle(4);
        pullRefreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(loadMoreListener);
        recyc.setLayoutManager(new LinearLayoutManager(this));
        recyc.setAdapter(adapter);
        // The first load runs at page 1 with the loading dialog shown.
        getNet(true);
    }

    @Override
    public void addActivity() {

    }

    //请求网络
    private void getNet(boolean isShow){
        if (isShow)
            showLoading();
        BaseParameter hashMap = BaseParameter.getHashMap();
        // The only request parameter; for example, the second load-more after a refresh sends 3.
        hashMap.put("pageNum",page+"");
        Observable<WithdrawalsRecodeInfo> recodeListNet = RtRxOkHttp.getApiService().getWithdrawalsRecodeNet(hashMap);
        // Sort 1 lets httpResponse tell this request's result apart and hand it to setListData.
        RtRxOkHttp.getInstance().createRtRx(this,recodeListNet,this,1);
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void  httpResponse(Object info, boolean isSuccess, int sort)  {
        if (isSuccess) {
            switch (sort) {
                case 1:
                    WithdrawalsRecodeInfo recodeInfo = (WithdrawalsRecodeInfo) info;
                    setListData(recodeInfo);
                    break;
                default:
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

    //处理返回数据
    private void setListData(WithdrawalsRecodeInfo infoList)  {
        // Page 1 is a fresh load: the dialog and spinner close, and setNull clears the old rows
        // before the new data is set.
        if (page == 1){
            dismissLoading();
            pullRefreshLayout.setRefreshing(false);
            adapter.setNull();
        }
        if (infoList.getCode() == 0 ) {
            if (infoList.getData() != null && infoList.getData().size() > 0) {
                adapter.loadMoreComplete();
                if (page == 1) {
                    adapter.setNewData(infoList.getData());
                } else {
                    adapter.addData(infoList.getData());
                }
                // Fewer than 20 rows marks the last page: 8 rows on page 2 are appended and
                // load-more stops.
                if (infoList.getData().size() < 20 ) {
                    adapter.loadMoreEnd();
                }
            } else {
                adapter.loadMoreEnd();
            }
        }else {
            // A nonzero code on a later page lowers the counter, so load-more retries that page.
            if (page > 1) {
                page--;
            }
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        // Refresh goes back to page 1 without the loading dialog.
        page = 1 ;
        getNet(false);
    }

    @Override
    public void onMove(boolean ismove) {

    }


    BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // Raised before the request so setListData appends rather than replaces; a failure
            // lowers it again.
            page ++ ;
            getNet(false);
        }
    };
}
