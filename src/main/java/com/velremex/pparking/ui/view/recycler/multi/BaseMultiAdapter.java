/*
 * Feeds a RecyclerView with an optional single header row, then the rows of the data list, then an
 * optional single footer row. getItemViewType maps each adapter position into one of those three
 * ranges. onCreateViewHolder either wraps the stored header or footer view or inflates layoutRes.
 * onBindViewHolder subtracts the header count and hands the data item to the subclass's convert.
 * The header count and footer count each need both the flag and the view to be set. When the
 * adapter is attached to a grid, header and footer rows span the full width.
 */
package com.velremex.pparking.ui.view.recycler.multi;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMultiAdapter<T> extends RecyclerView.Adapter {

    //头部header type
    private static final int ITEM_TYPE_HEADER = 268435457;
    //尾部footer type
    private static final int ITEM_TYPE_FOOTER = 268435458;
    //布局文件id
    protected int layoutRes;
    //上下文
    protected Context context;
    //布局解析器
    protected LayoutInflater inflater;
    //数据源
    protected List<T> data;
    /**
     * The same view instance is wrapped by every header holder; it counts as a row only while
     * hasHeader is also true.
     */
    private View headerView;
    private View footerView;
    private boolean hasHeader;
    private boolean hasFooter;
    /**
     * Passed to each holder created here; if it is null, holders skip their click callbacks.
     */
    private MultiItemClickListener itemClickListener;
    /**
     * When non-null, decides the span of data rows; it receives data indexes, not adapter
     * positions.
     */
    private SpanSizeLookup spanSizeLookup;

    /**
     * 构造方法
     *
     * @param layoutRes 子项布局文件id
     * @param context   上下文
     */
    public BaseMultiAdapter(int layoutRes, Context context) {
        this.layoutRes = layoutRes;
        this.context = context;
        // The adapter owns this list; setData and addData copy elements into it rather than
        // keeping the caller's list.
        this.data = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createMultiViewHolder(parent, viewType);
    }

    public MultiViewHolder createMultiViewHolder(ViewGroup parent, int viewType) {
        // The inflater is refreshed from the parent on every creation, and inflateView depends on
        // it having been set here first.
        this.context = parent.getContext();
        this.inflater = LayoutInflater.from(this.context);
        MultiViewHolder holder;
        switch (viewType) {
            case ITEM_TYPE_HEADER:
                // Header and footer holders get no setupClickListener call, so they never report
                // item clicks.
                holder = new MultiViewHolder(this.headerView, this.itemClickListener);
                break;
            case ITEM_TYPE_FOOTER:
                holder = new MultiViewHolder(this.footerView, this.itemClickListener);
                break;
            default:
                holder = this.createDefaultViewHolder(parent, viewType);
                // Only data rows get the whole-item click listener.
                holder.setupClickListener();
        }

        return holder;
    }

    protected MultiViewHolder createDefaultViewHolder(ViewGroup parent, int viewType) {
        return this.createHolderForView(this.inflateView(this.layoutRes, parent));
    }

    public MultiViewHolder createHolderForView(View item) {
        return new MultiViewHolder(item, this.itemClickListener);
    }

    protected View inflateView(int layoutRes, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return this.inflater.inflate(layoutRes, parent, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((MultiViewHolder) holder, position);
    }

    public void bindItem(MultiViewHolder holder, int positions) {
        // Header and footer rows go to bindExtra with a fresh holder that has a null listener;
        // data rows are bound through convert.
        int type = holder.getItemViewType();
        T item = null;
        switch (type) {
            case ITEM_TYPE_HEADER:
                this.bindExtra(new MultiViewHolder(this.headerView, null), positions);
                break;
            case ITEM_TYPE_FOOTER:
                this.bindExtra(new MultiViewHolder(this.footerView, null), positions);
                break;
            default:
                // With a header present, adapter position 3 becomes data index 2.
                positions -= this.getHeaderCount();
                // An index past the data leaves item null, and convert is still called, so convert
                // must handle a null item.
                if (!this.data.isEmpty() && positions < this.data.size()) {
                    item = this.data.get(positions);
                }

                holder.setItemData(item, positions);
                this.convert(holder, positions, item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example with a header, three items and a footer: position 0 is the header, positions 1–3
        // use getItemType(0..2), and position 4 is the footer.
        int headCount = this.getHeaderCount();
        if (position < headCount) {
            return ITEM_TYPE_HEADER;
        } else {
            int dataPosition = position - headCount;
            int size = this.data.size();
            if (dataPosition < size) {
                return this.getItemType(dataPosition);
            } else {
                // Positions beyond the footer fall back to the base class type.
                return dataPosition - size < this.getFooterCount() ?
                        ITEM_TYPE_FOOTER
                        : super.getItemViewType(position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.getHeaderCount() + this.data.size() + this.getFooterCount();
    }

    public int getDataCount() {
        return this.data == null ? 0 : this.data.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just adapter positions, so they change when rows shift.
        return (long) position;
    }

    /**
     * Single row type by default; an override's values reach createDefaultViewHolder as viewType
     * and must not equal the header or footer constants.
     */
    protected int getItemType(int dataPosition) {
        return 0;
    }


    protected boolean isHeaderFooterType(int itemType) {
        return itemType == ITEM_TYPE_HEADER || itemType == ITEM_TYPE_FOOTER;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only grid managers get a span lookup; linear layouts need none.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            // header and footer span the whole row
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = BaseMultiAdapter.this.getItemViewType(position);
                    if (BaseMultiAdapter.this.spanSizeLookup == null) {
                        // With a span count of 3, header and footer take 3 spans and each data row
                        // takes 1, giving three items per line.
                        return BaseMultiAdapter.this.isHeaderFooterType(type) ? gridManager.getSpanCount() : 1;
                    } else {
                        // The custom lookup is given the data index: the position minus the header
                        // count.
                        return BaseMultiAdapter.this.isHeaderFooterType(type) ? gridManager.getSpanCount() : BaseMultiAdapter.this.spanSizeLookup.getSpanSize(gridManager, position - BaseMultiAdapter.this.getHeaderCount());
                    }
                }
            });
        }

    }

    public int getHeaderCount() {
        return this.hasHeader && this.headerView != null ? 1 : 0;
    }

    public int getFooterCount() {
        return this.hasFooter && this.footerView != null ? 1 : 0;
    }

    /**
     * Does not refresh the list; a notify call is needed before the row count changes on screen.
     */
    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    /**
     * Redraws the list after setHasFooter/setFooterView so the footer row shows or goes.
     */
    public void notifyFooterChanged() {
        this.notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    /**
     * Hook for header and footer rows; it receives the unshifted adapter position.
     */
    protected void bindExtra(MultiViewHolder<T> holder, int positions) {
    }

    public void setData(List<T> data) {
        // Clears first, so passing null leaves an empty list, and then redraws every row.
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }

        this.notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        // A null argument changes nothing and triggers no redraw.
        if (data != null) {
            this.data.addAll(data);
            this.notifyDataSetChanged();
        }

    }

    /**
     * The position is the data index and the item may be null.
     */
    public abstract void convert(MultiViewHolder<T> holder, int position, T item);

    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager layoutManager, int position);
    }
}
