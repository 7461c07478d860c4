/*
 * Maps a registration reply into Integer Status, Message and a DataUser payload, so the result is
 * read through DataUser's getters.
 */
package com.galdara.ujjain.driver.retrofilt_api;

import com.google.gson.annotations.SerializedName;

public class UserRegistrationResponse {

    @SerializedName("Status")
    private Integer Status;
    @SerializedName("Message")
    private String Message;
    /**
     * Null when Data is absent or JSON null, so check it before calling getERickshawId or
     * getUserTokenId.
     */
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
