/*
 * Connects NewsListActivity's annotated fields to views found in the given root and sends clicks
 * on both header icons to clickButton. unbind clears those fields and listeners, and it may run
 * only once.
 */
package com.syvovan.sanyi.ui.person.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsListActivity_ViewBinding implements Unbinder {
  private NewsListActivity target;

  /**
   * Holds the right icon view so unbind can remove its click listener.
   */
  private View view2131296951;

  /**
   * Holds the left icon view; it is not stored on the activity and is bound only for its click.
   */
  private View view2131296950;

  @UiThread
  public NewsListActivity_ViewBinding(NewsListActivity target) {
    // With no root given, the window's decor view is searched, so all five ids must exist in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsListActivity_ViewBinding(final NewsListActivity target, View source) {
    this.target = target;

    View view;
    target.mTv_common_title = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'mTv_common_title'", TextView.class);
    // The right icon is looked up once and used both as the field and as the click source.
    view = Utils.findRequiredView(source, R.id.iv_common_right, "field 'mIv_common_right' and method 'clickButton'");
    target.mIv_common_right = Utils.castView(view, R.id.iv_common_right, "field 'mIv_common_right'", ImageView.class);
    view2131296951 = view;
    // DebouncingOnClickListener drops clicks that follow too quickly after one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButton(p0);
      }
    });
    target.mLvNewsList = Utils.findRequiredViewAsType(source, R.id.lv_news_list, "field 'mLvNewsList'", ListView.class);
    target.mSmartFreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_fresh_layout, "field 'mSmartFreshLayout'", SmartRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.iv_common_left, "method 'clickButton'");
    view2131296950 = view;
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
    NewsListActivity target = this.target;
    // A second unbind fails here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_common_title = null;
    target.mIv_common_right = null;
    target.mLvNewsList = null;
    target.mSmartFreshLayout = null;
    target.mEmptyView = null;

    view2131296951.setOnClickListener(null);
    view2131296951 = null;
    view2131296950.setOnClickListener(null);
    view2131296950 = null;
  }
}
