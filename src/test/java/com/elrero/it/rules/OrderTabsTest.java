/*
 * Checks the order screen's status tabs in the team scene and the own scene. Each `expect` call
 * finds the fragment whose "postion" argument equals a tab index. It then waits until that list
 * holds a given number of orders and every visible status button shows a given label. `open`
 * starts the screen from the mine tab and checks tabs 0 and 1 of the scene it opens in. `tab`
 * clicks a header by index, and `tvMyOrder` and `tvTuanDuiOrder` switch scenes.
 */
package com.elrero.it.rules;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrero.it.AppTestBase;
import com.elrero.it.R;
import com.elrero.it.ui.MainActivity;
import com.elrero.it.ui.fragment.OrderFragment;
import com.elrero.it.ui.personal.OrderActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Each status tab lists its tk_status, from the team or own scene chosen on top. */
public class OrderTabsTest extends AppTestBase {

    @Test
    public void tabsFilterByStatusInBothScenes() {
        MainActivity main = openMine(SEED_PHONE);
        OrderActivity team = open(main);
        tab(team, 1);
        expect(team, 2, 1, "已结算");
        tab(team, 2);
        expect(team, 3, 1, "已失效");

        OrderActivity own = open(main);
        click(own, R.id.tvMyOrder);
        // Tab 0 of the own scene lists 10 orders with mixed statuses, so no label is demanded.
        expect(own, 0, 10, null);
        tab(own, 1);
        expect(own, 1, 4, "已付款");
        expect(own, 2, 1, "已结算");
        tab(own, 2);
        expect(own, 2, 5, "已结算");
        expect(own, 3, 1, "已失效");
        tab(own, 3);
        expect(own, 3, 3, "已失效");
        click(own, R.id.tvTuanDuiOrder);
        // Switching back to the team scene must bring tab 3 back to its team count of 1.
        expect(own, 3, 1, "已失效");
    }

    private static OrderActivity open(MainActivity main) {
        click(main, R.id.llOrder);
        OrderActivity orders = followStarted(OrderActivity.class);
        expect(orders, 0, 3, null);
        expect(orders, 1, 1, "已付款");
        return orders;
    }

    private static void tab(OrderActivity orders, int i) {
        // The tab views are the children of the first child of `tabHome`, counted from 0.
        click(((ViewGroup) ((ViewGroup) orders.findViewById(R.id.tabHome)).getChildAt(0)).getChildAt(i));
    }

    /** Waits until the page shows count orders, all visible ones labelled label (any label when null). */
    private static void expect(OrderActivity orders, int tab, int count, String label) {
        RecyclerView rcv = null;
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("postion") == tab) rcv = ((OrderFragment) f).rcv;
        }
        // Copied into an effectively final local so the lambda can read it.
        RecyclerView list = rcv;
        waitFor(() -> {
            List<String> s = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = list.getChildAt(i).findViewById(R.id.btnStatus);
                if (t != null) s.add(t.getText().toString());
            }
            // At least one visible status button is required, so `expect` cannot confirm a tab
            // with zero orders.
            return list.getAdapter().getItemCount() == count && !s.isEmpty()
                    && (label == null || Collections.frequency(s, label) == s.size());
        });
    }
}
