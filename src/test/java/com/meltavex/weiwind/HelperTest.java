/*
 * Robolectric tests for the helper classes: date parsing and formatting in DateUtil, the label
 * fallbacks in Constant, JsonUtils defaults, the password pattern in ParmeUtil, and MyLog's file
 * output. They rely on MyLog writing to external storage only when it is mounted.
 */
package com.meltavex.weiwind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.meltavex.weiwind.utils.Constant;
import com.meltavex.weiwind.utils.DateUtil;
import com.meltavex.weiwind.utils.JsonUtils;
import com.meltavex.weiwind.utils.MyLog;
import com.meltavex.weiwind.utils.ParmeUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The Robolectric runner supplies the Android classes, such as Environment, that these helpers
 * call.
 */
@RunWith(RobolectricTestRunner.class)
public class HelperTest {

    @Test
    public void toDateStrReadsEachFormItKnows() throws Exception {
        assertEquals("", DateUtil.toDateStr("", "yyyy/MM/dd"));
        assertEquals("2024/03/05", DateUtil.toDateStr("2024-03-05", "yyyy/MM/dd"));
        assertEquals("05.03 14:30", DateUtil.toDateStr("2024-03-05 14:30", "dd.MM HH:mm"));
        assertEquals("14:30:15", DateUtil.toDateStr("2024-03-05 14:30:15", "HH:mm:ss"));
        assertEquals("2024-03-05", DateUtil.toDateStr("Tue, 05 Mar 2024 12:00:00 +0000", "yyyy-MM-dd"));
        assertEquals("2024-03-05", DateUtil.toDateStr("Tue, 05 Mar 2024 12:00:00 GMT", "yyyy-MM-dd"));
        // A slash-separated date is not a known input form and throws ParseException.
        assertThrows(ParseException.class, () -> DateUtil.toDateStr("2024/03/05", "yyyy"));
        // dateToString falls back to today's date as yyyy-MM-dd when it can't parse its input.
        assertEquals(DateUtil.format(new java.util.Date(), "yyyy-MM-dd"), DateUtil.dateToString("not a date"));
    }

    @Test
    public void labelsFallBackAsEachGroupSays() {
        assertEquals("已发货", Constant.getOrderStatus(Constant.ORDER_SHIPPED));
        assertEquals("状态：7", Constant.getOrderStatus(7));
        assertEquals("未知状态：9", Constant.getPayType(9));
        assertEquals("状态：5", Constant.getWaybillStatus(5));
        assertEquals("", Constant.getOrderType(5));
        // A null object gives the default, but a present object missing the key gives "" instead
        // of the default.
        assertEquals("def", JsonUtils.getString(null, "name", "def"));
        assertEquals("", JsonUtils.getString(new JSONObject(), "name", "def"));
        // Eight digits alone are rejected, while letters followed by digits are accepted.
        assertTrue(ParmeUtil.pswPattern.matcher("abc12345").matches());
        assertFalse(ParmeUtil.pswPattern.matcher("12345678").matches());
    }

    @Test
    public void myLogAppendsItsLineToExternalStorageWhenMounted() throws Exception {
        // While storage is not mounted, MyLog writes nothing and the file is not created.
        File file = new File(Environment.getExternalStorageDirectory(), "league_log.txt");
        MyLog.d("Net", "lost");
        assertFalse(file.exists());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MyLog.d("Net", "ok");
        MyLog.e("Net", "down");
        String log = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // Each line is "league " plus the tag, "----->", the message and CRLF, and later calls
        // append after earlier ones.
        assertTrue(log, log.startsWith("league "));
        assertTrue(log, log.contains("league Net----->ok\r\nleague "));
        assertTrue(log, log.endsWith("league Net----->down\r\n"));
    }
}
