/*
 * Presenter that asks the API for the account's default visiting card and reports the result to
 * the view. The view's progress is shown before the request and hidden in either callback, so each
 * showProgress call has one matching hideProgress. On success the raw response text goes to the
 * view to parse; on failure the message from HttpRequestUtil goes to the view.
 */
package com.health.patient.hospitalizationbills;

import android.content.Context;

import com.seldafen.http.HttpRequestUtil;

import java.util.HashMap;

/**
 * Fetches the default visiting card from the API and hands the answer to the view.
 */
public class DefaultRegistrationCardImpl implements DefaultRegistrationCardPresenter {
    private static final String PATH_GET_DEFAULT_CARD = "registration/get_default_card";

    private final Context mContext;
    private final DefaultRegistrationCardView mView;

    public DefaultRegistrationCardImpl(Context context, DefaultRegistrationCardView view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void getDefaultRegistrationCard() {
        mView.showProgress();
        // The empty map ends up holding only the token that HttpRequestUtil.post adds.
        HttpRequestUtil.post(mContext, PATH_GET_DEFAULT_CARD, new HashMap<String, String>(),
                new HttpRequestUtil.ResponseListener() {
                    @Override
                    public void onSuccess(String response) {
                        mView.hideProgress();
                        mView.refreshDefaultRegistrationCardSuccess(response);
                    }

                    @Override
                    public void onFailure(String message) {
                        mView.hideProgress();
                        mView.refreshDefaultRegistrationCardFailure(message);
                    }
                });
    }
}
