/*
 * Exercises the category tab of the main screen, which has a left list of three types and a right
 * list of sections, each section holding a grid of sub-items. Tapping a type scrolls the content
 * so that its section comes first and colours that type with main_colorr. A second test covers the
 * last type, whose section cannot reach the top, and a third taps the grid while logged out.
 * openCategories launches the main screen, switches to tab 1 and waits for both lists. The name
 * and color helpers read a row's text and its text colour by child index.
 */
package com.elrero.it.jobs;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.elrero.it.AppTestBase;
import com.elrero.it.R;
import com.elrero.it.ui.GoodListActivity;
import com.elrero.it.ui.LoginActivity;
import com.elrero.it.ui.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Category screen, left categories and right sections opening goods lists. */
public class CategoryTest extends AppTestBase {

    @Test
    public void categoriesScrollAndOpenGoodsLists() {
        loginSeedUser();
        MainActivity main = openCategories();
        RecyclerView types = main.findViewById(R.id.rcvType);
        RecyclerView content = main.findViewById(R.id.rcvContent);
        assertEquals("食品", name(types, 2, R.id.tvType));
        assertEquals("女装", name(content, 0, R.id.tvTitle));
        GridView grid = content.getChildAt(0).findViewById(R.id.gvContent);
        assertEquals("连衣裙", name(grid, 0, R.id.tvName));

        // Tapping the second type must make section 1 the first visible item and give only that
        // type the highlight colour; waitFor covers the scroll.
        click(types.getChildAt(1));
        waitFor(() -> ((LinearLayoutManager) content.getLayoutManager()).findFirstVisibleItemPosition() == 1
                && color(types, 1) == main.getResources().getColor(R.color.main_colorr) && color(types, 0) != color(types, 1));
        // The lookup goes by adapter position, which stays right whatever child index the section
        // has after scrolling.
        View section = content.findViewHolderForAdapterPosition(1).itemView;
        GridView digital = section.findViewById(R.id.gvContent);
        // performItemClick on cell 0, with position 0 and id 0, fires the grid's item listener as
        // a tap would, opening a list titled with that cell's name.
        digital.performItemClick(digital.getChildAt(0), 0, 0);
        GoodListActivity list = followStarted(GoodListActivity.class);
        assertEquals("手机", text(list, R.id.toolbar_title));
        RecyclerView rows = list.findViewById(R.id.rcv);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);

        // The section's tvMore link opens a list titled with the section's own name rather than a
        // sub-item's.
        click(section.findViewById(R.id.tvMore));
        assertEquals("数码", text(followStarted(GoodListActivity.class), R.id.toolbar_title));
    }

    @Test
    public void lastCategoryStaysSelectedWhenItsSectionCannotReachTheTop() {
        MainActivity main = openCategories();
        RecyclerView types = main.findViewById(R.id.rcvType);
        RecyclerView content = main.findViewById(R.id.rcvContent);
        // Both adapters must finish their layout before the tap, so that child index 2 is really
        // the third type.
        settle();
        waitFor(() -> !types.hasPendingAdapterUpdates() && !content.hasPendingAdapterUpdates());
        click(types.getChildAt(2));
        // the tap's scroll ends at the list's end, with the second section still first
        content.scrollBy(0, content.computeVerticalScrollRange());
        LinearLayoutManager manager = (LinearLayoutManager) content.getLayoutManager();
        waitFor(() -> content.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        // The list has reached its end but still shows section 1 first, so the third section never
        // reaches the top; the highlight must stay on type 2 and not fall back to type 1.
        assertTrue(manager.findFirstVisibleItemPosition() == 1 && !content.canScrollVertically(1));
        assertEquals(main.getResources().getColor(R.color.main_colorr), color(types, 2));
        assertNotEquals(color(types, 1), color(types, 2));
    }

    @Test
    public void gridWhileLoggedOutOpensLogin() {
        MainActivity main = openCategories();
        GridView grid = ((RecyclerView) main.findViewById(R.id.rcvContent)).getChildAt(0).findViewById(R.id.gvContent);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        followStarted(LoginActivity.class);
    }

    private static MainActivity openCategories() {
        MainActivity main = launch(MainActivity.class);
        clickTab(main, 1);
        RecyclerView types = main.findViewById(R.id.rcvType);
        RecyclerView content = main.findViewById(R.id.rcvContent);
        // Both lists fill asynchronously; the tests rely on child indices 0 to 2 of the type list
        // and 0 of the content list existing.
        waitFor(() -> types.getChildCount() == 3 && content.getChildCount() > 0);
        return main;
    }

    private static String name(ViewGroup group, int position, int id) {
        return ((TextView) group.getChildAt(position).findViewById(id)).getText().toString();
    }

    /**
     * Selection is observed only through this text colour of the type label at a child index.
     */
    private static int color(ViewGroup types, int position) {
        return ((TextView) types.getChildAt(position).findViewById(R.id.tvType)).getCurrentTextColor();
    }
}
