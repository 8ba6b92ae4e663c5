/*
 * A view that draws a white diagonal from its top-right corner to its bottom-left corner. The path
 * has only two distinct points, so the result is the 8px stroke rather than a filled area.
 */
package com.alvetec.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class SlantingLine extends View {

    Paint paint;
    Path path;
    private Context mContext;

    public SlantingLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // This flag must be cleared or onDraw may be skipped for a plain View.
        setWillNotDraw(false);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    protected void onDraw(Canvas canvas) {

        int w = getWidth();
        int h = getHeight();

        paint.setStrokeWidth(8);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);

        path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        // moveTo and lineTo use the same point (w,0), so the closed path collapses to the single
        // segment from (w,0) to (0,h). In a 200×100 view, that runs from (200,0) to (0,100).
        path.moveTo((w), 0);
        path.lineTo((w), 0);
        path.lineTo(0, h);
        path.close();

        canvas.drawPath(path, paint);

    }
}
