/*
 * Wires the views of the FragmentCoursePaperTianKong layout into the fragment's fields and clears
 * them again. The constructor finds each view by id under the given root and casts it to the
 * field's type. unbind drops its own reference to the fragment before nulling the fields, so a
 * second unbind call throws instead of running twice.
 */
package com.syvovan.sanyi.ui.train.frament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvovan.sanyi.R;

public class FragmentCoursePaperTianKong_ViewBinding implements Unbinder {
  private FragmentCoursePaperTianKong target;

  @UiThread
  public FragmentCoursePaperTianKong_ViewBinding(FragmentCoursePaperTianKong target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view has another
    // type, so these ids and classes must match the layout.
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    target.mTempTv = Utils.findRequiredViewAsType(source, R.id.temp_tv, "field 'mTempTv'", TextView.class);
    target.mBranchNumberTv = Utils.findRequiredViewAsType(source, R.id.branch_number_tv, "field 'mBranchNumberTv'", TextView.class);
    target.mTempLl = Utils.findRequiredViewAsType(source, R.id.temp_ll, "field 'mTempLl'", RelativeLayout.class);
    target.mPagerSingleLv = Utils.findRequiredViewAsType(source, R.id.pager_single_lv, "field 'mPagerSingleLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCoursePaperTianKong target = this.target;
    // The target is nulled before the fields are cleared, which is what makes a repeated call fail
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv = null;
    target.mTempTv = null;
    target.mBranchNumberTv = null;
    target.mTempLl = null;
    target.mPagerSingleLv = null;
  }
}
