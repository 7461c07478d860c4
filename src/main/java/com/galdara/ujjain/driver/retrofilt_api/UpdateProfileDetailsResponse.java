/*
 * Maps a profile-update reply: an Integer Status, the Message text and a DataUser under Data, each
 * left null when its key is absent.
 */
package com.galdara.ujjain.driver.retrofilt_api;

import com.google.gson.annotations.SerializedName;

public class UpdateProfileDetailsResponse {

    /**
     * Check for null before unboxing, since a missing Integer is not defaulted to 0.
     */
    @SerializedName("Status")
    private Integer Status;
    @SerializedName("Message")
    private String Message;
    @SerializedName("Data")
    private DataUser Data;

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        Status = status;
    }

    public DataUser getData() {
        return Data;
    }

    public void setData(DataUser data) {
        Data = data;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
