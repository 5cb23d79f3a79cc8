package com.gartevia.citymycity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager.NameNotFoundException;

/**
 * Builds the dialogs that the pages show.
 */
public final class DialogFactory {

	private DialogFactory() {
	}

	/**
	 * Dialog 0, the About dialog: the application's icon and name, and the version name that the
	 * manifest gives.
	 */
	public static Dialog create(Activity activity) {
		String version;
		try {
			// Flags 0 asks for no extra package data. versionName is null if the manifest sets
			// none, and the dialog then shows no message.
			version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			// The running application is always installed.
			throw new IllegalStateException(e);
		}
		// OK has no listener; pressing it only closes the dialog.
		return new AlertDialog.Builder(activity)
				.setIcon(MenuUtils.getIconId(activity))
				.setTitle(R.string.app_name)
				.setMessage(version)
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
