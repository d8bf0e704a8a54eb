/*
 * Builds the profile tab: user card, team earnings, a server-driven menu grid and a set of
 * shortcut taps. Three independent requests are issued, tagged 1, 2 and 3, both on first setup and
 * on every resume. httpResponse dispatches each reply by that tag to the setter that fills its
 * part of the screen. Menu items report taps through itemClick, which maps label text to screens
 * or dialogs. Two SelfDialog fields are held, one for info text and one for cache clearing, and
 * each is created once and reused.
 */
package com.zenletro.ddf.dkpt.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenletro.ddf.dkpt.R;
import com.zenletro.ddf.dkpt.activity.IncomeActivity;
import com.zenletro.ddf.dkpt.activity.KeFuActivity;
import com.zenletro.ddf.dkpt.activity.MyFriendActivity;
import com.zenletro.ddf.dkpt.activity.NotificationActivity;
import com.zenletro.ddf.dkpt.activity.OrderNewListActivity;
import com.zenletro.ddf.dkpt.activity.ShareBannerActivity;
import com.zenletro.ddf.dkpt.activity.TeamActivity;
import com.zenletro.ddf.dkpt.activity.WithdrawalsRecodeActivity;
import com.zenletro.ddf.dkpt.adapter.AdapterUtil;
import com.zenletro.ddf.dkpt.adapter.UserTypeAdapter;
import com.zenletro.ddf.dkpt.base.BaseFragment;
import com.zenletro.ddf.dkpt.base.BaseParameter;
import com.zenletro.ddf.dkpt.bean.UserInfo1;
import com.zenletro.ddf.dkpt.bean.UserInfo2;
import com.zenletro.ddf.dkpt.bean.UserInfoType;
import com.zenletro.ddf.dkpt.dialog.SelfDialog;
import com.zenletro.ddf.dkpt.https.HttpRxListener;
import com.zenletro.ddf.dkpt.https.RtRxOkHttp;
import com.zenletro.ddf.dkpt.update.PromptDialog;
import com.zenletro.ddf.dkpt.update.VersionUpdateActivity;
import com.zenletro.ddf.dkpt.utils.CacheManager;
import com.zenletro.ddf.dkpt.utils.NoGridLayoutManager;
import com.zenletro.ddf.dkpt.utils.StringUtils;

import java.util.List;

import rx.Observable;

public class MeFragment extends BaseFragment implements HttpRxListener, UserTypeAdapter.CallBackClick {


    @BindView(R.id.sdvHead)
    SimpleDraweeView sdvHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.tvGF)
    TextView tvGF;
    @BindView(R.id.tvFK)
    TextView tvFK;
    @BindView(R.id.recyc)
    RecyclerView recyc;
    @BindView(R.id.rl_2)
    RelativeLayout rl2;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.rlYG)
    RelativeLayout rlYG;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.tvCurrMonth)
    TextView tvCurrMonth;
    @BindView(R.id.rlIncome)
    RelativeLayout rlIncome;
    @BindView(R.id.tvToday)
    TextView tvToday;
    @BindView(R.id.tvTeam)
    TextView tvTeam;
    @BindView(R.id.rlTeam)
    RelativeLayout rlTeam;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.tvAbout)
    TextView tvAbout;
    @BindView(R.id.tvYuE)
    TextView tvYuE;
    @BindView(R.id.tvTX)
    TextView tvTX;
    /**
     * Info dialog shared by the withdraw hint, the version text and the "see mini program" menu
     * items.
     */
    private SelfDialog aboutDialog;
    /**
     * Replaced with a new instance each time menu data arrives.
     */
    private UserTypeAdapter adapter;
    /**
     * Confirmation dialog for cache clearing; its yes and no listeners are set again on every
     * open.
     */
    private SelfDialog selfDialog;

    @Override
    public View initView() {
        return View.inflate(getActivity(), R.layout.fragment_me, null);
    }

    @Override
    public void initData() {
        // The layout manager is built with a count of 4, and it must be in place before
        // setTypeData attaches an adapter, or the grid has nothing to lay items out.
        NoGridLayoutManager manager = new NoGridLayoutManager(getActivity(), 4);
        recyc.setLayoutManager(manager);
        // The three calls do not wait for each other, so their replies may reach httpResponse in
        // any order.
        getUser1Net();
        getUser2Net();
        getUserTypeNet();
    }

    private void getUser1Net() {
        // Only this first request shows the loading indicator, while every reply, whatever its
        // tag, calls dismissLoading.
        showLoding();
        BaseParameter hashMap = BaseParameter.getHashMap();
        Observable<UserInfo1> getServerData = RtRxOkHttp.getApiService().getUserInfo1Net(hashMap);
        // Tag 1 routes this UserInfo1 reply to setUserData. Tag 2 below routes UserInfo2 to
        // setUserData2, and tag 3 routes UserInfoType to setTypeData.
        RtRxOkHttp.getInstance().createRtRx(getActivity(), getServerData, this, 1);
    }

    private void getUser2Net() {
        BaseParameter hashMap = BaseParameter.getHashMap();
        Observable<UserInfo2> getServerData = RtRxOkHttp.getApiService().getUserInfo2Net(hashMap);
        RtRxOkHttp.getInstance().createRtRx(getActivity(), getServerData, this, 2);
    }

    private void getUserTypeNet() {
        BaseParameter hashMap = BaseParameter.getHashMap();
        // This request differs from the other two only by adding menuType=2 to the base
        // parameters.
        hashMap.put("menuType", "2");
        Observable<UserInfoType> getServerData = RtRxOkHttp.getApiService().getUserInfoTypeNet(hashMap);
        RtRxOkHttp.getInstance().createRtRx(getActivity(), getServerData, this, 3);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume means returning from any opened screen refreshes the profile,
        // team figures and menu.
        getUser1Net();
        getUser2Net();
        getUserTypeNet();
    }

    @OnClick({R.id.tvCopy, R.id.tvFK, R.id.tvGF, R.id.rlYG, R.id.rlIncome, R.id.rlTeam, R.id.tvAbout, R.id.tvTX})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCopy:
                // Copies whatever text tvNum currently shows, which is the mcode that setUserData
                // wrote.
                String s = StringUtils.getText(tvNum);
                StringUtils.setCopy(s, getActivity());
                break;
            case R.id.tvTX:
                showAboutDialog("请到小程序里提现");
                break;
            // Both regions fall through to the same income screen.
            case R.id.rlYG:
            case R.id.rlIncome:
                openActivity(IncomeActivity.class);
                break;
            case R.id.rlTeam:
                openActivity(MyFriendActivity.class);
                break;
            case R.id.tvGF:
                openActivity(NotificationActivity.class);
                break;
            case R.id.tvAbout:
                // The version string is appended after a fixed prefix ending in "V", so version
                // 1.2 makes the text end in "V1.2".
                String ver = "多客联盟V" + StringUtils.getVersion(getActivity());
                showAboutDialog(ver);
                break;
        }
    }

    @Override
    public void httpResponse(Object info, boolean isSuccess, int sort) {
        dismissLoading();
        if (isSuccess) {
            // The cast in each case depends on the tag chosen at request time; a tag paired with a
            // different response type would throw ClassCastException.
            switch (sort) {
                case 1:
                    UserInfo1 userInfo1 = (UserInfo1) info;
                    if (userInfo1.getCode() == 0) {
                        setUserData(userInfo1.getUserMap());
                    }
                    break;
                case 2:
                    UserInfo2 userInfo2 = (UserInfo2) info;
                    if (userInfo2.getCode() == 0) {
                        setUserData2(userInfo2.getTeamMap());
                    }
                    break;
                case 3:
                    UserInfoType userInfoType = (UserInfoType) info;
                    if (userInfoType.getCode() == 0) {
                        setTypeData(userInfoType.getMenuList());
                    }
                    break;
            }
        }
    }

    private void setTypeData(List<UserInfoType.MenuListBean> menuList) {
        // The menu list is handed to a fresh adapter together with this fragment as its click
        // callback, which makes itemClick the receiver.
        adapter = new UserTypeAdapter(getActivity(), menuList, this);
        recyc.setAdapter(adapter);
    }

    private void setUserData2(UserInfo2.TeamMapBean teamMap) {
        tvYuE.setText(teamMap.getMoney());
        // For example, a this-month amount of "35.20" is shown as "¥35.20".
        tvCurrMonth.setText("¥" + teamMap.getThis_moneth_money());
        tvToday.setText("¥" + teamMap.getToday_money());
        // The total is followed by the suffix 人, so 12 is shown as "12人".
        tvTeam.setText(teamMap.getTotal_count() + "人");
    }

    private void setUserData(UserInfo1.UserMapBean userMap) {
        AdapterUtil.setImg(sdvHead, userMap.getAvatarUrl());
        tvName.setText(userMap.getNickName());
        // The empty-string append turns mcode into text, so the number is never treated as a
        // resource id.
        tvNum.setText(userMap.getMcode() + "");
        tvState.setText(userMap.getRoleName());
    }

    @Override
    public void itemClick(String name, String kay) {
        // Matching is on the exact label text of the menu item, and the second argument is
        // ignored; any label not listed here does nothing when tapped.
        switch (name) {
            case "我的好友":
                openActivity(TeamActivity.class);
                break;
            case "分享邀请":
                openActivity(ShareBannerActivity.class);
                break;
            case "收益详情":
                openActivity(IncomeActivity.class);
                break;
            case "订单明细":
                openActivity(OrderNewListActivity.class);
                break;
            case "提现明细":
                openActivity(WithdrawalsRecodeActivity.class);
                break;
            case "联系客服":
                openActivity(KeFuActivity.class);
                break;
            case "清理缓存":
                dialogCache();
                break;
            case "我的收藏":
                showAboutDialog("请到小程序里查看");
                break;
            case "免单兑换":
                showAboutDialog("请到小程序里兑换");
                break;
        }
    }

    //更新dialog
    private void updateDialog(final String url) {
        // The sure callback starts the update screen with three extras: the download url, a
        // progress message and a type of "apk".
        PromptDialog dialog = new PromptDialog(getActivity(), "发现新版本，是否更新？", new PromptDialog.PromptClickSureListener() {
            @Override
            public void onSure() {
                startActivity(new Intent(getActivity(), VersionUpdateActivity.class)
                        .putExtra("url", url)
                        .putExtra("msg", "正在下载新版本，请稍后！").putExtra("type", "apk"));
            }
        });
        dialog.setOnlyInfo(false);
        // With cancelable off, back presses and outside taps cannot close the prompt, so it stays
        // until the dialog's own buttons close it.
        dialog.setCancelable(false);
        dialog.show();
    }

    //清理缓存
    private void dialogCache() {
        // Constructed without the extra "1" argument that the info dialog uses.
        if (selfDialog == null) {
            selfDialog = new SelfDialog(getContext());
        }
        selfDialog.setNoOnclickListener(new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
            }
        });
        selfDialog.setYesOnclickListener(new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                try {
                    // The size is read before clearing so that the toast can report how much was
                    // removed.
                    String totalCacheSize = CacheManager.getTotalCacheSize(getActivity());
                    CacheManager.clearAllCache(getContext());
                    selfDialog.dismiss();
                    toastMsg("已清除" + totalCacheSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        selfDialog.setTitle("您确定要清除缓存吗?");
        selfDialog.show();
    }

    private void showAboutDialog(String content) {
        // On first creation the content is set before the dialog is ever shown.
        if (aboutDialog == null) {
            aboutDialog = new SelfDialog(getContext(), "1");
            aboutDialog.setContent2(content);
        } else {
            // On reuse, setting new content is followed by initData, a step the first-creation
            // path does not take.
            aboutDialog.setContent2(content);
            aboutDialog.initData();
        }
        aboutDialog.show();
    }
}
