/*
 * Opens the question list from Mine and expects three rows, all collapsed. Tapping the second
 * row's rlItem shows its answer, and tapping it again hides it. states reports each row's rlTv
 * visibility so a whole expand state can be compared as one string.
 */
package com.elrero.it.jobs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrero.it.AppTestBase;
import com.elrero.it.R;
import com.elrero.it.ui.MainActivity;
import com.elrero.it.ui.personal.ProblemActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Questions. */
public class QuestionsTest extends AppTestBase {

    @Test
    public void listsQuestionsThatExpandAndCollapse() {
        MainActivity main = openMine(SEED_PHONE);
        click(main, R.id.rlProblem);
        ProblemActivity problems = followStarted(ProblemActivity.class);
        RecyclerView rcv = problems.findViewById(R.id.rcv);
        // Counts attached child views, which here equals the three questions shown.
        waitFor(() -> rcv.getChildCount() == 3);
        assertEquals("佣金什么时候可以提现？", ((TextView) rcv.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("GONE GONE GONE", states(rcv));

        click(rcv.getChildAt(1).findViewById(R.id.rlItem));
        waitFor(() -> "GONE VISIBLE GONE".equals(states(rcv)));
        assertEquals("订单确认收货并结算后，佣金即可提现。", ((TextView) rcv.getChildAt(1).findViewById(R.id.tvContent)).getText().toString());
        click(rcv.getChildAt(1).findViewById(R.id.rlItem));
        waitFor(() -> "GONE GONE GONE".equals(states(rcv)));
    }

    private static String states(RecyclerView rcv) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rcv.getChildCount(); i++) {
            int v = rcv.getChildAt(i).findViewById(R.id.rlTv).getVisibility();
            // Anything not VISIBLE, INVISIBLE included, is written as GONE; with the second row
            // expanded the result is "GONE VISIBLE GONE".
            sb.append(i > 0 ? " " : "").append(v == View.VISIBLE ? "VISIBLE" : "GONE");
        }
        return sb.toString();
    }
}
