/*
 * Hosts the password-recovery web page in a WebView that initViews creates from the activity
 * context and adds at index 0 of a layout container. JavaScript is on, while saving of passwords
 * and form data is off. Back walks the WebView history first, and onDestroy detaches and destroys
 * the WebView.
 */
package com.dradera.shadowside.user.act;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.dexprotector.annotations.ClassEncryption;
import com.app.util.BaseActivity;
import com.dradera.shadowside.R;

/**
 * 账号密码找回
 */
@ClassEncryption
public class AccountFindPwdAct extends BaseActivity {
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
        webView = new WebView(context);
        container.addView(webView, 0);
        webView.getSettings().setJavaScriptEnabled(true);
        // Stops the WebView from storing credentials or form entries typed into the recovery page.
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setSaveFormData(false);
        webView.loadUrl("https://www.portal.example/wap/findPwd.html");
    }

    @Override
    public String getPageTitle() {
        return "密码找回";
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
        // Same teardown order as the agreement screen: detach from the parent, destroy, then clear
        // the field.
        if (webView != null) {
            ((FrameLayout) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
