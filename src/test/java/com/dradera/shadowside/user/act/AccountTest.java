/*
 * Exercises the account screens under Robolectric: registration, login, the user home, account
 * info and the web pages. They run against a StandInServer started fresh for each test and exposed
 * through the shadowside.api.url property. Most steps click a view and then wait for a toast whose
 * text starts with a given prefix, polling the main looper so replies from background requests
 * reach the screen. account creates a user by calling SecureApiClient.requestSync directly and can
 * save it as the session, so a test can start logged in or with a name already taken. Outcomes are
 * checked through toasts, views, started-activity intents and SessionManager.loadSession.
 */
package com.dradera.shadowside.user.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.util.ActionDialog;
import com.app.util.SecureApiClient;
import com.app.util.SessionManager;
import com.dradera.shadowside.R;
import com.dradera.shadowside.settings.act.AdvSettingAct;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * A new server for each test: setUp starts it and sets the property, and tearDown stops it and
     * clears the property.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        System.setProperty("shadowside.api.url", server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("shadowside.api.url");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds of running the main looper and sleeping 20 ms, which is about 8 seconds
        // of sleep before the closing assertTrue fails the test.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void waitForToast(String prefix) throws InterruptedException {
        // String.valueOf turns a missing toast (null) into the text "null", so the check returns
        // false instead of throwing. Matching a prefix means only the fixed start of a message has
        // to be given.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(prefix));
    }

    private static void type(Object root, int id, String text) {
        // root must be an Activity or a Dialog; any other object fails the Dialog cast.
        EditText input = root instanceof Activity ? ((Activity) root).findViewById(id) : ((Dialog) root).findViewById(id);
        input.setText(text);
    }

    private static void clickAndToast(Object root, int id, String toast) throws InterruptedException {
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((Dialog) root).findViewById(id);
        // Clearing earlier toasts first stops a toast with the same text from an earlier step from
        // ending the wait before this click's own toast arrives.
        ShadowToast.reset();
        view.performClick();
        waitForToast(toast);
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static String nextStarted(Activity act) {
        // getNextStartedActivity takes the intent off the queue of started activities, so
        // successive calls see successive starts. If nothing was started it returns null, and
        // getComponent then throws.
        return shadowOf(act).getNextStartedActivity().getComponent().getClassName();
    }

    /** An account on the stand-in server; saved as the session when keep is set. */
    private static SessionManager.Session account(String name, boolean keep) throws Exception {
        // The password is always secret1, which the login tests type back in; the server's reply
        // supplies the token and expiry for the session.
        JSONObject reg = new JSONObject().put("name", name).put("pwd", "secret1")
                .put("contact", "13800138000").put("cid", "");
        JSONObject json = new JSONObject(SecureApiClient.requestSync("userreg", true, reg.toString()));
        SessionManager.Session session = new SessionManager.Session();
        session.username = name;
        session.token = json.getString("token");
        session.expireTime = json.getLong("exptime");
        // Without keep, the account exists only on the server, for tests that log in through the
        // screen or need a name that is already taken.
        if (keep) {
            SessionManager.saveSession(session);
        }
        return session;
    }

    @Test
    public void registerInTwoStepsLogsInAndCloses() throws Exception {
        RegAct act = Robolectric.buildActivity(RegAct.class).setup().get();
        // Clicking he shows step2 and clicking gc returns to step1, which the visibility asserts
        // below check.
        View step1 = act.findViewById(R.id.hc);
        View step2 = act.findViewById(R.id.hf);
        type(act, R.id.h8, "newuser1");
        type(act, R.id.hd, "new@example.com");
        act.findViewById(R.id.he).performClick();
        waitFor(() -> step2.getVisibility() == View.VISIBLE);
        act.findViewById(R.id.gc).performClick();
        assertEquals(View.VISIBLE, step1.getVisibility());
        assertEquals(View.GONE, step2.getVisibility());

        // The name and contact typed earlier are still in place, so clicking he again reaches
        // step2 without typing them again.
        act.findViewById(R.id.he).performClick();
        waitFor(() -> step2.getVisibility() == View.VISIBLE);
        type(act, R.id.h9, "secret1");
        type(act, R.id.hg, "secret1");
        clickAndToast(act, R.id.hh, "注册成功，已自动为你登录");
        assertTrue(act.isFinishing());
        // Registration ends with the new user saved as the session, which is read back through
        // loadSession.
        assertEquals("newuser1", SessionManager.loadSession().username);
    }

    @Test
    public void registerRejectsBadInput() throws Exception {
        // takenname is registered first so that the server refuses it when the form sends it.
        account("takenname", false);
        RegAct act = Robolectric.buildActivity(RegAct.class).setup().get();
        // The toasts follow the order in which the form checks its input: empty name, empty
        // contact, contact format, name format, and then the server's refusal once everything
        // passes locally.
        clickAndToast(act, R.id.he, "用户名不能为空");
        type(act, R.id.h8, "takenname");
        clickAndToast(act, R.id.he, "手机号或邮箱不能为空");
        type(act, R.id.hd, "12345");
        clickAndToast(act, R.id.he, "手机号或邮箱格式不正确");
        type(act, R.id.hd, "13800138000");
        type(act, R.id.h8, "ab");
        // A valid contact is typed first so that the name "ab" reaches the name format check.
        clickAndToast(act, R.id.he, "用户名格式不正确");
        type(act, R.id.h8, "takenname");
        clickAndToast(act, R.id.he, "操作失败，");
        // A refused name leaves step2 hidden.
        assertEquals(View.GONE, act.findViewById(R.id.hf).getVisibility());

        type(act, R.id.h8, "freename1");
        act.findViewById(R.id.he).performClick();
        waitFor(() -> act.findViewById(R.id.hf).getVisibility() == View.VISIBLE);
        type(act, R.id.h9, "secret1");
        type(act, R.id.hg, "secret2");
        // Mismatched passwords stop registration before any session is saved, as the closing
        // assertNull shows.
        clickAndToast(act, R.id.hh, "两次输入的密码不一致");
        assertNull(SessionManager.loadSession());
    }

    @Test
    public void loginRemembersNameAndOnlyWhenTickedPassword() throws Exception {
        // The account is created without a session, so the login through the screen is what saves
        // one.
        account("loginuser1", false);
        SignUpAct act = Robolectric.buildActivity(SignUpAct.class).setup().get();
        type(act, R.id.h8, "loginuser1");
        type(act, R.id.h9, "secret1");
        clickAndToast(act, R.id.hb, "登录成功");
        assertTrue(act.isFinishing());
        assertEquals("loginuser1", SessionManager.loadSession().username);

        // A new screen after that login shows the saved name but an empty password, because h_ was
        // not ticked.
        SignUpAct again = Robolectric.buildActivity(SignUpAct.class).setup().get();
        assertEquals("loginuser1", text(again, R.id.h8));
        assertEquals("", text(again, R.id.h9));
        // Ticking h_ before this login makes the third screen fill in the password as well.
        type(again, R.id.h9, "secret1");
        ((CheckBox) again.findViewById(R.id.h_)).setChecked(true);
        clickAndToast(again, R.id.hb, "登录成功");

        SignUpAct third = Robolectric.buildActivity(SignUpAct.class).setup().get();
        assertEquals("loginuser1", text(third, R.id.h8));
        assertEquals("secret1", text(third, R.id.h9));
        // loginuser3 is registered with the same password, so only the name has to change; after
        // that login the fourth screen shows the new name and no password.
        account("loginuser3", false);
        type(third, R.id.h8, "loginuser3");
        clickAndToast(third, R.id.hb, "登录成功");

        SignUpAct fourth = Robolectric.buildActivity(SignUpAct.class).setup().get();
        assertEquals("loginuser3", text(fourth, R.id.h8));
        assertEquals("", text(fourth, R.id.h9));
    }

    @Test
    public void loginRejectsBadInputAndLinksOpenPages() throws Exception {
        account("loginuser2", false);
        SignUpAct act = Robolectric.buildActivity(SignUpAct.class).setup().get();
        // With the name "a.b" and no password, the empty-password toast comes before the name
        // format error, so both fields are checked for emptiness before any format check.
        clickAndToast(act, R.id.hb, "用户名不能为空");
        type(act, R.id.h8, "a.b");
        clickAndToast(act, R.id.hb, "密码不能为空");
        type(act, R.id.h9, "secret1");
        clickAndToast(act, R.id.hb, "用户名格式不正确");
        type(act, R.id.h8, "loginuser2");
        // "123" fails the password format check locally. "wrongpass" passes that check and reaches
        // the server, which refuses the login, leaving the screen open and no session saved.
        type(act, R.id.h9, "123");
        clickAndToast(act, R.id.hb, "密码格式不正确");
        type(act, R.id.h9, "wrongpass");
        clickAndToast(act, R.id.hb, "登录失败，");
        assertFalse(act.isFinishing());
        assertNull(SessionManager.loadSession());

        // Each click starts its own activity, and nextStarted consumes one intent per click; only
        // ez also finishes the login screen.
        act.findViewById(R.id.cn).performClick();
        assertEquals(AccountAgreementAct.class.getName(), nextStarted(act));
        act.findViewById(R.id.ha).performClick();
        assertEquals(AccountFindPwdAct.class.getName(), nextStarted(act));
        act.findViewById(R.id.ez).performClick();
        assertEquals(RegAct.class.getName(), nextStarted(act));
        assertTrue(act.isFinishing());
    }

    @Test
    public void homeWithoutSessionAsksDeviceCodeAndOpensRows() throws Exception {
        UserHomeAct act = Robolectric.buildActivity(UserHomeAct.class).setup().get();
        // With no session, gg is shown, gh is hidden and gi shows the expiry text.
        assertEquals(View.VISIBLE, act.findViewById(R.id.gg).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.gh).getVisibility());
        assertEquals("到期时间：已过期", text(act, R.id.gi));
        // querycode: the button waits for the answer, which the stand-in gives as not VIP.
        act.findViewById(R.id.gj).performClick();
        // While the request runs, gj is disabled and gi shows the refreshing text; the wait below
        // checks that both are restored once the answer is handled.
        assertFalse(act.findViewById(R.id.gj).isEnabled());
        assertEquals("正在刷新中...", text(act, R.id.gi));
        waitFor(() -> act.findViewById(R.id.gj).isEnabled() && text(act, R.id.gi).equals("到期时间：已过期"));

        // Without a session gn only shows a toast and starts SignUpAct.
        clickAndToast(act, R.id.gn, "请先登录.");
        assertEquals(SignUpAct.class.getName(), nextStarted(act));
        // rows[i] and screens[i] are paired. The loop keeps the last started intent so the
        // AdvSettingAct it points at can be built and its title checked.
        int[] rows = {R.id.gg, R.id.gl, R.id.gu, R.id.gx, R.id.gk, R.id.go};
        Class<?>[] screens = {SignUpAct.class, SignUpAct.class, AboutUsAct.class, ContactUsAct.class,
                BuyingAct.class, AdvSettingAct.class};
        Intent started = null;
        for (int i = 0; i < rows.length; i++) {
            act.findViewById(rows[i]).performClick();
            started = shadowOf(act).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        AdvSettingAct adv = Robolectric.buildActivity(AdvSettingAct.class, started).setup().get();
        assertEquals("高级设置", text(adv, R.id.title_bar_title));

        clickAndToast(act, R.id.gq, "已经是最佳状态");
        // gs asks for confirmation in an ActionDialog, and confirming closes that dialog.
        act.findViewById(R.id.gs).performClick();
        ActionDialog reset = (ActionDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认是否恢复到初始状态？", reset.getMessageView().getText().toString());
        reset.getConfirmButton().performClick();
        assertFalse(reset.isShowing());
    }

    @Test
    public void homeWithSessionRefreshesTransfersAndLogsOutRejectedToken() throws Exception {
        // keep is true, so the home screen opens with this user's session.
        SessionManager.Session session = account("homeuser1", true);
        UserHomeAct act = Robolectric.buildActivity(UserHomeAct.class).setup().get();
        assertEquals("homeuser1", text(act, R.id.gh));
        assertEquals(View.GONE, act.findViewById(R.id.gg).getVisibility());
        assertEquals("到期时间：已过期", text(act, R.id.gi));
        assertEquals("购买", text(act, R.id.gk));
        act.findViewById(R.id.gl).performClick();
        assertEquals(AccountInfoAct.class.getName(), nextStarted(act));

        act.findViewById(R.id.gn).performClick();
        // The transfer shows loadingDialog while it runs, so the toast is read only once that
        // dialog has closed.
        waitFor(() -> !act.loadingDialog.isShowing());
        assertEquals("会员权限转移成功", ShadowToast.getTextOfLatestToast());

        // userquery with the stored token keeps the session.
        act.findViewById(R.id.gj).performClick();
        waitFor(() -> act.findViewById(R.id.gj).isEnabled() && text(act, R.id.gi).startsWith("到期时间："));
        assertEquals("homeuser1", SessionManager.loadSession().username);

        // After a session is saved with a token the server rejects, the next refresh logs the user
        // out: the session is cleared and gg is shown again.
        session.token = "rejected";
        SessionManager.saveSession(session);
        clickAndToast(act, R.id.gj, "登录状态异常，请重新登录。");
        assertNull(SessionManager.loadSession());
        assertEquals(View.VISIBLE, act.findViewById(R.id.gg).getVisibility());
    }

    @Test
    public void accountInfoLoadsEditsAndLogsOut() throws Exception {
        account("infouser1", true);
        // setup is followed straight away by pause, stop and destroy, all before the looper has
        // run any reply for this screen.
        AccountInfoAct closed = Robolectric.buildActivity(AccountInfoAct.class).setup().pause().stop().destroy().get();
        AccountInfoAct act = Robolectric.buildActivity(AccountInfoAct.class).setup().get();
        // Waiting on the live screen's h3 also gives the closed screen's reply time to arrive.
        waitFor(() -> text(act, R.id.h3).equals("13800138000"));
        // A screen closed while its query runs is left as it was.
        assertEquals("", text(closed, R.id.h3));
        assertEquals("infouser1", text(act, R.id.gh));

        act.findViewById(R.id.h2).performClick();
        Dialog phone = ShadowDialog.getLatestDialog();
        // Each edit dialog checks for an empty value first, then the format, before sending the
        // change; a successful save updates the value on the account screen.
        clickAndToast(phone, R.id.kl, "手机号不能为空");
        type(phone, R.id.k3, "123");
        clickAndToast(phone, R.id.kl, "手机号格式不正确");
        type(phone, R.id.k3, "13900139000");
        clickAndToast(phone, R.id.kl, "信息修改成功");
        assertEquals("13900139000", text(act, R.id.h3));

        act.findViewById(R.id.h4).performClick();
        Dialog email = ShadowDialog.getLatestDialog();
        clickAndToast(email, R.id.kd, "邮箱不能为空");
        type(email, R.id.kb, "bad@");
        clickAndToast(email, R.id.kd, "邮箱格式不正确");
        type(email, R.id.kb, "me@example.com");
        clickAndToast(email, R.id.kd, "信息修改成功");
        assertEquals("me@example.com", text(act, R.id.h5));

        act.findViewById(R.id.h6).performClick();
        Dialog pwd = ShadowDialog.getLatestDialog();
        // The password dialog checks that the current password is filled in and that the two new
        // entries match; secret1 is the current password set by account.
        clickAndToast(pwd, R.id.kq, "当前密码不能为空");
        type(pwd, R.id.km, "secret1");
        type(pwd, R.id.kn, "secret2");
        type(pwd, R.id.ko, "secret3");
        clickAndToast(pwd, R.id.kq, "两次输入的新密码不一致");
        type(pwd, R.id.ko, "secret2");
        clickAndToast(pwd, R.id.kq, "密码修改成功");

        // Logging out finishes the screen and clears the stored session.
        clickAndToast(act, R.id.h7, "登出成功");
        assertTrue(act.isFinishing());
        assertNull(SessionManager.loadSession());

        // Opening the screen without a session shows a toast during setup and finishes it at once.
        AccountInfoAct none = Robolectric.buildActivity(AccountInfoAct.class).setup().get();
        assertEquals("请先登录.", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void pagesLoadTheirUrlAndSendOtherLinksToBrowser() throws Exception {
        Class<?>[] pages = {ContactUsAct.class, AccountAgreementAct.class, AccountFindPwdAct.class};
        // The URLs are matched by prefix, so anything appended to them, such as a value after r=,
        // is allowed.
        String[] urls = {"http://www.vendor.example/wap/contactus_rwxnoroot.html?r=",
                "https://www.portal.example/wap/user_agreement.html", "https://www.portal.example/wap/findPwd.html"};
        for (int i = 0; i < pages.length; i++) {
            Activity page = Robolectric.buildActivity(pages[i].asSubclass(Activity.class)).setup().get();
            // The page's WebView is the first child of the frame el.
            WebView web = (WebView) ((FrameLayout) page.findViewById(R.id.el)).getChildAt(0);
            assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(urls[i]));
            // Only the first two pages are checked for handing other links out:
            // shouldOverrideUrlLoading returns true and starts an ACTION_VIEW intent that carries
            // the link as its data.
            if (i < 2) {
                assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/a"));
                Intent browser = shadowOf(page).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, browser.getAction());
                assertEquals(Uri.parse("https://elsewhere.example/a"), browser.getData());
            }
        }
        // In AboutUsAct, cn opens the agreement page and gc finishes the screen.
        AboutUsAct about = Robolectric.buildActivity(AboutUsAct.class).setup().get();
        about.findViewById(R.id.cn).performClick();
        assertEquals(AccountAgreementAct.class.getName(), nextStarted(about));
        about.findViewById(R.id.gc).performClick();
        assertTrue(about.isFinishing());
    }
}
