/*
 * A ViewPager that pages vertically. A page transformer cancels the horizontal slide and moves
 * each page along the Y axis instead. Incoming touch coordinates are swapped and rescaled so that
 * a vertical drag looks horizontal to the base ViewPager's gesture logic.
 */
package com.alvetec.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        super(context);
        init();
    }

    public VerticalViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        // Passing true asks ViewPager to draw pages in reverse order. OVER_SCROLL_NEVER turns off
        // the edge glow at the first and last page.
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private class VerticalPageTransformer implements PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            // A position below -1 or above 1 means the page is fully off screen, so it is hidden.
            if (position < -1)
                view.setAlpha(0);

            else if (position <= 1) {
                view.setAlpha(1);
                // translationX undoes the horizontal offset ViewPager applies, and translationY
                // shifts the page by the same fraction of its height. At position 0.5 in a
                // 1080×1920 page, that gives translationX -540 and translationY 960.
                view.setTranslationX(view.getWidth() * -position);
                view.setTranslationY(position * view.getHeight());
            } else {
                view.setAlpha(0);
            }
        }
    }

    // below simulating x y swap controls.
    private MotionEvent swapXY(MotionEvent ev) {
        // This mutates the event in place and returns the same object, so calling it twice
        // restores the original values. With width 1000 and height 2000, (200,1000) maps to
        // (500,400), and a second call maps it back to (200,1000). A view of zero width or height
        // yields non-finite coordinates.
        float width = getWidth();
        float height = getHeight();
        float x = ev.getY();
        float y = ev.getX();
        float newX = (x / height) * width;
        float newY = (y / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The base class judges the gesture on swapped coordinates, so a vertical drag counts as a
        // horizontal swipe.
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev); // swap back so the event keeps its original coordinates.
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // onTouchEvent also gets swapped coordinates, so drags are applied along the pager's
        // horizontal scroll axis.
        return super.onTouchEvent(swapXY(ev));
    }
}
