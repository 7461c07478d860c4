/*
 * Contract constants shared by the provider and its callers: the authority, table and column
 * names, database name and version, and the content URIs and MIME types. The provider builds its
 * UriMatcher, column maps and CREATE statements from these names, so a name changed here changes
 * the schema and the URIs together.
 */
package com.galdara.ujjain.driver.db;

import android.net.Uri;
import android.provider.BaseColumns;

public class User_TableData {
    /**
     * Authority part of every content URI below and of the patterns registered in the provider's
     * UriMatcher.
     */
    public static final String AUTHORITY_USER_DATABASE_INFO = "com.galdara.ujjain.driver.db.User_TableData";

    /**
     * Column names of tb_User; BaseColumns supplies _ID, the row id used in id URIs.
     */
    public class UserTable implements BaseColumns {
        /**
         * Private constructor; the class is used only for its constants.
         */
        private UserTable() {
        }

        public static final String TABLE_NAME_USER = "tb_User";
        public static final String USER_ID = "USER_ID";
        public static final String USER_Name = "USER_Name";
        public static final String USER_Image = "USER_Image";
        public static final String USER_Email = "USER_Email";
        public static final String USER_MobileNO = "USER_MobileNO";
        public static final String USER_IsActive = "USER_IsActive";
        public static final String USER_GenderType = "USER_GenderType";

        public static final String USER_DeviceToken = "USER_DeviceToken";
        public static final String USER_Erikshaw_Id = "USER_Erikshaw_Id";
        public static final String USER_AdharCard = "USER_AdharCard";
        public static final String USER_SOSNumber1 = "USER_SOSNumber1";
        public static final String USER_SOSNumber2 = "USER_SOSNumber2";

        public static final String USER_SOEmail1 = "USER_SOEmail1";
        public static final String USER_SOEmail2 = "USER_SOEmail2";
        /**
         * Column name is USER_AreaName although the constant is USER_Area_Name; SQL and
         * ContentValues keys use the string value.
         */
        public static final String USER_Area_Name = "USER_AreaName";
        public static final String USER_VehicleNumber = "USER_VehicleNumber";
        public static final String USER_Capacity = "USER_Capacity";

        public static final String USER_Address = "USER_Address";
        public static final String USER_Latitude = "USER_Latitude";
        public static final String USER_Longitude = "USER_Longitude";

        public static final String USER_DOC_LICENSE = "USER_DOC_LICENSE";
        public static final String USER_DOC_RC= "USER_DOC_RC";
        public static final String USER_DOC_AADHAR_FRONT = "USER_DOC_AADHAR_FRONT";
        public static final String USER_DOC_AADHAR_BACK= "USER_DOC_AADHAR_BACK";
    }

    public class UserDocumentTable implements BaseColumns {
        private UserDocumentTable() {
        }

        /**
         * Column names of tb_document; its _ID comes from BaseColumns like tb_User's.
         */
        public static final String TABLE_NAME_USER_DOCUMENT = "tb_document";
        public static final String USER_Document_ID = "Document_ID";
        public static final String USER_Document_Path = "Document_Path";
        public static final String USER_FileType= "FileType";
        public static final String USER_VehicleType = "VehicleType";
    }

    public static final String DATABASE_NAME = "db_uscl_9.db";
    /**
     * Raising this above the version stored on the device makes DatabaseHelper drop and recreate
     * both tables, losing their rows.
     */
    public static final int DATABASE_VERSION = 10;

    public static final Uri CONTENT_URI_USER_INFO = Uri.parse("content://" + AUTHORITY_USER_DATABASE_INFO + "/" + UserTable.TABLE_NAME_USER);
    /**
     * Directory MIME type that getType returns for both bare and id tb_User URIs.
     */
    public static final String CONTENT_TYPE_USER_INFO = "vnd.android.cursor.dir/vnd.tag." + UserTable.TABLE_NAME_USER;




    public static final Uri CONTENT_URI_USER_DOCUMENT_INFO = Uri.parse("content://" + AUTHORITY_USER_DATABASE_INFO + "/" + UserDocumentTable.TABLE_NAME_USER_DOCUMENT);
    public static final String CONTENT_TYPE_USER_DOCUMENT_INFO = "vnd.android.cursor.dir/vnd.tag." + UserDocumentTable.TABLE_NAME_USER_DOCUMENT;





}
