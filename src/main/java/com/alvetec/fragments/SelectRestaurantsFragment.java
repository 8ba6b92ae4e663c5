package com.alvetec.fragments;

// SKELETON: placeholder so the build compiles while the real class is written; must not stay.
import android.content.Context;
import android.location.Location;
import java.util.ArrayList;
import com.alvetec.models.restaurantdetailsResponse.*;

public class SelectRestaurantsFragment extends androidx.fragment.app.Fragment {
    public boolean isSelectionEnabled() { return false; }
    public void setSelectedRestaurantList(java.util.List<com.alvetec.models.NearbyRestaurantResponse> list) { }
    public void showBottomBarOnBackPessed() { }
}
