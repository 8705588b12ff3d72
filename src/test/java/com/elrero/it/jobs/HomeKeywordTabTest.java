/*
 * Drives the home screen's keyword tabs against the backend set up by AppTestBase. One test opens
 * the tab at index 2, waits for five goods and checks the first name as the price header is tapped
 * twice. The other opens the tab at index 1 and stops the backend so the load-more request fails.
 * It then restarts the backend and expects a second scroll to grow the list from 10 to 12 items.
 */
package com.elrero.it.jobs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrero.it.AppTestBase;
import com.elrero.it.R;
import com.elrero.it.ui.MainActivity;

import org.junit.Test;


/** A home keyword tab lists that keyword's goods, sorted and paged. */
public class HomeKeywordTabTest extends AppTestBase {

    @Test
    public void keywordTabListsSortsAndPages() {
        View page = keywordTab(launch(MainActivity.class), 2);
        RecyclerView rcv = page.findViewById(R.id.rcv);
        waitFor(() -> rcv.getAdapter().getItemCount() == 5 && "真无线蓝牙耳机降噪".equals(first(rcv)));

        // Each tap on the price header is expected to put a different goods first, so the header
        // switches between two price orders.
        click(page.findViewById(R.id.pdJiaGe));
        waitFor(() -> "5G全网通智能手机8+128G".equals(first(rcv)));
        click(page.findViewById(R.id.pdJiaGe));
        waitFor(() -> "运动挂耳式耳机防水".equals(first(rcv)));
    }

    @Test
    public void loadMoreFailedOnTheNetworkLoadsThatPageAgain() throws Exception {
        RecyclerView rcv = keywordTab(launch(MainActivity.class), 1).findViewById(R.id.rcv);
        waitFor(() -> rcv.getAdapter().getItemCount() == 10);

        backend.stop();
        backend = null;
        rcv.scrollBy(0, 100000);
        waitForToast("网络连接失败，请稍后重试");
        startBackend();
        // Scrolling up and then down again triggers load-more a second time, and reaching 12 items
        // shows the failed page is asked for again rather than skipped.
        rcv.scrollBy(0, -100000);
        rcv.scrollBy(0, 100000);
        waitFor(() -> rcv.getAdapter().getItemCount() == 12);
    }

    /**
     * Returns null while position 0 has no view holder or name view, so the waitFor condition
     * stays false instead of throwing.
     */
    private static String first(RecyclerView rcv) {
        RecyclerView.ViewHolder holder = rcv.findViewHolderForAdapterPosition(0);
        TextView name = holder == null ? null : holder.itemView.findViewById(R.id.tvGoodsName);
        return name == null ? null : name.getText().toString();
    }
}
