/*
 * Shows the news web page named by the "web.information" setting in a WebView and keeps link
 * navigation inside it. It works like OfficialSiteActivity apart from the setting key and the
 * layout.
 */
package com.melvador.p2pcamera.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvador.p2pcamera.R;
import com.melvador.p2pcamera.utils.SystemUtils;

/**
 * 资讯: the page at the "web.information" setting, links open inside. Back goes back in the
 * page history, then closes.
 */
public class WiboActivity extends Activity {

	private WebView wv_activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

		wv_activity = (WebView) findViewById(R.id.wv_activity);
		wv_activity.getSettings().setJavaScriptEnabled(true);
		// Loading the link in this view and returning true keeps it out of an external browser.
		wv_activity.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		String url = SystemUtils.getSetting("web.information");
		// Without the setting the view stays empty.
		if (url != null) {
			wv_activity.loadUrl(url);
		}
	}

	@Override
	public void onBackPressed() {
		if (wv_activity.canGoBack()) {
			wv_activity.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
