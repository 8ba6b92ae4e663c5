/*
 * Builds one combined restaurant list from a chain of requests and lets the user pick rows,
 * reorder them and save them. onCreateView reads comeFrom, which defaults to "2", wires an adapter
 * and an ItemTouchHelper over the shared mRestaurantList, and starts the chain hitMyRestaurantsAPI
 * → hitAdminResListAPI, which calls itself once per page → getRestaurants → showList. Each step
 * appends to mRestaurantList, and the loading chain hands the list to the adapter only in
 * showList. Picks are tracked in two ways: by mSelectedRestaurantList, which the adapter fills
 * through setSelectedRestaurantList, and by each row's selected flag, which the save payload
 * reads. isSaving blocks a second save while one request is still running.
 */
package com.alvetec.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetec.R;
import com.alvetec.activity.DashBoardActivity;
import com.alvetec.activity.LoginActivity;
import com.alvetec.adapter.DragDropRestaurantAdapter;
import com.alvetec.interfaces.ApiInterface;
import com.alvetec.interfaces.OnCustomerListChangedListener;
import com.alvetec.interfaces.OnStartDragListener;
import com.alvetec.interfaces.SimpleItemTouchHelperCallback;
import com.alvetec.models.AdminResResponse.AdminRestuarantListResponse;
import com.alvetec.models.AdminResResponse.RESULT;
import com.alvetec.models.HereAPi.pojobrowse.HereResponse;
import com.alvetec.models.HereAPi.pojobrowse.Item;
import com.alvetec.models.MyRestaurantsResponse.MyRestaurantsResponse;
import com.alvetec.models.NearbyRestaurantResponse;
import com.alvetec.models.UpdateRestuarantsResponse.UpdateRestaurantsResponse;
import com.alvetec.network.RestApi;
import com.alvetec.network.RestApiForRestaurants;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The restaurants tab (comeFrom "2") and the editor of my restaurants (comeFrom "1", opened from
 * RestaurantFragment). My saved restaurants come first, in their order, then the partner
 * restaurants ("new_restaurants") and the places near the user. "Edit" turns selection on: a tap
 * picks or drops a row (up to five) and a held row can be dragged to another place. "Save" sends
 * the picked rows in list order with "update_restaurants". With selection off, a tap on a partner
 * row opens its details (DragDropRestaurantAdapter).
 */
public class SelectRestaurantsFragment extends Fragment implements View.OnClickListener, OnStartDragListener, OnCustomerListChangedListener {

    private AppCompatActivity mActivity;
    /**
     * "1" means the editor opened from RestaurantFragment and "2" means the tab. Every check
     * compares against these two strings.
     */
    private String comeFrom;
    private ImageView imvBack;
    private TextView tvTitle, tvSave, tvPickRestaurants, tvNoRestaurants;
    private RecyclerView rvRestaurants;
    private RelativeLayout relative_progress_bar;
    /**
     * The adapter shares this list object, so any add or remove here changes what the adapter
     * holds, even before a notify redraws it.
     */
    private ArrayList<NearbyRestaurantResponse> mRestaurantList;
    /**
     * Copies the adapter's picks. onClick reads it only to refuse saving with nothing picked,
     * while the payload itself comes from the rows' selected flags.
     */
    private ArrayList<NearbyRestaurantResponse> mSelectedRestaurantList;
    private DragDropRestaurantAdapter mDragDropRestaurantAdapter;
    /**
     * Built once in onCreateView. setSelectionEnabled attaches it while picking and detaches it
     * otherwise, which turns drag-to-reorder on and off.
     */
    private ItemTouchHelper mItemTouchHelper;
    /**
     * isSaving is true from the moment a save request is sent until either of its callbacks runs.
     */
    private boolean isSelectionEnabled, isSaving;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_restaurants, container, false);
        mActivity = (AppCompatActivity) getActivity();
        // A missing Bundle or a missing "comeFrom" key both fall back to "2", the tab mode.
        comeFrom = getArguments() != null && getArguments().getString("comeFrom") != null ? getArguments().getString("comeFrom") : "2";

        imvBack = view.findViewById(R.id.imv_back);
        tvTitle = view.findViewById(R.id.txt_select_restaurant);
        tvSave = view.findViewById(R.id.tv_save);
        tvPickRestaurants = view.findViewById(R.id.tv_pick_restaurants);
        tvNoRestaurants = view.findViewById(R.id.tv_no_restaurants);
        rvRestaurants = view.findViewById(R.id.rv_restaurants);
        relative_progress_bar = view.findViewById(R.id.relative_progress_bar);

        // This screen carries its own header; the bottom bar belongs to the tab only.
        ((DashBoardActivity) mActivity).setuptoolbar(false, "", 0, 0);
        ((DashBoardActivity) mActivity).showHideBottomBar(comeFrom.equals("2"));
        // The back arrow appears only in the editor; the tab has no screen to go back to.
        imvBack.setVisibility(comeFrom.equals("1") ? View.VISIBLE : View.GONE);
        tvTitle.setText(comeFrom.equals("1") ? R.string.label_my_restaurants : R.string.label_restaurants);
        imvBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);

        mRestaurantList = new ArrayList<>();
        mSelectedRestaurantList = new ArrayList<>();
        // This fragment is passed as both the drag listener and the list-changed listener, and
        // both of its handlers are empty.
        mDragDropRestaurantAdapter = new DragDropRestaurantAdapter(mActivity, mRestaurantList, "selection", this, this);
        rvRestaurants.setLayoutManager(new LinearLayoutManager(mActivity));
        rvRestaurants.setItemAnimator(new DefaultItemAnimator());
        rvRestaurants.setAdapter(mDragDropRestaurantAdapter);
        // The helper is not attached here; setSelectionEnabled, called just below, decides whether
        // it is.
        mItemTouchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(mDragDropRestaurantAdapter));

        // Opened from My restaurants means the user came to change them.
        setSelectionEnabled(comeFrom.equals("1"));
        // Starts the loading chain. The progress overlay stays visible until showList or an early
        // exit hides it.
        hitMyRestaurantsAPI();
        return view;
    }

    public boolean isSelectionEnabled() {
        return isSelectionEnabled;
    }

    private void setSelectionEnabled(boolean enable) {
        // Must be set before the notify below so that the rows the adapter redraws read the new
        // mode.
        isSelectionEnabled = enable;
        tvSave.setText(enable ? R.string.label_save : R.string.label_edit);
        tvPickRestaurants.setVisibility(enable ? View.VISIBLE : View.GONE);
        // Rows can be dragged into a new order only while picking.
        mItemTouchHelper.attachToRecyclerView(enable ? rvRestaurants : null);
        mDragDropRestaurantAdapter.notifyDataSetChanged();
    }

    /**
     * The adapter's picks after each tap, in the order they were picked.
     */
    public void setSelectedRestaurantList(List<NearbyRestaurantResponse> selectedRestaurantsList) {
        // The contents are replaced rather than the reference, so the field keeps pointing at the
        // same list object.
        mSelectedRestaurantList.clear();
        mSelectedRestaurantList.addAll(selectedRestaurantsList);
    }

    /**
     * Back from a restaurant's details, which hid the bottom bar.
     */
    public void showBottomBarOnBackPessed() {
        ((DashBoardActivity) mActivity).showHideBottomBar(comeFrom.equals("2"));
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow and the Save/Edit text are registered, so any other id does nothing.
        switch (v.getId()) {
            case R.id.imv_back:
                mActivity.onBackPressed();
                break;
            case R.id.tv_save:
                // The same button does two things. When it reads Edit, the first tap only switches
                // selection on and relabels it Save; when it reads Save, a tap saves, unless a
                // save is already running, in which case the tap is ignored.
                if (!isSelectionEnabled) {
                    setSelectionEnabled(true);
                } else if (!isSaving) {
                    // With no picks an alert is shown and nothing is sent, so the server never
                    // receives an empty list.
                    if (mSelectedRestaurantList.size() > 0) {
                        hitUpdateRestaurantsAPI();
                    } else {
                        AppUtils.showAlertDialog(mActivity, getString(R.string.msg_pls_select_restaurant), null);
                    }
                }
                break;
        }
    }

    /**
     * A drag starts on a long press (ItemTouchHelper), so a touch alone starts nothing.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
    }

    /**
     * The adapter moves the rows of mRestaurantList itself; the saved order is read from it.
     */
    @Override
    public void onNoteListChanged(ArrayList<NearbyRestaurantResponse> restaurants) {
    }

    private void logout(String message) {
        // The dialog's button clears every stored preference and starts LoginActivity in a new,
        // cleared task, so back cannot return to the dashboard.
        AppUtils.showAlertDialog(mActivity, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.updateBadgeCounter(mActivity, true);
                AppSharedPreferences.clearAllPrefs(mActivity);
                Intent loginIntent = new Intent(mActivity, LoginActivity.class);
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(loginIntent);
            }
        });
    }

    /**
     * My restaurants first (401: none yet), then the partner restaurants.
     */
    private void hitMyRestaurantsAPI() {
        if (AppUtils.isNetworkAvailable(mActivity, true)) {
            relative_progress_bar.setVisibility(View.VISIBLE);
            String strAccessToken = AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface apiInterface = RestApi.createService(ApiInterface.class);
            HashMap<String, String> params = new HashMap<>();
            params.put("method", "restaurants_list");
            params.put("user_id", AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.USERID));
            apiInterface.getSelectedRestaurants(strAccessToken, params).enqueue(new Callback<MyRestaurantsResponse>() {
                @Override
                public void onResponse(Call<MyRestaurantsResponse> call, Response<MyRestaurantsResponse> response) {
                    MyRestaurantsResponse myRestaurantsResponse = response.body();
                    // A session-ending code stops the chain here, so no partner restaurants or
                    // nearby places are loaded.
                    if (myRestaurantsResponse != null && (myRestaurantsResponse.getCODE() == 405 || myRestaurantsResponse.getCODE() == 409)) {
                        relative_progress_bar.setVisibility(View.GONE);
                        logout(myRestaurantsResponse.getMESSAGE());
                        return;
                    }
                    if (myRestaurantsResponse != null && myRestaurantsResponse.getCODE() == 200 && myRestaurantsResponse.getRESULT() != null) {
                        for (com.alvetec.models.UpdateRestuarantsResponse.RESULT result : myRestaurantsResponse.getRESULT()) {
                            mRestaurantList.add(RestaurantFragment.toRestaurant(result));
                        }
                        // Saved rows start out picked in both lists, so Save works straight away
                        // and the adapter draws them as selected. The adapter's list is a public
                        // field that is written to directly.
                        mSelectedRestaurantList.addAll(mRestaurantList);
                        mDragDropRestaurantAdapter.mSelectedRestaurantsList.addAll(mRestaurantList);
                    }
                    // Any reply that does not end the session continues the chain, including a
                    // null body or a code other than 200, in which case the list has no saved
                    // rows.
                    hitAdminResListAPI(1);
                }

                @Override
                public void onFailure(Call<MyRestaurantsResponse> call, Throwable t) {
                    // A failure stops the whole chain, so partner restaurants and nearby places
                    // are not requested either.
                    if (!isAdded()) {
                        return;
                    }
                    relative_progress_bar.setVisibility(View.GONE);
                    AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_something_went_wrong), null);
                }
            });
        } else {
            AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_check_network_conn), null);
        }
    }

    /**
     * Every page of partner restaurants near the user, then the places near the user.
     */
    private void hitAdminResListAPI(int pageNo) {
        String strAccessToken = AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
        ApiInterface apiInterface = RestApi.createService(ApiInterface.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "new_restaurants");
        // pageNo starts at 1 from hitMyRestaurantsAPI, and after that comes from the server's
        // nextCount.
        params.put("page", String.valueOf(pageNo));
        // Both coordinates are read from preferences on every page, so all pages are searched
        // around the same stored point.
        params.put("restaurant_latitude", AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.LATITUDE));
        params.put("restaurant_longitude", AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.LONGITUDE));
        apiInterface.adminRestaurants(strAccessToken, params).enqueue(new Callback<AdminRestuarantListResponse>() {
            @Override
            public void onResponse(Call<AdminRestuarantListResponse> call, Response<AdminRestuarantListResponse> response) {
                AdminRestuarantListResponse adminResponse = response.body();
                if (adminResponse != null && adminResponse.getCODE() == 200) {
                    for (RESULT result : adminResponse.getRESULT()) {
                        NearbyRestaurantResponse restaurant = new NearbyRestaurantResponse();
                        restaurant.setRestaurantId(result.getRestaurantGoogleId());
                        restaurant.setRestaurantName(result.getRestaurantName());
                        restaurant.setLatitude(result.getRestaurantLatitude());
                        restaurant.setLongitude(result.getRestaurantLongitude());
                        restaurant.setAddress(result.getRestaurantAddress());
                        restaurant.setSubscriptionId(result.getSubscriptionId());
                        restaurant.setSubscriptionName(result.getSubscriptionName());
                        restaurant.setIs_admin(result.getIs_admin());
                        restaurant.setAdmintags(result.getTags());
                        restaurant.setPhotoReference(result.getRestaurantImage());
                        // My picks are already listed (equal ids).
                        if (!mRestaurantList.contains(restaurant)) {
                            mRestaurantList.add(restaurant);
                        }
                    }
                    // nextCount is the number of the next page, and null or -1 marks the last one.
                    // For example, page 1 answers nextCount 2 and page 2 answers -1, so two
                    // requests are made before getRestaurants runs.
                    if (adminResponse.getNextCount() != null && adminResponse.getNextCount() != -1) {
                        hitAdminResListAPI(adminResponse.getNextCount());
                        // Returning here means only the call for the last page goes on to
                        // getRestaurants; earlier pages hand control to the next request.
                        return;
                    }
                }
                // A null body or a code other than 200 ends the paging, and the rows added from
                // earlier pages are kept.
                getRestaurants();
            }

            @Override
            public void onFailure(Call<AdminRestuarantListResponse> call, Throwable t) {
                // A failure on any page also continues the chain, keeping the rows already added.
                getRestaurants();
            }
        });
    }

    /**
     * The places search around the stored location (none without one).
     */
    private void getRestaurants() {
        final String latitude = AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.LATITUDE);
        final String longitude = AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.LONGITUDE);
        // If either coordinate is empty the places search is skipped, and the list shows only
        // saved and partner restaurants.
        if (latitude.equals("") || longitude.equals("")) {
            showList();
            return;
        }
        ApiInterface apiInterface = RestApiForRestaurants.createService(ApiInterface.class);
        HashMap<String, String> params = new HashMap<>();
        // The search area is a circle of r=20000 around the stored point, written as
        // "lat,long;r=20000".
        params.put("in", latitude + "," + longitude + ";r=20000");
        params.put("cat", "restaurant");
        params.put("size", "400");
        params.put("app_id", "YOUR_HERE_APP_ID");
        params.put("app_code", "YOUR_HERE_APP_CODE");
        apiInterface.getRestaurants(params).enqueue(new Callback<HereResponse>() {
            @Override
            public void onResponse(Call<HereResponse> call, Response<HereResponse> response) {
                if (response.body() != null && response.body().getResults() != null) {
                    for (Item item : response.body().getResults().getItems()) {
                        // Only items that AppUtils.checkAcceptableRestaurantType accepts become
                        // rows; every other item is dropped.
                        if (AppUtils.checkAcceptableRestaurantType(item, false)) {
                            NearbyRestaurantResponse restaurant = new NearbyRestaurantResponse();
                            restaurant.setRestaurantId(item.getId());
                            restaurant.setRestaurantName(item.getTitle());
                            // Index 0 of the position is taken as the latitude and index 1 as the
                            // longitude. Each element is cast to Float and widened to double
                            // before it becomes a string.
                            restaurant.setLatitude(Double.toString(((Float) item.getPosition().get(0)).floatValue()));
                            restaurant.setLongitude(Double.toString(((Float) item.getPosition().get(1)).floatValue()));
                            restaurant.setAddress(item.getVicinity());
                            restaurant.setTags(item.getTags());
                            // Nearby places get fixed values, an empty subscription and is_admin
                            // "0", because the places search returns neither.
                            restaurant.setSubscriptionId("");
                            restaurant.setSubscriptionName("");
                            restaurant.setIs_admin("0");
                            restaurant.setPhotoReference(item.getIcon());
                            // A place already in the list, whether as a saved or a partner
                            // restaurant, is not added a second time.
                            if (!mRestaurantList.contains(restaurant)) {
                                mRestaurantList.add(restaurant);
                            }
                        }
                    }
                }
                // The list is shown whatever the outcome, including a null body or null results.
                showList();
            }

            @Override
            public void onFailure(Call<HereResponse> call, Throwable t) {
                showList();
            }
        });
    }

    private void showList() {
        // Ends the loading chain: the overlay is hidden only once every earlier step has finished
        // or been skipped.
        relative_progress_bar.setVisibility(View.GONE);
        mDragDropRestaurantAdapter.resetData(mRestaurantList);
        mDragDropRestaurantAdapter.notifyDataSetChanged();
        tvNoRestaurants.setVisibility(mRestaurantList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The picked rows in list order as the JSON array "update_restaurants" takes; restaurant_order
     * is 1-based.
     */
    private String getRestaurantsListAsString() {
        JSONArray jsonArray = new JSONArray();
        // The loop runs over mRestaurantList rather than the pick list, so the order sent follows
        // the order the rows have been dragged into.
        for (NearbyRestaurantResponse restaurant : mRestaurantList) {
            if (!restaurant.isSelected()) {
                continue;
            }
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("restaurant_id", restaurant.getRestaurantId());
                jsonObject.put("restaurant_type", "0");
                jsonObject.put("restaurant_latitude", restaurant.getLatitude());
                // A null image is sent as a single space instead of leaving the field out.
                jsonObject.put("restaurant_image", restaurant.getPhotoReference() == null ? " " : restaurant.getPhotoReference());
                jsonObject.put("restaurant_longitude", restaurant.getLongitude());
                jsonObject.put("restaurant_name", restaurant.getRestaurantName());
                jsonObject.put("restaurant_address", restaurant.getAddress());
                // The order is the row's position among the picked rows only. For example, if A is
                // picked, B is not and C is picked, A gets "1" and C gets "2".
                jsonObject.put("restaurant_order", Integer.toString(jsonArray.length() + 1));
                jsonObject.put("is_admin", restaurant.getIs_admin());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray.toString();
    }

    /**
     * Saves the picks. On success they move to the top in their saved order and selection ends;
     * the editor opened from My restaurants goes back there.
     */
    private void hitUpdateRestaurantsAPI() {
        if (AppUtils.isNetworkAvailable(mActivity, true)) {
            // Set before the request is sent and cleared in both callbacks, so onClick ignores
            // Save while this request is running.
            isSaving = true;
            relative_progress_bar.setVisibility(View.VISIBLE);
            String strAccessToken = AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface apiInterface = RestApi.createService(ApiInterface.class);
            HashMap<String, String> params = new HashMap<>();
            params.put("method", "update_restaurants");
            // The payload is built at the moment of sending, from the current picks and the
            // current row order.
            params.put("restaurant_arr", getRestaurantsListAsString());
            apiInterface.updateRestaurants(strAccessToken, params).enqueue(new Callback<UpdateRestaurantsResponse>() {
                @Override
                public void onResponse(Call<UpdateRestaurantsResponse> call, Response<UpdateRestaurantsResponse> response) {
                    isSaving = false;
                    relative_progress_bar.setVisibility(View.GONE);
                    UpdateRestaurantsResponse updateResponse = response.body();
                    if (updateResponse == null) {
                        if (isAdded()) {
                            AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_something_went_wrong), null);
                        }
                    } else if (updateResponse.getCODE() == 200) {
                        // Moves the picked rows to the top while keeping their order. For example,
                        // [B, A*, C*] becomes [A, C, B].
                        ArrayList<NearbyRestaurantResponse> arrSaved = new ArrayList<>();
                        for (NearbyRestaurantResponse restaurant : mRestaurantList) {
                            if (restaurant.isSelected()) {
                                arrSaved.add(restaurant);
                            }
                        }
                        mRestaurantList.removeAll(arrSaved);
                        mRestaurantList.addAll(0, arrSaved);
                        // The adapter's picks are replaced with the saved rows, in saved order.
                        mDragDropRestaurantAdapter.mSelectedRestaurantsList.clear();
                        mDragDropRestaurantAdapter.mSelectedRestaurantsList.addAll(arrSaved);
                        // No notify is needed here, because setSelectionEnabled(false) calls
                        // notifyDataSetChanged right after.
                        mDragDropRestaurantAdapter.resetData(mRestaurantList);
                        setSelectionEnabled(false);
                        AppUtils.showToast(mActivity, updateResponse.getMESSAGE());
                        if (comeFrom.equals("1")) {
                            // Popping returns to RestaurantFragment, which runs its request again
                            // in its new view and so shows the saved order.
                            mActivity.getSupportFragmentManager().popBackStack();
                        }
                    } else if (updateResponse.getCODE() == 405 || updateResponse.getCODE() == 409) {
                        logout(updateResponse.getMESSAGE());
                    } else {
                        // Any other code shows the server's message and leaves selection on, so
                        // the user can change the picks and save again.
                        AppUtils.showAlertDialog(mActivity, updateResponse.getMESSAGE(), null);
                    }
                }

                @Override
                public void onFailure(Call<UpdateRestaurantsResponse> call, Throwable t) {
                    // The flag is cleared before the isAdded check, so Save works again even if
                    // the failure arrives while the fragment is detached.
                    isSaving = false;
                    if (!isAdded()) {
                        return;
                    }
                    relative_progress_bar.setVisibility(View.GONE);
                    AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_something_went_wrong), null);
                }
            });
        } else {
            AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_check_network_conn), null);
        }
    }
}
