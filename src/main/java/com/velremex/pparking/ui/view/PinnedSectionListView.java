/*
 * Extends ListView so one header row stays drawn over the top of the list while its section
 * scrolls. The internal scroll listener forwards every event to the caller's listener and then
 * runs updatePinned. updatePinned finds, through the adapter's PinnedSectionCallback, the nearest
 * header at or above the first visible row. It builds and measures a separate view for that
 * header, works out how far the next header pushes it up, and updates the side bar letter.
 * dispatchDraw then paints that view and its shadow above the children.
 */
package com.velremex.pparking.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose adapter marks pinned rows through PinnedSectionCallback: the last pinned row at
 * or above the first visible row stays drawn at the top while the list scrolls (with a shadow
 * under it when shadowVisible), and the letter of the first visible row is shown as chosen on the
 * attached SideBar.
 */
public class PinnedSectionListView extends ListView {

    /**
     * Implemented by the adapters of this list.
     */
    public interface PinnedSectionCallback {
        /** true for the rows that stay pinned at the top while their section scrolls */
        boolean isSectionHeader(int position);

        /** letter (section title) of the row at position */
        String getSectionTitle(int position);
    }

    private boolean shadowVisible = true;
    private GradientDrawable shadowDrawable;
    private int shadowHeight;
    private SideBar sideBar;

    private View pinnedView;
    /**
     * -1 means nothing is pinned; it is reset together with pinnedView on a new adapter and
     * whenever there is nothing to pin.
     */
    private int pinnedPosition = -1;
    /**
     * Zero or negative: how far above the top padding the pinned view is drawn while the next
     * header pushes it out.
     */
    private int pinnedOffset;

    private OnScrollListener userScrollListener;

    private final OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (userScrollListener != null) {
                userScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (userScrollListener != null) {
                userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            updatePinned(firstVisibleItem, visibleItemCount);
        }
    };

    public PinnedSectionListView(Context context) {
        super(context);
        init();
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The internal listener goes straight to super because this class overrides
        // setOnScrollListener; without this call the pinned row would never update.
        super.setOnScrollListener(scrollListener);
        shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0x40000000, 0x00000000});
        shadowHeight = (int) (4 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Keeps the caller's listener aside instead of replacing scrollListener, so pinning keeps
        // working after a caller sets its own.
        userScrollListener = l;
    }

    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
        invalidate();
    }

    /**
     * The side bar shows the letter of the first visible row as chosen.
     */
    public void setSideBar(SideBar sideBar) {
        this.sideBar = sideBar;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        pinnedView = null;
        pinnedPosition = -1;
        super.setAdapter(adapter);
    }

    private PinnedSectionCallback callback() {
        ListAdapter adapter = getAdapter();
        return adapter instanceof PinnedSectionCallback ? (PinnedSectionCallback) adapter : null;
    }

    private void updatePinned(int firstVisibleItem, int visibleItemCount) {
        PinnedSectionCallback callback = callback();
        ListAdapter adapter = getAdapter();
        // Adapters without PinnedSectionCallback clear the pin, so they show as an ordinary list.
        if (callback == null || adapter == null || visibleItemCount == 0 || firstVisibleItem >= adapter.getCount()) {
            pinnedView = null;
            pinnedPosition = -1;
            return;
        }
        if (sideBar != null) {
            String title = callback.getSectionTitle(firstVisibleItem);
            if (title != null && title.length() > 0) {
                // Only the first character of the title, upper-cased, is passed; a null or empty
                // title leaves the side bar as it was.
                sideBar.setChoose(title.substring(0, 1).toUpperCase());
            }
        }
        int position = -1;
        // Walks up from the first visible row to the nearest header. With headers at 0 and 5 and
        // row 3 first visible, row 0 is pinned; with no header at or above it, nothing is.
        for (int i = firstVisibleItem; i >= 0; i--) {
            if (callback.isSectionHeader(i)) {
                position = i;
                break;
            }
        }
        View first = getChildAt(0);
        if (position < 0 || (position == firstVisibleItem && first != null && first.getTop() >= getPaddingTop())) {
            // nothing to pin, or the pinned row is itself fully at the top
            pinnedView = null;
            pinnedPosition = -1;
            invalidate();
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // A fresh view is requested without a convert view and laid out outside the list, only
        // when the header or the list width changes, so scrolling within one section reuses it.
        if (position != pinnedPosition || pinnedView == null || pinnedView.getMeasuredWidth() != width) {
            pinnedView = adapter.getView(position, null, this);
            int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            pinnedView.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
            pinnedPosition = position;
        }
        // the next pinned row pushes the pinned one up
        pinnedOffset = 0;
        int height = pinnedView.getMeasuredHeight();
        for (int i = 1; i < visibleItemCount; i++) {
            int p = firstVisibleItem + i;
            if (p < adapter.getCount() && callback.isSectionHeader(p)) {
                View child = getChildAt(i);
                if (child != null && child.getTop() < height + getPaddingTop()) {
                    // Example: pinned height 40, top padding 0 and the next header's top at 25
                    // give an offset of 25 - 40 = -15, so the pinned row is drawn 15 px higher and
                    // slides out as the next header reaches the top.
                    pinnedOffset = child.getTop() - height - getPaddingTop();
                }
                // Only the first header below the top row can touch the pinned one, so the search
                // stops there.
                break;
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so it covers the rows beneath it; the clip keeps it and its
        // shadow out of the top, left and right padding.
        super.dispatchDraw(canvas);
        if (pinnedView != null) {
            int top = getPaddingTop() + pinnedOffset;
            canvas.save();
            canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight());
            canvas.translate(getPaddingLeft(), top);
            pinnedView.draw(canvas);
            if (shadowVisible) {
                // The shadow sits just under the pinned row, shadowHeight (4 dp) tall, fading from
                // translucent black to clear.
                shadowDrawable.setBounds(0, pinnedView.getHeight(), pinnedView.getWidth(),
                        pinnedView.getHeight() + shadowHeight);
                shadowDrawable.draw(canvas);
            }
            canvas.restore();
        }
    }
}
