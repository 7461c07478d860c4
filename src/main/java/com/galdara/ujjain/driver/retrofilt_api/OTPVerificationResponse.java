/*
 * Uses the same Status, Message and Data layout as the other replies, but Data is parsed into
 * DataOTP, not the DataUserOTP that UserResponse uses.
 */
package com.galdara.ujjain.driver.retrofilt_api;

import com.google.gson.annotations.SerializedName;

public class OTPVerificationResponse {

    @SerializedName("Status")
    private Integer Status;
    @SerializedName("Message")
    private String Message;
    /**
     * Null when the reply has no Data key or sends it as JSON null.
     */
    @SerializedName("Data")
    private DataOTP Data;

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        Status = status;
    }

    public DataOTP getData() {
        return Data;
    }

    public void setData(DataOTP data) {
        Data = data;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }


}
