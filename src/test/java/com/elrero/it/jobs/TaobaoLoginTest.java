/*
 * Tests third-party login, which reads its id from the system property `alibc.openid`. The tests
 * set that property themselves and `clearOpenId` clears it after each one. An unbound id leads to
 * the bind-phone screen, where a valid SMS code and password log in with a 32-character token and
 * open the main screen. A second login with the same id then skips binding and stores a different
 * token. Another test checks that such a login overwrites the user level stored by an earlier
 * phone login, and a wrong code keeps the bind screen open with an empty token.
 */
package com.elrero.it.jobs;

import com.elrero.it.AppTestBase;
import com.elrero.it.R;
import com.elrero.it.ui.BindPhoneActivity;
import com.elrero.it.ui.LoginActivity;
import com.elrero.it.ui.MainActivity;
import com.elrero.it.ui.fragment.LoginFragment;
import com.me.commlib.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.elrero.it.jobs.RegisterTest.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Taobao login and phone binding. */
public class TaobaoLoginTest extends AppTestBase {

    @After
    public void clearOpenId() {
        // System properties last for the whole JVM, so without clearing, an id set by one test
        // would carry over into the next.
        System.clearProperty("alibc.openid");
    }

    @Test
    public void unboundIdBindsPhoneThenLogsInStraight() {
        System.setProperty("alibc.openid", "tb_openid_3003");
        LoginActivity login = launch(LoginActivity.class);
        BindPhoneActivity bind = openBind(login);
        assertEquals("绑定手机号", text(bind, R.id.toolbar_title));
        String phone = "13900000041";
        type(bind, R.id.etPhone, phone);
        click(bind, R.id.tvGetSmsCode);
        waitForToast("验证码已发送");
        type(bind, R.id.etSmsCode, backend.lastCode(phone));
        type(bind, R.id.etPwd, "abc12345");
        click(bind, R.id.tvSure);
        waitForToast("登录成功");
        assertEquals(32, token().length());
        followStarted(MainActivity.class);
        assertTrue(bind.isFinishing());

        // The first token is kept so the wait below can notice when the second login stores a new
        // one.
        String first = token();
        login = launch(LoginActivity.class);
        click(fragment(login, LoginFragment.class).getView().findViewById(R.id.llTaobao));
        // The now-bound id is expected to log in straight away, with no bind screen in between.
        waitFor(() -> !first.equals(token()));
        assertEquals(32, token().length());
        followStarted(MainActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void taobaoLoginAfterAPhoneLoginStoresTheNewLevel() {
        login("13800000002", SEED_PWD);
        // The phone login stores level "0"; the later login with `tb_openid_2002` must overwrite
        // it with "1".
        assertEquals("0", SPUtils.getInstance().getString("user_level"));
        System.setProperty("alibc.openid", "tb_openid_2002");
        LoginActivity login = launch(LoginActivity.class);
        click(fragment(login, LoginFragment.class).getView().findViewById(R.id.llTaobao));
        waitForToast("登录成功");
        assertEquals("1", SPUtils.getInstance().getString("user_level"));
        followStarted(MainActivity.class);
    }

    @Test
    public void wrongCodeIsRefused() {
        // No id property is set in this test, yet the login button is still expected to lead to
        // the bind screen.
        BindPhoneActivity bind = openBind(launch(LoginActivity.class));
        type(bind, R.id.etPhone, "13900000042");
        type(bind, R.id.etSmsCode, "000000");
        type(bind, R.id.etPwd, "abc12345");
        click(bind, R.id.tvSure);
        waitForToast("验证码错误");
        assertEquals("", token());
        assertFalse(bind.isFinishing());
    }

    private static BindPhoneActivity openBind(LoginActivity login) {
        click(fragment(login, LoginFragment.class).getView().findViewById(R.id.llTaobao));
        // Waits for an activity to be started before following it, because the result of the login
        // click comes later.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return followStarted(BindPhoneActivity.class);
    }
}
