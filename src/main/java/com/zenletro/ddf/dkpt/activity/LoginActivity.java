/*
 * Login screen that skips straight to MainActivity when a uid is already saved. Otherwise it sets
 * up the WeChat API and, on the WeChat button, sends an OAuth authorization request, or asks the
 * user to install WeChat if it is missing.
 */
package com.zenletro.ddf.dkpt.activity;

import android.text.TextUtils;

import butterknife.OnClick;

import com.zenletro.ddf.dkpt.R;
import com.zenletro.ddf.dkpt.base.BaseActivity;
import com.zenletro.ddf.dkpt.base.MyApp;
import com.zenletro.ddf.dkpt.utils.SPUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class LoginActivity extends BaseActivity {

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;

    @Override
    public void initView() {
        setContentView(R.layout.activity_login);

        //登录判断
        String uid = SPUtils.getString(LoginActivity.this, "uid", "");

        // finish() does not stop this method, so the WeChat API below is still created before the
        // activity closes.
        if (!TextUtils.isEmpty(uid)){
            openActivity(MainActivity.class);
            finish();
        }

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

    }

    @Override
    public void initData() {


    }

    @Override
    public void addActivity() {
        MyApp.getInstance().addActivity(this);
    }

    @OnClick({R.id.btnWechat})
    public void onViewClicked() {
        if (api.isWXAppInstalled()) { // 判断是否安装微信
            // send oauth request
            final SendAuth.Req req = new SendAuth.Req();
            // "snsapi_userinfo" asks for the user's profile, and the state string is returned with
            // the authorization response.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        } else {
            toastMsg("请先安装微信");
        }
    }
}
