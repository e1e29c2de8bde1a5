/*
 * Connects PersonFragment to the views of its layout. The constructor resolves each required view
 * by id into the fragment's fields. For fourteen of those views it also installs a debounced
 * listener that forwards the tapped View to onViewClicked, the single handler that receives every
 * entry's clicks. Views that are both a field and a click target are looked up once and then cast,
 * so a wrong view type fails with the field named in the message. The listened-to views are also
 * kept in this object's own fields, so unbind() can detach them after clearing the fragment's
 * fields; unbind() succeeds only once.
 */
package com.syvovan.sanyi.ui.person.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvovan.sanyi.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds PersonFragment's views from its inflated layout and sends every entry tap to
 * onViewClicked; unbind() clears the fields and listeners again.
 */
public class PersonFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind(); a null value is how a repeated unbind() is recognised.
   */
  private PersonFragment target;

  /**
   * This and the thirteen View fields after it exist only so unbind() can remove the click
   * listeners again; each holds the same instance the listener was set on.
   */
  private View view_iv_avatar;

  private View view_tv_fans;

  private View view_tv_my_credit;

  private View view_tv_my_integral;

  private View view_tv_my_like;

  private View view_iv_signature;

  private View view_tv_sign;

  private View view_tv_help;

  private View view_iv_comment;

  private View view_tv_feedback;

  private View view_tv_setting;

  private View view_tv_rank;

  /**
   * iv_collect and tv_study_history have no field on the fragment, so these references are the
   * only ones kept to them.
   */
  private View view_iv_collect;

  private View view_tv_study_history;

  /**
   * Only the (target, source) constructor exists, so the caller must pass the root view to search.
   * Every lookup throws if its id is missing under source, and fields assigned before the failing
   * lookup stay set.
   */
  @UiThread
  public PersonFragment_ViewBinding(final PersonFragment target, View source) {
    this.target = target;

    View view;
    // Kept as a plain View, so no type check is made.
    target.mViewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'mViewBg'");
    // The description names both the field and the method, so a failed lookup reports both uses of
    // this id.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onViewClicked'");
    // castView checks the found view against QMUIRadiusImageView before it is stored. The same
    // instance is kept below for listener removal.
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", QMUIRadiusImageView.class);
    view_iv_avatar = view;
    // Every listener in this constructor calls the same onViewClicked and passes the clicked view,
    // so telling the entries apart is left to that method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only fields such as these get no listener and need no cleanup beyond nulling in
    // unbind().
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvOrganization = Utils.findRequiredViewAsType(source, R.id.tv_organization, "field 'mTvOrganization'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_fans, "field 'mTvFans' and method 'onViewClicked'");
    target.mTvFans = Utils.castView(view, R.id.tv_fans, "field 'mTvFans'", TextView.class);
    view_tv_fans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_credit, "field 'mTvMyCredit' and method 'onViewClicked'");
    target.mTvMyCredit = Utils.castView(view, R.id.tv_my_credit, "field 'mTvMyCredit'", TextView.class);
    view_tv_my_credit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_integral, "field 'mTvMyIntegral' and method 'onViewClicked'");
    target.mTvMyIntegral = Utils.castView(view, R.id.tv_my_integral, "field 'mTvMyIntegral'", TextView.class);
    view_tv_my_integral = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_like, "field 'mTvMyLike' and method 'onViewClicked'");
    target.mTvMyLike = Utils.castView(view, R.id.tv_my_like, "field 'mTvMyLike'", TextView.class);
    view_tv_my_like = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as fields only; no click is attached to the top layout or the refresh layout.
    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'mLayoutTop'", ConstraintLayout.class);
    target.mSmartFreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_fresh_layout, "field 'mSmartFreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_signature, "field 'mIvSignature' and method 'onViewClicked'");
    target.mIvSignature = Utils.castView(view, R.id.iv_signature, "field 'mIvSignature'", ImageView.class);
    view_iv_signature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'mTvSignature'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'mTvSign' and method 'onViewClicked'");
    target.mTvSign = Utils.castView(view, R.id.tv_sign, "field 'mTvSign'", TextView.class);
    view_tv_sign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerViewPosition = Utils.findRequiredViewAsType(source, R.id.recycler_view_position, "field 'mRecyclerViewPosition'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'mTvHelp' and method 'onViewClicked'");
    target.mTvHelp = Utils.castView(view, R.id.tv_help, "field 'mTvHelp'", TextView.class);
    view_tv_help = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    target.mText2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'mText2'", TextView.class);
    target.mText3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'mText3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_comment, "field 'mIvComment' and method 'onViewClicked'");
    target.mIvComment = Utils.castView(view, R.id.iv_comment, "field 'mIvComment'", ImageView.class);
    view_iv_comment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a TextView, so the lookup fails if the layout's view with this id is not one.
    target.mIvRead = Utils.findRequiredViewAsType(source, R.id.iv_read, "field 'mIvRead'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'mTvFeedback' and method 'onViewClicked'");
    target.mTvFeedback = Utils.castView(view, R.id.tv_feedback, "field 'mTvFeedback'", TextView.class);
    view_tv_feedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'mTvSetting' and method 'onViewClicked'");
    target.mTvSetting = Utils.castView(view, R.id.tv_setting, "field 'mTvSetting'", TextView.class);
    view_tv_setting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLine1 = Utils.findRequiredView(source, R.id.line1, "field 'mLine1'");
    // The field keeps the layout-style name tv_rank, and unbind() clears it under that name.
    view = Utils.findRequiredView(source, R.id.tv_rank, "field 'tv_rank' and method 'onViewClicked'");
    target.tv_rank = Utils.castView(view, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    view_tv_rank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLine2 = Utils.findRequiredView(source, R.id.line2, "field 'mLine2'");
    target.iv_rank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'iv_rank'", ImageView.class);
    target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
    // A click-only binding: findRequiredView is used without castView because no field receives
    // the view.
    view = Utils.findRequiredView(source, R.id.iv_collect, "method 'onViewClicked'");
    view_iv_collect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_study_history, "method 'onViewClicked'");
    view_tv_study_history = view;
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
    // A local copy, so the fields can still be cleared after this.target is nulled.
    PersonFragment target = this.target;
    // A second unbind() finds target null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every fragment field the constructor assigned, 27 in all and in the same order, so the
    // fragment stops referring to the old view tree.
    target.mViewBg = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvOrganization = null;
    target.mTvFans = null;
    target.mTvMyCredit = null;
    target.mTvMyIntegral = null;
    target.mTvMyLike = null;
    target.mLayoutTop = null;
    target.mSmartFreshLayout = null;
    target.mIvSignature = null;
    target.mTvSignature = null;
    target.mTvSign = null;
    target.mRecyclerViewPosition = null;
    target.mTvHelp = null;
    target.mText1 = null;
    target.mText2 = null;
    target.mText3 = null;
    target.mIvComment = null;
    target.mIvRead = null;
    target.mTvFeedback = null;
    target.mTvSetting = null;
    target.mLine1 = null;
    target.tv_rank = null;
    target.mLine2 = null;
    target.iv_rank = null;
    target.line4 = null;

    // Each listener is removed before its reference is dropped, so the views stop holding
    // listeners that capture the fragment.
    view_iv_avatar.setOnClickListener(null);
    view_iv_avatar = null;
    view_tv_fans.setOnClickListener(null);
    view_tv_fans = null;
    view_tv_my_credit.setOnClickListener(null);
    view_tv_my_credit = null;
    view_tv_my_integral.setOnClickListener(null);
    view_tv_my_integral = null;
    view_tv_my_like.setOnClickListener(null);
    view_tv_my_like = null;
    view_iv_signature.setOnClickListener(null);
    view_iv_signature = null;
    view_tv_sign.setOnClickListener(null);
    view_tv_sign = null;
    view_tv_help.setOnClickListener(null);
    view_tv_help = null;
    view_iv_comment.setOnClickListener(null);
    view_iv_comment = null;
    view_tv_feedback.setOnClickListener(null);
    view_tv_feedback = null;
    view_tv_setting.setOnClickListener(null);
    view_tv_setting = null;
    view_tv_rank.setOnClickListener(null);
    view_tv_rank = null;
    view_iv_collect.setOnClickListener(null);
    view_iv_collect = null;
    view_tv_study_history.setOnClickListener(null);
    view_tv_study_history = null;
  }
}
