/*
 * Verifies a real name from the profile. Asking for an SMS code turns the button into a disabled
 * countdown starting at 60. The test then fills name, code and account, confirms in a dialog, and
 * checks "已实名" and the stored values in RealHasActivity. One test holds the backend's monitor to
 * show the row starts nothing before the user data arrives. Another expects a wrong code to be
 * refused with the activity left open.
 */
package com.elrero.it.jobs;

import com.elrero.it.AppTestBase;
import com.elrero.it.R;
import com.elrero.it.ui.personal.PersonalActivity;
import com.elrero.it.ui.personal.RealHasActivity;
import com.elrero.it.ui.personal.RealNameActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Real-name verification. */
public class RealNameTest extends AppTestBase {

    @Test
    public void verifiedUserSeesTheStoredValues() {
        login("13800000002", SEED_PWD);
        PersonalActivity profile = launch(PersonalActivity.class);
        waitFor(() -> text(profile, R.id.tvRealStatus).equals("未实名"));
        click(profile, R.id.rlRealName);
        RealNameActivity real = followStarted(RealNameActivity.class);
        type(real, R.id.etPhone, "13800000002");
        click(real, R.id.tvGetSmsCode);
        waitForToast("验证码已发送");
        // The button label becomes the countdown number, and the button stays disabled while it
        // counts.
        waitFor(() -> text(real, R.id.tvGetSmsCode).equals("60"));
        assertFalse(real.findViewById(R.id.tvGetSmsCode).isEnabled());
        // The code the backend issued for this phone is read back directly and typed in.
        fill(real, backend.lastCode("13800000002"));
        // The activity's tvSure only opens a confirmation dialog; the dialog's own tvSure sends
        // the request.
        click(latestDialog(), R.id.tvSure);
        waitForToast("认证成功");
        assertTrue(real.isFinishing());
        waitFor(() -> text(profile, R.id.tvRealStatus).equals("已实名"));

        click(profile, R.id.rlRealName);
        RealHasActivity has = followStarted(RealHasActivity.class);
        assertEquals("李四 13800000002 lisi@example.com",
                text(has, R.id.etName) + " " + text(has, R.id.etPhone) + " " + text(has, R.id.etZfb));
    }

    @Test
    public void realNameRowWaitsForTheUserData() {
        loginSeedUser();
        final PersonalActivity profile;
        synchronized (backend) { // the server answers nothing until the block ends
            profile = launch(PersonalActivity.class);
            click(profile, R.id.rlRealName);
            // While user data has not arrived, tapping the real-name row starts no activity.
            assertNull(nextStarted());
        }
        waitFor(() -> text(profile, R.id.tvRealStatus).equals("已实名"));
        click(profile, R.id.rlRealName);
        followStarted(RealHasActivity.class);
    }

    @Test
    public void wrongCodeIsRejectedByTheServer() {
        login("13800000005", SEED_PWD);
        RealNameActivity real = launch(RealNameActivity.class);
        type(real, R.id.etPhone, "13800000005");
        fill(real, "000000");
        click(latestDialog(), R.id.tvSure);
        waitForToast("验证码错误");
        assertFalse(real.isFinishing());
    }

    /**
     * Fills name, code and account and presses the activity's confirm; the caller must still
     * confirm in the dialog that opens.
     */
    private static void fill(RealNameActivity real, String code) {
        type(real, R.id.etName, "李四");
        type(real, R.id.etSmsCode, code);
        type(real, R.id.etZfb, "lisi@example.com");
        click(real, R.id.tvSure);
    }
}
