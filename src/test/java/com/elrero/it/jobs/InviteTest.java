/*
 * Follows the invite flow with the seed user logged in. On the invite tab, the first tap on
 * btnYonghu shows code YT1001 and stores share_type "0", and a second tap opens the share dialog.
 * Choosing a platform starts an intent for that package whose text ends with the user register
 * link. From Mine, YaoqingActivity's btnDaili stores share_type "1" on its first tap. On its
 * second tap it shares the link with "cus" in its path instead of "user".
 */
package com.elrero.it.jobs;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.elrero.it.AppTestBase;
import com.elrero.it.R;
import com.elrero.it.ui.MainActivity;
import com.elrero.it.ui.fragment.YqFragment;
import com.elrero.it.ui.personal.YaoqingActivity;
import com.elrero.it.view.dialog.ShareDialog;
import com.me.commlib.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Invite (invite tab and Mine > invite). */
public class InviteTest extends AppTestBase {

    @Test
    public void inviteCodesAreSharedAndTheTypeIsRemembered() {
        // Registers both packages with the shadow package manager so the share targets count as
        // installed; the share intents later name these same packages.
        for (String pkg : new String[]{"com.tencent.mm", "com.tencent.mobileqq"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        loginSeedUser();
        MainActivity main = launch(MainActivity.class);
        clickTab(main, 3);
        View yq = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof YqFragment) yq = f.getView();
        }
        TextView code = yq.findViewById(R.id.tvYqm);
        // The first tap selects the type and shows the code but opens no dialog; the repeated tap
        // below is what opens sharing.
        click(yq.findViewById(R.id.btnYonghu));
        waitFor(() -> code.getText().toString().equals("YT1001"));
        assertEquals(View.GONE, yq.findViewById(R.id.tv).getVisibility());
        assertEquals("0", SPUtils.getInstance().getString("share_type"));
        click(yq.findViewById(R.id.btnYonghu));
        assertTrue(shared(R.id.llWx, "com.tencent.mm").endsWith("\nhttp://invite.example/h5/#/register/user/YT1001"));

        clickTab(main, 4);
        click(main, R.id.llYaoqing);
        YaoqingActivity page = followStarted(YaoqingActivity.class);
        waitFor(() -> text(page, R.id.tvYqm).equals("YT1001"));
        click(page, R.id.btnDaili);
        waitFor(() -> "1".equals(SPUtils.getInstance().getString("share_type")));
        // Switching to the other type does not open the share dialog yet; only the second tap
        // does.
        assertFalse(latestDialog() instanceof ShareDialog);
        click(page, R.id.btnDaili);
        assertTrue(shared(R.id.llQQFriend, "com.tencent.mobileqq").endsWith("\nhttp://invite.example/h5/#/register/cus/YT1001"));
    }

    /**
     * Picks the given platform in the latest dialog, expects the success toast and an intent aimed
     * at pkg, and returns its text extra so callers can check the link at its end.
     */
    private static String shared(int platform, String pkg) {
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        click(dialog, platform);
        assertEquals("分享成功", toast());
        Intent intent = nextStarted();
        assertEquals(pkg, intent.getPackage());
        return intent.getStringExtra(Intent.EXTRA_TEXT);
    }

}
