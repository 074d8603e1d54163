/*
 * Adapts a BaseActivity into a View click listener that passes each click, with the clicked view,
 * to BaseActivity.handleClick.
 */
package com.app.util;

import android.view.View;

final class ClickForwarder implements View.OnClickListener {

    private final BaseActivity handler;

    private ClickForwarder(BaseActivity handler) {
        this.handler = handler;
    }

    public static View.OnClickListener create(BaseActivity handler) {
        return new ClickForwarder(handler);
    }

    @Override
    public void onClick(View view) {
        BaseActivity.handleClick(handler, view);
    }

}
