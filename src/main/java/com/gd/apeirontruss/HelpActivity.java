/*
 * Help screen whose only behaviour is navigation: onCreate registers this activity as the click
 * listener of five buttons, and onClick maps each button id to a method that starts the matching
 * activity. It holds and saves no data.
 */
package com.gd.apeirontruss;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class HelpActivity extends Activity implements View.OnClickListener {
	//create vars
	Button buttonMaterial, buttonView, buttonDraw, buttonSolve, buttonHome;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		
		//create buttons
	    buttonDraw = (Button)findViewById(R.id.buttonDraw);
	    buttonMaterial = (Button)findViewById(R.id.buttonMaterial);
	    buttonSolve = (Button)findViewById(R.id.buttonSolve);
	    buttonView = (Button)findViewById(R.id.buttonView);
	    buttonHome = (Button)findViewById(R.id.buttonHome);
	    
	    //activate listeners on buttons
	    buttonHome.setOnClickListener(this);
	    buttonDraw.setOnClickListener(this);
	    buttonMaterial.setOnClickListener(this);
	    buttonSolve.setOnClickListener(this);
	    buttonView.setOnClickListener(this);
	    }
	
	@Override
	public void onClick(View v) {
		// A click from a view id not listed here falls to default and does nothing.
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
	    default:
	      break;
	  }
	}
	
	//menu navigation
	private void startMainActivity() {
		// Each start method opens a new instance of the target activity on top of this one; the
		// help screen is not finished, so Back returns to it.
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
