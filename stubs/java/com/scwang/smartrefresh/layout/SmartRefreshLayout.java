// Stand-in for SmartRefreshLayout 1.x com.scwang.smartrefresh.layout.SmartRefreshLayout (not served):
// pulling the content down while it is scrolled to its top, past the trigger distance, starts a refresh
// (the listener is called once) until finishRefresh().
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;
    private final int touchSlop;
    private final float triggerDistance;
    private OnRefreshListener refreshListener;
    private boolean refreshing;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    /**
     * Snaps the content straight back with no animation; SmartRefreshLayout animates it back and
     * closes its header.
     */
    @Override
    public SmartRefreshLayout finishRefresh() {
        refreshing = false;
        moveContent(0);
        return this;
    }

    /**
     * Moves the first child as the content and draws no header, while SmartRefreshLayout shows a
     * refresh header above its content.
     */
    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void moveContent(float offset) {
        if (content() != null) {
            content().setTranslationY(offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing
                && event.getY() - downY > touchSlop && content() != null && !content().canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float pulled = Math.max(0, (event.getY() - downY) * DRAG_RATE);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing) {
                    moveContent(pulled);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!refreshing && pulled >= triggerDistance) {
                    refreshing = true;
                    moveContent(triggerDistance);
                    if (refreshListener != null) {
                        refreshListener.onRefresh(this);
                    }
                } else if (!refreshing) {
                    moveContent(0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing) {
                    moveContent(0);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
