/*
 * A view that fills a four-sided c_blue shape along its left, bottom and right edges. The top edge
 * slopes from the top-left corner down to a point 50 pixels below the top on the right side. The
 * geometry is recomputed from the view's current size on every draw.
 */
package com.alvetec.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alvetec.R;

public class SlantViewMeetMyMatch extends View {

    Paint paint;
    Path path;
    private Context mContext;

    public SlantViewMeetMyMatch(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Without clearing this flag, a plain View may never have onDraw called.
        setWillNotDraw(false);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    protected void onDraw(Canvas canvas) {

        int w = getWidth();
        int h = getHeight();

        paint.setStrokeWidth(2);
        paint.setColor(ContextCompat.getColor(mContext,R.color.c_blue));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);

        path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        // In a 300×200 view, the corners are (0,0), (0,200), (300,200) and (300,50). The 50 is a
        // fixed pixel count, not scaled by density. When the height is under 50, the right-hand
        // point falls below the view and the drawing is clipped.
        path.moveTo(0, 0);
        path.lineTo(0, h);
        path.lineTo((w), h);
        path.lineTo((w), 50);
        path.close();

        canvas.drawPath(path, paint);

    }

    /**
     * This override forwards every argument unchanged, so overscroll handling matches the base
     * View.
     */
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }
}
