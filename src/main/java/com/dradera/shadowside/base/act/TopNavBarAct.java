package com.dradera.shadowside.base.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dradera.shadowside.R;
import com.dradera.shadowside.base.BaseAct;

/**
 * Base of the screens under a top nav bar (title, subtitle, action view tv_action1). The screen's
 * layout goes below the bar; onCreateContent finds its views, then onPreCreate fills them.
 */
public abstract class TopNavBarAct extends BaseAct {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.layout_top_nav_bar);
        getLayoutInflater().inflate(layoutResID, findViewById(R.id.fl_nav_content));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ((TextView) findView(R.id.tv_nav_title)).setText(getNavTitle());
        TextView subtitle = findView(R.id.tv_nav_subtitle);
        subtitle.setText(getSubtitle());
        subtitle.setVisibility(TextUtils.isEmpty(getSubtitle()) ? View.GONE : View.VISIBLE);
        onCreateContent(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        onPreCreate(savedInstanceState);
    }

    public abstract String getNavTitle();

    public abstract String getSubtitle();

    public View getActionView() {
        return findView(R.id.tv_action1);
    }

    /** Finds the content views. */
    protected void onCreateContent(Bundle savedInstanceState) {
    }

    /** Runs after onCreateContent: fills the views and starts loading. */
    protected void onPreCreate(Bundle savedInstanceState) {
    }
}
