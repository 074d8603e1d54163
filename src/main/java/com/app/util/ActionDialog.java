/*
 * Builds a title-less dialog from one inflated layout holding a title, a message, a confirm button
 * and an extra button, with chained setters that each return the same dialog. The confirm button
 * has no click handling of its own until enableDismissOnConfirm registers the dialog as its
 * listener. From then on a confirm click closes the dialog. The extra button is reachable only
 * through its getter, so callers attach any behaviour to it themselves.
 */
package com.app.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dradera.shadowside.R;

public class ActionDialog extends Dialog implements View.OnClickListener {

    private boolean dismissOnConfirm = false;
    private TextView titleView;
    private TextView messageView;
    private TextView extraButton;
    private TextView confirmButton;

    public ActionDialog(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        final View layout = LayoutInflater.from(context).inflate(R.layout.by, null);

        // The no-title feature has to be requested before setContentView, because Android throws
        // if a window feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        setCanceledOnTouchOutside(true);

        titleView = layout.findViewById(R.id.k8);
        messageView = layout.findViewById(R.id.kr);
        confirmButton = layout.findViewById(R.id.k_);
        extraButton = layout.findViewById(R.id.ka);
    }

    public TextView getMessageView() {
        return messageView;
    }

    public ActionDialog setTitleText(int resId) {
        titleView.setText(resId);
        return this;
    }

    public ActionDialog setTitleText(String text) {
        titleView.setText(text);
        return this;
    }

    /**
     * Makes the dialog the confirm button's one click listener, so a listener set later through
     * getConfirmButton replaces it and the dismiss no longer happens.
     */
    public ActionDialog enableDismissOnConfirm() {
        dismissOnConfirm = true;
        confirmButton.setOnClickListener(this);
        return this;
    }

    public ActionDialog setMessageText(int resId) {
        messageView.setText(resId);
        return this;
    }

    public ActionDialog setMessageText(String text) {
        messageView.setText(text);
        return this;
    }

    public View getExtraButton() {
        return extraButton;
    }

    public ActionDialog setExtraText(int resId) {
        extraButton.setText(resId);
        return this;
    }

    public ActionDialog setExtraText(String text) {
        extraButton.setText(text);
        return this;
    }

    public View getConfirmButton() {
        return confirmButton;
    }

    public ActionDialog setConfirmText(int resId) {
        confirmButton.setText(resId);
        return this;
    }

    public ActionDialog setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.k_:
                if (dismissOnConfirm) {
                    this.dismiss();
                }
                break;
            default:
                break;
        }
    }

}
