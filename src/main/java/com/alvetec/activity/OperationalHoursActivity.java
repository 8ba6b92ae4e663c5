package com.alvetec.activity;

// SKELETON: placeholder so the build compiles while the real class is written; must not stay.
import android.content.Context;
import android.location.Location;
import java.util.ArrayList;
import com.alvetec.models.restaurantdetailsResponse.*;

public class OperationalHoursActivity extends com.google.android.material.bottomsheet.BottomSheetDialog {
    public OperationalHoursActivity(Context context, int theme, ArrayList<OperationalHr> list) { super(context, theme); }
}
