/*
 * Regression checks for the moments list, the goods list and the share screen. Each test signs in,
 * starts a screen, waits for the first page, then scrolls, taps a category tab or turns the
 * banner. It then polls with waitFor until the row count or FakeWeChat's recorded shares change.
 * The share check swaps in a Picasso instance that records every image it is asked to load.
 */
package com.zenletro.ddf.dkpt;

import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;

import com.zenletro.ddf.dkpt.activity.CircleFriendsActivity;
import com.zenletro.ddf.dkpt.activity.MainActivity;
import com.zenletro.ddf.dkpt.activity.ShareBannerActivity;

import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubs.wechat.FakeWeChat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Mended faults of the list and share screens. */
public class ListFaultsTest extends AppTestCase {

    @Test
    public void momentsLoadMoreAppendsToRowsShown() {
        signIn("1001", "800121", "1");
        CircleFriendsActivity circle = start(CircleFriendsActivity.class);
        RecyclerView list = circle.findViewById(R.id.recyc);
        // The first page holds 20 rows. The next page must be appended after them, giving 27 (20
        // plus 7).
        waitFor(() -> rows(list) == 20);
        scrollToEnd(list);
        waitFor(() -> rows(list) > 20);
        assertEquals(27, rows(list));
    }

    @Test
    public void categoryChangeStartsFromPageOne() {
        signIn("1001", "800121", "1");
        MainActivity main = start(MainActivity.class);
        RecyclerView goods = main.findViewById(R.id.recyc);
        RecyclerView tabs = main.findViewById(R.id.recycTab);
        waitFor(() -> rows(goods) == 20 && count(tabs) > 0);
        scrollToEnd(goods);
        // Two full pages, 40 rows, are loaded before the category change. A restart from page one
        // then shows as fewer than 20 rows, yet more than zero.
        waitFor(() -> rows(goods) == 40);

        click(tabs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rbChild));
        waitFor(() -> rows(goods) < 20);
        assertTrue(rows(goods) > 0);
    }

    @Test
    public void shareBannerSharesTemplateOfPageShown() throws Exception {
        signIn("1001", "800121", "1");
        List<String> loaded = new ArrayList<>();
        // Picasso.setSingletonInstance throws once a singleton exists, so the static field is
        // first cleared through reflection.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication())
                .requestTransformer(request -> {
                    loaded.add(request.uri.getLastPathSegment());
                    return request;
                }).build());
        ShareBannerActivity share = start(ShareBannerActivity.class);
        ViewPager pager = find(share.findViewById(R.id.banner), ViewPager.class);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 2);
        pager.setCurrentItem(2);
        idle();
        // Clearing here drops the banner's own loads, so loaded.get(0) is the first image fetched
        // for the WeChat share. For page index 2 that is template_3.png.
        loaded.clear();
        click(share.findViewById(R.id.tvWX));
        waitFor(() -> !FakeWeChat.shares.isEmpty());
        assertEquals("template_3.png", loaded.get(0));
    }
}
