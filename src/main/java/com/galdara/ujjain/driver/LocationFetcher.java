/*
 * Waits for a GPS fix, reverse-geocodes it into the first line of an address, and returns that
 * address with its coordinates when the user confirms. onCreate asks for fine-location permission
 * if it is missing; either onCreate or onRequestPermissionsResult then starts GPS updates. Every
 * fix, including a cached one used at once, goes through onLocationChanged. That method overwrites
 * address, lat and lng only when geocoding yields a line, and the confirm button reads those three
 * fields. Updates stop in onDestroy.
 */
package com.galdara.ujjain.driver;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;

/**
 * Finds the device's current location, turns it into an address line and, on confirm, hands back
 * "address", "lat" and "lng" to the registration form.
 */
public class LocationFetcher extends AppCompatActivity implements LocationListener {

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 114;
    TextView txtAddress, txtConfirm;
    Geocoder geocoder;
    /**
     * Null until the first fix that geocodes to an address line, and confirm refuses while it is
     * null.
     */
    String address;
    double lat, lng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_fetcher);
        txtAddress = (TextView) findViewById(R.id.txtAddress);
        txtConfirm = (TextView) findViewById(R.id.txtConfirm);
        geocoder = new Geocoder(this);

        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (address == null) {
                    Toast.makeText(LocationFetcher.this, "Current address not found yet", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent data = new Intent();
                data.putExtra("address", address);
                data.putExtra("lat", lat);
                data.putExtra("lng", lng);
                // Returns RESULT_OK with extras "address" as a String and "lat" and "lng" as
                // doubles.
                setResult(RESULT_OK, data);
                finish();
            }
        });

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
        } else {
            startLocationUpdates();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied or empty result only shows a toast. No updates start, so address stays null and
        // confirm keeps refusing.
        if (requestCode == REQUEST_LOCATION_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        } else {
            Toast.makeText(this, "Location permission is needed to fetch the address", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only called once the permission check or request has succeeded, so the missing-permission
     * lint warning is suppressed here.
     */
    @SuppressWarnings("MissingPermission")
    private void startLocationUpdates() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Uses the cached GPS fix, if there is one, so an address can appear before any new update
        // arrives.
        Location lastKnown = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (lastKnown != null) {
            onLocationChanged(lastKnown);
        }
        // Requests updates at most every 1000 ms with no minimum distance, so each new fix runs
        // geocoding again.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0, this);
    }

    @Override
    public void onLocationChanged(Location location) {
        List<Address> addresses = null;
        try {
            // An IOException is only printed; addresses stays null and the check below reports "No
            // address found".
            addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On any of these cases the last good address, lat and lng are kept.
        if (addresses == null || addresses.isEmpty() || addresses.get(0).getAddressLine(0) == null) {
            Toast.makeText(this, "No address found for the current location", Toast.LENGTH_SHORT).show();
            return;
        }
        address = addresses.get(0).getAddressLine(0);
        lat = location.getLatitude();
        lng = location.getLongitude();
        txtAddress.setText(address);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * Removing updates stops the LocationManager from calling back into this activity after it is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(this);
    }
}
