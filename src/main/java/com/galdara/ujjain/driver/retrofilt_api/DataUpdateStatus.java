/*
 * Carries two strings bound by Gson with no conversion: a vehicle id under ERickshawId and an
 * active flag under isActive.
 */
package com.galdara.ujjain.driver.retrofilt_api;

import com.google.gson.annotations.SerializedName;

public class DataUpdateStatus {
    @SerializedName("ERickshawId")
    private String ERickshawId;
    /**
     * A String rather than a boolean, so callers compare it as text.
     */
    @SerializedName("isActive")
    private String isActive;

    public String getERickshawId() {
        return ERickshawId;
    }

    public void setERickshawId(String ERickshawId) {
        this.ERickshawId = ERickshawId;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }
}
