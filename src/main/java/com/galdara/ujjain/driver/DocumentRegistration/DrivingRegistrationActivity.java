package com.galdara.ujjain.driver.DocumentRegistration;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.galdara.ujjain.driver.DrawerActivity;
import com.galdara.ujjain.driver.R;
import com.galdara.ujjain.driver.db.User_TableData;

/**
 * Last step of signing up: the driver uploads a picture of the driving licence, is stored in
 * tb_User and goes home.
 */
public class DrivingRegistrationActivity extends DocumentUploadActivity {

    String tokenID = "";
    int eRikshaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpDocumentViews(R.layout.activity_driving_registration);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            tokenID = extras.getString("tokenID");
            eRikshaId = extras.getInt("eRikshaId");
        }
    }

    @Override
    protected String getTokenID() {
        return tokenID;
    }

    @Override
    protected String getReferenceID() {
        return "" + eRikshaId;
    }

    @Override
    protected String getFileType() {
        return "DrivingLicense";
    }

    /**
     * Stores the driver as OtpVerificationActivity does for a driver with a licence, then opens
     * home in a cleared task.
     */
    @Override
    protected void onDocumentUploaded(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

        ContentValues values = new ContentValues();
        values.put("USER_Erikshaw_Id", eRikshaId > 0 ? "" + eRikshaId : "");
        values.put("USER_DeviceToken", tokenID != null ? tokenID : "");
        values.put("USER_DOC_LICENSE", "true");
        getContentResolver().insert(User_TableData.CONTENT_URI_USER_INFO, values);

        Intent intent = new Intent(this, DrawerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }
}
