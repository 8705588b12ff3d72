/*
 * Tapping exit in settings must clear the token, set user_level back to "0" and open
 * LoginActivity. It must also finish both the main and settings screens.
 */
package com.elrero.it.jobs;


import com.elrero.it.AppTestBase;
import com.elrero.it.R;
import com.elrero.it.ui.LoginActivity;
import com.elrero.it.ui.MainActivity;
import com.elrero.it.ui.personal.SettingActivity;
import com.me.commlib.utils.SPUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Log out. */
public class LogoutTest extends AppTestBase {

    @Test
    public void exitClearsSessionAndOpensLogin() {
        MainActivity main = openMine(SEED_PHONE);
        click(main, R.id.rlSet);
        SettingActivity setting = followStarted(SettingActivity.class);
        click(setting, R.id.btnExit);
        assertEquals("", token());
        assertEquals("0", SPUtils.getInstance().getString("user_level"));
        followStarted(LoginActivity.class);
        // Both activities must be finishing, so no logged-in screen remains beneath the login
        // page.
        assertTrue(main.isFinishing());
        assertTrue(setting.isFinishing());
    }

}
