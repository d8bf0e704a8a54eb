/*
 * Tests of the Me tab and the screens it leads to: profile figures, menu navigation and dialogs,
 * cache clearing, income totals, the paged withdrawal and notice lists, recovery from server
 * failures, and the version-update download. Most tests go through openMeTab, which starts
 * MainActivity, switches to MeFragment and waits for the profile name and nine menu cells. follow
 * then taps an entry, checks the intent the app built and starts the target with that same intent,
 * so the extras arrive as in the app. Dialog texts come from Robolectric's latest dialog, so each
 * read directly follows the tap that opens it.
 */
package com.zenletro.ddf.dkpt;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenletro.ddf.dkpt.activity.IncomeActivity;
import com.zenletro.ddf.dkpt.activity.KeFuActivity;
import com.zenletro.ddf.dkpt.activity.MainActivity;
import com.zenletro.ddf.dkpt.activity.MyFriendActivity;
import com.zenletro.ddf.dkpt.activity.NotificationActivity;
import com.zenletro.ddf.dkpt.activity.OrderNewListActivity;
import com.zenletro.ddf.dkpt.activity.ShareBannerActivity;
import com.zenletro.ddf.dkpt.activity.TeamActivity;
import com.zenletro.ddf.dkpt.activity.WithdrawalsRecodeActivity;
import com.zenletro.ddf.dkpt.fragment.MeFragment;
import com.zenletro.ddf.dkpt.update.VersionUpdateActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeScreensTest extends AppTestCase {

    @Test
    public void meTabShowsProfileTotalsAndCopiesMemberCode() {
        signIn("1001", "800121", "1");
        View me = openMeTab();
        assertEquals("800121", text(me, R.id.tvNum));
        assertEquals("普通会员", text(me, R.id.tvState));
        // The team count is awaited as the sign that the totals have arrived. The balance and
        // today figures are then read without waiting.
        waitFor(() -> text(me, R.id.tvTeam).equals("32人"));
        assertEquals("53.44", text(me, R.id.tvYuE));
        assertEquals("¥48.06", text(me, R.id.tvToday));

        click(me.findViewById(R.id.tvCopy));
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("800121", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void meMenuEntriesOpenTheirScreensAndDialogs() {
        signIn("1001", "800121", "1");
        View me = openMeTab();
        Activity main = (Activity) me.getContext();
        // LinkedHashMap keeps the taps in insertion order, and each title doubles as the assertion
        // message. startedClass pops one intent per tap, so each check sees only its own entry.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("我的好友", TeamActivity.class);
        screens.put("分享邀请", ShareBannerActivity.class);
        screens.put("收益详情", IncomeActivity.class);
        screens.put("订单明细", OrderNewListActivity.class);
        screens.put("提现明细", WithdrawalsRecodeActivity.class);
        screens.put("联系客服", KeFuActivity.class);
        for (Map.Entry<String, Class<?>> e : screens.entrySet()) {
            click(menuItem(me, e.getKey()));
            assertEquals(e.getKey(), e.getValue().getName(), startedClass(main));
        }
        click(menuItem(me, "我的收藏"));
        assertEquals("请到小程序里查看", dialogText(R.id.tvSelfMessage));
        // Closes the 我的收藏 notice before the next entry opens its own dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnSelfYes));
        click(menuItem(me, "免单兑换"));
        assertEquals("请到小程序里兑换", dialogText(R.id.tvSelfMessage));

        click(me.findViewById(R.id.rlTeam));
        assertEquals(MyFriendActivity.class.getName(), startedClass(main));
        click(me.findViewById(R.id.tvGF));
        assertEquals(NotificationActivity.class.getName(), startedClass(main));
    }

    @Test
    public void clearCacheAsksThenEmptiesTheCacheDir() throws Exception {
        signIn("1001", "800121", "1");
        View me = openMeTab();
        // A 2048-byte file in the cache dir gives the clear action something to delete. Its
        // absence after confirming shows the directory was emptied.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[2048]);
        }
        click(menuItem(me, "清理缓存"));
        assertEquals("您确定要清除缓存吗?", dialogText(R.id.tvSelfTitle));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnSelfYes));
        assertFalse(junk.exists());
        // Confirming must also dismiss the dialog, not only delete files.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已清除"));
    }

    @Test
    public void incomeScreenShowsEarningsAndLinks() {
        signIn("1001", "800121", "1");
        // Because follow reuses the intent the Me tab built, IncomeActivity gets the same extras
        // as in the app.
        IncomeActivity income = follow(menuItem(openMeTab(), "收益详情"), IncomeActivity.class);
        View root = income.findViewById(R.id.flAll);
        // Only the balance is awaited. The friend counts and the two estimates are read once it
        // shows. Here the estimates carry a space after ¥, unlike the Me tab's ¥48.06.
        waitFor(() -> text(root, R.id.tvTXPrice).equals("53.44"));
        assertEquals("3", text(root, R.id.tvF1Num));
        assertEquals("4", text(root, R.id.tvF2Num));
        assertEquals("¥ 48.06", text(root, R.id.tvYGYJ1));
        assertEquals("¥ 45.64", text(root, R.id.tvYGYJ2));

        click(root.findViewById(R.id.tvTxRecode));
        assertEquals(WithdrawalsRecodeActivity.class.getName(), startedClass(income));
        click(root.findViewById(R.id.llOrder));
        assertEquals(OrderNewListActivity.class.getName(), startedClass(income));
        click(root.findViewById(R.id.tvTX));
        assertEquals("请到小程序里提现", dialogText(R.id.tvSelfMessage));
    }

    @Test
    public void withdrawalsPageUntilAShortPageEndsLoadMore() {
        signIn("1001", "800121", "1");
        WithdrawalsRecodeActivity a = follow(menuItem(openMeTab(), "提现明细"), WithdrawalsRecodeActivity.class);
        RecyclerView list = a.findViewById(R.id.recyc);
        // The second page brings 2 more rows, 22 in all. Fewer than 20 ends paging, so a further
        // scroll adds nothing and the footer at index 22 reads 没有更多了.
        waitFor(() -> count(list) == 21); // 20 rows + footer
        assertEquals("¥2.09", text(row(list, 0), R.id.tvPrice));
        assertEquals("提现后余额 ¥53.44", text(row(list, 0), R.id.tvYuE));
        scrollToEnd(list);
        waitFor(() -> count(list) == 23); // all 22 + footer
        scrollToEnd(list);
        assertEquals(23, count(list));
        assertEquals("没有更多了", ((TextView) row(list, 22)).getText().toString());
    }

    @Test
    public void withdrawalsOfAnUnknownUidStayEmpty() {
        signIn("9999", "", "1");
        start(MainActivity.class);
        // The loading dialog is taken right after start. Once it closes, the list must have no
        // rows at all, not even a footer.
        WithdrawalsRecodeActivity a = start(WithdrawalsRecodeActivity.class);
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertEquals(0, count((RecyclerView) a.findViewById(R.id.recyc)));
    }

    @Test
    public void notificationsShowUnderTheHeaderAndPageToTheEnd() {
        signIn("1001", "800121", "1");
        NotificationActivity a = follow(openMeTab().findViewById(R.id.tvGF), NotificationActivity.class);
        RecyclerView list = a.findViewById(R.id.recyc);
        // findViewById searching from the decor view returns the first tvTitle it meets, here the
        // screen title. List row 1 is the first notice because row 0 is the header.
        assertEquals("官方公告", text(a.getWindow().getDecorView(), R.id.tvTitle));
        // The second page adds 3 notices, giving 25 views, with the footer at index 24.
        waitFor(() -> count(list) == 22); // header + 20 + footer
        assertEquals("系统升级公告 第1期", text(row(list, 1), R.id.tvTitle));
        scrollToEnd(list);
        waitFor(() -> count(list) == 25); // header + 23 + footer
        scrollToEnd(list);
        assertEquals("没有更多了", ((TextView) row(list, 24)).getText().toString());
    }

    @Test
    public void noticesAndWithdrawalsCloseTheirIndicatorsOnFailuresAndRetryTheFailedPage() {
        signIn("1001", "800121", "1");
        // With the server down before start, the first load fails. The wait shows the loading
        // indicator still closes, and a pull after serverUp reloads page one.
        serverDown();
        NotificationActivity notices = start(NotificationActivity.class);
        waitFor(() -> !loadingShown());
        serverUp();
        RecyclerView list = notices.findViewById(R.id.recyc);
        pull(notices.findViewById(R.id.pullRefreshLayout));
        waitFor(() -> rows(list) == 20);
        // The list must still reach every item, 20 + 3 notices and later 20 + 2 withdrawals. So
        // the page that failed is loaded again on retry, not skipped.
        failNextPageThenRetry(list);
        waitFor(() -> rows(list) == 23);

        serverDown();
        WithdrawalsRecodeActivity withdrawals = start(WithdrawalsRecodeActivity.class);
        View refresh = withdrawals.findViewById(R.id.pullRefreshLayout);
        waitFor(() -> !loadingShown());
        pull(refresh);
        // For withdrawals, a failed pull must also stop the refresh spinner.
        waitFor(() -> !spinning(refresh));
        serverUp();
        RecyclerView list2 = withdrawals.findViewById(R.id.recyc);
        pull(refresh);
        waitFor(() -> rows(list2) == 20);
        failNextPageThenRetry(list2);
        waitFor(() -> rows(list2) == 22);
    }

    @Test
    public void versionUpdateDownloadsTheApkWithProgress() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The URL is built from the base_url resource, as the app does for its own requests.
        String url = app.getString(R.string.base_url) + "download/app.apk";
        // The extras MeFragment.updateDialog passes.
        Intent intent = new Intent(app, VersionUpdateActivity.class).putExtra("url", url)
                .putExtra("msg", "正在下载新版本，请稍后！").putExtra("type", "apk");
        VersionUpdateActivity a = start(VersionUpdateActivity.class, intent);
        View root = a.getWindow().getDecorView();
        assertEquals("正在下载新版本，请稍后！", text(root, R.id.tv_msg));
        // The screen finishes itself once the download ends. The progress text must have reached
        // 100% by then.
        waitFor(a::isFinishing);
        assertEquals("100%", text(root, R.id.baifenbi));
        // The APK is expected under external storage, in a folder named after the package, at
        // download/app.apk.
        File apk = new File(Environment.getExternalStorageDirectory(), app.getPackageName() + "/download/app.apk");
        assertTrue(apk.length() > 0);
    }

    @Test
    public void versionUpdateFailureToastsAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, VersionUpdateActivity.class)
                .putExtra("url", app.getString(R.string.base_url) + "download/none.apk").putExtra("type", "apk");
        VersionUpdateActivity a = start(VersionUpdateActivity.class, intent);
        waitFor(a::isFinishing);
        assertEquals("文件下载失败", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    /** Opens MainActivity's fourth tab and waits for the profile; returns MeFragment's view. */
    private View openMeTab() {
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.btnMe));
        View me = fragment(main, MeFragment.class).getView();
        waitFor(() -> text(me, R.id.tvName).equals("张小多"));
        // menuItem scans the grid's attached children, so all nine cells must be laid out first.
        waitFor(() -> count((RecyclerView) me.findViewById(R.id.recyc)) == 9);
        return me;
    }

    /** Taps the view and starts the screen it opens with the intent the app built. */
    private <T extends Activity> T follow(View tap, Class<T> cls) {
        click(tap);
        // The tapped view's context is the activity that launched the screen, so its shadow holds
        // the intent.
        Intent next = shadowOf((Activity) tap.getContext()).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // The app-built intent is passed to start, so the extras and component are the ones the
        // tap produced.
        return start(cls, next);
    }

    /**
     * Only attached child cells are searched. A title that is not among them fails with an
     * AssertionError naming it.
     */
    private View menuItem(View me, String title) {
        RecyclerView grid = me.findViewById(R.id.recyc);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (title.equals(text(cell, R.id.tvTypeName))) return cell;
        }
        throw new AssertionError("no menu entry " + title);
    }

    /**
     * Returns the first added fragment that is an instance of cls, subclasses included, and fails
     * with an AssertionError when none matches.
     */
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    static String startedClass(Activity a) {
        // Each call consumes one queued intent from the activity's shadow.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    static String dialogText(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Asserts the dialog is showing before reading its text, so a dialog that is already
        // closed fails here.
        assertTrue(d.isShowing());
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
