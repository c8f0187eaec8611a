/*
 * A generic RecyclerView adapter in which each row's view type is a layout resource id.
 * getItemViewType returns either the fixed layout id or the one the multi-type support gives for
 * the item, and onCreateViewHolder inflates exactly that id. onBindViewHolder wires the row's
 * click and long-click listeners, then calls convert with the item. Each holder keeps a reference
 * to its adapter, so child-view clicks it registers can reach the adapter's current child-click
 * listener, and it caches child views it has looked up by id.
 */
package com.pelviza.live.lib.common.widget.recycler.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.MultiItemTypeSupport;

/**
 * Adapter over a list of items, each row inflated from one layout id, bound in {@link #convert}.
 * Row clicks go to {@link OnItemClickListener}, long clicks to {@link OnItemLongClickListener},
 * clicks on the child views a row registers with
 * {@link RecyclerViewCommonViewHolder#addOnClickListener(int...)} to {@link OnItemChildClickListener}.
 */
public abstract class RecyclerViewCommonAdapter<T> extends RecyclerView.Adapter<RecyclerViewCommonAdapter.RecyclerViewCommonViewHolder> {
    /**
     * May start null; onCreateViewHolder fills it from the parent on first use.
     */
    protected Context mContext;
    /**
     * Held as passed, not copied, so changes to the caller's list need the usual notify calls to
     * show.
     */
    protected List<T> mDatas;
    protected int mLayoutId;
    /**
     * Set only when the constructor got a context; onCreateViewHolder inflates with the parent's
     * context instead.
     */
    protected LayoutInflater mInflater;
    protected MultiItemTypeSupport<T> multiItemTypeSupport;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    public RecyclerViewCommonAdapter(Context context, List<T> list, int layoutId) {
        this.mContext = context;
        this.mDatas = list != null ? list : new ArrayList<T>();
        this.mLayoutId = layoutId;
        if (context != null) {
            this.mInflater = LayoutInflater.from(context);
        }
    }

    /**
     * Rows of several kinds: the layout of each row is the one the support picks for its item.
     */
    public RecyclerViewCommonAdapter(Context context, List<T> list, MultiItemTypeSupport<T> multiItemTypeSupport) {
        // mLayoutId becomes 0 here, which getItemViewType does not return while a support is set.
        this(context, list, 0);
        this.multiItemTypeSupport = multiItemTypeSupport;
    }

    public abstract void convert(@NonNull RecyclerViewCommonViewHolder holder, @NonNull T data, int position);

    public Context getContext() {
        return mContext;
    }

    public List<T> getDataList() {
        return mDatas;
    }

    public T getItem(int position) {
        // Positions outside the list throw IndexOutOfBoundsException, as List.get does.
        return mDatas.get(position);
    }

    /**
     * The view type is the row's layout id.
     */
    @Override
    public int getItemViewType(int position) {
        if (multiItemTypeSupport != null) {
            // The returned id is inflated directly in onCreateViewHolder, so it has to be a layout
            // resource.
            return multiItemTypeSupport.getLayoutId(mDatas.get(position));
        }
        return mLayoutId;
    }

    @NonNull
    @Override
    public RecyclerViewCommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        // Inflates with attachToRoot false, so RecyclerView adds the row itself with the parent's
        // layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new RecyclerViewCommonViewHolder(itemView, this);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewCommonViewHolder holder, int position) {
        // The listener is read at click time, so one set later also works for rows already bound.
        // The position is read then too: moved rows report their current index, and rows being
        // removed (NO_POSITION) are ignored.
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(pos);
            }
        });
        // This listener is checked at bind time instead, so one set later applies only to rows
        // bound after that. Clearing it otherwise stops a recycled row from keeping an earlier
        // one; returning true consumes the long press.
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> {
                int pos = holder.getBindingAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return false;
                onItemLongClickListener.onItemLongClick(pos);
                return true;
            });
        } else {
            holder.itemView.setOnLongClickListener(null);
        }
        // convert gets the bind-time position, which can go stale if items move without a rebind.
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(RecyclerViewCommonAdapter<?> adapter, View view, int position);
    }

    public static class RecyclerViewCommonViewHolder extends RecyclerView.ViewHolder {
        /**
         * Maps view id to child view. A missing id stores null, which reads as a miss, so
         * findViewById runs again on the next call.
         */
        private final SparseArray<View> views = new SparseArray<>();
        private final RecyclerViewCommonAdapter<?> adapter;

        public RecyclerViewCommonViewHolder(@NonNull View itemView, RecyclerViewCommonAdapter<?> adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (V) view;
        }

        public RecyclerViewCommonViewHolder setText(int viewId, CharSequence text) {
            // The id must name a TextView inside the row.
            TextView textView = getView(viewId);
            textView.setText(text);
            return this;
        }

        /**
         * Takes a View visibility value such as VISIBLE or GONE first and the view id second.
         */
        public RecyclerViewCommonViewHolder setVisibility(int visibility, int viewId) {
            getView(viewId).setVisibility(visibility);
            return this;
        }

        /**
         * Draws the view in its own software layer.
         */
        public RecyclerViewCommonViewHolder setLayer(int viewId) {
            getView(viewId).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            return this;
        }

        /**
         * Clicks on these child views go to the adapter's OnItemChildClickListener with the row's
         * position.
         */
        public RecyclerViewCommonViewHolder addOnClickListener(int... viewIds) {
            for (int viewId : viewIds) {
                View view = getView(viewId);
                if (view == null) continue;
                // Registering again on a rebind replaces the earlier listener on that view.
                // Position and child-click listener are both read at click time, and the click is
                // dropped on NO_POSITION or when no listener is set.
                view.setOnClickListener(v -> {
                    int pos = getBindingAdapterPosition();
                    OnItemChildClickListener listener = adapter.getOnItemChildClickListener();
                    if (listener != null && pos != RecyclerView.NO_POSITION) {
                        listener.onItemChildClick(adapter, v, pos);
                    }
                });
            }
            return this;
        }
    }
}
