// Stand-in for LRecyclerView 1.5.x com.github.jdsjlzx.recyclerview.LRecyclerView (not served): a
// RecyclerView whose LRecyclerViewAdapter gets a refresh header and a load-more footer. Pulling down at
// the top past the trigger height refreshes; coming to rest with the footer in view loads more, until
// setNoMore(true). refreshComplete() ends either state.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {
    private static final float DRAG_RATE = 0.5f;
    private final TextView header;
    private final TextView footer;
    private final int triggerHeight;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean pullRefreshEnabled = true;
    private boolean refreshing;
    private boolean loadingData;
    private boolean noMore;
    private float lastY = -1;

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        triggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setAdapter(Adapter adapter) {
        LRecyclerViewAdapter wrapper = (LRecyclerViewAdapter) adapter;
        wrapper.refreshHeader = header;
        wrapper.footer = footer;
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /** Ends the refresh or the load in progress; pageSize is the number of rows that came with it. */
    public void refreshComplete(int pageSize) {
        // pageSize is ignored in this stub, whereas the library hides the footer when a refresh
        // leaves fewer data rows than pageSize.
        if (refreshing) {
            refreshing = false;
            noMore = false;
            setHeaderHeight(0);
        } else if (loadingData) {
            loadingData = false;
        }
        footer.setText("");
    }

    public void setNoMore(boolean noMore) {
        this.loadingData = false;
        this.noMore = noMore;
        footer.setText(noMore ? "已经全部为你加载完毕" : "");
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = header.getLayoutParams();
        params.height = Math.max(0, height);
        header.setLayoutParams(params);
        header.setText(height >= triggerHeight ? (refreshing ? "正在刷新..." : "松开刷新") : height > 0 ? "下拉刷新" : "");
    }

    /** The refresh header (0 high until pulled) is in place at the top of the list. */
    private boolean atTop() {
        return header.getParent() != null && header.getTop() >= getPaddingTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!pullRefreshEnabled || refreshing || refreshListener == null) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = e.getRawY();
                }
                float deltaY = (e.getRawY() - lastY) * DRAG_RATE;
                lastY = e.getRawY();
                if (atTop() && (deltaY > 0 || header.getLayoutParams().height > 0)) {
                    setHeaderHeight(header.getLayoutParams().height + (int) deltaY);
                    if (header.getLayoutParams().height > 0) {
                        return false;
                    }
                }
                break;
            default:
                lastY = -1;
                if (header.getLayoutParams().height >= triggerHeight) {
                    refreshing = true;
                    setHeaderHeight(triggerHeight);
                    refreshListener.onRefresh();
                } else if (header.getLayoutParams().height > 0) {
                    setHeaderHeight(0);
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager layoutManager = getLayoutManager();
        // Only a LinearLayoutManager or a subclass such as GridLayoutManager triggers loading more
        // here, while the library also handles StaggeredGridLayoutManager.
        if (state != SCROLL_STATE_IDLE || loadMoreListener == null || refreshing || loadingData || noMore
                || !(layoutManager instanceof LinearLayoutManager) || getAdapter() == null) {
            return;
        }
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        int count = getAdapter().getItemCount();
        // the footer is in view and the rows don't all fit on the screen already
        if (last >= count - 1 && layoutManager.getChildCount() < count) {
            loadingData = true;
            footer.setText("正在加载...");
            loadMoreListener.onLoadMore();
        }
    }
}
