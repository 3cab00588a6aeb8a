/*
 * Menu screen for the drawing section. onCreate loads the layout and registers this Activity as
 * the click listener on eight buttons. onClick then maps each button id to a helper that starts
 * the matching screen with an explicit Intent. The class keeps no data of its own and writes
 * nothing to storage.
 */
package com.gd.apeirontruss;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class DrawMain extends Activity implements View.OnClickListener {

    /**
     * Action bar buttons that lead to the other main sections.
     */
    Button buttonHome, buttonMaterial, buttonSolve, buttonView;
    /**
     * Draw bar buttons; buttonDrawForce opens the load screen, DrawLoad.
     */
    Button buttonDrawNode, buttonDrawLine, buttonDrawSupport, buttonDrawForce;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_main);
        
        // setup buttons
        buttonMaterial = (Button) findViewById(R.id.buttonMaterial);
        buttonSolve = (Button) findViewById(R.id.buttonSolve);
        buttonView = (Button) findViewById(R.id.buttonView);
        
        buttonDrawNode = (Button) findViewById(R.id.buttonDrawNode);
        buttonDrawLine = (Button) findViewById(R.id.buttonDrawLine);
        buttonDrawSupport = (Button) findViewById(R.id.buttonDrawSupport);
        buttonDrawForce = (Button) findViewById(R.id.buttonDrawForce);
        
        buttonHome = (Button) findViewById(R.id.buttonHome);
        
        // Every listener is this Activity, so all clicks go through onClick.
        buttonHome.setOnClickListener(this);
        
        buttonMaterial.setOnClickListener(this);
        buttonSolve.setOnClickListener(this);
        buttonView.setOnClickListener(this);
        
        buttonDrawNode.setOnClickListener(this);
        buttonDrawLine.setOnClickListener(this);
        buttonDrawSupport.setOnClickListener(this);
        buttonDrawForce.setOnClickListener(this);
        
    }
       
    @Override
    public void onClick(View v) {
        // Each case starts exactly one screen; an id without a case does nothing.
        switch (v.getId()) {
        
        case R.id.buttonHome:
            startMainActivity();
            break;
            
        case R.id.buttonMaterial:
            startPropertiesMain();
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
        
        // The force button opens the load editor.
        case R.id.buttonDrawForce:
            startDrawLoad();
            break;    
            
        }
    }
    
    /**
     * Each helper builds an explicit Intent for one screen class and starts it on top of this one
     * without finishing it.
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
    
    /**
     * Used only by the force button case in onClick.
     */
    private void startDrawLoad(){
        Intent finishIntent = new Intent(this, DrawLoad.class);
        startActivity(finishIntent);
    }
}
