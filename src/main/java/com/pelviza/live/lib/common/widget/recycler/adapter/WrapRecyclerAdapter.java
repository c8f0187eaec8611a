/*
 * Builds one combined list: header views first, then the wrapped adapter's items, then footer
 * views. Each header and footer gets its own view type, the key it is stored under, so
 * onCreateViewHolder can recognise it and return that view in a holder. Every other type, binding
 * and position goes to the wrapped adapter with the header count subtracted. Header and footer
 * views are fixed and never bound. For grid rows to span fully, attachRecyclerView has to be
 * called after the layout manager is set.
 */
package com.pelviza.live.lib.common.widget.recycler.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps another adapter and shows header views before its items and footer views after them.
 * Item positions reported to the listeners are the wrapped adapter's own positions.
 */
public class WrapRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header types count up from here and footer types from BASE_FOOTER_TYPE; the wrapped
     * adapter's own types must differ from these ranges.
     */
    private static final int BASE_HEADER_TYPE = 10000000;
    private static final int BASE_FOOTER_TYPE = 20000000;

    /**
     * Keys are added in order and none are removed, so keyAt(i) gives the i-th view added.
     */
    private final SparseArray<View> headerViews = new SparseArray<>();
    private final SparseArray<View> footerViews = new SparseArray<>();
    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter adapter;
    private RecyclerViewCommonAdapter.OnItemClickListener itemClickListener;
    private RecyclerViewCommonAdapter.OnItemLongClickListener longClickListener;

    @SuppressWarnings("rawtypes")
    public WrapRecyclerAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public void addHeaderView(View view) {
        // The same view object is not added twice; the key is the next free type, e.g. the third
        // header gets 10000002.
        if (headerViews.indexOfValue(view) < 0) {
            headerViews.put(BASE_HEADER_TYPE + headerViews.size(), view);
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        if (footerViews.indexOfValue(view) < 0) {
            footerViews.put(BASE_FOOTER_TYPE + footerViews.size(), view);
            notifyDataSetChanged();
        }
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    /**
     * A null wrapped adapter counts as having no items.
     */
    private int innerCount() {
        return adapter != null ? adapter.getItemCount() : 0;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + innerCount() + getFooterCount();
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    private boolean isFooterPosition(int position) {
        // Example with 2 headers, 5 items and 1 footer: positions 0-1 are headers, 2-6 items and 7
        // the footer.
        return position >= getHeaderCount() + innerCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return headerViews.keyAt(position);
        }
        if (isFooterPosition(position)) {
            return footerViews.keyAt(position - getHeaderCount() - innerCount());
        }
        // Wrapped positions are shifted back by the header count, so position 4 with 2 headers
        // asks for item 2.
        return adapter.getItemViewType(position - getHeaderCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View fixed = headerViews.get(viewType);
        if (fixed == null) fixed = footerViews.get(viewType);
        if (fixed != null) {
            // ViewHolder is abstract, hence the empty subclass around the stored header or footer
            // view.
            return new RecyclerView.ViewHolder(fixed) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            // Header and footer views carry their own content, so nothing is bound.
            return;
        }
        // bindViewHolder (not onBindViewHolder) makes the wrapped adapter the binding adapter, so
        // holder.getBindingAdapterPosition() gives it its own position (see findRelativeAdapterPositionIn).
        adapter.bindViewHolder(holder, position - getHeaderCount());
        // Set after the wrapped adapter's bind, so it replaces any click listener that bind put on
        // itemView. The absolute position is in this adapter's coordinates, hence the header count
        // is subtracted.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getAbsoluteAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(pos - getHeaderCount());
                }
            });
        }
        if (longClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> {
                int pos = holder.getAbsoluteAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return false;
                longClickListener.onItemLongClick(pos - getHeaderCount());
                return true;
            });
        }
    }

    /**
     * Example: with 2 headers, local position 5 maps to 3 for the wrapped adapter; any other
     * adapter falls back to the default mapping.
     */
    @Override
    public int findRelativeAdapterPositionIn(@NonNull RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
                                             @NonNull RecyclerView.ViewHolder viewHolder, int localPosition) {
        if (adapter == this.adapter) {
            return localPosition - getHeaderCount();
        }
        return super.findRelativeAdapterPositionIn(adapter, viewHolder, localPosition);
    }

    /**
     * In a grid, headers and footers take the whole row.
     */
    public void attachRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager is changed; with any other manager the method does nothing.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeaderPosition(position) || isFooterPosition(position)) {
                        return grid.getSpanCount();
                    }
                    // The earlier lookup receives wrapped positions, so its spans line up with
                    // item indexes, while with span count 3 each header or footer gets all 3
                    // spans.
                    return old != null ? old.getSpanSize(position - getHeaderCount()) : 1;
                }
            });
        }
    }

    public void setOnItemClickListener(RecyclerViewCommonAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(RecyclerViewCommonAdapter.OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }
}
