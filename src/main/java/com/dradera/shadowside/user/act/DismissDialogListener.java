/*
 * Click listener that only dismisses the ConfirmDialog passed to create; BuyingAct uses it on the
 * activation-failure prompt.
 */
package com.dradera.shadowside.user.act;

import android.view.View;

import com.app.util.ConfirmDialog;

final class DismissDialogListener implements View.OnClickListener {

	private final ConfirmDialog dialog;

	private DismissDialogListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	public static View.OnClickListener create(ConfirmDialog dialog) {
		return new DismissDialogListener(dialog);
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
