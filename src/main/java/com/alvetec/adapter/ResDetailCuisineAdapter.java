/*
 * Lists restaurant cuisine categories, one text row per CategoryResData, showing its title.
 */
package com.alvetec.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetec.R;
import com.alvetec.models.restaurantdetailsResponse.CategoryResData;

import java.util.ArrayList;

public class ResDetailCuisineAdapter extends RecyclerView.Adapter<ResDetailCuisineAdapter.ViewHolder> {

    private AppCompatActivity mContext;
    private ArrayList<CategoryResData> arrCuisine;
    private TextView tvCuisineTitle;

    public ResDetailCuisineAdapter(AppCompatActivity context, ArrayList<CategoryResData> cuisineList) {
        mContext = context;
        arrCuisine = cuisineList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.rowitem_res_detail_cuisine, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Concatenating with the empty string turns a null title into the text "null" instead of
        // throwing.
        viewHolder.tvCuisineTitle.setText(""+arrCuisine.get(i).getCategoryTitle());
    }

    @Override
    public int getItemCount() {
        // The list is held by reference and must be non-null here.
        return arrCuisine.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCuisineTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCuisineTitle = itemView.findViewById(R.id.tv_cuisine_title);
        }
    }
}
