/*
 * Checks the Mine fragment for two users. For the seed user it reads the header, badge and three
 * earning figures, then taps each row and records which screen it opens. For an unverified user,
 * the balance and task rows only show a toast and start nothing. mineView finds the fragment among
 * MainActivity's fragments, and badge reads the resource id the badge drawable was created from.
 */
package com.elrero.it.jobs;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrero.it.AppTestBase;
import com.elrero.it.R;
import com.elrero.it.ui.MainActivity;
import com.elrero.it.ui.fragment.MineFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Mine page. */
public class MineTest extends AppTestBase {

    @Test
    public void headerEarningsAndEveryRow() {
        View mine = mineView(SEED_PHONE);
        assertEquals("探长一号 Id：10001", text(mine, R.id.tvNickName) + " " + text(mine, R.id.tvId));
        assertEquals("已实名", text(mine, R.id.tvRealStatus));
        assertEquals(R.mipmap.icon_chuangke, badge(mine));
        assertEquals("8.00 7.50 124.50", text(mine, R.id.tvTodayYj) + " " + text(mine, R.id.tvDaiFanYj) + " " + text(mine, R.id.tvYiFanYj));
        // Order matters: each row is matched against the expected activity list entry by entry.
        int[] rows = {R.id.rlHead, R.id.llOrder, R.id.llYue, R.id.llTuanDui, R.id.llYaoqing, R.id.rlPaiHang, R.id.rlTask,
                R.id.rlXinshou, R.id.rlProblem, R.id.rlFeedback, R.id.rlSet, R.id.rlAboutAUs, R.id.rlGuanFang};
        StringBuilder opened = new StringBuilder();
        for (int row : rows) {
            click(mine.findViewById(row));
            // getShortClassName gives names like ".ui.personal.OrderActivity"; removing ".ui."
            // leaves "personal.OrderActivity", and ".ui.WebContentActivity" becomes
            // "WebContentActivity".
            opened.append(nextStarted().getComponent().getShortClassName().replace(".ui.", "")).append(' ');
        }
        assertEquals("personal.PersonalActivity personal.OrderActivity personal.YueActivity personal.TuanDuiActivity "
                + "personal.YaoqingActivity personal.PaiHangActivity personal.MyTaskActivity personal.XinShouZyActivity "
                + "personal.ProblemActivity personal.FeedBackActivity personal.SettingActivity WebContentActivity WebContentActivity ",
                opened.toString());
        click(mine.findViewById(R.id.rlJoinGroup));
        // The join-group row's intent data is compared as one whole string, percent-encoded query
        // included.
        assertEquals("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D123456789",
                nextStarted().getDataString());
        click(mine.findViewById(R.id.rlKefu));
        Intent dial = nextStarted();
        // Action and data are joined into one string so a single assertion covers both.
        assertEquals(Intent.ACTION_DIAL + " tel:10000000000", dial.getAction() + " " + dial.getDataString());
    }

    @Test
    public void balanceNeedsRealNameAndTasksNeedALevel() {
        // This user is unverified and has the other badge image, which the two checks below
        // confirm first.
        View mine = mineView("13800000002");
        assertEquals("未实名", text(mine, R.id.tvRealStatus));
        assertEquals(R.mipmap.icon_mine_jibie, badge(mine));
        click(mine.findViewById(R.id.llYue));
        assertEquals("请先完成实名认证", toast());
        click(mine.findViewById(R.id.rlTask));
        assertEquals("请先升级成为代理", toast());
        // Neither refused row may start an activity, only toast.
        assertNull(nextStarted());
    }

    /**
     * Returns null when no MineFragment is among the activity's fragments.
     */
    private static View mineView(String phone) {
        MainActivity main = openMine(phone);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return f.getView();
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The shadow of the drawable records the resource id it was built from, which tells which
     * badge image is shown.
     */
    private static int badge(View mine) {
        return shadowOf(((ImageView) mine.findViewById(R.id.ivMineJibie)).getDrawable()).getCreatedFromResId();
    }
}
