package com.gd.apeirontruss;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Drives the screens as a user does: open, type, press, read the list and the toast. */
final class Screens {

    static final int ADD = R.id.buttonDrawNodeAdd;
    static final int DELETE = R.id.buttonDrawNodeDelete;
    static final int[] SECTION = {R.id.csElasticMod, R.id.csA};
    static final int[] NODE = {R.id.nodeXCoord, R.id.nodeYCoord};
    static final int[] LINE = {R.id.lineStartNodeId, R.id.lineEndNodeId, R.id.lineCsId};
    static final int[] SUPPORT = {R.id.supportNodeId, R.id.supportAngle};
    static final int[] LOAD = {R.id.loadNodeId, R.id.loadX, R.id.loadY};

    private Screens() {
    }

    /** Opens an editor, adds one item for each group of values, and leaves it. */
    static void add(Class<? extends Activity> editor, int[] fields, String... values) {
        ActivityController<? extends Activity> controller = open(editor);
        for (int i = 0; i < values.length; i += fields.length) {
            enter(controller.get(), ADD, fields, java.util.Arrays.copyOfRange(values, i, i + fields.length));
        }
        controller.pause().stop();
    }

    /**
     * Enters, through the editors, a truss worked out by hand: nodes 0 (0,0), 1 (4,0), 2 (4,3);
     * lines 0-1, 1-2, 0-2 of one section with EA = 2000; node 0 held in x and y, node 1 in y; a
     * load Fx = 10 at node 2. Member forces 0, -7.5, 12.5; reactions (-10, -7.5) at node 0 and
     * (0, 7.5) at node 1.
     */
    static void enterTruss() {
        add(PropertiesMain.class, SECTION, "200000", "0.01");
        add(DrawNode.class, NODE, "0", "0", "4", "0", "4", "3");
        add(DrawLine.class, LINE, "0", "1", "0", "1", "2", "0", "0", "2", "0");
        add(DrawSupport.class, SUPPORT, "0", "0", "0", "90", "1", "90");
        add(DrawLoad.class, LOAD, "2", "10", "0");
    }

    /** Opens a screen as the app does, through create, start and resume; pause() leaves it. */
    static <T extends Activity> ActivityController<T> open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup();
    }

    /** Types the values into the fields in order ("" leaves a field empty), then presses the button. */
    static void enter(Activity screen, int button, int[] fields, String... values) {
        for (int i = 0; i < fields.length; i++) {
            ((EditText) screen.findViewById(fields[i])).setText(values[i]);
        }
        screen.findViewById(button).performClick();
    }

    /** Solves the saved model on the solve screen, and leaves it. */
    static void solve() {
        ActivityController<SolveMain> controller = open(SolveMain.class);
        controller.get().findViewById(R.id.buttonStartCalculation).performClick();
        controller.pause().stop();
    }

    /** The text of a view, e.g. a column of the list. */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The message of the latest toast: of the app's own toast layout, or else a plain toast's. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(R.id.toastText)).getText().toString();
    }

    /** The screen that the last press opened. */
    static String opened(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
