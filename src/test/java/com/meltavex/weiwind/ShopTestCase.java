/*
 * Base class for the app's Robolectric tests: the server is made ready once per class, the ad
 * cache is emptied before each test, and static helpers drive the screens. Requests answer on real
 * threads, so waitFor and its wrappers alternate draining the main looper with short real sleeps,
 * while passTime instead moves the looper's clock in frame steps. login, open and the list helpers
 * are built on these.
 */
package com.meltavex.weiwind;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.meltavex.weiwind.atv.LoginActivity_1;
import com.meltavex.weiwind.atv.Main_Activity;
import com.meltavex.weiwind.manage.UserADManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** Runs the app under Robolectric against the stand-in shop server in stubs/. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestCase {

    @BeforeClass
    public static void startShop() throws Exception {
        ShopServer.ensureRunning();
    }

    @Before
    public void freshProcess() {
        // A new process would start with an empty ad cache.
        UserADManager.getInstance().removeUserInfo();
    }

    /** Runs the main looper until the condition holds: the app's requests answer on their own threads. */
    public static void waitFor(BooleanSupplier condition) {
        // A real-time deadline of 15 s, since the answers come from real threads and not from the
        // looper's clock.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs every task already queued on the main looper, which delivers the callbacks that
            // request threads have posted before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets time pass with the screen drawn every frame, as a display would: animations then run to their end. */
    public static void passTime(Activity activity, Duration time) {
        View screen = activity.getWindow().getDecorView();
        // An off-screen bitmap the size of the window; the decor view must already have a nonzero
        // size, as createBitmap rejects zero.
        Canvas display = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // Whole 16 ms frames only: 100 ms gives 6 frames or 96 ms, and under 16 ms no time passes.
        for (long frames = time.toMillis() / 16; frames > 0; frames--) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(display);
        }
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static Intent waitForStart(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the first non-null one is kept
        // in the array, which the lambda can write to.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start, resume and visible, as a launched screen
        // would be.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The ad rows of the pull-to-refresh list, which adds a header and a footer row. */
    public static int rowCount(Activity activity) {
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listv_gg_list)).getRefreshableView();
        // The adapter's count includes the header and footer rows: 7 items with one of each gives
        // 5 ads.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Taps an ad row of the pull-to-refresh list once it has loaded. */
    public static void tapRow(Activity activity, int row) {
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listv_gg_list)).getRefreshableView();
        waitFor(() -> rowCount(activity) > row);
        // Rows count from 0 after the headers; using the position as a child index assumes the
        // list is still scrolled to its top.
        int position = row + list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** Pulls the list down with a finger, as far as it takes to refresh, and lets go. */
    public static void pullDown(View view) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // The finger goes down at y 10 and moves in 40 px steps, one millisecond per pixel, to y
        // 1000 (25 moves) before lifting.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= 1000; y += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_UP, x, 1000, 0));
    }

    public static Main_Activity login(String name, String password) {
        return login(name, password, false);
    }

    /** Logs in on the login screen and opens the main screen that it starts. */
    public static Main_Activity login(String name, String password, boolean remember) {
        LoginActivity_1 loginScreen = Robolectric.setupActivity(LoginActivity_1.class);
        ((CheckBox) loginScreen.findViewById(R.id.ck_rem_pwd)).setChecked(remember);
        type(loginScreen, R.id.cli_name, name);
        type(loginScreen, R.id.cli_pwd, password);
        loginScreen.findViewById(R.id.btn_login).performClick();
        // Waits for the server's answer to start the next screen, which must be the main screen.
        Intent main = waitForStart(loginScreen);
        assertEquals(Main_Activity.class.getName(), main.getComponent().getClassName());
        return open(Main_Activity.class, main);
    }
}
