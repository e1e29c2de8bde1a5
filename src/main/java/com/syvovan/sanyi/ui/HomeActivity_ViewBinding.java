/*
 * Looks up HomeActivity's fragment container, its four bottom bar items and the bar layout in a
 * view tree, and stores them in the activity's fields. unbind() sets those fields back to null.
 * The one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches any root it is given. unbind() can run only once for a binding.
 */
package com.syvovan.sanyi.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.view.BottomBarItem;
import com.syvovan.sanyi.view.BottomBarLayout;

/**
 * Binds HomeActivity's fragment container and bottom bar views; unbind() clears them again.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind() sets it to null, which is how a second unbind() call is
   * detected.
   */
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // Each lookup is required: Butter Knife throws when the id is missing or the view has another
    // type, so the layout must contain all six ids.
    target.mFramelayout = Utils.findRequiredViewAsType(source, R.id.framelayout, "field 'mFramelayout'", FrameLayout.class);
    target.mHomeBar = Utils.findRequiredViewAsType(source, R.id.home_bar, "field 'mHomeBar'", BottomBarItem.class);
    target.mCourseBar = Utils.findRequiredViewAsType(source, R.id.course_bar, "field 'mCourseBar'", BottomBarItem.class);
    target.mFindBar = Utils.findRequiredViewAsType(source, R.id.find_bar, "field 'mFindBar'", BottomBarItem.class);
    target.mPersonBar = Utils.findRequiredViewAsType(source, R.id.person_bar, "field 'mPersonBar'", BottomBarItem.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", BottomBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFramelayout = null;
    target.mHomeBar = null;
    target.mCourseBar = null;
    target.mFindBar = null;
    target.mPersonBar = null;
    target.mBottomLayout = null;
  }
}
