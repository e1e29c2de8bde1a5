/*
 * Connects an IndexFragment to its inflated layout. The constructor finds each required view under
 * the source view, assigns it to the matching fragment field, and gives seven clickable views a
 * debouncing listener that forwards to the fragment's onViewClicked or onLiveClicked. Those
 * clickable views are also kept in this object's own fields so that unbind can detach their
 * listeners later. unbind clears every fragment field and listener. A second call throws
 * IllegalStateException because target is already null by then.
 */
package com.syvovan.sanyi.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundLinearLayout;
import com.syvovan.sanyi.R;
import com.syvovan.sanyi.view.LiveFloatButton;
import com.syvovan.sanyi.view.MyListView;
import com.syvovan.sanyi.view.UpView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value marks the binding as already
   * released.
   */
  private IndexFragment target;

  /**
   * These references exist only so unbind can remove the click listeners; the fragment never sees
   * them.
   */
  private View ivMoreCoursesView;
  private View ivGoodCourseView;
  private View llGonggaoView;
  private View ivEnterView;
  private View lfbLiveView;
  private View btSearchView;
  private View layoutMsgView;

  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    // The description string appears only in the exception thrown when the id is missing from the
    // layout or the view has the wrong type.
    target.mLvIndexLiving = Utils.findRequiredViewAsType(source, R.id.lv_index_live, "field 'mLvIndexLiving'", MyListView.class);
    target.mRecyclerview_new_course = Utils.findRequiredViewAsType(source, R.id.recyclerview_new_course, "field 'mRecyclerview_new_course'", RecyclerView.class);
    target.mRecyclerview_good_course = Utils.findRequiredViewAsType(source, R.id.recyclerview_good_course, "field 'mRecyclerview_good_course'", RecyclerView.class);
    // The untyped view is kept separately from the cast field so its listener can be detached in
    // unbind.
    View view = Utils.findRequiredView(source, R.id.iv_more_courses, "field 'mIvMoreCourses' and method 'onViewClicked'");
    target.mIvMoreCourses = Utils.castView(view, R.id.iv_more_courses, "field 'mIvMoreCourses'", ImageView.class);
    ivMoreCoursesView = view;
    // The listener drops clicks that arrive in quick succession and passes the clicked view on,
    // letting onViewClicked branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIv_living_gif = Utils.findRequiredViewAsType(source, R.id.iv_living_gif, "field 'mIv_living_gif'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_good_course, "field 'mIv_good_course' and method 'onViewClicked'");
    target.mIv_good_course = Utils.castView(view, R.id.iv_good_course, "field 'mIv_good_course'", ImageView.class);
    ivGoodCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSmartFreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_fresh_layout, "field 'mSmartFreshLayout'", SmartRefreshLayout.class);
    target.mLl_living = Utils.findRequiredViewAsType(source, R.id.ll_living, "field 'mLl_living'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_gonggao, "field 'mLl_gonggao' and method 'onViewClicked'");
    target.mLl_gonggao = Utils.castView(view, R.id.ll_gonggao, "field 'mLl_gonggao'", LinearLayout.class);
    llGonggaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_good_course = Utils.findRequiredViewAsType(source, R.id.tv_good_course, "field 'tv_good_course'", TextView.class);
    target.tv_new_course = Utils.findRequiredViewAsType(source, R.id.tv_new_course, "field 'tv_new_course'", TextView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mLayoutBanner = Utils.findRequiredViewAsType(source, R.id.layout_banner, "field 'mLayoutBanner'", RoundLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_enter, "field 'mIvEnter' and method 'onViewClicked'");
    target.mIvEnter = Utils.castView(view, R.id.iv_enter, "field 'mIvEnter'", ImageView.class);
    ivEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This entry point calls the no-argument onViewClicked, unlike the other shared listeners,
        // which pass the clicked view.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lfb_live, "field 'mLfb_live' and method 'onLiveClicked'");
    target.mLfb_live = Utils.castView(view, R.id.lfb_live, "field 'mLfb_live'", LiveFloatButton.class);
    lfbLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The floating live button has its own handler, which takes no arguments.
        target.onLiveClicked();
      }
    });
    target.mRecyclerview_function_index = Utils.findRequiredViewAsType(source, R.id.recyclerview_function_index, "field 'mRecyclerview_function_index'", RecyclerView.class);
    target.mVf = Utils.findRequiredViewAsType(source, R.id.vf, "field 'mVf'", UpView.class);
    target.mIvRead = Utils.findRequiredViewAsType(source, R.id.iv_read, "field 'mIvRead'", TextView.class);
    // The search button and message layout are bound for clicks only; no fragment field receives
    // them, so unbind just detaches their listeners.
    view = Utils.findRequiredView(source, R.id.bt_search, "method 'onViewClicked'");
    btSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_msg, "method 'onViewClicked'");
    layoutMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    // Guards against a second unbind after the bindings are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail at the check above.
    this.target = null;

    // Dropping these references stops the fragment from holding views after its layout is gone.
    target.mLvIndexLiving = null;
    target.mRecyclerview_new_course = null;
    target.mRecyclerview_good_course = null;
    target.mIvMoreCourses = null;
    target.mIv_living_gif = null;
    target.mIv_good_course = null;
    target.mSmartFreshLayout = null;
    target.mLl_living = null;
    target.mLl_gonggao = null;
    target.tv_good_course = null;
    target.tv_new_course = null;
    target.mBanner = null;
    target.mLayoutBanner = null;
    target.mIvEnter = null;
    target.mLfb_live = null;
    target.mRecyclerview_function_index = null;
    target.mVf = null;
    target.mIvRead = null;

    // Each anonymous listener captures target, so removing the listeners stops the views from
    // keeping the fragment reachable.
    ivMoreCoursesView.setOnClickListener(null);
    ivMoreCoursesView = null;
    ivGoodCourseView.setOnClickListener(null);
    ivGoodCourseView = null;
    llGonggaoView.setOnClickListener(null);
    llGonggaoView = null;
    ivEnterView.setOnClickListener(null);
    ivEnterView = null;
    lfbLiveView.setOnClickListener(null);
    lfbLiveView = null;
    btSearchView.setOnClickListener(null);
    btSearchView = null;
    layoutMsgView.setOnClickListener(null);
    layoutMsgView = null;
  }
}
