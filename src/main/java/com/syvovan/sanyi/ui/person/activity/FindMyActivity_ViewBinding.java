/*
 * Binds the views of FindMyActivity's layout into its fields, sends clicks on the follow view to
 * onViewClicked, and releases them all in unbind. The constructor looks up each id under the
 * source view; Utils fails with an exception naming the field when an id is missing or the view
 * has the wrong type. Only the follow view gets a listener, so it alone is kept in a field here
 * for unbind to detach. unbind must run at most once per binding.
 */
package com.syvovan.sanyi.ui.person.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.flyco.tablayout.CommonTabLayout;
import com.syvovan.sanyi.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class FindMyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as cleared so that a second unbind can be
   * detected.
   */
  private FindMyActivity target;

  /**
   * Kept so that unbind can still reach the follow view and remove its listener after the target's
   * fields have been cleared.
   */
  private View tvFollowView;

  @UiThread
  public FindMyActivity_ViewBinding(FindMyActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindMyActivity_ViewBinding(final FindMyActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so an error message for a missing
    // view covers both uses of this id.
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow' and method 'onViewClicked'");
    target.mTvFollow = Utils.castView(view, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    tvFollowView = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive before the first one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", QMUIRadiusImageView.class);
    target.mRecyclerViewPosition = Utils.findRequiredViewAsType(source, R.id.recycler_view_position, "field 'mRecyclerViewPosition'", RecyclerView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvOrganization = Utils.findRequiredViewAsType(source, R.id.tv_organization, "field 'mTvOrganization'", TextView.class);
    target.mTvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'mTvSignature'", TextView.class);
    target.mTvMyCredit = Utils.findRequiredViewAsType(source, R.id.tv_my_credit, "field 'mTvMyCredit'", TextView.class);
    target.mTvMyIntegral = Utils.findRequiredViewAsType(source, R.id.tv_my_integral, "field 'mTvMyIntegral'", TextView.class);
    target.mTvMyFans = Utils.findRequiredViewAsType(source, R.id.tv_my_fans, "field 'mTvMyFans'", TextView.class);
    target.mRecyclerViewMedal = Utils.findRequiredViewAsType(source, R.id.recycler_view_medal, "field 'mRecyclerViewMedal'", RecyclerView.class);
    target.mCommonTabLayout = Utils.findRequiredViewAsType(source, R.id.common_tab_layout, "field 'mCommonTabLayout'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTvSendMessage = Utils.findRequiredViewAsType(source, R.id.tv_send_message, "field 'mTvSendMessage'", RoundTextView.class);
    target.mIvSignature = Utils.findRequiredViewAsType(source, R.id.iv_signature, "field 'mIvSignature'", ImageView.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
    // The two line views are bound as plain View, so no cast or type check is done for them.
    target.mLine1 = Utils.findRequiredView(source, R.id.line1, "field 'mLine1'");
    target.mLine2 = Utils.findRequiredView(source, R.id.line2, "field 'mLine2'");
    target.mHeadBack = Utils.findRequiredViewAsType(source, R.id.head_back, "field 'mHeadBack'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindMyActivity target = this.target;
    // A second call throws here instead of nulling fields on an activity that has already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvFollow = null;
    target.mIvAvatar = null;
    target.mRecyclerViewPosition = null;
    target.mTvName = null;
    target.mTvOrganization = null;
    target.mTvSignature = null;
    target.mTvMyCredit = null;
    target.mTvMyIntegral = null;
    target.mTvMyFans = null;
    target.mRecyclerViewMedal = null;
    target.mCommonTabLayout = null;
    target.mViewPager = null;
    target.mTvSendMessage = null;
    target.mIvSignature = null;
    target.mLayoutContent = null;
    target.mLine1 = null;
    target.mLine2 = null;
    target.mHeadBack = null;

    // Clearing the listener drops the anonymous class's reference to the activity, so the view no
    // longer keeps it alive.
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
  }
}
