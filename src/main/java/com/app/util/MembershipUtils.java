/*
 * Gates member-only actions. checkMembership loads the saved session and returns whether the
 * caller may continue. With no session, it passes only if DailyRecordStore has a record for today;
 * otherwise it shows a toast and opens sign-up. With an invalid session, it shows a dialog whose
 * extra button leads to purchase or sign-up.
 */
package com.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dradera.shadowside.user.act.BuyingAct;
import com.dradera.shadowside.user.act.SignUpAct;

public class MembershipUtils {
	private static void showMembershipDialog(final Context context) {
		final ActionDialog dialog = new ActionDialog(context);
		dialog.setTitleText("会员权限异常");
		dialog.setMessageText("没有检测到你的会员权限，可能是由于网络状态不佳造成，你可以稍后重试，或者切换一下你使用的网络。");
		dialog.setConfirmText("取消");

		// The label reflects the session when the dialog is shown; the click handler checks the
		// session again when it is clicked.
		if (SessionManager.hasSession()) {
			dialog.setExtraText("去购买");
		} else {
			dialog.setExtraText("去登录");
		}
		dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.getExtraButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (SessionManager.hasSession()) {
					Intent intent = new Intent(context, BuyingAct.class);
					context.startActivity(intent);
				} else {
					Intent intent = new Intent(context, SignUpAct.class);
					context.startActivity(intent);
				}
			}
		});
        dialog.show();
	}

	public static boolean checkMembership(Activity activity) {
		SessionManager.Session session = SessionManager.loadSession();
		if (session == null) {
			if (DailyRecordStore.getTodayRecord() == null) {
				ToastHelper.showShort("没有检测到你的会员权限,请先登录");
				activity.startActivity(new Intent(activity, SignUpAct.class));
				return false;
			}
		} else {
			// A valid session returns true without showing anything.
			if (!(session.isValid())) {
                showMembershipDialog(activity);
				return false;
			}
		}
		return true;
	}
}
