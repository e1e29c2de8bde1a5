/*
 * Looks up four required views of ShareActivity by id under a root view, by default the window's
 * decor view, and stores them in its fields. ButterKnife's findRequiredViewAsType fails with the
 * field name in its message when an id is missing or has the wrong type. unbind works once.
 */
package com.syvovan.sanyi.yds.webview;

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

/**
 * Binds the title, the bridge web view, the progress bar and the title bar group of ShareActivity,
 * and nulls them on unbind.
 */
public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    // The decor view covers the whole window, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target, View source) {
    this.target = target;

    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHeadTitle'", TextView.class);
    target.mBridgeWebView = Utils.findRequiredViewAsType(source, R.id.bridge_webView, "field 'mBridgeWebView'", BridgeWebView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mGroup = Utils.findRequiredViewAsType(source, R.id.group, "field 'mGroup'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadTitle = null;
    target.mBridgeWebView = null;
    target.mProgress = null;
    target.mGroup = null;
  }
}
