/*
 * Click listener that forwards every tap on its view to openAgreement on the AboutUsAct it was
 * created with.
 */
package com.dradera.shadowside.user.act;

import android.view.View;

final class AboutUsClickListener implements View.OnClickListener {

	private final AboutUsAct act;

	private AboutUsClickListener(AboutUsAct act) {
		this.act = act;
	}

	public static View.OnClickListener create(AboutUsAct act) {
		return new AboutUsClickListener(act);
	}

	@Override
	public void onClick(View v) {
		act.openAgreement();
	}

}
