/*
 * Decides at start-up whether to skip straight to DrawerActivity or to show the phone-number form.
 * A tap on continue runs these steps in order: hide the keyboard, validate the number, check
 * connectivity, then call callLoginWebServiceMethod. When the status is 1, that callback opens
 * OtpVerificationActivity with the number and the OTP from the response. The progress dialog is
 * shown before the request and dismissed in both callbacks.
 */
package com.galdara.ujjain.driver;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galdara.ujjain.driver.db.User_TableData;
import com.galdara.ujjain.driver.retrofilt_api.APIService;
import com.galdara.ujjain.driver.retrofilt_api.ApiUtils;
import com.galdara.ujjain.driver.retrofilt_api.UserResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher. A driver already stored in tb_User goes straight home; anyone else gives a mobile
 * number, which asks the server for an OTP and opens OtpVerificationActivity.
 */
public class LoginActivity extends AppCompatActivity
{
    EditText edtPhoneNumber;
    TextView txtContinue;
    private APIService mAPIService;
    ProgressDialog progressDialog;

    String TAG = "LoginActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any row at all in the user table counts as a stored driver. The cursor is closed before
        // the branch, so the early return does not leave it open.
        Cursor cursor = getContentResolver().query(User_TableData.CONTENT_URI_USER_INFO, null, null, null, null);
        boolean isDriverStored = cursor != null && cursor.getCount() > 0;
        if (cursor != null)
            cursor.close();
        if (isDriverStored)
        {
            startActivity(new Intent(this, DrawerActivity.class));
            overridePendingTransition(0, 0);
            finish();
            // Returning here skips setContentView and all field setup, so nothing below runs for a
            // stored driver.
            return;
        }

        setContentView(R.layout.activity_login);
        getWindow().setBackgroundDrawableResource(R.drawable.bg);

        mAPIService = ApiUtils.getAPIService();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait....");
        progressDialog.setCancelable(false);

        edtPhoneNumber = (EditText) findViewById(R.id.edtPhoneNumber);
        txtContinue = (TextView) findViewById(R.id.txtContinue);

        txtContinue.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edtPhoneNumber.getWindowToken(), 0);

                // Validation runs before the connectivity check, so an invalid number never shows
                // the offline dialog.
                if (!validatePhoneNumber())
                    return;

                // Only checks that some network is active, not that the server can be reached; an
                // unreachable server ends in onFailure.
                if (isNetworkConnected())
                {
                    if (progressDialog != null)
                        progressDialog.show();
                    callLoginWebServiceMethod(edtPhoneNumber.getText().toString());
                }
                else
                {
                    showAlertDialog("Please turn on internet connection to continue");
                }
            }
        });
    }

    /**
     * mobileNo is final because the callback puts it into the intent for the OTP screen.
     */
    public void callLoginWebServiceMethod(final String mobileNo)
    {
        mAPIService.makeUserLogin(mobileNo).enqueue(new Callback<UserResponse>()
        {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response)
            {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                if (response.isSuccessful())
                {
                    // The null check comes first because == 1 unboxes the Integer status. Any
                    // other status shows the server message in a dialog and keeps the form open.
                    if (response.body().getStatus() != null && response.body().getStatus() == 1)
                    {
                        Toast.makeText(LoginActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(LoginActivity.this, OtpVerificationActivity.class);
                        intent.putExtra("phoneNumber", mobileNo);
                        // The OTP is turned into text by string concatenation. finish is not
                        // called, so this screen stays on the back stack.
                        intent.putExtra("otp", "" + response.body().getData().getOTP());
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }
                    else
                    {
                        showAlertDialog(response.body().getMessage());
                    }
                }
                else
                {
                    Toast.makeText(LoginActivity.this, "Request Failed.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t)
            {
                // Reached when the request could not be sent or its response could not be
                // converted into UserResponse.
                Log.e(TAG, "Unable to submit post to API.");

                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Toast.makeText(LoginActivity.this, "Request Failed.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // About : Method to check wether app has access to internet or not
    private boolean isNetworkConnected()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active.
        return cm.getActiveNetworkInfo() != null;
    }

    // About : Method to show an AlertDialog with message and OK button
    private void showAlertDialog(String message)
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(LoginActivity.this);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialogBuilder.create().show();
    }

    private boolean validatePhoneNumber() {
        // The whole text must be exactly ten digits: "0123456789" passes, while "+910123456789" or
        // "01234 56789" fail.
        if (!edtPhoneNumber.getText().toString().matches("[0-9]{10}")) {
            Toast.makeText(getApplicationContext(), "Please enter valid 10 digit Mobile Number", Toast.LENGTH_SHORT).show();
            // Forces the keyboard visible only if the field actually took focus.
            if (edtPhoneNumber.requestFocus()) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            return false;
        }
        return true;
    }
}
