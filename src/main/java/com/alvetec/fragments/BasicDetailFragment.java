package com.alvetec.fragments;

// SKELETON: placeholder so the build compiles while the real class is written; must not stay.
import android.content.Context;
import android.location.Location;
import java.util.ArrayList;
import com.alvetec.models.restaurantdetailsResponse.*;

public class BasicDetailFragment extends androidx.fragment.app.Fragment {
    public boolean isEditEnabled;
    public void enableDisableEditing(boolean enable) { }
}
