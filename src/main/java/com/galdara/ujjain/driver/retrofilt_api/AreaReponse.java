/*
 * Gson target for the areas response: the Status, Data and Message keys map to these fields, and
 * any absent key leaves its field null.
 */
package com.galdara.ujjain.driver.retrofilt_api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AreaReponse {
    @SerializedName("Status")
    private Integer Status;
    @SerializedName("Data")
    private ArrayList<DataArea> Data;
    @SerializedName("Message")
    private String Message;


    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        Status = status;
    }

    public ArrayList<DataArea> getData() {
        return Data;
    }

    public void setData(ArrayList<DataArea> data) {
        Data = data;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
