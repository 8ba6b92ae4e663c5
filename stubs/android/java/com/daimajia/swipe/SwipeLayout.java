// Small replacement of the unavailable com.daimajia.swipe library: only what the app's adapters use.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The last child is the surface, the child before it the bottom (actions) view. Dragging the
 * surface sideways reveals the bottom view: to the left when the bottom view sits at the end
 * (default), to the right when its layout_gravity is start/left.
 */
public class SwipeLayout extends FrameLayout {

    public enum Status { Middle, Open, Close }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);
        void onOpen(SwipeLayout layout);
        void onStartClose(SwipeLayout layout);
        void onClose(SwipeLayout layout);
        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);
        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final List<SwipeListener> mListeners = new ArrayList<>();
    private final int mTouchSlop;
    private boolean mSwipeEnabled = true, mDragging, mOpenOnLayout;
    private float mDownX, mDownY, mStartOffset;

    public SwipeLayout(Context context) { this(context, null); }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListener l) { if (!mListeners.contains(l)) mListeners.add(l); }
    public void removeSwipeListener(SwipeListener l) { mListeners.remove(l); }

    public void setSwipeEnabled(boolean enabled) { mSwipeEnabled = enabled; }

    public View getSurfaceView() { return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1); }

    private View getBottomView() { return getChildCount() < 2 ? null : getChildAt(getChildCount() - 2); }

    /** Signed offset of the surface when fully open. */
    private int openOffset() {
        View bottom = getBottomView();
        if (bottom == null) return 0;
        int g = ((LayoutParams) bottom.getLayoutParams()).gravity;
        // Only left or right placement of the bottom view is read here. This stub has no
        // counterpart to the library's top and bottom drag edges.
        int h = Gravity.getAbsoluteGravity(g, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int w = bottom.getWidth() > 0 ? bottom.getWidth() : bottom.getMeasuredWidth();
        return h == Gravity.LEFT ? w : -w;
    }

    private float offset() { View s = getSurfaceView(); return s == null ? 0 : s.getTranslationX(); }

    public Status getOpenStatus() {
        float o = offset();
        if (o == 0) return Status.Close;
        return o == openOffset() ? Status.Open : Status.Middle;
    }

    public void open() { open(true, true); }

    public void close() { close(true, true); }

    /** Slides the surface open; notify false sets the state without calling the listeners. */
    public void open(boolean smooth, boolean notify) {
        if (getOpenStatus() == Status.Open) return;
        if (!notify) { mOpenOnLayout = openOffset() == 0; setOffset(openOffset()); return; }
        if (offset() == 0) fire(0);
        slideTo(openOffset(), smooth);
    }

    public void close(boolean smooth, boolean notify) {
        if (offset() == 0) return;
        if (!notify) { mOpenOnLayout = false; setOffset(0); return; }
        fire(1);
        slideTo(0, smooth);
    }

    /** Calls onStartOpen (0) or onStartClose (1) on every listener. */
    private void fire(int what) {
        for (SwipeListener l : new ArrayList<>(mListeners)) {
            if (what == 0) l.onStartOpen(this); else l.onStartClose(this);
        }
    }

    private void slideTo(float target, boolean smooth) {
        View s = getSurfaceView();
        s.animate().cancel();
        if (!smooth || s.getTranslationX() == target) {
            setOffset(target);
            settled();
            return;
        }
        s.animate().translationX(target).setDuration(200)
                .setUpdateListener(a -> notifyUpdate())
                .withEndAction(this::settled).start();
    }

    private void setOffset(float x) {
        View s = getSurfaceView();
        s.animate().cancel();
        s.setTranslationX(x);
        notifyUpdate();
    }

    private void notifyUpdate() {
        // The top offset is always 0 in this stub, which only slides sideways. The library also
        // drags vertically and reports that offset.
        for (SwipeListener l : new ArrayList<>(mListeners)) l.onUpdate(this, (int) offset(), 0);
    }

    private void settled() {
        Status st = getOpenStatus();
        for (SwipeListener l : new ArrayList<>(mListeners)) {
            if (st == Status.Open) l.onOpen(this); else if (st == Status.Close) l.onClose(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // an open state set before the first layout takes effect once the bottom view has a width
        if (mOpenOnLayout && openOffset() != 0) { mOpenOnLayout = false; setOffset(openOffset()); }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeEnabled || getBottomView() == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX(); mDownY = ev.getY(); mStartOffset = offset(); mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX, dy = ev.getY() - mDownY;
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) startDrag();
                break;
        }
        return mDragging;
    }

    private void startDrag() {
        mDragging = true;
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        getSurfaceView().animate().cancel();
        fire(mStartOffset == 0 ? 0 : 1);
    }

    /** Drags the surface; a touch that does not become a drag goes on to the normal click handling. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwipeEnabled || getBottomView() == null) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX(); mDownY = ev.getY(); mStartOffset = offset(); mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    startDrag();
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mDragging) {
                    int open = openOffset();
                    float x = mStartOffset + dx;
                    setOffset(open < 0 ? Math.max(open, Math.min(0, x)) : Math.min(open, Math.max(0, x)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // This stub always passes velocities of 0, whereas the library hands on the
                    // release velocity measured during the drag.
                    for (SwipeListener l : new ArrayList<>(mListeners)) l.onHandRelease(this, 0, 0);
                    slideTo(Math.abs(offset()) * 2 >= Math.abs(openOffset()) ? openOffset() : 0, true);
                    return true;
                }
                break;
        }
        super.onTouchEvent(ev);
        return true;
    }
}
