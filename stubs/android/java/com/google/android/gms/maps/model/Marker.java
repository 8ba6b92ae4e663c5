package com.google.android.gms.maps.model;

import java.util.List;

// Stand-in (not Google code): the real map needs Google Play services, which no machine here has;
// this plain replacement keeps only the members the app calls.
// A marker lives in its map's list until remove() is called.
public final class Marker {
    private final List<Marker> owner;
    private final LatLng position;
    private final String title;
    private BitmapDescriptor icon;

    public Marker(List<Marker> owner, MarkerOptions options) {
        this.owner = owner;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
        owner.add(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void remove() {
        owner.remove(this);
    }
}
