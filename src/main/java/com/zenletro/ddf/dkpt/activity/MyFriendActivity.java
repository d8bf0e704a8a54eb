/*
 * Shows a paged list of the user's team members, filtered by one of four team types, plus three
 * member totals in header text views. initData reads the stored mcode and then fires two requests
 * through RtRxOkHttp, tagged 1 for the totals and 2 for the list. Both answers come back to
 * httpResponse, which routes them by that tag. pageNum and teamType are shared by the radio
 * listener, pull refresh, load-more and the list response: each reset sets pageNum to 1, load-more
 * raises it, and a failed page lowers it again. The row layout depends on teamType as read when
 * the row is bound.
 */
package com.zenletro.ddf.dkpt.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenletro.ddf.dkpt.R;
import com.zenletro.ddf.dkpt.base.BaseActivity;
import com.zenletro.ddf.dkpt.base.BaseParameter;
import com.zenletro.ddf.dkpt.base.MyApp;
import com.zenletro.ddf.dkpt.bean.FriendAllNumBean;
import com.zenletro.ddf.dkpt.bean.MyFriendBean;
import com.zenletro.ddf.dkpt.https.HttpRxListener;
import com.zenletro.ddf.dkpt.https.RtRxOkHttp;
import com.zenletro.ddf.dkpt.utils.SPUtils;
import com.zenletro.ddf.dkpt.utils.StringUtils;

import rx.Observable;

public class MyFriendActivity extends BaseActivity implements PullRefreshLayout.OnRefreshListener, HttpRxListener {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDKZ)
    TextView tvDKZ;
    @BindView(R.id.tvNoZS)
    TextView tvNoZS;
    @BindView(R.id.tvZS)
    TextView tvZS;
    @BindView(R.id.rbSJ)
    RadioButton rbSJ;
    @BindView(R.id.rbZS)
    RadioButton rbZS;
    @BindView(R.id.rbNoZS)
    RadioButton rbNoZS;
    @BindView(R.id.rbDKZ)
    RadioButton rbDKZ;
    @BindView(R.id.rgroup)
    RadioGroup rgroup;
    @BindView(R.id.recyc)
    RecyclerView recyc;
    @BindView(R.id.pullRefreshLayout)
    PullRefreshLayout pullRefreshLayout;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.tvContenCler)
    TextView tvContenCler;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.tvSearch)
    TextView tvSearch;

    /**
     * Team filter sent as teamType. It starts at "-1", the value the radio listener gives rbSJ,
     * and that value selects the teacher-style row in convert; every other value selects the
     * member-count row.
     */
    private String teamType = "-1";
    /**
     * 1-based page index: page 1 replaces the list, higher pages append to it.
     */
    private int pageNum = 1;
    /**
     * Row binder for item_friend. It reads teamType when each row is bound, not when that row's
     * data was fetched.
     */
    private BaseQuickAdapter<MyFriendBean.TeamListBean, BaseViewHolder> adapter =
            new BaseQuickAdapter<MyFriendBean.TeamListBean, BaseViewHolder>(R.layout.item_friend) {

                @Override
                protected void convert(BaseViewHolder helper, MyFriendBean.TeamListBean item, int pos) {
                    helper.setText(R.id.tvName, item.getNickName());
                    setImg((SimpleDraweeView) helper.getView(R.id.sdvPic), item.getAvatarUrl());
                    // Both branches set all five toggled views, because a recycled holder may
                    // still carry the other layout's visibility.
                    if (teamType.equals("-1")) {
                        helper.getView(R.id.llTeacher).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tvUserPer2).setVisibility(View.VISIBLE);
                        helper.getView(R.id.sdvTag).setVisibility(View.VISIBLE);
                        helper.getView(R.id.tvTime).setVisibility(View.GONE);
                        helper.getView(R.id.llPer).setVisibility(View.GONE);
                        // Topflag "1" selects the first label and tag image. Any other value, null
                        // included, selects the second, since the literal is the receiver of
                        // equals.
                        if ("1".equals(item.getTopflag())) {
                            helper.setText(R.id.tvUserTeacher, "我的校长");
                            setImg((SimpleDraweeView) helper.getView(R.id.sdvTag),
                                    "https://cdn.example/wechat/dk/images/headmaster_icon.png");
                        } else {
                            helper.setText(R.id.tvUserTeacher, "我的老师");
                            setImg((SimpleDraweeView) helper.getView(R.id.sdvTag),
                                    "https://cdn.example/wechat/dk/images/teacher_icon.png");
                        }
                        helper.setText(R.id.tvUserPer2, "账号: " + item.getMcode());
                    } else {
                        // The total gets a 人 suffix, so a total of 12 shows as "12人".
                        helper.setText(R.id.tvPerNum, item.getRel_user_team_total() + "人")
                                .setText(R.id.tvUser, "账号: " + item.getMcode())
                                .setText(R.id.tvTime, "注册于 " + item.getReg_time());
                        helper.getView(R.id.llTeacher).setVisibility(View.GONE);
                        helper.getView(R.id.tvUserPer2).setVisibility(View.GONE);
                        helper.getView(R.id.sdvTag).setVisibility(View.GONE);
                        helper.getView(R.id.tvTime).setVisibility(View.VISIBLE);
                        helper.getView(R.id.llPer).setVisibility(View.VISIBLE);
                    }
                }
            };
    /**
     * Account code read once in initData and sent with both requests; it is empty when nothing is
     * stored.
     */
    private String mcode = "";

    @Override
    public void initView() {
        setContentView(R.layout.activity_my_friend);
    }

    @Override
    public void initData() {
        // Must run before getPerNum and getListNet, which copy mcode into their parameters.
        mcode = SPUtils.getString(this, "mcode", "");
        etSearch.setOnKeyListener(onKey);
        tvTitle.setText("会员明细");
        initRecyc();
        initListener();
        // The two requests run independently and either may answer first, since httpResponse
        // handles each by its tag.
        getPerNum();
        getListNet(true);
    }

    private void initRecyc() {
        View emptyView = View.inflate(this, R.layout.empty, null);
        pullRefreshLayout.setRefreshStyle(4);
        pullRefreshLayout.setOnRefreshListener(this);
        // Load-more requests reach loadMoreListener; the empty view shows while the adapter holds
        // no rows.
        adapter.setOnLoadMoreListener(loadMoreListener);
        adapter.setEmptyView(emptyView);
        recyc.setLayoutManager(new LinearLayoutManager(this));
        recyc.setAdapter(adapter);
    }

    private void initListener() {
        rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int id) {
                // An id outside the four buttons leaves teamType unchanged but still reloads page
                // 1.
                switch (id) {
                    case R.id.rbSJ:
                        teamType = "-1";
                        break;
                    case R.id.rbZS:
                        teamType = "2";
                        break;
                    case R.id.rbNoZS:
                        teamType = "3";
                        break;
                    case R.id.rbDKZ:
                        teamType = "4";
                        break;
                }
                // Any filter change restarts at page 1 with the loading dialog, so setListData
                // replaces the rows instead of appending.
                pageNum = 1;
                getListNet(true);
            }
        });
    }

    /**
     * show is true for the first load and for filter changes. It is false for pull-refresh and
     * load-more, which show their own spinners.
     */
    private void getListNet(boolean show) {
        if (show)
            showLoading();
        BaseParameter params = BaseParameter.getHashMap();
        params.put("mcode", mcode);
        params.put("pageNum", "" + pageNum);
        params.put("teamType", "" + teamType);
        Observable<MyFriendBean> obListRequest = RtRxOkHttp.getApiService().getFriendListNet(params);
        // Tag 2 comes back as sort in httpResponse and selects the list branch; the totals request
        // uses tag 1.
        RtRxOkHttp.getInstance().createRtRx(this, obListRequest, this, 2);
    }

    private void getPerNum() {
        BaseParameter params = BaseParameter.getHashMap();
        params.put("mcode", mcode);
        Observable<FriendAllNumBean> obNumRequest = RtRxOkHttp.getApiService().getFriendNumNet(params);
        RtRxOkHttp.getInstance().createRtRx(this, obNumRequest, this, 1);
    }

    @Override
    public void addActivity() {
        MyApp.getInstance().addActivity(this);
    }

    @Override
    public void onRefresh() {
        // The pull spinner is already visible, so no loading dialog is shown; setListData stops
        // the spinner when page 1 returns.
        pageNum = 1;
        getListNet(false);
    }

    @Override
    public void onMove(boolean ismove) {

    }

    @Override
    public void httpResponse(Object info, boolean isSuccess, int sort) {
        if (isSuccess) {
            switch (sort) {
                case 1: //会员数
                    FriendAllNumBean infoNum = (FriendAllNumBean) info;
                    // Totals are written only when code is 0; otherwise the three text views keep
                    // their previous text.
                    if (infoNum.getCode() == 0) {
                        tvZS.setText(infoNum.getData().getC() + "");
                        tvNoZS.setText(infoNum.getData().getB() + "");
                        tvDKZ.setText(infoNum.getData().getA() + "");
                    }
                    break;
                case 2: //会员列表
                    MyFriendBean infoList = (MyFriendBean) info;
                    // setListData checks the code itself, so a non-zero code closes page 1's
                    // indicators too.
                    setListData(infoList);
                    break;
            }
        } else {
            // A failure of either request, counts or list, is reported to the adapter as a failed
            // load-more. A failed list page 1 closes its indicators; a failed later page is asked
            // for again on retry.
            if (sort == 2) {
                if (pageNum == 1) {
                    dismissLoading();
                    pullRefreshLayout.setRefreshing(false);
                } else {
                    pageNum--;
                }
            }
            if (adapter != null)
                adapter.loadMoreFail();
        }
    }

    private void setListData(MyFriendBean infoList) {
        // Page 1 closes both indicators and clears the adapter before the code is checked, so a
        // rejected or empty first page leaves an empty list.
        if (pageNum == 1) {
            dismissLoading();
            pullRefreshLayout.setRefreshing(false);
            adapter.setNull();
        }
        if (infoList.getCode() == 0) {
            if (infoList.getTeamList() != null && infoList.getTeamList().size() > 0) {
                adapter.loadMoreComplete();
                if (pageNum == 1) {
                    adapter.setNewData(infoList.getTeamList());
                } else {
                    adapter.addData(infoList.getTeamList());
                }
                // A page holds up to 20 rows. A page of 20 leaves load-more open; a page of, say,
                // 7 marks the end, so no further page is asked for.
                if (infoList.getTeamList().size() < 20) {
                    adapter.loadMoreEnd();
                }
            } else {
                // A successful empty page also ends load-more; on page 1 the list stays cleared.
                adapter.loadMoreEnd();
            }
        } else {
            // Page 1 is never lowered, so pageNum stays at 1 or above.
            if (pageNum > 1) {
                pageNum--;
            }
            adapter.loadMoreFail();
        }
    }

    BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // The counter moves before the request. The response then arrives with pageNum above 1
            // and is appended; a failure moves it back.
            ++pageNum;
            getListNet(false);
        }
    };

    View.OnKeyListener onKey = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the ENTER down event opens the search and is consumed. Every other key returns
            // false, so the EditText still handles it.
            if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                openSearch();
                return true;
            }
            return false;
        }
    };

    /**
     * All three ids arrive here through the binding's debouncing click listeners.
     */
    @OnClick({R.id.tvContenCler, R.id.tvSearch, R.id.ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvContenCler:
                // This only empties the field; the list and the filter are left as they are.
                etSearch.setText("");
                break;
            case R.id.tvSearch:
                openSearch();
                break;
        }
    }

    private void openSearch() {
        String search = StringUtils.getText(etSearch);
        // Empty input shows a toast instead of opening the results screen. Non-empty text is
        // passed on as the "keyword" extra.
        if (!TextUtils.isEmpty(search)) {
            startActivity(new Intent(MyFriendActivity.this, SearchResultFriendListActivity.class)
                    .putExtra("keyword", search));
        } else {
            toastMsg("请先输入搜索内容");
        }
    }
}
