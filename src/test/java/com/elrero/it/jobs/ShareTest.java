/*
 * Follows sharing a goods item from its detail page. The intent the detail screen starts must
 * carry three image URLs; the share screen builds a text with prices, a link and an 11-character
 * token, and copies it to the clipboard. Pressing share on the picture tab with nothing selected
 * only prompts. With two pictures picked and storage permission granted, it starts a chooser
 * wrapping an `ACTION_SEND_MULTIPLE` with two stream URIs, whose files are gone once the screen
 * resumes. Saving passes two paths to the media scanner, and recreating the activity keeps exactly
 * two fragments in the share frame.
 */
package com.elrero.it.jobs;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import com.elrero.it.AppTestBase;
import com.elrero.it.R;
import com.elrero.it.ui.GoodsDetailActivity;
import com.elrero.it.ui.ShareActivity;
import com.me.commlib.utils.MyUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share a goods. */
public class ShareTest extends AppTestBase {

    @Test
    public void shareTextThenPickedPictures() {
        Application app = RuntimeEnvironment.getApplication();
        loginSeedUser();
        GoodsDetailActivity detail = launch(GoodsDetailActivity.class,
                new Intent(app, GoodsDetailActivity.class).putExtra("goods_id", "1013"));
        waitFor(() -> !text(detail, R.id.tvName).isEmpty());
        click(detail, R.id.llShare);
        // The captured intent builds `ShareActivity` through a controller, so the same screen can
        // later be paused, resumed and recreated.
        Intent intent = nextStarted();
        assertEquals(3, intent.getStringArrayListExtra("share_image_list").size());
        ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class, intent).setup();
        ShareActivity share = controller.get();
        waitFor(() -> text(share, R.id.tvContent).startsWith("5G"));
        String content = text(share, R.id.tvContent);
        // Square brackets and the question mark are escaped to match literally, and `\w{11}`
        // accepts any 11-character token because its value varies.
        assertTrue(content, content.matches("5G全网通智能手机8\\+128G\n\\[在售价] 1999.00元\n\\[券后价] 1799.00元\n"
                + "\\[下单链接] https://uland.taobao.com/coupon/edetail\\?itemId=1013\n复制这条信息，￥\\w{11}￥， 到\\[手机淘宝]即可查看\""));
        click(share, R.id.tvFuzhi);
        assertEquals("已复制到剪切板", toast());
        assertEquals(content, MyUtils.paste(app));
        click(share, R.id.llQQ);
        // No package for that app is installed in the shadow package manager yet, so only the
        // install prompt appears.
        assertEquals("请安装QQ客户端", toast());
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // Registers a package of that name in the shadow package manager, so the next click finds
        // it installed and starts its launcher activity.
        shadowOf(app.getPackageManager()).installPackage(wx);
        click(share, R.id.llWx);
        assertEquals("已复制到剪切板,请到微信发送给好友", toast());
        assertEquals("com.tencent.mm.ui.LauncherUI", nextStarted().getComponent().getClassName());

        click(share, R.id.tvMyOrder);
        // Three pictures came with the intent, shown as the total after the slash.
        assertEquals("/3", text(share, R.id.tvTotalNum));
        click(share, R.id.tvShare);
        assertEquals("请选择要分享的图片", toast());
        GridView gv = share.findViewById(R.id.gv);
        waitFor(() -> gv.getChildCount() == 3);
        click(gv.getChildAt(0).findViewById(R.id.cbSelect));
        click(gv.getChildAt(2).findViewById(R.id.cbSelect));
        assertEquals("2", text(share, R.id.tvSelectNum));
        // Granted just before the press that is expected to write the picture files.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(share, R.id.tvShare);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The started activity is a chooser, and the real send intent travels in its
        // `EXTRA_INTENT`.
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        List<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        File file = new File(uris.get(1).getPath());
        assertTrue(file.length() > 0);
        controller.pause().resume();
        // Advances the main looper five seconds after the resume; after that the shared file must
        // have been deleted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(file.exists());

        click(share, R.id.tvSave);
        waitForToast("图片已保存到相册");
        waitFor(() -> ShadowMediaScannerConnection.getSavedPaths().size() == 2);
        assertTrue(new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next()).length() > 0);

        // recreated, e.g. on rotation, the screen keeps its two restored tabs and adds none on top
        ShareActivity recreated = controller.recreate().get();
        // Lets the restored fragments settle before they are counted.
        idle();
        // Counts only fragments placed in the `frameShare` container.
        assertEquals(2, recreated.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.frameShare).count());
    }
}
