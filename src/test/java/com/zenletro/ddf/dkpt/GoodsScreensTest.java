/*
 * Drives the goods screens through Robolectric against the server started in AppTestCase, checking
 * what they show, which activities they start and how their lists page and recover. Each test
 * starts an activity, then waitFor runs the main looper until the reply has filled the views, so
 * assertions read settled state. Rows are read by binding a fresh view holder through the list's
 * adapter. Started activities are read from the shadow's next-started intent. Tests that call
 * signIn choose a role, and role 1 and role 2 users see different free-order rows.
 */
package com.zenletro.ddf.dkpt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenletro.ddf.dkpt.activity.CircleFriendsActivity;
import com.zenletro.ddf.dkpt.activity.GoodDesActivity;
import com.zenletro.ddf.dkpt.activity.MainActivity;
import com.zenletro.ddf.dkpt.activity.SearchResultActivity;
import com.zenletro.ddf.dkpt.activity.ShareBannerActivity;
import com.zenletro.ddf.dkpt.activity.ShareSelectActivity;
import com.zenletro.ddf.dkpt.bean.GoodDesInfo;
import com.zenletro.ddf.dkpt.fragment.ZaroFragment;
import com.zenletro.ddf.dkpt.view.ShareUrlPopupwindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods detail, search results, the free-order tab, moments and the two share screens, against the server stand-in. */
public class GoodsScreensTest extends AppTestCase {

    @Test
    public void goodsDetailShowsTheGoodsAndLeadsToSharing() {
        // withGood puts the id under the good_id extra, the same key assertStarted checks on the
        // next screen.
        GoodDesActivity detail = start(GoodDesActivity.class, withGood(GoodDesActivity.class, "10001"));
        waitFor(() -> "法式碎花连衣裙".equals(text(detail, R.id.tvName)));
        assertEquals("¥2.80", text(detail, R.id.QPrice));
        assertEquals("拼多多¥12.80", text(detail, R.id.PPrice));
        // The expected 1.12 is 2.80 × 40%, the coupon price times the commission rate shown above
        // it.
        assertEquals("佣金赚40.0%,预计赚", text(detail, R.id.tvYJPrice));
        assertEquals("¥1.12", text(detail, R.id.tvYJPrice2));
        // pager takes the banner's first child as its ViewPager; 3 banner pages and 4 detail
        // pictures are the counts expected for goods 10001.
        assertEquals(3, pager(detail.findViewById(R.id.banner)).getAdapter().getCount());
        assertEquals(4, count(detail.findViewById(R.id.recyc)));

        click(detail.findViewById(R.id.tvShare));
        // assertStarted consumes the next started intent, so each click is checked against the one
        // screen it opened.
        assertStarted(detail, ShareSelectActivity.class, "10001");
        click(detail.findViewById(R.id.tvFan));
        assertEquals("请到小程序里购买", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownGoodsIdFillsNeitherDetailNorShare() {
        GoodDesActivity detail = start(GoodDesActivity.class, withGood(GoodDesActivity.class, "99999"));
        // An unknown id leaves every view at its default, so no text change marks the reply;
        // waitForReply waits for the loading dialog to close instead.
        waitForReply();
        assertEquals("", text(detail, R.id.tvName));
        assertEquals("¥0", text(detail, R.id.QPrice));
        assertEquals(0, count(detail.findViewById(R.id.recyc)));

        ShareSelectActivity share = start(ShareSelectActivity.class, withGood(ShareSelectActivity.class, "99999"));
        waitForReply();
        assertEquals("", text(share, R.id.tvDes));
        assertEquals(0, count(share.findViewById(R.id.recyc)));
    }

    @Test
    public void searchResultsFollowKeywordAndSortToggles() {
        SearchResultActivity search = start(SearchResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("keyword", "裤"));
        RecyclerView list = search.findViewById(R.id.recyc);
        String jeans = "高腰阔腿牛仔裤", sport = "冰丝速干运动裤", nappy = "婴儿纸尿裤L码";
        waitFor(() -> rows(list) == 3);
        // names reads the title of each data row, so the list order is compared as a whole.
        assertEquals(Arrays.asList(jeans, sport, nappy), names(list));
        assertEquals("没有更多了", footer(list)); // a short page ends paging

        click(search.findViewById(R.id.btnPrice)); // price after coupon, low to high
        waitFor(() -> names(list).equals(Arrays.asList(jeans, nappy, sport)));
        click(search.findViewById(R.id.btnPrice)); // then high to low
        waitFor(() -> names(list).equals(Arrays.asList(sport, nappy, jeans)));
        click(search.findViewById(R.id.btnYJ)); // another button starts low to high
        waitFor(() -> names(list).equals(Arrays.asList(nappy, jeans, sport)));
        // btnZH brings back the order of the first load.
        click(search.findViewById(R.id.btnZH));
        waitFor(() -> names(list).equals(Arrays.asList(jeans, sport, nappy)));

        EditText keyword = search.findViewById(R.id.etSearch);
        keyword.setText("运动");
        // The search runs on the Enter key event sent to the field.
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> names(list).equals(Arrays.asList("冰丝速干运动裤", "速干运动T恤", "男士运动跑鞋")));
        click(search.findViewById(R.id.tvContenCler)); // an empty keyword finds every goods
        // 20 rows is one full page, not the total number of goods.
        waitFor(() -> rows(list) == 20);
        assertEquals("", keyword.getText().toString());
    }

    @Test
    public void freeOrderRowsFollowTheRoleAndPagingEnds() {
        signIn("1001", "800121", "1");
        // freeOrderList taps the team tab and waits for the first 20 rows of ZaroFragment's list.
        RecyclerView list = freeOrderList(start(MainActivity.class));
        View row = row(list, 0);
        assertEquals("法式碎花连衣裙", text(row, R.id.tvName));
        // A role-1 user sees the coupon hint and coupon block but no share price.
        assertEquals("立即领券购买", text(row, R.id.tvHind));
        assertEquals(View.GONE, row.findViewById(R.id.tvSharePrice).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.llQuan).getVisibility());
        click(row.findViewById(R.id.llShare));
        // The row's context is the MainActivity, whose shadow records the started intent.
        assertStarted((Activity) list.getContext(), GoodDesActivity.class, "10001");

        scrollToEnd(list);
        waitFor(() -> rows(list) == 23); // 23 free goods: 20, then 3
        assertEquals("没有更多了", footer(list));

        // Signing in as role 2 and starting a new MainActivity binds rows with the 1.12 share
        // earning instead of the coupon block, and the row leads to the share screen.
        signIn("1000", "800114", "2");
        MainActivity main = start(MainActivity.class);
        row = row(freeOrderList(main), 0);
        assertEquals("分享赚 ¥", text(row, R.id.tvHind));
        assertEquals("1.12", text(row, R.id.tvSharePrice));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvSharePrice).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.llQuan).getVisibility());
        click(row.findViewById(R.id.llShare));
        assertStarted(main, ShareSelectActivity.class, "10001");
    }

    @Test
    public void momentsTabsLoadTheirFeeds() {
        signIn("1001", "800121", "1");
        CircleFriendsActivity moments = start(CircleFriendsActivity.class);
        RecyclerView list = moments.findViewById(R.id.recyc);
        // 20 rows is one page of the default feed.
        waitFor(() -> rows(list) == 20);
        View row = row(list, 0);
        assertEquals("今日必抢，手慢无！法式碎花连衣裙，券后只要¥2.80！", text(row, R.id.tvDes));
        assertEquals("预计赚: ¥1.12", text(row, R.id.tvPrice));
        assertEquals(3, ((GridView) row.findViewById(R.id.mgv)).getAdapter().getCount());
        click(row.findViewById(R.id.llShare));
        assertStarted(moments, ShareSelectActivity.class, "10001");

        click(moments.findViewById(R.id.rbYX)); // marketing pictures, type 1
        // The first row's text changes only once the type-1 feed replaces the list, which marks
        // that reply's arrival.
        waitFor(() -> "早安！新的一天从好物开始。".equals(text(row(list, 0), R.id.tvDes)));
        row = row(list, 0);
        assertEquals(View.GONE, row.findViewById(R.id.tvPrice).getVisibility());
        assertEquals(1, ((GridView) row.findViewById(R.id.mgv)).getAdapter().getCount());
        // In this feed a share tap shows ShareUrlPopupwindow instead of starting
        // ShareSelectActivity.
        click(row.findViewById(R.id.llShare));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof ShareUrlPopupwindow && popup.isShowing());

        click(moments.findViewById(R.id.rbXS)); // beginners' pictures, type 2: one short page
        waitFor(() -> rows(list) == 9);
        assertEquals("没有更多了", footer(list));
    }

    @Test
    public void shareSelectStartsWithEveryPictureAndNeedsOne() {
        ShareSelectActivity share = start(ShareSelectActivity.class, withGood(ShareSelectActivity.class, "10001"));
        RecyclerView pictures = share.findViewById(R.id.recyc);
        // All three pictures start selected, so each tap deselects one: the count goes 2, 1, 0.
        waitFor(() -> count(pictures) == 3);
        assertEquals("【法式碎花连衣裙】券后¥2.80，原价¥12.80，法式碎花连衣裙，全国包邮，七天无理由", text(share, R.id.tvDes));
        for (int i = 0; i < 3; i++) {
            click(pictures.getLayoutManager().findViewByPosition(i).findViewById(R.id.img));
            assertEquals("已选" + (2 - i) + "张", text(share, R.id.tvNum));
        }
        // With nothing selected, the share button only shows a toast.
        click(share.findViewById(R.id.llWX));
        assertEquals("您还未选择商品", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareBannerPagesCarryTheUsersInviteCode() throws Exception {
        signIn("1001", "800121", "1");
        ShareBannerActivity share = start(ShareBannerActivity.class);
        ViewPager pages = pager(share.findViewById(R.id.banner));
        // The pager can have its adapter before any page is attached, so the wait also needs a
        // child view.
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 5 && pages.getChildCount() > 0);
        Bitmap qr = ((BitmapDrawable) ((ImageView) pages.getChildAt(0).findViewById(R.id.ivQRCode)).getDrawable()).getBitmap();
        int w = qr.getWidth(), h = qr.getHeight();
        int[] pixels = new int[w * h];
        qr.getPixels(pixels, 0, w, 0, 0, w, h);
        // Decodes the first page's QR image back to text with ZXing, reading the bitmap's pixels
        // as ARGB ints.
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        // The link must end with the signed-in user's mcode; on failure the link itself is the
        // assertion message.
        assertTrue(link, link.endsWith("mcode=800121"));
    }

    @Test
    public void searchRetriesTheFailedPageStopsItsSpinnerAndEmptiesForNoMatch() {
        SearchResultActivity search = start(SearchResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("keyword", ""));
        RecyclerView list = search.findViewById(R.id.recyc);
        waitFor(() -> rows(list) == 20);
        // After the 20-row first page, failNextPageThenRetry loses the network, waits for the
        // failure footer, brings the network back and taps the footer, and the retried page makes
        // 40 rows.
        failNextPageThenRetry(list);
        waitFor(() -> rows(list) == 40);
        serverDown();
        list.scrollToPosition(0);
        idle();
        // The list's parent is the pull-to-refresh layout; with the network lost the refresh must
        // still end and hide its indicator.
        pull((View) list.getParent());
        waitFor(() -> !spinning((View) list.getParent()));
        serverUp();

        EditText keyword = search.findViewById(R.id.etSearch);
        keyword.setText("没有这种商品");
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // A keyword with no match must clear all 40 rows, leaving 0.
        waitFor(() -> rows(list) == 0);
    }

    @Test
    public void freeOrderAndMomentsListsRecoverFromALostNetwork() {
        signIn("1001", "800121", "1");
        RecyclerView free = freeOrderList(start(MainActivity.class));
        failNextPageThenRetry(free);
        // 23 rows are the first 20 plus the 3 of the retried second page.
        waitFor(() -> rows(free) == 23);
        serverDown();
        free.scrollToPosition(0);
        idle();
        pull((View) free.getParent());
        waitFor(() -> !spinning((View) free.getParent()));

        serverUp();
        // The moments screen opens with the network back; the pull below then runs with it lost,
        // without scrolling, as the list has only just opened.
        RecyclerView moments = start(CircleFriendsActivity.class).findViewById(R.id.recyc);
        waitFor(() -> rows(moments) == 20);
        serverDown();
        pull((View) moments.getParent());
        waitFor(() -> !spinning((View) moments.getParent()));
    }

    @Test
    public void goodsDetailPictureWithoutAnImageUrlIsBound() {
        GoodDesActivity detail = start(GoodDesActivity.class, withGood(GoodDesActivity.class, "10001"));
        RecyclerView pictures = detail.findViewById(R.id.recyc);
        waitFor(() -> rows(pictures) == 4);
        // The adapter is cast to BaseQuickAdapter so a picture bean with no fields set can be
        // appended.
        @SuppressWarnings("unchecked") BaseQuickAdapter<GoodDesInfo.DataBean.ImgListBean, ?> adapter =
                (BaseQuickAdapter<GoodDesInfo.DataBean.ImgListBean, ?>) pictures.getAdapter();
        adapter.addData(Arrays.asList(new GoodDesInfo.DataBean.ImgListBean()));
        // Binding that appended row through the adapter must not throw.
        assertNotNull(row(pictures, adapter.getItemCount() - 1));
    }

    // ---- helpers ----

    private static Intent withGood(Class<?> cls, String goodId) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("good_id", goodId);
    }

    /** Waits for the reply: only httpResponse dismisses the loading dialog that the request showed. */
    private void waitForReply() {
        // The latest dialog must be the loading one, recognised by its av_loading view.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(loading.findViewById(R.id.av_loading));
        waitFor(() -> !loading.isShowing());
    }

    private static void assertStarted(Activity from, Class<?> cls, String goodId) {
        // getNextStartedActivity removes the intent it returns, so successive calls check
        // successive starts in order.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        assertEquals(goodId, next.getStringExtra("good_id"));
    }

    private RecyclerView freeOrderList(MainActivity main) {
        click(main.findViewById(R.id.btnTeam));
        View root = null;
        // The manager holds several fragments; the list is taken from the ZaroFragment's view.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ZaroFragment) root = f.getView();
        }
        RecyclerView list = root.findViewById(R.id.recyc);
        waitFor(() -> rows(list) == 20);
        return list;
    }

    private static String text(Activity activity, int id) {
        // Reads from the decor view so an id anywhere in the window is found.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static ViewPager pager(View banner) {
        // The banner view holds its ViewPager as child 0.
        return (ViewPager) ((ViewGroup) banner).getChildAt(0);
    }

    /** The goods names of the rows before the load-more footer. */
    private static List<String> names(RecyclerView list) {
        List<String> res = new ArrayList<>();
        // Assumes the data rows sit first, at positions 0 to rows−1, before the footer.
        for (int i = 0; i < rows(list); i++) res.add(text(row(list, i), R.id.tvTitie));
        return res;
    }
}
