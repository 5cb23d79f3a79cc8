/*
 * Hosts one page of content in a WebView and ties it into the app's shared menu, action bar and
 * lifecycle hooks. onCreate configures the WebView, then chooses what to show in this order: an
 * asset page named by the NAVIGATION_PAGE intent extra, then history saved by onSaveInstanceState,
 * then the URL held in a string resource. The back key walks the WebView's history before leaving
 * the activity, and the refresh item reloads the page. Each lifecycle callback forwards to
 * ActivityHooks, and resume and pause also resume or pause the WebView and start or stop cookie
 * syncing.
 */
package com.gartevia.citymycity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Custompage368845 extends SherlockActivity {

	private MenuItem refreshItem;
	WebView webView;
	
	private static IconLoader iconLoader = new IconLoader();
	
	int iconId = -1;
	private int pendingIndex = -1;
	
	boolean ready = true;
	/**
	 * If set to true before the menu is built, onCreateOptionsMenu shows the spinner on the
	 * refresh item straight away.
	 */
	boolean showProgress = false;
	boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;
	
	/**
	 * Looks up a public no-argument WebView method by name and calls it, so the call still runs on
	 * platforms that lack the method. A missing method, a denied access or an exception thrown
	 * inside it is swallowed, and the call then does nothing, as it does while webView is null.
	 */
	private void invokeWebViewMethod(String name) {
		if (webView != null) {
			try {
				Method method = WebView.class.getMethod(name);  
				method.invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			} 
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		
		// Only id 0 is built here, by DialogFactory; any other id gets the framework default.
		switch (id) {
		case 0:
			dialog = DialogFactory.create(this);
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
	
		return dialog;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater compatMenuInflater = getSupportMenuInflater();
		compatMenuInflater.inflate(R.menu.webview_options_menu, menu);		
		MenuUtils.addCommonItems(compatMenuInflater, menu);
		// Kept for showRefreshProgress and hideRefreshProgress, which both do nothing until this
		// has run.
		refreshItem = menu.findItem(R.id.refresh);	
		
		// Show refresh progress if enabled
		if (showProgress) {
			showRefreshProgress();
		}
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		
    	switch (item.getItemId()) {
    	
	    	// Counted as handled even when webView is null, so the item never reaches the shared
	    	// menu handlers.
	    	case R.id.refresh:
				if (webView != null) {
					webView.reload();	
				}
	    		handled = true;
	    	break;
	    	
	    	
	    	default:
	    		if (MenuUtils.handleItemSelected(this, item)) {
	    			handled = true;
	    		} else {
	    			handled = super.onOptionsItemSelected(item);
	    		}
    	}
	    return handled;
	 }
	
	@Override    
	public boolean onKeyDown(int keyCode, KeyEvent event) {    
	    // Back is consumed only while the page has history. Otherwise default handling runs and
	    // can end in onBackPressed. webView is assigned in onCreate, so this relies on onCreate
	    // having run.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
	        webView.goBack();
	        return true;
	    }
	    
	    return super.onKeyDown(keyCode, event);      
	}  
	
	protected final void showRefreshProgress() {
		if (refreshItem != null) {
			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
		}
	}
	
	protected final void hideRefreshProgress() {
		if (refreshItem != null) {
			refreshItem.setActionView(null);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The WebView history goes into the same bundle. onCreate restores it only when the intent
		// brings no usable start page.
		webView.saveState(outState);
	}

	/**
	 * Rejects the page if, after percent-decoding and turning backslashes into slashes, any
	 * segment is "..". For example "..%2Fx.html" decodes to "../x.html" and is rejected, while
	 * "/help/x.html" passes.
	 */
	private static boolean isAssetPage(String page) {
		String path = Uri.decode(page).replace('\\', '/');
		for (String segment : path.split("/")) {
			if (segment.equals("..")) {
				return false;
			}
		}
		return true;
	}

	/** Called when the activity is first created. */
    @SuppressLint("SetJavaScriptEnabled")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.custompage368845);
		
		if (iconId == -1) {
			iconId = MenuUtils.getIconId(this);
		}
		
		ActionBar bar = getSupportActionBar();
		if (bar != null) {
			MenuUtils.setupActionBar(bar, iconLoader.load(this, "list"));
		}

		CookieSyncManager.createInstance(this);

		webView = (WebView) findViewById(R.id.webView1);
		
		webView.setWebChromeClient(new Page845ChromeClient(this));
		 
		if (geolocationEnabled) {
			// Enable geolocation
			webView.getSettings().setGeolocationEnabled(true);
		}
		
		webView.setWebViewClient(new Page845WebClient(this));
		 
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		
		// HTML5 API flags
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		
		// setPluginState exists only from API level 8, so devices at ECLAIR_MR1 or older skip it.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		
		// Enable zooming
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
		
		webView.setDownloadListener(new Page845DownloadListener(this));
		
		String startPage = "";
		
		Intent intent = getIntent();
		// Extract the navigation page from the incoming intent
		if (intent != null) {
			startPage = intent.getStringExtra("com.gartevia.citymycity.NAVIGATION_PAGE");
		}
		
		if (startPage != null && !startPage.equals("") && isAssetPage(startPage)) {
			String url = "file:///android_asset/" + "Custompage368845" + startPage;
			webView.loadUrl(url);
		} else if (savedInstanceState != null) {
			// Restore web view state
			webView.restoreState(savedInstanceState);
		} else {
			// Load initial url
			webView.loadUrl(getString(R.string.Custompage368845_webview_content));
		}

		ActivityHooks.attachToLayout(this, (LinearLayout)findViewById(R.id.contentLayout), AdPosition.NONE);
		
	    AnalyticsTracker.track(this);
    }

    @Override
    protected void onDestroy() {
		ActivityHooks.onDestroy(this);
    	super.onDestroy();
    }
    
    @Override
    public void onBackPressed() {
		ActivityHooks.onBackPressed(this);
    	super.onBackPressed();
    }
    
    /** Called when the activity is about to be resumed. */
    @Override
	protected void onResume() {		
		super.onResume();
		invokeWebViewMethod("onResume");
		// Cookie syncing runs only while the activity is in the foreground; onPause stops it
		// again.
		CookieSyncManager.getInstance().startSync();		
		ActivityHooks.onResume(this);
	}

	/** Called when the activity is about to be paused. */
	@Override
	protected void onPause() {
		// The hooks see the pause before the superclass and the WebView do, the reverse of
		// onResume, where they run last.
		ActivityHooks.onPause(this);
		
		super.onPause();
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();	
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		ActivityHooks.onStart(this);
		
		getSupportActionBar();
	}

	@Override
	protected void onStop() {
		super.onStop();
		ActivityHooks.onStop(this);
	}
	
}
