/*
 * Receives the results the WeChat SDK sends back and turns a successful sign-in authorisation into
 * a server login. initView creates the IWXAPI and hands it the launching intent, and onNewIntent
 * does the same for later intents, so callbacks land in onReq or onResp. onResp passes the auth
 * code to getLoginNet, whose reply comes back to httpResponse. That method either opens
 * BindActivity with the uid or saves the user and opens MainActivity.
 */
package com.zenletro.ddf.dkpt.wxapi;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenletro.ddf.dkpt.activity.BindActivity;
import com.zenletro.ddf.dkpt.activity.MainActivity;
import com.zenletro.ddf.dkpt.base.BaseActivity;
import com.zenletro.ddf.dkpt.base.BaseInfo;
import com.zenletro.ddf.dkpt.base.BaseParameter;
import com.zenletro.ddf.dkpt.base.MyApp;
import com.zenletro.ddf.dkpt.bean.UserInfo;
import com.zenletro.ddf.dkpt.https.HttpRxListener;
import com.zenletro.ddf.dkpt.https.RtRxOkHttp;
import com.zenletro.ddf.dkpt.utils.JsonUtil;
import com.zenletro.ddf.dkpt.utils.WXShare;

import rx.Observable;

/**
 * WeChat delivers its answers here. An auth answer sends its code to the server: a bound user is
 * saved and goes to MainActivity, a new one goes to BindActivity with its uid. A share answer just
 * closes this screen.
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler, HttpRxListener {
    private IWXAPI api;

    @Override
    public void initView() {
        api = WXAPIFactory.createWXAPI(this, WXShare.APP_ID, true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void addActivity() {
        MyApp.getInstance().addActivity(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery when this activity is reused
        // instead of recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only sign-in responses go on; any other type, such as a share response, just closes the
        // screen.
        if (baseResp.getType() != ConstantsAPI.COMMAND_SENDAUTH) {
            finish();
            return;
        }
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The cast holds because the type check above lets only COMMAND_SENDAUTH responses
            // through.
            getLoginNet(((SendAuth.Resp) baseResp).code);
        } else {
            toastMsg("微信授权失败");
            finish();
        }
    }

    /**
     * 微信登录
     */
    private void getLoginNet(String code) {
        BaseParameter hashMap = BaseParameter.getHashMap();
        hashMap.put("code", code);
        Observable<UserInfo> observable = RtRxOkHttp.getApiService().getWXLoginNet(hashMap);
        // The reply reaches httpResponse on this activity; the 1 arrives there as sort, which
        // httpResponse does not read.
        RtRxOkHttp.getInstance().createRtRx(WXEntryActivity.this, observable, WXEntryActivity.this, 1);
    }

    /**
     * A user with an mcode is already bound to an inviter.
     */
    @Override
    public void httpResponse(Object info, boolean isSuccess, int sort) {
        // A failed request and a reply code other than 0 both end with a toast and finish, and no
        // user data is saved.
        if (!isSuccess) {
            toastMsg("登录失败");
            finish();
            return;
        }
        UserInfo userInfo = (UserInfo) info;
        if (userInfo.getCode() != 0) {
            toastMsg(userInfo.getMsg());
            finish();
            return;
        }
        // The user field of the reply is parsed again from JSON into BaseInfo.
        BaseInfo user = JsonUtil.jsonToObj(userInfo.getUser(), BaseInfo.class);
        // An empty or null mcode sends the uid, as a string extra, to BindActivity and saves
        // nothing yet.
        if (TextUtils.isEmpty(user.getMcode())) {
            Intent intent = new Intent(this, BindActivity.class);
            intent.putExtra("uid", user.getUid() + "");
            startActivity(intent);
            finish();
        } else {
            MyApp.saveUserInfo(user.getUid() + "", user.getMcode(), user.getRole() + "", user.getSub_node());
            openActivity(MainActivity.class);
            // This screen added itself to MyApp's list in addActivity, so that list holds it when
            // finishAllActivity runs.
            MyApp.getInstance().finishAllActivity();
        }
    }
}
