/*
 * Tests the cross-section editor, where each section is an E and an A with an id. It covers
 * adding, editing and deleting sections, and refusing empty or non-positive values. It also checks
 * that a section used by a line cannot be deleted, and that deleting another section renumbers the
 * section ids the lines hold. Results are read through freshly opened screens after the editing
 * screen is left. The last test checks that an editor left and returned to sees lines saved in the
 * meantime.
 */
package com.gd.apeirontruss;

import static com.gd.apeirontruss.Screens.ADD;
import static com.gd.apeirontruss.Screens.DELETE;
import static com.gd.apeirontruss.Screens.LINE;
import static com.gd.apeirontruss.Screens.NODE;
import static com.gd.apeirontruss.Screens.SECTION;
import static com.gd.apeirontruss.Screens.add;
import static com.gd.apeirontruss.Screens.enter;
import static com.gd.apeirontruss.Screens.open;
import static com.gd.apeirontruss.Screens.text;
import static com.gd.apeirontruss.Screens.toast;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 5: the cross-section editor. */
@RunWith(RobolectricTestRunner.class)
public class PropertiesMainTest {

    /**
     * Field ids for the form with the section id first. An existing id edits that section, and an
     * empty id adds one.
     */
    private static final int[] ID_EA = {R.id.csId, R.id.csElasticMod, R.id.csA};
    private static final int[] ID = {R.id.csId};

    @Test
    public void addsEditsAndDeletesSections() {
        // Saves sections 0 (200000, 0.01), 1 (70000, 0.02) and 2 (10000, 0.5).
        add(PropertiesMain.class, SECTION, "200000", "0.01", "70000", "0.02", "10000", "0.5");
        ActivityController<PropertiesMain> controller = open(PropertiesMain.class);
        PropertiesMain screen = controller.get();
        assertEquals("0\n1\n2\n", text(screen, R.id.viewList10));
        assertEquals("2.000e+05\n7.000e+04\n1.000e+04\n", text(screen, R.id.viewList11));

        enter(screen, ADD, ID_EA, "1", "80000", "0.03");
        assertEquals("Cross-section 1 edited", toast());
        // Old sections 1 (edited to 80000, 0.03) and 2 (10000, 0.5) become 0 and 1.
        enter(screen, DELETE, ID, "0");
        assertEquals("Cross-section 0 deleted", toast());
        controller.pause().stop();

        screen = open(PropertiesMain.class).get();
        assertEquals("0\n1\n", text(screen, R.id.viewList10));
        assertEquals("8.000e+04\n1.000e+04\n", text(screen, R.id.viewList11));
        assertEquals("3.000e-02\n5.000e-01\n", text(screen, R.id.viewList12));
    }

    @Test
    public void refusalsShowTheirToastAndChangeNothing() {
        add(PropertiesMain.class, SECTION, "200000", "0.01");
        PropertiesMain screen = open(PropertiesMain.class).get();
        // Each row holds id, E, A and toast. Empty or blank values are refused before the sign
        // check. A zero E is refused on add, and a zero A is refused when editing section 0.
        String[][] cases = {
                {"", "", "0.01", "Give E and A"}, {"", "200000", " ", "Give E and A"},
                {"", "0", "0.01", "E and A must be positive"}, {"0", "200000", "0", "E and A must be positive"}};
        for (String[] c : cases) {
            enter(screen, ADD, ID_EA, c[0], c[1], c[2]);
            assertEquals(c[3], toast());
        }
        enter(screen, DELETE, ID, "");
        assertEquals("Give a cross-section id", toast());
        enter(screen, DELETE, ID, "1");
        assertEquals("No such cross-section", toast());
        assertEquals("0\n", text(screen, R.id.viewList10));
        assertEquals("2.000e+05\n", text(screen, R.id.viewList11));
    }

    @Test
    public void aSectionInUseStaysAndDeletingAnotherShiftsTheLinesSections() {
        add(PropertiesMain.class, SECTION, "1", "1", "2", "2", "3", "3");
        add(DrawNode.class, NODE, "0", "0", "1", "0", "2", "0");
        add(DrawLine.class, LINE, "0", "1", "0", "1", "2", "2");

        ActivityController<PropertiesMain> controller = open(PropertiesMain.class);
        enter(controller.get(), DELETE, ID, "2");
        assertEquals("The cross-section is used by a line", toast());
        enter(controller.get(), DELETE, ID, "1");
        assertEquals("Cross-section 1 deleted", toast());
        controller.pause().stop();

        DrawLine lines = open(DrawLine.class).get();
        assertEquals("0\n1\n", text(lines, R.id.viewList13));
        assertEquals("1.000e+00\n3.000e+00\n", text(lines, R.id.viewList15));
    }

    @Test
    public void leftOpenAndReturnedToItReadsTheLinesSavedMeanwhile() {
        add(PropertiesMain.class, SECTION, "1", "1", "2", "2");
        ActivityController<PropertiesMain> controller = open(PropertiesMain.class);
        // The editor is left before any node or line exists.
        controller.pause().stop();
        add(DrawNode.class, NODE, "0", "0", "1", "0");
        // Saves a line that uses section 1.
        add(DrawLine.class, LINE, "0", "1", "1");

        controller.restart().resume();
        // The refusal shows that on its return the editor read the line saved while it was away.
        enter(controller.get(), DELETE, ID, "1");
        assertEquals("The cross-section is used by a line", toast());
        controller.pause().stop();
        // The line still names section 1.
        assertEquals("1\n", text(open(DrawLine.class).get(), R.id.viewList13));
    }
}
