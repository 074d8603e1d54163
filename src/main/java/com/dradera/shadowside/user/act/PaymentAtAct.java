/*
 * Shows a fixed agreement page in a WebView built in code rather than taken from the layout.
 * onInit creates the view with the application context, puts it in the container at index 0, turns
 * JavaScript off and loads the page. Link taps go through webViewClient, which keeps matching URLs
 * in the view and sends all others to the system browser. A back press walks the WebView history
 * before it closes the screen, and onDestroy detaches and destroys the view.
 */
package com.dradera.shadowside.user.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.dexprotector.annotations.ClassEncryption;
import com.app.util.BaseActivity;
import com.app.util.ToastHelper;
import com.dradera.shadowside.R;

@ClassEncryption
public class PaymentAtAct extends BaseActivity {
    private FrameLayout webContainer;
    private WebView webView;
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // This is a plain substring test, so any URL whose text contains this string anywhere,
            // in host, path or query, stays inside the WebView.
            if (url.contains("vendor.example")) {
                view.loadUrl(url);
                return false;
            } else {
                // External links are handed to the system browser
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(uri);
                try {
                    PaymentAtAct.this.startActivity(intent);
                } catch (Exception e) {
                    // startActivity throws when no app can handle the intent, and the toast then
                    // says that no web browser is installed. Either way the method returns true,
                    // so the WebView never loads the external link itself.
                    ToastHelper.showShort("当前设备没有安装网页浏览器");
                }
                return true;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.ae;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        this.webContainer = findView(R.id.el);
        this.webView = new WebView(getApplicationContext());
        this.webContainer.addView(this.webView, 0);
        this.webView.getSettings().setJavaScriptEnabled(false);
        this.webView.setWebViewClient(this.webViewClient);
        this.webView.loadUrl("http://www.vendor.example/wap/payment_agreement.html");
    }

    @Override
    public String getPageTitle() {
        return "付费服务条款";
    }

    @Override
    public String getActionText() {
        return null;
    }

    @Override
    public void onBackPressed() {
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (this.webView != null) {
            ((FrameLayout) this.webView.getParent()).removeView(this.webView);
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroy();
    }
}
