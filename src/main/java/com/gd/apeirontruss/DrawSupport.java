/*
 * Lets the user add, edit and delete truss supports, each one a node index and an angle. These sit
 * at the same position in two parallel DynamicFloatArrays, and a third array records each
 * support's own index. onResume reloads these arrays, plus the node list used only for range
 * checks, from the shared preferences file; onPause writes the support arrays back, so other
 * screens see the edits once this one is paused. Every add, edit or delete clears isSolved, which
 * is saved with the arrays, and is followed by updateList to redraw the table.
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

public class DrawSupport extends Activity implements View.OnClickListener {
	//create vars
    SharedPreferences progPrefs;
    /**
     * Same file name MainActivity uses, so both screens read and clear one store.
     */
    public static final String PROG_PREFS = "ApeironTrussFile";
    /**
     * Becomes false once any support changes; it is loaded in onResume and written back in onPause
     * so the flag survives leaving the screen.
     */
    boolean isSolved;
    ScrollView drawDataScroll;
    Button buttonMaterial, buttonView, buttonDrawNode, buttonDrawLine, buttonDrawForce, buttonDrawNodeAdd, buttonDrawNodeDelete, buttonSolve, buttonHome;
    /**
     * Parallel arrays: index i in inSupportId, inSupportNode and inSupportAngle describes the same
     * support, so every add or delete must touch all three at the same index. inNodeId is only
     * read here, to bound the node index.
     */
    DynamicFloatArray inNodeId, inSupportNode, inSupportId, inSupportAngle;
    EditText supportId, supportNodeId, supportAngle;
    TextView viewList00, viewList01, viewList02, viewList03, viewList04, viewList05, viewList06;
    TextView viewList10, viewList11, viewList12, viewList13, viewList14, viewList15, viewList16;
    StringBuilder stringBuild0, stringBuild1, stringBuild2, stringBuild3, stringBuild4, stringBuild5, stringBuild6;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_support);
        
        progPrefs = getSharedPreferences(PROG_PREFS, Context.MODE_PRIVATE);	
        
		//create buttons
        buttonMaterial = (Button)findViewById(R.id.buttonMaterial);
        buttonSolve = (Button)findViewById(R.id.buttonSolve);
        buttonView = (Button)findViewById(R.id.buttonView);
        buttonDrawNode = (Button)findViewById(R.id.buttonDrawNode);
    	buttonDrawLine = (Button)findViewById(R.id.buttonDrawLine);
    	buttonDrawForce = (Button)findViewById(R.id.buttonDrawForce);
    	buttonDrawNodeAdd = (Button)findViewById(R.id.buttonDrawNodeAdd);
    	buttonDrawNodeDelete = (Button)findViewById(R.id.buttonDrawNodeDelete);
        buttonHome = (Button)findViewById(R.id.buttonHome);

        //activate listeners on buttons
        buttonHome.setOnClickListener(this);
        buttonMaterial.setOnClickListener(this);
        buttonSolve.setOnClickListener(this);
        buttonView.setOnClickListener(this);
        buttonDrawNode.setOnClickListener(this);
        buttonDrawLine.setOnClickListener(this);
        buttonDrawForce.setOnClickListener(this);
        buttonDrawNodeAdd.setOnClickListener(this);
        buttonDrawNodeDelete.setOnClickListener(this);
    	
    	//create text fields
    	supportId = (EditText) findViewById(R.id.supportId);
		supportNodeId = (EditText) findViewById(R.id.supportNodeId);
		supportAngle = (EditText) findViewById(R.id.supportAngle);
		//create data view
		viewList00 = (TextView)findViewById(R.id.viewList00);
		viewList01 = (TextView)findViewById(R.id.viewList01);
		viewList02 = (TextView)findViewById(R.id.viewList02);
		viewList03 = (TextView)findViewById(R.id.viewList03);
		viewList04 = (TextView)findViewById(R.id.viewList04);
		viewList05 = (TextView)findViewById(R.id.viewList05);
		viewList06 = (TextView)findViewById(R.id.viewList06);
		viewList10 = (TextView)findViewById(R.id.viewList10);
		viewList11 = (TextView)findViewById(R.id.viewList11);
		viewList12 = (TextView)findViewById(R.id.viewList12);
		viewList13 = (TextView)findViewById(R.id.viewList13);
		viewList14 = (TextView)findViewById(R.id.viewList14);
		viewList15 = (TextView)findViewById(R.id.viewList15);
		viewList16 = (TextView)findViewById(R.id.viewList16);
		//create scroll
		drawDataScroll = (ScrollView)findViewById(R.id.drawDataScroll);
		//draw titles
		viewList00.setText("IDSupp");
		viewList01.setText("IDN");
		viewList02.setText("Angle");
	}

	@Override
	protected void onResume() {
		super.onResume();
        // Reloading on every resume picks up changes made on other screens, such as nodes added
        // elsewhere or a delete-all from the main screen.
        isSolved = progPrefs.getBoolean("isSolved", false);
        //load preferences		
		inNodeId = loadPrefArray("nodeId");
		inSupportId = loadPrefArray("supportId");
		inSupportNode = loadPrefArray("supportNodeId");
		inSupportAngle = loadPrefArray("supportAngle");
		//draw data fields
		updateList();
	}
	
	@Override
	protected void onPause(){
	    super.onPause();
	    
	    //hide keyboard
	    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    // Any of the three fields may hold focus, so the keyboard is hidden through each one's
	    // window token before leaving.
	    imm.hideSoftInputFromWindow(supportId.getWindowToken(), 0);
	    imm.hideSoftInputFromWindow(supportNodeId.getWindowToken(), 0);
	    imm.hideSoftInputFromWindow(supportAngle.getWindowToken(), 0);
	    //save preferences
	    progPrefs.edit().putBoolean("isSolved", isSolved).commit();
		savePrefArray("supportId", inSupportId.getArray());
		savePrefArray("supportNodeId", inSupportNode.getArray());
		savePrefArray("supportAngle", inSupportAngle.getArray());
	}

	@Override
	public void onClick(View v) {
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
		    case R.id.buttonDrawForce:
		    	startDrawLoad();
		      break;
		    case R.id.buttonDrawNodeAdd:
		    	// The table is redrawn after each add or delete, even when the input was rejected
		    	// and nothing changed.
		    	addSupport();
		    	updateList();
		      break;
		    case R.id.buttonDrawNodeDelete:
		    	delSupport();
		    	updateList();
		      break;
		    
		    default:
		      break;
		  }
	}
	
	/**
	 * Stores the length under name_size and each value as a string under name_0, name_1 and so on;
	 * for example {2.0, 45.0} under supportAngle gives supportAngle_size 2, supportAngle_0 "2.0"
	 * and supportAngle_1 "45.0". Keys past the new length from a longer earlier save stay in the
	 * file, but loadPrefArray never reads them. Returns the result of commit.
	 */
	public boolean savePrefArray(String arrayName, float[] array) {  //saving a float array to share prefs
		SharedPreferences.Editor dataEdit = progPrefs.edit();
	    // getArray has trimmed the array to its used length, so this is the number of entries, not
	    // spare capacity.
	    dataEdit.putInt(arrayName + "_size", array.length);
	    for (int i = 0; i < array.length; i++) {
	        dataEdit.putString(arrayName + "_" + i, String.valueOf(array[i]));
	    }
	    return dataEdit.commit();
	}

	/**
	 * Rebuilds an array written by savePrefArray, reading name_size first and then each name_i
	 * string; a missing size counts as 0.
	 */
	public DynamicFloatArray loadPrefArray(String arrayName) {  // loading float array from shared prefs
	    int size = progPrefs.getInt(arrayName + "_size", 0);
	    DynamicFloatArray array;
	    if(size > 0) {
	    array = new DynamicFloatArray(size);
	        for (int i = 0; i < size; i++) {
	            // Setting each index in order raises usedLength to i+1, so after the loop
	            // usedLength equals the saved size.
	            array.set(i,Float.parseFloat(progPrefs.getString(arrayName + "_" + i, null)));
	        }
	    } else {
	    	// Nothing saved yet: an empty array with room for 10 and usedLength 0, which
	    	// updateList shows as "--".
	    	array = new DynamicFloatArray(10);
	    }
	    return array;
	}
	
	//add a support
	private void addSupport() {
		//check that enough real data has been given
		if (isEditTextEmpty(supportNodeId) || isEditTextEmpty(supportAngle)){
    		// A support needs both a node index and an angle; whitespace-only input counts as
    		// empty.
    		new DoToast(this, getResources().getString(R.string.suppGiveIdAngle));
    	}else if (Float.valueOf(supportNodeId.getText().toString()) > inNodeId.usedLength-1) {
    		// Node indexes run from 0 to the node count minus one: with 3 saved nodes, 2 passes
    		// and 3 ends here.
    		new DoToast(this, getResources().getString(R.string.suppNoNode));
    	}
		else {  //we have all we need
			// An existing support is edited only when a support id is typed and lies within 0 to
			// count-1; an empty field or a higher id falls through and appends a new support
			// instead.
			if (!isEditTextEmpty(supportId) && Integer.parseInt(supportId.getText().toString()) <= inSupportId.usedLength-1) { //if support id is given, use that. if the id already exists, overwrite
				inSupportNode.set(Integer.parseInt(supportId.getText().toString()), Float.valueOf(supportNodeId.getText().toString()));
				inSupportAngle.set(Integer.parseInt(supportId.getText().toString()), Float.valueOf(supportAngle.getText().toString()));
				new DoToast(this, getResources().getString(R.string.suppSupport)+Integer.parseInt(supportId.getText().toString()) + getResources().getString(R.string.edited));
			}else {//a new support is to be added, given by node id and angle
					// Appends at usedLength in all three arrays so they stay the same length; the
					// stored id is the new row's index, so with 2 supports the new one gets id 2.
					inSupportId.set(inSupportId.usedLength, inSupportId.usedLength);
					inSupportNode.set(inSupportNode.usedLength, Float.valueOf(supportNodeId.getText().toString()));
					inSupportAngle.set(inSupportAngle.usedLength, Float.valueOf(supportAngle.getText().toString()));
					// After the append, usedLength-1 is the new support's index, the same id the
					// table shows.
					new DoToast(this, getResources().getString(R.string.suppSupport)+(inSupportId.usedLength-1) + getResources().getString(R.string.added));
				}
			// Any change to the supports makes an earlier solution stale.
			isSolved = false;
		}
	}
	//delete a support
	private void delSupport() {
		// Deletion goes by support id only; the node and angle fields are ignored.
		if (isEditTextEmpty(supportId)){
    		new DoToast(this, getResources().getString(R.string.suppGiveSupportId));
    	}else if(Integer.valueOf(supportId.getText().toString())>inSupportId.usedLength-1) {
    		new DoToast(this, getResources().getString(R.string.SuppNoSupport));
    	}else{  //support to delete exists, delete it
    		  // The same position is removed from all three arrays so rows stay aligned. Later
    		  // supports shift down by one, so deleting id 1 of 3 turns the old id 2 into id 1 in
    		  // the table, which numbers rows by position.
    		  inSupportId.delete(Integer.valueOf(supportId.getText().toString()));
    		  inSupportNode.delete(Integer.valueOf(supportId.getText().toString()));
    		  inSupportAngle.delete(Integer.valueOf(supportId.getText().toString()));
    		  new DoToast(this, getResources().getString(R.string.suppSupport)+Integer.valueOf(supportId.getText().toString()) + getResources().getString(R.string.deleted));
    		  isSolved = false;
    		}
	}
	
	//draw current list
	private void updateList(){
    	//data list
		stringBuild0 = new StringBuilder("");
		stringBuild1 = new StringBuilder("");
		stringBuild2 = new StringBuilder("");
    	
    	// Rows are counted by inSupportId, which the add and delete code keeps the same length as
    	// the other two arrays.
    	if(inSupportId.usedLength > 0){
    		for ( int iN=0; iN<inSupportId.usedLength; iN++){
    		stringBuild0.append(iN+"").append("\n");
    		// Node indexes are stored as floats and cast to int for display; angles keep their
    		// decimal form.
    		stringBuild1.append((int)inSupportNode.get(iN)+"").append("\n");
    		stringBuild2.append(inSupportAngle.get(iN)+"").append("\n");
    		}
    	}else{
    		// Placeholder shown in each column when there are no supports.
    		stringBuild0.append("--");
    		stringBuild1.append("--");
    		stringBuild2.append("--");
    	}
    			
    	viewList10.setText(stringBuild0.toString());
    	viewList11.setText(stringBuild1.toString());
    	viewList12.setText(stringBuild2.toString());
    	
    }
	
	// helper method to check if editText is empty
	private boolean isEditTextEmpty(EditText myEditText){return myEditText.getText().toString().trim().length() == 0;}
	
	//menu navigation
	private void startMainActivity() {
		// Each navigation method starts a new activity on top of this one without finishing it;
		// data reaches the next screen through the preferences saved in onPause.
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
