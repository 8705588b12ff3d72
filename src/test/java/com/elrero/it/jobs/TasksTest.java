/*
 * Checks the task screens. For the seed user the screen shows a level text and two goals, each
 * with target, done count and status, and each goal row opens a detail list of users. A user who
 * invited nobody gets an empty detail list, and a level-zero user gets a warning toast and no new
 * screen. `names` gathers the nicknames of the laid-out rows in sorted order, so the assertions
 * don't depend on row order.
 */
package com.elrero.it.jobs;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elrero.it.AppTestBase;
import com.elrero.it.R;
import com.elrero.it.ui.MainActivity;
import com.elrero.it.ui.personal.MyTaskActivity;
import com.elrero.it.ui.personal.TaskDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Tasks. */
public class TasksTest extends AppTestBase {

    @Test
    public void showsGoalsProgressAndDetailLists() {
        MainActivity main = openMine(SEED_PHONE);
        click(main, R.id.rlTask);
        MyTaskActivity task = followStarted(MyTaskActivity.class);
        waitFor(() -> "创客".equals(text(task, R.id.tvDengj)));
        // The three texts are joined with spaces: target 3 and done 3 show a completed status,
        // while below, target 3 and done 2 show an unfinished one.
        assertEquals("3 3 已完成", text(task, R.id.tvlaXTotalNum) + " " + text(task, R.id.tvLaXinFinished) + " " + text(task, R.id.tvLaXinStatus));
        assertEquals("3 2 未完成", text(task, R.id.tvYouxiaoNum) + " " + text(task, R.id.tvYxFinish) + " " + text(task, R.id.tvYxStatus));

        click(task, R.id.rlYouxiao);
        TaskDetailActivity buyers = followStarted(TaskDetailActivity.class);
        RecyclerView rcv = buyers.findViewById(R.id.rcv);
        // `getChildCount` counts laid-out rows, two buyers here.
        waitFor(() -> rcv.getChildCount() == 2);
        assertEquals("[小二, 阿三]", names(rcv).toString());
        // The click goes to the earlier task screen, whose instance is still held although a
        // detail screen was started.
        click(task, R.id.rlTaskLaxin);
        TaskDetailActivity invited = followStarted(TaskDetailActivity.class);
        RecyclerView all = invited.findViewById(R.id.rcv);
        // Checks the adapter's item count of 4, not the number of laid-out rows.
        waitFor(() -> all.getAdapter().getItemCount() == 4);
    }

    @Test
    public void emptyDetailListShowsNoRows() {
        // This user invited nobody, so the server answers the first page without data.
        login("13800000003", SEED_PWD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class);
        TaskDetailActivity detail = launch(TaskDetailActivity.class, intent.putExtra(TaskDetailActivity.SCENE, "0"));
        // Settles first, because a zero item count would already hold before any page had loaded.
        settle();
        assertEquals(0, ((RecyclerView) detail.findViewById(R.id.rcv)).getAdapter().getItemCount());
    }

    @Test
    public void levelZeroIsWarned() {
        MainActivity main = openMine("13800000002");
        click(main, R.id.rlTask);
        assertEquals("请先升级成为代理", toast());
        // Null means the click started no activity at all.
        assertNull(nextStarted());
    }

    private static List<String> names(RecyclerView rcv) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rcv.getChildCount(); i++) {
            names.add(((TextView) rcv.getChildAt(i).findViewById(R.id.tvNickName)).getText().toString());
        }
        // Sorted in `String` natural order, the order the expected lists are written in.
        Collections.sort(names);
        return names;
    }

}
