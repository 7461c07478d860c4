package com.galdara.ujjain.driver.retrofilt_api;

import com.google.gson.annotations.SerializedName;

/**
 * Body of otp/Validate: the mobile number, the OTP as typed and the app type.
 */
public class DataOTPConfirmation {
    @SerializedName("Mobile")
    private String Mobile;
    @SerializedName("OTP")
    private String OTP;
    @SerializedName("AppType")
    private String AppType;

    public DataOTPConfirmation(String mobile, String otp, String appType) {
        Mobile = mobile;
        OTP = otp;
        AppType = appType;
    }

    public String getMobile() {
        return Mobile;
    }
}
