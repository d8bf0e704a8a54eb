/*
 * Searches the user's friends by nickname or phone number and shows the matches in a
 * pull-to-refresh list. initData reads mcode and sub_node from stored preferences, fills the box
 * from the intent's keyword and runs the first search. Enter, the search button and a pull all go
 * through getNet, which sends those stored values with the typed text under request code 1.
 * httpResponse hands a successful reply to setListData, which on page 1 empties the list before
 * showing the new rows.
 */
package com.zenletro.ddf.dkpt.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zenletro.ddf.dkpt.base.MyApp;
import com.zenletro.ddf.dkpt.bean.SearchFriendListBean;
import com.zenletro.ddf.dkpt.https.HttpRxListener;
import com.zenletro.ddf.dkpt.https.RtRxOkHttp;
import com.zenletro.ddf.dkpt.utils.SPUtils;
import com.zenletro.ddf.dkpt.utils.StringUtils;

import rx.Observable;

/**
 * 搜索结果
 */
public class SearchResultFriendListActivity extends BaseActivity implements PullRefreshLayout.OnRefreshListener,
        HttpRxListener {


    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.tvContenCler)
    TextView tvContenCler;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.recyc)
    RecyclerView recyc;
    @BindView(R.id.pullRefreshLayout)
    PullRefreshLayout pullRefreshLayout;
    private BaseQuickAdapter<SearchFriendListBean.TeamListBean, BaseViewHolder> adapter;
    private int page = 1;
    /**
     * Read once in initData from stored preferences and sent unchanged with each search.
     */
    private String mcode = "";
    private String sub_node = "";

    @Override
    public void initView() {
        setContentView(R.layout.activity_search_result_list);
    }

    @Override
    public void initData() {
        mcode = SPUtils.getString(this, "mcode", "");
        sub_node = SPUtils.getString(this, "sub_node", "");
        tvTitle.setText("我的好友");
        String key = getIntent().getStringExtra("keyword");
        etSearch.setText(key);
        // Puts the cursor after the prefilled keyword.
        etSearch.setSelection(key.length());
        etSearch.setOnKeyListener(onKey);
        initRecyc();
        getNet(true);
    }

    /**
     * 我的粉丝，我的好友
     */
    private void initRecyc() {
        // The adapter shows this view in place of rows whenever it holds no data, e.g. after a
        // search with no matches.
        View empty = View.inflate(this, R.layout.empty, null);
        pullRefreshLayout.setRefreshStyle(4);
        pullRefreshLayout.setOnRefreshListener(this);
        adapter = AdapterUtil.getSearchFriendListListAdapter(this);
        adapter.setEmptyView(empty);
        recyc.setLayoutManager(new LinearLayoutManager(this));
        recyc.setAdapter(adapter);
    }


    @Override
    public void addActivity() {
        MyApp.getInstance().addActivity(this);
    }

    /**
     * Enter key-down resets to page 1 and searches with the loading dialog; the key-up and other
     * keys return false and pass through.
     */
    View.OnKeyListener onKey = new View.OnKeyListener() {

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            boolean isPd = false;
            //监听对应的按键的事件
            if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                page = 1;
                getNet(true);
                isPd = true;
            }
            return isPd;

        }
    };

    @OnClick({R.id.ivBack, R.id.tvContenCler, R.id.tvSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvContenCler:
                // Clearing the box starts no search; the current results stay until the next one.
                etSearch.setText("");
                break;
            case R.id.tvSearch:
                getNet(true);
                break;
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        // A pull already shows its own spinner, so the loading dialog is skipped.
        getNet(false);
    }

    @Override
    public void onMove(boolean isMove) {

    }


    /**
     * 搜索好友
     */
    private void getNet(boolean isShow) {
        // isShow chooses whether the loading dialog appears: true for typed searches and the first
        // load, false for a pull.
        String key = StringUtils.getText(etSearch);
        // An empty keyword never reaches the server. The user gets a toast, a pull spinner stops and
        // the list is left as it was.
        if (TextUtils.isEmpty(key)) {
            toastMsg("请输入昵称或手机号");
            pullRefreshLayout.setRefreshing(false);
            return;
        }
        if (isShow) {
            showLoading();
        }
        BaseParameter parame = BaseParameter.getHashMap();
        // mcode and sub_node come from initData, and val carries the typed text.
        parame.put("mcode", mcode);
        parame.put("sub_node", sub_node);
        parame.put("val", key);
        Observable<SearchFriendListBean> observable = RtRxOkHttp.getApiService().getSearchFriendNet(parame);
        RtRxOkHttp.getInstance().createRtRx(this, observable, this, 1);
    }


    @Override
    public void httpResponse(Object data, boolean isSuc, int requestCode) {
        if (isSuc) {
            switch (requestCode) {
                case 1:
                    SearchFriendListBean info = (SearchFriendListBean) data;
                    setListData(info);
                    break;
            }

        } else {
            // A failed search closes the loading dialog and the pull spinner.
            dismissLoading();
            // Both indicators are closed here because setListData, which normally closes them, is
            // not reached on failure.
            pullRefreshLayout.setRefreshing(false);
            if (adapter != null) {
                adapter.loadMoreFail();
            }
        }
    }


    /**
     * 设置列表数据
     */
    private void setListData(SearchFriendListBean infoList) {
        // The first page closes both progress indicators and empties the list before the reply is
        // applied, so a reply with an error code or no rows leaves no old rows on screen.
        if (page == 1) {
            dismissLoading();
            pullRefreshLayout.setRefreshing(false);
            adapter.setNull();
        }
        if (infoList.getCode() == 0) {
            if (infoList.getTeamList() != null && infoList.getTeamList().size() > 0) {
                adapter.loadMoreComplete();
                if (page == 1) {
                    adapter.setNewData(infoList.getTeamList());
                } else {
                    adapter.addData(infoList.getTeamList());
                }
                //不足一页则没有更多
                if (infoList.getTeamList().size() < 20) {
                    adapter.loadMoreEnd();
                }
            } else {
                adapter.loadMoreEnd();
            }
        } else {
            // A non-zero server code marks loading as failed in the footer.
            adapter.loadMoreFail();
        }
    }
}
