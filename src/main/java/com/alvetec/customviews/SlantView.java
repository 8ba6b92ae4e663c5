/*
 * A view that fills a right triangle in the c_blue colour. The triangle spans the top edge and the
 * left edge, so the diagonal runs from the top-right corner to the bottom-left.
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

public class SlantView extends View {

    Paint paint;
    Path path;
    private Context mContext;

    public SlantView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Plain View subclasses may skip onDraw as an optimisation; clearing this flag makes sure
        // the triangle is drawn.
        setWillNotDraw(false);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * The path is rebuilt from the current size on every draw, so it follows layout changes. In a
     * 400×200 view, the corners are (0,0), (400,0) and (0,200).
     */
    protected void onDraw(Canvas canvas) {

        int w = getWidth();
        int h = getHeight();

        // The 2px stroke in FILL_AND_STROKE widens the filled shape slightly past its edges, and
        // anti-aliasing smooths the diagonal.
        paint.setStrokeWidth(2);
        paint.setColor(ContextCompat.getColor(mContext,R.color.c_blue));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);

        path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(0, 0);
        path.lineTo((w), 0);
        path.lineTo(0, h);
        path.close();

        canvas.drawPath(path, paint);

    }
}
