/*
 * Tests of MainActivity's tab switching and income broadcast, the search screen with its SPUtils
 * history, the customer-service screen's copy and save actions, and NoDoubleClickListener. The
 * shown tab is judged by which fragment in the support fragment manager is not hidden. Search
 * history is checked both in storage and in the tag views rebuilt after a pause and resume.
 */
package com.zenletro.ddf.dkpt;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenletro.ddf.dkpt.activity.KeFuActivity;
import com.zenletro.ddf.dkpt.activity.MainActivity;
import com.zenletro.ddf.dkpt.activity.SearchActivity;
import com.zenletro.ddf.dkpt.activity.SearchResultActivity;
import com.zenletro.ddf.dkpt.fragment.HomeNewFragment;
import com.zenletro.ddf.dkpt.fragment.MeFragment;
import com.zenletro.ddf.dkpt.fragment.SuperSearchFragment;
import com.zenletro.ddf.dkpt.fragment.ZaroFragment;
import com.zenletro.ddf.dkpt.listener.NoDoubleClickListener;
import com.zenletro.ddf.dkpt.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreensTest extends AppTestCase {

    /**
     * Returns the class of the first non-hidden fragment, in fragment-manager order. It returns
     * null when no fragment is added or every one is hidden.
     */
    private static Class<?> shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f.getClass();
            }
        }
        return null;
    }

    @Test
    public void tabsSwitchAndIncomeBroadcastSelectsThirdTab() {
        signIn("1001", "800121", "1");
        MainActivity main = start(MainActivity.class);
        assertEquals(HomeNewFragment.class, shown(main));
        click(main.findViewById(R.id.btnIncome));
        assertEquals(SuperSearchFragment.class, shown(main));
        click(main.findViewById(R.id.btnMe));
        assertEquals(MeFragment.class, shown(main));
        click(main.findViewById(R.id.btnHome));
        assertEquals(HomeNewFragment.class, shown(main));

        // The income action with tag "2" must pick the third tab, ZaroFragment, counting from 0.
        // idle runs the queued work so the receiver has acted before the check.
        main.sendBroadcast(new Intent("com.zenletro.ddf.dkpt.income").putExtra("tag", "2"));
        idle();
        assertEquals(ZaroFragment.class, shown(main));
    }

    @Test
    public void searchTabOpensSearch() {
        signIn("1001", "800121", "1");
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.btnIncome));
        click(main.findViewById(R.id.llSearch));
        assertEquals(SearchActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchSavesShowsAndClearsHistory() {
        // The controller is kept, rather than using start, so the same instance can later go
        // through pause and resume.
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity search = controller.get();
        EditText field = search.findViewById(R.id.etSearch);

        // An empty search still opens results, with an empty keyword, but adds nothing to history.
        click(search.findViewById(R.id.tvSearch));
        assertEquals("", shadowOf(search).getNextStartedActivity().getStringExtra("keyword"));
        assertTrue(SPUtils.getHistory(search).isEmpty());

        field.setText("纸巾");
        // Pressing Enter in the field is the second way to search, alongside tapping tvSearch.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("纸巾", results.getStringExtra("keyword"));
        field.setText("牙膏");
        click(search.findViewById(R.id.tvSearch));
        // Pops the intent of this search so the next getNextStartedActivity sees only the tag tap.
        shadowOf(search).getNextStartedActivity();
        // The newest search comes first: 牙膏 was entered after 纸巾.
        assertEquals(Arrays.asList("牙膏", "纸巾"), SPUtils.getHistory(search));

        // The tag views are only checked after pause and resume, which must bring them in line
        // with the stored history.
        controller.pause().resume();
        // The tags sit in the first child of ll_histroy. Child 1 is the older entry, 纸巾, matching
        // the stored order.
        ViewGroup tags = (ViewGroup) ((LinearLayout) search.findViewById(R.id.ll_histroy)).getChildAt(0);
        assertEquals(2, tags.getChildCount());
        click(tags.getChildAt(1));
        assertEquals("纸巾", shadowOf(search).getNextStartedActivity().getStringExtra("keyword"));

        click(search.findViewById(R.id.iv_del));
        assertTrue(SPUtils.getHistory(search).isEmpty());
        assertEquals(0, ((ViewGroup) ((LinearLayout) search.findViewById(R.id.ll_histroy)).getChildAt(0)).getChildCount());
    }

    @Test
    public void keFuCopiesServiceIdAndSavesPng() {
        KeFuActivity keFu = start(KeFuActivity.class);
        assertEquals("专属客服微信:support_account", ((TextView) keFu.findViewById(R.id.tvCopy)).getText().toString());
        click(keFu.findViewById(R.id.llCopy));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the ID after the label is copied, not the whole text shown in tvCopy.
        assertEquals("support_account", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(keFu.findViewById(R.id.tvSave));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The saved image is found by name suffix in the external storage root. Exactly one must
        // match, and it must not be empty.
        File[] saved = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith("多客联盟.png"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void noDoubleClickListenerTakesOneOfTwoQuickTaps() {
        // A one-element array lets the anonymous listener change a value the test then reads.
        int[] taps = {0};
        View view = new View(RuntimeEnvironment.getApplication());
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                taps[0]++;
            }
        });
        // Two back-to-back clicks: only the first reaches onNoDoubleClick, so the second falls
        // inside the listener's blocking window.
        view.performClick();
        view.performClick();
        assertEquals(1, taps[0]);
    }
}
