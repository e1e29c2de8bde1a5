/*
 * Connects TestActivity's annotated fields and click handler to the views of its layout. The
 * constructor finds each id under a source view, by default the window's decor view, checks its
 * type, and keeps the four clickable views so their listeners can be removed later. Clicks on the
 * history, start, back and menu buttons all pass through debouncing listeners into
 * TestActivity.onViewClicked. unbind undoes this: it nulls the fields and listeners, and a second
 * call throws IllegalStateException.
 */
package com.syvovan.sanyi.ui.train.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvovan.sanyi.R;

public class TestActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private TestActivity target;

  /**
   * Kept only so unbind can detach their click listeners.
   */
  private View testHistoryView;
  private View startTestView;
  private View commonLeftView;
  private View commonRightView;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target) {
    // Searches the whole window hierarchy, so it must run after the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not the given class; the
    // string names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvCredit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'mTvCredit'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvPassNumber = Utils.findRequiredViewAsType(source, R.id.tv_pass_number, "field 'mTvPassNumber'", TextView.class);
    target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'mTvIntroduce'", TextView.class);
    target.mTvTestTime = Utils.findRequiredViewAsType(source, R.id.tv_test_time, "field 'mTvTestTime'", TextView.class);
    target.mTv_test_new_minute = Utils.findRequiredViewAsType(source, R.id.tv_test_new_minute, "field 'mTv_test_new_minute'", TextView.class);
    target.mTv_test_new_max = Utils.findRequiredViewAsType(source, R.id.tv_test_new_max, "field 'mTv_test_new_max'", TextView.class);
    target.mTv_test_new_num = Utils.findRequiredViewAsType(source, R.id.tv_test_new_num, "field 'mTv_test_new_num'", TextView.class);
    target.mTv_test_new_num_flag = Utils.findRequiredViewAsType(source, R.id.tv_test_new_num_flag, "field 'mTv_test_new_num_flag'", TextView.class);
    target.mTv_test_new_count = Utils.findRequiredViewAsType(source, R.id.tv_test_new_count, "field 'mTv_test_new_count'", TextView.class);
    target.mTv_test_new_end = Utils.findRequiredViewAsType(source, R.id.tv_test_new_end, "field 'mTv_test_new_end'", TextView.class);
    target.mTv_test_new_end_flag = Utils.findRequiredViewAsType(source, R.id.tv_test_new_end_flag, "field 'mTv_test_new_end_flag'", TextView.class);
    target.mTvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'mTvRule'", TextView.class);
    // Clickable views are found first, then cast for the field; the same view gets the listener
    // and is saved for unbind.
    view = Utils.findRequiredView(source, R.id.iv_test_history, "field 'mIvTestHistory' and method 'onViewClicked'");
    target.mIvTestHistory = Utils.castView(view, R.id.iv_test_history, "field 'mIvTestHistory'", ImageView.class);
    testHistoryView = view;
    // DebouncingOnClickListener ignores clicks that come right after one it has just handled, so a
    // fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_start_test, "field 'mIvStartTest' and method 'onViewClicked'");
    target.mIvStartTest = Utils.castView(view, R.id.iv_start_test, "field 'mIvStartTest'", ImageView.class);
    startTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'mHeadTitle'", TextView.class);
    // The back and menu buttons have no field, only the handler, so just the listener and the
    // saved reference are set.
    view = Utils.findRequiredView(source, R.id.iv_common_left, "method 'onViewClicked'");
    commonLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_common_right, "method 'onViewClicked'");
    commonRightView = view;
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
    TestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.mTvTitle = null;
    target.mTvCredit = null;
    target.mTvContent = null;
    target.mTvPassNumber = null;
    target.mTvIntroduce = null;
    target.mTvTestTime = null;
    target.mTv_test_new_minute = null;
    target.mTv_test_new_max = null;
    target.mTv_test_new_num = null;
    target.mTv_test_new_num_flag = null;
    target.mTv_test_new_count = null;
    target.mTv_test_new_end = null;
    target.mTv_test_new_end_flag = null;
    target.mTvRule = null;
    target.mIvTestHistory = null;
    target.mIvStartTest = null;
    target.mHeadTitle = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    testHistoryView.setOnClickListener(null);
    testHistoryView = null;
    startTestView.setOnClickListener(null);
    startTestView = null;
    commonLeftView.setOnClickListener(null);
    commonLeftView = null;
    commonRightView.setOnClickListener(null);
    commonRightView = null;
  }
}
