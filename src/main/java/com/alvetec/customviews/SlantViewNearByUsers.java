/*
 * A view that fills a c_blue shape whose top edge slopes from the top-left corner to a point 900
 * pixels above the bottom on the right. Its left, bottom and right edges follow the view's bounds,
 * and the shape is rebuilt on every draw.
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

public class SlantViewNearByUsers extends View {

    private Paint paint;
    private Path path;
    private Context mContext;

    public SlantViewNearByUsers(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Clearing will-not-draw ensures the framework calls onDraw for this View.
        setWillNotDraw(false);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    protected void onDraw(Canvas canvas) {

        int width = getWidth();
        int height = getHeight();

        // With FILL_AND_STROKE, the 8px stroke extends the fill about 4px past each edge of the
        // path.
        paint.setStrokeWidth(8);
        paint.setColor(ContextCompat.getColor(mContext,R.color.c_blue));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);

        path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(0, 0);
        path.lineTo(0, height);
        path.lineTo((width), height);
        // The offset is a fixed 900 pixels. With a height of 1200, the right corner sits at y=300.
        // With a height of 600, it sits at y=-300, above the view, so the top edge tilts upward
        // and is clipped at the top.
        path.lineTo((width), height - 900);
        path.close();

        canvas.drawPath(path, paint);

    }
}
