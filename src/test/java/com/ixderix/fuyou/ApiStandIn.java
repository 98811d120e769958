package com.ixderix.fuyou;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.health.im.AppSharedPreferencesHelper;
import com.health.patient.PatientApplication;
import com.health.stub.HospitalApiServer;
import com.seldafen.util.SharedPrefUtil;
import com.seldafen.util.SystemFunction;

import java.util.function.BooleanSupplier;

/**
 * Starts the API stand-in and points the running app at it through the backstage test URL
 * setting, with a token as the login flow would leave it.
 */
public final class ApiStandIn {
    public static HospitalApiServer start() throws Exception {
        HospitalApiServer server = new HospitalApiServer();
        SharedPrefUtil.putString(PatientApplication.KEY_APP_TOKEN, "token-of-the-test-account");
        AppSharedPreferencesHelper.setEnableBackStageTestUrl(true);
        SystemFunction.setBackStageTestUrl(server.getUrl());
        return server;
    }

    /** Runs the main looper, where Volley and EventBus deliver, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
