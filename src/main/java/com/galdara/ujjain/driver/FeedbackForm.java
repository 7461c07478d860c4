/*
 * Collects a titled, typed feedback message from the user and posts it to a remote service through
 * Retrofit. onCreate fills the type spinner from a string array, reads the stored device token and
 * Erikshaw_Id from a content provider, and wires the send button. A click runs the validation
 * chain, checks connectivity, shows a blocking progress dialog and calls callSendFeedbackMethod.
 * Its asynchronous callback dismisses that dialog and, on a status of 1, returns TokenID and
 * ReferenceID to the caller as an OK result before finishing.
 */
package com.galdara.ujjain.driver;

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
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galdara.ujjain.driver.adapter.CommomSpinnerAdapter;
import com.galdara.ujjain.driver.db.User_TableData;
import com.galdara.ujjain.driver.retrofilt_api.APIService;
import com.galdara.ujjain.driver.retrofilt_api.ApiUtils;
import com.galdara.ujjain.driver.retrofilt_api.DataFeedBack;
import com.galdara.ujjain.driver.retrofilt_api.SendFeedbackResponse;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackForm extends AppCompatActivity {

    EditText edtTitle, edtTextDescription;
    Spinner spinnerFeedbackType;
    TextView txtSendFeedback;
    CommomSpinnerAdapter commomSpinnerAdapterForFeedbackType;
    /**
     * Replaced in onCreate by a list built from R.array.arr_feedback_type, and indexed by spinner
     * position when the message is sent.
     */
    ArrayList<String> arrayListForFeedbackObject = new ArrayList<>();
    /**
     * Set from the selected spinner entry only after all validation passes, just before the
     * request is built.
     */
    String feedbackType = "";
    /**
     * Filled in onCreate from the stored user row; it is sent as the user token and echoed back in
     * the result intent.
     */
    String TokenID = "";
    String ReferenceID;
    private APIService mAPIService;
    ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_form);

        edtTitle = findViewById(R.id.edtTitle);
        edtTextDescription = findViewById(R.id.edtTextDescription);
        spinnerFeedbackType = findViewById(R.id.spinnerFeedbackType);
        txtSendFeedback = findViewById(R.id.txtSendFeedback);

        String[] stringfeedbackTypes = getResources().getStringArray(R.array.arr_feedback_type);
        arrayListForFeedbackObject = new ArrayList<>(Arrays.asList(stringfeedbackTypes));

        // Index 0 of this list is the entry the click handler treats as "no type selected".
        commomSpinnerAdapterForFeedbackType = new CommomSpinnerAdapter(FeedbackForm.this, arrayListForFeedbackObject);
        spinnerFeedbackType.setAdapter(commomSpinnerAdapterForFeedbackType);


        /* Reading the stored user token and e-rickshaw id from the local DB */
        String USER_Token = "", Erikshaw_Id = "";
        Cursor cursor = null;
        // Null projection, selection and sort order, so every stored user row is returned in the
        // provider's order.
        cursor = getContentResolver().query(User_TableData.CONTENT_URI_USER_INFO, null, null,
                null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                // Each row overwrites both locals, so with several rows the last row's values win.
                // With no rows they stay "", which then goes out as the token.
                do {
                    USER_Token = cursor.getString(cursor.getColumnIndex("USER_DeviceToken"
                    ));
                    Erikshaw_Id = cursor.getString(cursor.getColumnIndex("USER_Erikshaw_Id"
                    ));

                } while (cursor.moveToNext());
            }
        }
        // Closed after the loop whether or not any rows were read.
        if (cursor != null) {
            cursor.close();
        }
        TokenID = USER_Token;
        ReferenceID = Erikshaw_Id;

        mAPIService = ApiUtils.getAPIService();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait....");
        // Not cancelable, so the user cannot dismiss it by hand while a request is pending; the
        // Retrofit callbacks are what close it.
        progressDialog.setCancelable(false);

        txtSendFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order title, type, description, and only the first failure is
                // reported. Each branch dismisses any dialog still showing from an earlier
                // attempt.
                if (!validateTitle()) {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                } else if (spinnerFeedbackType.getSelectedItemPosition() == 0) {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();

                    Toast.makeText(getApplicationContext(), "Please Select Feedback Type", Toast.LENGTH_SHORT).show();
                } else if (!validateDescription()) {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                } else {
                    // Bounds check so that get() cannot throw; if it fails, feedbackType keeps its
                    // previous value.
                    if (arrayListForFeedbackObject != null && arrayListForFeedbackObject.size() > spinnerFeedbackType.getSelectedItemPosition())
                        feedbackType = arrayListForFeedbackObject.get(spinnerFeedbackType.getSelectedItemPosition());

                    // The dialog is shown only when a request is actually sent; otherwise an alert
                    // explains that a connection is needed.
                    if (isNetworkConnected()) {
                        if (progressDialog != null)
                            progressDialog.show();

                        // Calling API to Send Feedback
                        callSendFeedbackMethod(edtTitle.getText().toString(), feedbackType, edtTextDescription.getText().toString(), TokenID, "2");

                    } else {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();

                        showAlertDialog("Please turn on internet connection to continue");
                    }
                }
            }
        });

    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // True whenever an active network is reported, even if that network cannot reach the
        // server.
        return cm.getActiveNetworkInfo() != null;
    }

    private void showAlertDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        //finally show it
        alertDialog.show();
    }


    /**
     * An empty title fails in the first branch. A whitespace-only title such as "   " is not empty
     * but trims to length 0, so it fails in the last branch. Both failures show a toast and move
     * focus to the title field.
     */
    private boolean validateTitle() {
        if (edtTitle.getText().toString().isEmpty()) {
            Toast.makeText(FeedbackForm.this, "Please Enter Title", Toast.LENGTH_SHORT).show();
            requestFocus(edtTitle);
            return false;
        } else
            if (edtTitle.getText().toString() != null && !edtTitle.getText().toString().isEmpty() && !(edtTitle.getText().toString().trim().length() == 0)) {
            return true;
        } else {
            Toast.makeText(FeedbackForm.this, "Please enter Title", Toast.LENGTH_SHORT).show();
            requestFocus(edtTitle);
            return false;
        }
    }
    /**
     * Same three-way check as validateTitle, applied to the description field; each failure shows
     * the same message.
     */
    private boolean validateDescription() {
        if (edtTextDescription.getText().toString().isEmpty()) {
            Toast.makeText(FeedbackForm.this, "Please Enter Description", Toast.LENGTH_SHORT).show();
            requestFocus(edtTextDescription);
            return false;
        } else
            if (edtTextDescription.getText().toString() != null && !edtTextDescription.getText().toString().isEmpty() && !(edtTextDescription.getText().toString().trim().length() == 0)) {
            return true;
        } else {
            Toast.makeText(FeedbackForm.this, "Please Enter Description", Toast.LENGTH_SHORT).show();
            requestFocus(edtTextDescription);
            return false;
        }
    }
    private void requestFocus(View view) {
        // Forces the soft keyboard visible only when the view actually accepted focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    //Calling service/method to Send Feedback
    public void callSendFeedbackMethod(String title, final String type, String description, String tokenID, String userType) {

        // The arguments map onto the request body as type, title, message, usertoken and usertype.
        // The click handler always passes "2" as the user type.
        DataFeedBack dataFeedBack = new DataFeedBack();
        dataFeedBack.setType(type);
        dataFeedBack.setTitle(title);
        dataFeedBack.setMessage(description);
        dataFeedBack.setUsertoken(tokenID);
        dataFeedBack.setUsertype(userType);

        // enqueue returns at once, so the progress dialog stays up until one of the two callbacks
        // below runs.
        mAPIService.sendFeedback(dataFeedBack).enqueue(new Callback<SendFeedbackResponse>() {
            @Override
            public void onResponse(Call<SendFeedbackResponse> call, Response<SendFeedbackResponse> response) {
                // Dismissed before the response is inspected, so the dialog closes on every HTTP
                // outcome.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                if (response.isSuccessful()) {
                    // Only a non-null status equal to 1 counts as success. Any other status shows
                    // the server's message and leaves the form filled in so the user can retry.
                    if (response.body().getStatus() != null && response.body().getStatus() == 1) {
                        String strMessage = response.body().getMessage();
                        Toast.makeText(getApplicationContext(), strMessage, Toast.LENGTH_SHORT).show();
                        // The form is reset before finish(), so nothing is left filled in if the
                        // activity is shown again before it is destroyed.
                        edtTitle.setText("");
                        edtTextDescription.setText("");
                        spinnerFeedbackType.setSelection(0);

                        // Passing data to Previous activity
                        Intent intent = new Intent();
                        // Hands the token and Erikshaw id read in onCreate back to the starting
                        // activity.
                        intent.putExtra("TokenID", TokenID);
                        intent.putExtra("ReferenceID", ReferenceID);

                        // The result must be set before finish() for the caller to receive it.
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        String strMessage = response.body().getMessage();
                        Toast.makeText(getApplicationContext(), strMessage, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // A non-2xx HTTP response is reported generically, and the server's body is
                    // not read.
                    Toast.makeText(getApplicationContext(), "Request Failed.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SendFeedbackResponse> call, Throwable t) {
                // Called for transport errors such as no connection or a timeout; the dialog is
                // dismissed so the user can try again.
                Log.d("ContentValues", "Unable to submit post to API.");
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                Toast.makeText(getApplicationContext(), "Request Failed.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
