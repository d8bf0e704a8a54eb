package com.zenletro.ddf.dkpt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenletro.ddf.dkpt.base.MyApp;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubs.phone.MediaStoreProvider;
import stubs.server.FakeServer;
import stubs.wechat.FakeWeChat;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the server stand-in on the app's base_url and waits for replies on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected FakeServer server;
    private int port;

    @Before
    public void startServer() {
        String baseUrl = RuntimeEnvironment.getApplication().getString(R.string.base_url);
        port = Uri.parse(baseUrl).getPort();
        server = FakeServer.start(port);
        server.reset();
        FakeWeChat.reset();
        // MainActivity stores the screen width at start; the screens opened from it use it.
        MyApp.width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        // The phone has its SD card in.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** The network is lost: requests fail until serverUp. */
    protected void serverDown() {
        server.stop();
    }

    protected void serverUp() {
        server = FakeServer.start(port);
    }

    /** Signs in a seeded user as BindActivity does. */
    protected void signIn(String uid, String mcode, String role) {
        MyApp.saveUserInfo(uid, mcode, role, uid);
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return controller.get();
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Runs the main looper until the condition holds (network replies arrive on io threads). */
    protected void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("condition not met in 10 s");
                }
                Thread.sleep(20);
                idle();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    protected void click(View view) {
        view.performClick();
        idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The data rows of a list: its header, footer and empty view left out. */
    protected static int rows(RecyclerView list) {
        int rows = 0;
        for (int i = 0; i < count(list); i++) {
            if (list.getAdapter().getItemViewType(i) == 0) {
                rows++;
            }
        }
        return rows;
    }

    /** Binds a fresh row at position through the list's adapter, as the list would. */
    @SuppressWarnings("unchecked")
    protected static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The first view of that class in the tree (the root included), or null. */
    protected static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scrolls the list to its end, where its load-more footer asks for the next page. */
    protected void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(count(list) - 1);
        idle();
    }

    /** The load-more footer's text, scrolled into view. */
    protected String footer(RecyclerView list) {
        scrollToEnd(list);
        return ((TextView) list.getLayoutManager().findViewByPosition(count(list) - 1)).getText().toString();
    }

    /**
     * The next page is asked for while the network is lost, then the failure footer is tapped with
     * the network back.
     */
    protected void failNextPageThenRetry(RecyclerView list) {
        serverDown();
        scrollToEnd(list);
        waitFor(() -> footer(list).equals("加载失败，点击重试"));
        serverUp();
        click(list.getLayoutManager().findViewByPosition(count(list) - 1));
    }

    /** A downward drag well past the refresh threshold, then release. */
    protected static void pull(View layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 70; y <= 450; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 450, 0));
    }

    /** Whether the pull-to-refresh indicator (the layout's first child) shows. */
    protected static boolean spinning(View pullRefreshLayout) {
        return ((ViewGroup) pullRefreshLayout).getChildAt(0).getVisibility() == View.VISIBLE;
    }

    /** Whether a loading dialog (an activity's or a fragment's) is showing. */
    protected static boolean loadingShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.av_loading) != null) {
                return true;
            }
        }
        return false;
    }
}
