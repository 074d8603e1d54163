/*
 * Presents a login form that checks the username and password locally, sends them with the push
 * client id to the "userlogin" endpoint, and turns the JSON reply into a saved session on the UI
 * thread. doLogin disables the login button and shows a non-cancelable loading dialog before the
 * asynchronous request. Either callback leads to onLoginResult, which dismisses the dialog and
 * re-enables the button. initData prefills the form from credentials stored under "supg" (read
 * with Native.dec), or else from the last username under "llug"; onLoginResult writes both keys
 * after a successful login.
 */
package com.dradera.shadowside.user.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dexprotector.annotations.ClassEncryption;
import com.igexin.sdk.PushManager;
import com.app.util.AppPrefs;
import com.app.util.BaseActivity;
import com.app.util.Callback;
import com.app.util.CrashUtils;
import com.app.util.MessageDialog;
import com.app.util.SecureApiClient;
import com.app.util.SessionManager;
import com.app.util.ToastHelper;
import com.dradera.shadowside.R;
import com.dradera.shadowside.app.MyApp;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import top.a1024bytes.mockloc.client.Native;

@ClassEncryption
public class SignUpAct extends BaseActivity implements View.OnClickListener {
    private EditText usernameInput;
    /**
     * Created on first use by showLoading and reused afterwards; onLoginResult and the catch in
     * doLogin dismiss it, so it must already have been shown by then.
     */
    private MessageDialog loadingDialog;
    private EditText passwordInput;
    private CheckBox rememberCheckBox;
    private TextView loginButton;
    private TextView findPwdView;
    private TextView agreementView;

    /**
     * Runs on the UI thread for both request outcomes: success is false only when the request
     * itself failed, and response is then null. A missing key or malformed reply falls into the
     * outer catch, which reports it and shows the data-error toast.
     */
    private void onLoginResult(String response, boolean success) {
        loadingDialog.dismiss();
        loginButton.setEnabled(true);
        if (!success) {
            ToastHelper.showShort("登录失败，当前网络状况较差，请稍后再试");
            return;
        }
        try {
            String username = usernameInput.getText().toString();
            JSONObject json = new JSONObject(response);
            if (json.getInt("status") == 0) {
                SessionManager.Session session = new SessionManager.Session();
                session.username = json.getString("name");
                // isvip must be exactly 1 to mark the session valid; any other number marks it
                // invalid.
                session.setValid(json.getInt("isvip") == 1);
                session.expireTime = json.getLong("exptime");
                session.token = json.getString("token");
                // flag is optional; when it is absent, session.flags keeps whatever a new Session
                // starts with.
                if (json.has("flag")) {
                    session.flags = json.getInt("flag");
                }
                // The reply's name must equal the typed username exactly, and equals is
                // case-sensitive: typing "user_01" and receiving "User_01" rejects the login. This
                // check runs before saveSession, so a rejected reply leaves any previously saved
                // session untouched.
                if (!username.equals(session.username)) {
                    ToastHelper.showShort("登录失败，数据异常");
                    return;
                }
                SessionManager.saveSession(session);
                ToastHelper.showShort("登录成功");
                // Credentials are stored, encrypted with Native.enc, only when the box is checked;
                // otherwise earlier ones are cleared. A failure here is reported but does not undo
                // the login.
                if (rememberCheckBox.isChecked()) {
                    try {
                        JSONObject credentials = new JSONObject();
                        credentials.put("un", session.username);
                        credentials.put("pwd", passwordInput.getText().toString());
                        AppPrefs.putString("supg", Native.enc(MyApp.instance, credentials.toString()));
                    } catch (Exception e) {
                        CrashUtils.reportException(e);
                    }
                } else {
                    AppPrefs.putString("supg", null);
                }
                // The username is kept under "llug" even when credentials are not remembered, so
                // initData can still prefill the name.
                AppPrefs.putString("llug", session.username);
                // The screen closes only after a successful login; every failure path leaves it
                // open for another attempt.
                finish();
            } else {
                ToastHelper.showShort(String.format(Locale.US, "登录失败，%s", json.getString("msg")));
            }
        } catch (Exception e) {
            CrashUtils.reportException(e);
            ToastHelper.showShort("登录失败，数据异常");
        }
    }

    private void openFindPwd() {
        startActivity(new Intent(context, AccountFindPwdAct.class));
    }

    private void openAgreement() {
        startActivity(new Intent(context, AccountAgreementAct.class));
    }

    /**
     * The checks run in this order and stop at the first failure, so only one toast appears. For
     * example, an empty password shows the empty-password toast, not the format toast.
     */
    private void doLogin() {
        if (hasEmptyInput()) {
            return;
        }
        if (!isUsernameValid()) {
            return;
        }
        if (!isPasswordValid()) {
            return;
        }
        showLoading();
        loginButton.setEnabled(false);
        JSONObject params = new JSONObject();
        try {
            params.put("name", usernameInput.getText().toString());
            params.put("pwd", passwordInput.getText().toString());
            params.put("cid", PushManager.getInstance().getClientid(this.context));
            // Each callback passes control to the UI thread through runOnUiThread before
            // onLoginResult touches any views; the no-argument confirm is the failure path.
            SecureApiClient.requestAsync("userlogin", true, params.toString(), new Callback() {
                @Override
                public void confirm() {
                    SignUpAct.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SignUpAct.this.onLoginResult(null, false);
                        }
                    });
                }

                @Override
                public void confirm(final String response) {
                    SignUpAct.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SignUpAct.this.onLoginResult(response, true);
                        }
                    });
                }
            });
        } catch (JSONException e) {
            ToastHelper.showShort("登录失败，数据异常");
            loadingDialog.dismiss();
            loginButton.setEnabled(true);
            CrashUtils.reportException(e);
        }
    }

    /**
     * The dialog cannot be cancelled by the back key or an outside tap, so it stays up until
     * onLoginResult or the catch in doLogin dismisses it.
     */
    private void showLoading() {
        if (this.loadingDialog == null) {
            this.loadingDialog = new MessageDialog(this.context);
            this.loadingDialog.setCancelable(false);
            this.loadingDialog.setCanceledOnTouchOutside(false);
        }
        this.loadingDialog.show();
    }

    private boolean hasEmptyInput() {
        if (TextUtils.isEmpty(usernameInput.getText().toString())) {
            ToastHelper.showShort("用户名不能为空");
            return true;
        } else if (TextUtils.isEmpty(passwordInput.getText().toString())) {
            ToastHelper.showShort("密码不能为空");
            return true;
        }
        return false;
    }

    /**
     * Accepts 6 to 20 ASCII letters, digits or underscores: "abc_123" passes, while "abc12" (5
     * characters) and "ab-c123" fail.
     */
    private boolean isUsernameValid() {
        if (usernameInput.getText().toString().matches("^[a-zA-Z0-9_]{6,20}$")) {
            return true;
        }
        ToastHelper.showShort("用户名格式不正确");
        return false;
    }

    private void openRegister() {
        startActivity(new Intent(context, RegAct.class));
    }

    /**
     * Uses the same character set as the username but allows up to 30 characters, so a
     * 25-character password passes here while a 25-character username would not.
     */
    private boolean isPasswordValid() {
        if (passwordInput.getText().toString().matches("^[a-zA-Z0-9_]{6,30}$")) {
            return true;
        }
        ToastHelper.showShort("密码格式不正确");
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aw;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        usernameInput = findView(R.id.h8);
        passwordInput = findView(R.id.h9);
        rememberCheckBox = findView(R.id.h_);
        findPwdView = findView(R.id.ha);
        loginButton = findView(R.id.hb);
        agreementView = findView(R.id.cn);
    }

    @Override
    public String getPageTitle() {
        return "用户登录";
    }

    @Override
    public String getRightTitle() {
        return "注册";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Saved credentials take priority over the last username. If decoding or parsing them
        // throws, both fields stay empty and the "llug" fallback is not tried.
        String credentials = AppPrefs.getString("supg", null);
        if (credentials != null) {
            try {
                JSONObject json = new JSONObject(Native.dec(MyApp.instance, credentials));
                String username = json.getString("un");
                String password = json.getString("pwd");
                usernameInput.setText(username);
                passwordInput.setText(password);
            } catch (Exception e) {
            }
        } else {
            String lastUsername = AppPrefs.getString("llug", null);
            if (lastUsername != null) {
                usernameInput.setText(lastUsername);
            }
        }
        // All four views share onClick, which picks the action by view id.
        getActionButton().setOnClickListener(this);
        loginButton.setOnClickListener(this);
        agreementView.setOnClickListener(this);
        findPwdView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Opening RegAct and then finishing means going back from registration does not return to
        // this login screen.
        if (v.getId() == R.id.ez) {
            openRegister();
            finish();
        } else if (v.getId() == R.id.hb) {
            doLogin();
        } else if (v.getId() == R.id.cn) {
            openAgreement();
        } else if (v.getId() == R.id.ha) {
            openFindPwd();
        }
    }
}
