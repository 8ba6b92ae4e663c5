/*
 * Bottom sheet dialog that fills 85% of the screen height and shows the given events in a vertical
 * list through EventSpecialAdapter. The back icon or a tap outside closes it.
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
import com.alvetec.adapter.EventSpecialAdapter;
import com.alvetec.models.restaurantdetailsResponse.Event;

import java.util.ArrayList;

/**
 * Bottom sheet, like MenuActivity, that lists a restaurant's events and specials.
 */
public class EventSpecialActivity extends BottomSheetDialog implements View.OnClickListener {
    private Context context;
    private RecyclerView rvEventList;
    private ImageView ivBack;
    private TextView tvHead;
    private ArrayList<Event> arrEvent;

    /**
     * The list is kept as given, not copied, and passed to the adapter when the sheet is created.
     */
    public EventSpecialActivity(@NonNull Context context, int theme, @NonNull ArrayList<Event> mArrEvent) {
        super(context, theme);
        this.context = context;
        this.arrEvent = mArrEvent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_special);
        // Being cancelable lets the system back key and an outside tap dismiss the sheet, not only
        // the back icon.
        setCancelable(true);
        // 85% of the screen height, at the bottom, like the other restaurant sheets.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The height is cut to an int, so a 2000 px tall screen gives a 1700 px sheet; the width
        // spans the screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) (dm.heightPixels * 0.85));
        getWindow().setGravity(Gravity.BOTTOM);
        rvEventList = findViewById(R.id.rvEventList);
        ivBack = findViewById(R.id.iv_back);
        tvHead = findViewById(R.id.tv_head);
        ivBack.setOnClickListener(this);
        tvHead.setText(context.getString(R.string.label_events_specials));
        rvEventList.setLayoutManager(new LinearLayoutManager(context));
        rvEventList.setItemAnimator(new DefaultItemAnimator());
        // The adapter is built in onCreate, so the list content is fixed when the sheet is first
        // shown.
        rvEventList.setAdapter(new EventSpecialAdapter(context, arrEvent));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            dismiss();
        }
    }
}
