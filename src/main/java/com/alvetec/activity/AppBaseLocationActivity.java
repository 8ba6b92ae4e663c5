package com.alvetec.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alvetec.R;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppUtils;

/**
 * Base of the screens that follow the device's location. While the screen is resumed, fixes from
 * the enabled providers arrive in onLocationChanged, which stores them as LATITUDE/LONGITUDE.
 * The location permission is asked for once, on creation.
 */
public abstract class AppBaseLocationActivity extends AppCompatActivity implements LocationListener {

    /** The settings round trip; DashBoardActivity's onActivityResult waits for it. */
    private static final int LOCATION_SETTINGS_REQUEST_CODE = 253;
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 254;
    private static final long MIN_TIME_MS = 60000;
    private static final float MIN_DISTANCE_M = 100;

    private LocationManager mLocationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (!hasLocationPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestLocationUpdates();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLocationManager.removeUpdates(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestLocationUpdates();
        }
    }

    /**
     * Listens on every enabled provider and reports each one's last known fix at once. Does
     * nothing without the permission.
     */
    @SuppressWarnings("MissingPermission")
    public void requestLocationUpdates() {
        if (!hasLocationPermission()) {
            return;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (mLocationManager.isProviderEnabled(provider)) {
                mLocationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this);
                Location last = mLocationManager.getLastKnownLocation(provider);
                if (last != null) {
                    onLocationChanged(last);
                }
            }
        }
    }

    /**
     * With every provider off, asks the user to turn location on and opens the location settings
     * for LOCATION_SETTINGS_REQUEST_CODE.
     */
    public void checkLocationEnable() {
        if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            AppUtils.showAlertDialog(this, getString(R.string.msg_turn_on_location), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), LOCATION_SETTINGS_REQUEST_CODE);
                }
            });
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        AppSharedPreferences.putString(this, AppSharedPreferences.PREF_KEY.LATITUDE, "" + location.getLatitude());
        AppSharedPreferences.putString(this, AppSharedPreferences.PREF_KEY.LONGITUDE, "" + location.getLongitude());
    }

    // Abstract in LocationListener before API 30, so they are needed on older devices.
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {
    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {
    }

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
