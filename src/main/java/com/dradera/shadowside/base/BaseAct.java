package com.dradera.shadowside.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Base of the screens that draw their own content: the layout of getLayoutId (0 for none), then
 * initViews and initData.
 */
public abstract class BaseAct extends AppCompatActivity {
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        initViews(savedInstanceState);
        initData(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected void initViews(Bundle savedInstanceState) {
    }

    protected abstract void initData(Bundle savedInstanceState);

    protected <T extends View> T findView(int id) {
        return findViewById(id);
    }
}
