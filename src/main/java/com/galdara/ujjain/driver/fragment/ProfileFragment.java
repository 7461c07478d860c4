/*
 * Shows the driver's stored profile in an editable form and sends edits to the server through the
 * Retrofit service. onCreateView reads the single local user row from the content provider, fills
 * the fields, picks the matching gender and loads the picture with Glide. onResume then calls
 * getUserDetails, which overwrites the form with the server copy, rebuilds both local tables and
 * asks the hosting DrawerActivity to refresh its drawer. The update button validates the form,
 * calls callUpdateProfileMethod and, when a picture was picked in onActivityResult, chains
 * callUpdateProfileImage. TokenID, ReferenceID, IMAGE_PATH, isImageSelected and one shared
 * progress dialog carry state between these steps.
 */
package com.galdara.ujjain.driver.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galdara.ujjain.driver.DrawerActivity;
import com.galdara.ujjain.driver.ProfileDocumentUploadActivity;
import com.galdara.ujjain.driver.R;
import com.galdara.ujjain.driver.adapter.CommomSpinnerAdapter;
import com.galdara.ujjain.driver.db.User_TableData;
import com.galdara.ujjain.driver.imagepicker.model.Config;
import com.galdara.ujjain.driver.imagepicker.model.Image;
import com.galdara.ujjain.driver.imagepicker.ui.imagepicker.ImagePicker;
import com.galdara.ujjain.driver.retrofilt_api.APIService;
import com.galdara.ujjain.driver.retrofilt_api.ApiUtils;
import com.galdara.ujjain.driver.retrofilt_api.DataOfProfileImageResponse;
import com.galdara.ujjain.driver.retrofilt_api.DataProfile;
import com.galdara.ujjain.driver.retrofilt_api.DataProfileResponse;
import com.galdara.ujjain.driver.retrofilt_api.DataProfileUserDocumentList;
import com.galdara.ujjain.driver.retrofilt_api.DataRegistration;
import com.galdara.ujjain.driver.retrofilt_api.UpdateProfileDetailsResponse;
import com.galdara.ujjain.driver.util.ActivityConstants;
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

/**
 * Fields are set in onCreateView, which the fragment lifecycle runs before onResume, so every
 * request started from onResume or a click finds the views and the service already created.
 */
public class ProfileFragment extends Fragment{

    EditText edtName;
    EditText edtEmail;
    EditText edtAddress;
    /**
     * Besides showing the number, its text is the key callUpdateProfileImage uses to find the
     * local row, matching USER_MobileNO against it.
     */
    EditText edtPhone;

    EditText edtVehicleNo;
    /**
     * Capacity and address are only displayed; callUpdateProfileMethod takes neither value, so
     * edits to these two fields are not sent.
     */
    EditText edtCapacity;


    CircleImageView imgProfile;
    /**
     * Tapping it opens selectImage; the chosen picture comes back through onActivityResult.
     */
    ImageView imgSelectProfile;

    TextView txtUpdateProfile;
    /**
     * Tapping it hides the keyboard and opens ProfileDocumentUploadActivity; coming back triggers
     * onResume and a fresh server fetch.
     */
    TextView txtUploadedDocuments;

    /**
     * Items come from the arr_gender_type array in the same order, so a spinner position is also
     * an index into stringArrayGenderTypes; position 0 counts as no choice during update
     * validation.
     */
    Spinner spinnerGenderType;
    /**
     * Created once in onCreateView and used by the profile fetch, the profile update and the
     * picture upload.
     */
    private APIService mAPIService;

    TextView txtGenderType;
    LinearLayout linGenderType;
    CommomSpinnerAdapter commomSpinnerAdapterForGenderType;

    /**
     * One non-cancelable dialog shared by all three requests; each callback dismisses it only when
     * it is showing, so a dismiss on an already hidden dialog does nothing.
     */
    ProgressDialog progressDialog;

    /**
     * Passed to ImagePicker.start for both camera and gallery, and checked in onActivityResult to
     * recognise the picker's result.
     */
    final public int REQUEST_PICK_IMAGES_CUSTOM = 118;
    ArrayList<String> arrayListForGenderTypeObject = new ArrayList<String>();
    String TAG = "ProfileFragment";
    private RequestOptions options;

    /**
     * Set in onActivityResult from the first picked image; callUpdateProfileImage opens this path
     * as a File and uploads it only if that file exists.
     */
    String IMAGE_PATH = "";
    /**
     * Cleared in onCreateView and set true after a pick. While true, a successful profile update
     * also uploads the picture, and getUserDetails does not replace the preview; nothing in this
     * class clears it again until onCreateView runs.
     */
    Boolean isImageSelected = false;

    /**
     * Copied from the USER_DeviceToken column; sent with the update, the upload and the profile
     * fetch, and written back into the rebuilt user row.
     */
    String TokenID = "";
    /**
     * Copied from the USER_Erikshaw_Id column; callUpdateProfileMethod parses it with
     * Integer.parseInt, and getUserDetails writes it back unchanged.
     */
    String ReferenceID;


    /**
     * Stays null until onCreateView loads the gender array, which is why getUserDetails checks it
     * before matching a gender.
     */
    String[] stringArrayGenderTypes = null;



    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public ProfileFragment() {
    }

    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Nothing beyond the superclass call; all setup happens in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Builds the form from local data only; the server copy arrives later through onResume and
     * getUserDetails.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewFragment = inflater.inflate(R.layout.fragment_profile, container, false);

        // A newly created view shows the stored picture, so any earlier pick no longer counts as
        // pending.
        isImageSelected = false;

        // Defaults used when the table is empty; cursor.getString can still return null for an
        // empty column, hence the null checks further down.
        String USER_Token = "";
        String Erikshaw_Id = "";
        String USER_Name = "";
        String USER_Email = "";
        String USER_Image = "";
        String USER_Gender = "";
        String USER_VehicleNumber = "";
        String USER_MobileNO = "";
        String USER_Capacity = "";
        String USER_Address = "";

        // Reads every row of the user table with no selection or sort order.
        Cursor cursor = getActivity().getContentResolver().query(User_TableData.CONTENT_URI_USER_INFO, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                // Each pass overwrites the locals, so if several rows existed the last one would
                // win; getUserDetails deletes all rows before inserting, which keeps the table at
                // one row.
                do {
                    USER_Name = cursor.getString(cursor.getColumnIndex("USER_Name"));
                    USER_Email = cursor.getString(cursor.getColumnIndex("USER_Email"));
                    USER_Image = cursor.getString(cursor.getColumnIndex("USER_Image"));
                    USER_Gender = cursor.getString(cursor.getColumnIndex("USER_GenderType"));
                    USER_VehicleNumber = cursor.getString(cursor.getColumnIndex("USER_VehicleNumber"));
                    USER_Token = cursor.getString(cursor.getColumnIndex("USER_DeviceToken"));
                    Erikshaw_Id = cursor.getString(cursor.getColumnIndex("USER_Erikshaw_Id"));
                    USER_MobileNO = cursor.getString(cursor.getColumnIndex("USER_MobileNO"));
                    USER_Capacity = cursor.getString(cursor.getColumnIndex("USER_Capacity"));
                    USER_Address = cursor.getString(cursor.getColumnIndex("USER_Address"));

                } while (cursor.moveToNext());
            }
        }
        // Closed on both paths, including a cursor with zero rows.
        if (cursor != null) {
            cursor.close();
        }

        // Kept in fields because the click handlers and network callbacks run after these locals
        // are gone.
        TokenID = USER_Token;
        ReferenceID = Erikshaw_Id;

        //Initiate progress dialog
        progressDialog = new ProgressDialog(getActivity());
        // Not cancelable, so the user cannot dismiss it by tapping outside while a request is
        // running.
        progressDialog.setMessage("Please Wait....");
        progressDialog.setCancelable(false);

        /**
         * Create Retrofit API Service Object
         */
        mAPIService = ApiUtils.getAPIService();

        linGenderType = (LinearLayout)viewFragment.findViewById(R.id.linGenderType);
        txtGenderType = (TextView)viewFragment.findViewById(R.id.txtGenderType);
        spinnerGenderType = (Spinner)viewFragment.findViewById(R.id.spinnerGenderType);

        // The adapter and the gender matching below both use this same array, keeping spinner
        // positions and array indexes aligned.
        stringArrayGenderTypes = getResources().getStringArray(R.array.arr_gender_type);
        arrayListForGenderTypeObject = new ArrayList<String>(Arrays.asList(stringArrayGenderTypes));
        commomSpinnerAdapterForGenderType = new CommomSpinnerAdapter(getActivity(), arrayListForGenderTypeObject);
        spinnerGenderType.setAdapter(commomSpinnerAdapterForGenderType);

        edtPhone = (EditText)viewFragment.findViewById(R.id.edtPhone);
        edtName = (EditText)viewFragment.findViewById(R.id.edtName);
        edtEmail = (EditText)viewFragment.findViewById(R.id.edtEmail);
        edtVehicleNo = (EditText)viewFragment.findViewById(R.id.edtVehicleNo);
        edtCapacity = (EditText)viewFragment.findViewById(R.id.edtCapacity);
        edtAddress = (EditText)viewFragment.findViewById(R.id.edtAddress);

        imgProfile = (CircleImageView)viewFragment.findViewById(R.id.imgProfile);

        // The avatar drawable is shown while an image loads and in place of one that fails to
        // load.
        options = new RequestOptions()
                .placeholder(R.drawable.ic_avtar)
                .error(R.drawable.ic_avtar);


        imgSelectProfile =(ImageView)viewFragment.findViewById(R.id.imgSelectProfile);

        imgSelectProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });

        // setText is skipped for null columns so the field keeps its layout default instead of
        // receiving null.
        if(USER_Name!=null){
            edtName.setText(USER_Name);
        }

        if(USER_Email!=null){
            edtEmail.setText(USER_Email);
        }

        if(USER_MobileNO!=null){
            edtPhone.setText(USER_MobileNO);
        }

        if(USER_VehicleNumber!=null){
            edtVehicleNo.setText(USER_VehicleNumber);
        }

        if(USER_Capacity!=null){
            edtCapacity.setText(USER_Capacity);
        }

        if(USER_Address!=null){
            edtAddress.setText(USER_Address);
        }


        // Selects the first array entry equal to the stored gender ignoring case, e.g. a stored
        // "male" selects an entry "Male"; with no match the spinner stays at position 0 and the
        // update button will ask for a gender.
        if(USER_Gender!=null){

            for(int i=0;i<stringArrayGenderTypes.length;i++){

                if(stringArrayGenderTypes[i].equalsIgnoreCase(USER_Gender)){
                    spinnerGenderType.setSelection(i);
                    Log.d("ProfileFragment ",""+USER_Gender);
                    break;
                }
            }


        }

        try {
            // The table stores a server-relative path, so the base address from ActivityConstants
            // is prefixed here; any exception while setting up the load is printed and view
            // creation continues.
            Glide.with(getActivity())
                    .load(ActivityConstants.MyStaticUrlAddres+USER_Image)
                    .apply(options)
                    .listener(null)
                    .into(imgProfile);
        }catch (Exception exception){
            exception.printStackTrace();
        }

        txtUploadedDocuments = (TextView)viewFragment.findViewById(R.id.txtUploadedDocuments);
        txtUploadedDocuments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the keyboard using the name field's window token before leaving the
                // screen.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edtName.getWindowToken(), 0);

                Intent intent = new Intent(getActivity(), ProfileDocumentUploadActivity.class);
                startActivity(intent);

                // Passing 0 for both animations shows the new activity without a transition.
                getActivity().overridePendingTransition(0, 0);

            }
        });


        txtUpdateProfile = (TextView)viewFragment.findViewById(R.id.txtUpdateProfile);
        txtUpdateProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Keyboard is hidden before validation, although a failed check may bring it back
                // through requestFocus.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edtName.getWindowToken(),0);

                // Every update sends area type 1; the form has no control for it.
                int AreaType = 1;

                // Checks run in the order name, email, gender, vehicle number; the first failure
                // shows its own message and stops. The dismiss calls in each failure branch only
                // act if the dialog happens to be showing.
                if (!validateName()) {

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                else if (!validateEmail()) {

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                else if (spinnerGenderType.getSelectedItemPosition() == 0) {

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    Toast.makeText(getActivity(), "Please Select Gender", Toast.LENGTH_SHORT).show();
                }
                else if (!validateVehicleNo()) {

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                else {

                    // Only checks that an active network exists; the request itself reports
                    // failures through onFailure.
                    if (isNetworkConnected()) {

                        if (progressDialog != null) {
                            progressDialog.show();
                        }

                        // The gender sent is the spinner's selected item text, not its position.
                        callUpdateProfileMethod(edtName.getText().toString(), edtEmail.getText().toString(), spinnerGenderType.getSelectedItem().toString(), edtVehicleNo.getText().toString(), AreaType);

                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        showAlertDialog("Please turn on internet connection to continue");
                    }
                }
            }
        });

        return viewFragment;
    }

    /**
     * True when the system reports any active network, without checking whether that network can
     * actually reach the server.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Returns true only when the name has at least one non-whitespace character. Empty text is
     * caught by the first branch; text like "   " passes it but fails the trim check in the
     * second. Either failure shows a toast and focuses the field.
     */
    private boolean validateName() {
        boolean flag = false;
        if (edtName.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), "Please enter Name", Toast.LENGTH_SHORT).show();
            requestFocus(edtName);
        } else {
            if (edtName.getText().toString() != null && !edtName.getText().toString().isEmpty() && edtName.getText().toString().trim().length() != 0) {
                flag = true;
            } else {
                Toast.makeText(getActivity(), "Please enter Name", Toast.LENGTH_SHORT).show();
                requestFocus(edtName);
            }
        }

        return flag;
    }

    private boolean validateEmail() {
        boolean flag = false;
        if (edtEmail.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), "Please enter Email", Toast.LENGTH_SHORT).show();
            requestFocus(edtEmail);
        } else {
            if (edtEmail.getText().toString() != null && !edtEmail.getText().toString().isEmpty() && edtEmail.getText().toString().trim().length() != 0) {
                if (ProfileFragment.isValidEmail(edtEmail.getText().toString())) {
                    flag = true;
                } else {
                    Toast.makeText(getActivity(), "Please enter valid Email", Toast.LENGTH_SHORT).show();
                    requestFocus(edtEmail);
                }

            } else {
                Toast.makeText(getActivity(), "Please enter Email", Toast.LENGTH_SHORT).show();
                requestFocus(edtEmail);
            }
        }

        return flag;
    }

    /**
     * Same rules as validateName applied to the vehicle number: empty or whitespace-only text
     * fails with a toast and focus.
     */
    private boolean validateVehicleNo() {
        boolean flag = false;
        if (edtVehicleNo.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), "Please enter VehicleNo", Toast.LENGTH_SHORT).show();
            requestFocus(edtVehicleNo);
        } else {
            if (edtVehicleNo.getText().toString() != null && !edtVehicleNo.getText().toString().isEmpty() && edtVehicleNo.getText().toString().trim().length() != 0) {
                flag = true;
            } else {
                Toast.makeText(getActivity(), "Please enter VehicleNo", Toast.LENGTH_SHORT).show();
                requestFocus(edtVehicleNo);
            }
        }

        return flag;
    }

    /**
     * Shows a message with one OK button that closes it; used for network errors and for server
     * messages on a rejected update.
     */
    private void showAlertDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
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

    /**
     * Only when the view actually takes focus, the window is set to always show the soft keyboard;
     * this mode stays on the activity window after the call.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Shows a three-item chooser under a custom black title; both picking items start ImagePicker
     * with REQUEST_PICK_IMAGES_CUSTOM and a limit of one image, and the result is handled in
     * onActivityResult.
     */
    private void selectImage()
    {
        final CharSequence[] items = {"Take Photo", "Choose from Gallery","Cancel"};

        TextView title = new TextView(getActivity());
        title.setText("Select Profile Picture");
        title.setBackgroundColor(Color.BLACK);
        title.setPadding(10, 15, 15, 10);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTextSize(22);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCustomTitle(title);
        builder.setItems(items, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Items are told apart by their label text, so changing a label in the items array
                // needs the matching comparison changed as well.
                if (items[item].equals("Take Photo"))
                {

                    // Camera-only mode with an empty preselection and a maximum of one image.
                    ImagePicker.with(getActivity())
                            .setToolbarColor("#212121")
                            .setStatusBarColor("#000000")
                            .setToolbarTextColor("#FFFFFF")
                            .setToolbarIconColor("#FFFFFF")
                            .setProgressBarColor("#4CAF50")
                            .setBackgroundColor("#212121")
                            .setCameraOnly(true)
                            .setMultipleMode(true)
                            .setFolderMode(true)
                            .setShowCamera(true)
                            .setFolderTitle("Albums")
                            .setImageTitle("Galleries")
                            .setDoneTitle("Done")
                            .setMaxSize(1)
                            .setSavePath("ImagePicker")
                            .setSelectedImages(new ArrayList<Image>())
                            .start(REQUEST_PICK_IMAGES_CUSTOM);
                }
                else if (items[item].equals("Choose from Gallery"))
                {
                    // Gallery mode without the camera tile; otherwise the same settings as the
                    // camera branch.
                    ImagePicker.with(getActivity())
                            .setToolbarColor("#212121")
                            .setStatusBarColor("#000000")
                            .setToolbarTextColor("#FFFFFF")
                            .setToolbarIconColor("#FFFFFF")
                            .setProgressBarColor("#4CAF50")
                            .setBackgroundColor("#212121")
                            .setCameraOnly(false)
                            .setMultipleMode(true)
                            .setFolderMode(true)
                            .setShowCamera(false)
                            .setFolderTitle("Albums")
                            .setImageTitle("Galleries")
                            .setDoneTitle("Done")
                            .setMaxSize(1)
                            .setSavePath("ImagePicker")
                            .setSelectedImages(new ArrayList<Image>())
                            .start(REQUEST_PICK_IMAGES_CUSTOM);
                }
                else if (items[item].equals("Cancel"))
                {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Sends the edited fields with ReferenceID as an int and TokenID. On status 1 it either stops,
     * or, with a pending picture and a network, re-shows the dialog and starts the upload; any
     * other status shows the server message in a dialog, and HTTP errors or failures show a toast.
     */
    public void callUpdateProfileMethod(String Name,String Email,String Gender,String Vehicle,int Area) {
        mAPIService.updatedDetails(Integer.parseInt(ReferenceID), Vehicle, Area, Name, Email, Gender, TokenID).enqueue(new Callback<UpdateProfileDetailsResponse>() {
            @Override
            public void onResponse(Call<UpdateProfileDetailsResponse> call, Response<UpdateProfileDetailsResponse> response) {
                // Callbacks can arrive after the fragment left its activity; without this check
                // getActivity would return null in the code below.
                if (!isAdded()) {
                    return;
                }

                // Dismissed first so the dialog is hidden whichever branch follows; the upload
                // branch shows it again with a new message.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                if (response.isSuccessful()) {

                    // Status 1 is the only value treated as success; the picture is uploaded only
                    // after the profile update succeeds.
                    if(response.body().getStatus()!=null && response.body().getStatus()==1) {

                        if (isImageSelected) {

                            if (isNetworkConnected()) {

                                if (progressDialog != null) {
                                    progressDialog.setMessage("Uploading profile image...");
                                    progressDialog.show();
                                }

                                callUpdateProfileImage();
                            } else {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                showAlertDialog("Please turn on internet connection to continue");
                            }
                        }
                        else{
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                    }
                    else{
                        // A non-success status shows the server's own message in an alert; the
                        // dialog was already dismissed above.
                        showAlertDialog(response.body().getMessage());
                    }

                }
                else {

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    Toast.makeText(getActivity(),"Request Failed."  , Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UpdateProfileDetailsResponse> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                Log.d(TAG, "Unable to submit post to API.");

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                Toast.makeText(getActivity(),"Request Failed."  , Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Uploads the picked picture as multipart. When IMAGE_PATH does not name an existing file it
     * only closes the uploading dialog.
     */
    public void callUpdateProfileImage()
    {
        // A missing file skips the request; the else branch at the end only closes the dialog.
        File file = new File(IMAGE_PATH);
        if(file.exists()){
            // The token travels as its own multipart part next to the file part named "file",
            // which carries the file's own name.
            RequestBody TokenIDBody = RequestBody.create(MediaType.parse("multipart/form-data"), TokenID);
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);

            // MultipartBody.Part is used to send also the actual file name
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("file", file.getName(), requestFile);


            // Callbacks mirror the profile update: check isAdded, dismiss the dialog, then handle
            // the result.
            mAPIService.uploadProfileImage(TokenIDBody,body).enqueue(new Callback<DataOfProfileImageResponse>() {
                @Override
                public void onResponse(Call<DataOfProfileImageResponse> call, Response<DataOfProfileImageResponse> response) {
                    // Stops here if the fragment is no longer attached, since getActivity would
                    // then return null.
                    if (!isAdded()) {
                        return;
                    }

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    if (response.isSuccessful()) {

                        // The stored value is the path returned by the server; its readers add
                        // the base address.
                        String path = response.body().getData();

                        // Only a non-empty returned path is saved; with none, the local row keeps
                        // its previous picture value.
                        if(path!=null && path.length()>0){
                            //Save in database
                            try{
                                ContentValues contentValuesUser = new ContentValues();
                                contentValuesUser.put("USER_Image", path);
                                // Updates the row whose USER_MobileNO equals the phone field's
                                // current text; if nothing matches, no row changes. Errors are
                                // printed instead of interrupting the callback.
                                getActivity().getContentResolver().update(User_TableData.CONTENT_URI_USER_INFO,
                                        contentValuesUser,
                                        "USER_MobileNO=?",
                                        new String[]{edtPhone.getText().toString()});

                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                        }

                        // Refreshes the drawer after any successful HTTP response, whether or not
                        // a path was saved.
                        ChangeNavigationDrawerData();

                    } else {
                        Toast.makeText(getActivity(), "Request Failed.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<DataOfProfileImageResponse> call, Throwable t) {
                    if (!isAdded()) {
                        return;
                    }
                    Log.d(TAG, "Unable to submit post to API.");

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    Toast.makeText(getActivity(), "Request Failed.", Toast.LENGTH_SHORT).show();
                }
            });
        }
        else if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Fetches the server profile with app type "2" and TokenID. On status 1 with profile data it
     * fills the form, replaces the user row and all document rows, then refreshes the drawer;
     * every other outcome just closes the dialog, with a toast on HTTP errors and failures.
     */
    void getUserDetails(){

        DataProfile dataProfile = new DataProfile();
        dataProfile.setAppType("2");
        dataProfile.setToken(TokenID);

        mAPIService.getProfileof_E_Riksha_Driver(dataProfile).enqueue(new Callback<DataProfileResponse>() {
            @Override
            public void onResponse(Call<DataProfileResponse> call, Response<DataProfileResponse> response) {
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccessful()) {

                    if(response.body().getStatus()!=null && response.body().getStatus()==1) {

                        if(response.body().getDataUserProfile()!=null){

                            // Each field is replaced only when the server value is non-null, so a
                            // null keeps whatever the field already shows.
                            if(response.body().getDataUserProfile().getDataUserProfileMobile()!=null){
                                edtPhone.setText(response.body().getDataUserProfile().getDataUserProfileMobile());
                            }

                            if(response.body().getDataUserProfile().getDataUserProfileName()!=null){
                                edtName.setText(response.body().getDataUserProfile().getDataUserProfileName());
                            }
                            if(response.body().getDataUserProfile().getDataUserProfileEmail()!=null){
                                edtEmail.setText(response.body().getDataUserProfile().getDataUserProfileEmail());
                            }
                            if(response.body().getDataUserProfile().getDataUserProfileVehicleNumber()!=null){
                                edtVehicleNo.setText(response.body().getDataUserProfile().getDataUserProfileVehicleNumber());
                            }

                            if(response.body().getDataUserProfile().getDataUserProfileCapacity()!=null){
                                edtCapacity.setText(response.body().getDataUserProfile().getDataUserProfileCapacity());
                            }

                            if(response.body().getDataUserProfile().getDataUserProfileAddress()!=null){
                                edtAddress.setText(response.body().getDataUserProfile().getDataUserProfileAddress());
                            }



                            String USER_Gender = response.body().getDataUserProfile().getDataUserProfileGender();

                            if(stringArrayGenderTypes!=null){

                                for(int i=0;i<stringArrayGenderTypes.length;i++){

                                    // equalsIgnoreCase returns false for a null argument, so a
                                    // missing server gender leaves the spinner where it was.
                                    if(stringArrayGenderTypes[i].equalsIgnoreCase(USER_Gender)){
                                        spinnerGenderType.setSelection(i);
                                        Log.d("ProfileFragment ",""+USER_Gender);
                                        break;
                                    }
                                }
                            }


                            // A picture picked but not yet uploaded stays on screen; otherwise a
                            // non-empty server path replaces the preview, with the base address
                            // prefixed.
                            if(!isImageSelected && response.body().getDataUserProfile().getDataUserProfilePic()!=null && response.body().getDataUserProfile().getDataUserProfilePic().length()>0){
                                Glide.with(ProfileFragment.this.getActivity())
                                        .load(ActivityConstants.MyStaticUrlAddres+response.body().getDataUserProfile().getDataUserProfilePic())
                                        .apply(options)
                                        .into(imgProfile);
                            }

                            //Update data in user table database
                            DataRegistration dataRegistrationParameters = new DataRegistration();
                            // The DataRegistration object only holds the server values until they
                            // are copied into ContentValues below.
                            dataRegistrationParameters.setMobile(response.body().getDataUserProfile().getDataUserProfileMobile());
                            dataRegistrationParameters.setName(response.body().getDataUserProfile().getDataUserProfileName());
                            dataRegistrationParameters.setEmail(response.body().getDataUserProfile().getDataUserProfileEmail());
                            dataRegistrationParameters.setAreaID(response.body().getDataUserProfile().getDataUserProfileAreaName());
                            dataRegistrationParameters.setVehicleNumber(response.body().getDataUserProfile().getDataUserProfileVehicleNumber());
                            dataRegistrationParameters.setGender(response.body().getDataUserProfile().getDataUserProfileGender());
                            dataRegistrationParameters.setCapacity(response.body().getDataUserProfile().getDataUserProfileCapacity());
                            dataRegistrationParameters.setAddress(response.body().getDataUserProfile().getDataUserProfileAddress());

                            //Delete user
                            getActivity().getContentResolver().delete(User_TableData.CONTENT_URI_USER_INFO, null, null);

                            //Insert new value to user table.
                            ContentValues contentValuesUser = new ContentValues();
                            contentValuesUser.put("USER_Name", dataRegistrationParameters.getName());
                            contentValuesUser.put("USER_Email", dataRegistrationParameters.getEmail());
                            // USER_Image is left out of the insert when the server sends no
                            // picture path, so the new row gets no stored value from the old row.
                            if(response.body().getDataUserProfile().getDataUserProfilePic()!=null && response.body().getDataUserProfile().getDataUserProfilePic().length()>0) {
                                contentValuesUser.put("USER_Image", response.body().getDataUserProfile().getDataUserProfilePic());
                            }
                            contentValuesUser.put("USER_Address", dataRegistrationParameters.getAddress());
                            contentValuesUser.put("USER_MobileNO", dataRegistrationParameters.getMobile());
                            contentValuesUser.put("USER_AreaName", dataRegistrationParameters.getAreaID());
                            contentValuesUser.put("USER_VehicleNumber", dataRegistrationParameters.getVehicleNumber());
                            contentValuesUser.put("USER_GenderType", dataRegistrationParameters.getGender());
                            contentValuesUser.put("USER_Capacity", dataRegistrationParameters.getCapacity());
                            // ID and token come from the fields read at view creation, not from
                            // the response, so they carry over into the rebuilt row.
                            contentValuesUser.put("USER_Erikshaw_Id", ReferenceID);
                            contentValuesUser.put("USER_DeviceToken", TokenID);
                            // USER_DOC_LICENSE is written as "true" on every successful refresh.
                            contentValuesUser.put("USER_DOC_LICENSE", "true");

                            getActivity().getContentResolver().insert(User_TableData.CONTENT_URI_USER_INFO, contentValuesUser);

                            //USER DOCUMENT DETAILS
                            //Delete from user document table
                            getActivity().getContentResolver().delete(User_TableData.CONTENT_URI_USER_DOCUMENT_INFO, null, null);


                            if(response.body().getDataUserProfile().getDocumentList()!=null){
                                for (int i=0;i<response.body().getDataUserProfile().getDocumentList().size();i++){

                                    DataProfileUserDocumentList dataProfileUserDocumentList = new DataProfileUserDocumentList();
                                    // Unlike USER_Image, document paths are stored with the base
                                    // address already prefixed, e.g. a server path "docs/a.jpg" is
                                    // stored as MyStaticUrlAddres followed by "docs/a.jpg".
                                    dataProfileUserDocumentList.setDataProfileUserDocument_Path(ActivityConstants.MyStaticUrlAddres+response.body().getDataUserProfile().getDocumentList().get(i).getDataProfileUserDocument_Path());
                                    dataProfileUserDocumentList.setDataProfileUserDocument_FileType(response.body().getDataUserProfile().getDocumentList().get(i).getDataProfileUserDocument_FileType());
                                    dataProfileUserDocumentList.setDataProfileUserDocument_VehicleType(response.body().getDataUserProfile().getDocumentList().get(i).getDataProfileUserDocument_VehicleType());

                                    ContentValues contentValuesDocument = new ContentValues();
                                    // Every inserted document row gets the same Document_ID value
                                    // "1".
                                    contentValuesDocument.put("Document_ID", "1");
                                    contentValuesDocument.put("Document_Path", dataProfileUserDocumentList.getDataProfileUserDocument_Path());
                                    contentValuesDocument.put("FileType", dataProfileUserDocumentList.getDataProfileUserDocument_FileType());
                                    contentValuesDocument.put("VehicleType", dataProfileUserDocumentList.getDataProfileUserDocument_VehicleType());
                                    getActivity().getContentResolver().insert(User_TableData.CONTENT_URI_USER_DOCUMENT_INFO, contentValuesDocument);
                                }
                            }

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            // Runs after the tables are rewritten so the drawer reads the new user
                            // row.
                            ChangeNavigationDrawerData();
                        }
                        else{
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                    }
                    else{
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getActivity(), "Request Failed.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataProfileResponse> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                Log.e(TAG, "Unable to submit post to API.");

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                Toast.makeText(getActivity(), "Request Failed.", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Only a DrawerActivity host is asked to reload its drawer; with any other host, or none, the
     * call does nothing.
     */
    public void ChangeNavigationDrawerData() {

        final Activity activity = getActivity();
        if (activity instanceof DrawerActivity) {
            ((DrawerActivity) activity).updateNavigationDrawerData();

        }
    }

    /**
     * Inserts one document row with the same columns and the fixed Document_ID "1" used in
     * getUserDetails; any exception, including a missing activity, is caught and ignored.
     */
    public void AddUserDocumentDetailsToDataBase(DataProfileUserDocumentList dataProfileUserDocumentList) {
        try {
            ContentValues contentValuesUser = new ContentValues();
            contentValuesUser.put("Document_ID", "1");
            contentValuesUser.put("Document_Path", dataProfileUserDocumentList.getDataProfileUserDocument_Path());
            contentValuesUser.put("FileType", dataProfileUserDocumentList.getDataProfileUserDocument_FileType());
            contentValuesUser.put("VehicleType", dataProfileUserDocumentList.getDataProfileUserDocument_VehicleType());
            getActivity().getContentResolver().insert(User_TableData.CONTENT_URI_USER_DOCUMENT_INFO, contentValuesUser);
        } catch (Exception ex) {

        }
    }

    /**
     * Runs on every return to this fragment, including coming back from the document screen or the
     * image picker. The server copy then overwrites whatever the form holds, except a picked picture
     * still waiting to upload, and the local tables are rebuilt.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            // Shown before the fetch starts; the fetch's callbacks are what dismiss it.
            if (progressDialog != null) {
                progressDialog.show();
            }
            //Show user details
            getUserDetails();
        } catch (Exception e) {
            // Exceptions while starting the fetch are printed and the fragment keeps running.
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Process user's selection of images

        if (requestCode == REQUEST_PICK_IMAGES_CUSTOM && resultCode == Activity.RESULT_OK && data != null) {
            // Only a successful result with data and the picker's request code reaches here; other
            // results pass straight to the superclass.
            ArrayList<Image> images = data.getParcelableArrayListExtra(Config.EXTRA_IMAGES);


            if (images != null && images.size() > 0) {

                // Only the first image is used, matching the picker limit of one.
                Image image = images.get(0);

                IMAGE_PATH = image.getPath();

                // IMAGE_PATH, which callUpdateProfileImage opens as a File, has every "file:/"
                // occurrence removed; the preview below loads the path exactly as the picker
                // returned it.
                if(IMAGE_PATH.contains("file:/")){
                    IMAGE_PATH = IMAGE_PATH.replace("file:/", "");
                }

                Glide.with(getActivity()).load(image.getPath()).apply(options).into(imgProfile);

                // Marks the picture as pending, so the next successful profile update uploads it
                // and getUserDetails keeps it on screen.
                isImageSelected = true;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
