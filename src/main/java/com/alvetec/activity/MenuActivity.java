/*
 * Shows a restaurant's menu items in a bottom-sheet dialog laid out as a two-column staggered
 * grid. The items come from the three-argument constructor; the other constructors leave the list
 * null, and onCreate then shows an empty grid. onCreate inflates the layout, looks up the views,
 * wires the back arrow to dismiss and attaches the adapter, in that order, because the adapter and
 * listener need the views found first.
 */
package com.alvetec.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.alvetec.R;
import com.alvetec.adapter.ResMenuAdapter;
import com.alvetec.models.restaurantdetailsResponse.Menu;

import java.util.ArrayList;

public class MenuActivity extends BottomSheetDialog implements View.OnClickListener {
    /**
     * Context kept for reading display metrics and building the adapter.
     */
    private Context context;
    private RecyclerView rvMenuList;
    private ArrayList<Menu> arrMenu;
    private ResMenuAdapter resMenuAdapter;
    private ImageView iv_back;
    private TextView tvHead;

    public MenuActivity(Context context) {
        super(context);
        this.context = context;
    }

    public MenuActivity(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public MenuActivity(Context context, int theme, ArrayList<Menu> arrMenu) {
        super(context, theme);
        this.context = context;
        this.arrMenu = arrMenu;
    }


    protected MenuActivity(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        this.setCancelable(true);
        // The back key can cancel the sheet, but a touch outside it does not.
        this.setCanceledOnTouchOutside(false);
        // Sheet height is 85% of the screen height, with the cast truncating; e.g. 2000 px gives
        // 1700.
        int height = (int) (context.getResources().getDisplayMetrics().heightPixels*0.85);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, height);
        getWindow().setGravity(Gravity.BOTTOM);
        getViewId();
        setListner();
        tvHead.setText("Menu");
        // A null list is replaced by an empty one so the adapter gets a list rather than null.
        if (arrMenu == null)
            arrMenu = new ArrayList<>();
        initializeAdapter();
    }


    private void initializeAdapter() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        resMenuAdapter = new ResMenuAdapter(context, arrMenu);
        rvMenuList.setLayoutManager(staggeredGridLayoutManager);
        rvMenuList.setItemAnimator(new DefaultItemAnimator());
        rvMenuList.setAdapter(resMenuAdapter);
    }

    private void setListner() {
        iv_back.setOnClickListener(this);
    }

    private void getViewId() {
        rvMenuList = findViewById(R.id.rvMenuList);
        iv_back = findViewById(R.id.iv_back);
        tvHead = findViewById(R.id.tv_head);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is wired to this listener, and it dismisses the sheet.
        switch (v.getId()) {
            case R.id.iv_back:
                dismiss();
        }
    }
}
