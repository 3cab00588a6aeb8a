/*
 * Lets the user add, edit and delete truss cross-sections, each with an elastic modulus E and an
 * area A, and shows them as a three-column list. The data is kept in four parallel
 * DynamicFloatArrays. They are reloaded from shared preferences in onResume and written back in
 * onPause, so the other screens opened from the navigation buttons see the same file. A
 * cross-section's id is its position in the arrays, so deleting one shifts later ids down and
 * renumbers the lines that refer to them.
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

public class PropertiesMain extends Activity implements View.OnClickListener{
	Button buttonHome,buttonDraw,buttonSolve,buttonView,buttonDrawNodeAdd,buttonDrawNodeDelete;
	SharedPreferences progPrefs;
	public static final String PROG_PREFS = "ApeironTrussFile";
	EditText csId,csElasticMod,csA;
	/**
	 * inCsId, inE and inA are indexed by cross-section id and must stay the same length;
	 * inLineCsId holds, for each line, the id of the cross-section it uses.
	 */
	DynamicFloatArray inCsId,inE,inA,inLineCsId;
	ScrollView drawDataScroll;//points to vertical scroll of view
	TextView viewList00,viewList01,viewList02,viewList03,viewList04,viewList05,viewList06;//top title
	TextView viewList10,viewList11,viewList12,viewList13,viewList14,viewList15,viewList16;//bottom list
	StringBuilder stringBuild0,stringBuild1,stringBuild2,stringBuild3,stringBuild4,stringBuild5,stringBuild6;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_properties_main);

		progPrefs = getSharedPreferences(PROG_PREFS, Activity.MODE_PRIVATE);

		buttonDraw = (Button) findViewById(R.id.buttonDraw);
		buttonSolve = (Button) findViewById(R.id.buttonSolve);
		buttonView = (Button) findViewById(R.id.buttonView);
		buttonDrawNodeAdd = (Button) findViewById(R.id.buttonDrawNodeAdd);
		buttonDrawNodeDelete = (Button) findViewById(R.id.buttonDrawNodeDelete);
		buttonHome = (Button) findViewById(R.id.buttonHome);

		buttonHome.setOnClickListener(this);
		buttonDraw.setOnClickListener(this);
		buttonSolve.setOnClickListener(this);
		buttonView.setOnClickListener(this);
		buttonDrawNodeAdd.setOnClickListener(this);
		buttonDrawNodeDelete.setOnClickListener(this);
		
		csId = (EditText) findViewById(R.id.csId);
		csElasticMod = (EditText) findViewById(R.id.csElasticMod);
		csA = (EditText) findViewById(R.id.csA);
		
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
		
		viewList00.setText("IDCS");
		viewList01.setText("E");
		viewList02.setText("A");
		viewList03.setText("");
		viewList04.setText("");
		viewList05.setText("");
		viewList06.setText("");
	}
	// Read on each return, as other screens may have saved the lines or emptied the file meanwhile
	protected void onResume() {
		super.onResume();
		//Load cross-section ids, elastic moduli, areas and line cross-section ids
		inCsId = loadPrefArray("csId"); inE = loadPrefArray("csElasticMod"); inA = loadPrefArray("csA"); inLineCsId = loadPrefArray("lineCsId");
		updateList();
	}
	/**
	 * The keyboard is hidden for each of the three inputs, then all four arrays are saved; edits
	 * made by the add and delete buttons reach preferences only here.
	 */
	protected void onPause() {
		super.onPause();
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(csId.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(csElasticMod.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(csA.getWindowToken(), 0);
		//Save cross-section ids, elastic moduli, areas and line cross-section ids
		savePrefArray("csId", inCsId.getArray());
		savePrefArray("csElasticMod", inE.getArray());
		savePrefArray("csA", inA.getArray());
		savePrefArray("lineCsId", inLineCsId.getArray());
	}
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onClick(View view){
		switch (view.getId()){
			case R.id.buttonHome: startMainActivity(); break;
			case R.id.buttonDraw: startDrawMain(); break;
			case R.id.buttonSolve: startSolveMain(); break;
			case R.id.buttonView: startViewMain(); break;
			// The add and delete buttons redraw the list straight away, because the arrays change
			// in memory without any reload.
			case R.id.buttonDrawNodeAdd: addProperties(); updateList(); break;
			case R.id.buttonDrawNodeDelete: delProperties(); updateList(); break;
			default: break;
		}
	}
	//Save desired array into preferences
	public boolean savePrefArray(String arrayName, float[] array) {
		//Save the length
		SharedPreferences.Editor dataEdit=progPrefs.edit();
	    dataEdit.putInt(arrayName + "_size", array.length);
	    for(int i=0; i < array.length; i++) //Save the float elements
	        dataEdit.putString(arrayName + "_" + i, String.valueOf(array[i]));
	    return dataEdit.commit();
	}
	//Load desired array from preferences
	public DynamicFloatArray loadPrefArray(String arrayName) {  
		DynamicFloatArray array;
		//Get the length
	    int size = progPrefs.getInt(arrayName + "_size", 0); 
	    if(size > 0){
	    	array = new DynamicFloatArray(size);
	    	for(int i=0;i<size;i++) //Load the float elements
	    		array.set(i,Float.parseFloat(progPrefs.getString(arrayName + "_" + i, null)));
	    }else array = new DynamicFloatArray(10);//If does not exist, start a new array
	    return(array);
	}
	//Add or edit cross-section
	private void addProperties(){
		// The checks run in order: both E and A are present, then both are positive, then the id
		// picks edit or add. Text that does not parse as a number throws from Float.valueOf or
		// Integer.parseInt.
		if(isEditTextEmpty(csElasticMod)||isEditTextEmpty(csA)){
			new DoToast(PropertiesMain.this, getResources().getString(R.string.propGiveEA));
		}else if(Float.valueOf(csElasticMod.getText().toString())<=0||Float.valueOf(csA.getText().toString())<=0){
			new DoToast(PropertiesMain.this, getResources().getString(R.string.propEAPos));
		}else if(!(isEditTextEmpty(csId))&&Integer.parseInt(csId.getText().toString())<=inCsId.usedLength-1){//edit cross-section
			inE.set(Integer.parseInt(csId.getText().toString()),Float.valueOf(csElasticMod.getText().toString()));
			inA.set(Integer.parseInt(csId.getText().toString()),Float.valueOf(csA.getText().toString()));
			new DoToast(PropertiesMain.this, getResources().getString(R.string.propCs) + Integer.parseInt(csId.getText().toString()) + getResources().getString(R.string.edited));
			progPrefs.edit().putBoolean("isSolved", false).commit();
		}else{
			// The new section's id is the current used length; with sections 0 to 2, it becomes 3.
			// The toast reads usedLength-1 after the set, which gives that same 3.
			inCsId.set(inCsId.usedLength,inCsId.usedLength);
			inE.set(inE.usedLength,Float.valueOf(csElasticMod.getText().toString()));
			inA.set(inA.usedLength,Float.valueOf(csA.getText().toString()));
			new DoToast(PropertiesMain.this, getResources().getString(R.string.propCs) + (inCsId.usedLength-1) + getResources().getString(R.string.added));
		}
	}
	//Delete cross-section
	private void delProperties(){
		// A section still referenced by any line cannot be deleted. The out-of-range message is
		// checked before the in-use message, so an id that is both gets the first.
		if(!isEditTextEmpty(csId)){
			boolean isCsUsed=false;//assume unused
			for(int iL=0;iL<inLineCsId.usedLength;iL++)//line
				if(Integer.valueOf(csId.getText().toString())==inLineCsId.get(iL)){
					isCsUsed=true;
					break;
				}
			if(Integer.valueOf(csId.getText().toString())>inCsId.usedLength-1)
				new DoToast(PropertiesMain.this, getResources().getString(R.string.propNoCs));
			else if(isCsUsed)
				new DoToast(PropertiesMain.this, getResources().getString(R.string.propCsUsed));
			else{
				int ind2Del = Integer.valueOf(csId.getText().toString());
				inCsId.delete(ind2Del); inE.delete(ind2Del); inA.delete(ind2Del); 
				new DoToast(PropertiesMain.this, getResources().getString(R.string.propCs)+ind2Del+getResources().getString(R.string.deleted));
				// Line references above the deleted id move down by one to follow the shift in the
				// arrays. For example, after deleting 1 from sections 0, 1 and 2, a line that used
				// 2 now uses 1.
				for(int iL=0;iL<inLineCsId.usedLength;iL++)
					if(ind2Del<inLineCsId.get(iL))
						inLineCsId.set(iL, inLineCsId.get(iL)-1);//since cs deleted
			}
		}else{ 
			new DoToast(PropertiesMain.this, getResources().getString(R.string.propGiveCsId));
		}
	}
	//Updates display list
	private void updateList(){
		stringBuild0 = new StringBuilder("");
		stringBuild1 = new StringBuilder("");
		stringBuild2 = new StringBuilder("");
		if(inCsId.usedLength>0){
			for(int iN=0;iN<inCsId.usedLength;iN++){
				stringBuild0.append(""+iN).append("\n");
				stringBuild1.append(String.format("%6.3e", inE.get(iN))).append("\n");
				stringBuild2.append(String.format("%6.3e", inA.get(iN))).append("\n");
			}
		}else{
			stringBuild0.append("--");
			stringBuild1.append("--");
			stringBuild2.append("--");
		}
		viewList10.setText(stringBuild0.toString());
		viewList11.setText(stringBuild1.toString());
		viewList12.setText(stringBuild2.toString());
	}
	//Checks if EditText is empty
	private boolean isEditTextEmpty(EditText myEditText){
		// Text holding only spaces counts as empty, so blank input is treated like no input.
		if(myEditText.getText().toString().trim().length()==0)
			return(true);
		else
			return(false);
	}
	/**
	 * Each navigation method starts the target screen on top of this one without finishing it;
	 * onPause then saves the arrays before the new screen reads them.
	 */
	private void startMainActivity(){
		Intent finishIntent=new Intent(PropertiesMain.this, MainActivity.class);startActivity(finishIntent);
	}
	private void startDrawMain(){
		Intent finishIntent=new Intent(PropertiesMain.this, DrawMain.class);startActivity(finishIntent);
	}
	private void startPropertiesMain(){
		Intent finishIntent=new Intent(PropertiesMain.this, PropertiesMain.class);startActivity(finishIntent);
	}
	private void startSolveMain(){
		Intent finishIntent=new Intent(PropertiesMain.this, SolveMain.class);startActivity(finishIntent);
	}
	private void startViewMain(){
		Intent finishIntent=new Intent(PropertiesMain.this, ViewMain.class);startActivity(finishIntent);
	}
}
