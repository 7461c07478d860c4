/*
 * Pairs the VehicleType and FileType strings of a document, the same two keys
 * DataProfileUserDocumentList carries, mapped by Gson with no checks.
 */
package com.galdara.ujjain.driver.retrofilt_api;

import com.google.gson.annotations.SerializedName;

public class UploadedDocumentType {

    @SerializedName("VehicleType")
    private String VehicleType;
    @SerializedName("FileType")
    private String FileType;

    public String getFileType() {
        return FileType;
    }

    public void setFileType(String fileType) {
        FileType = fileType;
    }

    public String getVehicleType() {
        return VehicleType;
    }

    public void setVehicleType(String vehicleType) {
        VehicleType = vehicleType;
    }
}
