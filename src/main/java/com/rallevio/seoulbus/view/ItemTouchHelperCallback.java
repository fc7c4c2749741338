/*
 * Adapts RecyclerView's ItemTouchHelper to a listener. Every row may be dragged up or down and
 * swiped either way, and each completed move or swipe is passed on as adapter positions.
 */
package com.rallevio.seoulbus.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Rows move up and down and are swiped left or right; each gesture is handed to the listener.
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperListener listener;

    public ItemTouchHelperCallback(ItemTouchHelperListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // The listener's result tells ItemTouchHelper whether the move took place.
        // getAdapterPosition can be RecyclerView.NO_POSITION while the adapter is updating.
        return listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The direction is dropped, so a START swipe and an END swipe both end in the same
        // onItemSwipe call.
        listener.onItemSwipe(viewHolder.getAdapterPosition());
    }
}
