/*
 * Links an account, identified by the "uid" intent extra, to an invitation code in two network
 * steps. The entered code is checked first with request sort 2. Only when that check returns code
 * 0 is the bind request sent with sort 1, carrying the same code and the uid. Both replies come
 * back through httpResponse, which tells them apart by the sort number passed to createRtRx. After
 * a successful bind, the returned user data is saved through MyApp, MainActivity is opened, and
 * MyApp's finishAllActivity is called.
 */
package com.zenletro.ddf.dkpt.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenletro.ddf.dkpt.R;
import com.zenletro.ddf.dkpt.base.BaseActivity;
import com.zenletro.ddf.dkpt.base.BaseInfo;
import com.zenletro.ddf.dkpt.base.BaseParameter;
import com.zenletro.ddf.dkpt.base.MyApp;
import com.zenletro.ddf.dkpt.bean.UserInfo;
import com.zenletro.ddf.dkpt.https.HttpRxListener;
import com.zenletro.ddf.dkpt.https.RtRxOkHttp;
import com.zenletro.ddf.dkpt.utils.JsonUtil;
import com.zenletro.ddf.dkpt.utils.Logger;
import com.zenletro.ddf.dkpt.utils.StringUtils;

import rx.Observable;

public class BindActivity extends BaseActivity implements HttpRxListener {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvReg)
    TextView tvReg;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.llWX)
    LinearLayout llWX;
    /**
     * Starts empty but initData overwrites it with the intent extra, which is null if the launcher
     * sent no "uid".
     */
    private String uid = "";

    @Override
    public void initView() {
        setContentView(R.layout.activity_bind);

    }

    @Override
    public void initData() {
        uid = getIntent().getStringExtra("uid");
        Logger.e("jrq", "----------uid---" + uid);
    }

    @Override
    public void addActivity() {
        MyApp.getInstance().addActivity(this);
    }

    @OnClick({R.id.ivBack, R.id.tvReg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvReg:
                String code = StringUtils.getText(etCode);
                // Blank input shows a toast and sends no request, so the server is never asked
                // about an empty code.
                if (TextUtils.isEmpty(code)) {
                    toastMsg("请输入邀请码");
                    return;
                }
                getCodeNet();
                break;
        }
    }

    /**
     * 判断邀请码是否有效
     */
    private void getCodeNet() {
        showLoading();
        BaseParameter hashMap = BaseParameter.getHashMap();
        hashMap.put("pcode", StringUtils.getText(etCode));
        Observable<BaseInfo> observable = RtRxOkHttp.getApiService().getCodeNet(hashMap);
        // Sort 2 routes this reply to case 2 of httpResponse, which chains into getRegNet.
        RtRxOkHttp.getInstance().createRtRx(BindActivity.this, observable, BindActivity.this, 2);
    }


    /**
     * 验证成功请求注册
     */
    private void getRegNet() {
        showLoading();
        BaseParameter hashMap = BaseParameter.getHashMap();
        hashMap.put("pcode", StringUtils.getText(etCode));
        hashMap.put("uid", uid);

        Observable<UserInfo> observable = RtRxOkHttp.getApiService().getBindNet(hashMap);
        // Sort 1 routes this reply to case 1 of httpResponse, where the user is saved.
        RtRxOkHttp.getInstance().createRtRx(BindActivity.this, observable, BindActivity.this, 1);
    }

    @Override
    public void httpResponse(Object info, boolean isSuccess, int sort) {
        // The loading dialog is dismissed for every reply, including failures, where nothing else
        // happens and no message is shown.
        dismissLoading();
        if (isSuccess) {
            switch (sort) {
                case 1:
                    UserInfo userInfo = (UserInfo) info;
                    if (userInfo.getCode() == 0) {
                        String infoBeanUser = userInfo.getUser();
                        // The user field arrives as a JSON string and is parsed a second time into
                        // BaseInfo. Its numeric uid and role are turned into strings with + ""
                        // before saving.
                        BaseInfo infoBean2 = JsonUtil.jsonToObj(infoBeanUser, BaseInfo.class);
                        MyApp.saveUserInfo(infoBean2.getUid() + "", infoBean2.getMcode(), infoBean2.getRole() + "",infoBean2.getSub_node());
                        Logger.e("jrq", infoBean2.getMcode() + "-------infoBean2-------" + infoBean2.getUid());
                        openActivity(MainActivity.class);
                        // MainActivity is started before the tracked activities are finished, so
                        // the app is not left without a screen.
                        MyApp.getInstance().finishAllActivity();

                    } else {
                        toastMsg(userInfo.getMsg());
                    }
                    break;
                case 2:
                    BaseInfo codeInfo = (BaseInfo) info;
                    if (codeInfo.getCode() == 0) {
                        getRegNet();
                    } else {
                        toastMsg(codeInfo.getMsg());
                    }
                    break;
            }
        }
    }
}
