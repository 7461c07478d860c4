/*
 * Status and Message pair that the other answers extend; Status is a boxed Integer, so it is null
 * when the JSON lacks the key.
 */
package com.galdara.ujjain.driver.retrofilt_api;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of ERickshaw/UpdateStatus.
 */
public class UpdateStatusResponse {
    @SerializedName("Status")
    private Integer Status;
    @SerializedName("Message")
    private String Message;

    public Integer getStatus() {
        return Status;
    }

    public String getMessage() {
        return Message;
    }
}
