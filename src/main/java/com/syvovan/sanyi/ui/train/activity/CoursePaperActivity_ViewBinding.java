/*
 * Binds CoursePaperActivity's title, countdown, answer-card and four tab TextViews, three
 * ListViews and a ViewPager from the given view tree into the activity's fields. It also routes
 * clicks on the answer card, the four tabs and the left header icon to the activity's single
 * onViewClicked method. The constructor does every lookup and listener setup at once, and a
 * missing id or wrong view type fails there with an exception carrying the field description.
 * unbind undoes all of it and may run once, since a second call throws IllegalStateException.
 */
package com.syvovan.sanyi.ui.train.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvovan.sanyi.R;

/**
 * Binds CoursePaperActivity's views and its onViewClicked handler for ButterKnife.
 */
public class CoursePaperActivity_ViewBinding implements Unbinder {
  private CoursePaperActivity target;

  /**
   * Each view that gets a listener is kept here so unbind can detach it later.
   */
  private View answerCardView;
  private View tabSingleView;
  private View tabMultiView;
  private View tabJudgeView;
  private View tabFillView;
  private View commonLeftView;

  @UiThread
  public CoursePaperActivity_ViewBinding(CoursePaperActivity target) {
    // Passing the decor view lets every lookup search the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoursePaperActivity_ViewBinding(final CoursePaperActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'mTvTitle'", TextView.class);
    // The view is fetched untyped because it needs both a listener and a field; castView then
    // checks that it really is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_answer_card, "field 'mTvAnswerCard' and method 'onViewClicked'");
    target.mTvAnswerCard = Utils.castView(view, R.id.tv_answer_card, "field 'mTvAnswerCard'", TextView.class);
    answerCardView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks. All six handlers call the same
    // onViewClicked, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mTvCountDown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tab_single, "field 'mTvTabSingle' and method 'onViewClicked'");
    target.mTvTabSingle = Utils.castView(view, R.id.tv_tab_single, "field 'mTvTabSingle'", TextView.class);
    tabSingleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_multi, "field 'mTvTabMulti' and method 'onViewClicked'");
    target.mTvTabMulti = Utils.castView(view, R.id.tv_tab_multi, "field 'mTvTabMulti'", TextView.class);
    tabMultiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_judge, "field 'mTvTabJudge' and method 'onViewClicked'");
    target.mTvTabJudge = Utils.castView(view, R.id.tv_tab_judge, "field 'mTvTabJudge'", TextView.class);
    tabJudgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_fill, "field 'mTvTabFill' and method 'onViewClicked'");
    target.mTvTabFill = Utils.castView(view, R.id.tv_tab_fill, "field 'mTvTabFill'", TextView.class);
    tabFillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLvSingle = Utils.findRequiredViewAsType(source, R.id.lv_single, "field 'mLvSingle'", ListView.class);
    target.mLvMulti = Utils.findRequiredViewAsType(source, R.id.lv_multi, "field 'mLvMulti'", ListView.class);
    target.mLvJudge = Utils.findRequiredViewAsType(source, R.id.lv_judge, "field 'mLvJudge'", ListView.class);
    target.mVpFill = Utils.findRequiredViewAsType(source, R.id.vp_fill, "field 'mVpFill'", ViewPager.class);
    // The left icon binds only the click method and has no activity field, so commonLeftView is
    // its only reference here.
    view = Utils.findRequiredView(source, R.id.iv_common_left, "method 'onViewClicked'");
    commonLeftView = view;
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
    CoursePaperActivity target = this.target;
    // Copying target to a local and nulling the field first makes a second unbind fail fast
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvAnswerCard = null;
    target.mTvCountDown = null;
    target.mTvTabSingle = null;
    target.mTvTabMulti = null;
    target.mTvTabJudge = null;
    target.mTvTabFill = null;
    target.mLvSingle = null;
    target.mLvMulti = null;
    target.mLvJudge = null;
    target.mVpFill = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures target.
    answerCardView.setOnClickListener(null);
    answerCardView = null;
    tabSingleView.setOnClickListener(null);
    tabSingleView = null;
    tabMultiView.setOnClickListener(null);
    tabMultiView = null;
    tabJudgeView.setOnClickListener(null);
    tabJudgeView = null;
    tabFillView.setOnClickListener(null);
    tabFillView = null;
    commonLeftView.setOnClickListener(null);
    commonLeftView = null;
  }
}
