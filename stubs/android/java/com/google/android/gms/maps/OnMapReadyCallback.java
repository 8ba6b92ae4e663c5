package com.google.android.gms.maps;

// Stand-in (not Google code): the real map needs Google Play services, which no machine here has;
// this plain replacement keeps only the members the app calls.
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
