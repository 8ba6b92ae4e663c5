/*
 * Pages restaurant images in a ViewPager, using each list entry as the load source exactly as
 * given. It reuses the match-image page layout, with its side gradients hidden and a blue
 * background behind the image. Glide loads each image center-cropped, with a restaurant
 * placeholder, and shows it wrapped in a RoundedBitmapDrawable.
 */
package com.alvetec.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.alvetec.R;

import java.util.List;

public class ImageRestaurantPagerAdapter extends PagerAdapter {
    private List<String> mImageList;
    /**
     * Set from the container on each instantiateItem call rather than in the constructor; the
     * Glide callback reads it later to get resources.
     */
    private Context mContext;

    public ImageRestaurantPagerAdapter(List<String> mImageList) {
        this.mImageList = mImageList;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing.
        return mImageList != null ? mImageList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return object == view;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        mContext = container.getContext();

        View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_match_image_view_pager_item, container, false);

        final ImageView mIvImage = itemView.findViewById(R.id.iv_image);
        mIvImage.setBackgroundColor(mContext.getResources().getColor(R.color.c_blue));

        // The left and right gradient overlays of the shared layout are hidden for restaurant
        // images.
        itemView.findViewById(R.id.vv_left_grad).setVisibility(View.GONE);
        itemView.findViewById(R.id.vv_right_grad).setVisibility(View.GONE);

        Glide.with(mContext)
                .load(mImageList.get(position))
                .asBitmap()
                .placeholder(R.drawable.restaurant_green_icon)
                .centerCrop()
                .into(new BitmapImageViewTarget(mIvImage) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Wraps the loaded bitmap; no corner radius is set here.
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        mIvImage.setImageDrawable(drawable);
                    }
                });

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view that instantiateItem added.
        container.removeView((View) object);
    }
}
