/*
 * Seeds preferences with a token and user_level "1", then launches the main screen. The server's
 * 403 answer to that token must show the login toast, empty the token and reset user_level to "0".
 * Afterwards, opening tab 4 must lead to login while the main screen stays alive.
 */
package com.elrero.it.jobs;

import com.elrero.it.AppTestBase;
import com.elrero.it.ui.LoginActivity;
import com.elrero.it.ui.MainActivity;
import com.me.commlib.utils.SPUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Expired session. */
public class ExpiredSessionTest extends AppTestBase {

    @Test
    public void answer403ClearsTokenAndNextCheckOpensLogin() {
        SPUtils.getInstance().put("user_token", "expired0token");
        SPUtils.getInstance().put("user_level", "1");
        MainActivity main = launch(MainActivity.class);
        waitForToast("请先登录");
        waitFor(() -> token().isEmpty());
        assertEquals("0", SPUtils.getInstance().getString("user_level"));
        clickTab(main, 4);
        followStarted(LoginActivity.class);
        assertFalse(main.isFinishing());
    }
}
