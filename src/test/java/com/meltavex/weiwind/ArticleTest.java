/*
 * Robolectric tests for composing an article. The search box's address goes to ADfinshActivity,
 * which loads a page with the platform banner. Picking an ad from GgListChangedActivity swaps in a
 * new page, and sharing sends the page now shown. The tests also check that a failed
 * pull-to-refresh keeps the rows, and that an unreachable or empty address is refused. Pages are
 * checked by fetching the URL the web view last loaded from the test server.
 */
package com.meltavex.weiwind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meltavex.weiwind.atv.ADfinshActivity;
import com.meltavex.weiwind.atv.GgListChangedActivity;
import com.meltavex.weiwind.atv.Main_Activity;
import com.meltavex.weiwind.manage.UserManager;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class ArticleTest extends ShopTestCase {

    /**
     * An address the test server can turn into an article.
     */
    private static final String ARTICLE = "http://www.shop.example/articles/spring.html";

    /**
     * The address must travel in the wenzhang extra of the started intent.
     */
    private static ADfinshActivity compose(String address) {
        Main_Activity main = login("shop01", "123456");
        type(main, R.id.edit_search, address);
        main.findViewById(R.id.btn_search).performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(address, article.getStringExtra("wenzhang"));
        return open(ADfinshActivity.class, article);
    }

    /**
     * Returns null until the web view has loaded something, which the tests use as their wait
     * condition.
     */
    private static String page(ADfinshActivity article) {
        return shadowOf((WebView) article.findViewById(R.id.web_ad_finish)).getLastLoadedUrl();
    }

    /**
     * Reads the whole response as UTF-8 so the page's HTML can be searched.
     */
    private static String fetch(String address) throws Exception {
        try (InputStream in = new URL(address).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void articleComesBackWithThePlatformBannerThenWithThePickedAdAndSharesThePageShown() throws Exception {
        ADfinshActivity article = compose(ARTICLE);
        waitFor(() -> page(article) != null);
        String first = page(article);
        assertTrue(first, first.matches("http://www\\.shop\\.example/page/\\d+_0\\.html"));
        assertEquals("春天里的小店故事", ((TextView) article.findViewById(R.id.txt_comment)).getText().toString());
        assertTrue(fetch(first).contains("/img/banner1.png"));

        // The change button starts the ad list for a result; tapping row 1 finishes it with banner
        // id "12" as a String extra.
        article.findViewById(R.id.btn_webview).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(article).getNextStartedActivityForResult();
        assertEquals(GgListChangedActivity.class.getName(), pick.intent.getComponent().getClassName());
        GgListChangedActivity list = open(GgListChangedActivity.class, pick.intent);
        tapRow(list, 1);
        assertTrue(list.isFinishing());
        assertEquals("12", shadowOf(list).getResultIntent().getStringExtra("bannllist_id"));
        // The result must be delivered back by hand for the article to send the change-banner
        // request.
        shadowOf(article).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());

        // The swapped page has a new URL, and its ad image comes after the first paragraph tag.
        waitFor(() -> !first.equals(page(article)));
        String swapped = fetch(page(article));
        assertTrue(swapped.contains("/img/ad12.png"));
        assertTrue(swapped.indexOf("/img/ad12.png") > swapped.indexOf("<p>"));

        // The share chooser's subject is the article title, and its text holds both the shown page
        // URL and the chosen ad image.
        article.findViewById(R.id.img_comment2).performClick();
        Intent chooser = shadowOf(article).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("春天里的小店故事", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(page(article)) && text.contains("/img/ad12.png"));
    }

    @Test
    public void aFailedPullKeepsTheLoadedAdsAndCanBeMadeAgain() {
        login("shop01", "123456");
        GgListChangedActivity list = open(GgListChangedActivity.class, new Intent());
        PullToRefreshListView pull = list.findViewById(R.id.listv_gg_list);
        waitFor(() -> rowCount(list) == 2);
        passTime(list, Duration.ofSeconds(2));

        // An invalid hash makes the refresh fail with the login-expired toast; the list must stop
        // refreshing, stay visible and keep its two rows.
        UserManager.getInstance().getUserInfo().setHash("expired");
        pullDown(pull);
        waitForToast("登录已失效，请重新登录");
        assertFalse(pull.isRefreshing());
        assertEquals(View.VISIBLE, pull.getVisibility());
        assertEquals(2, rowCount(list));
    }

    @Test
    public void anAddressTheServerCannotFetchShowsItsMessageAndCloses() {
        // The server rejects this address, so its message is toasted and the article screen
        // finishes.
        ADfinshActivity article = compose("http://www.shop.example/articles/missing.html");
        waitForToast("文章地址无法打开");
        assertTrue(article.isFinishing());
    }

    @Test
    public void anEmptyAddressIsRefused() {
        Main_Activity main = login("shop01", "123456");
        main.findViewById(R.id.btn_search).performClick();
        assertEquals("文章地址不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
