/*
 * Looks up HelpActivity's header title, phone text and two clickable rows from a root view, writes
 * them into the activity's fields, and keeps its own references to the two rows. Those references
 * let unbind detach the listeners after the activity's fields are cleared. The one-argument
 * constructor takes the window's decor view as the root, so it only finds the views once the
 * content view is set. A binding can be unbound only once; a second call throws.
 */
package com.syvovan.sanyi.ui.person.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvovan.sanyi.R;

/**
 * Binds HelpActivity's views and sends the phone and customer service row taps to onViewClicked;
 * unbind() clears them again.
 */
public class HelpActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the binding as already cleared.
   */
  private HelpActivity target;

  /**
   * Held apart from the activity's field so unbind can still reach the row to remove its listener
   * after nulling that field.
   */
  private View view_tv_password;

  private View view_tv_kefu;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    // The decor view is the root, so setContentView must already have run or the required lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHeadTitle'", TextView.class);
    target.mTvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'mTvTel'", TextView.class);
    // If the layout lacks this id, the lookup throws and its message quotes this field-and-method
    // description.
    view = Utils.findRequiredView(source, R.id.tv_password, "field 'mTvPassword' and method 'onViewClicked'");
    target.mTvPassword = Utils.castView(view, R.id.tv_password, "field 'mTvPassword'", LinearLayout.class);
    view_tv_password = view;
    // Both rows share onViewClicked and pass the tapped view, so that method must tell them apart
    // by the view it gets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvKefuTel = Utils.findRequiredViewAsType(source, R.id.tv_kefu_tel, "field 'mTvKefuTel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_kefu, "field 'mTvKefu' and method 'onViewClicked'");
    target.mTvKefu = Utils.castView(view, R.id.tv_kefu, "field 'mTvKefu'", LinearLayout.class);
    view_tv_kefu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpActivity target = this.target;
    // The field is copied to a local first so the null check can reject a second unbind before any
    // field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadTitle = null;
    target.mTvTel = null;
    target.mTvPassword = null;
    target.mTvKefuTel = null;
    target.mTvKefu = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    view_tv_password.setOnClickListener(null);
    view_tv_password = null;
    view_tv_kefu.setOnClickListener(null);
    view_tv_kefu = null;
  }
}
