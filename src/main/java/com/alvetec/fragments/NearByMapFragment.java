/*
 * Shows the nearby users passed in the fragment arguments as clustered markers on a Google map,
 * and lets the signed-in user send or cancel join requests to the user picked on the map.
 * onCreateView embeds a SupportMapFragment. Once the map is ready, onMapReady reads the user list
 * and builds one ClusterBean per user, whose pos is both its list index and its index in
 * clusterItems. It then installs PersonRenderer to draw each marker from an inflated layout. A
 * marker tap sets position and fills the bottom panel through setupMarker, and from then on the
 * join buttons, the miles view and the three Retrofit calls all read and rewrite the request-type
 * string of the user at that position.
 */
package com.alvetec.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.alvetec.R;
import com.alvetec.activity.DashBoardActivity;
import com.alvetec.activity.LoginActivity;
import com.alvetec.customviews.TextViewFont;
import com.alvetec.interfaces.ApiInterface;
import com.alvetec.models.ChatListResponse.ChatDataResponse;
import com.alvetec.models.ChatListResponse.RESULT;
import com.alvetec.models.ClusterBean;
import com.alvetec.models.CommonResponse;
import com.alvetec.models.NearByUsersModel;
import com.alvetec.network.RestApi;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own view click handler, map-ready callback and cluster-item click handler,
 * so all panel buttons go through onClick and all user-marker taps go through onClusterItemClick.
 */
public class NearByMapFragment extends Fragment implements View.OnClickListener, OnMapReadyCallback, ClusterManager.OnClusterItemClickListener<ClusterBean> {
    private View mView;
    private AppCompatActivity mAppCompatActivity;
    private GoogleMap mGoogleMap;
    private SupportMapFragment mapFragment;
    private LinearLayout mLlJoin;
    private ImageView ivUserImage;
    private TextView tvUserName, tvMiles, mTvJoinUs, mTvJoinMe, tvCoach;
    private ImageView ivJoinUs, ivJoinMe;
    /**
     * Created in onMapReady. It must exist before PersonRenderer is built, because the renderer's
     * constructor passes this field to its superclass.
     */
    private ClusterManager<ClusterBean> mClusterManager;
    /**
     * Marker last painted as selected. Both the tap path and PersonRenderer overwrite it, so
     * deselection always repaints the marker object most recently drawn red.
     */
    private Marker previousSelectedMarker;
    /**
     * Parallel to mListOfUsers: entry i wraps user i and carries that user's selected flag. It is
     * filled once by addItems and is never reordered, so both lists can be indexed by the same
     * position.
     */
    private ArrayList<ClusterBean> clusterItems = new ArrayList<>();
    private PersonRenderer mPersonRenderer;
    /**
     * Index of the user shown in the bottom panel. onClusterItemClick sets it, and every button
     * and API handler reads mListOfUsers at this index. Any panel tap made before the first marker
     * tap works on index 0.
     */
    private int position;
    /**
     * Chooses the small-circle drawables in getMarkerBitmapFromView when true. In the code shown
     * it keeps its default of false, so the full-size drawables are used.
     */
    private boolean showSmallMarker;
    /**
     * Read from the "nearByUserList" argument in onMapReady. Handlers that index into it rely on
     * the map having become ready first.
     */
    private ArrayList<NearByUsersModel> mListOfUsers;
    private ProgressBar mProgressBar;
    private String mRequestType;
    /**
     * Index paired with previousSelectedMarker, used to repaint that marker blue and to clear its
     * flag in clusterItems.
     */
    private int previousSelctedMarkerPosition;
    /**
     * Only one current-location marker is kept: each recentre removes the old one before adding a
     * new one.
     */
    private Marker mCurrentLocationMarker;

    @SuppressLint("SetTextI18n")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_nearby_user_map, container, false);
        // Must run first: the toolbar and bottom-bar calls below cast mAppCompatActivity to
        // DashBoardActivity. That cast also means this fragment only works inside that activity.
        initializeMemberVariable();
        ((DashBoardActivity) mAppCompatActivity).setuptoolbar(true, getString(R.string.label_nearby), 0, R.drawable.ic_nearby_sidemenu);
        ((DashBoardActivity) mAppCompatActivity).showHideBottomBar(true);
        // Map setup is asynchronous. The user list, the markers and the clustering are only set up
        // later, in onMapReady.
        initializeMap();
        return mView;
    }

    private void initializeMap() {
        mapFragment = SupportMapFragment.newInstance();
        // The map is placed as a child fragment of the activity inside R.id.fl_map, which exists
        // only after the layout above has been inflated. getMapAsync is called right after so that
        // onMapReady fires on this fragment.
        AppUtils.addFragment(mAppCompatActivity, mapFragment, R.id.fl_map, false, false);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLlJoin = (LinearLayout) mView.findViewById(R.id.ll_join);
        tvCoach = (TextView) view.findViewById(R.id.tv_coach);
        mTvJoinMe = (TextView) mView.findViewById(R.id.tv_join_me);
        mTvJoinUs = (TextView) mView.findViewById(R.id.tv_join_us);
        tvMiles = (TextView) mView.findViewById(R.id.tv_nearby_users_miles);
        tvUserName = (TextView) mView.findViewById(R.id.tv_nearby_user_name);
        ivJoinMe = (ImageView) mView.findViewById(R.id.iv_join_me_unfilled);
        ivJoinUs = (ImageView) mView.findViewById(R.id.iv_join_us_unfilled);
        ivUserImage = (ImageView) mView.findViewById(R.id.iv_nearby_users);
        mProgressBar = (ProgressBar) mView.findViewById(R.id.pb_nearby_map);
        mTvJoinMe.setOnClickListener(this);
        mTvJoinUs.setOnClickListener(this);
        mView.findViewById(R.id.rl_nearby).setOnClickListener(this);
        ivUserImage.setOnClickListener(this);
        tvMiles.setOnClickListener(this);
        mView.findViewById(R.id.iv_my_location).setOnClickListener(this);

        // The coach overlay shows until the stored flag is true. The flag is written only by the
        // overlay's own click handler below, so the user sees it until they tap it once.
        if (!AppSharedPreferences.getBoolean(mAppCompatActivity, AppSharedPreferences.PREF_KEY.OUT_N_ABOUT_COACH_MAP)) {
            tvCoach.setVisibility(View.VISIBLE);
        } else {
            tvCoach.setVisibility(View.GONE);
        }

        tvCoach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is stored before the overlay is hidden, so later visits skip it even if
                // this view is destroyed right away.
                AppSharedPreferences.putBoolean(mAppCompatActivity, AppSharedPreferences.PREF_KEY.OUT_N_ABOUT_COACH_MAP, true);
                tvCoach.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    /**
     * Renders a view that is not attached to any window into a bitmap; onClusterRendered uses it
     * for the count bubble. An unmeasured view is measured, laid out at the origin and drawn at
     * its measured size. A measured view is drawn at the size its layout params give.
     */
    private Bitmap loadBitmapFromView(View v) {
        if (v.getMeasuredHeight() <= 0) {
            v.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            Bitmap b = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.draw(c);
            return b;
        } else if (v.getLayoutParams().width > 0 && v.getLayoutParams().height > 0) {
            Bitmap b = Bitmap.createBitmap(v.getLayoutParams().width, v.getLayoutParams().height, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            v.draw(c);
            return b;
        }

        return null;
    }

    private void initializeMemberVariable() {
        // The cast fails for any host that is not an AppCompatActivity. The field is used for
        // resources, preferences, dialogs and fragment transactions throughout.
        mAppCompatActivity = (AppCompatActivity) getActivity();
    }


    @Override
    public void onClick(View view) {
        // Every case works on the user at position. The join buttons only arm or disarm a request
        // locally. The request is sent only when the miles view is tapped while the type is "4" or
        // "5". rl_nearby has a listener but no case, so taps on it do nothing here.
        switch (view.getId()) {
            case R.id.tv_join_me:
                // Other users whose type is not "0" or "1" drop back to "3", so at most one user
                // can hold an armed "4" or "5" at a time. Types "0" and "1", which setupMarker
                // shows as sent requests, are left as they are.
                for (int i = 0; i < mListOfUsers.size(); i++) {
                    if (i != position) {
                        if (!mListOfUsers.get(i).getRequestType().equals("1") && !mListOfUsers.get(i).getRequestType().equals("0")) {
                            mListOfUsers.get(i).setRequestType("3");
                        }
                    }
                }

                // A user in "1" (shown as join_me_sent) gets a cancel request instead of a local
                // toggle. The cancel callback resets the type to "3" only when the server answers
                // 200.
                if (mListOfUsers.get(position).getRequestType().equals("1")) {
                    hitCancelJoinUsJoinMeAPI(position);
                } else {
                    // Tapping Join Me again while it is armed ("4") disarms it. The type returns
                    // to "3", the blink stops, and the miles icon goes back to the age-based
                    // cocktail or knife drawable.
                    if (mListOfUsers.get(position).getRequestType().equals("4")) {
                        mListOfUsers.get(position).setRequestType("3");
                        mTvJoinMe.setText("JOIN ME");
                        tvMiles.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_nearby_send, 0, 0);
                        tvMiles.clearAnimation();

                        ivJoinMe.setImageDrawable(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.ic_nearby_deselect_joinme));
                        ivJoinUs.setImageDrawable(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.ic_nearby_deselect_joinus));
                        mTvJoinMe.setBackgroundResource(R.drawable.selector_white_and_transparent_with_white_eighty_opacity_stroke);
                        mTvJoinUs.setBackgroundResource(R.drawable.selector_white_and_transparent_with_white_eighty_opacity_stroke);

                        // Age is the current calendar year minus the leading dash-separated field
                        // of each stored DOB. Months and days are ignored, so anyone whose birth
                        // year is 21 or more years back counts as 21 or older.
                        String dob = AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.DOB);
                        String[] s = dob.split("-");

                        String userDob = mListOfUsers.get(position).getDob();
                        String[] userAge = userDob.split("-");

                        int age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(s[0]);
                        int userdob = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(userAge[0]);

                        // The cocktail icon needs both the signed-in user and the selected user to
                        // reach 21 by that year-only measure. If either is younger, the knife icon
                        // is shown.
                        if (age >= 21 && userdob >= 21) {
                            tvMiles.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_nearby_cocktail, 0, 0);
                        } else {
                            tvMiles.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_meetmymatch_knife, 0, 0);
                        }

                        mListOfUsers.get(position).setRequestType("3");
                        mTvJoinMe.setText(mAppCompatActivity.getResources().getString(R.string.join_me));
                        mTvJoinUs.setEnabled(true);

                        ivJoinMe.setImageDrawable(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.ic_nearby_deselect_joinme));
                        mTvJoinMe.setBackgroundResource(R.drawable.selector_white_and_transparent_with_white_eighty_opacity_stroke);

                        mTvJoinUs.setText(mAppCompatActivity.getResources().getString(R.string.join_us));
                        mTvJoinMe.setEnabled(true);

                        ivJoinUs.setImageDrawable(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.ic_nearby_deselect_joinus));
                        mTvJoinUs.setBackgroundResource(R.drawable.selector_white_and_transparent_with_white_eighty_opacity_stroke);
                    } else {
                        // Arms Join Me: the type becomes "4", the miles view switches to the send
                        // icon and blinks, and Join Me is highlighted while Join Us is cleared.
                        // The request goes out only on a later tap of the miles view.
                        mListOfUsers.get(position).setRequestType("4");
                        mTvJoinMe.setText("JOIN ME");
                        tvMiles.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_nearby_send, 0, 0);
                        // animation for the blink
                        Animation anim = new AlphaAnimation(0.0f, 1.0f);
                        anim.setDuration(500); //You can manage the time of the blink with this parameter
                        anim.setStartOffset(20);
                        // REVERSE together with INFINITE makes the alpha run 0 to 1 over 500 ms
                        // and back again, repeating until clearAnimation is called. That happens
                        // on disarm, on a new marker tap, on a successful send or on a successful
                        // cancel.
                        anim.setRepeatMode(Animation.REVERSE);
                        anim.setRepeatCount(Animation.INFINITE);
                        tvMiles.startAnimation(anim);

                        ivJoinMe.setImageDrawable(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.ic_nearby_select_joinme));
                        ivJoinUs.setImageDrawable(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.ic_nearby_deselect_joinus));
                        mTvJoinMe.setBackgroundResource(R.drawable.shape_rectangle_red_fill_corners_40dp);
                        mTvJoinUs.setBackgroundResource(R.drawable.selector_white_and_transparent_with_white_eighty_opacity_stroke);
                    }
                }
                break;

            // Mirrors the Join Me case with "0" as the value that triggers a cancel and "5" as the
            // armed value. Other users are reset the same way first.
            case R.id.tv_join_us:
                for (int i = 0; i < mListOfUsers.size(); i++) {
                    if (i != position) {
                        if (!mListOfUsers.get(i).getRequestType().equals("1") && !mListOfUsers.get(i).getRequestType().equals("0")) {
                            mListOfUsers.get(i).setRequestType("3");
                        }
                    }
                }

                if (mListOfUsers.get(position).getRequestType().equals("0")) {
                    hitCancelJoinUsJoinMeAPI(position);
                } else {
                    if (mListOfUsers.get(position).getRequestType().equals("5")) {
                        mListOfUsers.get(position).setRequestType("3");
                        mTvJoinUs.setText("JOIN US");
                        tvMiles.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_nearby_send, 0, 0);
                        tvMiles.clearAnimation();
                        ivJoinMe.setImageDrawable(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.ic_nearby_deselect_joinme));
                        mTvJoinMe.setBackgroundResource(R.drawable.selector_white_and_transparent_with_white_eighty_opacity_stroke);

                        ivJoinUs.setImageDrawable(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.ic_nearby_deselect_joinus));
                        mTvJoinUs.setBackgroundResource(R.drawable.selector_white_and_transparent_with_white_eighty_opacity_stroke);

                        String dob = AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.DOB);
                        String[] s = dob.split("-");

                        String userDob = mListOfUsers.get(position).getDob();
                        String[] userAge = userDob.split("-");

                        int age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(s[0]);
                        int userdob = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(userAge[0]);


                        if (age >= 21 && userdob >= 21) {
                            tvMiles.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_nearby_cocktail, 0, 0);
                        } else {
                            tvMiles.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_meetmymatch_knife, 0, 0);
                        }

                        mListOfUsers.get(position).setRequestType("3");
                        mTvJoinMe.setText(mAppCompatActivity.getResources().getString(R.string.join_me));
                        mTvJoinUs.setEnabled(true);

                        ivJoinMe.setImageDrawable(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.ic_nearby_deselect_joinme));
                        mTvJoinMe.setBackgroundResource(R.drawable.selector_white_and_transparent_with_white_eighty_opacity_stroke);

                        mTvJoinUs.setText(mAppCompatActivity.getResources().getString(R.string.join_us));
                        mTvJoinMe.setEnabled(true);

                        ivJoinUs.setImageDrawable(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.ic_nearby_deselect_joinus));
                        mTvJoinUs.setBackgroundResource(R.drawable.selector_white_and_transparent_with_white_eighty_opacity_stroke);
                    } else {
                        mListOfUsers.get(position).setRequestType("5");
                        mTvJoinUs.setText("JOIN US");
                        tvMiles.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_nearby_send, 0, 0);
                        // animation for the blink
                        Animation anim = new AlphaAnimation(0.0f, 1.0f);
                        anim.setDuration(500); //You can manage the time of the blink with this parameter
                        anim.setStartOffset(20);
                        anim.setRepeatMode(Animation.REVERSE);
                        anim.setRepeatCount(Animation.INFINITE);
                        tvMiles.startAnimation(anim);

                        ivJoinMe.setImageDrawable(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.ic_nearby_deselect_joinme));
                        mTvJoinMe.setBackgroundResource(R.drawable.selector_white_and_transparent_with_white_eighty_opacity_stroke);
                        ivJoinUs.setImageDrawable(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.ic_nearby_select_joinus));
                        mTvJoinUs.setBackgroundResource(R.drawable.shape_rectangle_red_fill_corners_40dp);
                    }
                }
                break;

            case R.id.tv_nearby_users_miles:
                // Sends the armed request: "4" calls the join_me endpoint and "5" the join_us
                // endpoint. Any other type, including the sent states, ignores the tap.
                switch (mListOfUsers.get(position).getRequestType()) {
                    case "4":
                        hitJoinMeAPI(position);
                        break;

                    case "5":
                        hitJoinUsAPI(position);
                        break;
                }
                break;

            case R.id.iv_nearby_users:
                // Opens the full profile of the selected user: the model is passed as a Parcelable
                // together with a "from" marker of "nearBy", and the new fragment is added into
                // the main container.
                Bundle bundle = new Bundle();
                bundle.putString("from", "nearBy");
                bundle.putParcelable("meet_my_match_data", mListOfUsers.get(position));
                MatchFragment matchFragment = new MatchFragment();
                matchFragment.setArguments(bundle);
                AppUtils.addFragment(mAppCompatActivity, matchFragment, R.id.fl_fragment_container, true, false);
                break;

            case R.id.iv_my_location:
                // Recentres on the stored location after the same 500 ms delay that onMapReady
                // uses.
                setMarkerToCurrentLocation(500);
                break;

        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The manager built on this line is replaced a few lines below, before any listener or
        // item is attached to it.
        mClusterManager = new ClusterManager<>(mAppCompatActivity, googleMap);
        mGoogleMap = googleMap;

        // A tap on empty map closes the panel and repaints the selected marker blue. The marker
        // reference itself is kept, so the next marker tap repaints it again.
        mGoogleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                mLlJoin.setVisibility(View.GONE);
                try {
                    if (previousSelectedMarker != null) {
                        previousSelectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(getMarkerBitmapFromView(previousSelctedMarkerPosition, "blue")));
                        clusterItems.get(previousSelctedMarkerPosition).setSelected(false);
                    }
                    // The previous index moves to the current position, so a later marker tap
                    // clears the flag of the user last shown in the panel.
                    previousSelctedMarkerPosition = position;
                } catch (Exception e) {
                    if (previousSelectedMarker != null) {
                        clusterItems.get(previousSelctedMarkerPosition).setSelected(false);
                    }
                    previousSelctedMarkerPosition = position;
                }
            }
        });
        // The list must be stored under "nearByUserList" by whoever creates this fragment. A
        // missing argument makes addItems fail on a null list.
        mListOfUsers = (ArrayList<NearByUsersModel>) getArguments().getSerializable("nearByUserList");

        mClusterManager = new ClusterManager<ClusterBean>(mAppCompatActivity, mGoogleMap);
        // The renderer is created only after both mGoogleMap and mClusterManager are assigned,
        // because its constructor passes both to DefaultClusterRenderer.
        mPersonRenderer = new PersonRenderer();
        mClusterManager.setRenderer(mPersonRenderer);

        // Camera-idle events make the manager re-cluster for the new zoom, and marker taps are
        // sent to it so that it can call onClusterItemClick for single-user markers.
        mGoogleMap.setOnCameraIdleListener(mClusterManager);
        mGoogleMap.setOnMarkerClickListener(mClusterManager);
        mClusterManager.setOnClusterItemClickListener(this);


        // Add cluster Items which request to be clustered
        addItems();

        // Draws the first clustering right away instead of waiting for the first camera-idle
        // event.
        mClusterManager.cluster();
        setMarkerToCurrentLocation(500);
    }

    private void setMarkerToCurrentLocation(int timeOffset) {
        // The Handler is created on the main thread, so the delayed work runs there and can touch
        // the map. The delay lets the map settle before the camera animates.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both coordinates must be present and non-blank. If either is missing the map
                // stays where it is and no marker is added. Parsing is done only after these
                // checks pass.
                if (AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.LATITUDE) != null && AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.LONGITUDE) != null && AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.LONGITUDE).trim().length() != 0 && AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.LATITUDE).trim().length() != 0) {
                    LatLng coordinate = new LatLng(Double.parseDouble(AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.LATITUDE)), Double.parseDouble(AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.LONGITUDE)));
                    if (mCurrentLocationMarker != null) {
                        mCurrentLocationMarker.remove();
                    }
                    mCurrentLocationMarker = mGoogleMap.addMarker(new MarkerOptions().position(coordinate).title("").icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_nearby_user_map_current_location)));
                    // Zoom 18 is a close, street-level view of the stored location.
                    CameraUpdate myLocation = CameraUpdateFactory.newLatLngZoom(coordinate, 18);
                    mGoogleMap.animateCamera(myLocation);
                }
            }
        }, timeOffset);
    }


    private void addItems() {
        // Each user's position gets a small random offset on the map
        for (int i = 0; i < mListOfUsers.size(); i++) {
            // Each coordinate gets its own random offset, so users who report the same point still
            // land on different spots.
            double lat = Double.parseDouble(mListOfUsers.get(i).getLatitude()) + generateLong();
            double lng = Double.parseDouble(mListOfUsers.get(i).getLongitude()) + generateLong();

            LatLng coordinate = new LatLng(lat, lng);

            // The index i is stored as the bean's pos. That ties each marker back to mListOfUsers
            // and clusterItems at the same index, and every later lookup depends on this.
            ClusterBean cluster = new ClusterBean(coordinate, "", "", i, false);
            mClusterManager.addItem(cluster);
            clusterItems.add(cluster);
        }
    }

    /**
     * Math.random() is in [0, 1), so the result lies in (0, 0.005] degrees and is never negative.
     * For example, a random value of 0.4 gives -0.002 + 0.005 = 0.003.
     */
    private double generateLong() {
        return Math.random() * -0.005 + 0.005;
    }

    /**
     * Handles a tap on a single-user marker: armed types are reset for everyone, then the panel is
     * filled for the tapped user. Returning true tells the cluster manager the tap is handled, so
     * the map's default marker behaviour does not run.
     */
    @Override
    public boolean onClusterItemClick(final ClusterBean clusterBeenn) {
        // Unlike the button handlers, this loop also resets the tapped user, so an armed "4" or
        // "5" never outlives a marker tap.
        for (int i = 0; i < mListOfUsers.size(); i++) {
            if (!mListOfUsers.get(i).getRequestType().equals("1") && !mListOfUsers.get(i).getRequestType().equals("0")) {
                mListOfUsers.get(i).setRequestType("3");
            }
        }
        try {
            position = clusterBeenn.getPos();
            boolean firstTimeClick = true;
            // The first attempt also repaints the previously selected marker blue.
            setupMarker(firstTimeClick, mPersonRenderer.getMarker(clusterBeenn));
        } catch (Exception e) {
            boolean firstTimeClick = false;
            setupMarker(firstTimeClick, mPersonRenderer.getMarker(clusterBeenn));
        }
        return true;
    }

    /**
     * Moves the red highlight to the tapped marker and fills the panel with the user at position:
     * name, photo, distance, and button states that follow the user's request type. The miles-view
     * blink is stopped before the new state is applied.
     */
    private void setupMarker(boolean firstTimeClick, Marker marker) {
        String dob = AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.DOB);
        String[] s = dob.split("-");

        String userDob = mListOfUsers.get(position).getDob();
        String[] userAge = userDob.split("-");

        // The same year-only age rule as in onClick. Both ages are worked out up front because
        // only the default branch below uses them.
        int age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(s[0]);
        int userdob = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(userAge[0]);

        tvMiles.clearAnimation();
        // The old marker is repainted only when firstTimeClick is true, but its selected flag is
        // always cleared, so clusterItems stays accurate even if repainting is skipped.
        if (previousSelectedMarker != null) {
            if (firstTimeClick) {
                previousSelectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(getMarkerBitmapFromView(previousSelctedMarkerPosition, "blue")));
            }
            clusterItems.get(previousSelctedMarkerPosition).setSelected(false);
        }
        previousSelectedMarker = marker;
        // The previous index is updated before the check below, so that check reads the tapped
        // user's flag and not the old one.
        previousSelctedMarkerPosition = position;
        // An unselected item becomes selected and red. After the reset just above, tapping the
        // same marker twice in a row keeps it red.
        if (!(clusterItems.get(previousSelctedMarkerPosition).isSelected())) {
            clusterItems.get(position).setSelected(true);
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(getMarkerBitmapFromView(position, "red")));
        } else {
            clusterItems.get(position).setSelected(false);
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(getMarkerBitmapFromView(position, "blue")));
        }
        mLlJoin.setVisibility(View.VISIBLE);

        // Type "1": Join Me shows as sent and stays enabled so it can cancel, and Join Us is
        // disabled. The miles view shows the reply icon.
        if (mListOfUsers.get(position).getRequestType().equals("1")) {
            mTvJoinMe.setText(mAppCompatActivity.getResources().getString(R.string.join_me_sent));
            tvMiles.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_reply, 0, 0);

            mTvJoinMe.setEnabled(true);
            mTvJoinUs.setEnabled(false);

            ivJoinMe.setImageDrawable(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.ic_nearby_select_joinme));
            mTvJoinMe.setBackgroundResource(R.drawable.shape_rectangle_red_fill_corners_40dp);

            mTvJoinUs.setText(mAppCompatActivity.getResources().getString(R.string.join_us));

            ivJoinUs.setImageDrawable(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.ic_nearby_deselect_joinus));
            mTvJoinUs.setBackgroundResource(R.drawable.selector_white_and_transparent_with_white_eighty_opacity_stroke);
        } else if (mListOfUsers.get(position).getRequestType().equals("0")) {
            mTvJoinUs.setText(mAppCompatActivity.getResources().getString(R.string.join_us_sent));
            ivJoinUs.setImageDrawable(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.ic_nearby_select_joinus));
            tvMiles.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_reply, 0, 0);

            mTvJoinMe.setEnabled(false);
            mTvJoinUs.setEnabled(true);

            mTvJoinUs.setBackgroundResource(R.drawable.shape_rectangle_red_fill_corners_40dp);
            mTvJoinMe.setText(mAppCompatActivity.getResources().getString(R.string.join_me));

            ivJoinMe.setImageDrawable(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.ic_nearby_deselect_joinme));
            mTvJoinMe.setBackgroundResource(R.drawable.selector_white_and_transparent_with_white_eighty_opacity_stroke);
        } else {

            // Armed states that were not reset before this call: the matching button is
            // highlighted and the miles view shows the send icon.
            if (mListOfUsers.get(position).getRequestType().equals("4")) {
                mTvJoinMe.setText("JOIN ME");
                tvMiles.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_nearby_send, 0, 0);
                ivJoinMe.setImageDrawable(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.ic_nearby_select_joinme));
                mTvJoinMe.setBackgroundResource(R.drawable.shape_rectangle_red_fill_corners_40dp);
            } else if (mListOfUsers.get(position).getRequestType().equals("5")) {
                mTvJoinUs.setText("JOIN US");
                ivJoinUs.setImageDrawable(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.ic_nearby_select_joinus));
                tvMiles.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_nearby_send, 0, 0);
                mTvJoinUs.setBackgroundResource(R.drawable.shape_rectangle_red_fill_corners_40dp);

            } else {
                // Any other value, including "3": both buttons are enabled and unhighlighted, and
                // the miles view shows the cocktail or knife icon according to the year-only age
                // test.
                mTvJoinUs.setText(mAppCompatActivity.getResources().getString(R.string.join_us));
                if (age >= 21 && userdob >= 21) {
                    tvMiles.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_nearby_cocktail, 0, 0);
                } else {
                    tvMiles.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_meetmymatch_knife, 0, 0);
                }
                mTvJoinMe.setEnabled(true);

                ivJoinUs.setImageDrawable(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.ic_nearby_deselect_joinus));
                mTvJoinUs.setBackgroundResource(R.drawable.selector_white_and_transparent_with_white_eighty_opacity_stroke);

                mTvJoinMe.setText(mAppCompatActivity.getResources().getString(R.string.join_me));
                mTvJoinUs.setEnabled(true);

                if (age >= 21 && userdob >= 21) {
                    tvMiles.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_nearby_cocktail, 0, 0);
                } else {
                    tvMiles.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_meetmymatch_knife, 0, 0);
                }

                ivJoinMe.setImageDrawable(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.ic_nearby_deselect_joinme));
                mTvJoinMe.setBackgroundResource(R.drawable.selector_white_and_transparent_with_white_eighty_opacity_stroke);
            }
        }
        tvUserName.setText(mListOfUsers.get(position).getName());

        // The distance string must be an integer. One is added before display, so "0" shows as "1
        // mile" and "2" as "3 miles". Only values of 1 or less use the singular.
        int distance = Integer.parseInt(mListOfUsers.get(position).getDistance()) + 1;
        if (distance <= 1) {
            tvMiles.setText(Integer.toString(distance) + " mile");
        } else {
            tvMiles.setText(Integer.toString(distance) + " miles");
        }
        // The stored image path is appended to a fixed base URL and shown through AppUtils in its
        // "round" mode, with a placeholder until it loads.
        AppUtils.setImage(ivUserImage, mAppCompatActivity, "round", "http://app-backend.example/" + mListOfUsers.get(position).getImageURL(), R.drawable.ic_placeholder);
    }

    /**
     * Sends a join-us request for the user at the given index. The index is captured as final so
     * the callback updates the same user even if position changes while the call is running. With
     * no network it only shows a dialog.
     */
    private void hitJoinUsAPI(final int position) {
        if (AppUtils.isNetworkAvailable(mAppCompatActivity, false)) {
            mProgressBar.setVisibility(View.VISIBLE);
            String accessToken = AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface restApi = RestApi.createService(ApiInterface.class);
            HashMap<String, String> params = new HashMap<>();
            params.put("method", "join_us");
            // The body carries the method name, the target user id and both ages worked out with
            // the year-only rule. The server decides what the ages are used for.
            params.put("user_id", mListOfUsers.get(position).getUserId());
            String dob = AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.DOB);
            String[] s = dob.split("-");
            String age = Integer.toString(Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(s[0]));
            String[] userImageUrl = mListOfUsers.get(position).getDob().split("-");
            String userage = Integer.toString(Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(userImageUrl[0]));
            params.put("login_user_age", age);
            params.put("user_age", userage);
            // Join Us and Join Me share the joinusFromNearBy endpoint and differ only in the
            // "method" value.
            Call<ChatDataResponse> call = restApi.joinusFromNearBy(accessToken, params);
            call.enqueue(new Callback<ChatDataResponse>() {
                @Override
                public void onResponse(Call<ChatDataResponse> call, Response<ChatDataResponse> response) {
                    // The callback can arrive after the fragment has left the screen. Views and
                    // resources are touched only while the activity is alive and this fragment is
                    // still added.
                    if (mAppCompatActivity != null && !mAppCompatActivity.isFinishing() && isAdded()) {
                        ChatDataResponse commonResponse = response.body();

                        if (commonResponse != null) {
                            // On 200 the type becomes "0", which setupMarker later shows as
                            // join_us_sent with Join Me disabled. The panel is updated here so it
                            // matches without another marker tap.
                            if (commonResponse.getCODE() == 200) {
                                mListOfUsers.get(position).setRequestType("0");
                                mTvJoinUs.setText(mAppCompatActivity.getResources().getString(R.string.join_us_sent));
                                ivJoinUs.setImageDrawable(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.ic_nearby_select_joinus));
                                tvMiles.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_reply, 0, 0);
                                tvMiles.clearAnimation();
                                mTvJoinMe.setEnabled(false);
                                mTvJoinUs.setEnabled(true);
                                mTvJoinUs.setBackgroundResource(R.drawable.shape_rectangle_red_fill_corners_40dp);
                            } else if (commonResponse.getCODE() == 405 || commonResponse.getCODE() == 409) {
                                AppUtils.showAlertDialog(mAppCompatActivity, commonResponse.getMESSAGE(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AppSharedPreferences.clearAllPrefs(mAppCompatActivity);
                                        Intent intent = new Intent(mAppCompatActivity, LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    }
                                });
                            }
// 426 is code for if we already have the chat the we create with this person or with these user_id
                            else if (commonResponse.getCODE() == 426) {
                                // The dialog names the other user from RESULT, and its button
                                // opens the existing chat through openChat. RESULT must be
                                // non-null here, or building the message throws.
                                AppUtils.showChatCreated(mAppCompatActivity, getString(R.string.msg_do_room_already_exist) + " " + commonResponse.getRESULT().getUserName(), null, null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openChat(commonResponse.getRESULT(), position);
                                        AppUtils.dismissAlertDialog(mAppCompatActivity);
                                    }
                                });
                            } else {
                                // Any other code shows the server's message as a plain alert.
                                AppUtils.showAlertDialog(mAppCompatActivity, response.body().getMESSAGE(), null);
                            }

                        }
                        // The spinner is hidden for every response that arrives while the fragment
                        // is added, even when the body is null and nothing else happens.
                        mProgressBar.setVisibility(View.GONE);
                    }
                }

                // Network or parsing failures give a generic error. The request type and the panel
                // stay as they were, so the armed state and the blink remain.
                @Override
                public void onFailure(Call<ChatDataResponse> call, Throwable t) {
                    if (mAppCompatActivity != null && !mAppCompatActivity.isFinishing() && isAdded()) {
                        mProgressBar.setVisibility(View.GONE);
                        AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_something_went_wrong), null);
                    }
                }
            });
        } else {
            AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_check_network_conn), null);
        }
    }

    /**
     * Opens the chat that already exists for a user. Its unread count is taken off the stored chat
     * and badge counters, the dashboard counter is refreshed, and a ChatDetailFragment built from
     * RESULT replaces the main container. A null RESULT does nothing.
     */
    private void openChat(RESULT commonResponse, int position) {
        // When chat is open then it decrement the chat counter from prefs
        if (commonResponse != null) {

            int chatcounter = AppSharedPreferences.getInt(mAppCompatActivity, AppSharedPreferences.PREF_KEY.CHAT_COUNTER);
            // getUnreadChatCount must be an integer string. The stored counters are not clamped,
            // so they go negative if the server count is larger than the stored total.
            chatcounter = chatcounter - Integer.parseInt(commonResponse.getUnreadChatCount());
            AppSharedPreferences.putInt(mAppCompatActivity, AppSharedPreferences.PREF_KEY.CHAT_COUNTER, chatcounter);

            // Decrement the badge counter by the same unread count
            int badgeCounter = AppSharedPreferences.getInt(mAppCompatActivity, AppSharedPreferences.PREF_KEY.BADGE_COUNTER);
            badgeCounter = badgeCounter - Integer.parseInt(commonResponse.getUnreadChatCount());
            AppSharedPreferences.putInt(mAppCompatActivity, AppSharedPreferences.PREF_KEY.BADGE_COUNTER, badgeCounter);
            // Refresh the chat counter shown on the dashboard
            if (mAppCompatActivity instanceof DashBoardActivity) {
                ((DashBoardActivity) mAppCompatActivity).updateChatCounter();
            }

            // Every string the chat screen needs is copied from RESULT. "isFromChat" is true so
            // ChatDetailFragment can tell how it was opened.
            Bundle bundle = new Bundle();
            bundle.putString("userId", commonResponse.getUserId());
            bundle.putString("userName", commonResponse.getUserName());
            bundle.putString("userImage", commonResponse.getUserImage());
            bundle.putString("nearby_time", commonResponse.getNearbyTime());
            bundle.putString("match_time", commonResponse.getMatchTime());
            bundle.putString("blockStatus", commonResponse.getBlockStatus());
            bundle.putString("blockStatus1", commonResponse.getBlockStatus1());
            bundle.putString("reportStatus", commonResponse.getReport_status());
            bundle.putString("reportStatus1", commonResponse.getReport_status1());
            bundle.putString("dob", commonResponse.getUser_dob());
            bundle.putString("distance", commonResponse.getDistance());
            bundle.putString("about_me", commonResponse.getUser_about_me());
            bundle.putString("gender", commonResponse.getUserGender());
            bundle.putString("shouldAcknowledge", commonResponse.getIs_initiate());
            bundle.putBoolean("isFromChat", true);
            ChatDetailFragment chatDetailFragment = new ChatDetailFragment();
            chatDetailFragment.setArguments(bundle);
            AppUtils.replaceFragment(mAppCompatActivity, chatDetailFragment, R.id.fl_fragment_container, false, false);

            // Once the chat is open the user's type is set to "0", the same value a successful
            // join-us gives.
            mListOfUsers.get(position).setRequestType("0");
        }
    }

    /**
     * Sends a join-me request; it follows the same flow as hitJoinUsAPI, with method "join_me" and
     * a success value of "1".
     */
    private void hitJoinMeAPI(final int position) {
        if (AppUtils.isNetworkAvailable(mAppCompatActivity, false)) {
            mProgressBar.setVisibility(View.VISIBLE);
            String accessToken = AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface restApi = RestApi.createService(ApiInterface.class);
            HashMap<String, String> params = new HashMap<>();
            params.put("method", "join_me");
            params.put("user_id", mListOfUsers.get(position).getUserId());
            String dob = AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.DOB);
            String[] s = dob.split("-");
            String age = Integer.toString(Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(s[0]));
            String[] userImageUrl = mListOfUsers.get(position).getDob().split("-");
            String userage = Integer.toString(Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(userImageUrl[0]));
            params.put("login_user_age", age);
            params.put("user_age", userage);
            Call<ChatDataResponse> call = restApi.joinusFromNearBy(accessToken, params);
            call.enqueue(new Callback<ChatDataResponse>() {
                @Override
                public void onResponse(Call<ChatDataResponse> call, Response<ChatDataResponse> response) {
                    if (mAppCompatActivity != null && !mAppCompatActivity.isFinishing() && isAdded()) {
                        ChatDataResponse commonResponse = response.body();
                        if (commonResponse != null) {
                            if (commonResponse.getCODE() == 200) {
                                // On 200 the type becomes "1". Join Me stays enabled for
                                // cancelling and Join Us is disabled, which matches what
                                // setupMarker shows for "1".
                                mListOfUsers.get(position).setRequestType("1");
                                mTvJoinMe.setText(mAppCompatActivity.getResources().getString(R.string.join_me_sent));
                                tvMiles.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_reply, 0, 0);
                                tvMiles.clearAnimation();
                                mTvJoinMe.setEnabled(true);
                                mTvJoinUs.setEnabled(false);
                                ivJoinMe.setImageDrawable(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.ic_nearby_select_joinme));
                                mTvJoinMe.setBackgroundResource(R.drawable.shape_rectangle_red_fill_corners_40dp);

                            } else if (commonResponse.getCODE() == 405 || commonResponse.getCODE() == 409) {
                                AppUtils.showAlertDialog(mAppCompatActivity, commonResponse.getMESSAGE(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AppSharedPreferences.clearAllPrefs(mAppCompatActivity);
                                        Intent intent = new Intent(mAppCompatActivity, LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    }
                                });
                            }
// 426 is code for if we already have the chat the we create with this person or with these user_id
                            else if (commonResponse.getCODE() == 426) {
                                AppUtils.showChatCreated(mAppCompatActivity, getString(R.string.msg_do_room_already_exist) + " " + commonResponse.getRESULT().getUserName(), null, null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openChat(commonResponse.getRESULT(), position);
                                        AppUtils.dismissAlertDialog(mAppCompatActivity);
                                    }
                                });
                            } else {
                                AppUtils.showAlertDialog(mAppCompatActivity, response.body().getMESSAGE(), null);
                            }
                        }
                        // As in the join-us callback, the spinner is hidden whenever a response
                        // arrives while the fragment is added.
                        mProgressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<ChatDataResponse> call, Throwable t) {
                    if (mAppCompatActivity != null && !mAppCompatActivity.isFinishing() && isAdded()) {
                        mProgressBar.setVisibility(View.GONE);
                        AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_something_went_wrong), null);
                    }
                }
            });
        } else {
            AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_check_network_conn), null);
        }
    }

    /**
     * Withdraws a sent request for the user at the given index. It is reached from either join
     * button when that user's type is the matching sent value, "1" or "0".
     */
    private void hitCancelJoinUsJoinMeAPI(final int position) {
        if (AppUtils.isNetworkAvailable(mAppCompatActivity, false)) {
            mProgressBar.setVisibility(View.VISIBLE);
            String accessToken = AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface restApi = RestApi.createService(ApiInterface.class);
            // The cancel endpoint takes the user id and a fixed "request_cancel" action as
            // separate arguments instead of a parameter map.
            Call<CommonResponse> call = restApi.cancelJoinusJoinme(accessToken, mListOfUsers.get(position).getUserId(), "request_cancel");
            call.enqueue(new Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                    if (mAppCompatActivity != null && !mAppCompatActivity.isFinishing() && isAdded()) {
                        // Any exception in handling, including a null body, ends in the generic
                        // error alert instead of a crash.
                        try {
                            if (response.body().getCODE() == 200) {
                                String dob = AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.DOB);
                                String[] s = dob.split("-");

                                String mistfitsDob = mListOfUsers.get(position).getDob();
                                String[] mistfitsAge = mistfitsDob.split("-");

                                int age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(s[0]);
                                int userdob = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(mistfitsAge[0]);
                                if (age >= 21 && userdob >= 21) {
                                    tvMiles.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_nearby_cocktail, 0, 0);
                                } else {
                                    tvMiles.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_meetmymatch_knife, 0, 0);
                                }

                                tvMiles.clearAnimation();
                                // On 200 the user goes back to "3" and the panel returns to its
                                // neutral layout, the same one setupMarker shows for "3".
                                mListOfUsers.get(position).setRequestType("3");
                                mTvJoinMe.setText(mAppCompatActivity.getResources().getString(R.string.join_me));
                                mTvJoinUs.setEnabled(true);
                                ivJoinMe.setImageDrawable(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.ic_nearby_deselect_joinme));
                                mTvJoinMe.setBackgroundResource(R.drawable.selector_white_and_transparent_with_white_eighty_opacity_stroke);

                                mTvJoinUs.setText(mAppCompatActivity.getResources().getString(R.string.join_us));
                                mTvJoinMe.setEnabled(true);

                                ivJoinUs.setImageDrawable(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.ic_nearby_deselect_joinus));
                                mTvJoinUs.setBackgroundResource(R.drawable.selector_white_and_transparent_with_white_eighty_opacity_stroke);

                            } else if (response.body().getCODE() == 405 || response.body().getCODE() == 409) {
                                AppUtils.showAlertDialog(mAppCompatActivity, response.body().getMESSAGE(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AppSharedPreferences.clearAllPrefs(mAppCompatActivity);
                                        Intent intent = new Intent(mAppCompatActivity, LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                AppUtils.showAlertDialog(mAppCompatActivity, response.body().getMESSAGE(), null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_something_went_wrong), null);
                        }

                        // Both buttons are enabled again whatever the outcome, so a failed cancel
                        // cannot leave them disabled.
                        mTvJoinMe.setEnabled(true);
                        mTvJoinUs.setEnabled(true);
                        mProgressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t) {
                    if (mAppCompatActivity != null && !mAppCompatActivity.isFinishing() && isAdded()) {
                        mTvJoinMe.setEnabled(true);
                        mTvJoinUs.setEnabled(true);
                        mProgressBar.setVisibility(View.GONE);
                        AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_something_went_wrong), null);
                    }
                }
            });
        } else {
            AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_check_network_conn), null);
        }
    }

    /**
     * Builds a marker icon for the user at the given index. It inflates the marker layout, picks
     * red or blue drawables, and picks a gender placeholder where "0" means the male asset and
     * anything else the female one. The view is then drawn to a bitmap at its natural size.
     */
    @SuppressLint("InflateParams")
    private Bitmap getMarkerBitmapFromView(final int position, String color) {
        View customMarkerView = ((LayoutInflater) mAppCompatActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_map_marker, null);

        final ImageView profileImage = customMarkerView.findViewById(R.id.iv_map_user_image);
        ImageView arrowImage = customMarkerView.findViewById(R.id.iv_map_marker_arrow);

        // Any value other than "red" gives the blue marker, so callers pass only "red" or "blue".
        String profileImageUrl = "http://app-backend.example/" + mListOfUsers.get(position).getImageURL();
        int placeHolderDrwawable = R.drawable.ic_nearby_user_map_circle_placeholder_male;

        if (color.equals("red")) {
            if (showSmallMarker) {
                arrowImage.setImageResource(R.drawable.ic_nearby_user_small_circle_red_arrow);
                profileImage.setImageResource(R.drawable.ic_nearby_user_map_circle_placeholder_red);
                profileImage.setBackground(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.ic_nearby_user_small_circle_red));
                // Only the chosen placeholder differs by gender; the ring and the arrow depend on
                // colour and size alone.
                if (mListOfUsers.get(position).getGender().equals("0")) {
                    placeHolderDrwawable = R.drawable.ic_nearby_user_small_circle_placeholder_male;
                } else {
                    placeHolderDrwawable = R.drawable.ic_nearby_user_small_circle_placeholder_female;
                }
            } else {
                arrowImage.setImageResource(R.drawable.ic_nearby_user_map_red_circle_arrow);
                profileImage.setImageResource(R.drawable.ic_nearby_user_map_circle_placeholder_red);
                profileImage.setBackground(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.ic_nearby_user_map_circle_red));
                if (mListOfUsers.get(position).getGender().equals("0")) {
                    placeHolderDrwawable = R.drawable.ic_nearby_user_map_circle_placeholder_male;
                } else {
                    placeHolderDrwawable = R.drawable.ic_nearby_user_map_circle_placeholder_female;
                }
            }

            // Glide loads into the inflated view without waiting. When the bitmap arrives,
            // setResource wraps it in a circular RoundedBitmapDrawable so the photo fits inside
            // the round ring.
            Glide.with(mAppCompatActivity).load(profileImageUrl).asBitmap().placeholder(placeHolderDrwawable).centerCrop().into(new BitmapImageViewTarget(profileImage) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mAppCompatActivity.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    profileImage.setImageDrawable(circularBitmapDrawable);
                }
            });

        } else {
            if (showSmallMarker) {
                arrowImage.setImageResource(R.drawable.ic_nearby_user_small_circle_blue_arrow);
                profileImage.setImageResource(R.drawable.ic_nearby_user_map_circle_placeholder);
                profileImage.setBackground(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.ic_nearby_user_small_circle_blue));

                if (mListOfUsers.get(position).getGender().equals("0")) {
                    placeHolderDrwawable = R.drawable.ic_nearby_user_small_circle_placeholder_male;
                } else {
                    placeHolderDrwawable = R.drawable.ic_nearby_user_small_circle_placeholder_female;
                }
            } else {
                arrowImage.setImageResource(R.drawable.ic_nearby_user_map_blue_circle_arrow);
                profileImage.setImageResource(R.drawable.ic_nearby_user_map_circle_placeholder);
                profileImage.setBackground(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.ic_nearby_user_map_circle_blue));

                if (mListOfUsers.get(position).getGender().equals("0")) {
                    placeHolderDrwawable = R.drawable.ic_nearby_user_map_circle_placeholder_male;
                } else {
                    placeHolderDrwawable = R.drawable.ic_nearby_user_map_circle_placeholder_female;
                }
            }

            Glide.with(mAppCompatActivity).load(profileImageUrl).asBitmap().placeholder(placeHolderDrwawable).centerCrop().into(new BitmapImageViewTarget(profileImage) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mAppCompatActivity.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    profileImage.setImageDrawable(circularBitmapDrawable);
                }
            });
        }

        // UNSPECIFIED lets the view take its natural size, and layout at the origin gives it the
        // bounds that draw needs.
        customMarkerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        customMarkerView.layout(0, 0, customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight());
        customMarkerView.buildDrawingCache();
        // ARGB_8888 keeps the alpha channel, so the parts of the marker outside the ring and arrow
        // stay transparent on the map.
        Bitmap returnedBitmap = Bitmap.createBitmap(customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(returnedBitmap);
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
        Drawable drawable = customMarkerView.getBackground();
        if (drawable != null) {
            drawable.draw(canvas);
        }
        customMarkerView.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Draws single users as profile markers and groups as count bubbles. It also restores the red
     * highlight whenever the clustering rebuilds marker objects, for example after a zoom.
     */
    private class PersonRenderer extends DefaultClusterRenderer<ClusterBean> {
        public PersonRenderer() {
            // Reads mGoogleMap and mClusterManager from the fragment when constructed, so both
            // must already be assigned.
            super(mAppCompatActivity, mGoogleMap, mClusterManager);
        }

        /**
         * Called each time a single-user marker is created. The selected flag in clusterItems
         * decides the colour, so the selection survives re-clustering.
         */
        @Override
        protected void onClusterItemRendered(ClusterBean clusterItem, Marker marker) {
            super.onClusterItemRendered(clusterItem, marker);
            if ((clusterItems.get(clusterItem.getPos()).isSelected())) {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(getMarkerBitmapFromView(clusterItem.getPos(), "red")));
                // Re-clustering creates a new Marker object. Pointing previousSelectedMarker at it
                // means later deselection repaints the marker that is actually on the map.
                previousSelectedMarker = marker;
                previousSelctedMarkerPosition = clusterItem.getPos();
            } else {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(getMarkerBitmapFromView(clusterItem.getPos(), "blue")));
            }
        }

        /**
         * Replaces the default cluster icon with the count-bubble layout drawn to a bitmap. If
         * loadBitmapFromView returns null, the default icon stays.
         */
        @Override
        protected void onClusterRendered(Cluster<ClusterBean> cluster, Marker marker) {
            super.onClusterRendered(cluster, marker);
            LayoutInflater inflater = (LayoutInflater) mAppCompatActivity.getLayoutInflater();
            View view = inflater.inflate(R.layout.layout_cluster_marker, null);
            TextViewFont textViewFont = view.findViewById(R.id.tv_count);

            String text = getClusterText(cluster.getSize());
            textViewFont.setText(text);
            // The view is inflated without a parent and never attached, so loadBitmapFromView
            // takes its measure-first branch.
            Bitmap icon = loadBitmapFromView(view);
            if (icon != null) {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(icon));
            }
        }

        /**
         * The exact group size is shown, for example "7" for seven users.
         */
        @Override
        protected String getClusterText(int bucket) {
            return String.valueOf(bucket);
        }

        /**
         * Any group of two or more users becomes one count bubble; only lone users get their own
         * profile marker.
         */
        @Override
        protected boolean shouldRenderAsCluster(Cluster cluster) {
            return cluster.getSize() > 1;
        }
    }

    /**
     * Shows a simple title-and-message dialog from dialog_join_alert with one OK button that
     * closes it. It is built fresh on each call.
     */
    public void showDialogAlert(String title, String message) {
        final Dialog mDialog = new Dialog(mAppCompatActivity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_join_alert);

        TextView tvTitle = (TextView) mDialog.findViewById(R.id.tv_dialog_title);
        TextView tvMessage = (TextView) mDialog.findViewById(R.id.tv_dialog_content);

        tvTitle.setText(title);
        tvMessage.setText(message);
        // Width is set after setContentView so the dialog spans the screen width and is only as
        // tall as its content.
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Button btnOk = (Button) mDialog.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }


}
