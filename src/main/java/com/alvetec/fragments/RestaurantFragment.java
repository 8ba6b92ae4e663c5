/*
 * Loads the signed-in user's saved restaurants each time the view is created and shows them in a
 * list that cannot be dragged. onCreateView sets up the dashboard bars and builds an adapter over
 * mRestaurantList, then calls hitMyRestaurantsAPI. Its callback clears and refills that same list
 * object, hands it back to the adapter and switches the empty message on or off. A 405 or 409
 * reply ends the session through a dialog. SelectRestaurantsFragment also uses toRestaurant, so
 * both screens build a saved restaurant the same way.
 */
package com.alvetec.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetec.R;
import com.alvetec.activity.DashBoardActivity;
import com.alvetec.activity.LoginActivity;
import com.alvetec.adapter.DragDropRestaurantAdapter;
import com.alvetec.interfaces.ApiInterface;
import com.alvetec.models.MyRestaurantsResponse.MyRestaurantsResponse;
import com.alvetec.models.NearbyRestaurantResponse;
import com.alvetec.models.UpdateRestuarantsResponse.RESULT;
import com.alvetec.network.RestApi;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's own restaurants in their saved order ("restaurants_list"), opened from My Profile.
 * Tapping a partner restaurant opens its details (DragDropRestaurantAdapter); the toolbar's edit
 * icon opens SelectRestaurantsFragment to change and reorder them.
 */
public class RestaurantFragment extends Fragment {

    private AppCompatActivity mActivity;
    private RecyclerView rvMyRestaurants;
    private TextView tvNoRestaurants;
    private RelativeLayout relative_progress_bar;
    /**
     * The adapter receives this list object when it is built, and the callbacks clear and refill
     * it in place instead of replacing it, so the fragment and the adapter always refer to the
     * same list.
     */
    private ArrayList<NearbyRestaurantResponse> mRestaurantList;
    private DragDropRestaurantAdapter mDragDropRestaurantAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_restaurant, container, false);
        // Both this cast and the DashBoardActivity casts below need the host to be a
        // DashBoardActivity; any other host throws ClassCastException.
        mActivity = (AppCompatActivity) getActivity();
        rvMyRestaurants = view.findViewById(R.id.rv_my_restaurants);
        tvNoRestaurants = view.findViewById(R.id.tv_no_restaurants);
        relative_progress_bar = view.findViewById(R.id.relative_progress_bar);

        // Any mode other than 1 shows the dashboard toolbar, and this screen also hides the bottom
        // bar for as long as it is shown.
        showHideToolbar(2);
        ((DashBoardActivity) mActivity).showHideBottomBar(false);

        // Rows are not dragged here, so both listeners do nothing.
        mRestaurantList = new ArrayList<>();
        mDragDropRestaurantAdapter = new DragDropRestaurantAdapter(mActivity, mRestaurantList, "myRestaurants",
                viewHolder -> {
                }, restaurants -> {
        });
        rvMyRestaurants.setLayoutManager(new LinearLayoutManager(mActivity));
        rvMyRestaurants.setItemAnimator(new DefaultItemAnimator());
        rvMyRestaurants.setAdapter(mDragDropRestaurantAdapter);

        // The request is asynchronous, so the list stays empty under the progress overlay until
        // the callback runs.
        hitMyRestaurantsAPI();
        return view;
    }

    /**
     * Editing happens on SelectRestaurantsFragment (comeFrom "1"); coming back reloads this list.
     */
    public void enableDisableEditing(boolean enable) {
        // Only true does anything. False is ignored because there is no editing state on this
        // screen to switch off.
        if (enable) {
            Bundle bundle = new Bundle();
            bundle.putString("comeFrom", "1");
            SelectRestaurantsFragment selectRestaurantsFragment = new SelectRestaurantsFragment();
            selectRestaurantsFragment.setArguments(bundle);
            AppUtils.replaceFragments(mActivity, R.id.fl_fragment_container, selectRestaurantsFragment, true);
        }
    }

    /**
     * 1 hides the dashboard toolbar while a restaurant's details (which have their own bar) cover
     * this list; 2 shows it again with back and edit.
     */
    public void showHideToolbar(int mode) {
        // Only the value 1 hides the bar, and every other value takes the show branch, so 2 is
        // simply the value onCreateView passes.
        if (mode == 1) {
            ((DashBoardActivity) mActivity).setuptoolbar(false, "", 0, 0);
        } else {
            ((DashBoardActivity) mActivity).setuptoolbar(true, getString(R.string.label_my_restaurants),
                    R.drawable.ic_login_back, R.drawable.ic_signup_edit_white);
        }
    }

    /**
     * One saved restaurant as the row model the restaurant lists use, marked selected.
     */
    static NearbyRestaurantResponse toRestaurant(RESULT result) {
        NearbyRestaurantResponse restaurant = new NearbyRestaurantResponse();
        restaurant.setRestaurantId(result.getRestaurantGoogleId());
        restaurant.setRestaurantName(result.getRestaurantName());
        restaurant.setAddress(result.getRestaurantAddress());
        restaurant.setLatitude(result.getRestaurantLatitude());
        restaurant.setLongitude(result.getRestaurantLongitude());
        restaurant.setPhotoReference(result.getRestaurantImage());
        restaurant.setIs_admin(result.getIs_admin());
        // A null subscription id becomes an empty string, but every other field is copied exactly
        // as the server sent it, nulls included.
        restaurant.setSubscriptionId(result.getSubscriptionId() == null ? "" : result.getSubscriptionId());
        restaurant.setSubscriptionName(result.getSubscriptionName());
        restaurant.setRestaurantOrder(result.getRestaurantOrder());
        // Every row from restaurants_list is already one of the user's picks. The selection screen
        // reads this flag when it builds the save payload, so saved rows are sent again unless the
        // user unpicks them.
        restaurant.setSelected(true);
        return restaurant;
    }

    private void hitMyRestaurantsAPI() {
        // Without a network nothing is requested; the else branch only shows an alert, and the
        // list keeps whatever it already holds.
        if (AppUtils.isNetworkAvailable(mActivity, true)) {
            relative_progress_bar.setVisibility(View.VISIBLE);
            String strAccessToken = AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface mApiInterface = RestApi.createService(ApiInterface.class);
            HashMap<String, String> mParam = new HashMap<>();
            mParam.put("method", "restaurants_list");
            mParam.put("user_id", AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.USERID));
            Call<MyRestaurantsResponse> mCall = mApiInterface.getSelectedRestaurants(strAccessToken, mParam);
            mCall.enqueue(new Callback<MyRestaurantsResponse>() {
                @Override
                public void onResponse(Call<MyRestaurantsResponse> call, Response<MyRestaurantsResponse> response) {
                    // The overlay is hidden before the body is checked, so a null body or a
                    // detached fragment still clears it.
                    relative_progress_bar.setVisibility(View.GONE);
                    MyRestaurantsResponse myRestaurantsResponse = response.body();
                    // Retrofit returns a null body for HTTP error statuses, and in that case, as
                    // when the fragment is detached, the list is left as it was.
                    if (myRestaurantsResponse == null || !isAdded()) {
                        return;
                    }
                    // 405 and 409 end the session. The dialog's button clears every stored
                    // preference and starts LoginActivity in a new, cleared task, so pressing back
                    // cannot return here.
                    if (myRestaurantsResponse.getCODE() == 405 || myRestaurantsResponse.getCODE() == 409) {
                        AppUtils.showAlertDialog(mActivity, myRestaurantsResponse.getMESSAGE(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppUtils.updateBadgeCounter(mActivity, true);
                                AppSharedPreferences.clearAllPrefs(mActivity);
                                Intent loginIntent = new Intent(mActivity, LoginActivity.class);
                                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(loginIntent);
                            }
                        });
                        return;
                    }
                    // 401 means none picked yet: the list stays empty.
                    mRestaurantList.clear();
                    // Only a 200 with a non-null result adds rows. Any other code falls through
                    // with the list already cleared, which shows the empty message.
                    if (myRestaurantsResponse.getCODE() == 200 && myRestaurantsResponse.getRESULT() != null) {
                        for (RESULT result : myRestaurantsResponse.getRESULT()) {
                            mRestaurantList.add(toRestaurant(result));
                        }
                    }
                    // The adapter is given the list object it already holds, and the notify that
                    // follows redraws every row.
                    mDragDropRestaurantAdapter.resetData(mRestaurantList);
                    mDragDropRestaurantAdapter.notifyDataSetChanged();
                    tvNoRestaurants.setVisibility(mRestaurantList.isEmpty() ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onFailure(Call<MyRestaurantsResponse> call, Throwable t) {
                    relative_progress_bar.setVisibility(View.GONE);
                    // A late failure after the fragment has detached shows no dialog, because
                    // getString needs an attached fragment.
                    if (!isAdded()) {
                        return;
                    }
                    AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_something_went_wrong), null);
                }
            });
        } else {
            AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_check_network_conn), null);
        }
    }
}
