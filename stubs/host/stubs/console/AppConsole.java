/*
 * Stands in for the phone: runs the app under Robolectric (test class path only) and takes the user's actions
 * from standard input, one command a line. Start: mvn -q test-compile exec:java (see README, "Start").
 */
package stubs.console;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.*;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.baoyz.widget.PullRefreshLayout;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.zenletro.ddf.dkpt.R;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.*;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.phone.MediaStoreProvider;
import stubs.server.FakeServer;
import stubs.wechat.FakeWeChat;

/** Not a test (surefire's default includes skip the name): JUnit only gives it Robolectric's sandbox. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppConsole {

    private static final String USAGE = "commands: show | tap <id or text> [n] | type <id> <text> | enter <id> | back"
            + " | pull | end [listId] | swipe <id> [left|right] | start <Activity> [key=value ...] | wait [seconds]"
            + " | wechat <account> | wechat refuse | grant | deny | quit";
    private static final File SCREENS = new File("target/screens");

    public static void main(String[] args) throws InterruptedException {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // The app's threads start under this group, so an exception that ends one is shown (exec:java hides it).
        ThreadGroup phone = new ThreadGroup("phone") {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                System.out.print("! uncaught in thread " + t.getName() + " (a phone would stop the app): ");
                e.printStackTrace(System.out);
            }
        };
        Result[] result = new Result[1];
        Thread run = new Thread(phone, () -> result[0] = new JUnitCore().run(AppConsole.class));
        run.start();
        run.join();
        result[0].getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result[0].wasSuccessful() ? 0 : 1);   // Robolectric's threads would keep exec:java waiting
    }

    private PrintStream out;
    private Application app;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();   // last = on screen
    private final List<String> events = new ArrayList<>();
    private final Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<>());    // requests, snackbars
    private final Map<String, Long> files = new HashMap<>();
    private Activity asking;
    private PermissionsRequest request;
    private int toasts, broadcasts, shares, shots;
    private String clip;
    private int[] img;              // DraweeViews shown, with an image
    private StringBuilder pics;     // other ImageViews' drawables
    private Bitmap screen;

    @Test
    public void console() throws Exception {
        out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        app = RuntimeEnvironment.getApplication();
        int port = Uri.parse(app.getString(R.string.base_url)).getPort();
        FakeServer.start(port);
        // Fresco's native memory and transcoder are empty under Robolectric: the Java ones let images show.
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true).build());
        // The phone: mounted shared storage, its media store, and a package installer to open a downloaded apk with.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ComponentName installer = new ComponentName("com.android.packageinstaller", "InstallStart");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer,
                IntentFilter.create(Intent.ACTION_VIEW, "application/vnd.android.package-archive"));
        SCREENS.mkdirs();
        for (File f : SCREENS.listFiles()) f.delete();
        out.println("server stand-in on port " + port + "; application " + app.getClass().getSimpleName() + "\n" + USAGE);
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle(0);
        report();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            out.println("> " + line);
            String[] p = line.split("\\s+", 2);
            String arg = p.length > 1 ? p[1].trim() : "";
            if (p[0].equals("quit")) return;
            if (request != null && !p[0].equals("grant") && !p[0].equals("deny")) {
                out.println("! answer the permission request first: grant | deny");
                continue;
            }
            long wait = 0;
            try {
                switch (p[0]) {
                    case "show": break;
                    case "wait": wait = arg.matches("\\d+(\\.\\d+)?") ? (long) (Double.parseDouble(arg) * 1000) : 0; break;
                    case "tap": tap(arg); break;
                    case "type": type(arg); break;
                    case "enter": enter(arg); break;
                    case "back": back(); break;
                    case "pull": pull(); break;
                    case "end": end(arg); break;
                    case "swipe": swipe(arg); break;
                    case "start": start(arg); break;
                    case "wechat": wechat(arg); break;
                    case "grant": case "deny": answer(p[0].equals("grant")); break;
                    default: out.println(USAGE); continue;
                }
            } catch (Exception e) {
                out.println("! " + e);
            }
            settle(wait);
            if (stack.isEmpty()) {
                out.println("(no screen left: the app has closed)");
                return;
            }
            report();
        }
        out.println("(end of input)");
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    // ---- the phone: activities, permissions ----

    /** Runs the main looper (replies come on other threads) until the screen stops changing, at most 15 s. */
    private void settle(long atLeast) throws InterruptedException {
        long begin = System.currentTimeMillis();
        String last = null;
        for (int quiet = 0; ; ) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            String now = activities() || stack.isEmpty() ? null : describe() + pics;
            if (now != null) frame();   // a phone draws every frame: image fade-ins and scrolls move on
            quiet = now != null && now.equals(last) ? quiet + 1 : 0;
            last = now;
            long spent = System.currentTimeMillis() - begin;
            if (quiet >= 12 && spent >= atLeast || stack.isEmpty()) return;
            if (spent > 15000 + atLeast) {
                out.println("(still busy after 15 s)");
                return;
            }
        }
    }

    /** Starts what the app asked for, drops finished activities, notes permission requests; true if any. */
    private boolean activities() {
        boolean changed = false;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; changed = true) start(next);
        ActivityController<? extends Activity> was = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (!c.get().isFinishing()) continue;
            if (c == was) c.pause().stop();
            c.destroy();
            stack.remove(i);
            changed = true;
        }
        if (!stack.isEmpty() && stack.get(stack.size() - 1) != was) stack.get(stack.size() - 1).restart().resume();
        for (ActivityController<? extends Activity> c : stack) {
            PermissionsRequest r = shadowOf(c.get()).getLastRequestedPermission();
            if (r != null && seen.add(r)) {
                asking = c.get();
                request = r;
                changed = true;
            }
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        ComponentName cn = intent.getComponent();
        if (cn == null || !cn.getPackageName().equals(app.getPackageName())) {
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) return;
            List<ResolveInfo> apps = app.getPackageManager().queryIntentActivities(intent, 0);
            // Unlike a phone, no other app is ever opened: an intent for another package is only
            // written to the event log, or handed to FakeWeChat when it accepts it.
            if (FakeWeChat.receive(intent)) events.add("to WeChat: " + intent.toUri(0));
            else events.add((apps.isEmpty() ? "no app takes: " : "to " + apps.get(0).activityInfo.packageName + ": ") + intent.toUri(0));
            return;
        }
        try {
            ActivityController<? extends Activity> prev = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (prev != null) prev.pause();
            stack.add(Robolectric.buildActivity((Class<? extends Activity>) Class.forName(cn.getClassName()), intent).setup());
            if (prev != null) prev.stop();
        } catch (ClassNotFoundException e) {
            events.add("! no such activity: " + cn.getClassName());
        }
    }

    /** start <Activity> [key=value ...]: as the shell's am start, the app's activity (name relative to its package) with string extras. */
    private void start(String arg) {
        String[] p = arg.split("\\s+");
        Intent intent = new Intent().setClassName(app, app.getPackageName() + "." + p[0]);
        for (int i = 1; i < p.length; i++) {
            int eq = p[i].indexOf('=');
            if (eq < 1) {
                out.println("! extras are key=value: " + p[i]);
                return;
            }
            intent.putExtra(p[i].substring(0, eq), p[i].substring(eq + 1));
        }
        start(intent);
    }

    /** wechat refuse: WeChat refuses the sign-ins from now on; wechat <account>: that account signs in. */
    private static void wechat(String arg) {
        FakeWeChat.denyAuth = arg.equals("refuse");
        if (!FakeWeChat.denyAuth) FakeWeChat.account = arg;
    }

    private void answer(boolean grant) {
        if (request == null) {
            out.println("! no permission request is open");
            return;
        }
        String[] perms = request.requestedPermissions;
        int[] results = new int[perms.length];
        // One answer applies to every permission in the request, whereas a phone's own dialog asks
        // about them one by one.
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) shadowOf(app).grantPermissions(perms);
        int code = request.requestCode;
        request = null;
        asking.onRequestPermissionsResult(code, perms, results);
    }

    // ---- the user ----

    /** Windows over the activity on screen, topmost first: a popup, then its dialogs. */
    private List<View> overlays() {
        List<View> roots = new ArrayList<>();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) roots.add(popup.getContentView().getRootView());
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            View root = d.getWindow().getDecorView();   // a dialog shown again is in the list again
            if (d.isShowing() && !roots.contains(root) && (d.getOwnerActivity() == null || d.getOwnerActivity() == top())) roots.add(root);
        }
        return roots;
    }

    private View front() {
        List<View> roots = overlays();
        return roots.isEmpty() ? top().getWindow().getDecorView() : roots.get(0);
    }

    /** The shown views of the front window (only it takes input). */
    private List<View> shown() {
        List<View> all = new ArrayList<>();
        collect(front(), all);
        return all;
    }

    private static void collect(View v, List<View> all) {
        if (v.getVisibility() != View.VISIBLE) return;
        all.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), all);
    }

    /** The n-th shown view whose id name is name, else whose text is name, else whose text contains it. */
    private View find(String name, int n) {
        List<View> hits = new ArrayList<>();
        for (int pass = 0; pass < 3 && hits.isEmpty(); pass++) {
            for (View v : shown()) {
                String t = v instanceof TextView ? ((TextView) v).getText().toString().trim() : null;
                if (pass == 0 ? idName(v).equals(name) : t != null && (pass == 1 ? t.equals(name) : t.contains(name))) hits.add(v);
            }
        }
        if (n < hits.size()) return hits.get(n);
        out.println("! no view " + name + (n > 0 ? " " + n : "") + " on the screen" + (hits.isEmpty() ? "" : " (" + hits.size() + " found)"));
        return null;
    }

    /** tap <id or text> [n]: the n-th match (from 0); the tap goes to the view or list row that takes clicks. */
    private void tap(String arg) {
        int space = arg.lastIndexOf(' ');
        boolean nth = space > 0 && arg.substring(space + 1).matches("\\d+");
        View v = find(nth ? arg.substring(0, space).trim() : arg, nth ? Integer.parseInt(arg.substring(space + 1)) : 0);
        for (View t = v; t != null; t = t.getParent() instanceof View ? (View) t.getParent() : null) {
            if (t.isClickable()) {
                // The click is made through performClick, not through touch events, so touch
                // listeners and pressed states that a real finger would trigger are skipped unless
                // no clickable view or list row is found.
                t.performClick();
                return;
            }
            if (t.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) t.getParent();
                int pos = list.getPositionForView(t);
                list.performItemClick(t, pos, list.getItemIdAtPosition(pos));
                return;
            }
        }
        if (v != null && !touch(v, 0, 0)) out.println("! nothing takes a tap there");
    }

    /** A finger on the centre of v, moved by dx, dy in 6 steps of 20 ms, dispatched to the front window; true if taken. */
    private boolean touch(View v, float dx, float dy) {
        View root = front();
        int[] at = new int[2], base = new int[2];
        v.getLocationOnScreen(at);
        root.getLocationOnScreen(base);
        float x = at[0] - base[0] + v.getWidth() / 2f, y = at[1] - base[1] + v.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        boolean taken = false;
        for (int i = 0, steps = dx == 0 && dy == 0 ? 1 : 7; i <= steps; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == steps ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float f = Math.min(i, 6) / 6f;
            MotionEvent e = MotionEvent.obtain(down, down + 20 * i, action, x + dx * f, y + dy * f, 0);
            taken |= root.dispatchTouchEvent(e);
            e.recycle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return taken;
    }

    /** swipe <id> [left|right]: a finger drags the pager with that id, or the one in it, one page (left: the next). */
    private void swipe(String arg) {
        String[] p = arg.split("\\s+");
        View v = find(p[0], 0), pager = null;
        for (View c : shown()) if (pager == null && c instanceof ViewPager && within(c, v)) pager = c;
        if (pager == null) {
            if (v != null) out.println("! no pager in " + p[0]);
            return;
        }
        touch(pager, (p.length > 1 && p[1].equals("right") ? 0.6f : -0.6f) * pager.getWidth(), 0);
    }

    private void type(String arg) {
        String[] p = arg.split("\\s+", 2);
        View v = find(p[0], 0);
        if (v instanceof EditText) {
            v.requestFocus();
            ((EditText) v).setText(p.length > 1 ? p[1] : "");
            ((EditText) v).setSelection(((EditText) v).length());
        } else if (v != null) {
            out.println("! " + p[0] + " is not a text field");
        }
    }

    /** The keyboard's Enter: the field's key listener, then (as TextView handles the key) its editor action. */
    private void enter(String arg) {
        View v = find(arg, 0);
        if (v == null) return;
        v.requestFocus();
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** Back goes to the front window: a popup closes, a dialog gets it (closes if cancelable), else the activity. */
    private void back() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        Dialog dialog = dialog(front());
        if (popup != null && popup.isShowing()) popup.dismiss();
        else if (dialog != null) dialog.onBackPressed();
        else top().onBackPressed();
    }

    /** Scrolls the list of the first refresh layout back to its top, then a finger pulls the layout down. */
    private void pull() {
        for (View v : shown()) {
            if (!(v instanceof PullRefreshLayout)) continue;
            for (View c : shown()) if (c instanceof RecyclerView && c.getParent() == v) scroll((RecyclerView) c, -1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            touch(v, 0, 300 * v.getResources().getDisplayMetrics().density);
            return;
        }
        out.println("! no pull-to-refresh on the screen");
    }

    /** Scrolls a list (by id, else the tallest shown) to its last row, which makes its adapter load more. */
    private void end(String id) {
        View list = null;
        for (View v : shown()) {
            if (v instanceof RecyclerView && (id.isEmpty() ? list == null || v.getHeight() > list.getHeight() : idName(v).equals(id))) list = v;
        }
        if (list == null) out.println("! no list " + id + " on the screen");
        else scroll((RecyclerView) list, 1);
    }

    /** Scrolls a list a screen at a time, as drags do (its scroll listeners get the distance), to its end (1) or top (-1). */
    private static void scroll(RecyclerView list, int direction) {
        for (int i = 0; i < 500 && list.canScrollVertically(direction); i++) {
            // The list moves by repeated scrollBy steps instead of a fling.
            list.scrollBy(0, direction * Math.max(1, list.getHeight() * 3 / 4));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        list.scrollToPosition(direction > 0 ? count(list) - 1 : 0);   // a list that does not scroll itself
    }

    private static boolean within(View c, View v) {
        for (View t = c; t != null; t = t.getParent() instanceof View ? (View) t.getParent() : null) if (t == v) return true;
        return false;
    }

    private static int count(View list) {
        if (list instanceof AdapterView) return ((AdapterView<?>) list).getCount();
        RecyclerView.Adapter<?> a = ((RecyclerView) list).getAdapter();
        return a == null ? 0 : a.getItemCount();
    }

    // ---- what the phone shows ----

    /** The screen as text; also notes new snackbars and the images shown so far. */
    private String describe() {
        StringBuilder s = new StringBuilder("== " + top().getClass().getSimpleName() + "   (");
        for (ActivityController<? extends Activity> c : stack) s.append(c == stack.get(0) ? "" : " > ").append(c.get().getClass().getSimpleName());
        s.append(")\n");
        img = new int[2];
        pics = new StringBuilder();
        walk(top().getWindow().getDecorView(), s, "  ");
        List<View> roots = overlays();
        for (int i = roots.size() - 1; i >= 0; i--) {
            Dialog d = dialog(roots.get(i));
            s.append("  [").append(d == null ? "popup" : "dialog " + d.getClass().getSimpleName()).append("]\n");
            walk(roots.get(i), s, "    ");
        }
        if (img[1] > 0) s.append("  images: ").append(img[0]).append(" of ").append(img[1]).append(" shown\n");
        return s.toString();
    }

    private static Dialog dialog(View root) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.getWindow().getDecorView() == root) return d;
        return null;
    }

    private void walk(View v, StringBuilder s, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = idName(v);
        if (v instanceof RecyclerView || v instanceof AdapterView) {
            s.append(indent).append("list ").append(id).append(": ").append(count(v)).append(" rows\n");
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View row = ((ViewGroup) v).getChildAt(i);
                int pos = v instanceof RecyclerView ? ((RecyclerView) v).getChildAdapterPosition(row) : ((AdapterView<?>) v).getFirstVisiblePosition() + i;
                StringBuilder r = new StringBuilder();
                walk(row, r, "");
                if (row.getVisibility() == View.VISIBLE) s.append(indent).append("  [").append(pos).append("] ")
                        .append(r.length() == 0 ? "(no text)" : r.toString().trim().replace("\n", "  ")).append("\n");
            }
            return;
        }
        if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {   // a banner's pager is named by the banner
            String name = id.equals("-") && v.getParent() instanceof View ? idName((View) v.getParent()) : id;
            s.append(indent).append("pager ").append(name).append(": page ").append(((ViewPager) v).getCurrentItem() + 1)
                    .append(" of ").append(((ViewPager) v).getAdapter().getCount()).append("\n");
        }
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString().replace("\n", "\\n");
            CharSequence hint = ((TextView) v).getHint();
            if (v instanceof EditText) s.append(indent).append(id).append(": [").append(t).append(t.isEmpty() && hint != null ? "] (" + hint + ")\n" : "]\n");
            else if (!t.trim().isEmpty()) s.append(indent).append(id).append(": \"").append(t)
                    .append(v instanceof CompoundButton && ((CompoundButton) v).isChecked() ? "\" (checked)\n" : "\"\n");
            if ("snackbar_text".equals(id) && seen.add(v)) events.add("snackbar: " + t);
        } else if (v.isClickable() && !id.equals("-")) {
            s.append(indent).append(id).append(" (tap)\n");
        }
        if (v instanceof DraweeView && ((DraweeView<?>) v).getHierarchy() instanceof GenericDraweeHierarchy) {
            img[1]++;
            if (((GenericDraweeHierarchy) ((DraweeView<?>) v).getHierarchy()).hasImage()) img[0]++;
        } else if (v instanceof ImageView) {
            pics.append(System.identityHashCode(((ImageView) v).getDrawable())).append(' ');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i), s, indent);
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID || v.getId() == 0) return "-";
        try {
            String name = v.getResources().getResourceEntryName(v.getId());
            return v.getResources().getResourcePackageName(v.getId()).equals("android") ? "android:" + name : name;
        } catch (RuntimeException e) {
            return "-";
        }
    }

    /** Prints the screen and what happened since the last command, and writes a PNG of the screen. */
    private void report() throws Exception {
        out.print(describe());
        List<Toast> shown = shadowOf(app).getShownToasts();
        for (; toasts < shown.size(); toasts++) events.add("toast: " + ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text"));
        ClipData c = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        String now = c == null || c.getItemCount() == 0 ? null : c.getItemAt(0).coerceToText(app).toString();
        if (now != null && !now.equals(clip)) events.add("clipboard: " + now);
        clip = now;
        Map<String, Long> found = new TreeMap<>();
        File root = Environment.getExternalStorageDirectory();
        list(root, root.getPath().length() + 1, found);
        for (Map.Entry<String, Long> f : found.entrySet()) {
            if (!f.getValue().equals(files.get(f.getKey()))) events.add("file written: " + f.getKey() + " (" + f.getValue() + " bytes)");
        }
        files.putAll(found);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (; broadcasts < sent.size(); broadcasts++) events.add("broadcast: " + sent.get(broadcasts).toUri(0));
        for (; shares < FakeWeChat.shares.size(); shares++) events.add("WeChat shared: " + FakeWeChat.shares.get(shares));
        if (request != null) events.add("permission request " + request.requestCode + " from " + asking.getClass().getSimpleName()
                + ": " + String.join(", ", request.requestedPermissions) + "  (answer: grant | deny)");
        for (String e : events) out.println("  " + e);
        events.clear();
        Bitmap bitmap = frame();
        if (bitmap == null) return;
        File file = new File(SCREENS, String.format("%03d-%s.png", ++shots, top().getClass().getSimpleName()));
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        out.println("  screen: " + file);
    }

    private static void list(File dir, int cut, Map<String, Long> found) {
        for (File f : dir.listFiles() == null ? new File[0] : dir.listFiles()) {
            if (f.isDirectory()) list(f, cut, found);
            else found.put(f.getPath().substring(cut), f.length());
        }
    }

    /** Draws the activity, then its dialogs (centred, over a dim) and popup (where it was placed), as a frame would. */
    private Bitmap frame() {
        View decor = top().getWindow().getDecorView();
        if (decor.getWidth() == 0 || decor.getHeight() == 0) return null;
        if (screen == null || screen.getWidth() != decor.getWidth() || screen.getHeight() != decor.getHeight()) {
            screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(screen);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        List<View> roots = overlays();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View r = roots.get(i);
            int[] at = new int[2];
            if (dialog(r) == null) {
                r.getLocationOnScreen(at);
            } else {
                // Every dialog is drawn centred over one fixed dim, whatever gravity and dim
                // amount its window sets, which a phone would apply.
                canvas.drawColor(0x66000000);
                at[0] = (screen.getWidth() - r.getWidth()) / 2;
                at[1] = (screen.getHeight() - r.getHeight()) / 2;
            }
            canvas.save();
            canvas.translate(at[0], at[1]);
            r.draw(canvas);
            canvas.restore();
        }
        return screen;
    }
}
