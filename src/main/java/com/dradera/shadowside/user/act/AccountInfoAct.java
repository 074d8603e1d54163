/*
 * Shows the logged-in user's name, phone, email and expiry, and lets the user change phone, email
 * or password, log out, or go to purchasing. On load, a UserInfoTask waits one second, queries the
 * server synchronously in the background, stores phone and email in fields, and then refreshes the
 * view, with name and expiry read from the saved session. Edits go through dialogs that are built
 * lazily and whose buttons route back to onClick; each request is sent with
 * SecureApiClient.requestAsync, and its callbacks hop to the UI thread into an on...Result
 * handler. A single progress dialog is shown before every request and dismissed by each handler.
 */
package com.dradera.shadowside.user.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dexprotector.annotations.ClassEncryption;
import com.app.util.BaseActivity;
import com.app.util.Callback;
import com.app.util.CrashUtils;
import com.app.util.DateUtils;
import com.app.util.MessageDialog;
import com.app.util.SecureApiClient;
import com.app.util.SessionManager;
import com.app.util.ToastHelper;
import com.dradera.shadowside.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息界面
 */
@ClassEncryption
public class AccountInfoAct extends BaseActivity implements View.OnClickListener {
    /**
     * 用户名展示
     */
    private TextView nameText;
    /**
     * 手机号展示
     */
    private TextView phoneText;
    /**
     * 邮箱展示
     */
    private TextView emailText;
    /**
     * 过期时间展示
     */
    private TextView expireText;
    /**
     * 购买按钮
     */
    private TextView actionButton;
    /**
     * 修改密码按钮
     */
    private View passwordRow;
    /**
     * 登出按钮
     */
    private TextView logoutButton;
    /**
     * 修改手机号按钮
     */
    private View phoneRow;
    /**
     * 修改邮箱按钮
     */
    private View emailRow;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 邮箱
     */
    private String email;
    /**
     * 加载框
     */
    private MessageDialog progressDialog;
    /**
     * 密码修改对话框
     */
    private AlertDialog passwordDialog;
    /**
     * 当前密码
     */
    private EditText oldPasswordInput;
    /**
     * 新密码
     */
    private EditText newPasswordInput;
    /**
     * 新密码确认信息
     */
    private EditText confirmPasswordInput;
    /**
     * 手机号修改对话框
     */
    private AlertDialog phoneDialog;
    /**
     * 电话号码输入框
     */
    private EditText phoneInput;
    /**
     * 邮箱修改对话框
     */
    private AlertDialog emailDialog;
    /**
     * 邮箱输入框
     */
    private EditText emailInput;
    /**
     * 用户信息查询任务
     */
    private UserInfoTask userInfoTask;

    /**
     * 登出结果处理
     */
    private void onLogoutResult(boolean result) {
        progressDialog.dismiss();
        // result is false only on the no-argument failure callback; any reply, whatever its
        // content, counts as success, which clears the stored session and closes the screen.
        if (!result) {
            ToastHelper.showShort("当前网络状况较差，请稍后再试");
        } else {
            SessionManager.clearSession();
            ToastHelper.showShort("登出成功");
            finish();
        }
    }

    /**
     * 密码修改结果处理
     */
    private void onPasswordChangeResult(boolean isSendOk, String result) {
        progressDialog.dismiss();
        if (!isSendOk) {
            ToastHelper.showShort("当前网络状况较差，请稍后再试");
        } else {
            // A reply must parse as JSON with an integer status, where 0 means success and
            // anything else shows msg; a parse error or a missing field is reported, and no toast
            // appears.
            try {
                JSONObject json = new JSONObject(result);
                int status = json.getInt("status");
                if (status == 0) {
                    ToastHelper.showShort("密码修改成功");
                } else {
                    ToastHelper.showShort("密码修改失败，" + json.getString("msg"));
                }
            } catch (Exception e) {
                CrashUtils.reportException(e);
            }
        }
    }

    /**
     * 信息修改结果处理
     */
    private void onInfoChangeResult(boolean isSendOk, boolean isEmail, String result) {
        progressDialog.dismiss();
        if (!isSendOk) {
            ToastHelper.showShort("当前网络状况较差，请稍后再试");
        } else {
            // Same status and msg rule as the password handler, but a non-zero status returns
            // early, so the displayed value stays unchanged.
            try {
                JSONObject json = new JSONObject(result);
                int status = json.getInt("status");
                if (status == 0) {
                    ToastHelper.showShort("信息修改成功");
                } else {
                    ToastHelper.showShort("信息修改失败，" + json.getString("msg"));
                    return;
                }
            } catch (Exception e) {
                CrashUtils.reportException(e);
            }

            // The new value is read again from the dialog's input rather than passed in; this
            // point is also reached when parsing threw.
            if (isEmail) {
                email = emailInput.getText().toString();
            } else {
                phone = phoneInput.getText().toString();
            }
            refreshUserInfoView();
        }
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // A query that is still running is cancelled first, and a fresh task is created because an
        // AsyncTask instance can execute only once.
        if (userInfoTask != null && userInfoTask.getStatus() == AsyncTask.Status.RUNNING) {
            userInfoTask.cancel(true);
        }
        userInfoTask = new UserInfoTask();
        userInfoTask.execute();
    }

    /**
     * 刷新视图
     */
    private void refreshUserInfoView() {
        // Name and expiry come from the stored session, while phone and email come from fields set
        // by the query task or a successful edit; both are null until one of those sets them.
        SessionManager.Session session = SessionManager.loadSession();
        nameText.setText(session.username);
        emailText.setText(email);
        phoneText.setText(phone);

        // 更新时间和购买按钮文字
        if (session.isValid()) {
            actionButton.setText("续费");
            // expireTime is in seconds and is multiplied by 1000L, so the product is computed as a
            // long; for example, 1700000000 becomes 1700000000000 milliseconds without int
            // overflow.
            expireText.setText(getString(R.string.dg, DateUtils.formatDate("yyyy-MM-dd", session.expireTime * 1000L)));
        } else {
            actionButton.setText("购买");
            expireText.setText(getString(R.string.dg, "已过期"));
        }
    }

    /**
     * 邮箱修改
     */
    private void modifyEmail() {
        // 校验，汗一个
        String email = emailInput.getText().toString();
        // Validation runs before the dialog is dismissed, so a rejected value leaves the dialog
        // open with its text; the pattern requires a local part of letters, digits, _, - or .,
        // then @, then either a bracketed dotted-number prefix or one or more dot-ended labels,
        // and finally 2–11 letters or 1–3 digits.
        if (TextUtils.isEmpty(email)) {
            ToastHelper.showShort("邮箱不能为空");
            return;
        } else if (!email.matches("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,11}|[0-9]{1,3})(\\]?)")) {
            ToastHelper.showShort("邮箱格式不正确");
            return;
        }
        // Only a JSONException raised while building the body is caught here; the outcome of the
        // request itself arrives through the callback.
        try {
            emailDialog.dismiss();
            // The progress dialog replaces the edit dialog and stays up until onInfoChangeResult
            // dismisses it.
            showProgressDialog();
            SessionManager.Session session = SessionManager.loadSession();
            JSONObject json = new JSONObject();
            json.put("name", session.username);
            json.put("token", session.token);
            json.put("email", email);
            // The no-argument confirm is the failure path and confirm(String) carries the reply;
            // both forward through runOnUiThread, so the handler touches views on the UI thread
            // whichever thread calls back.
            SecureApiClient.requestAsync("modifyinfo", false, json.toString(), new Callback() {
                @Override
                public void confirm() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onInfoChangeResult(false, true, null);
                        }
                    });
                }

                @Override
                public void confirm(final String response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onInfoChangeResult(true, true, response);
                        }
                    });
                }
            });
        } catch (JSONException e) {
            CrashUtils.reportException(e);
        }
    }

    /**
     * 手机号修改
     */
    private void modifyPhone() {
        // 校验，汗一个
        String phone = phoneInput.getText().toString();
        // Empty input is rejected first, then anything other than exactly 11 digits; a leading +,
        // spaces or dashes fail, and so does a 10-digit value.
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.showShort("手机号不能为空");
            return;
        } else if (!phone.matches("^\\d{11}$")) {
            ToastHelper.showShort("手机号格式不正确");
            return;
        }
        try {
            phoneDialog.dismiss();
            showProgressDialog();
            SessionManager.Session session = SessionManager.loadSession();
            JSONObject json = new JSONObject();
            json.put("name", session.username);
            json.put("token", session.token);
            json.put("phone", phone);
            // Same modifyinfo action as the email edit, except that the body carries phone; the
            // false flag passed to the handler selects the phone field.
            SecureApiClient.requestAsync("modifyinfo", false, json.toString(), new Callback() {
                @Override
                public void confirm() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onInfoChangeResult(false, false, null);
                        }
                    });
                }

                @Override
                public void confirm(final String result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onInfoChangeResult(true, false, result);
                        }
                    });
                }
            });
        } catch (JSONException e) {
            CrashUtils.reportException(e);
        }
    }

    /**
     * 密码修改
     */
    private void modifyPassword() {
        // Checks run in order and stop at the first failure: all three fields must be non-empty,
        // old and new must each be 6–30 letters, digits or underscores, and new must equal
        // confirm; for example, abc12 fails on length with 5 characters.
        final String oldPassword = oldPasswordInput.getText().toString();
        final String newPassword = newPasswordInput.getText().toString();
        String confirmPassword = confirmPasswordInput.getText().toString();

        // 校验，汗一个
        if (TextUtils.isEmpty(oldPassword)) {
            ToastHelper.showShort("当前密码不能为空");
            return;
        } else if (TextUtils.isEmpty(newPassword)) {
            ToastHelper.showShort("新密码不能为空");
            return;
        } else if (TextUtils.isEmpty(confirmPassword)) {
            ToastHelper.showShort("确认信密码不能为空");
            return;
        } else if (!oldPassword.matches("^[a-zA-Z0-9_]{6,30}$")) {
            ToastHelper.showShort("当前密码格式不正确");
            return;
        } else if (!newPassword.matches("^[a-zA-Z0-9_]{6,30}$")) {
            ToastHelper.showShort("新密码格式不正确");
            return;
        } else if (!newPassword.equals(confirmPassword)) {
            ToastHelper.showShort("两次输入的新密码不一致");
            return;
        }
        try {
            // The dialog is dismissed only after every check passes, so an error keeps the typed
            // values in place.
            passwordDialog.dismiss();
            showProgressDialog();
            SessionManager.Session session = SessionManager.loadSession();
            JSONObject json = new JSONObject();
            json.put("name", session.username);
            json.put("token", session.token);
            // The body carries both passwords alongside the session name and token;
            // onPasswordChangeResult only shows a toast and changes neither the session nor the
            // view.
            json.put("newpwd", newPassword);
            json.put("oldpwd", oldPassword);
            SecureApiClient.requestAsync("modifypwd", false, json.toString(), new Callback() {
                @Override
                public void confirm() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onPasswordChangeResult(false, null);
                        }
                    });
                }

                @Override
                public void confirm(final String result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onPasswordChangeResult(true, result);
                        }
                    });
                }
            });
        } catch (JSONException e) {
            CrashUtils.reportException(e);
        }
    }

    /**
     * 登出
     */
    private void logout() {
        try {
            // The local session is cleared only after the server replies, in onLogoutResult; a
            // failed request leaves the user logged in.
            showProgressDialog();
            SessionManager.Session session = SessionManager.loadSession();
            JSONObject json = new JSONObject();
            json.put("name", session.username);
            json.put("token", session.token);
            SecureApiClient.requestAsync("userexit", false, json.toString(), new Callback() {
                @Override
                public void confirm() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onLogoutResult(false);
                        }
                    });
                }

                @Override
                public void confirm(String result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onLogoutResult(true);
                        }
                    });
                }
            });
        } catch (JSONException e) {
            CrashUtils.reportException(e);
        }
    }

    /**
     * 展示密码修改框
     */
    private boolean showPasswordDialog() {
        // The form and dialog are built once and reused, so this activity is registered only once
        // as the click listener for the kp and kq buttons; later calls just reset the inputs.
        if (passwordDialog == null) {
            View passwordForm = View.inflate(context, R.layout.bx, null);
            oldPasswordInput = passwordForm.findViewById(R.id.km);
            newPasswordInput = passwordForm.findViewById(R.id.kn);
            confirmPasswordInput = passwordForm.findViewById(R.id.ko);
            passwordForm.findViewById(R.id.kp).setOnClickListener(this);
            passwordForm.findViewById(R.id.kq).setOnClickListener(this);
            passwordDialog = new AlertDialog.Builder(context).setView(passwordForm).create();
            passwordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Cursors are hidden when the dialog closes and shown again on the next open.
                    oldPasswordInput.setCursorVisible(false);
                    newPasswordInput.setCursorVisible(false);
                    confirmPasswordInput.setCursorVisible(false);
                }
            });
        }
        oldPasswordInput.setCursorVisible(true);
        newPasswordInput.setCursorVisible(true);
        confirmPasswordInput.setCursorVisible(true);
        // Fields are cleared on every open, so earlier entries, including passwords, do not
        // reappear.
        oldPasswordInput.setText("");
        newPasswordInput.setText("");
        confirmPasswordInput.setText("");
        oldPasswordInput.requestFocus();
        passwordDialog.show();
        // Always returns true; onClick ignores the value.
        return true;
    }

    /**
     * 展示进度框
     */
    private void showProgressDialog() {
        // One lazily created dialog is shared by the query task and every request; back presses
        // and outside touches cannot cancel it, so it stays until a result handler or
        // onPostExecute dismisses it.
        if (progressDialog == null) {
            progressDialog = new MessageDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    /**
     * 打开订单购买界面
     */
    private void openBuying() {
        // This screen closes after purchasing starts, so opening it again rebuilds it and runs a
        // new query.
        startActivity(new Intent(context, BuyingAct.class));
        finish();
    }

    /**
     * 展示手机号编辑框
     */
    private boolean showPhoneDialog() {
        // Same build-once pattern as the password dialog; in onClick, kk dismisses this dialog and
        // kl submits it.
        if (phoneDialog == null) {
            View phoneForm = View.inflate(context, R.layout.bw, null);
            phoneInput = phoneForm.findViewById(R.id.k3);
            phoneForm.findViewById(R.id.kk).setOnClickListener(this);
            phoneForm.findViewById(R.id.kl).setOnClickListener(this);
            phoneDialog = new AlertDialog.Builder(context).setView(phoneForm).create();
            phoneDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    phoneInput.setCursorVisible(false);
                }
            });
        }
        phoneInput.setCursorVisible(true);
        phoneInput.setText("");
        phoneInput.requestFocus();
        phoneDialog.show();
        return true;
    }

    /**
     * 展示邮箱编辑框
     */
    private boolean showEmailDialog() {
        // Built once like the other dialogs; in onClick, kc dismisses this dialog and kd submits
        // it.
        if (emailDialog == null) {
            View emailForm = View.inflate(context, R.layout.bu, null);
            emailInput = emailForm.findViewById(R.id.kb);
            emailForm.findViewById(R.id.kc).setOnClickListener(this);
            emailForm.findViewById(R.id.kd).setOnClickListener(this);
            emailDialog = new AlertDialog.Builder(context).setView(emailForm).create();
            emailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    emailInput.setCursorVisible(false);
                }
            });
        }
        emailInput.setCursorVisible(true);
        emailInput.setText("");
        emailInput.requestFocus();
        emailDialog.show();
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.av;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // 没有登录则跳回去
        if (!SessionManager.hasSession()) {
            // Without a stored session the screen closes and returns before the view lookups and
            // listener wiring below.
            ToastHelper.showShort("请先登录.");
            finish();
            return;
        }

        // 获取引用
        nameText = findView(R.id.gh);
        phoneText = findView(R.id.h3);
        emailText = findView(R.id.h5);
        expireText = findView(R.id.gi);
        actionButton = findView(R.id.gk);
        passwordRow = findView(R.id.h6);
        logoutButton = findView(R.id.h7);
        phoneRow = findView(R.id.h2);
        emailRow = findView(R.id.h4);

        // All five rows share onClick, which dispatches on the view id.
        actionButton.setOnClickListener(this);
        passwordRow.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        phoneRow.setOnClickListener(this);
        emailRow.setOnClickListener(this);
    }

    @Override
    public String getPageTitle() {
        return "我的信息";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Starts the first query; the task's onPreExecute shows the progress dialog.
        loadUserInfo();
    }

    @Override
    public String getRightTitle() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Dialog button ids can only arrive after their dialog has been inflated and wired, so the
        // dismiss branches always find a built dialog.
        if (v.getId() == R.id.gk) {
            openBuying();
        } else if (v.getId() == R.id.h7) {
            logout();
        } else if (v.getId() == R.id.h2) {
            showPhoneDialog();
        } else if (v.getId() == R.id.h4) {
            showEmailDialog();
        } else if (v.getId() == R.id.h6) {
            showPasswordDialog();
        } else if (v.getId() == R.id.kk) {
            phoneDialog.dismiss();
        } else if (v.getId() == R.id.kc) {
            emailDialog.dismiss();
        } else if (v.getId() == R.id.kp) {
            passwordDialog.dismiss();
        } else if (v.getId() == R.id.kl) {
            modifyPhone();
        } else if (v.getId() == R.id.kd) {
            modifyEmail();
        } else if (v.getId() == R.id.kq) {
            modifyPassword();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling means onPostExecute does not run after the screen is gone, and cancel(true)
        // also interrupts the one-second sleep.
        if (userInfoTask != null) {
            userInfoTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * 用户信息查询任务
     */
    class UserInfoTask extends AsyncTask<Void, Void, String> {
        /**
         * Runs on the UI thread before the background work and reuses the shared progress dialog.
         */
        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected String doInBackground(Void... params) {
            // 查询前稍作延迟
            try {
                // An interrupt during the sleep, such as one from cancel(true), is swallowed, and
                // the query still proceeds.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            String response = null;
            SessionManager.Session session = SessionManager.loadSession();
            try {
                JSONObject json = new JSONObject();
                json.put("name", session.username);
                json.put("token", session.token);
                // requestSync blocks this background thread; a JSON build error leaves response
                // null, and onPostExecute then skips parsing.
                response = SecureApiClient.requestSync("userquery", false, json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            // A null result skips parsing but still refreshes, so name and expiry from the session
            // still show.
            if (result != null) {
                try {
                    JSONObject json = new JSONObject(result);
                    int status = json.getInt("status");
                    if (status == 0) {
                        // Fields missing from the reply keep their previous values.
                        if (json.has("phone")) {
                            phone = json.getString("phone");
                        }
                        if (json.has("email")) {
                            email = json.getString("email");
                        }
                    } else {
                        // Any non-zero status is treated as an invalid login: the session is
                        // dropped and the screen closes without refreshing.
                        SessionManager.clearSession();
                        ToastHelper.showShort("登录状态异常，请重新登录。");
                        finish();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            refreshUserInfoView();
        }
    }
}
