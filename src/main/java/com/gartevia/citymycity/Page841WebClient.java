package com.gartevia.citymycity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows refresh progress in the action bar of Custompage368841 while a page loads. showProgress
 * lets onCreateOptionsMenu show it for a page that began loading before the menu existed.
 */
public class Page841WebClient extends WebViewClient {

	private final Custompage368841 page;

	public Page841WebClient(Custompage368841 page) {
		this.page = page;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		page.showProgress = true;
		page.showRefreshProgress();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// Cleared as well as hidden, or a menu created after the load ends would show progress for
		// a finished load.
		page.showProgress = false;
		page.hideRefreshProgress();
	}
}
