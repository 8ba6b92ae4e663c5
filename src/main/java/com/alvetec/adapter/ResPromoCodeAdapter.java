/*
 * Lists a restaurant's promo codes. Each row shows a title, a description, the code as button
 * text, and a validity range built from the start and end date strings with the midnight time text
 * removed.
 */
package com.alvetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvetec.R;
import com.alvetec.models.restaurantdetailsResponse.PromoCode;

import java.util.ArrayList;

public class ResPromoCodeAdapter extends RecyclerView.Adapter<ResPromoCodeAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<PromoCode> arrPromoCode;

    public ResPromoCodeAdapter(Context context, ArrayList<PromoCode> arrPromCode) {
        mContext = context;
        arrPromoCode = arrPromCode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Each inflation replaces the constructor's context with the parent's context.
        mContext = viewGroup.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.rowitem_promo_code, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // The empty-string prefix turns any null field into the text "null" instead of throwing.
        viewHolder.tvTitle.setText(""+arrPromoCode.get(i).getTitle());
        viewHolder.tvDesc.setText(""+arrPromoCode.get(i).getDescription());
        viewHolder.btnPromoCode.setText(""+arrPromoCode.get(i).getPromoCode());
        // The text reads "Valid from : " followed by the start, a hyphen, and the end, with both
        // dates passed through replaceaString first.
        viewHolder.tvDateTime.setText("Valid from : "+replaceaString(arrPromoCode.get(i).getStartDate())+""+"-"+replaceaString(arrPromoCode.get(i).getEndDate()));
    }

    @Override
    public int getItemCount() {
        return arrPromoCode.size();
    }

    /**
     * Removes every occurrence of "00:00:00" and keeps any other time; a space that came before it
     * stays; a null input throws NullPointerException.
     */
    public String replaceaString(String dateTime)
    {
        String replacedString= dateTime.replace("00:00:00","");
        return replacedString;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private TextView tvDesc;
        private TextView tvDateTime;
        private Button btnPromoCode;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            btnPromoCode = itemView.findViewById(R.id.btn_promo_code);
            tvDateTime = itemView.findViewById(R.id.tv_date_time);
        }
    }
}
