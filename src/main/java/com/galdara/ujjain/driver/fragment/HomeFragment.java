/*
 * Shows the driver's current position as a marker on a Google map and sends each location update
 * to the server. onCreateView reads the reference id from the user table, requests the map when
 * Play services are available, and registers a receiver for the location broadcast. onMapReady
 * draws the first marker from DrawerActivity's static coordinates; after that, each broadcast
 * redraws the marker and calls updateLocationLatLng. The static flag
 * DrawerActivity.GOOGLE_MAP_SHOULD_ZOOM is set true on view creation and cleared by whichever
 * drawing path runs first, so the camera zooms only once per view. The receiver is unregistered in
 * onDestroyView.
 */
package com.galdara.ujjain.driver.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.galdara.ujjain.driver.DrawerActivity;
import com.galdara.ujjain.driver.R;
import com.galdara.ujjain.driver.db.User_TableData;
import com.galdara.ujjain.driver.locationtracker.SettingsLocationTracker;
import com.galdara.ujjain.driver.retrofilt_api.APIService;
import com.galdara.ujjain.driver.retrofilt_api.ApiUtils;
import com.galdara.ujjain.driver.retrofilt_api.LocationUpdateApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment implements OnMapReadyCallback{

    /**
     * Stays null until onMapReady. The receiver does nothing while it is null, so broadcasts that
     * arrive earlier are neither drawn nor sent to the server.
     */
    GoogleMap mGoogleMap;
    BroadcastReceiver broadcastReceiver;
    Marker currentMarker = null;

    private APIService mAPIService;
    /**
     * Id sent with every location update. It stays empty if the user table has no rows.
     */
    String ReferenceID = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View viewFragment = inflater.inflate(R.layout.fragment_home, container, false);
        // Reset so the first position drawn after this view is created, from onMapReady or the
        // first broadcast, animates the camera in once.
        DrawerActivity.GOOGLE_MAP_SHOULD_ZOOM=true;

        mAPIService = ApiUtils.getAPIService();


        String Erikshaw_Id="";
        // Every row overwrites Erikshaw_Id, so the last row's value is used.
        Cursor cursor = getActivity().getContentResolver().query(User_TableData.CONTENT_URI_USER_INFO, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    Erikshaw_Id=cursor.getString(cursor.getColumnIndex("USER_Erikshaw_Id"));
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        ReferenceID = Erikshaw_Id;

        // When Play services are missing, the map is never requested, and every location broadcast
        // is then ignored.
        if (checkGooglePlayServicesAvailable()) {
            initializeMap();
        }


        // Registered on the activity, not the fragment, so it has to be unregistered in
        // onDestroyView to stop callbacks after the view is gone.
        setupBroadcastReceiver();
        return viewFragment;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setupBroadcastReceiver() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the location action is handled; the filter registered below also limits
                // delivery to it.
                if (intent != null && intent.getAction().equals(DrawerActivity.BROADCAST_RECIEVER_ACTION_LOCATION_RECIEVED)) {
                    try {
                        Location locationData = intent.getParcelableExtra(SettingsLocationTracker.LOCATION_MESSAGE);

                        // If the extra is missing, locationData is null and this line throws. The
                        // catch below prints the exception, so nothing is drawn or sent.
                        Log.d("Location: ","Latitude: "+locationData.getLatitude()+"Longitude:"+locationData.getLongitude());

                        if (mGoogleMap != null) {
                            // Clearing the map removes the previous marker, so at most one
                            // position marker is shown.
                            mGoogleMap.clear();
                            currentMarker = null;

                            LatLng latLng = new LatLng(locationData.getLatitude(), locationData.getLongitude());

                            // The marker icon is scaled to a 35 dp square. For example, on a 480
                            // dpi screen that is 35 × 3 = 105 px.
                            int height = dpToPx(35);

                            BitmapDrawable bitmapdraw = (BitmapDrawable) HomeFragment.this.getResources()
                                    .getDrawable(R.drawable.marker_auto);
                            Bitmap smallMarker = Bitmap.createScaledBitmap(bitmapdraw.getBitmap(),
                                    height, height, false);
                            currentMarker = mGoogleMap.addMarker(new MarkerOptions().position(latLng)
                                    .icon(BitmapDescriptorFactory.fromBitmap(smallMarker)));

                            // The flag is a boxed Boolean, so it is null-checked before unboxing.
                            // It is cleared before animating, so later updates move the marker
                            // without zooming again. Zoom level 15 is used.
                            if (DrawerActivity.GOOGLE_MAP_SHOULD_ZOOM != null && DrawerActivity.GOOGLE_MAP_SHOULD_ZOOM) {
                                DrawerActivity.GOOGLE_MAP_SHOULD_ZOOM = false;
                                CameraUpdate location = CameraUpdateFactory.newLatLngZoom(latLng, 15);
                                mGoogleMap.animateCamera(location);
                            }

                            //API Call
                            updateLocationLatLng(locationData);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        getActivity().registerReceiver(broadcastReceiver, new IntentFilter(DrawerActivity.BROADCAST_RECIEVER_ACTION_LOCATION_RECIEVED));
    }

    //Sends the current location to the server
    public void updateLocationLatLng(Location location) {
        // One request is enqueued per broadcast and runs asynchronously. Each carries latitude,
        // longitude and the reference id.
        mAPIService.updateLocationLatLng(location.getLatitude(),location.getLongitude(),ReferenceID).enqueue(new Callback<LocationUpdateApiResponse>() {
            @Override
            public void onResponse(Call<LocationUpdateApiResponse> call, Response<LocationUpdateApiResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus() != null && response.body().getStatus()==1) {
                        String strMessage = response.body().getMessage();
                    } else {
                        String strMessage = response.body().getMessage();
                    }
                }
            }

            @Override
            public void onFailure(Call<LocationUpdateApiResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Converts dp to pixels by scaling with densityDpi / 160 (DENSITY_DEFAULT) and rounding. For
     * example, 35 dp at 320 dpi gives round(35 × 2) = 70.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = HomeFragment.this.getContext().getResources().getDisplayMetrics();
        return Math.round(dp
                * (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }



    private void initializeMap() {
        if (mGoogleMap == null) {
            // The map fragment is looked up in this fragment's child manager, so it must be part
            // of fragment_home's layout. getMapAsync later calls onMapReady.
            SupportMapFragment mapFragment =  (SupportMapFragment)getChildFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        }
    }
    /**
     * Returns true only for SUCCESS. For user-recoverable errors it first shows the Play services
     * error dialog (request code 1); any other status just returns false.
     */
    private boolean checkGooglePlayServicesAvailable() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
        if (status != ConnectionResult.SUCCESS) {
            if(GooglePlayServicesUtil.isUserRecoverableError(status)) {
                Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(status, getActivity(), 1);
                if (errorDialog != null) {
                    errorDialog.show();
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        if (mGoogleMap != null) {
            try {
                // Zero is treated as "no location yet": the initial marker is drawn only when both
                // stored coordinates are non-zero. Otherwise the map waits for the first
                // broadcast.
                if (DrawerActivity.GOOGLE_MAP_CURRENT_LOCATION_LATITUDE != 0.0
                        && DrawerActivity.GOOGLE_MAP_CURRENT_LOCATION_LONGITUDE != 0.0) {
                    mGoogleMap.clear();
                    currentMarker = null;

                    LatLng latLng = new LatLng(DrawerActivity.GOOGLE_MAP_CURRENT_LOCATION_LATITUDE
                            , DrawerActivity.GOOGLE_MAP_CURRENT_LOCATION_LONGITUDE);

                    int height = dpToPx(35);
                    BitmapDrawable bitmapdraw = (BitmapDrawable)getResources().getDrawable(R.drawable.marker_auto);
                    Bitmap smallMarker = Bitmap.createScaledBitmap(bitmapdraw.getBitmap(),
                            height, height, false);
                    currentMarker = mGoogleMap.addMarker(new MarkerOptions().position(latLng)
                            .icon(BitmapDescriptorFactory.fromBitmap(smallMarker)));

                    // Same once-only zoom rule as the receiver; whichever path runs first consumes
                    // the flag.
                    if (DrawerActivity.GOOGLE_MAP_SHOULD_ZOOM != null
                            && DrawerActivity.GOOGLE_MAP_SHOULD_ZOOM) {
                        DrawerActivity.GOOGLE_MAP_SHOULD_ZOOM = false;
                        CameraUpdate location = CameraUpdateFactory.newLatLngZoom(latLng, 15);
                        mGoogleMap.animateCamera(location);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Reached only when the map callback hands back null.
            Toast.makeText(getActivity(), "Can't Create Map", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try{
        // Unregistering a receiver that is not registered throws IllegalArgumentException. The
        // catch prints it and lets destruction continue.
        getActivity().unregisterReceiver(broadcastReceiver);
        }catch (Exception e){
        e.printStackTrace();
        }
    }


}
