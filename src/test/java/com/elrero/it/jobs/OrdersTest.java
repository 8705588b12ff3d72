/*
 * Opens orders from Mine. For the seed user the default list shows 3 team orders, and the
 * own-orders tab shows 10 and then 12 after scrolling to the end. Tapping an order id copies it to
 * the clipboard. A user with no team orders gets a single "暂无数据" text view as the list's only
 * child.
 */
package com.elrero.it.jobs;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elrero.it.AppTestBase;
import com.elrero.it.R;
import com.elrero.it.ui.MainActivity;
import com.elrero.it.ui.fragment.OrderFragment;
import com.elrero.it.ui.personal.OrderActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Orders. */
public class OrdersTest extends AppTestBase {

    @Test
    public void listsTeamThenOwnOrdersPagedAndCopiesAnId() {
        MainActivity main = openMine(SEED_PHONE);
        click(main, R.id.llOrder);
        OrderActivity orders = followStarted(OrderActivity.class);
        // The list is taken from the rcv field of the activity's first fragment, an OrderFragment.
        RecyclerView rcv = ((OrderFragment) orders.getSupportFragmentManager().getFragments().get(0)).rcv;
        waitFor(() -> rcv.getAdapter().getItemCount() == 3);

        click(orders, R.id.tvMyOrder);
        waitFor(() -> rcv.getAdapter().getItemCount() == 10);
        // The large offset reaches the list's end and triggers the next page, which is expected to
        // add 2 items.
        rcv.scrollBy(0, 100000);
        waitFor(() -> rcv.getAdapter().getItemCount() == 12);

        rcv.scrollToPosition(0);
        waitFor(() -> rcv.findViewHolderForLayoutPosition(0) != null);
        TextView id = rcv.findViewHolderForLayoutPosition(0).itemView.findViewById(R.id.tvOrderId);
        click(id);
        assertEquals("已复制到剪切板", toast());
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The row shows "订单号：" followed by the id, while the clipboard holds the id alone.
        assertEquals(id.getText().toString(), "订单号：" + cm.getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void noTeamOrdersShowsTheEmptyView() {
        MainActivity main = openMine("13800000002");
        click(main, R.id.llOrder);
        OrderActivity orders = followStarted(OrderActivity.class);
        RecyclerView rcv = ((OrderFragment) orders.getSupportFragmentManager().getFragments().get(0)).rcv;
        settle();
        // The empty state is checked as the list's only child view being a TextView, not as an
        // adapter count.
        waitFor(() -> rcv.getChildCount() == 1 && rcv.getChildAt(0) instanceof TextView);
        assertEquals("暂无数据", ((TextView) rcv.getChildAt(0)).getText().toString());
    }
}
