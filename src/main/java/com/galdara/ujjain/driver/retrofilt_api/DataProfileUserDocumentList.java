/*
 * Holds one document record as a Gson-mapped bean: each private field is bound by @SerializedName
 * to a JSON key, so Gson fills the fields when parsing and writes them back under the same keys.
 * The getters and setters only read or replace single fields and do no checks or conversions.
 * Almost every value, including dates, ids and the status, is kept as a String. Each record can
 * carry a nested TransactionMessage holding a numeric status, a message and a profile object. Keys
 * missing from the JSON leave their fields null, so callers must null-check before use.
 */
package com.galdara.ujjain.driver.retrofilt_api;

import com.google.gson.annotations.SerializedName;

public class DataProfileUserDocumentList {

    /**
     * Only the annotation strings reach the JSON, never the Java field names, so a field can be
     * renamed freely, but editing a key such as DocumentID stops that value from being read or
     * written.
     */
    @SerializedName("DocumentID")
    private String dataProfileUserDocument_ID;
    @SerializedName("ReferenceID")
    private String dataProfileUserDocument_ReferenceID;
    @SerializedName("UserToken")
    private String dataProfileUserDocument_UserToken;
    @SerializedName("Name")
    private String dataProfileUserDocument_Name;
    @SerializedName("Attribute")
    private String dataProfileUserDocument_Attribute;
    @SerializedName("Path")
    private String dataProfileUserDocument_Path;
    @SerializedName("FileType")
    private String dataProfileUserDocument_FileType;
    @SerializedName("VehicleType")
    private String dataProfileUserDocument_VehicleType;
    /**
     * Kept as plain text like the other fields, with no decoding of the content done in this
     * class.
     */
    @SerializedName("FileStream")
    private String dataProfileUserDocument_FileStream;
    @SerializedName("EncryptedID")
    private String dataProfileUserDocument_EncryptedID;
    /**
     * CreatedOn, UpdatedOn and DisplayDate are strings rather than date types, so no parsing or
     * time-zone handling happens here and any format the JSON holds passes through unchanged.
     */
    @SerializedName("CreatedOn")
    private String dataProfileUserDocument_CreatedOn;
    @SerializedName("CreatedBy")
    private String dataProfileUserDocument_CreatedBy;
    @SerializedName("UpdatedOn")
    private String dataProfileUserDocument_UpdatedOn;
    @SerializedName("UpdatedBy")
    private String dataProfileUserDocument_UpdatedBy;
    /**
     * This Status is a String, while TransactionMessage keeps its own Status as an Integer; they
     * are separate keys at different nesting levels.
     */
    @SerializedName("Status")
    private String dataProfileUserDocument_Status;
    /**
     * Parsed into the inner TransactionMessage class below; if the key is absent or null in the
     * JSON, this field stays null.
     */
    @SerializedName("TransactionMessage")
    private TransactionMessage dataProfileUserDocument_TransactionMessage;
    @SerializedName("DisplayDate")
    private String dataProfileUserDocument_DisplayDate;
    @SerializedName("MobileApp")
    private String dataProfileUserDocument_MobileApp;

    /**
     * Each getter and setter pair mirrors one field: a setter stores the reference it is given,
     * null included, and a getter returns that same reference, not a copy.
     */
    public String getDataProfileUserDocument_ID() {
        return dataProfileUserDocument_ID;
    }

    public void setDataProfileUserDocument_ID(String dataProfileUserDocument_ID) {
        this.dataProfileUserDocument_ID = dataProfileUserDocument_ID;
    }

    public String getDataProfileUserDocument_ReferenceID() {
        return dataProfileUserDocument_ReferenceID;
    }

    public void setDataProfileUserDocument_ReferenceID(String dataProfileUserDocument_ReferenceID) {
        this.dataProfileUserDocument_ReferenceID = dataProfileUserDocument_ReferenceID;
    }

    public String getDataProfileUserDocument_UserToken() {
        return dataProfileUserDocument_UserToken;
    }

    public void setDataProfileUserDocument_UserToken(String dataProfileUserDocument_UserToken) {
        this.dataProfileUserDocument_UserToken = dataProfileUserDocument_UserToken;
    }

    public String getDataProfileUserDocument_Name() {
        return dataProfileUserDocument_Name;
    }

    public void setDataProfileUserDocument_Name(String dataProfileUserDocument_Name) {
        this.dataProfileUserDocument_Name = dataProfileUserDocument_Name;
    }

    public String getDataProfileUserDocument_Attribute() {
        return dataProfileUserDocument_Attribute;
    }

    public void setDataProfileUserDocument_Attribute(String dataProfileUserDocument_Attribute) {
        this.dataProfileUserDocument_Attribute = dataProfileUserDocument_Attribute;
    }

    public String getDataProfileUserDocument_Path() {
        return dataProfileUserDocument_Path;
    }

    public void setDataProfileUserDocument_Path(String dataProfileUserDocument_Path) {
        this.dataProfileUserDocument_Path = dataProfileUserDocument_Path;
    }

    public String getDataProfileUserDocument_FileType() {
        return dataProfileUserDocument_FileType;
    }

    public void setDataProfileUserDocument_FileType(String dataProfileUserDocument_FileType) {
        this.dataProfileUserDocument_FileType = dataProfileUserDocument_FileType;
    }

    public String getDataProfileUserDocument_VehicleType() {
        return dataProfileUserDocument_VehicleType;
    }

    public void setDataProfileUserDocument_VehicleType(String dataProfileUserDocument_VehicleType) {
        this.dataProfileUserDocument_VehicleType = dataProfileUserDocument_VehicleType;
    }

    public String getDataProfileUserDocument_FileStream() {
        return dataProfileUserDocument_FileStream;
    }

    public void setDataProfileUserDocument_FileStream(String dataProfileUserDocument_FileStream) {
        this.dataProfileUserDocument_FileStream = dataProfileUserDocument_FileStream;
    }

    public String getDataProfileUserDocument_EncryptedID() {
        return dataProfileUserDocument_EncryptedID;
    }

    public void setDataProfileUserDocument_EncryptedID(String dataProfileUserDocument_EncryptedID) {
        this.dataProfileUserDocument_EncryptedID = dataProfileUserDocument_EncryptedID;
    }

    public String getDataProfileUserDocument_CreatedOn() {
        return dataProfileUserDocument_CreatedOn;
    }

    public void setDataProfileUserDocument_CreatedOn(String dataProfileUserDocument_CreatedOn) {
        this.dataProfileUserDocument_CreatedOn = dataProfileUserDocument_CreatedOn;
    }

    public String getDataProfileUserDocument_CreatedBy() {
        return dataProfileUserDocument_CreatedBy;
    }

    public void setDataProfileUserDocument_CreatedBy(String dataProfileUserDocument_CreatedBy) {
        this.dataProfileUserDocument_CreatedBy = dataProfileUserDocument_CreatedBy;
    }

    public String getDataProfileUserDocument_UpdatedOn() {
        return dataProfileUserDocument_UpdatedOn;
    }

    public void setDataProfileUserDocument_UpdatedOn(String dataProfileUserDocument_UpdatedOn) {
        this.dataProfileUserDocument_UpdatedOn = dataProfileUserDocument_UpdatedOn;
    }

    public String getDataProfileUserDocument_UpdatedBy() {
        return dataProfileUserDocument_UpdatedBy;
    }

    public void setDataProfileUserDocument_UpdatedBy(String dataProfileUserDocument_UpdatedBy) {
        this.dataProfileUserDocument_UpdatedBy = dataProfileUserDocument_UpdatedBy;
    }

    public String getDataProfileUserDocument_Status() {
        return dataProfileUserDocument_Status;
    }

    public void setDataProfileUserDocument_Status(String dataProfileUserDocument_Status) {
        this.dataProfileUserDocument_Status = dataProfileUserDocument_Status;
    }

    public TransactionMessage getDataProfileUserDocument_TransactionMessage() {
        return dataProfileUserDocument_TransactionMessage;
    }

    public void setDataProfileUserDocument_TransactionMessage(TransactionMessage dataProfileUserDocument_TransactionMessage) {
        this.dataProfileUserDocument_TransactionMessage = dataProfileUserDocument_TransactionMessage;
    }

    public String getDataProfileUserDocument_DisplayDate() {
        return dataProfileUserDocument_DisplayDate;
    }

    public void setDataProfileUserDocument_DisplayDate(String dataProfileUserDocument_DisplayDate) {
        this.dataProfileUserDocument_DisplayDate = dataProfileUserDocument_DisplayDate;
    }

    public String getDataProfileUserDocument_MobileApp() {
        return dataProfileUserDocument_MobileApp;
    }

    public void setDataProfileUserDocument_MobileApp(String dataProfileUserDocument_MobileApp) {
        this.dataProfileUserDocument_MobileApp = dataProfileUserDocument_MobileApp;
    }

    /**
     * Non-static inner class, so an instance built by hand needs an enclosing record, as in
     * record.new TransactionMessage().
     */
    public class TransactionMessage {
        /**
         * A boxed Integer, so a missing key leaves null, and unboxing it, e.g. int s =
         * getTransactionMessage_Status(), then throws NullPointerException.
         */
        @SerializedName("Status")
        private Integer transactionMessage_Status;
        @SerializedName("Message")
        private String transactionMessage_Message;
        /**
         * Mapped into DataProfileOfUser, giving three levels (record, then TransactionMessage,
         * then this object), and any level can be null.
         */
        @SerializedName("Data")
        private DataProfileOfUser transactionMessage_dataUserProfile;

        public Integer getTransactionMessage_Status() {
            return transactionMessage_Status;
        }

        public void setTransactionMessage_Status(Integer transactionMessage_Status) {
            this.transactionMessage_Status = transactionMessage_Status;
        }

        public String getTransactionMessage_Message() {
            return transactionMessage_Message;
        }

        public void setTransactionMessage_Message(String transactionMessage_Message) {
            this.transactionMessage_Message = transactionMessage_Message;
        }

        /**
         * Reaching this value from a record takes two null checks: first the record's
         * TransactionMessage, then the value returned here.
         */
        public DataProfileOfUser getTransactionMessage_dataUserProfile() {
            return transactionMessage_dataUserProfile;
        }

        public void setTransactionMessage_dataUserProfile(DataProfileOfUser transactionMessage_dataUserProfile) {
            this.transactionMessage_dataUserProfile = transactionMessage_dataUserProfile;
        }
    }
}
