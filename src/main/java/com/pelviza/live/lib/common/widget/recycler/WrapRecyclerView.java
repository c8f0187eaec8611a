/*
 * A RecyclerView that installs a WrapRecyclerAdapter on itself, either the one it is given or a
 * new one wrapping the caller's adapter. dataObserver watches the caller's adapter and repeats
 * each notification on the wrapper with positions shifted past the headers, then runs
 * refreshEmptyState and the onDataUpdated hook. Click listeners are stored and passed to the
 * wrapper whenever it exists. The header and footer counts are read from the wrapper.
 */
package com.pelviza.live.lib.common.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter;
import com.pelviza.live.lib.common.widget.recycler.adapter.WrapRecyclerAdapter;

public class WrapRecyclerView extends RecyclerView {
  public RecyclerViewCommonAdapter.OnItemClickListener itemClickListener;
  public RecyclerViewCommonAdapter.OnItemLongClickListener longClickListener;
  public View emptyView;
  public View emptyLayout;
  /**
   * The adapter actually installed on the view; it is the same object as adapter when the caller
   * passes a WrapRecyclerAdapter.
   */
  public WrapRecyclerAdapter wrapAdapter;
  /**
   * The caller's adapter, which dataObserver watches; its positions do not count headers.
   */
  private Adapter adapter;
  // 原始适配器数据变化时同步通知包装适配器并刷新空状态
  public AdapterDataObserver dataObserver = new AdapterDataObserver() {
    @Override
    public void onChanged() {
      if (adapter == null) return;
      // When the caller passed the wrapper itself, the view already observes it directly, so
      // re-notifying it here would repeat the update.
      if (wrapAdapter != adapter) {
        wrapAdapter.notifyDataSetChanged();
      }
      refreshEmptyState();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
      if (adapter == null) return;
      if (wrapAdapter != adapter) {
        // The whole range is forwarded, shifted past the headers.
        wrapAdapter.notifyItemRangeChanged(positionStart + wrapAdapter.getHeaderCount(), itemCount);
      }
      refreshEmptyState();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
      if (adapter == null) return;
      if (wrapAdapter != adapter) {
        // Example: with two headers, inserting 3 items at inner position 0 notifies wrapper
        // positions 2 to 4.
        wrapAdapter.notifyItemRangeInserted(positionStart + wrapAdapter.getHeaderCount(), itemCount);
      }
      refreshEmptyState();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
      if (adapter == null) return;
      if (wrapAdapter != adapter) {
        // Both ends shift by the header count; with one header, a move from 0 to 4 becomes a move
        // from 1 to 5.
        wrapAdapter.notifyItemMoved(fromPosition + wrapAdapter.getHeaderCount(), toPosition + wrapAdapter.getHeaderCount());
      }
      refreshEmptyState();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
      if (adapter == null) return;
      if (wrapAdapter != adapter) {
        wrapAdapter.notifyItemRangeRemoved(positionStart + wrapAdapter.getHeaderCount(), itemCount);
      }
      refreshEmptyState();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
      if (adapter == null) return;
      if (wrapAdapter != adapter) {
        wrapAdapter.notifyItemRangeChanged(positionStart + wrapAdapter.getHeaderCount(), itemCount, payload);
      }
      refreshEmptyState();
    }
  };

  public WrapRecyclerView(Context context) {
    this(context, null);
  }

  public WrapRecyclerView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public WrapRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Counts the caller's adapter, not the wrapper, so headers and footers never keep the list from
   * counting as empty; this only shows emptyLayout and never hides it.
   */
  public final void refreshEmptyState() {
    if (adapter.getItemCount() == 0) {
      if (emptyLayout != null) emptyLayout.setVisibility(View.VISIBLE);
    }
    onDataUpdated();
  }

  /**
   * Returns 0 before any adapter is set.
   */
  public int getFooterCount() {
    return wrapAdapter != null ? wrapAdapter.getFooterCount() : 0;
  }

  public int getHeaderCount() {
    return wrapAdapter != null ? wrapAdapter.getHeaderCount() : 0;
  }

  @Override
  public void setAdapter(RecyclerView.Adapter adapter) {
    if (this.adapter != null) {
      this.adapter.unregisterAdapterDataObserver(dataObserver);
      this.adapter = null;
    }
    this.adapter = adapter;

    // Any other adapter gets a new wrapper on each call, so listeners set on an earlier wrapper
    // must be reapplied below.
    if (adapter instanceof WrapRecyclerAdapter) {
      this.wrapAdapter = (WrapRecyclerAdapter) adapter;
    } else {
      this.wrapAdapter = new WrapRecyclerAdapter(adapter);
    }

    super.setAdapter(wrapAdapter);
    // This check matters because setAdapter(null) reaches this point with adapter null.
    if (this.adapter != null) {
      this.adapter.registerAdapterDataObserver(dataObserver);
    }
    wrapAdapter.attachRecyclerView(this);
    if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
      emptyView.setVisibility(View.GONE);
    }
    // Listeners stored earlier are passed to the current wrapper, so the order of setAdapter and
    // the listener setters does not matter.
    if (itemClickListener != null) {
      wrapAdapter.setOnItemClickListener(itemClickListener);
    }
    if (longClickListener != null) {
      wrapAdapter.setOnItemLongClickListener(longClickListener);
    }
  }

  public void setOnItemClickListener(RecyclerViewCommonAdapter.OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
    if (wrapAdapter != null) {
      wrapAdapter.setOnItemClickListener(itemClickListener);
    }
  }

  public void setOnLongClickListener(RecyclerViewCommonAdapter.OnItemLongClickListener longClickListener) {
    this.longClickListener = longClickListener;
    if (wrapAdapter != null) {
      wrapAdapter.setOnItemLongClickListener(longClickListener);
    }
  }

  /**
   * Empty hook for subclasses, called at the end of every refreshEmptyState.
   */
  public void onDataUpdated() {
  }
}
