/*
 * Reads and writes three settings through SharedPrefUtil: the hospitalization and serial numbers,
 * each stored under a fixed prefix joined to the account, and a global flag for the backstage test
 * URL. For account "a1" the number's key is "hospitalization_number_a1", so each account keeps its
 * own pair. Unset numbers read as an empty string, and an unset flag reads as false.
 */
package com.health.im;

import com.seldafen.util.SharedPrefUtil;

/**
 * Named settings kept in SharedPrefUtil; the hospitalization and serial numbers are kept per
 * login account.
 */
public class AppSharedPreferencesHelper {
    private static final String KEY_HOSPITALIZATION_NUMBER = "hospitalization_number_";
    private static final String KEY_SERIAL_NUMBER = "serial_number_";
    private static final String KEY_ENABLE_BACKSTAGE_TEST_URL = "enable_backstage_test_url";

    public static String getHospitalizationNumber(String account) {
        return SharedPrefUtil.getString(KEY_HOSPITALIZATION_NUMBER + account, "");
    }

    public static void setHospitalizationNumber(String account, String number) {
        SharedPrefUtil.putString(KEY_HOSPITALIZATION_NUMBER + account, number);
    }

    public static String getSerialNumbe(String account) {
        return SharedPrefUtil.getString(KEY_SERIAL_NUMBER + account, "");
    }

    public static void setSerialNumber(String account, String number) {
        SharedPrefUtil.putString(KEY_SERIAL_NUMBER + account, number);
    }

    public static boolean isEnableBackStageTestUrl() {
        return SharedPrefUtil.getBoolean(KEY_ENABLE_BACKSTAGE_TEST_URL, false);
    }

    public static void setEnableBackStageTestUrl(boolean enable) {
        SharedPrefUtil.putBoolean(KEY_ENABLE_BACKSTAGE_TEST_URL, enable);
    }
}
