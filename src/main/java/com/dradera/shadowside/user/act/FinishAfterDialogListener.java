/*
 * Click listener for BuyingAct's no-session dialog. It opens sign-up, dismisses the dialog and
 * then finishes BuyingAct, so leaving sign-up does not return to it.
 */
package com.dradera.shadowside.user.act;

import android.app.Dialog;
import android.view.View;

final class FinishAfterDialogListener implements View.OnClickListener {

	private final BuyingAct act;

	private final Dialog dialog;

	private FinishAfterDialogListener(BuyingAct act, Dialog dialog) {
		this.act = act;
		this.dialog = dialog;
	}

	public static View.OnClickListener create(BuyingAct act, Dialog dialog) {
		return new FinishAfterDialogListener(act, dialog);
	}

	@Override
	public void onClick(View v) {
		act.openSignUp();
		dialog.dismiss();
		act.finish();
	}

}
