package com.gartevia.citymycity;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which can't be had here. Every page attaches with AdPosition.NONE,
 * so no ad is placed in its layout and the lifecycle hooks have nothing to forward.
 */
public final class ActivityHooks {

	private ActivityHooks() {
	}

	/**
	 * Adds nothing to the layout for any position, and NONE is the only position there is.
	 */
	public static void attachToLayout(Activity activity, LinearLayout layout, AdPosition position) {
	}

	public static void onStart(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}

	public static void onBackPressed(Activity activity) {
	}
}
