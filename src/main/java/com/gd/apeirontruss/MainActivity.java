/*
 * Start screen of the app. It keeps a lazily built cache of Google Analytics trackers, creates the
 * app tracker in onCreate and reports this activity's start and stop. Its buttons open the other
 * screens or clear the shared preferences file that the editing screens load their data from, such
 * as DrawSupport's support arrays and isSolved flag.
 */
package com.gd.apeirontruss;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class MainActivity extends Activity implements View.OnClickListener {

	//enum for tracker use
	public enum TrackerName {
	    /**
	     * Each value selects a different tracker configuration in getTracker.
	     */
	    APP_TRACKER, // Tracker used only in this app.
	    GLOBAL_TRACKER, // Tracker used by all the apps from a company. eg: roll-up tracking.
	    ECOMMERCE_TRACKER, // Tracker used by all ecommerce transactions from a company.
	}  
	
	/**
	 * Cache so each TrackerName builds its tracker at most once per activity instance.
	 */
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	/**
	 * Returns the cached tracker, creating it on the first request from the XML configuration for
	 * that name; any value other than APP_TRACKER and GLOBAL_TRACKER gets the ecommerce
	 * configuration. Synchronized so two threads asking at once cannot both miss the cache and
	 * build two trackers.
	 */
	synchronized Tracker getTracker(TrackerName trackerId) {
	    if (!mTrackers.containsKey(trackerId)) {
    	  GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
          Tracker t;
		  if (trackerId == TrackerName.APP_TRACKER) {
              t = analytics.newTracker(R.xml.app_tracker);
          } else if (trackerId == TrackerName.GLOBAL_TRACKER) {
              t = analytics.newTracker(R.xml.global_tracker);
          } else {
              t = analytics.newTracker(R.xml.ecommerce_tracker);
          }
	      mTrackers.put(trackerId, t);
	    }
	   return mTrackers.get(trackerId);	   
	}
	
	//analytics start and stop, reported to Google Analytics
	@Override
	  public void onStart() {
	      super.onStart();
	      // Start and stop are reported in onStart and onStop so the tracked session follows the
	      // time the screen is visible.
	      GoogleAnalytics.getInstance(this).reportActivityStart(this);
	  }
	
	@Override
	  public void onStop() {
	      super.onStop();
	      GoogleAnalytics.getInstance(this).reportActivityStop(this);
	  }
	
	//create vars
	private static final String PROPERTY_ID = "UA-00000000-0";
	SharedPreferences progPrefs;
    /**
     * Must match the name used by the other screens, or delete-all would clear a different file.
     */
    public static final String PROG_PREFS = "ApeironTrussFile";
	Button buttonMaterial, buttonView, buttonDraw, buttonSolve, buttonHelp, buttonDeleteAll; 
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
        //load shared preferences
        progPrefs = getSharedPreferences(PROG_PREFS, Context.MODE_PRIVATE);
        
        //for analytics
        getTracker(TrackerName.APP_TRACKER);
        
        //create buttons
        buttonDraw = (Button)findViewById(R.id.buttonDraw);
        buttonMaterial = (Button)findViewById(R.id.buttonMaterial);
        buttonSolve = (Button)findViewById(R.id.buttonSolve);
        buttonView = (Button)findViewById(R.id.buttonView);
        buttonDeleteAll = (Button)findViewById(R.id.buttonDeleteAll);
        buttonHelp = (Button)findViewById(R.id.buttonHelp); 
       
        //activate listeners on buttons
        buttonHelp.setOnClickListener(this);
        buttonDeleteAll.setOnClickListener(this);
        buttonDraw.setOnClickListener(this);
        buttonMaterial.setOnClickListener(this);
        buttonSolve.setOnClickListener(this);
        buttonView.setOnClickListener(this);
    }
	
	@Override
	public void onClick(View v) {
		// button handling
	  switch (v.getId()) {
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
	    case R.id.buttonHelp:
	    	startHelp();
	      break;
	    case R.id.buttonDeleteAll:  //empty shared preferences
	    	// clear removes every key in this file, including the saved arrays and isSolved, and
	    	// commit writes that synchronously before the toast is shown. The other screens then
	    	// start from empty arrays on their next onResume, since loadPrefArray reads a missing
	    	// size as 0.
	    	progPrefs.edit().clear().commit(); //clear ALL shared preferences
			new DoToast(this, getResources().getString(R.string.mainDelete));
	      break;
	    default:
	    break;
	    }
	}
	//menu navigation
	private void startHelp() {
		// Each start method opens a new activity instance on top of this one; the start screen is
		// not finished.
		Intent finishIntent = new Intent(this, HelpActivity.class);
		startActivity(finishIntent);
		
	}
	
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
