/*
 * Opens the new-user guide from the Mine tab's rlXinshou row. A guide row must open
 * WebContentActivity with the row's title and its HTML. The fixed rlSearch entry must open a page
 * with its own HTML heading.
 */
package com.elrero.it.jobs;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.elrero.it.AppTestBase;
import com.elrero.it.R;
import com.elrero.it.ui.MainActivity;
import com.elrero.it.ui.WebContentActivity;
import com.elrero.it.ui.personal.XinShouZyActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** New-user guide. */
public class GuideTest extends AppTestBase {

    @Test
    public void guideRowOpensItsContent() {
        MainActivity main = openMine(SEED_PHONE);
        click(main, R.id.rlXinshou);
        XinShouZyActivity guide = followStarted(XinShouZyActivity.class);
        RecyclerView rcv = guide.findViewById(R.id.rcv);
        waitFor(() -> rcv.getChildCount() == 3);
        // The guide rows are plain TextViews, so each child is cast directly.
        assertEquals("如何分享赚佣金", ((TextView) rcv.getChildAt(1)).getText().toString());

        click(rcv.getChildAt(1));
        WebContentActivity page = followStarted(WebContentActivity.class);
        assertEquals("如何分享赚佣金", text(page, R.id.toolbar_title));
        WebView web = page.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("选择文案或图片分享给好友"));

        // The guide screen still exists behind the opened page, so its rlSearch entry can be
        // clicked.
        click(guide, R.id.rlSearch);
        WebContentActivity fixed = followStarted(WebContentActivity.class);
        WebView fixedWeb = fixed.findViewById(R.id.webView);
        // This page's HTML is waited for before reading, while the row page above is read at once.
        waitFor(() -> shadowOf(fixedWeb).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(fixedWeb).getLastLoadDataWithBaseURL().data.contains("<h3>搜索优惠券攻略</h3>"));
    }
}
