// Small replacement of the unavailable com.daimajia.swipe library: only what the app's adapters use.
package com.daimajia.swipe.adapters;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView adapter whose rows hold a SwipeLayout with the id given by getSwipeLayoutResourceId. */
public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract int getSwipeLayoutResourceId(int position);
}
