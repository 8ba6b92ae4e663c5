/*
 * Shows a restaurant's detail screen inside the dashboard activity and loads its data with one
 * detail request for the restaurant id passed in the fragment arguments. onCreateView binds views,
 * attaches listeners, reads the id, enqueues the request and then attaches the cuisine adapter.
 * The Retrofit callback fills the header, the cuisine chips and the image pager, and copies the
 * menu, event, promo, happy-hour and opening-hour lists plus the contact strings into fields. Taps
 * on the section rows later read those fields and open bottom-sheet dialogs. Until the response
 * arrives, the lists are empty and the row taps do nothing.
 */
package com.alvetec.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.appbar.AppBarLayout;
import com.alvetec.R;
import com.alvetec.activity.DashBoardActivity;
import com.alvetec.activity.EventSpecialActivity;
import com.alvetec.activity.HappyHoursActivity;
import com.alvetec.activity.LoginActivity;
import com.alvetec.activity.MenuActivity;
import com.alvetec.activity.OperationalHoursActivity;
import com.alvetec.activity.ResContactActivity;
import com.alvetec.activity.ResPromoCodeActivity;
import com.alvetec.adapter.ImageRestaurantPagerAdapter;
import com.alvetec.adapter.ResDetailCuisineAdapter;
import com.alvetec.interfaces.ApiInterface;
import com.alvetec.models.restaurantdetailsResponse.CategoryResData;
import com.alvetec.models.restaurantdetailsResponse.Event;
import com.alvetec.models.restaurantdetailsResponse.HappyHr;
import com.alvetec.models.restaurantdetailsResponse.ImagesModel;
import com.alvetec.models.restaurantdetailsResponse.Menu;
import com.alvetec.models.restaurantdetailsResponse.OperationalHr;
import com.alvetec.models.restaurantdetailsResponse.PromoCode;
import com.alvetec.models.restaurantdetailsResponse.RestaurantDetailData;
import com.alvetec.models.restaurantdetailsResponse.RestaurantDetailsResponse;
import com.alvetec.network.RestApi;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppUtils;
import com.alvetec.views.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener for the back icon, the direction icon and the six section rows,
 * so onClick dispatches on the view id.
 */
public class RestaurantDetailFragment extends Fragment implements View.OnClickListener {

    private AppCompatActivity mActivity;
    /**
     * Starts as an empty string and is replaced from the arguments before the request is built.
     */
    private String restaurantId = "";
    private ImageView ivBack;
    TextView tvResName, tvResAddress;
    private ImageView ivDirection;
    private ProgressBar mProgresBar;
    private ImageView ivRestaurantImage;
    LinearLayout llMenu, llEventSpecial, llOperationalHours, llHappyHours, llContact, llPromoCode;
    private ArrayList<CategoryResData> arrCuisines;
    private ResDetailCuisineAdapter resDetailCuisineAdapter;
    private RecyclerView rvCuisines;
    /**
     * Stay null until onResponse copies the coordinates, which is why the direction click tests
     * them before building a map URI.
     */
    private String latitude, longitude;
    private AppBarLayout appBarLayout;
    TextView tvHead;
    private RelativeLayout relative_progress_bar;
    /**
     * These start empty so that the size checks in onClick can run before any response arrives.
     */
    private ArrayList<Menu> arrMenu = new ArrayList<>();
    private ArrayList<Event> arrEvent = new ArrayList<>();
    private ArrayList<HappyHr> arrHappyHrs = new ArrayList<>();
    private ArrayList<OperationalHr> arrOperationalHrs = new ArrayList<>();
    private ArrayList<PromoCode> arrPromoCode = new ArrayList<>();
    /**
     * Cached from the response for the contact dialog; they are null if the contact row is tapped
     * before the details load.
     */
    private String restaurantName, restaurantDesc, resMobile, resEmail, resWebsite, restaurantAddress;
    private ViewPager vp_images;
    private CirclePageIndicator circle_indicator;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; the id
     * travels in the arguments bundle instead.
     */
    public RestaurantDetailFragment() {

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        final View view = inflater.inflate(R.layout.fragment_restaurant_detail, container, false);

        mActivity = (AppCompatActivity) getActivity();

        // Views must be bound before setListner runs, since it dereferences every one of these
        // fields.
        getViewId(view);
        setListner();
        // The id has to be read before the request is built, because it goes into the request
        // parameters.
        getValFromPrevious();

        // Created before both the request and the adapter so that they share this one list;
        // onResponse appends to it and notifies the adapter.
        arrCuisines = new ArrayList<>();

        // The adapter is attached after enqueue. This still works because Retrofit on Android
        // delivers the callback on the main thread, so the callback cannot run before this method
        // returns.
        hitRestaurantdetailsAPI();
        initializeCuisineAdapter();


        return view;
    }


    private void setListner() {

        ivBack.setOnClickListener(this);

        llMenu.setOnClickListener(this);
        llEventSpecial.setOnClickListener(this);
        llOperationalHours.setOnClickListener(this);
        llHappyHours.setOnClickListener(this);
        llContact.setOnClickListener(this);
        llPromoCode.setOnClickListener(this);
        ivDirection.setOnClickListener(this);

        // Shows the restaurant name in the top title only while the app bar is fully collapsed.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                try {

                    // The offset is zero when the bar is expanded and falls to the negative scroll
                    // range when it is collapsed. With a range of 300, an offset of -300 gives 300
                    // - 300 = 0 and the name appears; an offset of -150 gives -150 and the title
                    // is cleared.
                    if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {

                        //Collapsed
                        tvHead.setText(tvResName.getText().toString());
                    } else {

                        tvHead.setText("");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Besides binding views, this hides the dashboard's bottom bar, so the hosting activity must
     * be a DashBoardActivity or the cast fails.
     */
    private void getViewId(View view) {

        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        tvResName = (TextView) view.findViewById(R.id.tv_res_name);
        tvResAddress = (TextView) view.findViewById(R.id.tv_res_address);
        ivDirection = (ImageView) view.findViewById(R.id.iv_direction);
        llMenu = (LinearLayout) view.findViewById(R.id.ll_menu);
        llEventSpecial = (LinearLayout) view.findViewById(R.id.ll_event_special);
        llOperationalHours = (LinearLayout) view.findViewById(R.id.ll_operational_hours);
        llHappyHours = (LinearLayout) view.findViewById(R.id.ll_happy_hours);
        llContact = (LinearLayout) view.findViewById(R.id.ll_contact);
        llMenu = (LinearLayout) view.findViewById(R.id.ll_menu);
        llPromoCode = (LinearLayout) view.findViewById(R.id.ll_promo_code);
        mProgresBar = (ProgressBar) view.findViewById(R.id.pb_restaurnat_details);
        ivRestaurantImage = (ImageView) view.findViewById(R.id.iv_restaurant_image);
        ivDirection = (ImageView) view.findViewById(R.id.iv_direction);
        rvCuisines = (RecyclerView) view.findViewById(R.id.rv_cuisines);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.appBarLayout);
        tvHead = (TextView) view.findViewById(R.id.tv_head);
        relative_progress_bar = (RelativeLayout) view.findViewById(R.id.relative_progress_bar);
        circle_indicator = (CirclePageIndicator) view.findViewById(R.id.circle_indicator);
        vp_images = (ViewPager) view.findViewById(R.id.vp_images);

        ((DashBoardActivity) mActivity).showHideBottomBar(false);
    }

    private void getValFromPrevious() {

        // Expects the caller to have set arguments containing "restaurantId". If the key is
        // absent, the field becomes null.
        restaurantId = getArguments().getString("restaurantId");
    }


    private void initializeCuisineAdapter() {

        // The flexbox manager lays the cuisine items out in rows and wraps them onto new lines
        // when a row is full.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mActivity);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        resDetailCuisineAdapter = new ResDetailCuisineAdapter(mActivity, arrCuisines);
        rvCuisines.setLayoutManager(layoutManager);
        rvCuisines.setItemAnimator(new DefaultItemAnimator());
        rvCuisines.setAdapter(resDetailCuisineAdapter);


    }


    /**
     * Posts the detail request if the network is available; otherwise it shows a connection alert
     * and leaves the screen unfilled.
     */
    private void hitRestaurantdetailsAPI() {

        if (AppUtils.isNetworkAvailable(mActivity, true)) {

            // Covers the screen while the request runs; both callbacks hide it again.
            relative_progress_bar.setVisibility(View.VISIBLE);


            // The saved access token is passed with the request parameters; the server's 405/409
            // codes below end the session.
            String strAccessToken = AppSharedPreferences.getString(mActivity,
                    AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);

            ApiInterface mApiInterface = RestApi.createService(ApiInterface.class);
            HashMap<String, String> mParam = new HashMap<>();
            mParam.put("method", "restaurant_detail");
            mParam.put("restaurant_id", restaurantId);


            Call<RestaurantDetailsResponse> mCall = mApiInterface.getRestaurantDetails(strAccessToken, mParam);
            mCall.enqueue(new Callback<RestaurantDetailsResponse>() {
                @Override
                public void onResponse(Call<RestaurantDetailsResponse> call, Response<RestaurantDetailsResponse> response) {
                    // The callback can arrive after the fragment is detached, when getString and
                    // the activity would no longer be usable, so the response is dropped.
                    if (!isAdded()) {
                        return;
                    }

                    relative_progress_bar.setVisibility(View.GONE);

                    RestaurantDetailsResponse restaurantDetailsResponse = response.body();
                    // A null body occurs for non-2xx HTTP replies or an empty payload, and it gets
                    // the generic error alert.
                    if (restaurantDetailsResponse == null) {
                        AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_something_went_wrong), null);
                        return;
                    }
                    // Treats these two result codes as a session end. When the user dismisses the
                    // server's message, the badge counter is updated, every preference is wiped
                    // and the login screen starts in a cleared task, so the user cannot go back to
                    // this screen.
                    if (restaurantDetailsResponse.getCODE() == 405 || restaurantDetailsResponse.getCODE() == 409) {
                        AppUtils.showAlertDialog(mActivity, restaurantDetailsResponse.getMESSAGE(), new View.OnClickListener() {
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
                    // The empty-string concatenation turns a null name or address into the text
                    // "null" rather than failing.
                    tvResName.setText("" + restaurantDetailsResponse.getRESULT().getRestaurantName());
                    tvResAddress.setText("" + restaurantDetailsResponse.getRESULT().getRestaurantAddress());

                    latitude = restaurantDetailsResponse.getRESULT().getRestaurantLatitude();
                    longitude = restaurantDetailsResponse.getRESULT().getRestaurantLongitude();
                    // Hides the direction icon only when both coordinates are missing or both are
                    // empty. A pair with one value such as ("12.5", null) keeps the icon, but the
                    // click check then does nothing.
                    if (latitude == null && longitude == null) {

                        ivDirection.setVisibility(View.GONE);
                    } else if ("".equals(latitude) && "".equals(longitude)) {

                        ivDirection.setVisibility(View.GONE);
                    }

                    // Appends to the list the adapter already holds, so notifyDataSetChanged
                    // redraws the chips without replacing the adapter.
                    arrCuisines.addAll(restaurantDetailsResponse.getRESULT().getCategories());
                    resDetailCuisineAdapter.notifyDataSetChanged();

                    // Builds the image pager from the same result object.
                    setUpRestaurantImages(restaurantDetailsResponse.getRESULT());

                    //initialize
                    arrMenu = new ArrayList<>();
                    // Each list is replaced by a fresh instance before filling, so a repeated
                    // response does not append to earlier items.
                    arrEvent = new ArrayList<>();
                    arrPromoCode = new ArrayList<>();
                    arrHappyHrs = new ArrayList<>();
                    arrOperationalHrs = new ArrayList<>();


                    //add items
                    arrMenu.addAll(restaurantDetailsResponse.getRESULT().getMenu());
                    arrEvent.addAll(restaurantDetailsResponse.getRESULT().getEvents());
                    arrPromoCode.addAll(restaurantDetailsResponse.getRESULT().getPromoCodes());
                    arrHappyHrs.addAll(restaurantDetailsResponse.getRESULT().getHappyHrs());
                    arrOperationalHrs.addAll(restaurantDetailsResponse.getRESULT().getOperationalHrs());

                    //set data for contact fields

                    restaurantName = restaurantDetailsResponse.getRESULT().getRestaurantName();
                    // The address is stored here, but the contact dialog reads the address from
                    // the on-screen text view instead.
                    restaurantDesc = restaurantDetailsResponse.getRESULT().getRestaurantDescription();
                    restaurantAddress = restaurantDetailsResponse.getRESULT().getRestaurantAddress();
                    resMobile = restaurantDetailsResponse.getRESULT().getRestaurantMobile();

                    // The second assignment overwrites the first, so the contact dialog receives
                    // the restaurant email.
                    resEmail = restaurantDetailsResponse.getRESULT().getAdminEmail();
                    resEmail = restaurantDetailsResponse.getRESULT().getRestaurant_email();
                    resWebsite = restaurantDetailsResponse.getRESULT().getRestaurant_website();
                }

                @Override
                public void onFailure(Call<RestaurantDetailsResponse> call, Throwable t) {
                    if (!isAdded()) {
                        return;
                    }
                    // Network or parsing failures end here and show the same generic alert as a
                    // null body.
                    relative_progress_bar.setVisibility(View.GONE);
                    AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_something_went_wrong), null);
                }
            });


        } else {
            AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_check_network_conn), null);
        }
    }

    /**
     * The main image is always the first page, followed by every gallery image in server order,
     * and each file name is appended to a fixed image host prefix.
     */
    private void setUpRestaurantImages(RestaurantDetailData restaurant_details) {

        List<String> listRestuarantImages = new ArrayList<>();

        listRestuarantImages.add("http://images.example/" + restaurant_details.getRestaurantImage());

        // A null or empty gallery leaves only the main image in the list.
        if (restaurant_details.getRestaurant_images() != null && restaurant_details.getRestaurant_images().size() > 0) {
            for (int i = 0; i < restaurant_details.getRestaurant_images().size(); i++) {

                // Each gallery element is cast to ImagesModel to read its file name.
                listRestuarantImages.add("http://images.example/" + ((ImagesModel) restaurant_details.getRestaurant_images().get(i)).getRestaurant_image());

            }
        }

        ImageRestaurantPagerAdapter imageRestaurantPagerAdapter = new ImageRestaurantPagerAdapter(listRestuarantImages);
        vp_images.setAdapter(imageRestaurantPagerAdapter);
        // The indicator must be bound after the adapter is set so that it can read the page count.
        circle_indicator.setViewPager(vp_images);

        // With only the main image there is one page, so the dots are hidden; two or more pages
        // keep them visible.
        if (listRestuarantImages.size() <= 1) {
            circle_indicator.setVisibility(View.GONE);

        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_back:
                // Delegates to the activity's back handling, which pops this fragment or finishes
                // the activity.
                getActivity().onBackPressed();
                break;
            case R.id.iv_direction:

                // Only opens a map when both coordinates hold text; before the details load they are
                // null. The icon is also hidden in onResponse when both are missing or both are empty.
                if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                    String label = restaurantName;
                    // With latitude "12.5", longitude "77.6" and name Cafe, this builds
                    // geo:12.5,77.6?q=12.5%2C77.6(Cafe)&z=16. The encoded query puts a labelled
                    // pin on the map, and z=16 sets the zoom.
                    String uriBegin = "geo:" + latitude + "," + longitude;
                    String query = latitude + "," + longitude + "(" + label + ")";
                    String encodedQuery = Uri.encode(query);
                    String uriString = uriBegin + "?q=" + encodedQuery + "&z=16";
                    Uri uri = Uri.parse(uriString);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }

                break;
            case R.id.ll_menu:

                // An empty list means either the details have not loaded or the restaurant has no
                // entries, and in both cases the tap is ignored; the same rule applies to the
                // other list rows below.
                if (arrMenu.size() != 0) {

                    showMenuDialog();
                }

                break;
            case R.id.ll_event_special:

                if (arrEvent.size() != 0) {

                    showEventSpecialDialog();
                }

                break;
            case R.id.ll_happy_hours:

                if (arrHappyHrs.size() != 0) {

                    showHappyHrsDialog();
                }

                break;
            case R.id.ll_operational_hours:

                if (arrOperationalHrs.size() != 0) {

                    showOperationalHrsDialog();
                }

                break;
            case R.id.ll_contact:

                // The contact row has no emptiness check, so it opens even before loading and
                // passes whatever the fields hold.
                showResContactDialog();

                break;

            case R.id.ll_promo_code:

                if (arrPromoCode.size() != 0) {

                    showPromoCodeDialog();
                }

                break;
        }
    }

    private void showMenuDialog() {

        // These dialog classes take the context, a bottom-sheet style and the cached list; tapping
        // outside dismisses them.
        MenuActivity menuActivity = new MenuActivity(getActivity(), R.style.BottomSheetDialog, arrMenu);
        menuActivity.setCanceledOnTouchOutside(true);
        menuActivity.show();
    }

    private void showEventSpecialDialog() {

        EventSpecialActivity eventSpecialActivity = new EventSpecialActivity(getActivity(), R.style.BottomSheetDialog, arrEvent);
        eventSpecialActivity.setCanceledOnTouchOutside(true);
        eventSpecialActivity.show();
    }

    private void showResContactDialog() {

        // The address argument is the text currently shown in the header, so before loading it is
        // whatever the layout holds.
        ResContactActivity resContactActivity = new ResContactActivity(getActivity(), R.style.BottomSheetDialog, restaurantName, restaurantDesc, resMobile, resEmail, tvResAddress.getText().toString(), resWebsite);
        resContactActivity.setCanceledOnTouchOutside(true);
        resContactActivity.show();
    }

    private void showPromoCodeDialog() {

        ResPromoCodeActivity resPromoCodeActivity = new ResPromoCodeActivity(getActivity(), R.style.BottomSheetDialog, arrPromoCode);
        resPromoCodeActivity.setCanceledOnTouchOutside(true);
        resPromoCodeActivity.show();
    }

    private void showOperationalHrsDialog() {

        OperationalHoursActivity operationalHoursActivity = new OperationalHoursActivity(getActivity(), R.style.BottomSheetDialog, arrOperationalHrs);
        operationalHoursActivity.setCanceledOnTouchOutside(true);
        operationalHoursActivity.show();
    }

    private void showHappyHrsDialog() {

        HappyHoursActivity happyHoursActivity = new HappyHoursActivity(getActivity(), R.style.BottomSheetDialog, arrHappyHrs);
        happyHoursActivity.setCanceledOnTouchOutside(true);
        happyHoursActivity.show();
    }

    /**
     * Sums the measured heights of the item views bound at each adapter position, each measured
     * with an unspecified size so that it reports its natural height. It then fixes the recycler's
     * height to that total so it can sit inside a scrolling parent without scrolling itself.
     */
    public void getTotalHeightofRecyclerView(RecyclerView mRv) {
        RecyclerView.Adapter vdapter = mRv.getAdapter();
        if (vdapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < vdapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = mRv.findViewHolderForAdapterPosition(i);
                holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                totalHeight += holder.itemView.getMeasuredHeight();
            }
            // Writing the height into the existing layout params and calling requestLayout makes
            // the new fixed height take effect on the next layout pass.
            ViewGroup.LayoutParams layoutPrams = mRv.getLayoutParams();
            layoutPrams.height = totalHeight;
            mRv.setLayoutParams(layoutPrams);
            mRv.requestLayout();
        }
    }
}
