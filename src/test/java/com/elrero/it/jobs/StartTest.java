/*
 * Covers the first launch of the main screen. It expects five tab titles and a consent dialog
 * whose two links open the agreement web page and the privacy screen. Declining brings up a
 * dialog, agreeing there brings up another, and agreeing on that one closes it and stores
 * `is_agree` as true in `SPUtils`. A second launch shows no newer dialog. A logged-out press on
 * the last tab opens login while the top bar stays visible.
 */
package com.elrero.it.jobs;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.elrero.it.AppTestBase;
import com.elrero.it.R;
import com.elrero.it.ui.LoginActivity;
import com.elrero.it.ui.MainActivity;
import com.elrero.it.ui.WebContentActivity;
import com.elrero.it.ui.personal.YinSiActivity;
import com.me.commlib.utils.SPUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Start and privacy consent. */
public class StartTest extends AppTestBase {

    @Test
    public void firstLaunchAsksForConsentOnce() {
        MainActivity main = launch(MainActivity.class);
        assertEquals("[首页, 分类, 搜索, 邀请, 我的]", tabTitles(main).toString());
        Dialog consent = latestDialog();
        assertTrue(consent.isShowing());
        click(consent, R.id.tvXieyi);
        assertEquals("用户协议", followStarted(WebContentActivity.class).getIntent().getStringExtra("web_title"));
        click(consent, R.id.tvYinsi);
        followStarted(YinSiActivity.class);
        // `latestDialog` is read again after each button, so each assertion applies to whichever
        // dialog is newest at that point.
        click(consent, R.id.btnNotAgree);
        Dialog again = latestDialog();
        assertTrue(again.isShowing());
        click(again, R.id.btnAgree);
        Dialog reopened = latestDialog();
        assertTrue(reopened.isShowing());
        click(reopened, R.id.btnAgree);
        assertFalse(reopened.isShowing());
        assertTrue(SPUtils.getInstance().getBoolean("is_agree", false));

        launch(MainActivity.class);
        // Reference equality: the newest dialog is still the one from the first launch, so the
        // second launch opened none.
        assertTrue(latestDialog() == reopened);
    }

    @Test
    public void mineTabWhileLoggedOutOpensLogin() {
        MainActivity main = launch(MainActivity.class);
        clickTab(main, 4);
        followStarted(LoginActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlTop).getVisibility());
    }

    private static List<String> tabTitles(MainActivity main) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // Child 1 of each tab view must be the `TextView` holding its title; the loop is fixed
            // at five tabs, the length of the expected list.
            titles.add(((TextView) tab(main, i).getChildAt(1)).getText().toString());
        }
        return titles;
    }

}
