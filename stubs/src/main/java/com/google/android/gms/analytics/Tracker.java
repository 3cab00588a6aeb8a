package com.google.android.gms.analytics;

/**
 * Stand-in for Google Play services analytics' tracker: MainActivity only creates and keeps it.
 */
public class Tracker {
}
