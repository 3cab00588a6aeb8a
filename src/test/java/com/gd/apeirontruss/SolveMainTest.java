/*
 * Tests the solve screen on the truss worked out by hand in the shared helper. It checks member
 * forces, node displacements and support reactions, each read from the list that a result button
 * selects. It checks that a model held only at one node is refused as singular and that an empty
 * model is reported. It also checks that the solved state survives leaving and reopening the
 * screen, and is dropped once a load or a section is edited. List columns are parsed into numbers
 * and compared within a fixed tolerance.
 */
package com.gd.apeirontruss;

import static com.gd.apeirontruss.Screens.ADD;
import static com.gd.apeirontruss.Screens.DELETE;
import static com.gd.apeirontruss.Screens.LOAD;
import static com.gd.apeirontruss.Screens.add;
import static com.gd.apeirontruss.Screens.enter;
import static com.gd.apeirontruss.Screens.enterTruss;
import static com.gd.apeirontruss.Screens.open;
import static com.gd.apeirontruss.Screens.solve;
import static com.gd.apeirontruss.Screens.text;
import static com.gd.apeirontruss.Screens.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 10: solving the truss and listing its results. */
@RunWith(RobolectricTestRunner.class)
public class SolveMainTest {

    /**
     * An absolute tolerance for comparing parsed list values with the hand results.
     */
    private static final double TOLERANCE = 1e-4;

    @Test
    public void solvesATrussWorkedOutByHand() {
        enterTruss();
        SolveMain screen = open(SolveMain.class).get();
        screen.findViewById(R.id.buttonStartCalculation).performClick();
        assertSolved(screen);

        // The node button switches the list to node results, where columns 13 and 14 hold x and y
        // displacement.
        screen.findViewById(R.id.buttonDrawNode).performClick();
        // Node 2 moves by member 2's stretch 12.5 * 5 / 2000 and member 1's shortening 7.5 * 3 / 2000.
        assertArrayEquals(new double[] {0, 0, 0.0475}, column(screen, R.id.viewList13), TOLERANCE);
        assertArrayEquals(new double[] {0, 0, -0.01125}, column(screen, R.id.viewList14), TOLERANCE);
        // The support button lists one row for each support: supports 0 and 1 on node 0, and
        // support 2 on node 1.
        screen.findViewById(R.id.buttonDrawSupport).performClick();
        assertEquals("0\n0\n1\n", text(screen, R.id.viewList11));
        // Each row shows its node's total reaction, so both supports on node 0 show (-10, -7.5),
        // and the one on node 1 shows (0, 7.5).
        assertArrayEquals(new double[] {-10, -10, 0}, column(screen, R.id.viewList15), TOLERANCE);
        assertArrayEquals(new double[] {-7.5, -7.5, 7.5}, column(screen, R.id.viewList16), TOLERANCE);
    }

    @Test
    public void aModelThatIsNotHeldIsRefusedAndAnEmptyOneReported() {
        enterTruss();
        ActivityController<DrawSupport> supports = open(DrawSupport.class);
        // Removing support 2, node 1's y support, leaves only node 0 held in x and y. The truss
        // can then turn about node 0, so its stiffness matrix is singular.
        enter(supports.get(), DELETE, new int[] {R.id.supportId}, "2");
        supports.pause().stop();

        ActivityController<SolveMain> controller = open(SolveMain.class);
        controller.get().findViewById(R.id.buttonStartCalculation).performClick();
        assertEquals("The model is not held: its stiffness matrix is singular", toast());
        // After the refusal, the result buttons stay hidden.
        assertEquals(View.INVISIBLE, controller.get().findViewById(R.id.drawButtons).getVisibility());
        controller.pause().stop();
        // A freshly opened solve screen still offers the start button.
        assertEquals(View.VISIBLE, open(SolveMain.class).get().findViewById(R.id.buttonStartCalculation).getVisibility());

        // Delete All on the start screen empties the saved model, so the next solve reports an
        // empty model.
        open(MainActivity.class).get().findViewById(R.id.buttonDeleteAll).performClick();
        open(SolveMain.class).get().findViewById(R.id.buttonStartCalculation).performClick();
        assertEquals("Model is empty", toast());
    }

    @Test
    public void theSolvedStateIsKeptUntilTheModelIsEdited() {
        enterTruss();
        // Solves and leaves the screen, so the solved state is saved.
        solve();

        ActivityController<SolveMain> controller = open(SolveMain.class);
        SolveMain screen = controller.get();
        // Reopened after solving, the screen hides the start button and shows the results.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.buttonStartCalculation).getVisibility());
        assertSolved(screen);
        controller.pause().stop();

        // The solve screen, left open, is returned to after the edit and left again.
        add(DrawLoad.class, LOAD, "2", "20", "0");
        controller.restart().resume();
        // The added load has dropped the solved state: start shows again and the result buttons
        // hide.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.buttonStartCalculation).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.drawButtons).getVisibility());
        controller.pause().stop();
        assertEquals(View.VISIBLE, open(SolveMain.class).get().findViewById(R.id.buttonStartCalculation).getVisibility());

        solve();
        // The section editor is not left before the solve screen opens, so the solved state must
        // already be dropped when the edit is pressed.
        enter(open(PropertiesMain.class).get(), ADD, new int[] {R.id.csId, R.id.csElasticMod, R.id.csA}, "0", "100000", "0.01");
        assertEquals(View.VISIBLE, open(SolveMain.class).get().findViewById(R.id.buttonStartCalculation).getVisibility());
    }

    /** The result buttons show, and the line list gives the member forces worked out by hand. */
    private static void assertSolved(SolveMain screen) {
        // Both the result buttons and the finished marker must be visible before the line list is
        // selected.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.drawButtons).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.buttonFinishedCalculation).getVisibility());
        screen.findViewById(R.id.buttonDrawLine).performClick();
        assertArrayEquals(new double[] {0, -7.5, 12.5}, column(screen, R.id.viewList16), TOLERANCE);
    }

    /** The numbers of a list column, one a row. */
    private static double[] column(SolveMain screen, int id) {
        // split drops the trailing empty string after the last newline, so a column of three rows
        // gives three values. A "--" row would fail to parse.
        String[] rows = text(screen, id).split("\n");
        double[] values = new double[rows.length];
        for (int i = 0; i < rows.length; i++) {
            values[i] = Double.parseDouble(rows[i]);
        }
        return values;
    }
}
