/*
 * Bottom sheet that turns a flat list of opening periods into seven day rows for
 * OperationalHrsAdapter. onCreate sizes the window to 85% of the screen height at the bottom.
 * Then, for each day number from 1 to 7, it gathers the periods whose day string matches and adds
 * a row even when none do.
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
import com.alvetec.adapter.OperationalHrsAdapter;
import com.alvetec.models.AddRestaurantsResponse.OperationalHourShowModel;
import com.alvetec.models.restaurantdetailsResponse.OperationalHr;

import java.util.ArrayList;

/**
 * Bottom sheet with a restaurant's opening hours: all seven days from Sunday, each with its
 * periods, and a day without any shown as closed.
 */
public class OperationalHoursActivity extends BottomSheetDialog implements View.OnClickListener {
    private Context context;
    private RecyclerView rvOperationalHrsList;
    private ImageView ivBack;
    private TextView tvHead;
    private ArrayList<OperationalHr> arrOperationalHrs;

    /**
     * The list is kept as given and read once, when onCreate builds the rows.
     */
    public OperationalHoursActivity(@NonNull Context context, int theme, @NonNull ArrayList<OperationalHr> mArrOperationalHrs) {
        super(context, theme);
        this.context = context;
        this.arrOperationalHrs = mArrOperationalHrs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operational_hours);
        setCancelable(true);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) (dm.heightPixels * 0.85));
        getWindow().setGravity(Gravity.BOTTOM);
        rvOperationalHrsList = findViewById(R.id.rvOperationalHrsList);
        ivBack = findViewById(R.id.iv_back);
        tvHead = findViewById(R.id.tv_head);
        ivBack.setOnClickListener(this);
        tvHead.setText(context.getString(R.string.label_opening_hours));
        ArrayList<OperationalHourShowModel> arrDisplay = new ArrayList<>();
        for (int day = 1; day <= 7; day++) {
            ArrayList<OperationalHr> arrDay = new ArrayList<>();
            for (OperationalHr operationalHr : arrOperationalHrs) {
                // Matching is by exact string, so a day of "01", " 1" or "8" never matches and
                // that period is dropped. A null day simply compares false.
                if (String.valueOf(day).equals(operationalHr.getDay())) {
                    // Several periods for the same day stay in input order: day "2" entries for
                    // 09-12 and 17-22 give Monday two periods.
                    arrDay.add(operationalHr);
                }
            }
            // The row is added unconditionally, so the list always has seven rows, even for an
            // empty input.
            arrDisplay.add(new OperationalHourShowModel(String.valueOf(day), arrDay));
        }
        rvOperationalHrsList.setLayoutManager(new LinearLayoutManager(context));
        rvOperationalHrsList.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives the grouped rows, never the raw list.
        rvOperationalHrsList.setAdapter(new OperationalHrsAdapter(context, arrDisplay));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            dismiss();
        }
    }
}
