/*
 * Pages images for a ViewPager, one page per stored path. Each image is loaded with Glide from a
 * fixed media host, with a placeholder picked from the gender code. Each page shows a progress bar
 * until the load either succeeds or fails.
 */
package com.alvetec.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.alvetec.R;

import java.util.ArrayList;

public class FullImageViewPagerAdapter extends PagerAdapter {
    private AppCompatActivity mContext;
    private ArrayList<String> mImageUrls;
    private String gender;
    private int placeholder;

    public FullImageViewPagerAdapter(AppCompatActivity context, ArrayList<String> mImageUrls, String gender) {
        this.mContext = context;
        this.mImageUrls = mImageUrls;
        this.gender = gender;

        // A gender of "0" gives the male placeholder, any other non-null value gives the female
        // one, and null falls back to male.
        if (gender != null)
            placeholder = gender.equals("0") ? R.drawable.ic_meet_match_placeholder_male : R.drawable.ic_meet_match_placeholder_female;
        else
            placeholder = R.drawable.ic_meet_match_placeholder_male;
    }

    @Override
    public int getCount() {
        return mImageUrls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key object is the view that instantiateItem returns.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.row_image_view_pager, container, false);

        final ImageView mIvImage = itemView.findViewById(R.id.iv_image);
        final ProgressBar mPbView = itemView.findViewById(R.id.pb_view);

        // Shown for every new page and hidden only by the success or failure callback below.
        mPbView.setVisibility(View.VISIBLE);

        // Each list entry is appended to a fixed host prefix, so entries must be relative paths;
        // dontTransform keeps the bitmap unscaled.
        Glide.with(mContext)
                .load("http://media.example/" + mImageUrls.get(position))
                .asBitmap()
                .placeholder(placeholder)
                .dontTransform()
                .into(new BitmapImageViewTarget(mIvImage) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Sets the bitmap directly and then hides the progress bar.
                        mIvImage.setImageBitmap(resource);
                        mPbView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // The parent call shows the error drawable, if one is set, before the
                        // progress bar is hidden.
                        super.onLoadFailed(e, errorDrawable);
                        mPbView.setVisibility(View.GONE);
                    }
                });

        // The page must be attached before it is returned, and destroyItem later removes this same
        // view.
        container.addView(itemView);

        return itemView;
    }


}
