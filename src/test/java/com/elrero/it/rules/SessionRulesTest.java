/*
 * Checks that HttpResultHandler.handler returns true only for code 0 and false for null and the
 * other codes tried, toasts the message unless its last argument is false, and on 403 clears the
 * token and resets user_level to "0". Then checks that Tools.isLogin opens LoginActivity only when
 * asked to and no token is stored.
 */
package com.elrero.it.rules;

import com.elrero.it.AppTestBase;
import com.elrero.it.entity.ResultBean;
import com.elrero.it.http.utils.HttpResultHandler;
import com.elrero.it.ui.LoginActivity;
import com.elrero.it.utils.Tools;
import com.google.gson.Gson;
import com.me.commlib.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Rules: HttpResultHandler's codes and the login prompt of Tools.isLogin. */
public class SessionRulesTest extends AppTestBase {

    @Test
    public void resultCodes() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // A token and level 1 are stored first so the 403 case has something to clear and the
        // other codes can be seen leaving them alone.
        store("t1");
        assertTrue(HttpResultHandler.handler(app, result(0, "成功")));
        assertFalse(HttpResultHandler.handler(app, null));
        assertNull(toast());
        assertFalse(HttpResultHandler.handler(app, result(2, "验证码错误")));
        assertEquals("验证码错误", toast());
        // With false passed no toast appears, since the last toast text is still the one from code
        // 2.
        assertFalse(HttpResultHandler.handler(app, result(1, "请绑定手机号"), false));
        assertEquals("验证码错误", toast());
        assertEquals("t1", token());
        assertEquals("1", SPUtils.getInstance().getString("user_level"));

        assertFalse(HttpResultHandler.handler(app, result(403, "请先登录"), false));
        assertEquals("验证码错误", toast());
        assertEquals("", token());
        assertEquals("0", SPUtils.getInstance().getString("user_level"));
        store("t2");
        // A fresh token shows that 403 clears it again when the toast is allowed.
        assertFalse(HttpResultHandler.handler(app, result(403, "请先登录")));
        assertEquals("请先登录", toast());
        assertEquals("", token());
    }

    @Test
    public void loginPrompt() {
        assertFalse(Tools.isLogin(false));
        assertNull(nextStarted());
        assertFalse(Tools.isLogin(true));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        store("t1");
        assertTrue(Tools.isLogin(true));
        assertNull(nextStarted());
    }

    private static void store(String token) {
        SPUtils.getInstance().put("user_token", token);
        SPUtils.getInstance().put("user_level", "1");
    }

    private static ResultBean<?> result(int code, String msg) {
        return new Gson().fromJson("{\"code\":" + code + ",\"msg\":\"" + msg + "\"}", ResultBean.class);
    }
}
