/*
 * Plain card record filled by fastjson; its underscore setter names make the property names match
 * the API's keys name, card_id and card_no.
 */
package com.toogoo.patientbase.bean;

/**
 * A visiting card of the account, as the API sends it.
 */
public class RegistrationCard {
    private String name;
    private String card_id;
    private String card_no;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }
}
