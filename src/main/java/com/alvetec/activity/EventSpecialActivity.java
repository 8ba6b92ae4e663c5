package com.alvetec.activity;

// SKELETON: placeholder so the build compiles while the real class is written; must not stay.
import android.content.Context;
import android.location.Location;
import java.util.ArrayList;
import com.alvetec.models.restaurantdetailsResponse.*;

public class EventSpecialActivity extends com.google.android.material.bottomsheet.BottomSheetDialog {
    public EventSpecialActivity(Context context, int theme, ArrayList<Event> list) { super(context, theme); }
}
