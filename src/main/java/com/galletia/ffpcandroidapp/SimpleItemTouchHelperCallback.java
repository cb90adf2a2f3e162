/*
 * Connects a RecyclerView's ItemTouchHelper to an ItemTouchHelperAdapter. getMovementFlags allows
 * vertical drags and horizontal swipes on every row. ItemTouchHelper then calls onMove for each
 * drag step and onSwiped once a swipe completes, and both pass adapter positions to the adapter.
 */
package com.galletia.ffpcandroidapp;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Hands drags up or down to the adapter's onItemMove and swipes to its onItemDismiss.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter mAdapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only vertical drags are allowed, so rows can be reordered within a vertical list but not
        // dragged sideways.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // START and END follow the layout direction rather than fixed left and right, so swipes
        // also work in right-to-left layouts.
        int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // The boolean from onItemMove goes straight back to ItemTouchHelper, which treats true as
        // the move having been accepted.
        return mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The direction is ignored, so a swipe either way dismisses the row at its current adapter
        // position.
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
