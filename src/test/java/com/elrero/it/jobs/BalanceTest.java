/*
 * Drives the balance screen as the seed user, opened from the Mine tab's llYue row. It reads the
 * totals and both record tabs, and the toolbar action opens the rules page. A second test expects
 * a user without verification to get a toast and no started screen. A third rebuilds the activity
 * and counts its restored tab fragments. The records helper finds a tab's list by the fragment
 * argument "type", "0" for income and "1" for expense, as the clicks and assertions use them.
 */
package com.elrero.it.jobs;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.elrero.it.AppTestBase;
import com.elrero.it.R;
import com.elrero.it.ui.MainActivity;
import com.elrero.it.ui.WebContentActivity;
import com.elrero.it.ui.fragment.YueFragment;
import com.elrero.it.ui.personal.YueActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Balance. */
public class BalanceTest extends AppTestBase {

    @Test
    public void showsBalanceRecordsAndRules() {
        MainActivity main = openMine(SEED_PHONE);
        click(main, R.id.llYue);
        YueActivity yue = followStarted(YueActivity.class);
        // Waiting on the total means the load has finished, so the cash field read next comes from
        // the same response.
        waitFor(() -> "124.50".equals(text(yue, R.id.tvTotalYue)));
        assertEquals("104.50", text(yue, R.id.tvCashYue));
        // Only the shape of the two income figures is asserted, two decimals each joined by a
        // space, such as "3.20 41.07".
        assertTrue((text(yue, R.id.tvBysr) + " " + text(yue, R.id.tvSysr)).matches("\\d+\\.\\d\\d \\d+\\.\\d\\d"));
        RecyclerView income = records(yue, 0);
        // Counting adapter items rather than child views checks that all five income records
        // arrived, not only those laid out.
        waitFor(() -> income.getAdapter().getItemCount() == 5);

        click(yue, R.id.tvZcjl);
        RecyclerView expense = records(yue, 1);
        // Waits until the first expense row has a tvMoney view, so the text reads below see a
        // bound record row.
        waitFor(() -> expense.getChildCount() == 1 && expense.getChildAt(0).findViewById(R.id.tvMoney) != null);
        assertEquals("提现", ((TextView) expense.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("20.00", ((TextView) expense.getChildAt(0).findViewById(R.id.tvMoney)).getText().toString());
        // Switching to the expense tab must hide the income list, so isShown turns false.
        assertFalse(income.isShown());

        click(yue, R.id.toolbar_right);
        WebContentActivity rules = followStarted(WebContentActivity.class);
        WebView web = rules.findViewById(R.id.webView);
        // The rules HTML goes in through loadDataWithBaseURL only after it loads, so the shadow's
        // record is polled until it exists.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("提现规则"));
    }

    @Test
    public void unverifiedUserIsWarned() {
        MainActivity main = openMine("13800000002");
        click(main, R.id.llYue);
        assertEquals("请先完成实名认证", toast());
        assertNull(nextStarted());
    }

    @Test
    public void recreatedScreenShowsOneTab() {
        loginSeedUser();
        ActivityController<YueActivity> controller = Robolectric.buildActivity(YueActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YueActivity.class)).setup();
        click(controller.get(), R.id.tvZcjl);
        settle();
        controller.recreate();
        settle();
        // After the rebuild, the expected "2 1" means two YueFragment tabs with exactly one
        // visible; a count of four would mean tabs were added again on top of the restored ones.
        int tabs = 0, shown = 0;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof YueFragment) {
                tabs++;
                if (!f.isHidden()) shown++;
            }
        }
        assertEquals("2 1", tabs + " " + shown);
    }

    /**
     * Returns the rcv list inside the fragment whose "type" argument equals the number as a
     * string, and throws AssertionError when no fragment matches.
     */
    private static RecyclerView records(YueActivity yue, int type) {
        for (Fragment f : yue.getSupportFragmentManager().getFragments()) {
            if (String.valueOf(type).equals(f.getArguments().getString("type"))) return f.getView().findViewById(R.id.rcv);
        }
        throw new AssertionError("no tab " + type);
    }

}
