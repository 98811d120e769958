package com.toogoo.patientbase.event;

import com.toogoo.patientbase.bean.RegistrationCard;

/**
 * Posted when a visiting card is chosen in the card list.
 */
public class SelectVisitCardEvent {
    public final RegistrationCard mCard;

    public SelectVisitCardEvent(RegistrationCard card) {
        mCard = card;
    }
}
