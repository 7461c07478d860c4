/*
 * Feedback list answer read by Gson. Status is a String here, unlike the Integer in
 * UpdateStatusResponse, so callers compare it as text. Data stays null when the key is absent.
 */
package com.galdara.ujjain.driver.retrofilt_api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of Feedback/Get. Status is text here, compared with "1".
 */
public class FeedbackListResponse {
    @SerializedName("Status")
    private String Status;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Data")
    private ArrayList<DataFeedBack> Data;

    public String getStatus() {
        return Status;
    }

    public String getMessage() {
        return Message;
    }

    public ArrayList<DataFeedBack> getData() {
        return Data;
    }
}
