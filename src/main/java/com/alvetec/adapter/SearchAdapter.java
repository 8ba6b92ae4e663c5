/*
 * Shows a single-choice list of DialogListModel items with type-ahead filtering, and reports the
 * chosen item's id and text to the OnClick callback. mSearchList is a copy of the full list taken
 * at construction. mList is the caller's own list, which the adapter displays and rewrites in
 * place: the filter refills it with the matches and resetData refills it with everything. Tapping
 * a row marks that item selected and every other displayed item unselected, redraws, then fires
 * the callback. resetData does not redraw, so callers need to call notifyDataSetChanged after it.
 */
package com.alvetec.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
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
import java.util.Collection;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> implements Filterable {

    private AppCompatActivity mContext;
    private ArrayList<DialogListModel> mList;
    private DialogListModel mPreviousBean;
    /**
     * Holds the same item objects as mList, so selection flags set through mList show up here too,
     * but items later added to or removed from mList are not reflected.
     */
    private ArrayList<DialogListModel> mSearchList;
    private int mType;
    private OnClick onCLick;

    public interface OnClick {
        public void setOnClickListener(String id, String value);
    }

    public SearchAdapter(ArrayList<DialogListModel> mList, AppCompatActivity mContext, int mType, OnClick onClick) {
        this.mList = mList;
        this.mContext = mContext;
        this.onCLick = onClick;
        this.mType = mType;
        mSearchList = new ArrayList<>();
        mSearchList.addAll(mList);
    }

    @Override
    public SearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_list_item, parent, false));

    }

    /**
     * Refills mList with the full set, keeping mList as its own list object. Nothing is redrawn here.
     */
    public void resetData() {
        mList.clear();
        mList.addAll(mSearchList);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (mList != null && mList.size() > 0) {
            final DialogListModel searchBean = mList.get(position);
            holder.tvName.setText(searchBean.getData());

            // Both branches set the text colour, row background and tick visibility, so a recycled
            // row does not keep the previous item's look.
            if (searchBean.isSelected()) {
                holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.c_blue));
                holder.llGenderCustomList.setBackgroundResource(R.color.c_white);
                holder.ivTick.setVisibility(View.VISIBLE);
            } else {
                holder.tvName.setTextColor(ContextCompat.getColor(mContext, R.color.c_white));
                holder.tvName.setBackgroundResource(android.R.color.transparent);
                holder.llGenderCustomList.setBackgroundResource(R.color.c_blue);
                holder.ivTick.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the one captured when this row was bound. The loop makes it the
                    // only selected item in mList; for example, tapping row 2 of 5 leaves rows 0,
                    // 1, 3 and 4 unselected.
                    for (int i = 0; i < mList.size(); i++) {
                        if (i != position) {
                            mList.get(i).setSelected(false);
                        } else {
                            mList.get(i).setSelected(true);
                        }
                    }
                    // A full redraw is needed because the previously selected row, wherever it is
                    // in the list, must lose its tick.
                    notifyDataSetChanged();
                    onCLick.setOnClickListener(searchBean.getId(), searchBean.getData());
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List filteredList = new ArrayList<>();
                if (constraint != null) {
                    for (DialogListModel bean : mSearchList) {
                        // Matching is a case-insensitive prefix test on the item text, and items
                        // whose text is null or blank never match a non-null constraint. For
                        // example, "ne" keeps "New York" but not "Kenya", and an empty constraint
                        // keeps every non-blank item.
                        if (bean.getData() != null && !bean.getData().trim().isEmpty() &&
                                bean.getData().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                            filteredList.add(bean);
                        }
                    }
                } else {
                    // A null constraint returns the whole set, blank items included.
                    filteredList.clear();
                    filteredList.addAll(mSearchList);
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                filterResults.count = filteredList.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread. mList is cleared first, so a search with no matches
                // leaves it empty and getItemCount becomes 0.
                mList.clear();
                if (results != null && results.count > 0) {
                    mList.addAll((Collection<? extends DialogListModel>) results.values);
                }
                notifyDataSetChanged();
            }
        };
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextViewFont tvName;
        ImageView ivTick;
        LinearLayout llGenderCustomList;
        RelativeLayout rl;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextViewFont) itemView.findViewById(R.id.tv_gender_type);
            ivTick = itemView.findViewById(R.id.iv_selected);
            llGenderCustomList = (LinearLayout) itemView.findViewById(R.id.ll_gender_spinner_list);
            rl = itemView.findViewById(R.id.rl_signup);
        }
    }
}
