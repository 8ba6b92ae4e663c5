/*
 * Shows a list of DialogListModel rows in a RecyclerView, each row displaying its data text. A row
 * whose selected flag is set is drawn as blue text on white with a tick, and any other row is
 * white text on blue with the tick hidden. The list passed in is kept by reference, so after a
 * model's flag changes the adapter must be notified before that row restyles. Taps are only
 * forwarded to the OnClick callback with the row position, and that callback decides what
 * selection means.
 */
package com.alvetec.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetec.R;
import com.alvetec.customviews.TextViewFont;
import com.alvetec.models.DialogListModel;

import java.util.ArrayList;

public class DialogListAdapter extends RecyclerView.Adapter<DialogListAdapter.MyViewHolder> {

    private AppCompatActivity mContext;
    private int mType;
    private ArrayList<DialogListModel> mGenderList;

    /**
     * onCLick must be non-null, because the row click handler calls it without a check.
     */
    public DialogListAdapter(ArrayList<DialogListModel> genderList, AppCompatActivity mContext, int mType, OnClick onCLick) {
        this.mGenderList = genderList;
        this.mContext = mContext;
        this.onCLick = onCLick;
        this.mType = mType;
    }

    private OnClick onCLick;


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.dialog_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tvName.setText(mGenderList.get(position).getData());
        // Both branches set text colour, row background and tick visibility because holders are
        // recycled, so a style left unset here would carry over from whichever row last used the
        // holder.
        if (mGenderList.get(position).isSelected()) {
            holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.c_blue));
            holder.llGenderCustomList.setBackgroundResource(R.color.c_white);
            holder.ivTick.setVisibility(View.VISIBLE);

        } else {
            holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.c_white));
            holder.tvName.setBackgroundResource(android.R.color.transparent);
            holder.llGenderCustomList.setBackgroundResource(R.color.c_blue);
            holder.ivTick.setVisibility(View.GONE);
        }
        // The listener captures the position it was bound with, so tapping the third row calls
        // setOnClickListener(2).
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCLick.setOnClickListener(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mGenderList.size();
    }


    /**
     * Views are looked up once, when a row is inflated, so binding does not repeat findViewById; a
     * cast throws ClassCastException if an id in the layout belongs to another view type.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextViewFont tvName;
        LinearLayout llGenderCustomList;
        ImageView ivTick;
        RelativeLayout rl;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = (TextViewFont) itemView.findViewById(R.id.tv_gender_type);
            ivTick = (ImageView) itemView.findViewById(R.id.iv_selected);
            llGenderCustomList = (LinearLayout) itemView.findViewById(R.id.ll_gender_spinner_list);
            rl = (RelativeLayout) itemView.findViewById(R.id.rl_signup);
        }
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnClick {
        void setOnClickListener(int position);
    }
}
