/*
 * Contact page that loads a web page into a WebView created at runtime and sends every link the
 * page tries to open to an outside app instead of following it. The WebView is built on the
 * application context and added to the layout container, then detached and destroyed in onDestroy.
 * Back presses step through its history first.
 */
package com.dradera.shadowside.user.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.dexprotector.annotations.ClassEncryption;
import com.app.util.BaseActivity;
import com.app.util.ToastHelper;
import com.dradera.shadowside.R;

/**
 * ContactUs Act
 * 
 */
@ClassEncryption
public class ContactUsAct extends BaseActivity {

	private WebView webView;
	private FrameLayout container;

	@Override
	protected int getLayoutId() {
		return R.layout.ay;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);

		container = findView(R.id.el);

		webView = new WebView(getApplicationContext());

		container.addView(webView, 0);

		final String baseUrl = "http://www.vendor.example/wap/contactus_rwxnoroot.html";
		// Counts whole hours since the epoch, so the query value changes once an hour; for
		// example, 7,200,000 ms gives r=2.
		final long hour = System.currentTimeMillis() / DateUtils.HOUR_IN_MILLIS;

		final String contactUsUrl = baseUrl + "?r=" + hour;

		webView.setWebViewClient(webClient);

		webView.getSettings().setJavaScriptEnabled(true);

		webView.loadUrl(contactUsUrl);

	}

	@Override
	public String getPageTitle() {
		return "联系客服";
	}

	@Override
	public String getRightTitle() {
		return null;
	}

	/**
	 * Returning true keeps the WebView from loading any link itself. The app-scheme links go out
	 * as a bare data intent, and all others go out as a browsable VIEW intent; if no app can take
	 * it, a toast is shown.
	 */
	private WebViewClient webClient = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			if (url.startsWith("mqqopensdkapi://")) {
				Intent intent = new Intent();
				intent.setData(Uri.parse(url));//url为 mqqopensdkapi:// 格式的链接
				try {
					ContactUsAct.this.startActivity(intent);
				} catch (Exception e) {
					ToastHelper.showShort("当前设备没有安装手机QQ");
				}
			} else {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setData(uri);
				try {
					ContactUsAct.this.startActivity(intent);
				} catch (Exception e) {
					ToastHelper.showShort("当前设备没有安装网页浏览器");
				}
			}

			return true;

		}
	};

	@Override
	protected void onDestroy() {
		if (webView != null) {
			((FrameLayout) webView.getParent()).removeView(webView);
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

}
