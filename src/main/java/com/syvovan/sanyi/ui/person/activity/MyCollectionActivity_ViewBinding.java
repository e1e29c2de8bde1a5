/*
 * Looks up MyCollectionActivity's refresh layout, list, header, search box, empty view and two
 * search controls from a root view and writes them into the activity's fields. The cancel text and
 * the clear icon both forward taps to clickButton with the tapped view, so clickButton has to
 * branch on which view it gets. Both controls are also held here so unbind can detach their
 * listeners after the activity's fields are nulled. unbind may run only once.
 */
package com.syvovan.sanyi.ui.person.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds MyCollectionActivity's views and sends the search cancel and clear taps to clickButton;
 * unbind() clears them again.
 */
public class MyCollectionActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  private MyCollectionActivity target;

  private View view_tv_search_cancle;

  private View view_iv_search_del;

  @UiThread
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target) {
    // Uses the decor view as the root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectionActivity_ViewBinding(final MyCollectionActivity target, View source) {
    this.target = target;

    View view;
    target.mSmartFreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_fresh_layout, "field 'mSmartFreshLayout'", SmartRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHeadTitle'", TextView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    // If the id is missing, the lookup throws with this description naming both the field and the
    // click method.
    view = Utils.findRequiredView(source, R.id.tv_search_cancle, "field 'mTv_search_cancle' and method 'clickButton'");
    // castView throws if the view under this id is not a TextView.
    target.mTv_search_cancle = Utils.castView(view, R.id.tv_search_cancle, "field 'mTv_search_cancle'", TextView.class);
    view_tv_search_cancle = view;
    // Taps go through a debouncing listener, so rapid repeat taps on cancel do not all reach
    // clickButton.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButton(p0);
      }
    });
    // Same lookup-and-listener pattern as the cancel text, with the view cast to an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_search_del, "field 'mIv_search_del' and method 'clickButton'");
    target.mIv_search_del = Utils.castView(view, R.id.iv_search_del, "field 'mIv_search_del'", ImageView.class);
    view_iv_search_del = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButton(p0);
      }
    });
    // Required like the rest: a layout without empty_view fails here at bind time rather than
    // later.
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionActivity target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields stops it from holding on to the old view tree.
    target.mSmartFreshLayout = null;
    target.mListView = null;
    target.mHeadTitle = null;
    target.mEtSearch = null;
    target.mTv_search_cancle = null;
    target.mIv_search_del = null;
    target.mEmptyView = null;

    // Listeners are removed through the views kept here, because the activity's fields were
    // already nulled above.
    view_tv_search_cancle.setOnClickListener(null);
    view_tv_search_cancle = null;
    view_iv_search_del.setOnClickListener(null);
    view_iv_search_del = null;
  }
}
