package stubs.wechat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.utils.ILog;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WeChat app on the phone (Robolectric only). WeChat counts as installed. An auth
 * request is answered as WeChat answers it: the app's .wxapi.WXEntryActivity is started with a
 * SendAuth.Resp written with the SDK's own toBundle, whose code names the current WeChat account.
 * A share request is accepted, recorded in {@link #shares}, and answered with a SendMessageToWX.Resp.
 * Images handed to WeChat by Intent are recorded through {@link #receive(Intent)}.
 */
public class FakeWeChat implements IWXAPI {
    /** The WeChat account signed in on the phone; its name travels in the auth code. */
    public static String account = "wx_alice";
    /** When true, the user refuses the auth request in WeChat. */
    public static boolean denyAuth;
    /** What was shared, one line per share: "chat ..." or "moments ...". */
    public static final List<String> shares = new ArrayList<>();
    private static int codes;

    private final Context context;

    public FakeWeChat(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Static state survives between tests: call from @Before. */
    public static void reset() {
        account = "wx_alice";
        denyAuth = false;
        shares.clear();
    }

    @Override public boolean registerApp(String appId) { return true; }
    @Override public boolean registerApp(String appId, long flags) { return true; }
    @Override public void unregisterApp() { }
    @Override public boolean isWXAppInstalled() { return true; }
    @Override public int getWXAppSupportAPI() { return 0x28000000; }
    @Override public boolean openWXApp() { return true; }
    @Override public boolean sendResp(BaseResp resp) { return true; }
    @Override public void detach() { }
    @Override public void setLogImpl(ILog log) { }

    @Override
    public boolean sendReq(BaseReq req) {
        BaseResp resp;
        if (req instanceof SendAuth.Req) {
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.state = ((SendAuth.Req) req).state;
            if (denyAuth) {
                auth.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
            } else {
                auth.errCode = BaseResp.ErrCode.ERR_OK;
                auth.code = account + "#" + (++codes);
            }
            resp = auth;
        } else if (req instanceof SendMessageToWX.Req) {
            SendMessageToWX.Req share = (SendMessageToWX.Req) req;
            String scene = share.scene == SendMessageToWX.Req.WXSceneTimeline ? "moments" : "chat";
            byte[] image = share.message.mediaObject instanceof WXImageObject
                    ? ((WXImageObject) share.message.mediaObject).imageData : null;
            shares.add(scene + " image " + (image == null ? 0 : image.length) + " bytes");
            resp = new SendMessageToWX.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
        } else {
            return false;
        }
        resp.transaction = req.transaction;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String pkg = context.getPackageName();
        context.startActivity(new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity")
                .putExtras(bundle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || !extras.containsKey("_wxapi_command_type")) {
            return false;
        }
        switch (extras.getInt("_wxapi_command_type")) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                handler.onResp(new SendAuth.Resp(extras));
                return true;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                handler.onResp(new SendMessageToWX.Resp(extras));
                return true;
            default:
                return false;
        }
    }

    /** Records an Intent the app sent to WeChat's share screens; returns false for other intents. */
    public static boolean receive(Intent intent) {
        if (intent == null || intent.getComponent() == null
                || !"com.tencent.mm".equals(intent.getComponent().getPackageName())) {
            return false;
        }
        String scene = intent.getComponent().getClassName().endsWith("ShareToTimeLineUI") ? "moments" : "chat";
        ArrayList<Uri> images = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        String text = intent.getStringExtra("Kdescription");
        shares.add(scene + " images " + (images == null ? 0 : images.size()) + (text == null ? "" : " text " + text));
        return true;
    }
}
