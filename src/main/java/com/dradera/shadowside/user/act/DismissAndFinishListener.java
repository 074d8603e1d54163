/*
 * Click listener for BuyingAct's activation-success dialog: it dismisses the dialog first, then
 * finishes the activity it was created with.
 */
package com.dradera.shadowside.user.act;

import android.view.View;

import com.app.util.ActionDialog;

final class DismissAndFinishListener implements View.OnClickListener {

	private final BuyingAct act;

	private final ActionDialog dialog;

	private DismissAndFinishListener(BuyingAct act, ActionDialog dialog) {
		this.act = act;
		this.dialog = dialog;
	}

	public static View.OnClickListener create(BuyingAct act, ActionDialog dialog) {
		return new DismissAndFinishListener(act, dialog);
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		act.finish();
	}

}
