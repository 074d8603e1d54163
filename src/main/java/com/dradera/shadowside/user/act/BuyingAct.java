/*
 * Membership purchase screen. Agent-channel builds hide all payment controls. Other builds either
 * show a blocking dialog offering sign-up or a retry when no session is stored, or run InitTask to
 * reveal the purchase buttons. A period button opens a channel picker, and the chosen channel
 * feeds CreateChargeTask, which fetches a charge off the UI thread and hands it to
 * Pingpp.createPayment; onActivityResult re-attaches the buttons and reports the outcome. The
 * recharge-card path posts the code asynchronously, and NetworkCallback routes the reply back on
 * the UI thread to the failure or success handler, which stores the new VIP state. Dialogs are
 * built lazily and reused, so their fields stay null until first shown.
 */
package com.dradera.shadowside.user.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dexprotector.annotations.ClassEncryption;
import com.pingplusplus.android.Pingpp;
import com.app.util.ActionDialog;
import com.app.util.BaseActivity;
import com.app.util.ConfirmDialog;
import com.app.util.CrashUtils;
import com.app.util.DailyRecordStore;
import com.app.util.DateUtils;
import com.app.util.DeviceIdProvider;
import com.app.util.DeviceUtils;
import com.app.util.MessageDialog;
import com.app.util.SecureApiClient;
import com.app.util.SessionManager;
import com.app.util.StringUtils;
import com.app.util.ToastHelper;
import com.dradera.shadowside.R;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Buying Act
 * 
 */
@ClassEncryption
public class BuyingAct extends BaseActivity implements View.OnClickListener {


	/**
	 * Sent as PayRequest.product. It is set in onClick just before showPayChannelDialog, which is
	 * the only way to reach the channel buttons that read it.
	 */
	private String period; // "year" or "month"

	/**
	 * Built once by showCardInputDialog; cardCodeInput belongs to its layout and is cleared on
	 * each show.
	 */
	private AlertDialog cardInputDialog;
	private EditText cardCodeInput;

	/**
	 * Progress dialog for card activation, created with its message on first use in submitCardCode
	 * and dismissed by both activation handlers.
	 */
	private MessageDialog loadingDialog;

	private static final String CHANNEL_WX = "wx";
	private static final String CHANNEL_ALIPAY = "alipay";

	private AlertDialog payChannelDialog;

	/**
	 * Non-cancelable progress dialog shared by InitTask and CreateChargeTask through showLoading;
	 * their post-execute steps dismiss it.
	 */
	private MessageDialog initLoadingDialog;

	private TextView yearText;
	private TextView monthText;
	private TextView cardActivateText;
	private RelativeLayout cardLayout;
	private View vipPanel;
	private RelativeLayout renewPanel;
	private View statusView;

	@Override
	protected int getLayoutId() {
		return R.layout.ab;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);

		yearText = findView(R.id.eg);
		monthText = findView(R.id.e_);
		cardActivateText = findView(R.id.ed);
		cardLayout = findView(R.id.e9);
		vipPanel = findView(R.id.eb);
		renewPanel = findView(R.id.ec);
		statusView = findView(R.id.ef);

		// 添加中线
		TextView yearOldPrice = findView(R.id.ea);
		// The strike-through marks the old prices; setFlags replaces the paint's other flags
		// rather than adding to them.
		yearOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		TextView monthOldPrice = findView(R.id.ee);
		monthOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		// 初始化页面
		bindClickListeners();
	}

	/**
	 * Points the purchase buttons and the e7 view at this activity's onClick; CreateChargeTask
	 * detaches the first three and onActivityResult attaches them again.
	 */
	private void bindClickListeners() {
		yearText.setOnClickListener(this);
		monthText.setOnClickListener(this);
		cardActivateText.setOnClickListener(this);
		findView(R.id.e7).setOnClickListener(this);		
	}

	void showLoading(String msg) {
		// Created on the first call and reused afterwards, so a later call only replaces the
		// message text.
		if (initLoadingDialog == null) {
			initLoadingDialog = new MessageDialog(context);
			initLoadingDialog.setCancelable(false);
			initLoadingDialog.setCanceledOnTouchOutside(false);
		}
		initLoadingDialog.setMessageText(msg);
		initLoadingDialog.show();
	}

	@Override
	public String getPageTitle() {
		return getString(R.string.fs);
	}

	/**
	 * The renew and status panels start hidden in both branches. Without a stored session, the
	 * dialog's k_ button opens sign-up and finishes this screen, and its ka button retries
	 * InitTask. With a session, InitTask runs at once.
	 */
	@Override
	protected void checkAccess(Bundle savedInstanceState) {

		if (DeviceUtils.isAgentChannel()) {
			// 渠道类型, 不显示支付按钮
			cardLayout.setVisibility(View.GONE);
			vipPanel.setVisibility(View.GONE);
			renewPanel.setVisibility(View.GONE);
			statusView.setVisibility(View.GONE);

			View wechatLayout = findView(R.id.e7);
			wechatLayout.setVisibility(View.GONE);

			View wechatView = findView(R.id.e8);
			wechatView.setVisibility(View.GONE);
		} else {
			renewPanel.setVisibility(View.GONE);
			statusView.setVisibility(View.GONE);

			boolean hasSession = SessionManager.hasSession();
			if (!hasSession) {
				final Dialog dialog = new Dialog(context, R.style.cw);
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setContentView(R.layout.bt);
				dialog.getWindow().setGravity(Gravity.CENTER);

				dialog.findViewById(R.id.k_).setOnClickListener(FinishAfterDialogListener.create(this, dialog));
				dialog.findViewById(R.id.ka).setOnClickListener(RetryInitListener.create(this, dialog));

				dialog.show();
			} else {
				// The task uses the raw AsyncTask type, so an empty Void array is passed to
				// execute.
				new InitTask().execute(new Void[0]);
			}
		}
	}

	@Override
	public String getRightTitle() {
		return null;
	}

	/**
	 * Raw AsyncTask: doInBackground and onPostExecute cast their arguments to reach the typed
	 * helpers createOrder and onOrderCreated.
	 */
	class CreateChargeTask extends AsyncTask {

		private PayRequest params;

		CreateChargeTask(PayRequest params) {
			this.params = params;
		}

		/**
		 * Runs on the worker thread. It builds the request from the channel, the product, the
		 * device id and, when a session is stored, the username, then blocks on the newcharge
		 * call. Any exception is printed and yields null, which onOrderCreated reports as a failed
		 * order. Example: wx with year gives {pay_channel: wx, product: year, uuid: <device id>,
		 * un: <username>}.
		 */
		protected String createOrder(Void... params) {

			String payOrder = null;
			try {
				JSONObject objInput = new JSONObject();
				objInput.put("pay_channel", this.params.channel);
				objInput.put("product", this.params.product);
				objInput.put("uuid", DeviceIdProvider.getDeviceId());

				SessionManager.Session session = SessionManager.loadSession();
				if (session != null) {
					objInput.put("un", session.username);
				}
				payOrder = SecureApiClient.requestSync("newcharge", false, objInput.toString());

			} catch (Exception e) {
				e.printStackTrace();
			}
			return payOrder;
		}

		// onPostExecute
		protected void onOrderCreated(String orderInfo) {
			// Closes the dialog shown by onPreExecute. A non-null reply goes unchanged to the
			// payment SDK, whose result comes back through onActivityResult.
			BuyingAct.this.initLoadingDialog.dismiss();
			if (orderInfo == null) {
				ToastHelper.showShort("创建订单失败，请重新尝试");
			} else {
				// 调用ping++支付sdk
				Pingpp.createPayment(BuyingAct.this, orderInfo);
			}
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return createOrder((Void[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onOrderCreated((String) result);

		}

		@Override
		protected void onPreExecute() {
			// Detaching the buttons keeps a second order from starting while this one is pending.
			BuyingAct.this.showLoading("正在创建订单...");
			BuyingAct.this.monthText.setOnClickListener(null);
			BuyingAct.this.yearText.setOnClickListener(null);
			BuyingAct.this.cardActivateText.setOnClickListener(null);
		}
	}

	// 初始化
	class InitTask extends AsyncTask {

		/**
		 * Runs on the UI thread with checkInitState's result. The card, renew and status views
		 * appear only for true, while the period buttons and the e7 view are revealed in either
		 * case.
		 */
		protected void onInitChecked(Boolean initOK) {
			BuyingAct.this.initLoadingDialog.dismiss();
			if (initOK) {
				BuyingAct.this.cardActivateText.setVisibility(View.VISIBLE);
				BuyingAct.this.renewPanel.setVisibility(View.VISIBLE);
				BuyingAct.this.statusView.setVisibility(View.VISIBLE);
			}
			BuyingAct.this.monthText.setVisibility(View.VISIBLE);
			BuyingAct.this.yearText.setVisibility(View.VISIBLE);
			BuyingAct.this.findView(R.id.e7).setVisibility(View.VISIBLE);
		}

		/**
		 * Returns false without a request, so onInitChecked keeps the card, renew and status views
		 * hidden.
		 */
		protected Boolean checkInitState(Void... params) {
			return false;
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return checkInitState((Void[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onInitChecked((Boolean) result);
		}

		@Override
		protected void onPreExecute() {
			// Everything onInitChecked may reveal is hidden first, so a retry from
			// RetryInitListener starts from the same state.
			BuyingAct.this.showLoading("正在初始化...");
			BuyingAct.this.renewPanel.setVisibility(View.GONE);
			BuyingAct.this.statusView.setVisibility(View.GONE);
			BuyingAct.this.monthText.setVisibility(View.GONE);
			BuyingAct.this.yearText.setVisibility(View.GONE);
			BuyingAct.this.cardActivateText.setVisibility(View.GONE);
			BuyingAct.this.findView(R.id.e7).setVisibility(View.GONE);
		}

	}

	/**
	 * Inflates the card layout only once and wires its cancel and confirm buttons to onClick; each
	 * call clears the input and shows the dialog. Always returns true, and the caller ignores it.
	 */
	private boolean showCardInputDialog() {
		if (cardInputDialog == null) {
			View cardInputLayout = View.inflate(context, R.layout.bn, null);
			this.cardCodeInput = cardInputLayout.findViewById(R.id.jo);

			View cancelButton = cardInputLayout.findViewById(R.id.jp);
			cancelButton.setOnClickListener(BuyingAct.this);

			View confirmButton = cardInputLayout.findViewById(R.id.jq);
			confirmButton.setOnClickListener(BuyingAct.this);

			this.cardInputDialog = new AlertDialog.Builder(context).setView(cardInputLayout).create();
		}
		this.cardCodeInput.setText("");
		this.cardInputDialog.show();

		return true;

	}

	/**
	 * Uses the same build-once pattern for the channel picker. Its three buttons route to onClick,
	 * which dismisses the picker and, for a channel button, starts CreateChargeTask.
	 */
	private boolean showPayChannelDialog() {
		if (this.payChannelDialog == null) {
			View payChannelLayout = View.inflate(context, R.layout.bl, null);
			View alipayButton = payChannelLayout.findViewById(R.id.ja);
			alipayButton.setOnClickListener(BuyingAct.this);

			View wxpayButton = payChannelLayout.findViewById(R.id.j_);
			wxpayButton.setOnClickListener(BuyingAct.this);

			View cancelButton = payChannelLayout.findViewById(R.id.jb);
			cancelButton.setOnClickListener(BuyingAct.this);

			this.payChannelDialog = new AlertDialog.Builder(context).setView(payChannelLayout).create();
		}

		this.payChannelDialog.show();

		return true;

	}

	/**
	 * A single dispatcher, matched by view id, serves the page buttons and the buttons inside both
	 * dialogs. The cancel branch can use cardInputDialog directly because that button lives only
	 * in its layout.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.jp) { // cancel button on card dialog
			this.cardInputDialog.dismiss();
		} else if (v.getId() == R.id.jq) {
			this.submitCardCode();
		} else if (v.getId() == R.id.eg) {
			this.showCardInputDialog();
		} else if (v.getId() == R.id.e_) {
			// period must be set before showPayChannelDialog, because the channel branches below
			// copy it into PayRequest.
			this.period = "year";
			this.showPayChannelDialog();
		} else if (v.getId() == R.id.ed) {
			this.period = "month";
			this.showPayChannelDialog();
		} else if (v.getId() == R.id.e7) {
			this.openPayment();
		} else if (v.getId() == R.id.j_) {
			this.payChannelDialog.dismiss();
			// Each click builds a new task, because an AsyncTask instance can execute only once.
			new CreateChargeTask(new PayRequest(CHANNEL_WX, this.period)).execute(new Void[0]);
		} else if (v.getId() == R.id.ja) {
			this.payChannelDialog.dismiss();
			new CreateChargeTask(new PayRequest(CHANNEL_ALIPAY, this.period)).execute(new Void[0]);
		} else if (v.getId() == R.id.jb) {
			this.payChannelDialog.dismiss();
		}

	}

	/**
	 * Trims the entered code and rejects a blank one with a toast, leaving the dialog open.
	 * Otherwise it closes the dialog, shows the activation progress dialog, and asynchronously
	 * sends codeact with the device id as code, the card as actcode, and the username when a
	 * session exists.
	 */
	private void submitCardCode() {
		String cardCode = this.cardCodeInput.getText().toString().trim();
		if (StringUtils.isBlank(cardCode)) {
			ToastHelper.showShort("请输入充值卡号!");
			return;
		}

		this.cardInputDialog.dismiss();
		if (this.loadingDialog == null) {
			this.loadingDialog = new MessageDialog(context);
			this.loadingDialog.setMessageText("正在激活中...");
		}
		this.loadingDialog.show();

		try {
			JSONObject requestJson = new JSONObject();
			requestJson.put("code", DeviceIdProvider.getDeviceId());
			requestJson.put("actcode", cardCode);

			SessionManager.Session session = SessionManager.loadSession();
			if (session != null) {
				requestJson.put("un", session.username);
			}

			SecureApiClient.requestAsync("codeact", false, requestJson.toString(), new NetworkCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Failure path, used by NetworkCallback for network errors, unparsable replies and non-zero
	 * status. It closes the progress dialog and shows the given reason inside a fixed failure
	 * message, with a button that only dismisses.
	 */
	void onActivateSuccess(final String jsonStr) {
		this.loadingDialog.dismiss();

		final ConfirmDialog promptDialog = new ConfirmDialog(context);
		promptDialog.setMessageText(String.format(Locale.US, "充值卡激活失败，%s。", jsonStr));
		promptDialog.getConfirmButton().setText("返回");
		promptDialog.getConfirmButton().setOnClickListener(DismissDialogListener.create(promptDialog));
		promptDialog.show();
	}

	/**
	 * Success path for a status-0 reply. With a session the reply updates the saved session;
	 * without one it is recorded against the device id. The dialog's extra button dismisses it and
	 * finishes the activity.
	 */
	final void onActivateSuccessInternal(String jsonStr) {
		this.loadingDialog.dismiss();

		if (SessionManager.hasSession()) {
			this.saveVipStatus(jsonStr);
		} else {
			this.saveVipExpiry(jsonStr);
		}

		final ActionDialog promptDialog = new ActionDialog(context);
		promptDialog.setTitleText("提示");
		promptDialog.setMessageText("充值卡成功使用，激活成功！");
		promptDialog.enableDismissOnConfirm();
		promptDialog.setExtraText("返回");
		promptDialog.getExtraButton().setOnClickListener(DismissAndFinishListener.create(this, promptDialog));
		promptDialog.show();
	}

	/**
	 * Reads status, isvip, exptime and an optional flag. A non-zero status leaves the session
	 * untouched, and a missing required key stops the update and reports the exception. Example:
	 * {status: 0, isvip: 1, exptime: T} saves a valid session with expireTime T.
	 */
	private void saveVipStatus(String jsonStr) {
		try {
			SessionManager.Session session = SessionManager.loadSession();

			JSONObject jsonObj = new JSONObject(jsonStr);

			int status = jsonObj.getInt("status");

			if (status == 0) {
				int isVip = jsonObj.getInt("isvip");
				session.setValid(isVip == 1);
				session.expireTime = jsonObj.getLong("exptime");
				if (jsonObj.has("flag")) {
					session.flags = jsonObj.getInt("flag");
				}
				SessionManager.saveSession(session);
			}

		} catch (JSONException e) {
			CrashUtils.reportException(e);
		}
	}

	/**
	 * Clears the cache first, then stores a record only when status is 0, the reply's code equals
	 * this device's id and isvip is 1. exptime is read as seconds and multiplied by 1000 before
	 * formatting, so 86400 becomes 86400000 ms.
	 */
	private void saveVipExpiry(String jsonStr) {
		DailyRecordStore.clearCache();

		try {
			JSONObject jsonObj = new JSONObject(jsonStr);

			int status = jsonObj.getInt("status");

			if (status == 0 && jsonObj.getString("code").equals(DeviceIdProvider.getDeviceId())) {
				int isvip = jsonObj.getInt("isvip");
				if (isvip == 1) {
					String expTimeStr = DateUtils.formatDate("yyyy-MM-dd", jsonObj.getLong("exptime") * 1000);
					DailyRecordStore.saveRecord(DeviceIdProvider.getDeviceId(), expTimeStr, 1);
				}
			}

		} catch (JSONException e) {
			CrashUtils.reportException(e);
		}
	}

	/*
	 * **********************支付页面******************************
	 */
	private void openPayment() {
		// Opens PaymentAtAct; this path does not go through CreateChargeTask.
		Intent intent = new Intent(context, PaymentAtAct.class);
		startActivity(intent);
	}

	/*
	 * 含有参数的请求
	 */
	class PayRequest {
		/**
		 * channel holds one of the CHANNEL_ constants, and product holds the period value.
		 */
		String channel;
		String product;

		public PayRequest(String channel, String product) {
			this.channel = channel;
			this.product = product;
		}
	}

	/*
	 * 支付结果回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The buttons are re-attached for every result whatever the request code. Only a Pingpp
		// request with RESULT_OK is inspected further, and only success leads to the restart
		// prompt; an unlisted result string does nothing.
		monthText.setOnClickListener(this);
		yearText.setOnClickListener(this);
		cardActivateText.setOnClickListener(this);

		// 支付页面返回处理
		if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
			if (resultCode == Activity.RESULT_OK) {
				String result = data.getExtras().getString("pay_result");
				/* 处理返回值
				 * "success" - payment succeed
				 * "fail"    - payment failed
				 * "cancel"  - user canceld
				 * "invalid" - payment plugin not installed
				 */
				if ("success".equals(result)) {
					// 支付成功
					showPurchaseSuccess();
				} else if ("fail".equals(result)) {
					// 支付失败
					ToastHelper.showShort("支付失败, 请重新尝试");

				} else if ("cancel".equals(result)) {
					// 取消支付
					ToastHelper.showShort("已取消支付");
				} else if ("invalid".equals(result)) {
					// 未检测到客户端
					ToastHelper.showShort("未检测到客户端");
				}
			}
		}
	}

	/**
	 * The stale mark and the cache clear must run before restartApp, because nothing in this
	 * handler runs after the process is killed.
	 */
	private void showPurchaseSuccess() {
		final ConfirmDialog promptDialog = new ConfirmDialog(context);
		promptDialog.setMessageText("购买会员成功，重启应用生效。");
		promptDialog.getConfirmButton().setText("重启应用");
		promptDialog.getConfirmButton().setOnClickListener(v -> {
			promptDialog.dismiss();
			SessionManager.markSessionStale();
			DailyRecordStore.clearCache();
			BuyingAct.this.finish();
			restartApp();
		});
		promptDialog.show();
	}

	/**
	 * Kills the current process directly, ending the app without further callbacks.
	 */
	final void restartApp() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	private ActionDialog confirmDialog;

	/**
	 * Built once. Its extra button runs the same stale-mark, cache-clear, finish and kill sequence
	 * as showPurchaseSuccess.
	 */
	private boolean showConfirmDialog() {
		if (this.confirmDialog == null) {
			this.confirmDialog = new ActionDialog(context);
			this.confirmDialog.setTitleText("购买确认");
			this.confirmDialog.setMessageText("如你当前已经确认购买，可以重启应用更新状态。");
			this.confirmDialog.enableDismissOnConfirm();
			this.confirmDialog.setExtraText("重启应用");
			this.confirmDialog.getExtraButton().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					confirmDialog.dismiss();
					SessionManager.markSessionStale();
					DailyRecordStore.clearCache();
					BuyingAct.this.finish();
					restartApp();
				}
			});
		}

		this.confirmDialog.show();
		return true;
	}

	/**
	 * Called by FinishAfterDialogListener just before this activity finishes.
	 */
	final void openSignUp() {
		Intent intent = new Intent(context, SignUpAct.class);
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
