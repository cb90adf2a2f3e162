/*
 * Callbacks through which an adapter reacts when a list item is dragged to a new position or
 * dismissed.
 */
package com.galletia.ffpcandroidapp;

public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);

    boolean onItemDismiss(int position);
}
