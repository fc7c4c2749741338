/*
 * Callback contract for moving an item between positions or swiping one away.
 */
package com.rallevio.seoulbus.view;

public interface ItemTouchHelperListener {
    boolean onItemMove(int fromPosition, int toPosition);
    void onItemSwipe(int position);
}
