/*
 * Request body for fetching the driver's profile; callers set the app type and the stored token,
 * and Gson sends each under its capitalized key.
 */
package com.galdara.ujjain.driver.retrofilt_api;

import com.google.gson.annotations.SerializedName;

/**
 * Body of spauth/GetUserDetail.
 */
public class DataProfile {
    @SerializedName("AppType")
    private String AppType;
    @SerializedName("Token")
    private String Token;

    public void setAppType(String appType) {
        AppType = appType;
    }

    public void setToken(String token) {
        Token = token;
    }
}
