/*
 * Robolectric tests for the ad centre: the ad list, pull-to-refresh, the per-ad settings screen,
 * and saving, previewing and deleting an ad. They also cover a user without ads. Each test logs in
 * as a test shop whose server data fixes the row counts and banner ids asserted below. Screens are
 * opened by taking the next started intent from the previous activity.
 */
package com.meltavex.weiwind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meltavex.weiwind.atv.ADUrlPreActivity;
import com.meltavex.weiwind.atv.Config_Activity;
import com.meltavex.weiwind.atv.GgListActivity;
import com.meltavex.weiwind.atv.Main_Activity;
import com.meltavex.weiwind.manage.UserADManager;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AdCentreTest extends ShopTestCase {

    /**
     * Logs in, taps the ad-config button and opens the list it starts.
     */
    private static GgListActivity adCentre(String user) {
        Main_Activity main = login(user, "123456");
        main.findViewById(R.id.btn_ggconf).performClick();
        return open(GgListActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /**
     * Tapping a row must start Config_Activity, whose intent carries that row's banner id and
     * index.
     */
    private static Config_Activity settings(GgListActivity list, int row) {
        tapRow(list, row);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(Config_Activity.class.getName(), intent.getComponent().getClassName());
        return open(Config_Activity.class, intent);
    }

    private static boolean checked(Config_Activity settings, int id) {
        return ((RadioButton) settings.findViewById(id)).isChecked();
    }

    @Test
    public void listShowsTheAdsWithImagesRefreshesAndOpensTheTappedAd() {
        GgListActivity list = adCentre("shop01");
        PullToRefreshListView pull = list.findViewById(R.id.listv_gg_list);
        ListView rows = pull.getRefreshableView();
        waitFor(() -> rowCount(list) == 2);
        assertEquals(View.VISIBLE, pull.getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.lay_loading).getVisibility());
        // Asks the adapter for the first row after any header views, so the index stays right if
        // the pull view adds a header.
        ImageView image = (ImageView) rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.img_gg_list_item);
        // The image loads asynchronously, so the test waits until it becomes a BitmapDrawable.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);

        // Two seconds pass on the activity's clock before pulling, and each check below moves it
        // on another 500 ms, until the completion toast appears.
        passTime(list, Duration.ofSeconds(2));
        pullDown(pull);
        waitFor(() -> {
            passTime(list, Duration.ofMillis(500));
            return "获取数据完成".equals(ShadowToast.getTextOfLatestToast());
        });

        // shop01's second row is banner 12 at index 1, with slot button 1 chosen and an empty link
        // field.
        Config_Activity settings = settings(list, 1);
        assertEquals(12, settings.getIntent().getIntExtra("bannllist_id", 0));
        assertEquals(1, settings.getIntent().getIntExtra("jiaobiao", 0));
        assertTrue(checked(settings, R.id.radioGroupButton1));
        assertEquals("", ((TextView) settings.findViewById(R.id.edit_text)).getText().toString());

        list.findViewById(R.id.img_comment).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void savingASlotReachesTheServerAndPreviewOpensTheTypedLink() {
        Config_Activity settings = settings(adCentre("shop02"), 0);
        assertTrue(checked(settings, R.id.radioGroupButton0));
        settings.findViewById(R.id.radioGroupButton2).performClick();
        settings.findViewById(R.id.btn_queding).performClick();
        waitForToast("编辑成功！");
        assertTrue(settings.isFinishing());

        // Clears the ads UserADManager holds, so the second visit reflects what the server now
        // returns.
        UserADManager.getInstance().removeUserInfo();
        Config_Activity again = settings(adCentre("shop02"), 0);
        assertTrue(checked(again, R.id.radioGroupButton2));

        // Preview loads the typed link in the web view, not the stored one.
        type(again, R.id.edit_text, "http://www.shop.example/articles/shop.html");
        again.findViewById(R.id.btn_yulan).performClick();
        ADUrlPreActivity preview = open(ADUrlPreActivity.class, shadowOf(again).getNextStartedActivity());
        assertEquals("http://www.shop.example/articles/shop.html",
                shadowOf((WebView) preview.findViewById(R.id.web_ad_urlpre)).getLastLoadedUrl());
    }

    @Test
    public void savingWithNoSlotPickedAsksForOne() {
        Config_Activity settings = settings(adCentre("shop02"), 1);
        assertFalse(checked(settings, R.id.radioGroupButton0) || checked(settings, R.id.radioGroupButton1)
                || checked(settings, R.id.radioGroupButton2));
        settings.findViewById(R.id.btn_queding).performClick();
        assertEquals("请选择广告位置", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());
    }

    @Test
    public void deletedAdIsGoneFromTheReopenedList() {
        GgListActivity list = adCentre("shop02");
        Config_Activity settings = settings(list, 2);
        assertEquals(23, settings.getIntent().getIntExtra("bannllist_id", 0));
        settings.findViewById(R.id.btn_del).performClick();
        waitForToast("删除成功");
        GgListActivity reopened = open(GgListActivity.class, shadowOf(settings).getNextStartedActivity());
        waitFor(() -> rowCount(reopened) == 2);
        // UserADManager must no longer hold banner 23 once the list reloads.
        assertFalse(UserADManager.getInstance().getUserInfo().stream().anyMatch(ad -> ad.getBanner_id() == 23));
    }

    @Test
    public void aUserWithoutAdsSeesNoData() {
        GgListActivity list = adCentre("shop04");
        TextView message = list.findViewById(R.id.txt_loading);
        waitFor(() -> "没有相关数据".equals(message.getText().toString()));
        assertEquals(View.GONE, list.findViewById(R.id.listv_gg_list).getVisibility());
    }
}
