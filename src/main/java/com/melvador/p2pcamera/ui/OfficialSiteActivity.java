/*
 * Shows the shop web page named by the "web.mall" setting in a WebView and keeps all later
 * navigation inside it.
 */
package com.melvador.p2pcamera.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvador.p2pcamera.R;
import com.melvador.p2pcamera.utils.SystemUtils;

/**
 * 商城: the page at the "web.mall" setting, links open inside. Back goes back in the page
 * history, then closes.
 */
public class OfficialSiteActivity extends Activity {

	private WebView wv_official_site;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_official_site);

		wv_official_site = (WebView) findViewById(R.id.wv_official_site);
		wv_official_site.getSettings().setJavaScriptEnabled(true);
		// Loading the tapped link in the same view and returning true keeps navigation out of an
		// external browser.
		wv_official_site.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		String url = SystemUtils.getSetting("web.mall");
		// A missing setting leaves the WebView empty rather than loading a null address.
		if (url != null) {
			wv_official_site.loadUrl(url);
		}
	}

	@Override
	public void onBackPressed() {
		if (wv_official_site.canGoBack()) {
			wv_official_site.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
