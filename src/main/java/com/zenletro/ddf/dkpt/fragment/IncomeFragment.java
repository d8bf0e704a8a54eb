/*
 * Shows the signed-in user's earnings summary and links onward to the withdrawal-record and order
 * screens. initData sends one earnings request, and the reply comes back asynchronously through
 * httpResponse. When the reply succeeds with code 0, setViewData copies the earnings map into the
 * bound text views. Withdraw taps only show a reusable hint dialog, and the other two taps open
 * activities.
 */
package com.zenletro.ddf.dkpt.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenletro.ddf.dkpt.R;
import com.zenletro.ddf.dkpt.activity.OrderNewListActivity;
import com.zenletro.ddf.dkpt.activity.WithdrawalsRecodeActivity;
import com.zenletro.ddf.dkpt.base.BaseFragment;
import com.zenletro.ddf.dkpt.base.BaseParameter;
import com.zenletro.ddf.dkpt.bean.IncomeInfo;
import com.zenletro.ddf.dkpt.dialog.SelfDialog;
import com.zenletro.ddf.dkpt.https.HttpRxListener;
import com.zenletro.ddf.dkpt.https.RtRxOkHttp;

import rx.Observable;

public class IncomeFragment extends BaseFragment implements HttpRxListener {

    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTXPrice)
    TextView tvTXPrice;
    @BindView(R.id.tvF2Num)
    TextView tvF2Num;
    @BindView(R.id.tvF1Num)
    TextView tvF1Num;
    @BindView(R.id.tvYGYJ2)
    TextView tvYGYJ2;
    @BindView(R.id.tvYGYJ1)
    TextView tvYGYJ1;
    @BindView(R.id.tvYuGu1)
    TextView tvYuGu1;
    @BindView(R.id.tvYuE)
    TextView tvYuE;
    @BindView(R.id.tvYuGu2)
    TextView tvYuGu2;
    @BindView(R.id.tvPrice1)
    TextView tvPrice1;
    @BindView(R.id.llOrder)
    LinearLayout llOrder;
    @BindView(R.id.tvTxRecode)
    TextView tvTxRecode;
    /**
     * Created lazily on the first withdraw tap and then reused, so repeated taps never stack new
     * dialogs.
     */
    private SelfDialog aboutDialog;

    @Override
    public View initView() {
        return View.inflate(getActivity(), R.layout.fragment_income, null);
    }

    @Override
    public void initData() {
        getIncomeNet();
    }

    /**
     * The loading indicator shown here is hidden in httpResponse, which runs for both success and
     * failure.
     */
    private void getIncomeNet() {
        showLoding();
        BaseParameter hashMap = BaseParameter.getHashMap();
        Observable<IncomeInfo> getServerData = RtRxOkHttp.getApiService().getIncomeNet(hashMap);
        // The final argument 1 is the sort value handed back to httpResponse; this file only ever
        // issues that one request, so httpResponse does not check it.
        RtRxOkHttp.getInstance().createRtRx(getActivity(), getServerData, this, 1);
    }

    @Override
    public void httpResponse(Object info, boolean isSuccess, int sort) {
        dismissLoading();
        if (isSuccess) {
            IncomeInfo infos = (IncomeInfo) info;
            // A reply that arrives but carries a non-zero code leaves every view with its previous
            // text and shows nothing to the user.
            if (infos.getCode() == 0) {
                setViewData(infos.getEarningMap());
            }
        }
    }

    private void setViewData(IncomeInfo.EarningMapBean earningMap) {
        tvTXPrice.setText(earningMap.getMoney());
        tvPrice.setText(earningMap.getLast_moneth_money_over());
        tvYuGu1.setText(earningMap.getThis_moneth_money());
        tvYuGu2.setText(earningMap.getLast_moneth_money());
        // Appending an empty string turns the count into a String, so setText never takes a number
        // as a resource id; for example, 7 becomes "7".
        tvF1Num.setText(earningMap.getToday_order_count() + "");
        tvF2Num.setText(earningMap.getYesterday_order_count() + "");
        // The amount is prefixed with a yen sign and a space, so "12.50" is shown as "¥ 12.50".
        tvYGYJ1.setText("¥ " + earningMap.getToday_money());
        tvYGYJ2.setText("¥ " + earningMap.getYesterday_money());
    }

    @OnClick({R.id.tvTX, R.id.tvTxRecode, R.id.llOrder})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvTX:
                showAboutDialog("请到小程序里提现");
                break;
            case R.id.tvTxRecode:
                openActivity(WithdrawalsRecodeActivity.class);
                break;
            case R.id.llOrder:
                openActivity(OrderNewListActivity.class);
                break;
        }
    }

    private void showAboutDialog(String content) {
        // Once created, the dialog keeps its instance, and each later call only replaces its
        // content before show.
        if (aboutDialog == null) {
            aboutDialog = new SelfDialog(getContext(), "1");
        }
        aboutDialog.setContent2(content);
        aboutDialog.show();
    }
}
