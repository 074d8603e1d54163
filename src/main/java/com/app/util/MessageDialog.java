/*
 * Shows a title-less message dialog that neither a touch outside nor a cancel request can close,
 * so it stays up until code dismisses it. The message is set through chained setters.
 */
package com.app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dradera.shadowside.R;

public class MessageDialog extends Dialog implements DialogInterface.OnKeyListener {

    private TextView messageView;

    public MessageDialog(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View layout = inflater.inflate(R.layout.bs, null);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        messageView = layout.findViewById(R.id.k7);
    }

    public MessageDialog setMessageText(int resId) {
        messageView.setText(resId);
        return this;
    }

    public MessageDialog setMessageText(String message) {
        messageView.setText(message);
        return this;
    }

    /**
     * Returning true for the back key consumes it whenever this dialog is installed as a key
     * listener; every other key returns false and is handled normally.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
