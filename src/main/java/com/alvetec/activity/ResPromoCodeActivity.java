/*
 * Shows a restaurant's promo codes as a vertical list in a bottom sheet dialog covering 85% of the
 * screen height. The list is handed in through the three-argument constructor and given to
 * ResPromoCodeAdapter once onCreate has bound the views. The back icon is the only control
 * handled, and it dismisses the sheet.
 */
package com.alvetec.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.alvetec.R;
import com.alvetec.adapter.ResPromoCodeAdapter;
import com.alvetec.models.restaurantdetailsResponse.PromoCode;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class ResPromoCodeActivity extends BottomSheetDialog implements View.OnClickListener {
    private Context context;
    private RecyclerView rvPromoCodeList;
    private ImageView ivBack;
    private TextView tvHead;
    /**
     * Set only by the three-argument constructor; the other constructors leave it null when it
     * reaches the adapter.
     */
    private ArrayList<PromoCode> arrPromoCode;
    private ResPromoCodeAdapter promoCodeAdapter ;

    public ResPromoCodeActivity(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public ResPromoCodeActivity(@NonNull Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public ResPromoCodeActivity(@NonNull Context context, int theme, @NonNull ArrayList<PromoCode>mArrPromoCode) {
        super(context, theme);
        this.context = context;
        this.arrPromoCode=mArrPromoCode;
    }

    protected ResPromoCodeActivity(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_res_promo_code);
        // Back can close the sheet, but a tap outside it cannot.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) (dm.heightPixels * 0.85));
        getWindow().setGravity(Gravity.BOTTOM);
        // The RecyclerView, back icon and header must be found here first, because the listener,
        // title and adapter steps use them.
        getViewId();
        setlistner();
        tvHead.setText("Promo Codes");
        initializeAdapter();

    }

    private void initializeAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // The adapter gets the same list reference, so the rows come from whatever arrPromoCode
        // holds when the sheet is created.
        promoCodeAdapter = new ResPromoCodeAdapter(context, arrPromoCode);
        rvPromoCodeList.setLayoutManager(layoutManager);
        rvPromoCodeList.setItemAnimator(new DefaultItemAnimator());
        rvPromoCodeList.setAdapter(promoCodeAdapter);
    }

    private void setlistner() {
        ivBack.setOnClickListener(this);
    }

    private void getViewId() {
        rvPromoCodeList = (RecyclerView) findViewById(R.id.rvPromoCodeList);
        ivBack = (ImageView) this.findViewById(R.id.iv_back);
        tvHead = (TextView) this.findViewById(R.id.tv_head);
    }

    @Override
    public void onClick(View view) {
        // The back icon is the only view given this listener, so this single case covers every
        // click.
        switch (view.getId()) {
            case R.id.iv_back:
                dismiss();
        }

    }
}
