/*
 * Checks the main screen after a login: the banner pager and its dots, the page a banner opens and
 * its way back, a token the server refuses, and the first back press.
 */
package com.meltavex.weiwind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.weiwind.atv.JumpActivity;
import com.meltavex.weiwind.atv.Main_Activity;
import com.meltavex.weiwind.bean.UserInfoEntity;
import com.meltavex.weiwind.database.SettingManager;
import com.meltavex.weiwind.manage.UserManager;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends ShopTestCase {

    @Test
    public void bannersShowWithOneDotEachAdvancePastTheLastAndOpenTheirPage() {
        Main_Activity main = login("shop01", "123456");
        LinearLayout dots = main.findViewById(R.id.point_group);
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Banners arrive from the server after the screen opens, so the test waits for one dot per
        // banner; the lit dot marks the page shown.
        waitFor(() -> dots.getChildCount() == 2);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(dots.getChildAt(0).isEnabled());
        assertFalse(dots.getChildAt(1).isEnabled());

        // passTime runs whole 16 ms frames: 3100 ms gives 193 frames, about 3.09 s, just past an
        // advance due at 3 s.
        passTime(main, Duration.ofMillis(3100));
        assertEquals(1, pager.getCurrentItem());
        assertFalse(dots.getChildAt(0).isEnabled());
        assertTrue(dots.getChildAt(1).isEnabled());
        // Another 3 s (187 frames) moves to item 2, past the last of the two banners, and the
        // first dot lights again, so positions wrap over the banners.
        passTime(main, Duration.ofSeconds(3));
        assertEquals(2, pager.getCurrentItem());
        assertTrue(dots.getChildAt(0).isEnabled());
        assertFalse(dots.getChildAt(1).isEnabled());

        // Which banner the pager's first child holds is not fixed, so the expected link is picked
        // by the title the intent carries.
        pager.getChildAt(0).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(JumpActivity.class.getName(), page.getComponent().getClassName());
        String title = page.getStringExtra("titleString");
        String link = page.getStringExtra("urlString");
        assertEquals(title.equals("平台公告") ? "http://www.shop.example/articles/notice.html"
                : "http://www.shop.example/articles/shop.html", link);

        JumpActivity jump = open(JumpActivity.class, page);
        assertEquals(link, shadowOf((WebView) jump.findViewById(R.id.web_jump)).getLastLoadedUrl());
        assertEquals(title, ((TextView) jump.findViewById(R.id.txt_comment)).getText().toString());
        // The back image starts a new main screen and closes the page.
        jump.findViewById(R.id.img_comment).performClick();
        assertEquals(Main_Activity.class.getName(), shadowOf(jump).getNextStartedActivity().getComponent().getClassName());
        assertTrue(jump.isFinishing());
    }

    @Test
    public void aTokenKeptFromAnEarlierSessionThatTheServerNoLongerKnowsGetsItsMessage() {
        // A saved token and an empty user let the main screen open without logging in; the server
        // refuses the token, so no banners load and no dots appear.
        SettingManager.getInstance().writeSetting(SettingManager.TOKEN, "expired");
        UserManager.getInstance().setUserInfo(new UserInfoEntity());
        Main_Activity main = open(Main_Activity.class, new Intent(RuntimeEnvironment.getApplication(), Main_Activity.class));
        waitForToast("登录已失效，请重新登录");
        assertEquals(0, ((LinearLayout) main.findViewById(R.id.point_group)).getChildCount());
    }

    @Test
    public void firstBackPressAsksForASecond() {
        Main_Activity main = login("shop01", "123456");
        // Only a key-down is sent; it shows the press-again toast and leaves the screen open.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
