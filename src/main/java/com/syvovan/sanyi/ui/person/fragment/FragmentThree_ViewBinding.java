/*
 * Connects FragmentThree's view fields to its inflated layout. The constructor finds each id in
 * the given root and assigns the view to the matching field, and unbind sets them all back to
 * null. FragmentThree creates it through ButterKnife.bind in onCreateView and releases it in
 * onDestroyView.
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

public class FragmentThree_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; a null value here marks the binding as cleared.
     */
    private FragmentThree target;

    @UiThread
    public FragmentThree_ViewBinding(FragmentThree target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, with the quoted field name in its message, when the id is
        // absent from the layout or the view is not of the given class. So a broken layout fails
        // here, at bind time.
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
        FragmentThree target = this.target;
        // Because the first unbind cleared target, a second call stops here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each field drops the fragment's hold on its old views while the fragment object
        // itself lives on.
        target.mLvRank = null;
        target.mSmartFreshLayout = null;
        target.mTvMyRaking = null;
        target.mIvAvatar = null;
        target.mTvMyCredit = null;
        target.mEmptyView = null;
        target.mIvMineIcon = null;
    }
}
