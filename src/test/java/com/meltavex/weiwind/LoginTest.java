/*
 * Drives the login screen through its views and the shop server: the launcher intent, remembering
 * of name and password, the user stored after a good login, the messages for missing or wrong
 * input, and one Login object sending twice to a recording callback. Each screen is built fresh,
 * so anything a test expects to carry over comes only from what the app saved.
 */
package com.meltavex.weiwind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.meltavex.weiwind.atv.LoginActivity_1;
import com.meltavex.weiwind.bean.UserInfoEntity;
import com.meltavex.weiwind.http.IHttpURLs;
import com.meltavex.weiwind.http.daoimpl.Login;
import com.meltavex.weiwind.manage.UserManager;
import com.meltavex.weiwind.utils.SystemUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ShopTestCase {

    /**
     * Reads an input field's current text; the view under the id must be an EditText or the cast
     * throws.
     */
    private static String text(LoginActivity_1 screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherOpensLoginWithRememberedNameAndPassword() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry must name the login screen, and the same intent is reused
        // below to reopen it.
        assertEquals(LoginActivity_1.class.getName(), launch.getComponent().getClassName());

        assertEquals("", text(open(LoginActivity_1.class, launch), R.id.cli_name));
        login("shop01", "123456", true);

        // A second screen built from the launch intent can show only what the first login saved.
        LoginActivity_1 next = open(LoginActivity_1.class, launch);
        assertEquals("shop01", text(next, R.id.cli_name));
        assertEquals("123456", text(next, R.id.cli_pwd));
        assertTrue(((CheckBox) next.findViewById(R.id.ck_rem_pwd)).isChecked());
    }

    @Test
    public void untickedRememberKeepsTheNameOnly() {
        login("shop01", "123456");
        LoginActivity_1 next = Robolectric.setupActivity(LoginActivity_1.class);
        assertEquals("shop01", text(next, R.id.cli_name));
        assertEquals("", text(next, R.id.cli_pwd));
        assertFalse(((CheckBox) next.findViewById(R.id.ck_rem_pwd)).isChecked());
    }

    @Test
    public void goodLoginOpensMainScreenWithTheServersUser() {
        login("shop01", "123456");
        // The login stores the server's answer in the UserManager singleton; shop01 is expected to
        // carry shop id 1001 and a 32-character hash.
        assertEquals("shop01", UserManager.getInstance().getUserInfo().getUser_name());
        assertEquals(1001, UserManager.getInstance().getUserInfo().getShop_id());
        assertEquals(32, UserManager.getInstance().getUserInfo().getHash().length());
    }

    @Test
    public void missingOrWrongCredentialsShowTheirToast() {
        LoginActivity_1 screen = Robolectric.setupActivity(LoginActivity_1.class);
        // With both fields empty the name check fires first, and its toast is read straight after
        // the click with no wait, so it is shown during the click itself.
        screen.findViewById(R.id.btn_login).performClick();
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.cli_name, "shop01");
        screen.findViewById(R.id.btn_login).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.cli_pwd, "654321");
        screen.findViewById(R.id.btn_login).performClick();
        // The wrong password is answered by the server, so the toast is awaited, and no screen may
        // have been started.
        waitForToast("用户名或密码错误");
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void oneLoginRequestIsSentAgainAfterItsFirstAnswer() {
        // A thread-safe list, since waitFor reads it on the test thread while the callbacks add to
        // it.
        List<Object> answers = new CopyOnWriteArrayList<>();
        // Records the one-argument success answer and the error text in arrival order; the other
        // overloads are left empty.
        Login login = new Login(new IHttpURLs() {
            public void despatch(Object user) {
                answers.add(user);
            }

            public void despatch(Object obj, Object obj1) {}

            public void despatch(Object obj, Object obj1, Object obj2) {}

            public void handleErrorInfo(String errInfo) {
                answers.add(errInfo);
            }
        }, Robolectric.setupActivity(LoginActivity_1.class));
        login.sendLogin("shop01", SystemUtil.getMD5("654321"), "3", "");
        // The second request goes out only after the first has answered, so the two answers keep
        // their order; if this Login sent nothing the second time, waitFor would time out.
        waitFor(() -> answers.size() == 1);
        login.sendLogin("shop01", SystemUtil.getMD5("123456"), "3", "");
        waitFor(() -> answers.size() == 2);
        assertEquals("用户名或密码错误", answers.get(0));
        assertTrue(answers.get(1) instanceof UserInfoEntity);
    }
}
