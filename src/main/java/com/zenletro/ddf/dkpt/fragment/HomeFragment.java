/*
 * Drives a home screen. A header holds a rotating banner, a paged grid of categories with dot
 * indicators and four sort tabs, and it sits above a paged product list with pull-to-refresh and
 * load-more. initData builds the header and list, and initHead sends three requests whose replies
 * all return through httpResponse, told apart by sort 1 (banner), 2 (categories) and 3 (list).
 * Choosing a category or sort tab sets category_id or sort_type and calls onRefresh, which reloads
 * from page 1; load-more raises page and appends. A floating button appears once the list scrolls
 * past 800 pixels and returns it to the top.
 */
package com.zenletro.ddf.dkpt.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baoyz.widget.PullRefreshLayout;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenletro.ddf.dkpt.R;
import com.zenletro.ddf.dkpt.activity.SearchActivity;
import com.zenletro.ddf.dkpt.adapter.AdapterUtil;
import com.zenletro.ddf.dkpt.adapter.BannerHomeAdapter;
import com.zenletro.ddf.dkpt.adapter.CateZAdapter;
import com.zenletro.ddf.dkpt.adapter.ViewPagerAdapter;
import com.zenletro.ddf.dkpt.base.BaseFragment;
import com.zenletro.ddf.dkpt.base.BaseParameter;
import com.zenletro.ddf.dkpt.bean.HomeBannerInfo;
import com.zenletro.ddf.dkpt.bean.HomeListInfo;
import com.zenletro.ddf.dkpt.bean.HomeTypeInfo;
import com.zenletro.ddf.dkpt.https.HttpRxListener;
import com.zenletro.ddf.dkpt.https.RtRxOkHttp;
import com.zenletro.ddf.dkpt.utils.Logger;
import com.zenletro.ddf.dkpt.utils.SPUtils;
import com.zenletro.ddf.dkpt.view.HomeMyViewPage;
import com.zenletro.ddf.dkpt.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class HomeFragment extends BaseFragment implements PullRefreshLayout.OnRefreshListener, HttpRxListener, CateZAdapter.ItemClickListener, View.OnClickListener {


    @BindView(R.id.pullRefreshLayout)
    PullRefreshLayout pullRefreshLayout;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.recyc)
    RecyclerView recyc;
    @BindView(R.id.floBtn)
    ImageView floBtn;
    Unbinder unbinder;

    private ConvenientBanner banner;
    private RadioGroup radioGroup;
    private HomeMyViewPage sHot;
    private RadioButton btnZH;
    private RadioButton btnYJ;
    private RadioButton btnPrice;
    private RadioButton btnXL;
    private LinearLayout dotContainer;
    private View headView;
    /**
     * Indexed by the second argument of setTabPic: 0 is the neutral icon, 1 and 2 the two
     * directions of a sort.
     */
    private int[] iconIds = new int[]{R.mipmap.high_price_off, R.mipmap.high_price_up, R.mipmap.high_price_down};
    /**
     * An empty string goes out when no category is chosen; onItme also maps a menu value of "-1"
     * to empty.
     */
    private String category_id = "";
    /**
     * Takes values "0" to "6": "0" for btnZH, "1"/"2" for btnYJ, "3"/"4" for btnPrice and "5"/"6"
     * for btnXL, each pair toggled by repeated taps in onClick.
     */
    private String sort_type = "0";
    /**
     * Running total of vertical scroll in pixels, built from onScrolled deltas. floBtn sets it
     * back to 0, and it never goes below 0.
     */
    private int scrollY = 0;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            scrollY = Math.max(0, scrollY + dy);

            // Example: scrolls of +500 then +400 give 900, so the button shows; a later -200 gives
            // 700 and hides it again.
            if (scrollY > 800) {
                floBtn.setVisibility(View.VISIBLE);
            } else {
                floBtn.setVisibility(View.GONE);
            }
        }
    };

    BaseQuickAdapter<HomeListInfo.DataBean.ListBean, BaseViewHolder> adapter;

    @Override
    public View initView() {
        return View.inflate(getActivity(), R.layout.fragment_home, null);
    }

    @Override
    public void initData() {
        // The header is a separate view added to the adapter, so its children are looked up in
        // headView, not in the fragment layout.
        headView = View.inflate(getActivity(), R.layout.head_home, null);
        banner = (ConvenientBanner) findView(R.id.banner, headView);
        radioGroup = (RadioGroup) findView(R.id.radioGroup, headView);
        sHot = (HomeMyViewPage) findView(R.id.sHot, headView);
        btnZH = (RadioButton) findView(R.id.btnZH, headView);
        btnYJ = (RadioButton) findView(R.id.btnYJ, headView);
        btnPrice = (RadioButton) findView(R.id.btnPrice, headView);
        btnXL = (RadioButton) findView(R.id.btnXL, headView);
        dotContainer = (LinearLayout) findView(R.id.ll1, headView);
        pullRefreshLayout.setRefreshStyle(4);
        pullRefreshLayout.setOnRefreshListener(this);
        // initHead needs the header views found above. It also sends the list request, whose reply
        // in httpResponse uses adapter, which is only assigned below.
        initHead();
        adapter = AdapterUtil.getHomeListAdapter(getActivity());
        recyc.setLayoutManager(new LinearLayoutManager(getActivity()));
        // As an adapter header it scrolls with the list and counts as position 0, which floBtn
        // scrolls back to.
        adapter.addHeaderView(headView);
        adapter.setOnLoadMoreListener(loadMoreListener);
        recyc.setAdapter(adapter);
        recyc.addOnScrollListener(scrollListener);
    }

    private void getBannerNet() {
        BaseParameter parameter = BaseParameter.getHashMap();
        parameter.put("menuType", "3");
        Observable<HomeBannerInfo> observable = RtRxOkHttp.getApiService().getHomeBannerNet(parameter);
        // The reply comes back to httpResponse with sort 1.
        RtRxOkHttp.getInstance().createRtRx(getActivity(), observable, HomeFragment.this, 1);
    }

    private void initHead() {
        initType();
        getListNet();
        initTab();
        getBannerNet();
        getTypeNet();
        // This listener is kept alongside the one added in initType, and ViewPager calls both;
        // each page change tells every grid adapter to redraw its items.
        sHot.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (CateZAdapter adapter : adapterList) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTab() {
        btnZH.setOnClickListener(this);
        btnYJ.setOnClickListener(this);
        btnPrice.setOnClickListener(this);
        btnXL.setOnClickListener(this);

        // setChecked does not fire onClick, so no reload happens here; setSelectBtn(0) puts the
        // three arrow tabs on the neutral icon.
        btnZH.setChecked(true);
        setSelectBtn(0);
    }

    /**
     * position names the tab just chosen; every other arrow tab is reset to icon 0. For example,
     * position 2 (btnPrice) resets btnYJ and btnXL and leaves btnPrice with the arrow onClick just
     * set. btnZH never gets an icon.
     */
    private void setSelectBtn(int position) {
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
        }
    }

    private void initType() {
        sHot.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // indexZ is kept for onItme's index offset and for the dot highlighted when
                // getData rebuilds the pages.
                indexZ = position;
                if (dotViews.size() >= position) {
                    // All dots are turned off first, so exactly the selected page's dot ends up
                    // lit.
                    for (int i = 0; i < dotViews.size(); i++) {
                        dotViews.get(i).setImageResource(R.mipmap.shop_spot_off);
                    }
                    dotViews.get(position).setImageResource(R.mipmap.shop_spot_on);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onRefresh() {
        // page must be back to 1 before the request, because httpResponse reads page == 1 to
        // replace the list and stop the spinner instead of appending.
        page = 1;
        getListNet();
    }

    private void getTypeNet() {
        BaseParameter parameter = BaseParameter.getHashMap();
        parameter.put("menuType", "1");
        Observable<HomeTypeInfo> observable = RtRxOkHttp.getApiService().getHomeTypeNet(parameter);
        // The reply comes back to httpResponse with sort 2.
        RtRxOkHttp.getInstance().createRtRx(getActivity(), observable, HomeFragment.this, 2);
    }

    @Override
    public void onMove(boolean ismove) {

    }


    private HomeTypeInfo.MenuListBean currSelectBean;
    private void setTypeData(List<List<HomeTypeInfo.MenuListBean>> menuList) {
        allType.clear();
        // currSelectPosition stays 0 in this class, so the first entry of the first group starts
        // selected; menuList and its first group must be non-empty, or get throws.
        currSelectBean = menuList.get(0).get(currSelectPosition);
        currSelectBean.setSelect(true);
        // Groups are flattened in order into allType, which is the list onItme indexes into after
        // adding the page offset.
        for (List<HomeTypeInfo.MenuListBean> info:menuList) {
            allType.addAll(info);
        }
        // false makes getData build fresh dots; the pager then returns to the page held in indexZ.
        sHot.setAdapter(new ViewPagerAdapter(getData(allType, false)));
        sHot.setCurrentItem(indexZ);
    }

    private void setBanner(List<HomeBannerInfo.MenuListBean> menuList) {
        banner.setPageIndicator(new int[]{R.drawable.dot_noselect, R.drawable.dot_select});
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        banner.setPages(new CBViewHolderCreator<BannerHomeAdapter>() {
                            @Override
                            public BannerHomeAdapter createHolder() {
                                BannerHomeAdapter adapter = new BannerHomeAdapter();
                                return adapter;
                            }
                        }
                , menuList);
        // Pages turn every 4000 ms until onDestroyView stops it.
        banner.startTurning(4000);
    }


    private int page = 1;
    BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // page is raised before the request; httpResponse lowers it again on failure so the
            // same page is asked for on retry.
            page++;
            getListNet();
        }
    };

    /**
     * A double, so the division in getData is not integer division; 10 per page matches the 10
     * passed to CateZAdapter and the 10 in onItme.
     */
    static final double mPageSizeZ = 10;

    private void getListNet() {
        BaseParameter parameter = BaseParameter.getHashMap();
        parameter.put("pageNum", page + "");
        parameter.put("sort_type", sort_type);
        parameter.put("category_id", category_id);
        parameter.put("appid", "YOUR_WECHAT_APP_ID");
        String uid = SPUtils.getString(getActivity(), "uid", "");
        Logger.e("jrq", uid+"=====" + category_id + "------hashMap--------" +parameter.toString());
        Observable<HomeListInfo> observable = RtRxOkHttp.getApiService().getHomeListNet(parameter);
        // The reply comes back to httpResponse with sort 3 and is read against the current page.
        RtRxOkHttp.getInstance().createRtRx(getActivity(), observable, HomeFragment.this, 3);
    }

    private int indexZ;
    List<ImageView> dotViews = new ArrayList<ImageView>();
    private List<HomeTypeInfo.MenuListBean> allType = new ArrayList<>();
    private int currSelectPosition = 0;
    public List<GridView> getData(List<HomeTypeInfo.MenuListBean> cateList, boolean isUpdate) {
        // Old adapters, dots and dot views are cleared so a second call does not stack pages or
        // indicators.
        adapterList.clear();
        dotViews.clear();
        dotContainer.removeAllViews();
        // Example: 23 categories give 23 / 10.0 = 2.3, which rounds up to 3 pages, the last
        // holding 3 items.
        int pageCount = (int) Math.ceil(cateList.size() / mPageSizeZ);
        List<GridView> data = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            MyGridView gv = new MyGridView(getContext());
            gv.setVerticalScrollBarEnabled(false);
            gv.setSelector(new BitmapDrawable());
            // With 10 items per page, 5 columns give two rows on a full page.
            gv.setNumColumns(5);
            gv.setGravity(Gravity.CENTER);
            // Each page's adapter gets the whole list with its page index i and the page size 10,
            // and this fragment as its click listener.
            adapterType = new CateZAdapter(getContext(), cateList, i, 10, this);
            adapterList.add(adapterType);
            gv.setAdapter(adapterType);
            data.add(gv);
            ImageView iv = new ImageView(getContext());
            iv.setImageResource(R.mipmap.shop_spot_off);
            ViewGroup.LayoutParams params = iv.getLayoutParams();
            iv.setPadding(6, 6, 6, 6);
            HomeTypeInfo.MenuListBean bean = cateList.get(i);
            // Dots are made only when isUpdate is false, and setTypeData always passes false.
            if (!isUpdate) {
                // 新建点点（表示总共有几页）
                dotViews.add(iv);
                dotContainer.addView(iv);
            }
        }
        if (dotViews.size() > 0) {
            // indexZ keeps the highlighted dot on the page the user was on before the reload.
            dotViews.get(indexZ).setImageResource(R.mipmap.shop_spot_on);
        }
        return data;

    }

    private CateZAdapter adapterType;
    private List<CateZAdapter> adapterList = new ArrayList<>();
    @Override
    public void onItme(HomeTypeInfo.MenuListBean info, int i) {
        // i arrives as a position within the current page and is turned into an index in allType.
        // Example: on page 2 (indexZ 2) item 3 becomes 23.
        if (indexZ != 0) {
            i = i + indexZ * 10;
        }
        HomeTypeInfo.MenuListBean menuListBean = allType.get(i);
        category_id = menuListBean.getData();
        if ("-1".equals(category_id)) {
            category_id = "";
        }
        // Only one bean is selected at a time; tapping the already selected entry leaves the flags
        // as they are but still reloads.
        if (!menuListBean.getSelect()) {
            menuListBean.setSelect(true);
            currSelectBean.setSelect(false);
            currSelectBean = menuListBean;
        }

        onRefresh();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnZH:
                btnZH.setChecked(true);
                // Tapping btnZH always lands on "0", and the reload below still runs when it was
                // "0" already.
                if(!"0".equals(sort_type)){
                    sort_type = "0";
                }
                setSelectBtn(0);
                break;
            case R.id.btnYJ:
                btnYJ.setChecked(true);
                // A repeat tap flips the direction, and a first tap starts at the lower value.
                // Example: after "1", another tap gives "2" with icon 2; from any other tab it
                // gives "1" with icon 1.
                if ("1".equals(sort_type)) {
                    sort_type = "2";
                    setTabPic(btnYJ, 2);
                } else {
                    sort_type = "1";
                    setTabPic(btnYJ, 1);
                }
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
        // Every tab tap reloads the list from page 1 with the new sort_type.
        onRefresh();

    }

    private void setTabPic(RadioButton btn, int position) {
        Drawable drawable = getResources().getDrawable(iconIds[position]);
        Drawable drawableBottom = getResources().getDrawable(R.drawable.order_bottom);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The bottom drawable takes the arrow icon's size, so the two compound drawables match.
        drawableBottom.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btn.setCompoundDrawables(null, null, drawable, drawableBottom);
    }


    @Override
    public void httpResponse(Object info, boolean isSuccess, int sort) {
        if (isSuccess) {
            switch (sort) {
                case 1:
                    HomeBannerInfo infos = (HomeBannerInfo) info;
                    if (infos.getCode() == 0) {
                        setBanner(infos.getMenuList());
                    }
                    break;
                case 2:
                    HomeTypeInfo infotype = (HomeTypeInfo) info;
                    if (infotype.getCode() == 0) {
                        setTypeData(infotype.getMenuList());
                    }
                    break;
                case 3:
                    // The spinner stops for any page 1 reply, whatever its code.
                    if (page == 1) {
                        pullRefreshLayout.setRefreshing(false);
                    }
                    HomeListInfo infolist = (HomeListInfo) info;
                    if (infolist.getCode() == 0) {
                        // A null or empty list ends load-more, for page 1 as well as for later
                        // pages.
                        if (infolist.getData().getList() != null && infolist.getData().getList().size() > 0) {

                            if (page == 1) {
                                adapter.setNewData(infolist.getData().getList());
                            } else {
                                adapter.addData(infolist.getData().getList());
                            }
                            adapter.loadMoreComplete();
                            // A page with fewer than 20 items counts as the last. Example: 13
                            // items are added, then loadMoreEnd stops further requests.
                            if (infolist.getData().getList().size() < 20) {
                                adapter.loadMoreEnd();
                            }
                        } else {
                            adapter.loadMoreEnd();
                        }
                    } else {
                        // A non-zero code rolls page back so the next load-more asks for the same
                        // page again.
                        if (page > 1) {
                            page--;
                        }
                        adapter.loadMoreFail();
                    }
                    break;
            }

        } else {
            // A failed list page 1 stops the pull spinner; a failed later page is asked for again
            // on retry.
            if (sort == 3) {
                if (page == 1) {
                    pullRefreshLayout.setRefreshing(false);
                } else {
                    page--;
                }
            }
            // adapter can still be null here, because the requests are sent from initHead before
            // adapter is assigned; banner and category failures also mark load-more as failed.
            if (adapter != null) {
                adapter.loadMoreFail();
            }
        }
    }


    @OnClick({R.id.floBtn, R.id.tvSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.floBtn:
                recyc.smoothScrollToPosition(0);
                // scrollY is zeroed at once rather than waiting for the smooth scroll's negative
                // deltas; the button hides on the next onScrolled call.
                scrollY = 0;
                break;
            case R.id.tvSearch:
                openActivity(SearchActivity.class);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner turns on a timer until stopped, which would keep the old header alive.
        banner.stopTurning();
    }
}
