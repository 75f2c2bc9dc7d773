package com.beltara.gzgzptuser.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Groups the rows by getHeaderName: the first row of each group gets its group's header view (made
 * by the HeaderViewCreator) above it, and the header of the group at the top stays pinned there
 * until the next group's header pushes it up.
 */
public abstract class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    /**
     * Keyed by the group's first adapter position and never cleared here. Each header is measured
     * once, at the list width of that moment.
     */
    private final Map<Integer, View> headers = new HashMap<>();
    private HeaderViewCreator headerViewCreator;

    public interface HeaderClickListener {
        void onHeaderClick(int position);
    }

    public interface HeaderViewCreator {
        View createHeaderView(int position);
    }

    /**
     * Must accept any adapter position and return equal names for rows of one group.
     */
    public abstract String getHeaderName(int position);

    /** Taps on headers are not tracked: the one listener given (AdmissionsPlanActivity's) does nothing. */
    public void setHeaderClickListener(HeaderClickListener listener) {
    }

    public void setHeaderViewCreator(HeaderViewCreator creator) {
        this.headerViewCreator = creator;
    }

    private boolean startsGroup(int position) {
        // Groups are runs of equal names; TextUtils.equals treats two nulls as equal. A name that
        // comes back after a different one starts a new group.
        return position == 0 || !TextUtils.equals(getHeaderName(position), getHeaderName(position - 1));
    }

    /** The header view of the group that starts at this position, measured to the list's width. */
    private View header(RecyclerView parent, int position) {
        View header = headers.get(position);
        // Without a creator this returns null: no space is reserved and nothing is drawn.
        if (header == null && headerViewCreator != null) {
            header = headerViewCreator.createHeaderView(position);
            // Width is exactly the list width, while height is the header's own. A list with no
            // width yet caches the header at width 0.
            int width = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            header.measure(width, height);
            // Layout gives the header bounds for draw(), since it is never attached to a window.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headers.put(position, header);
        }
        return header;
    }

    private int groupStart(int position) {
        // Walks back one row at a time, so the cost grows with the group's length.
        while (position > 0 && !startsGroup(position)) {
            position--;
        }
        return position;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only a group's first row gets space above it, equal to its header's height.
        View header = position != RecyclerView.NO_POSITION && startsGroup(position) ? header(parent, position) : null;
        outRect.set(0, header != null ? header.getMeasuredHeight() : 0, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            // The top visible child draws its group's header even from mid-group; other children
            // draw one only if they start a group.
            boolean first = i == 0;
            if (!first && !startsGroup(position)) {
                continue;
            }
            int start = first ? groupStart(position) : position;
            View header = header(parent, start);
            if (header == null) {
                continue;
            }
            int height = header.getMeasuredHeight();
            // The pinned header never goes above 0. When the first row starts a group and is lower
            // down, its header sits in its own gap.
            int top = first ? Math.max(0, child.getTop() - height) : child.getTop() - height;
            if (first) {
                // pushed up by the next group's header
                for (int j = i + 1; j < parent.getChildCount(); j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition != RecyclerView.NO_POSITION && startsGroup(nextPosition)) {
                        // The next group's header fills next.top minus height up to next.top, so
                        // the pinned header's bottom stops where it begins. For example, height 40
                        // and next top 100 give a top of at most 20.
                        top = Math.min(top, next.getTop() - 2 * height);
                        break;
                    }
                }
            }
            // save and restore keep the translation from reaching other decorations.
            c.save();
            c.translate(parent.getPaddingLeft(), top);
            header.draw(c);
            c.restore();
        }
    }
}
