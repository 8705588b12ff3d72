/*
 * Drives the registration screen against the test backend. One test requests an SMS code and reads
 * the issued code back from `backend`. It then registers and checks that the login fragment
 * replaces the register fragment, and that logging in with the new account gives a non-empty
 * token. The other test submits a wrong code and expects the register fragment to stay shown. The
 * static helpers `fragment` and `fill` find a fragment of the login activity and set an edit
 * field's text; `TaobaoLoginTest` imports `fragment` statically.
 */
package com.elrero.it.jobs;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elrero.it.AppTestBase;
import com.elrero.it.R;
import com.elrero.it.ui.LoginActivity;
import com.elrero.it.ui.fragment.LoginFragment;
import com.elrero.it.ui.fragment.RegFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Register. */
public class RegisterTest extends AppTestBase {

    @Test
    public void registersAndSwitchesToLogin() {
        LoginActivity activity = launch(LoginActivity.class);
        click(activity, R.id.rlReg);
        View reg = fragment(activity, RegFragment.class).getView();
        String phone = "13900000021";
        fill(reg, R.id.etPhone, phone);
        TextView getCode = reg.findViewById(R.id.tvGetSmsCode);
        click(getCode);
        waitForToast("验证码已发送");
        // The label turns into digits only once the countdown runs, so the wait polls for a purely
        // numeric label before it is parsed.
        waitFor(() -> getCode.getText().toString().matches("\\d+"));
        // Requiring a number above 55 makes the check pass only shortly after the code was
        // requested.
        assertTrue(Integer.parseInt(getCode.getText().toString()) > 55);
        assertFalse(getCode.isEnabled());
        assertTrue(backend.lastCode(phone).matches("\\d{6}"));

        // The test types whatever code the backend issued for this phone, so it never depends on
        // the code's value.
        fill(reg, R.id.etSmsCode, backend.lastCode(phone));
        fill(reg, R.id.etPwd, "abc12345");
        fill(reg, R.id.etYqm, "YT1001");
        ((CheckBox) reg.findViewById(R.id.cbXy)).setChecked(true);
        click(reg.findViewById(R.id.tvReg));
        waitForToast("注册成功");
        // Runs pending work so the switch to the login fragment is applied before the hidden
        // states are read.
        idle();
        assertTrue(fragment(activity, RegFragment.class).isHidden());
        assertFalse(fragment(activity, LoginFragment.class).isHidden());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewLogin).getVisibility());
        login(phone, "abc12345");
        assertFalse(token().isEmpty());
    }

    @Test
    public void wrongCodeIsRefused() {
        LoginActivity activity = launch(LoginActivity.class);
        click(activity, R.id.rlReg);
        View reg = fragment(activity, RegFragment.class).getView();
        fill(reg, R.id.etPhone, "13900000022");
        // No code was ever requested for this number, so this fixed code is expected to be
        // refused.
        fill(reg, R.id.etSmsCode, "000000");
        fill(reg, R.id.etPwd, "abc12345");
        ((CheckBox) reg.findViewById(R.id.cbXy)).setChecked(true);
        click(reg.findViewById(R.id.tvReg));
        waitForToast("验证码错误");
        assertFalse(fragment(activity, RegFragment.class).isHidden());
    }

    /**
     * Returns the first attached fragment that is an instance of `cls`. When none is attached it
     * fails the test with an `AssertionError` naming the class, instead of returning null.
     */
    static <T extends Fragment> T fragment(LoginActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * The view under `id` must be an `EditText`; any other view type throws a `ClassCastException`
     * at the cast.
     */
    static void fill(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }
}
