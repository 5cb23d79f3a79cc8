package com.gartevia.citymycity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Looks up a drawable resource of the application by its name.
 */
public class IconLoader {

	/** Returns the drawable named name, as in R.drawable.name. */
	@SuppressWarnings("deprecation")
	public Drawable load(Context context, String name) {
		Resources resources = context.getResources();
		// getIdentifier returns 0 for an unknown name, and getDrawable then throws
		// Resources.NotFoundException.
		return resources.getDrawable(resources.getIdentifier(name, "drawable", context.getPackageName()));
	}
}
