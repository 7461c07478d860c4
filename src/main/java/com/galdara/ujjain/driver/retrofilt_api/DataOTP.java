/*
 * Holds the data block of an OTP reply, which Gson fills from the @SerializedName keys and the app
 * reads through getters only.
 */
package com.galdara.ujjain.driver.retrofilt_api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Data block of OTPVerificationResponse. Status 99 is a new driver; 1, 2 and 3 a known one.
 */
public class DataOTP {
    /**
     * A key missing from the JSON leaves its Java default: 0 for the numbers, false for the flag
     * and null for the strings and the list.
     */
    @SerializedName("Status")
    private int Status;
    @SerializedName("Name")
    private String Name;
    @SerializedName("Email")
    private String Email;
    @SerializedName("Gender")
    private String Gender;
    @SerializedName("IsDocumentUploaded")
    private boolean IsDocumentUploaded;
    /**
     * This is null when the key is missing or sent as null, so check it before iterating.
     */
    @SerializedName("UploadedDocumentType")
    private ArrayList<UploadedDocumentType> UploadedDocumentType;
    @SerializedName("Token")
    private String Token;
    /**
     * This reads as 0 when the reply has no ERickshawId.
     */
    @SerializedName("ERickshawId")
    private int ERickshawId;

    public int getStatus() {
        return Status;
    }

    public String getName() {
        return Name;
    }

    public String getEmail() {
        return Email;
    }

    public String getGender() {
        return Gender;
    }

    public boolean isDocumentUploaded() {
        return IsDocumentUploaded;
    }

    public ArrayList<UploadedDocumentType> getUploadedDocumentTypeArrayList() {
        return UploadedDocumentType;
    }

    public String getToken() {
        return Token;
    }

    public int getERickshawId() {
        return ERickshawId;
    }
}
