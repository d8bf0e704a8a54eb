/*
 * Robolectric tests of WeChat sign-in, invite-code binding and sharing, all driven through
 * FakeWeChat. Its static fields choose the signing-in account, make authorisation fail and record
 * each share as a line of text. Robolectric only records started activities and does not run them,
 * so a login test takes WeChat's answer from the queue of started intents and builds
 * WXEntryActivity from it itself. The sharing tests read FakeWeChat.shares by index, which is why
 * chat is always tapped before moments.
 */
package com.zenletro.ddf.dkpt;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zenletro.ddf.dkpt.activity.BindActivity;
import com.zenletro.ddf.dkpt.activity.CircleFriendsActivity;
import com.zenletro.ddf.dkpt.activity.LoginActivity;
import com.zenletro.ddf.dkpt.activity.MainActivity;
import com.zenletro.ddf.dkpt.activity.ShareBannerActivity;
import com.zenletro.ddf.dkpt.activity.ShareSelectActivity;
import com.zenletro.ddf.dkpt.utils.SPUtils;
import com.zenletro.ddf.dkpt.wxapi.WXEntryActivity;
import com.squareup.picasso.Cache;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubs.wechat.FakeWeChat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WeChatTest extends AppTestCase {

    private static Intent next() {
        // Each call takes the next intent off the application's queue of started activities, so
        // one intent can be read only once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String nextClass() {
        Intent intent = next();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Taps the WeChat button and lets the WeChat stand-in's answer reach WXEntryActivity. */
    private WXEntryActivity logInWith(String account) {
        FakeWeChat.account = account;
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.btnWechat));
        // WeChat's answer comes back as the next started intent, which is expected to target
        // WXEntryActivity.
        Intent answer = next();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        return Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
    }

    @Test
    public void newAccountBindsWithInviteCode() {
        // The login screen is kept so the test can check at the end that binding closes it too.
        LoginActivity login = start(LoginActivity.class);
        WXEntryActivity entry = logInWith("wx_new_friend");
        Intent toBind = null;
        // The bind screen is started only after a reply comes in, so the queue is polled for up to
        // 10 s, with one waitFor call per pass.
        long end = System.currentTimeMillis() + 10000;
        while (toBind == null && System.currentTimeMillis() < end) {
            waitFor(() -> true);
            toBind = next();
        }
        assertEquals(BindActivity.class.getName(), toBind.getComponent().getClassName());
        assertTrue(entry.isFinishing());
        String uid = toBind.getStringExtra("uid");
        assertFalse(uid.isEmpty());

        BindActivity bind = Robolectric.buildActivity(BindActivity.class, toBind).setup().get();
        EditText code = bind.findViewById(R.id.etCode);
        click(bind.findViewById(R.id.tvReg));
        // An empty code is rejected with a toast before anything is sent.
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());

        code.setText("123");
        click(bind.findViewById(R.id.tvReg));
        waitFor(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));

        // 800121 is the mcode of account 1001 (see the bound-account test), so it is accepted as
        // an invite code.
        code.setText("800121");
        click(bind.findViewById(R.id.tvReg));
        waitFor(() -> bind.isFinishing());
        assertEquals(MainActivity.class.getName(), nextClass());
        // The uid that was handed to the bind screen is the one stored after binding.
        assertEquals(uid, SPUtils.getString(bind, "uid", ""));
        assertTrue(login.isFinishing());
    }

    @Test
    public void boundAccountGoesStraightToMain() {
        WXEntryActivity entry = logInWith("wx_zhang");
        waitFor(() -> entry.isFinishing());
        assertEquals(MainActivity.class.getName(), nextClass());
        // The bound WeChat account maps to uid 1001 and mcode 800121.
        assertEquals("1001", SPUtils.getString(entry, "uid", ""));
        assertEquals("800121", SPUtils.getString(entry, "mcode", ""));
    }

    @Test
    public void refusedAuthReturnsToLogin() {
        FakeWeChat.denyAuth = true;
        WXEntryActivity entry = logInWith("wx_zhang");
        // With authorisation refused, the entry screen finishes during setup, so no wait is needed
        // before checking.
        assertTrue(entry.isFinishing());
        assertEquals("微信授权失败", ShadowToast.getTextOfLatestToast());
        assertEquals("", SPUtils.getString(entry, "uid", ""));
    }

    @Test
    public void circleFriendsSharesRowToChat() {
        signIn("1001", "800121", "1");
        CircleFriendsActivity circle = start(CircleFriendsActivity.class);
        click(circle.findViewById(R.id.rbYX));
        RecyclerView list = circle.findViewById(R.id.recyc);
        waitFor(() -> rows(list) > 0);
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llShare));
        // The share button opens a popup, and the chat target is tapped inside it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.tvShareWeixin));
        assertTrue(FakeWeChat.shares.get(0).startsWith("chat image"));
    }

    @Test
    public void shareBannerSharesToChatAndMoments() {
        signIn("1001", "800121", "1");
        ShareBannerActivity banner = start(ShareBannerActivity.class);
        ViewPager pager = find(banner.findViewById(R.id.banner), ViewPager.class);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        click(banner.findViewById(R.id.tvWX));
        // Shares from the banner are recorded without receive being called, unlike the
        // share-select screen below, whose shares go out as started intents.
        waitFor(() -> FakeWeChat.shares.size() == 1);
        click(banner.findViewById(R.id.tvircle));
        waitFor(() -> FakeWeChat.shares.size() == 2);
        assertTrue(FakeWeChat.shares.get(0).startsWith("chat image"));
        assertTrue(FakeWeChat.shares.get(1).startsWith("moments image"));
    }

    @Test
    public void shareSelectHandsImagesToChatAndMoments() {
        signIn("1001", "800121", "1");
        Activity select = start(ShareSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareSelectActivity.class).putExtra("good_id", "10001"));
        // The description filling in marks that the goods data has loaded.
        waitFor(() -> text(select.getWindow().getDecorView(), R.id.tvDes).length() > 0);
        click(select.findViewById(R.id.llWX));
        // Waits until FakeWeChat accepts the intent the share started.
        waitFor(() -> FakeWeChat.receive(next()));
        click(select.findViewById(R.id.llPYQ));
        waitFor(() -> FakeWeChat.receive(next()));
        assertTrue(FakeWeChat.shares.get(0).startsWith("chat images"));
        assertTrue(FakeWeChat.shares.get(1).startsWith("moments images"));
    }

    @Test
    public void shareSelectWaitsForEveryPictureAndSharesNothingUnsaved() throws Exception {
        signIn("1001", "800121", "1");
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        // No memory cache: the share fetches its pictures again.
        singleton.set(null, new Picasso.Builder(RuntimeEnvironment.getApplication()).memoryCache(Cache.NONE).build());
        try {
            Activity select = start(ShareSelectActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ShareSelectActivity.class).putExtra("good_id", "10001"));
            waitFor(() -> text(select.getWindow().getDecorView(), R.id.tvDes).length() > 0);
            click(select.findViewById(R.id.llWX));
            waitFor(() -> FakeWeChat.receive(next()));
            assertEquals("chat images 3", FakeWeChat.shares.get(0)); // the card and the other two pictures

            // With storage unmounted, saving the pictures fails, so the second share must show a
            // toast, start nothing and leave the single earlier share.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
            click(select.findViewById(R.id.llWX));
            waitFor(() -> "图片保存失败".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(next());
            assertEquals(1, FakeWeChat.shares.size());
        } finally {
            singleton.set(null, null);
        }
    }
}
