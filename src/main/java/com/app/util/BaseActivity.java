package com.app.util;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradera.shadowside.R;

/**
 * Base of the titled screens: a title bar (back gc, title, action ez) above the layout of
 * getLayoutId, then the hooks onInit, initViews, checkAccess and initData. A screen whose
 * isTitleBarVisible is false carries the same bar views in its own layout.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        if (isTitleBarVisible()) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            getLayoutInflater().inflate(R.layout.layout_title_bar, root);
            getLayoutInflater().inflate(getLayoutId(), root);
            setContentView(root);
        } else {
            setContentView(getLayoutId());
        }
        getBackButton().setOnClickListener(ClickForwarder.create(this));
        ((TextView) findView(R.id.title_bar_title)).setText(getPageTitle());
        String actionText = getRightTitle();
        getActionButton().setText(actionText);
        getActionButton().setVisibility(actionText == null ? View.GONE : View.VISIBLE);

        // A hook that finishes the screen (e.g. no session) ends the chain.
        onInit(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        initViews(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        checkAccess(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        initData(savedInstanceState);
    }

    /** Back in the title bar finishes the screen. */
    static void handleClick(BaseActivity activity, View view) {
        if (view.getId() == R.id.gc) {
            activity.finish();
        }
    }

    protected abstract int getLayoutId();

    public abstract String getPageTitle();

    /** Text of the title bar's action; null hides it. Same meaning as getActionText. */
    public String getRightTitle() {
        return getActionText();
    }

    public String getActionText() {
        return null;
    }

    public boolean isTitleBarVisible() {
        return true;
    }

    protected View getBackButton() {
        return findView(R.id.gc);
    }

    protected TextView getActionButton() {
        return findView(R.id.ez);
    }

    protected void onInit(Bundle savedInstanceState) {
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    protected void checkAccess(Bundle savedInstanceState) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected <T extends View> T findView(int id) {
        return findViewById(id);
    }
}
