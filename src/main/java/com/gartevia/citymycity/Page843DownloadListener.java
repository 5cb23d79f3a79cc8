package com.gartevia.citymycity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download in Custompage368843 on to another app, which fetches its URL.
 */
public class Page843DownloadListener implements DownloadListener {

	private final Custompage368843 page;

	public Page843DownloadListener(Custompage368843 page) {
		this.page = page;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		// Only the URL is passed on. If no app takes ACTION_VIEW for it, startActivity throws
		// ActivityNotFoundException.
		page.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
