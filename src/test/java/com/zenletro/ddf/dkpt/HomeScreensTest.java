/*
 * Checks the home tab of MainActivity and a HomeFragment hosted in a plain FragmentActivity: what
 * they show, where taps lead and which goods-list requests they send. Before each test the static
 * apiService of RtRxOkHttp is emptied, then filled with a proxy that copies the parameters of
 * every getHomeListNet call into goodList and forwards the call. After each test the field is
 * emptied again. Assertions on sorting, paging and category filters read those recorded parameters
 * through last, sent and pages, next to the rows the lists bind.
 */
package com.zenletro.ddf.dkpt;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenletro.ddf.dkpt.activity.CircleFriendsActivity;
import com.zenletro.ddf.dkpt.activity.GoodDesActivity;
import com.zenletro.ddf.dkpt.activity.MainActivity;
import com.zenletro.ddf.dkpt.activity.ShareBannerActivity;
import com.zenletro.ddf.dkpt.activity.ShareSelectActivity;
import com.zenletro.ddf.dkpt.dialog.SelfDialog;
import com.zenletro.ddf.dkpt.fragment.HomeFragment;
import com.zenletro.ddf.dkpt.fragment.HomeNewFragment;
import com.zenletro.ddf.dkpt.fragment.ZaroFragment;
import com.zenletro.ddf.dkpt.https.BaseApi;
import com.zenletro.ddf.dkpt.https.RtRxOkHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (HomeNewFragment in MainActivity) and the older HomeFragment, against the server stand-in. */
public class HomeScreensTest extends AppTestCase {

    /** The goodList requests the screens send, in order. */
    private final List<Map<String, String>> goodList = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    @Before
    public void resetFiltersAndRecordRequests() throws Exception {
        // The field is emptied before getApiService is read, so the service wrapped below is the
        // one obtained with the field empty rather than a proxy left there.
        setStatic(RtRxOkHttp.class, "apiService", null);
        final BaseApi real = RtRxOkHttp.getApiService();
        setStatic(RtRxOkHttp.class, "apiService", Proxy.newProxyInstance(BaseApi.class.getClassLoader(),
                new Class<?>[]{BaseApi.class}, (proxy, method, args) -> {
                    // Only goods-list calls are recorded, each copied into a new map so later
                    // changes to the screen's parameter map do not alter the record.
                    if (method.getName().equals("getHomeListNet")) {
                        @SuppressWarnings("unchecked") Map<String, String> params = (Map<String, String>) args[0];
                        goodList.add(new HashMap<>(params));
                    }
                    try {
                        // Every call still reaches the real service; unwrapping
                        // InvocationTargetException rethrows the service's own exception instead
                        // of the reflection wrapper.
                        return method.invoke(real, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }));
    }

    @After
    public void dropRecorder() throws Exception {
        // Emptying the field again means the next test does not start with this test's proxy.
        setStatic(RtRxOkHttp.class, "apiService", null);
    }

    @Test
    public void homeTabShowsBannerCategoriesAndGoods() {
        MainActivity main = openHome();
        RecyclerView list = main.findViewById(R.id.recyc);
        // Position 1 holds the first goods, so the rows read below start there.
        assertEquals(20, rows(list));
        assertEquals("法式碎花连衣裙", text(row(list, 1), R.id.tvTitie));
        assertEquals("2.80", text(row(list, 1), R.id.tvNewPrice));
        // The first request asks for page 1, sort_type 0 and an empty category_id.
        assertEquals(Arrays.asList("1", "0", ""), sent("pageNum", "sort_type", "category_id"));
        assertEquals(4, bannerPager(main).getAdapter().getCount());
        assertEquals("全部", ((TextView) main.findViewById(R.id.rbAll)).getText().toString());
        RecyclerView tabs = main.findViewById(R.id.recycTab);
        // 11 category tabs; the popup grid below has 12 cells, with "全部" at 0 and tab n at cell
        // n+1.
        assertEquals(11, count(tabs));
        assertEquals("女装", text(row(tabs, 0), R.id.rbChild));

        click(row(list, 2).findViewById(R.id.rlAll));
        // Tapping the row body opens the detail and its share button opens the share screen, both
        // for goods 10002 at position 2.
        assertStarted(main, GoodDesActivity.class, "10002");
        click(row(list, 2).findViewById(R.id.llShare));
        assertStarted(main, ShareSelectActivity.class, "10002");
    }

    @Test
    public void shortcutsAndBannerOpenTheirScreens() {
        MainActivity main = openHome();
        click(main.findViewById(R.id.tvQuan));
        assertStarted(main, CircleFriendsActivity.class, null);
        click(main.findViewById(R.id.tvFriend));
        assertStarted(main, ShareBannerActivity.class, null);

        for (int i = 0; i < 2; i++) { // the second tap reuses the dialog
            click(main.findViewById(R.id.tvConversion));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof SelfDialog && dialog.isShowing());
            assertEquals("请到小程序里兑换", text(dialog.getWindow().getDecorView(), R.id.tvSelfMessage));
            // btnSelfYes must close the dialog on both rounds, including when it is reused.
            click(dialog.findViewById(R.id.btnSelfYes));
            assertFalse(dialog.isShowing());
        }

        click(main.findViewById(R.id.tvZero));
        // tvZero switches MainActivity to the team tab and shows its ZaroFragment.
        assertTrue(((RadioButton) main.findViewById(R.id.btnTeam)).isChecked());
        assertTrue(shown(main) instanceof ZaroFragment);

        click(main.findViewById(R.id.btnHome));
        assertTrue(shown(main) instanceof HomeNewFragment);
        click(bannerPager(main).getChildAt(0)); // any banner page sends the same broadcast
        assertTrue(shown(main) instanceof ZaroFragment);
    }

    @Test
    public void sortButtonsToggleTheirPairAndReorderRows() {
        MainActivity main = openHome();
        RecyclerView list = main.findViewById(R.id.recyc);
        RadioButton sales = main.findViewById(R.id.btnXL);
        RadioButton commission = main.findViewById(R.id.btnYJ);

        click(sales);
        // The sales button sends sort_type 5 on its first tap and 6 on its second, with its arrow
        // going from up to down.
        waitFor(() -> "冰丝速干运动裤".equals(text(row(list, 1), R.id.tvTitie))); // fewest sold first
        assertEquals("5", last().get("sort_type"));
        assertEquals(R.mipmap.high_price_up, arrow(sales));

        click(sales);
        waitFor(() -> "男士运动跑鞋".equals(text(row(list, 1), R.id.tvTitie))); // most sold first
        assertEquals("6", last().get("sort_type"));
        assertEquals(R.mipmap.high_price_down, arrow(sales));

        click(commission); // another button starts at its first code
        waitFor(() -> "1".equals(last().get("sort_type")) && rows(list) == 20
                && "法式碎花连衣裙".equals(text(row(list, 1), R.id.tvTitie)));
        assertEquals("针织开衫外套", text(row(list, 2), R.id.tvTitie)); // same yongjin: seed order
        assertEquals(R.mipmap.high_price_up, arrow(commission));
        // Choosing another button turns the earlier button's arrow off.
        assertEquals(R.mipmap.high_price_off, arrow(sales));

        click(main.findViewById(R.id.btnZH));
        waitFor(() -> "高腰阔腿牛仔裤".equals(text(row(list, 2), R.id.tvTitie)));
        // btnZH brings back sort_type 0, and the request starts again from page 1.
        assertEquals(Arrays.asList("1", "0"), sent("pageNum", "sort_type"));
        assertEquals(R.mipmap.high_price_off, arrow(commission));
    }

    @Test
    public void pagingStopsAfterTheShortPageAndPullRefreshStartsOver() {
        MainActivity main = openHome();
        RecyclerView list = main.findViewById(R.id.recyc);
        // Two scrolls fetch pages 2 and 3: 20 + 20 + 5 = 45 rows, and the short third page ends
        // paging.
        scrollToEnd(list);
        waitFor(() -> rows(list) == 40);
        scrollToEnd(list);
        waitFor(() -> rows(list) == 45);
        assertEquals("没有更多了", footer(list));
        assertEquals(Arrays.asList("1", "2", "3"), pages());

        list.scrollToPosition(0);
        idle();
        View indicator = ((ViewGroup) main.findViewById(R.id.pullRefreshLayout)).getChildAt(0);
        pull(main.findViewById(R.id.pullRefreshLayout));
        // The indicator shows straight after the release, before any looper run lets the reply in.
        assertEquals(View.VISIBLE, indicator.getVisibility());
        // The refresh replaces the 45 rows with page 1 alone and hides the indicator.
        waitFor(() -> rows(list) == 20 && indicator.getVisibility() == View.GONE);
        assertEquals("1", last().get("pageNum"));
        scrollToEnd(list);
        waitFor(() -> rows(list) == 40);
        // pages lists the pageNum of every recorded request, so the refresh shows up as a restart
        // at 1.
        assertEquals(Arrays.asList("1", "2", "3", "1", "2"), pages());
    }

    @Test
    public void categoryTabAndPopupFilterTheList() {
        MainActivity main = openHome();
        RecyclerView list = main.findViewById(R.id.recyc);
        RecyclerView tabs = main.findViewById(R.id.recycTab);
        click(row(tabs, 1).findViewById(R.id.rbChild)); // 男装
        // That category holds 4 goods, fewer than a page.
        waitFor(() -> rows(list) == 4);
        assertEquals("男士休闲夹克", text(row(list, 1), R.id.tvTitie));
        assertEquals("2", last().get("category_id"));
        assertTrue(((CompoundButton) row(tabs, 1).findViewById(R.id.rbChild)).isChecked());
        assertFalse(((RadioButton) main.findViewById(R.id.rbAll)).isChecked());

        // The popup grid is the tabs shifted by one: tab 1 being checked shows as cell 2.
        click(main.findViewById(R.id.ivMore));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView grid = popup.getContentView().findViewById(R.id.rview_type);
        assertEquals(12, count(grid));
        assertEquals("全部", text(row(grid, 0), R.id.rbItem));
        assertFalse(((CompoundButton) row(grid, 0).findViewById(R.id.rbItem)).isChecked());
        assertTrue(((CompoundButton) row(grid, 2).findViewById(R.id.rbItem)).isChecked());

        click(row(grid, 4).findViewById(R.id.rlAll)); // 食品
        // Choosing an entry closes the popup and hides viewbg.
        assertFalse(popup.isShowing());
        assertEquals(View.GONE, main.findViewById(R.id.viewbg).getVisibility());
        waitFor(() -> rows(list) == 5);
        assertEquals("每日坚果30包", text(row(list, 1), R.id.tvTitie));
        // The popup choice moves the checked tab: cell 4 maps to tab 3.
        assertTrue(((CompoundButton) row(tabs, 3).findViewById(R.id.rbChild)).isChecked());
        assertFalse(((CompoundButton) row(tabs, 1).findViewById(R.id.rbChild)).isChecked());

        click(main.findViewById(R.id.ivMore));
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Cell 0 clears the filter: the next request has an empty category_id and rbAll is checked
        // again.
        click(row(popup.getContentView().<RecyclerView>findViewById(R.id.rview_type), 0).findViewById(R.id.rlAll));
        waitFor(() -> rows(list) == 20);
        assertEquals("", last().get("category_id"));
        assertTrue(((RadioButton) main.findViewById(R.id.rbAll)).isChecked());
        assertFalse(((CompoundButton) row(tabs, 3).findViewById(R.id.rbChild)).isChecked());
    }

    @Test
    public void homeFragmentInAHostShowsItsDataAndFiltersByPagedCategory() {
        View root = hostedHomeFragment();
        RecyclerView list = root.findViewById(R.id.recyc);
        // The category pager lives in a header that exists only once bound, so the wait checks it
        // is non-null before reading its adapter.
        waitFor(() -> rows(list) == 20 && root.findViewById(R.id.sHot) != null // the header, once shown
                && ((ViewPager) root.findViewById(R.id.sHot)).getAdapter() != null && bannerPager(root).getAdapter() != null);
        ViewPager categories = root.findViewById(R.id.sHot);
        assertEquals(4, bannerPager(root).getAdapter().getCount());
        assertEquals(2, categories.getAdapter().getCount()); // 12 entries, 10 a page
        assertEquals("法式碎花连衣裙", text(row(list, 1), R.id.tvTitie));

        // categoryCell makes cells through the page grid's adapter, so the click works without the
        // grid being laid out.
        click(categoryCell(categories, "食品"));
        waitFor(() -> rows(list) == 5);
        assertEquals("4", last().get("category_id"));

        categories.setCurrentItem(1);
        idle();
        click(categoryCell(categories, "水果")); // entry 1 of page 2
        waitFor(() -> "海南香蕉5斤".equals(text(row(list, 2), R.id.tvTitie)));
        assertEquals("11", last().get("category_id"));
        assertEquals(4, rows(list));

        categories.setCurrentItem(0);
        idle();
        click(categoryCell(categories, "全部")); // data "-1" sends no filter
        waitFor(() -> rows(list) == 20);
        assertEquals("", last().get("category_id"));
    }

    @Test
    public void allCategoriesButtonStartsFromPageOne() {
        MainActivity main = openHome();
        RecyclerView list = main.findViewById(R.id.recyc);
        scrollToEnd(list);
        waitFor(() -> rows(list) == 40);
        click(main.findViewById(R.id.rbAll));
        // Waits for a third request and compares only the first three, as later ones may follow.
        waitFor(() -> pages().size() > 2);
        assertEquals(Arrays.asList("1", "2", "1"), pages().subList(0, 3));
    }

    @Test
    public void homeTabRecoversFromALostNetwork() {
        signIn("1001", "800121", "1");
        // The network is lost before MainActivity starts, so its first requests fail, and the
        // loading dialog must still close.
        serverDown();
        MainActivity main = start(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.recyc);
        View refresh = (View) list.getParent();
        waitFor(() -> !loadingShown());
        click(main.findViewById(R.id.ivMore)); // no categories yet, so no popup
        assertEquals(View.GONE, main.findViewById(R.id.viewbg).getVisibility());

        serverUp();
        // Pulling with the network back loads page 1, the first request that succeeds.
        pull(refresh);
        waitFor(() -> rows(list) == 20);
        failNextPageThenRetry(list);
        waitFor(() -> rows(list) == 40);
        // Two 1s come from the failed start and the refresh, and two 2s from the failed page and
        // its retry, since the proxy records calls before they are sent.
        assertEquals(Arrays.asList("1", "1", "2", "2"), pages());
        serverDown();
        list.scrollToPosition(0);
        idle();
        pull(refresh);
        waitFor(() -> !spinning(refresh));
    }

    @Test
    public void homeFragmentRetriesTheFailedPageAndStopsItsSpinner() {
        RecyclerView list = hostedHomeFragment().findViewById(R.id.recyc);
        waitFor(() -> rows(list) == 20);
        // The same recovery path as the home tab, run on the older fragment in its own host.
        failNextPageThenRetry(list);
        waitFor(() -> rows(list) == 40);
        serverDown();
        list.scrollToPosition(0);
        idle();
        pull((View) list.getParent());
        waitFor(() -> !spinning((View) list.getParent()));
    }

    @Test
    public void aNewHomeStartsWithTheDefaultOrderAndAllCategories() {
        MainActivity main = openHome();
        click(row((RecyclerView) main.findViewById(R.id.recycTab), 1).findViewById(R.id.rbChild));
        click(main.findViewById(R.id.btnPrice));
        assertEquals(Arrays.asList("3", "2"), sent("sort_type", "category_id"));
        // A second MainActivity must send the defaults again, so the sort and filter chosen in the
        // first do not carry over.
        openHome();
        assertEquals(Arrays.asList("1", "0", ""), sent("pageNum", "sort_type", "category_id"));

        View home = hostedHomeFragment();
        waitFor(() -> rows((RecyclerView) home.findViewById(R.id.recyc)) == 20);
        click(home.findViewById(R.id.btnPrice));
        assertEquals("3", last().get("sort_type"));
        // A second hosted HomeFragment must likewise start at page 1 with sort_type 0.
        RecyclerView again = hostedHomeFragment().findViewById(R.id.recyc);
        waitFor(() -> rows(again) == 20);
        assertEquals(Arrays.asList("1", "0"), sent("pageNum", "sort_type"));
    }

    // ---- helpers ----

    /** A new HomeFragment in a plain host activity; returns its view. */
    private View hostedHomeFragment() {
        signIn("1001", "800121", "1");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment fragment = new HomeFragment();
        // commitNow attaches the fragment at once, so its view exists when this method returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    private MainActivity openHome() {
        signIn("1001", "800121", "1");
        MainActivity main = start(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.recyc);
        RecyclerView tabs = main.findViewById(R.id.recycTab);
        // The home tab counts as ready once the goods page, the category tabs and the banner
        // adapter are all set.
        waitFor(() -> rows(list) == 20 && count(tabs) > 0 && bannerPager(main).getAdapter() != null);
        return main;
    }

    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Returns the first visible fragment, or null when none is.
            if (f.isVisible()) return f;
        }
        return null;
    }

    private static ViewPager bannerPager(MainActivity main) {
        return bannerPager(main.getWindow().getDecorView());
    }

    private static ViewPager bannerPager(View root) {
        return (ViewPager) ((ViewGroup) root.findViewById(R.id.banner)).getChildAt(0);
    }

    /** The cell with that title on the pager's category pages, made by the page's own grid adapter. */
    private static View categoryCell(ViewPager pager, String title) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Each pager child is taken as a GridView; cells are made fresh through its adapter
            // and matched by their tvName text.
            GridView grid = (GridView) pager.getChildAt(i);
            for (int k = 0; k < grid.getAdapter().getCount(); k++) {
                View cell = grid.getAdapter().getView(k, null, grid);
                // Returns the cell's llAll view, the one the tests click.
                if (title.equals(text(cell, R.id.tvName))) return cell.findViewById(R.id.llAll);
            }
        }
        throw new AssertionError("no category " + title);
    }


    private static int arrow(RadioButton button) {
        // Index 2 of getCompoundDrawables is the right-hand drawable; the shadow reports the
        // resource it was made from, compared with the mipmap arrows.
        return shadowOf(button.getCompoundDrawables()[2]).getCreatedFromResId();
    }

    private static void assertStarted(MainActivity main, Class<?> cls, String goodId) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        assertEquals(goodId, next.getStringExtra("good_id"));
    }

    private Map<String, String> last() {
        // Throws if no goods-list request has been recorded yet.
        return goodList.get(goodList.size() - 1);
    }

    private List<String> pages() {
        List<String> res = new ArrayList<>();
        for (Map<String, String> p : goodList) res.add(p.get("pageNum"));
        return res;
    }

    /** The values of those parameters in the latest goodList request. */
    private List<String> sent(String... keys) {
        List<String> res = new ArrayList<>();
        for (String key : keys) res.add(last().get(key));
        return res;
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        // A null receiver sets a static field, and setAccessible lets a private one be written.
        field.set(null, value);
    }
}
