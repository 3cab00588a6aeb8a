/*
 * Screen for entering point loads on truss nodes and listing them in a table. onResume reads the
 * node and load arrays and the isSolved flag from the shared preferences file. The add and delete
 * buttons change the load arrays in memory by node id, then updateList redraws the table. onPause
 * writes the load arrays and the flag back for other screens to read. Arrays are stored one
 * element at a time as strings under keys built from a name, with the element count kept under the
 * name plus "_size"; the other buttons only start other screens.
 */
package com.gd.apeirontruss;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Handles every button click itself; each screen change starts a new Activity on top of this one.
 */
public class DrawLoad extends Activity implements View.OnClickListener {
    
    // preferences file
    public static final String PROG_PREFS = "ApeironTrussFile";
    /**
     * Opened in onCreate, which runs before onResume, so the read and write helpers always have a
     * preferences object to use.
     */
    SharedPreferences progPrefs;
    
    // definition of variables
    Button buttonHome, buttonMaterial, buttonSolve, buttonView;
    Button buttonDrawNode, buttonDrawLine, buttonDrawSupport, buttonDrawNodeAdd, buttonDrawNodeDelete;
    /**
     * Row 0 cells hold the column headers set once in onCreate; the row 1 cells below them receive
     * whole columns as newline-separated text from updateList.
     */
    TextView viewList00, viewList01, viewList02, viewList03, viewList04, viewList05, viewList06;
    TextView viewList10, viewList11, viewList12, viewList13, viewList14, viewList15, viewList16;
    
    // inputs and outputs
    DynamicFloatArray inNodeId, inUX, inUY, inFX, inFY, inLoadN, inLoadX, inLoadY;
    /**
     * Node id, X load and Y load typed by the user; they are read as text on each add or delete
     * click.
     */
    EditText loadNodeId, loadX, loadY;
    ScrollView drawDataScroll;
    
    /**
     * One builder per table column, recreated on every updateList call so rows from an earlier
     * call never carry over.
     */
    StringBuilder stringBuild0, stringBuild1, stringBuild2, stringBuild3, stringBuild4, stringBuild5, stringBuild6;
      
    /**
     * Set to false whenever a load changes; read in onResume and written in onPause under the
     * isSolved key.
     */
    boolean isSolved;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_load);
        
        // read setup from preferences file        
        progPrefs = getSharedPreferences(PROG_PREFS, MODE_PRIVATE);
        
        // action bar buttons
        buttonMaterial = (Button) findViewById(R.id.buttonMaterial);
        buttonSolve = (Button) findViewById(R.id.buttonSolve);
        buttonView = (Button) findViewById(R.id.buttonView);
        
        // draw bar buttons
        buttonDrawNode = (Button) findViewById(R.id.buttonDrawNode);
        buttonDrawLine = (Button) findViewById(R.id.buttonDrawLine);
        buttonDrawSupport = (Button) findViewById(R.id.buttonDrawSupport);
        buttonDrawNodeAdd = (Button) findViewById(R.id.buttonDrawNodeAdd);
        buttonDrawNodeDelete = (Button) findViewById(R.id.buttonDrawNodeDelete);
        buttonHome = (Button) findViewById(R.id.buttonHome);
        
        buttonHome.setOnClickListener(this);
        
        buttonMaterial.setOnClickListener(this);
        buttonSolve.setOnClickListener(this);
        buttonView.setOnClickListener(this);
        
        buttonDrawNode.setOnClickListener(this);
        buttonDrawLine.setOnClickListener(this);
        buttonDrawSupport.setOnClickListener(this);
        buttonDrawNodeAdd.setOnClickListener(this);
        buttonDrawNodeDelete.setOnClickListener(this);
                
        // input text
        loadNodeId = (EditText) findViewById(R.id.loadNodeId);
        loadX = (EditText) findViewById(R.id.loadX);
        loadY = (EditText) findViewById(R.id.loadY);
        
        // output text
        viewList00 = (TextView) findViewById(R.id.viewList00);  //IDN
        viewList01 = (TextView) findViewById(R.id.viewList01);  //Fx
        viewList02 = (TextView) findViewById(R.id.viewList02);  //Fy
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
        
        // set up scroll view
        drawDataScroll = (ScrollView) findViewById(R.id.drawDataScroll);
             
        // show table header
        viewList00.setText("IDN"); 
        viewList01.setText("Fx"); 
        viewList02.setText("Fy"); 
        viewList03.setText(""); 
        viewList04.setText(""); 
        viewList05.setText(""); 
        viewList06.setText(""); 
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reads as false when the key has never been written.
        isSolved = progPrefs.getBoolean("isSolved", false);
       
        // load list of elements parameters                     
        inLoadN = loadPrefArray("loadNodeId");
        inLoadX = loadPrefArray("loadX");
        inLoadY = loadPrefArray("loadY");
        
        // Node data comes from keys this screen only reads; inNodeId.usedLength gives the node
        // count that bounds valid ids and table rows.
        inNodeId = loadPrefArray("nodeId");
        inUX = loadPrefArray("uX");
        inUY = loadPrefArray("uY");
        inFX = loadPrefArray("fX");
        inFY = loadPrefArray("fY");

        // display load list
        updateList();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard for each input field so it does not stay open over the next
        // screen.
        inputMethodManager.hideSoftInputFromWindow(loadNodeId.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(loadX.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(loadY.getWindowToken(), 0);

        // commit writes synchronously, so the flag is stored before the next Activity's onResume
        // reads it.
        progPrefs.edit().putBoolean("isSolved", isSolved).commit();        
        
        // Only the three load arrays are saved; getArray supplies the plain float[] that
        // savePrefArray takes.
        savePrefArray("loadNodeId", inLoadN.getArray());
        savePrefArray("loadX", inLoadX.getArray());
        savePrefArray("loadY", inLoadY.getArray());
    
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onClick(View v) {

        // Dispatches on the clicked view's id; an id without a case does nothing.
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
            
        case R.id.buttonDrawNode:
            startDrawNode();
            break;
            
        case R.id.buttonDrawLine:
            startDrawLine();
            break;
            
        case R.id.buttonDrawSupport:
            startDrawSupport();
            break;
        
        case R.id.buttonDrawNodeAdd:
            // The table is redrawn after every add or delete click, including clicks that
            // validation rejects.
            addLoad();
            updateList();
            break;
            
        case R.id.buttonDrawNodeDelete:
            delLoad();
            updateList();
            break;
            
        }
    }
    
    // save float array to SharedPreferences
    public boolean savePrefArray(String arrayName, float[] array) {

        // Writes the count under name_size and each element as a string under name_i. For example,
        // loadX holding {0, 10} gives loadX_size=2, loadX_0="0.0" and loadX_1="10.0". Keys left by
        // a longer earlier save stay in the file, but loadPrefArray stops reading at the stored
        // size.
        SharedPreferences.Editor dataEdit = progPrefs.edit();
        
        dataEdit.putInt(arrayName + "_size", array.length);
        
        for (int i = 0; i < array.length; i++)
            dataEdit.putString(arrayName + "_" + i, String.valueOf(array[i]));
        
        // Returns whether commit stored the batch; the calls in this class ignore the result.
        return dataEdit.commit();
    }

    // read float array from SharedPreferences
    public DynamicFloatArray loadPrefArray(String arrayName) {
        
        // A missing size key reads as 0, which takes the else branch.
        int size = progPrefs.getInt(arrayName + "_size", 0);
        DynamicFloatArray array;
        
        // With no stored entries, an array of initial size 10 is created instead, so callers
        // always get an array object back.
        if(size>0)
        {    
            // Sized to the stored count, then filled by index from the name_i strings.
            array = new DynamicFloatArray(size);
            for ( int i=0; i<size; i++ )
            {
                array.set(i, Float.parseFloat(progPrefs.getString(arrayName + "_" + i, null))); 
            }
        }
        else
            array = new DynamicFloatArray(10);
        
        return array;        
    }
    
    private void addLoad(){

        // All three fields must hold text before anything is parsed.
        if( isEditTextEmpty(loadNodeId) || isEditTextEmpty(loadX) || isEditTextEmpty(loadY))
        {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.loadGiveNodeFxFy), Toast.LENGTH_SHORT).show();
        }
        else
        {
            // Compares the id with the last valid node index: with three nodes usedLength-1 is 2,
            // so id 2 passes and id 3 is rejected.
            if(Float.valueOf(loadNodeId.getText().toString())>inNodeId.usedLength-1){
                Toast.makeText(getApplicationContext(),getResources().getString(R.string.nodeNoNode), Toast.LENGTH_SHORT).show();
            }
            else
            {
                // The node id is the index into all three load arrays, so a second add for the
                // same node overwrites its earlier load. For example, id 2 with X 10 and Y -5 sets
                // inLoadN[2]=2.0, inLoadX[2]=10.0 and inLoadY[2]=-5.0.
                inLoadN.set(Integer.parseInt(loadNodeId.getText().toString()),Float.valueOf(loadNodeId.getText().toString()));
                inLoadX.set(Integer.parseInt(loadNodeId.getText().toString()),Float.valueOf(loadX.getText().toString()));
                inLoadY.set(Integer.parseInt(loadNodeId.getText().toString()),Float.valueOf(loadY.getText().toString()));
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.LoadLoadAdded)+Integer.parseInt(loadNodeId.getText().toString()), Toast.LENGTH_SHORT).show();               
                // Any change to a load marks the stored solution as out of date.
                isSolved = false;
            }
        }
    }
    
    private void delLoad(){
        if(isEditTextEmpty(loadNodeId))
        {
            new DoToast(this, getResources().getString(R.string.loadGiveNode));
        }
        else
        {
            // node ids run from 0 to usedLength-1
            if(Float.valueOf(loadNodeId.getText().toString())>inNodeId.usedLength-1){
                new DoToast(this, getResources().getString(R.string.nodeNoNode));
            }
            else
            {
                // Deleting sets both components to zero, which updateList then shows as "--".
                inLoadX.set(Integer.parseInt(loadNodeId.getText().toString()),0);
                inLoadY.set(Integer.parseInt(loadNodeId.getText().toString()),0);
                new DoToast(this, getResources().getString(R.string.loadLoadFromNode)+Integer.valueOf(loadNodeId.getText().toString())+getResources().getString(R.string.deleted));
                isSolved = false;
            }
        }
    }
    
    private void updateList(){
        
        stringBuild0 = new StringBuilder("");
        stringBuild1 = new StringBuilder("");
        stringBuild2 = new StringBuilder("");
        stringBuild3 = new StringBuilder("");
        stringBuild4 = new StringBuilder("");
        stringBuild5 = new StringBuilder("");
        stringBuild6 = new StringBuilder("");
        // One row per node, indexed by node id, so nodes without a load still appear in the table.
        for ( int iN=0;iN<inNodeId.usedLength;iN++)
        {
            stringBuild0.append(iN+"").append("\n");
            // A node whose X and Y loads are both exactly zero is shown as unloaded, with "--" in
            // both columns.
            if(inLoadX.get(iN) == 0 && inLoadY.get(iN) == 0){
                stringBuild1.append("--").append("\n");
                stringBuild2.append("--").append("\n");
            }
            else
            {
                // Scientific notation with three decimals, so 10 becomes 1.000e+01 and -5 becomes
                // -5.000e+00.
                stringBuild1.append(String.format("%6.3e", inLoadX.get(iN))).append("\n");
                stringBuild2.append(String.format("%6.3e", inLoadY.get(iN))).append("\n");
            }
        }
        // With no nodes the loop adds nothing, so a single placeholder row is written instead.
        if(inNodeId.usedLength <= 0)
        {
            stringBuild0.append("--").append("\n");
            stringBuild1.append("--").append("\n");
            stringBuild2.append("--").append("\n");
        }
        viewList10.setText(stringBuild0.toString()); 
        viewList11.setText(stringBuild1.toString());
        viewList12.setText(stringBuild2.toString());
        // Columns 3 to 6 get empty text, which keeps those cells blank.
        viewList13.setText(stringBuild3.toString());
        viewList14.setText(stringBuild4.toString());
        viewList15.setText(stringBuild5.toString());
        viewList16.setText(stringBuild6.toString());   
    }
    
    private boolean isEditTextEmpty (EditText myEditText){
        // Trimming first makes a field holding only spaces count as empty.
        String str = myEditText.getText().toString().trim();
        int length = str.length();
        if (length == 0) {
            return true;
        } else {
            return false;
        }
    }
    
    private void startMainActivity(){
        // Each helper starts its screen without finishing this one, so this Activity's onPause
        // saves the loads before the next screen is shown.
        Intent finishIntent = new Intent(this, MainActivity.class);
        startActivity(finishIntent);
    }
    
    private void startDrawMain(){
        Intent finishIntent = new Intent(this, DrawMain.class);
        startActivity(finishIntent);
    }
    
    private void startPropertiesMain(){
        Intent finishIntent = new Intent(this, PropertiesMain.class);
        startActivity(finishIntent);
    }
    
    private void startSolveMain(){
        Intent finishIntent = new Intent(this, SolveMain.class);
        startActivity(finishIntent);
    }
    
    private void startViewMain(){
        Intent finishIntent = new Intent(this, ViewMain.class);
        startActivity(finishIntent);
    }
    
    private void startDrawNode(){
        Intent finishIntent = new Intent(this, DrawNode.class);
        startActivity(finishIntent);
    }
    
    private void startDrawLine(){
        Intent finishIntent = new Intent(this, DrawLine.class);
        startActivity(finishIntent);
    }
    
    private void startDrawSupport(){
        Intent finishIntent = new Intent(this, DrawSupport.class);
        startActivity(finishIntent);
    }
    
    private void startDrawLoad(){
        Intent finishIntent = new Intent(this, DrawLoad.class);
        startActivity(finishIntent);
    }
    
    
}
