/*
 * Tests the line editor by driving it as a user would and reading the saved model back through a
 * fresh screen. Before each test, two cross-sections and three nodes are saved, so line input can
 * name existing nodes and sections. The first test adds, edits and deletes lines. It then leaves
 * the screen with pause and stop, reopens it and checks every list column. The second test sends
 * invalid input and checks that each attempt shows its message and leaves the one saved line
 * unchanged.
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 7: the line editor. */
@RunWith(RobolectricTestRunner.class)
public class DrawLineTest {

    /**
     * Field ids for the form with the line id first. Typing an existing id here makes the add
     * button edit that line.
     */
    private static final int[] ID_LINE = {R.id.lineId, R.id.lineStartNodeId, R.id.lineEndNodeId, R.id.lineCsId};
    /**
     * Field ids for the delete form, which takes only a line id.
     */
    private static final int[] ID = {R.id.lineId};

    @Before
    public void nodesAndSections() {
        // SECTION fields take E then A, so this saves section 0 with E 200000 and A 0.01, and
        // section 1 with E 70000 and A 0.02.
        add(PropertiesMain.class, SECTION, "200000", "0.01", "70000", "0.02");
        // Each x, y pair saves one node: node 0 (0,0), node 1 (1,0) and node 2 (1,1).
        add(DrawNode.class, NODE, "0", "0", "1", "0", "1", "1");
    }

    @Test
    public void addsEditsAndDeletesLines() {
        ActivityController<DrawLine> controller = open(DrawLine.class);
        DrawLine screen = controller.get();
        for (String[] line : new String[][] {{"0", "1", "0"}, {"1", "2", "1"}, {"0", "2", "1"}}) {
            enter(screen, ADD, LINE, line);
        }
        assertEquals("Line 2 added", toast());
        enter(screen, ADD, ID_LINE, "2", "2", "0", "0");
        assertEquals("Line 2 edited", toast());
        enter(screen, DELETE, ID, "0");
        assertEquals("Line 0 deleted", toast());
        controller.pause().stop();

        screen = open(DrawLine.class).get();
        // The columns are: id, start node, end node, section, then the section's A and E. Row 0 is
        // on section 1, so it shows 0.02 and 70000; row 1 is on section 0, so it shows 0.01 and
        // 200000.
        assertEquals("0\n1\n", text(screen, R.id.viewList10));
        assertEquals("1\n2\n", text(screen, R.id.viewList11));
        assertEquals("2\n0\n", text(screen, R.id.viewList12));
        assertEquals("1\n0\n", text(screen, R.id.viewList13));
        assertEquals("2.000e-02\n1.000e-02\n", text(screen, R.id.viewList14));
        assertEquals("7.000e+04\n2.000e+05\n", text(screen, R.id.viewList15));
    }

    @Test
    public void refusalsShowTheirToastAndChangeNothing() {
        // Saves one line, 0-1 on section 0, before the screen is opened.
        add(DrawLine.class, LINE, "0", "1", "0");
        DrawLine screen = open(DrawLine.class).get();
        // Each row holds start node, end node, section and expected toast. An empty field is
        // refused first. Then node 3 names no node (only 0 to 2 exist), section 2 names no section
        // (only 0 and 1 exist), and a line from node 1 to node 1 is refused.
        String[][] cases = {
                {"", "1", "0", "Give start node, end node and cross-section"},
                {"0", "1", "", "Give start node, end node and cross-section"},
                {"3", "1", "0", "No such start node"}, {"0", "3", "0", "No such end node"},
                {"0", "1", "2", "No such cross-section"}, {"1", "1", "0", "Start and end node are the same"}};
        for (String[] c : cases) {
            enter(screen, ADD, LINE, c[0], c[1], c[2]);
            assertEquals(c[3], toast());
        }
        enter(screen, DELETE, ID, "");
        assertEquals("Give a line id", toast());
        enter(screen, DELETE, ID, "1");
        assertEquals("No such line", toast());
        // The one saved line remains, with its end node 1.
        assertEquals("0\n", text(screen, R.id.viewList10));
        assertEquals("1\n", text(screen, R.id.viewList12));
    }
}
