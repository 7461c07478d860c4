package com.galdara.ujjain.driver.retrofilt_api;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of user/UploadUserProfileImage; Data is the stored picture's path.
 */
public class DataOfProfileImageResponse extends UpdateStatusResponse {
    @SerializedName("Data")
    private String Data;

    public String getData() {
        return Data;
    }
}
