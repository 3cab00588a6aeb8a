/*
 * Screen for editing truss lines, each joining a start node and an end node and using one cross
 * section. onResume loads every array from the shared preferences, addLine and delLine change the
 * four line arrays in step, updateList redraws the table, and onPause writes back only the four
 * line arrays and the isSolved flag. The node, cross-section, A and E arrays are only read here,
 * to check entered indices and to show each line's section values. Every successful edit clears
 * isSolved, and the remaining buttons open other activities.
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

public class DrawLine extends Activity implements View.OnClickListener {
    /**
     * Name of the private SharedPreferences file holding all arrays and the isSolved flag.
     */
    public static final String PROG_PREFS = "ApeironTrussFile";
    SharedPreferences progPrefs;
    /**
     * Parallel arrays: entry i of inLineId, inLineN1, inLineN2 and inLineCsId describes line i,
     * with node and cross-section indices stored as floats; inCsId, inE and inA are indexed by
     * cross-section index.
     */
    DynamicFloatArray  inNodeId, inLineId, inLineN1, inLineN2, inLineCsId, inCsId, inE, inA, inS;
	/**
	 * Cleared on any line change and saved in onPause.
	 */
	boolean isSolved;
	/**
	 * One builder per table column, rebuilt on every updateList call.
	 */
	StringBuilder stringBuild0, stringBuild1, stringBuild2, stringBuild3, stringBuild4, stringBuild5, stringBuild6;
	EditText lineId, lineStartNodeId, lineEndNodeId, lineCsId;
	Button buttonHome, buttonMaterial, buttonSolve, buttonView, buttonDrawNode, buttonDrawSupport, buttonDrawForce, buttonDrawNodeAdd, buttonDrawNodeDelete;
	/**
	 * The viewList0x views hold the column headers set in onCreate; the viewList1x views hold the
	 * matching column values filled by updateList.
	 */
	TextView viewList00, viewList01, viewList02, viewList03, viewList04, viewList05, viewList06, viewList10, viewList11, viewList12, viewList13, viewList14, viewList15, viewList16;
	ScrollView drawDataScroll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_draw_line);
        progPrefs = getSharedPreferences(PROG_PREFS, Activity.MODE_PRIVATE);

		buttonMaterial= (Button)findViewById(R.id.buttonMaterial);
		buttonSolve   = (Button)findViewById(R.id.buttonSolve);
		buttonView    = (Button)findViewById(R.id.buttonView);
		buttonDrawNode= (Button)findViewById(R.id.buttonDrawNode);
		buttonDrawSupport= (Button)findViewById(R.id.buttonDrawSupport);
		buttonDrawForce= (Button)findViewById(R.id.buttonDrawForce);
		buttonDrawNodeAdd= (Button)findViewById(R.id.buttonDrawNodeAdd);
		buttonDrawNodeDelete= (Button)findViewById(R.id.buttonDrawNodeDelete);
		buttonHome    = (Button)findViewById(R.id.buttonHome);
		buttonHome.setOnClickListener(this);
		buttonMaterial.setOnClickListener(this);
		buttonSolve.setOnClickListener(this);
		buttonView.setOnClickListener(this);
		buttonDrawNode.setOnClickListener(this);
		buttonDrawSupport.setOnClickListener(this);
		buttonDrawForce.setOnClickListener(this);
		buttonDrawNodeAdd.setOnClickListener(this);
		buttonDrawNodeDelete.setOnClickListener(this);
		lineId  = (EditText)findViewById(R.id.lineId);
		lineStartNodeId = (EditText)findViewById(R.id.lineStartNodeId);
		lineEndNodeId   = (EditText)findViewById(R.id.lineEndNodeId);
		lineCsId= (EditText)findViewById(R.id.lineCsId);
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
		drawDataScroll = (ScrollView)findViewById(R.id.drawDataScroll);

		// Header order matches updateList's columns: row index, start node, end node, cross
		// section, then A and E of that section.
		viewList00.setText("IDL");
		viewList01.setText("IDN1");
		viewList02.setText("IDN2");
		viewList03.setText("IDCS");
		viewList04.setText("A");
		viewList05.setText("E");
	}

	@Override
	protected void onResume() {
		super.onResume();
        // Loading here rather than in onCreate rereads the preferences every time the screen comes
        // back to the foreground.
        isSolved = progPrefs.getBoolean("isSolved", false);        
        inNodeId  = loadPrefArray("nodeId");	
		inLineId  = loadPrefArray("lineId");	
		inLineN1  = loadPrefArray("lineStartNodeId");
		// This key must match the one used in onPause, or saved end nodes would not be read back.
		inLineN2  = loadPrefArray("lineEndtNodeId");
		inLineCsId= loadPrefArray("lineCsId");
		inCsId    = loadPrefArray("csId");
		inE       = loadPrefArray("csElasticMod");
		inA       = loadPrefArray("csA");
		inS       = loadPrefArray("S");

		updateList();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the soft keyboard for each of the four input fields before the screen leaves.
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(lineId.getWindowToken(),0);
		imm.hideSoftInputFromWindow(lineStartNodeId.getWindowToken(),0);
		imm.hideSoftInputFromWindow(lineEndNodeId.getWindowToken(),0);
		imm.hideSoftInputFromWindow(lineCsId.getWindowToken(),0);

        // commit writes synchronously, so the data is stored before another screen reloads it.
        progPrefs.edit().putBoolean("isSolved", isSolved).commit();        
        savePrefArray("lineId", inLineId.getArray());
        savePrefArray("lineStartNodeId", inLineN1.getArray());
        savePrefArray("lineEndtNodeId", inLineN2.getArray());
        savePrefArray("lineCsId", inLineCsId.getArray());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// The add and delete branches redraw the table right after changing the arrays.
		switch (v.getId()){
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
		case R.id.buttonDrawSupport:
			startDrawSupport();
			break;	
		case R.id.buttonDrawForce:
			startDrawLoad();
			break;	
		case R.id.buttonDrawNodeAdd:
			addLine();
			updateList();
			break;
		case R.id.buttonDrawNodeDelete:
			delLine();
			updateList();
			break;
		default:
			break;
		}
	}

	/**
	 * Stores the length under name_size and each element as a string under name_i, all in one
	 * commit whose result is returned. Example: lineId with three entries writes lineId_size=3 and
	 * lineId_0 to lineId_2; keys from an earlier, longer array stay but are never read, because
	 * loading stops at the stored size.
	 */
	public boolean savePrefArray(String arrayName, float[] array){
		SharedPreferences.Editor dataEdit = progPrefs.edit();
		dataEdit.putInt(arrayName + "_size", array.length);
		for (int i = 0; i < array.length; i++) {
			dataEdit.putString(arrayName + "_" + i, String.valueOf(array[i]));
		}
		return dataEdit.commit();
	}

	/**
	 * Rebuilds an array from the keys savePrefArray writes. Every index below the stored size
	 * needs its key, since a missing one gives null to Float.parseFloat. A missing or zero size
	 * yields a new DynamicFloatArray(10) with nothing loaded.
	 */
	public DynamicFloatArray loadPrefArray(String arrayName){
		int size = progPrefs.getInt(arrayName + "_size", 0);
		DynamicFloatArray array;
		if (size > 0) {
			array = new DynamicFloatArray(size);
			for (int i = 0; i < size; i++) {
				array.set(i, Float.parseFloat(progPrefs.getString(arrayName + "_" + i, null)));
			}
		} else {
			array = new DynamicFloatArray(10);
		}
		return array;
	}

	private void addLine(){
		if (!isEditTextEmpty(lineStartNodeId) && !isEditTextEmpty(lineEndNodeId) && !isEditTextEmpty(lineCsId)){
			if(Float.valueOf(lineStartNodeId.getText().toString()) > inNodeId.usedLength-1) {
				new DoToast( DrawLine.this, getResources().getString(R.string.lineNoStartNode));
			} else if (Float.valueOf(lineEndNodeId.getText().toString()) > inNodeId.usedLength-1){
				new DoToast( DrawLine.this, getResources().getString(R.string.lineNoEndNode));
			} else if (Float.valueOf(lineCsId.getText().toString()) > inCsId.usedLength-1){
				new DoToast( DrawLine.this, getResources().getString(R.string.lineNoCS));
			} else if (Float.parseFloat(lineStartNodeId.getText().toString()) == Float.parseFloat(lineEndNodeId.getText().toString())) {
				new DoToast( DrawLine.this, getResources().getString(R.string.lineSameNodes));
			} else if (!isEditTextEmpty(lineId) && Integer.parseInt(lineId.getText().toString())<=inLineId.usedLength-1){
				// Editing overwrites the three values at that index and leaves inLineId alone,
				// since it already holds the index.
				inLineN1.set(Integer.parseInt(lineId.getText().toString()), Float.valueOf(lineStartNodeId.getText().toString()));
				inLineN2.set(Integer.parseInt(lineId.getText().toString()), Float.valueOf(lineEndNodeId.getText().toString()));
				inLineCsId.set(Integer.parseInt(lineId.getText().toString()), Float.valueOf(lineCsId.getText().toString()));
				new DoToast( DrawLine.this, getResources().getString(R.string.lineLine)+Integer.parseInt(lineId.getText().toString())+getResources().getString(R.string.edited));
				isSolved = false;
			} else {
				// Each array is written at index usedLength, one past its last entry, so the four
				// arrays grow together; the stored line ID equals that index.
				inLineId.set(inLineId.usedLength,inLineId.usedLength);
				inLineN1.set(inLineN1.usedLength, Float.valueOf(lineStartNodeId.getText().toString()));
				inLineN2.set(inLineN2.usedLength, Float.valueOf(lineEndNodeId.getText().toString()));
				inLineCsId.set(inLineCsId.usedLength, Float.valueOf(lineCsId.getText().toString()));
				new DoToast( DrawLine.this, getResources().getString(R.string.lineLine)+(inLineId.usedLength-1)+getResources().getString(R.string.added));
				isSolved = false;
			}
		} else {
			new DoToast( DrawLine.this, getResources().getString(R.string.lineGiveStartEndCS));
		}
	}

	/**
	 * Needs a lineId within the current lines and removes that index from all four parallel arrays
	 * together, so they keep the same length.
	 */
	private void delLine(){
		if (isEditTextEmpty(lineId)){
			new DoToast( DrawLine.this, getResources().getString(R.string.lineID));
		} else {
			int lineIdToDelete = Integer.valueOf(lineId.getText().toString());
			// Only the upper bound is checked.
			if (lineIdToDelete > inLineId.usedLength-1){
				new DoToast( DrawLine.this, getResources().getString(R.string.lineNoLine));
			} else {
				inLineId.delete(lineIdToDelete);
				inLineN1.delete(lineIdToDelete);
				inLineN2.delete(lineIdToDelete);
				inLineCsId.delete(lineIdToDelete);
				new DoToast( DrawLine.this, getResources().getString(R.string.lineLine)+lineIdToDelete+getResources().getString(R.string.deleted));
				isSolved = false;
			}
		}
	}

	/**
	 * Builds one row per line. A and E are looked up through the line's cross-section index.
	 * Example: a line using section 2 shows inA.get(2) and inE.get(2) formatted with %6.3e, so
	 * 210000 appears as 2.100e+05.
	 */
	private void updateList(){
		stringBuild0 = new StringBuilder("");
        stringBuild1 = new StringBuilder("");
        stringBuild2 = new StringBuilder("");
        stringBuild3 = new StringBuilder("");
        stringBuild4 = new StringBuilder("");
        stringBuild5 = new StringBuilder("");
		if (inLineId.usedLength > 0) {
			for (int iL = 0; iL < inLineId.usedLength; iL ++) {
				// The row position iL is shown, not the value stored in inLineId.
				stringBuild0.append("" + iL).append("\n");
                stringBuild1.append("" + (int) inLineN1.get(iL)).append("\n");
                stringBuild2.append("" + (int) inLineN2.get(iL)).append("\n");
                stringBuild3.append("" + (int) inLineCsId.get(iL)).append("\n");
                stringBuild4.append(String.format("%6.3e",inA.get((int) inLineCsId.get(iL)))).append("\n");
                stringBuild5.append(String.format("%6.3e",inE.get((int) inLineCsId.get(iL)))).append("\n");
			}
		} else {
			// With no lines, each column shows "--" instead of staying blank.
			stringBuild0.append("--");
            stringBuild1.append("--");
            stringBuild2.append("--");
            stringBuild3.append("--");
            stringBuild4.append("--");
            stringBuild5.append("--");
		}
		viewList10.setText(stringBuild0.toString());
		viewList11.setText(stringBuild1.toString());
		viewList12.setText(stringBuild2.toString());
		viewList13.setText(stringBuild3.toString());
		viewList14.setText(stringBuild4.toString());
		viewList15.setText(stringBuild5.toString());
	}

	/**
	 * Whitespace-only input counts as empty.
	 */
	private boolean isEditTextEmpty(EditText myEditText) {
		return myEditText.getText().toString().trim().length() == 0 ;
	}
	
	/**
	 * Each start helper opens its activity without finishing this one, which stays on the back
	 * stack.
	 */
	private void startMainActivity(){
		Intent finishIntent = new Intent(DrawLine.this,MainActivity.class);
		startActivity(finishIntent);
	}
	
	private void startDrawMain(){
		Intent finishIntent = new Intent(DrawLine.this,DrawMain.class);
		startActivity(finishIntent);
	}
	
	private void startPropertiesMain(){
		Intent finishIntent = new Intent(DrawLine.this,PropertiesMain.class);
		startActivity(finishIntent);
	}
	
	private void startSolveMain(){
		Intent finishIntent = new Intent(DrawLine.this,SolveMain.class);
		startActivity(finishIntent);
	}

	private void startViewMain(){
		Intent finishIntent = new Intent(DrawLine.this,ViewMain.class);
		startActivity(finishIntent);
	}

	private void startDrawNode(){
		Intent finishIntent = new Intent(DrawLine.this,DrawNode.class);
		startActivity(finishIntent);
	}

	private void startDrawLine(){
		Intent finishIntent = new Intent(DrawLine.this,DrawLine.class);
		startActivity(finishIntent);
	}

	private void startDrawSupport(){
		Intent finishIntent = new Intent(DrawLine.this,DrawSupport.class);
		startActivity(finishIntent);
	}

	private void startDrawLoad(){
		Intent finishIntent = new Intent(DrawLine.this,DrawLoad.class);
		startActivity(finishIntent);
	}

}
