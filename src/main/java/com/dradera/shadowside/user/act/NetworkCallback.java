/*
 * Receives the codeact reply for BuyingAct and moves every outcome onto the UI thread. Status 0
 * goes to onActivateSuccessInternal, any other status goes to onActivateSuccess with the reply's
 * msg, and a failed or unparsable reply goes there with a network-error text.
 */
package com.dradera.shadowside.user.act;

import com.app.util.Callback;

import org.json.JSONException;
import org.json.JSONObject;

class NetworkCallback implements Callback {

	final BuyingAct act;

	NetworkCallback(BuyingAct act) {
		this.act = act;
	}

	@Override
	public void confirm() {
		act.runOnUiThread(() -> act.onActivateSuccess("网络异常，你可以切换网络重新尝试"));
	}

	@Override
	public void confirm(String response) {
		try {
			JSONObject jsonObj = new JSONObject(response);
			int status = jsonObj.getInt("status");

			if (status == 0) {
				act.runOnUiThread(() -> act.onActivateSuccessInternal(response));
			} else {
				String message = jsonObj.getString("msg");
				act.runOnUiThread(() -> act.onActivateSuccess(message));
			}

		} catch (JSONException e) {
			act.runOnUiThread(() -> act.onActivateSuccess("网络异常，你可以切换网络重新尝试"));
		}
	}

}
