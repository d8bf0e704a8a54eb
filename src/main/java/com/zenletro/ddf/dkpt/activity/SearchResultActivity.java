/*
 * Shows a searchable, sortable product list and pages through it from the server. initData fills
 * the search box from the launching intent, wires the pull-to-refresh layout, the list adapter and
 * its load-more listener, then loads the first page. The Enter key, the search icon, the clear
 * button, a sort tab and a pull all go through onRefresh, which resets page to 1 before getListNet
 * sends the keyword, sort code and page number. The single response handler, httpResponse, reads
 * the shared page field to decide whether to replace or append rows and whether to stop paging.
 */
package com.zenletro.ddf.dkpt.activity;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.zenletro.ddf.dkpt.bean.HomeListInfo;
import com.zenletro.ddf.dkpt.https.HttpRxListener;
import com.zenletro.ddf.dkpt.https.RtRxOkHttp;
import com.zenletro.ddf.dkpt.utils.StringUtils;

import rx.Observable;

/**
 * 搜索结果
 */
public class SearchResultActivity extends BaseActivity implements PullRefreshLayout.OnRefreshListener, HttpRxListener {


    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.tvContenCler)
    TextView tvContenCler;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.llTitle)
    LinearLayout llTitle;
    @BindView(R.id.recyc)
    RecyclerView recyc;
    @BindView(R.id.pullRefreshLayout)
    PullRefreshLayout pullRefreshLayout;
    @BindView(R.id.rlType)
    RelativeLayout rlType;
    /**
     * Built by AdapterUtil in initData, which also attaches the load-more listener that drives
     * later pages.
     */
    BaseQuickAdapter<HomeListInfo.DataBean.ListBean, BaseViewHolder> adapter;
    @BindView(R.id.btnXL)
    RadioButton btnXL;
    @BindView(R.id.btnPrice)
    RadioButton btnPrice;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.btnZH)
    RadioButton btnZH;
    @BindView(R.id.btnYJ)
    RadioButton btnYJ;
    /**
     * Never reassigned in this class, so every request sends an empty category_id.
     */
    private String category_id = "";
    /**
     * Each sortable tab owns an odd/even pair, and a repeat click on the same tab flips between
     * them, e.g. price goes 3, then 4, then 3. Coming from another tab always starts at the odd
     * code.
     */
    private String sort_type = "0";//0-综合 1/2-佣金 3/4-价格 5/6-销量
    /**
     * One-based page index: onRefresh sets it to 1, load-more raises it and failures lower it
     * again.
     */
    private int page = 1;
    /**
     * Indexed by setTabPic: 0 is used to clear a tab, 1 goes with the odd sort code and 2 with the
     * even one.
     */
    private int[] iconIds = new int[]{R.mipmap.high_price_off, R.mipmap.high_price_up, R.mipmap.high_price_down};

    @Override
    public void initView() {
        setContentView(R.layout.activity_search_result);
    }

    @Override
    public void initData() {
        String keyword = getIntent().getStringExtra("keyword");
        etSearch.setText(keyword);
        // Puts the cursor after the prefilled keyword.
        etSearch.setSelection(keyword.length());
        etSearch.setOnKeyListener(onKey);
        pullRefreshLayout.setRefreshStyle(4);
        pullRefreshLayout.setOnRefreshListener(this);
        adapter = AdapterUtil.getHomeListAdapter(this);
        recyc.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnLoadMoreListener(loadMoreListener);
        recyc.setAdapter(adapter);
        // Clears the arrows on all three toggle tabs and marks the default tab, matching sort_type
        // "0", before the first load.
        setSelectBtn(0);
        btnZH.setChecked(true);
        onRefresh();
    }


    @Override
    public void addActivity() {

    }

    /**
     * Runs a new search on Enter. Only the key-down event returns true and is consumed; the key-up
     * and every other key return false and pass on to the EditText.
     */
    View.OnKeyListener onKey = new View.OnKeyListener() {

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            boolean isPd = false;
            //监听对应的按键的事件
            if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                onRefresh();
                isPd = true;
            }
            return isPd;

        }
    };

    @OnClick({R.id.tvContenCler, R.id.ivSearch, R.id.btnZH,
            R.id.btnYJ, R.id.btnPrice, R.id.btnXL})
    public void onViewClicked(View view) {
        // Each case only changes the search text or the sort state; the shared onRefresh after the
        // switch reloads from page 1 with that state.
        switch (view.getId()) {
            case R.id.tvContenCler:
                etSearch.setText("");
                onRefresh();
                break;
            case R.id.ivSearch:
                onRefresh();
                break;
            case R.id.btnZH:
                //综合
                btnZH.setChecked(true);
                if (!"0".equals(sort_type)) {
                    sort_type = "0";
                }
                setSelectBtn(0);
                break;
            case R.id.btnYJ:
                //佣金
                btnYJ.setChecked(true);
                // A second click on this tab turns 1 into 2 and shows the second arrow icon; from
                // any other state the tab starts at 1.
                if ("1".equals(sort_type)) {
                    sort_type = "2";
                    setTabPic(btnYJ, 2);
                } else {
                    sort_type = "1";
                    setTabPic(btnYJ, 1);
                }
                // setSelectBtn resets the arrows of the other two tabs, so only the chosen tab
                // shows a direction.
                setSelectBtn(1);
                break;
            case R.id.btnPrice:
                btnPrice.setChecked(true);
                if ("3".equals(sort_type)) {
                    sort_type = "4";
                    setTabPic(btnPrice, 2);
                } else {
                    sort_type = "3";
                    setTabPic(btnPrice, 1);
                }
                setSelectBtn(2);
                break;
            case R.id.btnXL:
                btnXL.setChecked(true);
                if ("5".equals(sort_type)) {
                    sort_type = "6";
                    setTabPic(btnXL, 2);
                } else {
                    sort_type = "5";
                    setTabPic(btnXL, 1);
                }

                setSelectBtn(3);
                break;
        }

        onRefresh();
    }

    @Override
    public void onMove(boolean isMove) {

    }

    /**
     * 加载更多
     */
    BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter
            .RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // page advances before the request is sent, and goes back if it fails. httpResponse
            // reads it to choose between appending and replacing the list.
            page++;
            getListNet();
        }
    };


    /**
     * Builds one page request from the current box text, sort_type and page. The reply comes back
     * to httpResponse with request code 1, and nothing here clears the list, so earlier rows stay
     * until that reply arrives.
     */
    private void getListNet() {
        String key = StringUtils.getText(etSearch);
        BaseParameter map = BaseParameter.getHashMap();
        map.put("pageNum", page + "");
        map.put("sort_type", sort_type);
        map.put("category_id", category_id);
        map.put("keyword", key);
        map.put("appid", "YOUR_WECHAT_APP_ID");
        Observable<HomeListInfo> observable = RtRxOkHttp.getApiService().getHomeListNet(map);
        RtRxOkHttp.getInstance().createRtRx(this, observable, this, 1);
    }


    /**
     * 状态选中
     */
    private void setSelectBtn(int position) {
        // position names the tab just chosen: 0 clears all three arrows, and 1 to 3 clear every
        // arrow except that tab's own. Other values change nothing.
        switch (position) {
            case 0:
                setTabPic(btnYJ, 0);
                setTabPic(btnPrice, 0);
                setTabPic(btnXL, 0);
                break;
            case 1:
                setTabPic(btnPrice, 0);
                setTabPic(btnXL, 0);
                break;
            case 2:
                setTabPic(btnYJ, 0);
                setTabPic(btnXL, 0);
                break;
            case 3:
                setTabPic(btnYJ, 0);
                setTabPic(btnPrice, 0);
                break;
            default:
                break;
        }
    }

    /**
     * 设置开关上下图片
     */
    private void setTabPic(RadioButton rbTab, int tabPosition) {
        // Both drawables get bounds because setCompoundDrawables draws only drawables whose bounds
        // are already set; the bottom one is sized to the arrow icon so the two match.
        Drawable dIcon = getResources().getDrawable(iconIds[tabPosition]);
        Drawable dIcon2 = getResources().getDrawable(R.drawable.order_bottom);
        dIcon.setBounds(0, 0, dIcon.getMinimumWidth(), dIcon.getMinimumHeight());
        dIcon2.setBounds(0, 0, dIcon.getMinimumWidth(), dIcon.getMinimumHeight());
        rbTab.setCompoundDrawables(null, null, dIcon, dIcon2);//画在右边
    }


    @Override
    public void httpResponse(Object data, boolean isSuc, int requestCode) {
        if (isSuc) {
            switch (requestCode) {
                case 1:
                    // The pull spinner belongs to first-page loads, so it is stopped only then.
                    if (page == 1) {
                        pullRefreshLayout.setRefreshing(false);
                    }
                    HomeListInfo info = (HomeListInfo) data;
                    if (info.getCode() == 0) {
                        if (info.getData().getList() != null && info.getData().getList().size() > 0) {

                            // Page 1 replaces the rows, and later pages append to them.
                            if (page == 1) {
                                adapter.setNewData(info.getData().getList());
                            } else {
                                adapter.addData(info.getData().getList());
                            }
                            adapter.loadMoreComplete();
                            // Pages hold 20 rows, so a shorter page is the last: e.g. page 3 with
                            // 12 rows is appended and further loading stops.
                            if (info.getData().getList().size() < 20) {
                                adapter.loadMoreEnd();
                            }

                        } else {
                            // A null or empty list ends paging; on page 1 it also clears the
                            // previous search's rows.
                            if (page == 1) {
                                adapter.setNull();
                            }
                            adapter.loadMoreEnd();
                        }
                    } else {
                        // A non-zero server code is reported to the footer the same way a network
                        // failure is, and the retry asks for the same page.
                        if (page > 1) {
                            page--;
                        }
                        adapter.loadMoreFail();
                    }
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
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting page makes httpResponse replace rather than append the rows.
        page = 1;
        getListNet();
    }
}
