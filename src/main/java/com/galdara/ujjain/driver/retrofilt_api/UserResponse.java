/*
 * Maps a reply whose Data holds a DataUserOTP, so the code is read as getData().getOTP().
 */
package com.galdara.ujjain.driver.retrofilt_api;

import com.google.gson.annotations.SerializedName;

public class UserResponse {
    @SerializedName("Status")
    private Integer Status;
    @SerializedName("Message")
    private String Message;
    /**
     * Either step of getData().getOTP() can yield null, so check Data and then the OTP before
     * unboxing to int.
     */
    @SerializedName("Data")
    private DataUserOTP Data;

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        Status = status;
    }

    public DataUserOTP getData() {
        return Data;
    }

    public void setData(DataUserOTP data) {
        Data = data;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
