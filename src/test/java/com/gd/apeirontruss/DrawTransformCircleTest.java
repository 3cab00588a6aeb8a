/*
 * Draws the transform overlay inside a 300 by 300 layout onto a bitmap, with native graphics so
 * real pixels are produced. It then samples chosen points. The samples treat the first pair of
 * numbers as the centre (100,100) and the second as the current point (160,180). The point is 100
 * from the centre, since 60² + 80² = 100². Points on the rings must be gray, the midpoint of the
 * line must be red, and a corner must stay transparent.
 */
package com.gd.apeirontruss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 13: the transform overlay, added to a layout by its caller. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawTransformCircleTest {

    @Test
    public void drawsTheRingsAndTheLineToTheCurrentPoint() {
        MainActivity activity = Screens.open(MainActivity.class).get();
        FrameLayout layout = new FrameLayout(activity);
        // The overlay is given only the activity as its context. It is drawn as a child of this
        // layout, not of the activity's own view.
        layout.addView(new drawTransformCircle(activity, 100, 100, 160, 180));
        // Measuring exactly 300 by 300 and then laying out gives the view a size before draw. An
        // unlaid-out view would have no area to paint.
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));

        assertGray(bitmap.getPixel(150, 100));   // the centre ring, radius 50
        assertGray(bitmap.getPixel(200, 100));   // the ring through the point, radius 100
        assertGray(bitmap.getPixel(185, 180));   // the point's ring, radius 25
        // The midpoint of (100,100) and (160,180) is (130,140).
        int line = bitmap.getPixel(130, 140);    // halfway from the centre to the point
        assertTrue(Color.red(line) > 100 && Color.green(line) < 50);
        // The corner (280,20) lies off every ring and the line, and its zero alpha shows the
        // overlay paints no background.
        assertEquals(0, Color.alpha(bitmap.getPixel(280, 20)));
    }

    /**
     * A pixel counts as gray when it is clearly drawn (alpha above 50) and its red, green and blue
     * are equal.
     */
    private static void assertGray(int pixel) {
        assertTrue(Color.alpha(pixel) > 50);
        assertEquals(Color.red(pixel), Color.green(pixel));
        assertEquals(Color.green(pixel), Color.blue(pixel));
    }
}
