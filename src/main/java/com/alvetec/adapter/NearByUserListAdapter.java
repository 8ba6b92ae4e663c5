/*
 * Fills each row of a nearby-users list with a user's name, distance, photo and two request
 * buttons, and turns taps into changes on the shared list of NearByUsersModel items. The look of
 * each row comes from the item's request type string. "1" and "0" mark a sent join-me or join-us
 * request, "4" and "5" mark a join-me or join-us choice not yet sent, and any other value shows
 * the idle row. The join buttons rewrite request types in the list and then rebind every row with
 * notifyDataSetChanged. The distance label sends a pending choice, and the photo opens a
 * MatchFragment. Sending and cancelling go through the NearbyListFragment found in
 * fl_fragment_container, so that fragment must be the one shown when these buttons are tapped.
 */
package com.alvetec.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetec.R;
import com.alvetec.fragments.MatchFragment;
import com.alvetec.fragments.NearbyListFragment;
import com.alvetec.models.NearByUsersModel;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Adapter is used to set the array list in recycler view.
 */
public class NearByUserListAdapter extends RecyclerView.Adapter<NearByUserListAdapter.MyViewHolder> {
    /**
     * Used to inflate rows, read resources and preferences, and reach the fragment manager that
     * holds fl_fragment_container.
     */
    private AppCompatActivity mAppCompatActivity;
    /**
     * The constructor stores the caller's list reference itself, so the click handlers change
     * request types in the caller's list, and any other holder of it sees those changes.
     */
    private ArrayList<NearByUsersModel> mNearByUsersList;
    /**
     * Scratch flag for the join-me handler. It is cleared at the start of each tap and set when
     * the scan finds a row that blocks a new join-me choice. All rows share it, and it means
     * nothing between taps.
     */
    private boolean isSelectedJoinMe = false;
    /**
     * Scratch flag for the join-us handler, with the same reset-then-scan use as isSelectedJoinMe.
     */
    private boolean isSelectedJoinUs = false;


    /**
     * This custom constructor is used to get values from activity and initialize the variables
     */
    public NearByUserListAdapter(AppCompatActivity appCompatActivity, ArrayList<NearByUsersModel> mNearByUsersList) {
        this.mAppCompatActivity = appCompatActivity;
        this.mNearByUsersList = mNearByUsersList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself. The
        // parent is still passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(mAppCompatActivity).inflate(R.layout.list_item_nearby_users, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The stored date of birth, like every item's getDob, must be year-month-day split by
        // hyphens. For example, "1990-05-17" gives 1990, 5 and 17 after parseInt, while a missing
        // part or non-digit text throws.
        String current_user_dob = AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.DOB);
        String current_user_dob_arr[] = current_user_dob.split("-");
        String selected_user_dob_arr[] = mNearByUsersList.get(position).getDob().split("-");
        // calculate current user age from dob.
        final int year = Calendar.getInstance().get(Calendar.YEAR);
        int current_user_dob_year = Integer.parseInt(current_user_dob_arr[0]);
        // AppUtils.getAge returns the age as text, so it is parsed back to an int for the 21-year
        // check in the idle branch.
        int current_user_age = Integer.parseInt(AppUtils.getAge(current_user_dob_year, Integer.parseInt(current_user_dob_arr[1]), Integer.parseInt(current_user_dob_arr[2])));

        //calculate selected user age from dob.
        int selected_user_dob_year = Integer.parseInt(selected_user_dob_arr[0]);
        int selected_user_age = Integer.parseInt(AppUtils.getAge(selected_user_dob_year, Integer.parseInt(selected_user_dob_arr[1]), Integer.parseInt(selected_user_dob_arr[2])));

        //set data in views
        holder.tvUserName.setText(mNearByUsersList.get(position).getName());
        // Distance must be whole-number text, since parseInt throws on text such as "2.5". A value
        // of 0 or 1 reads "mile", and 2 or more reads "miles".
        int distance = Integer.parseInt(mNearByUsersList.get(position).getDistance());
        if (distance <= 1)
            holder.tvMiles.setText(Integer.toString(distance) + " mile");
        else
            holder.tvMiles.setText(Integer.toString(distance) + " miles");

        // Gender "0" picks the male placeholder and "1" the female one, shown while the photo at
        // the prefixed image path loads.
        if (mNearByUsersList.get(position).getGender().equals("0"))
            AppUtils.setImage(holder.ivUserImage, mAppCompatActivity, "round", "http://media-host.example/" + mNearByUsersList.get(position).getImageURL(), R.drawable.ic_neaby_user_list_placeholder_male);
        else if (mNearByUsersList.get(position).getGender().equals("1"))
            AppUtils.setImage(holder.ivUserImage, mAppCompatActivity, "round", "http://media-host.example/" + mNearByUsersList.get(position).getImageURL(), R.drawable.ic_neaby_user_list_placeholder_female);


        // Stops any blinking left on this recycled holder by a "4" or "5" row. Only those two
        // branches restart it, so without this a reused view in another state would keep flashing.
        holder.tvMiles.clearAnimation();
        // A sent join-me row disables Join Us, fills the Join Me button red and puts the reply
        // icon on the distance label.
        if (mNearByUsersList.get(position).getRequestType().equals("1")) {
            //sent request join me
            holder.tvJoinMe.setText(mAppCompatActivity.getResources().getString(R.string.join_me_sent));
            holder.tvMiles.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_reply, 0, 0);
            holder.tvJoinUs.setEnabled(false);
            holder.tvJoinMe.setEnabled(true);
            holder.ivJoinMeUnFilled.setImageDrawable(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.ic_nearby_select_joinme));
            holder.tvJoinMe.setBackgroundResource(R.drawable.shape_rectangle_red_fill_corners_40dp);
            holder.tvJoinUs.setText(mAppCompatActivity.getResources().getString(R.string.join_us));
            holder.ivJoinUsUnFilled.setImageDrawable(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.ic_nearby_deselect_joinus));
            holder.tvJoinUs.setBackgroundResource(R.drawable.selector_white_and_transparent_with_white_eighty_opacity_stroke);
        } else if (mNearByUsersList.get(position).getRequestType().equals("0")) {
            //sent request join us
            holder.tvJoinUs.setText(mAppCompatActivity.getResources().getString(R.string.join_us_sent));
            holder.ivJoinUsUnFilled.setImageDrawable(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.ic_nearby_select_joinus));
            holder.tvMiles.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_reply, 0, 0);
            // Mirror of the sent join-me branch: Join Me is disabled and only Join Us is filled.
            holder.tvJoinMe.setEnabled(false);
            holder.tvJoinUs.setEnabled(true);
            holder.tvJoinUs.setBackgroundResource(R.drawable.shape_rectangle_red_fill_corners_40dp);
            holder.ivJoinMeUnFilled.setImageDrawable(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.ic_nearby_deselect_joinme));
            holder.tvJoinMe.setBackgroundResource(R.drawable.selector_white_and_transparent_with_white_eighty_opacity_stroke);
            holder.tvJoinMe.setText(mAppCompatActivity.getResources().getString(R.string.join_me));

        } else if (mNearByUsersList.get(position).getRequestType().equals("4")) {
            //select join me
            holder.tvJoinMe.setText("JOIN ME");
            holder.tvMiles.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_nearby_send, 0, 0);
            // Fades the distance label from transparent to opaque over 500 ms and back, repeating
            // without end, to mark it as the send control for the pending choice.
            Animation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(500);
            animation.setStartOffset(20);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            holder.tvMiles.startAnimation(animation);

            holder.ivJoinMeUnFilled.setImageDrawable(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.ic_nearby_select_joinme));
            holder.tvJoinMe.setBackgroundResource(R.drawable.shape_rectangle_red_fill_corners_40dp);
            holder.tvJoinMe.setEnabled(true);
            holder.tvJoinUs.setEnabled(true);

            holder.tvJoinUs.setText(mAppCompatActivity.getResources().getString(R.string.join_us));
            holder.ivJoinUsUnFilled.setImageDrawable(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.ic_nearby_deselect_joinus));
            holder.tvJoinUs.setBackgroundResource(R.drawable.selector_white_and_transparent_with_white_eighty_opacity_stroke);
        } else if (mNearByUsersList.get(position).getRequestType().equals("5")) {
            //select join us
            holder.tvJoinUs.setText("JOIN US");
            holder.ivJoinUsUnFilled.setImageDrawable(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.ic_nearby_select_joinus));
            holder.tvMiles.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_nearby_send, 0, 0);
            Animation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(500);
            animation.setStartOffset(20);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            holder.tvMiles.startAnimation(animation);

            holder.tvJoinUs.setBackgroundResource(R.drawable.shape_rectangle_red_fill_corners_40dp);
            holder.tvJoinUs.setEnabled(true);
            holder.tvJoinMe.setEnabled(true);

            holder.ivJoinMeUnFilled.setImageDrawable(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.ic_nearby_deselect_joinme));
            holder.tvJoinMe.setBackgroundResource(R.drawable.selector_white_and_transparent_with_white_eighty_opacity_stroke);
            holder.tvJoinMe.setText(mAppCompatActivity.getResources().getString(R.string.join_me));

        } else {

            // Idle row for "3" or any unknown type: both buttons are enabled and unfilled. The
            // distance label gets the cocktail icon only when both ages are 21 or more, so ages 25
            // and 20 give the knife icon.
            holder.tvJoinUs.setText(mAppCompatActivity.getResources().getString(R.string.join_us));
            // both users 21 or older get the cocktail icon
            if (current_user_age >= 21 && selected_user_age >= 21) {
                holder.tvMiles.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_nearby_cocktail, 0, 0);
            } else {
                holder.tvMiles.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_meetmymatch_knife, 0, 0);
            }
            holder.tvJoinMe.setEnabled(true);
            holder.ivJoinUsUnFilled.setImageDrawable(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.ic_nearby_deselect_joinus));
            holder.tvJoinUs.setBackgroundResource(R.drawable.selector_white_and_transparent_with_white_eighty_opacity_stroke);

            holder.tvJoinMe.setText(mAppCompatActivity.getResources().getString(R.string.join_me));
            holder.tvJoinUs.setEnabled(true);
            if (current_user_age >= 21 && selected_user_age >= 21) {
                holder.tvMiles.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_nearby_cocktail, 0, 0);
            } else {
                holder.tvMiles.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_meetmymatch_knife, 0, 0);
            }
            holder.ivJoinMeUnFilled.setImageDrawable(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.ic_nearby_deselect_joinme));
            holder.tvJoinMe.setBackgroundResource(R.drawable.selector_white_and_transparent_with_white_eighty_opacity_stroke);
            holder.ivJoinUsUnFilled.setImageDrawable(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.ic_nearby_deselect_joinus));
            holder.tvJoinUs.setBackgroundResource(R.drawable.selector_white_and_transparent_with_white_eighty_opacity_stroke);

        }

        // The handler reads the request type from the list when tapped, not the value seen at bind
        // time, so it acts on any change made since.
        holder.tvJoinMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelectedJoinMe = false;
                Fragment fragment = mAppCompatActivity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);

                // From idle "3", a join-me choice is made only if no row in the whole list is
                // already "4" or "5". For example, with another row at "5", tapping here leaves
                // this row at "3". Tapping a "4" row returns it to "3".
                if (mNearByUsersList.get(position).getRequestType().equals("3")) {
                    for (int i = 0; i < mNearByUsersList.size(); i++) {
                        if (mNearByUsersList.get(i).getRequestType().equalsIgnoreCase("4") || mNearByUsersList.get(i).getRequestType().equalsIgnoreCase("5")) {
                            isSelectedJoinMe = true;
                        }
                    }
                    if (!isSelectedJoinMe)
                        mNearByUsersList.get(position).setRequestType("4");
                } else if (mNearByUsersList.get(position).getRequestType().equalsIgnoreCase("4"))
                    mNearByUsersList.get(position).setRequestType("3");
                else if (mNearByUsersList.get(position).getRequestType().equalsIgnoreCase("5")) {
                    // Switching this row from a join-us choice to join-me is blocked only by some
                    // row already chosen as join-me. The row's own "5" does not count, because the
                    // scan looks only for "4".
                    for (int i = 0; i < mNearByUsersList.size(); i++) {
                        if (mNearByUsersList.get(i).getRequestType().equalsIgnoreCase("4"))
                            isSelectedJoinMe = true;
                    }
                    if (!isSelectedJoinMe)
                        mNearByUsersList.get(position).setRequestType("4");
                }

                // The branches above never change a "1", so tapping Join Me on a sent join-me
                // request asks the fragment to cancel it.
                if (mNearByUsersList.get(position).getRequestType().equals("1"))
                    ((NearbyListFragment) fragment).hitCancelJoinUsJoinMeAPI(position);

                // Rebinds every row rather than one, since all rows render from the same list and
                // a choice here changes what other rows allow.
                notifyDataSetChanged();
            }
        });

        holder.tvJoinUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelectedJoinUs = false;
                // Mirror of the join-me handler with "5" as the chosen type. From "3" it is
                // blocked by any "4" or "5" row, from "4" only by an existing "5", and tapping a
                // "5" row returns it to "3".
                if (mNearByUsersList.get(position).getRequestType().equals("3")) {
                    for (int i = 0; i < mNearByUsersList.size(); i++) {
                        if (mNearByUsersList.get(i).getRequestType().equalsIgnoreCase("5") || mNearByUsersList.get(i).getRequestType().equalsIgnoreCase("4"))
                            isSelectedJoinUs = true;
                    }
                    if (!isSelectedJoinUs)
                        mNearByUsersList.get(position).setRequestType("5");
                } else if (mNearByUsersList.get(position).getRequestType().equalsIgnoreCase("5"))
                    mNearByUsersList.get(position).setRequestType("3");
                else if (mNearByUsersList.get(position).getRequestType().equalsIgnoreCase("4")) {
                    for (int i = 0; i < mNearByUsersList.size(); i++) {
                        if (mNearByUsersList.get(i).getRequestType().equalsIgnoreCase("5"))
                            isSelectedJoinUs = true;
                    }
                    if (!isSelectedJoinUs)
                        mNearByUsersList.get(position).setRequestType("5");
                }
                Fragment fragment = mAppCompatActivity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
                // A sent join-us request ("0") is left unchanged above and is cancelled through
                // the fragment.
                if (mNearByUsersList.get(position).getRequestType().equals("0"))
                    ((NearbyListFragment) fragment).hitCancelJoinUsJoinMeAPI(position);
                notifyDataSetChanged();
            }
        });


        holder.tvMiles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = mAppCompatActivity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
                // Only a pending choice sends: "4" calls hitJoinMeAPI and "5" calls hitJoinUsAPI
                // with this row's position. Any other type, such as a sent request, does nothing.
                switch (mNearByUsersList.get(position).getRequestType()) {
                    case "4":
                        ((NearbyListFragment) fragment).hitJoinMeAPI(position);
                        break;
                    case "5":
                        ((NearbyListFragment) fragment).hitJoinUsAPI(position);
                        break;
                }
            }
        });
        holder.ivUserImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("from", "nearBy");
                // The model is cast to Parcelable, so NearByUsersModel must implement it or the
                // tap throws ClassCastException. It is stored under "meet_my_match_data", with
                // "from" set to "nearBy".
                bundle.putParcelable("meet_my_match_data", (Parcelable) mNearByUsersList.get(position));
                Fragment fragment = new MatchFragment();
                fragment.setArguments(bundle);
                // The match screen goes into the same container that the other handlers search for
                // NearbyListFragment.
                AppUtils.addFragment(mAppCompatActivity, fragment, R.id.fl_fragment_container, true, false);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the size of the shared list on each call, so items added or removed by another
        // holder show up once a notify call rebinds.
        return mNearByUsersList.size();
    }

    /**
     * This custom view holder class is used to bind the view with views id's,
     * define all views
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per inflated row and reused on every bind of this holder.
         */
        private TextView tvUserName, tvMiles;
        private ImageView ivUserImage, ivJoinMeUnFilled;
        private ImageView ivJoinUsUnFilled;
        private TextView tvJoinMe;
        private TextView tvJoinUs;

        /**
         * custom constructor
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            tvUserName = (TextView) itemView.findViewById(R.id.tv_nearby_user);
            tvMiles = (TextView) itemView.findViewById(R.id.tv_nearby_users_miles);
            ivUserImage = (ImageView) itemView.findViewById(R.id.iv_nearby_users);
            tvJoinMe = (TextView) itemView.findViewById(R.id.tv_join_me);
            ivJoinMeUnFilled = (ImageView) itemView.findViewById(R.id.iv_join_me_unfilled);
            ivJoinUsUnFilled = (ImageView) itemView.findViewById(R.id.iv_join_us_unfilled);
            tvJoinUs = (TextView) itemView.findViewById(R.id.tv_join_us);
        }
    }
}
