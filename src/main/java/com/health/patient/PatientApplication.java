package com.health.patient;

import com.seldafen.app.BaseApplication;
import com.seldafen.util.SharedPrefUtil;

/**
 * The patient app's Application, declared in the manifest.
 */
public class PatientApplication extends BaseApplication {
    /** Written by the login flow, which is not part of this app's code here. */
    public static final String KEY_APP_TOKEN = "app_token";

    @Override
    public String getAppToken() {
        return SharedPrefUtil.getString(KEY_APP_TOKEN, "");
    }
}
