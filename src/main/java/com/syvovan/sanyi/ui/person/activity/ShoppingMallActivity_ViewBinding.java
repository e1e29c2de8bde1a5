/*
 * Wires ShoppingMallActivity to its layout. The two-argument constructor looks up four required
 * views and stores them in the activity's fields. It then attaches debounced click listeners to
 * the left icon and the right text view, and both pass the tapped View to clickButton. The
 * one-argument constructor searches from the window's decor view, so it needs the activity's
 * content view to be set already. unbind() undoes all of this once: it nulls the activity's
 * fields, detaches both listeners and drops the stored views, and a second call throws.
 */
package com.syvovan.sanyi.ui.person.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvovan.sanyi.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * Binds ShoppingMallActivity's views and sends the back and bill-list taps to clickButton;
 * unbind() clears them again.
 */
public class ShoppingMallActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind() can reach the activity; nulling it there is also how a repeated unbind()
   * is detected.
   */
  private ShoppingMallActivity target;

  /**
   * Holds the iv_common_left view so its listener can be removed in unbind().
   */
  private View view2131296950;

  private View view_tv_common_right;

  @UiThread
  public ShoppingMallActivity_ViewBinding(ShoppingMallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingMallActivity_ViewBinding(final ShoppingMallActivity target, View source) {
    this.target = target;

    View view;
    target.mTv_common_title = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'mTv_common_title'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_fresh_layout, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    // Found without a cast because only its click is bound; the lookup throws if the id is not
    // under source.
    view = Utils.findRequiredView(source, R.id.iv_common_left, "method 'clickButton'");
    view2131296950 = view;
    // The debouncing listener drops further taps until the current one has been handled, so a
    // quick double tap reaches clickButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_common_right, "method 'clickButton'");
    view_tv_common_right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButton(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before the field is nulled, so the clears below still have the activity.
    ShoppingMallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_common_title = null;
    target.mRecyclerView = null;
    target.mSmartRefresh = null;
    target.mBanner = null;

    // Listeners are detached before the references are dropped, so the views no longer hold the
    // anonymous listeners that capture target.
    view2131296950.setOnClickListener(null);
    view2131296950 = null;
    view_tv_common_right.setOnClickListener(null);
    view_tv_common_right = null;
  }
}
