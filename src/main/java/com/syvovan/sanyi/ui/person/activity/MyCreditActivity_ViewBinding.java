/*
 * Binds MyCreditActivity's annotated fields to views looked up in a source view, and wires the
 * rule icon to onViewClicked. The one-argument constructor uses the window's decor view as that
 * source. unbind clears the fields and the listener and can run only once.
 */
package com.syvovan.sanyi.ui.person.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCreditActivity_ViewBinding implements Unbinder {
  private MyCreditActivity target;

  /**
   * Keeps the rule icon view so that unbind can remove its click listener.
   */
  private View view2131297051;

  @UiThread
  public MyCreditActivity_ViewBinding(MyCreditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCreditActivity_ViewBinding(final MyCreditActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the view is missing or has another type, naming the field in the
    // message.
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHeadTitle'", TextView.class);
    target.mLvCreditHistory = Utils.findRequiredViewAsType(source, R.id.lv_credit_history, "field 'mLvCreditHistory'", ListView.class);
    target.mSmartFreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_fresh_layout, "field 'mSmartFreshLayout'", SmartRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    target.mTvCreditHistory = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'mTvCreditHistory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_rule, "method 'onViewClicked'");
    view2131297051 = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCreditActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadTitle = null;
    target.mLvCreditHistory = null;
    target.mSmartFreshLayout = null;
    target.mEmptyView = null;
    target.mTvCreditHistory = null;

    // Removing the listener drops the listener's reference to the activity.
    view2131297051.setOnClickListener(null);
    view2131297051 = null;
  }
}
