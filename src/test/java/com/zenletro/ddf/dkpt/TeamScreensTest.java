/*
 * Robolectric tests that sign in as fixed accounts and open the team, VIP, friend, friend-search
 * and order screens, checking the counts, rows, tabs and loading indicators each shows against the
 * fixed data the server replies with. A screen is reached in one of two ways. enter starts
 * MainActivity first. follow taps a view and then starts the activity from the intent the app
 * itself built, so each hop also checks which screen it opens. Replies arrive asynchronously, so
 * every assertion on loaded data first passes through waitFor or awaitReply. The failure tests
 * switch the server with serverDown and serverUp between steps, so the order of their steps is
 * part of what they check.
 */
package com.zenletro.ddf.dkpt;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenletro.ddf.dkpt.activity.IncomeActivity;
import com.zenletro.ddf.dkpt.activity.MainActivity;
import com.zenletro.ddf.dkpt.activity.MyFriendActivity;
import com.zenletro.ddf.dkpt.activity.OrderListActivity;
import com.zenletro.ddf.dkpt.activity.OrderNewListActivity;
import com.zenletro.ddf.dkpt.activity.SearchResultFriendListActivity;
import com.zenletro.ddf.dkpt.activity.TeamActivity;
import com.zenletro.ddf.dkpt.activity.VIPActivity;
import com.zenletro.ddf.dkpt.activity.VIPAllActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TeamScreensTest extends AppTestCase {

    @Test
    public void teamScreenShowsCountsAndUpgradesAnEligibleMember() {
        signIn("1001", "800121", "1");
        View team = teamScreen();
        // Only the total is waited for; the other counters are read straight away, which relies on
        // all of them being filled by the same load.
        waitFor(() -> text(team, R.id.tvAllPerNum).equals("32"));
        assertEquals("3", text(team, R.id.tvDKPerNum));
        assertEquals("2人", text(team, R.id.tvTodayPerNum));
        assertEquals("3人", text(team, R.id.tvYesterdayPerNum));
        // Formal plus non-formal members make up the total: 22 + 10 = 32, the value awaited above.
        assertEquals("22", text(team, R.id.tvVIP));
        assertEquals("10", text(team, R.id.tvNoVIP));
        assertEquals("29", text(team, R.id.tvOrder));
        assertEquals("1", text(team, R.id.tvTodayOrder));
        assertEquals("2", text(team, R.id.tvYesterdayOrder));
        assertEquals("普通会员", text(team, R.id.tvType));
        CardView card = team.findViewById(R.id.cardViewType);
        assertEquals(View.VISIBLE, card.getVisibility());
        // The yellow card is what an account that may upgrade sees; the non-eligible member
        // further down gets the grey one.
        assertEquals(color(team, R.color.bg_ffd105), card.getCardBackgroundColor().getDefaultColor());

        // Tapping the upgrade control hides the card and turns the type into the upgraded one, so
        // both are checked after the same wait.
        click(team.findViewById(R.id.tvSJ));
        waitFor(() -> card.getVisibility() == View.GONE);
        assertEquals("多客长", text(team, R.id.tvType));
    }

    @Test
    public void roleBranchesOfTeamCardAndOrderRows() {
        // This account keeps the type card hidden and, unlike account 1001, shows the rlAllYJ
        // block on its order rows.
        signIn("1002", "800128", "2");
        View leader = teamScreen();
        waitFor(() -> text(leader, R.id.tvAllPerNum).equals("10"));
        assertEquals(View.GONE, leader.findViewById(R.id.cardViewType).getVisibility());
        OrderNewListActivity orders = follow(leader.findViewById(R.id.rlOrder), OrderNewListActivity.class);
        RecyclerView list = orders.findViewById(R.id.recyc);
        waitFor(() -> rows(list) == 6);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.rlAllYJ).getVisibility());

        // Signing in again inside the same test switches accounts; the team screen is opened
        // afresh for the second one.
        signIn("1003", "800135", "1");
        View member = teamScreen();
        waitFor(() -> text(member, R.id.tvAllPerNum).equals("3"));
        CardView card = member.findViewById(R.id.cardViewType);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(color(member, R.color.grayd6d3d3), card.getCardBackgroundColor().getDefaultColor());
        click(member.findViewById(R.id.tvSJ)); // not eligible: the tap sends nothing
        // Checked right after the tap without any wait, since the tap is expected to send no
        // request.
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("普通会员", text(member, R.id.tvType));
    }

    @Test
    public void vipScreenListsTheTeamLeadersNewestFirst() {
        signIn("1001", "800121", "1");
        VIPActivity a = follow(teamScreen().findViewById(R.id.llDKZ), VIPActivity.class);
        RecyclerView list = a.findViewById(R.id.recyc);
        // Three data rows are awaited, yet position 3 exists too: it holds the end-of-list footer
        // text view.
        waitFor(() -> rows(list) == 3);
        assertEquals("小林哥", text(row(list, 0), R.id.tvName));
        assertEquals("4人", text(row(list, 0), R.id.tvPerNum));
        assertEquals("晓雨哥", text(row(list, 1), R.id.tvName));
        assertEquals("没有更多了", ((TextView) row(list, 3)).getText().toString());
    }

    @Test
    public void vipAllOpensOnTheTeamScreensFilterAndPagesToTheEnd() {
        signIn("1001", "800121", "1");
        View team = teamScreen();
        // Each of the three entries on the team screen opens the same activity but with a
        // different radio button checked: rlVIP with rbYes, rlNoVIP with rbNo, llTotal with rbAll.
        VIPAllActivity zs = follow(team.findViewById(R.id.rlVIP), VIPAllActivity.class);
        RecyclerView list = zs.findViewById(R.id.recyc);
        assertTrue(((RadioButton) zs.findViewById(R.id.rbYes)).isChecked());
        // 20 is the page size here, so the 22 formal members need a second page that this test
        // never loads.
        waitFor(() -> rows(list) == 20); // 22 formal members, first page
        assertEquals("A", text(row(list, 0), R.id.tvType));

        VIPAllActivity notZs = follow(team.findViewById(R.id.rlNoVIP), VIPAllActivity.class);
        RecyclerView list2 = notZs.findViewById(R.id.recyc);
        assertTrue(((RadioButton) notZs.findViewById(R.id.rbNo)).isChecked());
        waitFor(() -> rows(list2) == 10);
        assertEquals("甜甜哥", text(row(list2, 0), R.id.tvName));
        assertEquals("B", text(row(list2, 0), R.id.tvType));

        VIPAllActivity all = follow(team.findViewById(R.id.llTotal), VIPAllActivity.class);
        RecyclerView list3 = all.findViewById(R.id.recyc);
        assertTrue(((RadioButton) all.findViewById(R.id.rbAll)).isChecked());
        waitFor(() -> rows(list3) == 20);
        // The first scroll to the end loads page two: 20 + 12 = 32 rows, matching the team total.
        scrollToEnd(list3);
        waitFor(() -> rows(list3) == 32);
        // With nothing left to load, the second scroll brings the footer at position 32 into view.
        scrollToEnd(list3);
        assertEquals("没有更多了", ((TextView) row(list3, 32)).getText().toString());
        click(all.findViewById(R.id.rbNo)); // a filter change starts again at page 1
        // 10 matches the non-formal count from the team screen, which shows that the filter change
        // replaced the list rather than appending to it.
        waitFor(() -> rows(list3) == 10);
    }

    @Test
    public void friendsScreenShowsCountsTeacherHeadmasterAndFilters() {
        signIn("1001", "800121", "1");
        MyFriendActivity a = enter(MyFriendActivity.class);
        View root = a.getWindow().getDecorView();
        RecyclerView list = a.findViewById(R.id.recyc);
        // The same 22 / 10 / 3 counts as on the team screen, here read from the friends screen's
        // own header.
        waitFor(() -> text(root, R.id.tvZS).equals("22"));
        assertEquals("10", text(root, R.id.tvNoZS));
        assertEquals("3", text(root, R.id.tvDKZ));
        // Before any filter is picked, the list holds only two rows: the account's teacher and its
        // headmaster.
        waitFor(() -> rows(list) == 2);
        assertEquals("李老师", text(row(list, 0), R.id.tvName));
        assertEquals("我的老师", text(row(list, 0), R.id.tvUserTeacher));
        assertEquals("账号: 800114", text(row(list, 0), R.id.tvUserPer2));
        assertEquals("王校长", text(row(list, 1), R.id.tvName));
        assertEquals("我的校长", text(row(list, 1), R.id.tvUserTeacher));

        click(a.findViewById(R.id.rbZS));
        // The formal filter shows its first page of 20 out of 22, and these rows hide the teacher
        // block.
        waitFor(() -> rows(list) == 20);
        assertEquals("账号: 800142", text(row(list, 0), R.id.tvUser));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.llTeacher).getVisibility());
        click(a.findViewById(R.id.rbNoZS));
        waitFor(() -> rows(list) == 10);
        click(a.findViewById(R.id.rbDKZ));
        waitFor(() -> rows(list) == 3);
        assertEquals("小林哥", text(row(list, 0), R.id.tvName));
    }

    @Test
    public void friendSearchOpensResultsWithinTheTeam() {
        signIn("1001", "800121", "1");
        MyFriendActivity a = enter(MyFriendActivity.class);
        click(a.findViewById(R.id.tvSearch));
        // An empty search field gives a toast and starts no activity.
        assertEquals("请先输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        ((TextView) a.findViewById(R.id.etSearch)).setText("80017");
        SearchResultFriendListActivity found = follow(a.findViewById(R.id.tvSearch), SearchResultFriendListActivity.class);
        RecyclerView list = found.findViewById(R.id.recyc);
        // The keyword travels to the results screen and fills its search field again.
        assertEquals("80017", text(found.getWindow().getDecorView(), R.id.etSearch));
        waitFor(() -> rows(list) == 2);
        assertEquals("晓雨哥", text(row(list, 0), R.id.tvName));
        assertEquals("账号: 800170", text(row(list, 0), R.id.tvUserNum));

        ((TextView) found.findViewById(R.id.etSearch)).setText("同学"); // 1002's team, not 1001's
        click(found.findViewById(R.id.tvSearch));
        awaitReply();
        // A second search from the results screen reloads in place, and a keyword that matches
        // only another account's team leaves it empty.
        assertEquals(0, rows(list));
    }

    @Test
    public void orderScreenTabsPickOwnerAndStatus() {
        signIn("1001", "800121", "1");
        OrderNewListActivity a = follow(teamScreen().findViewById(R.id.rlOrder), OrderNewListActivity.class);
        RecyclerView list = a.findViewById(R.id.recyc);
        waitFor(() -> rows(list) == 20); // 26 own orders
        assertEquals("张小多", text(row(list, 0), R.id.tvNice));
        // For account 1001 the rlAllYJ block is hidden, unlike for account 1002 in the role test.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.rlAllYJ).getVisibility());

        // Each entry gives the radio button's field name in R.id, the expected row count and the
        // expected status text of the first row. The six status tabs together hold 4 + 5 + 3 + 5 +
        // 6 + 3 = 26 rows, the number of own orders.
        String[][] tabs = {{"rbEffectivity", "4", "待成团"}, {"rbTwo", "5", "已成团"}, {"rbThree", "3", "已收货"},
                {"rbFour", "5", "审核成功"}, {"rbSuccess", "6", "可提现"}, {"rbInvalid", "3", "已失效"},
                {"rbEffectivity", "5", "审核成功"}}; // back to 有效订单: the last sub-tab is kept
        for (String[] tab : tabs) {
            // id turns the field name into the view id by reflection.
            click(a.findViewById(id(tab[0])));
            awaitReply();
            // The tab name is used as the assertion message, so a failure says which tab broke.
            assertEquals(tab[0], Integer.parseInt(tab[1]), rows(list));
            assertEquals(tab[0], tab[2], text(row(list, 0), R.id.tvState));
        }
        assertEquals(View.VISIBLE, a.findViewById(R.id.llItemTab).getVisibility());
        click(a.findViewById(R.id.rbD)); // team orders, same status
        awaitReply();
        // Seven team orders carry the status of the sub-tab that is still selected.
        assertEquals(7, rows(list));
        assertEquals("浩然姐", text(row(list, 0), R.id.tvNice));
    }

    @Test
    public void ordersOfAnUnknownUidShowTheEmptyView() {
        // An uid that the server does not know, with an empty second value.
        signIn("9999", "", "1");
        OrderNewListActivity a = enter(OrderNewListActivity.class);
        awaitReply();
        RecyclerView list = a.findViewById(R.id.recyc);
        assertEquals(0, rows(list));
        // There is one adapter item but no data rows, so the only item the list holds is its empty
        // view.
        assertEquals(1, count(list));
    }

    @Test
    public void orderListTabsFilterByStatus() {
        signIn("1001", "800121", "1");
        OrderListActivity a = enter(OrderListActivity.class);
        RecyclerView list = a.findViewById(R.id.recyc);
        waitFor(() -> rows(list) == 20);
        // rbSuccess and rbTeam both expect 5 rows; that is why the wait below also matches the
        // first row's type, not just the count.
        String[][] tabs = {{"rbPay", "4", "预估佣金"}, {"rbAuditFail", "3", "失效佣金"}, {"rbSuccess", "5", "结算佣金"},
                {"rbTeam", "5", "预估佣金"}};
        for (String[] tab : tabs) {
            click(a.findViewById(id(tab[0])));
            // Waiting on the count alone could pass on the previous tab's rows when the counts
            // coincide, as with 5 and 5 above.
            waitFor(() -> rows(list) == Integer.parseInt(tab[1]) && text(row(list, 0), R.id.tvType).equals(tab[2]));
        }
        String sn = text(row(list, 0), R.id.tvOrderNum);
        // The order number is passed as the message so a mismatch prints it.
        assertTrue(sn, sn.startsWith("订单编号DK"));
    }

    @Test
    public void teamAndIncomeScreensShowTheirLoadingAndKeepOneFragmentWhenRecreated() {
        signIn("1001", "800121", "1");
        ActivityController<TeamActivity> team = Robolectric.buildActivity(TeamActivity.class).setup();
        boolean shown = false;
        // All dialogs shown so far are scanned, and one holding an av_loading view is enough.
        for (Dialog d : ShadowDialog.getShownDialogs()) shown |= d.findViewById(R.id.av_loading) != null;
        assertTrue(shown); // TeamFragment's first load, shown from initData
        waitFor(() -> !loadingShown());
        team.recreate();
        idle();
        // After recreation exactly one fragment may be attached, which checks that the screen does
        // not add a second copy on top of the restored one.
        assertEquals(1, team.get().getSupportFragmentManager().getFragments().size());

        // The income screen is recreated without waiting for its loading, so only its fragment
        // count is checked.
        ActivityController<IncomeActivity> income = Robolectric.buildActivity(IncomeActivity.class).setup();
        income.recreate();
        idle();
        assertEquals(1, income.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void loadingShowsOnTheScreenInFrontAfterAnotherClosed() {
        signIn("1001", "800121", "1");
        MyFriendActivity a = enter(MyFriendActivity.class);
        RecyclerView list = a.findViewById(R.id.recyc);
        waitFor(() -> rows(list) == 2);
        // Another activity runs its whole lifecycle and is destroyed before the click.
        Robolectric.buildActivity(VIPActivity.class).setup().pause().stop().destroy();
        a.findViewById(R.id.rbZS).performClick(); // the reply is not let in yet
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The dialog's context wraps the friends activity, showing that the loading dialog
        // attached to the screen in front and not to the destroyed one.
        assertSame(a, ((ContextWrapper) loading.getContext()).getBaseContext());
    }

    @Test
    public void friendsListClosesItsIndicatorsOnFailuresAndRetriesTheFailedPage() {
        signIn("9999", "", "1");
        start(MyFriendActivity.class);
        // A reply with code 1 must still close the loading dialog.
        waitFor(() -> !loadingShown()); // code 1 for an unknown uid

        signIn("1001", "800121", "1");
        MyFriendActivity a = enter(MyFriendActivity.class);
        RecyclerView list = a.findViewById(R.id.recyc);
        View refresh = a.findViewById(R.id.pullRefreshLayout);
        waitFor(() -> rows(list) == 2);
        serverDown();
        click(a.findViewById(R.id.rbZS));
        // With the server down, the filter click's failure has to close the loading dialog.
        waitFor(() -> !loadingShown());
        pull(refresh);
        // A pull that fails has to stop the refresh spinner.
        waitFor(() -> !spinning(refresh));
        serverUp();
        pull(refresh);
        waitFor(() -> rows(list) == 20);
        failNextPageThenRetry(list);
        // After the retry the failed second page adds its two rows: 20 + 2 = 22 formal members.
        waitFor(() -> rows(list) == 22);
    }

    @Test
    public void vipListsCloseTheirIndicatorsOnFailuresAndRetryTheFailedPage() {
        signIn("1001", "800121", "1");
        serverDown();
        VIPActivity vip = start(VIPActivity.class);
        // The VIP screen's first load fails with the server down; its loading dialog and then its
        // spinner must both close.
        waitFor(() -> !loadingShown());
        pull(vip.findViewById(R.id.pullRefreshLayout));
        waitFor(() -> !spinning(vip.findViewById(R.id.pullRefreshLayout)));

        serverUp();
        // With tag "0" the list reaches 32 rows, the same as the all-members filter opened from
        // llTotal.
        VIPAllActivity all = start(VIPAllActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VIPAllActivity.class).putExtra("tag", "0"));
        RecyclerView list = all.findViewById(R.id.recyc);
        waitFor(() -> rows(list) == 20);
        failNextPageThenRetry(list);
        waitFor(() -> rows(list) == 32);
        serverDown();
        pull(all.findViewById(R.id.pullRefreshLayout));
        // A pull that fails after data has been loaded must also stop the spinner.
        waitFor(() -> !spinning(all.findViewById(R.id.pullRefreshLayout)));
    }

    @Test
    public void orderListsRetryTheFailedPageAndStopTheirSpinners() {
        signIn("1001", "800121", "1");
        OrderNewListActivity orders = enter(OrderNewListActivity.class);
        RecyclerView list = orders.findViewById(R.id.recyc);
        waitFor(() -> rows(list) == 20);
        failNextPageThenRetry(list);
        // 26 own orders: the full first page of 20 plus 6 from the retried second page.
        waitFor(() -> rows(list) == 26);
        serverDown();
        pull(orders.findViewById(R.id.pullRefreshLayout));
        waitFor(() -> !spinning(orders.findViewById(R.id.pullRefreshLayout)));

        serverUp();
        // The older order list goes through the same page-failure-then-retry path and reaches the
        // same 26.
        OrderListActivity old = start(OrderListActivity.class);
        RecyclerView list2 = old.findViewById(R.id.recyc);
        waitFor(() -> rows(list2) == 20);
        failNextPageThenRetry(list2);
        waitFor(() -> rows(list2) == 26);
    }

    @Test
    public void friendSearchClosesItsIndicatorsOnAFailureAndAnEmptyField() {
        signIn("1001", "800121", "1");
        SearchResultFriendListActivity a = start(SearchResultFriendListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchResultFriendListActivity.class).putExtra("keyword", "80017"));
        View refresh = a.findViewById(R.id.pullRefreshLayout);
        waitFor(() -> rows((RecyclerView) a.findViewById(R.id.recyc)) == 2);
        serverDown();
        click(a.findViewById(R.id.tvSearch));
        waitFor(() -> !loadingShown());
        pull(refresh);
        waitFor(() -> !spinning(refresh));
        serverUp();
        click(a.findViewById(R.id.tvContenCler));
        pull(refresh);
        // Pulling with an emptied field sends no request; it only shows a toast.
        assertEquals("请输入昵称或手机号", ShadowToast.getTextOfLatestToast());
        // Even without a request, the spinner that the pull started must stop.
        waitFor(() -> !spinning(refresh));
    }

    // ---- helpers ----

    /**
     * Starts MainActivity (the app's entry, which records the screen size the lists use; storage already granted,
     * so it asks nothing) and then the screen.
     */
    private <T extends Activity> T enter(Class<T> cls) {
        // With storage already granted, MainActivity raises no permission request that could hold
        // up the screen started after it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start(MainActivity.class);
        return start(cls);
    }

    /** TeamActivity as the Me tab's 我的好友 entry opens it; returns TeamFragment's view. */
    private View teamScreen() {
        // flAll is the container holding TeamFragment's layout, so the views in it belong to the
        // fragment.
        return enter(TeamActivity.class).findViewById(R.id.flAll);
    }

    /** Taps the view and starts the screen it opens with the intent the app built. */
    private <T extends Activity> T follow(View tap, Class<T> cls) {
        click(tap);
        // The intent is taken from the tapped view's own activity, which also removes it from that
        // activity's queue of started intents.
        Intent next = shadowOf((Activity) tap.getContext()).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

    /** Waits until the loading dialog the last request opened is closed by its reply. */
    private void awaitReply() {
        // The latest dialog is captured when this is called, so it has to follow the request that
        // opened it; if the reply has already closed it, the wait ends at once.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
    }

    private static int color(View v, int id) {
        return v.getResources().getColor(id);
    }

    private static int id(String name) {
        try {
            // R.id fields are static, so getInt is given null; an unknown name fails the test as
            // an AssertionError.
            return R.id.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
