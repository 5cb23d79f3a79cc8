package com.gartevia.citymycity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

/**
 * Action bar and options menu parts that every page shares.
 */
public final class MenuUtils {

	private MenuUtils() {
	}

	/** Returns the resource id of the application's icon. */
	public static int getIconId(Context context) {
		// The icon set on the application in the manifest, or 0 if none is set.
		return context.getApplicationInfo().icon;
	}

	public static void setupActionBar(ActionBar bar, Drawable icon) {
		// This drawable replaces the manifest icon in the action bar.
		bar.setIcon(icon);
	}

	/** Adds the items every page shares: the About item. */
	public static void addCommonItems(MenuInflater inflater, Menu menu) {
		inflater.inflate(R.menu.common_options_menu, menu);
	}

	/**
	 * Opens the About dialog (dialog 0) for the About item. Returns false for any other item, which
	 * the caller then handles itself.
	 */
	@SuppressWarnings("deprecation")
	public static boolean handleItemSelected(Activity activity, MenuItem item) {
		if (item.getItemId() == R.id.about) {
			// 0 is the About dialog's id, the dialog that DialogFactory.create builds.
			activity.showDialog(0);
			return true;
		}
		return false;
	}
}
