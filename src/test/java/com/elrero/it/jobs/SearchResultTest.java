/*
 * Checks the search result screen. A query sent through the keyboard's search action hides the
 * search panel, fills the list and enters history with the newest query first. A query with no
 * match shows the empty row, clearing the field shows the panel again, and tapping a hot tag runs
 * that tag's search. A blank query must leave the panel visible and the refresh area hidden.
 * `search` types text, fires `IME_ACTION_SEARCH` and idles, and `row` reads text from the first
 * adapter position.
 */
package com.elrero.it.jobs;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.elrero.it.AppTestBase;
import com.elrero.it.R;
import com.elrero.it.ui.SearchResultActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Search results by IME search and tags, empty view, history and clipboard. */
public class SearchResultTest extends AppTestBase {

    @Test
    public void searchShowsResultsAndEntersHistory() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Seeds the clipboard with the same word searched below; after that search, the clip must
        // read as an empty string.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "耳机"));
        loginSeedUser();
        SearchResultActivity a = launch(SearchResultActivity.class);
        ViewGroup hot = a.findViewById(R.id.flowHot);
        ViewGroup history = a.findViewById(R.id.flowHistory);
        RecyclerView rcv = a.findViewById(R.id.rcv);
        waitFor(() -> hot.getChildCount() == 5);

        // The spaces are deliberate: history later lists the query without them, so the query is
        // expected to be trimmed.
        search(a, " 耳机 ");
        assertEquals(View.GONE, a.findViewById(R.id.llSearch).getVisibility());
        waitFor(() -> rcv.getAdapter().getItemCount() == 3 && "真无线蓝牙耳机降噪".equals(row(rcv, R.id.tvGoodsName)));
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        search(a, "没有这种商品");
        // An id of 0 makes `row` read the item view itself, which must be a `TextView` holding the
        // empty-state text.
        waitFor(() -> "暂无数据".equals(row(rcv, 0)));

        type(a, R.id.etSearch, "");
        assertEquals(View.VISIBLE, a.findViewById(R.id.llSearch).getVisibility());
        waitFor(() -> history.getChildCount() == 2);
        // The later query sits at index 0, so history is ordered newest first.
        assertEquals("没有这种商品", ((TextView) history.getChildAt(0)).getText().toString());
        assertEquals("耳机", ((TextView) history.getChildAt(1)).getText().toString());

        click(hot.getChildAt(3));
        assertEquals("坚果", text(a, R.id.etSearch));
        waitFor(() -> "坚果大礼包每日坚果30包".equals(row(rcv, R.id.tvGoodsName)));
    }

    @Test
    public void blankQueryStartsNoSearch() {
        SearchResultActivity a = launch(SearchResultActivity.class);
        search(a, "   ");
        assertEquals(View.VISIBLE, a.findViewById(R.id.llSearch).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.llRefresh).getVisibility());
    }

    private static void search(SearchResultActivity a, String text) {
        type(a, R.id.etSearch, text);
        ((EditText) a.findViewById(R.id.etSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    /**
     * Reads the holder at adapter position 0. It returns null when that holder is not bound yet or
     * the view found is not a `TextView`, so waits comparing a constant with `equals` simply keep
     * polling. An id of 0 selects the whole item view.
     */
    private static String row(RecyclerView rcv, int id) {
        RecyclerView.ViewHolder holder = rcv.findViewHolderForAdapterPosition(0);
        View v = holder == null ? null : id == 0 ? holder.itemView : holder.itemView.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }
}
