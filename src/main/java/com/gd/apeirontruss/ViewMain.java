/*
 * Shows a stored plane truss on screen in one of two views: the input geometry with node and
 * member numbers, supports and applied loads, or, once solved, the undeformed and magnified
 * deformed shape with member values and nodal force arrows. onCreate reads every model and result
 * array from a private SharedPreferences file through loadPrefArray, sizes the per-node plot
 * buffers and installs one of two Drawables in the ImageView. Both drawables recompute bounds,
 * scales and screen positions on every draw and write them into activity fields they share, so
 * those fields hold only the latest draw's values. A drag on the layout becomes a pan offset in
 * handleTouch, which every draw subtracts; on release the drawable chosen by isSolvedPressed is
 * rebuilt.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ViewMain extends Activity implements View.OnClickListener {

    /**
     * Name of the preferences file read by loadPrefArray; each array is stored in it as an int
     * "<key>_size" plus one string "<key>_<i>" per entry.
     */
    public static final String PROG_PREFS = "ApeironTrussFile";
    Button buttonDraw;
    Button buttonMaterial;
    Button buttonSolve;
    Button buttonHome;
    ImageView plotHere;
    Button buttonDrawNode;
    Button buttonDrawForce;

    int nodeNo;             //No. of nodes
    int elementNo;          //No. of elements

    //angle
    float angle;
    float lambda;

    //max & min values
    float minX;
    float minY;
    float minFX;
    float minFY;
    float minU;
    float minV;
    float maxX;
    float maxY;
    float maxFX;
    float maxFY;
    float maxU;
    float maxV;
    float maxXDef;
    float minXDef;
    float maxYDef;
    float minYDef;
    float maxF;

    //dX's and dV's
    float dX;
    float dY;
    float dU;
    float dV;
    float dFX;
    float dFY;
    float dYTot;
    float dXTot;


    //coordinates of nodes after deformation
    float nodeXDef[];
    float nodeYDef[];

    ////coordinates of nodes for plot
    float plotNodeX[];
    float plotNodeY[];
    float plotNodeXDef[];
    float plotNodeYDef[];

    float xCenter;
    float yCenter;

    //forces at nodes
    float plotForceX[];
    float plotForceY[];
    /**
     * Per-node force magnitude sqrt(fx*fx + fy*fy), refilled at the start of each draw: from the
     * result arrays in the solved view and from the applied loads in the input view. maxF is taken
     * from it.
     */
    DynamicFloatArray force;

    //displacements at nodes
    float plotNodeU[];
    float plotNodeV[];

    /**
     * Read from preferences once in onCreate; it decides the first drawable and whether the force
     * button is shown.
     */
    boolean isSolved;
    //mouse vars
    float xPass;
    float yPass;
    float x1u;
    float y1u;
    float x2u;
    float y2u;
    float x1d;
    float y1d;
    float x2d;
    float y2d;
    /**
     * Records which drawable is showing, so that handleTouch rebuilds the same view after a pan.
     */
    boolean isSolvedPressed;

    float w;
    float h;
    float t;
    float v1x;
    float v1y;
    float v2x;
    float v2y;
    float v1;
    float v2;
    float xC;
    float yC;

    float lengthUnitTot;
    float lengthUnitXTot;
    float lengthUnitYTot;
    float lengthUnitF;
    float lengthUnitFX;
    float lengthUnitFY;
    float lengthUnitDispl;
    float lengthUnitU;
    float lengthUnitV;

    //Arrays
    DynamicFloatArray inNodeId;
    DynamicFloatArray inNodeX;
    DynamicFloatArray inNodeY;
    DynamicFloatArray inLineId;
    DynamicFloatArray inLineN1;
    DynamicFloatArray inLineN2;
    DynamicFloatArray inLineCsId;
    DynamicFloatArray inSupportId;
    DynamicFloatArray inSupportNode;
    DynamicFloatArray inSupportAngle;
    DynamicFloatArray inLoadN;
    DynamicFloatArray inLoadX;
    DynamicFloatArray inLoadY;
    DynamicFloatArray inS;
    DynamicFloatArray inCsId;
    DynamicFloatArray inE;
    DynamicFloatArray inA;
    DynamicFloatArray inUX;
    DynamicFloatArray inUY;
    DynamicFloatArray inFX;
    DynamicFloatArray inFY;

    SharedPreferences progPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_main);

        // Must run before any loadPrefArray call, because that method reads through this field.
        progPrefs = getSharedPreferences(PROG_PREFS, Activity.MODE_PRIVATE);

        //Load Solved or not
        isSolved = progPrefs.getBoolean("isSolved", false);

        //Load Arrays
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

        //Declaration Buttons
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

        //Program Vars
        plotHere = (ImageView) findViewById(R.id.plotHere);

        // Both counts come from used lengths, and every per-node loop in the drawables runs to
        // nodeNo, so the y coordinates and each per-node result and load array must hold at least
        // nodeNo entries.
        nodeNo = inNodeX.usedLength;
        elementNo = inLineN1.usedLength;

        // These buffers are created once here and overwritten by each draw, so they must exist
        // before either drawable is installed below.
        plotNodeX = new float[nodeNo];
        plotNodeY = new float[nodeNo];
        plotForceX = new float[nodeNo];
        plotForceY = new float[nodeNo];
        plotNodeU = new float[nodeNo];
        plotNodeV = new float[nodeNo];
        nodeXDef = new float[nodeNo];
        nodeYDef = new float[nodeNo];
        plotNodeXDef = new float[nodeNo];
        plotNodeYDef = new float[nodeNo];
        force = new DynamicFloatArray(nodeNo);

        //Screen Touch Vars
        xPass = 0f;
        yPass = 0f;
        angle = 0f;
        lambda = 1f;
        xCenter = 100;
        yCenter = 100;

        //Elements for mouse control etc.
        RelativeLayout myLayout = (RelativeLayout) findViewById(R.id.relativeLayoutView);

        //Listener for screen touch
        if (inNodeId.usedLength>0){
            myLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent me) {
                    handleTouch(me);
                    return true;
                }
            });
        }

        //Coordinates setup (one var per axis) & Draw
        if (isSolved){
            plotHere.setImageDrawable(new MyDrawableSolved());
            isSolvedPressed = true;
        }else{
            if (inNodeId.usedLength > 0){
                plotHere.setImageDrawable(new MyDrawable());
                isSolvedPressed = false;
            } else {
                new DoToast(this, getResources().getString(R.string.viewEmpty));
            }
            // Hidden whenever the stored state is unsolved, so the result view can only be reached
            // when results were saved.
            buttonDrawForce.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onClick(View v) {

        // The four navigation buttons start other activities; the two view buttons swap the
        // drawable and record the choice in isSolvedPressed for later pans.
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

            case R.id.buttonDrawNode:
                // Same empty-model check as in onCreate, so the input view is never built without
                // nodes.
                if (inNodeId.usedLength > 0){
                    plotHere.setImageDrawable(new MyDrawable());
                    isSolvedPressed = false;
                } else {
                    new DoToast(this, getResources().getString(R.string.viewEmpty));
                }
                break;

            case R.id.buttonDrawForce:
                plotHere.setImageDrawable(new MyDrawableSolved());
                isSolvedPressed = true;
                break;

            default:
                break;
        }
    }

    /**
     * Linear scan seeded with element 0, so the array must be non-empty or indexing throws
     * ArrayIndexOutOfBoundsException; for {3, -1, 7} the result is 7. Index 0 is compared with
     * itself once, which changes nothing.
     */
    public float getMax(float[] inputArray){
        float maxValue = inputArray[0];
        for(int i=0;i<inputArray.length;i++){
            if(inputArray[i] > maxValue){
                maxValue = inputArray[i];
            }
        }
        return maxValue;
    }
    /**
     * Mirror of getMax with the comparison reversed; for {3, -1, 7} the result is -1, and an empty
     * array throws on the seed read.
     */
    public float getMin(float[] inputArray){
        float minValue = inputArray[0];
        for(int i=0;i<inputArray.length;i++){
            if(inputArray[i] < minValue){
                minValue = inputArray[i];
            }
        }
        return minValue;
    }

    /**
     * Rebuilds one stored array: the "_size" entry gives the count, then entries "_0" to "_size-1"
     * are parsed as floats in order.
     */
    public DynamicFloatArray loadPrefArray(String sKey){

        // A missing size key yields 0, which takes the fallback branch.
        int iSize = progPrefs.getInt(sKey + "_size", 0);

        if (iSize > 0) {
            DynamicFloatArray mArray = new DynamicFloatArray(iSize);
            for (int i = 0; i < iSize; i++)
                mArray.set(i, Float.parseFloat(progPrefs.getString(sKey + "_" + i, null)));
            return mArray;
        } else {
            // Absent arrays still produce an object, so callers such as onCreate can read
            // usedLength without a null check.
            return new DynamicFloatArray(10);
        }
    }

    /**
     * Each helper starts one screen with an explicit intent and does not finish this activity.
     */
    private void startMainActivity(){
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

    //To do if there is a Touch
    void handleTouch(MotionEvent me) {
        h = plotHere.getHeight();
        w = plotHere.getWidth();

        int action = me.getActionMasked();

        switch (action) {
            //primary pointer (1st finger) down
            case MotionEvent.ACTION_DOWN:  {
                // On press the finger position is added; on release the release position is
                // subtracted, so each drag adds press minus release to the offset. Example: press
                // at x=100, release at x=150 gives xPass -50; the draw subtracts it, so the truss
                // moves 50 px right, following the finger.
                xPass = xPass + me.getX();
                yPass = yPass + me.getY();
                break;
            }
            //Touch released
            case MotionEvent.ACTION_UP: {
                // Index 0 is the first pointer, the same one reported by ACTION_DOWN when a single
                // finger is used.
                xPass = xPass - me.getX(0);
                yPass = yPass - me.getY(0);
                // The picture is only redrawn on release, so nothing moves during the drag itself.
                if (isSolvedPressed) {
                    plotHere.setImageDrawable(new MyDrawableSolved());
                } else {
                    plotHere.setImageDrawable(new MyDrawable());
                }
                break;
            }
            default:
                break;
        }
    }

    //Rotate a vector around a given point
    void rotateVector(float x, float y, float xC, float yC, float angle) {
        float xRot;
        float yRot;
        float cosR = (float) Math.cos(angle / 180.0 * Math.PI);
        float sinR = (float) Math.sin(angle / 180.0 * Math.PI);

        xRot = (x - xC) * cosR + (y - yC) * sinR;
        yRot = -sinR * (x - xC) + (y - yC) * cosR;
    }

    //Drawing with Structural Members
    private class MyDrawableSolved extends Drawable {

        //Draw procedure
        @Override
        public void draw(Canvas canvas) {
            //set up the paint brush
            Paint paintLine = new Paint();
            // Builds the result view in stages: geometry bounds, force arrow scale, displacement
            // scale, then one common screen scale covering all three, then drawing of nodes,
            // members, arrows and the axis glyph.
            paintLine.setColor(Color.GRAY);
            // Dashes of 10 px on and 10 px off mark the undeformed members, so the solid deformed
            // members stand out.
            paintLine.setPathEffect(new DashPathEffect(new float[] {10,10}, 0));//use if dashed lines needed (&adjust paramaters)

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

            // Bounding box and centre of the undeformed nodes in model units; the span is reused
            // below to size force arrows and displacements.
            h = plotHere.getHeight();
            w = plotHere.getWidth();
            minX = getMin(inNodeX.getArray());
            maxX = getMax(inNodeX.getArray());
            minY = getMin(inNodeY.getArray());
            maxY = getMax(inNodeY.getArray());
            dY = maxY - minY;
            dX = maxX - minX;
            yC = (maxY + minY) / 2;
            xC = (maxX + minX) / 2;
            // Guards a structure that is flat on one axis, such as nodes all at the same x, so the
            // later divisions by dX and dY stay finite.
            if (dY == 0) {
                dY = 0.001f;
            }
            if (dX == 0) {
                dX = 0.001f;
            }

            //set up the parameters for forces on nodes
            for (int iN=0; iN<nodeNo; iN++){
                // Uses the solved nodal forces inFX and inFY, indexed by node position.
                force.set(iN,(float)Math.sqrt(inFX.get(iN)*inFX.get(iN)+inFY.get(iN)*inFY.get(iN)));
            }
            minFX = getMin(inFX.getArray());
            maxFX = getMax(inFX.getArray());
            minFY = getMin(inFY.getArray());
            maxFY = getMax(inFY.getArray());
            maxF = getMax(force.getArray());
            dFX = maxFX - minFX;
            dFY = maxFY - minFY;
            if (dFX == 0) {
                dFX = 0.0001f;
            }
            if (dFY == 0) {
                dFY = 0.0001f;
            }
            // The force scale makes the widest force spread cover half the geometry span on the
            // tighter axis. Example: dX=10, dFX=100 gives 0.05; dY=4, dFY=20 gives 0.1; 0.05 is
            // used for both components, so arrows keep their direction.
            lengthUnitFX = 0.5f * dX / dFX;
            lengthUnitFY = 0.5f * dY / dFY;
            if (lengthUnitFX < lengthUnitFY) {
                lengthUnitF = lengthUnitFX;
            } else {
                lengthUnitF = lengthUnitFY;
            }
            for (int iN = 0; iN < nodeNo; iN++) {
                // Arrow tips are first computed in model units, so they can join the bounding box
                // below.
                plotForceX[iN] = inNodeX.get(iN) + inFX.get(iN) * lengthUnitF;
                plotForceY[iN] = inNodeY.get(iN) + inFY.get(iN) * lengthUnitF;
            }
            // From here min/max FX and FY describe arrow tip positions, not force values; the
            // total span uses them.
            minFX = getMin(plotForceX);
            maxFX = getMax(plotForceX);
            minFY = getMin(plotForceY);
            maxFY = getMax(plotForceY);

            //set up the parameters for displacements in nodes
            minU = getMin(inUX.getArray());
            maxU = getMax(inUX.getArray());
            minV = getMin(inUY.getArray());
            maxV = getMax(inUY.getArray());
            dU = maxU - minU;
            dV = maxV - minV;
            if (dU == 0) {
                dU = 0.0001f;
            }
            if (dV == 0) {
                dV = 0.0001f;
            }
            // Displacements are magnified so their largest spread covers 30% of the geometry span.
            // Example: dX=10, dU=0.002 gives 1500, so a 0.001 displacement is drawn as 1.5 model
            // units.
            lengthUnitU = 0.3f * dX / dU;
            lengthUnitV = 0.3f * dY / dV;
            if (lengthUnitU < lengthUnitV) {
                lengthUnitDispl = lengthUnitU;
            } else {
                lengthUnitDispl = lengthUnitV;
            }
            for (int iN=0; iN<nodeNo; iN++){
                // Deformed positions in model units; the true coordinates in inNodeX and inNodeY
                // are left unchanged.
                nodeXDef[iN] = inNodeX.get(iN) + inUX.get(iN)*lengthUnitDispl;
                nodeYDef[iN] = inNodeY.get(iN) + inUY.get(iN)*lengthUnitDispl;
            }
            minXDef = getMin(nodeXDef);
            maxXDef = getMax(nodeXDef);
            minYDef = getMin(nodeYDef);
            // The total span below covers the undeformed nodes, the deformed nodes and the
            // force-arrow tips together, so that all three fit in one scale around its centre xC, yC.
            maxYDef = getMax(nodeYDef);
            dYTot = Math.max(Math.max(maxY, maxYDef), maxFY) - Math.min(Math.min(minY, minYDef), minFY);
            dXTot = Math.max(Math.max(maxX, maxXDef), maxFX) - Math.min(Math.min(minX, minXDef), minFX);
            // The centre is the midpoint of the combined span: a top of 12 with a span of 8 puts
            // yC at 8.
            yC = Math.max(Math.max(maxY, maxYDef), maxFY) - dYTot / 2;
            xC = Math.max(Math.max(maxX, maxXDef), maxFX) - dXTot / 2;

            //use the smaller scale of both axes so that the drawing fits into 85% of the view
            lengthUnitXTot = 0.85f * w / dXTot;
            lengthUnitYTot = 0.85f * h / dYTot;
            if (lengthUnitXTot < lengthUnitYTot) {
                lengthUnitTot = lengthUnitXTot;
            } else {
                lengthUnitTot = lengthUnitYTot;
            }
            for (int iN=0; iN<nodeNo; iN++){
                // Model to screen: shift by the centre, scale, put the centre at the middle of the
                // view, then subtract the pan. The y axis is not flipped, so larger model y is
                // drawn lower. Example: w=1000, dXTot=20 gives 42.5 px per unit, and x = xC + 2
                // lands 85 px right of the middle.
                plotNodeX[iN]    = (inNodeX.get(iN) - xC) * lengthUnitTot + 0.5f * w - xPass;
                plotNodeY[iN]    = (inNodeY.get(iN) - yC) * lengthUnitTot + 0.5f * h - yPass;
                plotNodeXDef[iN] = (nodeXDef[iN] - xC) * lengthUnitTot + 0.5f * w - xPass;
                plotNodeYDef[iN] = (nodeYDef[iN] - yC) * lengthUnitTot + 0.5f * h - yPass;
                // Overwrites the model-unit tips in place with screen coordinates; the next draw
                // recomputes them from the inputs first, so the conversion is never applied twice.
                plotForceX[iN] =   (plotForceX[iN] - xC)*lengthUnitTot + 0.5f*w - xPass;
                plotForceY[iN] =   (plotForceY[iN] - yC)*lengthUnitTot + 0.5f*h - yPass;

                canvas.drawCircle(plotNodeX[iN],plotNodeY[iN],5f,paintNode);
                canvas.drawCircle(plotNodeXDef[iN],plotNodeYDef[iN],5f,paintNodeDispl);
            }

            // Width is set once; only the colour changes per member in the loop.
            paintLineDispl.setStrokeWidth(3f);
            Paint paintTextLine = new Paint();
            paintTextLine.setTextSize(20);
            for (int iE=0; iE<elementNo; iE++){
                //plot the lines before deformation
                canvas.drawLine(plotNodeX[(int)inLineN1.get(iE)],plotNodeY[(int)inLineN1.get(iE)],plotNodeX[(int)inLineN2.get(iE)],plotNodeY[(int)inLineN2.get(iE)],paintLine);

                //set the color of the line depending on the tension / compression
                if(inS.get(iE)>maxF/1e7){
                    paintLineDispl.setColor(getResources().getColor(R.color.red));
                    paintTextLine.setColor(getResources().getColor(R.color.red));
                }else if(inS.get(iE)<-maxF/1e7){
                    paintLineDispl.setColor(getResources().getColor(R.color.blue));
                    paintTextLine.setColor(getResources().getColor(R.color.blue));
                }else{
                    paintLineDispl.setColor(getResources().getColor(R.color.green));
                    paintTextLine.setColor(getResources().getColor(R.color.green));
                }

                //plot the lines after deformation
                canvas.drawLine(plotNodeXDef[(int)inLineN1.get(iE)],plotNodeYDef[(int)inLineN1.get(iE)],plotNodeXDef[(int)inLineN2.get(iE)],plotNodeYDef[(int)inLineN2.get(iE)],paintLineDispl);
                // The member value is printed with two decimals at the midpoint of the deformed
                // member.
                canvas.drawText(String.format("%.2f",inS.get(iE)),(plotNodeXDef[(int)inLineN2.get(iE)]+plotNodeXDef[(int)inLineN1.get(iE)])/2,(plotNodeYDef[(int)inLineN2.get(iE)]+plotNodeYDef[(int)inLineN1.get(iE)])/2,paintTextLine);
            }

            //plot the forces on the nodes
            Paint paintForce1 = new Paint();
            paintForce1.setColor(getResources().getColor(R.color.orange));
            paintForce1.setStrokeWidth(3);
            Paint paintTextForce = new Paint();
            paintTextForce.setTextSize(20);
            paintTextForce.setColor(getResources().getColor(R.color.orange));
            // Every node gets an arrow line, even a zero-length one; a label is added only where
            // the magnitude is nonzero.
            for (int iN=0; iN<nodeNo; iN++){
                canvas.drawLine(plotNodeX[iN], plotNodeY[iN], plotForceX[iN], plotForceY[iN], paintForce1);
                if(force.get(iN)!=0){
                    canvas.drawText(String.format("%.2f",force.get(iN)),(plotForceX[iN]+plotNodeX[iN])/2,(plotForceY[iN]+plotNodeY[iN])/2,paintTextForce);
                }
            }

            //draw the axis labels
            Path pathXAxisArrowhead = new Path();
            // Fixed 60 px axis glyph in the top-left corner, independent of scale and pan; x
            // points right and y points down, matching the unflipped mapping above.
            pathXAxisArrowhead.moveTo(60,15);
            pathXAxisArrowhead.lineTo(50, 10);
            pathXAxisArrowhead.lineTo(50, 20);
            pathXAxisArrowhead.close();
            Path pathYAxisArrowhead = new Path();
            pathYAxisArrowhead.moveTo(15,60);
            pathYAxisArrowhead.lineTo(10, 50);
            pathYAxisArrowhead.lineTo(20, 50);
            pathYAxisArrowhead.close();
            canvas.drawText("y", 20, 50, paintText);
            canvas.drawText("x", 40, 30, paintText);
            Paint paintAxis = new Paint();
            paintAxis.setColor(Color.GRAY);
            canvas.drawLine(15, 0, 15, 60, paintAxis);
            canvas.drawLine(0, 15, 60, 15, paintAxis);
            canvas.drawPath(pathXAxisArrowhead, paintAxis);
            canvas.drawPath(pathYAxisArrowhead, paintAxis);
        }

        /**
         * Alpha and colour filters are ignored and opacity is reported as unknown, so the
         * ImageView cannot treat this drawable as opaque.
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

    //Drawing with Structural Members
    private class MyDrawable extends Drawable {

        //Draw procedure
        @Override
        public void draw(Canvas canvas) {
            //set up the paint brush
            h = plotHere.getHeight();
            // Builds the input view from undeformed geometry only: numbered nodes, supports,
            // numbered members and applied loads, all scaled to fit 85% of the view.
            w = plotHere.getWidth();
            Paint paintLine = new Paint();
            paintLine.setColor(Color.GRAY);
            Paint paintNode = new Paint();
            paintNode.setColor(Color.GRAY);
            Paint paintLineDispl = new Paint();
            Paint paintText = new Paint();
            paintText.setColor(Color.GRAY);
            paintText.setTextSize(20);
            // The bounds cover only the undeformed nodes, since this view draws no displacements
            // or results.
            minX = getMin(inNodeX.getArray());
            maxX = getMax(inNodeX.getArray());
            minY = getMin(inNodeY.getArray());
            maxY = getMax(inNodeY.getArray());
            dY = maxY - minY;
            dX = maxX - minX;
            yC = (maxY + minY) / 2;
            xC = (maxX + minX) / 2;
            if (dY == 0) {
                dY = 0.001f;
            }
            if (dX == 0) {
                dX = 0.001f;
            }
            //use the smaller scale of both axes so that the drawing fits into 85% of the view
            lengthUnitXTot = 0.85f * w / dX;
            lengthUnitYTot = 0.85f * h / dY;
            if (lengthUnitXTot < lengthUnitYTot) {
                lengthUnitTot = lengthUnitXTot;
            } else {
                lengthUnitTot = lengthUnitYTot;
            }

            for (int iN=0; iN<nodeNo; iN++){
                plotNodeX[iN]    = (inNodeX.get(iN) - xC) * lengthUnitTot + 0.5f * w - xPass;
                plotNodeY[iN]    = (inNodeY.get(iN) - yC) * lengthUnitTot + 0.5f * h - yPass;
                canvas.drawCircle(plotNodeX[iN],plotNodeY[iN],5f,paintNode);
                // Each node is labelled with its position in the arrays, which is the index that
                // member and support ids must refer to.
                canvas.drawText("" + iN,plotNodeX[iN],plotNodeY[iN],paintText);
            }

            //plot supports
            if (inSupportId.usedLength != 0){
                Paint paintSupport = new Paint();
                paintSupport.setColor(getResources().getColor(R.color.orange));
                paintSupport.setStrokeWidth(3);
                for (int iS = 0; iS < inSupportId.usedLength; iS++){
                    canvas.drawLine(plotNodeX[(int)inSupportNode.get(iS)]-(float)(15*Math.cos(inSupportAngle.get(iS)/180.0*Math.PI)),plotNodeY[(int)inSupportNode.get(iS)]-(float)(15*Math.sin(inSupportAngle.get(iS)/180.0*Math.PI)),(float)(15*Math.cos(inSupportAngle.get(iS)/180.0*Math.PI))+plotNodeX[(int)inSupportNode.get(iS)],(float)(15*Math.sin(inSupportAngle.get(iS)/180.0*Math.PI))+plotNodeY[(int)inSupportNode.get(iS)],paintSupport);
                    canvas.drawCircle(plotNodeX[(int)inSupportNode.get(iS)],plotNodeY[(int)inSupportNode.get(iS)],5f,paintSupport);
                }
            }

            //plot lines
            Paint paintTextLine = new Paint();
            paintTextLine.setColor(getResources().getColor(R.color.red));
            paintTextLine.setTextSize(20);
            paintLineDispl.setStrokeWidth(3f);
            for (int iE=0; iE<elementNo; iE++){
                //plot the lines before deformation
                canvas.drawLine(plotNodeX[(int)inLineN1.get(iE)],plotNodeY[(int)inLineN1.get(iE)],plotNodeX[(int)inLineN2.get(iE)],plotNodeY[(int)inLineN2.get(iE)],paintLine);
                canvas.drawText("" + iE,(plotNodeX[(int)inLineN2.get(iE)]+plotNodeX[(int)inLineN1.get(iE)])/2,(plotNodeY[(int)inLineN2.get(iE)]+plotNodeY[(int)inLineN1.get(iE)])/2,paintTextLine);
            }

            //plot forces
            if (inLoadN.usedLength != 0) {
                for (int iN = 0; iN < nodeNo; iN++) {
                    force.set(iN, (float) Math.sqrt(inLoadX.get(iN) * inLoadX.get(iN) + inLoadY.get(iN) * inLoadY.get(iN)));
                }
                minFX = getMin(inLoadX.getArray());
                maxFX = getMax(inLoadX.getArray());
                minFY = getMin(inLoadY.getArray());
                maxFY = getMax(inLoadY.getArray());
                maxF = getMax(force.getArray());
                dFX = maxFX - minFX;
                dFY = maxFY - minFY;
                if (dFX == 0) {
                    dFX = 0.0001f;
                }
                if (dFY == 0) {
                    dFY = 0.0001f;
                }

                // Unlike the result view, this scale maps force straight to pixels: the widest
                // force spread covers 8.5% of the view. Example: w=1000, dFX=50 gives 1.7 px per
                // force unit.
                lengthUnitFX = 0.085f * w / dFX;
                lengthUnitFY = 0.085f * h / dFY;
                if (lengthUnitFX < lengthUnitFY) {
                    lengthUnitF = lengthUnitFX;
                } else {
                    lengthUnitF = lengthUnitFY;
                }

                for (int iN = 0; iN < nodeNo; iN++) {
                    // Tips are offset from screen positions that already include the pan, so no
                    // further conversion is needed.
                    plotForceX[iN] = plotNodeX[iN] + inLoadX.get(iN) * lengthUnitF;
                    plotForceY[iN] = plotNodeY[iN] + inLoadY.get(iN) * lengthUnitF;
                }

                Paint paintLoad = new Paint();
                paintLoad.setColor(getResources().getColor(R.color.green));
                paintLoad.setStrokeWidth(3);
                Paint paintTextLoad = new Paint();
                paintTextLoad.setTextSize(20);
                paintTextLoad.setColor(getResources().getColor(R.color.green));
                for (int iN = 0; iN < nodeNo; iN++) {
                    // Only loaded nodes get an arrow and a magnitude label; zero loads are skipped
                    // entirely.
                    if (inLoadX.get(iN) != 0 || inLoadY.get(iN) != 0) {
                        canvas.drawLine(plotNodeX[iN], plotNodeY[iN], plotForceX[iN], plotForceY[iN], paintLoad);
                        canvas.drawText(String.format("%.2f", force.get(iN)), (plotForceX[iN] + plotNodeX[iN]) / 2, (plotForceY[iN] + plotNodeY[iN]) / 2, paintTextLoad);
                    }
                }
            }

            //draw the axis labels
            Path pathXAxisArrowhead = new Path();
            // Same corner axis glyph as in the result view, so both views show the same
            // orientation.
            pathXAxisArrowhead.moveTo(60,15);
            pathXAxisArrowhead.lineTo(50, 10);
            pathXAxisArrowhead.lineTo(50, 20);
            pathXAxisArrowhead.close();
            Path pathYAxisArrowhead = new Path();
            pathYAxisArrowhead.moveTo(15,60);
            pathYAxisArrowhead.lineTo(10, 50);
            pathYAxisArrowhead.lineTo(20, 50);
            pathYAxisArrowhead.close();
            canvas.drawText("y", 20, 50, paintText);
            canvas.drawText("x", 40, 30, paintText);
            Paint paintAxis = new Paint();
            paintAxis.setColor(Color.GRAY);
            canvas.drawLine(15, 0, 15, 60, paintAxis);
            canvas.drawLine(0, 15, 60, 15, paintAxis);
            canvas.drawPath(pathXAxisArrowhead, paintAxis);
            canvas.drawPath(pathYAxisArrowhead, paintAxis);

        }

        /**
         * Same no-op overrides as the result drawable; opacity stays unknown.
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
}
