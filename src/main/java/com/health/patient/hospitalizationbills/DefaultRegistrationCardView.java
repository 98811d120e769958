package com.health.patient.hospitalizationbills;

/**
 * Shows the account's default visiting card as DefaultRegistrationCardPresenter fetches it.
 */
public interface DefaultRegistrationCardView {
    void showProgress();

    void hideProgress();

    /**
     * response is the API's answer; its "data" object is the default card.
     */
    void refreshDefaultRegistrationCardSuccess(String response);

    void refreshDefaultRegistrationCardFailure(String e);
}
