/*
 * Draws a red, anti-aliased arc with a 20-pixel stroke inside a fixed 300-pixel square, starting
 * at 90 degrees (straight down, since Android measures angles clockwise from 3 o'clock) and
 * sweeping by the current angle, which starts at a full 360. setAngle only stores the new sweep
 * and does not request a redraw, so the change appears at the next draw.
 */
package com.zaltedex.sciencehindi_class_10;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class Circle extends View {

    private static final int START_ANGLE_POINT = 90;

    private final Paint paint;
    private final RectF rect;

    private float angle;

    public Circle(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(20f);
        paint.setColor(Color.RED);

        final int strokeSize = 20;
        final int diameter = 300;
        // The stroke is centred on the oval's edge, so offsetting the box by the stroke size keeps
        // the outer half of the stroke inside the view; the oval spans 20 to 320 on both axes.
        rect = new RectF(strokeSize, strokeSize, diameter + strokeSize, diameter + strokeSize);

        //Initial Angle (optional, it can be zero)
        angle = 360;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //Draw the arc
        canvas.drawArc(rect, START_ANGLE_POINT, angle, false, paint);
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }
}
