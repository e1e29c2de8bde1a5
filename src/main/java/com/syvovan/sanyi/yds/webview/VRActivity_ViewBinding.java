/*
 * Connects VRActivity's back icon and web view fields to views found by id under a root view, and
 * forwards back-icon clicks to onViewClicked; unbind clears those fields and the listener.
 */
package com.syvovan.sanyi.yds.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvovan.sanyi.R;
import com.syvovan.sanyi.view.X5WebView;

public class VRActivity_ViewBinding implements Unbinder {
    private VRActivity target;

    private View ivVrBackView;

    @UiThread
    public VRActivity_ViewBinding(VRActivity target) {
        // With no root given, the activity's decor view is searched, which covers its whole
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VRActivity_ViewBinding(final VRActivity target, View source) {
        this.target = target;

        View view;
        // Throws if R.id.iv_vr_back is absent; the quoted text names the field and method in that
        // error.
        view = Utils.findRequiredView(source, R.id.iv_vr_back, "field 'mIv_vr_back' and method 'onViewClicked'");
        target.mIv_vr_back = Utils.castView(view, R.id.iv_vr_back, "field 'mIv_vr_back'", ImageView.class);
        ivVrBackView = view;
        // Repeated fast taps are filtered before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_vr, "field 'mWebView'", X5WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VRActivity target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIv_vr_back = null;
        target.mWebView = null;

        // Removing the listener drops the anonymous listener's hold on the activity.
        ivVrBackView.setOnClickListener(null);
        ivVrBackView = null;
    }
}
