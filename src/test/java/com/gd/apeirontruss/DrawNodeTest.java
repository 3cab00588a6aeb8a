/*
 * Tests the node editor: adding, editing and deleting nodes, and refusing invalid input. Deleting
 * a node also removes the lines, supports and load attached to it and renumbers everything that
 * referred to higher node ids. All checks read the model back through freshly opened screens after
 * the editing screen is left. The last test opens editors, leaves them and returns to them. It
 * checks that a returning editor works on what the others saved meanwhile, and that leaving a
 * stale editor again does not bring back what was deleted.
 */
package com.gd.apeirontruss;

import static com.gd.apeirontruss.Screens.ADD;
import static com.gd.apeirontruss.Screens.DELETE;
import static com.gd.apeirontruss.Screens.LINE;
import static com.gd.apeirontruss.Screens.LOAD;
import static com.gd.apeirontruss.Screens.NODE;
import static com.gd.apeirontruss.Screens.SECTION;
import static com.gd.apeirontruss.Screens.SUPPORT;
import static com.gd.apeirontruss.Screens.add;
import static com.gd.apeirontruss.Screens.enter;
import static com.gd.apeirontruss.Screens.open;
import static com.gd.apeirontruss.Screens.text;
import static com.gd.apeirontruss.Screens.toast;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 6: the node editor, and what deleting a node does to lines, loads and supports. */
@RunWith(RobolectricTestRunner.class)
public class DrawNodeTest {

    /**
     * Field ids for the form with the node id first. An existing id edits that node.
     */
    private static final int[] ID_XY = {R.id.nodeId, R.id.nodeXCoord, R.id.nodeYCoord};
    private static final int[] ID = {R.id.nodeId};

    @Test
    public void addsEditsAndDeletesNodes() {
        ActivityController<DrawNode> controller = open(DrawNode.class);
        DrawNode screen = controller.get();
        // Adds node 0 (0,0), node 1 (4,-1.5) and node 2 (8,0). The toast afterwards is from node
        // 2.
        for (String[] xy : new String[][] {{"0", "0"}, {"4", "-1.5"}, {"8", "0"}}) {
            enter(screen, ADD, NODE, xy);
        }
        assertEquals("Node 2 added", toast());
        enter(screen, ADD, ID_XY, "1", "4", "3");
        assertEquals("Node 1 edited", toast());
        // Old node 1 (4,3) becomes 0 and old node 2 (8,0) becomes 1, which gives the x and y
        // columns read below.
        enter(screen, DELETE, ID, "0");
        assertEquals("Node 0 deleted", toast());
        controller.pause().stop();

        screen = open(DrawNode.class).get();
        assertEquals("0\n1\n", text(screen, R.id.viewList10));
        assertEquals("4.000e+00\n8.000e+00\n", text(screen, R.id.viewList11));
        assertEquals("3.000e+00\n0.000e+00\n", text(screen, R.id.viewList12));
    }

    @Test
    public void refusalsShowTheirToastAndChangeNothing() {
        // Saves node 0 at (1,2).
        add(DrawNode.class, NODE, "1", "2");
        DrawNode screen = open(DrawNode.class).get();
        enter(screen, ADD, NODE, "", "2");
        assertEquals("Give x and y", toast());
        // A field holding only a space counts as empty.
        enter(screen, ADD, NODE, "1", " ");
        assertEquals("Give x and y", toast());
        enter(screen, DELETE, ID, "");
        assertEquals("Give a node id", toast());
        // Only node 0 exists.
        enter(screen, DELETE, ID, "1");
        assertEquals("No such node", toast());
        assertEquals("0\n", text(screen, R.id.viewList10));
        assertEquals("1.000e+00\n", text(screen, R.id.viewList11));
    }

    @Test
    public void deletingANodeTakesItsLinesLoadAndSupportsAndRenumbersTheRest() {
        add(PropertiesMain.class, SECTION, "1", "1");
        add(DrawNode.class, NODE, "0", "0", "1", "0", "2", "0", "3", "0");
        add(DrawLine.class, LINE, "0", "1", "0", "1", "2", "0", "2", "3", "0");
        add(DrawSupport.class, SUPPORT, "1", "0", "3", "90");
        add(DrawLoad.class, LOAD, "3", "5", "6");

        ActivityController<DrawNode> controller = open(DrawNode.class);
        enter(controller.get(), DELETE, ID, "1");
        assertEquals("Node 1 deleted", toast());
        controller.pause().stop();

        DrawLine lines = open(DrawLine.class).get();
        assertEquals("0\n", text(lines, R.id.viewList10));
        assertEquals("1\n", text(lines, R.id.viewList11));
        assertEquals("2\n", text(lines, R.id.viewList12));
        DrawSupport supports = open(DrawSupport.class).get();
        assertEquals("2\n", text(supports, R.id.viewList11));
        assertEquals("90.0\n", text(supports, R.id.viewList12));
        DrawLoad loads = open(DrawLoad.class).get();
        // Three nodes remain, and only the last, formerly node 3, carries the load.
        assertEquals("0\n1\n2\n", text(loads, R.id.viewList10));
        assertEquals("--\n--\n5.000e+00\n", text(loads, R.id.viewList11));
        assertEquals("--\n--\n6.000e+00\n", text(loads, R.id.viewList12));
    }

    @Test
    public void editorsLeftOpenAndReturnedToReadWhatTheOthersSavedMeanwhile() {
        add(PropertiesMain.class, SECTION, "1", "1");
        add(DrawNode.class, NODE, "0", "0", "1", "0", "2", "0");
        // The node editor is opened and left before any line, support or load exists.
        ActivityController<DrawNode> nodes = open(DrawNode.class);
        nodes.pause().stop();
        add(DrawLine.class, LINE, "0", "1", "0");
        add(DrawSupport.class, SUPPORT, "2", "90");
        add(DrawLoad.class, LOAD, "2", "5", "6");
        // Each of these editors is opened after the items were saved, and then left, so each holds
        // a model that still contains node 1 and the items.
        List<ActivityController<?>> others = Arrays.asList(open(DrawLine.class), open(DrawSupport.class), open(DrawLoad.class));
        for (ActivityController<?> other : others) {
            other.pause().stop();
        }

        nodes.restart().resume();
        enter(nodes.get(), DELETE, ID, "1");
        assertEquals("Node 1 deleted", toast());
        nodes.pause().stop();
        for (ActivityController<?> other : others) {
            // The stale editors are returned to and left again. The checks below require that this
            // does not restore the line or the old node numbers.
            other.restart().resume().pause().stop();
        }
        assertEquals("--", text(open(DrawLine.class).get(), R.id.viewList10));
        // The support on node 2 now names node 1, and the load's row is the second of two.
        assertEquals("1\n", text(open(DrawSupport.class).get(), R.id.viewList11));
        assertEquals("--\n5.000e+00\n", text(open(DrawLoad.class).get(), R.id.viewList11));
    }
}
