/*
 * Lets a user pick one document picture and send it to the server as a multipart upload. A
 * subclass must call setUpDocumentViews in its onCreate before anything else, because that creates
 * the API service, the progress dialog and both click handlers that later steps use. Picking runs
 * from selectImage through ImagePicker to onActivityResult, which stores the first picked path in
 * IMAGE_PATH and previews it. Uploading reads IMAGE_PATH together with the subclass's token,
 * reference id and file type. Its callback either passes the server message to onDocumentUploaded
 * or shows it in a dialog.
 */
package com.galdara.ujjain.driver.DocumentRegistration;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.galdara.ujjain.driver.R;
import com.galdara.ujjain.driver.imagepicker.model.Config;
import com.galdara.ujjain.driver.imagepicker.model.Image;
import com.galdara.ujjain.driver.imagepicker.ui.imagepicker.ImagePicker;
import com.galdara.ujjain.driver.retrofilt_api.APIService;
import com.galdara.ujjain.driver.retrofilt_api.ApiUtils;
import com.galdara.ujjain.driver.retrofilt_api.UserRegistrationResponse;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * What the document screens share: txtSelectDocument picks one picture through ImagePicker and
 * shows it in imgDocument; txtUploadDocument sends it with Document/UploadDocument, and status 1
 * reaches onDocumentUploaded.
 */
public abstract class DocumentUploadActivity extends AppCompatActivity {

    /**
     * Request code given to ImagePicker.start and checked in onActivityResult, so that only
     * results of this pick update the preview.
     */
    public static final int REQUEST_PICK_DOCUMENT = 116;
    ImageView imgDocument;
    /**
     * Path of the last picked picture. It stays null until a pick returns at least one image, and
     * the upload button refuses to send while it is null. A later pick replaces it.
     */
    String IMAGE_PATH;
    /**
     * Assigned in setUpDocumentViews, so callUploadDocument throws a NullPointerException if it
     * runs before that.
     */
    private APIService mAPIService;
    ProgressDialog progressDialog;
    String TAG = "DocumentUpload";

    /**
     * Sets the layout and wires its picture and upload views.
     */
    protected void setUpDocumentViews(int layoutResID) {
        setContentView(layoutResID);
        getWindow().setBackgroundDrawableResource(R.drawable.bg);
        mAPIService = ApiUtils.getAPIService();
        // Not cancellable, so the user cannot dismiss it while the upload is in flight; onResponse
        // and onFailure both close it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait....");
        progressDialog.setCancelable(false);

        imgDocument = (ImageView) findViewById(R.id.imgDocument);
        findViewById(R.id.txtSelectDocument).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });
        findViewById(R.id.txtUploadDocument).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards callUploadDocument, which builds a File from IMAGE_PATH and cannot do
                // that from null.
                if (IMAGE_PATH == null) {
                    Toast.makeText(DocumentUploadActivity.this, "Please select Document picture", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Shown before the request starts; each callback path has to dismiss it.
                progressDialog.show();
                callUploadDocument();
            }
        });
    }

    /** Token, e-rickshaw id and file type of the document to send. */
    protected abstract String getTokenID();

    protected abstract String getReferenceID();

    protected abstract String getFileType();

    /**
     * Called only for a successful HTTP response whose status is 1, with the server's message; the
     * subclass decides where to go next.
     */
    protected abstract void onDocumentUploaded(String message);

    private void selectImage() {
        // The tapped row is matched by its label text, so renaming a label changes which branch
        // runs. "Cancel" dismisses, "Take Photo" opens the picker camera-only, and any other label
        // opens it with camera-only off.
        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Document Picture");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                } else {
                    ImagePicker.with(DocumentUploadActivity.this)
                            .setCameraOnly(items[item].equals("Take Photo"))
                            .start(REQUEST_PICK_DOCUMENT);
                }
            }
        });
        builder.show();
    }

    /**
     * Sends the picture with its own file name as Name.
     */
    public void callUploadDocument() {
        File file = new File(IMAGE_PATH);
        MediaType text = MediaType.parse("multipart/form-data");
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        // Arguments go in this order: token, reference id, the fixed value "ERickshaw", the file
        // name, the file type, then the file part.
        mAPIService.uploadDocument(RequestBody.create(text, getTokenID()), RequestBody.create(text, getReferenceID()),
                RequestBody.create(text, "ERickshaw"), RequestBody.create(text, file.getName()),
                RequestBody.create(text, getFileType()), filePart).enqueue(new Callback<UserRegistrationResponse>() {
            @Override
            public void onResponse(Call<UserRegistrationResponse> call, Response<UserRegistrationResponse> response) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                // A non-2xx response only shows a toast. For a 2xx response, a null status or any
                // status other than 1 shows the server message in a dialog, and IMAGE_PATH is kept
                // so the user can tap upload again.
                if (response.isSuccessful()) {
                    // The null check comes first because == 1 unboxes the Integer status.
                    if (response.body().getStatus() != null && response.body().getStatus() == 1) {
                        onDocumentUploaded(response.body().getMessage());
                    } else {
                        showAlertDialog(response.body().getMessage());
                    }
                } else {
                    Toast.makeText(DocumentUploadActivity.this, "Request Failed.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserRegistrationResponse> call, Throwable t) {
                Log.e(TAG, "Unable to submit post to API.");
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Toast.makeText(DocumentUploadActivity.this, "Request Failed.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves the earlier IMAGE_PATH and preview unchanged.
        if (requestCode == REQUEST_PICK_DOCUMENT && resultCode == RESULT_OK && data != null) {
            ArrayList<Image> images = data.getParcelableArrayListExtra(Config.EXTRA_IMAGES);
            if (images != null && images.size() > 0) {
                // Only the first returned image is used; if two come back, the second is ignored.
                IMAGE_PATH = images.get(0).getPath();
                Glide.with(this).load(IMAGE_PATH).into(imgDocument);
            }
        }
    }

    /**
     * Shows the server message for a status other than 1; OK only closes the dialog.
     */
    private void showAlertDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
