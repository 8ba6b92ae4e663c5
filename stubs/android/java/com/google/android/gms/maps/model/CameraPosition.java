package com.google.android.gms.maps.model;

// Stand-in (not Google code): the real map needs Google Play services, which no machine here has;
// this plain replacement keeps only the members the app calls.
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
