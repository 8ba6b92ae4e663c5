package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

// Stand-in (not Google code): the real map needs Google Play services, which no machine here has;
// this plain replacement keeps only the members the app calls.
// The map is ready at once; onMapReady is called on the main thread, later, as the real one does.
public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
