/*
 * Shows the phone number an OTP was sent to, takes the code the user types, and posts it with the
 * number to the server, whose reply picks the screen that replaces this one. onCreate reads the
 * number from the launching intent and shows a waiting dialog, which a delayed task on the handler
 * closes. It then wires three buttons: edit closes the screen, continue checks the field and sends
 * the code, and resend sends the number through the login call again. Both web calls are queued
 * through Retrofit, share progressDialog, and return early in their callbacks once the activity is
 * destroyed. Each navigation helper starts the next activity with no transition and finishes this
 * one, so back does not return here.
 */
package com.galdara.ujjain.driver;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galdara.ujjain.driver.DocumentRegistration.DrivingRegistrationActivity;
import com.galdara.ujjain.driver.db.User_TableData;
import com.galdara.ujjain.driver.retrofilt_api.APIService;
import com.galdara.ujjain.driver.retrofilt_api.ApiUtils;
import com.galdara.ujjain.driver.retrofilt_api.DataOTPConfirmation;
import com.galdara.ujjain.driver.retrofilt_api.OTPVerificationResponse;
import com.galdara.ujjain.driver.retrofilt_api.UserResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpVerificationActivity extends AppCompatActivity
{
    /**
     * Looked up in onCreate before any listener is set; the listeners assume each exists in the
     * layout.
     */
    TextView txtPhoneNumber, txtEditPhoneNumber, txtContinue, txtResendOTP;
    EditText edtTextOtp;
    /**
     * Set only from the "phoneNumber" extra. It stays null when the intent has no extras and is
     * then sent as it is with the code and to resend.
     */
    String phoneNumber;
    /**
     * Milliseconds the waiting dialog may stay up: 10000 ms is 10 seconds.
     */
    private final int TIME_TO_WAIT_FOR_OTP = 10000;
    private APIService mAPIService;
    /**
     * progressDialog covers both web calls; progressDialogOTP covers only the first wait for the
     * code.
     */
    ProgressDialog progressDialog,progressDialogOTP;
    /**
     * Kept as a field so onDestroy can remove the delayed task posted to it.
     */
    Handler handler;
    String otp = "";

    String TAG = "OtpVerificationActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);
        // A failure here is only printed, so the screen still opens without the hidden keyboard or
        // background.
        try
        {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            getWindow().setBackgroundDrawableResource(R.drawable.bg);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // With no extras, phoneNumber stays null and otp keeps its empty default.
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            phoneNumber = extras.getString("phoneNumber");
            otp = extras.getString("otp");
        }

        mAPIService = ApiUtils.getAPIService();

        progressDialogOTP = new ProgressDialog(this);
        progressDialogOTP.setMessage("Waiting For OTP....");
        progressDialogOTP.setCancelable(false);

        // From API 23 on, READ_SMS is checked at run time and the waiting dialog shows only when
        // it is granted; below that level no check is made and the dialog always shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED))
            {
                if(progressDialogOTP != null)
                    progressDialogOTP.show();
            }
        }
        else
        {
            if(progressDialogOTP != null)
                progressDialogOTP.show();
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait....");
        progressDialog.setCancelable(false);

        // The task runs on the main thread after TIME_TO_WAIT_FOR_OTP and dismisses only a dialog
        // that is still showing, so one already closed is left alone.
        handler = new Handler();
        Runnable runnable = new Runnable()
        {
            public void run()
            {
                if (progressDialogOTP != null && progressDialogOTP.isShowing())
                {
                    progressDialogOTP.dismiss(); //dismiss the progress dialog after 10sec
                }
            }
        };
        handler.postDelayed(runnable, TIME_TO_WAIT_FOR_OTP);


        txtPhoneNumber = (TextView) findViewById(R.id.txtPhoneNumber);
        txtEditPhoneNumber = (TextView) findViewById(R.id.txtEditPhoneNumber);
        edtTextOtp = (EditText) findViewById(R.id.edtTextOtp);
        txtContinue = (TextView) findViewById(R.id.txtContinue);
        txtResendOTP = (TextView) findViewById(R.id.txtResendOTP);

        // The "+91 " prefix is for display only; the number sent to the server is the raw extra.
        if (phoneNumber != null)
            txtPhoneNumber.setText(String.format("+91 %s", phoneNumber));

        txtEditPhoneNumber.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Clearing the field and finishing closes this screen, so the user lands back on
                // the activity that started it.
                edtTextOtp.setText("");
                finish();
            }
        });

        txtContinue.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Hide Keyboard
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before the progress dialog appears so it does not sit
                // over it.
                imm.hideSoftInputFromWindow(edtTextOtp.getWindowToken(), 0);

                // The dialog is shown before validation and dismissed again when validation fails,
                // so it is never left up after an empty entry.
                if (progressDialog != null)
                    progressDialog.show();

                if (!validateOTP())
                {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    return;
                }

                if (isNetworkConnected())
                {
                    // Showing again is harmless while it already shows; it stays up until a
                    // callback of the verification call dismisses it.
                    if (progressDialog != null)
                        progressDialog.show();

                    // The request carries the number without prefix, the typed text unchanged, and
                    // the fixed value "2".
                    DataOTPConfirmation dataOTPConfirmation = new DataOTPConfirmation(phoneNumber, edtTextOtp.getText().toString(), "2");
                    callOTPVerificationWebServiceMethod(dataOTPConfirmation);
                }
                else
                {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    showAlertDialog("Please turn on internet connection to continue");
                }
            }
        });

        txtResendOTP.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (progressDialog != null)
                    progressDialog.show();
                // The field is cleared so an old code is not sent after a new one is asked for.
                edtTextOtp.setText("");
                if (isNetworkConnected())
                {
                    if (progressDialog != null)
                        progressDialog.show();
                    // Resend reuses the login call with the same number; its reply only shows a
                    // message and never changes screen.
                    callResendOTPWebServiceMethod(phoneNumber);
                }
                else
                {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    showAlertDialog("Please turn on internet connection to continue");
                }
            }
        });
    }



    @Override
    protected void onDestroy() {
        // The waiting task and both dialogs go with the screen; answers that come later are
        // dropped by the callbacks.
        handler.removeCallbacksAndMessages(null);
        // Both dialogs are dismissed before super.onDestroy so neither outlives the activity
        // window.
        progressDialogOTP.dismiss();
        progressDialog.dismiss();
        super.onDestroy();
    }



    /**
     * The reply is handled on the main thread: an HTTP error or network failure gives a "Request
     * Failed." toast; a top-level status other than 1 shows the server message in an alert; with
     * status 1, data status 99 leads to registration, 1, 2 or 3 lead to home or licence upload,
     * and any other value shows a refusal toast and stays here.
     */
    public void callOTPVerificationWebServiceMethod(DataOTPConfirmation dataOTPConfirmation)
    {
        mAPIService.makeOTPVerfication(dataOTPConfirmation).enqueue(new Callback<OTPVerificationResponse>()
        {

            @Override
            public void onResponse(Call<OTPVerificationResponse> call, Response<OTPVerificationResponse> response)
            {
                // Without this check a late reply would touch dismissed dialogs or start
                // activities after the screen is gone.
                if (isDestroyed())
                    return;
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                if (response.isSuccessful())
                {
                    Log.i(TAG, "1post submitted to API." + response.body().getMessage());
                    Log.i(TAG, "2post submitted to API." + response.body().getStatus());

                    // getStatus is checked for null first because comparing it with 1 unboxes it,
                    // which would throw on a missing status.
                    if (response.body().getStatus() != null && response.body().getStatus() == 1)
                    {
                        String strMessage = response.body().getMessage();

                        // Only this branch leads to registration; the fields read below may each
                        // be null or empty.
                        if (response.body().getData().getStatus() == 99)
                        {
                            Toast.makeText(OtpVerificationActivity.this, strMessage, Toast.LENGTH_SHORT).show();

                            String NAME = "";
                            String EMAIL = "";
                            String GENDER = "";
                            if (response.body().getData().getName() != null && response.body().getData().getName().length() > 0)
                                NAME = response.body().getData().getName();
                            if (response.body().getData().getEmail() != null && response.body().getData().getEmail().length() > 0)
                                EMAIL = response.body().getData().getEmail();
                            if (response.body().getData().getGender() != null && response.body().getData().getGender().length() > 0)
                                GENDER = response.body().getData().getGender();

                            // Prefill is true only when the name is non-empty; email and gender
                            // still fall back to "". For example, name "A" with null email gives
                            // prefill true, name "A", email "".
                            if (response.body().getData().getName() != null && response.body().getData().getName().length() > 0)
                                getToRegistartionActivity(true, dataOTPConfirmation.getMobile(), NAME, EMAIL, GENDER);
                            else
                                getToRegistartionActivity(false, dataOTPConfirmation.getMobile(), "", "", "");
                        }
                        else if (response.body().getData().getStatus() == 2 || response.body().getData().getStatus() == 1 || response.body().getData().getStatus() == 3)
                        {
                            Toast.makeText(OtpVerificationActivity.this, strMessage, Toast.LENGTH_SHORT).show();

                            // Home is reached only when documents are reported uploaded and one
                            // entry has file type "DrivingLicense"; every other path goes to
                            // licence upload with the token and ID.
                            if (response.body().getData().isDocumentUploaded())
                            {
                                boolean isDrivingLicenseUploaded = false;

                                if (response.body().getData().getUploadedDocumentTypeArrayList() != null && response.body().getData().getUploadedDocumentTypeArrayList().size() > 0)
                                {
                                    for (int i = 0; i < response.body().getData().getUploadedDocumentTypeArrayList().size(); i++)
                                    {
                                        // The type is compared ignoring case, so "drivinglicense"
                                        // also counts; the first match sets the flag and stops the
                                        // loop.
                                        if (response.body().getData().getUploadedDocumentTypeArrayList().get(i).getFileType() != null && response.body().getData().getUploadedDocumentTypeArrayList().get(i).getFileType().equalsIgnoreCase("DrivingLicense"))
                                        {
                                            isDrivingLicenseUploaded = true;
                                            break;
                                        }
                                    }
                                }

                                if (isDrivingLicenseUploaded)
                                {
                                    // Both are stored as text and stay empty when the token is
                                    // missing or the ID is not positive; an ID of 0 is stored as
                                    // "", an ID of 7 as "7".
                                    String USER_DeviceToken = "", Erikshaw_Id = "";
                                    if (response.body().getData().getToken() != null && response.body().getData().getToken().length() > 0)
                                        USER_DeviceToken = response.body().getData().getToken();
                                    if (response.body().getData().getERickshawId() > 0)
                                        Erikshaw_Id = "" + response.body().getData().getERickshawId();

                                    ContentValues values = new ContentValues();
                                    values.put("USER_Erikshaw_Id", Erikshaw_Id);
                                    values.put("USER_DeviceToken", USER_DeviceToken);
                                    values.put("USER_DOC_LICENSE", "true");
                                    // The row is written through the content provider before
                                    // leaving, with the licence flag as the text "true".
                                    getContentResolver().insert(User_TableData.CONTENT_URI_USER_INFO, values);

                                    getToHome();
                                }
                                else
                                {
                                    // The token is passed unchanged and may be null here.
                                    getToDrivingLicenseUpload(response.body().getData().getToken(), response.body().getData().getERickshawId());
                                }
                            }
                            else
                            {
                                getToDrivingLicenseUpload(response.body().getData().getToken(), response.body().getData().getERickshawId());
                            }
                        }
                        else
                        {
                            Toast.makeText(OtpVerificationActivity.this, "You Are Not Authorized To Use Our Services.", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        // The server's own message is shown; a null message gives an alert with no
                        // text.
                        String strMessage = response.body().getMessage();
                        showAlertDialog(strMessage);
                    }
                }
                else
                {
                    // Any non-2xx HTTP reply ends here without reading the body.
                    Toast.makeText(OtpVerificationActivity.this, "Request Failed.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<OTPVerificationResponse> call, Throwable t)
            {
                if (isDestroyed())
                    return;
                Log.e(TAG, "Unable to submit post to API.");

                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Toast.makeText(OtpVerificationActivity.this, "Request Failed.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens DrawerActivity with no animation and finishes this screen, so back does not return to
     * code entry.
     */
    private void getToHome()
    {
        Intent intent = new Intent(this, DrawerActivity.class);

        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * The next screen must read these extras under the keys "tokenID" and "eRikshaId"; the ID is
     * put as an int.
     */
    private void getToDrivingLicenseUpload(String TokenId, int eRikshaId)
    {
        Intent intent = new Intent(this, DrivingRegistrationActivity.class);
        intent.putExtra("tokenID", TokenId);
        intent.putExtra("eRikshaId", eRikshaId);

        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }



    /**
     * The five extras are read by RegistrationActivity under these keys; callers pass "" rather
     * than null for missing values.
     */
    private void getToRegistartionActivity(Boolean prefillValue, String phoneNumber, String name, String email, String gender)
    {
        Intent intent = new Intent(this, RegistrationActivity.class);
        intent.putExtra("prefillValue", prefillValue);
        intent.putExtra("name", name);
        intent.putExtra("email", email);
        intent.putExtra("gender", gender);
        intent.putExtra("phoneNumber", phoneNumber);

        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * A reply with status 1 shows the server message as a toast, any other status shows it in an
     * alert, and failures give a "Request Failed." toast; the screen never changes.
     */
    public void callResendOTPWebServiceMethod(String mobileNo)
    {
        mAPIService.makeUserLogin(mobileNo).enqueue(new Callback<UserResponse>()
        {

            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response)
            {
                // Same guard as in the verification callback: a reply after destruction is
                // ignored.
                if (isDestroyed())
                    return;
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                if (response.isSuccessful())
                {
                    if (response.body().getStatus() != null && response.body().getStatus() == 1)
                    {
                        String strMessage = response.body().getMessage();
                        Toast.makeText(OtpVerificationActivity.this, strMessage, Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        String strMessage = response.body().getMessage();
                        showAlertDialog(strMessage);
                    }
                }
                else
                {
                    Toast.makeText(OtpVerificationActivity.this, "Request Failed.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t)
            {
                if (isDestroyed())
                    return;
                Log.e(TAG, "Unable to submit post to API.");

                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Toast.makeText(OtpVerificationActivity.this, "Request Failed.", Toast.LENGTH_SHORT).show();
            }
        });
    }





    // About : Method to check wether app has access to internet or not
    private boolean isNetworkConnected()
    {
        // Reports connected whenever an active network exists; whether it reaches the server is
        // found out only by the call itself.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }


    // About : Method to show an AlertDialog with message and OK button
    private void showAlertDialog(String message)
    {
        // Each call builds and shows a new dialog, so two calls show two dialogs; OK only
        // dismisses it.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(OtpVerificationActivity.this);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialogBuilder.create().show();
    }


    /**
     * Only emptiness is checked: any non-empty text, spaces included, passes and is left to the
     * server to accept or refuse.
     */
    private boolean validateOTP() {
        if (edtTextOtp.getText().toString().isEmpty()) {
            Toast.makeText(getApplicationContext(), "Please enter OTP", Toast.LENGTH_SHORT).show();
            requestFocus(edtTextOtp);
            return false;
        }

        return true;
    }

    /**
     * The keyboard is forced visible only when the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

}
