package com.bradenia.dafy.c2c.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AbsSpinner;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import com.bradenia.dafy.c2c.C2cApp;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the host's part for the app inside Robolectric: starts the manifest's launcher, starts every
 * activity the app asks for, finishes and resumes them as Android's activity stack would, and carries out
 * the steps a user would take (type, click, back, wait), printing what each screen shows.
 * It creates no app class itself: activities come from the intents the app and the manifest give.
 */
public class Host {

    /** One entry of the activity stack. */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;
        final Entry caller;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode, Entry caller) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
            this.caller = caller;
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    /** The stack of the previous Host in this JVM (the previous test's app run). */
    private static List<Entry> previous;
    private final Application app = RuntimeEnvironment.getApplication();

    public Host() {
        // The system context that ActivityThread hands to activities it launches itself (the tabs'
        // embedded activities); Robolectric leaves it unset.
        try {
            Object thread = RuntimeEnvironment.getActivityThread();
            java.lang.reflect.Field field = thread.getClass().getDeclaredField("mSystemContext");
            field.setAccessible(true);
            if (field.get(thread) == null) {
                field.set(thread, app.getBaseContext());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // A new run starts as a new process would: the previous run's screens are gone (their onDestroy
        // takes them off the app's own static activity stack).
        if (previous != null) {
            for (int i = previous.size() - 1; i >= 0; i--) {
                try {
                    destroy(previous.get(i));
                } catch (RuntimeException alreadyGone) {
                    // destroyed with its test's environment
                }
            }
        }
        previous = stack;
        // its singletons are made afresh too (Robolectric keeps static fields): the app's requester
        // holds the application, and with it the user, of the run that made it
        C2cApp.dataManager = null;
    }

    /** The activity on top, or null when none is running. */
    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Carries out one step line; returns what it prints. */
    public String run(String line) {
        String[] w = line.trim().split("\\s+", 3);
        switch (w[0]) {
            case "start":
                start();
                break;
            case "open":
                open(line.trim().substring(4).trim());
                break;
            case "type":
                type(w[1], w.length > 2 ? w[2] : "");
                break;
            case "sms":
                type(w[1], smsCode(w[2]));
                break;
            case "pick":
                ((AbsSpinner) view(w[1])).setSelection(Integer.parseInt(w[2]));
                break;
            case "click":
                view(w[1]).performClick();
                break;
            case "clicktext":
                clickText(line.trim().substring(9).trim());
                break;
            case "item":
                item(w[1], Integer.parseInt(w[2]));
                break;
            case "draw":
                draw(view(w[1]), w[2].split(","));
                break;
            case "swipe":
                swipe(view(w[1]), w[2]);
                break;
            case "back":
                back();
                break;
            case "home":
                home();
                break;
            case "wait":
                waitFor(Long.parseLong(w[1]));
                break;
            case "show":
                pump();
                return show();
            case "shot":
                shot(w[1]);
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
        pump();
        return "";
    }

    /** Starts the launcher activity that the manifest names. */
    public void start() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        main.setClassName(app, found.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launch(main, -1, null);
        pump();
    }

    /** Starts the launcher and logs in as a user would, with the mobile and the seeded password abc123. */
    public void logIn(String mobile) {
        start();
        if (!waitForText("df_login_commit", 10000)) {
            throw new IllegalStateException("no log-in screen on\n" + show());
        }
        run("type df_login_usernameEt " + mobile);
        run("type df_login_passwordEt abc123");
        run("click df_login_commit");
    }

    /** Starts a registered activity by intent, as another app or a notification would: "Class name=value ...". */
    public void open(String spec) {
        String[] w = spec.split("\\s+");
        String name = w[0].startsWith(".") ? app.getPackageName() + w[0] : w[0];
        Intent intent = new Intent().setClassName(app, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (int i = 1; i < w.length; i++) {
            int eq = w[i].indexOf('=');
            intent.putExtra(w[i].substring(0, eq), w[i].substring(eq + 1));
        }
        launch(intent, -1, null);
        pump();
    }

    private void type(String idName, String text) {
        EditText edit = (EditText) view(idName);
        edit.requestFocus();
        edit.setText(text);
    }

    /** The code in the last text the stand-in server sent to the mobile, as the user reads it on the phone. */
    private static String smsCode(String mobile) {
        String outbox = "http://127.0.0.1:" + System.getProperty("c2c.server.port", "18080") + "/sms/outbox?mobile=" + mobile;
        try (InputStream in = new URL(outbox).openStream()) {
            Matcher code = Pattern.compile("\\d{4,}").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (code.find()) {
                return code.group();
            }
        } catch (IOException noText) {
            // nothing sent to that mobile
        }
        throw new IllegalStateException("no text with a code was sent to " + mobile);
    }

    /** Lets real time pass while the main looper runs, so that replies from other threads arrive. */
    public void waitFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            pump();
            sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** Waits up to millis until the screen shows the text; returns whether it did. */
    public boolean waitForText(String text, long millis) {
        return waitUntil(() -> show().contains(text), millis);
    }

    /** Waits up to millis, while replies arrive, until the condition holds; returns whether it did. */
    public boolean waitUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            waitFor(50);
        }
        return true;
    }

    /** Runs what is due on the main looper and carries out the activity starts and finishes it asked for. */
    public void pump() {
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!startRequested() && !finishRequested()) {
                return;
            }
        }
    }

    private boolean startRequested() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            return false;
        }
        int requestCode = -1;
        if (!stack.isEmpty()) {
            ShadowActivity top = shadowOf(current());
            ShadowActivity.IntentForResult forResult = top.peekNextStartedActivityForResult();
            if (forResult != null && forResult.intent == intent) {
                top.getNextStartedActivityForResult();
                requestCode = forResult.requestCode;
            }
        }
        launch(intent, requestCode, stack.isEmpty() ? null : stack.get(stack.size() - 1));
        return true;
    }

    private void launch(Intent intent, int requestCode, Entry caller) {
        if (intent.getComponent() == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                throw new IllegalStateException("no activity handles " + intent);
            }
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                destroy(stack.remove(stack.size() - 1));
            }
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).controller.get().getClass().getName().equals(intent.getComponent().getClassName())
                        && ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || i == stack.size() - 1)) {
                    while (stack.size() > i + 1) {
                        destroy(stack.remove(stack.size() - 1));
                    }
                    Entry same = stack.get(i);
                    same.controller.pause().newIntent(intent).resume();
                    return;
                }
            }
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("activity class missing: " + intent.getComponent().getClassName(), e);
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).controller.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        stack.add(new Entry(controller, intent, requestCode, caller));
        controller.setup();
        if (below != null && stack.contains(below) && !below.controller.get().isFinishing()) {
            below.controller.stop();
            windowShown(below.controller.get(), false);
        }
    }

    private boolean finishRequested() {
        boolean any = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (!e.controller.get().isFinishing()) {
                continue;
            }
            boolean top = i == stack.size() - 1;
            stack.remove(i);
            destroy(e);
            any = true;
            if (e.caller != null && e.requestCode >= 0 && stack.contains(e.caller)) {
                ShadowActivity child = shadowOf(e.controller.get());
                shadowOf(e.caller.controller.get()).receiveResult(e.intent, child.getResultCode(), child.getResultIntent());
            }
            if (top && !stack.isEmpty()) {
                Activity below = current();
                if (!below.isFinishing()) {
                    stack.get(stack.size() - 1).controller.restart().resume();
                    windowShown(below, true);
                }
            }
        }
        return any;
    }

    private static void destroy(Entry e) {
        try {
            e.controller.pause().stop().destroy();
        } catch (RuntimeException alreadyPastThatState) {
            e.controller.destroy();
        }
    }

    /** The Home key, then back to the app: the system tells of the key, the screen on top stops, later restarts. */
    public void home() {
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        pump();
        ActivityController<? extends Activity> top = stack.get(stack.size() - 1).controller;
        top.userLeaving().pause().stop();
        windowShown(top.get(), false);
        pump();
        top.restart().resume();
        windowShown(top.get(), true);
        pump();
    }

    /** A stopped activity's window hides and shows again when it starts: its views hear of it, as on a device. */
    private static void windowShown(Activity activity, boolean shown) {
        activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(shown ? View.VISIBLE : View.GONE);
    }

    /** A finger's stroke over the view through the points (x, y within it): down at the first, up at the last. */
    private void stroke(View v, List<float[]> points) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.size(); i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.size() - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + 10L * i, action, points.get(i)[0], points.get(i)[1], 0);
            v.dispatchTouchEvent(event);
            event.recycle();
        }
        pump();
    }

    /** Draws a pattern over a 3 x 3 gesture view through the cells (0-8, row by row). */
    private void draw(View pad, String[] cells) {
        List<float[]> points = new ArrayList<>();
        for (String cell : cells) {
            int c = Integer.parseInt(cell);
            points.add(new float[] {(c % 3 + 0.5f) * pad.getWidth() / 3, (c / 3 + 0.5f) * pad.getHeight() / 3});
        }
        points.add(points.get(points.size() - 1));
        stroke(pad, points);
    }

    /** A finger's swipe across the view toward the side named (left, right, up, down). */
    private void swipe(View v, String direction) {
        int d = Arrays.asList("left", "right", "up", "down").indexOf(direction);
        if (d < 0) {
            throw new IllegalArgumentException("no direction " + direction);
        }
        float start = d % 2 == 0 ? 0.9f : 0.1f;
        List<float[]> points = new ArrayList<>();
        for (int i = 0; i <= 10; i++) {
            float along = start + (1 - 2 * start) * i / 10;
            points.add(d < 2 ? new float[] {along * v.getWidth(), v.getHeight() / 2f}
                    : new float[] {v.getWidth() / 2f, along * v.getHeight()});
        }
        stroke(v, points);
    }

    /** The Back key: to the open dialog when there is one, else to the activity on top. */
    public void back() {
        Dialog dialog = openDialog();
        if (dialog != null) {
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (current() != null) {
            current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        pump();
    }

    /** The dialog that is showing, the last shown first (one hidden over it uncovers it), or null. */
    public Dialog openDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog d = openDialog();
        if (d != null) {
            roots.add(d.getWindow().getDecorView());
        }
        if (current() != null) {
            roots.add(current().getWindow().getDecorView());
        }
        return roots;
    }

    /** The visible view with that id name, looked up in the open dialog first, then on the screen. */
    public View view(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        // as a user would, waits a little for a screen that is still coming up
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            for (View root : roots()) {
                View v = find(root, id);
                if (v != null) {
                    return v;
                }
            }
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("no visible view " + idName + " on\n" + show());
            }
            waitFor(50);
        }
    }

    private static View find(View v, int id) {
        if (!v.isShown() && v.getParent() != null) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static void collect(View v, List<View> out) {
        if (!v.isShown()) {
            return;
        }
        out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Clicks the visible view, dialog button or list row that shows the text. */
    public void clickText(String text) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            for (View root : roots()) {
                List<View> views = new ArrayList<>();
                collect(root, views);
                for (View v : views) {
                    if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
                        click(v);
                        pump();
                        return;
                    }
                }
            }
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("nothing shows \"" + text + "\" on\n" + show());
            }
            waitFor(50);
        }
    }

    private static void click(View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.isClickable()) {
                p.performClick();
                return;
            }
            if (p.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p.getParent();
                int position = list.getPositionForView(p);
                list.performItemClick(p, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        v.performClick();
    }

    /** Taps row n of a list (an AdapterView, or a view that wraps one as its refreshable view). */
    public void item(String listId, int n) {
        View v = view(listId);
        if (!(v instanceof AdapterView)) {
            try {
                v = (View) v.getClass().getMethod("getRefreshableView").invoke(v);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(listId + " is no list", e);
            }
        }
        AdapterView<?> list = (AdapterView<?>) v;
        View row = list.getChildAt(n - list.getFirstVisiblePosition());
        list.performItemClick(row, n, list.getItemIdAtPosition(n));
        pump();
    }

    /** What the screen shows: the activity, each visible view with id name, type and text, the dialog, popups, the last toast. */
    public String show() {
        StringBuilder out = new StringBuilder();
        Activity top = current();
        out.append("== ").append(top == null ? "(no activity)" : top.getClass().getName());
        if (top instanceof android.app.ActivityGroup && ((android.app.ActivityGroup) top).getCurrentActivity() != null) {
            out.append(" / ").append(((android.app.ActivityGroup) top).getCurrentActivity().getClass().getName());
        }
        out.append('\n');
        Dialog dialog = openDialog();
        if (top != null) {
            describe(top.getWindow().getDecorView(), out);
        }
        if (dialog != null) {
            out.append("-- dialog ").append(dialog.getClass().getSimpleName()).append('\n');
            describe(dialog.getWindow().getDecorView(), out);
        }
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            if (name.startsWith("PopupWindow:")) {
                out.append("-- popup\n");
                describe(windows.getRootView(name), out);
            }
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null) {
            toast = texts(ShadowToast.getLatestToast().getView());
        }
        if (toast != null) {
            out.append("-- toast: ").append(toast).append('\n');
        }
        return out.toString();
    }

    /** The texts a toast's own view shows (the app's toasts reuse one view and set its text). */
    private static String texts(View v) {
        StringBuilder s = new StringBuilder(v instanceof TextView ? ((TextView) v).getText().toString().trim() : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    private void describe(View root, StringBuilder out) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        for (View v : views) {
            String id = "";
            if (v.getId() > 0 && (v.getId() >>> 24) == 0x7f) {
                try {
                    id = app.getResources().getResourceEntryName(v.getId());
                } catch (RuntimeException unnamed) {
                    id = "";
                }
            }
            String text = v instanceof TextView ? ((TextView) v).getText().toString().trim() : "";
            if (v instanceof WebView && shadowOf((WebView) v).getLastLoadedUrl() != null) {
                text = shadowOf((WebView) v).getLastLoadedUrl();
            }
            if (v instanceof EditText && text.isEmpty() && ((EditText) v).getHint() != null) {
                text = "(" + ((EditText) v).getHint() + ")";
            }
            if (id.isEmpty() && text.isEmpty()) {
                continue;
            }
            out.append("  ").append(id.isEmpty() ? "-" : id).append(' ').append(v.getClass().getSimpleName());
            if (v instanceof Checkable) {
                out.append(((Checkable) v).isChecked() ? " [x]" : " [ ]");
            }
            if (!text.isEmpty()) {
                out.append(" \"").append(text.replace('\n', ' ')).append('"');
            }
            out.append('\n');
        }
    }

    /** Writes a picture of the screen (and the open dialog over it) to a PNG file. */
    public void shot(String file) {
        View root = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = openDialog();
        if (dialog != null) {
            View d = dialog.getWindow().getDecorView();
            canvas.save();
            canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
