/*
 * Binds restaurant rows into a RecyclerView list, and lets the user filter rows by name, reorder
 * them by dragging and select up to five of them. mRestaurantsList is the displayed list. The
 * filter's background pass reads a snapshot of mSearchList, and publishResults refills
 * mRestaurantsList from the matches. Row clicks and tick clicks toggle a row's selected flag and
 * keep mSelectedRestaurantsList in step. The new selection is then pushed to
 * SelectRestaurantsFragment or SelectRestaurantActivity. A touch-down starts a drag through the
 * listener; each later onItemMove swaps two rows, stores the drag start and end positions in
 * shared preferences and passes the reordered list to the change listener.
 */
package com.alvetec.adapter;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.view.MotionEventCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.alvetec.R;
import com.alvetec.activity.SelectRestaurantActivity;
import com.alvetec.customviews.TextViewFont;
import com.alvetec.fragments.RestaurantDetailFragment;
import com.alvetec.fragments.RestaurantFragment;
import com.alvetec.fragments.SelectRestaurantsFragment;
import com.alvetec.interfaces.ItemTouchHelperAdapter;
import com.alvetec.interfaces.ItemTouchHelperViewHolder;
import com.alvetec.interfaces.OnCustomerListChangedListener;
import com.alvetec.interfaces.OnStartDragListener;
import com.alvetec.models.AdminResResponse.AdminTag;
import com.alvetec.models.AdminResResponse.Category;
import com.alvetec.models.HereAPi.pojobrowse.Tag;
import com.alvetec.models.NearbyRestaurantResponse;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class DragDropRestaurantAdapter extends RecyclerView.Adapter<DragDropRestaurantAdapter.ViewHolder> implements ItemTouchHelperAdapter, Filterable {
    /**
     * Receives the whole displayed list after every drag step in onItemMove.
     */
    private OnCustomerListChangedListener mListChangedListener;

    /**
     * Holds the restaurants selected through the click handlers, in the order they were picked;
     * the handlers stop adding at five entries.
     */
    public List<NearbyRestaurantResponse> mSelectedRestaurantsList = new ArrayList<>();
    /**
     * The constructor stores the caller's list itself, not a copy, so every clear and addAll in
     * the reset and filter methods also changes the caller's list.
     */
    public ArrayList<NearbyRestaurantResponse> mRestaurantsList;
    /**
     * Source list for name filtering. It is locked because performFiltering runs on a worker
     * thread while resetData can replace its contents from another thread.
     */
    private ArrayList<NearbyRestaurantResponse> mSearchList;
    /**
     * Filled only by setmOriginalListData and left public for callers to read.
     */
    public ArrayList<NearbyRestaurantResponse> mOriginalList;
    private OnStartDragListener mDragStartListener;
    private AppCompatActivity mContext;
    private ArrayList<Category> category_list;
    private String mType;
    /**
     * Zero makes each row look up its own category image; any other value makes every row show
     * category_list's image at this index.
     */
    private int category_position;

    /**
     * The search source gets a copy of the entries present at construction, so later changes to
     * restaurantsList do not reach the filter until resetData is called.
     */
    public DragDropRestaurantAdapter(AppCompatActivity context,
                                     ArrayList<NearbyRestaurantResponse> restaurantsList, String type, OnStartDragListener dragLlistener,
                                     OnCustomerListChangedListener customerListChangedListener) {
        mRestaurantsList = restaurantsList;
        mSearchList = new ArrayList<>();
        mOriginalList = new ArrayList<>();
        category_list = new ArrayList<>();
        mSearchList.addAll(mRestaurantsList);
        mContext = context;
        mType = type;
        mDragStartListener = dragLlistener;
        mListChangedListener = customerListChangedListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because the RecyclerView attaches row views itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_restaurant, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Only replaces what the filter searches; the displayed rows and the notifications stay
     * unchanged.
     */
    public void resetData(ArrayList restaurantList) {
        synchronized (mSearchList) {
            mSearchList.clear();
            mSearchList.addAll(restaurantList);
        }
    }

    /**
     * Copies the entries, so later changes to the argument do not affect mOriginalList.
     */
    public void setmOriginalListData(ArrayList restaurantList) {
        mOriginalList.clear();
        mOriginalList.addAll(restaurantList);
    }

    public void setType(String type) {
        mType = type;
    }

    /**
     * Stores the reference; together with category_position, it decides which category image each
     * row gets at bind time.
     */
    public void setCategoryList(ArrayList<Category> list) {
        category_list = list;
    }

    /**
     * Replaces the displayed rows and records the category index used for images, then rebinds
     * every row. For example, position 2 makes every row load category_list.get(2)'s image, unless
     * the row has its own photo.
     */
    public void resetFilterData(ArrayList dataList, int position) {
        mRestaurantsList.clear();
        mRestaurantsList.addAll(dataList);
        category_position = position;
        notifyDataSetChanged();
    }

    /**
     * Same replacement as resetFilterData but keeps the current category_position.
     */
    public void resetOriginalData(ArrayList dataList) {
        mRestaurantsList.clear();
        mRestaurantsList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvRestaurantName.setText(mRestaurantsList.get(position).getRestaurantName());

        holder.tvRestaurantAddress.setText(Html.fromHtml(mRestaurantsList.get(position).getAddress()));
        // Cancels any pending load for this recycled view so an earlier row's image cannot arrive
        // late. The placeholder icon then stays when no load is started, for example when
        // category_list is empty.
        Glide.clear(holder.ivRestaurantImage);
        holder.ivRestaurantImage.setImageResource(R.drawable.restaurant_green_icon);
        try {
            // Only a row whose is_admin is "1" and whose photo reference is non-blank uses its own
            // photo. All other rows fall to the category rules, which apply only when
            // category_list is not empty.
            if (mRestaurantsList.get(position).getIs_admin() != null) {
                if (mRestaurantsList.get(position).getIs_admin().equals("1")) {
                    if (mRestaurantsList.get(position).getPhotoReference() != null) {
                        if (!mRestaurantsList.get(position).getPhotoReference().trim().isEmpty()) {
                            setImageByGlide("http://images.example/" + mRestaurantsList.get(position).getPhotoReference(), holder.ivRestaurantImage);
                        } else {
                            if (category_list.size() > 0) {
                                if (category_position != 0)
                                    setImageByGlide("http://images.example/" + category_list.get(category_position).getCategoryImage(), holder.ivRestaurantImage);
                                else
                                    setImageByCategoryCheck(mRestaurantsList.get(position), holder.ivRestaurantImage);
                            }
                        }
                    } else {
                        if (category_list.size() > 0) {
                            if (category_position != 0)
                                setImageByGlide("http://images.example/" + category_list.get(category_position).getCategoryImage(), holder.ivRestaurantImage);
                            else
                                setImageByCategoryCheck(mRestaurantsList.get(position), holder.ivRestaurantImage);
                        }
                    }
                } else {
                    if (category_list.size() > 0) {
                        if (category_position != 0)
                            setImageByGlide("http://images.example/" + category_list.get(category_position).getCategoryImage(), holder.ivRestaurantImage);
                        else
                            setImageByCategoryCheck(mRestaurantsList.get(position), holder.ivRestaurantImage);
                    }
                }
            } else {
                if (category_list.size() > 0) {
                    if (category_position != 0)
                        setImageByGlide("http://images.example/" + category_list.get(category_position).getCategoryImage(), holder.ivRestaurantImage);
                    else
                        setImageByCategoryCheck(mRestaurantsList.get(position), holder.ivRestaurantImage);
                }
            }
        } catch (Exception e) {
            // Any exception thrown while choosing the image, including one from
            // setImageByCategoryCheck, falls back to loading the row's photo reference appended to
            // the image base address.
            e.printStackTrace();
            setImageByGlide("http://images.example/" + mRestaurantsList.get(position).getPhotoReference(), holder.ivRestaurantImage);
        }

        // Distance is shown only when both stored coordinates are non-empty. Both they and the
        // row's latitude and longitude must parse as doubles.
        if (!(AppSharedPreferences.getString(mContext, AppSharedPreferences.PREF_KEY.LATITUDE)).equals("") &&
                !(AppSharedPreferences.getString(mContext, AppSharedPreferences.PREF_KEY.LONGITUDE)).equals("")) {
            Location locationA = new Location("");
            locationA.setLatitude(Double.parseDouble(AppSharedPreferences.getString(mContext,
                    AppSharedPreferences.PREF_KEY.LATITUDE)));
            locationA.setLongitude(Double.parseDouble(AppSharedPreferences.getString(mContext,
                    AppSharedPreferences.PREF_KEY.LONGITUDE)));

            Location locationB = new Location("");
            locationB.setLatitude(Double.parseDouble(mRestaurantsList.get(position).getLatitude()));
            locationB.setLongitude(Double.parseDouble(mRestaurantsList.get(position).getLongitude()));

            // distanceTo returns meters. For example, 3218.68 m becomes 2.0 miles before
            // AppUtils.formatDecimalNumber formats it.
            double distance = locationA.distanceTo(locationB);

            holder.tvDistance.setText(AppUtils.formatDecimalNumber(convertMetersToMiles(distance)) + " miles");
        } else {
            holder.tvDistance.setText("");
        }

        // Row styling depends on which fragment currently occupies fl_fragment_container.
        Fragment fragment = mContext.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        if (fragment != null) {
            if (fragment instanceof SelectRestaurantsFragment) {
                // In selection mode, a selected row gets the red fill and a checked box. An
                // unselected admin row shows an empty box, and other rows hide the tick, matching
                // the tick listener, which only toggles admin rows.
                if (((SelectRestaurantsFragment) fragment).isSelectionEnabled()) {
                    if (mRestaurantsList.get(position).isSelected()) {
                        holder.rlItemBg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_rectangle_red_fill));
                        holder.ivTick.setVisibility(View.VISIBLE);
                        holder.ivTick.setImageResource(R.drawable.ic_check_box);
                    } else {
                        holder.rlItemBg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_rectangle_light_grey_stroke));
                        if (mRestaurantsList.get(position).getIs_admin() != null && mRestaurantsList.
                                get(position).getIs_admin().equals("1")) {
                            holder.ivTick.setVisibility(View.VISIBLE);
                            holder.ivTick.setImageResource(R.drawable.ic_unselected_checkbox);
                        } else {
                            holder.ivTick.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // With selection mode off, the background still reflects the selected flag,
                    // but the tick is always hidden.
                    if (mRestaurantsList.get(position).isSelected()) {
                        holder.rlItemBg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_rectangle_red_fill));
                        holder.ivTick.setVisibility(View.GONE);
                    } else {
                        holder.rlItemBg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_rectangle_light_grey_stroke));
                        holder.ivTick.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // With no fragment in the container, the same rules as selection mode apply.
            if (mRestaurantsList.get(position).isSelected()) {
                holder.rlItemBg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_rectangle_red_fill));
                holder.ivTick.setVisibility(View.VISIBLE);
                holder.ivTick.setImageResource(R.drawable.ic_check_box);
            } else {
                holder.rlItemBg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_rectangle_light_grey_stroke));
                if (mRestaurantsList.get(position).getIs_admin() != null && (mRestaurantsList.
                        get(position).getIs_admin().equals("1"))) {
                    holder.ivTick.setVisibility(View.VISIBLE);
                    holder.ivTick.setImageResource(R.drawable.ic_unselected_checkbox);
                } else {
                    holder.ivTick.setVisibility(View.GONE);
                }
            }
        }

        try {
            // RestaurantFragment overrides the styling chosen above: every row gets the red fill
            // and no tick.
            Fragment fragmentRestaurant = mContext.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
            if (fragmentRestaurant != null) {
                if (fragmentRestaurant instanceof RestaurantFragment) {
                    holder.ivTick.setVisibility(View.GONE);
                    holder.rlItemBg.setBackground(ContextCompat.getDrawable(mContext,
                            R.drawable.shape_rectangle_red_fill));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.ivTick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time, because the bound position goes stale after
                // drag swaps; NO_POSITION means the row is no longer in the adapter.
                final int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                Fragment fragment1 = mContext.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
                // Under SelectRestaurantsFragment, the tick toggles only admin "1" rows, and only
                // while selection is enabled; the result is pushed to that fragment.
                if (fragment1 != null && fragment1 instanceof SelectRestaurantsFragment) {
                    if (mRestaurantsList.get(position).getIs_admin() != null &&
                            mRestaurantsList.get(position).getIs_admin().equals("1")) {
                        SelectRestaurantsFragment restaurantsFragment = (SelectRestaurantsFragment) fragment1;
                        if (restaurantsFragment.isSelectionEnabled()) {
                            AppUtils.hideKeyboard(mContext);
                            if (mRestaurantsList.get(position).isSelected()) {
                                // The entry to drop is found by restaurant id, not by object
                                // identity.
                                int index = -1;
                                mRestaurantsList.get(position).setSelected(false);
                                for (int i = 0; i < mSelectedRestaurantsList.size(); i++) {
                                    if (mSelectedRestaurantsList.get(i).getRestaurantId().equals(mRestaurantsList.get(position).getRestaurantId())) {
                                        index = i;
                                        break;
                                    }
                                }
                                mSelectedRestaurantsList.remove(index);
                            } else {
                                // The limit is five. A sixth pick shows the selection_complete
                                // alert and leaves both the flag and the list unchanged.
                                if (mSelectedRestaurantsList.size() < 5) {
                                    mRestaurantsList.get(position).setSelected(true);
                                    mSelectedRestaurantsList.add(mRestaurantsList.get(position));
                                } else {
                                    AppUtils.showAlertDialog(mContext, mContext.getString(R.string.selection_complete), null);
                                }
                            }
                            restaurantsFragment.setSelectedRestaurantList(mSelectedRestaurantsList);
                            // Rebinds every row so ticks and backgrounds match the new selection.
                            DragDropRestaurantAdapter.this.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Outside SelectRestaurantsFragment, admin rows toggle the same way, and the
                    // list goes to SelectRestaurantActivity when that is the host.
                    if (mRestaurantsList.get(position).getIs_admin() != null &&
                            mRestaurantsList.get(position).getIs_admin().equals("1")) {
                        AppUtils.hideKeyboard(mContext);
                        if (mRestaurantsList.get(position).isSelected()) {
                            int index = -1;
                            mRestaurantsList.get(position).setSelected(false);
                            for (int i = 0; i < mSelectedRestaurantsList.size(); i++) {
                                if (mSelectedRestaurantsList.get(i).getRestaurantId().equals(mRestaurantsList.get(position).getRestaurantId())) {
                                    index = i;
                                    break;
                                }
                            }
                            mSelectedRestaurantsList.remove(index);
                        } else {
                            if (mSelectedRestaurantsList.size() < 5) {
                                mRestaurantsList.get(position).setSelected(true);
                                mSelectedRestaurantsList.add(mRestaurantsList.get(position));
                            } else {
                                AppUtils.showAlertDialog(mContext, mContext.getString(R.string.selection_complete), null);
                            }
                        }
                        if (mContext instanceof SelectRestaurantActivity) {
                            ((SelectRestaurantActivity) mContext).setSelectedRestaurantList(mSelectedRestaurantsList);
                        }
                        DragDropRestaurantAdapter.this.notifyDataSetChanged();
                    }
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                Fragment fragment1 = mContext.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
                if (fragment1 != null && fragment1 instanceof SelectRestaurantsFragment) {
                    // A detail screen opens only for admin "1" rows whose subscription id is not
                    // "3", and only while selection is off. The row's id goes into the bundle
                    // under "restaurantId".
                    if (mRestaurantsList.get(position).getIs_admin() != null && mRestaurantsList.get(position).getIs_admin().equals("1")
                            && !(mRestaurantsList.get(position).getSubscriptionId().equals("3"))) {
                        if (!((SelectRestaurantsFragment) fragment1).isSelectionEnabled()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("restaurantId", mRestaurantsList.get(position).getRestaurantId());
                            Fragment detailFragment = new RestaurantDetailFragment();
                            detailFragment.setArguments(bundle);
                            AppUtils.addFragments(mContext, R.id.fl_fragment_container, detailFragment, true);
                        }
                    }
                    SelectRestaurantsFragment restaurantsFragment = (SelectRestaurantsFragment) fragment1;
                    // When selection is enabled, a row click toggles any row, admin or not, unlike
                    // the tick, which ignores non-admin rows.
                    if (restaurantsFragment.isSelectionEnabled()) {
                        AppUtils.hideKeyboard(mContext);
                        if (mRestaurantsList.get(position).isSelected()) {
                            int index = -1;
                            mRestaurantsList.get(position).setSelected(false);
                            for (int i = 0; i < mSelectedRestaurantsList.size(); i++) {
                                if (mSelectedRestaurantsList.get(i).getRestaurantId().equals(mRestaurantsList.get(position).getRestaurantId())) {
                                    index = i;
                                    break;
                                }
                            }
                            mSelectedRestaurantsList.remove(index);
                        } else {
                            if (mSelectedRestaurantsList.size() < 5) {
                                mRestaurantsList.get(position).setSelected(true);
                                mSelectedRestaurantsList.add(mRestaurantsList.get(position));
                            } else {
                                AppUtils.showAlertDialog(mContext, mContext.getString(R.string.selection_complete), null);
                            }
                        }
                        restaurantsFragment.setSelectedRestaurantList(mSelectedRestaurantsList);
                        DragDropRestaurantAdapter.this.notifyDataSetChanged();
                    }
                } else if (fragment1 != null && fragment1 instanceof RestaurantFragment) {
                    // Under RestaurantFragment, a row click never changes selection. It opens the
                    // detail screen for qualifying rows and then calls showHideToolbar(1) on the
                    // list fragment.
                    if (mRestaurantsList.get(position).getIs_admin() != null && mRestaurantsList.get(position).getIs_admin().equals("1")
                            && !(mRestaurantsList.get(position).getSubscriptionId().equals("3"))) {
                        Bundle bundle = new Bundle();
                        bundle.putString("restaurantId", mRestaurantsList.get(position).getRestaurantId());
                        Fragment detailFragment = new RestaurantDetailFragment();
                        detailFragment.setArguments(bundle);
                        AppUtils.addFragments(mContext, R.id.fl_fragment_container, detailFragment, true);
                        ((RestaurantFragment) fragment1).showHideToolbar(1);
                    }
                } else {
                    // With no fragment, or any other fragment, every row click toggles selection
                    // under the same five-item limit.
                    AppUtils.hideKeyboard(mContext);
                    if (mRestaurantsList.get(position).isSelected()) {
                        int index = -1;
                        mRestaurantsList.get(position).setSelected(false);
                        for (int i = 0; i < mSelectedRestaurantsList.size(); i++) {
                            if (mSelectedRestaurantsList.get(i).getRestaurantId().equals(mRestaurantsList.get(position).getRestaurantId())) {
                                index = i;
                                break;
                            }
                        }
                        mSelectedRestaurantsList.remove(index);
                    } else {
                        if (mSelectedRestaurantsList.size() < 5) {
                            mRestaurantsList.get(position).setSelected(true);
                            mSelectedRestaurantsList.add(mRestaurantsList.get(position));
                        } else {
                            AppUtils.showAlertDialog(mContext, mContext.getString(R.string.selection_complete), null);
                        }
                    }
                    if (mContext instanceof SelectRestaurantActivity) {
                        ((SelectRestaurantActivity) mContext).setSelectedRestaurantList(mSelectedRestaurantsList);
                    }
                    DragDropRestaurantAdapter.this.notifyDataSetChanged();
                }
            }
        });

        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch hides the keyboard. A touch-down marks IS_DRAGED so that onItemMove
                // records the start position, then begins a drag at once. Returning false lets the
                // click listeners still receive the tap.
                AppUtils.hideKeyboard(mContext);
                if (MotionEventCompat.getActionMasked(event) ==
                        MotionEvent.ACTION_DOWN) {
                    AppSharedPreferences.putBoolean(mContext, AppSharedPreferences.PREF_KEY.IS_DRAGED, true);
                    mDragStartListener.onStartDrag(holder);
                }
                return false;
            }
        });
    }

    /**
     * Compares category titles case-insensitively. An admin "1" row is checked only against its
     * first admin tag; other rows are checked against every tag. Each match starts a new load into
     * the same view. For example, categories "Pizza" and "Bar" with admin tag "PIZZA" match at
     * index 0. An admin row with no admin tags throws, which the caller's catch handles.
     */
    private void setImageByCategoryCheck(NearbyRestaurantResponse response, ImageView ivRestaurantImage) {
        boolean isSet = false;
        for (int i = 0; i < category_list.size(); i++) {
            if (response.getIs_admin().equals("1")) {
                if (category_list.get(i).getCategoryTitle().toLowerCase().equals(((AdminTag) response.getAdmintags().get(0)).getTitle().toLowerCase())) {
                    setImageByGlide("http://images.example/" + category_list.get(i).getCategoryImage(), ivRestaurantImage);
                    isSet = true;
                }
            } else {
                for (int t = 0; t < response.getTags().size(); t++) {
                    if (category_list.get(i).getCategoryTitle().toLowerCase().equals(((Tag) response.getTags().get(t)).getTitle().toLowerCase())) {
                        setImageByGlide("http://images.example/" + category_list.get(i).getCategoryImage(), ivRestaurantImage);
                        isSet = true;
                    }
                }
            }
        }
        // With no match, the bare image base address is loaded, so the placeholder shows while
        // that request runs.
        if (!isSet) {
            setImageByGlide("http://images.example/", ivRestaurantImage);
        }
    }

    /**
     * Loads the URL as a bitmap with the green icon as placeholder. On success it shows the bitmap
     * with corners rounded to a radius of 15 pixels, instead of the plain bitmap.
     */
    private void setImageByGlide(String url, final ImageView imageView) {
        Glide.with(mContext).
                load(url).asBitmap().placeholder(R.drawable.restaurant_green_icon)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(15f);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter; the filtering pass and publishResults share state only
        // through the lists.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<NearbyRestaurantResponse> filteredList = new ArrayList<>();
                List<NearbyRestaurantResponse> source;
                synchronized (mSearchList) {
                    // Copies under the lock so the loop below runs over a fixed snapshot even if
                    // resetData clears the source meanwhile.
                    source = new ArrayList<>(mSearchList);
                }
                if (constraint != null) {
                    // A null or empty constraint returns the whole source. Otherwise the filter
                    // matches substrings and skips rows whose name is null or blank; "piz" matches
                    // "Corner Pizza".
                    if (!constraint.toString().equals("")) {
                        for (NearbyRestaurantResponse data : source) {
                            if (data.getRestaurantName() != null && !data.getRestaurantName().trim().isEmpty()) {
                                // case-insensitive match on the restaurant name
                                if (data.getRestaurantName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                    filteredList.add(data);
                                }
                            }
                        }
                    } else {
                        filteredList.clear();
                        filteredList.addAll(source);
                    }
                } else {
                    filteredList.clear();
                    filteredList.addAll(source);
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                filterResults.count = filteredList.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the main thread and rebuilds the displayed list in place.
                // Zero matches leave it empty rather than restoring the full list.
                mRestaurantsList.clear();
                if (results != null && results.count > 0) {
                    mRestaurantsList.addAll((Collection<NearbyRestaurantResponse>) results.values);
                }
                DragDropRestaurantAdapter.this.notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return mRestaurantsList.size();
    }

    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        Collections.swap(mRestaurantsList, fromPosition, toPosition);
        // only the first move after a touch down records the drag start position
        if (AppSharedPreferences.getBoolean(mContext, AppSharedPreferences.PREF_KEY.IS_DRAGED)) {
            AppSharedPreferences.putInt(mContext, AppSharedPreferences.PREF_KEY.DRAG_FROM, fromPosition);
            AppSharedPreferences.putBoolean(mContext, AppSharedPreferences.PREF_KEY.IS_DRAGED, false);
        }
        AppSharedPreferences.putInt(mContext, AppSharedPreferences.PREF_KEY.DRAG_TO, toPosition);
        // The listener sees the list already swapped, before notifyItemMoved animates the change.
        mListChangedListener.onNoteListChanged(mRestaurantsList);
        notifyItemMoved(fromPosition, toPosition);
    }

    private double convertMetersToMiles(double distance) {
        // Divides meters by 1609.34, the number of meters in one mile.
        return distance / 1609.34;
    }

    /**
     * Caches the row's views. Its drag callbacks are empty, so a row looks the same while it is
     * being dragged.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements
            ItemTouchHelperViewHolder {

        private TextViewFont tvRestaurantAddress;
        private TextViewFont tvDistance;
        private TextViewFont tvRestaurantName;
        private ImageView ivTick;
        private ImageView ivRestaurantImage;
        private RelativeLayout rlItemBg;

        public ViewHolder(View itemView) {
            super(itemView);
            tvRestaurantAddress = (TextViewFont) itemView.findViewById(R.id.tv_restaurant_address);
            tvDistance = (TextViewFont) itemView.findViewById(R.id.tv_restaurant_distance);
            tvRestaurantName = (TextViewFont) itemView.findViewById(R.id.tv_restaurant_name);
            ivTick = (ImageView) itemView.findViewById(R.id.iv_selected);
            ivRestaurantImage = (ImageView) itemView.findViewById(R.id.iv_restaurant_image);
            // This layout's background is what the bind step switches between the red fill and the
            // grey stroke.
            rlItemBg = (RelativeLayout) itemView.findViewById(R.id.ll_places_row);
        }

        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {

        }
    }
}
