/*
 * Fills the view fields of an AnswerCardActivity from its layout and routes taps on the continue
 * and submit icons to onViewClicked. Every lookup is required, so a missing or mistyped view stops
 * binding with an exception. unbind reverses the work, clearing fields and listeners exactly once.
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
import com.syvovan.sanyi.view.MyGridView;

public class AnswerCardActivity_ViewBinding implements Unbinder {
  private AnswerCardActivity target;

  /**
   * These keep the clickable views so that unbind can detach their listeners.
   */
  private View viewContinue;

  private View viewSubmit;

  @UiThread
  public AnswerCardActivity_ViewBinding(AnswerCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerCardActivity_ViewBinding(final AnswerCardActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup checks both presence and class, e.g. single_gv must be a MyGridView.
    target.mSingleGv = Utils.findRequiredViewAsType(source, R.id.single_gv, "field 'mSingleGv'", MyGridView.class);
    target.mMultiGv = Utils.findRequiredViewAsType(source, R.id.multi_gv, "field 'mMultiGv'", MyGridView.class);
    target.mDanxuantiTv = Utils.findRequiredViewAsType(source, R.id.danxuanti_tv, "field 'mDanxuantiTv'", TextView.class);
    target.mDuoxuantiTv = Utils.findRequiredViewAsType(source, R.id.duoxuanti_tv, "field 'mDuoxuantiTv'", TextView.class);
    target.mTvJudge = Utils.findRequiredViewAsType(source, R.id.tv_judge, "field 'mTvJudge'", TextView.class);
    target.mJudgeGv = Utils.findRequiredViewAsType(source, R.id.judge_gv, "field 'mJudgeGv'", MyGridView.class);
    target.mTvTiankong = Utils.findRequiredViewAsType(source, R.id.tv_tiankong, "field 'mTvTiankong'", TextView.class);
    target.mTankongGv = Utils.findRequiredViewAsType(source, R.id.tankong_gv, "field 'mTankongGv'", MyGridView.class);
    // The view is fetched once and used both as the mIvContinue field and as the click source. Its
    // listener passes the tapped view, whose id onViewClicked switches on.
    view = Utils.findRequiredView(source, R.id.iv_continue, "field 'mIvContinue' and method 'onViewClicked'");
    target.mIvContinue = Utils.castView(view, R.id.iv_continue, "field 'mIvContinue'", ImageView.class);
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit icon is wired the same way. canClick later toggles its clickability through
    // mIvSubmit.
    view = Utils.findRequiredView(source, R.id.iv_submit, "field 'mIvSubmit' and method 'onViewClicked'");
    target.mIvSubmit = Utils.castView(view, R.id.iv_submit, "field 'mIvSubmit'", ImageView.class);
    viewSubmit = view;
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
    // A local copy is needed because the field is cleared before the target's views are nulled.
    AnswerCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbind.
    target.mSingleGv = null;
    target.mMultiGv = null;
    target.mDanxuantiTv = null;
    target.mDuoxuantiTv = null;
    target.mTvJudge = null;
    target.mJudgeGv = null;
    target.mTvTiankong = null;
    target.mTankongGv = null;
    target.mIvContinue = null;
    target.mIvSubmit = null;

    // Detaching the listeners drops their references to target, so the activity can be released
    // even if the views outlive it.
    viewContinue.setOnClickListener(null);
    viewContinue = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
