/*
 * Links the iv_pic_download view in a BigImagePagerActivity's layout to the activity's clickButton
 * method, and removes that link on unbind. The one-argument constructor binds against the window's
 * decor view. The two-argument constructor accepts any root view that contains the icon.
 */
package com.syvovan.sanyi.ui.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvovan.sanyi.R;

public class BigImagePagerActivity_ViewBinding implements Unbinder {
  private BigImagePagerActivity target;

  /**
   * Held so that unbind can detach the listener. It is null after unbind.
   */
  private View viewPicDownload;

  @UiThread
  public BigImagePagerActivity_ViewBinding(BigImagePagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigImagePagerActivity_ViewBinding(final BigImagePagerActivity target, View source) {
    this.target = target;

    View view;
    // Fails when the layout has no view with this id. The quoted text names the method in that
    // failure message.
    view = Utils.findRequiredView(source, R.id.iv_pic_download, "method 'clickButton'");
    viewPicDownload = view;
    // ButterKnife's debouncing listener funnels taps through doClick. Each tap that gets through
    // is passed to clickButton with the tapped view.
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
    // Unbind may run only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener lets the anonymous class, which holds target, be released together
    // with the view.
    viewPicDownload.setOnClickListener(null);
    viewPicDownload = null;
  }
}
