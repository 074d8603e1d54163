/*
 * Click listener tied to one BuyingAct and one ConfirmDialog; each click passes both, plus the
 * clicked view, to BuyingAct.access$3700. The private constructor means instances come only from
 * create.
 */
package com.dradera.shadowside.user.act;

import android.view.View;

import com.app.util.ConfirmDialog;

final class BuyingClickListener implements View.OnClickListener {
    private final BuyingAct act;
    private final ConfirmDialog dialog;

    private BuyingClickListener(BuyingAct act, ConfirmDialog dialog) {
        this.act = act;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(BuyingAct act, ConfirmDialog dialog) {
        return new BuyingClickListener(act, dialog);
    }

    @Override
    public void onClick(View view) {
        BuyingAct.access$3700(act, dialog, view);
    }
}
