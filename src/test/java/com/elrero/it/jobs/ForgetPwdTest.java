/*
 * Resets a password from the login screen's forgotten-password link. The test requests an SMS code
 * for a phone and reads the code the backend recorded for it. It submits that code with a new
 * password, which must then log in. A made-up code must be refused and the screen kept open. The
 * fragment helper comes from RegisterTest and locates the LoginFragment holding the link.
 */
package com.elrero.it.jobs;

import com.elrero.it.AppTestBase;
import com.elrero.it.R;
import com.elrero.it.ui.ForgetPwdActivity;
import com.elrero.it.ui.LoginActivity;
import com.elrero.it.ui.fragment.LoginFragment;

import org.junit.Test;

import static com.elrero.it.jobs.RegisterTest.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Forgotten password. */
public class ForgetPwdTest extends AppTestBase {

    @Test
    public void resetsWithCodeAndNewPasswordLogsIn() {
        ForgetPwdActivity forget = open();
        assertEquals("忘记密码", text(forget, R.id.toolbar_title));
        String phone = "13800000003";
        type(forget, R.id.etPhone, phone);
        click(forget, R.id.tvGetSmsCode);
        waitForToast("验证码已发送");
        // The code button turns disabled once a send has succeeded, and the code is read only
        // after that.
        waitFor(() -> !forget.findViewById(R.id.tvGetSmsCode).isEnabled());
        type(forget, R.id.etSmsCode, backend.lastCode(phone));
        type(forget, R.id.etPwd, "newpass99");
        click(forget, R.id.tvSure);
        waitForToast("密码已重置");
        assertTrue(forget.isFinishing());
        login(phone, "newpass99");
        // A successful login stores a 32-character token, so the length confirms the new password
        // worked.
        assertEquals(32, token().length());
    }

    @Test
    public void wrongCodeIsRefused() {
        ForgetPwdActivity forget = open();
        type(forget, R.id.etPhone, "13800000005");
        type(forget, R.id.etSmsCode, "000000");
        type(forget, R.id.etPwd, "newpass99");
        click(forget, R.id.tvSure);
        waitForToast("验证码错误");
        assertFalse(forget.isFinishing());
    }

    private static ForgetPwdActivity open() {
        LoginActivity login = launch(LoginActivity.class);
        click(fragment(login, LoginFragment.class).getView().findViewById(R.id.tvRegPwd));
        return followStarted(ForgetPwdActivity.class);
    }
}
