/*
 * Binds a list of nearby restaurants to RecyclerView rows, one row per list entry, showing the
 * name, an HTML-decoded address and a circular-cropped photo loaded by Glide. onCreateViewHolder
 * inflates the row layout, and its ViewHolder looks up the child views once; onBindViewHolder then
 * fills them by position. The adapter reads the list object it was given, not a copy. resetList
 * replaces that list's contents in place and then asks RecyclerView to rebind every row.
 */
package com.alvetec.adapter;

import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.alvetec.R;
import com.alvetec.customviews.TextViewFont;
import com.alvetec.models.NearbyRestaurantResponse;

import java.util.ArrayList;

public class RestaurantAdapter extends RecyclerView.Adapter<RestaurantAdapter.ViewHolder> {
    private AppCompatActivity mContext;
    /**
     * Held by reference, so the caller and resetList both work on this same list, and getItemCount
     * always reads its current size.
     */
    private ArrayList<NearbyRestaurantResponse> restaurantList;

    public RestaurantAdapter(AppCompatActivity context, ArrayList<NearbyRestaurantResponse> restaurantList) {
        mContext = context;
        this.restaurantList = restaurantList;
    }

    @Override
    public RestaurantAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is still
        // passed so the layout params from the row XML apply.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_restaurant, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvRestaurantName.setText(restaurantList.get(position).getRestaurantName());
        // The address is parsed as HTML, so tags or entities in it are rendered as styled text
        // rather than shown literally.
        holder.tvRestaurantAddress.setText(Html.fromHtml(restaurantList.get(position).getAddress()));
        // The photo URL is a fixed base prefix plus the item's photo reference. The placeholder
        // shows until the bitmap arrives, and asBitmap makes Glide hand a Bitmap to the target
        // below.
        Glide.with(mContext).load("http://media.example/" + restaurantList.get(position).getPhotoReference()).asBitmap()
                .placeholder(R.drawable.ic_meet_match_big_like_restaurant).into(new BitmapImageViewTarget(holder.ivRestaurantImage) {
            @Override
            protected void setResource(Bitmap resource) {
                // Overriding setResource wraps the loaded bitmap in a circular drawable instead of
                // setting it directly, so every restaurant photo appears as a circle.
                RoundedBitmapDrawable  circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                holder.ivRestaurantImage.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    @Override
    public int getItemCount() {
        return restaurantList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextViewFont tvRestaurantAddress, tvRestaurantName, tvDistance;
        private ImageView ivTick, ivRestaurantImage;
        private RelativeLayout rlItemBg;

        public ViewHolder(View itemView) {
            super(itemView);
            tvRestaurantAddress = itemView.findViewById(R.id.tv_restaurant_address);
            tvDistance = itemView.findViewById(R.id.tv_restaurant_distance);
            tvRestaurantName = itemView.findViewById(R.id.tv_restaurant_name);
            ivTick = itemView.findViewById(R.id.iv_selected);
            ivRestaurantImage = itemView.findViewById(R.id.iv_restaurant_image);
            rlItemBg = itemView.findViewById(R.id.ll_places_row);
        }
    }

    /**
     * Shows mList in place of the current items, then redraws every row.
     */
    public void resetList(ArrayList<NearbyRestaurantResponse> mList) {
        restaurantList.clear();
        restaurantList.addAll(mList);
        notifyDataSetChanged();
    }
}
