/*
 * Runs the app as an interactive session: main runs this class's single test through JUnit so that
 * the Robolectric runner prepares the Android environment, then run reads one command per line.
 * Two stacks kept in step mirror the back stack: each opened screen's controller and the request
 * code it was started with. After every command show pumps the main looper, lets follow open
 * started screens and close finished ones, and prints the view tree once it stops changing.
 */
package com.meltavex.weiwind;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/**
 * Starts the app under Robolectric, its host here, against the stand-in shop server: opens the
 * manifest's launcher activity, prints what the screen shows and takes commands from stdin.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private static final String HELP = "commands: type <id> <text> | click <id or text> | item <n> | pull | back"
            + " | wait <seconds> | quit";

    /**
     * The exit code is 0 only if the run succeeded; failure traces are printed first.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The head is the screen on top; requestCodes holds -1 for a screen not started for a result,
     * and both stacks are always pushed and popped together.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private final Deque<Integer> requestCodes = new ArrayDeque<>();
    /**
     * Toasts already reported, so each new count prints the latest toast once.
     */
    private int toasts;

    @Test
    public void run() throws Exception {
        ShopServer.ensureRunning();
        Context app = RuntimeEnvironment.getApplication();
        // A device with an SD card.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The launcher screen is the root, opened with no request code.
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        show();
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit");) {
            try {
                // At most three parts, so the text after an id keeps its inner spaces: type
                // cli_name a b sets the text a b.
                command(line.trim().split("\\s+", 3));
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            show();
        }
    }

    private void open(Intent intent, int requestCode) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!screens.isEmpty()) {
            // The covered screen is paused and stopped before the new one is set up, as on a
            // device.
            screens.peek().pause().stop();
        }
        screens.push(Robolectric.buildActivity(type, intent).setup());
        requestCodes.push(requestCode);
    }

    private Activity top() {
        return screens.peek().get();
    }

    private void command(String[] c) {
        Activity top = top();
        switch (c[0]) {
        case "type":
            ((EditText) find(c[1])).setText(c.length > 2 ? c[2] : "");
            break;
        case "click":
            // The last two parts are joined again, so text with spaces can be clicked; runs of
            // spaces become one.
            find(c.length > 2 ? c[1] + " " + c[2] : c[1]).performClick();
            break;
        case "item": {
            ListView list = ((PullToRefreshListView) find("listv_gg_list")).getRefreshableView();
            int row = Integer.parseInt(c[1]);
            // Rows count from 1 here: row 1 with one header is list position 1.
            if (row < 1 || row > ShopTestCase.rowCount(top)) {
                throw new IllegalArgumentException("no row " + row);
            }
            int position = list.getHeaderViewsCount() + row - 1;
            list.performItemClick(list.getChildAt(position), position, position);
            break;
        }
        case "pull":
            ShopTestCase.pullDown(find("listv_gg_list"));
            break;
        case "back":
            // A full press, down then up.
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            break;
        case "wait":
            // Whole seconds only; wait 3 passes 187 frames of 16 ms.
            ShopTestCase.passTime(top, Duration.ofSeconds(Long.parseLong(c[1])));
            break;
        default:
            System.out.println(HELP);
        }
    }

    /** A view of the open dialog or the screen, by its id name or by the text it shows. */
    private View find(String name) {
        // A showing dialog is searched instead of the screen behind it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
        // getIdentifier gives 0 for a name that is no id of the app, and then only the text search
        // is tried.
        int id = top().getResources().getIdentifier(name, "id", top().getPackageName());
        View view = id == 0 ? null : root.findViewById(id);
        view = view != null ? view : byText(root, name);
        if (view == null) {
            throw new IllegalArgumentException("nothing called " + name + " on this screen");
        }
        return view;
    }

    /**
     * Depth first, first match wins; a label that is not clickable stands for its parent, one
     * level up only, so a row's text clicks the row.
     */
    private static View byText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isClickable() || !(view.getParent() instanceof View) ? view : (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the app's requests answer and follows the screens it opens and closes until the screen settles, then prints it. */
    private void show() throws Exception {
        String screen = "";
        // At most 100 passes of 100 ms, ending early once the printed screen has stayed the same
        // for 8 passes in a row, about 0.8 s.
        for (int i = 0, same = 0; i < 100 && same < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            follow();
            String now = screen();
            same = now.equals(screen) ? same + 1 : 0;
            screen = now;
        }
        // Only the latest toast is printed, even when several were shown since the last command.
        if (ShadowToast.shownToastCount() != toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
        System.out.print(screen);
    }

    private void follow() throws Exception {
        Activity top = top();
        // Taking a started intent removes it; a start for a result replaces it and brings its
        // request code, the last one winning if several are queued.
        Intent next = shadowOf(top).getNextStartedActivity();
        int requestCode = -1;
        for (ShadowActivity.IntentForResult r; (r = shadowOf(top).getNextStartedActivityForResult()) != null;) {
            next = r.intent;
            requestCode = r.requestCode;
        }
        // The finished top is popped only when a screen lies under it, so the last screen stays
        // and prints as closed.
        if (top.isFinishing() && screens.size() > 1) {
            ActivityController<? extends Activity> closed = screens.pop();
            int code = requestCodes.pop();
            closed.pause().stop().destroy();
            if (code >= 0) {
                // top still names the closing screen here, so its result code and data go to the
                // screen now under it, and only when it was opened for a result.
                shadowOf(top()).receiveResult(closed.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
            }
            // The uncovered screen is restarted and resumed; a screen started by the closing one
            // is opened after this, on top of it.
            screens.peek().start().resume();
        }
        if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(top.getPackageName())) {
            open(next, requestCode);
        } else if (next != null) {
            // Starts outside this package, such as a chooser, are only printed; a chooser's
            // wrapped intent shows its extras too.
            Intent inner = next.getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println("[started outside the app] " + next.getAction() + " " + next.getDataString()
                    + (next.getExtras() != null ? " " + next.getExtras() : "") + (inner != null ? " " + inner.getExtras() : ""));
        }
    }

    private String screen() {
        Activity shown = top();
        StringBuilder out = new StringBuilder("=== " + shown.getClass().getSimpleName() + (shown.isFinishing() ? " (closed)" : "") + "\n");
        print(shown.getWindow().getDecorView(), "", out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("--- dialog\n");
            print(dialog.getWindow().getDecorView(), "", out);
        }
        return out.toString();
    }

    private static void print(View view, String indent, StringBuilder out) {
        // Invisible and gone views are skipped with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids in the app's resource package, top byte 0x7f, are named; views without an id or
        // with framework ids print none.
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
        String line = null;
        // CompoundButton and EditText are tested before TextView, which they extend; an empty
        // field shows its hint in parentheses.
        if (view instanceof CompoundButton) {
            line = (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + ((TextView) view).getText();
        } else if (view instanceof EditText) {
            EditText edit = (EditText) view;
            line = "<" + (edit.getText().length() > 0 ? edit.getText() : "(" + edit.getHint() + ")") + ">";
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line = view.isClickable() ? "[" + ((TextView) view).getText() + "]" : ((TextView) view).getText().toString();
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            line = "(image" + (view.isEnabled() ? "" : ", off") + ")";
        } else if (view instanceof WebView) {
            line = "web page " + shadowOf((WebView) view).getLastLoadedUrl();
        } else if (id.equals("point_group")) {
            line = "dots:";
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                line += ((ViewGroup) view).getChildAt(i).isEnabled() ? " *" : " o";
            }
        }
        if (line != null) {
            out.append(indent + line + (id.isEmpty() ? "" : "   #" + id) + "\n");
        }
        if (view instanceof ViewGroup && !id.equals("point_group")) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are indented only under a printed line, so unprinted layouts add no
                // depth.
                print(((ViewGroup) view).getChildAt(i), line == null ? indent : indent + "  ", out);
            }
        }
    }
}
