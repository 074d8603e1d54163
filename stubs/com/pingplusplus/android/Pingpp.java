// Stand-in for the Ping++ payment SDK's Pingpp (billing; not rebuilt): every payment answers unpaid.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class Pingpp {

    public static final int REQUEST_CODE_PAYMENT = 1001;

    /** The answer every payment gets; only tests switch it (by reflection) to "success". */
    private static String payResult = "fail";

    /**
     * Hands the charge to the payment and returns its answer as the SDK does: through the
     * activity's onActivityResult (REQUEST_CODE_PAYMENT, RESULT_OK, extra "pay_result").
     */
    public static void createPayment(final Activity activity, String charge) {
        final Intent data = new Intent().putExtra("pay_result", payResult);
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onResult.setAccessible(true);
                onResult.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
