/*
 * Serves a SQLite database of user records and their documents through Android's content-provider
 * interface. URIs are resolved by a static UriMatcher to one of two tables, tb_User or
 * tb_document, and each table has a column map that limits which columns a query can name. Query,
 * update and delete add the id from a URI such as tb_User/5 to the caller's selection before
 * running against the database opened in onCreate. Every change notifies observers through the
 * ContentResolver. The nested DatabaseHelper creates both tables and, when the version rises,
 * drops and recreates them.
 */
package com.galdara.ujjain.driver.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;

import com.galdara.ujjain.driver.db.User_TableData.UserDocumentTable;
import com.galdara.ujjain.driver.db.User_TableData.UserTable;

import java.util.HashMap;

import static com.galdara.ujjain.driver.db.User_TableData.AUTHORITY_USER_DATABASE_INFO;
import static com.galdara.ujjain.driver.db.User_TableData.CONTENT_TYPE_USER_DOCUMENT_INFO;
import static com.galdara.ujjain.driver.db.User_TableData.CONTENT_TYPE_USER_INFO;
import static com.galdara.ujjain.driver.db.User_TableData.CONTENT_URI_USER_DOCUMENT_INFO;
import static com.galdara.ujjain.driver.db.User_TableData.CONTENT_URI_USER_INFO;
import static com.galdara.ujjain.driver.db.User_TableData.DATABASE_NAME;
import static com.galdara.ujjain.driver.db.User_TableData.DATABASE_VERSION;

public class User_ExampleProvider extends ContentProvider {

    /**
     * Writable database opened once in onCreate and shared by query, delete and update; insert
     * fetches its own handle from mDbHelper instead.
     */
    private SQLiteDatabase db;

    /**
     * Match codes returned by sUriMatcher; each table has one code for both its bare and its id
     * URI, so the methods tell the two forms apart by path-segment count, not by code.
     */
    private static final int USER_INFO = 1;
    private static final int USER_DOCUMENT_INFO = 2;

    /**
     * Unmatched URIs give NO_MATCH (-1), which reaches the default branch of every switch and
     * throws IllegalArgumentException.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        sUriMatcher.addURI(AUTHORITY_USER_DATABASE_INFO, UserTable.TABLE_NAME_USER, USER_INFO);
        // The id form resolves to the same code as the bare table path. Query, update and delete
        // add the id segment of a URI such as tb_User/5 to the selection, so it reaches that row.
        sUriMatcher.addURI(AUTHORITY_USER_DATABASE_INFO, UserTable.TABLE_NAME_USER + "/#", USER_INFO);

        sUriMatcher.addURI(AUTHORITY_USER_DATABASE_INFO, UserDocumentTable.TABLE_NAME_USER_DOCUMENT, USER_DOCUMENT_INFO);
        sUriMatcher.addURI(AUTHORITY_USER_DATABASE_INFO, UserDocumentTable.TABLE_NAME_USER_DOCUMENT + "/#", USER_DOCUMENT_INFO);
    }

    /**
     * Identity map from column name to itself for tb_User, handed to SQLiteQueryBuilder; a null
     * projection in query selects the columns listed here, so a column added to the table must
     * also be added here to come back from such a query.
     */
    private static final HashMap<String, String> sUSER_INFO_ColumnProjectionMap;
    static {
        sUSER_INFO_ColumnProjectionMap = new HashMap<String, String>();
        sUSER_INFO_ColumnProjectionMap.put(UserTable._ID, UserTable._ID);
        sUSER_INFO_ColumnProjectionMap.put(UserTable.USER_ID, UserTable.USER_ID);
        sUSER_INFO_ColumnProjectionMap.put(UserTable.USER_Name, UserTable.USER_Name);
        sUSER_INFO_ColumnProjectionMap.put(UserTable.USER_Image, UserTable.USER_Image);
        sUSER_INFO_ColumnProjectionMap.put(UserTable.USER_Email, UserTable.USER_Email);
        sUSER_INFO_ColumnProjectionMap.put(UserTable.USER_MobileNO, UserTable.USER_MobileNO);
        sUSER_INFO_ColumnProjectionMap.put(UserTable.USER_IsActive, UserTable.USER_IsActive);
        sUSER_INFO_ColumnProjectionMap.put(UserTable.USER_GenderType, UserTable.USER_GenderType);

        sUSER_INFO_ColumnProjectionMap.put(UserTable.USER_DeviceToken, UserTable.USER_DeviceToken);
        sUSER_INFO_ColumnProjectionMap.put(UserTable.USER_Erikshaw_Id, UserTable.USER_Erikshaw_Id);
        sUSER_INFO_ColumnProjectionMap.put(UserTable.USER_AdharCard, UserTable.USER_AdharCard);
        sUSER_INFO_ColumnProjectionMap.put(UserTable.USER_SOSNumber1, UserTable.USER_SOSNumber1);
        sUSER_INFO_ColumnProjectionMap.put(UserTable.USER_SOSNumber2, UserTable.USER_SOSNumber2);

        sUSER_INFO_ColumnProjectionMap.put(UserTable.USER_SOEmail1, UserTable.USER_SOEmail1);
        sUSER_INFO_ColumnProjectionMap.put(UserTable.USER_SOEmail2, UserTable.USER_SOEmail2);
        sUSER_INFO_ColumnProjectionMap.put(UserTable.USER_Area_Name, UserTable.USER_Area_Name);
        sUSER_INFO_ColumnProjectionMap.put(UserTable.USER_VehicleNumber, UserTable.USER_VehicleNumber);
        sUSER_INFO_ColumnProjectionMap.put(UserTable.USER_Capacity, UserTable.USER_Capacity);

        sUSER_INFO_ColumnProjectionMap.put(UserTable.USER_Address, UserTable.USER_Address);
        sUSER_INFO_ColumnProjectionMap.put(UserTable.USER_Latitude, UserTable.USER_Latitude);
        sUSER_INFO_ColumnProjectionMap.put(UserTable.USER_Longitude, UserTable.USER_Longitude);
        sUSER_INFO_ColumnProjectionMap.put(UserTable.USER_DOC_LICENSE, UserTable.USER_DOC_LICENSE);
        sUSER_INFO_ColumnProjectionMap.put(UserTable.USER_DOC_RC, UserTable.USER_DOC_RC);
        sUSER_INFO_ColumnProjectionMap.put(UserTable.USER_DOC_AADHAR_FRONT, UserTable.USER_DOC_AADHAR_FRONT);
        sUSER_INFO_ColumnProjectionMap.put(UserTable.USER_DOC_AADHAR_BACK, UserTable.USER_DOC_AADHAR_BACK);

    }

    /**
     * Identity column map for tb_document, used the same way as the tb_User map; it must list the
     * same columns that the tb_document CREATE statement declares.
     */
    private static final HashMap<String, String> sUSER_Document_INFO_ColumnProjectionMap;
    static {
        sUSER_Document_INFO_ColumnProjectionMap = new HashMap<String, String>();
        sUSER_Document_INFO_ColumnProjectionMap.put(UserDocumentTable._ID, UserDocumentTable._ID);
        sUSER_Document_INFO_ColumnProjectionMap.put(UserDocumentTable.USER_Document_ID,UserDocumentTable.USER_Document_ID);
        sUSER_Document_INFO_ColumnProjectionMap.put(UserDocumentTable.USER_Document_Path, UserDocumentTable.USER_Document_Path);
        sUSER_Document_INFO_ColumnProjectionMap.put(UserDocumentTable.USER_FileType, UserDocumentTable.USER_FileType);
        sUSER_Document_INFO_ColumnProjectionMap.put(UserDocumentTable.USER_VehicleType, UserDocumentTable.USER_VehicleType);

    }

    /**
     * Building the helper and calling getWritableDatabase here makes SQLiteOpenHelper run
     * DatabaseHelper.onCreate or onUpgrade on first use, so the tables exist before any other
     * method runs.
     */
    @Override
    public boolean onCreate() {
        mDbHelper = new DatabaseHelper(getContext());
        db = mDbHelper.getWritableDatabase();

        return db != null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // A URI with more than one path segment carries a row id as its last segment. For
        // tb_User/5 with selection "USER_IsActive=?" and args ["1"], the selection becomes
        // "(USER_IsActive=?) AND (_id=?)" and the args become ["1","5"]; with no caller selection
        // it is just "_id=?".
        if (uri.getPathSegments().size() > 1) {
            selection = DatabaseUtils.concatenateWhere(selection, BaseColumns._ID + "=?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
        }

        // Table and column map are chosen after the id clause is built, so the same _id condition
        // works for both tables since each declares _id.
        switch (sUriMatcher.match(uri)) {
            case USER_INFO:
                qb.setTables(UserTable.TABLE_NAME_USER);
                qb.setProjectionMap(sUSER_INFO_ColumnProjectionMap);
                break;

            case USER_DOCUMENT_INFO:
                qb.setTables(UserDocumentTable.TABLE_NAME_USER_DOCUMENT);
                qb.setProjectionMap(sUSER_Document_INFO_ColumnProjectionMap);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        // No GROUP BY or HAVING is passed; sortOrder may be null, leaving row order to SQLite.
        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);

        // Registers the cursor against the request URI so that the notifyChange calls in insert,
        // update and delete can tell observers holding this cursor that its data changed.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    /**
     * Both the bare and the id form of a table return that table's directory type, since they
     * share one match code.
     */
    @Override
    public String getType(Uri uri) {
        switch (sUriMatcher.match(uri)) {
            case USER_INFO:
                return CONTENT_TYPE_USER_INFO;

            case USER_DOCUMENT_INFO:
                return CONTENT_TYPE_USER_DOCUMENT_INFO;

            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        long rowId;
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        switch (sUriMatcher.match(uri)) {
            case USER_INFO:
                rowId = db.insert(UserTable.TABLE_NAME_USER, null, initialValues);
                // SQLiteDatabase.insert returns -1 when the row cannot be written; only a positive
                // id gets a URI and a change notification.
                if (rowId > 0) {
                    Uri userUri = ContentUris.withAppendedId(CONTENT_URI_USER_INFO, rowId);
                    getContext().getContentResolver().notifyChange(userUri, null);
                    return userUri;
                }
                break;

            case USER_DOCUMENT_INFO:
                rowId = db.insert(UserDocumentTable.TABLE_NAME_USER_DOCUMENT, null, initialValues);
                if (rowId > 0) {
                    Uri documentUri = ContentUris.withAppendedId(CONTENT_URI_USER_DOCUMENT_INFO, rowId);
                    getContext().getContentResolver().notifyChange(documentUri, null);
                    return documentUri;
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // Reached only after a matched URI whose insert returned no positive row id.
        throw new IllegalArgumentException("<Illegal>Unknown URI: " + uri);
    }

    /**
     * Deletes rows matching the selection, narrowed to one row by the id segment when present, and
     * returns the number removed.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count;
        if (uri.getPathSegments().size() > 1) {
            selection = DatabaseUtils.concatenateWhere(selection, BaseColumns._ID + "=?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
        }

        switch (sUriMatcher.match(uri)) {
            case USER_INFO:
                count = db.delete(UserTable.TABLE_NAME_USER, selection, selectionArgs);
                break;

            case USER_DOCUMENT_INFO:
                count = db.delete(UserDocumentTable.TABLE_NAME_USER_DOCUMENT, selection, selectionArgs);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        // Observers are notified even when count is 0. A null selection on the table URI deletes
        // every row in the table.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * Writes values to rows matching the selection, narrowed by the URI's id segment as in query
     * and delete, and returns the number of rows changed.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count;
        if (uri.getPathSegments().size() > 1) {
            selection = DatabaseUtils.concatenateWhere(selection, BaseColumns._ID + "=?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
        }
        switch (sUriMatcher.match(uri)) {
            case USER_INFO:
                count = db.update(UserTable.TABLE_NAME_USER, values, selection, selectionArgs);
                break;

            case USER_DOCUMENT_INFO:
                count = db.update(UserDocumentTable.TABLE_NAME_USER_DOCUMENT, values, selection, selectionArgs);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        // Observers are notified even when no row changed. A null selection on the table URI
        // updates every row in the table.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * Owns the schema: creates both tables on a new database and rebuilds them whenever
     * DATABASE_VERSION rises above the stored version.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        /**
         * Every column except _id is TEXT, so numbers such as latitude or capacity are stored and
         * compared as text; the column list must stay in step with sUSER_INFO_ColumnProjectionMap.
         */
        private static final String SQL_QUERY_CREATE_USER_INFO_TABLE = "CREATE TABLE "
                + UserTable.TABLE_NAME_USER
                + " ("
                + UserTable._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + UserTable.USER_ID + " TEXT , "
                + UserTable.USER_Name + " TEXT , "
                + UserTable.USER_Image + " TEXT , "
                + UserTable.USER_Email + " TEXT , "

                + UserTable.USER_MobileNO + " TEXT , "
                + UserTable.USER_IsActive + " TEXT , "
                + UserTable.USER_GenderType + " TEXT , "

                + UserTable.USER_DeviceToken + " TEXT , "
                + UserTable.USER_Erikshaw_Id + " TEXT , "
                + UserTable.USER_AdharCard + " TEXT , "

                + UserTable.USER_SOSNumber1 + " TEXT , "
                + UserTable.USER_SOSNumber2 + " TEXT , "

                + UserTable.USER_SOEmail1 + " TEXT , "
                + UserTable.USER_SOEmail2 + " TEXT , "
                + UserTable.USER_Area_Name + " TEXT , "

                + UserTable.USER_VehicleNumber + " TEXT , "
                + UserTable.USER_Capacity + " TEXT , "

                + UserTable.USER_Address + " TEXT , "
                + UserTable.USER_Latitude + " TEXT , "
                + UserTable.USER_Longitude + " TEXT , "

                + UserTable.USER_DOC_LICENSE + " TEXT , "
                + UserTable.USER_DOC_RC + " TEXT , "
                + UserTable.USER_DOC_AADHAR_FRONT + " TEXT , "
                + UserTable.USER_DOC_AADHAR_BACK + " TEXT "


                + " );";

        /**
         * IF EXISTS keeps the upgrade from failing when the table is absent.
         */
        private static final String SQL_QUERY_USER_DROP = "DROP TABLE IF EXISTS " + UserTable.TABLE_NAME_USER + ";";

        /**
         * AUTOINCREMENT on _id gives each inserted row the positive id that insert checks for.
         */
        private static final String SQL_QUERY_CREATE_USER_DOCUMENT_INFO_TABLE = "CREATE TABLE "
                + UserDocumentTable.TABLE_NAME_USER_DOCUMENT
                + " ("
                + UserDocumentTable._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + UserDocumentTable.USER_Document_ID + " TEXT , "
                + UserDocumentTable.USER_Document_Path + " TEXT , "
                + UserDocumentTable.USER_FileType + " TEXT , "
                + UserDocumentTable.USER_VehicleType + " TEXT "
                + " );";


        private static final String SQL_QUERY_USER_DOCUMENT_INFO_DROP = "DROP TABLE IF EXISTS " + UserDocumentTable.TABLE_NAME_USER_DOCUMENT + ";";


        /**
         * Opens DATABASE_NAME at DATABASE_VERSION with the default cursor factory.
         */
        public DatabaseHelper(Context c) {
            super(c, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Called by SQLiteOpenHelper only when the database file has no tables yet; both tables
         * are created in one pass.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(SQL_QUERY_CREATE_USER_INFO_TABLE);
            db.execSQL(SQL_QUERY_CREATE_USER_DOCUMENT_INFO_TABLE);
        }

        /**
         * Drops both tables and recreates them empty, so any version increase discards all stored
         * user and document rows.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL(SQL_QUERY_USER_DROP);

            db.execSQL(SQL_QUERY_USER_DOCUMENT_INFO_DROP);
            onCreate(db);
        }
    }

    /**
     * Created in onCreate; insert relies on it instead of the shared db field.
     */
    private DatabaseHelper mDbHelper;
}
