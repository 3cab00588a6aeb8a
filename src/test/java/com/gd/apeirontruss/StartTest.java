/*
 * Tests the app's entry and navigation. The launcher must start the start screen and show its six
 * buttons. Each screen's navigation buttons must open their targets, Delete All must empty the
 * saved model, and messages must use the app's own toast layout. Navigation is checked by pressing
 * buttons on one opened screen and reading which activity each press started, without opening it.
 */
package com.gd.apeirontruss;

import static com.gd.apeirontruss.Screens.open;
import static com.gd.apeirontruss.Screens.opened;
import static com.gd.apeirontruss.Screens.text;
import static com.gd.apeirontruss.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 1, 2, 3, 4 and 12: the app starts on its start screen, every screen's buttons navigate, the
 * start screen deletes the model, and messages show in the app's own toast.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartsTheStartScreenWithItsButtons() {
        // Resolves the launcher entry the same way the system would, from the package manager.
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());

        ActivityController<MainActivity> start = open(MainActivity.class);
        // isShown requires each button and all its parents to be visible.
        for (int id : new int[] {R.id.buttonMaterial, R.id.buttonDraw, R.id.buttonSolve,
                R.id.buttonView, R.id.buttonHelp, R.id.buttonDeleteAll}) {
            assertTrue(((Button) start.get().findViewById(id)).isShown());
        }
        // The tracker is set up on create; start and stop are reported to it.
        assertTrue(start.get().mTrackers.containsKey(MainActivity.TrackerName.APP_TRACKER));
        // Destroy carries the start screen through its whole lifecycle, so stopping and tearing
        // down the tracker also run.
        start.pause().stop().destroy();
    }

    @Test
    public void everyNavigationButtonOpensItsScreen() {
        // Local names keep the button lists below short. Each screen's list leaves out its own
        // button.
        int home = R.id.buttonHome, material = R.id.buttonMaterial, draw = R.id.buttonDraw,
                solve = R.id.buttonSolve, view = R.id.buttonView, node = R.id.buttonDrawNode,
                line = R.id.buttonDrawLine, support = R.id.buttonDrawSupport, force = R.id.buttonDrawForce;
        // Buttons and targets pair by index, so both lists must have the same length and order.
        navigates(MainActivity.class, new int[] {material, draw, solve, view},
                PropertiesMain.class, DrawMain.class, SolveMain.class, ViewMain.class);
        navigates(DrawMain.class, new int[] {home, material, solve, view, node, line, support, force},
                MainActivity.class, PropertiesMain.class, SolveMain.class, ViewMain.class,
                DrawNode.class, DrawLine.class, DrawSupport.class, DrawLoad.class);
        navigates(PropertiesMain.class, new int[] {home, draw, solve, view},
                MainActivity.class, DrawMain.class, SolveMain.class, ViewMain.class);
        navigates(DrawNode.class, new int[] {home, material, solve, view, line, support, force},
                MainActivity.class, PropertiesMain.class, SolveMain.class, ViewMain.class,
                DrawLine.class, DrawSupport.class, DrawLoad.class);
        navigates(DrawLine.class, new int[] {home, material, solve, view, node, support, force},
                MainActivity.class, PropertiesMain.class, SolveMain.class, ViewMain.class,
                DrawNode.class, DrawSupport.class, DrawLoad.class);
        navigates(DrawSupport.class, new int[] {home, material, solve, view, node, line, force},
                MainActivity.class, PropertiesMain.class, SolveMain.class, ViewMain.class,
                DrawNode.class, DrawLine.class, DrawLoad.class);
        navigates(DrawLoad.class, new int[] {home, material, solve, view, node, line, support},
                MainActivity.class, PropertiesMain.class, SolveMain.class, ViewMain.class,
                DrawNode.class, DrawLine.class, DrawSupport.class);
        navigates(SolveMain.class, new int[] {home, material, draw, view},
                MainActivity.class, PropertiesMain.class, DrawMain.class, ViewMain.class);
        navigates(ViewMain.class, new int[] {home, material, draw, solve},
                MainActivity.class, PropertiesMain.class, DrawMain.class, SolveMain.class);
    }

    /**
     * Opens the screen once and presses each button in turn. The screen's simple name is the
     * failure message, which identifies the screen that navigated wrongly.
     */
    private static void navigates(Class<? extends Activity> screen, int[] buttons, Class<?>... targets) {
        Activity activity = open(screen).get();
        for (int i = 0; i < buttons.length; i++) {
            // getNextStartedActivity takes the started intent off the shadow's queue, so each
            // check sees only the activity started by this press.
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screen.getSimpleName(), targets[i].getName(), opened(activity));
        }
    }

    @Test
    public void helpOpensFromTheStartScreenAndNavigates() {
        MainActivity start = open(MainActivity.class).get();
        start.findViewById(R.id.buttonHelp).performClick();
        // The start screen is the one that opens help.
        assertEquals(HelpActivity.class.getName(), opened(start));

        navigates(HelpActivity.class, new int[] {R.id.buttonHome, R.id.buttonMaterial, R.id.buttonDraw,
                R.id.buttonSolve, R.id.buttonView}, MainActivity.class, PropertiesMain.class,
                DrawMain.class, SolveMain.class, ViewMain.class);
    }

    @Test
    public void deleteAllEmptiesTheSavedModel() {
        // Saves a whole truss first, so every list has rows to clear.
        Screens.enterTruss();
        MainActivity start = open(MainActivity.class).get();
        start.findViewById(R.id.buttonDeleteAll).performClick();
        assertEquals("All data deleted", toast());

        // An empty list shows "--" in its id column.
        assertEquals("--", text(open(DrawNode.class).get(), R.id.viewList10));
        assertEquals("--", text(open(PropertiesMain.class).get(), R.id.viewList10));
        assertEquals("--", text(open(DrawLine.class).get(), R.id.viewList10));
        assertEquals("--", text(open(DrawSupport.class).get(), R.id.viewList10));
    }

    @Test
    public void messagesShowInTheAppsOwnToastLayout() {
        DrawNode screen = open(DrawNode.class).get();
        // Pressing delete with the id field empty produces a refusal toast.
        screen.findViewById(R.id.buttonDrawNodeDelete).performClick();
        Toast toast = ShadowToast.getLatestToast();
        // The toast carries a custom view, and its message is read from the toastText view inside
        // it.
        TextView message = toast.getView().findViewById(R.id.toastText);
        assertEquals("Give a node id", message.getText().toString());
        // The toast is placed with vertical centring.
        assertEquals(Gravity.CENTER_VERTICAL, toast.getGravity());
    }
}
