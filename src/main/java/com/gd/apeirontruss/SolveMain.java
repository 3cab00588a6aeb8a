/*
 * Solves a plane pin-jointed truss by the direct stiffness method, with two degrees of freedom per
 * node. onResume reloads the node, line, support, load and cross-section arrays and any earlier
 * results from SharedPreferences, then builds zero templates sized 2*nodeNo. The start button runs
 * Solve. Solve assembles the global stiffness matrix, adds a large penalty stiffness along each
 * support direction, checks the rank with an SVD and solves for the displacements with Jama. It
 * then removes the penalty, takes K·u as the nodal forces and derives each member's axial force.
 * onPause writes the results and the isSolved flag back, and three buttons print node, line or
 * support tables into seven column TextViews.
 */
package com.gd.apeirontruss;

import Jama.Matrix;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

public class SolveMain extends Activity implements View.OnClickListener{
	
	// Shared preferences file name property
	public static final String PROG_PREFS = "ApeironTrussFile";

	/**
	 * Read from preferences in onResume, set to true only at the end of a successful Solve, and
	 * saved in onPause; it decides whether the start button or the result buttons are shown.
	 */
	boolean isSolved;
	
	// Initialize SharedPreferences
	SharedPreferences progPrefs;
	
	/**
	 * Each array is reloaded by key in onResume; inUX through inS hold results. Node and
	 * cross-section references are stored as floats and cast to int, then used directly as indexes
	 * into the node and cross-section arrays.
	 */
	DynamicFloatArray	inNodeId,
						inNodeX,
						inNodeY,
						inLineId,
						inLineN1,
						inLineN2,
						inLineCsId,
						inSupportId,
						inSupportNode,
						inSupportAngle,
						inLoadN,
						inLoadX,
						inLoadY,
						inCsId,
						inE,
						inA,
						inUX,
						inUY,
						inFX,
						inFY,
						inS;
	
    Button 	buttonDraw,
			buttonMaterial,
			buttonView,
			buttonStartCalculation,
			buttonFinishedCalculation,
			buttonDrawNode,
			buttonDrawLine,
			buttonDrawSupport,
       		buttonHome;
    
    LinearLayout	layoutButtonStartCalculation,
    				drawButtons;
    
	TextView	solveIdSolveText,
				viewList00,
				viewList10,
				viewList01,
				viewList11,
				viewList02,
				viewList12,
				viewList03,
				viewList13,
				viewList04,
				viewList14,
				viewList05,
				viewList15,
				viewList06,
				viewList16;
	
	ScrollView	drawDataScroll;
		
	StringBuilder 	stringBuild0, 
	    			stringBuild1, 
	    			stringBuild2, 
	    			stringBuild3, 
	    			stringBuild4, 
	    			stringBuild5, 
	    			stringBuild6;
	
	/**
	 * Zero templates of size 2*nodeNo from which Solve builds its Jama matrices; row and column 2n
	 * is the x freedom of node n and 2n+1 its y freedom.
	 */
	double[][] KInit,
			   VInit;
	int nodeNo,
		elementNo;
	
	Matrix	K,
			resultantVector,
			loadVector,
			displacementVector;
	
	/**
	 * Scratch values reused for every element and support; bigNo holds the penalty stiffness used
	 * to impose supports.
	 */
	double dx,
		   dy,
		   elementLength,
		   k,
		   s,
		   c,
		   A,
		   B,
		   C,
		   M,
		   cS,
		   sS,
		   bigNo;
	
	int[] connectivityE = new int[2];
	
	int	indI,
		indJ,
		indS;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_solve_main);
	    
		/// Setup SharedPreferences
		progPrefs = getSharedPreferences(PROG_PREFS, Activity.MODE_PRIVATE);

    	// Find the buttons
        buttonDraw = (Button) findViewById(R.id.buttonDraw);
        buttonMaterial  = (Button) findViewById(R.id.buttonMaterial);
        buttonView  = (Button) findViewById(R.id.buttonView);
        buttonStartCalculation = (Button) findViewById(R.id.buttonStartCalculation);
        buttonFinishedCalculation = (Button) findViewById(R.id.buttonFinishedCalculation);
        buttonDrawNode = (Button) findViewById(R.id.buttonDrawNode);
        buttonDrawLine = (Button) findViewById(R.id.buttonDrawLine);
        buttonDrawSupport = (Button) findViewById(R.id.buttonDrawSupport);
        buttonHome = (Button) findViewById(R.id.buttonHome);
        
    	// Set buttons' click controller
    	buttonHome.setOnClickListener(this);
        buttonDraw.setOnClickListener(this);
        buttonMaterial.setOnClickListener(this);
        buttonView.setOnClickListener(this);
        buttonStartCalculation.setOnClickListener(this);
        buttonFinishedCalculation.setOnClickListener(this);
        buttonDrawNode.setOnClickListener(this);
        buttonDrawLine.setOnClickListener(this);
        buttonDrawSupport.setOnClickListener(this);
        
        // Find the layouts
        layoutButtonStartCalculation = (LinearLayout) findViewById(R.id.layoutButtonStartCalculation);    	
    	drawButtons = (LinearLayout) findViewById(R.id.drawButtons);
    	
    	// Find the elements' TextViews
        solveIdSolveText = (TextView) findViewById(R.id.solveIdSolveText);

    	// Find the views of viewList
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
    	
        // Find the ScrollView
        drawDataScroll = (ScrollView) findViewById(R.id.drawDataScroll);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Get if the problem is solved
		isSolved = progPrefs.getBoolean("isSolved",false);

	    // #################################################### //
		
		// Get the lists from the previous steps (Draw/Properties)
        inNodeId = loadPrefArray("nodeId");
    	inNodeX = loadPrefArray("nodeXCoord");
    	inNodeY = loadPrefArray("nodeYCoord");
    	inLineId = loadPrefArray("lineId");
    	inLineN1 = loadPrefArray("lineStartNodeId");
    	inLineN2 = loadPrefArray("lineEndtNodeId");
    	inLineCsId = loadPrefArray("lineCsId");
    	inSupportId = loadPrefArray("supportId");
    	inSupportNode = loadPrefArray("supportNodeId");
    	inSupportAngle = loadPrefArray("supportAngle");
    	inLoadN = loadPrefArray("loadNodeId");
    	inLoadX = loadPrefArray("loadX");
    	inLoadY = loadPrefArray("loadY");
    	inCsId = loadPrefArray("csId");
    	inE = loadPrefArray("csElasticMod");
    	inA = loadPrefArray("csA");
    	inUX = loadPrefArray("uX");
    	inUY = loadPrefArray("uY");
    	inFX = loadPrefArray("fX");
    	inFY = loadPrefArray("fY");
    	inS = loadPrefArray("S");
		
	    // #################################################### //
    	
        // Initialize local variables
        nodeNo = inNodeId.usedLength;
        elementNo = inLineId.usedLength;
        // Rebuilt on every resume so that a node count changed on another screen sizes the system
        // correctly.
        KInit = new double[nodeNo*2][nodeNo*2];
        VInit = new double[nodeNo*2][1];
        for (int iN=0; iN<nodeNo*2; iN++) {
        	for (int jN=0; jN<nodeNo*2; jN++) {
        		KInit[iN][jN] = 0.0;
        	}
        	VInit[iN][0] = 0.0;
        }
        
		// Restores the button state after returning to this screen, since the flag comes from
		// preferences rather than from the view.
		if (isSolved) {
			buttonStartCalculation.setVisibility(View.INVISIBLE);
			buttonFinishedCalculation.setVisibility(View.VISIBLE);
			drawButtons.setVisibility(View.VISIBLE);
		} else {
			buttonStartCalculation.setVisibility(View.VISIBLE);
			buttonFinishedCalculation.setVisibility(View.INVISIBLE);
			drawButtons.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Runs whether or not Solve ran during this visit; in that case the arrays loaded in
		// onResume are written back unchanged.
		progPrefs.edit().putBoolean("isSolved",isSolved).commit();
		
		savePrefArray("uX",inUX.getArray());
		savePrefArray("uY",inUY.getArray());
		savePrefArray("fX",inFX.getArray());
		savePrefArray("fY",inFY.getArray());
    	savePrefArray("S",inS.getArray());
    	
	}

	@Override
	public void onClick(View v){
		switch(v.getId()){
		
		case R.id.buttonHome:
			startMainActivity();
			break;
		case R.id.buttonMaterial:
			startPropertiesMain();
			break;
        case R.id.buttonDraw:
			startDrawMain();
            break;  
        case R.id.buttonView:
			startViewMain();
            break;
        case R.id.buttonDrawNode:
        	updateNodeList();
        	break;
        case R.id.buttonDrawLine:
        	updateLineList();
        	break;
        case R.id.buttonDrawSupport:
        	updateSupportList();
        	break;
		case R.id.buttonStartCalculation:
			// An empty model would give a 0x0 system, so it is rejected with a message before
			// Solve runs.
			if (inNodeId.usedLength>0) {
				Solve();
			} else {
       			new DoToast(this, "Model is empty");
       		}
			break;
		default:
		}
		
	}
	
	private void Solve() {
		// Display the solving status
		solveIdSolveText.setText("Solving...");
		
		// Fresh result arrays, so values from an earlier solve are not mixed with the new ones.
		inUX = new DynamicFloatArray(nodeNo);
		inUY = new DynamicFloatArray(nodeNo);
		inFX = new DynamicFloatArray(nodeNo);
		inFY = new DynamicFloatArray(nodeNo);
		inS = new DynamicFloatArray(nodeNo);
		
		/* Computes the global stiffness matrix */
    	K = new Matrix(KInit);
    	resultantVector = new Matrix(VInit);
    	loadVector = new Matrix(VInit);
    	displacementVector = new Matrix(VInit);
		for (int iE=0; iE<elementNo; iE++) {

			// Direction is taken from the start node to the end node; the line's node ids index
			// the coordinate arrays directly.
			dx = inNodeX.get((int)inLineN2.get(iE)) - inNodeX.get((int)inLineN1.get(iE));
			dy = inNodeY.get((int)inLineN2.get(iE)) - inNodeY.get((int)inLineN1.get(iE));
			elementLength = Math.sqrt(dx*dx + dy*dy);
			// c and s are the member's direction cosines; if both nodes share a position,
			// elementLength is 0 and c and s become NaN.
			c = dx/elementLength;
			s = dy/elementLength;
			// Axial stiffness EA/L, where E and A are picked by the line's cross-section id.
			k = inA.get((int)inLineCsId.get(iE))*inE.get((int)inLineCsId.get(iE))/elementLength;
			// A, B and C are the entries of the 2x2 block k·[[c², cs], [cs, s²]]; for a horizontal
			// member (c=1, s=0) this gives A=k and B=C=0, so only the x freedoms are coupled.
			A = c*c*k;
			B = c*s*k;
			C = s*s*k;

			connectivityE[0]=(int) inLineN1.get(iE);
			connectivityE[1]=(int) inLineN2.get(iE);
			// The block is added with sign +1 where i equals j and -1 otherwise, giving the
			// element matrix [[G, -G], [-G, G]] scattered to the rows and columns 2*node. For a
			// member joining nodes 1 and 3, indI and indJ take the values 2 and 6.
			for (int i = 0; i < 2; i++) {
				for (int j = 0; j < 2; j++) {
					if (i==j) {
						M = 1;
					} else {
						M = -1;
					}
					indI = connectivityE[i]*2;
					indJ = connectivityE[j]*2;
					K.set(indI, indJ, K.get(indI, indJ) + M*A);
					K.set(indI, indJ+1, K.get(indI, indJ+1) + M*B);
					K.set(indI+1, indJ, K.get(indI+1, indJ) + M*B);
					K.set(indI+1, indJ+1, K.get(indI+1, indJ+1) + M*C);
				}
			}
			
		}

		// The penalty is the largest absolute stiffness entry times 1e9, for example 200 becomes
		// 2e11, so it dominates K whatever units the model uses.
		bigNo = 0;
        for (int i = 0; i < nodeNo*2; i++) {
            for (int j = 0; j < nodeNo*2; j++) {
            	if (Math.abs(K.get(i,j))>bigNo) {
            		bigNo = Math.abs(K.get(i,j));
            	}
            }
        }
		bigNo *= 1e9;
		
		// Inserts the influence of the supports on the stiffness matrix (T^T*K*T)
		for (int iS = 0; iS < inSupportId.usedLength; iS++) {
			cS = Math.cos((inSupportAngle.get(iS))/180.0*Math.PI);
			sS = Math.sin((inSupportAngle.get(iS))/180.0*Math.PI);
			indS = (int) inSupportNode.get(iS)*2;
			K.set(indS, indS, K.get(indS, indS) + bigNo*cS*cS);
			K.set(indS, indS+1, K.get(indS, indS+1) + bigNo*sS*cS);
			K.set(indS+1, indS, K.get(indS+1, indS) + bigNo*sS*cS);
			K.set(indS+1, indS+1, K.get(indS+1, indS+1) + bigNo*sS*sS);
		}
		// Fewer than 2*nodeNo independent rows means some freedom is unrestrained, as in a
		// mechanism. In that case a message is shown, isSolved is left unchanged and no results
		// are stored.
		if (K.svd().rank()<nodeNo*2) {
			Toast.makeText(getApplicationContext(),getResources().getString(R.string.solutionSingular),Toast.LENGTH_SHORT).show();
		} else {
			// Creates the load vector
	    	for (int iN = 0; iN < nodeNo; iN++) {
	    		loadVector.set(iN*2,0,inLoadX.get(iN));
	    		loadVector.set(iN*2+1,0,inLoadY.get(iN));
	    	}
			//Computes the displacement vector
			displacementVector = K.solve(loadVector);
	
			// Removes the influence of the supports on the stiffness matrix (T^T*K*T)
			for (int iS = 0; iS < inSupportId.usedLength; iS++) {
				cS = Math.cos((inSupportAngle.get(iS))/180.0*Math.PI);
				sS = Math.sin((inSupportAngle.get(iS))/180.0*Math.PI);
				indS = (int) inSupportNode.get(iS)*2;
				K.set(indS, indS, K.get(indS, indS) - bigNo*cS*cS);
				K.set(indS, indS+1, K.get(indS, indS+1) - bigNo*sS*cS);
				K.set(indS+1, indS, K.get(indS+1, indS) - bigNo*sS*cS);
				K.set(indS+1, indS+1, K.get(indS+1, indS+1) - bigNo*sS*sS);
			}
			
			//Computes the support forces vector
			resultantVector = K.times(displacementVector);
			
        	for (int iN = 0; iN < nodeNo; iN++) {
        		inUX.set(iN, (float) displacementVector.get(iN*2,0));
        		inUY.set(iN, (float) displacementVector.get(iN*2+1,0));
        		inFX.set(iN, (float) resultantVector.get(iN*2,0));
        		inFY.set(iN, (float) resultantVector.get(iN*2+1,0));
        	}
        	
        	// S = k·(c·(u2x-u1x) + s·(u2y-u1y)) is EA/L times the elongation projected on the
        	// member axis, so a positive value means elongation. For example, with L=2 and EA=100,
        	// k is 50; if the end node moves +0.01 in x on a horizontal member, S=0.5.
        	for (int iE=0; iE<elementNo; iE++) {

				dx = inNodeX.get((int)inLineN2.get(iE)) - inNodeX.get((int)inLineN1.get(iE));
				dy = inNodeY.get((int)inLineN2.get(iE)) - inNodeY.get((int)inLineN1.get(iE));
				elementLength = Math.sqrt(dx*dx + dy*dy);
				c = dx/elementLength;
				s = dy/elementLength;
				k = inA.get((int)inLineCsId.get(iE))*inE.get((int)inLineCsId.get(iE))/elementLength;
				inS.set(iE, (float) (k*(c*(inUX.get((int)inLineN2.get(iE))) + s*(inUY.get((int)inLineN2.get(iE)))
						- c*(inUX.get((int)inLineN1.get(iE))) - s*(inUY.get((int)inLineN1.get(iE))))));
			}
		
			// Reached only after a full solve, so onPause persists true only for a model that
			// produced results.
			isSolved = true;
			
			solveIdSolveText.setText("");
			buttonStartCalculation.setVisibility(View.INVISIBLE);
			buttonFinishedCalculation.setVisibility(View.VISIBLE);
			drawButtons.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The result buttons are visible only when isSolved is true, so these tables show solved
	 * values. Each column is one TextView holding newline-separated rows, and the ID column prints
	 * the loop index, which is the index used to look up the other columns.
	 */
	private void updateNodeList() {
		
		viewList00.setText("IDN");
		viewList01.setText("X");
		viewList02.setText("Y");
		viewList03.setText("Ux");
		viewList04.setText("Uy");
		viewList05.setText("Fx");
		viewList06.setText("Fy");
			
		stringBuild0= new StringBuilder("");
		stringBuild1= new StringBuilder("");
		stringBuild2= new StringBuilder("");
		stringBuild3= new StringBuilder("");
		stringBuild4= new StringBuilder("");
		stringBuild5= new StringBuilder("");
		stringBuild6= new StringBuilder("");
		
		for (int iN=0; iN< inNodeId.usedLength; iN++) {
					stringBuild0.append(""+iN).append("\n");
					stringBuild1.append(String.format("%6.3e", inNodeX.get(iN))).append("\n");
					stringBuild2.append(String.format("%6.3e", inNodeY.get(iN))).append("\n");
					stringBuild3.append(String.format("%6.3e", inUX.get(iN))).append("\n");
					stringBuild4.append(String.format("%6.3e", inUY.get(iN))).append("\n");
					stringBuild5.append(String.format("%6.3e", inFX.get(iN))).append("\n");
					stringBuild6.append(String.format("%6.3e", inFY.get(iN))).append("\n");
					
		}		
		viewList10.setText(stringBuild0.toString());
		viewList11.setText(stringBuild1.toString());
		viewList12.setText(stringBuild2.toString());
		viewList13.setText(stringBuild3.toString());
		viewList14.setText(stringBuild4.toString());
		viewList15.setText(stringBuild5.toString());
		viewList16.setText(stringBuild6.toString());
		
	}
	
	/**
	 * A and E are looked up through each line's cross-section id, while S is indexed by the line
	 * itself.
	 */
	private void updateLineList() {
		//Display Line List
		viewList00.setText("IDL");
		viewList01.setText("IDN1");
		viewList02.setText("IDN2");
		viewList03.setText("IDCS");
		viewList04.setText("A");
		viewList05.setText("E");
		viewList06.setText("S");
		
		stringBuild0= new StringBuilder("");
		stringBuild1= new StringBuilder("");
		stringBuild2= new StringBuilder("");
		stringBuild3= new StringBuilder("");
		stringBuild4= new StringBuilder("");
		stringBuild5= new StringBuilder("");
		stringBuild6= new StringBuilder("");
		
		for (int iL=0; iL< inLineId.usedLength; iL++) {
					stringBuild0.append(""+iL).append("\n");
					stringBuild1.append(""+(int)inLineN1.get(iL)).append("\n");
					stringBuild2.append(""+(int)inLineN2.get(iL)).append("\n");
					stringBuild3.append(""+(int)inLineCsId.get(iL)).append("\n");
					stringBuild4.append(String.format("%6.3e", inA.get((int) inLineCsId.get(iL)))).append("\n");
					stringBuild5.append(String.format("%6.3e", inE.get((int) inLineCsId.get(iL)))).append("\n");
					stringBuild6.append(String.format("%6.3e", inS.get(iL))).append("\n");
					
		}		
		viewList10.setText(stringBuild0.toString());
		viewList11.setText(stringBuild1.toString());
		viewList12.setText(stringBuild2.toString());
		viewList13.setText(stringBuild3.toString());
		viewList14.setText(stringBuild4.toString());
		viewList15.setText(stringBuild5.toString());
		viewList16.setText(stringBuild6.toString());
		
	}
	
	/**
	 * Shows the displacements and forces of each supported node, looked up by its node index. The
	 * angle is printed with the default float formatting rather than %6.3e.
	 */
	private void updateSupportList() {
		//Display Support List
		viewList00.setText("IDSupp");
		viewList01.setText("IDN");
		viewList02.setText("Angle");
		viewList03.setText("Ux");
		viewList04.setText("Uy");
		viewList05.setText("Fx");
		viewList06.setText("Fy");
		
		stringBuild0= new StringBuilder("");
		stringBuild1= new StringBuilder("");
		stringBuild2= new StringBuilder("");
		stringBuild3= new StringBuilder("");
		stringBuild4= new StringBuilder("");
		stringBuild5= new StringBuilder("");
		stringBuild6= new StringBuilder("");
		
		for (int iN=0; iN< inSupportId.usedLength; iN++) {
					stringBuild0.append(""+iN).append("\n");
					stringBuild1.append(""+(int)inSupportNode.get(iN)).append("\n");
					stringBuild2.append(""+inSupportAngle.get(iN)).append("\n");
					stringBuild3.append(String.format("%6.3e", inUX.get((int) inSupportNode.get(iN)))).append("\n");
					stringBuild4.append(String.format("%6.3e", inUY.get((int) inSupportNode.get(iN)))).append("\n");
					stringBuild5.append(String.format("%6.3e", inFX.get((int) inSupportNode.get(iN)))).append("\n");
					stringBuild6.append(String.format("%6.3e", inFY.get((int) inSupportNode.get(iN)))).append("\n");
					
		}		
		viewList10.setText(stringBuild0.toString());
		viewList11.setText(stringBuild1.toString());
		viewList12.setText(stringBuild2.toString());
		viewList13.setText(stringBuild3.toString());
		viewList14.setText(stringBuild4.toString());
		viewList15.setText(stringBuild5.toString());
		viewList16.setText(stringBuild6.toString());
		
	}
	
	/**
	 * Stores the length under name_size and each value as a string under name_i, then returns the
	 * result of commit. Keys beyond a shorter new length are left in place, but loadPrefArray
	 * reads only size entries, so they are ignored.
	 */
	public boolean savePrefArray(String arrayName, float[] array) {
		SharedPreferences.Editor dataEdit = progPrefs.edit();
		dataEdit.putInt(arrayName +"_size", array.length);
		for(int i=0;i<array.length;i++)
			dataEdit.putString(arrayName + "_" + i, String.valueOf(array[i]));
		return dataEdit.commit();
	}
	
	/**
	 * Reverses savePrefArray. A missing or zero size returns an empty array with room for 10. A
	 * missing element key passes null to Float.parseFloat, which throws a NullPointerException.
	 */
	public DynamicFloatArray loadPrefArray(String arrayName) {
		int size = progPrefs.getInt(arrayName + "_size", 0);
		DynamicFloatArray array;
		if (size > 0) {
		array = new DynamicFloatArray(size);
		for(int i=0;i<size;i++)
			array.set(i, Float.parseFloat(progPrefs.getString(arrayName + "_" + i, null)));
		} else {
			array = new DynamicFloatArray(10);
		}
		return array;
	}
	
	private boolean isEditTextEmpty(EditText myEditText) {
		// Text that holds only whitespace counts as empty.
		return (myEditText.getText().toString().trim().length() == 0);
	}
	
	/**
	 * The navigation methods start the target screen without finishing this one; onPause saves the
	 * results before the switch.
	 */
	private void startMainActivity() {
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
}
