/*
 * Tests withdrawal from the seed user's balance screen. A withdrawal of 10 is accepted: it closes
 * the cash screen, reloads both balance figures and adds a second row to the expense tab. A
 * withdrawal of 105 is refused with a toast and the cash screen stays open. `balance` opens the
 * balance screen from the mine tab, `cash` opens the withdrawal screen and waits for its fee text,
 * and `expense` finds the tab fragment whose "type" argument is "1".
 */
package com.elrero.it.jobs;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.elrero.it.AppTestBase;
import com.elrero.it.R;
import com.elrero.it.ui.MainActivity;
import com.elrero.it.ui.personal.CashActivity;
import com.elrero.it.ui.personal.YueActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Withdraw. */
public class WithdrawTest extends AppTestBase {

    @Test
    public void withdrawalIsRecordedAndBalanceReloads() {
        YueActivity yue = balance();
        click(yue, R.id.tvZcjl);
        RecyclerView rcv = expense(yue);
        // Waits until the expense list shows its single existing row, so the count of 2 later can
        // only come from the new withdrawal.
        waitFor(() -> rcv.getChildCount() == 1 && rcv.getChildAt(0).findViewById(R.id.tvMoney) != null);
        CashActivity cash = cash(yue);
        type(cash, R.id.etMoney, "10");
        click(cash, R.id.tvSure);
        waitForToast("提现申请已提交");
        assertTrue(cash.isFinishing());
        // Both figures are read from the balance screen left behind the finished cash screen, so
        // they must have been reloaded there.
        waitFor(() -> "94.50".equals(text(yue, R.id.tvCashYue)));
        assertEquals("124.50", text(yue, R.id.tvTotalYue));
        waitFor(() -> rcv.getAdapter().getItemCount() == 2);
    }

    @Test
    public void moreThanCashableIsRefusedByServer() {
        CashActivity cash = cash(balance());
        type(cash, R.id.etMoney, "105");
        click(cash, R.id.tvSure);
        waitForToast("可提现余额不足");
        assertFalse(cash.isFinishing());
    }

    private static RecyclerView expense(YueActivity yue) {
        for (Fragment f : yue.getSupportFragmentManager().getFragments()) {
            // Matches on the "type" string argument; the first fragment holding "1" supplies its
            // list.
            if ("1".equals(f.getArguments().getString("type"))) return f.getView().findViewById(R.id.rcv);
        }
        throw new AssertionError("no expense tab");
    }

    private static CashActivity cash(YueActivity yue) {
        click(yue, R.id.tvSure);
        CashActivity cash = followStarted(CashActivity.class);
        // Waits for the fee notice, which shows the cash screen has received its data before an
        // amount is typed.
        waitFor(() -> text(cash, R.id.tvShouxu).endsWith("每笔提现收取手续费2元"));
        return cash;
    }

    private static YueActivity balance() {
        MainActivity main = openMine(SEED_PHONE);
        click(main, R.id.llYue);
        YueActivity yue = followStarted(YueActivity.class);
        waitFor(() -> !text(yue, R.id.tvCashYue).isEmpty());
        return yue;
    }
}
