package com.alvetec.interfaces;

/**
 * A row told when a drag or swipe of it starts and ends.
 */
public interface ItemTouchHelperViewHolder {
    void onItemSelected();

    void onItemClear();
}
