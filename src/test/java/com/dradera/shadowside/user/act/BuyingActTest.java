/*
 * Tests BuyingAct under Robolectric against a StandInServer started for each test and set as
 * shadowside.api.url. The payment outcome is chosen by writing Pingpp's static payResult field
 * through reflection. tearDown sets it back to "fail", so each test starts unpaid unless it sets
 * "success". openReady logs in by registering buyer01 directly and saving the session, then waits
 * until e_ is shown before a test clicks anything. Results are read from toasts or, through
 * latestDialogSays, from the latest ConfirmDialog.
 */
package com.dradera.shadowside.user.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.util.ConfirmDialog;
import com.app.util.SecureApiClient;
import com.app.util.SessionManager;
import com.dradera.shadowside.R;
import com.pingplusplus.android.Pingpp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BuyingActTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        System.setProperty("shadowside.api.url", server.baseUrl());
    }

    @After
    public void tearDown() throws Exception {
        // Resetting payResult here keeps a "success" set in one test out of the next.
        setPayResult("fail");
        server.stop();
        System.clearProperty("shadowside.api.url");
    }

    private static void setPayResult(String result) throws Exception {
        // The field is static, so null is passed as the target object; setAccessible allows the
        // write whatever the field's access modifier.
        Field field = Pingpp.class.getDeclaredField("payResult");
        field.setAccessible(true);
        field.set(null, result);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 20 ms give about 4 seconds of sleep before the final assertTrue fails the
        // test.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Registers through the stand-in server and keeps the session as RegAct does. */
    private static void logIn() throws Exception {
        JSONObject reg = new JSONObject().put("name", "buyer01").put("pwd", "pass1234")
                .put("contact", "13800000000").put("cid", "");
        JSONObject json = new JSONObject(SecureApiClient.requestSync("userreg", true, reg.toString()));
        SessionManager.Session session = new SessionManager.Session();
        session.username = json.getString("name");
        // The VIP flag is set only when isvip is exactly 1; the name, expiry and token come from
        // the same reply.
        session.setValid(json.getInt("isvip") == 1);
        session.expireTime = json.getLong("exptime");
        session.token = json.getString("token");
        SessionManager.saveSession(session);
    }

    private static BuyingAct openReady() throws Exception {
        logIn();
        BuyingAct act = Robolectric.buildActivity(BuyingAct.class).setup().get();
        waitFor(() -> act.findViewById(R.id.e_).getVisibility() == View.VISIBLE);
        return act;
    }

    private static boolean latestDialogSays(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The ConfirmDialog check comes first, so k9 is read only on that dialog type; its text is
        // matched by prefix.
        return dialog instanceof ConfirmDialog && dialog.isShowing()
                && ((TextView) dialog.findViewById(R.id.k9)).getText().toString().startsWith(text);
    }

    @Test
    public void withoutSessionDialogOffersLoginOrInit() throws Exception {
        BuyingAct act = Robolectric.buildActivity(BuyingAct.class).setup().get();
        // With no session, setup shows a dialog; clicking k_ starts SignUpAct and finishes the
        // buying screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.k_).performClick();
        assertEquals(SignUpAct.class.getName(),
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertTrue(act.isFinishing());

        BuyingAct other = Robolectric.buildActivity(BuyingAct.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clicking ka closes the dialog, and the screen still goes on to show e_.
        dialog.findViewById(R.id.ka).performClick();
        assertTrue(!dialog.isShowing());
        waitFor(() -> other.findViewById(R.id.e_).getVisibility() == View.VISIBLE);
    }

    @Test
    public void cardActivationIsRefused() throws Exception {
        BuyingAct act = openReady();
        assertEquals(View.VISIBLE, act.findViewById(R.id.eg).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.e7).getVisibility());
        // After a login, the latest dialog is not on screen.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        act.findViewById(R.id.eg).performClick();
        Dialog cardDialog = ShadowDialog.getLatestDialog();
        cardDialog.findViewById(R.id.jq).performClick();
        // An empty card number is refused with a toast straight away, without polling.
        assertEquals("请输入充值卡号!", ShadowToast.getTextOfLatestToast());

        ((EditText) cardDialog.findViewById(R.id.jo)).setText("CARD2024");
        cardDialog.findViewById(R.id.jq).performClick();
        // With a card number the request goes to the server, which refuses it: the card dialog
        // closes and a ConfirmDialog reports the failure.
        waitFor(() -> latestDialogSays("充值卡激活失败，充值卡无效。"));
        assertTrue(!cardDialog.isShowing());
    }

    @Test
    public void paymentIsUnpaidUnlessTheStandInIsSetToPaid() throws Exception {
        BuyingAct act = openReady();
        act.findViewById(R.id.e_).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.j_).performClick();
        // With payResult at "fail", the j_ choice ends in the payment-failed toast.
        waitFor(() -> "支付失败, 请重新尝试".equals(ShadowToast.getTextOfLatestToast()));

        // After payResult is switched to "success", the ja choice ends in the ConfirmDialog that
        // reports the purchase.
        setPayResult("success");
        act.findViewById(R.id.e_).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ja).performClick();
        waitFor(() -> latestDialogSays("购买会员成功，重启应用生效。"));
    }

    @Test
    public void orderFailsWhenServerIsDown() throws Exception {
        BuyingAct act = openReady();
        // Stopping the server before the order makes order creation fail, which is reported by a
        // toast.
        server.stop();
        act.findViewById(R.id.e_).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ja).performClick();
        waitFor(() -> "创建订单失败，请重新尝试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void termsRowOpensPaymentTermsPage() throws Exception {
        BuyingAct act = openReady();
        act.findViewById(R.id.e7).performClick();
        Intent started = shadowOf(act).getNextStartedActivity();
        assertEquals(PaymentAtAct.class.getName(), started.getComponent().getClassName());

        // PaymentAtAct is built from the intent BuyingAct started, and here the loaded URL must
        // match exactly rather than by prefix.
        PaymentAtAct terms = Robolectric.buildActivity(PaymentAtAct.class, started).setup().get();
        WebView web = (WebView) ((FrameLayout) terms.findViewById(R.id.el)).getChildAt(0);
        assertEquals("http://www.vendor.example/wap/payment_agreement.html", shadowOf(web).getLastLoadedUrl());
    }
}
