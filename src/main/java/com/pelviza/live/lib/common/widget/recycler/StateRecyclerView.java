/*
 * A RecyclerView that accepts only a RecyclerViewCommonAdapter and watches it through
 * dataObserver. setAdapter moves the observer from the old adapter to the new one and reapplies
 * any click listeners stored earlier. Each adapter change goes through the observer into
 * refreshEmptyState, which shows emptyLayout when the list is empty and then calls the
 * onDataUpdated hook. The adapter and commonAdapter fields are set together by setAdapter and are
 * read by the observer and the listener setters.
 */
package com.pelviza.live.lib.common.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter;

import com.mengda.meihao.R;

/**
 * 处理了数据为空时候显示处理
 */

public class StateRecyclerView extends RecyclerView {
  /**
   * After a successful setAdapter this is the same object as adapter, typed so the listener
   * setters can reach its listener methods.
   */
  public RecyclerViewCommonAdapter commonAdapter;
  /**
   * Stored so that a listener given before setAdapter is still attached when the adapter arrives.
   */
  public RecyclerViewCommonAdapter.OnItemClickListener itemClickListener;
  public RecyclerViewCommonAdapter.OnItemLongClickListener longClickListener;
  public View emptyView;
  public View emptyLayout;
  /**
   * The adapter that dataObserver is registered on; it stays null until setAdapter runs.
   */
  public RecyclerView.Adapter adapter;
  // 数据变化时同步通知适配器并刷新空状态
  public RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
    @Override
    public void onChanged() {
      // Each callback returns early while no adapter is set, because refreshEmptyState reads the
      // adapter's item count without a null check.
      if (adapter == null) return;
      if (commonAdapter != adapter) {
        commonAdapter.notifyDataSetChanged();
      }
      refreshEmptyState();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
      if (adapter == null) return;
      if (commonAdapter != adapter) {
        commonAdapter.notifyItemChanged(positionStart);
      }
      refreshEmptyState();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
      if (adapter == null) return;
      if (commonAdapter != adapter) {
        commonAdapter.notifyItemInserted(positionStart);
      }
      refreshEmptyState();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
      if (adapter == null) return;
      if (commonAdapter != adapter) {
        commonAdapter.notifyItemMoved(fromPosition, toPosition);
      }
      refreshEmptyState();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
      if (adapter == null) return;
      if (commonAdapter != adapter) {
        commonAdapter.notifyItemRemoved(positionStart);
      }
      refreshEmptyState();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
      if (adapter == null) return;
      if (commonAdapter != adapter) {
        commonAdapter.notifyItemChanged(positionStart, payload);
      }
      refreshEmptyState();
    }
  };

  public StateRecyclerView(Context context) {
    this(context, null);
  }

  public StateRecyclerView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public StateRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    LayoutInflater mInflater = LayoutInflater.from(context);
    // Inflated with no parent and not added to this view here; refreshEmptyState only changes its
    // visibility.
    emptyLayout = mInflater.inflate(R.layout.pager_empty, null, false);
  }

  /**
   * Makes emptyLayout visible when the adapter reports zero items and leaves it unchanged
   * otherwise; onDataUpdated runs in both cases. An adapter must be set before this is called.
   */
  public final void refreshEmptyState() {
    if (adapter.getItemCount() == 0) {
      if (emptyLayout != null) emptyLayout.setVisibility(View.VISIBLE);
    }
    onDataUpdated();
  }

  @Override
  public void setAdapter(Adapter adapter) {
    // The old adapter is unregistered first so that it no longer triggers empty-state refreshes on
    // this view.
    if (this.adapter != null) {
      this.adapter.unregisterAdapterDataObserver(dataObserver);
      this.adapter = null;
    }
    this.adapter = adapter;
    // Only RecyclerViewCommonAdapter passes; null also fails the instanceof test and reaches the
    // throw.
    if (adapter instanceof RecyclerViewCommonAdapter) {
      this.commonAdapter = (RecyclerViewCommonAdapter) adapter;
    } else {
      throw new RuntimeException("适配器类型异常!");
    }
    super.setAdapter(adapter);
    // This pairs with the unregister above, so only one adapter is observed at a time.
    this.adapter.registerAdapterDataObserver(dataObserver);
    if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
      emptyView.setVisibility(View.GONE);
    }
    // Listeners stored earlier are reapplied here, so setOnItemClickListener can be called before
    // or after setAdapter.
    if (itemClickListener != null) {
      commonAdapter.setOnItemClickListener(itemClickListener);
    }
    if (longClickListener != null) {
      commonAdapter.setOnItemLongClickListener(longClickListener);
    }
  }

  public void setOnItemClickListener(RecyclerViewCommonAdapter.OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
    if (commonAdapter != null) {
      commonAdapter.setOnItemClickListener(itemClickListener);
    }
  }

  public void setOnLongClickListener(RecyclerViewCommonAdapter.OnItemLongClickListener longClickListener) {
    this.longClickListener = longClickListener;
    if (commonAdapter != null) {
      commonAdapter.setOnItemLongClickListener(longClickListener);
    }
  }

  /**
   * Empty hook for subclasses, called at the end of every refreshEmptyState.
   */
  public void onDataUpdated() {
  }
}
