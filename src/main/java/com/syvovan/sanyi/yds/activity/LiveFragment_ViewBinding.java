/*
 * Binds LiveFragment's view fields to the views of a root layout by id and routes clicks on the
 * clear icon to onViewClicked. unbind undoes this by nulling the fields and removing the listener,
 * and it may run only once.
 */
package com.syvovan.sanyi.yds.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundLinearLayout;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.view.DrogSelectedView;
import com.syvovan.sanyi.view.DrogSelectedView2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LiveFragment_ViewBinding implements Unbinder {
  private LiveFragment target;

  /**
   * Holds the clear icon so unbind can remove its click listener.
   */
  private View view2131296945;

  @UiThread
  public LiveFragment_ViewBinding(final LiveFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the id is absent or the view has
    // another type.
    target.mLvCourse = Utils.findRequiredViewAsType(source, R.id.lv_course, "field 'mLvCourse'", ListView.class);
    target.mSmartFreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_fresh_layout, "field 'mSmartFreshLayout'", SmartRefreshLayout.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mSxDrogview = Utils.findRequiredViewAsType(source, R.id.sx_drogview, "field 'mSxDrogview'", DrogSelectedView2.class);
    target.mBtScreen = Utils.findRequiredViewAsType(source, R.id.bt_screen, "field 'mBtScreen'", RoundLinearLayout.class);
    target.mPxDrogview = Utils.findRequiredViewAsType(source, R.id.px_drogview, "field 'mPxDrogview'", DrogSelectedView.class);
    target.mBtSort = Utils.findRequiredViewAsType(source, R.id.bt_sort, "field 'mBtSort'", RoundLinearLayout.class);
    // One lookup serves both the field and the click handler named in the description.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    view2131296945 = view;
    // The debouncing listener drops clicks that come too soon after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.iv_course_empty = Utils.findRequiredViewAsType(source, R.id.iv_course_empty, "field 'iv_course_empty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFragment target = this.target;
    // A second call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvCourse = null;
    target.mSmartFreshLayout = null;
    target.mEtSearch = null;
    target.mSxDrogview = null;
    target.mBtScreen = null;
    target.mPxDrogview = null;
    target.mBtSort = null;
    target.mIvClear = null;
    target.iv_course_empty = null;

    // Removes the listener so the view no longer refers back to the fragment.
    view2131296945.setOnClickListener(null);
    view2131296945 = null;
  }
}
