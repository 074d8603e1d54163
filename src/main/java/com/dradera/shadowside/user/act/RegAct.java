/*
 * Runs a two-step registration screen. Step one checks the username and contact locally, then
 * posts the name to usercheck; a reply with status 0 hides step one, shows step two and clears
 * both password fields. Step two validates every field again and posts name, password, contact and
 * the push client id to userreg. On status 0 it saves the returned session and closes the screen.
 * Each request shows the shared progress dialog and disables its button, and the matching handler,
 * reached through a Callback on the UI thread, undoes both before it reads the reply.
 */
package com.dradera.shadowside.user.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dexprotector.annotations.ClassEncryption;
import com.igexin.sdk.PushManager;
import com.app.util.BaseActivity;
import com.app.util.Callback;
import com.app.util.CrashUtils;
import com.app.util.MessageDialog;
import com.app.util.SecureApiClient;
import com.app.util.SessionManager;
import com.app.util.ToastHelper;
import com.dradera.shadowside.R;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@ClassEncryption
public class RegAct extends BaseActivity implements View.OnClickListener {
    private EditText usernameInput;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private EditText contactInput;
    private TextView registerButton;
    private TextView checkButton;
    private LinearLayout step2Layout;
    private LinearLayout step1Layout;
    /**
     * Created lazily by showProgress and reused by both requests. The handlers call dismiss on it,
     * so they depend on showProgress having run first.
     */
    private MessageDialog progressDialog;

    /**
     * 解析处理注册结果
     * @param json 请求响应的Json字符串
     * @param succ 是否请求成功
     */
    private void handleRegisterResult(String json, boolean succ) {
        // Releases the dialog and the button before anything else, so the screen is unlocked on
        // every outcome, including network failure and unreadable JSON.
        progressDialog.dismiss();
        registerButton.setEnabled(true);
        if (!succ) {
            ToastHelper.showShort("注册失败，当前网络状况较差，请稍后再试");
            return;
        }
        try {
            // Read before parsing so that the typed name can be compared with the name the server
            // returns.
            final String originUsername = usernameInput.getText().toString();
            JSONObject jsonObject = new JSONObject(json);
            int status = jsonObject.getInt("status");
            if (status == 0) {
                SessionManager.Session session = new SessionManager.Session();
                session.username = jsonObject.getString("name");
                // Only an isvip value of exactly 1 marks the session valid; 0, 2 or any other
                // number gives false.
                session.setValid(jsonObject.getInt("isvip") == 1);
                session.expireTime = jsonObject.getLong("exptime");
                session.token = jsonObject.getString("token");
                // flag is optional. When it is absent, session.flags keeps the default that
                // Session gives it.
                if (jsonObject.has("flag")) {
                    session.flags = jsonObject.getInt("flag");
                }
                // The session is saved only when the returned name equals the typed name exactly,
                // case included. For example, typing alice01 and getting Alice01 back shows the
                // data-error toast and leaves the screen open.
                if (originUsername.equals(session.username)) {
                    SessionManager.saveSession(session);
                    ToastHelper.showShort("注册成功，已自动为你登录");
                    finish();
                } else {
                    ToastHelper.showShort("注册失败，数据异常");
                }
            } else {
                // On a non-zero status, the server's msg text is appended to the failure toast; a
                // missing msg throws and lands in the catch below.
                String msg = jsonObject.getString("msg");
                ToastHelper.showShort(String.format(Locale.US, "注册失败，%s", msg));
            }
        } catch (Exception e) {
            CrashUtils.reportException(e);
            ToastHelper.showShort("注册失败，数据异常");
        }
    }

    /**
     * 解析处理用户名检查结果
     * @param json 请求响应的Json字符串
     * @param succ 是否请求成功
     */
    private void handleCheckResult(String json, boolean succ) {
        // Uses the same release-first order as handleRegisterResult, here for the check button.
        progressDialog.dismiss();
        checkButton.setEnabled(true);
        if (!succ) {
            ToastHelper.showShort("请求失败，当前网络状况较差，请稍后再试");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            int status = jsonObject.getInt("status");
            if (status == 0) {
                // Status 0 means the name passed the server check. The screen moves to step two
                // with empty password fields, so values typed before going back are not reused.
                step2Layout.setVisibility(View.VISIBLE);
                step1Layout.setVisibility(View.GONE);
                passwordInput.setText("");
                confirmPasswordInput.setText("");
            } else {
                String msg = jsonObject.getString("msg");
                ToastHelper.showShort(String.format(Locale.US, "操作失败，%s", msg));
            }
        } catch (Exception e) {
            CrashUtils.reportException(e);
            ToastHelper.showShort("操作失败，数据异常");
        }
    }

    /**
     * Builds the dialog once and reuses it afterwards. Back-key cancel and outside-touch cancel
     * are both off, so the dialog stays up until a result handler dismisses it.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new MessageDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    private void register() {
        // Each check shows its own toast and stops at the first failure, so only one problem is
        // reported per tap. The order is empty fields, username, password, confirmation, contact,
        // then match.
        if (hasEmptyRegisterFields()) {
            return;
        }
        if (!isValidUsername()) {
            return;
        }
        if (!isValidPassword()) {
            return;
        }
        if (!isValidConfirmPassword()) {
            return;
        }
        if (!isValidContact()) {
            return;
        }
        if (!passwordsMatch()) {
            return;
        }
        showProgress();
        // The button stays disabled until a handler runs, so repeated taps cannot start a second
        // request.
        registerButton.setEnabled(false);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", usernameInput.getText().toString());
            jsonObject.put("pwd", passwordInput.getText().toString());
            jsonObject.put("contact", contactInput.getText().toString());
            // cid is the push SDK's client id for this context, sent along with the account data.
            jsonObject.put("cid", PushManager.getInstance().getClientid(context));
            // SignInCallback turns both the reply and a failure into handleRegisterResult calls on
            // the UI thread.
            SecureApiClient.requestAsync("userreg", true, jsonObject.toString(), new SignInCallback());
        } catch (JSONException e) {
            // Building the body failed before anything was sent, so the dialog and button state
            // set above is undone here.
            ToastHelper.showShort("注册失败，数据异常");
            progressDialog.dismiss();
            registerButton.setEnabled(true);
            CrashUtils.reportException(e);
        }
    }

    private void openSignUp() {
        Intent intent = new Intent(context, SignUpAct.class);
        startActivity(intent);
    }

    /**
     * Validates both username and contact, but only the name goes into the request body; register
     * checks and sends the contact again later.
     */
    private void checkUsername() {
        if (hasEmptyCheckFields()) {
            return;
        }
        if (!isValidUsername()) {
            return;
        }
        if (!isValidContact()) {
            return;
        }
        showProgress();
        checkButton.setEnabled(false);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", usernameInput.getText().toString());
            SecureApiClient.requestAsync("usercheck", true, jsonObject.toString(), new UsernameCheckCallback());
        } catch (JSONException e) {
            ToastHelper.showShort("操作失败，数据异常");
            progressDialog.dismiss();
            checkButton.setEnabled(true);
            CrashUtils.reportException(e);
        }
    }

    /**
     * Returns true, after a toast naming the field, when the username or contact is empty, checked
     * in that order.
     */
    private boolean hasEmptyCheckFields() {
        if (TextUtils.isEmpty(usernameInput.getText().toString())) {
            ToastHelper.showShort("用户名不能为空");
            return true;
        }
        if (TextUtils.isEmpty(contactInput.getText().toString())) {
            ToastHelper.showShort("手机号或邮箱不能为空");
            return true;
        }
        return false;
    }

    /**
     * Uses the same pattern over all four fields; only the first empty one is named in the toast.
     */
    private boolean hasEmptyRegisterFields() {
        if (TextUtils.isEmpty(usernameInput.getText().toString())) {
            ToastHelper.showShort("用户名不能为空");
            return true;
        }
        if (TextUtils.isEmpty(passwordInput.getText().toString())) {
            ToastHelper.showShort("密码不能为空");
            return true;
        }
        if (TextUtils.isEmpty(confirmPasswordInput.getText().toString())) {
            ToastHelper.showShort("确认密码不能为空");
            return true;
        }
        if (TextUtils.isEmpty(contactInput.getText().toString())) {
            ToastHelper.showShort("手机号或邮箱不能为空");
            return true;
        }
        return false;
    }

    // Accepts an 11-digit phone number or an e-mail address
    private boolean isValidContact() {
        String contact = contactInput.getText().toString();
        if (!contact.matches("^\\d{11}$") && !contact.matches("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,11}|[0-9]{1,3})(\\]?)$")) {
            ToastHelper.showShort("手机号或邮箱格式不正确");
            return false;
        }
        return true;
    }

    private boolean isValidPassword() {
        String s = passwordInput.getText().toString();
        // Allows 6 to 30 letters, digits or underscores. For example, abc_12 (6 characters)
        // passes, while abc12 (5 characters) and abc 123 (has a space) fail.
        if (s.matches("^[a-zA-Z0-9_]{6,30}$")) {
            return true;
        }
        ToastHelper.showShort("密码格式不正确");
        return false;
    }

    private boolean isValidUsername() {
        String s = usernameInput.getText().toString();
        // Uses the same character set as the password but is capped at 20 characters, so a
        // 21-character name fails.
        if (s.matches("^[a-zA-Z0-9_]{6,20}$")) {
            return true;
        }
        ToastHelper.showShort("用户名格式不正确");
        return false;
    }

    private boolean isValidConfirmPassword() {
        String s = confirmPasswordInput.getText().toString();
        // Checks only the format of the confirmation; equality with the password is left to
        // passwordsMatch.
        if (s.matches("^[a-zA-Z0-9_]{6,30}$")) {
            return true;
        }
        ToastHelper.showShort("密码确认格式不正确");
        return false;
    }

    private boolean passwordsMatch() {
        // When called from register, both inputs have already passed a pattern with no whitespace,
        // so trim leaves them unchanged there.
        String lhs = passwordInput.getText().toString().trim();
        String rhs = confirmPasswordInput.getText().toString().trim();
        if (lhs != null && rhs != null && lhs.equals(rhs)) {
            return true;
        }
        ToastHelper.showShort("两次输入的密码不一致");
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ax;
    }

    @Override
    protected void onInit(final Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // The back and action buttons share this activity's onClick with the two step buttons.
        getBackButton().setOnClickListener(this);
        getActionButton().setVisibility(View.VISIBLE);
        getActionButton().setOnClickListener(this);
        usernameInput = findView(R.id.h8);
        passwordInput = findView(R.id.h9);
        confirmPasswordInput = findView(R.id.hg);
        contactInput = findView(R.id.hd);
        registerButton = findView(R.id.hh);
        checkButton = findView(R.id.he);
        step1Layout = findView(R.id.hc);
        step2Layout = findView(R.id.hf);
        registerButton.setOnClickListener(this);
        checkButton.setOnClickListener(this);
        // Starts on step one; step two is shown only after a successful username check.
        step1Layout.setVisibility(View.VISIBLE);
        step2Layout.setVisibility(View.GONE);
    }

    @Override
    public String getPageTitle() {
        return "用户注册";
    }

    @Override
    public String getActionText() {
        return "登录";
    }

    @Override
    public boolean isTitleBarVisible() {
        return false;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ez) {
            // Opens SignUpAct and then finishes this screen, so it is not left on the back stack.
            openSignUp();
            finish();
        } else if (view.getId() == R.id.hh) {
            register();
        } else if (view.getId() == R.id.gc) {
            // Back from the second step returns to the first one
            if (step2Layout.getVisibility() == View.VISIBLE) {
                step2Layout.setVisibility(View.GONE);
                step1Layout.setVisibility(View.VISIBLE);
            } else {
                // On step one, back closes the screen.
                finish();
            }
        } else if (view.getId() == R.id.he) {
            checkUsername();
        }
    }

    /**
     * Adapts SecureApiClient's Callback: confirm(String) is the reply path and confirm() the
     * failure path. Both post to the UI thread through runOnUiThread, whatever thread the client
     * calls back on, so the handler can touch views.
     */
    private class SignInCallback implements Callback {
        private SignInCallback() {
        }

        @Override
        public void confirm(final String response) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleRegisterResult(response, true);
                }
            });
        }

        @Override
        public void confirm() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null body is fine here because handleRegisterResult returns before parsing
                    // when succ is false.
                    handleRegisterResult(null, false);
                }
            });
        }
    }

    /**
     * Has the same adapter shape as SignInCallback, routed to handleCheckResult.
     */
    private class UsernameCheckCallback implements Callback {
        private UsernameCheckCallback() {
        }

        @Override
        public void confirm(final String response) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleCheckResult(response, true);
                }
            });
        }

        @Override
        public void confirm() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleCheckResult(null, false);
                }
            });
        }
    }
}
