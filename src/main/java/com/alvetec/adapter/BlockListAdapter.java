/*
 * Shows a list of blocked users, one row per RESULT entry, with the user name and a round profile
 * image loaded through AppUtils.setImage. Each row's unblock button passes its adapter position to
 * the OnUnblockButtonClicked callback given to the constructor. The caller does the actual
 * unblocking and updates the list. The adapter keeps a reference to the caller's list, so the row
 * count and content follow whatever that list holds when rows are bound.
 */
package com.alvetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvetec.R;
import com.alvetec.customviews.ButtonFont;
import com.alvetec.customviews.TextViewFont;
import com.alvetec.models.BlockListResponse.RESULT;
import com.alvetec.utils.AppUtils;

import java.util.ArrayList;

/**
 * BlockListAdapter
 **************************************************************************************************************/

public class BlockListAdapter extends RecyclerView.Adapter<BlockListAdapter.MyViewHolder> {

    /**
     * Same list object the caller passed in; changes the caller makes show up on the next bind or
     * notify.
     */
    private ArrayList<RESULT> mBlockList;
    private Context mContext;
    private OnUnblockButtonClicked mOnUnblockButtonClickedListener;

    /**
     * The arguments are stored without checks, and the listener is called on every unblock tap.
     */
    public BlockListAdapter(ArrayList<RESULT> mBlockList, Context mContext, OnUnblockButtonClicked mOnUnblockButtonClickedListener) {
        this.mBlockList = mBlockList;
        this.mContext = mContext;
        this.mOnUnblockButtonClickedListener = mOnUnblockButtonClickedListener;
    }

    /**
     * ::::::::::::::::::::::onCreateView Holder::::::::::::::::::::
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.list_item_blocklist, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * :::::::::::::::::::::::on Bind of ViewHolder::::::::::::::::::::::::::::
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.tvUserName.setText(mBlockList.get(position).getUserName());
        // The image URL is the media base plus the stored image name; "round" asks AppUtils for a
        // circular image, with the small chat placeholder drawable shown meanwhile.
        AppUtils.setImage(holder.ivUserImage, mContext, "round", "http://media.example/" + mBlockList.get(position).getUserImage1(), R.drawable.ic_chat_list_small_placeholder);

        holder.btnUnblock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound, so the caller maps it
                // back to mBlockList by index.
                mOnUnblockButtonClickedListener.onClick(position);
            }
        });
    }

    /**
     * ::::::::::::::::::::::getItem Count::::::::::::::::::::::::::::::::
     *
     * @return Number of Items
     * :::::::::::::::::::::::::::::::::::::::::::::::::::::
     */
    @Override
    public int getItemCount() {
        // One row per blocked user; an empty list shows no rows.
        return mBlockList.size();
    }

    /**
     * ::::::::::::::::::::::::::MyViewHolder Initialisation:::::::::::::::::::
     * *********************************************************************
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextViewFont tvUserName;
        private ImageView ivUserImage;
        private ButtonFont btnUnblock;

        /**
         * Looks up the row's views once so binding only sets their content.
         */
        public MyViewHolder(View view) {
            super(view);

            tvUserName = (TextViewFont) view.findViewById(R.id.tv_user_name);
            ivUserImage = (ImageView) view.findViewById(R.id.iv_user_image);
            btnUnblock = (ButtonFont) view.findViewById(R.id.btn_unblock);
        }
    }

    /**
     * implemented interface on button click
     */
    public interface OnUnblockButtonClicked {
        /**
         * Receives the adapter position of the row whose unblock button was tapped.
         */
        void onClick(int pos);
    }
}
