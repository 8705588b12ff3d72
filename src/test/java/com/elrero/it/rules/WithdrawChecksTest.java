/*
 * Opens the withdrawal screen as the seeded user and waits until the 2 yuan fee has loaded. Then
 * blank, 0 and 2 must each be refused with their own toast and open no new dialog, while 3 must be
 * submitted and close the screen.
 */
package com.elrero.it.rules;

import android.app.Dialog;

import com.elrero.it.AppTestBase;
import com.elrero.it.R;
import com.elrero.it.ui.MainActivity;
import com.elrero.it.ui.personal.CashActivity;
import com.elrero.it.ui.personal.YueActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Empty, zero and not-above-the-fee amounts are refused on the screen in that order; one above the fee goes to the server. */
public class WithdrawChecksTest extends AppTestBase {

    @Test
    public void amountChecksInOrderAroundTheFee() {
        MainActivity main = openMine(SEED_PHONE);
        click(main, R.id.llYue);
        click(followStarted(YueActivity.class), R.id.tvSure);
        CashActivity cash = followStarted(CashActivity.class);
        waitFor(() -> text(cash, R.id.tvShouxu).contains("2元"));
        Dialog before = latestDialog();
        // A single space must count as empty.
        String[][] cases = {{" ", "请输入提现金额"}, {"0", "提现金额必需大于0"}, {"2", "提现金额必须大于手续费"}};
        for (String[] c : cases) {
            type(cash, R.id.etMoney, c[0]);
            click(cash, R.id.tvSure);
            assertEquals(c[1], toast());
        }
        assertSame("no request sent", before, latestDialog());
        assertFalse(cash.isFinishing());
        type(cash, R.id.etMoney, "3");
        click(cash, R.id.tvSure);
        waitForToast("提现申请已提交");
        assertTrue(cash.isFinishing());
    }
}
