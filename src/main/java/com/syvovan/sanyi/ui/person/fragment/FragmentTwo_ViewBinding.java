/*
 * Connects FragmentTwo's view fields to its inflated layout. The constructor looks up each id in
 * the given root and stores the view in the matching field, and unbind clears them all.
 * FragmentTwo obtains it from ButterKnife.bind in onCreateView and calls unbind in onDestroyView.
 */
package com.syvovan.sanyi.ui.person.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.view.EmptyView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentTwo_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null to mark the binding as cleared.
     */
    private FragmentTwo target;

    @UiThread
    public FragmentTwo_ViewBinding(FragmentTwo target, View source) {
        this.target = target;

        // Each lookup throws, with the quoted field name in the message, when the id is missing
        // from the layout or the view has a different class. Layout mistakes therefore surface
        // during binding.
        target.mLvRank = Utils.findRequiredViewAsType(source, R.id.lv_rank, "field 'mLvRank'", ListView.class);
        target.mSmartFreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_fresh_layout, "field 'mSmartFreshLayout'", SmartRefreshLayout.class);
        target.mTvMyRaking = Utils.findRequiredViewAsType(source, R.id.tv_my_raking, "field 'mTvMyRaking'", TextView.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", QMUIRadiusImageView.class);
        target.mTvMyCredit = Utils.findRequiredViewAsType(source, R.id.tv_my_credit, "field 'mTvMyCredit'", TextView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
        target.mIvMineIcon = Utils.findRequiredViewAsType(source, R.id.iv_mine_icon, "field 'mIvMineIcon'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FragmentTwo target = this.target;
        // Throws when unbind has already run, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null releases the old view tree while the fragment instance
        // survives.
        target.mLvRank = null;
        target.mSmartFreshLayout = null;
        target.mTvMyRaking = null;
        target.mIvAvatar = null;
        target.mTvMyCredit = null;
        target.mEmptyView = null;
        target.mIvMineIcon = null;
    }
}
