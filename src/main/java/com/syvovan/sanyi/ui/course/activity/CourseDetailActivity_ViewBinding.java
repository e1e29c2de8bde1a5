/*
 * Connects CourseDetailActivity's view fields to views looked up by id. It also wires seven of
 * them, the detail and comment tabs, like, input, send, back and the right icon button, to the
 * activity's onViewClicked. The one-argument constructor searches from the window's decor view;
 * every lookup is required, so a missing id or a wrong view type throws during construction. The
 * clickable views are also kept in fields here so that unbind can clear the activity's fields,
 * detach each listener and drop those views. unbind may run only once.
 */
package com.syvovan.sanyi.ui.course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvovan.sanyi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  private CourseDetailActivity target;

  /**
   * Views that were given click listeners, kept so unbind can detach them.
   */
  private View tvDetailView;
  private View tvCommentView;
  private View ivLikeView;
  private View etInputView;
  private View ivSendView;
  private View headBackView;
  private View rightIconBtnView;

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'mVideoPlayer'", NormalGSYVideoPlayer.class);
    target.mCl_body = Utils.findRequiredViewAsType(source, R.id.cl_body, "field 'mCl_body'", ConstraintLayout.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mIvBgDetails = Utils.findRequiredViewAsType(source, R.id.iv_bg_details, "field 'mIvBgDetails'", ImageView.class);
    target.mIvBgComment = Utils.findRequiredViewAsType(source, R.id.iv_bg_comment, "field 'mIvBgComment'", ImageView.class);
    // Found and cast in two steps because the untyped view is also needed to attach the listener
    // and to store for unbind.
    view = Utils.findRequiredView(source, R.id.tv_detail, "field 'mTvDetail' and method 'onViewClicked'");
    target.mTvDetail = Utils.castView(view, R.id.tv_detail, "field 'mTvDetail'", TextView.class);
    tvDetailView = view;
    // DebouncingOnClickListener uses one enabled flag shared by all its instances and turns it
    // back on by posting to the main thread. A second click on any bound view before that post
    // runs is dropped. Every bound view calls onViewClicked, which receives the clicked view to
    // tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'mTvComment' and method 'onViewClicked'");
    target.mTvComment = Utils.castView(view, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLvComment = Utils.findRequiredViewAsType(source, R.id.lv_comment, "field 'mLvComment'", ListView.class);
    target.mSmartFreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_fresh_layout, "field 'mSmartFreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'mIvLike' and method 'onViewClicked'");
    target.mIvLike = Utils.castView(view, R.id.iv_like, "field 'mIvLike'", ImageView.class);
    ivLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The EditText also gets a click listener, so taps on the input reach onViewClicked as well.
    view = Utils.findRequiredView(source, R.id.et_input, "field 'mEtInput' and method 'onViewClicked'");
    target.mEtInput = Utils.castView(view, R.id.et_input, "field 'mEtInput'", EditText.class);
    etInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send, "field 'mIvSend' and method 'onViewClicked'");
    target.mIvSend = Utils.castView(view, R.id.iv_send, "field 'mIvSend'", ImageView.class);
    ivSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHeadTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.head_back, "field 'mHeadBack' and method 'onViewClicked'");
    target.mHeadBack = Utils.castView(view, R.id.head_back, "field 'mHeadBack'", ImageView.class);
    headBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The right_icon_btn id is bound to the mIvMore field.
    view = Utils.findRequiredView(source, R.id.right_icon_btn, "field 'mIvMore' and method 'onViewClicked'");
    target.mIvMore = Utils.castView(view, R.id.right_icon_btn, "field 'mIvMore'", ImageView.class);
    rightIconBtnView = view;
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
    CourseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind finds null and throws.
    this.target = null;

    // Nulls every bound field so the activity keeps no view references.
    target.mVideoPlayer = null;
    target.mCl_body = null;
    target.mIvCover = null;
    target.mIvBgDetails = null;
    target.mIvBgComment = null;
    target.mTvDetail = null;
    target.mTvComment = null;
    target.mLvComment = null;
    target.mSmartFreshLayout = null;
    target.mIvLike = null;
    target.mEtInput = null;
    target.mIvSend = null;
    target.mLayoutBottom = null;
    target.mHeadTitle = null;
    target.mHeadBack = null;
    target.mIvMore = null;

    // Removing each listener drops its captured reference to the activity, and the stored view is
    // then released.
    tvDetailView.setOnClickListener(null);
    tvDetailView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    ivLikeView.setOnClickListener(null);
    ivLikeView = null;
    etInputView.setOnClickListener(null);
    etInputView = null;
    ivSendView.setOnClickListener(null);
    ivSendView = null;
    headBackView.setOnClickListener(null);
    headBackView = null;
    rightIconBtnView.setOnClickListener(null);
    rightIconBtnView = null;
  }
}
