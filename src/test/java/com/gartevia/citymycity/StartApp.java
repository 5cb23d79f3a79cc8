package com.gartevia.citymycity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric, its Android host here, the way a launcher does: every launcher
 * activity of the manifest is created, started and resumed, and its label and the URL its WebView
 * loaded are printed. -Dnavigation.page=PATH passes PATH as the start page extra.
 * Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws ClassNotFoundException {
		PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.gartevia.citymycity");
		String page = System.getProperty("navigation.page");
		for (ResolveInfo info : packageManager.queryIntentActivities(main, 0)) {
			// Copied from main, so each activity gets the launcher action and category but its own
			// class.
			Intent intent = new Intent(main).setClassName(info.activityInfo.packageName, info.activityInfo.name);
			if (page != null) {
				intent.putExtra("com.gartevia.citymycity.NAVIGATION_PAGE", page);
			}
			// Class.forName needs the activity on the test classpath. asSubclass throws
			// ClassCastException for a class that is not an Activity.
			Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent)
					.create().start().resume().get();
			WebView webView = activity.findViewById(R.id.webView1);
			System.out.println(info.loadLabel(packageManager) + ": " + shadowOf(webView).getLastLoadedUrl());
		}
	}
}
