/*
 * Checks the recommendation page that MainActivity shows first, and the tab strip filled from the
 * server. On that page it reads the banner, grid, notice, rolling message and goods list, then the
 * list switch behind tvReg and a pull-to-refresh. A second test builds the activity through a
 * controller, destroys it, and checks the rolling-message container for four simulated seconds
 * afterwards. Both tests read texts out of view groups with texts, and goods names at adapter
 * position 1 with firstGoods.
 */
package com.elrero.it.jobs;

import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrero.it.AppTestBase;
import com.elrero.it.R;
import com.elrero.it.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home page with server tabs and the recommendation page. */
public class HomeTest extends AppTestBase {

    @Test
    public void homeShowsTabsAndRecommendation() throws Exception {
        MainActivity main = launch(MainActivity.class);
        // The first child of tabHome holds one view per tab, so a count of 4 means all server tabs
        // have been added.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabHome)).getChildAt(0);
        waitFor(() -> tabs.getChildCount() == 4);
        assertEquals("[推荐, 女装, 数码, 食品]", texts(tabs).toString());
        // Page 0 of the content pager is the recommendation fragment, and its view is taken
        // straight from the adapter.
        View home = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.contentViewPager)).getAdapter()).getItem(0).getView();
        RecyclerView rcv = home.findViewById(R.id.rcv);
        // Waits for both the 8 list items and the rolling-message container turning visible, since
        // they may arrive at different times.
        waitFor(() -> rcv.getAdapter().getItemCount() == 8 && home.findViewById(R.id.rlContent).getVisibility() == View.VISIBLE);
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner_view)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals("[聚划算, 品牌精选, 美食好物]", texts(home.findViewById(R.id.gvHome)).toString());
        assertEquals("新人专享：注册即领新人礼包", ((TextView) home.findViewById(R.id.tvGongGao)).getText().toString());
        // The rolling message rotates through texts, so either of two may be showing when the
        // check runs.
        assertTrue(Arrays.asList("用户138****0002刚刚获得佣金2.00元", "用户138****0003刚刚成功提现50元")
                .contains(((TextView) home.findViewById(R.id.tvContent)).getText().toString()));
        assertEquals("法式复古碎花连衣裙夏季新款", firstGoods(rcv));

        click(home.findViewById(R.id.tvReg));
        assertEquals("小黑裙收腰显瘦连衣裙", firstGoods(rcv));

        SwipeRefreshLayout refresh = home.findViewById(R.id.refreshLayout);
        // SwipeRefreshLayout offers no public call that fires its listener, so the private
        // mListener field is read by reflection and called the way a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitFor(() -> !refresh.isRefreshing());
        // After the refresh the first goods is still the tvReg list's first goods, so refreshing
        // keeps the list that was chosen.
        assertEquals("小黑裙收腰显瘦连衣裙", firstGoods(rcv));
    }

    @Test
    public void rollingMessageStopsWhenTheHomeScreenCloses() {
        // An ActivityController is used instead of launch so the test can step through pause, stop
        // and destroy itself.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.contentViewPager);
        waitFor(() -> pager.getAdapter() != null && ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView() != null);
        View rolling = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.rlContent);
        waitFor(() -> rolling.getVisibility() == View.VISIBLE);
        settle();
        controller.pause().stop().destroy();
        // 40 steps of 100 ms advance the main looper by 4 seconds in total, and the container's
        // visibility must stay VISIBLE at every step after destroy.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(View.VISIBLE, rolling.getVisibility());
        }
    }

    /**
     * Uses the child itself when it is a TextView, otherwise its tvName view; a child with neither
     * fails with a NullPointerException on getText.
     */
    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            texts.add(((TextView) (v instanceof TextView ? v : v.findViewById(R.id.tvName))).getText().toString());
        }
        return texts;
    }

    /**
     * Scrolls position 1 into view and waits for its holder to exist before reading, because the
     * name checked is the one at adapter position 1.
     */
    private static String firstGoods(RecyclerView rcv) {
        rcv.scrollToPosition(1);
        waitFor(() -> rcv.findViewHolderForAdapterPosition(1) != null);
        return ((TextView) rcv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvGoodsName)).getText().toString();
    }
}
