package com.dradera.shadowside.user.act;

import android.view.View;

import com.app.util.ConfirmDialog;

/**
 * Click listener that forwards each click, with the stored dialog and the clicked view, to
 * BuyingAct.access$3700.
 */
final class BuyingClickListener implements View.OnClickListener {
    private final BuyingAct buyingAct;
    private final ConfirmDialog item;

    private BuyingClickListener(BuyingAct act, ConfirmDialog item) {
        this.buyingAct = act;
        this.item = item;
    }

    public static View.OnClickListener create(BuyingAct act, ConfirmDialog item) {
        return new BuyingClickListener(act, item);
    }

    @Override
    public void onClick(View view) {
        BuyingAct.access$3700(buyingAct, item, view);
    }
}
