/*
 * Shows a paged member list that three radio buttons filter, fetching each page from the network
 * API. Pull-to-refresh, a radio change and the adapter's load-more callback all set the shared
 * page counter and then call getNet, which sends mcode, pageNum and teamType. The reply comes back
 * to httpResponse under sort 1 and reaches setListData, which replaces the rows when page is 1 and
 * appends them otherwise. A failed later page lowers the counter so the next load-more asks for
 * that page again.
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
import com.zenletro.ddf.dkpt.bean.VIPAllInfo;
import com.zenletro.ddf.dkpt.https.HttpRxListener;
import com.zenletro.ddf.dkpt.https.RtRxOkHttp;
import com.zenletro.ddf.dkpt.utils.SPUtils;

import rx.Observable;

public class VIPAllActivity extends BaseActivity implements PullRefreshLayout.OnRefreshListener,HttpRxListener {


    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rbAll)
    RadioButton rbAll;
    @BindView(R.id.rbYes)
    RadioButton rbYes;
    @BindView(R.id.rbNo)
    RadioButton rbNo;
    @BindView(R.id.rgroup)
    RadioGroup rgroup;
    @BindView(R.id.recyc)
    RecyclerView recyc;
    @BindView(R.id.pullRefreshLayout)
    PullRefreshLayout pullRefreshLayout;
    /**
     * Page number of the latest request, starting at 1. setListData and httpResponse read it to
     * choose between replacing and appending, so it must be set before getNet is called.
     */
    private int page = 1;
    private BaseQuickAdapter<VIPAllInfo.TeamListBean, BaseViewHolder> adapter ;
    /**
     * Filter value sent as teamType; onCheckedChanged sets it to 1, 2 or 3 from the checked radio
     * button.
     */
    private String teamType = "1";
    private String mcode = "";
    private String tag = "0";
    @Override
    public void initView() {
        setContentView(R.layout.activity_vipall);
        // Read from shared preferences with an empty-string default and sent with every list
        // request.
        mcode = SPUtils.getString(this,"mcode","");
        // Picks which radio button initData checks at start: 0, 1 or 2.
        tag = getIntent().getStringExtra("tag");
    }

    @Override
    public void initData() {
        tvTitle.setText("会员");
        initRecyc();
        // Registered before the starting button is checked below, so that check goes through this
        // listener and sets teamType to match tag.
        rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
                switch (id){
                    case  R.id.rbAll:
                        teamType = "1";
                        break;
                    case  R.id.rbYes:
                        teamType = "2";
                        break;
                    case  R.id.rbNo:
                        teamType = "3";
                        break;
                }
                // A new filter starts again at the first page, so setListData replaces the list
                // instead of appending to the old filter's rows.
                page = 1;
                getNet(true);
            }
        });
        switch (tag){
            case "0":
                rbAll.setChecked(true);
                break;
            case "1":
                rbYes.setChecked(true);
                break;
            case "2":
                rbNo.setChecked(true);
                break;
        }
        page = 1;
        getNet(true);
    }

    //初始化列表
    private void initRecyc(){
        // Shown by the adapter when the list has no rows.
        View empty = View.inflate(this, R.layout.empty, null);
        pullRefreshLayout.setRefreshStyle(4);
        pullRefreshLayout.setOnRefreshListener(this);
        adapter = AdapterUtil.getVIPAllListAdapter(this);
        adapter.setOnLoadMoreListener(loadMoreListener);
        adapter.setEmptyView(empty);
        recyc.setLayoutManager(new LinearLayoutManager(this));
        recyc.setAdapter(adapter);
    }

    @Override
    public void addActivity() {

    }

    @Override
    public void onRefresh() {
        // Reloads from page 1 and passes false, so no loading dialog is shown.
        page = 1 ;
        getNet(false);
    }

    @Override
    public void onMove(boolean ismove) {

    }


    BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // Incremented before the request so setListData sees a page above 1 and appends; a
            // failure lowers it again.
            page ++ ;
            getNet(false);
        }
    };

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        finish();
    }
    //接口请求
    private void getNet(boolean isShow){
        if (isShow)
            showLoading();
        BaseParameter hashMap = BaseParameter.getHashMap();
        hashMap.put("mcode",mcode);
        // Sent as a string; for example, the third load-more after a fresh start sends 4.
        hashMap.put("pageNum",page+"");
        hashMap.put("teamType",teamType);
        Observable<VIPAllInfo> vipListNet = RtRxOkHttp.getApiService().getVIPAllListNet(hashMap);
        // Sort 1 tags this request so httpResponse routes its result to setListData.
        RtRxOkHttp.getInstance().createRtRx(this,vipListNet,this,1);
    }

    //处理返回数据
    private void setListData(VIPAllInfo infoList) {
        // Page 1 is a fresh load, so the spinner stops and setNull empties the adapter before the
        // new rows arrive.
        if (page == 1){
            pullRefreshLayout.setRefreshing(false);
            adapter.setNull();
        }
        // Only code 0 counts as success; any other code is handled like a failed request.
        if (infoList.getCode() == 0 ) {
            if (infoList.getTeamList() != null && infoList.getTeamList().size() > 0) {
                adapter.loadMoreComplete();
                if (page == 1) {
                    adapter.setNewData(infoList.getTeamList());
                } else {
                    adapter.addData(infoList.getTeamList());
                }
                // A page of fewer than 20 rows is taken as the last one. With 15 rows on page 3,
                // the rows are appended and no further load-more is requested.
                if (infoList.getTeamList().size() < 20 ) {
                    adapter.loadMoreEnd();
                }
            } else {
                adapter.loadMoreEnd();
            }
        }else {
            // Lowering page lets the next load-more retry the same page; page 1 stays at 1.
            if (page > 1) {
                page--;
            }
            adapter.loadMoreFail();
        }
    }

    //网络
    @Override
    public void  httpResponse(Object info, boolean isSuccess, int sort) {
        // The loading dialog is closed for every reply, success or failure.
        dismissLoading();
        if (isSuccess) {
            switch (sort) {
                case 1:
                    VIPAllInfo vipInfo = (VIPAllInfo) info;
                    setListData(vipInfo);
                    break;
                default:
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
            if (adapter != null)
                adapter.loadMoreFail();
        }
    }
}
