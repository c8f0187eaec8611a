/*
 * Decides which drag and swipe directions a RecyclerView item allows, and forwards move, swipe,
 * selection and clear events to one replaceable listener. The directions depend on two switches
 * that start off, on the layout manager's kind and orientation, and on a check that locks items
 * typed "holder" in place. The callback moves no data itself; reordering or removing items is left
 * to the listener.
 */
package com.pelviza.live.blinddate.tools.drag;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter;

import unnamed.ItemTypeProvider;
import unnamed.OnItemTouchCallbackListener;

public class DefaultItemTouchHelpCallback extends ItemTouchHelper.Callback {
    /**
     * Both switches start false, so nothing can be dragged or swiped until a setter turns them on.
     */
    public boolean dragEnabled = false;
    public boolean swipeEnabled = false;
    public OnItemTouchCallbackListener listener;

    public DefaultItemTouchHelpCallback(OnItemTouchCallbackListener listener) {
        this.listener = listener;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (listener != null) {
            listener.onClearView(recyclerView, viewHolder);
        }
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags, swipeFlags;
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter instanceof RecyclerViewCommonAdapter) {
            RecyclerViewCommonAdapter commonAdapter = (RecyclerViewCommonAdapter) adapter;
            // Reads the item at the holder's adapter position so that placeholder rows are locked
            // before any layout check runs.
            Object item = commonAdapter.getDataList().get(viewHolder.getAdapterPosition());
            if (item instanceof ItemTypeProvider) {
                ItemTypeProvider holder = (ItemTypeProvider) item;
                // An item reporting type "holder" gets no movement at all, whatever the switches
                // say.
                if ("holder".equals(holder.getItemType())) {
                    dragFlags = 0;
                    swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }
            }
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Grid is tested first because GridLayoutManager extends LinearLayoutManager and would
        // otherwise fall into the linear branch.
        if (manager instanceof GridLayoutManager) {
            // In a grid, dragging may go in all four directions while swiping stays horizontal.
            return makeMovementFlags(dragEnabled ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0,
                    swipeEnabled ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0);
        } else if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
            int orientation = linearLayoutManager.getOrientation();
            // Swiping runs across the scroll axis and dragging along it: a vertical list with drag
            // on and swipe off gives drag UP|DOWN and swipe 0.
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                swipeFlags = swipeEnabled ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
                dragFlags = dragEnabled ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
            } else if (orientation == LinearLayoutManager.VERTICAL) {
                swipeFlags = swipeEnabled ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
                dragFlags = dragEnabled ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
            } else {
                swipeFlags = 0;
                dragFlags = 0;
            }
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        // Any other layout manager, or none, disables both gestures.
        return 0;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        if (listener != null) {
            // The helper treats the item as moved only when the listener returns true; with no
            // listener, nothing moves.
            return listener.onMove(recyclerView, viewHolder, target);
        }
        return false;
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (listener != null) {
            listener.onSelectedChanged(viewHolder, actionState);
        }
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        if (listener != null) {
            // The item is not removed here; the listener has to update the adapter data.
            listener.onSwiped(viewHolder, direction);
        }
    }

    public void setOnItemTouchCallbackListener(OnItemTouchCallbackListener listener) {
        this.listener = listener;
    }
}
