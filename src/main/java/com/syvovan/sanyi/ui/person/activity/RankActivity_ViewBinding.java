/*
 * Looks up RankActivity's back button, tab layout and pager and writes them into its fields. The
 * rule button is held only here, not on the activity, so that unbind can detach its listener. Its
 * tap calls onViewClicked with no argument, so that method serves only this button. unbind may run
 * only once.
 */
package com.syvovan.sanyi.ui.person.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvovan.sanyi.R;
import com.flyco.tablayout.CommonTabLayout;

/**
 * Binds RankActivity's header, tabs and pager, and the rule button's tap to onViewClicked;
 * unbind() clears them again.
 */
public class RankActivity_ViewBinding implements Unbinder {
  private RankActivity target;

  /**
   * The rule button's view, kept only so unbind can remove its listener.
   */
  private View view2131297051;

  @UiThread
  public RankActivity_ViewBinding(RankActivity target) {
    // Uses the decor view as the root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankActivity_ViewBinding(final RankActivity target, View source) {
    this.target = target;

    View view;
    target.mHeadBack = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'mHeadBack'", ImageButton.class);
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", CommonTabLayout.class);
    target.mContentViewPager = Utils.findRequiredViewAsType(source, R.id.contentViewPager, "field 'mContentViewPager'", ViewPager.class);
    // Only the click method is bound, so no activity field receives this view; a missing id throws
    // with this description.
    view = Utils.findRequiredView(source, R.id.iv_rule, "method 'onViewClicked'");
    view2131297051 = view;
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
    RankActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the old views be released while the activity object lives on.
    target.mHeadBack = null;
    target.mTablayout = null;
    target.mContentViewPager = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view2131297051.setOnClickListener(null);
    view2131297051 = null;
  }
}
