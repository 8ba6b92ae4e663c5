// Small replacement of the unavailable com.daimajia.swipe library: only what the app's adapters use.
package com.daimajia.swipe.implments;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Remembers which positions are open, so a recycled row shows its own item's state, and closes
 * rows on request.
 */
public class SwipeItemRecyclerMangerImpl {

    private final RecyclerSwipeAdapter<?> mAdapter;
    private final Set<Integer> mOpenPositions = new HashSet<>();
    /** Every bound swipe layout with the position it shows now. */
    private final Map<SwipeLayout, Integer> mLayouts = new HashMap<>();

    public SwipeItemRecyclerMangerImpl(RecyclerSwipeAdapter<?> adapter) {
        mAdapter = adapter;
    }

    public void bindView(View view, int position) {
        View found = view.findViewById(mAdapter.getSwipeLayoutResourceId(position));
        if (!(found instanceof SwipeLayout)) return;
        SwipeLayout layout = (SwipeLayout) found;
        if (mLayouts.put(layout, position) == null) {
            layout.addSwipeListener(new SwipeLayout.SwipeListener() {
                // Nothing happens on the start of an opening here, so opening one row leaves the
                // others open. The library's default single mode closes the other rows at that
                // point.
                @Override public void onStartOpen(SwipeLayout l) { }
                @Override public void onOpen(SwipeLayout l) { mOpenPositions.add(mLayouts.get(l)); }
                @Override public void onStartClose(SwipeLayout l) { }
                @Override public void onClose(SwipeLayout l) { mOpenPositions.remove(mLayouts.get(l)); }
                @Override public void onUpdate(SwipeLayout l, int leftOffset, int topOffset) { }
                @Override public void onHandRelease(SwipeLayout l, float xvel, float yvel) { }
            });
        }
        if (mOpenPositions.contains(position)) layout.open(false, false); else layout.close(false, false);
    }

    public void closeAllExcept(SwipeLayout keep) {
        Integer kept = mLayouts.get(keep);
        mOpenPositions.retainAll(kept == null ? Collections.<Integer>emptySet() : Collections.singleton(kept));
        for (SwipeLayout layout : mLayouts.keySet()) if (layout != keep) layout.close();
    }

    public void closeAllItems() {
        mOpenPositions.clear();
        for (SwipeLayout layout : mLayouts.keySet()) layout.close();
    }
}
