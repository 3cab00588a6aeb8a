/*
 * Robolectric tests with native graphics that build a truss through the Screens helpers, open
 * ViewMain, render its plot view into a bitmap and inspect pixels that exactly match resource
 * colours. The drawing helper feeds pixels, which feeds both count and bounds; tests assert on how
 * many pixels have a colour, or where they lie, before and after solving, clicking or dragging.
 */
package com.gd.apeirontruss;

import static com.gd.apeirontruss.Screens.LINE;
import static com.gd.apeirontruss.Screens.LOAD;
import static com.gd.apeirontruss.Screens.NODE;
import static com.gd.apeirontruss.Screens.SECTION;
import static com.gd.apeirontruss.Screens.SUPPORT;
import static com.gd.apeirontruss.Screens.add;
import static com.gd.apeirontruss.Screens.enterTruss;
import static com.gd.apeirontruss.Screens.open;
import static com.gd.apeirontruss.Screens.solve;
import static com.gd.apeirontruss.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Job 11: the drawings of the model and of its result, read back pixel by pixel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewMainTest {

    @Test
    public void drawsTheModelAndOnceSolvedItsResult() {
        // The model must exist before ViewMain opens, because opening it with nothing entered only
        // shows the empty-model toast, as the third test checks.
        enterTruss();
        ViewMain screen = open(ViewMain.class).get();
        Bitmap model = drawing(screen);
        assertTrue(count(model, R.color.orange) > 0);   // supports
        assertTrue(count(model, R.color.red) > 0);      // line numbers
        assertTrue(count(model, R.color.green) > 0);    // the load
        // Blue appears only once the model is solved, so the unsolved drawing must have none.
        assertEquals(0, count(model, R.color.blue));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.buttonDrawForce).getVisibility());

        solve();
        // The result is read from a screen opened after solve, not from the one drawn above.
        Bitmap result = drawing(open(ViewMain.class).get());
        // Member 0 carries no force, member 1 is pressed and member 2 pulled.
        assertTrue(count(result, R.color.green) > 0);
        assertTrue(count(result, R.color.blue) > 0);
        assertTrue(count(result, R.color.red) > 0);
        assertTrue(count(result, R.color.orange) > 0);  // nodal forces
    }

    @Test
    public void itsButtonsSwitchBetweenTheDrawings() {
        enterTruss();
        solve();
        ViewMain screen = open(ViewMain.class).get();
        screen.findViewById(R.id.buttonDrawNode).performClick();
        // After buttonDrawNode no blue is drawn, and buttonDrawForce brings it back, so blue marks
        // which drawing is shown.
        assertEquals(0, count(drawing(screen), R.color.blue));
        screen.findViewById(R.id.buttonDrawForce).performClick();
        assertTrue(count(drawing(screen), R.color.blue) > 0);
    }

    @Test
    public void anEmptyModelShowsAToast() {
        open(ViewMain.class);
        assertEquals("Model is empty", toast());
    }

    @Test
    public void aDragPansTheDrawing() {
        enterTruss();
        ViewMain screen = open(ViewMain.class).get();
        int[] before = bounds(drawing(screen), R.color.orange);
        View layout = screen.findViewById(R.id.relativeLayoutView);
        // A drag from (100, 100) to (150, 120) should shift the supports by 50 across and 20 down,
        // which the left and top bounds of orange check.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 150, 120, 0));
        int[] after = bounds(drawing(screen), R.color.orange);
        assertEquals(before[0] + 50, after[0]);
        assertEquals(before[1] + 20, after[1]);
    }

    @Test
    public void theResultIsCentredOnAllThatItDraws() {
        // Node 0's load pulls it and its arrow out to the left of the nodes' own middle.
        add(PropertiesMain.class, SECTION, "1000", "1");
        add(DrawNode.class, NODE, "0", "0", "1", "0", "2", "0");
        add(DrawLine.class, LINE, "0", "1", "0", "1", "2", "0");
        add(DrawSupport.class, SUPPORT, "0", "90", "1", "90", "2", "90", "1", "0");
        add(DrawLoad.class, LOAD, "0", "-10", "0");
        solve();
        Bitmap result = drawing(open(ViewMain.class).get());
        int[] deformed = bounds(result, R.color.red);
        // Compares the gap left of the leftmost red pixel with the gap right of the rightmost,
        // within 2 pixels: with width 100 and red spanning x 10 to 89, both gaps are 10.
        assertEquals(deformed[0], result.getWidth() - 1 - deformed[2], 2);
    }

    private static Bitmap drawing(ViewMain screen) {
        View plot = screen.findViewById(R.id.plotHere);
        // The plot must already have a nonzero size, since createBitmap rejects zero width or
        // height; ARGB_8888 keeps exact colour ints for comparing with getColor.
        Bitmap bitmap = Bitmap.createBitmap(plot.getWidth(), plot.getHeight(), Bitmap.Config.ARGB_8888);
        plot.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // A stride equal to the width puts pixel (x, y) at index y * width + x, the layout bounds
        // decodes.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    private static int colour(int id) {
        return RuntimeEnvironment.getApplication().getColor(id);
    }

    /** How many pixels have the colour exactly. */
    private static int count(Bitmap bitmap, int id) {
        int colour = colour(id);
        int n = 0;
        for (int pixel : pixels(bitmap)) {
            // Only exact matches count, so edge pixels blended with the background are left out.
            n += pixel == colour ? 1 : 0;
        }
        return n;
    }

    /** The leftmost x, topmost y, rightmost x and bottommost y of the colour's pixels. */
    private static int[] bounds(Bitmap bitmap, int id) {
        int[] pixels = pixels(bitmap);
        int colour = colour(id);
        // If no pixel matches, the result stays {MAX_VALUE, MAX_VALUE, -1, -1}.
        int[] bounds = {Integer.MAX_VALUE, Integer.MAX_VALUE, -1, -1};
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] == colour) {
                // With width 100, index 205 gives x 205 % 100 = 5 and y 205 / 100 = 2.
                bounds[0] = Math.min(bounds[0], i % bitmap.getWidth());
                bounds[1] = Math.min(bounds[1], i / bitmap.getWidth());
                bounds[2] = Math.max(bounds[2], i % bitmap.getWidth());
                bounds[3] = Math.max(bounds[3], i / bitmap.getWidth());
            }
        }
        return bounds;
    }
}
