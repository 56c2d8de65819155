/*
 * Stand-in for android.support.v4.widget.StaggeredGridView (the AOSP experimental widget, in no
 * support release): a ViewGroup that lays its ListAdapter's views out in columns. Each view is
 * measured to its span's width and put under the shortest column(s). All views are made at once
 * (no recycling); convert views are handed back when the data changes. The grid scrolls
 * vertically by dragging, and reports the visible range to its OnScrollListener after every
 * layout (posted) and scroll.
 */
package android.support.v4.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class StaggeredGridView extends ViewGroup {

    private ListAdapter adapter;
    private int columnCount = 2;
    /**
     * Nothing in this stub sets itemMargin, so it stays 0 and items sit edge to edge. The AOSP
     * widget sets this gap through setItemMargin.
     */
    private int itemMargin;
    private OnScrollListener onScrollListener;
    private int contentHeight;
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragging;
    /** The view type each child was made as, for handing convert views back. */
    private final List<Integer> childTypes = new ArrayList<Integer>();

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    private final Runnable reportScrollRunnable = new Runnable() {
        @Override
        public void run() {
            reportScroll();
        }
    };

    public StaggeredGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StaggeredGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setVerticalScrollBarEnabled(true);
    }

    public void setColumnCount(int count) {
        // Only counts below 1 are refused here, so COLUMN_COUNT_AUTO (-1) throws. The AOSP widget
        // accepts it and derives the column count from a minimum column width.
        if (count < 1) {
            throw new IllegalArgumentException("Column count must be at least 1 - received " + count);
        }
        columnCount = count;
        requestLayout();
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        removeAllViews();
        childTypes.clear();
        scrollTo(0, 0);
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        populate();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    /** Makes a view for every adapter position, handing each old view back as its convert view. */
    private void populate() {
        List<View> old = new ArrayList<View>();
        for (int i = 0; i < getChildCount(); i++) {
            old.add(getChildAt(i));
        }
        List<Integer> oldTypes = new ArrayList<Integer>(childTypes);
        removeAllViews();
        childTypes.clear();
        int count = adapter != null ? adapter.getCount() : 0;
        for (int position = 0; position < count; position++) {
            int type = adapter.getItemViewType(position);
            View convertView = position < old.size() && oldTypes.get(position) == type ? old.get(position) : null;
            View child = adapter.getView(position, convertView, this);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                lp = generateDefaultLayoutParams();
            } else if (!checkLayoutParams(lp)) {
                lp = generateLayoutParams(lp);
            }
            if (child.getParent() != null) {
                ((ViewGroup) child.getParent()).removeView(child);
            }
            addView(child, lp);
            childTypes.add(type);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int columns = Math.max(1, columnCount);
        int inner = Math.max(0, width - getPaddingLeft() - getPaddingRight() - itemMargin * (columns - 1));
        int columnWidth = inner / columns;
        int[] tops = new int[columns];

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int span = Math.max(1, Math.min(lp.span, columns));

            // The run of span columns whose lowest bottom is highest.
            int bestColumn = 0;
            int bestTop = Integer.MAX_VALUE;
            for (int c = 0; c + span <= columns; c++) {
                int top = 0;
                for (int k = c; k < c + span; k++) {
                    top = Math.max(top, tops[k]);
                }
                if (top < bestTop) {
                    bestTop = top;
                    bestColumn = c;
                }
            }

            int childWidth = columnWidth * span + itemMargin * (span - 1);
            int heightSpec = lp.height >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), heightSpec);

            lp.column = bestColumn;
            lp.left = getPaddingLeft() + bestColumn * (columnWidth + itemMargin);
            lp.top = getPaddingTop() + bestTop;
            int bottom = bestTop + child.getMeasuredHeight() + itemMargin;
            for (int k = bestColumn; k < bestColumn + span; k++) {
                tops[k] = bottom;
            }
        }

        int content = 0;
        for (int top : tops) {
            content = Math.max(content, top);
        }
        if (content > 0) {
            content -= itemMargin;
        }
        contentHeight = content + getPaddingTop() + getPaddingBottom();

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(contentHeight, heightSize);
        } else {
            height = contentHeight;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.layout(lp.left, lp.top, lp.left + child.getMeasuredWidth(), lp.top + child.getMeasuredHeight());
        }
        // Keep the scroll inside the (possibly shorter) content.
        if (getScrollY() > maxScrollY()) {
            scrollTo(0, maxScrollY());
        }
        // Posted, so a listener that reloads the adapter does not change children mid-layout.
        removeCallbacks(reportScrollRunnable);
        post(reportScrollRunnable);
    }

    private int maxScrollY() {
        return Math.max(0, contentHeight - getHeight());
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(0, Math.max(0, Math.min(y, maxScrollY())));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        reportScroll();
    }

    /** Reports the positions whose views show between scrollY and scrollY + height. */
    private void reportScroll() {
        if (onScrollListener == null) {
            return;
        }
        int top = getScrollY();
        int bottom = top + getHeight();
        int first = -1;
        int last = -1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && child.getBottom() > top && child.getTop() < bottom) {
                if (first < 0) {
                    first = i;
                }
                last = i;
            }
        }
        int total = adapter != null ? adapter.getCount() : 0;
        if (first < 0) {
            onScrollListener.onScroll(this, 0, 0, total);
        } else {
            onScrollListener.onScroll(this, first, last - first + 1, total);
        }
    }

    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (onScrollListener != null) {
                onScrollListener.onScrollStateChanged(this, state);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    lastY = ev.getY();
                    setScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    setScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                }
                if (dragging) {
                    scrollBy(0, (int) (lastY - ev.getY()));
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger stops the scroll exactly where it is, with no velocity
                // tracking, fling or edge glow. The AOSP widget flings the content with a velocity
                // tracker and a scroller after a drag.
                dragging = false;
                setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    protected int computeVerticalScrollRange() {
        return contentHeight;
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return getScrollY();
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return getHeight();
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return new LayoutParams(lp);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    /** A child's height and the number of columns it spans (span, default 1). Width is always the span's. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        private static final int[] LAYOUT_ATTRS = new int[] {android.R.attr.layout_span};

        public int span = 1;
        /** Where onMeasure put the child. */
        int column;
        int left;
        int top;

        public LayoutParams(int height) {
            super(MATCH_PARENT, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            width = MATCH_PARENT;
            TypedArray a = c.obtainStyledAttributes(attrs, LAYOUT_ATTRS);
            span = a.getInteger(0, 1);
            a.recycle();
        }

        public LayoutParams(ViewGroup.LayoutParams other) {
            super(orDefault(other));
            width = MATCH_PARENT;
            if (other instanceof LayoutParams) {
                span = ((LayoutParams) other).span;
            }
        }

        /** A view inflated without a parent has no params: take match_parent x wrap_content. */
        private static ViewGroup.LayoutParams orDefault(ViewGroup.LayoutParams other) {
            return other != null ? other : new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        }
    }

    /** Told when the grid scrolls, with the positions in view, like AbsListView's listener. */
    public interface OnScrollListener {
        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;

        void onScrollStateChanged(ViewGroup view, int scrollState);

        void onScroll(ViewGroup view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }
}
