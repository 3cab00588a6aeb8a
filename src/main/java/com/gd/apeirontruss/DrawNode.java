/*
 * Lets the user add, edit and delete truss nodes, keeping the whole model in thirteen parallel
 * float arrays for nodes, lines, loads and supports. onResume reads every array from the shared
 * preference file and onPause writes them all back with the solved flag, so the other screens see
 * edits only once this one pauses. The add and delete buttons change the arrays and then redraw
 * the node columns. Deleting a node also drops the lines, load slot and supports attached to it,
 * and lowers every higher node reference by one, so a node's id stays equal to its position. Any
 * change clears isSolved.
 */
package com.gd.apeirontruss;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Screen for adding, editing and deleting truss nodes. Node, line, load and support data are held
 * as parallel arrays, loaded from the preference file in onResume and written back in onPause.
 */
public class DrawNode extends Activity implements View.OnClickListener {

    /**
     * Name of the preference file used as the storage for all model arrays; other screens must
     * open the same name to share data.
     */
    public final static String PROG_PREFS = "ApeironTrussFile";
    SharedPreferences progPrefs;

    EditText nodeId;
    EditText nodeXCoord;
    EditText nodeYCoord;

    /**
     * Fourteen cells in two rows: row 0 holds column headings set in onCreate, and row 1 holds the
     * newline-joined column bodies built by updateList.
     */
    TextView viewList00;
    TextView viewList01;
    TextView viewList02;
    TextView viewList03;
    TextView viewList04;
    TextView viewList05;
    TextView viewList06;
    TextView viewList10;
    TextView viewList11;
    TextView viewList12;
    TextView viewList13;
    TextView viewList14;
    TextView viewList15;
    TextView viewList16;

    Button buttonHome;
    Button buttonMaterial;
    Button buttonSolve;
    Button buttonView;
    Button buttonDrawLine;
    Button buttonDrawSupport;
    Button buttonDrawForce;
    Button buttonDrawNodeAdd;
    Button buttonDrawNodeDelete;

    ScrollView drawDataScroll;

    /**
     * Parallel arrays: entries at the same index across one group (node, line, load or support)
     * describe one item, so every delete must remove the same index from each array in the group.
     */
    DynamicFloatArray inNodeId;
    DynamicFloatArray inNodeX;
    DynamicFloatArray inNodeY;
    DynamicFloatArray inLineId;
    DynamicFloatArray inLineN1;
    DynamicFloatArray inLineN2;
    DynamicFloatArray inLineCsId;
    DynamicFloatArray inLoadN;
    DynamicFloatArray inLoadX;
    DynamicFloatArray inLoadY;
    DynamicFloatArray inSupportId;
    DynamicFloatArray inSupportNode;
    DynamicFloatArray inSupportAngle;

    /**
     * Column text buffers, rebuilt from empty on every updateList call; buffers 0 to 2 hold node
     * id, X and Y.
     */
    StringBuilder stringBuild0;
    StringBuilder stringBuild1;
    StringBuilder stringBuild2;
    StringBuilder stringBuild3;
    StringBuilder stringBuild4;
    StringBuilder stringBuild5;
    StringBuilder stringBuild6;

    /**
     * Cleared by any node edit and persisted in onPause, so stored results are marked stale once
     * the geometry changes.
     */
    boolean isSolved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_node);

        // Get Preference File
        progPrefs = getSharedPreferences(PROG_PREFS, Activity.MODE_PRIVATE);

        buttonMaterial = (Button) findViewById(R.id.buttonMaterial);
        buttonSolve = (Button) findViewById(R.id.buttonSolve);
        buttonView = (Button) findViewById(R.id.buttonView);
        buttonDrawLine = (Button) findViewById(R.id.buttonDrawLine);
        buttonDrawSupport = (Button) findViewById(R.id.buttonDrawSupport);
        buttonDrawForce = (Button) findViewById(R.id.buttonDrawForce);
        buttonDrawNodeAdd = (Button) findViewById(R.id.buttonDrawNodeAdd);
        buttonDrawNodeDelete = (Button) findViewById(R.id.buttonDrawNodeDelete);

        buttonHome = (Button) findViewById(R.id.buttonHome);
        buttonHome.setOnClickListener(this);
        buttonMaterial.setOnClickListener(this);
        buttonSolve.setOnClickListener(this);
        buttonView.setOnClickListener(this);
        buttonDrawLine.setOnClickListener(this);
        buttonDrawSupport.setOnClickListener(this);
        buttonDrawForce.setOnClickListener(this);
        buttonDrawNodeAdd.setOnClickListener(this);
        buttonDrawNodeDelete.setOnClickListener(this);

        nodeId = (EditText) findViewById(R.id.nodeId);
        nodeXCoord = (EditText) findViewById(R.id.nodeXCoord);
        nodeYCoord = (EditText) findViewById(R.id.nodeYCoord);

        viewList00 = (TextView) findViewById(R.id.viewList00);
        viewList01 = (TextView) findViewById(R.id.viewList01);
        viewList02 = (TextView) findViewById(R.id.viewList02);
        viewList03 = (TextView) findViewById(R.id.viewList03);
        viewList04 = (TextView) findViewById(R.id.viewList04);
        viewList05 = (TextView) findViewById(R.id.viewList05);
        viewList06 = (TextView) findViewById(R.id.viewList06);
        viewList10 = (TextView) findViewById(R.id.viewList10);
        viewList11 = (TextView) findViewById(R.id.viewList11);
        viewList12 = (TextView) findViewById(R.id.viewList12);
        viewList13 = (TextView) findViewById(R.id.viewList13);
        viewList14 = (TextView) findViewById(R.id.viewList14);
        viewList15 = (TextView) findViewById(R.id.viewList15);
        viewList16 = (TextView) findViewById(R.id.viewList16);
        drawDataScroll = (ScrollView) findViewById(R.id.drawDataScroll);

        // Only the three node columns get headings; the remaining header cells keep their layout
        // text.
        viewList00.setText("IDN");
        viewList01.setText("X");
        viewList02.setText("Y");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Get Preferences
        isSolved = progPrefs.getBoolean("isSolved", false);
        // Load existing arrays of data
        inNodeId = loadPrefArray("nodeId");
        // Arrays are reloaded on every resume rather than once in onCreate, so changes saved by
        // other screens while this one was paused are picked up.
        inNodeX = loadPrefArray("nodeXCoord");
        inNodeY = loadPrefArray("nodeYCoord");

        inLineId = loadPrefArray("lineId");
        inLineN1 = loadPrefArray("lineStartNodeId");
        // The key must match the one written in onPause character for character, or the end nodes
        // would load as an empty array.
        inLineN2 = loadPrefArray("lineEndtNodeId");
        inLineCsId = loadPrefArray("lineCsId");

        inLoadN = loadPrefArray("loadNodeId");
        inLoadX = loadPrefArray("loadX");
        inLoadY = loadPrefArray("loadY");

        inSupportId = loadPrefArray("supportId");
        inSupportNode = loadPrefArray("supportNodeId");
        inSupportAngle = loadPrefArray("supportAngle");

        // Runs after all arrays are loaded, because it reads the node and load arrays.
        updateList();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Properly hide soft keyboard while moving to new activity
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each field is hidden through its own window token before the screen is left.
        imm.hideSoftInputFromWindow(nodeId.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(nodeXCoord.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(nodeYCoord.getWindowToken(), 0);

        // Save all arrays
        progPrefs.edit().putBoolean("isSolved", isSolved).commit();
        // Each call commits its own editor, so the model is written as thirteen separate commits
        // after the solved flag.
        savePrefArray("nodeId", inNodeId.getArray());
        savePrefArray("nodeXCoord", inNodeX.getArray());
        savePrefArray("nodeYCoord", inNodeY.getArray());
        savePrefArray("lineId", inLineId.getArray());
        savePrefArray("lineStartNodeId", inLineN1.getArray());
        savePrefArray("lineEndtNodeId", inLineN2.getArray());
        savePrefArray("lineCsId", inLineCsId.getArray());
        savePrefArray("loadNodeId", inLoadN.getArray());
        savePrefArray("loadX", inLoadX.getArray());
        savePrefArray("loadY", inLoadY.getArray());
        savePrefArray("supportId", inSupportId.getArray());
        savePrefArray("supportNodeId", inSupportNode.getArray());
        savePrefArray("supportAngle", inSupportAngle.getArray());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the add and delete cases stay on this screen and redraw the list; the other cases
        // open another activity, whose resume then reads what onPause saved.
        switch (v.getId()) {
            case R.id.buttonHome:
                startMainActivity();
                break;
            case R.id.buttonMaterial:
                startPropertiesMain();
                break;
            case R.id.buttonDraw:
                startDrawMain();
                break;
            case R.id.buttonSolve:
                startSolveMain();
                break;
            case R.id.buttonView:
                startViewMain();
                break;
            case R.id.buttonDrawLine:
                startDrawLine();
                break;
            case R.id.buttonDrawSupport:
                startDrawSupport();
                break;
            case R.id.buttonDrawForce:
                startDrawLoad();
                break;
            case R.id.buttonDrawNodeAdd:
                addNode();
                updateList();
                break;
            case R.id.buttonDrawNodeDelete:
                delNode();
                updateList();
                break;
        }
    }

    // Save arrays to program preferences
    public boolean savePrefArray(String arrayName, float[] array) {
        // Set preferences
        SharedPreferences.Editor dataEdit = progPrefs.edit();
        // Arrays are flattened into one size entry plus one string entry per element; for example
        // "nodeX" holding [1.5, 2.0] becomes nodeX_size=2, nodeX_0="1.5", nodeX_1="2.0".
        dataEdit.putInt(arrayName + "_size", array.length);
        for (int i = 0; i < array.length; i++) {
            dataEdit.putString(arrayName + "_" + i, String.valueOf(array[i]));
        }
        // Returns whether the commit succeeded; callers here ignore the result.
        return dataEdit.commit();
    }

    // Read arrays from program preferences
    public DynamicFloatArray loadPrefArray(String arrayName) {
        // A missing size entry reads as 0, which sends the array to the empty branch below.
        int size = progPrefs.getInt(arrayName + "_size", 0);
        DynamicFloatArray array;
        if (size > 0) {
            array = new DynamicFloatArray(size);
            for (int i = 0; i < size; i++) {
                // Each element is read back from the string form written by savePrefArray and
                // parsed to a float.
                array.set(i, Float.parseFloat(progPrefs.getString(arrayName + "_" + i, null)));
            }
        }
        else {
            // An absent or empty stored array starts with capacity 10 and, as addNode relies on,
            // no used entries.
            array = new DynamicFloatArray(10);
        }
        return array;
    }

    private void addNode() {
        // X and Y are both required for add and edit; the id field is optional.
        if (isEditTextEmpty(nodeXCoord) || isEditTextEmpty(nodeYCoord)) { // Test if any of the input text fields are empty
            new DoToast(this, getResources().getString(R.string.nodeGiveXY));
        }
        else {
            // Edit given node
            if (!isEditTextEmpty(nodeId) && Integer.parseInt(nodeId.getText().toString()) <= inNodeId.usedLength - 1) {
                // With an id from 0 to the last used index, only X and Y are overwritten and the
                // id entry keeps its value; an id above that range falls through to the append
                // branch below.
                inNodeX.set(Integer.parseInt(nodeId.getText().toString()), Float.valueOf(nodeXCoord.getText().toString()));
                inNodeY.set(Integer.parseInt(nodeId.getText().toString()), Float.valueOf(nodeYCoord.getText().toString()));
                new DoToast(this, getResources().getString(R.string.nodeNode) + Integer.parseInt(nodeId.getText().toString()) + getResources().getString(R.string.edited));

            }
            // Add new node
            else {
                // Appends at index usedLength and stores that same index as the id, so node ids
                // always equal their positions; for example with three nodes the new one gets id
                // 3.
                inNodeId.set(inNodeId.usedLength, inNodeId.usedLength);
                inNodeX.set(inNodeX.usedLength, Float.valueOf(nodeXCoord.getText().toString()));
                inNodeY.set(inNodeY.usedLength, Float.valueOf(nodeYCoord.getText().toString()));
                // After the appends above, usedLength - 1 is the index just written, which is the
                // new node's id.
                new DoToast(this, getResources().getString(R.string.nodeNode) + (inNodeId.usedLength - 1) + getResources().getString(R.string.added));

            }
            // Set after both edit and add, but not when the input check fails.
            isSolved = false;
        }
    }

    private void delNode() {
        // Deletion needs an explicit id, and the range check below rejects any id past the last
        // node.
        if (isEditTextEmpty(nodeId)) { // Test if the node id field is empty
            new DoToast(this, getResources().getString(R.string.nodeGiveId));
        }
        else if (Integer.valueOf(nodeId.getText().toString()) > inNodeId.usedLength - 1) { // Test if the id is within the given range
            new DoToast(this, getResources().getString(R.string.nodeNoNode));
        }
        else {
            // Order matters: lines and supports on the node are removed before the renumbering
            // loops, so a reference equal to the deleted id is never lowered onto the node below
            // it.
            int nodeIdToDelete = Integer.valueOf(nodeId.getText().toString());

            // Steps are in descending order so that deleting elements does not shift the ones still to be checked

            // Delete any lines that connect to this node
            for (int iL = inLineId.usedLength - 1; iL >= 0; iL--) {
                // Compares float entries with an int id; line end nodes are stored as whole
                // numbers, so the values match exactly.
                if (nodeIdToDelete == inLineN1.get(iL) || nodeIdToDelete == inLineN2.get(iL)) {
                    inLineId.delete(iL);
                    inLineN1.delete(iL);
                    inLineN2.delete(iL);
                    inLineCsId.delete(iL);
                    // The reported number is the line's position before this deletion; lines above
                    // it shift down by one.
                    new DoToast(this, getResources().getString(R.string.lineLine) + iL + getResources().getString(R.string.deleted));
                }
            }
            // Decrease Line's Node Id by one where node number is greater than the node deleted
            for (int iL = inLineN1.usedLength - 1; iL >= 0; iL--) {
                // Example: with nodes 0 to 3 and node 1 deleted, a line from 0 to 2 becomes 0 to
                // 1, while a line from 1 to 3 was already removed by the loop above.
                if (nodeIdToDelete < inLineN1.get(iL)) {
                    inLineN1.set(iL, inLineN1.get(iL) - 1);
                }
            }
            for (int iL = inLineN2.usedLength - 1; iL >= 0; iL--) {
                if (nodeIdToDelete < inLineN2.get(iL)) {
                    inLineN2.set(iL, inLineN2.get(iL) - 1);
                }
            }

            // Delete the load slot of this node: loads are kept by node index, so the slots above
            // move down with their nodes
            if (nodeIdToDelete < inLoadN.usedLength) {
                // The load arrays are indexed by node position, so removing this slot shifts later
                // nodes' loads down in step with the node arrays; if the load arrays are shorter
                // than the node id, nothing is removed.
                inLoadN.delete(nodeIdToDelete);
                inLoadX.delete(nodeIdToDelete);
                inLoadY.delete(nodeIdToDelete);
                new DoToast(this, getResources().getString(R.string.nodeLoadFromNode) + nodeIdToDelete + getResources().getString(R.string.deleted));
            }
            // Decrease Load Node Id by one where node number is greater than the node deleted
            for (int iL = inLoadN.usedLength - 1; iL >= 0; iL--) {
                // Keeps stored load node ids equal to their new positions after the shift, for
                // example an entry of 3 becomes 2 when node 1 is deleted.
                if (nodeIdToDelete < inLoadN.get(iL)) {
                    inLoadN.set(iL, inLoadN.get(iL) - 1);
                }
            }

            // Delete any supports at this node
            for (int iS = inSupportNode.usedLength - 1; iS >= 0; iS--) {
                // The stored float is cast to int before comparing, truncating any fractional
                // part.
                int supportNodeToCheck = (int) inSupportNode.get(iS);
                if (nodeIdToDelete == supportNodeToCheck) {
                    inSupportId.delete(iS);
                    inSupportNode.delete(iS);
                    inSupportAngle.delete(iS);
                    new DoToast(this, getResources().getString(R.string.suppSupport) + iS + getResources().getString(R.string.deleted));
                }
            }
            // Decrease Support Node Id by one where node number is greater than the node deleted
            for (int iS = inSupportNode.usedLength - 1; iS >= 0; iS--) {
                int supportNodeToCheck = (int) inSupportNode.get(iS);
                if (nodeIdToDelete < supportNodeToCheck) {
                    inSupportNode.set(iS, supportNodeToCheck - 1);
                }
            }

            // Delete the requested node
            inNodeId.delete(Integer.valueOf(nodeId.getText().toString()));
            // All three node arrays remove the same index, keeping them parallel; each call parses
            // the id field again, which still holds the same text.
            inNodeX.delete(Integer.valueOf(nodeId.getText().toString()));
            inNodeY.delete(Integer.valueOf(nodeId.getText().toString()));
            new DoToast(this, getResources().getString(R.string.nodeNode) + Integer.valueOf(nodeId.getText().toString()) + getResources().getString(R.string.deleted));

            // Only reached on a successful delete; rejected ids leave the solved flag unchanged.
            isSolved = false;
        }
    }

    private void updateList() {
        stringBuild0 = new StringBuilder("");
        stringBuild1 = new StringBuilder("");
        stringBuild2 = new StringBuilder("");
        stringBuild3 = new StringBuilder("");
        stringBuild4 = new StringBuilder("");
        stringBuild5 = new StringBuilder("");
        stringBuild6 = new StringBuilder("");

        // With no nodes, each column shows a "--" placeholder instead of empty text.
        if (inNodeId.usedLength > 0) {
            for (int iN = 0; iN < inNodeId.usedLength; iN++) {
                // Look for a load applied at this node
                if (inLoadN.usedLength > 0) {
                    for (int iL = 0; iL < inLoadN.usedLength; iL++) {
                        if ((int) inLoadN.get(iL) == iN) {
                            break;
                        }
                    }
                }

                // The shown id is the loop index, not the stored id value; addNode and delNode
                // keep the two equal.
                stringBuild0.append(iN + "").append("\n");
                // Coordinates are shown in scientific notation with three decimals, for example
                // 12.5 shows as 1.250e+01 in a locale using a dot as decimal mark.
                stringBuild1.append(String.format("%6.3e", inNodeX.get(iN))).append("\n");
                stringBuild2.append(String.format("%6.3e", inNodeY.get(iN))).append("\n");
            }
        }
        else {
            // Columns 3 and 4 receive text only here; when nodes exist they are set to empty
            // strings.
            stringBuild0.append("--");
            stringBuild1.append("--");
            stringBuild2.append("--");
            stringBuild3.append("--");
            stringBuild4.append("--");
        }

        // Only row 1 cells 0 to 4 are written; cells 5 and 6 and their buffers are left as they
        // are.
        viewList10.setText(stringBuild0.toString());
        viewList11.setText(stringBuild1.toString());
        viewList12.setText(stringBuild2.toString());
        viewList13.setText(stringBuild3.toString());
        viewList14.setText(stringBuild4.toString());
    }

    // Test if EditText is empty
    private boolean isEditTextEmpty(EditText myEditText) {
        // Whitespace-only input counts as empty, so a field of spaces is rejected like a blank
        // one.
        return myEditText.getText().toString().trim().length() == 0;
    }

    private void startMainActivity() {
        // Each navigation method starts a new activity without finishing this one, so onPause
        // still runs and saves the model.
        Intent finishIntent = new Intent(this, MainActivity.class);
        startActivity(finishIntent);
    }

    private void startDrawMain() {
        Intent finishIntent = new Intent(this, DrawMain.class);
        startActivity(finishIntent);
    }

    private void startPropertiesMain() {
        Intent finishIntent = new Intent(this, PropertiesMain.class);
        startActivity(finishIntent);
    }

    private void startSolveMain() {
        Intent finishIntent = new Intent(this, SolveMain.class);
        startActivity(finishIntent);
    }

    private void startViewMain() {
        Intent finishIntent = new Intent(this, ViewMain.class);
        startActivity(finishIntent);
    }

    /**
     * This method opens this same screen; no case in onClick calls it.
     */
    private void startDrawNode() {
        Intent finishIntent = new Intent(this, DrawNode.class);
        startActivity(finishIntent);
    }

    private void startDrawLine() {
        Intent finishIntent = new Intent(this, DrawLine.class);
        startActivity(finishIntent);
    }

    private void startDrawSupport() {
        Intent finishIntent = new Intent(this, DrawSupport.class);
        startActivity(finishIntent);
    }

    private void startDrawLoad() {
        Intent finishIntent = new Intent(this, DrawLoad.class);
        startActivity(finishIntent);
    }
}
