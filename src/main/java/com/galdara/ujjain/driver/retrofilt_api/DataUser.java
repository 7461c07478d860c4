/*
 * Maps a small user payload from JSON through Gson: a numeric ERickshawId, a token string and a
 * status string, each behind plain get and set methods.
 */
package com.galdara.ujjain.driver.retrofilt_api;

import com.google.gson.annotations.SerializedName;

public class DataUser {
    /**
     * An Integer here, unlike the String id in DataUpdateStatus; a missing key leaves null rather
     * than 0.
     */
    @SerializedName("ERickshawId")
    private Integer ERickshawId;
    @SerializedName("UserTokenId")
    private String UserTokenId;
    @SerializedName("Status")
    private String Status;


    public Integer getERickshawId() {
        return ERickshawId;
    }

    public void setERickshawId(Integer ERickshawId) {
        this.ERickshawId = ERickshawId;
    }

    public String getUserTokenId() {
        return UserTokenId;
    }

    public void setUserTokenId(String userTokenId) {
        UserTokenId = userTokenId;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
