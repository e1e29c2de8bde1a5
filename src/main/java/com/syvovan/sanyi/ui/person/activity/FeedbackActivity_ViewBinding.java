/*
 * Finds FeedbackActivity's back button, title, submit text, add-picture image, description field
 * and picture list in a view tree, and stores them in the activity's fields. The back, submit and
 * add-picture views get debouncing click listeners, and all three call the activity's onClick with
 * the tapped view, so onClick tells them apart by id. unbind() nulls the fields, removes the three
 * listeners and can run only once.
 */
package com.syvovan.sanyi.ui.person.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvovan.sanyi.R;

/**
 * Binds FeedbackActivity's views and sends the back, submit and add-picture taps to onClick;
 * unbind() clears the fields and listeners again.
 */
public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Holds the back button view so unbind() can remove its listener after the field is cleared.
   */
  private View view2131296825;

  /**
   * Holds the submit view for the same reason.
   */
  private View view_iv_submit;

  /**
   * Holds the add-picture view for the same reason.
   */
  private View view_iv_feedback_add_pic;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // The lookup is split into findRequiredView and castView so the raw view can be kept and given
    // a listener. A missing id or a wrong type throws.
    view = Utils.findRequiredView(source, R.id.head_back, "field 'mHeadBack' and method 'onClick'");
    target.mHeadBack = Utils.castView(view, R.id.head_back, "field 'mHeadBack'", ImageButton.class);
    view2131296825 = view;
    // Butter Knife's DebouncingOnClickListener ignores further taps until the first has been
    // handled, so a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHeadTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = Utils.castView(view, R.id.iv_submit, "field 'mTvSubmit'", TextView.class);
    view_iv_submit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_feedback_add_pic, "field 'mIv_feedback_add_pic' and method 'onClick'");
    target.mIv_feedback_add_pic = Utils.castView(view, R.id.iv_feedback_add_pic, "field 'mIv_feedback_add_pic'", ImageView.class);
    view_iv_feedback_add_pic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtEvaluateDesc = Utils.findRequiredViewAsType(source, R.id.et_evaluate_desc, "field 'mEtEvaluateDesc'", EditText.class);
    target.mPicContainer = Utils.findRequiredViewAsType(source, R.id.pic_container, "field 'mPicContainer'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadBack = null;
    target.mHeadTitle = null;
    target.mTvSubmit = null;
    target.mIv_feedback_add_pic = null;
    target.mEtEvaluateDesc = null;
    target.mPicContainer = null;

    // The listeners are removed through the stored views, because the activity's fields were
    // already nulled above.
    view2131296825.setOnClickListener(null);
    view2131296825 = null;
    view_iv_submit.setOnClickListener(null);
    view_iv_submit = null;
    view_iv_feedback_add_pic.setOnClickListener(null);
    view_iv_feedback_add_pic = null;
  }
}
