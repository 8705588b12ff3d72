/*
 * Logs in through LoginFragment's form, once with the seed account and once with a wrong password.
 * Success must store a 32-character token and user_level "1", start MainActivity and finish the
 * login screen. Failure must leave the token empty, start nothing and keep the activity open.
 */
package com.elrero.it.jobs;

import android.view.View;

import com.elrero.it.AppTestBase;
import com.elrero.it.R;
import com.elrero.it.ui.LoginActivity;
import com.elrero.it.ui.MainActivity;
import com.elrero.it.ui.fragment.LoginFragment;
import com.me.commlib.utils.SPUtils;

import org.junit.Test;

import static com.elrero.it.jobs.RegisterTest.fragment;
import static com.elrero.it.jobs.RegisterTest.fill;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Password login. */
public class LoginTest extends AppTestBase {

    @Test
    public void logsInAndOpensMain() {
        LoginActivity activity = launch(LoginActivity.class);
        // The form lives in a LoginFragment inside the activity; fragment and fill are shared
        // helpers from RegisterTest.
        View form = fragment(activity, LoginFragment.class).getView();
        fill(form, R.id.etPhone, SEED_PHONE);
        fill(form, R.id.etPwd, SEED_PWD);
        click(form.findViewById(R.id.tvLogin));
        waitForToast("登录成功");
        assertEquals(32, token().length());
        assertEquals("1", SPUtils.getInstance().getString("user_level"));
        followStarted(MainActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity activity = launch(LoginActivity.class);
        View form = fragment(activity, LoginFragment.class).getView();
        fill(form, R.id.etPhone, SEED_PHONE);
        fill(form, R.id.etPwd, "wrong-pass");
        click(form.findViewById(R.id.tvLogin));
        waitForToast("手机号或密码错误");
        // With no session, token() gives an empty string, not null, so the refusal is checked
        // against "".
        assertEquals("", token());
        assertNull(nextStarted());
        assertFalse(activity.isFinishing());
    }
}
