/*
 * Robolectric tests for the About screen, reached by logging in as shop01 and passing through the
 * personal centre. The tests check that the version check offers the update notes and downloads
 * and installs the package. They also check the up-to-date toast, the dial rows on About and the
 * customer-service screen, and that the load screen shows the password-change view. Dialogs and
 * toasts are awaited with the base class's waitFor helpers, because the network replies come
 * asynchronously.
 */
package com.meltavex.weiwind;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.meltavex.weiwind.atv.AboutWFActivity;
import com.meltavex.weiwind.atv.KeFuAct;
import com.meltavex.weiwind.atv.LoadActivity;
import com.meltavex.weiwind.atv.LoginActivity_1;
import com.meltavex.weiwind.atv.Main_Activity;
import com.meltavex.weiwind.atv.PersonalCenterActivity;
import com.meltavex.weiwind.utils.SystemUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

public class AboutTest extends ShopTestCase {

    /**
     * Each step takes the next started intent from the previous activity and opens it, so the taps
     * must happen in this order.
     */
    private static AboutWFActivity about() {
        Main_Activity main = login("shop01", "123456");
        main.findViewById(R.id.btn_persion).performClick();
        PersonalCenterActivity centre = open(PersonalCenterActivity.class, shadowOf(main).getNextStartedActivity());
        centre.findViewById(R.id.linear_about_wf).performClick();
        return open(AboutWFActivity.class, shadowOf(centre).getNextStartedActivity());
    }

    /**
     * Waits until a dialog is actually showing, since the version check shows it only after the
     * server answers.
     */
    private static Dialog checkForUpdate(AboutWFActivity about) {
        about.findViewById(R.id.version).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void anOlderVersionOffersTheUpdateAndOkDownloadsAndInstallsIt() throws Exception {
        AboutWFActivity about = about();
        assertEquals("1.0", ((TextView) about.findViewById(R.id.txt_version)).getText().toString());

        Dialog dialog = checkForUpdate(about);
        assertEquals("修复若干问题，广告加载更快", ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        // The negative button must both run its listener and close the dialog, as
        // AlertDialog.setButton arranges.
        dialog.findViewById(R.id.btn_neg).performClick();
        assertFalse(dialog.isShowing());

        // With storage reported as removed, the positive button shows the storage toast instead of
        // downloading.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        checkForUpdate(about).findViewById(R.id.btn_pos).performClick();
        waitForToast("sd卡不可用");

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        checkForUpdate(about).findViewById(R.id.btn_pos).performClick();
        // The install intent's data path must be dingxin_1.1.apk under SystemUtil.SDPATH, and its
        // bytes must equal the stub package the test server serves.
        Intent install = waitForStart(about);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals(new File(SystemUtil.SDPATH, "dingxin_1.1.apk"), apk);
        assertArrayEquals(Files.readAllBytes(new File("stubs/shop/weiwind-1.1.apk").toPath()), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void theSameVersionIsUpToDateAndTheServiceRowDials() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionName = "1.1";
        AboutWFActivity about = about();
        about.findViewById(R.id.version).performClick();
        waitForToast("当前是最新版本");

        // The service row dials the fixed service number through ACTION_DIAL, which opens the
        // dialer without calling.
        about.findViewById(R.id.linear_dail).performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }

    @Test
    public void customerServiceRowsDialTheirNumbersAndBackOpensTheMainScreen() {
        LoginActivity_1 loginScreen = Robolectric.setupActivity(LoginActivity_1.class);
        loginScreen.findViewById(R.id.wf_lianxi).performClick();
        KeFuAct kefu = open(KeFuAct.class, shadowOf(loginScreen).getNextStartedActivity());
        // Each pair is a row to tap and the TextView whose text must appear in that row's tel:
        // URI.
        int[][] rows = { { R.id.phone_yewu, R.id.txt_yewu }, { R.id.phone_yidong, R.id.txt_yidong },
                { R.id.phone_jishu, R.id.txt_jishu } };
        for (int[] row : rows) {
            kefu.findViewById(row[0]).performClick();
            Intent dial = shadowOf(kefu).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:" + ((TextView) kefu.findViewById(row[1])).getText(), dial.getDataString());
        }
        // The back image starts Main_Activity and finishes the service screen.
        kefu.findViewById(R.id.img_comment).performClick();
        assertEquals(Main_Activity.class.getName(), shadowOf(kefu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(kefu.isFinishing());
    }

    @Test
    public void loadActivityShowsThePasswordChangeScreen() {
        assertNotNull(Robolectric.setupActivity(LoadActivity.class).findViewById(R.id.btn_pwd_changed_submit));
    }
}
