/*
 * Looks up ReceiveLikeActivity's header, point text, list, refresh layout and empty view and
 * writes them into the activity's fields. The rule button is held only here, and its tap calls
 * onViewClicked with no argument. Keeping that view lets unbind remove the listener after the
 * fields are nulled. unbind may run only once.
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

/**
 * Binds ReceiveLikeActivity's views and the rule button's tap to onViewClicked; unbind() clears
 * them again.
 */
public class ReceiveLikeActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the binding as already cleared.
   */
  private ReceiveLikeActivity target;

  /**
   * The rule button's view, kept only so unbind can remove its listener.
   */
  private View view2131297051;

  @UiThread
  public ReceiveLikeActivity_ViewBinding(ReceiveLikeActivity target) {
    // The decor view is the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiveLikeActivity_ViewBinding(final ReceiveLikeActivity target, View source) {
    this.target = target;

    View view;
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHeadTitle'", TextView.class);
    target.mTvMyIntegral = Utils.findRequiredViewAsType(source, R.id.tv_my_integral, "field 'mTvMyIntegral'", TextView.class);
    target.mLvLike = Utils.findRequiredViewAsType(source, R.id.lv_like, "field 'mLvLike'", ListView.class);
    target.mSmartFreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_fresh_layout, "field 'mSmartFreshLayout'", SmartRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    // Only the click method is bound, so no activity field receives this view; a missing id throws
    // with this description.
    view = Utils.findRequiredView(source, R.id.iv_rule, "method 'onViewClicked'");
    view2131297051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Called without the view, so onViewClicked handles only this button.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveLikeActivity target = this.target;
    // Rejects a second unbind before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding the old views.
    target.mHeadTitle = null;
    target.mTvMyIntegral = null;
    target.mLvLike = null;
    target.mSmartFreshLayout = null;
    target.mEmptyView = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view2131297051.setOnClickListener(null);
    view2131297051 = null;
  }
}
