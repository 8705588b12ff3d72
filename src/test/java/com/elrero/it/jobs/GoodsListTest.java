/*
 * Opens goods lists from the main screen's home page in both modes. A tap on a gvHome cell opens
 * material mode: the llShuaiXuan filter bar is hidden, ten items fill the first page and two more
 * arrive after scrolling to the end. The llAll link opens search mode, with the filter bar shown
 * and seven items.
 */
package com.elrero.it.jobs;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.elrero.it.AppTestBase;
import com.elrero.it.R;
import com.elrero.it.ui.GoodListActivity;
import com.elrero.it.ui.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Goods list in material mode and in search mode, paged. */
public class GoodsListTest extends AppTestBase {

    @Test
    public void materialAndSearchModes() {
        loginSeedUser();
        MainActivity main = launch(MainActivity.class);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabHome)).getChildAt(0);
        // The tab strip is the first child of tabHome; waiting for its four tabs and then for
        // three grid cells ensures the home data has loaded before any tap.
        waitFor(() -> tabs.getChildCount() == 4);
        // The home fragment's own view is searched, as gvHome and llAll live inside it.
        View home = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.contentViewPager)).getAdapter()).getItem(0).getView();
        GridView grid = home.findViewById(R.id.gvHome);
        waitFor(() -> grid.getChildCount() == 3);

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        GoodListActivity list = followStarted(GoodListActivity.class);
        assertEquals("聚划算", text(list, R.id.toolbar_title));
        assertEquals(View.GONE, list.findViewById(R.id.llShuaiXuan).getVisibility());
        RecyclerView rcv = list.findViewById(R.id.rcv);
        waitFor(() -> rcv.getAdapter().getItemCount() == 10 && "法式复古碎花连衣裙夏季新款".equals(first(rcv)));
        // Scrolling far past the end triggers the next page load, so the count going from 10 to 12
        // means a second page of two items.
        rcv.scrollBy(0, 100000);
        waitFor(() -> rcv.getAdapter().getItemCount() == 12);

        click(home.findViewById(R.id.llAll));
        list = followStarted(GoodListActivity.class);
        assertEquals("今日上新", text(list, R.id.toolbar_title));
        assertEquals(View.VISIBLE, list.findViewById(R.id.llShuaiXuan).getVisibility());
        RecyclerView found = list.findViewById(R.id.rcv);
        waitFor(() -> found.getAdapter().getItemCount() == 7 && "网红辣条零食组合装".equals(first(found)));
    }

    /**
     * Returns the goods name at adapter position 0, or null while that row is not bound, so
     * waitFor keeps polling.
     */
    private static String first(RecyclerView rcv) {
        RecyclerView.ViewHolder holder = rcv.findViewHolderForAdapterPosition(0);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.tvGoodsName)).getText().toString();
    }
}
