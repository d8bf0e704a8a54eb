/*
 * Shows the detail page for one product. initView reads the product id from the launching intent.
 * initData sets up the image list and calls getNet, which shows a loading indicator and sends a
 * request whose result comes back through httpResponse. A successful reply with code 0 goes to
 * setViewData, which fills the text views, the banner and the image list, while click handling
 * covers back, home, share and a purchase hint.
 */
package com.zenletro.ddf.dkpt.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenletro.ddf.dkpt.R;
import com.zenletro.ddf.dkpt.adapter.AdapterUtil;
import com.zenletro.ddf.dkpt.adapter.BannerGoodsAdapter;
import com.zenletro.ddf.dkpt.base.BaseActivity;
import com.zenletro.ddf.dkpt.base.BaseParameter;
import com.zenletro.ddf.dkpt.bean.GoodDesInfo;
import com.zenletro.ddf.dkpt.https.HttpRxListener;
import com.zenletro.ddf.dkpt.https.RtRxOkHttp;
import com.zenletro.ddf.dkpt.utils.NoLinearManager;

import java.util.List;

import rx.Observable;

public class GoodDesActivity extends BaseActivity implements
        HttpRxListener {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rlHome)
    RelativeLayout rlHome;
    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.recyc)
    RecyclerView recyc;
    @BindView(R.id.tvShare)
    TextView tvShare;
    @BindView(R.id.tvFan)
    TextView tvFan;
    /**
     * Set up in initData before the request is sent, so setViewData can always hand the image list
     * to it with setNewData.
     */
    private BaseQuickAdapter<GoodDesInfo.DataBean.ImgListBean, BaseViewHolder> adapter;
    private String goods_id = "";
    @BindView(R.id.tvQuan)
    TextView tvQuan;
    @BindView(R.id.tvYJPrice2)
    TextView tvYJPrice2;
    @BindView(R.id.tvYJPrice)
    TextView tvYJPrice;
    @BindView(R.id.tvZNum)
    TextView tvZNum;
    @BindView(R.id.PPrice)
    TextView PPrice;
    @BindView(R.id.QPrice)
    TextView QPrice;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPNum)
    TextView tvPNum;
    @BindView(R.id.tvDes)
    TextView tvDes;
    @Override
    public void initView() {
        setContentView(R.layout.activity_good_des);
        // Intent.getStringExtra returns null when the extra is absent, which replaces the ""
        // default and is then sent as the goods_id parameter.
        goods_id = getIntent().getStringExtra("good_id");
    }

    @Override
    public void initData() {
        tvTitle.setText("商品详情");
        // The adapter and layout manager are attached before getNet runs, so a fast response never
        // finds the list unconfigured.
        adapter = AdapterUtil.getGoodsPicListAdapter(this);
        recyc.setLayoutManager(new NoLinearManager(this));
        recyc.setAdapter(adapter);
        getNet();
    }

    private void getNet() {
        showLoading();
        BaseParameter baseParameter = BaseParameter.getHashMap();
        baseParameter.put("goods_id", goods_id);
        baseParameter.put("appid", "YOUR_GOODS_APP_ID");
        Observable<GoodDesInfo> goodsDesNet = RtRxOkHttp.getApiService().getGoodsDesNet(baseParameter);
        // The final 1 is the sort value that case 1 in httpResponse handles; any new request needs
        // its own value and case.
        RtRxOkHttp.getInstance().createRtRx(this, goodsDesNet,
                this, 1);
    }

    @Override
    public void addActivity() {

    }


    /**
     * Home opens MainActivity and then closes this page, while share passes the same id to
     * ShareSelectActivity under the key "good_id" that initView reads.
     */
    @OnClick({R.id.ivBack, R.id.rlHome,R.id.tvShare,R.id.tvFan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rlHome:
                openActivity(MainActivity.class);
                finish();
                break;
            case R.id.tvShare:
                    Intent intent = new Intent(this, ShareSelectActivity.class);
                    intent.putExtra("good_id",goods_id);
                    startActivity(intent);
                    break;
                case R.id.tvFan:
                    toastMsg("请到小程序里购买");
                    break;

        }
    }
    @Override
    public void httpResponse(Object info, boolean isSuccess, int sort) {
        // The indicator shown by getNet is dismissed before the success check, so it also clears
        // when the request fails.
        dismissLoading();
        if (isSuccess) {
            switch (sort) {
                case 1:
                    GoodDesInfo goodsInfo = (GoodDesInfo) info;
                    // Any other code leaves the views as the layout defines them, with no message
                    // to the user.
                    if (goodsInfo.getCode() == 0) {
                        setViewData(goodsInfo.getData());
                    }
                    break;
            }
        }
    }

    private void setViewData(GoodDesInfo.DataBean data) {
        setBanner(data.getBanners());
        tvQuan.setText("¥"+data.getCoupon_discount());
        tvZNum.setText("剩余"+data.getCoupon_total_quantity()+"张");
        PPrice.setText("拼多多¥"+data.getMin_group_price());
        // The rate is divided by 10.0 before display, so a rate of 125 shows as "佣金赚12.5%,预计赚".
        double rate = data.getPromotion_rate()/10.0;
        String temp= "佣金赚"+rate+"%,预计赚";
        tvYJPrice.setText(temp);
        tvYJPrice2.setText("¥"+data.getYongjin());
        // Both buttons show the same yongjin amount, with the newline putting the label on a
        // second line.
        tvShare.setText(data.getYongjin()+"\n分享赚");
        tvFan.setText(data.getYongjin()+"\n自购返");
        QPrice.setText("¥"+data.getQuanhoujia());
        tvName.setText(data.getGoods_name());
        tvPNum.setText("已拼"+data.getSold_quantity()+"件.2人拼单");
        tvDes.setText(data.getGoods_desc());
        adapter.setNewData(data.getImgList());

    }

    /**
     * The two drawables are the unselected and selected page dots, and each page is built by a new
     * BannerGoodsAdapter holder.
     */
    private void setBanner(final List<GoodDesInfo.DataBean.BannersBean> banners) {
        //设置图片集合
        banner.setPageIndicator(new int[]{R.drawable.dot_noselect, R.drawable.dot_select});
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        banner.setPages(new CBViewHolderCreator<BannerGoodsAdapter>() {
            @Override
            public BannerGoodsAdapter createHolder() {
                return new BannerGoodsAdapter();
            }
        }, banners);
        // The banner auto-advances every 4000 ms until onDestroy stops it.
        banner.startTurning(4000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        banner.stopTurning();
    }

}
