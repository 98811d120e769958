/*
 * Starts the default visiting card request; results arrive through DefaultRegistrationCardView.
 */
package com.health.patient.hospitalizationbills;

public interface DefaultRegistrationCardPresenter {
    void getDefaultRegistrationCard();
}
