package com.health.patient;

import com.seldafen.util.SharedPrefUtil;

public class IntentUtils {
    /** Written by the login flow, which is not part of this app's code here. */
    public static final String KEY_LAST_LOGIN_ACCOUNT = "last_login_account";

    public static String getLastLoginAccount() {
        return SharedPrefUtil.getString(KEY_LAST_LOGIN_ACCOUNT, "");
    }
}
