/*
 * Parses a location-update reply with a numeric Status, a Message and a DataUser payload under
 * Data, each field left null when its key is absent.
 */
package com.galdara.ujjain.driver.retrofilt_api;

import com.google.gson.annotations.SerializedName;

public class LocationUpdateApiResponse {
    /**
     * Null-check before unboxing, since an absent key is not defaulted to 0.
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
