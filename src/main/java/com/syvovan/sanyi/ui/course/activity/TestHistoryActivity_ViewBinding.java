/*
 * Connects TestHistoryActivity's four annotated view fields, namely the title, list, refresh
 * layout and empty view, to views found by id, and releases them in unbind. The one-argument
 * constructor searches the decor view, so the content view must already be set. A second unbind
 * throws IllegalStateException.
 */
package com.syvovan.sanyi.ui.course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TestHistoryActivity_ViewBinding implements Unbinder {
  private TestHistoryActivity target;

  @UiThread
  public TestHistoryActivity_ViewBinding(TestHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestHistoryActivity_ViewBinding(TestHistoryActivity target, View source) {
    this.target = target;

    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHeadTitle'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mSmartFreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_fresh_layout, "field 'mSmartFreshLayout'", SmartRefreshLayout.class);
    // A missing id or a view of another class throws here, naming the field in the message.
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a second unbind fails the null check above.
    this.target = null;

    target.mHeadTitle = null;
    target.mListView = null;
    target.mSmartFreshLayout = null;
    target.mEmptyView = null;
  }
}
