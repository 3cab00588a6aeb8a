/*
 * Reads a truss model and its solver results from the app's private shared preferences and draws
 * them into an ImageView through one of two Drawable inner classes. onCreate loads every stored
 * array through loadPrefArray and sizes the plot buffers from the node and element counts. It then
 * shows the solved drawing if the stored isSolved flag is true, the plain model if any nodes
 * exist, or a toast otherwise. Both drawables recompute bounds and scales on every draw pass and
 * write them into the activity's shared fields, so those fields hold the values of the latest
 * pass. The buttons switch between the two drawings or open the other screens.
 */
package com.gd.apeirontruss;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

/**
 * One activity that both loads the data and draws it; the inner drawables read its fields
 * directly, so every array must be filled in onCreate before an image is set.
 */
@SuppressWarnings("unused")
public class ViewMainOld extends Activity implements View.OnClickListener {
	
	//Program preference name
    public static final String PROG_PREFS = "ApeironTrussFile";
    /**
     * Opened in onCreate before any loadPrefArray call, because loadPrefArray reads from it.
     */
    SharedPreferences progPrefs;
    /**
     * Read once in onCreate; it picks the first drawing and whether the force button is shown.
     */
    boolean isSolved;
    
	Button buttonDraw,buttonHome,buttonMaterial,
	buttonSolve,buttonDrawNode,buttonDrawForce;
	
	/**
	 * Node, load and solution arrays (inUX, inUY, inFX, inFY) are read by node index, and inS by
	 * element index. inLineN1, inLineN2 and inSupportNode hold node indices stored as floats,
	 * which are cast to int to index the plot arrays.
	 */
	DynamicFloatArray inNodeId,inNodeX,inNodeY,inLineId,
	inLineN1,inLineN2,inLineCsId,inLoadN,inLoadX,inLoadY,
	inSupportId, inSupportNode, inSupportAngle,inE,inA,inUX,inUY,inFX,inFY,inS,
	inNodeXPass,inNodeYPass,inCsId;
	
	/**
	 * Per-node magnitude buffer shared by both drawables: MyDrawable fills it from the loads and
	 * MyDrawableSolved fills it from fX/fY, so it holds whichever was drawn last.
	 */
	DynamicFloatArray force;
	
	ImageView plotHere;
	
	int nodeNo, elementNo;
	
	/**
	 * Each array has nodeNo entries. The plot* arrays hold canvas pixels, while nodeXDef/nodeYDef
	 * hold deformed positions in model units.
	 */
	float[] plotNodeX, plotNodeY, plotNodeU,plotNodeV, plotForceX,plotForceY,
	nodeXDef,nodeYDef,plotNodeXDef,plotNodeYDef;
	/**
	 * Scratch bounds, spans, centres and scale factors, overwritten by every draw call instead of
	 * kept per drawable.
	 */
	float maxX,maxY,minX,minY,dX,dY,yC,xC, maxF,maxU,maxV,maxFX,maxFY,
	minFX,minFY,lengthUnitFX, lengthUnitFY,lengthUnitF,lengthUnitDispl,lengthUnitU,lengthUnitV,
	minXDef,minYDef,maxXDef,maxYDef,
	dXTot,dYTot,lengthUnitXTot,lengthUnitYTot,lengthUnitTot,
	minU,minV,dU,dV,dFX,dFY;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_main);
        
        progPrefs = getSharedPreferences(PROG_PREFS, Activity.MODE_PRIVATE);
        
        // Defaults to false when the flag was never stored, so a fresh install shows the unsolved
        // model.
        isSolved = progPrefs.getBoolean("isSolved", false);

		//Get data from nodes
		inNodeId = loadPrefArray("nodeId");
		inNodeX = loadPrefArray("nodeXCoord");
		inNodeY = loadPrefArray("nodeYCoord");

		//Get data from lines
		inLineId = loadPrefArray("lineId");
		inLineN1 = loadPrefArray("lineStartNodeId");
		inLineN2 = loadPrefArray("lineEndtNodeId");
		inLineCsId = loadPrefArray("lineCsId");
		
		//Get data from supports
		inSupportId = loadPrefArray("supportId");
		inSupportNode = loadPrefArray("supportNodeId");
		inSupportAngle = loadPrefArray("supportAngle");
		
		//Get data from loads
		inLoadN = loadPrefArray("loadNodeId");
		inLoadX = loadPrefArray("loadX");
		inLoadY = loadPrefArray("loadY");
		
		//Get data from cs
		inCsId = loadPrefArray("csId");
		inE = loadPrefArray("csElasticMod");
		inA = loadPrefArray("csA");
		
		//Get data from solutions
		inUX = loadPrefArray("uX");
		inUY = loadPrefArray("uY");
		inFX = loadPrefArray("fX");
		inFY = loadPrefArray("fY");
		inS = loadPrefArray("S");
		
		// Plain reference assignment: the Pass fields point at the same objects as
		// inNodeX/inNodeY, so a change through either name is seen through both.
		inNodeXPass = inNodeX;
		inNodeYPass = inNodeY;
		
		buttonDraw = (Button) findViewById(R.id.buttonDraw); 
        buttonMaterial = (Button) findViewById(R.id.buttonMaterial); 
        buttonSolve = (Button) findViewById(R.id.buttonSolve); 
        buttonHome = (Button) findViewById(R.id.buttonHome);
        
        buttonDrawNode = (Button) findViewById(R.id.buttonDrawNode);
        buttonDrawForce = (Button) findViewById(R.id.buttonDrawForce);
        
        buttonDraw.setOnClickListener(this);
        buttonMaterial.setOnClickListener(this);
        buttonSolve.setOnClickListener(this);
        buttonHome.setOnClickListener(this);
        
        buttonDrawNode.setOnClickListener(this);
        buttonDrawForce.setOnClickListener(this);

        plotHere = (ImageView) findViewById(R.id.plotHere);
        
        //initialize plot arrays
    	nodeNo = inNodeX.usedLength;
    	// The drawing loops read inLoadX, inLoadY, inUX, inUY, inFX and inFY at every index below
    	// nodeNo, and inLineN2 and inS at every index below elementNo.
    	elementNo = inLineN1.usedLength;
        plotNodeX=new float[nodeNo];
        plotNodeY=new float[nodeNo];
        plotForceX=new float[nodeNo];
        plotForceY=new float[nodeNo];
        plotNodeU=new float[nodeNo];
        plotNodeV=new float[nodeNo];
        nodeXDef=new float[nodeNo];
        nodeYDef=new float[nodeNo];
        plotNodeXDef=new float[nodeNo];
        plotNodeYDef=new float[nodeNo];
        
        // The initial capacity matches nodeNo, because both drawables call set for each node
        // index.
        force = new DynamicFloatArray(nodeNo);
        
        // The solved view comes first. When nothing is solved, the model is drawn only if it has
        // at least one node, since the bounds helpers read element 0.
        if (isSolved) {
        	plotHere.setImageDrawable(new MyDrawableSolved()); 
        } else {
        	if (inNodeId.usedLength > 0) {
        		plotHere.setImageDrawable(new MyDrawable());
        	} else {
        		new DoToast(this, getResources().getString(R.string.viewEmpty));
        	}
        	
        	// Hidden while unsolved, because MyDrawableSolved reads the solution arrays that an
        	// unsolved model lacks.
        	buttonDrawForce.setVisibility(View.INVISIBLE);
        }
        
	}

    @Override
    public void onClick(View view) {
        // do something when the button is clicked
		switch(view.getId()){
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
		// Same empty check as onCreate, so the plain drawing is never built from an empty node
		// list.
		case R.id.buttonDrawNode:
			if (inNodeId.usedLength > 0) {
        		plotHere.setImageDrawable(new MyDrawable());
        	} else {
        		new DoToast(this,getResources().getString(R.string.viewEmpty));
        	}
			break;
		// No check is needed here: the button is made invisible when the model is unsolved, and an
		// invisible view receives no clicks.
		case R.id.buttonDrawForce:
			plotHere.setImageDrawable(new MyDrawableSolved());
			break;
		}
    }
    
    /**
     * Linear scan seeded with array[0], so an empty array throws ArrayIndexOutOfBoundsException.
     * For example, [3, -1, 7] returns 7. A NaN fails every comparison, so it is returned only when
     * it sits at index 0.
     */
    public float getMax(float[] array) {
        
        float max;
        max = array[0];
        for (int i=0 ; i<array.length ; i++)
        {
            if (array[i] > max)
            {
                max = array[i];
            }
        }
        return max;
    }
    
    /**
     * Mirror of getMax with the same empty-array rule; for example, [3, -1, 7] returns -1.
     */
    public float getMin(float[] array) {
        
        float min;
        min = array[0];
        for (int i=0 ; i<array.length ; i++)
        {
            if (array[i] < min)
            {
                min = array[i];
            }
        }
        return min;
    }
    
    /**
     * Reads prefName_size, then parses each prefName_i string as a float. For nodeXCoord with size
     * 2, it reads nodeXCoord_0 and nodeXCoord_1. A missing or zero size gives an empty array with
     * capacity 10. A missing element string makes Float.parseFloat(null) throw
     * NullPointerException.
     */
    public DynamicFloatArray loadPrefArray(String prefName) {
    	DynamicFloatArray arrayStuff;
        int size = progPrefs.getInt(prefName + "_size", 0);
        if (size > 0) {
            arrayStuff = new DynamicFloatArray(size);
            for (int i=0;i<size;i++) {
            	arrayStuff.set(i, Float.parseFloat(progPrefs.getString(prefName + "_" + i, null)));
            }            	
        } else
        	arrayStuff = new DynamicFloatArray(10);
        return arrayStuff;
    }
    
    /**
     * Draws the unsolved model in screen pixels: nodes labelled with their index, supports,
     * numbered elements, and load arrows.
     */
    private class MyDrawable extends Drawable {
    	

    	@Override
    	public void draw(Canvas canvas) {
    		Paint paintLine = new Paint();
    		paintLine.setColor(Color.GRAY);
    		Paint paintNode = new Paint();
    		paintNode.setColor(Color.GRAY);
    		Paint paintLineDispl = new Paint();
    		Paint paintText = new Paint();
    		paintText.setColor(Color.GRAY);
    		paintText.setTextSize(20);
    		
    		float h = canvas.getHeight();
    		float w = canvas.getWidth();
    		
    		//get info for plotting
    		minX = getMin(inNodeX.getArray());
    		maxX = getMax(inNodeX.getArray());
			minY = getMin(inNodeY.getArray());
			maxY = getMax(inNodeY.getArray());
			dY=maxY-minY;
			dX=maxX-minX;
			yC=(maxY+minY)/2;
			xC=(maxX+minX)/2;
	    	
			// When every node shares one coordinate, the span is zero; the small fallback keeps
			// that axis's scale finite, and the other axis's smaller scale is then chosen below.
			if (dY==0) dY=(float) 1e-3;
			if (dX==0) dX=(float) 1e-3;
			
			// The model is fitted into 85% of each canvas side, and the smaller of the two scales
			// is kept so the aspect ratio is preserved. Example: w=1000, h=500, dX=10, dY=2 gives
			// 85 and 212.5, so 85 px per unit is used.
			lengthUnitXTot = ((float)0.85*w)/(dX);
			lengthUnitYTot = ((float)0.85*h)/(dY);
			
			if (lengthUnitXTot < lengthUnitYTot) {
				lengthUnitTot = lengthUnitXTot;
			} else {
				lengthUnitTot = lengthUnitYTot;
			}
			
			//Transform coordinates
	    	for(int iN = 0; iN < nodeNo; iN++) {
	    		// Centres the model bounds on the canvas. Y is not flipped, so a larger model Y
	    		// appears lower on screen. Example: x=0, xC=5, scale 85, w=1000 gives (0-5)*85+500
	    		// = 75.
	    		plotNodeX[iN] = (inNodeX.get(iN) - xC) * lengthUnitTot + 0.5f * w;
	    		plotNodeY[iN] = (inNodeY.get(iN) - yC) * lengthUnitTot + 0.5f * h;

	    		canvas.drawCircle(plotNodeX[iN] , plotNodeY[iN], 5, paintNode);
	
	    		canvas.drawText(""+iN, plotNodeX[iN], plotNodeY[iN], paintText);

	    	}
	    	
	    	// Each support is a 30 px line through its node, 15 px to each side, at inSupportAngle
	    	// degrees measured in canvas coordinates. An angle of 0 draws a horizontal line from
	    	// x-15 to x+15.
	    	if (inSupportId.usedLength != 0) {
		    	Paint paintSupport = new Paint();
		    	paintSupport.setColor(getResources().getColor(R.color.orange));
		    	paintSupport.setStrokeWidth(3);
				for(int iS = 0; iS < inSupportId.usedLength; iS++) {
					float lineStartX = plotNodeX[(int) inSupportNode.get(iS)] - (float)(15.0*Math.cos((inSupportAngle.get(iS))/180.0*Math.PI));
					float lineStartY = plotNodeY[(int) inSupportNode.get(iS)] - (float)(15.0*Math.sin((inSupportAngle.get(iS))/180.0*Math.PI));
					float lineEndX = plotNodeX[(int) inSupportNode.get(iS)] + (float)(15.0*Math.cos((inSupportAngle.get(iS))/180.0*Math.PI));
					float lineEndY = plotNodeY[(int) inSupportNode.get(iS)] + (float)(15.0*Math.sin((inSupportAngle.get(iS))/180.0*Math.PI));

					canvas.drawLine(lineStartX, lineStartY, 
							lineEndX, 
							lineEndY, 
							paintSupport);
					canvas.drawCircle(plotNodeX[(int) inSupportNode.get(iS)] , plotNodeY[(int) inSupportNode.get(iS)], 5, paintSupport);
		    	
				}
	    	}
	    	
	    	Paint paintTextLine = new Paint();
	    	paintTextLine.setColor(getResources().getColor(R.color.red));
	    	paintTextLine.setTextSize(20);
	    	//Draw elements
	    	paintLineDispl.setStrokeWidth(3);
	    	// Each element joins its two nodes' screen points, and its index is written at the
	    	// midpoint in red.
	    	for(int iE = 0; iE < elementNo; iE++) {

	    		canvas.drawLine(plotNodeX[(int) inLineN1.get(iE)], 
	    				plotNodeY[(int) inLineN1.get(iE)], 
	    				plotNodeX[(int) inLineN2.get(iE)], 
	    				plotNodeY[(int) inLineN2.get(iE)], 
	    				paintLine);

	    		canvas.drawText(""+iE, (plotNodeX[(int) inLineN2.get(iE)] + plotNodeX[(int) inLineN1.get(iE)])/2, 
	    				(plotNodeY[(int) inLineN2.get(iE)] + plotNodeY[(int) inLineN1.get(iE)])/2, 
	    				paintTextLine);

	    	}
	    	
	    	// Only the count of load entries is checked; the loops below then read inLoadX and
	    	// inLoadY at every node index, treating them as one entry per node.
	    	if (inLoadN.usedLength != 0) {
		    	for(int iN = 0; iN < nodeNo; iN++) {
		    		force.set(iN,(float)Math.sqrt((inLoadX.get(iN) * inLoadX.get(iN) + inLoadY.get(iN) * inLoadY.get(iN)))); 
		    	}
		    	
		    	minFX = getMin(inLoadX.getArray());
		    	maxFX = getMax(inLoadX.getArray());
				minFY = getMin(inLoadY.getArray());
				maxFY = getMax(inLoadY.getArray());
				maxF = getMax(force.getArray());	
				dFX=maxFX-minFX;
				dFY=maxFY-minFY;

				// A component whose loads are all equal, for example all zero, has zero range; the
				// fallback avoids dividing by zero.
				if (dFX==0) dFX=(float) 1e-4;
				if (dFY==0) dFY=(float) 1e-4;

				//Transform coordinates
				lengthUnitFX = ((float)0.085*w)/(dFX);
				lengthUnitFY = ((float)0.085*h)/(dFY);
				
				if (lengthUnitFX < lengthUnitFY) {
					lengthUnitF = lengthUnitFX;
				} else {
					lengthUnitF = lengthUnitFY;
				}
				
				for(int iN = 0; iN < nodeNo; iN++) {
		    		plotForceX[iN] = plotNodeX[iN] + inLoadX.get(iN) * lengthUnitF;
		    		plotForceY[iN] = plotNodeY[iN] + inLoadY.get(iN) * lengthUnitF;
		
		
		    	}
				Paint paintLoad = new Paint();
		    	paintLoad.setColor(getResources().getColor(R.color.green));
		    	paintLoad.setStrokeWidth(3);
		    	
				Paint paintTextLoad = new Paint();
		    	paintTextLoad.setTextSize(20);
		    	paintTextLoad.setColor(getResources().getColor(R.color.green));

		    	for(int iN = 0; iN < nodeNo; iN++) {

		    		//Only draw if load is non-zero
		    		if (inLoadX.get(iN) != 0 || inLoadY.get(iN) != 0) {
		    			canvas.drawLine(plotNodeX[iN], plotNodeY[iN], plotForceX[iN], plotForceY[iN], paintLoad);		    				    			
		    			canvas.drawText(String.format("%.2f",force.get(iN)), (plotForceX[iN] + plotNodeX[iN])/2, (plotForceY[iN] + plotNodeY[iN])/2, paintTextLoad);
		    		}
		    	}
		    	
	    	}
	    	
			// Fixed-pixel axis marker in the top-left corner; the y arrow points down, matching
			// the unflipped mapping above.
			Path pathX = new Path();
			pathX.moveTo(60, 15); // tip
			pathX.lineTo(50, 10); // lower side
			pathX.lineTo(50, 20); // right side
			pathX.close(); // Completes triangle
		
			Path pathY = new Path();
			pathY.moveTo(15, 60); // tip
			pathY.lineTo(10, 50); // lower side
			pathY.lineTo(20, 50); // right side
			pathY.close(); // Completes triangle
	    	
	    	canvas.drawText("y", 20, 50, paintText);
	    	canvas.drawText("x", 40, 30, paintText);

			Paint paintAxis = new Paint();
			paintAxis.setColor(Color.GRAY);

			// Draw the axises
			canvas.drawLine(15, 0, 15, 60, paintAxis);
			canvas.drawLine(0, 15, 60, 15, paintAxis);
			canvas.drawPath(pathX, paintAxis);
			canvas.drawPath(pathY, paintAxis);    	   
	    }

		/**
		 * Alpha and colour filters are ignored, and opacity is reported as unknown.
		 */
		@Override
		public void setAlpha(int alpha) {
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
		}

		@Override
		public int getOpacity() {
			return PixelFormat.UNKNOWN;
		}    	
    	
    }
    
    /**
     * Overlays the dashed undeformed model, the deformed model coloured by the sign of each
     * element's inS value, and per-node force arrows. Force tips and deformed positions are first
     * built in model units, scaled to fractions of the model's extent; the union of all three
     * point sets is then fitted to the canvas.
     */
    private class MyDrawableSolved extends Drawable {
    	
    	@Override
    	public void draw(Canvas canvas) {
    		Paint paintLine = new Paint();
    		paintLine.setColor(Color.GRAY);
    		paintLine.setPathEffect(new DashPathEffect(new float[] {10,10},0));
    		Paint paintNode = new Paint();
    		paintNode.setColor(Color.BLACK);
    		Paint paintLineDispl = new Paint();
    		paintLineDispl.setColor(getResources().getColor(R.color.red));
    		Paint paintNodeDispl = new Paint();
    		paintNodeDispl.setColor(getResources().getColor(R.color.red));
    		Paint paintText = new Paint();
    		paintText.setColor(Color.GRAY);
    		paintText.setTextSize(20);
    		
    		Paint paintForce2 = new Paint();
    		paintForce2.setColor(getResources().getColor(R.color.blue));
    		paintForce2.setStrokeWidth(2);
    		
    		float h = canvas.getHeight();
    		float w = canvas.getWidth();
    		
    		//get info for plotting
    		minX = getMin(inNodeX.getArray());
    		maxX = getMax(inNodeX.getArray());
			minY = getMin(inNodeY.getArray());
			maxY = getMax(inNodeY.getArray());
			dY=maxY-minY;
			dX=maxX-minX;
			yC=(maxY+minY)/2;
			xC=(maxX+minX)/2;
	    	
			if (dY==0) dY=(float) 1e-3;
			if (dX==0) dX=(float) 1e-3;
			// The magnitude here comes from the solved fX/fY, not from the applied loads.
			for(int iN = 0; iN < nodeNo; iN++) {
	    		force.set(iN,(float)Math.sqrt((inFX.get(iN) * inFX.get(iN) + inFY.get(iN) * inFY.get(iN)))); 
	    	}
	    	
	    	minFX = getMin(inFX.getArray());
	    	maxFX = getMax(inFX.getArray());
			minFY = getMin(inFY.getArray());
			maxFY = getMax(inFY.getArray());
			maxF = getMax(force.getArray());	
			dFX=maxFX-minFX;
			dFY=maxFY-minFY;
	    	
			if (dFX==0) dFX=(float) 1e-4;
			if (dFY==0) dFY=(float) 1e-4;
        	//Transform coordinates
			lengthUnitFX = ((float)0.5*dX)/(dFX);
			lengthUnitFY = ((float)0.5*dY)/(dFY);
			
			if (lengthUnitFX < lengthUnitFY) {
				lengthUnitF = lengthUnitFX;
			} else {
				lengthUnitF = lengthUnitFY;
			}
			
	    	//Transform coordinates
	    	for(int iN = 0; iN < nodeNo; iN++) {
	    		// Force tips in model units, later turned into pixels in the same loop as the
	    		// nodes.
	    		plotForceX[iN] = inNodeX.get(iN) + inFX.get(iN) * lengthUnitF;
	    		plotForceY[iN] = inNodeY.get(iN) + inFY.get(iN) * lengthUnitF;
	
	
	    	}
	    	//Get force plot bounds for graph boundaries
	    	minFX = getMin(plotForceX);
	    	maxFX = getMax(plotForceX);
	    	minFY = getMin(plotForceY);
	    	maxFY = getMax(plotForceY);
	    	
	    	
	    	//Repeat, but now for plot the displaced structure
	    	minU = getMin(inUX.getArray());
	    	maxU = getMax(inUX.getArray());
			minV = getMin(inUY.getArray());
			maxV = getMax(inUY.getArray());
			dU=maxU-minU;
			dV=maxV-minV;
	    	
			if (dU==0) dU=(float) 1e-4;
			if (dV==0) dV=(float) 1e-4;
        	//Transform coordinates
			lengthUnitU = ((float)0.3*dX)/(dU);
			lengthUnitV = ((float)0.3*dY)/(dV);
			
			if (lengthUnitU < lengthUnitV) {
				lengthUnitDispl = lengthUnitU;
			} else {
				lengthUnitDispl = lengthUnitV;
			}
			
	    	//Transform coordinates
	    	for(int iN = 0; iN < nodeNo; iN++) {
	    		// Deformed node positions in model units, used both for the bounds below and for
	    		// drawing.
	    		nodeXDef[iN] = inNodeX.get(iN) + inUX.get(iN) * lengthUnitDispl;
	    		nodeYDef[iN] = inNodeY.get(iN) + inUY.get(iN) * lengthUnitDispl;
	
	
	    	}
			minXDef = getMin(nodeXDef);
	    	maxXDef = getMax(nodeXDef);
			minYDef = getMin(nodeYDef);
			maxYDef = getMax(nodeYDef);
	
			//Get overall bounds for transofrmation
			dYTot=(Math.max(Math.max(maxY, maxYDef),maxFY) - Math.min(Math.min(minY, minYDef),minFY));
			dXTot=(Math.max(Math.max(maxX, maxXDef),maxFX) - Math.min(Math.min(minX, minXDef),minFX));
			yC=Math.max(Math.max(maxY, maxYDef),maxFY) - dYTot/2;
			xC=Math.max(Math.max(maxX, maxXDef),maxFX) - dXTot/2;
			
			// The same 85% fit and smaller-scale choice as MyDrawable, applied to the combined
			// bounds.
			lengthUnitXTot = ((float)0.85*w)/(dXTot);
			lengthUnitYTot = ((float)0.85*h)/(dYTot);
			
			if (lengthUnitXTot < lengthUnitYTot) {
				lengthUnitTot = lengthUnitXTot;
			} else {
				lengthUnitTot = lengthUnitYTot;
			}

	    	//Transform coordinates
	    	for(int iN = 0; iN < nodeNo; iN++) {
	    		plotNodeX[iN] = (inNodeX.get(iN) - xC) * lengthUnitTot + 0.5f * w;
	    		plotNodeY[iN] = (inNodeY.get(iN) - yC) * lengthUnitTot + 0.5f * h;
	    		
	    		plotNodeXDef[iN] = (nodeXDef[iN] - xC) * lengthUnitTot + 0.5f * w;
	    		plotNodeYDef[iN] = (nodeYDef[iN] - yC) * lengthUnitTot + 0.5f * h;
	
	    		// Overwrites the model-space force tips with screen positions in place. Their
	    		// bounds must be read above, before this loop, or the bounds would mix pixels with
	    		// model units.
	    		plotForceX[iN] = (plotForceX[iN] - xC) * lengthUnitTot + 0.5f * w;
	    		plotForceY[iN] = (plotForceY[iN] - yC) * lengthUnitTot + 0.5f * h;
	
	    		canvas.drawCircle(plotNodeX[iN] , plotNodeY[iN], 5, paintNode);
	    		
	    		canvas.drawCircle(plotNodeXDef[iN] , plotNodeYDef[iN], 5, paintNodeDispl);
	
	    	}
	    	
	    	//bold lines for displaced nodes
	    	paintLineDispl.setStrokeWidth(3);
	    	
	    	Paint paintTextLine = new Paint();
	    	paintTextLine.setTextSize(20);
	    	//Draw elements
	    	for(int iE = 0; iE < elementNo; iE++) {

	    		canvas.drawLine(plotNodeX[(int) inLineN1.get(iE)], 
	    				plotNodeY[(int) inLineN1.get(iE)], 
	    				plotNodeX[(int) inLineN2.get(iE)], 
	    				plotNodeY[(int) inLineN2.get(iE)], 
	    				paintLine);
	    		
				// The colour follows the sign of inS, with a dead band of maxF/1e7 taken from the
				// largest nodal force magnitude. Example: maxF=1000 gives a tolerance of 1e-4, so
				// S=0.00005 is drawn green, larger values red, and smaller ones blue.
				if (inS.get(iE) > (float)maxF/1e7) {
					paintLineDispl.setColor(getResources().getColor(R.color.red));
					paintTextLine.setColor(getResources().getColor(R.color.red));

		    	      
				} else if (inS.get(iE) < (float)-maxF/1e7) {
					paintLineDispl.setColor(getResources().getColor(R.color.blue));
					paintTextLine.setColor(getResources().getColor(R.color.blue));
				} else {
					paintLineDispl.setColor(getResources().getColor(R.color.green));
					paintTextLine.setColor(getResources().getColor(R.color.green));
				}
				
				// The deformed element uses the 3 px stroke set above, drawn over the thin dashed
				// original.
				canvas.drawLine(plotNodeXDef[(int) inLineN1.get(iE)], 
						plotNodeYDef[(int) inLineN1.get(iE)], 
						plotNodeXDef[(int) inLineN2.get(iE)], 
						plotNodeYDef[(int) inLineN2.get(iE)], 
						paintLineDispl);

				// The element value is printed to two decimals at the deformed midpoint, in the
				// same colour as the line.
				canvas.drawText(String.format("%.2f",inS.get(iE)), (plotNodeXDef[(int) inLineN2.get(iE)] + plotNodeXDef[(int) inLineN1.get(iE)])/2, 
						(plotNodeYDef[(int) inLineN2.get(iE)] + plotNodeYDef[(int) inLineN1.get(iE)])/2, 
						paintTextLine);

	    	}
	    	
			Paint paintForce1 = new Paint();
	    	paintForce1.setColor(getResources().getColor(R.color.orange));
	    	paintForce1.setStrokeWidth(3);
	    	
			Paint paintTextForce = new Paint();
	    	paintTextForce.setTextSize(20);
	    	paintTextForce.setColor(getResources().getColor(R.color.orange));

	    	// Arrows are drawn for every node, unlike MyDrawable. A node with zero force gets a
	    	// zero-length line and the label 0.00.
	    	for(int iN = 0; iN < nodeNo; iN++) {

	    		canvas.drawLine(plotNodeX[iN], plotNodeY[iN], plotForceX[iN], plotForceY[iN], paintForce1);
	
		    	canvas.drawText(String.format("%.2f",force.get(iN)), (plotForceX[iN] + plotNodeX[iN])/2, 
	    				(plotForceY[iN] + plotNodeY[iN])/2, paintTextForce);			    	
	    	}
	    	
			Path pathX = new Path();
			pathX.moveTo(60, 15); // tip
			pathX.lineTo(50, 10); // lower side
			pathX.lineTo(50, 20); // right side
			pathX.close(); // Completes triangle
		
			Path pathY = new Path();
			pathY.moveTo(15, 60); // tip
			pathY.lineTo(10, 50); // lower side
			pathY.lineTo(20, 50); // right side
			pathY.close(); // Completes triangle
	    	
	    	canvas.drawText("y", 20, 50, paintText);
	    	canvas.drawText("x", 40, 30, paintText);

			Paint paintAxis = new Paint();
			paintAxis.setColor(Color.GRAY);

			// Draw the axises
			canvas.drawLine(15, 0, 15, 60, paintAxis);
			canvas.drawLine(0, 15, 60, 15, paintAxis);
			canvas.drawPath(pathX, paintAxis);
			canvas.drawPath(pathY, paintAxis);    	   
	    }
    	

		@Override
		public void setAlpha(int alpha) {
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
		}

		@Override
		public int getOpacity() {
			return PixelFormat.UNKNOWN;
		}   	
    
    }
    
    /**
     * Each helper starts its target screen with an explicit intent and does nothing else.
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
