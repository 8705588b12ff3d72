/*
 * Runs one shared check on three keyword goods lists. Each of four sort toggles must show the
 * right icon and order the ten rows, and the list must page from 10 to 12 rows, stop after the
 * last page and start over after a refresh. Each toggle's state of 0, 1 or 2 indexes ICONS and
 * means unsorted, ascending or descending.
 */
package com.elrero.it.rules;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrero.it.AppTestBase;
import com.elrero.it.R;
import com.elrero.it.ui.GoodListActivity;
import com.elrero.it.ui.MainActivity;
import com.elrero.it.ui.SearchResultActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sort toggles and paging of the keyword lists: home keyword tab, search results, goods list. */
public class SortPagingTest extends AppTestBase {
    private static final int[] TOGGLES = {R.id.pdXiaoLiang, R.id.pdJiaGe, R.id.pdYongjin, R.id.pdYongjinBili};
    private static final int[] ICONS = {R.mipmap.icon_sx_normal, R.mipmap.icon_price_shang, R.mipmap.icon_price_xia};

    @Test
    public void homeKeywordTab() throws Exception {
        check(keywordTab(launch(MainActivity.class), 1));
    }

    @Test
    public void searchResults() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        check(launch(SearchResultActivity.class, intent.putExtra("search_content", "女装")).getWindow().getDecorView());
    }

    @Test
    public void goodsList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodListActivity.class);
        check(launch(GoodListActivity.class, intent.putExtra("searchContent", "女装")).getWindow().getDecorView());
    }

    private static void check(View root) throws Exception {
        RecyclerView rcv = root.findViewById(R.id.rcv);
        // Only the first toggle starts active, in state 2, so the opening list must be descending
        // in its column.
        int[] state = {2, 0, 0, 0};
        settle();
        assertState(root, rcv, state, 0);
        // The order clicks each toggle once from off and once while it shows 2, and moves between
        // every pair of toggles.
        for (int t : new int[]{0, 1, 1, 2, 2, 3, 3, 0, 2, 1, 3, 1, 0, 3, 2, 0}) {
            click(root.findViewById(TOGGLES[t]));
            for (int i = 0; i < 4; i++) {
                // The clicked toggle goes from 2 to 1 and otherwise to 2, and every other toggle
                // drops to 0: from {2,0,0,0}, clicking 0 gives {1,0,0,0}, then clicking 1 gives
                // {0,2,0,0}.
                state[i] = i != t ? 0 : state[t] == 2 ? 1 : 2;
            }
            settle();
            assertState(root, rcv, state, t);
        }
        loadMore(rcv);
        settle();
        assertEquals(12, rcv.getAdapter().getItemCount());
        loadMore(rcv);
        settle();
        assertEquals(12, rcv.getAdapter().getItemCount());
        loadMore(rcv);
        assertEquals("load-more after the last page", 0, calls());
        SwipeRefreshLayout refresh = root.findViewById(R.id.refreshLayout);
        // setRefreshing(true) alone does not call the refresh listener, so the private mListener
        // is read by reflection and called as a pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        settle();
        assertFalse(refresh.isRefreshing());
        // A refresh returns to the first page of 10, and the next load-more reaching 12 again
        // shows that paging restarted.
        assertEquals(10, rcv.getAdapter().getItemCount());
        loadMore(rcv);
        settle();
        assertEquals(12, rcv.getAdapter().getItemCount());
    }

    private static void assertState(View root, RecyclerView rcv, int[] state, int active) {
        for (int i = 0; i < 4; i++) {
            ImageView icon = root.findViewById(TOGGLES[i]).findViewById(R.id.ivXiaoLiang);
            assertEquals("toggle " + i, ICONS[state[i]], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        assertEquals(10, rcv.getAdapter().getItemCount());
        // Start values that any first row beats in either direction; the comparison is strict, so
        // equal neighbours fail.
        double last = state[active] == 1 ? -1 : Double.MAX_VALUE;
        for (int p = 0; p < 10; p++) {
            int pos = p;
            // RecyclerView binds only rows near the screen, so each row is scrolled to and awaited
            // before its holder is read.
            rcv.scrollToPosition(pos);
            waitFor(() -> rcv.findViewHolderForAdapterPosition(pos) != null);
            View row = rcv.findViewHolderForAdapterPosition(pos).itemView;
            int[] ids = {R.id.tvMonth, R.id.tvYuanJia, R.id.tvYongjin, R.id.tvYongjin};
            double v = number(row, ids[active]);
            // Toggle 3 orders by tvYongjin divided by tvQuanHou, so toggles 2 and 3 read the same
            // text view.
            if (active == 3) {
                v /= number(row, R.id.tvQuanHou);
            }
            assertTrue("toggle " + active + " row " + p, state[active] == 1 ? v > last : v < last);
            last = v;
        }
    }

    private static double number(View row, int id) {
        // Keeps only digits and dots before parsing, so a text like "¥12.50" reads as 12.5.
        return Double.parseDouble(((TextView) row.findViewById(id)).getText().toString().replaceAll("[^0-9.]", ""));
    }

    private static void loadMore(RecyclerView rcv) {
        // Scrolling far up first makes the far scroll down a real move to the end even when the
        // list already sits there.
        rcv.scrollBy(0, -100000);
        rcv.scrollBy(0, 100000);
    }
}
