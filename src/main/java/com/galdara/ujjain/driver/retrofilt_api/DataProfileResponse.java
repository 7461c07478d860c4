package com.galdara.ujjain.driver.retrofilt_api;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of spauth/GetUserDetail, with the driver's profile under Data.
 */
public class DataProfileResponse extends UpdateStatusResponse {
    @SerializedName("Data")
    private DataProfileOfUser dataUserProfile;

    public DataProfileOfUser getDataUserProfile() {
        return dataUserProfile;
    }
}
