/*
 * Shows a paged, pull-to-refresh list of shareable posts under three tabs. Tab type "5" loads
 * through getNet and shows estimated earnings, a per-post image grid and a top banner. Types "1"
 * and "2" load through getNet2 and show the post's custom images instead. Refresh, load-more, tab
 * changes and httpResponse all share the page, type and role fields. Every request uses sort 1, so
 * each reply goes through setListData, which replaces the list on page 1 and appends on later
 * pages. Sharing opens ShareSelectActivity for type "5", and otherwise captures the row as a
 * bitmap and sends it through WXShare from a popup.
 */
package com.zenletro.ddf.dkpt.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenletro.ddf.dkpt.R;
import com.zenletro.ddf.dkpt.adapter.AdapterUtil;
import com.zenletro.ddf.dkpt.adapter.CircleFriendItem2Adapter;
import com.zenletro.ddf.dkpt.adapter.CircleFriendItemAdapter;
import com.zenletro.ddf.dkpt.base.BaseActivity;
import com.zenletro.ddf.dkpt.base.BaseParameter;
import com.zenletro.ddf.dkpt.base.MyApp;
import com.zenletro.ddf.dkpt.bean.CircleFriendBean;
import com.zenletro.ddf.dkpt.https.HttpRxListener;
import com.zenletro.ddf.dkpt.https.RtRxOkHttp;
import com.zenletro.ddf.dkpt.utils.SPUtils;
import com.zenletro.ddf.dkpt.utils.StringUtils;
import com.zenletro.ddf.dkpt.utils.WXShare;
import com.zenletro.ddf.dkpt.view.MyGridView;
import com.zenletro.ddf.dkpt.view.ShareUrlPopupwindow;

import java.util.ArrayList;

import rx.Observable;

public class CircleFriendsActivity extends BaseActivity implements PullRefreshLayout.OnRefreshListener, HttpRxListener {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.sdvBanner)
    SimpleDraweeView sdvBanner;
    @BindView(R.id.rbTJ)
    RadioButton rbTJ;
    @BindView(R.id.rbYX)
    RadioButton rbYX;
    @BindView(R.id.rbXS)
    RadioButton rbXS;
    @BindView(R.id.rgroup)
    RadioGroup rgroup;
    @BindView(R.id.recyc)
    RecyclerView recyc;
    @BindView(R.id.floBtn)
    ImageView floBtn;
    @BindView(R.id.llAll)
    LinearLayout llAll;
    /**
     * A 1-based page number: refresh and tab changes reset it to 1, load-more raises it, and
     * failures move it back.
     */
    private int page = 1;
    /**
     * Replaced in initData by the stored "role" value, defaulting to "1"; it is sent with every
     * list request.
     */
    private String role = "1";
    /**
     * "5", "1" or "2", set by the radio group. The check against "5" picks the endpoint, the row
     * layout, whether the banner loads and how sharing works.
     */
    private String type = "5";
    private BaseQuickAdapter<CircleFriendBean.StoreGoodsListBean, BaseViewHolder> adapter = new BaseQuickAdapter<CircleFriendBean.StoreGoodsListBean, BaseViewHolder>(R.layout
            .item_circle_friends) {
        @Override
        protected void convert(final BaseViewHolder viewHolder, final CircleFriendBean.StoreGoodsListBean dataBean, int position) {
            viewHolder.setText(R.id.tvDes, dataBean.getDesc())
                    .setText(R.id.tvTime, dataBean.getSuggestTime());


            // Every row gets the same fixed icon image whatever post it shows.
            setImg((SimpleDraweeView) viewHolder.getView(R.id.sdvIcon), "https://images.example/wechat/images/head.png");
            // type is read when a row is bound, not when its data arrived, so rows bound after a
            // tab change follow the new type.
            if ("5".equals(type)) {
                viewHolder.setText(R.id.tvPrice, "预计赚: ¥" + dataBean.getYongjin());
                viewHolder.getView(R.id.tvPrice).setVisibility(View.VISIBLE);
                CircleFriendItemAdapter itemAdapter = new CircleFriendItemAdapter(CircleFriendsActivity.this, dataBean.getBanners());
                MyGridView myGridView = (MyGridView) viewHolder.getView(R.id.mgv);
                myGridView.setAdapter(itemAdapter);
            } else {
                viewHolder.getView(R.id.tvPrice).setVisibility(View.GONE);
                MyGridView myGridView = (MyGridView) viewHolder.getView(R.id.mgv);
                if (dataBean.getDescription().getCustom() != null) {
                    CircleFriendItem2Adapter itemAdapter = new CircleFriendItem2Adapter(CircleFriendsActivity.this, dataBean.getDescription().getCustom());
                    myGridView.setAdapter(itemAdapter);
                } else {
                    // A missing custom list still gets a fresh empty adapter, so a recycled row's
                    // grid does not keep showing the previous post's images.
                    CircleFriendItem2Adapter itemAdapter = new CircleFriendItem2Adapter(CircleFriendsActivity.this, new ArrayList<>());
                    myGridView.setAdapter(itemAdapter);
                }
            }
            viewHolder.getView(R.id.llShare).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("5".equals(type)) {
                        Intent intent = new Intent(CircleFriendsActivity.this, ShareSelectActivity.class);
                        intent.putExtra("good_id", dataBean.getGoods_id());
                        startActivity(intent);
                    } else {
                        // Records which row the popup's share actions will capture. It must be set
                        // before the popup shows, because weixin and pengyou read it.
                        selectedView = viewHolder.getView(R.id.llItemAll);
                        mPopupwindow.showAtLocation(llAll, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
            });
        }
    };

    BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // The page is advanced before the request is sent, and moved back if it fails.
            page++;
            // Uses the same endpoint rule as refresh and tab changes, so later pages come from the
            // same source as page 1.
            if ("5".equals(type)) {
                getNet(false);
            } else {
                getNet2(false);
            }
        }
    };
    private int scrollY = 0;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Adds up dy, which is positive when scrolling down, to track distance from the top.
            // The button shows once that passes 900 px. Every programmatic scroll to the top
            // resets it to 0, and it never goes below 0 while that scroll runs.
            scrollY = Math.max(0, scrollY + dy);
            // For example, three scrolls of dy 400 give 1200, which is over 900, so the button
            // shows; scrolling back up 400 leaves 800 and hides it.
            if (scrollY > 900) {
                floBtn.setVisibility(View.VISIBLE);
            } else {
                floBtn.setVisibility(View.GONE);
            }
        }
    };
    @BindView(R.id.pullRefreshLayout)
    PullRefreshLayout pullRefreshLayout;
    /**
     * Created once in initShareListener; both of its callbacks render the row stored in
     * selectedView.
     */
    private ShareUrlPopupwindow mPopupwindow;
    private View selectedView;

    @Override
    public void initView() {
        setContentView(R.layout.activity_circle_friends);
    }

    @Override
    public void initData() {
        tvTitle.setText("朋友圈");
        role = SPUtils.getString(CircleFriendsActivity.this, "role", "1");
        initRecyc();
        initShareListener();
    }

    private void initShareListener() {
        mPopupwindow = new ShareUrlPopupwindow(this, new ShareUrlPopupwindow.OnShareClickListener() {
            @Override
            public void weixin() {
                Bitmap bitmap = StringUtils.viewSaveToImage(selectedView);
                // Both share callbacks send the same captured bitmap at 750 by 1000 and differ
                // only in the first argument to shareWX.
                WXShare.getInstance(CircleFriendsActivity.this).shareWX(1, bitmap, 750, 1000);
            }

            @Override
            public void pengyou() {
                Bitmap bitmap = StringUtils.viewSaveToImage(selectedView);

                WXShare.getInstance(CircleFriendsActivity.this).shareWX(0, bitmap, 750, 1000);
            }
        });
    }

    private void initRecyc() {
        View emptyView = View.inflate(this, R.layout.empty, null);
        pullRefreshLayout.setRefreshStyle(4);
        pullRefreshLayout.setOnRefreshListener(CircleFriendsActivity.this);

        adapter.setOnLoadMoreListener(loadMoreListener);
        // Shown by the adapter while it holds no rows, for example after an empty first page.
        adapter.setEmptyView(emptyView);
        recyc.setLayoutManager(new LinearLayoutManager(CircleFriendsActivity.this));
        recyc.setAdapter(adapter);
        recyc.addOnScrollListener(scrollListener);
        // The first load, type "5" page 1 with the loading dialog, is sent directly. The radio
        // listener is registered afterwards, so it does not fire for the initial state.
        getNet(true);
        rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // An id outside the three tabs leaves type unchanged but still reloads page 1 of
                // the current type.
                switch (i) {
                    case R.id.rbTJ:
                        type = "5";
                        break;
                    case R.id.rbYX:
                        type = "1";
                        break;
                    case R.id.rbXS:
                        type = "2";
                        break;
                }
                // A tab change scrolls to the top, clears the scroll distance and restarts at page
                // 1 with the loading dialog, so setListData replaces the old tab's rows.
                recyc.smoothScrollToPosition(0);
                scrollY = 0;
                page = 1;
                if ("5".equals(type)) {
                    getNet(true);
                } else {
                    getNet2(true);
                }
            }
        });
    }

    @Override
    public void addActivity() {
        MyApp.getInstance().addActivity(this);
    }

    private void getNet(boolean isShow) {
        // True only for the first load and tab changes; refresh and load-more pass false because
        // their own indicators already show progress.
        if (isShow) {
            showLoading();
        }
        BaseParameter hashMap = BaseParameter.getHashMap();
        hashMap.put("role", role);
        hashMap.put("pageNum", page + "");
        hashMap.put("type", type);
        Observable<CircleFriendBean> observable = RtRxOkHttp.getApiService().getCircleFriendListNet(hashMap);
        RtRxOkHttp.getInstance().createRtRx(CircleFriendsActivity.this, observable, CircleFriendsActivity.this, 1);
    }

    private void getNet2(boolean isShow) {
        if (isShow) {
            showLoading();
        }
        BaseParameter hashMap = BaseParameter.getHashMap();
        hashMap.put("role", role);
        hashMap.put("pageNum", page + "");
        hashMap.put("type", type);
        // Same parameters as getNet, only a different endpoint, used for every type except "5".
        Observable<CircleFriendBean> observable = RtRxOkHttp.getApiService().getCircleFriend2ListNet(hashMap);
        RtRxOkHttp.getInstance().createRtRx(CircleFriendsActivity.this, observable, CircleFriendsActivity.this, 1);
    }


    @OnClick({R.id.ivBack, R.id.floBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.floBtn:
                recyc.smoothScrollToPosition(0);
                // Cleared at once so the distance starts from zero for the next downward scroll.
                scrollY = 0;
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Refresh does not touch the loading dialog; setListData stops the spinner when page 1
        // returns.
        page = 1;
        if ("5".equals(type)) {
            getNet(false);
        } else {
            getNet2(false);
        }
    }

    @Override
    public void onMove(boolean ismove) {

    }

    /**
     * On failure load-more is marked failed; a failed page 1 stops pullRefreshLayout, and a failed
     * later page is asked for again on retry.
     */
    @Override
    public void httpResponse(Object info, boolean isSuccess, int sort) {
        // Runs for every reply, even when no dialog was shown, as for refresh and load-more.
        dismissLoading();
        if (isSuccess) {
            switch (sort) {
                case 1:
                    CircleFriendBean circleInfo = (CircleFriendBean) info;
                    setListData(circleInfo);
                    break;
            }
        } else {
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

    private void setListData(CircleFriendBean infoList) {

        // On page 1 the spinner stops and setNull runs before the reply code is checked, so both
        // also happen when the server returns an error.
        if (page == 1) {
            pullRefreshLayout.setRefreshing(false);
            adapter.setNull();
        }
        if (infoList.getCode() == 0) {
            // The banner is only loaded with the first page of type "5"; the other tabs keep
            // whatever banner was last set.
            if (page == 1&&"5".equals(type)) {
                AdapterUtil.setImg(sdvBanner, infoList.getBanner());
            }
            if (infoList.getStoreGoodsList() != null && infoList.getStoreGoodsList().size() > 0) {
                adapter.loadMoreComplete();

                if (page == 1) {
                    adapter.setNewData(infoList.getStoreGoodsList());
                } else {
                    adapter.addData(infoList.getStoreGoodsList());
                }
                // A page with fewer than 20 rows is taken as the last one. For example, 13 rows
                // end load-more. A full page of 20 allows another request, and an empty reply to
                // that request then ends load-more through the else branch.
                if (infoList.getStoreGoodsList().size() < 20) {
                    adapter.loadMoreEnd();
                }
            } else {
                adapter.loadMoreEnd();
            }
        } else {
            // A non-zero code on a later page moves page back, so the retry asks for the same page
            // again.
            if (page > 1) {
                page--;
            }
            adapter.loadMoreFail();
        }
    }
}
