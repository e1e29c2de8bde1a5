/*
 * Connects FragmentOne's @BindView fields to the views under a given root and clears them again.
 * The constructor looks up each id in source and casts it to the field's type. unbind nulls those
 * fields and can run only once per binding.
 */
package com.syvovan.sanyi.ui.person.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.view.EmptyView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentOne_ViewBinding implements Unbinder {
  private FragmentOne target;

  @UiThread
  public FragmentOne_ViewBinding(FragmentOne target, View source) {
    this.target = target;

    // Each lookup carries a description naming the target field, used in the failure message when
    // the id is absent or the view has a different type.
    target.mLvRank = Utils.findRequiredViewAsType(source, R.id.lv_rank, "field 'mLvRank'", ListView.class);
    target.mSmartFreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_fresh_layout, "field 'mSmartFreshLayout'", SmartRefreshLayout.class);
    target.mTvMyRaking = Utils.findRequiredViewAsType(source, R.id.tv_my_raking, "field 'mTvMyRaking'", TextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", QMUIRadiusImageView.class);
    target.mTvMyCredit = Utils.findRequiredViewAsType(source, R.id.tv_my_credit, "field 'mTvMyCredit'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentOne target = this.target;
    // target is cleared first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here, so the fragment holds no view references
    // after onDestroyView.
    target.mLvRank = null;
    target.mSmartFreshLayout = null;
    target.mTvMyRaking = null;
    target.mIvAvatar = null;
    target.mTvMyCredit = null;
    target.mEmptyView = null;
  }
}
