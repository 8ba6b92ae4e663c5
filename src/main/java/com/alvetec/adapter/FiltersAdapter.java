/*
 * Shows filter options in a RecyclerView, drawing each row as either a toggleable chip (type 1) or
 * a language row with a tick icon (type 2), as each model's own type decides. All rows read and
 * write the selected flag on the shared model list. Tapping a chip flips its flag and redraws
 * every row. It then counts the selected entries across the whole list and reports that count,
 * with this adapter's type string, to the FilterFragment shown in the activity's fragment
 * container. Tapping a language row flips its flag and swaps its icon in place, with no redraw and
 * no report.
 */
package com.alvetec.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetec.R;
import com.alvetec.customviews.TextViewFont;
import com.alvetec.fragments.FilterFragment;
import com.alvetec.models.FilterModel;

import java.util.ArrayList;

public class FiltersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept by reference and its selected flags are changed in place, so the
     * caller sees the user's choices without any callback.
     */
    private ArrayList<FilterModel> mList;
    private AppCompatActivity mActivity;
    /**
     * Passed back unchanged with every selection count, so the fragment can tell which filter
     * group the count belongs to.
     */
    private String mType;

    public FiltersAdapter(ArrayList<FilterModel> mList, AppCompatActivity activity, String type) {
        this.mList = mList;
        mActivity = activity;
        mType = type;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from each model, so one list can mix chips and language rows.
        return mList.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder mItemHolder = null;

        View view;

        switch (viewType) {
            case 1: // filter chip
                view = LayoutInflater.from(mActivity).inflate(R.layout.list_item_filters, viewGroup, false);
                mItemHolder = new FilterItemHolder(view);
                break;
            case 2: // language row
                view = LayoutInflater.from(mActivity).inflate(R.layout.list_item_select_language, viewGroup, false);
                mItemHolder = new LanguageItemHolder(view);
                break;
        }
        return mItemHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // An empty or missing list binds nothing.
        if (mList == null || mList.size() <= 0)
            return;

        // Captured as final so the click listener toggles the model that was bound to this holder.
        final FilterModel model = mList.get(position);
        int viewType = getItemViewType(position);

        switch (viewType) {
            case 1:
                final FilterItemHolder filterHolder = (FilterItemHolder) holder;
                filterHolder.tvFilter.setText(model.getData());
                // Selected chips get the red filled background and unselected ones the white
                // outlined one; this is rebuilt on every bind, so recycled holders never keep a
                // stale look.
                if (model.isSelected()) {
                    filterHolder.tvFilter.setBackground(ActivityCompat.getDrawable(mActivity, R.drawable.shape_rectangle_red_fill_corners_40dp));
                } else {
                    filterHolder.tvFilter.setBackground(ActivityCompat.getDrawable(mActivity, R.drawable.shape_rectangle_white_stroke_corners));
                }
                filterHolder.tvFilter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (model.isSelected()) {
                            model.setSelected(false);
                        } else {
                            model.setSelected(true);
                        }
                        // Rebinds every row so the tapped chip's background matches its new flag.
                        notifyDataSetChanged();

                        Fragment fragment = mActivity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
                        // Counts every selected entry in the list, whatever its type; for example,
                        // with two chips already selected, selecting a third reports 3.
                        int count = 0;
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i).isSelected())
                                count++;
                        }
                        // The container may hold another fragment or none, so only a
                        // FilterFragment receives the count.
                        if (fragment != null && fragment instanceof FilterFragment) {
                            ((FilterFragment) fragment).setSelectedCount(mType, count);
                        }
                    }
                });
                break;
            case 2:
                final LanguageItemHolder languageItemHolder = (LanguageItemHolder) holder;
                languageItemHolder.tvLanguageName.setText(model.getData());
                if (model.isSelected()) {
                    languageItemHolder.rbLanguge.setImageResource(R.drawable.ic_filter_language_tick);
                } else {
                    languageItemHolder.rbLanguge.setImageResource(R.drawable.ic_filter_language_tick_circle);
                }
                languageItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only this holder's icon is swapped, because no notify is called here,
                        // and no count is reported for language rows.
                        if (model.isSelected()) {
                            languageItemHolder.rbLanguge.setImageResource(R.drawable.ic_filter_language_tick_circle);
                            model.setSelected(false);
                        } else {
                            languageItemHolder.rbLanguge.setImageResource(R.drawable.ic_filter_language_tick);
                            model.setSelected(true);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class FilterItemHolder extends RecyclerView.ViewHolder {
        TextViewFont tvFilter;

        public FilterItemHolder(@NonNull View itemView) {
            super(itemView);
            // The whole inflated item root is cast, so the root of list_item_filters must be a
            // TextViewFont.
            tvFilter = (TextViewFont) itemView;
        }
    }

    public class LanguageItemHolder extends RecyclerView.ViewHolder {
        private TextViewFont tvLanguageName;
        private ImageView rbLanguge;

        public LanguageItemHolder(@NonNull View itemView) {
            super(itemView);
            tvLanguageName = itemView.findViewById(R.id.tv_language);
            rbLanguge = itemView.findViewById(R.id.ck_language);
        }
    }
}
