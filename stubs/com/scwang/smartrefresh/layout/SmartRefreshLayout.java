/**
 * Stand-in for SmartRefreshLayout: a container around one content view. A drag down while the
 * content is at its top starts a refresh, a drag up while it is at its end starts a load-more; both
 * can also be started with autoRefresh() and autoLoadMore(). Nothing is drawn for the header or
 * footer. Written for this project from its callers.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final int touchSlop;
    private float downY;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /** With false, dragging up does not load more while the content does not fill the layout. */
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    /**
     * Starts a refresh as a pull would: calls the refresh listener unless refresh is off, there is
     * no listener, or a refresh or load-more is already running. A new refresh clears the
     * no-more-data state. Returns whether the listener was called.
     */
    public boolean autoRefresh() {
        if (!enableRefresh || refreshListener == null || refreshing || loading) {
            return false;
        }
        refreshing = true;
        noMoreData = false;
        // The listener runs before autoRefresh returns, while SmartRefreshLayout calls it once the
        // header animation ends.
        refreshListener.onRefresh(this);
        return true;
    }

    /**
     * Starts a load-more as a pull up would: calls the load-more listener unless load-more is off,
     * there is no listener, there is no more data, or a refresh or load-more is already running.
     * Returns whether the listener was called.
     */
    public boolean autoLoadMore() {
        if (!enableLoadMore || loadMoreListener == null || noMoreData || refreshing || loading) {
            return false;
        }
        loading = true;
        loadMoreListener.onLoadMore(this);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Ends at once, while SmartRefreshLayout keeps refreshing until the header has animated
        // back.
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        return this;
    }

    /** true also ends a running load-more; load-more stays off until set false or a refresh starts. */
    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (noMoreData) {
            loading = false;
        }
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return onDrag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached when no child took the gesture, e.g. over an empty list; keep receiving it.
        onDrag(event);
        return true;
    }

    /** Records where a gesture starts and starts a refresh or load-more once it moves far enough. */
    private boolean onDrag(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        if (ev.getActionMasked() != MotionEvent.ACTION_MOVE) {
            return false;
        }
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        boolean atTop = content == null || !content.canScrollVertically(-1);
        boolean atEnd = content == null || !content.canScrollVertically(1);
        float dy = ev.getY() - downY;
        // Fires as soon as the drag passes the touch slop, while SmartRefreshLayout waits for
        // release past the header's trigger height.
        if (dy > touchSlop && atTop) {
            return autoRefresh();
        }
        if (dy < -touchSlop && atEnd && (enableLoadMoreWhenContentNotFull || !atTop)) {
            return autoLoadMore();
        }
        return false;
    }
}
