/*
 * Shows a vertical list of adapter rows with the current item centred between two lines. Rows
 * around the current item are fetched from the adapter into a LinearLayout with no parent, which
 * this view measures, lays out and draws by itself, shifted by scrollingOffset. itemsDirty marks
 * those rows for rebuilding after a change of item, adapter or size. Drags feed doScroll directly,
 * while flings, tap moves and the snap back to the centre run through a Scroller that
 * computeScroll reads frame by frame. doScroll keeps the offset within half a row by moving
 * currentItem, and listeners hear of every change.
 */
package com.velremex.pparking.ui.view.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.velremex.pparking.ui.view.wheel.adapter.BaseWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker: shows visibleItems rows of its adapter with the current item in the
 * middle between two lines. Dragging, flinging or tapping a row moves the current item; each
 * change (also through setCurrentItem) is told to the changing listeners. A cyclic wheel wraps
 * around at both ends.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int DEFAULT_ITEM_HEIGHT_DP = 40;
    /**
     * Duration in ms of scrolls that are not flings: the snap back to the centre and the move to a
     * tapped row.
     */
    private static final int JUSTIFY_DURATION = 250;

    private BaseWheelTextAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean isCyclic = false;

    /** height of one row, taken from the adapter's rows */
    private int itemHeight = 0;
    /** how far (px) the rows are moved down from their rest position */
    private int scrollingOffset = 0;

    /** the rows around the current item, drawn into this view */
    private LinearLayout itemsLayout;
    /** position (may be outside the adapter) of the first row in itemsLayout */
    private int firstItem;
    /**
     * Set whenever the rows around the current item may be stale; onDraw rebuilds them while it is
     * true.
     */
    private boolean itemsDirty = true;

    private List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    /**
     * Scroller positions start at 0 for each animation; lastScrollY holds the last position read,
     * so only the difference is applied.
     */
    private Scroller scroller;
    private int lastScrollY;
    /**
     * True while computeScroll should apply the Scroller's positions; a touch down and the end of
     * each animation clear it.
     */
    private boolean scrolling;
    private VelocityTracker velocityTracker;
    private float lastTouchY;
    /**
     * downY and moved tell a tap from a drag: moved turns true once the finger is more than
     * touchSlop from downY.
     */
    private float downY;
    private boolean moved;
    private int touchSlop;
    private int minFlingVelocity;

    private Paint linePaint;

    /**
     * Any change or invalidation of the adapter's data goes through invalidateWheel, which clamps
     * the current item and marks the rows for rebuilding.
     */
    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel();
        }

        @Override
        public void onInvalidated() {
            invalidateWheel();
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        // itemsLayout never gets a parent; buildItems lays it out and onDraw draws it.
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        linePaint = new Paint();
        linePaint.setColor(0xFFDDDDDD);
        // The line stays at least one pixel wide on low-density screens.
        linePaint.setStrokeWidth(Math.max(1, context.getResources().getDisplayMetrics().density));
    }

    public void setViewAdapter(BaseWheelTextAdapter viewAdapter) {
        // The old adapter is unregistered first, so its later notifications no longer reach this
        // wheel; currentItem is kept and only clamped by invalidateWheel.
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        invalidateWheel();
    }

    public BaseWheelTextAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        invalidateWheel();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidateWheel();
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes index the current item; a cyclic wheel wraps an index outside the adapter, other
     * wheels ignore it. Listeners are told when the item changes.
     */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        // Out-of-range indexes wrap on a cyclic wheel, e.g. with 10 items -3 becomes 7 and 12
        // becomes 2.
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Dropping the offset puts the new item exactly on the centre line.
            scrollingOffset = 0;
            itemsDirty = true;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        // Iterating over a copy lets a listener add or remove listeners from inside its callback.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void invalidateWheel() {
        int count = itemsCount();
        // When the adapter shrinks below the current item, the last item becomes current and
        // listeners hear of it, e.g. 5 becomes 2 when 3 items remain. An empty adapter leaves
        // currentItem as it is.
        if (count > 0 && currentItem >= count) {
            int old = currentItem;
            currentItem = count - 1;
            scrollingOffset = 0;
            notifyChangingListeners(old, currentItem);
        }
        itemsDirty = true;
        // requestLayout is needed because the row height, and so the size the wheel asks for, may
        // change with the data.
        requestLayout();
        invalidate();
    }

    private int defaultItemHeight() {
        return (int) (DEFAULT_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
    }

    /**
     * Fills itemsLayout with the rows from visibleItems/2+1 above to visibleItems/2+1 below the
     * current item and measures them with widthSpec; rows outside a non-cyclic adapter stay empty.
     */
    private void buildItems(int widthSpec) {
        itemsLayout.removeAllViews();
        // One row more than half the visible count on each side covers the partly shown rows at
        // the edges while scrolling, e.g. visibleItems 5 and current item 4 build rows 1 to 7.
        int half = visibleItems / 2 + 1;
        firstItem = currentItem - half;
        int count = itemsCount();
        List<View> rows = new ArrayList<>();
        int height = 0;
        for (int i = firstItem; i <= currentItem + half; i++) {
            View row = null;
            // count > 0 also guards the modulo below; on a cyclic wheel with 10 items, row -2
            // shows item 8.
            if (count > 0 && (isCyclic || (i >= 0 && i < count))) {
                int index = ((i % count) + count) % count;
                // No cached view is passed, so getItem inflates a fresh row each time the rows are
                // rebuilt.
                row = viewAdapter.getItem(index, null, itemsLayout);
                if (row != null) {
                    // A view can have only one parent, so a row still attached elsewhere is
                    // detached before it is added below.
                    if (row.getParent() != null) {
                        ((ViewGroup) row.getParent()).removeView(row);
                    }
                    if (row.getLayoutParams() == null) {
                        row.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    }
                    row.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    // All rows are taken to share the height of the first row measured.
                    if (height == 0) {
                        height = row.getMeasuredHeight();
                    }
                }
            }
            rows.add(row);
        }
        // Falls back to 40dp when no real row exists, for example when every row is out of range
        // or getItem returns null.
        itemHeight = height > 0 ? height : defaultItemHeight();
        for (View row : rows) {
            // Empty placeholders of itemHeight keep each row at its index times itemHeight, which
            // the offset maths in onDraw relies on.
            if (row == null) {
                row = new View(getContext());
                row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
            }
            itemsLayout.addView(row);
        }
        itemsLayout.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The layout is placed at 0,0 by hand since no parent will lay it out; drawing uses the
        // child positions set here.
        itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
        itemsDirty = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int padH = getPaddingLeft() + getPaddingRight();

        int width;
        // A width the parent does not fix comes from a first build with unbounded width, so the
        // widest row decides it, capped by an AT_MOST limit.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            buildItems(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            width = Math.max(itemsLayout.getMeasuredWidth() + padH, getSuggestedMinimumWidth());
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }
        // A second build measures the rows at the final content width, and the row height it finds
        // feeds the height below.
        buildItems(MeasureSpec.makeMeasureSpec(Math.max(0, width - padH), MeasureSpec.EXACTLY));

        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            // visibleItems rows plus vertical padding, e.g. rows of 80px times 5 give 400 plus
            // padding.
            height = Math.max(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(),
                    getSuggestedMinimumHeight());
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The rows were measured for the old width, so the next draw rebuilds them.
        itemsDirty = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An empty adapter draws nothing, not even the centre lines.
        if (itemsCount() == 0) {
            return;
        }
        if (itemsDirty) {
            buildItems(MeasureSpec.makeMeasureSpec(
                    Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY));
        }
        int center = getHeight() / 2;
        // the middle of the current row sits on the centre line, moved by the scrolling offset
        int top = (currentItem - firstItem) * itemHeight + itemHeight / 2;
        canvas.save();
        // The clip keeps the rows inside the padding.
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        canvas.translate(getPaddingLeft(), center - top + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();

        float lineTop = center - itemHeight / 2f;
        float lineBottom = center + itemHeight / 2f;
        // The lines are drawn after restore, across the full width and over the rows.
        canvas.drawLine(0, lineTop, getWidth(), lineTop, linePaint);
        canvas.drawLine(0, lineBottom, getWidth(), lineBottom, linePaint);
    }

    /**
     * Moves the rows by delta px (down when positive); the current item follows whichever row
     * comes nearest the centre. Returns true when a non-cyclic wheel hit its end.
     */
    private boolean doScroll(int delta) {
        int count = itemsCount();
        // With nothing to move, the call counts as reaching an end, so a running fling is stopped.
        if (count == 0 || itemHeight == 0) {
            return true;
        }
        scrollingOffset += delta;
        int pos = currentItem;
        int half = itemHeight / 2;
        boolean atEnd = false;
        // Each whole row moved past the half-row mark changes the current item, e.g. itemHeight
        // 80, offset 0 and delta +100 give the previous item with offset 20. After both loops the
        // offset lies within half a row either way.
        while (scrollingOffset > half) {
            // A non-cyclic wheel stops at its first item, holds the offset at half a row and
            // reports the end.
            if (!isCyclic && pos == 0) {
                scrollingOffset = half;
                atEnd = true;
                break;
            }
            pos--;
            scrollingOffset -= itemHeight;
        }
        while (scrollingOffset < -half) {
            if (!isCyclic && pos == count - 1) {
                scrollingOffset = -half;
                atEnd = true;
                break;
            }
            pos++;
            scrollingOffset += itemHeight;
        }
        if (isCyclic) {
            // With 10 items, moving up from item 0 gives -1, which wraps to 9.
            pos = ((pos % count) + count) % count;
        }
        // A call that passes several rows gives the listeners a single jump from the old item to
        // the new one.
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            itemsDirty = true;
            notifyChangingListeners(old, currentItem);
        }
        invalidate();
        return atEnd;
    }

    private void startScrolling(int dy, boolean fling, int velocity) {
        // Any running animation is dropped; both kinds start from y 0, which is why lastScrollY is
        // reset.
        scroller.forceFinished(true);
        lastScrollY = 0;
        if (fling) {
            // The bounds are so wide that a fling ends only by slowing down or by doScroll
            // reporting an end.
            scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
        } else {
            scroller.startScroll(0, 0, 0, dy, JUSTIFY_DURATION);
        }
        scrolling = true;
        // invalidate leads to the next draw, which calls computeScroll to drive the animation.
        invalidate();
    }

    /** Brings the nearest row back onto the centre line. */
    private void justify() {
        if (scrollingOffset != 0) {
            // An offset of 20 starts a 250 ms scroll of -20 that ends with the row centred; a zero
            // offset starts nothing, which ends the animation chain in computeScroll.
            startScrolling(-scrollingOffset, false, 0);
        }
    }

    @Override
    public void computeScroll() {
        if (!scrolling) {
            return;
        }
        // computeScrollOffset returns false once the animation finished before this frame.
        boolean more = scroller.computeScrollOffset();
        if (more) {
            int y = scroller.getCurrY();
            // Applying only the change since the last frame makes the deltas add up to the
            // Scroller's current position.
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0 && doScroll(delta)) {
                // At a non-cyclic end the fling is cut short, which leads to the snap back below.
                scroller.forceFinished(true);
            }
        }
        if (more && !scroller.isFinished()) {
            postInvalidateOnAnimation();
        } else {
            // When a fling or scroll ends, justify snaps to the nearest row; after a snap the
            // offset is 0, so nothing more starts.
            scrolling = false;
            justify();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the events of a disabled or empty wheel to other views.
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // A new touch stops any fling or snap in progress, so the finger controls the
                // rows.
                scroller.forceFinished(true);
                scrolling = false;
                lastTouchY = event.getY();
                downY = lastTouchY;
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                // Rows follow the finger even before the slop is passed. Only whole pixels move,
                // and adding the int delta to lastTouchY carries the fraction forward, e.g. 100 to
                // 103.7 moves 3 and keeps 0.7.
                int delta = (int) (event.getY() - lastTouchY);
                if (delta != 0) {
                    lastTouchY += delta;
                    doScroll(delta);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The velocity is in pixels per second; the tracker is recycled here and a new one
                // is obtained on the next event.
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // Only a drag past the slop that is fast enough becomes a fling; slower drags and
                // cancelled gestures just snap back.
                if (moved && Math.abs(velocity) > minFlingVelocity) {
                    startScrolling(0, true, velocity);
                } else if (!moved && event.getAction() == MotionEvent.ACTION_UP && itemHeight > 0) {
                    // a tap on a row above or below the centre scrolls that row to the centre
                    int rows = Math.round((event.getY() - getHeight() / 2f - scrollingOffset) / itemHeight);
                    // With height 400, itemHeight 80, offset 0 and a tap at y 290, rows is 1, and
                    // the scroll of -80 makes the row below current. Subtracting the offset puts
                    // the tapped row exactly on the centre.
                    if (rows != 0) {
                        startScrolling(-rows * itemHeight - scrollingOffset, false, 0);
                    } else {
                        justify();
                    }
                } else {
                    justify();
                }
                break;
        }
        // Every event is consumed once the wheel accepts the touch.
        return true;
    }
}
