/*
 * Registers three new phones through YtzRequest with invite codes, then opens the ranking and
 * switches to the year tab. Its five rows must show a name and invite count, a medal image for
 * places 1 to 3, and a place number for places 4 and 5. The second test holds the backend's
 * monitor so that a month-tab load and a load-more are both in flight at once. It then expects the
 * list to end with exactly the month tab's earlier item count.
 */
package com.elrero.it.jobs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrero.it.AppTestBase;
import com.elrero.it.R;
import com.elrero.it.entity.ResultBean;
import com.elrero.it.http.YtzRequest;
import com.elrero.it.ui.MainActivity;
import com.elrero.it.ui.personal.PaiHangActivity;
import com.me.commlib.http.BaseResultCallBack;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ranking (year ranking by invited friends; medals for the first three places, numbers after). */
public class RankingTest extends AppTestBase {

    @Test
    public void yearRankingWithMedalsForTopThree() {
        // Each registration is fully finished before the ranking opens, so the year counts include
        // all three.
        invite("YT1003", "13900000003");
        invite("YT1004", "13900000004");
        invite("YT1005", "13900000005");
        MainActivity main = openMine(SEED_PHONE);
        click(main, R.id.rlPaiHang);
        PaiHangActivity rank = followStarted(PaiHangActivity.class);
        RecyclerView rcv = rank.findViewById(R.id.rcv);
        // The default tab must have loaded before the year tab is chosen.
        waitFor(() -> rcv.getAdapter().getItemCount() >= 3);
        click(rank, R.id.llYear);
        waitFor(() -> rcv.getAdapter().getItemCount() == 5);
        int[] medals = {R.mipmap.icon_num_one, R.mipmap.icon_num_two, R.mipmap.icon_num_three};
        // Rows are read as "name count" and matched by prefix, so "探长一号 " checks only the name and
        // "小二 2" also checks the count.
        String[] names = {"探长一号 ", "小二 2", "阿三 1", "阿四 1", "阿五 1"};
        for (int i = 0; i < 5; i++) {
            int pos = i;
            rcv.scrollToPosition(pos);
            waitFor(() -> rcv.findViewHolderForLayoutPosition(pos) != null);
            View row = rcv.findViewHolderForLayoutPosition(pos).itemView;
            String name = ((TextView) row.findViewById(R.id.tvName)).getText() + " " + ((TextView) row.findViewById(R.id.tvFenSiNum)).getText();
            assertTrue(name, name.startsWith(names[i]));
            ImageView medal = row.findViewById(R.id.ivPaiHang);
            TextView number = row.findViewById(R.id.tvPaiHan);
            assertEquals(i < 3 ? View.VISIBLE : View.GONE, medal.getVisibility());
            assertEquals(i < 3 ? View.GONE : View.VISIBLE, number.getVisibility());
            // For rows 4 and 5 the number text is the 1-based place, e.g. i = 3 gives "4".
            if (i < 3) assertEquals(medals[i], shadowOf(medal.getDrawable()).getCreatedFromResId());
            else assertEquals(String.valueOf(i + 1), number.getText().toString());
        }
    }

    @Test
    public void loadMoreWhileATabLoadsShowsThatTabOnly() {
        loginSeedUser();
        PaiHangActivity rank = launch(PaiHangActivity.class);
        RecyclerView rcv = rank.findViewById(R.id.rcv);
        click(rank, R.id.llMonth);
        settle();
        int month = rcv.getAdapter().getItemCount();
        click(rank, R.id.llToday);
        settle();
        assertTrue(rcv.getAdapter().getItemCount() > 0);
        // The list's end is reached before the month tab's first page is back (the server waits).
        synchronized (backend) {
            click(rank, R.id.llMonth);
            rcv.smoothScrollBy(0, 100);
            waitFor(() -> calls() == 2);
        }
        settle();
        // Equal to the earlier month count, so the load-more neither added rows to the month list
        // nor mixed in another tab's rows.
        assertEquals(month, rcv.getAdapter().getItemCount());
    }

    /**
     * Sends a registration code, then registers with the code the backend last issued for that
     * phone; done is reset between steps so the second wait cannot pass on the first success.
     */
    private static void invite(String code, String phone) {
        boolean[] done = new boolean[1];
        BaseResultCallBack<ResultBean<Object>> cb = new BaseResultCallBack<ResultBean<Object>>() {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                done[0] = result.getCode() == 0;
            }
        };
        YtzRequest.sendRegCode(phone, cb);
        waitFor(() -> done[0]);
        done[0] = false;
        YtzRequest.toReg(phone, SEED_PWD, backend.lastCode(phone), "0", code, cb);
        waitFor(() -> done[0]);
    }
}
