package com.toogoo.statistics;

import android.app.Activity;

import com.seldafen.util.Logger;

/**
 * Usage events, reported as log lines: the project carries no analytics SDK.
 */
public class StatisticsUtils {
    private static final String EVENT_MEDICAL_BILL_QUERY = "medical_bill_query";

    /**
     * lastTime is the previous query's time in milliseconds, 0 before the first query.
     */
    public static void reportMedicalBillQuery(Activity activity, long lastTime) {
        String report = EVENT_MEDICAL_BILL_QUERY + " from " + activity.getClass().getSimpleName();
        if (lastTime > 0) {
            report += ", " + (System.currentTimeMillis() - lastTime) + " ms since the previous query";
        }
        Logger.i(report);
    }
}
