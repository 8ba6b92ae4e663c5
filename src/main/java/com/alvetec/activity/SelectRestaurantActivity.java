/*
 * Lets the user pick and order restaurants around the stored latitude and longitude, then sends
 * the picks to the server. Loading starts with pages of the server's own restaurants and
 * categories (hitAdminResListAPI). When the server reports a next count of -1, a places search
 * within mRadius miles follows (getRestaurants), and scrolling follows its next-page link
 * (getRestaurantsLink). Every source is turned into NearbyRestaurantResponse rows in
 * mRestaurantList, which the drag-and-drop adapter shows, and setRestAdapter moves picks to the
 * top. Category chips filter a snapshot of that list, while search, clear-search and radius
 * changes restart the load. Save serializes the adapter's picks in list order for the
 * add-restaurants API.
 */
package com.alvetec.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.alvetec.R;
import com.alvetec.adapter.CategoryRestaurantAdapter;
import com.alvetec.adapter.DragDropRestaurantAdapter;
import com.alvetec.adapter.ICategoryRestaurant;
import com.alvetec.customviews.ButtonFont;
import com.alvetec.customviews.EditTextFont;
import com.alvetec.customviews.TextViewFont;
import com.alvetec.interfaces.ApiInterface;
import com.alvetec.interfaces.OnCustomerListChangedListener;
import com.alvetec.interfaces.OnStartDragListener;
import com.alvetec.interfaces.SimpleItemTouchHelperCallback;
import com.alvetec.models.AddRestaurantsResponse.AddRestaurantsResponse;
import com.alvetec.models.AdminResResponse.AdminRestuarantListResponse;
import com.alvetec.models.AdminResResponse.Category;
import com.alvetec.models.AdminResResponse.RESULT;
import com.alvetec.models.HereAPi.pojobrowse.HereResponse;
import com.alvetec.models.HereAPi.pojobrowse.Item;
import com.alvetec.models.HereAPi.pojopagination.HereResponsePagination;
import com.alvetec.models.NearbyRestaurantResponse;
import com.alvetec.network.RestApi;
import com.alvetec.network.RestApiForRestaurants;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own listener for clicks, list reordering, drag start, search-text changes
 * and category clicks, so the adapters and views built below all call back into these methods.
 */
public class SelectRestaurantActivity extends AppBaseLocationActivity implements View.OnClickListener, OnCustomerListChangedListener, OnStartDragListener, TextWatcher, ICategoryRestaurant {

    private ImageView imvBack, ivCross;
    private RecyclerView rvRestaurants;
    LinearLayoutManager mCategoryLinearLayoutManager;
    private LinearLayoutManager mLinearLayoutManager;
    private TextViewFont tvtitle;
    private DragDropRestaurantAdapter mDragDropRestaurantAdapter;
    private ItemTouchHelper mItemTouchHelper;
    private LatLng latLng;
    /**
     * mRestaurantList is the same list object the adapter receives at construction; loads clear
     * and refill it in place rather than replacing it. mRestaurantListCopy takes a snapshot of it
     * just before a search starts.
     */
    private ArrayList<NearbyRestaurantResponse> mRestaurantList, mRestaurantListCopy;
    /**
     * Holds the raw places items from the last response that arrived while the search box was
     * empty, so setSelectedRestaurantList can rebuild the list from the whole area rather than
     * from a name search.
     */
    private ArrayList<Item> originalList;
    /**
     * mRadius is in miles and is converted to metres for the places query; mPageNo is reset to 1
     * on each restart and incremented when a further places page is requested.
     */
    private int mRadius, mPageNo;
    /**
     * These two are compared in the scroll listener: when the current token is non-empty and
     * equals the previous one, paging stops.
     */
    private String mCurrentPageToken, mPreviousPageToken;
    /**
     * Load mode, one of "normal", "search", "radius" or "clearSearch"; it decides whether
     * responses replace or append to mRestaurantList, how picks are merged in setRestAdapter, and
     * whether the save and list views are shown again.
     */
    private String mType;
    /**
     * The current picks given to setSelectedRestaurantList; new rows are marked selected when
     * their restaurant id equals the id of any entry here.
     */
    private ArrayList<NearbyRestaurantResponse> mSelectedRestaurantList;
    private EditTextFont etSearchRestaurants;
    private TextViewFont tvSave, tvSkip;
    private ButtonFont btnSKip;
    /**
     * mShouldGoBack arms the double-press back exit; shouldAddRestaurants is true while an add
     * request is in flight so Save is ignored; fetchMoreRestaurants gates scroll paging;
     * is_cleared_searched is set when setSelectedRestaurantList empties the search box.
     */
    private boolean mShouldGoBack, shouldAddRestaurants,
            fetchMoreRestaurants, is_cleared_searched;
    private ProgressBar mProgresBar;
    /**
     * arrDisplayList is cleared on each admin load; arrFilter holds the rows built for the
     * selected category chip.
     */
    private ArrayList<NearbyRestaurantResponse> arrDisplayList, arrFilter;
    /**
     * Snapshot of mRestaurantList that category filtering reads from, so switching chips does not
     * filter an already filtered list.
     */
    ArrayList<NearbyRestaurantResponse> original;
    /**
     * Category chips: an "All" entry at index 0 followed by the server's categories; shared by
     * reference with the category adapter and the restaurant adapter.
     */
    private ArrayList<Category> arrCategoryData;
    /**
     * Server restaurant rows collected across admin pages; page 1 empties it and later pages
     * append.
     */
    private ArrayList<RESULT> arrAdminResList;
    private RecyclerView rvCategory;
    CategoryRestaurantAdapter categoryRestaurantAdapter;
    private RelativeLayout tvNoRestaurantsFound;
    /**
     * True while a places search started by getRestaurants is in flight; it blocks scroll paging
     * and tells restarts to cancel that call.
     */
    private boolean isLoading;
    /**
     * Next-page link from the last places response; null until one arrives and set back to null as
     * soon as a page request starts, so each link is requested once.
     */
    private String nextPageUrl;
    private LinearLayout llCategory;
    private RelativeLayout flSerach;
    TextView tvLiveAfter5DinningText;
    /**
     * Number of category clicks since the last load; zero means the next click takes a fresh
     * snapshot into original. Every load sets it back to 0.
     */
    private int counter = 0;
    private RelativeLayout relative_progress_bar;
    /**
     * Next admin page number reported by the server; -1 means there are no more admin pages and
     * the places search takes over.
     */
    private int admin_next_count;
    /**
     * True while an admin page request is in flight, so repeated scroll events do not request the
     * same page twice.
     */
    private boolean isAdminLoading;
    /**
     * Set when a restart cancels the running places call, so that call's onFailure shows no error
     * dialog for a deliberate cancel.
     */
    private boolean isRequestCancel;
    /**
     * The last places search call, kept so later restarts can cancel it.
     */
    private Call<HereResponse> call = null;
    private int count = 0;
    /**
     * Index in arrCategoryData of the highlighted chip; 0 is "All", the only state in which
     * scrolling loads more rows.
     */
    private int category_clicked_position = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_restaurant);

        // Views are bound first because initializeMemberVariables attaches adapters and layout
        // managers to them; listeners come last so no callback can run against unset fields.
        initializeViews();
        tvtitle.setText("Select Restaurants");
        initializeMemberVariables();
        setListeners();
        counter = 0;
        count = 0;
        tvSave.setVisibility(View.VISIBLE);
        tvSkip.setVisibility(View.INVISIBLE);
        flSerach.setVisibility(View.VISIBLE);
        rvRestaurants.setVisibility(View.VISIBLE);
        // A load starts only when both coordinates are stored; otherwise the list stays empty and
        // nothing is requested.
        if (!AppSharedPreferences.getString(this, AppSharedPreferences.PREF_KEY.LATITUDE).equals("")
                && !AppSharedPreferences.getString(this, AppSharedPreferences.PREF_KEY.LONGITUDE).equals("")) {
            isRequestCancel = false;
            // The same cancel-then-load steps every restart uses; a cancelled call reports through
            // onFailure, and isRequestCancel keeps that from showing an error.
            if (isLoading && call != null) {
                call.cancel();
                isRequestCancel = true;
            }
            hitAdminResListAPI("1");
        }
    }

    /**
     * Requests one page of the server's restaurants near the stored coordinates. Each success
     * rebuilds mRestaurantList from all admin rows collected so far; when the server reports no
     * further page it chains into the places search, otherwise it just displays.
     */
    private void hitAdminResListAPI(String adminPageNo) {
        if (AppUtils.isNetworkAvailable(this, true)) {
            isAdminLoading = true;
            // Only the first page covers the screen with the progress overlay, so later pages
            // loaded while scrolling leave the list visible.
            if (adminPageNo.equals("1")) {
                relative_progress_bar.setVisibility(View.VISIBLE);
            }
            String strAuthKey = AppSharedPreferences.getString(this, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface apiInterface = RestApi.createService(ApiInterface.class);
            HashMap<String, String> params = new HashMap<>();
            params.put("method", "new_restaurants");
            params.put("page", adminPageNo);
            params.put("restaurant_latitude", AppSharedPreferences.getString(this, AppSharedPreferences.PREF_KEY.LATITUDE));
            params.put("restaurant_longitude", AppSharedPreferences.getString(this, AppSharedPreferences.PREF_KEY.LONGITUDE));
            Call<AdminRestuarantListResponse> call = apiInterface.adminRestaurants(strAuthKey, params);
            call.enqueue(new Callback<AdminRestuarantListResponse>() {

                @Override
                public void onResponse(Call<AdminRestuarantListResponse> call, Response<AdminRestuarantListResponse> response) {
                    isAdminLoading = false;
                    relative_progress_bar.setVisibility(View.GONE);
                    AdminRestuarantListResponse resRegister = response.body();
                    if (resRegister != null) {
                        if (resRegister.getCODE() == 200) {
                            // Categories are rebuilt only when the count differs from the server's
                            // count plus the "All" entry; for example, 5 server categories and 6
                            // stored chips leave the chips as they are.
                            if (arrCategoryData.size() != resRegister.getCategory().size() + 1) {
                                arrCategoryData.clear();
                                Category category = new Category();
                                category.setCategoryTitle("All");
                                arrCategoryData.add(category);
                                arrCategoryData.addAll(resRegister.getCategory());
                                categoryRestaurantAdapter.notifyDataSetChanged();
                                // The restaurant adapter is handed the same category list object
                                // as the chip adapter.
                                mDragDropRestaurantAdapter.setCategoryList(arrCategoryData);
                            }
                            // Page 1 starts a new collection; a later page such as "2" appends to
                            // the rows already held.
                            if (adminPageNo.equals("1")) {
                                arrAdminResList.clear();
                            }
                            arrAdminResList.addAll(resRegister.getRESULT());
                            // mRestaurantList is emptied and rebuilt from every admin row, so
                            // places rows appended earlier disappear until the places search runs
                            // again; counter is reset so the next chip click snapshots the new
                            // list.
                            arrDisplayList.clear();
                            mRestaurantList.clear();
                            counter = 0;
                            for (int i = 0; i < arrAdminResList.size(); i++) {
                                NearbyRestaurantResponse restaurant = new NearbyRestaurantResponse();
                                restaurant.setRestaurantId(arrAdminResList.get(i).getRestaurantGoogleId());
                                restaurant.setRestaurantName(arrAdminResList.get(i).getRestaurantName());
                                restaurant.setLongitude(arrAdminResList.get(i).getRestaurantLongitude());
                                restaurant.setLatitude(arrAdminResList.get(i).getRestaurantLatitude());
                                restaurant.setAddress(arrAdminResList.get(i).getRestaurantAddress());
                                restaurant.setSubscriptionId(arrAdminResList.get(i).getSubscriptionId());
                                restaurant.setSubscriptionName(arrAdminResList.get(i).getSubscriptionName());
                                restaurant.setIs_admin(arrAdminResList.get(i).getIs_admin());
                                restaurant.setAdmintags(arrAdminResList.get(i).getTags());
                                if (arrAdminResList.get(i).getRestaurantImage() != null) {
                                    restaurant.setPhotoReference(arrAdminResList.get(i).getRestaurantImage());
                                }
                                restaurant.setSelected(false);
                                // A row is marked selected when its id equals the id of any
                                // current pick, so picks stay checked after a reload.
                                for (int j = 0; j < mSelectedRestaurantList.size(); j++) {
                                    if (mSelectedRestaurantList.get(j).getRestaurantId().equals(arrAdminResList.get(i).getRestaurantGoogleId())) {
                                        restaurant.setSelected(true);
                                    }
                                }
                                mRestaurantList.add(restaurant);
                            }
                            // A next count of -1 hands over to the places search, which appends
                            // its rows after these admin rows (or replaces them in "search" mode);
                            // any other count displays now and leaves further admin pages to the
                            // scroll listener.
                            admin_next_count = resRegister.getNextCount();
                            if (resRegister.getNextCount() == -1) {
                                getRestaurants(false);
                            } else {
                                setRestAdapter();
                            }
                        } else if (resRegister.getCODE() == 405 || resRegister.getCODE() == 409) {
                            AppUtils.showAlertDialog(SelectRestaurantActivity.this, resRegister.getMESSAGE(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppUtils.updateBadgeCounter(SelectRestaurantActivity.this, true);
                                    AppSharedPreferences.clearAllPrefs(SelectRestaurantActivity.this);
                                    Intent loginIntent = new Intent(SelectRestaurantActivity.this, LoginActivity.class);
                                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(loginIntent);
                                }
                            });
                            relative_progress_bar.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<AdminRestuarantListResponse> call, Throwable t) {
                    // A network failure clears the loading flag so paging can retry, hides the
                    // overlay and shows a generic error; the list keeps whatever it held.
                    isAdminLoading = false;
                    relative_progress_bar.setVisibility(View.GONE);
                    AppUtils.showAlertDialog(SelectRestaurantActivity.this, getString(R.string.err_msg_something_went_wrong), null);
                }
            });
        } else {
            // Without a network nothing is requested and isAdminLoading stays unchanged.
            AppUtils.showAlertDialog(this, getString(R.string.err_msg_check_network_conn), null);
        }
    }

    private void initializeViews() {
        tvLiveAfter5DinningText = findViewById(R.id.tv_live_after_5_dinning);
        llCategory = findViewById(R.id.ll_category);
        imvBack = findViewById(R.id.imv_back);
        tvtitle = findViewById(R.id.txt_select_restaurant);
        ivCross = findViewById(R.id.iv_cross);
        etSearchRestaurants = findViewById(R.id.et_search_restaurants);
        rvCategory = findViewById(R.id.rv_category);
        rvRestaurants = findViewById(R.id.rv_google_restaurant_places);
        tvSave = findViewById(R.id.tv_save);
        tvSkip = findViewById(R.id.tv_skip);
        flSerach = findViewById(R.id.fl);
        mProgresBar = findViewById(R.id.pb_select_restaurnats);
        btnSKip = findViewById(R.id.btn_skip);
        tvNoRestaurantsFound = findViewById(R.id.tv_no_restaurants_found);
        relative_progress_bar = findViewById(R.id.relative_progress_bar);

        // This screen shows the category bar and hides the text view above it.
        llCategory.setVisibility(View.VISIBLE);
        tvLiveAfter5DinningText.setVisibility(View.GONE);
    }


    private void setListeners() {
        rvRestaurants.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvSkip.setOnClickListener(this);
        btnSKip.setOnClickListener(this);
        imvBack.setOnClickListener(this);
        findViewById(R.id.imv_filter).setOnClickListener(this);
        ivCross.setOnClickListener(this);
        findViewById(R.id.rl_select_restaurants).setOnClickListener(this);
        etSearchRestaurants.addTextChangedListener(this);
        // Scroll paging: when the bottom is reached with the "All" chip active, the listener loads
        // the next admin page or the next places page.
        rvRestaurants.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // fetchMoreRestaurants is turned off when the page tokens show no further page,
                // and turned back on by clearing the search or changing the radius.
                if (fetchMoreRestaurants) {
                    // getChildCount is the number of attached row views, used here as the visible
                    // count.
                    int lastVisibleItems = mLinearLayoutManager.getChildCount();
                    int totalItems = mLinearLayoutManager.getItemCount();
                    int firstVisibleItems = mLinearLayoutManager.findFirstVisibleItemPosition();
                    int lastCompletelyVisibleItems = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
                    if (!mType.equals("search")) {
                        // All of these must hold: no places search running; the first visible
                        // index plus the visible count reaches the total (for example 15 + 6 >=
                        // 20); the list has at least as many rows as mRestaurantList; the scroll
                        // is not upward; and the last row is fully visible.
                        if (!isLoading &&
                                ((lastVisibleItems + firstVisibleItems) >= totalItems)
                                && firstVisibleItems >= 0
                                && totalItems >= mRestaurantList.size() && dy >= 0
                                && lastCompletelyVisibleItems >= totalItems - 1) {
                            // Paging runs only on the "All" chip, because a category view shows a
                            // filtered subset built from the snapshot.
                            if (category_clicked_position == 0) {
                                // Further admin pages are loaded first, then the next page of nearby results
                                if (admin_next_count > 1) {
                                    if (!isAdminLoading) {
                                        hitAdminResListAPI(String.valueOf(admin_next_count));
                                    }
                                } else {
                                    // Matching non-empty tokens mean no new page token arrived, so
                                    // paging is switched off and this scroll does nothing more.
                                    if (!mCurrentPageToken.equals("") && mCurrentPageToken.equals(mPreviousPageToken)) {
                                        fetchMoreRestaurants = false;
                                        return;
                                    }
                                    mPageNo++;
                                    mType = "normal";
                                    // nextPageUrl is null before the first places response and
                                    // while a page request is running, so only one request is made
                                    // per link.
                                    if (nextPageUrl != null) {
                                        getRestaurantsLink(nextPageUrl);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        // The keyboard's search action starts a name search: getRestaurants reads the search text
        // itself, and mType "search" makes the response replace the list instead of appending to
        // it.
        etSearchRestaurants.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    AppUtils.hideKeyboard(SelectRestaurantActivity.this);
                    mType = "search";
                    mPageNo = 1;
                    isRequestCancel = false;
                    // Cancel any running places search first, marking the cancel so its failure
                    // callback stays silent.
                    if (isLoading && call != null) {
                        call.cancel();
                        isRequestCancel = true;
                    }
                    // The current rows are copied into mRestaurantListCopy before the search
                    // response clears mRestaurantList.
                    mRestaurantListCopy.clear();
                    mRestaurantListCopy.addAll(mRestaurantList);
                    getRestaurants(false);
                    // Returning true consumes the search action; any other editor action is left
                    // to the default handling.
                    return true;
                }
                return false;
            }
        });
    }

    private void initializeMemberVariables() {

        mType = "normal";
        arrCategoryData = new ArrayList<>();
        original = new ArrayList<>();
        arrFilter = new ArrayList<>();
        arrAdminResList = new ArrayList<>();
        arrDisplayList = new ArrayList<>();
        mRestaurantList = new ArrayList<>();
        mRestaurantListCopy = new ArrayList<>();
        originalList = new ArrayList<>();
        mSelectedRestaurantList = new ArrayList<>();
        // The 20-mile default is the radius passed to AdjustRadiusActivity until a new one comes
        // back in onActivityResult.
        mRadius = 20;
        mPageNo = 1;
        mCurrentPageToken = "";
        mPreviousPageToken = "";
        mShouldGoBack = false;
        shouldAddRestaurants = false;
        fetchMoreRestaurants = true;
        mLinearLayoutManager = new LinearLayoutManager(this);
        // The adapter receives mRestaurantList itself plus this activity as both its reorder and
        // drag listener; the "selection" string is passed as it stands.
        mDragDropRestaurantAdapter = new DragDropRestaurantAdapter(this, mRestaurantList,
                "selection", this, this);
        rvRestaurants.setLayoutManager(mLinearLayoutManager);
        rvRestaurants.setItemAnimator(new DefaultItemAnimator());
        rvRestaurants.setAdapter(mDragDropRestaurantAdapter);


        // Dragging is wired through ItemTouchHelper with a callback over the same adapter, whose
        // list changes reach onNoteListChanged.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mDragDropRestaurantAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(rvRestaurants);

        // Double.parseDouble needs both stored coordinates to be numeric text. Empty values are
        // skipped; non-numeric values throw NumberFormatException here.
        String strLatitude = AppSharedPreferences.getString(this, AppSharedPreferences.PREF_KEY.LATITUDE);
        String strLongitude = AppSharedPreferences.getString(this, AppSharedPreferences.PREF_KEY.LONGITUDE);
        if (!strLatitude.equals("") && !strLongitude.equals("")) {
            // latLng stays null when either coordinate is missing; it is read for distances in
            // setSelectedRestaurantList.
            latLng = new LatLng(Double.parseDouble(strLatitude), Double.parseDouble(strLongitude));
        }
        // The chip adapter is created after arrCategoryData exists because it keeps a reference to
        // that list.
        initializeCategoryAdapter();
    }


    /**
     * Sets up the horizontal chip row; chips filled in later by the admin callback appear after
     * notifyDataSetChanged, and initializeInterface routes chip taps to onCategoryClick.
     */
    private void initializeCategoryAdapter() {
        mCategoryLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        categoryRestaurantAdapter = new CategoryRestaurantAdapter(arrCategoryData, this);
        categoryRestaurantAdapter.initializeInterface(this);
        rvCategory.setLayoutManager(mCategoryLinearLayoutManager);
        rvCategory.setItemAnimator(new DefaultItemAnimator());
        rvCategory.setAdapter(categoryRestaurantAdapter);
    }

    /**
     * Replaces the picks, clears the search box, and once places results have been stored rebuilds
     * the list as admin rows, then accepted places rows, with the picks moved to the front,
     * re-applying any active category.
     */
    public void setSelectedRestaurantList(List<NearbyRestaurantResponse> selectedRestaurantsList) {
        mSelectedRestaurantList.clear();
        mSelectedRestaurantList.addAll(selectedRestaurantsList);
        // setText("") fires onTextChanged with empty text, which starts a fresh admin load in
        // "clearSearch" mode; the flag records that the box was cleared here.
        if (etSearchRestaurants.getText().toString().length() != 0) {
            is_cleared_searched = true;
            etSearchRestaurants.setText("");
        }
        // The rebuild needs at least one stored unfiltered places response; before that only the
        // picks and the search box change.
        if (!originalList.isEmpty()) {
            mRestaurantList.clear();
            counter = 0;
            for (int i = 0; i < arrAdminResList.size(); i++) {
                NearbyRestaurantResponse restaurant = new NearbyRestaurantResponse();
                restaurant.setRestaurantId(arrAdminResList.get(i).getRestaurantGoogleId());
                restaurant.setRestaurantName(arrAdminResList.get(i).getRestaurantName());
                restaurant.setLongitude(arrAdminResList.get(i).getRestaurantLongitude());
                restaurant.setLatitude(arrAdminResList.get(i).getRestaurantLatitude());
                restaurant.setAddress(arrAdminResList.get(i).getRestaurantAddress());
                restaurant.setResAdmin(true);
                restaurant.setSubscriptionId(arrAdminResList.get(i).getSubscriptionId());
                restaurant.setSubscriptionName(arrAdminResList.get(i).getSubscriptionName());
                restaurant.setIs_admin(arrAdminResList.get(i).getIs_admin());
                restaurant.setAdmintags(arrAdminResList.get(i).getTags());
                if (arrAdminResList.get(i).getRestaurantImage() != null) {
                    restaurant.setPhotoReference(arrAdminResList.get(i).getRestaurantImage());
                }
                restaurant.setSelected(false);
                // If an equal row was already added, it is removed so the row appears once, at its
                // latest position.
                if (mRestaurantList.contains(restaurant)) {
                    mRestaurantList.remove(restaurant);
                }
                mRestaurantList.add(restaurant);
            }
            for (int i = 0; i < originalList.size(); i++) {
                // Only items accepted by AppUtils.checkAcceptableRestaurantType become rows, the
                // same check the load paths use.
                if (AppUtils.checkAcceptableRestaurantType(originalList.get(i), false)) {
                    NearbyRestaurantResponse restaurant = new NearbyRestaurantResponse();
                    restaurant.setRestaurantId(originalList.get(i).getId());
                    restaurant.setRestaurantName(originalList.get(i).getTitle());
                    // The position list holds latitude at index 0 and longitude at index 1; each
                    // value is cast to Float and widened to double for its string form.
                    restaurant.setLongitude(Double.toString(((Float) originalList.get(i).getPosition().get(1)).floatValue()));
                    restaurant.setLatitude(Double.toString(((Float) originalList.get(i).getPosition().get(0)).floatValue()));
                    // The distance is worked out from the item's position to the stored
                    // coordinates in latLng.
                    restaurant.setDistance(((Float) originalList.get(i).getPosition().get(0)), (Float) originalList.get(i).getPosition().get(1), latLng.latitude, latLng.longitude);
                    restaurant.setAddress(originalList.get(i).getVicinity());
                    restaurant.setResAdmin(false);
                    restaurant.setSubscriptionId("");
                    restaurant.setSubscriptionName("");
                    restaurant.setIs_admin("0");
                    restaurant.setTags(originalList.get(i).getTags());
                    if ((originalList.get(i).getIcon() != null)) {
                        if (originalList.get(i).getIcon() != null) {
                            restaurant.setPhotoReference(originalList.get(i).getIcon());
                        }
                    }
                    restaurant.setSelected(false);
                    mRestaurantList.add(restaurant);
                }
            }
            // Picks are removed wherever they sit, using NearbyRestaurantResponse equality, and
            // inserted at index 0 in their own order, so they head the list.
            mRestaurantList.removeAll(mSelectedRestaurantList);
            mRestaurantList.addAll(0, mSelectedRestaurantList);
            mDragDropRestaurantAdapter.resetData(mRestaurantList);
            try {
                // With a category chip other than "All" active, the filter is applied again so the
                // display matches the highlighted chip; if that throws, the full list is shown
                // instead.
                if (category_clicked_position != 0) {
                    onCategoryClick(arrCategoryData, category_clicked_position);
                } else {
                    mDragDropRestaurantAdapter.notifyDataSetChanged();
                }

            } catch (Exception e) {
                e.printStackTrace();
                mDragDropRestaurantAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Skipping opens the finish-sign-up screen, marks it to be opened, marks the user
            // logged in with sign-up not complete, and closes this screen; the tv_skip case does
            // the same.
            case R.id.btn_skip:
                startActivity(new Intent(this, FinishSignUpActivity.class));
                AppSharedPreferences.putBoolean(this, AppSharedPreferences.PREF_KEY.SHOULD_OPEN_FINISH_SIGN_UP, true);
                AppSharedPreferences.putBoolean(this, AppSharedPreferences.PREF_KEY.IsLoggedIn, true);
                AppSharedPreferences.putBoolean(this, AppSharedPreferences.PREF_KEY.IsSignUpComplete, false);
                finish();
                break;


            case R.id.imv_back:
                finish();
                break;

            case R.id.imv_filter:
                // Request code 1 carries the current radius; the result is read in
                // onActivityResult only when the result code is also 1.
                startActivityForResult(new Intent(this, AdjustRadiusActivity.class).putExtra("currentRadius", mRadius), 1);
                break;

            case R.id.iv_cross:
                // An empty box needs no action; otherwise setText("") triggers onTextChanged,
                // which restarts the load, and paging is re-enabled for the new list.
                if (!etSearchRestaurants.getText().toString().trim().equals("")) {
                    mType = "clearSearch";
                    mPageNo = 1;
                    fetchMoreRestaurants = true;
                    AppUtils.hideKeyboard(this);
                    etSearchRestaurants.setText("");
                }
                break;

            case R.id.tv_save:
                AppUtils.hideKeyboard(this);
                // While an add request is in flight, taps on Save are ignored.
                if (!shouldAddRestaurants) {
                    if (mDragDropRestaurantAdapter != null &&
                            mDragDropRestaurantAdapter.mSelectedRestaurantsList != null)
                        if (mDragDropRestaurantAdapter.mSelectedRestaurantsList.size() > 0) {
                            AppSharedPreferences.putBoolean(this, AppSharedPreferences.PREF_KEY.IsSignUpComplete, false);
                            hitAddRestaurantsApi();
                        } else {
                            AppUtils.showAlertDialog(this, getString(R.string.msg_pls_select_restaurant), null);
                        }
                }
                break;

            case R.id.tv_skip:
                AppUtils.hideKeyboard(this);
                startActivity(new Intent(this, FinishSignUpActivity.class));
                AppSharedPreferences.putBoolean(this, AppSharedPreferences.PREF_KEY.SHOULD_OPEN_FINISH_SIGN_UP, true);
                AppSharedPreferences.putBoolean(this, AppSharedPreferences.PREF_KEY.IsLoggedIn, true);
                AppSharedPreferences.putBoolean(this, AppSharedPreferences.PREF_KEY.IsSignUpComplete, false);
                finish();
                break;

            // Tapping the background only hides the keyboard.
            case R.id.rl_select_restaurants:
                AppUtils.hideKeyboard(this);
                break;

            default:
                break;
        }
    }

    /**
     * Multiplies by 1609.34 metres per mile and returns Double.toString of the product; a 10-mile
     * radius gives about 16093.4.
     */
    private String convertMilesToMeters(int radiusInMiles) {
        double radiusInMeters = radiusInMiles * 1609.34;
        return Double.toString(radiusInMeters);
    }

    /**
     * The first press shows a hint and arms the flag; a second press while it is armed leaves the
     * screen. Every press schedules the flag to be cleared 2000 ms later.
     */
    public void onBackPressed() {
        if (!mShouldGoBack) {
            AppUtils.showToast(this, getString(R.string.msg_press_back_again));
            mShouldGoBack = true;
        } else {
            super.onBackPressed();
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mShouldGoBack = false;
            }
        }, 2000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 1 for request 1 carries a radius; the new value defaults to 0 if
        // the extra is missing.
        if (resultCode == 1) {
            if (requestCode == 1) {
                mRadius = data.getIntExtra("currentRadius", 0);
                mPageNo = 1;
                fetchMoreRestaurants = true;
                // "radius" mode makes the places response show the list, save and search views
                // again and move flagged rows to the top in setRestAdapter.
                mType = "radius";
                isRequestCancel = false;
                if (isLoading && call != null) {
                    call.cancel();
                    isRequestCancel = true;
                }
                // The load restarts from admin page 1, so both sources are fetched again for the
                // new area.
                hitAdminResListAPI("1");
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked; when it is granted, location updates are requested
        // through the base class.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestLocationUpdates();
        }
    }

    /**
     * Builds the restaurant_arr payload from the adapter's picks in their current order; an entry
     * whose fields cannot be put is skipped and the rest are still added.
     */
    public String getRestaurantsListAsString() {

        JSONArray jsonArray = new JSONArray();

        // With no adapter the result is an empty JSON array string.
        if (mDragDropRestaurantAdapter == null)
            return jsonArray.toString();

        for (int i = 0; i < mDragDropRestaurantAdapter.mSelectedRestaurantsList.size(); i++) {
            try {
                String strPhotoReference = mDragDropRestaurantAdapter.mSelectedRestaurantsList.get(i).getPhotoReference();

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("restaurant_id", mDragDropRestaurantAdapter.mSelectedRestaurantsList.get(i).getRestaurantId());
                jsonObject.put("restaurant_type", "0");
                jsonObject.put("restaurant_latitude", mDragDropRestaurantAdapter.mSelectedRestaurantsList.get(i).getLatitude());
                // A null photo reference is sent as a single space rather than left out.
                jsonObject.put("restaurant_image", strPhotoReference == null ? " " : strPhotoReference);
                jsonObject.put("restaurant_longitude", mDragDropRestaurantAdapter.mSelectedRestaurantsList.get(i).getLongitude());
                jsonObject.put("restaurant_name", mDragDropRestaurantAdapter.mSelectedRestaurantsList.get(i).getRestaurantName());
                jsonObject.put("restaurant_address", mDragDropRestaurantAdapter.mSelectedRestaurantsList.get(i).getAddress());
                // The order is the 1-based position in the picks list, so the third pick gets "3";
                // onNoteListChanged keeps that list in the order shown.
                jsonObject.put("restaurant_order", Integer.toString(i + 1));
                jsonObject.put("is_admin", mDragDropRestaurantAdapter.mSelectedRestaurantsList.get(i).getIs_admin());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonArray.toString();
    }

    /**
     * Submits the selection. On code 200 it opens the finish-sign-up screen and closes this one. Any
     * other answer, or a network failure, clears shouldAddRestaurants so Save can be tried again.
     */
    private void hitAddRestaurantsApi() {
        if (AppUtils.isNetworkAvailable(this, true)) {
            // The flag is set before the request so Save stays inert until a callback clears it.
            shouldAddRestaurants = true;
            relative_progress_bar.setVisibility(View.VISIBLE);
            String strAuthKey = AppSharedPreferences.getString(this, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface apiInterface = RestApi.createService(ApiInterface.class);
            HashMap<String, String> params = new HashMap<>();
            params.put("method", "add_restaurants");
            params.put("restaurant_arr", getRestaurantsListAsString());
            Call<AddRestaurantsResponse> call = apiInterface.addRestaurants(strAuthKey, params);
            call.enqueue(new Callback<AddRestaurantsResponse>() {
                @Override
                public void onResponse(Call<AddRestaurantsResponse> call, Response<AddRestaurantsResponse> response) {
                    try {
                        // Success opens the finish-sign-up screen with the same flags the skip
                        // buttons write, then closes this screen.
                        if (response.body() != null && response.body().getCODE() == 200) {
                            shouldAddRestaurants = false;
                            startActivity(new Intent(SelectRestaurantActivity.this, FinishSignUpActivity.class));
                            AppSharedPreferences.putBoolean(SelectRestaurantActivity.this, AppSharedPreferences.PREF_KEY.SHOULD_OPEN_FINISH_SIGN_UP, true);
                            AppSharedPreferences.putBoolean(SelectRestaurantActivity.this, AppSharedPreferences.PREF_KEY.IsLoggedIn, true);
                            AppSharedPreferences.putBoolean(SelectRestaurantActivity.this, AppSharedPreferences.PREF_KEY.IsSignUpComplete, false);
                            finish();
                        } else if (response.body() != null && (response.body().getCODE() == 405 || response.body().getCODE() == 409)) {
                            AppUtils.showAlertDialog(SelectRestaurantActivity.this, response.body().getMESSAGE(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppUtils.updateBadgeCounter(SelectRestaurantActivity.this, true);
                                    AppSharedPreferences.clearAllPrefs(SelectRestaurantActivity.this);
                                    Intent loginIntent = new Intent(SelectRestaurantActivity.this, LoginActivity.class);
                                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(loginIntent);
                                }
                            });
                            relative_progress_bar.setVisibility(View.GONE);
                        } else {
                            AppUtils.showAlertDialog(SelectRestaurantActivity.this, getString(R.string.err_msg_something_went_wrong), null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.showAlertDialog(SelectRestaurantActivity.this, getString(R.string.err_msg_something_went_wrong), null);
                    }
                    shouldAddRestaurants = false;
                    relative_progress_bar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<AddRestaurantsResponse> call, Throwable t) {
                    relative_progress_bar.setVisibility(View.GONE);
                    shouldAddRestaurants = false;
                    AppUtils.showAlertDialog(SelectRestaurantActivity.this, getString(R.string.err_msg_something_went_wrong), null);
                }
            });
        } else {
            AppUtils.showAlertDialog(this, getString(R.string.err_msg_check_network_conn), null);
        }
    }

    /**
     * Runs the places search around the stored coordinates within mRadius, optionally filtered by
     * the search text. A good response records the next-page link, converts the accepted items,
     * appends them (or replaces the list in "search" mode) and displays through setRestAdapter.
     */
    private void getRestaurants(final boolean isSearch) {
        if (AppUtils.isNetworkAvailable(this, true)) {
            relative_progress_bar.setVisibility(View.VISIBLE);
            isLoading = true;
            ApiInterface apiInterface = RestApiForRestaurants.createService(ApiInterface.class);
            // The area string is "lat,lng;r=metres", e.g. "12.97,77.59;r=32186.8" for an mRadius of
            // 20 miles.
            String radius = AppSharedPreferences.getString(SelectRestaurantActivity.this, AppSharedPreferences.PREF_KEY.LATITUDE) + "," +
                    AppSharedPreferences.getString(SelectRestaurantActivity.this, AppSharedPreferences.PREF_KEY.LONGITUDE) + ";r=" + convertMilesToMeters(mRadius);
            HashMap<String, String> params = new HashMap<>();
            params.put("in", radius);
            params.put("cat", "restaurant");
            params.put("size", "400");
            params.put("app_id", "YOUR_HERE_APP_ID");
            params.put("app_code", "YOUR_HERE_APP_CODE");
            // The name filter is sent only when the box has text, and trimmed.
            if (etSearchRestaurants.getText().length() > 0) {
                params.put("name", etSearchRestaurants.getText().toString().trim());
            }
            // The call is kept in the field so a later restart can cancel it.
            call = apiInterface.getRestaurants(params);
            call.enqueue(new Callback<HereResponse>() {
                @Override
                public void onResponse(@NonNull Call<HereResponse> call, @NonNull Response<HereResponse> response) {
                    HereResponse hereResponse = response.body();
                    // A null body gives null items, so only the loading flag and the overlay
                    // change.
                    ArrayList<Item> items = hereResponse != null ? hereResponse.getResults().getItems() : null;
                    Log.d("RESTAURANTS HERE API", "onResponse: " + new Gson().toJson(items));
                    if (response.code() == 200 && items != null) {
                        // Results are stored as the unfiltered list only when no name filter was
                        // used.
                        if (etSearchRestaurants.getText().length() == 0) {
                            originalList.clear();
                            originalList.addAll(items);
                        }
                        // An empty result hides the list and shows the no-restaurants view but
                        // leaves mRestaurantList as it was.
                        if (items.size() == 0) {
                            tvNoRestaurantsFound.setVisibility(View.VISIBLE);
                            rvRestaurants.setVisibility(View.GONE);
                        } else {
                            tvNoRestaurantsFound.setVisibility(View.GONE);
                            // After a restart these views are shown again, undoing the
                            // skip-instead-of-save swap a failed or empty load may have made.
                            if (mType.equals("search") || mType.equals("radius") || mType.equals("clearSearch")) {
                                tvSave.setVisibility(View.VISIBLE);
                                tvSkip.setVisibility(View.INVISIBLE);
                                rvRestaurants.setVisibility(View.VISIBLE);
                                flSerach.setVisibility(View.VISIBLE);
                                btnSKip.setVisibility(View.GONE);
                            }
                            // A non-empty next link is kept for scroll paging; the token update
                            // happens either way.
                            if (hereResponse.getResults().getNext() != null && !hereResponse.getResults().getNext().isEmpty()) {
                                mPreviousPageToken = mCurrentPageToken;
                                nextPageUrl = hereResponse.getResults().getNext();
                            } else {
                                mPreviousPageToken = mCurrentPageToken;
                            }
                            // A name search replaces everything, admin rows included; other modes
                            // append after the admin rows built by hitAdminResListAPI.
                            if (mType.equals("search")) {
                                mRestaurantList.clear();
                            }
                            counter = 0;


                            for (int i = 0; i < items.size(); i++) {
                                // isSearch is handed on to the acceptance check; both calls in
                                // this class pass false.
                                if (AppUtils.checkAcceptableRestaurantType(items.get(i), isSearch)) {
                                    NearbyRestaurantResponse restaurant = new NearbyRestaurantResponse();
                                    restaurant.setRestaurantId(items.get(i).getId());
                                    restaurant.setRestaurantName(items.get(i).getTitle());
                                    restaurant.setLongitude(Double.toString(((Float) hereResponse.getResults().getItems().get(i).getPosition().get(1)).floatValue()));
                                    restaurant.setLatitude(Double.toString(((Float) hereResponse.getResults().getItems().get(i).getPosition().get(0)).floatValue()));
                                    restaurant.setAddress(items.get(i).getVicinity());
                                    restaurant.setTags(items.get(i).getTags());
                                    restaurant.setSubscriptionId("");
                                    restaurant.setIs_admin("0");
                                    restaurant.setSubscriptionName("");
                                    if ((hereResponse.getResults().getItems().get(i).getIcon() != null)) {
                                        if (hereResponse.getResults().getItems().get(i).getIcon() != null) {
                                            restaurant.setPhotoReference(hereResponse.getResults().getItems().get(i).getIcon());
                                        }
                                    }
                                    restaurant.setSelected(false);
                                    // Rows matching a pick by id start out selected.
                                    for (int j = 0; j < mSelectedRestaurantList.size(); j++) {
                                        if (mSelectedRestaurantList.get(j).getRestaurantId().equals(items.get(i).getId())) {
                                            restaurant.setSelected(true);
                                        }
                                    }
                                    mRestaurantList.add(restaurant);
                                }

                            }
                            Log.d("RESTAURANTS HERE API", "onResponse: " + new Gson().toJson(mRestaurantList));
                            setRestAdapter();
                        }
                    }
                    // The flags are cleared after every response, including a non-200 one.
                    isLoading = false;
                    relative_progress_bar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(@NonNull Call<HereResponse> call, @NonNull Throwable t) {
                    // A cancel made on purpose by a restart is not reported as an error.
                    if (!isRequestCancel) {
                        AppUtils.showAlertDialog(SelectRestaurantActivity.this, getString(R.string.err_msg_something_went_wrong), null);
                    }
                    relative_progress_bar.setVisibility(View.GONE);
                    isLoading = false;
                    // On failure the rows already held are redisplayed; with none, Save is hidden
                    // and Skip shown so the user can move on.
                    if (mRestaurantList.size() > 0) {
                        mDragDropRestaurantAdapter.resetData(mRestaurantList);
                        mDragDropRestaurantAdapter.notifyDataSetChanged();
                    } else {
                        tvSave.setVisibility(View.INVISIBLE);
                        tvSkip.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // Offline, the same redisplay-or-skip handling runs without any request.
            AppUtils.showAlertDialog(this, getString(R.string.err_msg_check_network_conn), null);
            relative_progress_bar.setVisibility(View.GONE);
            if (mRestaurantList.size() > 0) {
                mDragDropRestaurantAdapter.resetData(mRestaurantList);
                mDragDropRestaurantAdapter.notifyDataSetChanged();
            } else {
                tvSave.setVisibility(View.INVISIBLE);
                tvSkip.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Puts picks at the top and pushes mRestaurantList into the adapter, with a different merge
     * policy for restart modes than for "normal" and "clearSearch".
     */
    private void setRestAdapter() {

        // For "search" and "radius", rows flagged selected move to the front in their relative
        // order: [A, B*, C, D*] becomes [B*, D*, A, C].
        if (!mType.equals("normal") && !mType.equals("clearSearch")) {
            ArrayList<NearbyRestaurantResponse> restaurantResponses = new ArrayList<>();
            for (NearbyRestaurantResponse restaurant : mRestaurantList) {
                if (restaurant.isSelected()) {
                    restaurantResponses.add(restaurant);
                }
            }
            if (!restaurantResponses.isEmpty()) {
                mRestaurantList.removeAll(restaurantResponses);
                mRestaurantList.addAll(0, restaurantResponses);
            }
        } else {
            // For "normal" and "clearSearch", each pick gets the fresh tags of the row with its
            // id: admin tags when is_admin is "1", place tags otherwise.
            for (int i = 0; i < mRestaurantList.size(); i++) {
                for (int j = 0; j < mSelectedRestaurantList.size(); j++) {
                    if (mSelectedRestaurantList.get(j).getRestaurantId().equals(mRestaurantList.get(i).getRestaurantId())) {
                        if (mRestaurantList.get(i).getIs_admin() != null && mRestaurantList.get(i).getIs_admin().equals("1")) {
                            mSelectedRestaurantList.get(j).setAdmintags(mRestaurantList.get(i).getAdmintags());
                        } else {
                            mSelectedRestaurantList.get(j).setTags(mRestaurantList.get(i).getTags());
                        }
                    }
                }
            }

            // Rows equal to picks are then removed and the pick objects themselves inserted at
            // index 0, so the shown picks carry the updated tags.
            mRestaurantList.removeAll(mSelectedRestaurantList);
            mRestaurantList.addAll(0, mSelectedRestaurantList);


        }

        mDragDropRestaurantAdapter.resetData(mRestaurantList);
        mDragDropRestaurantAdapter.notifyDataSetChanged();
        // An empty list hides Save and shows Skip.
        if (mRestaurantList.size() == 0) {
            tvSave.setVisibility(View.INVISIBLE);
            tvSkip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the places page at a next-page link, converts its items like getRestaurants, and in
     * the restart modes rebuilds the list from the adapter's picks before appending.
     */
    private void getRestaurantsLink(String url) {
        if (AppUtils.isNetworkAvailable(this, true)) {
            ApiInterface apiInterface = RestApiForRestaurants.createService(ApiInterface.class);
            Call<HereResponsePagination> call = apiInterface.getRestaurantsPage(url);
            // The link is cleared before the request so further scroll events cannot request it
            // again; the response sets the next one.
            nextPageUrl = null;
            call.enqueue(new Callback<HereResponsePagination>() {
                @Override
                public void onResponse(@NonNull Call<HereResponsePagination> call, @NonNull Response<HereResponsePagination> response) {
                    relative_progress_bar.setVisibility(View.GONE);
                    isLoading = false;
                    HereResponsePagination paginationResponse = response.body();
                    ArrayList<Item> items = paginationResponse != null ? paginationResponse.getItems() : null;
                    Log.d("RESTAURANTS HERE API", "onResponse: " + new Gson().toJson(items));
                    if (response.code() == 200 && items != null) {
                        if (items.size() != 0) {
                            // In restart modes the list is reset to the adapter's picks, then this
                            // page's rows are appended.
                            if (mType.equals("search") || mType.equals("radius") || mType.equals("clearSearch")) {
                                mRestaurantList.clear();
                                mRestaurantList.addAll(mDragDropRestaurantAdapter.mSelectedRestaurantsList);
                                tvSave.setVisibility(View.VISIBLE);
                                tvSkip.setVisibility(View.INVISIBLE);
                                rvRestaurants.setVisibility(View.VISIBLE);
                                flSerach.setVisibility(View.VISIBLE);
                                btnSKip.setVisibility(View.GONE);
                            }
                            // A non-empty next link replaces nextPageUrl; with none it stays null
                            // and paging by link ends.
                            if (paginationResponse.getNext() != null && !paginationResponse.getNext().isEmpty()) {

                                mPreviousPageToken = mCurrentPageToken;
                                nextPageUrl = paginationResponse.getNext();
                            } else {
                                mPreviousPageToken = mCurrentPageToken;
                            }
                            // counter is reset so the next chip click snapshots the list with this
                            // page's rows.
                            counter = 0;

                            for (int i = 0; i < items.size(); i++) {
                                if (AppUtils.checkAcceptableRestaurantType(items.get(i), false)) {
                                    NearbyRestaurantResponse restaurant = new NearbyRestaurantResponse();
                                    restaurant.setRestaurantId(items.get(i).getId());
                                    restaurant.setRestaurantName(items.get(i).getTitle());
                                    restaurant.setLongitude(Double.toString(((Float) paginationResponse.getItems().get(i).getPosition().get(1)).floatValue()));
                                    restaurant.setLatitude(Double.toString(((Float) paginationResponse.getItems().get(i).getPosition().get(0)).floatValue()));
                                    restaurant.setAddress(items.get(i).getVicinity());
                                    restaurant.setIs_admin("0");
                                    if ((paginationResponse.getItems().get(i).getIcon() != null)) {
                                        if (paginationResponse.getItems().get(i).getIcon() != null) {
                                            restaurant.setPhotoReference(paginationResponse.getItems().get(i).getIcon());
                                        }
                                    }
                                    restaurant.setSelected(false);
                                    restaurant.setTags(paginationResponse.getItems().get(i).getTags());
                                    // Rows matching a pick by id start out selected.
                                    for (int j = 0; j < mSelectedRestaurantList.size(); j++) {
                                        if (mSelectedRestaurantList.get(j).getRestaurantId().equals(paginationResponse.getItems().get(i).getId())) {
                                            restaurant.setSelected(true);
                                        }
                                    }
                                    mRestaurantList.add(restaurant);
                                }
                            }
                            // Selected rows move to the front in their relative order, as in the
                            // restart branch of setRestAdapter.
                            ArrayList<NearbyRestaurantResponse> restaurantResponses = new ArrayList<>();
                            for (NearbyRestaurantResponse restaurant : mRestaurantList) {
                                if (restaurant.isSelected()) {
                                    restaurantResponses.add(restaurant);
                                }
                            }
                            if (!restaurantResponses.isEmpty()) {
                                mRestaurantList.removeAll(restaurantResponses);
                                mRestaurantList.addAll(0, restaurantResponses);
                            }
                            // With rows to show the adapter is refreshed; with none, Save is
                            // swapped for Skip.
                            if (mRestaurantList.size() > 0) {
                                mDragDropRestaurantAdapter.resetData(mRestaurantList);
                                mDragDropRestaurantAdapter.notifyDataSetChanged();
                            } else {
                                tvSave.setVisibility(View.INVISIBLE);
                                tvSkip.setVisibility(View.VISIBLE);
                            }
                            Log.d("RESTAURANTS HERE API", "onResponse: " + new Gson().toJson(mRestaurantList));
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<HereResponsePagination> call, @NonNull Throwable t) {
                    // This call is held only locally, so no restart cancels it and every failure
                    // shows the error dialog.
                    AppUtils.showAlertDialog(SelectRestaurantActivity.this, getString(R.string.err_msg_something_went_wrong), null);
                    relative_progress_bar.setVisibility(View.GONE);
                    isLoading = false;
                    if (mRestaurantList.size() > 0) {
                        mDragDropRestaurantAdapter.resetData(mRestaurantList);
                        mDragDropRestaurantAdapter.notifyDataSetChanged();
                    } else {
                        tvSave.setVisibility(View.INVISIBLE);
                        tvSkip.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // Offline, no request is made and nextPageUrl keeps its value.
            AppUtils.showAlertDialog(this, getString(R.string.err_msg_check_network_conn), null);
            relative_progress_bar.setVisibility(View.GONE);
        }
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
    }

    /**
     * After a drag, the picks take the order they have in the list, which restaurant_order sends.
     * A filtered list that lacks some picks leaves the order as it was.
     */
    @Override
    public void onNoteListChanged(ArrayList<NearbyRestaurantResponse> arrRestaurants) {
        // The copy leaves arrRestaurants unchanged; retainAll keeps only rows equal to a pick, in
        // displayed order, so a list [C*, A, B*] with picks [B, C] gives [C, B].
        ArrayList<NearbyRestaurantResponse> picks = new ArrayList<>(arrRestaurants);
        picks.retainAll(mDragDropRestaurantAdapter.mSelectedRestaurantsList);
        if (picks.size() == mDragDropRestaurantAdapter.mSelectedRestaurantsList.size()) {
            mDragDropRestaurantAdapter.mSelectedRestaurantsList.clear();
            mDragDropRestaurantAdapter.mSelectedRestaurantsList.addAll(picks);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty box, typed or set by code, hides the clear icon and restarts from admin page 1
        // in "clearSearch" mode, cancelling any running search first. Text that is not empty only
        // shows the icon; a search needs the keyboard action.
        if (etSearchRestaurants.length() == 0) {
            ivCross.setVisibility(View.GONE);
            mType = "clearSearch";
            isRequestCancel = false;
            if (isLoading && call != null) {
                call.cancel();
                isRequestCancel = true;
            }
            hitAdminResListAPI("1");
            // The flag set by setSelectedRestaurantList is consumed here.
            if (is_cleared_searched) {
                is_cleared_searched = false;
            }
        } else {
            ivCross.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Filters the snapshot in original by the tapped chip's title and shows the matches through
     * resetFilterData, leaving mRestaurantList untouched.
     */
    @Override
    public void onCategoryClick(ArrayList<Category> arrCategoryData, int categorySelectPosition) {
        arrFilter.clear();
        // The chip is highlighted and its index remembered, so paging stays off and
        // setSelectedRestaurantList can re-apply it.
        if (categoryRestaurantAdapter != null) {
            categoryRestaurantAdapter.setBgAndTextFontChnage(categorySelectPosition);
            category_clicked_position = categorySelectPosition;
            categoryRestaurantAdapter.notifyDataSetChanged();
        }
        // The snapshot in original is taken on the first click after each load. Later clicks work
        // from that snapshot, because the list then holds only the filtered rows.
        if (counter == 0) {
            original.clear();
            original.addAll(mRestaurantList);
        }
        counter++;

        // A title of "all", in any case, shows the whole snapshot.
        if (arrCategoryData.get(categorySelectPosition).getCategoryTitle().equalsIgnoreCase("all")) {
            arrFilter.addAll(original);
        } else {
            for (int i = 0; i < original.size(); i++) {
                // Server rows are matched on their admin tags and other rows on their place tags,
                // comparing lower-cased titles; a row is added once for each tag that matches.
                if (original.get(i).getIs_admin() != null && original.get(i).getIs_admin().equals("1")) {
                    for (int j = 0; j < original.get(i).getAdmintags().size(); j++) {
                        if (arrCategoryData.get(categorySelectPosition).getCategoryTitle().toLowerCase().equals(original.get(i).getAdmintags().get(j).getTitle().toLowerCase())) {
                            // Matches are new row objects whose selection is worked out again from
                            // the current picks.
                            NearbyRestaurantResponse restaurant = new NearbyRestaurantResponse();
                            restaurant.setRestaurantId(original.get(i).getRestaurantId());
                            restaurant.setRestaurantName(original.get(i).getRestaurantName());
                            restaurant.setLongitude(original.get(i).getLongitude());
                            restaurant.setLatitude(original.get(i).getLatitude());
                            restaurant.setAddress(original.get(i).getAddress());
                            restaurant.setSubscriptionId(original.get(i).getSubscriptionId());
                            restaurant.setSubscriptionName(original.get(i).getSubscriptionName());
                            restaurant.setIs_admin(original.get(i).getIs_admin());
                            restaurant.setAdmintags(original.get(i).getAdmintags());
                            if (original.get(i).getPhotoReference() != null) {
                                restaurant.setPhotoReference(original.get(i).getPhotoReference());
                            }
                            restaurant.setSelected(false);
                            for (int k = 0; k < mSelectedRestaurantList.size(); k++) {
                                if (mSelectedRestaurantList.get(k).getRestaurantId().equals(original.get(i).getRestaurantId())) {
                                    restaurant.setSelected(true);
                                }
                            }
                            arrFilter.add(restaurant);
                        }
                    }
                } else {
                    // Places rows without tags can never match a category and are skipped.
                    if (original.get(i).getTags() == null) {
                        continue;
                    }
                    for (int j = 0; j < original.get(i).getTags().size(); j++) {
                        if (arrCategoryData.get(categorySelectPosition).getCategoryTitle().toLowerCase().equals(original.get(i).getTags().get(j).getTitle().toLowerCase())) {
                            NearbyRestaurantResponse restaurant = new NearbyRestaurantResponse();
                            restaurant.setRestaurantId(original.get(i).getRestaurantId());
                            restaurant.setRestaurantName(original.get(i).getRestaurantName());
                            restaurant.setLongitude(original.get(i).getLongitude());
                            restaurant.setLatitude(original.get(i).getLatitude());
                            restaurant.setAddress(original.get(i).getAddress());
                            restaurant.setSubscriptionId(original.get(i).getSubscriptionId());
                            restaurant.setSubscriptionName(original.get(i).getSubscriptionName());
                            restaurant.setIs_admin(original.get(i).getIs_admin());
                            restaurant.setTags(original.get(i).getTags());
                            if (original.get(i).getPhotoReference() != null) {
                                restaurant.setPhotoReference(original.get(i).getPhotoReference());
                            }
                            restaurant.setSelected(false);
                            for (int k = 0; k < mSelectedRestaurantList.size(); k++) {
                                if (mSelectedRestaurantList.get(k).getRestaurantId().equals(original.get(i).getRestaurantId())) {
                                    restaurant.setSelected(true);
                                }
                            }
                            arrFilter.add(restaurant);
                        }
                    }
                }
            }
        }

        // An empty result hides the list and shows the no-restaurants view; the adapter keeps its
        // previous rows.
        if (arrFilter.size() > 0) {
            tvNoRestaurantsFound.setVisibility(View.GONE);
            rvRestaurants.setVisibility(View.VISIBLE);
            mDragDropRestaurantAdapter.resetFilterData(arrFilter, 0);
            mDragDropRestaurantAdapter.notifyDataSetChanged();
        } else {
            rvRestaurants.setVisibility(View.GONE);
            tvNoRestaurantsFound.setVisibility(View.VISIBLE);
        }
    }
}
