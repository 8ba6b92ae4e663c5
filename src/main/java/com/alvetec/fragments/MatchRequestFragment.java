/*
 * Shows a match request between the signed-in user and another user, and walks it through to a
 * confirmed match. The other user's id, name, image, birth date and gender arrive as fragment
 * arguments. Both birth dates are turned into ages, and those ages choose between a glass layout
 * and a restaurant layout. Tapping the match button sends initiate_chat. A 200 reply starts a 2.5
 * second slide and fade, whose end sends match_request_accept, and a 200 reply to that fetches
 * both users' restaurant lists and shows up to five of each side by side, with shared picks first
 * and in red. Any call that gets a 405 or 409 reply shows a dialog that clears stored preferences
 * and restarts at the login screen.
 */
package com.alvetec.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.alvetec.R;
import com.alvetec.activity.DashBoardActivity;
import com.alvetec.activity.LoginActivity;
import com.alvetec.customviews.ButtonFont;
import com.alvetec.customviews.TextViewFont;
import com.alvetec.interfaces.ApiInterface;
import com.alvetec.models.BothRestaurantsResponse.BothRestaurantsResponse;
import com.alvetec.models.BothRestaurantsResponse.Me;
import com.alvetec.models.BothRestaurantsResponse.You;
import com.alvetec.models.CommonResponse;
import com.alvetec.network.RestApi;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each network step reads the access token from shared preferences and builds a fresh service with
 * RestApi. Its callback then checks that the activity is alive and the fragment attached before it
 * touches views, since replies can arrive after the user has left.
 */
public class MatchRequestFragment extends Fragment implements View.OnClickListener {

    /**
     * Host activity, cast once in initializeMemberVariables. It is the context for preferences,
     * dialogs, images and fragment replacement throughout.
     */
    private AppCompatActivity mActivity;
    private View mView;
    private ButtonFont btnMatch, btnGoToChatRoom;
    private TextViewFont tvMatchName, tvUserName, tvMatched, matchRestuarant, tvMyRestuarant1, tvMyRestuarant2,
            tvMyRestaurant3, tvMyRestaurant4, tvMyRestaurant5, tvMatchRestaurant1, tvMatchRestaurant2,
            tvMatchRestaurant3, tvMatchRestaurant4, tvMatchRestaurant5;
    /**
     * The two shine images fade in during the reveal, one for each layout.
     */
    private ImageView ivMatchImage, ivUserImage, ivGlass, ivRestarant, ivShine, ivShineRestaurant;
    private ProgressBar mProgressBar;
    private LinearLayout llRestaurants;
    /**
     * Details of the other user, read from the arguments. mUserId is sent as user_id in every
     * request, and mUserImageUrl is appended to the image host path.
     */
    private String mUserId, mUserName, mUserImageUrl, mGender, mUserDob;
    /**
     * Raw lists from the both_restaurant_list reply. After matching, they hold only the entries
     * that were not shared.
     */
    private ArrayList<Me> myRestaurantList = new ArrayList<>();
    private ArrayList<You> matchRestaurantList = new ArrayList<>();
    /**
     * canMatch is set only when the restaurant animation ends.
     */
    private boolean canMatch, isMatched;

    /**
     * The two alternative layouts. Exactly one is visible, chosen by age in onCreateView and again
     * in setAnimation.
     */
    private RelativeLayout mRlGlass, mRlRestaurant;
    /**
     * The inner views that slide up during the reveal, one inside each layout.
     */
    private View mViewGlass, mViewRestaurant;
    /**
     * Scroll container, made visible once an accept or reject succeeds.
     */
    private ScrollView sv_scroll;

    /**
     * Ages in whole years, parsed from the text that AppUtils.getAge returns. They keep 0 when a
     * birth date or its year part is missing.
     */
    int matchAge = 0;
    int myAge = 0;
    /**
     * Starts true, so the first tap on the match button goes through.
     */
    private boolean flagSingleTap = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view itself.
        mView = inflater.inflate(R.layout.fragment_match_request, container, false);
        // Must run before the toolbar check and the age test below, as it sets mActivity and both
        // ages.
        initializeMemberVariables();
        // LanguageFilterActivity and ViewImageActivity also host this screen; they have no such toolbar.
        if (mActivity instanceof DashBoardActivity) {
            ((DashBoardActivity) mActivity).setuptoolbar(true, getString(R.string.view_match), R.drawable.ic_login_back, 0);
            ((DashBoardActivity) mActivity).showHideBottomBar(false);
        }
        // Views are looked up before listeners are set and before the texts and images below use
        // them.
        initializeViews();
        setListeners();

        tvMatchName.setText(mUserName);
        tvUserName.setText("You");

        // When the arguments carry gender "1", the user's own round image falls back to the male
        // placeholder and the other user's blurred image to the female one. Any other value, null
        // included, swaps the two placeholders.
        if (mGender != null && mGender.equals("1")) {
            // The user's own image name comes from USER_IMAGE1 in shared preferences. The other
            // user's image stays blurred until the reveal animation ends.
            AppUtils.setImage(ivUserImage, mActivity, "round", "http://images.example/" + AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.USER_IMAGE1),
                    R.drawable.ic_meet_match_user_circle_placeholder_male);
            AppUtils.showBlurrImage(ivMatchImage, mActivity, "http://images.example/" + mUserImageUrl, R.drawable.ic_meet_match_user_circle_placeholder_female);
        } else {
            AppUtils.setImage(ivUserImage, mActivity, "round", "http://images.example/" + AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.USER_IMAGE1),
                    R.drawable.ic_meet_match_user_circle_placeholder_female);
            AppUtils.showBlurrImage(ivMatchImage, mActivity, "http://images.example/" + mUserImageUrl, R.drawable.ic_meet_match_user_circle_placeholder_male);
        }

        // The glass layout needs both ages at least 21. An unknown age of 0 shows the restaurant
        // layout.
        if (matchAge >= 21 && myAge >= 21) {
            mRlGlass.setVisibility(View.VISIBLE);
            mRlRestaurant.setVisibility(View.INVISIBLE);
        } else {
            mRlGlass.setVisibility(View.INVISIBLE);
            mRlRestaurant.setVisibility(View.VISIBLE);
        }

        return mView;
    }

    /**
     * Binds every view this fragment touches. Each id must exist in fragment_match_request, or its
     * lookup gives null and the later calls on that view fail.
     */
    private void initializeViews() {
        btnMatch = mView.findViewById(R.id.btn_match);
        llRestaurants = mView.findViewById(R.id.ll_restaurants);
        btnGoToChatRoom = mView.findViewById(R.id.btn_go_to_chat_room);
        matchRestuarant = mView.findViewById(R.id.match_restuarant);
        tvMatchName = mView.findViewById(R.id.tv_match_name);
        tvUserName = mView.findViewById(R.id.tv_user_name);
        ivMatchImage = mView.findViewById(R.id.iv_match_image);
        tvMatched = mView.findViewById(R.id.tv_matched);
        ivUserImage = mView.findViewById(R.id.iv_you);
        mProgressBar = mView.findViewById(R.id.pb_match_request);
        tvMyRestuarant1 = mView.findViewById(R.id.tv_my_restaurant_1);
        tvMyRestuarant2 = mView.findViewById(R.id.tv_my_restaurant_2);
        tvMyRestaurant3 = mView.findViewById(R.id.tv_my_restaurant_3);
        tvMyRestaurant4 = mView.findViewById(R.id.tv_my_restaurant_4);
        tvMyRestaurant5 = mView.findViewById(R.id.tv_my_restaurant_5);
        tvMatchRestaurant1 = mView.findViewById(R.id.tv_match_restaurant_1);
        tvMatchRestaurant2 = mView.findViewById(R.id.tv_match_restaurant_2);
        tvMatchRestaurant3 = mView.findViewById(R.id.tv_match_restaurant_3);
        tvMatchRestaurant4 = mView.findViewById(R.id.tv_match_restaurant_4);
        tvMatchRestaurant5 = mView.findViewById(R.id.tv_match_restaurant_5);

        mRlGlass = mView.findViewById(R.id.rl_glass);
        mRlRestaurant = mView.findViewById(R.id.rl_restaurant);
        mViewGlass = mView.findViewById(R.id.view_glass);
        mViewRestaurant = mView.findViewById(R.id.view_restaurant);
        ivGlass = mView.findViewById(R.id.iv_glass);
        ivRestarant = mView.findViewById(R.id.iv_restarant);

        sv_scroll = mView.findViewById(R.id.sv_scroll);

        ivShine = mView.findViewById(R.id.iv_shine);
        ivShineRestaurant = mView.findViewById(R.id.iv_shine_restaurant);

    }

    /**
     * Reads the arguments and computes both ages. It runs before any view exists, so it touches
     * only fields.
     */
    private void initializeMemberVariables() {
        mActivity = (AppCompatActivity) getActivity();

        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.containsKey("notification_id");
            mUserId = bundle.getString("matchUserId");
            mUserName = bundle.getString("matchName");
            mUserImageUrl = bundle.getString("matchimageUrl");
            mUserDob = bundle.getString("matchUserDob");
            mGender = bundle.getString("gender");

        }
        // The user's own birth date, expected in the same dash-separated form as matchUserDob.
        String myDob = AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.DOB);

        // Ages are computed only when both dates are present; otherwise both stay 0. Each date
        // must split on "-" into at least three parts, year first, then month, then day, and each
        // non-empty part must be an integer, or the indexing or parseInt throws.
        if (mUserDob != null && myDob != null) {
            String str[] = mUserDob.split("-");
            String year = str[0];
            String month = str[1];
            String date = str[2];

            String str1[] = myDob.split("-");
            String y = str1[0];
            String m = str1[1];
            String d = str1[2];

            int year1 = 0, month2 = 0, date3 = 0;
            // An empty part stays 0 instead of being parsed. For example, "1995-04-12" gives year1
            // 1995, month2 4 and date3 12.
            if (year != null && !year.trim().isEmpty()) {
                year1 = Integer.parseInt(year);
            }
            if (month != null && !month.trim().isEmpty()) {
                month2 = Integer.parseInt(month);
            }
            if (date != null && !date.trim().isEmpty()) {
                date3 = Integer.parseInt(date);
            }

            int year11 = 0, month22 = 0, date33 = 0;
            if (y != null && !y.trim().isEmpty()) {
                year11 = Integer.parseInt(y);
            }
            if (m != null && !m.trim().isEmpty()) {
                month22 = Integer.parseInt(m);
            }
            if (d != null && !d.trim().isEmpty()) {
                date33 = Integer.parseInt(d);
            }

            // A zero year means the date had no usable year part, so no age is computed and
            // matchAge keeps 0.
            if (year1 > 0) {
                // getAge returns the age as text, which is parsed back to an int. A null or blank
                // result leaves the age at 0.
                String age = AppUtils.getAge(year1, month2, date3);
                if (age != null && !age.trim().isEmpty()) {
                    matchAge = Integer.parseInt(age);
                }
            }

            // Same steps for the user's own date, writing myAge.
            if (year11 > 0) {
                String ages = AppUtils.getAge(year11, month22, date33);
                if (ages != null && !ages.trim().isEmpty()) {
                    myAge = Integer.parseInt(ages);
                }
            }

        }

    }

    /**
     * Both buttons route to onClick, which tells them apart by view id.
     */
    private void setListeners() {
        btnMatch.setOnClickListener(this);
        btnGoToChatRoom.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_match:
                // flagSingleTap lets one tap through. It goes back to true when no request is sent,
                // or when initiate_chat or the accept call does not succeed, so a later tap can retry.
                if (flagSingleTap) {
                    // Cleared before the call, so a missing network inside it can set it back.
                    flagSingleTap = false;
                    hitChatAcknowledgementAPI();
                }
                break;

            // Opens the chat with the other user by replacing this fragment in
            // fl_fragment_container. It passes their id, name, image and gender, with
            // shouldAcknowledge set to "0".
            case R.id.btn_go_to_chat_room:
                Bundle bundle = new Bundle();
                bundle.putString("userId", mUserId);
                bundle.putString("userName", mUserName);
                bundle.putString("userImage", mUserImageUrl);
                bundle.putString("gender", mGender);
                bundle.putString("shouldAcknowledge", "0");
                Fragment chat_detail_fragment = new ChatDetailFragment();
                chat_detail_fragment.setArguments(bundle);
                AppUtils.replaceFragments(mActivity, R.id.fl_fragment_container, chat_detail_fragment, false);
                break;
        }
    }

    /**
     * Plays the reveal that follows a successful initiate_chat. The chosen layout's inner view
     * slides up into place while a shine image fades in, both over 2500 ms. When the slide ends,
     * the other user's sharp image replaces the blurred one and match_request_accept is sent.
     */
    private void setAnimation() {

        // 90 dp in pixels, used as the start offset of the slide. At a density of 2.0 this is 180
        // px, so the view starts 180 px below its place and ends at offset 0.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, this.getResources().getDisplayMetrics());

        // Takes the restaurant branch when either age is below 21 and the glass branch otherwise,
        // the same layout as at the start.
        if (matchAge < 21 || myAge < 21) {

            // Visibility is set again here rather than relied on from onCreateView, and the
            // sliding view is made visible so the slide can be seen.
            mRlGlass.setVisibility(View.INVISIBLE);
            mRlRestaurant.setVisibility(View.VISIBLE);
            mViewRestaurant.setVisibility(View.VISIBLE);

            TranslateAnimation ta = new TranslateAnimation(0f, 0f, px, 0f);
            ta.setDuration(2500);
            ta.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation arg0) {
                }

                public void onAnimationRepeat(Animation arg0) {
                }

                // Runs once, after the 2500 ms slide. The match request is accepted only from
                // here, so the server call waits for the animation to finish.
                public void onAnimationEnd(Animation arg0) {

                    tvMatched.setVisibility(View.VISIBLE);
                    // Set only in this branch; the glass branch leaves canMatch as it was.
                    canMatch = true;

                    // Gender "1" gives the other user the female placeholder here, the same
                    // pairing as the blurred image in onCreateView.
                    if (mGender != null && mGender.equals("1")) {

                        AppUtils.setImage(ivMatchImage, mActivity, "round", "http://images.example/" + mUserImageUrl,
                                R.drawable.ic_meet_match_user_circle_placeholder_female);

                    } else {

                        AppUtils.setImage(ivMatchImage, mActivity, "round", "http://images.example/" + mUserImageUrl,
                                R.drawable.ic_meet_match_user_circle_placeholder_male);

                    }

                    hitMatchAcceptAndRejectAPI("match_request_accept", mUserId);
                }
            });
            mViewRestaurant.startAnimation(ta);

//        for glow effect
            AlphaAnimation aa = new AlphaAnimation(0, 1);
            aa.setDuration(2500);
            aa.start();
            ivShineRestaurant.setVisibility(View.VISIBLE);
            ivShineRestaurant.startAnimation(aa);

        } else {

            // Glass branch, taken only when both ages are 21 or more. It mirrors the steps above
            // on the glass views.
            mRlGlass.setVisibility(View.VISIBLE);
            mRlRestaurant.setVisibility(View.INVISIBLE);
            mViewGlass.setVisibility(View.VISIBLE);

            TranslateAnimation ta = new TranslateAnimation(0f, 0f, px, 0f);
            ta.setDuration(2500);
            ta.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation arg0) {
                }

                public void onAnimationRepeat(Animation arg0) {
                }

                // Same steps as the restaurant branch, except that canMatch is not set.
                public void onAnimationEnd(Animation arg0) {

                    tvMatched.setVisibility(View.VISIBLE);

                    if (mGender != null && mGender.equals("1")) {

                        AppUtils.setImage(ivMatchImage, mActivity, "round", "http://images.example/" + mUserImageUrl,
                                R.drawable.ic_meet_match_user_circle_placeholder_female);


                    } else {
                        AppUtils.setImage(ivMatchImage, mActivity, "round", "http://images.example/" + mUserImageUrl,
                                R.drawable.ic_meet_match_user_circle_placeholder_male);

                    }

                    hitMatchAcceptAndRejectAPI("match_request_accept", mUserId);
                }
            });
            mViewGlass.startAnimation(ta);

//        for glow effect
            AlphaAnimation aa = new AlphaAnimation(0, 1);
            aa.setDuration(2500);
            aa.start();
            ivShine.setVisibility(View.VISIBLE);
            ivShine.startAnimation(aa);

        }
    }

    /**
     * Sends a match decision for userId under the given method name and updates the screen from
     * the reply. The animation end calls it with match_request_accept. Any other method that
     * succeeds closes the screen through onBackPressed instead.
     */
    private void hitMatchAcceptAndRejectAPI(final String method, final String userId) {

        // Without a network nothing is sent: an alert is shown and the tap flag is reset.
        if (AppUtils.isNetworkAvailable(mActivity, false)) {
            mProgressBar.setVisibility(View.VISIBLE);
            String accessToken = AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface apiInterface = RestApi.createService(ApiInterface.class);
            HashMap<String, String> params = new HashMap<>();
            params.put("method", method);
            params.put("user_id", userId);

            Call<CommonResponse> commonResponseCall = apiInterface.acceptAndRejectMatch(accessToken, params);
            commonResponseCall.enqueue(new Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                    if (mActivity != null && !mActivity.isFinishing() && isAdded()) {
                        CommonResponse resp = response.body();
                        // The tap flag is reset on every reply that reaches an attached fragment,
                        // whatever its code.
                        flagSingleTap = true;
                        if (resp != null) {
                            if (resp.getCODE() == 200) {

                                // Starts the restaurant request, then changes the screen below
                                // without waiting for it; that request's own callback fills the
                                // rows later.
                                getbothRestaurants();
                                sv_scroll.setVisibility(View.VISIBLE);

                                // After an accept, the match button gives way to the chat button
                                // and the restaurant rows are shown.
                                if (method.equals("match_request_accept")) {
                                    llRestaurants.setVisibility(View.VISIBLE);
                                    btnGoToChatRoom.setVisibility(View.VISIBLE);
                                    btnMatch.setVisibility(View.INVISIBLE);
                                    String gender = AppSharedPreferences.getString(mActivity,
                                            AppSharedPreferences.PREF_KEY.GENDER);
                                    // The label follows the signed-in user's stored gender. "0"
                                    // shows R.string.her_restaurant, and anything else, null
                                    // included, shows R.string.his_restaurant.
                                    if (gender != null && gender.equalsIgnoreCase("0")) {

                                        matchRestuarant.setText(getString(R.string.her_restaurant));

                                    } else {

                                        matchRestuarant.setText(getString(R.string.his_restaurant));

                                    }

                                } else {
                                    mActivity.onBackPressed();
                                }
                            } else if (resp.getCODE() == 405 || resp.getCODE() == 409) {
                                // Codes 405 and 409 show a dialog whose button resets the badge
                                // counter and clears all stored preferences. It then starts
                                // LoginActivity as a new task, clearing the old one so back cannot
                                // return here.
                                AppUtils.showAlertDialog(mActivity, resp.getMESSAGE(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AppUtils.updateBadgeCounter(mActivity, true);
                                        AppSharedPreferences.clearAllPrefs(mActivity);
                                        Intent intent = new Intent(mActivity, LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                // Any other code shows the server message as it is.
                                AppUtils.showAlertDialog(mActivity, resp.getMESSAGE(), null);
                            }
                        }
                    }
                    // Hidden after every reply, including a null body or a detached fragment.
                    mProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t) {
                    if (mActivity != null && !mActivity.isFinishing() && isAdded()) {
                        mProgressBar.setVisibility(View.GONE);
                        AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_something_went_wrong), null);
                        flagSingleTap = true;
                    }
                }
            });
        } else {
            AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_check_network_conn), null);
            flagSingleTap = true;
        }

    }

    /**
     * Fetches both users' restaurant lists with both_restaurant_list and fills up to five rows per
     * side, shared restaurants first. It never touches flagSingleTap.
     */
    private void getbothRestaurants() {
        if (AppUtils.isNetworkAvailable(mActivity, false)) {
            String accessToken = AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            mProgressBar.setVisibility(View.VISIBLE);
            ApiInterface apiInterface = RestApi.createService(ApiInterface.class);
            HashMap<String, String> params = new HashMap<>();
            params.put("method", "both_restaurant_list");
            params.put("user_id", mUserId);

            Call<BothRestaurantsResponse> bothRestaurantsResponseCall = apiInterface.getbothRestaurants(accessToken, params);
            bothRestaurantsResponseCall.enqueue(new Callback<BothRestaurantsResponse>() {
                @Override
                public void onResponse(Call<BothRestaurantsResponse> call, Response<BothRestaurantsResponse> response) {
                    if (mActivity != null && !mActivity.isFinishing() && isAdded()) {
                        if (response.body() == null) {
                            // A null body shows nothing.
                        } else if (response.body().getCODE() == 200) {


                            ArrayList<Me> myCommanRestaurantList = new ArrayList<>();
                            ArrayList<You> matchCommonRestaurantList = new ArrayList<>();
                            // A 200 reply must carry a non-null result with both lists. The
                            // entries are appended to the field lists, and the matching below
                            // works on those.
                            myRestaurantList.addAll(response.body().getRESULT().getMe());
                            matchRestaurantList.addAll(response.body().getRESULT().getYou());

                            // Restaurants both users picked are marked and moved to the front of each list
                            for (int i = 0; i < myRestaurantList.size(); i++) {
                                for (int j = 0; j < matchRestaurantList.size(); j++) {
                                    // Names are compared exactly, case included, and the break
                                    // keeps only the first partner entry with the same name. For
                                    // me [A, B, C] and partner [C, D, A], the shared lists become
                                    // [A, C] and [A, C].
                                    if (matchRestaurantList.get(j).getRestaurantName().equals(myRestaurantList.get(i).getRestaurantName())) {
                                        myRestaurantList.get(i).setSelected(true);
                                        matchRestaurantList.get(j).setSelected(true);
                                        myCommanRestaurantList.add(myRestaurantList.get(i));
                                        matchCommonRestaurantList.add(matchRestaurantList.get(j));
                                        break;
                                    }
                                }
                            }

                            // removeAll drops the shared entries from the field lists, leaving [B]
                            // and [D]. Appending these gives the final orders [A, C, B] and [A, C,
                            // D], so the first rows on both sides line up the same shared
                            // restaurants.
                            myRestaurantList.removeAll(myCommanRestaurantList);
                            matchRestaurantList.removeAll(matchCommonRestaurantList);
                            myCommanRestaurantList.addAll(myRestaurantList);
                            matchCommonRestaurantList.addAll(matchRestaurantList);

                            // Only indexes 0 to 4 have rows, so the switch skips any later
                            // entries. Each of my rows also unhides the partner row at the same
                            // index. A shared entry is drawn in c_red, and a null entry leaves its
                            // rows untouched.
                            for (int i = 0; i < myCommanRestaurantList.size(); i++) {
                                Me myRestaurant = myCommanRestaurantList.get(i);
                                switch (i) {
                                    case 0:
                                        if (myRestaurant != null) {
                                            tvMyRestuarant1.setVisibility(View.VISIBLE);
                                            tvMatchRestaurant1.setVisibility(View.VISIBLE);
                                            tvMyRestuarant1.setText(myRestaurant.getRestaurantName());
                                            if (myRestaurant.isSelected()) {
                                                tvMyRestuarant1.setTextColor(ActivityCompat.getColor(mActivity, R.color.c_red));
                                            }
                                        }
                                        break;
                                    case 1:
                                        if (myRestaurant != null) {
                                            tvMyRestuarant2.setVisibility(View.VISIBLE);
                                            tvMatchRestaurant2.setVisibility(View.VISIBLE);
                                            tvMyRestuarant2.setText(myRestaurant.getRestaurantName());
                                            if (myRestaurant.isSelected()) {
                                                tvMyRestuarant2.setTextColor(ActivityCompat.getColor(mActivity, R.color.c_red));
                                            }
                                        }
                                        break;
                                    case 2:
                                        if (myRestaurant != null) {
                                            tvMyRestaurant3.setVisibility(View.VISIBLE);
                                            tvMatchRestaurant3.setVisibility(View.VISIBLE);
                                            tvMyRestaurant3.setText(myRestaurant.getRestaurantName());
                                            if (myRestaurant.isSelected()) {
                                                tvMyRestaurant3.setTextColor(ActivityCompat.getColor(mActivity, R.color.c_red));
                                            }
                                        }
                                        break;
                                    case 3:
                                        if (myRestaurant != null) {
                                            tvMyRestaurant4.setVisibility(View.VISIBLE);
                                            tvMatchRestaurant4.setVisibility(View.VISIBLE);
                                            tvMyRestaurant4.setText(myRestaurant.getRestaurantName());
                                            if (myRestaurant.isSelected()) {
                                                tvMyRestaurant4.setTextColor(ActivityCompat.getColor(mActivity, R.color.c_red));
                                            }
                                        }
                                        break;
                                    case 4:
                                        if (myRestaurant != null) {
                                            tvMyRestaurant5.setVisibility(View.VISIBLE);
                                            tvMatchRestaurant5.setVisibility(View.VISIBLE);
                                            tvMyRestaurant5.setText(myRestaurant.getRestaurantName());
                                            if (myRestaurant.isSelected()) {
                                                tvMyRestaurant5.setTextColor(ActivityCompat.getColor(mActivity, R.color.c_red));
                                            }
                                        }
                                        break;
                                }
                            }

                            // Each partner row is unhidden here too, so a longer partner list
                            // shows in full.
                            for (int i = 0; i < matchCommonRestaurantList.size(); i++) {
                                // Partner names fill the rows here, including any unhidden above,
                                // with shared entries in c_red.
                                You matchRestaurant = matchCommonRestaurantList.get(i);
                                switch (i) {
                                    case 0:
                                        if (matchRestaurant != null) {
                                            tvMatchRestaurant1.setVisibility(View.VISIBLE);
                                            tvMatchRestaurant1.setText(matchRestaurant.getRestaurantName());
                                            if (matchRestaurant.isSelected()) {
                                                tvMatchRestaurant1.setTextColor(ActivityCompat.getColor(mActivity, R.color.c_red));
                                            }
                                        }
                                        break;
                                    case 1:
                                        if (matchRestaurant != null) {
                                            tvMatchRestaurant2.setVisibility(View.VISIBLE);
                                            tvMatchRestaurant2.setText(matchRestaurant.getRestaurantName());
                                            if (matchRestaurant.isSelected()) {
                                                tvMatchRestaurant2.setTextColor(ActivityCompat.getColor(mActivity, R.color.c_red));
                                            }
                                        }
                                        break;
                                    case 2:
                                        if (matchRestaurant != null) {
                                            tvMatchRestaurant3.setVisibility(View.VISIBLE);
                                            tvMatchRestaurant3.setText(matchRestaurant.getRestaurantName());
                                            if (matchRestaurant.isSelected()) {
                                                tvMatchRestaurant3.setTextColor(ActivityCompat.getColor(mActivity, R.color.c_red));
                                            }
                                        }
                                        break;
                                    case 3:
                                        if (matchRestaurant != null) {
                                            tvMatchRestaurant4.setVisibility(View.VISIBLE);
                                            tvMatchRestaurant4.setText(matchRestaurant.getRestaurantName());
                                            if (matchRestaurant.isSelected()) {
                                                tvMatchRestaurant4.setTextColor(ActivityCompat.getColor(mActivity, R.color.c_red));
                                            }
                                        }
                                        break;
                                    case 4:
                                        if (matchRestaurant != null) {
                                            tvMatchRestaurant5.setVisibility(View.VISIBLE);
                                            tvMatchRestaurant5.setText(matchRestaurant.getRestaurantName());
                                            if (matchRestaurant.isSelected()) {
                                                tvMatchRestaurant5.setTextColor(ActivityCompat.getColor(mActivity, R.color.c_red));
                                            }
                                        }
                                        break;
                                }
                            }

                        } else if (response.body().getCODE() == 405 || response.body().getCODE() == 409) {
                            // Same sign-out dialog as in the accept call: badge reset, preferences
                            // cleared, and LoginActivity started in a fresh task.
                            AppUtils.showAlertDialog(mActivity, response.body().getMESSAGE(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppUtils.updateBadgeCounter(mActivity, true);
                                    AppSharedPreferences.clearAllPrefs(mActivity);
                                    Intent intent = new Intent(mActivity, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            AppUtils.showAlertDialog(mActivity, response.body().getMESSAGE(), null);
                        }
                        // Hidden for every reply body that reaches an attached fragment, a null
                        // body included.
                        mProgressBar.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onFailure(Call<BothRestaurantsResponse> call, Throwable t) {
                    if (mActivity != null && !mActivity.isFinishing() && isAdded()) {
                        mProgressBar.setVisibility(View.GONE);
                        AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_something_went_wrong), null);
                    }
                }
            });
        } else {
            // Without a network only an alert is shown, and the rows stay as they are.
            AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_check_network_conn), null);
        }
    }

    /**
     * Starts the chat with the other user through initiate_chat with type "1". This is the first
     * request after a tap on the match button, and a 200 reply hands over to setAnimation, which
     * later sends the accept.
     */
    private void hitChatAcknowledgementAPI() {
        if (AppUtils.isNetworkAvailable(mActivity, false)) {
            mProgressBar.setVisibility(View.VISIBLE);
            String accessToken = AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface apiInterface = RestApi.createService(ApiInterface.class);
            HashMap<String, String> params = new HashMap<>();

            params.put("method", "initiate_chat");
            params.put("user_id", mUserId);
            params.put("type", "1");

            Call<CommonResponse> acknowledgeResponseCall = apiInterface.acknowledge(accessToken, params);
            acknowledgeResponseCall.enqueue(new Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                    // Hidden before the lifecycle check, so it is cleared even when the fragment
                    // is gone.
                    mProgressBar.setVisibility(View.GONE);
                    if (mActivity != null && !mActivity.isFinishing() && isAdded()) {
                        CommonResponse resp = response.body();
                        if (resp != null) {
                            // A 200 reply leaves the tap flag false, since the animation and the
                            // accept call that follow take over.
                            if (resp.getCODE() == 200) {

                                setAnimation();

                            } else if (resp.getCODE() == 405 || resp.getCODE() == 409) {
                                // A 405 or 409 reply shows the same sign-out dialog as the other
                                // calls and leaves the tap flag as it is.
                                AppUtils.showAlertDialog(mActivity, resp.getMESSAGE(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AppUtils.updateBadgeCounter(mActivity, true);
                                        AppSharedPreferences.clearAllPrefs(mActivity);
                                        Intent intent = new Intent(mActivity, LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                // Other codes show the generic error rather than the server
                                // message, and allow another tap.
                                mProgressBar.setVisibility(View.GONE);
                                flagSingleTap = true;

                                AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_something_went_wrong), null);
                            }

                        } else {
                            // A null body resets the flag without any alert.
                            flagSingleTap = true;
                        }

                    }
                }

                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t) {
                    if (mActivity != null && !mActivity.isFinishing() && isAdded()) {
                        mProgressBar.setVisibility(View.GONE);
                        AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_something_went_wrong), null);
                        flagSingleTap = true;

                    }
                }
            });
        } else {
            AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_check_network_conn), null);
            flagSingleTap = true;
        }
    }

    /**
     * Shows a dialog saying the chat was started with the other user, by name. Its OK button
     * closes it, starts the reveal animation and stores whether this popup should open again.
     */
    private void showChatInitiatedPopUp() {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_chat_initiated);
        // The window size is set after setContentView, so the dialog spans the screen width and
        // wraps its content in height.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ButtonFont btnOk = dialog.findViewById(R.id.btn_ok);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        final CheckBox cbQuestionnaire = dialog.findViewById(R.id.cb_questionnaire_dialog);

        tvTitle.setText("Your chat has been initiated with " + mUserName);
        // The checkbox font is loaded from the app's assets on each call.
        cbQuestionnaire.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/Montserrat-Light.otf"));
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                setAnimation();

                // The stored flag is the inverse of the box: checked saves false and unchecked
                // saves true.
                if (cbQuestionnaire.isChecked()) {
                    AppSharedPreferences.putBoolean(mActivity, AppSharedPreferences.PREF_KEY.SHOULD_OPEN_CHATINITIATED_POPUP, false);
                } else {
                    AppSharedPreferences.putBoolean(mActivity, AppSharedPreferences.PREF_KEY.SHOULD_OPEN_CHATINITIATED_POPUP, true);
                }
            }
        });
        dialog.show();
    }

}
