package com.gartevia.citymycity;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the analytics service, which can't be had here: a screen view is only recorded in
 * the log, under the activity's class name.
 */
public final class AnalyticsTracker {

	private AnalyticsTracker() {
	}

	public static void track(Activity activity) {
		// Keyed by class name, so renaming an activity changes what the log records.
		Log.i("AnalyticsTracker", "Screen view: " + activity.getClass().getName());
	}
}
