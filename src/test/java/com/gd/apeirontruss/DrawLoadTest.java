/*
 * Tests the load editor. Loads are set and deleted by node id rather than having their own ids.
 * The list shows one row for each node, and a node with no load shows "--" in its Fx and Fy
 * columns. Before each test, three nodes are saved. One test sets and deletes loads, leaves the
 * screen and reopens it to read the saved rows. The other checks that missing fields and unknown
 * node ids are refused with their toasts and leave every node unloaded.
 */
package com.gd.apeirontruss;

import static com.gd.apeirontruss.Screens.ADD;
import static com.gd.apeirontruss.Screens.DELETE;
import static com.gd.apeirontruss.Screens.LOAD;
import static com.gd.apeirontruss.Screens.NODE;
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

/** Job 9: the load editor. */
@RunWith(RobolectricTestRunner.class)
public class DrawLoadTest {

    /**
     * The delete form takes a node id, not a load id.
     */
    private static final int[] NODE_ID = {R.id.loadNodeId};

    @Before
    public void threeNodes() {
        // Saves nodes 0, 1 and 2 at x = 0, 1 and 2 on the x axis.
        add(DrawNode.class, NODE, "0", "0", "1", "0", "2", "0");
    }

    @Test
    public void setsAndDeletesLoadsByNode() {
        ActivityController<DrawLoad> controller = open(DrawLoad.class);
        DrawLoad screen = controller.get();
        // Sets Fx 5 and Fy -3 on node 1. The toast names the node.
        enter(screen, ADD, LOAD, "1", "5", "-3");
        assertEquals("Load added to node 1", toast());
        enter(screen, ADD, LOAD, "2", "0", "7");
        enter(screen, ADD, LOAD, "0", "1", "1");
        // Removes node 0's load, so its row goes back to "--".
        enter(screen, DELETE, NODE_ID, "0");
        assertEquals("Load from node 0 deleted", toast());
        controller.pause().stop();

        screen = open(DrawLoad.class).get();
        assertEquals("0\n1\n2\n", text(screen, R.id.viewList10));
        assertEquals("--\n5.000e+00\n0.000e+00\n", text(screen, R.id.viewList11));
        assertEquals("--\n-3.000e+00\n7.000e+00\n", text(screen, R.id.viewList12));
    }

    @Test
    public void refusalsShowTheirToastAndChangeNothing() {
        DrawLoad screen = open(DrawLoad.class).get();
        // An empty Fx is refused even though node id and Fy are given.
        enter(screen, ADD, LOAD, "1", "", "2");
        assertEquals("Give node id, Fx and Fy", toast());
        // Only nodes 0 to 2 exist.
        enter(screen, ADD, LOAD, "3", "1", "2");
        assertEquals("No such node", toast());
        enter(screen, DELETE, NODE_ID, "");
        assertEquals("Give a node id", toast());
        enter(screen, DELETE, NODE_ID, "3");
        assertEquals("No such node", toast());
        // No load was ever set, so all three node rows show "--".
        assertEquals("--\n--\n--\n", text(screen, R.id.viewList11));
    }
}
