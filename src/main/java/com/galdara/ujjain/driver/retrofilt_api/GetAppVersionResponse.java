/*
 * Parses a version-check reply holding a message, a status and a nested DataResult with the app
 * identifiers and the live version string.
 */
package com.galdara.ujjain.driver.retrofilt_api;

import com.google.gson.annotations.SerializedName;

public class GetAppVersionResponse {

    @SerializedName("Message")
    String Message;
    /**
     * Unlike the other reply types in this package, Status is a String here, so compare it as
     * text, not as a number.
     */
    @SerializedName("Status")
    String Status;
    @SerializedName("Data")
    DataResult Data;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public DataResult getData() {
        return Data;
    }

    public void setData(DataResult data) {
        Data = data;
    }

    /**
     * Non-static inner class; a hand-built instance needs an enclosing response, as in
     * response.new DataResult().
     */
    public class DataResult {
        @SerializedName("MobileApp")
        String MobileApp;
        @SerializedName("AppName")
        String AppName;
        /**
         * LiveVersion is a raw string; nothing here parses or compares it with an installed
         * version.
         */
        @SerializedName("LiveVersion")
        String LiveVersion;

        public String getMobileApp() {
            return MobileApp;
        }

        public void setMobileApp(String mobileApp) {
            MobileApp = mobileApp;
        }

        public String getAppName() {
            return AppName;
        }

        public void setAppName(String appName) {
            AppName = appName;
        }

        public String getLiveVersion() {
            return LiveVersion;
        }

        public void setLiveVersion(String liveVersion) {
            LiveVersion = liveVersion;
        }
    }
}
