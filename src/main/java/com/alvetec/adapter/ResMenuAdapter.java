/*
 * Shows restaurant menu images, one per Menu item. Each image is loaded with Glide from a URL
 * built by appending the item's image path to a fixed base address. The bitmap is center-cropped
 * and shown through a RoundedBitmapDrawable.
 */
package com.alvetec.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.alvetec.R;
import com.alvetec.models.restaurantdetailsResponse.Menu;

import java.util.ArrayList;

public class ResMenuAdapter extends RecyclerView.Adapter<ResMenuAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<Menu> restaurantList;

    public ResMenuAdapter(Context context, ArrayList<Menu> menuList) {
        mContext = context;
        restaurantList = menuList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Each inflation replaces the constructor's context with the parent's context, and the
        // Glide request in bind uses that context.
        mContext = viewGroup.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.rowitem_res_menu_first, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {

        // The setResource override wraps the loaded bitmap in a RoundedBitmapDrawable without
        // setting it circular or giving it a corner radius, then places it in ivImg1.
        Glide.with(mContext)
                .load("http://media.example/" + restaurantList.get(i).getMenuImage())
                .asBitmap()
                .placeholder(0)
                .centerCrop()
                .into(new BitmapImageViewTarget(viewHolder.ivImg1) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        viewHolder.ivImg1.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    @Override
    public int getItemCount() {
        // The list is held by reference and must be non-null here.
        return restaurantList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivImg1, ivImg2, ivImg3;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImg1 = itemView.findViewById(R.id.iv_img1);
        }
    }
}
