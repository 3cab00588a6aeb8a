/*
 * Tests the support editor. A support is a node id and an angle, and it has its own id. Several
 * supports may sit on one node. Before each test, two nodes are saved. One test adds, edits and
 * deletes supports, then reopens the screen to read the saved list. The other checks that empty
 * fields, an unknown node, an empty id and an unknown support id are each refused with their toast
 * and leave the one saved support unchanged.
 */
package com.gd.apeirontruss;

import static com.gd.apeirontruss.Screens.ADD;
import static com.gd.apeirontruss.Screens.DELETE;
import static com.gd.apeirontruss.Screens.NODE;
import static com.gd.apeirontruss.Screens.SUPPORT;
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

/** Job 8: the support editor. */
@RunWith(RobolectricTestRunner.class)
public class DrawSupportTest {

    /**
     * Field ids for the form with the support id first. An existing id edits that support.
     */
    private static final int[] ID_SUPPORT = {R.id.supportId, R.id.supportNodeId, R.id.supportAngle};
    private static final int[] ID = {R.id.supportId};

    @Before
    public void twoNodes() {
        // Saves node 0 at (0,0) and node 1 at (1,0).
        add(DrawNode.class, NODE, "0", "0", "1", "0");
    }

    @Test
    public void addsEditsAndDeletesSupports() {
        ActivityController<DrawSupport> controller = open(DrawSupport.class);
        DrawSupport screen = controller.get();
        // Adds support 0 on node 0 at 0 degrees, support 1 also on node 0 at 90, and support 2 on
        // node 1 at 45.
        for (String[] support : new String[][] {{"0", "0"}, {"0", "90"}, {"1", "45"}}) {
            enter(screen, ADD, SUPPORT, support);
        }
        assertEquals("Support 2 added", toast());
        enter(screen, ADD, ID_SUPPORT, "2", "1", "-30");
        assertEquals("Support 2 edited", toast());
        // The rest shift down: old support 1 (node 0, 90) becomes 0, and edited old support 2
        // (node 1, -30) becomes 1.
        enter(screen, DELETE, ID, "0");
        assertEquals("Support 0 deleted", toast());
        controller.pause().stop();

        screen = open(DrawSupport.class).get();
        assertEquals("0\n1\n", text(screen, R.id.viewList10));
        assertEquals("0\n1\n", text(screen, R.id.viewList11));
        // Angles are listed with one decimal, not in the exponent form that the other lists use.
        assertEquals("90.0\n-30.0\n", text(screen, R.id.viewList12));
    }

    @Test
    public void refusalsShowTheirToastAndChangeNothing() {
        // Saves support 0 on node 1 at angle 0.
        add(DrawSupport.class, SUPPORT, "1", "0");
        DrawSupport screen = open(DrawSupport.class).get();
        enter(screen, ADD, SUPPORT, "", "0");
        assertEquals("Give node id and angle", toast());
        enter(screen, ADD, SUPPORT, "0", "");
        assertEquals("Give node id and angle", toast());
        // Two nodes: id 2, the node count, names no node.
        enter(screen, ADD, SUPPORT, "2", "0");
        assertEquals("No such node", toast());
        enter(screen, DELETE, ID, "");
        assertEquals("Give a support id", toast());
        // Only support 0 exists.
        enter(screen, DELETE, ID, "1");
        assertEquals("No such support", toast());
        assertEquals("0\n", text(screen, R.id.viewList10));
        assertEquals("1\n", text(screen, R.id.viewList11));
    }
}
