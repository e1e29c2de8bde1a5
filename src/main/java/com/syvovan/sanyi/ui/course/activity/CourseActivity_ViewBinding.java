/*
 * Assigns CourseActivity's eight view fields from views looked up by id, and sets them back to
 * null on unbind. The one-argument constructor searches from the window's decor view. Every lookup
 * is required, so a missing id or a view of the wrong type throws during construction. No
 * listeners are attached, so unbinding only clears fields, and it may run only once.
 */
package com.syvovan.sanyi.ui.course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundLinearLayout;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.view.DrogSelectedView;
import com.syvovan.sanyi.view.DrogSelectedView2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseActivity_ViewBinding implements Unbinder {
  private CourseActivity target;

  @UiThread
  public CourseActivity_ViewBinding(CourseActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseActivity_ViewBinding(CourseActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // has another type.
    target.mLvCourse = Utils.findRequiredViewAsType(source, R.id.lv_course, "field 'mLvCourse'", ListView.class);
    target.mSmartFreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_fresh_layout, "field 'mSmartFreshLayout'", SmartRefreshLayout.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mSxDrogview = Utils.findRequiredViewAsType(source, R.id.sx_drogview, "field 'mSxDrogview'", DrogSelectedView2.class);
    target.mBtScreen = Utils.findRequiredViewAsType(source, R.id.bt_screen, "field 'mBtScreen'", RoundLinearLayout.class);
    target.mPxDrogview = Utils.findRequiredViewAsType(source, R.id.px_drogview, "field 'mPxDrogview'", DrogSelectedView.class);
    target.mBtSort = Utils.findRequiredViewAsType(source, R.id.bt_sort, "field 'mBtSort'", RoundLinearLayout.class);
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHeadTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind throw instead of running again.
    this.target = null;

    // Nulls every bound field so the activity holds no view references after unbinding.
    target.mLvCourse = null;
    target.mSmartFreshLayout = null;
    target.mEtSearch = null;
    target.mSxDrogview = null;
    target.mBtScreen = null;
    target.mPxDrogview = null;
    target.mBtSort = null;
    target.mHeadTitle = null;
  }
}
