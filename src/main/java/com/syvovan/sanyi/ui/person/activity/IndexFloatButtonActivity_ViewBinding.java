/*
 * Binds the four views of IndexFloatButtonActivity's layout into its fields by id, failing with an
 * exception that names the field when a view is missing or has the wrong type. unbind nulls them
 * again and may run only once. No listeners are attached here, so unbind has nothing to detach.
 */
package com.syvovan.sanyi.ui.person.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.syvovan.sanyi.R;

public class IndexFloatButtonActivity_ViewBinding implements Unbinder {
  private IndexFloatButtonActivity target;

  @UiThread
  public IndexFloatButtonActivity_ViewBinding(IndexFloatButtonActivity target) {
    // Uses the window's decor view as the lookup root, so the content view has to be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndexFloatButtonActivity_ViewBinding(IndexFloatButtonActivity target, View source) {
    // Held only so that unbind can null the fields, and it doubles as the marker for whether
    // unbind has already run.
    this.target = target;

    target.mGroup = Utils.findRequiredViewAsType(source, R.id.group, "field 'mGroup'", LinearLayout.class);
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHeadTitle'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mBridgeWebView = Utils.findRequiredViewAsType(source, R.id.bridge_webView, "field 'mBridgeWebView'", BridgeWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFloatButtonActivity target = this.target;
    // Calling unbind a second time throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroup = null;
    target.mHeadTitle = null;
    target.mProgress = null;
    target.mBridgeWebView = null;
  }
}
