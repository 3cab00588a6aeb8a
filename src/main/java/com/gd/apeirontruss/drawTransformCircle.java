/*
 * Draws the feedback for a drag from a fixed centre to a moved point. It paints a gray circle of
 * radius 50 around the centre, a second gray circle through the moved point, a red line joining
 * the two, and a circle of radius 25 at the moved point. The coordinates are set only in the
 * constructor, so each new position needs a new view.
 */
package com.gd.apeirontruss;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class drawTransformCircle extends View {

    float xCenter, yCenter, xNew, yNew;

    public drawTransformCircle(Context context, float xCenterX, float yCenterY, 
    		float xNewX, float yNewY) {
        super(context);

        setFocusable(true);


        xCenter = xCenterX;
        yCenter = yCenterY;
        xNew = xNewX;
        yNew = yNewY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
    	canvas.drawColor(Color.parseColor("#00F45564"));
    	
    	Paint pCircle = new Paint();
        pCircle.setAntiAlias(true);
        
        pCircle.setColor(Color.GRAY);
        pCircle.setStyle(Paint.Style.STROKE);
        pCircle.setStrokeWidth(4.5f);
        pCircle.setAlpha(128);
        
        canvas.drawCircle(
        		xCenter,
        		yCenter, 50, pCircle);
        
        // The radius is the distance from the centre to (xNew, yNew), so this circle passes
        // through the moved point. With the centre at (0, 0) and the point at (30, 40), it is 50
        // and coincides with the first circle.
        canvas.drawCircle(
        		xCenter,
        		yCenter,
        		(float) Math.sqrt(
        				(double) (xCenter-xNew)*(xCenter-xNew)
        				+(yCenter-yNew)*(yCenter-yNew)
        				), pCircle);

        Paint pLine = new Paint();
        pLine.setAntiAlias(true);
        
        pLine.setColor(Color.RED);
        pLine.setStyle(Paint.Style.STROKE);
        pLine.setStrokeWidth(4.5f);
        pLine.setAlpha(128);
        
        canvas.drawLine(
        		xCenter,
        		yCenter,
        		xNew,
        		yNew, pLine);
        
        canvas.drawCircle(
        		xNew,
        		yNew,
        		25.0f, pCircle);

    }


}
