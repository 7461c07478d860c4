/*
 * Runs the driver's main screen: a navigation drawer that swaps fragments into one container, a
 * custom action bar with an online/offline toggle, and a location tracker that starts in onCreate
 * and stops in onDestroy. The stored user row from the content provider supplies the token and
 * reference id that the network calls use. When that row is missing, or the profile-fetched
 * preference is not "true", getUserDetails loads the profile from the API and rewrites the user
 * and document tables. The status toggle sends "1" or "0" with the reference id, and flips the
 * icon, tag and stored preference only when the reply has status 1 and a real message. The static
 * navItemIndex and CURRENT_TAG are always set as a pair before loadSelectedFragment, which reads
 * both. Logout clears the preferences and both tables, then restarts at the login screen.
 */
package com.galdara.ujjain.driver;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galdara.ujjain.driver.db.User_TableData;
import com.galdara.ujjain.driver.fragment.AppVersion;
import com.galdara.ujjain.driver.fragment.FeedBackFragment;
import com.galdara.ujjain.driver.fragment.HomeFragment;
import com.galdara.ujjain.driver.fragment.MyDialogFragment;
import com.galdara.ujjain.driver.fragment.ProfileFragment;
import com.galdara.ujjain.driver.locationtracker.CurrentLocationListener;
import com.galdara.ujjain.driver.locationtracker.CurrentLocationReceiver;
import com.galdara.ujjain.driver.locationtracker.LocationTracker;
import com.galdara.ujjain.driver.locationtracker.SettingsLocationTracker;
import com.galdara.ujjain.driver.retrofilt_api.APIService;
import com.galdara.ujjain.driver.retrofilt_api.ApiUtils;
import com.galdara.ujjain.driver.retrofilt_api.DataProfile;
import com.galdara.ujjain.driver.retrofilt_api.DataProfileResponse;
import com.galdara.ujjain.driver.retrofilt_api.DataProfileUserDocumentList;
import com.galdara.ujjain.driver.retrofilt_api.DataRegistration;
import com.galdara.ujjain.driver.retrofilt_api.DataUpdateStatus;
import com.galdara.ujjain.driver.retrofilt_api.UpdateStatusResponse;
import com.galdara.ujjain.driver.util.ActivityConstants;
import com.galdara.ujjain.driver.util.PrefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shared state: the views bound in onCreate, the Retrofit service, one reusable progress dialog,
 * and the token and reference id, which every read of the user table overwrites and the network
 * calls then use.
 */
public class DrawerActivity extends AppCompatActivity {
    private Toolbar toolbar;

    private NavigationView navigationView;
    /**
     * Built and started in onCreate, asked again for updates in onRequestPermissionsResult, and
     * stopped in onDestroy.
     */
    private LocationTracker locationTracker;
    /**
     * Location request action - used to register the broadcast receiver
     */
    public final static String BROADCAST_RECIEVER_ACTION_LOCATION_RECIEVED = "my.action";
    private DrawerLayout drawer;

    /**
     * Created on the main thread in onCreate before the first loadSelectedFragment, which posts
     * its fragment transaction through it.
     */
    private Handler mHandler;
    // index to identify current nav menu item
    public static int navItemIndex = 0;
    /**
     * Tag of the fragment in R.id.frame. loadSelectedFragment compares it against the fragment
     * manager to decide whether a replace is needed.
     */
    public static String CURRENT_TAG = "home";
    public static final String TAG_HOME = "home";
    public static final String TAG_PROFILE = "profile";
    public static final String TAG_FEEDBACK = "feedback";
    public static final String TAG_APPVERSION = "appversion";
    /**
     * Its tag holds the status string last applied ("Active", "Offline" or the raw preference,
     * possibly null), and the click handler decides which dialog to show from that tag rather than
     * from preferences.
     */
    ImageView imgActive;
    ImageView imgPassenger;
    // toolbar titles respected to selected nav menu item
    private String[] activityTitles;

    private View navHeader;
    private ImageView imgNavHeaderBg, imgProfile;
    private TextView txtName, txtEmail;

    ActionBar actionBar;

    public static Boolean GOOGLE_MAP_SHOULD_ZOOM = true;
    public static double GOOGLE_MAP_CURRENT_LOCATION_LATITUDE = 0.0;
    public static double GOOGLE_MAP_CURRENT_LOCATION_LONGITUDE = 0.0;
    private APIService mAPIService;
    ProgressDialog progressDialog;
    /**
     * Glide options shared by both profile image loads: the placeholder shows while loading and on
     * error, the image is center cropped, and transformed resources are disk cached.
     */
    private RequestOptions options;
    private static boolean firstCalling = true;
    /**
     * Filled from the user table in onCreate, onResume and updateNavigationDrawerData. TokenID
     * keys the profile request and the update selection; ReferenceID is sent as the rickshaw id
     * and written back into the user row by getUserDetails.
     */
    private String TokenID,ReferenceID;
    /**
     * Always true here, so back from any non-home screen returns to home before the exit dialog is
     * offered.
     */
    private boolean shouldLoadHomeFragOnBackPress = true;

    String TAG = DrawerActivity.class.getSimpleName();
    Cursor cursor;

    /**
     * The order of steps matters: setUpNavigationView needs drawer and toolbar, and
     * loadSelectedFragment needs mHandler, drawer, navigationView and activityTitles, so all of
     * these are bound before the first fragment loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        // Wrapped so that a failure to set the window background is only logged and does not stop
        // creation.
        try {
            getWindow().setBackgroundDrawableResource(R.drawable.bg);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mAPIService = ApiUtils.getAPIService();

        // One non-cancelable dialog is reused for every status request; it is shown before each
        // call and dismissed in both Retrofit callbacks, so the user cannot act while a request is
        // pending.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait....");
        progressDialog.setCancelable(false);
        options = new RequestOptions()
                .placeholder(R.drawable.imagepicker_image_placeholder)
                .error(R.drawable.imagepicker_image_placeholder)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // Both stay empty strings when the user table has no row, and these are the values copied
        // into TokenID and ReferenceID.
        String USER_Token="";
        String Erikshaw_Id="";
        Cursor cursor;
        cursor = getContentResolver().query(User_TableData.CONTENT_URI_USER_INFO, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                // Reads every row; if more than one exists, the values from the last row win.
                do {
                    USER_Token = cursor.getString(cursor.getColumnIndex("USER_DeviceToken"));
                    Erikshaw_Id = cursor.getString(cursor.getColumnIndex("USER_Erikshaw_Id"));

                } while (cursor.moveToNext());

            }
        }
        // Closed whether or not rows were read, so the cursor is released on the empty path too.
        if (cursor != null) {
            cursor.close();
        }

        TokenID=USER_Token;
        ReferenceID=Erikshaw_Id;

        // Requests GPS fixes every 1000 ms with network location off, broadcasting under
        // BROADCAST_RECIEVER_ACTION_LOCATION_RECIEVED. On this screen the listener only logs each
        // fix and a denied permission.
        locationTracker = new LocationTracker(BROADCAST_RECIEVER_ACTION_LOCATION_RECIEVED)
                .setInterval(1000L)
                .setGps(true)
                .setNetWork(false)
                .currentLocation(new CurrentLocationReceiver(new CurrentLocationListener() {
                    @Override
                    public void onCurrentLocation(Location location) {
                        Log.d("callback", ":onCurrentLocation" + location.getLatitude() + " -- " + location.getLongitude());

                    }


                    @Override
                    public void onPermissionDiened() {
                        Log.d("callback", ":onPermissionDiened");
                    }
                })).start(getBaseContext(), this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();
        // Switches the action bar to show only the custom layout, which carries the status and
        // passenger icons.
        if (actionBar != null) {
            //hide title when custom view is set
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            //set custom view
            actionBar.setCustomView(R.layout.actionbar_custom_home);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_dehaze_white);

            // Every icon binding below is inside this null check, so without a custom view the
            // status toggle has no listener.
            View view = actionBar.getCustomView();
            if (view != null) {
                imgActive = (ImageView) view.findViewById(R.id.imgActive);
                // Starts as offline. It turns online only when the stored preference equals
                // "Active", ignoring case; otherwise the tag keeps the raw preference, even a null
                // one, which the click handler also treats as offline.
                imgActive.setBackgroundResource(R.drawable.offline);

                final PrefManager prefManager = new PrefManager(DrawerActivity.this);
                if (prefManager.getIsActive() != null && prefManager.getIsActive().equalsIgnoreCase("Active")) {
                    imgActive.setBackgroundResource(R.drawable.online);
                    imgActive.setTag(prefManager.getIsActive());
                } else {
                    imgActive.setBackgroundResource(R.drawable.offline);
                    imgActive.setTag(prefManager.getIsActive());
                }

                if (imgActive != null) {
                    imgActive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // a missing status is shown as offline
                            if (imgActive.getTag() == null || ((String) imgActive.getTag()).equalsIgnoreCase("Offline")) {
                                // Activation path. Confirming sends "1" for this rickshaw. Cancel
                                // closes the dialog and changes nothing.
                                new AlertDialog.Builder(DrawerActivity.this)
                                        .setTitle("Alert")
                                        .setMessage("Do you want to set your status as Active?")
                                        .setIcon(R.mipmap.ic_launcher)
                                        .setCancelable(false)
                                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                // Shown before the request is queued; each callback
                                                // below dismisses it first, so it closes on success,
                                                // error and failure alike.
                                                if (progressDialog != null) {
                                                    progressDialog.show();
                                                }
                                                final DataUpdateStatus dataUpdateStatus = new DataUpdateStatus();
                                                dataUpdateStatus.setIsActive("1");
                                                // String concatenation turns a null ReferenceID into
                                                // the text "null" rather than sending a null field.
                                                dataUpdateStatus.setERickshawId("" + ReferenceID);

                                                // Retrofit runs the call off the main thread and
                                                // delivers the callbacks on the main thread, which
                                                // is why the views can be updated directly inside
                                                // them.
                                                mAPIService.getUpdateStatusResponse(dataUpdateStatus).enqueue(new Callback<UpdateStatusResponse>() {
                                                    @Override
                                                    public void onResponse(Call<UpdateStatusResponse> call, Response<UpdateStatusResponse> response) {
                                                        if (progressDialog != null && progressDialog.isShowing()) {
                                                            progressDialog.dismiss();
                                                        }

                                                        if (response.isSuccessful()) {
                                                            // Status 1 with a real message is the only case that
                                                            // switches to online. Example: status 1 with message
                                                            // "Done" shows "Done", sets the online icon, tag
                                                            // "Active" and the preference; status 1 with a null
                                                            // message or the text "null" only shows the pending
                                                            // text.
                                                            if (response.body().getStatus() != null && response.body().getStatus() == 1) {
                                                                String strMessage = "Your Status is Pending. Kindly wait for Admin Approval";
                                                                if (response.body().getMessage() == null) {
                                                                    Toast.makeText(DrawerActivity.this, "" + strMessage, Toast.LENGTH_LONG).show();
                                                                } else if (response.body().getMessage() != null && response.body().getMessage().equalsIgnoreCase("null")) {
                                                                    Toast.makeText(DrawerActivity.this, "" + strMessage, Toast.LENGTH_LONG).show();
                                                                } else {
                                                                    strMessage = response.body().getMessage();
                                                                    Toast.makeText(DrawerActivity.this, "" + strMessage, Toast.LENGTH_SHORT).show();
                                                                    imgActive.setBackgroundResource(R.drawable.online);
                                                                    imgActive.setTag("Active");
                                                                    prefManager.setIsActive("Active");

                                                                    ContentValues contentValues = new ContentValues();
                                                                    try {
                                                                        getContentResolver().update(User_TableData.CONTENT_URI_USER_INFO, contentValues, "USER_DeviceToken=?",
                                                                                new String[]{TokenID});
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            } else {
                                                                String strMessage = "Your Status is Pending. Kindly wait for Admin Approval";
                                                                // For a status other than 1, a missing or empty message
                                                                // or the literal text "null" shows the pending text.
                                                                // Any other message is shown as is, and the status
                                                                // never changes on this path.
                                                                if (response.body().getMessage() == null || response.body().getMessage().isEmpty()) {
                                                                    Toast.makeText(DrawerActivity.this, "" + strMessage, Toast.LENGTH_LONG).show();
                                                                } else if (response.body().getMessage() != null && response.body().getMessage().equalsIgnoreCase("null")) {
                                                                    Toast.makeText(DrawerActivity.this, "" + strMessage, Toast.LENGTH_LONG).show();
                                                                } else {
                                                                    strMessage = response.body().getMessage();
                                                                    Toast.makeText(DrawerActivity.this, "" + strMessage, Toast.LENGTH_SHORT).show();
                                                                }

                                                            }
                                                        } else {
                                                            // A non-2xx HTTP reply leaves the icon, tag and
                                                            // preference unchanged.
                                                            Toast.makeText(DrawerActivity.this, "Request Failed.", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Call<UpdateStatusResponse> call, Throwable t) {
                                                        if (progressDialog != null && progressDialog.isShowing()) {
                                                            progressDialog.dismiss();
                                                        }
                                                        Toast.makeText(DrawerActivity.this, "Request Failed.", Toast.LENGTH_SHORT).show();
                                                    }
                                                });


                                            }
                                        })
                                        .setNegativeButton("Cancel", null)
                                        .show();


                            } else {
                                // Deactivation path, chosen for any tag other than null or
                                // "Offline", so "Active" in any letter case lands here.
                                new AlertDialog.Builder(DrawerActivity.this)
                                        .setTitle("Alert")
                                        .setMessage("Do you want to set your status as Inactive?")
                                        .setIcon(R.mipmap.ic_launcher)
                                        .setCancelable(false)
                                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                if (progressDialog != null) {
                                                    progressDialog.show();
                                                }
                                                final DataUpdateStatus dataUpdateStatus = new DataUpdateStatus();
                                                // "0" requests inactive, paired with the same
                                                // rickshaw id as activation.
                                                dataUpdateStatus.setIsActive("0");
                                                dataUpdateStatus.setERickshawId("" + ReferenceID);

                                                mAPIService.getUpdateStatusResponse(dataUpdateStatus).enqueue(new Callback<UpdateStatusResponse>() {
                                                    @Override
                                                    public void onResponse(Call<UpdateStatusResponse> call, Response<UpdateStatusResponse> response) {
                                                        if (progressDialog != null && progressDialog.isShowing()) {
                                                            progressDialog.dismiss();
                                                        }

                                                        if (response.isSuccessful()) {
                                                            // Mirrors activation: status 1 with a real message
                                                            // sets the offline icon, tag "Offline" and
                                                            // preference "Offline"; a null message or the text
                                                            // "null" shows "You are not approved" and changes
                                                            // nothing.
                                                            if (response.body().getStatus() != null && response.body().getStatus() == 1) {
                                                                if (response.body().getMessage() == null) {
                                                                    Toast.makeText(DrawerActivity.this, "You are not approved", Toast.LENGTH_SHORT).show();
                                                                } else if (response.body().getMessage() != null && response.body().getMessage().equalsIgnoreCase("null")) {
                                                                    Toast.makeText(DrawerActivity.this, "You are not approved", Toast.LENGTH_SHORT).show();
                                                                } else {
                                                                    String strMessage = response.body().getMessage();
                                                                    Toast.makeText(DrawerActivity.this, "" + strMessage, Toast.LENGTH_SHORT).show();
                                                                    imgActive.setBackgroundResource(R.drawable.offline);
                                                                    imgActive.setTag("Offline");
                                                                    prefManager.setIsActive("Offline");
                                                                    ContentValues contentValues = new ContentValues();
                                                                    try {
                                                                        getContentResolver().update(User_TableData.CONTENT_URI_USER_INFO, contentValues, "USER_DeviceToken=?",
                                                                                new String[]{TokenID});
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            } else {
                                                                // For any status other than 1, only a toast is
                                                                // shown; the status never changes on this path.
                                                                if (response.body().getMessage() == null) {
                                                                    Toast.makeText(DrawerActivity.this, "You are not approved", Toast.LENGTH_SHORT).show();
                                                                } else if (response.body().getMessage() != null && response.body().getMessage().equalsIgnoreCase("null")) {
                                                                    Toast.makeText(DrawerActivity.this, "You are not approved", Toast.LENGTH_SHORT).show();
                                                                } else {
                                                                    String strMessage = response.body().getMessage();
                                                                    Toast.makeText(DrawerActivity.this, "" + strMessage, Toast.LENGTH_SHORT).show();
                                                                }
                                                            }
                                                        } else {
                                                            Toast.makeText(DrawerActivity.this, "Request Failed.", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Call<UpdateStatusResponse> call, Throwable t) {
                                                        if (progressDialog != null && progressDialog.isShowing()) {
                                                            progressDialog.dismiss();
                                                        }
                                                        Toast.makeText(DrawerActivity.this, "Request Failed.", Toast.LENGTH_SHORT).show();
                                                    }
                                                });

                                            }
                                        })
                                        .setNegativeButton("Cancel", null)
                                        .show();
                            }

                        }

                    });
                }
                // The passenger icon starts hidden. Its click opens a MyDialogFragment with an
                // empty argument, styled as a device default dialog without an action bar and
                // tagged "fragment_passenger".
                imgPassenger = (ImageView) view.findViewById(R.id.imgPassenger);
                imgPassenger.setVisibility(View.GONE);
                if (imgPassenger != null) {
                    imgPassenger.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            FragmentManager fm = getSupportFragmentManager();
                            MyDialogFragment passengerDialogFragment = MyDialogFragment.newInstance("");
                            passengerDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
                            passengerDialogFragment.show(fm, "fragment_passenger");
                        }
                    });
                }
            }
        }
        // A no-argument Handler binds to the current thread's looper, here the main thread, so
        // posted runnables run on the UI thread.
        mHandler = new Handler();

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);

        // Navigation view header
        navHeader = navigationView.getHeaderView(0);
        txtName = (TextView) navHeader.findViewById(R.id.name);
        txtEmail = (TextView) navHeader.findViewById(R.id.email);
        imgNavHeaderBg = (ImageView) navHeader.findViewById(R.id.img_header_bg);
        imgProfile = (ImageView) navHeader.findViewById(R.id.img_profile);

        txtName.setText("");

        txtEmail.setText("");

        // Drawer header
        navHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawers();
                }
                return;
            }
        });

        // load toolbar titles from string resources
        activityTitles = getResources().getStringArray(R.array.nav_item_activity_titles);

        // initializing navigation menu
        setUpNavigationView();

        // Only on a fresh start is home forced. On recreation the fragment manager restores the
        // shown fragment, and the static index keeps its value.
        if (savedInstanceState == null) {
            navItemIndex = 0;
            CURRENT_TAG = TAG_HOME;
            loadSelectedFragment();
        }
        // The flag is set to "true" only by a successful profile reply, so a missing or other
        // value triggers a fetch. Exceptions are logged and creation goes on.
        try {
            PrefManager prefManager = new PrefManager(DrawerActivity.this);
            if (prefManager.getIS_PROFILE_FETCHED() == null || !prefManager.getIS_PROFILE_FETCHED().equalsIgnoreCase("true")) {
                getUserDetails(TokenID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Refreshes the drawer header and the token fields from the stored user row, the same steps
     * onResume takes. With an empty table it calls getUserDetails with the current TokenID
     * instead.
     */
    public void updateNavigationDrawerData() {
        try {
            Cursor cursor;
            cursor = getContentResolver().query(User_TableData.CONTENT_URI_USER_INFO, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        String USER_Name = cursor.getString(cursor.getColumnIndex("USER_Name"));
                        String USER_Email = cursor.getString(cursor.getColumnIndex("USER_Email"));
                        String USER_Image = cursor.getString(cursor.getColumnIndex("USER_Image"));
                        String USER_Token = cursor.getString(cursor.getColumnIndex("USER_DeviceToken"));
                        String Erikshaw_Id = cursor.getString(cursor.getColumnIndex("USER_Erikshaw_Id"));

                        TokenID = USER_Token;
                        ReferenceID = Erikshaw_Id;

                        // Null columns leave the earlier header text in place rather than blanking
                        // it.
                        if (USER_Name != null) {
                            txtName.setText(USER_Name);
                        }
                        if (USER_Email != null) {
                            txtEmail.setText(USER_Email);
                        }
                        if (USER_Image != null && USER_Image.length() > 0) {
                            // The column stores a relative path; the base address constant is
                            // prefixed here to form the URL Glide loads.
                            Glide.with(this).load(ActivityConstants.MyStaticUrlAddres + USER_Image).apply(options).into(imgProfile);
                        }

                        System.out.println("USER_Name --" + USER_Name);
                        System.out.println("USER_Email --" + USER_Email);
                        System.out.println("USER_Image --" + USER_Image);
                    } while (cursor.moveToNext());

                }
            } else {
                // Reached when the query returns no cursor or zero rows; the header stays as it
                // was until the reply arrives.
                getUserDetails(TokenID);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the driver profile with app type "2" and the given token. On status 1 it marks the
     * profile as fetched, fills the header, replaces the single user row, and rebuilds the
     * document table from the reply's list.
     */
    void getUserDetails(String tokenID) {
        final DataProfile dataProfile = new DataProfile();
        dataProfile.setAppType("2");
        dataProfile.setToken(tokenID);
        mAPIService.getProfileof_E_Riksha_Driver(dataProfile).enqueue(new Callback<DataProfileResponse>() {
            @Override
            public void onResponse(Call<DataProfileResponse> call, Response<DataProfileResponse> response) {

                if (response.isSuccessful()) {
                    // The flag is set before the profile null check, so a status 1 reply without a
                    // profile still counts as fetched and later resumes will not ask again.
                    if (response.body().getStatus() != null && response.body().getStatus() == 1) {
                        new PrefManager(DrawerActivity.this).setIS_PROFILE_FETCHED("true");
                        if (response.body().getDataUserProfile() != null) {
                            if (response.body().getDataUserProfile().getDataUserProfileName() != null) {
                                txtName.setText(response.body().getDataUserProfile().getDataUserProfileName());
                            }
                            if (response.body().getDataUserProfile().getDataUserProfileEmail() != null) {
                                txtEmail.setText(response.body().getDataUserProfile().getDataUserProfileEmail());
                            }

                            // DataRegistration is used only as a holder to copy the profile
                            // fields; its area id slot receives the area name.
                            DataRegistration dataRegistration = new DataRegistration();
                            dataRegistration.setMobile(response.body().getDataUserProfile().getDataUserProfileMobile());
                            dataRegistration.setName(response.body().getDataUserProfile().getDataUserProfileName());
                            dataRegistration.setEmail(response.body().getDataUserProfile().getDataUserProfileEmail());
                            dataRegistration.setAreaID(response.body().getDataUserProfile().getDataUserProfileAreaName());
                            dataRegistration.setVehicleNumber(response.body().getDataUserProfile().getDataUserProfileVehicleNumber());
                            dataRegistration.setGender(response.body().getDataUserProfile().getDataUserProfileGender());
                            dataRegistration.setCapacity(response.body().getDataUserProfile().getDataUserProfileCapacity());
                            dataRegistration.setAddress(response.body().getDataUserProfile().getDataUserProfileAddress());

                            if (response.body().getDataUserProfile().getDataUserProfilePic() != null && response.body().getDataUserProfile().getDataUserProfilePic().length() > 0) {
                                Glide.with(DrawerActivity.this).load(ActivityConstants.MyStaticUrlAddres + response.body().getDataUserProfile().getDataUserProfilePic()).apply(options).into(imgProfile);
                            }
                            // All user rows are deleted and exactly one is inserted, so the table
                            // holds a single row. The token and rickshaw id in it come from the
                            // fields, not the reply, so they must already be loaded; after logout
                            // clears them, the row keeps the values still held in memory.
                            getContentResolver().delete(User_TableData.CONTENT_URI_USER_INFO, null, null);
                            // adding init values
                            ContentValues values = new ContentValues();
                            values.put("USER_Name", dataRegistration.getName());
                            values.put("USER_Email", dataRegistration.getEmail());
                            // The image column is written only for a non-empty path, so an empty
                            // picture leaves USER_Image unset and the header image is not
                            // reloaded.
                            if (response.body().getDataUserProfile().getDataUserProfilePic() != null && response.body().getDataUserProfile().getDataUserProfilePic().length() > 0) {
                                values.put("USER_Image", response.body().getDataUserProfile().getDataUserProfilePic());
                            }
                            values.put("USER_Address", dataRegistration.getAddress());
                            values.put("USER_MobileNO", dataRegistration.getMobile());
                            values.put("USER_AreaName", dataRegistration.getAreaID());
                            values.put("USER_VehicleNumber", dataRegistration.getVehicleNumber());
                            values.put("USER_GenderType", dataRegistration.getGender());
                            values.put("USER_Capacity", dataRegistration.getCapacity());
                            values.put("USER_Erikshaw_Id", ReferenceID);
                            values.put("USER_DeviceToken", TokenID);
                            // Always written as "true" on every profile save.
                            values.put("USER_DOC_LICENSE", "true");

                            getContentResolver().insert(User_TableData.CONTENT_URI_USER_INFO, values);

                            // The document table is cleared even when the reply has no list, so a
                            // null list leaves it empty.
                            getContentResolver().delete(User_TableData.CONTENT_URI_USER_DOCUMENT_INFO, null, null);

                            if (response.body().getDataUserProfile().getDocumentList() != null) {
                                // One row per document. Unlike USER_Image, the path is stored with
                                // the base address already prefixed, so readers of this table get
                                // a full URL.
                                for (int i = 0; i < response.body().getDataUserProfile().getDocumentList().size(); i++) {
                                    DataProfileUserDocumentList dataProfileUserDocumentList = new DataProfileUserDocumentList();
                                    dataProfileUserDocumentList.setDataProfileUserDocument_Path(ActivityConstants.MyStaticUrlAddres + response.body().getDataUserProfile().getDocumentList().get(i).getDataProfileUserDocument_Path());
                                    dataProfileUserDocumentList.setDataProfileUserDocument_FileType(response.body().getDataUserProfile().getDocumentList().get(i).getDataProfileUserDocument_FileType());
                                    dataProfileUserDocumentList.setDataProfileUserDocument_VehicleType(response.body().getDataUserProfile().getDocumentList().get(i).getDataProfileUserDocument_VehicleType());


                                    // adding init values
                                    ContentValues documentValues = new ContentValues();
                                    documentValues.put("Document_ID", "1");
                                    documentValues.put("Document_Path", dataProfileUserDocumentList.getDataProfileUserDocument_Path());
                                    documentValues.put("FileType", dataProfileUserDocumentList.getDataProfileUserDocument_FileType());
                                    documentValues.put("VehicleType", dataProfileUserDocumentList.getDataProfileUserDocument_VehicleType());


                                    getContentResolver().insert(User_TableData.CONTENT_URI_USER_DOCUMENT_INFO, documentValues);
                                }
                            }


                        }


                    }
                } else {
                    Toast.makeText(DrawerActivity.this, "Request Failed.", Toast.LENGTH_SHORT).show();
                }
            }

            // On a network failure the flag stays unset, so the next onResume repeats the request.
            @Override
            public void onFailure(Call<DataProfileResponse> call, Throwable t) {
                Log.e(TAG, "Unable to submit post to API.");
                Toast.makeText(DrawerActivity.this, "Request Failed.", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /***
     * Loads the fragment that the user
     * selected from navigation menu
     */
    private void loadSelectedFragment() {
        // selecting appropriate nav menu item
        selectNavMenu();

        // set toolbar title
        setToolbarTitle();

        // if user select the current navigation menu again, don't do anything
        // just close the navigation drawer
        if (getSupportFragmentManager().findFragmentByTag(CURRENT_TAG) != null) {
            // Example: tapping Profile while Profile is shown finds the "profile" tag and only
            // closes the drawer, without creating a new fragment.
            drawer.closeDrawers();
            return;
        }else {
        // the fragment is loaded through the handler with a cross fade effect
        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                // update the main content by replacing fragments
                Fragment fragment = getSelectedFragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                // Tagged with CURRENT_TAG so later findFragmentByTag calls, here and in
                // onActivityResult, can find it.
                fragmentTransaction.replace(R.id.frame, fragment, CURRENT_TAG);
                   // Allowing state loss keeps the commit from throwing if the activity saved its
                   // state before the posted runnable ran.
                   fragmentTransaction.commitAllowingStateLoss();
            }
        };

        // If mPendingRunnable is not null, then add to the message queue
        if (mPendingRunnable != null) {
            mHandler.post(mPendingRunnable);
        }

        //Closing drawer on item click
        drawer.closeDrawers();

        // refresh toolbar menu
        invalidateOptionsMenu();
    }
    }

    /**
     * Forwards every result to the profile fragment when it is in the fragment manager, then lets
     * the superclass dispatch as usual; with no profile fragment only the superclass sees it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ProfileFragment profileFragment = (ProfileFragment) getSupportFragmentManager().findFragmentByTag(TAG_PROFILE);
        if (profileFragment != null){
            profileFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The tracker asked for the location permission with this code; once granted it starts.
        if (requestCode == SettingsLocationTracker.PERMISSION_ACCESS_LOCATION_CODE
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only the first grant result is checked, so the first permission in the request
            // decides whether updates start.
            locationTracker.requestLocationUpdates();
        }
    }



    /**
     * Returns a new instance on every call, so switching screens never reuses an old fragment
     * object; any index outside 0 to 3 falls back to home.
     */
    private Fragment getSelectedFragment() {
        switch (navItemIndex) {
            case 0:
                // home
                return new HomeFragment();
            case 1:
                // profile
                return new ProfileFragment();
            case 2:
                // feedback
                return new FeedBackFragment();
            case 3:
                // app version
                return new AppVersion();
            default:
                return new HomeFragment();
        }
    }


    private void setToolbarTitle() {
        // Sets the title from activityTitles by index; an index past the array's end throws here.
        getSupportActionBar().setTitle(activityTitles[navItemIndex]);
    }

    private void selectNavMenu() {
        // Picks the menu item by position, so the menu's item order has to match the index order
        // used in the selection listener.
        navigationView.getMenu().getItem(navItemIndex).setChecked(true);
    }

    private void setUpNavigationView() {
        //Setting Navigation View Item Selected Listener to handle the item click of the navigation menu
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            // This method will trigger on item Click of navigation menu
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                //Check to see which item was being clicked and perform appropriate action
                switch (menuItem.getItemId()) {
                    // Each case sets the index and the tag as a pair. A new item needs a matching
                    // case in getSelectedFragment and a matching title entry.
                    case R.id.nav_home:
                        navItemIndex = 0;
                        CURRENT_TAG = TAG_HOME;
                        break;
                    case R.id.nav_profile:
                        navItemIndex = 1;
                        CURRENT_TAG = TAG_PROFILE;
                        break;
                    case R.id.nav_feedback:
                        navItemIndex = 2;
                        CURRENT_TAG = TAG_FEEDBACK;
                        break;
                    case R.id.nav_appversion:
                        navItemIndex = 3;
                        CURRENT_TAG = TAG_APPVERSION;
                        break;
                    // Logout does not change the index or load a fragment; it closes the drawer
                    // and returns, and the confirm dialog does the rest.
                    case R.id.nav_logout:
                        logout();
                        drawer.closeDrawers();
                        return true;
                    default:
                        navItemIndex = 0;
                }

                //Checking if the item is in checked state or not, if not make it in checked state
                if (menuItem.isChecked()) {
                    menuItem.setChecked(false);
                } else {
                    menuItem.setChecked(true);
                }
                menuItem.setChecked(true);

                // Loads the fragment for the index and tag just set, or only closes the drawer
                // when that fragment is already shown.
                loadSelectedFragment();

                return true;
            }
        });


        //Setting the actionbarToggle to drawer layout
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this,drawer,toolbar,R.string.openDrawer, R.string.closeDrawer){

            //Called when a drawer has settled in a completely closed state
            @Override
            public void onDrawerClosed(View drawerView) {

                super.onDrawerClosed(drawerView);
            }

            //Called when a drawer has settled in a completely open state.
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        //Setting the actionbarToggle to drawer layout
        drawer.setDrawerListener(actionBarDrawerToggle);

        //calling sync state is necessary or else your hamburger icon wont show up
        actionBarDrawerToggle.syncState();
    }

    private void logout() {
        // Confirming resets the status preference to "Offline" and the fetched flag to "false", so
        // the next session fetches the profile again, and deletes every user and document row.
        new AlertDialog.Builder(this)
                .setTitle("Alert")
                .setMessage("Do you want to logout ?")
                .setIcon(R.mipmap.ic_launcher)
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        PrefManager prefManager = new PrefManager(DrawerActivity.this);
                        prefManager.setIsActive("Offline");
                        prefManager.setIS_PROFILE_FETCHED("false");
                        getContentResolver().delete(User_TableData.CONTENT_URI_USER_INFO, null, null);
                        getContentResolver().delete(User_TableData.CONTENT_URI_USER_DOCUMENT_INFO, null, null);

                        Intent intent = new Intent(DrawerActivity.this, LoginActivity.class);
                        // NEW_TASK with CLEAR_TASK clears the existing task, so back from the
                        // login screen cannot return to this activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then returns to home from any other screen, and only
        // from home offers to exit.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawers();
            return;
        }

        // This code loads home fragment when back key is pressed
        // when user is in other fragment than home
        if (shouldLoadHomeFragOnBackPress && navItemIndex != 0) {
            navItemIndex = 0;
            CURRENT_TAG = TAG_HOME;
            loadSelectedFragment();
            return;
        }else{
            showExit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        // Every resume refreshes the header and token fields from the stored row, so edits saved
        // elsewhere show once this screen comes back.
        super.onResume();
        try {
            Cursor cursor;
            cursor = getContentResolver().query(User_TableData.CONTENT_URI_USER_INFO, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        String USER_Name = cursor.getString(cursor.getColumnIndex("USER_Name"));
                        String USER_Email = cursor.getString(cursor.getColumnIndex("USER_Email"));
                        String USER_Image = cursor.getString(cursor.getColumnIndex("USER_Image"));
                        String USER_Token = cursor.getString(cursor.getColumnIndex("USER_DeviceToken"));
                        String Erikshaw_Id = cursor.getString(cursor.getColumnIndex("USER_Erikshaw_Id"));

                        TokenID = USER_Token;
                        ReferenceID = Erikshaw_Id;

                        if (USER_Name != null) {
                            txtName.setText(USER_Name);
                        }
                        if (USER_Email != null) {
                            txtEmail.setText(USER_Email);
                        }
                        if (USER_Image != null && USER_Image.length() > 0) {
                            Glide.with(this).load(ActivityConstants.MyStaticUrlAddres + USER_Image).apply(options).into(imgProfile);
                        }

                        System.out.println("USER_Name --" + USER_Name);
                        System.out.println("USER_Email --" + USER_Email);
                        System.out.println("USER_Image --" + USER_Image);
                    } while (cursor.moveToNext());

                }
            } else {
                // Empty table: fetch the profile with whatever TokenID is held, which may be
                // empty.
                getUserDetails(TokenID);
            }
            if (cursor != null) {
                cursor.close();
            }
            // This check is separate from the empty-table branch: an empty table and an unset flag
            // each start their own request in the same resume.
            PrefManager prefManager = new PrefManager(DrawerActivity.this);
            if (prefManager.getIS_PROFILE_FETCHED() == null || !prefManager.getIS_PROFILE_FETCHED().equalsIgnoreCase("true")) {
                getUserDetails(TokenID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Confirming resets the static firstCalling to true and finishes this activity; No or the
     * disabled cancel keeps the screen as is.
     */
    private void showExit(){
        new AlertDialog.Builder(this)
                .setTitle("Alert")
                .setMessage("Do you want to exit?")
                .setIcon(R.mipmap.ic_launcher)
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        firstCalling = true;
                        finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the location updates that onCreate started, passing this activity as the context.
        if (locationTracker != null) {
            /**
             * Removing the location updates
             */
            locationTracker.stopLocationService(this);
        }
    }

}
