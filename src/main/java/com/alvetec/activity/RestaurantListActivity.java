/*
 * Shows a paged list of restaurants from the app's admin endpoint, then appends nearby places from
 * the HERE Places API, with a horizontal category row that filters the list. onCreate binds the
 * views, attaches the listeners, builds the lists and adapters, and requests admin page 1. Each
 * admin answer rebuilds the category row, and it rebuilds the display list from all admin pages
 * gathered so far. The scroll listener asks for further pages while the loading flag is set. When
 * the server reports no next page, the HERE request runs and its entries are added after the admin
 * ones, and a chosen category, kept in categoryPosition, is reapplied after each rebuild.
 */
package com.alvetec.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alvetec.R;
import com.alvetec.adapter.CategoryRestaurantAdapter;
import com.alvetec.adapter.ICategoryRestaurant;
import com.alvetec.adapter.RestaurantAdapter;
import com.alvetec.interfaces.ApiInterface;
import com.alvetec.models.AdminResResponse.AdminRestuarantListResponse;
import com.alvetec.models.AdminResResponse.AdminTag;
import com.alvetec.models.AdminResResponse.Category;
import com.alvetec.models.AdminResResponse.RESULT;
import com.alvetec.models.HereAPi.pojobrowse.HereResponse;
import com.alvetec.models.HereAPi.pojobrowse.Item;
import com.alvetec.models.HereAPi.pojobrowse.Tag;
import com.alvetec.models.NearbyRestaurantResponse;
import com.alvetec.network.RestApi;
import com.alvetec.network.RestApiForRestaurants;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener for the back arrow and as the ICategoryRestaurant callback
 * through which CategoryRestaurantAdapter reports category taps.
 */
public class RestaurantListActivity extends AppCompatActivity implements View.OnClickListener, ICategoryRestaurant {

    CategoryRestaurantAdapter categoryRestaurantAdapter;
    RestaurantAdapter restaurantAdapter;

    /**
     * Holds the items of the latest HERE answer; it is replaced as a whole, not appended to.
     */
    private ArrayList<Item> arrHereResList;
    /**
     * Every admin RESULT received so far across all pages; it only grows, and the display list is
     * rebuilt from it on each page.
     */
    private ArrayList<RESULT> arrAdminResList;
    /**
     * Handed to CategoryRestaurantAdapter itself, so it is cleared and refilled in place rather
     * than replaced.
     */
    private ArrayList<Category> arrCategoryData;
    /**
     * Admin entries followed by HERE entries, as NearbyRestaurantResponse objects; the unfiltered
     * source that onCategoryClick filters.
     */
    private ArrayList<NearbyRestaurantResponse> arrDisplayList;
    /**
     * Result of the latest category filter; cleared at the start of each onCategoryClick.
     */
    private ArrayList<NearbyRestaurantResponse> arrFilterList;

    /**
     * Page last requested; starts at 1, is advanced by the scroll listener and is stepped back by
     * one when a request fails.
     */
    private int adminPageNo;
    /**
     * Index into arrCategoryData of the chosen category; it is 0 (All) until the user taps one,
     * since an int field starts at 0.
     */
    private int categoryPosition;

    private Call<HereResponse> call = null;

    private ImageView ivBack;
    private TextView tvSave;

    private RecyclerView rvCategory, rvRestaurantList;
    private EditText edtResSearch;

    private ProgressBar progressBar;

    /**
     * True only while another admin page may be fetched: it is set after a page whose next count
     * is not -1 or after a failed page. The scroll listener clears it as soon as it sends the next
     * request, so one scroll burst sends one request.
     */
    private boolean loading = false;
    LinearLayoutManager mCategoryLinearLayoutManager, linearLayoutManager;
    /**
     * Scratch values that the scroll listener overwrites on every onScrolled call.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_list);
        // Views must be found first because setListener and the adapter setup use them. Lists and
        // adapters must exist before the first request, because its callback fills them.
        getViewId();
        setListener();
        initializeMemberVariables();

        hitAdminResListAPI(String.valueOf(adminPageNo));
    }

    private void getViewId() {
        ivBack = findViewById(R.id.iv_back);
        tvSave = findViewById(R.id.tv_save);

        edtResSearch = findViewById(R.id.et_search_restaurants);
        rvCategory = findViewById(R.id.rv_category);
        rvRestaurantList = findViewById(R.id.rv_restaurant_list);
        progressBar = findViewById(R.id.progress);
    }

    /**
     * The lists are created before the adapters because CategoryRestaurantAdapter receives
     * arrCategoryData itself.
     */
    private void initializeMemberVariables() {
        adminPageNo = 1;

        arrCategoryData = new ArrayList<>();
        arrAdminResList = new ArrayList<>();
        arrDisplayList = new ArrayList<>();
        arrHereResList = new ArrayList<>();
        arrFilterList = new ArrayList<>();

        initializeCategoryAdapter();
        initializeRestaurantListAdapter();
    }

    private void initializeCategoryAdapter() {
        mCategoryLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        categoryRestaurantAdapter = new CategoryRestaurantAdapter(arrCategoryData, this);
        // Registers this activity so category taps reach onCategoryClick.
        categoryRestaurantAdapter.initializeInterface(this);
        rvCategory.setLayoutManager(mCategoryLinearLayoutManager);
        rvCategory.setItemAnimator(new DefaultItemAnimator());
        rvCategory.setAdapter(categoryRestaurantAdapter);
    }

    private void initializeRestaurantListAdapter() {
        linearLayoutManager = new LinearLayoutManager(this);
        // The restaurant adapter starts from its own empty list; content arrives only through
        // resetList.
        restaurantAdapter = new RestaurantAdapter(this, new ArrayList<NearbyRestaurantResponse>());
        rvRestaurantList.setLayoutManager(linearLayoutManager);
        rvRestaurantList.setItemAnimator(new DefaultItemAnimator());
        rvRestaurantList.setAdapter(restaurantAdapter);
    }

    private void setListener() {
        ivBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        // The listener reads linearLayoutManager, which initializeMemberVariables assigns later in
        // onCreate, before the list is first laid out.
        rvRestaurantList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reaching the last row asks for the next admin page while loading says more remain;
                // loading stays false until that page's answer. A layout reports dy 0, so a first
                // page that fits the screen pages on without a scroll.
                visibleItemCount = linearLayoutManager.getChildCount();
                totalItemCount = linearLayoutManager.getItemCount();
                pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                // Example: with 10 rows held, the first visible at index 6 and 4 on screen, 6 + 4
                // = 10 reaches the end, so page adminPageNo + 1 is requested. Requiring dy of zero
                // or more ignores upward scrolls.
                if (loading && dy >= 0 && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                    loading = false;
                    adminPageNo++;
                    hitAdminResListAPI(String.valueOf(adminPageNo));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    /**
     * Requests one admin page; pageNo is the 1-based page number as text. Without a network only
     * an alert is shown. loading stays false and adminPageNo keeps any increment, so scrolling
     * will not ask again.
     */
    private void hitAdminResListAPI(String pageNo) {
        if (AppUtils.isNetworkAvailable(this, true)) {
            progressBar.setVisibility(View.VISIBLE);

            // The stored access token goes with the request, whose parameters are
            // method=new_restaurants and the page number.
            String accessToken = AppSharedPreferences.getString(this, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);

            ApiInterface apiInterface = RestApi.createService(ApiInterface.class);

            HashMap<String, String> param = new HashMap<>();
            param.put("method", "new_restaurants");
            param.put("page", pageNo);

            apiInterface.adminRestaurants(accessToken, param).enqueue(new Callback<AdminRestuarantListResponse>() {
                @Override
                public void onResponse(Call<AdminRestuarantListResponse> call, Response<AdminRestuarantListResponse> response) {
                    progressBar.setVisibility(View.GONE);
                    AdminRestuarantListResponse adminResponse = response.body();
                    // A response without a body, which Retrofit gives for an error status, shows
                    // an alert and stops. loading stays false, so scrolling requests no further
                    // pages.
                    if (adminResponse == null) {
                        AppUtils.showAlertDialog(RestaurantListActivity.this, getString(R.string.err_msg_something_went_wrong), null);
                        return;
                    }

                    // "All" is added before the server categories, so it sits at position 0 of the
                    // category row. Each page brings the categories again, so the row is rebuilt.
                    arrCategoryData.clear();
                    Category category = new Category();
                    category.setCategoryTitle("All");
                    arrCategoryData.add(category);
                    arrCategoryData.addAll(adminResponse.getCategory());
                    categoryRestaurantAdapter.notifyDataSetChanged();
                    // Pages accumulate: page 2's results are appended after page 1's, and the loop
                    // below maps all of them again.
                    arrAdminResList.addAll(adminResponse.getRESULT());
                    // The display list is rebuilt from every admin page held so far. HERE results
                    // are appended only afterwards, so admin entries always come first.
                    arrDisplayList.clear();
                    for (int i = 0; i < arrAdminResList.size(); i++) {
                        NearbyRestaurantResponse restaurantResponse = new NearbyRestaurantResponse();
                        restaurantResponse.setRestaurantId(arrAdminResList.get(i).getRestaurantGoogleId());
                        restaurantResponse.setRestaurantName(arrAdminResList.get(i).getRestaurantName());
                        restaurantResponse.setLongitude(arrAdminResList.get(i).getRestaurantLongitude());
                        restaurantResponse.setLatitude(arrAdminResList.get(i).getRestaurantLatitude());
                        restaurantResponse.setAddress(arrAdminResList.get(i).getRestaurantAddress());
                        restaurantResponse.setSubscriptionId(arrAdminResList.get(i).getSubscriptionId());
                        restaurantResponse.setSubscriptionName(arrAdminResList.get(i).getSubscriptionName());
                        restaurantResponse.setIs_admin(arrAdminResList.get(i).getIs_admin());
                        restaurantResponse.setAdmintags(arrAdminResList.get(i).getTags());

                        // A restaurant image becomes the photo reference only when it is not null;
                        // otherwise that field keeps its default.
                        if (arrAdminResList.get(i).getRestaurantImage() != null) {
                            restaurantResponse.setPhotoReference(arrAdminResList.get(i).getRestaurantImage());
                        }

                        restaurantResponse.setSelected(false);

                        arrDisplayList.add(restaurantResponse);
                    }
                    // The adapter receives the whole rebuilt list after each page, not just the
                    // new rows.
                    restaurantAdapter.resetList(arrDisplayList);
                    // A category picked while pages were still coming stays applied.
                    if (categoryPosition > 0) {
                        onCategoryClick(arrCategoryData, categoryPosition);
                    }

                    // no further admin pages: append nearby restaurants from the HERE API
                    if (adminResponse.getNextCount() == -1) {
                        hitNearByResHereAPI();
                    } else {
                        // More pages exist, so paging is re-armed and the scroll listener will
                        // request adminPageNo + 1 when the end is reached.
                        loading = true;
                    }
                }

                @Override
                public void onFailure(Call<AdminRestuarantListResponse> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    // Stepping the page back and re-arming loading makes the next scroll to the
                    // end ask for the same page. For example, if page 3 fails, adminPageNo returns
                    // to 2 and the listener's increment makes it 3 again.
                    adminPageNo--;
                    loading = true;
                    AppUtils.showAlertDialog(RestaurantListActivity.this, getString(R.string.err_msg_something_went_wrong), null);

                }
            });

        } else {
            AppUtils.showAlertDialog(this, getString(R.string.err_msg_check_network_conn), null);
        }
    }


    //heremap api function

    private void hitNearByResHereAPI() {
        if (AppUtils.isNetworkAvailable(this, true)) {
            // RestApiForRestaurants builds the client for the HERE service, apart from the RestApi
            // client used for admin calls.
            ApiInterface apiInterface = RestApiForRestaurants.createService(ApiInterface.class);
            StringBuilder sb = new StringBuilder();
            sb.append(AppSharedPreferences.getString(this, AppSharedPreferences.PREF_KEY.LATITUDE));
            sb.append(",");
            sb.append(AppSharedPreferences.getString(this, AppSharedPreferences.PREF_KEY.LONGITUDE));
            sb.append(";");
            sb.append("r=20000");

            HashMap<String, String> param = new HashMap<>();
            param.put("in", sb.toString());
            param.put("cat", "restaurant");
            param.put("size", "400");
            param.put("app_id", "YOUR_HERE_APP_ID");
            param.put("app_code", "YOUR_HERE_APP_CODE");

            call = apiInterface.getRestaurants(param);
            call.enqueue(new Callback<HereResponse>() {
                @Override
                public void onResponse(Call<HereResponse> call, Response<HereResponse> response) {
                    HereResponse hereResponse = response.body();
                    Log.d("RESTAURANTS HERE API", "onResponse: " + new Gson().toJson(arrHereResList));
                    // Only a 200 status adds entries; any other status leaves the list as it was.
                    if (response.code() == 200) {
                        // The new items replace arrHereResList and are appended to arrDisplayList
                        // after the admin entries already there.
                        arrHereResList = hereResponse.getResults().getItems();
                        for (int i = 0; i < arrHereResList.size(); i++) {
                            NearbyRestaurantResponse restaurantResponse = new NearbyRestaurantResponse();
                            restaurantResponse.setRestaurantId(arrHereResList.get(i).getId());
                            restaurantResponse.setRestaurantName(arrHereResList.get(i).getTitle());
                            // The position is read as latitude at index 0 and longitude at index
                            // 1, and both are stored as decimal text.
                            restaurantResponse.setLongitude(Double.toString(arrHereResList.get(i).getPosition().get(1)));
                            restaurantResponse.setLatitude(Double.toString(arrHereResList.get(i).getPosition().get(0)));
                            restaurantResponse.setAddress(arrHereResList.get(i).getVicinity());
                            // HERE entries get empty subscription fields and is_admin "0", so
                            // onCategoryClick matches them on their HERE tags rather than admin
                            // tags.
                            restaurantResponse.setSubscriptionId("");
                            restaurantResponse.setSubscriptionName("");
                            restaurantResponse.setIs_admin("0");
                            restaurantResponse.setTags(arrHereResList.get(i).getTags());

                            if (arrHereResList.get(i).getIcon() != null) {
                                if (arrHereResList.get(i).getIcon() != null) {
                                    restaurantResponse.setPhotoReference(arrHereResList.get(i).getIcon());
                                }
                            }

                            restaurantResponse.setSelected(false);

                            arrDisplayList.add(restaurantResponse);
                        }
                        // The list is refreshed, and the saved category reapplied, once the HERE
                        // entries have joined it.
                        restaurantAdapter.resetList(arrDisplayList);
                        if (categoryPosition > 0) {
                            onCategoryClick(arrCategoryData, categoryPosition);
                        }
                    }
                }

                @Override
                public void onFailure(Call<HereResponse> call, Throwable t) {
                    // On failure only the progress bar is hidden; the list keeps the admin
                    // entries.
                    progressBar.setVisibility(View.GONE);
                }
            });

        } else {
            AppUtils.showAlertDialog(this, getString(R.string.err_msg_check_network_conn), null);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCategoryClick(ArrayList<Category> arrData, int position) {

        categoryPosition = position;
        arrFilterList.clear();
        // Highlights the chosen item, then notifies the adapter so the row is redrawn.
        categoryRestaurantAdapter.setBgAndTextFontChnage(position);
        categoryRestaurantAdapter.notifyDataSetChanged();
        // "All" sits at position 0 and shows every entry again.
        if (position == 0) {
            arrFilterList.addAll(arrDisplayList);
        }

        for (int i = 0; i < arrDisplayList.size(); i++) {
            // equals is called on getIs_admin, so every entry needs an is_admin value; both the
            // admin mapping and the HERE mapping set one.
            if (arrDisplayList.get(i).getIs_admin().equals("1")) {
                for (int j = 0; j < arrDisplayList.get(i).getAdmintags().size(); j++) {
                    // Example: a category titled "Pizza" matches an admin tag titled "pizza",
                    // since both sides are lower-cased before the comparison.
                    if (arrDisplayList.get(i).getAdmintags().get(j).getTitle().toLowerCase().equals(arrData.get(position).getCategoryTitle().toLowerCase())) {
                        // Each match is a copy carrying only id, name, coordinates, address and
                        // photo, with selection cleared; the entry in arrDisplayList stays
                        // unchanged.
                        NearbyRestaurantResponse restaurantResponse = new NearbyRestaurantResponse();
                        restaurantResponse.setRestaurantId(arrDisplayList.get(i).getRestaurantId());
                        restaurantResponse.setRestaurantName(arrDisplayList.get(i).getRestaurantName());
                        restaurantResponse.setLongitude(arrDisplayList.get(i).getLongitude());
                        restaurantResponse.setLatitude(arrDisplayList.get(i).getLatitude());
                        restaurantResponse.setAddress(arrDisplayList.get(i).getAddress());


                        if (arrDisplayList.get(i).getPhotoReference() != null) {
                            restaurantResponse.setPhotoReference(arrDisplayList.get(i).getPhotoReference());
                        }

                        restaurantResponse.setSelected(false);

                        arrFilterList.add(restaurantResponse);
                    }

                }
            } else {


                // HERE entries without tags are skipped.
                if (arrDisplayList.get(i).getTags() != null) {
                    for (int j = 0; j < arrDisplayList.get(i).getTags().size(); j++) {
                        if (arrDisplayList.get(i).getTags().get(j).getTitle().toLowerCase().equals(arrData.get(position).getCategoryTitle().toLowerCase())) {
                            NearbyRestaurantResponse restaurantResponse = new NearbyRestaurantResponse();
                            restaurantResponse.setRestaurantId(arrDisplayList.get(i).getRestaurantId());
                            restaurantResponse.setRestaurantName(arrDisplayList.get(i).getRestaurantName());
                            restaurantResponse.setLongitude(arrDisplayList.get(i).getLongitude());
                            restaurantResponse.setLatitude(arrDisplayList.get(i).getLatitude());
                            restaurantResponse.setAddress(arrDisplayList.get(i).getAddress());


                            if (arrDisplayList.get(i).getPhotoReference() != null) {
                                restaurantResponse.setPhotoReference(arrDisplayList.get(i).getPhotoReference());
                            }

                            restaurantResponse.setSelected(false);

                            arrFilterList.add(restaurantResponse);
                        }

                    }
                }
            }
        }



        // When nothing matches, the current list stays on screen.
        if (arrFilterList.size() > 0) {
            restaurantAdapter.resetList(arrFilterList);
        }

    }
}
