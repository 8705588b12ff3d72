/*
 * Connects MyTaskActivity's annotated fields and its click handler to the views of its layout. The
 * constructor looks up each required view by id and stores it in the activity. It then wires both
 * rows' clicks to onClick through a debouncing listener. unbind reverses this by clearing the
 * fields and listeners, and it may run only once.
 */
package com.elrero.it.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrero.it.R;

public class MyTaskActivity_ViewBinding implements Unbinder {
  private MyTaskActivity target;

  /**
   * Kept so that unbind can remove the listener from the rlTaskLaxin row; view2131231110 does the
   * same for rlYouxiao.
   */
  private View view2131231103;

  private View view2131231110;

  @UiThread
  public MyTaskActivity_ViewBinding(MyTaskActivity target) {
    // With no source view given, lookups search the window's decor view, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTaskActivity_ViewBinding(final MyTaskActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the quoted field, if the id is missing or the view has
    // another type.
    target.ivDengj = Utils.findRequiredViewAsType(source, R.id.ivDengj, "field 'ivDengj'", ImageView.class);
    target.tvDengj = Utils.findRequiredViewAsType(source, R.id.tvDengj, "field 'tvDengj'", TextView.class);
    target.tvlaXTotalNum = Utils.findRequiredViewAsType(source, R.id.tvlaXTotalNum, "field 'tvlaXTotalNum'", TextView.class);
    target.tvLaXinFinished = Utils.findRequiredViewAsType(source, R.id.tvLaXinFinished, "field 'tvLaXinFinished'", TextView.class);
    target.tvLaXinStatus = Utils.findRequiredViewAsType(source, R.id.tvLaXinStatus, "field 'tvLaXinStatus'", TextView.class);
    target.tvYouxiaoNum = Utils.findRequiredViewAsType(source, R.id.tvYouxiaoNum, "field 'tvYouxiaoNum'", TextView.class);
    target.tvYxFinish = Utils.findRequiredViewAsType(source, R.id.tvYxFinish, "field 'tvYxFinish'", TextView.class);
    target.tvYxStatus = Utils.findRequiredViewAsType(source, R.id.tvYxStatus, "field 'tvYxStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlTaskLaxin, "method 'onClick'");
    view2131231103 = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, then passes the
    // clicked view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlYouxiao, "method 'onClick'");
    view2131231110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTaskActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDengj = null;
    target.tvDengj = null;
    target.tvlaXTotalNum = null;
    target.tvLaXinFinished = null;
    target.tvLaXinStatus = null;
    target.tvYouxiaoNum = null;
    target.tvYxFinish = null;
    target.tvYxStatus = null;

    // Removing the listeners stops the views from holding references back to the activity.
    view2131231103.setOnClickListener(null);
    view2131231103 = null;
    view2131231110.setOnClickListener(null);
    view2131231110 = null;
  }
}
