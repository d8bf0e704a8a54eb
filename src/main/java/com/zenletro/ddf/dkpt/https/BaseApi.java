/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Retrofit generates the
 * implementation, resolves each relative path against its configured base URL and turns each call
 * into a cold RxJava 1 Observable that sends the request only when subscribed. Every method takes
 * a string map that @QueryMap writes into the URL query string, including the POST methods, so
 * none of them sends a request body. Three methods use GET (goodList, user/regmobile,
 * login/wxlogin) and the rest use POST. Several paths are shared by methods with different result
 * types, for example config/getMenuListById for getHomeTypeNet, getHomeBannerNet and
 * getUserInfoTypeNet. For those paths the map's parameters decide what the server returns, while
 * the return type only decides how the converter parses it, so callers must pair each method with
 * parameters whose response matches that type.
 */
package com.zenletro.ddf.dkpt.https;

import com.zenletro.ddf.dkpt.base.BaseInfo;
import com.zenletro.ddf.dkpt.bean.CircleFriendBean;
import com.zenletro.ddf.dkpt.bean.FriendAllNumBean;
import com.zenletro.ddf.dkpt.bean.GoodDesInfo;
import com.zenletro.ddf.dkpt.bean.HomeBannerInfo;
import com.zenletro.ddf.dkpt.bean.HomeListInfo;
import com.zenletro.ddf.dkpt.bean.HomeTypeInfo;
import com.zenletro.ddf.dkpt.bean.IncomeInfo;
import com.zenletro.ddf.dkpt.bean.MyFriendBean;
import com.zenletro.ddf.dkpt.bean.NotificationInfo;
import com.zenletro.ddf.dkpt.bean.OrderListInfo;
import com.zenletro.ddf.dkpt.bean.OrderNewListBean;
import com.zenletro.ddf.dkpt.bean.SearchFriendListBean;
import com.zenletro.ddf.dkpt.bean.ShareBannerInfo;
import com.zenletro.ddf.dkpt.bean.TeamInfo;
import com.zenletro.ddf.dkpt.bean.UserInfo;
import com.zenletro.ddf.dkpt.bean.UserInfo1;
import com.zenletro.ddf.dkpt.bean.UserInfo2;
import com.zenletro.ddf.dkpt.bean.UserInfoType;
import com.zenletro.ddf.dkpt.bean.VIPAllInfo;
import com.zenletro.ddf.dkpt.bean.VIPInfo;
import com.zenletro.ddf.dkpt.bean.WithdrawalsRecodeInfo;
import com.zenletro.ddf.dkpt.bean.ZeroListBean;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Return types are plain bean classes rather than Call or Response, so a non-2xx status or a
 * parsing failure reaches the subscriber as onError instead of as a value. Adding an endpoint
 * needs only a new annotated signature here, as long as the Retrofit instance that creates this
 * interface has an RxJava 1 call adapter registered.
 */
public interface BaseApi {


    /**
     * 首页 每日推荐
     */
    @POST("config/getMenuListById")
    Observable<HomeTypeInfo> getHomeTypeNet(@QueryMap Map<String, String> map);

    /**
     * 首页 我要买（列表）
     */
    @GET("goodList")
    Observable<HomeListInfo> getHomeListNet(@QueryMap Map<String, String> map);

    /**
     * 首页 Banner
     */
    @POST("config/getMenuListById")
    Observable<HomeBannerInfo> getHomeBannerNet(@QueryMap Map<String, String> map);

    /**
     * 0元购（列表）
     */
    @POST("config/getDKGoodsStoreByType")
    Observable<ZeroListBean> getZeroListNet(@QueryMap Map<String, String> map);

    /**
     * 微信朋友圈2
     */
    @POST("config/getDKSharePicByType")
    Observable<CircleFriendBean> getCircleFriend2ListNet(@QueryMap Map<String, String> map);

    /**
     * 获取模板列表
     */
    @POST("usercenter/templateList")
    Observable<ShareBannerInfo> getShareListNet(@QueryMap Map<String, String> map);

    /**
     * 微信朋友圈
     */
    @POST("config/getDKGoodsStoreByType")
    Observable<CircleFriendBean> getCircleFriendListNet(@QueryMap Map<String, String> map);

    /**
     * 团队列表
     */
    @POST("usercenter/team")
    Observable<TeamInfo> getTeamNet(@QueryMap Map<String, String> map);

    /**
     * 我的团队好友数量
     */
    @POST("usercenter/team_numbers")
    Observable<FriendAllNumBean> getFriendNumNet(@QueryMap Map<String, String> map);

    /**
     * 搜索好友
     */
    @POST("usercenter/team_search")
    Observable<SearchFriendListBean> getSearchFriendNet(@QueryMap Map<String, String> map);

    /**
     * 我的好友
     */
    @POST("usercenter/team_detail")
    Observable<MyFriendBean> getFriendListNet(@QueryMap Map<String, String> map);

    /**
     * 个人信息
     */
    @POST("usercenter/index")
    Observable<UserInfo2> getUserInfo2Net(@QueryMap Map<String, String> map);

    /**
     * 订单列表
     */
    @POST("usercenter/goodOrder")
    Observable<OrderNewListBean> getOrderNewListNet(@QueryMap Map<String, String> map);

    /**
     * 订单列表
     */
    @POST("usercenter/goodOrder")
    Observable<OrderListInfo> getOrderListNet(@QueryMap Map<String, String> map);

    /**
     * 提现记录列表
     */
    @POST("bank/cashDetail")
    Observable<WithdrawalsRecodeInfo> getWithdrawalsRecodeNet(@QueryMap Map<String, String> map);

    /**
     * 刷新userinfo
     */
    @POST("login/refreshUser")
    Observable<UserInfo1> getUserInfo1Net(@QueryMap Map<String, String> map);

    /**
     * 获取验证码
     */
    @POST("user/getisCode")
    Observable<BaseInfo> getCodeNet(@QueryMap Map<String, String> map);

    /**
     * 升级
     */
    @POST("usercenter/uplevel")
    Observable<BaseInfo> getUpgradeNet(@QueryMap Map<String, String> map);

    /**
     * 注册绑定
     */
    @GET("user/regmobile")
    Observable<UserInfo> getBindNet(@QueryMap Map<String, String> map);

    /**
     * 微信登录
     */
    @GET("login/wxlogin")
    Observable<UserInfo> getWXLoginNet(@QueryMap Map<String, String> map);

    /**
     * 获取用户相关信息
     */
    @POST("config/getMenuListById")
    Observable<UserInfoType> getUserInfoTypeNet(@QueryMap Map<String, String> map);


    /**
     * 我的收益
     */
    @POST("usercenter/earning")
    Observable<IncomeInfo> getIncomeNet(@QueryMap Map<String, String> map);

    /**
     * VIP详情
     */
    @POST("usercenter/team_dzk_detail")
    Observable<VIPInfo> getVIPNet(@QueryMap Map<String, String> map);

    /**
     * VIP所有好友
     */
    @POST("usercenter/team_detail")
    Observable<VIPAllInfo> getVIPAllListNet(@QueryMap Map<String, String> map);


    /**
     * 商品详情
     */
    @POST("goodDetail")
    Observable<GoodDesInfo> getGoodsDesNet(@QueryMap Map<String, String> map);


    /**
     * 消息列表
     */
    @POST("sys/notice")
    Observable<NotificationInfo> getNotificationNet(@QueryMap Map<String, String> map);


}
