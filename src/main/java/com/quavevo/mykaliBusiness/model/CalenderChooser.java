/*
 * Pairs a registration id with a text value. Both are set by the constructor and can be replaced
 * through the setters, and neither is validated or derived.
 */
package com.quavevo.mykaliBusiness.model;

public class CalenderChooser {
    int registrationId;
    String calChooseText;

    public CalenderChooser(int registrationId, String calChooseText) {
        this.registrationId = registrationId;
        this.calChooseText = calChooseText;
    }

    public int getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(int registrationId) {
        this.registrationId = registrationId;
    }

    public String getCalChooseText() {
        return calChooseText;
    }

    public void setCalChooseText(String calChooseText) {
        this.calChooseText = calChooseText;
    }
}
