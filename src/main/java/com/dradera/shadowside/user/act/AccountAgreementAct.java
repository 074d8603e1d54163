/*
 * Displays the service-terms web page in a WebView that is built at runtime and inserted at index
 * 0 of a layout container, with JavaScript turned off. Links whose URL contains the site's host
 * text stay in this WebView, and every other link goes to an external browser through an
 * ACTION_VIEW intent. Back steps through the WebView history before closing the screen, and
 * onDestroy detaches and destroys the WebView.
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
public class AccountAgreementAct extends BaseActivity {
    private WebView webView;
    private FrameLayout container;
    /**
     * WebView客户端
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // This is a substring match, so the text may appear anywhere in the URL, including the
            // path or query; loadUrl plus returning false keeps the page inside this WebView.
            if (url.contains("portal.example")) {
                view.loadUrl(url);
                return false;
            } else {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(uri);
                try{
                    startActivity(intent);
                }catch (Exception e){
                    ToastHelper.showShort("当前设备没有安装网页浏览器");
                }
                // Returning true stops the WebView from loading the URL itself, whether or not a
                // browser was found.
                return true;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.ae;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        container = findView(R.id.el);
        // The WebView is built from the application context rather than the activity.
        webView = new WebView(getApplicationContext());
        container.addView(webView, 0);
        // 关闭JS
        webView.getSettings().setJavaScriptEnabled(false);
        // 使用自定义WebViewClient
        webView.setWebViewClient(webViewClient);
        webView.loadUrl("https://www.portal.example/wap/user_agreement.html");
    }

    @Override
    public String getPageTitle() {
        return "服务条款";
    }

    @Override
    public String getRightTitle() {
        return null;
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is removed from its container before destroy(), and the field is then
        // nulled.
        if (webView != null) {
            ((FrameLayout) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
