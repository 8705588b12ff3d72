/*
 * Exercises the search tab of the main screen. With the seed user logged in, the hot-tag flow must
 * hold five tags, and tapping the fourth opens the result screen with that query. After the main
 * activity is paused and resumed, the query appears in the history flow until the clear button
 * empties it. Logged out, the hot flow stays empty and no toast appears. `openSearchTab` selects
 * tab index 2 and returns the hot flow, and `tags` collects the text of every child of a flow.
 */
package com.elrero.it.jobs;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrero.it.AppTestBase;
import com.elrero.it.R;
import com.elrero.it.ui.MainActivity;
import com.elrero.it.ui.SearchResultActivity;

import org.junit.Test;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Search page with hot and history tags; clearing the history. */
public class SearchPageTest extends AppTestBase {

    @Test
    public void tagsSearchAndHistoryClears() {
        loginSeedUser();
        // Built through a controller rather than `launch`, so the same activity can be paused and
        // resumed further down.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ViewGroup hot = openSearchTab(main);
        ViewGroup history = main.findViewById(R.id.flowHistory);
        waitFor(() -> hot.getChildCount() == 5);
        assertEquals("坚果", ((TextView) hot.getChildAt(3)).getText().toString());

        click(hot.getChildAt(3));
        SearchResultActivity result = followStarted(SearchResultActivity.class);
        assertEquals("坚果", text(result, R.id.etSearch));
        RecyclerView rcv = result.findViewById(R.id.rcv);
        waitFor(() -> rcv.getChildCount() == 1 && rcv.getChildAt(0).findViewById(R.id.tvGoodsName) != null);
        // The history check follows this pause and resume, so the new query is expected to show
        // only after the main screen resumes.
        controller.pause().resume();
        waitFor(() -> tags(history).contains("坚果"));

        click(main, R.id.tvClearHis);
        waitFor(() -> history.getChildCount() == 0);
    }

    @Test
    public void loggedOutShowsNoTags() {
        MainActivity main = launch(MainActivity.class);
        ViewGroup hot = openSearchTab(main);
        // Waits for the pager adapter and then idles, so the zero count is read only after the tab
        // had its chance to load.
        waitFor(() -> ((ViewPager) main.findViewById(R.id.contentViewPager)).getAdapter() != null);
        idle();
        assertEquals(0, hot.getChildCount());
        assertNull(toast());
    }

    private static List<String> tags(ViewGroup flow) {
        List<String> tags = new ArrayList<>();
        // Every child of the flow must be a `TextView`; any other child would throw at the cast.
        for (int i = 0; i < flow.getChildCount(); i++) tags.add(((TextView) flow.getChildAt(i)).getText().toString());
        return tags;
    }

    private static ViewGroup openSearchTab(MainActivity main) {
        clickTab(main, 2);
        return main.findViewById(R.id.flowHot);
    }
}
