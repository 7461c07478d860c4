/*
 * Holds one feedback record that Gson maps to and from JSON through the @SerializedName keys.
 */
package com.galdara.ujjain.driver.retrofilt_api;

import com.google.gson.annotations.SerializedName;

/**
 * Body of Feedback/post, and one entry of the list that Feedback/Get returns with its reply.
 */
public class DataFeedBack {
    /**
     * Gson matches JSON keys by these annotation values, so renaming a Java field keeps the
     * mapping and changing a key breaks it.
     */
    @SerializedName("Type")
    private String Type;
    @SerializedName("Title")
    private String Title;
    @SerializedName("Message")
    private String Message;
    @SerializedName("UserToken")
    private String UserToken;
    @SerializedName("UserType")
    private String UserType;
    @SerializedName("Reply")
    private String Reply;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    /**
     * UserToken and UserType have setters only. They are filled in before a post, and their setter
     * names differ in case from the fields.
     */
    public void setUsertoken(String usertoken) {
        UserToken = usertoken;
    }

    public void setUsertype(String usertype) {
        UserType = usertype;
    }

    /**
     * Reply has only a getter, so it is filled in only from a response.
     */
    public String getReply() {
        return Reply;
    }
}
