/*
 * Builds the list adapters for the app's screens, each a BaseQuickAdapter tied to one row layout
 * and one bean type, plus the image helpers those rows share. Every factory returns a new
 * anonymous adapter. Its convert method fills the row's text views from the bean getters, then
 * passes image URLs to setImg, setControllerListener or setRoundImageSrc, which build Fresco
 * controllers or hierarchies for SimpleDraweeViews. Where a row has click targets, the listeners
 * capture the Activity given to the factory and the bound item. They start GoodDesActivity or
 * ShareSelectActivity with a "good_id" extra, or copy text through StringUtils. Nothing is kept
 * between calls except the captured Activity and, in one factory, a role string.
 */
package com.zenletro.ddf.dkpt.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zenletro.ddf.dkpt.R;
import com.zenletro.ddf.dkpt.activity.GoodDesActivity;
import com.zenletro.ddf.dkpt.activity.ShareSelectActivity;
import com.zenletro.ddf.dkpt.base.MyApp;
import com.zenletro.ddf.dkpt.bean.GoodDesInfo;
import com.zenletro.ddf.dkpt.bean.HomeListInfo;
import com.zenletro.ddf.dkpt.bean.NotificationInfo;
import com.zenletro.ddf.dkpt.bean.OrderListInfo;
import com.zenletro.ddf.dkpt.bean.OrderNewListBean;
import com.zenletro.ddf.dkpt.bean.SearchFriendListBean;
import com.zenletro.ddf.dkpt.bean.VIPAllInfo;
import com.zenletro.ddf.dkpt.bean.VIPInfo;
import com.zenletro.ddf.dkpt.bean.WithdrawalsRecodeInfo;
import com.zenletro.ddf.dkpt.bean.ZeroListBean;
import com.zenletro.ddf.dkpt.utils.StringUtils;

/**
 * Holds static factories and helpers, plus one instance overload of setRoundImageSrc that needs an
 * object of this class.
 */
public class AdapterUtil {
    /**
     * Fills each home row with the goods name, coupon value, sold count, struck-through group
     * price, after-coupon price and commission text. The whole card opens the details screen and
     * the share block opens the share picker, both keyed by the goods id.
     */
    public static BaseQuickAdapter<HomeListInfo.DataBean.ListBean, BaseViewHolder> getHomeListAdapter(final Activity activity) {
        BaseQuickAdapter<HomeListInfo.DataBean.ListBean, BaseViewHolder> homeListAdapterBaseQuickAdapter = new BaseQuickAdapter<HomeListInfo.DataBean.ListBean, BaseViewHolder>
                (R.layout.item_home) {
            @Override
            protected void convert(BaseViewHolder helper, final HomeListInfo.DataBean.ListBean item,int position) {
                // setText returns the helper, so the calls chain. Values are joined to their
                // labels by string concatenation, so a getter that returns a null object shows the
                // text "null".
                helper.setText(R.id.tvTitie,item.getGoods_name())
                        .setText(R.id.tvQuan,"\u00A5"+item.getCoupon_discount())
                        .setText(R.id.tvNum,"已拼"+item.getSold_quantity()+"单")
                        .setText(R.id.oldPrice,"拼多多价"+item.getMin_group_price())
                        .setText(R.id.tvNewPrice,item.getQuanhoujia())
                        .setText(R.id.tvSharePrice,item.getYongjin());
                // Strike-through is added to the paint's flags, so anti-aliasing stays.
                TextView oldPrice = helper.getView(R.id.oldPrice);
                oldPrice.getPaint().setFlags(oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                setImg((SimpleDraweeView) helper.getView(R.id.sdvPic),item.getGoods_image_url());

                // Listeners are attached again on every bind and capture the final item of this
                // bind, so a recycled row always opens the goods it currently shows.
                helper.getView(R.id.rlAll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转详情
                        Intent intent=new Intent(activity,GoodDesActivity.class);
                        intent.putExtra("good_id",item.getGoods_id());
                        activity.startActivity(intent);
                    }
                });
                helper.getView(R.id.llShare).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转分享
                        Intent intent=new Intent(activity,ShareSelectActivity.class);
                        intent.putExtra("good_id",item.getGoods_id());
                        activity.startActivity(intent);
                    }
                });
            }
        };
        return homeListAdapterBaseQuickAdapter;
    }

    /**
     * Fills order rows with the name, order date, money tip, promotion amount, audit days and
     * order number, and splits the order amount into an integer part and a fraction part for two
     * text views.
     */
    public static BaseQuickAdapter<OrderListInfo.DataBean.ListBean, BaseViewHolder> getOrderListAdapter(final Activity activity) {
        BaseQuickAdapter<OrderListInfo.DataBean.ListBean, BaseViewHolder> orderAdapter = new BaseQuickAdapter<OrderListInfo.DataBean.ListBean, BaseViewHolder>
                (R.layout.item_order) {
            @Override
            protected void convert(BaseViewHolder helper, final OrderListInfo.DataBean.ListBean item,int position) {
                helper.setText(R.id.tvName,item.getGoods_name())
                        .setText(R.id.tvTime,"下单日 "+item.getOrderDate())
                        .setText(R.id.tvType,item.getOrderMoneyTip())
                        .setText(R.id.tvYGPrice,"\u00A5"+item.getPromotion_amount())
                        .setText(R.id.tvDay,"审核需要"+item.getAuditTime()+"天")
                        .setText(R.id.tvOrderNum,"订单编号"+item.getOrder_sn());

                // split takes a regex, so the dot is escaped. For example, an amount of 23.5 gives
                // ["23", "5"], so tvPrice1 shows "23" and tvPrice2 shows ".5". An amount of 23
                // gives ["23"].
                String[] priceStr=(item.getOrder_amount()+"").split("\\.");
                if (priceStr!=null){
                    if (priceStr.length>=1){
                        helper.setText(R.id.tvPrice1,priceStr[0]);
                    }if (priceStr.length==2) {
                        helper.setText(R.id.tvPrice2,"."+priceStr[1]);
                    }
                }
                setImg((SimpleDraweeView) helper.getView(R.id.sdvPic),item.getGoods_thumbnail_url());
            }
        };
        return orderAdapter;

    }

    /**
     * Fills team member rows with the name, registration time, a one-letter type tag and a bound
     * or unbound state card.
     */
    public static BaseQuickAdapter<VIPAllInfo.TeamListBean, BaseViewHolder> getVIPAllListAdapter(final Activity activity) {
        BaseQuickAdapter<VIPAllInfo.TeamListBean, BaseViewHolder> vipAllAdapter = new BaseQuickAdapter<VIPAllInfo.TeamListBean, BaseViewHolder>
                (R.layout.item_vip_all) {
            @Override
            protected void convert(BaseViewHolder helper, final VIPAllInfo.TeamListBean item,int position) {

                helper.setText(R.id.tvName,item.getNickName())
                        .setText(R.id.tvTime,"注册于 "+item.getReg_time());
                // isZs true shows "A" and false shows "B". Both branches set the text, so a
                // recycled row never keeps the previous item's tag.
                if (item.isZs()){
                    helper.setText(R.id.tvType,"A");
                }else{
                    helper.setText(R.id.tvType,"B");

                }

                setImg((SimpleDraweeView) helper.getView(R.id.sdvPic),item.getAvatarUrl());
                CardView cardView=helper.getView(R.id.cardView);
                TextView cardViewTV=helper.getView(R.id.tvState);
                // An empty or null pid gives the grayaaa card with the unbound label. Any other
                // pid gives the bg_state colour with the bound label.
                if (TextUtils.isEmpty(item.getPid())){
                    cardView.setCardBackgroundColor(activity.getResources().getColor(R.color.grayaaa));
                    cardViewTV.setText("未绑定");
                }else{
                    cardView.setCardBackgroundColor(activity.getResources().getColor(R.color.bg_state));
                    cardViewTV.setText("已绑定");
                }
            }
        };
        return vipAllAdapter;
    }

    /**
     * Fills VIP rows with the nickname, team head count with a unit suffix, upgrade date and
     * avatar.
     */
    public static BaseQuickAdapter<VIPInfo.DkzListBean, BaseViewHolder> getVIPListAdapter(final Activity activity) {
        BaseQuickAdapter<VIPInfo.DkzListBean, BaseViewHolder> vipAdapter = new BaseQuickAdapter<VIPInfo.DkzListBean, BaseViewHolder>
                (R.layout.item_vip) {
            @Override
            protected void convert(BaseViewHolder helper, final VIPInfo.DkzListBean item,int position) {
                helper.setText(R.id.tvName,item.getNickName())
                        .setText(R.id.tvPerNum,item.getRel_user_team_total()+"人")
                        .setText(R.id.tvTime,"升级日期 "+item.getCreate_time());

                setImg((SimpleDraweeView) helper.getView(R.id.sdvPic),item.getAvatarUrl());
            }
        };
        return vipAdapter;
    }


    /**
     * Loads url into the view through a Fresco controller whose request is downsized to
     * MyApp.width-100 on both sides. The controller replaces the view's current one.
     */
    public static void setImg(SimpleDraweeView mImg,String url){
        Uri uri;
        // TextUtils.isEmpty is true for both null and "", so a missing URL never reaches Uri.parse
        // as null. It becomes an empty Uri instead.
        if (TextUtils.isEmpty(url)){
            uri= Uri.parse("");
        }else{
            uri=Uri.parse(url);
        }

        // ResizeOptions bounds the decoded size. For example, with MyApp.width at 1080 the image
        // is decoded for a 980 by 980 box.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(MyApp.width-100,MyApp.width-100))
                .build();
        DraweeController controller=Fresco.newDraweeControllerBuilder()
                .setOldController(mImg.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>())
                .setImageRequest(request).build();//setOldController的作用是不用重新加载旧的图片
        mImg.setController(controller);
    }

    /**
     * Fills notification rows with the title, content and icon image.
     */
    public static BaseQuickAdapter<NotificationInfo.DataBean, BaseViewHolder> getNotificationListAdapter(final Activity activity) {
        BaseQuickAdapter<NotificationInfo.DataBean, BaseViewHolder> notificationInfoBaseQuickAdapter = new BaseQuickAdapter<NotificationInfo.DataBean, BaseViewHolder>
                (R.layout.item_notification) {
            @Override
            protected void convert(BaseViewHolder helper, final NotificationInfo.DataBean item,int position) {

                helper.setText(R.id.tvTitle,item.getTitle())
                        .setText(R.id.tvContent,item.getContent());

                setImg((SimpleDraweeView) helper.getView(R.id.sdvPic),item.getIcon());
            }
        };
        return notificationInfoBaseQuickAdapter;
    }

    /**
     * Fills withdrawal rows with the amount taken, the balance left afterwards and the creation
     * time.
     */
    public static BaseQuickAdapter<WithdrawalsRecodeInfo.DataBean, BaseViewHolder> getWithdrawalsRecodeListAdapter(final Activity activity) {
        BaseQuickAdapter<WithdrawalsRecodeInfo.DataBean, BaseViewHolder> withdrawalsRecodeListAdapter = new BaseQuickAdapter<WithdrawalsRecodeInfo.DataBean, BaseViewHolder>
                (R.layout.item_withdrawals) {
            @Override
            protected void convert(BaseViewHolder helper, final WithdrawalsRecodeInfo.DataBean item,int position) {

                helper.setText(R.id.tvPrice,"\u00A5"+item.getTotal_money())
                        .setText(R.id.tvYuE,"提现后余额 \u00A5"+item.getSurplus_money());
                // Adding "" turns create_time into text whatever its type, so setText gets a
                // CharSequence.
                helper.setText(R.id.tvTime,item.getCreate_time()+"");
            }
        };
        return withdrawalsRecodeListAdapter;
    }

    /**
     * Shows the goods detail pictures one per row. Each picture is sized to MyApp.width wide, with
     * its height taken from the loaded image's aspect ratio.
     */
    public static BaseQuickAdapter<GoodDesInfo.DataBean.ImgListBean, BaseViewHolder> getGoodsPicListAdapter(final Activity activity) {
        BaseQuickAdapter<GoodDesInfo.DataBean.ImgListBean, BaseViewHolder> goodsPicListAdapter = new BaseQuickAdapter<GoodDesInfo.DataBean.ImgListBean, BaseViewHolder>
                (R.layout.item_goodslist) {
            @Override
            protected void convert(BaseViewHolder helper, final GoodDesInfo.DataBean.ImgListBean item,int position) {

                setControllerListener((SimpleDraweeView) helper.getView(R.id.sdvPic),item.getImg(),MyApp.width);
            }
        };
        return goodsPicListAdapter;
    }

    /**
     * Fills detailed order rows with the buyer, goods, order number, amounts, rates, commission,
     * dates, a status label and two images. The order-number block copies that number when tapped.
     */
    public static BaseQuickAdapter<OrderNewListBean.DataBean.ListBean, BaseViewHolder> getOrderNewListAdapter(final Activity activity) {
        BaseQuickAdapter<OrderNewListBean.DataBean.ListBean, BaseViewHolder> orderNewListAdapter = new BaseQuickAdapter<OrderNewListBean.DataBean.ListBean, BaseViewHolder>
                (R.layout.item_neworder) {
            @Override
            protected void convert(BaseViewHolder helper, final OrderNewListBean.DataBean.ListBean item,int position) {
                helper.setText(R.id.tvNice,item.getNickName())
                        .setText(R.id.tvName,item.getGoods_name())
                        .setText(R.id.tvCopy,item.getOrder_sn())
                        .setText(R.id.tvScale,item.getOrderMoneyTip())
                        .setText(R.id.tvPay,"\u00A5"+item.getOrder_amount())
                        .setText(R.id.tvAllScale,item.getYj_rate()+"%")
                        .setText(R.id.tvAllYJ,"\u00A5"+ item.getPromotion_amount())
                        .setText(R.id.tvMe,"\u00A5"+ item.getYongjin())
                        .setText(R.id.tvStartTime, item.getOrderDate()+" 创建");
                TextView tvState=helper.getView(R.id.tvState);
                TextView tvEndTime=helper.getView(R.id.tvEndTime);
                // verifyDate can arrive as the literal text "null", so that counts as missing too.
                // In either case the settlement date line is hidden rather than left blank.
                if (TextUtils.isEmpty(item.getVerifyDate())||"null".equals(item.getVerifyDate())){
                    tvEndTime.setVisibility(View.GONE);
                }else{
                    tvEndTime.setVisibility(View.VISIBLE);
                    tvEndTime.setText(item.getVerifyDate()+" 结算");
                }
                // Only status codes 0 to 5 have a label here; any other code clears it.
                switch (item.getOrder_status()){
                    case 0:
                        tvState.setText("待成团");
                        break;
                    case 1:
                        tvState.setText("已成团");
                        break;
                    case 2:
                        tvState.setText("已收货");
                        break;
                    case 3:
                        tvState.setText("审核成功");
                        break;
                    case 4:
                        tvState.setText("已失效");
                        break;
                    case 5:
                        tvState.setText("可提现");
                        break;
                    default:
                        tvState.setText("");
                        break;
                }
                // Role 2 shows the total rate and total commission rows and hides view1 and view2.
                // Every other role does the reverse. Both branches set all four views, so recycled
                // rows stay consistent.
                if (item.getRole()==2){
                    helper.getView(R.id.rlAllScaleYJ).setVisibility(View.VISIBLE);
                    helper.getView(R.id.rlAllYJ).setVisibility(View.VISIBLE);
                    helper.getView(R.id.view2).setVisibility(View.GONE);
                    helper.getView(R.id.view1).setVisibility(View.GONE);
                }else{
                    helper.getView(R.id.rlAllScaleYJ).setVisibility(View.GONE);
                    helper.getView(R.id.rlAllYJ).setVisibility(View.GONE);
                    helper.getView(R.id.view2).setVisibility(View.VISIBLE);
                    helper.getView(R.id.view1).setVisibility(View.VISIBLE);
                }
                setImg((SimpleDraweeView) helper.getView(R.id.sdvHead),item.getAvatarUrl());
                setImg((SimpleDraweeView) helper.getView(R.id.sdvPic),item.getGoods_thumbnail_url());

               // Adding "" turns the order number into a String before it is copied.
               helper.getView(R.id.llCopy).setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       StringUtils.setCopy(item.getOrder_sn()+"",activity);
                   }
               });
            }
        };
        return orderNewListAdapter;
    }

    /**
     * Fills free-order goods rows. The role decides the row's look and its action: "1" shows the
     * coupon block with a buy prompt and opens details, while any other value, null included,
     * shows the share price and opens the share picker.
     */
    public static BaseQuickAdapter<ZeroListBean.StoreGoodsListBean, BaseViewHolder> getZeroListAdapter(final Activity activity, final String role) {
        BaseQuickAdapter<ZeroListBean.StoreGoodsListBean, BaseViewHolder> zeroListAdapter = new BaseQuickAdapter<ZeroListBean.StoreGoodsListBean, BaseViewHolder>
                (R.layout.item_zero_list) {
            @Override
            protected void convert(BaseViewHolder helper, final ZeroListBean.StoreGoodsListBean item,int position) {
                TextView tvOldPrice = helper.getView(R.id.tvOldPrice);
                helper.setText(R.id.tvName,item.getGoods_name())
                        .setText(R.id.tvQuan,"\u00A5"+item.getCoupon_discount())
                        .setText(R.id.tvOldPrice,"原价: \u00A5"+item.getMin_group_price())
                        .setText(R.id.tvSharePrice,item.getYongjin())
                        .setText(R.id.tvNum,"剩余"+item.getCoupon_remain_quantity()+"份")
                        .setText(R.id.tvPrice,"现价: \u00A5"+item.getQuanhoujia())
                        .setText(R.id.tvTime,"免单时间: "+item.getBegin_time()+"-"+item.getEnd_time());
                // This replaces all paint flags with strike-through plus anti-aliasing, so any
                // other flag the paint held is dropped.
                tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                // "1".equals(role) stays false for a null role rather than throwing, so a null
                // role takes the share branch.
                if ("1".equals(role)){
                    helper.getView(R.id.ivShare).setVisibility(View.GONE);
                    helper.getView(R.id.tvSharePrice).setVisibility(View.GONE);
                    helper.getView(R.id.llQuan).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tvHind,"立即领券购买");
                }else{
                    helper.getView(R.id.ivShare).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tvSharePrice).setVisibility(View.VISIBLE);
                    helper.getView(R.id.llQuan).setVisibility(View.GONE);
                    helper.setText(R.id.tvHind,"分享赚 \u00A5");
                }
                // Radii 5, 5, 0, 0 round the top-left and top-right corners only, leaving the
                // bottom of the banner square.
                setRoundImageSrc((SimpleDraweeView) helper.getView(R.id.sdvBanner),item.getGoods_image_url(),5,5,0,0);
                helper.getView(R.id.llShare).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The role is checked again at tap time. It is the same final value fixed
                        // when the factory ran, so the action always matches the layout chosen
                        // above.
                        if ("1".equals(role)){
                        //跳转详情
                        Intent intent=new Intent(activity,GoodDesActivity.class);
                        intent.putExtra("good_id",item.getGoods_id());
                        activity.startActivity(intent);
                        }else{
                            //跳转分享
                            Intent intent=new Intent(activity,ShareSelectActivity.class);
                            intent.putExtra("good_id",item.getGoods_id());
                            activity.startActivity(intent);
                        }
                    }
                });
            }
        };
        return zeroListAdapter;
    }

    /**
     * Fills friend search rows with the nickname, account code and avatar.
     */
    public static BaseQuickAdapter<SearchFriendListBean.TeamListBean, BaseViewHolder> getSearchFriendListListAdapter(final Activity activity) {
        BaseQuickAdapter<SearchFriendListBean.TeamListBean, BaseViewHolder> searchFriendListAdapter = new BaseQuickAdapter<SearchFriendListBean.TeamListBean, BaseViewHolder>
                (R.layout.item_search_friend) {
            @Override
            protected void convert(BaseViewHolder helper, final SearchFriendListBean.TeamListBean item,int position) {

                helper.setText(R.id.tvName,item.getNickName())
                        .setText(R.id.tvUserNum,"账号: "+item.getMcode());

                setImg((SimpleDraweeView) helper.getView(R.id.sdvPic),item.getAvatarUrl());
            }
        };

        return searchFriendListAdapter;
    }


    /**
     * 加载图片，并按图片宽高比以给定宽度调整控件高度
     */
    public static void setControllerListener(final SimpleDraweeView simpleDraweeView,String imagePath,final int imageWidth){

        // The params object is read once here and changed later in the callback. The view must
        // already have layout params, as views inflated from a row layout do.
        final ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();

        ControllerListener listener=new BaseControllerListener<ImageInfo>(){
            @Override
            public void onFinalImageSet(
                    String id,
                    @Nullable ImageInfo imageInfo,
                    @Nullable Animatable anim){
                // With no image info, the view keeps whatever size it had.
                if(imageInfo==null)return;
                int height =  imageInfo.getHeight();
                int width = imageInfo.getWidth();
                layoutParams.width = imageWidth;
                // Height scales with the image's aspect ratio. For example, imageWidth 1080 with
                // an 800 by 600 image gives 1080*600/800 = 810.
                layoutParams.height = (int)((float)(imageWidth*height) / (float) width);
                simpleDraweeView.setLayoutParams(layoutParams);
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                // Progressive or intermediate frames are only logged. Resizing waits for the final
                // image.
                Log.d("TAG", "Intermediate image received");
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // A failed load only prints the stack trace and leaves the view's size unchanged.
                throwable.printStackTrace();
            }
        };

        // Unlike setImg, this sets no ResizeOptions and no old controller. A missing path loads
        // nothing, as in setImg.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(listener)
                .setUri(Uri.parse(TextUtils.isEmpty(imagePath) ? "" : imagePath))
                .build();
        simpleDraweeView.setController(controller);
    }


    /**
     * Set RoundImageSrc
     */
    public void setRoundImageSrc(SimpleDraweeView draweeView, String src, float radiusDp) {
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(radiusDp);
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(draweeView.getResources())
                .setRoundingParams(roundingParams)
                .build();
        draweeView.setHierarchy(hierarchy);
        draweeView.setImageURI(Uri.parse(src));
    }

    /**
     * Set RoundImageSrc
     */
    public static void setRoundImageSrc(SimpleDraweeView draweeView, String src, float topLeftRadiusDp, float topRightRadiusDp, float bottomLeftRadiusDp, float bottomRightRadiusDp) {
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(draweeView.getResources())
                .setRoundingParams(RoundingParams.fromCornersRadii(topLeftRadiusDp, topRightRadiusDp, bottomLeftRadiusDp, bottomRightRadiusDp))
                .build();
        draweeView.setHierarchy(hierarchy);
        draweeView.setImageURI(Uri.parse(src));
    }
}
