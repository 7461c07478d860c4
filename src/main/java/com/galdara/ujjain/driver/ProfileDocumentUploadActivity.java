/*
 * Reuses the base upload flow for a driver who is already stored. In onCreate, after
 * setUpDocumentViews, it fills a spinner of document types, reads the token and reference id from
 * the user table, and adds one row per stored document. Each row shows the document's file type
 * and picture. getFileType reads the spinner at upload time, so the type sent is whatever is
 * selected when upload is tapped.
 */
package com.galdara.ujjain.driver;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galdara.ujjain.driver.DocumentRegistration.DocumentUploadActivity;
import com.galdara.ujjain.driver.adapter.CommomSpinnerAdapter;
import com.galdara.ujjain.driver.db.User_TableData;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the driver's documents stored in tb_document and uploads a new one of a chosen type.
 */
public class ProfileDocumentUploadActivity extends DocumentUploadActivity {

    LinearLayout linDocuments;
    Spinner spinnerDocumentType;
    ArrayList<String> arrayListForDocumentType;
    /**
     * Stay empty strings if the user table has no row.
     */
    String TokenID = "", ReferenceID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpDocumentViews(R.layout.activity_profile_document_upload);

        linDocuments = (LinearLayout) findViewById(R.id.linDocuments);
        spinnerDocumentType = (Spinner) findViewById(R.id.spinnerDocumentType);
        arrayListForDocumentType = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.arr_document_type)));
        spinnerDocumentType.setAdapter(new CommomSpinnerAdapter(this, arrayListForDocumentType));

        Cursor cursor = getContentResolver().query(User_TableData.CONTENT_URI_USER_INFO, null, null, null, null);
        // Visits every row and keeps the values of the last one.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                TokenID = cursor.getString(cursor.getColumnIndex("USER_DeviceToken"));
                ReferenceID = cursor.getString(cursor.getColumnIndex("USER_Erikshaw_Id"));
            } while (cursor.moveToNext());
        }

        // The placeholder shows while a picture loads and also when it fails to load.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.imagepicker_image_placeholder)
                .error(R.drawable.imagepicker_image_placeholder);
        Cursor documents = getContentResolver().query(User_TableData.CONTENT_URI_USER_DOCUMENT_INFO, null, null, null, null);
        if (documents != null && documents.moveToFirst()) {
            do {
                // Inflated without attaching; addView then adds exactly one row per stored
                // document.
                View row = getLayoutInflater().inflate(R.layout.row_document, linDocuments, false);
                ((TextView) row.findViewById(R.id.txtFileType)).setText(documents.getString(documents.getColumnIndex("FileType")));
                Glide.with(this).load(documents.getString(documents.getColumnIndex("Document_Path"))).apply(options)
                        .into((ImageView) row.findViewById(R.id.imgDocumentRow));
                linDocuments.addView(row);
            } while (documents.moveToNext());
        }
    }

    @Override
    protected String getTokenID() {
        return TokenID;
    }

    @Override
    protected String getReferenceID() {
        return ReferenceID;
    }

    @Override
    protected String getFileType() {
        // Looks up the label by the selected position. This works because the spinner adapter was
        // built from this same list in the same order.
        return arrayListForDocumentType.get(spinnerDocumentType.getSelectedItemPosition());
    }

    /**
     * ProfileFragment.onResume then reloads the profile and the document table.
     */
    @Override
    protected void onDocumentUploaded(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        finish();
    }
}
