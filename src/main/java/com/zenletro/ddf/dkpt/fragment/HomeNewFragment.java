/*
 * Shows a paged, pull-to-refresh product list under a header, plus a horizontal category strip and
 * a popup grid of the same categories. The header holds a banner, four shortcut links and four
 * sort buttons. initData inflates the header, wires the adapters and starts three requests through
 * RtRxOkHttp: banner, category types and list page. Their replies come back to httpResponse tagged
 * 1, 2 and 3. The fields page, sort_type and category_id are shared state read by getListNet: a
 * new filter or sort sets page back to 1, and load-more raises it. selectIndex and curSelect keep
 * the strip and the popup marking the same category.
 */
package com.zenletro.ddf.dkpt.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baoyz.widget.PullRefreshLayout;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenletro.ddf.dkpt.R;
import com.zenletro.ddf.dkpt.activity.CircleFriendsActivity;
import com.zenletro.ddf.dkpt.activity.SearchActivity;
import com.zenletro.ddf.dkpt.activity.ShareBannerActivity;
import com.zenletro.ddf.dkpt.adapter.AdapterUtil;
import com.zenletro.ddf.dkpt.adapter.BannerHomeAdapter;
import com.zenletro.ddf.dkpt.base.BaseFragment;
import com.zenletro.ddf.dkpt.base.BaseParameter;
import com.zenletro.ddf.dkpt.bean.HomeBannerInfo;
import com.zenletro.ddf.dkpt.bean.HomeListInfo;
import com.zenletro.ddf.dkpt.bean.HomeTypeInfo;
import com.zenletro.ddf.dkpt.dialog.SelfDialog;
import com.zenletro.ddf.dkpt.https.HttpRxListener;
import com.zenletro.ddf.dkpt.https.RtRxOkHttp;
import com.zenletro.ddf.dkpt.utils.Logger;
import com.zenletro.ddf.dkpt.utils.SPUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Serves as its own refresh listener, HTTP callback and header click listener. The sort number
 * passed to createRtRx is what lets httpResponse tell the replies apart.
 */
public class HomeNewFragment extends BaseFragment implements PullRefreshLayout.OnRefreshListener, HttpRxListener, View.OnClickListener {
    @BindView(R.id.recycTab)
    RecyclerView recycTab;
    @BindView(R.id.rbAll)
    RadioButton rbAll;
    @BindView(R.id.floBtn)
    ImageView floBtn;
    @BindView(R.id.pullRefreshLayout)
    PullRefreshLayout pullRefreshLayout;
    @BindView(R.id.recyc)
    RecyclerView recyc;
    @BindView(R.id.llTab)
    LinearLayout llTab;
    @BindView(R.id.viewbg)
    View viewbg;
    @BindView(R.id.tvSearch)
    TextView tvSearch;


    /**
     * The main list adapter. headView is added to it as a header, so product rows sit after the
     * header in the RecyclerView.
     */
    BaseQuickAdapter<HomeListInfo.DataBean.ListBean, BaseViewHolder> adapter;
    /**
     * Views of the header that initData inflates.
     */
    private ConvenientBanner banner;
    private RadioGroup radioGroup;
    private TextView tvQuan, tvZero, tvFriend, tvConversion;
    private RadioButton btnZH, btnYJ, btnPrice, btnXL;
    private LinearLayout dotContainer;


    /**
     * Built once in initDialidType and shown again by each showPupoView call.
     */
    private PopupWindow typePopupWindow;
    /**
     * An empty string means all categories. Like sort_type, it starts afresh with each instance,
     * as the header does.
     */
    private String category_id = "";
    /**
     * "0" is the default order. btnYJ toggles between "1" and "2", btnPrice between "3" and "4",
     * and btnXL between "5" and "6". The value is sent unchanged as the sort_type parameter.
     */
    private String sort_type = "0";
    /**
     * The tab bean that setSelectOther last marked. It is unmarked when another tab is chosen.
     */
    private HomeTypeInfo.MenuListBean curSelect;
    private View popupView;
    private SelfDialog aboutDialog;
    /**
     * Indexed by setTabPic's second argument: 0 is the resting icon, 1 is shown after the first
     * press of a sort button and 2 after the second press.
     */
    private int[] iconIds = {R.mipmap.high_price_off, R.mipmap.high_price_up, R.mipmap.high_price_down};
    /**
     * Decides whether getListNet shows the loading indicator. Category changes set it to true.
     * Pull refresh, load-more and the sort buttons (through onRefresh) set it to false.
     */
    private boolean isShow = false;
    private RecyclerView reviewType;
    private ImageView ivBack;

    @Override
    public View initView() {
        return View.inflate(getActivity(), R.layout.fragment_home2, null);
    }


    private View headView;


    @Override
    public void initData() {
        // The header views must be found before initHead runs, because initTab and setBanner use
        // these fields.
        headView = View.inflate(getActivity(), R.layout.head_home, null);
        banner = (ConvenientBanner) findView(R.id.banner, headView);
        radioGroup = (RadioGroup) findView(R.id.radioGroup, headView);
        tvQuan = (TextView) findView(R.id.tvQuan, headView);
        tvZero = (TextView) findView(R.id.tvZero, headView);
        tvFriend = (TextView) findView(R.id.tvFriend, headView);
        tvConversion = (TextView) findView(R.id.tvConversion, headView);
        btnZH = (RadioButton) findView(R.id.btnZH, headView);
        btnYJ = (RadioButton) findView(R.id.btnYJ, headView);
        btnPrice = (RadioButton) findView(R.id.btnPrice, headView);
        btnXL = (RadioButton) findView(R.id.btnXL, headView);
        dotContainer = (LinearLayout) findView(R.id.ll1, headView);

        pullRefreshLayout.setRefreshStyle(4);
        pullRefreshLayout.setOnRefreshListener(this);


        initHead();
        adapter = AdapterUtil.getHomeListAdapter(getActivity());



        recyc.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The header is attached before setAdapter, so it appears as the first item from the
        // start.
        adapter.addHeaderView(headView);
        adapter.setOnLoadMoreListener(loadMoreListener);
        recyc.setAdapter(adapter);
        // Drives the floBtn visibility from scrolling.
        recyc.addOnScrollListener(scrollListener);


        //   recycTab
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycTab.setLayoutManager(linearLayoutManager);
        // adapterTab stays empty until setTabData fills it from the type reply.
        recycTab.setAdapter(adapterTab);



        // rbAll sits outside the tab strip, so choosing it runs setFrist instead of
        // setSelectOther.
        rbAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                setFrist();

            }
        });

        initDialidType();

    }

    /**
     * Switches back to all categories. It unmarks the tab at selectIndex, resets selectIndex to -1
     * and reloads the list from page 1.
     */
    private void setFrist() {
        isShow = true;
        category_id = "";
        page = 1;


        // The guard is needed because an index of -1 would make tabTypes.get throw.
        if (selectIndex != -1) {
            tabTypes.get(selectIndex).setSelect(false);
        }

        if (adapterTab != null) {
            adapterTab.notifyDataSetChanged();
        }
        selectIndex = -1;
        // Scrolls the strip back to its first tab, since no tab is marked now.
        recycTab.smoothScrollToPosition(0);
        getListNet();
    }

    /**
     * Builds the popup once. Its content holds the reviewType grid and an ivBack image that closes
     * it. The final true makes the popup focusable.
     */
    private void initDialidType() {


        popupView = getActivity().getLayoutInflater().inflate(R.layout.dialog_home_type, null);
        reviewType = (RecyclerView) findView(R.id.rview_type, popupView);
        ivBack = (ImageView) findView(R.id.ivBack, popupView);

        typePopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typePopupWindow.dismiss();
            }
        });



    }

    /**
     * position indexes tabTypes. Both curSelect and the old tabTypes entry are unmarked so only one
     * tab stays checked.
     */
    private void setSelectOther(HomeTypeInfo.MenuListBean item, int position) {
        // rbAll is not part of adapterTab, so it has to be unchecked here by hand.
        rbAll.setChecked(false);

        if (curSelect != null) {
            curSelect.setSelect(false);
        }
        curSelect = item;

        if (selectIndex != -1) {
            tabTypes.get(selectIndex).setSelect(false);
        }
        selectIndex = position;

        tabTypes.get(selectIndex).setSelect(true);
        category_id = item.getData();
        page = 1;
        // Redraws the strip, because each radio button's checked state is read from the beans in
        // convert.
        adapterTab.notifyDataSetChanged();
        isShow = true;
        getListNet();

    }

    /**
     * scrollY only estimates the offset from the summed deltas. For example, three scrolls of dy
     * 300 give 900, which is over 800, so the button shows. A scroll back of 200 gives 700, so it
     * hides again.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Sums dy as a running scroll offset, never below 0. The floating button appears once
            // the list is more than 800 px down.
            scrollY = Math.max(0, scrollY + dy);
            if (scrollY > 800) {
                floBtn.setVisibility(View.VISIBLE);
            } else {
                floBtn.setVisibility(View.GONE);

            }
        }
    };


    /**
     * Each tab is a radio button whose checked state comes from item.getSelect. A selection
     * therefore shows only after the beans are changed and the adapter is notified.
     */
    private BaseQuickAdapter<HomeTypeInfo.MenuListBean, BaseViewHolder> adapterTab = new BaseQuickAdapter<HomeTypeInfo.MenuListBean, BaseViewHolder>(R.layout.item_home_tab) {
        @Override
        protected void convert(BaseViewHolder helper, final HomeTypeInfo.MenuListBean item, final int position) {

            final RadioButton radioButton = helper.getView(R.id.rbChild);

            radioButton.setText(item.getTitle());
            radioButton.setChecked(item.getSelect());
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The tab adapter has no header, so position is the same as the index in
                    // tabTypes.
                    setSelectOther(item, position);
                }
            });
        }

    }
            ;

    List<ImageView> dotViews = new ArrayList<>();

    @Override
    public void onMove(boolean ismove) {

    }


    /**
     * Runs only when the banner reply has code 0. It sets the pages, the dot indicator and the tap
     * handling.
     */
    private void setBanner(List<HomeBannerInfo.MenuListBean> menuList) {

        //    设置指示器
        banner.setPageIndicator(new int[]{R.drawable.dot_noselect, R.drawable.dot_select});
        //    设置指示器的位置居中
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        //   设置adapter
        banner.setPages(new CBViewHolderCreator<BannerHomeAdapter>() {
            @Override
            public BannerHomeAdapter createHolder() {
                return new BannerHomeAdapter();
            }
        }, menuList);

        // A banner tap sends the same broadcast as tvZero, action "com.zenletro.ddf.dkpt.income" with
        // tag "2", whatever the position.
        banner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                intent.setAction("com.zenletro.ddf.dkpt.income");
                intent.putExtra("tag", "2");
                getActivity().sendBroadcast(intent);
            }
        });

        // Pages advance every 4000 ms until stopTurning runs in onDestroyView.
        banner.startTurning(4000);

    }

    private int scrollY = 0;


    /**
     * Load-more never shows the loading dialog. The adapter's own footer shows its progress.
     */
    BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            isShow = false;
            // page is incremented before the request; httpResponse appends any page other than 1
            // and moves it back when the request fails.
            page++;
            getListNet();
        }
    };

    /**
     * A 1-based page number sent as pageNum. Page 1 replaces the list; any other page is appended.
     */
    private int page = 1;


    /**
     * Every category bean from the type reply, flattened. Index 0 is the all-categories entry,
     * which the popup also lists first.
     */
    private List<HomeTypeInfo.MenuListBean> allType = new ArrayList<>();

    /**
     * Asks for menuType "3". The reply arrives in httpResponse as sort 1.
     */
    private void getBannerNet() {
        BaseParameter hashMap = BaseParameter.getHashMap();
        hashMap.put("menuType", "3");

        Observable<HomeBannerInfo> observable = RtRxOkHttp.getApiService().getHomeBannerNet(hashMap);
        RtRxOkHttp.getInstance().createRtRx(getActivity(), observable, this, 1);
    }


    /**
     * Shows the loading indicator once, then starts the list request with the default sort "0" and
     * all categories. It then wires the header buttons and starts the banner and type requests.
     */
    private void initHead() {
        showLoding();
        getListNet();
        initTab();
        getBannerNet();
        getTypeNet();


    }

    private void initTab() {
        tvQuan.setOnClickListener(this);
        tvZero.setOnClickListener(this);
        tvFriend.setOnClickListener(this);
        tvConversion.setOnClickListener(this);

        btnZH.setOnClickListener(this);
        btnYJ.setOnClickListener(this);
        btnPrice.setOnClickListener(this);
        btnXL.setOnClickListener(this);

        // The default sort button starts checked, and setSelectBtn(0) gives the three toggling
        // buttons their resting icon.
        btnZH.setChecked(true);

        setSelectBtn(0);
    }

    /**
     * Resets to the resting icon every toggling sort button except the one at index i, which keeps
     * its arrow. For example, i = 2 (btnPrice) resets btnYJ and btnXL. i = 0 stands for btnZH,
     * which has no icon, so all three are reset.
     */
    private void setSelectBtn(int i) {

        switch (i) {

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
        }

    }


    /**
     * Also called by the sort buttons. It reloads page 1 without the loading dialog, and
     * httpResponse then stops the pull indicator.
     */
    @Override
    public void onRefresh() {
        isShow = false;
        page = 1;
        getListNet();

    }

    /**
     * Asks for menuType "1". The reply arrives in httpResponse as sort 2.
     */
    private void getTypeNet() {
        BaseParameter hashMap = BaseParameter.getHashMap();
        hashMap.put("menuType", "1");

        Observable<HomeTypeInfo> observable = RtRxOkHttp.getApiService().getHomeTypeNet(hashMap);
        RtRxOkHttp.getInstance().createRtRx(getActivity(), observable, this, 2);
    }


    /**
     * Sends the current page, sort_type and category_id, where an empty category_id requests all
     * categories. The reply arrives as sort 3.
     */
    private void getListNet() {
        Logger.e("jrq", "---------开始------------");
        if (isShow) {

            showLoding();


        }

        BaseParameter hashMap = BaseParameter.getHashMap();

        hashMap.put("pageNum", "" + page);
        hashMap.put("sort_type", sort_type);
        hashMap.put("category_id", category_id);
        hashMap.put("appid", "YOUR_WECHAT_APP_ID");
        SPUtils.getString(getActivity(), "uid", "");

        Observable<HomeListInfo> observable = RtRxOkHttp.getApiService().getHomeListNet(hashMap);
        RtRxOkHttp.getInstance().createRtRx(getActivity(), observable, this, 3);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvQuan:

                openActivity(CircleFriendsActivity.class);

                break;
            // Sends the same broadcast as a banner tap.
            case R.id.tvZero:

                Intent intent = new Intent();
                intent.setAction("com.zenletro.ddf.dkpt.income");
                intent.putExtra("tag", "2");
                getActivity().sendBroadcast(intent);

                break;
            case R.id.tvFriend:

                openActivity(ShareBannerActivity.class);

                break;
            // Shows a fixed message in the shared dialog instead of opening a screen.
            case R.id.tvConversion:
                showAboutDialog("请到小程序里兑换");

                break;
            case R.id.btnZH:
                btnZH.setChecked(true);

                if (!"0".equals(sort_type)) {

                    sort_type = "0";
                }
                setSelectBtn(0);
                onRefresh();

                break;
            // Toggles the order. A first press from any other sort sets "1" with icon 1, the next
            // press sets "2" with icon 2, and a third press goes back to "1". btnPrice and btnXL
            // below follow the same pattern with "3"/"4" and "5"/"6".
            case R.id.btnYJ:
                btnYJ.setChecked(true);

                if ("1".equals(sort_type)) {
                    sort_type = "2";
                    setTabPic(btnYJ, 2);
                } else {
                    sort_type = "1";
                    setTabPic(btnYJ, 1);
                }
                setSelectBtn(1);

                onRefresh();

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
                onRefresh();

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

                onRefresh();

                break;
        }


    }

    /**
     * setCompoundDrawables uses the bounds already set on each drawable, so both are given the
     * icon's minimum size here. The sort icon goes on the right and order_bottom goes underneath.
     */
    private void setTabPic(RadioButton btn, int i) {
        Drawable drawable = getResources().getDrawable(iconIds[i]);
        Drawable space = getResources().getDrawable(R.drawable.order_bottom);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        space.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        btn.setCompoundDrawables(null, null, drawable, space);


    }

    /**
     * On success, sort selects the handler. Any failure, including a banner or type request, marks
     * load-more as failed; a failed list request also ends page 1's indicators or moves a later
     * page back.
     */
    @Override
    public void httpResponse(Object info, boolean isSuccess, int sort) {
        if (isSuccess) {
            switch (sort) {
                case 1:
                    HomeBannerInfo infoBanner = (HomeBannerInfo) info;
                    if (infoBanner.getCode() == 0) {

                        setBanner(infoBanner.getMenuList());


                    }

                    break;
                case 2:
                    HomeTypeInfo infotype = (HomeTypeInfo) info;
                    if (infotype.getCode() == 0) {

                        setTabData(infotype.getMenuList());


                    }

                    break;

                case 3:
                    Logger.e("jrq", "---------end------------");
                    dismissLoading();
                    // Only page 1 can come from a pull refresh, so only then does the pull
                    // indicator need stopping.
                    if (page == 1) {
                        pullRefreshLayout.setRefreshing(false);
                    }
                    HomeListInfo infoList = (HomeListInfo) info;

                    if (infoList.getCode() == 0) {
                        // An empty or missing page means there is nothing more to load; on page 1
                        // the old rows go.
                        if (infoList.getData().getList() == null || infoList.getData().getList().size() <= 0) {
                            if (page == 1) {
                                adapter.setNull();
                            }
                            adapter.loadMoreEnd();
                        } else {
                            if (page == 1) {
                                adapter.setNewData(infoList.getData().getList());
                            } else {
                                adapter.addData(infoList.getData().getList());
                            }
                            adapter.loadMoreComplete();
                            // A page with fewer than 20 rows is taken as the last one. For
                            // example, 13 rows are added, and then load-more is ended.
                            if (infoList.getData().getList().size() < 20) {
                                adapter.loadMoreEnd();
                            }

                        }


                    } else {
                        // The page number moves back so that the next load-more asks for the same
                        // page again. For example, a failed page 3 sets page to 2, and the next
                        // scroll requests 3 again.
                        if (page > 1) {
                            page--;
                        }
                        adapter.loadMoreFail();

                    }


                    break;

            }

        } else {
            // On a failed list request, page 1 only has its indicators cleared, while a later page
            // is moved back so it can be retried.
            if (sort == 3) {
                if (page == 1) {
                    dismissLoading();
                    pullRefreshLayout.setRefreshing(false);
                } else {
                    page--;
                }
            }
            // Failures of the banner and type requests also reach this line, so the adapter is
            // checked before use.
            if (adapter != null) {

                adapter.loadMoreFail();
            }
        }

    }

    private List<HomeTypeInfo.MenuListBean> tabTypes = new ArrayList<>();

    /**
     * Flattens the nested lists into allType, shows the first entry's title on rbAll and puts the
     * rest in the strip. For example, [[A, B], [C]] gives allType [A, B, C], rbAll shows A, and
     * the tabs are B and C.
     */
    private void setTabData(List<List<HomeTypeInfo.MenuListBean>> menuList) {
        tabTypes.clear();
        for (List<HomeTypeInfo.MenuListBean> infos : menuList) {
            allType.addAll(infos);
        }

        // the first type is the "all" entry shown on rbAll, the rest go into the tab list
        rbAll.setText(allType.get(0).getTitle());

        tabTypes.addAll(allType);
        tabTypes.remove(0);

        adapterTab.setNewData(tabTypes);

    }

    /**
     * Bound by ButterKnife. HomeNewFragment_ViewBinding is what calls this method; the listener in
     * the file above belongs to HomeFragment.
     */
    @OnClick({R.id.tvSearch, R.id.floBtn, R.id.ivMore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.floBtn:
                recyc.smoothScrollToPosition(0);
                // scrollY goes back to 0 so that the scroll events of the animation keep it at 0,
                // and floBtn hides.
                scrollY = 0;
                break;
            case R.id.tvSearch:
                openActivity(SearchActivity.class);
                break;
            case R.id.ivMore:
                showPupoView();

                break;
        }
    }

    /**
     * Builds the popup list as the all entry followed by tabTypes, and marks the all entry when no
     * category is filtered.
     */
    private void showPupoView() {
        // Until the types have arrived there is nothing to list.
        if (allType.isEmpty()) {
            return;
        }
        // Dims the content behind the popup. The dismiss listener below hides it again.
        viewbg.setVisibility(View.VISIBLE);
        List<HomeTypeInfo.MenuListBean> list = new ArrayList<>();
        list.add(allType.get(0));
        if (TextUtils.isEmpty(category_id)) {
            // This changes the shared bean in allType, so the mark persists until the next time
            // the popup opens.
            list.get(0).setSelect(true);
        } else {

            list.get(0).setSelect(false);
        }
        list.addAll(tabTypes);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        reviewType.setLayoutManager(gridLayoutManager);

        reviewType.setAdapter(adapterDialogType);
        adapterDialogType.setNewData(list);
        adapterDialogType.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                typePopupWindow.dismiss();
            }
        });
        typePopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        Rect rect = new Rect();
        // The popup's top edge is placed one pixel below the bottom of llTab's visible area on
        // screen.
        llTab.getGlobalVisibleRect(rect);

        typePopupWindow.showAtLocation((View) llTab.getParent(), Gravity.NO_GRAVITY, 0, rect.bottom + 1);
        typePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                viewbg.setVisibility(View.GONE);

            }
        });


    }

    /**
     * Index into tabTypes of the marked tab; -1 when all categories are shown.
     */
    private int selectIndex = -1;

     /**
      * Each grid cell loads getDecordImg when its item is marked and getUrl otherwise. The rlAll
      * click decides what the cell does.
      */
     BaseQuickAdapter<HomeTypeInfo.MenuListBean, BaseViewHolder> adapterDialogType = new BaseQuickAdapter<HomeTypeInfo.MenuListBean, BaseViewHolder>(R.layout.popu_type) {

        @Override
        protected void convert(BaseViewHolder helper, final HomeTypeInfo.MenuListBean item, final int position) {


            final RadioButton rbItem = helper.getView(R.id.rbItem);

            if (item.getSelect()) {
                Picasso.with(getContext()).load(item.getDecordImg()).into((ImageView) helper.getView(R.id.ivPic));


                rbItem.setChecked(true);
            } else {
                Picasso.with(getContext()).load(item.getUrl()).into((ImageView) helper.getView(R.id.ivPic));


                rbItem.setChecked(false);
            }

            rbItem.setText(item.getTitle());


            helper.getView(R.id.rlAll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position 0 is the "all" entry; the others are shifted by one against the tab list
                    if (position == 0) {

                        rbAll.setChecked(true);
                        setFrist();


                    } else {

                        setSelectOther(item, position - 1);
                        recycTab.smoothScrollToPosition(position - 1);
                    }
                    typePopupWindow.dismiss();
                }
            });
        }
    };

    /**
     * The dialog is created once and reused. Later calls update the text and call initData before
     * showing it again.
     */
    private void showAboutDialog(String s) {
        if (aboutDialog == null) {
            aboutDialog = new SelfDialog(getContext(), "1");

            aboutDialog.setContent2(s);

        } else {
            aboutDialog.setContent2(s);
            aboutDialog.initData();

        }
        aboutDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner turns on a timer until stopped, which would keep the old header alive.
        banner.stopTurning();
    }
}
