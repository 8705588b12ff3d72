/*
 * Changes a seed user's password through the Setting screen's rlUpdatePwd row and the update
 * screen. One test checks that the new password then logs in and issues a new token. The other
 * checks that a wrong old password gets a toast and keeps the screen open. Each test logs in with
 * its own phone number, so a changed password in one does not affect the other's login.
 */
package com.elrero.it.jobs;

import com.elrero.it.AppTestBase;
import com.elrero.it.R;
import com.elrero.it.ui.personal.SettingActivity;
import com.elrero.it.ui.personal.UpdatePwdActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Change password. */
public class ChangePwdTest extends AppTestBase {

    @Test
    public void changesPasswordAndNewOneLogsIn() {
        login("13800000004", SEED_PWD);
        UpdatePwdActivity update = open();
        assertEquals("修改登录密码", text(update, R.id.toolbar_title));
        type(update, R.id.etOldPwd, SEED_PWD);
        type(update, R.id.etNewPwd, "changed88");
        type(update, R.id.etSurePwd, "changed88");
        click(update, R.id.btnSure);
        waitForToast("密码修改成功");
        assertTrue(update.isFinishing());
        // The token is kept from before the second login, so inequality proves the changed
        // password produced a fresh session.
        String before = token();
        login("13800000004", "changed88");
        assertFalse(before.equals(token()));
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        login("13800000006", SEED_PWD);
        UpdatePwdActivity update = open();
        type(update, R.id.etOldPwd, "not-the-old");
        type(update, R.id.etNewPwd, "changed88");
        type(update, R.id.etSurePwd, "changed88");
        click(update, R.id.btnSure);
        waitForToast("原密码错误");
        assertFalse(update.isFinishing());
    }

    private static UpdatePwdActivity open() {
        SettingActivity setting = launch(SettingActivity.class);
        click(setting, R.id.rlUpdatePwd);
        return followStarted(UpdatePwdActivity.class);
    }
}
