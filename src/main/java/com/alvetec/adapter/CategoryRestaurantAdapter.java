/*
 * Shows restaurant categories as rows with a title and an image, and highlights one selected
 * position. The selected row shows its selection marker and a medium font, while the other rows
 * hide the marker and use a light font. Position 0 shows a bundled drawable. The other positions
 * load a remote image with Glide and crop it into a circle. Taps go to the ICategoryRestaurant set
 * through initializeInterface, so that must be called before a row can be tapped.
 * setBgAndTextFontChnage only stores the new index, so the highlight changes only when rows are
 * bound again.
 */
package com.alvetec.adapter;

import android.graphics.Bitmap;
import android.graphics.Typeface;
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
import com.alvetec.models.AdminResResponse.Category;

import java.util.ArrayList;

public class CategoryRestaurantAdapter extends RecyclerView.Adapter<CategoryRestaurantAdapter.MyViewHolder> {
    private ArrayList<Category> arrCategoryData;
    private AppCompatActivity mContext;
    /**
     * Stays null until initializeInterface is called; the click handler uses it without a check.
     */
    ICategoryRestaurant iCategoryRestaurant;
    /**
     * Index of the highlighted row; it starts at 0, so the first category is highlighted until the
     * caller picks another.
     */
    private int selected_position = 0; // You have to set this global int and
    // initialise it to zero

    ///////////////////////////view holder//////////////////////////////
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextViewFont tvCategory;
        ImageView ivImage;
        RelativeLayout llMain, rlSelectedImage;

        public MyViewHolder(View view) {
            super(view);
            tvCategory = (TextViewFont) view.findViewById(R.id.tv_category);
            ivImage = (ImageView) view.findViewById(R.id.iv_image);
            llMain = (RelativeLayout) view.findViewById(R.id.ll_main);
            rlSelectedImage = (RelativeLayout) view.findViewById(R.id.selected_image_rl);
        }
    }

    public CategoryRestaurantAdapter(ArrayList<Category> arrCategoryData, AppCompatActivity mContext) {
        this.mContext = mContext;
        this.arrCategoryData = arrCategoryData;
        // Every new adapter starts with the first category selected.
        selected_position = 0;
    }

    ///////////////////onCreateViewHolder/////////////////////////////
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.listitem_restaurent_filter, parent, false);
        return new MyViewHolder(itemView);
    }

    ///////////////////onBindViewHolder ///////////////////////////////////////
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.tvCategory.setText(arrCategoryData.get(position).getCategoryTitle());
        // The first entry always uses the local icon. Glide.clear cancels any load still pending
        // on a recycled view, so a late remote bitmap cannot replace this icon.
        if (position == 0) {
            Glide.clear(holder.ivImage);
            holder.ivImage.setImageResource(R.drawable.ic_chinese);
        } else {
            // placeholder(0) means no placeholder drawable is shown while the remote image loads.
            Glide.with(mContext).load("http://media.example/" + arrCategoryData.get(position).getCategoryImage()).asBitmap().placeholder(0)
                    .into(new BitmapImageViewTarget(holder.ivImage) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // Wraps the loaded bitmap in a RoundedBitmapDrawable and sets it
                            // circular, so the image is cropped to a circle before it is shown.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            holder.ivImage.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }

        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands over the whole category list and this row's bound position, so the
                // receiver can read the tapped category and update the selection.
                iCategoryRestaurant.onCategoryClick(arrCategoryData, position);
            }
        });

        try {

            // A font is loaded from assets on every bind. If loading fails, the exception is
            // printed and the row keeps its previous typeface.
            if (selected_position == position) {
                holder.rlSelectedImage.setVisibility(View.VISIBLE);
                holder.tvCategory.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/Montserrat-Medium.otf"));
            } else {
                holder.rlSelectedImage.setVisibility(View.GONE);
                holder.tvCategory.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/Montserrat-Light.otf"));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Change the postion
     *
     * @param SelectedPos selected position of selected image
     */
    public void setBgAndTextFontChnage(int SelectedPos) {
        // The new index takes effect only in later onBindViewHolder calls; the caller has to
        // trigger a rebind to see it.
        this.selected_position = SelectedPos;
    }


    ///////////////////////getItemCount() of ListItem////////////////////////////////
    @Override
    public int getItemCount() {
        // One row per category; an empty list shows nothing.
        return arrCategoryData.size();
    }

    /**
     * Sets the click receiver used by every row's click handler.
     */
    public void initializeInterface(ICategoryRestaurant iCategoryRestaurant) {
        this.iCategoryRestaurant = iCategoryRestaurant;
    }
}
