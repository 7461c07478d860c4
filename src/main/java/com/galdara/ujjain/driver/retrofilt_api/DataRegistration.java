/*
 * Carries a driver's registration fields as strings, each sent by Gson under its capitalized JSON
 * key. The test base fills mobile, name, email, gender, vehicle number and area, then posts it
 * synchronously through makeUserRegistrationWithOutImage. Latitude, Longitude, ERickshawType and
 * BitmapBytes have setters but no getters, so callers cannot read them back from this class.
 */
package com.galdara.ujjain.driver.retrofilt_api;

import com.google.gson.annotations.SerializedName;

/**
 * Body of ERickshaw/post; also the holder the profile screens copy a fetched profile into.
 */
public class DataRegistration {
    @SerializedName("Mobile")
    private String Mobile;
    @SerializedName("Name")
    private String Name;
    @SerializedName("Email")
    private String Email;
    @SerializedName("Gender")
    private String Gender;
    @SerializedName("VehicleNumber")
    private String VehicleNumber;
    /**
     * AreaID is text rather than a number; the test base sends "1".
     */
    @SerializedName("AreaID")
    private String AreaID;
    @SerializedName("Address")
    private String Address;
    /**
     * Coordinates travel as strings, and nothing here parses them or checks their range.
     */
    @SerializedName("Latitude")
    private String Latitude;
    @SerializedName("Longitude")
    private String Longitude;
    @SerializedName("ERickshawType")
    private String ERickshawType;
    /**
     * Capacity is a string as well, so the caller must format any number before setting it.
     */
    @SerializedName("Capacity")
    private String Capacity;
    /**
     * BitmapBytes carries the picture as a string; registeredDriver leaves it unset, and Gson
     * omits null fields by default.
     */
    @SerializedName("BitmapBytes")
    private String BitmapBytes;

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getVehicleNumber() {
        return VehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        VehicleNumber = vehicleNumber;
    }

    public String getAreaID() {
        return AreaID;
    }

    public void setAreaID(String areaID) {
        AreaID = areaID;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public void setERickshawType(String ERickshawType) {
        this.ERickshawType = ERickshawType;
    }

    public String getCapacity() {
        return Capacity;
    }

    public void setCapacity(String capacity) {
        Capacity = capacity;
    }

    public void setBitmapBytes(String bitmapBytes) {
        BitmapBytes = bitmapBytes;
    }
}
