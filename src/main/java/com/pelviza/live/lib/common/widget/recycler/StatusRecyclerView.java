/*
 * A FrameLayout that stacks an inner RecyclerView under an empty page and an error page. The
 * public status field decides which overlay refreshStatus shows. refreshStatus runs on every
 * change that the adapter reports through dataObserver, and callers can also call it directly
 * after changing status. In error status, a click on the error container hides both overlays and
 * calls the RetryListener, which should reload the data and then set status again. setAdapter
 * installs the adapter on the inner list and reapplies any stored click listeners.
 */
package com.pelviza.live.lib.common.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter;

import com.mengda.meihao.R;

/**
 * 空状态显示RecyclerView
 * 依赖RecyclerViewCommonAdapter
 */

public class StatusRecyclerView extends FrameLayout {
  /**
   * These are the values for status; refreshStatus treats STATUS_NORMAL, and any value other than
   * the other two, by hiding both overlays.
   */
  public static final int STATUS_NORMAL = 0;
  public static final int STATUS_EMPTY = 1;
  public static final int STATUS_ERROR = 2;
  public RecyclerViewCommonAdapter commonAdapter;
  public RecyclerView recyclerView;
  public RecyclerViewCommonAdapter.OnItemClickListener itemClickListener;
  public RecyclerViewCommonAdapter.OnItemLongClickListener longClickListener;
  /**
   * emptyView and errorView are created in the constructor; loadingView starts null, and
   * setAdapter hides it only if it has been assigned and is visible.
   */
  public View emptyView, loadingView, errorView;
  public RetryListener retryListener;
  /**
   * Each notification only recomputes the overlays; the inner RecyclerView observes the same
   * adapter on its own to redraw rows.
   */
  public RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
    @Override
    public void onChanged() {
      if (commonAdapter == null) return;
      refreshStatus();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
      if (commonAdapter == null) return;
      refreshStatus();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
      if (commonAdapter == null) return;
      refreshStatus();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
      if (commonAdapter == null) return;
      refreshStatus();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
      if (commonAdapter == null) return;
      refreshStatus();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
      if (commonAdapter == null) return;
      refreshStatus();
    }
  };
  /**
   * Setting this alone does not change what is shown until refreshStatus runs, directly or through
   * an adapter change.
   */
  public int status = STATUS_NORMAL;

  public StatusRecyclerView(Context context) {
    this(context, null);
  }

  public StatusRecyclerView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public StatusRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    emptyView = LayoutInflater.from(context).inflate(R.layout.pager_empty, null, false);
    errorView = LayoutInflater.from(context).inflate(R.layout.pager_data_error, null, false);
    // The children are added in this order, so errorView draws above emptyView, which draws above
    // the list; both overlays start GONE.
    recyclerView = new RecyclerView(context);
    addView(recyclerView);
    addView(emptyView);
    addView(errorView);
    emptyView.setVisibility(GONE);
    errorView.setVisibility(GONE);
  }

  private void setViewGone(View view) {
    if (view != null) {
      view.setVisibility(GONE);
    }
  }

  private void setViewVisible(View view) {
    if (view != null) {
      view.setVisibility(VISIBLE);
    }
  }

  /**
   * Example: with STATUS_EMPTY and zero items, errorView is hidden and emptyView is shown; with
   * three items, emptyView keeps whatever visibility it had. onStatusUpdated runs after every
   * branch.
   */
  public final void refreshStatus() {
    if (status == STATUS_ERROR) {
      setViewVisible(errorView);
      setViewGone(emptyView);
      if (errorView != null) {
        // The click handler is bound again each time error status is refreshed; a click does
        // nothing unless a retry listener is set, and otherwise hides both overlays before calling
        // onRetry.
        errorView.findViewById(R.id.error_contaienr)
            .setOnClickListener(new OnClickListener() {
              @Override
              public void onClick(View view) {
                if (retryListener != null) {
                  setViewGone(errorView);
                  setViewGone(emptyView);
                  retryListener.onRetry();
                }
              }
            });
      }
    } else if (status == STATUS_EMPTY) {
      setViewGone(errorView);
      // This needs an adapter: calling refreshStatus directly with STATUS_EMPTY before setAdapter
      // throws NullPointerException.
      if (commonAdapter.getItemCount() == 0) {
        setViewVisible(emptyView);
      }
    } else {
      setViewGone(emptyView);
      setViewGone(errorView);
    }
    onStatusUpdated();
  }

  public RecyclerView getmRecyclerView() {
    return recyclerView;
  }

  public void setAdapter(RecyclerViewCommonAdapter adapter) {
    if (adapter == null) throw new NullPointerException("adapter 不能为空!");
    // The observer is removed from the previous adapter so that its later changes no longer
    // refresh this view's overlays.
    if (this.commonAdapter != null) {
      this.commonAdapter.unregisterAdapterDataObserver(dataObserver);
      this.commonAdapter = null;
    }
    this.commonAdapter = adapter;
    recyclerView.setAdapter(adapter);
    this.commonAdapter.registerAdapterDataObserver(dataObserver);
    if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
      loadingView.setVisibility(View.GONE);
    }
    // Listeners stored before setAdapter are attached to the new adapter here.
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
   * Empty hook for subclasses, called at the end of every refreshStatus.
   */
  public void onStatusUpdated() {
  }

  /**
   * The listener is only stored; it is used on the next click on the error container after
   * refreshStatus has bound the handler.
   */
  public void setOnRetryListener(RetryListener listener) {
    this.retryListener = listener;
  }

  public interface RetryListener {
    void onRetry();
  }
}
