/*
 * Shows team statistics and order counts, and lets the user request a role upgrade. The team
 * request runs on every resume rather than in initData, so the figures refresh whenever the tab
 * comes back into view. Replies come through httpResponse: tag 1 fills the screen via setDataView,
 * and tag 2 answers the upgrade request. The isUpdate flag is written by setDataView and read by
 * the tvSJ tap handler, so an upgrade request can only follow a team reply that allowed it.
 */
package com.zenletro.ddf.dkpt.fragment;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenletro.ddf.dkpt.R;
import com.zenletro.ddf.dkpt.activity.OrderNewListActivity;
import com.zenletro.ddf.dkpt.activity.VIPActivity;
import com.zenletro.ddf.dkpt.activity.VIPAllActivity;
import com.zenletro.ddf.dkpt.base.BaseFragment;
import com.zenletro.ddf.dkpt.base.BaseInfo;
import com.zenletro.ddf.dkpt.base.BaseParameter;
import com.zenletro.ddf.dkpt.bean.TeamInfo;
import com.zenletro.ddf.dkpt.https.HttpRxListener;
import com.zenletro.ddf.dkpt.https.RtRxOkHttp;

import rx.Observable;

public class TeamFragment extends BaseFragment implements HttpRxListener {


    @BindView(R.id.tvOder1)
    TextView tvOder1;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvNoVIP)
    TextView tvNoVIP;
    @BindView(R.id.tvVIP)
    TextView tvVIP;
    @BindView(R.id.rlNoVIP)
    RelativeLayout rlNoVIP;
    @BindView(R.id.rlVIP)
    RelativeLayout rlVIP;
    @BindView(R.id.rlOrder)
    RelativeLayout rlOrder;
    @BindView(R.id.tvSJ)
    TextView tvSJ;
    @BindView(R.id.tvAllPerNum)
    TextView tvAllPerNum;
    @BindView(R.id.tvDKPerNum)
    TextView tvDKPerNum;
    @BindView(R.id.llDKZ)
    LinearLayout llDKZ;
    @BindView(R.id.tvTodayPerNum)
    TextView tvTodayPerNum;
    @BindView(R.id.tvYesterdayPerNum)
    TextView tvYesterdayPerNum;
    @BindView(R.id.llTotal)
    LinearLayout llTotal;
    @BindView(R.id.tvOrder)
    TextView tvOrder;
    @BindView(R.id.tvTodayOrder)
    TextView tvTodayOrder;
    @BindView(R.id.tvYesterdayOrder)
    TextView tvYesterdayOrder;
    @BindView(R.id.tvCurrMonth)
    TextView tvCurrMonth;
    @BindView(R.id.tvLastOrder)
    TextView tvLastOrder;
    @BindView(R.id.cardViewType)
    CardView cardViewType;
    /**
     * False until a team reply arrives, so tvSJ taps before the first reply do nothing.
     */
    private boolean isUpdate;

    @Override
    public View initView() {
        return View.inflate(getActivity(), R.layout.fragment_team, null);
    }

    @Override
    public void initData() {

    }

    private void getTeamNet() {
        showLoding();
        BaseParameter hashMap = BaseParameter.getHashMap();
        Observable<TeamInfo> getServerData = RtRxOkHttp.getApiService().getTeamNet(hashMap);
        RtRxOkHttp.getInstance().createRtRx(getActivity(), getServerData, this, 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume shows the loading indicator again and re-applies the role, card colour and
        // isUpdate from the fresh reply.
        getTeamNet();
    }

    @OnClick({R.id.rlVIP, R.id.rlNoVIP, R.id.rlOrder, R.id.llDKZ, R.id.tvSJ, R.id.llTotal, R.id.llPerNum})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlVIP:
                // VIPAllActivity gets a "tag" extra: "1" here, "2" for rlNoVIP and "0" for the
                // total and person-count areas.
                startActivity(new Intent(getActivity(), VIPAllActivity.class).putExtra("tag", "1"));
                break;
            case R.id.rlNoVIP:
                startActivity(new Intent(getActivity(), VIPAllActivity.class).putExtra("tag", "2"));
                break;
            case R.id.rlOrder:
                openActivity(OrderNewListActivity.class);
                break;
            case R.id.llDKZ:
                openActivity(VIPActivity.class);
                break;
            case R.id.llTotal:
            case R.id.llPerNum:
                startActivity(new Intent(getActivity(), VIPAllActivity.class).putExtra("tag", "0"));
                break;
            case R.id.tvSJ:
                // While isUpdate is false, the tap is ignored with no message.
                if (isUpdate) {
                    getUpgradeNet();
                }
                break;
        }
    }

    private void getUpgradeNet() {
        showLoding();
        BaseParameter hashMap = BaseParameter.getHashMap();
        Observable<BaseInfo> getServerData = RtRxOkHttp.getApiService().getUpgradeNet(hashMap);
        // Tag 2 routes the BaseInfo reply to the upgrade branch of httpResponse.
        RtRxOkHttp.getInstance().createRtRx(getActivity(), getServerData, this, 2);
    }

    @Override
    public void httpResponse(Object info, boolean isSuccess, int sort) {
        // The indicator is dismissed for both request kinds and for failures alike.
        dismissLoading();
        if (isSuccess) {
            switch (sort) {
                case 1:
                    TeamInfo teamInfo = (TeamInfo) info;
                    if (teamInfo.getCode() == 0) {
                        setDataView(teamInfo);
                    }
                    break;
                case 2:
                    BaseInfo infoUpgrade = (BaseInfo) info;
                    if (infoUpgrade.getCode() == 0) {
                        // A successful upgrade hides the card and sets the role text locally
                        // without refetching; the next resume reloads the server's view.
                        cardViewType.setVisibility(View.GONE);
                        tvType.setText("多客长");
                    }
                    break;
            }
        }
    }

    private void setDataView(TeamInfo teamInfo) {
        // Both nested beans are read straight from the reply, and the map fills the people counts
        // while the order bean fills the order counts.
        TeamInfo.TeamMapBean teamMap = teamInfo.getTeamMap();
        TeamInfo.TeamOrderBean teamOrder = teamInfo.getTeamOrder();

        tvAllPerNum.setText(teamMap.getTotal_count() + "");
        tvDKPerNum.setText(teamMap.getDkz_count() + "");
        // Only today's and yesterday's counts get the 人 suffix, so 3 becomes "3人", while the
        // totals are shown as bare numbers.
        tvTodayPerNum.setText(teamMap.getToday_count() + "人");
        tvYesterdayPerNum.setText(teamMap.getYesterday_count() + "人");
        tvVIP.setText(teamMap.getA_count() + "");
        tvNoVIP.setText(teamMap.getB_count() + "");
        tvType.setText(teamMap.getRoleName());

        // Putting the literal first means a null role does not throw; it takes the else branch,
        // which shows the card. In the role "2" branch, isUpdate keeps whatever value it already
        // had.
        if ("2".equals(teamMap.getRole())) {//隐藏提升身份
            cardViewType.setVisibility(View.GONE);
        } else {//显示提升身份
            cardViewType.setVisibility(View.VISIBLE);

            // isUpdate follows the latest reply: the yellow branch sets it, the grey one clears it.
            if (teamMap.getUpLevel()) {//可以升级
                isUpdate = true;
                cardViewType.setCardBackgroundColor(getResources().getColor(R.color.bg_ffd105));
            } else {//不可升级
                isUpdate = false;
                cardViewType.setCardBackgroundColor(getResources().getColor(R.color.grayd6d3d3));
            }
        }


        tvOrder.setText(teamOrder.getTotal() + "");
        tvTodayOrder.setText(teamOrder.getT_order() + "");
        tvYesterdayOrder.setText(teamOrder.getY_order() + "");
        tvCurrMonth.setText(teamOrder.getThis_mon_order() + "");
        tvLastOrder.setText(teamOrder.getLast_mon_order() + "");
    }
}
