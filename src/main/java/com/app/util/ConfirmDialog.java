/*
 * Shows a title-less dialog, cancelable by touching outside, with a title, a message and one
 * confirm button that always closes it. setTitleText also forces the title view visible, and both
 * setters chain by returning the dialog.
 */
package com.app.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dradera.shadowside.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private TextView messageView;
    private TextView confirmButton;
    private TextView titleView;

    public ConfirmDialog(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        final View layout = LayoutInflater.from(context).inflate(R.layout.bz, null);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        setCanceledOnTouchOutside(true);

        titleView = layout.findViewById(R.id.k8);
        messageView = layout.findViewById(R.id.k9);
        confirmButton = layout.findViewById(R.id.ks);
        // The dialog listens on its own confirm button, so a listener attached later through
        // getConfirmButton replaces this one and the click stops dismissing.
        confirmButton.setOnClickListener(this);

    }

    public TextView getConfirmButton() {
        return confirmButton;
    }

    public ConfirmDialog setTitleText(String message) {
        titleView.setText(message);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public ConfirmDialog setMessageText(String message) {
        messageView.setText(message);
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ks:
                this.dismiss();
                break;
            default:
                break;
        }
    }
}
