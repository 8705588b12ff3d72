/*
 * Opens the team screen from the mine tab for the seed user. It checks the total of four members,
 * that today's additions do not exceed this month's and this month's do not exceed the total, and
 * the sorted nicknames of the listed members.
 */
package com.elrero.it.jobs;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elrero.it.AppTestBase;
import com.elrero.it.R;
import com.elrero.it.ui.MainActivity;
import com.elrero.it.ui.personal.TuanDuiActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Team. */
public class TeamTest extends AppTestBase {

    @Test
    public void showsCountsAndInvitedMembers() {
        MainActivity main = openMine(SEED_PHONE);
        click(main, R.id.llTuanDui);
        TuanDuiActivity team = followStarted(TuanDuiActivity.class);
        RecyclerView rcv = team.findViewById(R.id.rcv);
        // Requires four adapter items and at least one laid-out row, so the loop below has row
        // views to read.
        waitFor(() -> rcv.getAdapter().getItemCount() == 4 && rcv.getChildCount() > 0);
        assertEquals("4", text(team, R.id.tvTotal));
        int today = Integer.parseInt(text(team, R.id.TodayAdd)), month = Integer.parseInt(text(team, R.id.tvMonthAdd));
        // Only bounds are checked: today ≤ month ≤ the total of 4.
        assertTrue(today <= month && month <= 4);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rcv.getChildCount(); i++) {
            names.add(((TextView) rcv.getChildAt(i).findViewById(R.id.tvNickName)).getText().toString());
        }
        // Sorted in `String` natural order, so the expected list follows that order rather than
        // the display order.
        Collections.sort(names);
        assertEquals("[小二, 阿三, 阿五, 阿四]", names.toString());
    }
}
