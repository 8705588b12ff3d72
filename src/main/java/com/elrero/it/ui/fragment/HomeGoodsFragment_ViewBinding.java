/*
 * Looks up HomeGoodsFragment's six bound views by id in an inflated view tree and assigns them to
 * its fields, then clears those fields again on unbind. Clearing refreshLayout is what lets the
 * fragment's search callbacks detect a detached view and return early.
 */
package com.elrero.it.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrero.it.R;
import com.elrero.it.view.PriceUpDownView;
import com.me.commlib.view.refresh.SmartRefreshLayout;

public class HomeGoodsFragment_ViewBinding implements Unbinder {
  private HomeGoodsFragment target;

  @UiThread
  public HomeGoodsFragment_ViewBinding(HomeGoodsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, naming the field
    // in the message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.pdXiaoLiang = Utils.findRequiredViewAsType(source, R.id.pdXiaoLiang, "field 'pdXiaoLiang'", PriceUpDownView.class);
    target.pdJiaGe = Utils.findRequiredViewAsType(source, R.id.pdJiaGe, "field 'pdJiaGe'", PriceUpDownView.class);
    target.pdYongjin = Utils.findRequiredViewAsType(source, R.id.pdYongjin, "field 'pdYongjin'", PriceUpDownView.class);
    target.pdYongjinBili = Utils.findRequiredViewAsType(source, R.id.pdYongjinBili, "field 'pdYongjinBili'", PriceUpDownView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeGoodsFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, refreshLayout == null is the signal HomeGoodsFragment's search callbacks check
    // to drop late replies.
    target.refreshLayout = null;
    target.rcv = null;
    target.pdXiaoLiang = null;
    target.pdJiaGe = null;
    target.pdYongjin = null;
    target.pdYongjinBili = null;
  }
}
