/*
 * Runs the driver sign-up screen: it collects name, gender, vehicle number, address with optional
 * map coordinates, vehicle type and an optional profile picture, and sends them to the server in
 * up to two steps. Clicking the register view validates the form, checks the network and calls
 * callRegisterationWebServiceMethod. On a status of 1 it either calls callUpdateProfileImage or
 * goes straight to getToDocumentUpload, which opens the document screen. onActivityResult feeds
 * the shared fields IMAGE_PATH, isImageSelected, Lat and Lng from the picker and map screens. One
 * non-cancelable progressDialog spans both network calls and is dismissed on every path that ends
 * on this screen.
 */
package com.galdara.ujjain.driver;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galdara.ujjain.driver.DocumentRegistration.DrivingRegistrationActivity;
import com.galdara.ujjain.driver.adapter.CommomSpinnerAdapter;
import com.galdara.ujjain.driver.imagepicker.model.Config;
import com.galdara.ujjain.driver.imagepicker.model.Image;
import com.galdara.ujjain.driver.imagepicker.ui.imagepicker.ImagePicker;
import com.galdara.ujjain.driver.retrofilt_api.APIService;
import com.galdara.ujjain.driver.retrofilt_api.ApiUtils;
import com.galdara.ujjain.driver.retrofilt_api.DataOfProfileImageResponse;
import com.galdara.ujjain.driver.retrofilt_api.DataRegistration;
import com.galdara.ujjain.driver.retrofilt_api.UserRegistrationResponse;
import com.galdara.ujjain.driver.util.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationActivity extends FragmentActivity {
    /**
     * Request code handed to ImagePicker.start; onActivityResult uses it to tell a picked picture
     * apart from a map result.
     */
    public final int REQUEST_PICK_IMAGES_CUSTOM = 111;
    /**
     * Request code for the map screen; onActivityResult reads the address and coordinates only for
     * this code.
     */
    public final int REQUEST_MAP__LOCATION_CUSTOM = 113;
    EditText edtName,edtEmail,edtAddress,edtVehicleNo;
    TextView txtRegister;
    /**
     * Filled from the "phoneNumber" extra and sent as the mobile field. It becomes null if the
     * intent carries extras but no such key.
     */
    String phoneNumber = "";
    Spinner spinnerGenderType;
    CommomSpinnerAdapter commomSpinnerAdapterForGenderType;
    TextView txtGenderType;
    LinearLayout linGenderType;
    ArrayList<String> arrayListForGenderTypeObject = new ArrayList<>();
    private APIService mAPIService;
    CircleImageView imgProfile;
    ImageView imgSelectProfile;
    private RequestOptions options;
    String IMAGE_PATH="";
    /**
     * Becomes true only after the picker returns at least one image; it decides whether a
     * successful registration goes on to the profile image upload.
     */
    Boolean isImageSelected = false;
    String TAG = RegistrationActivity.class.getSimpleName();
    ProgressDialog progressDialog;
    ImageView imgMapAddres;
    RadioButton radioCNG,radioErickshaw;
    /**
     * Coordinates sent with the registration as strings. If no map location was picked they stay
     * 0.0 and go out as "0.0".
     */
    double Lat = 0.0;
    double Lng = 0.0;
    /**
     * True only when the launching intent asked for prefill; it is forwarded to the map screen.
     */
    Boolean prefill = false;
    /**
     * Set only from the prefill extras, so the map screen receives an empty gender unless the form
     * was prefilled.
     */
    String gender = "";
    /**
     * Last picked coordinates passed back to the map screen as its starting "lati" and "longi";
     * they are set from the same result as Lat and Lng.
     */
    double sendLat = 0.0;
    double sendLng = 0.0;
    Cursor cursor = null;

    /**
     * False for null or empty input; otherwise the whole string must match the platform email
     * pattern.
     */
    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure in window setup is only printed, and the layout is still built below.
        try {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            getWindow().setBackgroundDrawableResource(R.drawable.bg);
        }catch (Exception e){
            e.printStackTrace();
        }
        setContentView(R.layout.activity_registration);

        radioCNG = (RadioButton)findViewById(R.id.radioCNG);
        radioErickshaw=(RadioButton)findViewById(R.id.radioErickshaw);
        imgMapAddres = (ImageView)findViewById(R.id.imgMapAddres);
        edtName=(EditText)findViewById(R.id.edtName);
        edtEmail=(EditText)findViewById(R.id.edtEmail);
        edtVehicleNo=(EditText)findViewById(R.id.edtVehicleNo);
        edtAddress=(EditText)findViewById(R.id.edtAddress);
        linGenderType = (LinearLayout)findViewById(R.id.linGenderType);
        txtGenderType = (TextView) findViewById(R.id.txtGenderType);
        spinnerGenderType = (Spinner)findViewById(R.id.spinnerGenderType);
        // The spinner lists the resource array as is. The register check treats position 0 as
        // "nothing chosen", so the first entry works as a prompt.
        final String[] stringArrayGenderTypes = getResources().getStringArray(R.array.arr_gender_type);
        arrayListForGenderTypeObject = new ArrayList<String>(Arrays.asList(stringArrayGenderTypes));
        commomSpinnerAdapterForGenderType = new CommomSpinnerAdapter(this,arrayListForGenderTypeObject);
        spinnerGenderType.setAdapter(commomSpinnerAdapterForGenderType);
        imgProfile = (CircleImageView) findViewById(R.id.imgProfile);
        options = new RequestOptions()
                .placeholder(R.drawable.ic_avtar)
                .error(R.drawable.ic_avtar);
        imgSelectProfile = (ImageView)findViewById(R.id.imgSelectProfile);
        imgSelectProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });


        Bundle data = getIntent().getExtras();
        if(data != null){
            // Prefill fills name, email and gender from extras and then locks those fields so that
            // only the remaining inputs can be edited.
            if(data.getBoolean("prefillValue"))
            {
                prefill = true;
                edtName.setText(data.getString("name"));
                edtEmail.setText(data.getString("email"));
                gender = data.getString("gender");
                // Picks the first spinner entry equal to the given gender, ignoring case. If none
                // matches, or gender is null, the spinner stays at position 0 and registration
                // will ask for a gender.
                for (int i=0;i<arrayListForGenderTypeObject.size();i++)
                {
                    if(arrayListForGenderTypeObject.get(i).equalsIgnoreCase(gender))
                    {
                        spinnerGenderType.setSelection(i);
                        break;
                    }
                }
                edtName.setEnabled(false);
                // The email field is locked only when the prefilled value has non-blank text; a
                // blank prefilled email can still be typed.
                if(edtEmail.getText().toString() != null && edtEmail.getText().toString().trim().length() > 0) {
                    edtEmail.setEnabled(false);
                }
                spinnerGenderType.setEnabled(false);

            }

            // Read whether or not prefill was requested.
            phoneNumber = data.getString("phoneNumber");
        }

        mAPIService = ApiUtils.getAPIService();
        isImageSelected = false;

        // Opens the map screen with the current form values and the last picked coordinates; its
        // result comes back to onActivityResult under code 113.
        imgMapAddres.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mapIntent = new Intent(RegistrationActivity.this,LocationFetcher.class);
                mapIntent.putExtra("name",edtName.getText().toString());
                mapIntent.putExtra("prefillValue", prefill);
                mapIntent.putExtra("email",edtEmail.getText().toString());
                mapIntent.putExtra("gender",gender);
                mapIntent.putExtra("VehicleNo",edtVehicleNo.getText().toString());

                mapIntent.putExtra("lati",sendLat);
                mapIntent.putExtra("longi",sendLng);
                startActivityForResult(mapIntent,REQUEST_MAP__LOCATION_CUSTOM);
            }
        });
        // Shared by both network calls. It is not cancelable, so the user cannot leave it while a
        // request is running.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait....");
        progressDialog.setCancelable(false);

        txtRegister = (TextView)findViewById(R.id.txtRegister);
        txtRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the keyboard so that toasts and the dialog are not covered.
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edtName.getWindowToken(), 0);
                String erickshawType = "";
                // The area id is fixed at 1 and is sent as the string "1".
                Integer AreaType = 1;
                String UserAddress = edtAddress.getText().toString();
                // The dialog is shown before validation, so every failing check below has to
                // dismiss it again.
                if(progressDialog != null && !progressDialog.isShowing()){
                    progressDialog.show();
                }

                // Checks run in the order name, gender, vehicle number, and the first failure
                // stops the chain. Each validate method shows its own toast and focuses its field.
                if(!validateName())
                {
                    if(progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                else if(spinnerGenderType.getSelectedItemPosition()==0)
                {
                    if(progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(RegistrationActivity.this,"Please Select Gender",Toast.LENGTH_SHORT).show();
                }
                else if(!validateVehicleNo())
                {
                    if(progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                else
                {

                    String Name = edtName.getText().toString();
                    String Email= edtEmail.getText().toString();
                    String GenderType = "";
                    // The size check keeps the lookup inside the list; if it failed, an empty
                    // gender would be sent.
                    if(arrayListForGenderTypeObject != null && arrayListForGenderTypeObject.size() > spinnerGenderType.getSelectedItemPosition()){
                        GenderType = arrayListForGenderTypeObject.get(spinnerGenderType.getSelectedItemPosition());
                    }

                    String VehicleNo = edtVehicleNo.getText().toString();
                    // The type is "1" when the CNG radio is checked and "0" in every other case.
                    erickshawType = "0";
                    if(radioCNG.isChecked()){
                        erickshawType = "1";
                    }
                    // Without an active network the request is not sent; the dialog is dismissed
                    // and an alert is shown instead.
                    if(isNetworkConnected()) {
                        if(progressDialog!=null){
                            progressDialog.show();
                        }
                        // The numbers are turned into strings by concatenation, e.g. AreaType 1
                        // gives "1" and an unset Lat gives "0.0".
                        callRegisterationWebServiceMethod(phoneNumber, Name, Email, GenderType, VehicleNo,""+AreaType, UserAddress,""+Lat,""+Lng,erickshawType);
                    }else{
                        if(progressDialog != null && progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        showAlertDialog("Please turn on internet connection to continue");
                    }

                }

            }
        });
    }

    public void callRegisterationWebServiceMethod(String mobileNo,String Name, String Email,String GenderType,String VehicleNo,String AreaType,String Address,String Latitude,String Longitude,String ERickshawType) {
        // Builds the request body from the arguments. No image bytes are set, because the picture
        // is sent in a separate upload call.
        DataRegistration dataRegistration = new DataRegistration();
        dataRegistration.setMobile(mobileNo);
        dataRegistration.setName(Name);
        dataRegistration.setEmail(Email);
        dataRegistration.setGender(GenderType);
        dataRegistration.setVehicleNumber(VehicleNo);
        dataRegistration.setAreaID(AreaType);
        dataRegistration.setAddress(Address);
        dataRegistration.setLatitude(Latitude);
        dataRegistration.setLongitude(Longitude);
        dataRegistration.setERickshawType(ERickshawType);
        dataRegistration.setBitmapBytes(null);
        // Runs asynchronously. The outcome decides whether to upload the picture, go to the
        // document screen, or stay here with a message.
        mAPIService.makeUserRegistrationWithOutImage(dataRegistration).enqueue(new Callback<UserRegistrationResponse>() {
            @Override
            public void onResponse(Call<UserRegistrationResponse> call, Response<UserRegistrationResponse> response) {
                if(response.isSuccessful()) {
                    // A server status of 1 means success; a null status or any other value counts
                    // as a refusal and shows the server message.
                    if (response.body().getStatus() != null && response.body().getStatus().intValue() == 1)
                    {


                        // The network is checked again because the image upload is a second
                        // request.
                        if(isNetworkConnected())
                        {
                            if(isImageSelected)
                            {

                                // Only the message is changed when the dialog is still showing, so
                                // the same dialog stays up through the upload.
                                if(progressDialog != null && progressDialog.isShowing()){
                                    progressDialog.setMessage("Uploading profile image...");
                                    progressDialog.show();
                                }
                                // The token id and vehicle id from the registration reply are
                                // passed through the upload to the document screen.
                                callUpdateProfileImage(response.body().getData().getUserTokenId(),response.body().getData().getERickshawId(),dataRegistration);
                            }
                            else
                            {
                                try {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                // No picture was picked, so the dialog is closed and the flow
                                // moves straight on to document upload.
                                getToDocumentUpload(response.body().getData().getUserTokenId(),response.body().getData().getERickshawId());
                            }

                        }else{
                            if(progressDialog != null &&  progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                            showAlertDialog("Please turn on internet connection to continue");
                        }

                    } else {
                        // The registration was refused; the server message is shown in an alert
                        // and the user stays on the form to change it.
                        try {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        String strMessage = response.body().getMessage();
                        showAlertDialog(strMessage);
                    }
                }
                else {
                    // A non-2xx HTTP reply only gives a short toast and leaves the form as it is.
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    Toast.makeText(RegistrationActivity.this, "Request Failed.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserRegistrationResponse> call, Throwable t) {
                // Network or parsing failure: the dialog is closed and a toast is shown, with no
                // retry.
                Log.e(TAG, "Unable to submit post to API.");
                if(progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                Toast.makeText(RegistrationActivity.this, "Request Failed.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the upload only when a file exists at IMAGE_PATH; otherwise it goes straight on to
     * document upload. The token id goes as a text part beside the image part named "file".
     */
    public void callUpdateProfileImage(String TokenID,int eRikshaId,DataRegistration dataRegistration) {
        File file = new File(IMAGE_PATH);
        if(file.exists())
        {
            // The token id travels as a plain text part next to the image part.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), TokenID);
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
            // The server reads the picture from the form field "file", under the file's own name.
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
            mAPIService.uploadProfileImage(requestBody, filePart).enqueue(new Callback<DataOfProfileImageResponse>() {
                @Override
                public void onResponse(Call<DataOfProfileImageResponse> call, Response<DataOfProfileImageResponse> response) {
                    if(response.isSuccessful()) {
                        // On success the server message is shown as a toast and the flow moves to
                        // the document screen with the ids from registration.
                        if (response.body().getStatus() != null && response.body().getStatus() == 1)
                        {
                            try {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            String strMessage = response.body().getMessage();
                            Toast.makeText(RegistrationActivity.this,strMessage,Toast.LENGTH_SHORT).show();
                            getToDocumentUpload(TokenID,eRikshaId);
                        } else {
                            try {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            String strMessage = response.body().getMessage();
                            showAlertDialog(strMessage);
                        }
                    }
                    else {
                        // A non-2xx reply or a failure also ends here with a toast and no
                        // navigation.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(RegistrationActivity.this, "Request Failed.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<DataOfProfileImageResponse> call, Throwable t) {
                    Log.d(TAG, "Unable To Submit Profile Image.");
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(RegistrationActivity.this, "Request Failed.", Toast.LENGTH_SHORT).show();
                }
            });
        }
        else
        {
            // The account is already registered, so a picture that cannot be read is skipped.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            getToDocumentUpload(TokenID,eRikshaId);
        }

    }
    /**
     * Counts the device as online whenever any active network info exists; it does not check that
     * the server can actually be reached.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }
    /**
     * Empty text and whitespace-only text both fail with the same toast. For example "   " is not
     * empty, but its trimmed length is 0, so it reaches the else branch.
     */
    private boolean validateName() {
        boolean  isNameValid =false;
        if (edtName.getText().toString().isEmpty())
        {
            Toast.makeText(RegistrationActivity.this,"Please enter Name",Toast.LENGTH_SHORT).show();
            requestFocus(edtName);
        }
        else if (edtName.getText().toString() != null && !edtName.getText().toString().isEmpty()
                && edtName.getText().toString().trim().length() != 0) {
            isNameValid = true;
        }
        else
        {
            Toast.makeText(RegistrationActivity.this,"Please enter Name",Toast.LENGTH_SHORT).show();
            requestFocus(edtName);
        }
        return isNameValid;
    }
    /**
     * Same pattern as validateName, applied to the address field.
     */
    private boolean validateAddress() {
        boolean  isAddressValid =false;
        if (edtAddress.getText().toString().isEmpty())
        {
            Toast.makeText(RegistrationActivity.this,"Please enter address",Toast.LENGTH_SHORT).show();
            requestFocus(edtAddress);
        }
        else if (edtAddress.getText().toString() != null && !edtAddress.getText().toString().isEmpty()
                && edtAddress.getText().toString().trim().length() != 0) {
            isAddressValid = true;
        }
        else
        {
            Toast.makeText(RegistrationActivity.this,"Please enter address",Toast.LENGTH_SHORT).show();
            requestFocus(edtAddress);
        }
        return isAddressValid;
    }
    /**
     * After the blank checks, the raw untrimmed text must pass isValidEmail.
     */
    private boolean validateEmail() {
        boolean  isEmailValid =false;
        if (edtEmail.getText().toString().isEmpty())
        {
            Toast.makeText(RegistrationActivity.this,"Please enter Email",Toast.LENGTH_SHORT).show();
            requestFocus(edtEmail);
        }
        else if (edtEmail.getText().toString() != null && !edtEmail.getText().toString().isEmpty()
                && edtEmail.getText().toString().trim().length() != 0) {
            if(!isValidEmail(edtEmail.getText().toString()))
            {
                Toast.makeText(this,"Please enter valid Email",Toast.LENGTH_SHORT).show();
                requestFocus(edtEmail);
            }
            else {
                isEmailValid = true;
            }
        }
        else
        {
            Toast.makeText(RegistrationActivity.this,"Please enter Email",Toast.LENGTH_SHORT).show();
            requestFocus(edtEmail);
        }
        return isEmailValid;
    }
    /**
     * Same pattern as validateName: any non-blank vehicle number is accepted, with no format
     * check.
     */
    private boolean validateVehicleNo() {
        boolean  isVehicleNoValid =false;
        if (edtVehicleNo.getText().toString().isEmpty())
        {
            Toast.makeText(RegistrationActivity.this,"Please enter VehicleNo",Toast.LENGTH_SHORT).show();
            requestFocus(edtVehicleNo);
        }
        else if (edtVehicleNo.getText().toString() != null && !edtVehicleNo.getText().toString().isEmpty()
                && edtVehicleNo.getText().toString().trim().length() != 0) {

            isVehicleNoValid = true;
        }
        else
        {
            Toast.makeText(RegistrationActivity.this,"Please enter VehicleNo",Toast.LENGTH_SHORT).show();
            requestFocus(edtVehicleNo);
        }
        return isVehicleNoValid;
    }
    /**
     * The soft keyboard is forced visible only if the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
    /**
     * Offers camera, gallery or cancel in a dialog with a custom black title. Both picker options
     * request a single image under code 111.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Gallery",
                "Cancel"};


        TextView title = new TextView(this);
        title.setText("Select Profile Picture");
        title.setBackgroundColor(Color.BLACK);
        title.setPadding(10, 15, 15, 10);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTextSize(22);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCustomTitle(title);

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {


                // The two picker setups differ only in setCameraOnly: true opens the camera
                // directly, false shows the gallery folders.
                if (items[item].equals("Take Photo")) {
                    ImagePicker.with(RegistrationActivity.this)
                            .setToolbarColor("#212121")
                            .setStatusBarColor("#000000")
                            .setToolbarTextColor("#FFFFFF")
                            .setToolbarIconColor("#FFFFFF")
                            .setProgressBarColor("#4CAF50")
                            .setBackgroundColor("#212121")
                            .setCameraOnly(true)
                            .setMultipleMode(false)
                            .setFolderMode(true)
                            .setShowCamera(false)
                            .setFolderTitle("Albums")
                            .setImageTitle("Galleries")
                            .setDoneTitle("Done")
                            .setMaxSize(1)
                            .setSavePath("ImagePicker")
                            .setSelectedImages(new ArrayList<Image>())
                            .start(REQUEST_PICK_IMAGES_CUSTOM);
                } else if (items[item].equals("Choose from Gallery")) {
                    ImagePicker.with(RegistrationActivity.this).setToolbarColor("#212121")
                            .setStatusBarColor("#000000")
                            .setToolbarTextColor("#FFFFFF")
                            .setToolbarIconColor("#FFFFFF")
                            .setProgressBarColor("#4CAF50")
                            .setBackgroundColor("#212121")
                            .setCameraOnly(false)
                            .setMultipleMode(false)
                            .setFolderMode(true)
                            .setShowCamera(false)
                            .setFolderTitle("Albums")
                            .setImageTitle("Galleries")
                            .setDoneTitle("Done")
                            .setMaxSize(1)
                            .setSavePath("ImagePicker")
                            .setSelectedImages(new ArrayList<Image>())
                            .start(REQUEST_PICK_IMAGES_CUSTOM);

                } else if (items[item].equals("Cancel")) {

                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Opens the document registration screen with the ids returned by the server.
     */
    private void getToDocumentUpload(String tokenID, int eRikshaId)
    {
        Intent intent=new Intent(this, DrivingRegistrationActivity.class);
        // NEW_TASK together with CLEAR_TASK removes this screen and the rest of the task, so Back
        // cannot return to the registration form.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("tokenID", tokenID);
        intent.putExtra("eRikshaId", eRikshaId);
        startActivity(intent);
        // Passing 0 for both animations switches the transition off.
        overridePendingTransition(0, 0);
    }
    /**
     * Holds the last non-empty address returned by the map screen.
     */
    String textAdress;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Takes only the first returned image. The picker is set to a maximum of one, and an empty
        // or missing list changes nothing.
        if (requestCode == REQUEST_PICK_IMAGES_CUSTOM && resultCode == RESULT_OK && data != null) {
            ArrayList<Image> images = data.getParcelableArrayListExtra

                    (Config.EXTRA_IMAGES);

            if (images != null) {
                if (images.size() > 0) {
                    Image image = images.get(0);

                    IMAGE_PATH = image.getPath();
                    // Every occurrence of "file:/" is removed from the stored path, and
                    // callUpdateProfileImage checks that stored value with File.exists(). Glide
                    // still loads the unmodified path, so the preview may show a picture even when
                    // that check fails.
                    if (IMAGE_PATH.contains("file:/")) {
                        IMAGE_PATH = IMAGE_PATH.replace("file:/", "");
                    }
                    Glide.with(this).load(image.getPath()).apply(options).into(imgProfile);
                    isImageSelected = true;
                }
            }
        } else if (requestCode == REQUEST_MAP__LOCATION_CUSTOM && resultCode == RESULT_OK && data != null) {

            // Coordinates are taken only together with a non-empty address. A missing "lat" or
            // "lng" extra falls back to 0.0.
            if (null != data.getStringExtra("address")){
                if (data.getStringExtra("address").length()> 0) {
                    textAdress = data.getStringExtra("address");
                    if (null != textAdress && !textAdress.equals(""))
                    {
                            edtAddress.setText(textAdress);
                    }
                    // Lat and Lng go into the registration request, while sendLat and sendLng are
                    // what the next map launch starts from; here they get the same values.
                    Lat = data.getDoubleExtra("lat", 0.0);
                    Lng = data.getDoubleExtra("lng", 0.0);
                    sendLat = data.getDoubleExtra("lat", 0.0);
                    sendLng = data.getDoubleExtra("lng", 0.0);
                }
            }
        }
        // Passed on to the superclass so that any fragments can receive their results.
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Shows a plain message with one OK button that only closes the dialog. Server messages and
     * the offline notice are shown here.
     */
    private void showAlertDialog(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
