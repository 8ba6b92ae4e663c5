/*
 * Bottom sheet that regroups a restaurant's happy hour entries by weekday before display. onCreate
 * sizes the window to 85% of the screen height at the bottom. getDayWiseList then walks days 1 to
 * 7 and collects, for each day, the entries whose range covers it. ResHappyHrsAdapter receives
 * only the non-empty days, in Sunday-first order.
 */
package com.alvetec.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.alvetec.R;
import com.alvetec.adapter.ResHappyHrsAdapter;
import com.alvetec.models.HappyHourShowModel;
import com.alvetec.models.restaurantdetailsResponse.HappyHr;

import java.util.ArrayList;

/**
 * Bottom sheet with a restaurant's happy hours, one row per weekday that has any. Each entry
 * covers start_day to end_day ("1" Sunday .. "7" Saturday; a range may wrap past Saturday).
 */
public class HappyHoursActivity extends BottomSheetDialog implements View.OnClickListener {
    private Context context;
    private RecyclerView rvHappyHrsList;
    private ImageView ivBack;
    private TextView tvHead;
    private ArrayList<HappyHr> arrHappyHrs;

    public HappyHoursActivity(@NonNull Context context, int theme, @NonNull ArrayList<HappyHr> mArrHappyHrs) {
        super(context, theme);
        this.context = context;
        this.arrHappyHrs = mArrHappyHrs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_happy_hours);
        setCancelable(true);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) (dm.heightPixels * 0.85));
        getWindow().setGravity(Gravity.BOTTOM);
        rvHappyHrsList = findViewById(R.id.rvHappyHrsList);
        ivBack = findViewById(R.id.iv_back);
        tvHead = findViewById(R.id.tv_head);
        ivBack.setOnClickListener(this);
        tvHead.setText(context.getString(R.string.label_happy_hours));
        rvHappyHrsList.setLayoutManager(new LinearLayoutManager(context));
        rvHappyHrsList.setItemAnimator(new DefaultItemAnimator());
        rvHappyHrsList.setAdapter(new ResHappyHrsAdapter(context, getDayWiseList()));
    }

    /**
     * Expands the day ranges: an entry for days "2" to "6" is listed under each of Monday to Friday.
     */
    private ArrayList<HappyHourShowModel> getDayWiseList() {
        ArrayList<HappyHourShowModel> arrDisplay = new ArrayList<>();
        for (int day = 1; day <= 7; day++) {
            ArrayList<HappyHr> arrDay = new ArrayList<>();
            for (HappyHr happyHr : arrHappyHrs) {
                try {
                    // Days are strings in the model. One that does not parse as an int throws, and
                    // the catch below skips just that entry for this day, so a bad entry is logged
                    // once per weekday and never listed.
                    int start = Integer.parseInt(happyHr.getStartDay());
                    int end = Integer.parseInt(happyHr.getEndDay());
                    // A range with start after end wraps: start "6" and end "2" match days 6, 7, 1
                    // and 2, which is Friday through Monday. Equal start and end match that single
                    // day.
                    if (start <= end ? (day >= start && day <= end) : (day >= start || day <= end)) {
                        // Entries keep the input order inside each day, and one entry may appear
                        // under several days.
                        arrDay.add(happyHr);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Days without entries get no row, so an empty input list yields an empty list.
            if (arrDay.size() > 0) {
                // The day goes in as its number string, "1" for Sunday.
                arrDisplay.add(new HappyHourShowModel(String.valueOf(day), arrDay));
            }
        }
        return arrDisplay;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            dismiss();
        }
    }
}
