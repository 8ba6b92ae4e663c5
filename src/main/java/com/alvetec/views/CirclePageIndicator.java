/*
 * Draws a centred row of circles, one per adapter item of the attached pager; the circle at the
 * current item is filled and the rest are outlined. Sizes come from display density, so the row
 * keeps its dp size on every screen. setViewPager links the view to the pager: it requests a new
 * measure so the page count is read, and adds a page-selection listener that triggers redraws.
 * With no pager or adapter the count is 0, so only the padding is measured and nothing is drawn.
 */
package com.alvetec.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of circles, one per page of a ViewPager; the current page's circle is filled.
 */
public class CirclePageIndicator extends View {

    private final float mRadius;
    private final float mGap;
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // At density 2 the radius is 8 px and the gap 12 px.
        mRadius = 4 * density;
        mGap = 6 * density;
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(density);
        mStrokePaint.setColor(Color.WHITE);
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    private int getCount() {
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Five pages at density 2 give 5*16 + 4*12 = 128 px of circles, plus 2 px and the padding;
        // the Math.max keeps the gap term at zero when there are no pages.
        int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight() + count * 2 * mRadius + Math.max(0, count - 1) * mGap + 2);
        int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * mRadius + 2);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        float rowWidth = count * 2 * mRadius + (count - 1) * mGap;
        // x starts at the first circle's centre: the spare content width is split evenly on both
        // sides, then one radius is added.
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2 + mRadius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        int current = mViewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, y, mRadius, i == current ? mFillPaint : mStrokePaint);
            // Moves one diameter plus one gap, the same spacing that rowWidth assumed.
            x += 2 * mRadius + mGap;
        }
    }
}
