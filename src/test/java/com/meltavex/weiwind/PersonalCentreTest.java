/*
 * Walks from the main screen into the personal centre and its rows: the account details and
 * logout, the password change and the feedback form. The helpers follow each click to the intent
 * it started and build that screen, so every step moves between screens as a user would.
 */
package com.meltavex.weiwind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.weiwind.atv.GuestFeedbackActivity;
import com.meltavex.weiwind.atv.LoginActivity_1;
import com.meltavex.weiwind.atv.Main_Activity;
import com.meltavex.weiwind.atv.PWDChangeActivity;
import com.meltavex.weiwind.atv.PersonalCenterActivity;

import org.junit.Test;

public class PersonalCentreTest extends ShopTestCase {

    /**
     * The person button on the main screen must start an activity; its intent is built into the
     * centre screen.
     */
    private static PersonalCenterActivity centre(Main_Activity main) {
        main.findViewById(R.id.btn_persion).performClick();
        return open(PersonalCenterActivity.class, shadowOf(main).getNextStartedActivity());
    }

    private static String text(PersonalCenterActivity centre, int id) {
        return ((TextView) centre.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a centre row, checks that it started the expected screen class and returns that
     * screen set up.
     */
    private static <T extends android.app.Activity> T row(PersonalCenterActivity centre, int id, Class<T> screen) {
        centre.findViewById(id).performClick();
        Intent intent = shadowOf(centre).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    @Test
    public void centreShowsTheAccountAndLogoutForgetsThePassword() {
        // Logged in with remember ticked, so that the logout below can be seen to drop a saved
        // password.
        PersonalCenterActivity centre = centre(login("shop01", "123456", true));

        assertEquals("账号：1001", text(centre, R.id.txt_personal_id_number));
        assertEquals("shop01", text(centre, R.id.txt_personal_id_name));
        assertEquals("  LV2  ", text(centre, R.id.txt_guest_level));
        assertEquals("  剩余使用天数：120天   ", text(centre, R.id.txt_personal_lastUD));

        centre.findViewById(R.id.btn_zhuxiao).performClick();
        // Logout starts the login screen and finishes the centre; the name is still filled in but
        // the remembered password is gone.
        Intent login = shadowOf(centre).getNextStartedActivity();
        assertTrue(centre.isFinishing());
        LoginActivity_1 next = open(LoginActivity_1.class, login);
        assertEquals("shop01", ((EditText) next.findViewById(R.id.cli_name)).getText().toString());
        assertEquals("", ((EditText) next.findViewById(R.id.cli_pwd)).getText().toString());
    }

    @Test
    public void changedPasswordLogsInAndAWrongOldOneIsRefused() {
        // A separate account, so changing its password leaves shop01, which the other tests log in
        // with, as it was.
        PersonalCenterActivity centre = centre(login("shop03", "123456"));
        PWDChangeActivity change = row(centre, R.id.linear_change_pwd, PWDChangeActivity.class);
        // Only the old password is wrong here; the new one and its confirmation match.
        type(change, R.id.edit_old_pwd, "000000");
        type(change, R.id.edit_new_pwd, "abc12345");
        type(change, R.id.edit_confirm_pwd, "abc12345");
        change.findViewById(R.id.btn_pwd_changed_submit).performClick();
        waitForToast("原密码不正确");

        // The new password field keeps abc12345; only the confirmation now differs, in its last
        // digit.
        type(change, R.id.edit_old_pwd, "123456");
        type(change, R.id.edit_confirm_pwd, "abc12346");
        change.findViewById(R.id.btn_pwd_changed_submit).performClick();
        waitForToast("两次输入的新密码不一致");

        type(change, R.id.edit_confirm_pwd, "abc12345");
        change.findViewById(R.id.btn_pwd_changed_submit).performClick();
        waitForToast("修改成功");
        assertTrue(change.isFinishing());
        // Logging in with the new password proves the change reached the server; login asserts
        // that the main screen starts.
        login("shop03", "abc12345");
    }

    @Test
    public void emptyFeedbackGetsTheServersMessageAndTheScreenStaysToSendItAgain() {
        PersonalCenterActivity centre = centre(login("shop01", "123456"));
        GuestFeedbackActivity feedback = row(centre, R.id.linear_feedback, GuestFeedbackActivity.class);
        // With nothing typed the refusal is awaited as a server answer, and the form stays open
        // for a second send.
        feedback.findViewById(R.id.btn_feedback_commit).performClick();
        waitForToast("反馈内容不能为空");
        assertFalse(feedback.isFinishing());

        type(feedback, R.id.editxt_feeback, "希望增加更多广告位置");
        type(feedback, R.id.editxt_feedback_number, "13800000000");
        feedback.findViewById(R.id.btn_feedback_commit).performClick();
        waitForToast("意见提交成功");
        assertTrue(feedback.isFinishing());
    }
}
