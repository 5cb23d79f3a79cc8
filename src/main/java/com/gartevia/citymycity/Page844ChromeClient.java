package com.gartevia.citymycity;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

/**
 * Answers the geolocation prompts of the pages in Custompage368844.
 */
public class Page844ChromeClient extends WebChromeClient {

	private final Custompage368844 page;

	public Page844ChromeClient(Custompage368844 page) {
		this.page = page;
	}

	/** Allowed only while the activity's geolocationEnabled is set, and not retained. */
	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		// Read at each prompt, so a later change to the flag holds. Retain false means the page
		// asks again next time.
		callback.invoke(origin, page.geolocationEnabled, false);
	}
}
