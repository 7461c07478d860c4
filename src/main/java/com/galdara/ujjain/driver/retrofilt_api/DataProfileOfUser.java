/*
 * Gson model of a driver profile: each @SerializedName maps a JSON key to a differently named
 * field, so the Java names can change freely while the annotation strings must match the server
 * keys. Every value is a String except DocumentList, coordinates and capacity included, so callers
 * parse them themselves. Accessors read and write the fields directly with no checks.
 */
package com.galdara.ujjain.driver.retrofilt_api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DataProfileOfUser {
    /**
     * Keys absent from the JSON leave these fields null, so any getter here can return null.
     */
    @SerializedName("VehicleNumber")
    private String dataUserProfileVehicleNumber;
    /**
     * Stored as text even if the JSON holds a number; Gson reads a JSON number into a String field
     * as its text.
     */
    @SerializedName("Capacity")
    private String dataUserProfileCapacity;
    /**
     * EncryptedID is passed through as the server's string; this class never decodes it.
     */
    @SerializedName("EncryptedID")
    private String dataUserProfileEncryptedID;

    /**
     * ProfilePic is kept as whatever string the server sends; no decoding happens here.
     */
    @SerializedName("ProfilePic")
    private String dataUserProfilePic;
    @SerializedName("Address")
    private String dataUserProfileAddress;
    @SerializedName("Email")
    private String dataUserProfileEmail;
    @SerializedName("Gender")
    private String dataUserProfileGender;
    @SerializedName("IMEI")
    private String dataUserProfileIMEI;
    /**
     * The only non-String field: Gson builds the ArrayList element by element as
     * DataProfileUserDocumentList objects; a JSON null leaves it null, not empty.
     */
    @SerializedName("DocumentList")
    private ArrayList<DataProfileUserDocumentList> DocumentList;

    @SerializedName("Mobile")
    private String dataUserProfileMobile;
    @SerializedName("Name")
    private String dataUserProfileName;
    @SerializedName("AreaName")
    private String dataUserProfileAreaName;
    /**
     * Latitude and Longitude are Strings, so numeric use needs parsing, e.g. "12.5" becomes 12.5
     * through Double.parseDouble.
     */
    @SerializedName("Latitude")
    private String dataUserProfileLatitude;
    @SerializedName("Longitude")
    private String dataUserProfileLongitude;

    public String getDataUserProfileAddress() {
        return dataUserProfileAddress;
    }

    public void setDataUserProfileAddress(String dataUserProfileAddress) {
        this.dataUserProfileAddress = dataUserProfileAddress;
    }

    public String getDataUserProfileEmail() {
        return dataUserProfileEmail;
    }

    public void setDataUserProfileEmail(String dataUserProfileEmail) {
        this.dataUserProfileEmail = dataUserProfileEmail;
    }

    public String getDataUserProfileGender() {
        return dataUserProfileGender;
    }

    public void setDataUserProfileGender(String dataUserProfileGender) {
        this.dataUserProfileGender = dataUserProfileGender;
    }

    public String getDataUserProfileIMEI() {
        return dataUserProfileIMEI;
    }

    public void setDataUserProfileIMEI(String dataUserProfileIMEI) {
        this.dataUserProfileIMEI = dataUserProfileIMEI;
    }

    public String getDataUserProfileMobile() {
        return dataUserProfileMobile;
    }

    public void setDataUserProfileMobile(String dataUserProfileMobile) {
        this.dataUserProfileMobile = dataUserProfileMobile;
    }

    public String getDataUserProfileName() {
        return dataUserProfileName;
    }

    public void setDataUserProfileName(String dataUserProfileName) {
        this.dataUserProfileName = dataUserProfileName;
    }

    public String getDataUserProfileAreaName() {
        return dataUserProfileAreaName;
    }

    public void setDataUserProfileAreaName(String dataUserProfileAreaName) {
        this.dataUserProfileAreaName = dataUserProfileAreaName;
    }

    public String getDataUserProfileCapacity() {
        return dataUserProfileCapacity;
    }

    public void setDataUserProfileCapacity(String dataUserProfileCapacity) {
        this.dataUserProfileCapacity = dataUserProfileCapacity;
    }

    public String getDataUserProfileEncryptedID() {
        return dataUserProfileEncryptedID;
    }

    public void setDataUserProfileEncryptedID(String dataUserProfileEncryptedID) {
        this.dataUserProfileEncryptedID = dataUserProfileEncryptedID;
    }

    public String getDataUserProfileLatitude() {
        return dataUserProfileLatitude;
    }

    public void setDataUserProfileLatitude(String dataUserProfileLatitude) {
        this.dataUserProfileLatitude = dataUserProfileLatitude;
    }

    public String getDataUserProfileLongitude() {
        return dataUserProfileLongitude;
    }

    public void setDataUserProfileLongitude(String dataUserProfileLongitude) {
        this.dataUserProfileLongitude = dataUserProfileLongitude;
    }

    public String getDataUserProfileVehicleNumber() {
        return dataUserProfileVehicleNumber;
    }

    public void setDataUserProfileVehicleNumber(String dataUserProfileVehicleNumber) {
        this.dataUserProfileVehicleNumber = dataUserProfileVehicleNumber;
    }

    /**
     * Returns the stored list itself, not a copy; adding to it changes this profile.
     */
    public ArrayList<DataProfileUserDocumentList> getDocumentList() {
        return DocumentList;
    }

    /**
     * Stores the caller's list by reference; later edits to that list show through
     * getDocumentList.
     */
    public void setDocumentList(ArrayList<DataProfileUserDocumentList> documentList) {
        DocumentList = documentList;
    }

    public String getDataUserProfilePic() {
        return dataUserProfilePic;
    }

    public void setDataUserProfilePic(String dataUserProfilePic) {
        this.dataUserProfilePic = dataUserProfilePic;
    }
}
