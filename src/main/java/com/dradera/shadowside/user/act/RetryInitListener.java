/*
 * Click listener for the no-session dialog's retry button: it dismisses the dialog and starts a
 * fresh InitTask on the BuyingAct it was given.
 */
package com.dradera.shadowside.user.act;

import android.app.Dialog;
import android.view.View;

final class RetryInitListener implements View.OnClickListener {

	private final BuyingAct act;

	private final Dialog dialog;

	private RetryInitListener(BuyingAct act, Dialog dialog) {
		this.act = act;
		this.dialog = dialog;
	}

	public static View.OnClickListener create(BuyingAct act, Dialog dialog) {
		return new RetryInitListener(act, dialog);
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		act.new InitTask().execute(new Void[0]);
	}

}
