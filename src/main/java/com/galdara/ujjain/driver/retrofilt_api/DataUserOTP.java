/*
 * Wraps the single OTP key of a JSON payload as a nullable Integer filled by Gson.
 */
package com.galdara.ujjain.driver.retrofilt_api;

import com.google.gson.annotations.SerializedName;

public class DataUserOTP {
    @SerializedName("OTP")
    private Integer OTP;

    public Integer getOTP() {
        return OTP;
    }

    public void setOTP(Integer OTP) {
        this.OTP = OTP;
    }
}
