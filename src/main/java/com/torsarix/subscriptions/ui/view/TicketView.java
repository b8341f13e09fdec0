/*
 * Draws a horizontal row of evenly spaced filled circles, centred vertically, with an optional
 * full-width line through the middle. Each constructor calls initialize, which reads the
 * TicketView attributes once into fields and one shared white Paint. onDraw then uses those fields
 * together with the view's current size and horizontal padding to fit as many circles as possible
 * and centre the row.
 */
package com.torsarix.subscriptions.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torsarix.subscriptions.R;

public class TicketView extends View {

    private boolean drawLineInCenter;

    private float circleRadius;
    private float marginBetweenCircles;
    private Paint paint;

    public TicketView(Context context) {
        super(context);
        initialize(context, null);
    }

    public TicketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public TicketView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    /**
     * Attribute defaults are 4 for the radius and 1 for the margin. The TypedArray is recycled in
     * finally so it is released even if reading an attribute throws.
     */
    private void initialize(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.TicketView, 0, 0);
        try {
            drawLineInCenter = typedArray.getBoolean(R.styleable.TicketView_drawLineInCenter, false);
            circleRadius = typedArray.getDimension(R.styleable.TicketView_circleRadius, 4);
            marginBetweenCircles = typedArray.getDimension(R.styleable.TicketView_marginBetweenCircles, 1);
            float lineWidth = typedArray.getInteger(R.styleable.TicketView_lineStrokeWidth, 2);
            int lineColor = Color.WHITE;
            paint = new Paint();
            paint.setColor(lineColor);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(lineWidth);
        } finally {
          typedArray.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int usableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight();

        // A radius of zero means the circles fill the view height: a 20-pixel-tall view gets
        // radius 10.
        float circleRadius = this.circleRadius != 0 ? this.circleRadius : viewHeight / 2;
        float circleDiameter = circleRadius * 2;
        // Each circle takes its diameter plus one margin. With width 100, radius 4 and margin 1,
        // the step is 9, giving 11 circles over 99 pixels.
        int numberOfCircles = (int) (usableWidth / (circleDiameter + marginBetweenCircles));

        float takedDiameterNcircles = numberOfCircles * (circleDiameter + marginBetweenCircles);
        float leftWidth = usableWidth - takedDiameterNcircles;
        float xAxis;
        // Left over from the example above is 1, which is not more than 8, so the row starts at
        // paddingLeft + (1 + 1) / 2 = paddingLeft + 1. The trailing margin is split between the
        // two sides.
        if (leftWidth <= circleDiameter) {
            xAxis = getPaddingLeft() + (marginBetweenCircles + leftWidth) / 2;
        } else {
            xAxis = leftWidth - circleDiameter;
            numberOfCircles = numberOfCircles + 1;
            xAxis = getPaddingLeft() + xAxis / 2;
        }

        for (int i = 0; i < numberOfCircles; i++) {
            // xAxis is the circle's left edge, so the radius is added to get its centre. Integer
            // division rounds the centre down on odd heights.
            canvas.drawCircle(xAxis + circleRadius, viewHeight / 2, circleRadius, paint);
            xAxis += (circleDiameter + marginBetweenCircles);
        }

        if (drawLineInCenter) {
            canvas.drawLine(0, viewHeight / 2, getWidth(), viewHeight / 2, paint);
        }
    }

}
