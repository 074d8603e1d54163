/*
 * Shows the account and membership status screen together with a menu of account, settings and
 * maintenance actions. refreshUserView draws the status from SessionManager's stored session when
 * there is one, otherwise from DailyRecordStore's today record. onResume calls it, so changes made
 * in other screens appear on return. The refresh button queries the server in the background
 * through RxHelper: "userquery" with the session's name and token when logged in, or "querycode"
 * with the device id otherwise. Each result updates stored state and then redraws. Transferring
 * membership posts the session and device id to "codebind" and applies the returned VIP fields to
 * the stored session.
 */
package com.dradera.shadowside.user.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dexprotector.annotations.ClassEncryption;
import com.elrozo.virtual.client.core.VirtualCore;
import com.app.util.ActionDialog;
import com.app.util.AppLog;
import com.app.util.Callback;
import com.app.util.CrashUtils;
import com.app.util.DailyRecordStore;
import com.app.util.DateUtils;
import com.app.util.DeviceIdProvider;
import com.app.util.DeviceInfo;
import com.app.util.DeviceUtils;
import com.app.util.MessageDialog;
import com.app.util.RxHelper;
import com.app.util.SecureApiClient;
import com.app.util.SessionManager;
import com.app.util.ToastHelper;
import com.dradera.shadowside.R;
import com.dradera.shadowside.app.MyApp;
import com.dradera.shadowside.base.BaseAct;
import com.dradera.shadowside.settings.act.AdvSettingAct;
import com.tencent.bugly.beta.Beta;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@ClassEncryption
public class UserHomeAct extends BaseAct implements View.OnClickListener {

    ImageView refreshButton;
    /**
     * Shared by the transfer and cache-clearing actions; showLoading creates it on first use and
     * sets its message on every call.
     */
    MessageDialog loadingDialog;
    private TextView nameText;
    private TextView expireText;
    private TextView renewButton;
    private TextView loginHint;
    private ImageView vipBadge;

    private RelativeLayout accountRow;
    private View upgradeRow;
    private View transferRow;
    private View resetRow;
    private View advSettingRow;
    private View aboutRow;
    private View contactRow;
    private View clearCacheRow;
    private TextView versionText;

    private void showLoading(String text) {
        if (loadingDialog == null) {
            loadingDialog = new MessageDialog(context);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessageText(text);
        loadingDialog.show();
    }

    /**
     * Receives success false with a null response when the request failed, or true with the reply
     * body. It reloads the stored session instead of taking one from transferMembership. On status
     * 0 the reply's isvip, exptime and optional flag overwrite the session's fields, which are
     * then saved and redrawn; any other status shows the server's msg text.
     */
    private void onTransferResult(String response, boolean success) {
        loadingDialog.dismiss();
        if (!success) {
            ToastHelper.showShort("当前网络状况较差，请稍后再试");
            return;
        }
        try {
            SessionManager.Session session = SessionManager.loadSession();
            JSONObject json = new JSONObject(response);
            if (json.getInt("status") == 0) {
                session.setValid(json.getInt("isvip") == 1);
                session.expireTime = json.getLong("exptime");
                if (json.has("flag")) {
                    session.flags = json.getInt("flag");
                }
                SessionManager.saveSession(session);
                refreshUserView();
                ToastHelper.showShort("会员权限转移成功");
            } else {
                ToastHelper.showShort(String.format(Locale.US, "转移失败，%s", json.getString("msg")));
            }
        } catch (org.json.JSONException e) {
            CrashUtils.reportException(e);
        }
    }

    /**
     * When isValid is false the passed date is replaced by the expired label, so callers may pass
     * null in that case. Either way the date fills the R.string.dg format: a valid state shows the
     * renew label and g1 badge, an invalid one the buy label and e5 badge.
     */
    private void updateVipView(boolean isValid, String expireDate) {
        if (isValid) {
            renewButton.setText("续费");
            vipBadge.setImageResource(R.drawable.g1);
        } else {
            expireDate = "已过期";
            renewButton.setText("购买");
            vipBadge.setImageResource(R.drawable.e5);
        }
        expireText.setText(getString(R.string.dg, expireDate));
    }

    // Runs in the background; returns null when the server reports an error.
    private static String queryUserInfo() {
        // Assumes a stored session exists; refreshFromServer is only reached after
        // SessionManager.hasSession returned true.
        SessionManager.Session session = SessionManager.loadSession();
        JSONObject params = new JSONObject();
        try {
            params.put("name", session.username);
            params.put("token", session.token);
        } catch (JSONException e) {
            AppLog.error(e);
            // A failure while building the params is logged and rethrown unchecked, so the
            // background task fails without sending a request.
            throw new RuntimeException();
        }
        String response = SecureApiClient.request("userquery", false, params.toString());
        // Any other response, including a JSON reply with a non-zero status, is passed on for
        // parsing.
        return "server_error".equals(response) ? null : response;
    }

    /**
     * A null response means the server error string came back; the stored state is then redrawn
     * unchanged instead of being parsed.
     */
    private void onUserInfoLoaded(String response) {
        refreshButton.setEnabled(true);
        if (response == null) {
            refreshUserView();
        } else {
            parseUserInfo(response);
        }
    }

    /**
     * A non-zero status clears the stored session, so the following refreshUserView falls back to
     * the logged-out view and the daily record.
     */
    private void parseUserInfo(String response) {
        try {
            SessionManager.Session session = SessionManager.loadSession();
            JSONObject json = new JSONObject(response);
            if (json.getInt("status") == 0) {
                session.setValid(json.getInt("isvip") == 1);
                session.expireTime = json.getLong("exptime");
                if (json.has("flag")) {
                    session.flags = json.getInt("flag");
                }
                SessionManager.saveSession(session);
            } else {
                SessionManager.clearSession();
                ToastHelper.showShort("登录状态异常，请重新登录。");
            }
            refreshUserView();
        } catch (JSONException e) {
            AppLog.error(e);
        }
    }

    // Runs in the background; returns null when the server reports an error.
    private static String queryDeviceCode() {
        JSONObject params = new JSONObject();
        try {
            params.put("code", DeviceIdProvider.getDeviceId());
        } catch (JSONException e) {
            AppLog.error(e);
            throw new RuntimeException();
        }
        String response = SecureApiClient.request("querycode", false, params.toString());
        return "server_error".equals(response) ? null : response;
    }

    /**
     * Any non-null reply first clears DailyRecordStore. A new record is saved only when status is
     * 0, the returned code equals this device's id and isvip is 1. exptime is in seconds and is
     * multiplied by 1000 before formatting; for example, 86400 becomes 86400000 ms. The button is
     * re-enabled and the view redrawn even when parsing throws.
     */
    private void onDeviceCodeChecked(String response) {
        try {
            if (response != null) {
                DailyRecordStore.clearRecords();
                JSONObject json = new JSONObject(response);
                if (json.getInt("status") == 0 && json.getString("code").equals(DeviceIdProvider.getDeviceId())
                        && json.getInt("isvip") == 1) {
                    String expireDate = DateUtils.formatDate("yyyy-MM-dd", json.getLong("exptime") * 1000L);
                    DailyRecordStore.saveRecord(DeviceIdProvider.getDeviceId(), expireDate, 1);
                }
            }
        } catch (JSONException e) {
            AppLog.error(e);
        }
        refreshButton.setEnabled(true);
        refreshUserView();
    }

    /**
     * With no session, the name is hidden, the login hint is shown, and VIP state comes only from
     * DailyRecordStore's today record; a null record shows as expired. With a session, its
     * expireTime in seconds is converted to milliseconds and formatted only when the session is
     * valid.
     */
    final void refreshUserView() {
        SessionManager.Session session = SessionManager.loadSession();
        if (session == null) {
            nameText.setVisibility(View.GONE);
            loginHint.setVisibility(View.VISIBLE);

            String recordDate = DailyRecordStore.getTodayRecord();
            updateVipView(recordDate != null, recordDate);
        } else {
            loginHint.setVisibility(View.GONE);
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(session.username);
            updateVipView(
                    session.isValid(),
                    session.isValid() ? DateUtils.formatDate("yyyy-MM-dd", session.expireTime * 1000) : null
            );
        }
    }

    private void bindListeners() {
        nameText.setOnClickListener(this);
        renewButton.setOnClickListener(this);
        vipBadge.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        loginHint.setOnClickListener(this);
        aboutRow.setOnClickListener(this);
        upgradeRow.setOnClickListener(this);
        accountRow.setOnClickListener(this);
        transferRow.setOnClickListener(this);
        resetRow.setOnClickListener(this);
        advSettingRow.setOnClickListener(this);
        contactRow.setOnClickListener(this);
        clearCacheRow.setOnClickListener(this);
    }

    private void openAboutUs() {
        startActivity(new Intent(context, AboutUsAct.class));
    }

    private void openContactUs() {
        startActivity(new Intent(context, ContactUsAct.class));
    }

    private void openAccountInfo() {
        startActivity(new Intent(context, AccountInfoAct.class));
    }

    private void openAdvSettings() {
        startActivity(new Intent(context, AdvSettingAct.class));
    }

    private void openBuying() {
        startActivity(new Intent(context, BuyingAct.class));
    }

    private void openLogin() {
        startActivity(new Intent(context, SignUpAct.class));
    }

    /**
     * Without a session it returns quietly, because onClick has already sent the user to login.
     * The dialog is shown before the params are built, so the catch can route through
     * onTransferResult, which dismisses it.
     */
    private void transferMembership() {
        SessionManager.Session session = SessionManager.loadSession();
        if (session == null) {
            return;
        }
        try {
            showLoading("权限转移中...");
            JSONObject params = new JSONObject();
            params.put("name", session.username);
            params.put("token", session.token);
            params.put("code", DeviceIdProvider.getDeviceId());
            SecureApiClient.requestAsync("codebind", false, params.toString(), new Callback() {
                @Override
                public void confirm() {
                    UserHomeAct.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UserHomeAct.this.onTransferResult(null, false);
                        }
                    });
                }

                @Override
                public void confirm(final String response) {
                    try {
                        // The reply is held for 2000 ms on the callback's thread before being
                        // posted to the UI thread; an interrupt only ends the wait early.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                    }
                    UserHomeAct.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UserHomeAct.this.onTransferResult(response, true);
                        }
                    });
                }
            });
        } catch (Exception e) {
            CrashUtils.reportException(e);
            onTransferResult(null, false);
        }
    }

    /**
     * Chooses the server query by login state: the account query needs a session token, while the
     * device query uses only the device id.
     */
    private void onRefreshClicked() {
        if (SessionManager.hasSession()) {
            refreshFromServer();
        } else {
            refreshLocalStatus();
        }
    }

    /**
     * The button stays disabled until the done or fail handler re-enables it, so repeated taps
     * cannot start overlapping queries.
     */
    private void refreshLocalStatus() {
        refreshButton.setEnabled(false);
        expireText.setText("正在刷新中...");
        RxHelper.getInstance()
                .submit(() -> queryDeviceCode())
                .done(response -> onDeviceCodeChecked(response))
                .fail(error -> {
                    refreshButton.setEnabled(true);
                    refreshUserView();
                });
    }

    /**
     * Mirrors refreshLocalStatus, but queries by account; both the done and fail paths re-enable
     * the button and redraw.
     */
    private void refreshFromServer() {
        refreshButton.setEnabled(false);
        expireText.setText("正在刷新中...");
        RxHelper.getInstance()
                .submit(() -> queryUserInfo())
                .done(response -> onUserInfoLoaded(response))
                .fail(error -> {
                    refreshButton.setEnabled(true);
                    refreshUserView();
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.au;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        nameText = findView(R.id.gh);
        expireText = findView(R.id.gi);
        renewButton = findView(R.id.gk);
        loginHint = findView(R.id.gg);
        vipBadge = findView(R.id.ge);
        accountRow = findView(R.id.gl);
        upgradeRow = findView(R.id.h0);
        transferRow = findView(R.id.gn);
        resetRow = findView(R.id.gs);
        advSettingRow = findView(R.id.go);
        aboutRow = findView(R.id.gu);
        contactRow = findView(R.id.gx);
        clearCacheRow = findView(R.id.gq);
        versionText = findView(R.id.h1);
        refreshButton = findView(R.id.gj);

        // For the agent channel the contact and about rows plus the gz and gw views are hidden.
        // Their listeners stay bound, but views set to GONE cannot be clicked.
        if (DeviceUtils.isAgentChannel()) {
            contactRow.setVisibility(View.GONE);
            aboutRow.setVisibility(View.GONE);
            findView(R.id.gz).setVisibility(View.GONE);
            findView(R.id.gw).setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Listeners are bound here, after initViews has looked up every view, since bindListeners
        // assumes all fields are set.
        versionText.setText("v" + DeviceInfo.getVersionName(MyApp.instance));

        bindListeners();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The badge opens account info only when logged in and login otherwise; the gh name
            // view goes straight to account info because refreshUserView shows it only while a
            // session exists.
            case R.id.ge:
                if (SessionManager.hasSession()) {
                    openAccountInfo();
                } else {
                    openLogin();
                }
                break;
            case R.id.gg:
                openLogin();
                break;
            case R.id.gh:
                openAccountInfo();
                break;
            case R.id.gj:
                onRefreshClicked();
                break;
            case R.id.gk:
                openBuying();
                break;
            case R.id.gl:
                if (SessionManager.hasSession()) {
                    openAccountInfo();
                } else {
                    openLogin();
                }
                break;
            case R.id.gn:
                // Transfer needs a logged-in account, so without one it opens the login screen and
                // shows a prompt.
                if (!SessionManager.hasSession()) {
                    openLogin();
                    ToastHelper.showShort("请先登录.");
                } else {
                    transferMembership();
                }
                break;

            case R.id.go:
                openAdvSettings();
                break;

            // The VirtualCore call runs through RxHelper off the click handler. always then
            // dismisses the dialog and shows the same fixed toast, whether the call succeeded or
            // failed.
            case R.id.gq: {
                showLoading("清理加速中...");
                RxHelper.getInstance()
                        .execute(() -> VirtualCore.O000000o().O00oOooO())
                        .always((state, result, error) -> {
                            loadingDialog.dismiss();
                            ToastHelper.showShort("已经是最佳状态");
                        });
                break;
            }
            case R.id.gs: {
                // Nothing is cleared when the dialog opens; the reset runs only when its extra
                // button is pressed.
                ActionDialog dialog = new ActionDialog(this);
                dialog.setTitleText("清理确认");
                dialog.setMessageText("确认是否恢复到初始状态？");
                dialog.enableDismissOnConfirm();
                dialog.getExtraButton().setOnClickListener(v -> {
                    // Wipes all of this app's data, returning it to its initial state.
                    try {
                        Runtime.getRuntime().exec("pm clear " + getPackageName());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                });
                dialog.show();
                break;
            }
            case R.id.gu:
                openAboutUs();
                break;
            case R.id.gx:
                openContactUs();
                break;
            case R.id.h0:
                // Hands the upgrade check to the Bugly Beta SDK.
                Beta.checkUpgrade();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on every return to this screen, so a login, purchase or transfer done elsewhere
        // shows without a manual refresh.
        refreshUserView();
    }
}
