/*
 * Mutable holder for one feedback entry: title, type, description and admin reply, each a plain
 * String with a getter and setter.
 */
package com.galdara.ujjain.driver.model;

public class FeedbackObject {
    /**
     * Fields start null, and setters store whatever they receive, null or empty strings included,
     * without checks.
     */
    private String txtFeedbackTitle;
    private String txtFeedbackType;
    private String txtFeedbackDescription;
    /**
     * Held alongside the other three fields; stays null until setTxtAdminFeedbackReply is called.
     */
    private String txtAdminFeedbackReply;

    public String getTxtFeedbackTitle() {
        return txtFeedbackTitle;
    }

    public void setTxtFeedbackTitle(String txtFeedbackTitle) {
        this.txtFeedbackTitle = txtFeedbackTitle;
    }

    public String getTxtFeedbackType() {
        return txtFeedbackType;
    }

    public void setTxtFeedbackType(String txtFeedbackType) {
        this.txtFeedbackType = txtFeedbackType;
    }

    public String getTxtFeedbackDescription() {
        return txtFeedbackDescription;
    }

    public void setTxtFeedbackDescription(String txtFeedbackDescription) {
        this.txtFeedbackDescription = txtFeedbackDescription;
    }

    public String getTxtAdminFeedbackReply() {
        return txtAdminFeedbackReply;
    }

    public void setTxtAdminFeedbackReply(String txtAdminFeedbackReply) {
        this.txtAdminFeedbackReply = txtAdminFeedbackReply;
    }
}
