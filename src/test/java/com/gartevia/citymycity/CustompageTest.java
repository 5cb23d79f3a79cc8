/*
 * Tests the pages under Robolectric, mostly through Custompage368841. The start helper launches a
 * page with an optional start-page extra. webView then finds its WebView, and menu reads the
 * native options menu that ActionBarSherlock filled. The tests check which asset URL is loaded,
 * the icon and menu items, state kept across recreation, refresh progress, back navigation, the
 * About dialog, downloads, geolocation answers and WebView pause and resume.
 */
package com.gartevia.citymycity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The pages' jobs, through Custompage368841 as the launcher starts it; the four pages share their
 * code.
 */
@RunWith(RobolectricTestRunner.class)
public class CustompageTest {

	/**
	 * The URL expected whenever the page gets no start-page extra or rejects the one it was given.
	 */
	private static final String DEFAULT_URL = "file:///android_asset/Custompage368841/index.html";
	/**
	 * Must match the extra name the activity reads; StartApp passes the same string.
	 */
	private static final String EXTRA = "com.gartevia.citymycity.NAVIGATION_PAGE";

	/**
	 * A null startPage leaves the extra out entirely. setup() drives the activity through create,
	 * start, postCreate, resume and visible, so the WebView has already loaded its first URL when
	 * this returns.
	 */
	private static <T extends Activity> ActivityController<T> start(Class<T> page, String startPage) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		if (startPage != null) {
			intent.putExtra(EXTRA, startPage);
		}
		return Robolectric.buildActivity(page, intent).setup();
	}

	private static WebView webView(Activity activity) {
		return activity.findViewById(R.id.webView1);
	}

	/** The native options menu: ActionBarSherlock fills the window's options panel. */
	private static Menu menu(Activity activity) {
		// Runs work posted to the main thread, such as a menu rebuild, so the panel read below
		// reflects the current menu.
		shadowOf(Looper.getMainLooper()).idle();
		// Reads the window's existing options panel; the false argument asks it not to create one.
		Object panel = ReflectionHelpers.callInstanceMethod(activity.getWindow(), "getPanelState",
				ReflectionHelpers.ClassParameter.from(int.class, Window.FEATURE_OPTIONS_PANEL),
				ReflectionHelpers.ClassParameter.from(boolean.class, false));
		return ReflectionHelpers.getField(panel, "menu");
	}

	@Test
	public void everyPageStartsOnItsOwnPage() {
		assertEquals(DEFAULT_URL, shadowOf(webView(start(Custompage368841.class, null).get())).getLastLoadedUrl());
		assertEquals("file:///android_asset/Custompage368843/index.html",
				shadowOf(webView(start(Custompage368843.class, null).get())).getLastLoadedUrl());
		assertEquals("file:///android_asset/Custompage368844/index.html",
				shadowOf(webView(start(Custompage368844.class, null).get())).getLastLoadedUrl());
		assertEquals("file:///android_asset/Custompage368845/index.html",
				shadowOf(webView(start(Custompage368845.class, null).get())).getLastLoadedUrl());
	}

	@Test
	public void openPageShowsListIconAndMenu() {
		Custompage368841 page = start(Custompage368841.class, null).get();
		ImageView icon = (ImageView) page.getWindow().getDecorView().findViewById(android.R.id.home);
		assertEquals(R.drawable.list, shadowOf(icon.getDrawable()).getCreatedFromResId());
		Menu menu = menu(page);
		assertEquals("Refresh", menu.findItem(R.id.refresh).getTitle().toString());
		assertEquals("About", menu.findItem(R.id.about).getTitle().toString());
	}

	@Test
	public void startPageFromIntentStaysInTheAssetFolder() {
		// A clean relative path is appended to the page's own asset folder.
		assertEquals("file:///android_asset/Custompage368841/b/c.html",
				shadowOf(webView(start(Custompage368841.class, "/b/c.html").get())).getLastLoadedUrl());
		// The rejected inputs are a parent step, percent-encoded slashes and dots, backslash
		// separators and an empty path. Each must fall back to DEFAULT_URL; the input is the
		// assertion message, so a failure names it.
		for (String fallback : new String[] {"/../index.html", "/b%2F%2E%2E%2F..", "\\..\\index.html", ""}) {
			assertEquals(fallback, DEFAULT_URL,
					shadowOf(webView(start(Custompage368841.class, fallback).get())).getLastLoadedUrl());
		}
	}

	@Test
	public void recreationRestoresTheWebViewState() {
		ActivityController<Custompage368841> controller = start(Custompage368841.class, null);
		// Gives the WebView a second URL, so the restored state can be told apart from the default
		// start page.
		shadowOf(webView(controller.get())).pushEntryToHistory("file:///android_asset/Custompage368841/b.html");
		// The window's own view state is saved beside the WebView's.
		Bundle saved = new Bundle();
		controller.saveInstanceState(saved);
		assertTrue(saved.containsKey("android:viewHierarchyState"));
		controller.recreate();
		WebView restored = webView(controller.get());
		assertEquals("file:///android_asset/Custompage368841/b.html", restored.getUrl());
	}

	@Test
	public void refreshReloadsAndPageLoadsShowProgress() {
		// Only create() runs here, so a page load can begin before the options menu exists.
		ActivityController<Custompage368841> controller =
				Robolectric.buildActivity(Custompage368841.class).create();
		Custompage368841 page = controller.get();
		WebView webView = webView(page);
		// The load began before the menu exists: the menu shows its progress once created.
		shadowOf(webView).getWebViewClient().onPageStarted(webView, DEFAULT_URL, null);
		controller.start().resume().visible();
		assertTrue(menu(page).findItem(R.id.refresh).getActionView() instanceof ProgressBar);

		// A load that runs to its end removes it.
		shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
		// The call above makes this load run onPageStarted and then onPageFinished. The page
		// therefore ends not loading, and the progress view must be gone.
		webView.loadUrl(DEFAULT_URL);
		assertNull(menu(page).findItem(R.id.refresh).getActionView());
		shadowOf(webView).getWebViewClient().onPageStarted(webView, DEFAULT_URL, null);
		assertTrue(menu(page).findItem(R.id.refresh).getActionView() instanceof ProgressBar);

		assertTrue(shadowOf(page).clickMenuItem(R.id.refresh));
		// Exactly one reload: clicking Refresh is the only thing in this test that reloads.
		assertEquals(1, shadowOf(webView).getReloadInvocations());
	}

	@Test
	public void backStepsThroughHistoryThenClosesThePage() {
		Custompage368841 page = start(Custompage368841.class, null).get();
		WebView webView = webView(page);
		// With two history entries, the first back press can go back and the second has nothing
		// left, so it closes the page.
		shadowOf(webView).pushEntryToHistory(DEFAULT_URL);
		shadowOf(webView).pushEntryToHistory("file:///android_asset/Custompage368841/b.html");
		pressBack(page);
		assertEquals(DEFAULT_URL, webView.getUrl());
		assertFalse(page.isFinishing());
		pressBack(page);
		assertTrue(page.isFinishing());
	}

	private static void pressBack(Activity activity) {
		// Sends both halves of the key press, as a real press would.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void aboutOpensTheAboutDialogAndOtherItemsAreLeft() {
		Custompage368841 page = start(Custompage368841.class, null).get();
		Menu menu = menu(page);
		assertTrue(shadowOf(page).clickMenuItem(R.id.about));
		ShadowAlertDialog about = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("CityMyCity", about.getTitle().toString());
		assertEquals("1.0", about.getMessage().toString());

		// Clears the About dialog, so the null check below sees only dialogs opened by the Refresh
		// call.
		ShadowDialog.reset();
		// handleItemSelected takes an ActionBarSherlock MenuItem, so the native Refresh item is
		// wrapped first.
		assertFalse(MenuUtils.handleItemSelected(page,
				new com.actionbarsherlock.internal.view.menu.MenuItemWrapper(menu.findItem(R.id.refresh))));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void downloadIsHandedToAnotherApp() {
		Custompage368841 page = start(Custompage368841.class, null).get();
		shadowOf(webView(page)).getDownloadListener()
				.onDownloadStart("https://example.com/map.pdf", "agent", "attachment", "application/pdf", 10);
		Intent started = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("https://example.com/map.pdf", started.getDataString());
	}

	@Test
	public void geolocationPromptIsAnsweredWithTheFlag() {
		Custompage368841 page = start(Custompage368841.class, null).get();
		// One slot for each prompt, so the answers given before and after the flag is set are kept
		// apart.
		boolean[] allowed = new boolean[2];
		shadowOf(webView(page)).getWebChromeClient().onGeolocationPermissionsShowPrompt("file://",
				(origin, allow, retain) -> allowed[0] = allow);
		page.geolocationEnabled = true;
		shadowOf(webView(page)).getWebChromeClient().onGeolocationPermissionsShowPrompt("file://",
				(origin, allow, retain) -> allowed[1] = allow && !retain);
		assertFalse(allowed[0]);
		assertTrue(allowed[1]);
	}

	@Test
	public void pauseAndResumeReachTheWebView() {
		ActivityController<Custompage368841> controller = start(Custompage368841.class, null);
		WebView webView = webView(controller.get());
		// setup() resumed the activity, and that resume must have reached the WebView.
		assertTrue(shadowOf(webView).wasOnResumeCalled());
		controller.pause();
		assertTrue(shadowOf(webView).wasOnPauseCalled());
	}
}
