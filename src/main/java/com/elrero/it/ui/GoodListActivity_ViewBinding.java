/*
 * Finds the views bound in GoodListActivity and stores them in the activity's fields, then clears
 * those fields on unbind. The one-argument constructor searches the window's decor view; the
 * two-argument one searches any view it is given.
 */
package com.elrero.it.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrero.it.R;
import com.elrero.it.view.PriceUpDownView;
import com.me.commlib.view.refresh.SmartRefreshLayout;

public class GoodListActivity_ViewBinding implements Unbinder {
  private GoodListActivity target;

  @UiThread
  public GoodListActivity_ViewBinding(GoodListActivity target) {
    // The decor view holds the whole window, so every id in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodListActivity_ViewBinding(GoodListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and
    // puts the quoted field name in the message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.llShuaiXuan = Utils.findRequiredViewAsType(source, R.id.llShuaiXuan, "field 'llShuaiXuan'", LinearLayout.class);
    target.pdXiaoLiang = Utils.findRequiredViewAsType(source, R.id.pdXiaoLiang, "field 'pdXiaoLiang'", PriceUpDownView.class);
    target.pdJiaGe = Utils.findRequiredViewAsType(source, R.id.pdJiaGe, "field 'pdJiaGe'", PriceUpDownView.class);
    target.pdYongjin = Utils.findRequiredViewAsType(source, R.id.pdYongjin, "field 'pdYongjin'", PriceUpDownView.class);
    target.pdYongjinBili = Utils.findRequiredViewAsType(source, R.id.pdYongjinBili, "field 'pdYongjinBili'", PriceUpDownView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodListActivity target = this.target;
    // A second unbind throws here; target is cleared first so every later call fails the same way.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rcv = null;
    target.llShuaiXuan = null;
    target.pdXiaoLiang = null;
    target.pdJiaGe = null;
    target.pdYongjin = null;
    target.pdYongjinBili = null;
  }
}
