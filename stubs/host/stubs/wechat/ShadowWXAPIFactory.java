package stubs.wechat;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the WeChat app (Robolectric only): every WXAPIFactory.createWXAPI(...) of the app
 * returns {@link FakeWeChat}. Registered with shadows= in robolectric.properties.
 */
@Implements(WXAPIFactory.class)
public class ShadowWXAPIFactory {

    @Implementation
    protected static IWXAPI createWXAPI(Context context, String appId) {
        return new FakeWeChat(context);
    }

    @Implementation
    protected static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new FakeWeChat(context);
    }

    @Implementation
    protected static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature, int launchMode) {
        return new FakeWeChat(context);
    }
}
