/*
 * Shows a nearby user's invitation, built from the fragment arguments, and lets the viewer answer
 * it with Sure, Maybe or Not this time. onCreateView resolves the host activity, binds views,
 * attaches click listeners, and then fills the screen in setData. A tap on an answer restyles the
 * three buttons and calls hitAcceptRequestAPI with a code: "1" for Sure, "2" for Maybe, "3" for
 * Not this time. A successful "1" shows an overlay and, after a delay, opens the chat; "2" and "3"
 * go back. onDestroyView cancels that delayed chat jump.
 */
package com.alvetec.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.alvetec.R;
import com.alvetec.activity.DashBoardActivity;
import com.alvetec.activity.LoginActivity;
import com.alvetec.customviews.TextViewFont;
import com.alvetec.interfaces.ApiInterface;
import com.alvetec.models.CommonResponse;
import com.alvetec.network.RestApi;
import com.alvetec.utils.AppConstants;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppUtils;

import java.util.Calendar;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Its onClick handles the three answer buttons and the profile image, and is registered for those
 * views only.
 */
public class NearByUserProfile extends Fragment implements View.OnClickListener {

    /**
     * This is the host activity, cast once in onCreateView. setData further casts it to
     * DashBoardActivity, so hosting this fragment elsewhere throws ClassCastException.
     */
    private AppCompatActivity mAppCompatActivity;
    private TextView tvSure, tvLater, tvMaybe, tvQuestion, tvName, tvAgeOccupation, tvAddressDistance;
    private ImageView ivMaybeUnFilled, ivSureUnFilled, ivLaterUnFilled, ivNearbyUser, ivOverlayImage;
    /**
     * aboutMe starts as "" but is overwritten with whatever the arguments hold, which can be null.
     */
    private String aboutMe = "", mUserId, mUserName;
    private ProgressBar mProgressBar;
    private FrameLayout flAccepted;
    /**
     * The handler and runnable are kept as fields so that onDestroyView can remove the pending
     * jump to the chat screen.
     */
    private Handler mDislikeHandler;
    private Runnable mDislikeRunnable;
    /**
     * isLoading is true from the start of a request until onResponse or onFailure runs. It stops a
     * second tap on the same button from sending a duplicate request.
     */
    private boolean isLoading;
    /**
     * This is the viewer's age from their stored date of birth, while userAge is the other user's
     * age. Both must be 21 or more for the drink wording and cocktail overlay.
     */
    private int age;
    private String gender;
    private String mUserImageUrl;
    private int userAge;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order below matters: the activity must be resolved before setData uses it, and views
        // must be bound before listeners and data touch them.
        View view = inflater.inflate(R.layout.fragment_nearby_user_profile, container, false);
        mAppCompatActivity = (AppCompatActivity) getActivity();
        initializeMemberVariable();
        initializeViews(view);
        setListener();
        setData();
        return view;
    }

    private void initializeViews(View view) {
        tvSure = (TextView) view.findViewById(R.id.tv_sure);
        tvLater = (TextView) view.findViewById(R.id.tv_not_this_time);
        tvMaybe = (TextView) view.findViewById(R.id.tv_maybe_nexttime);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvAgeOccupation = (TextView) view.findViewById(R.id.tv_age_occupation);
        tvAddressDistance = (TextView) view.findViewById(R.id.tv_address_and_distance);
        ivMaybeUnFilled = (ImageView) view.findViewById(R.id.iv_maybe_nexttime_unfilled);
        ivSureUnFilled = (ImageView) view.findViewById(R.id.iv_sure_unfilled);
        ivNearbyUser = (ImageView) view.findViewById(R.id.iv_nearby_user);
        ivLaterUnFilled = (ImageView) view.findViewById(R.id.iv_not_this_time_unfilled);
        ivOverlayImage = (ImageView) view.findViewById(R.id.iv_accepted);
        flAccepted = (FrameLayout) view.findViewById(R.id.fl_accepted);
        mProgressBar = (ProgressBar) view.findViewById(R.id.pb_nearby);
        tvQuestion = (TextViewFont) view.findViewById(R.id.tv_notification_question);
    }

    private void setListener() {
        tvSure.setOnClickListener(this);
        tvLater.setOnClickListener(this);
        tvMaybe.setOnClickListener(this);
        ivNearbyUser.setOnClickListener(this);
    }

    /**
     * Reads every value from the arguments and does nothing beyond the toolbar if there are none.
     * It expects "distance" to be a whole-number string and "dob" to start with a year followed by
     * "-", or parseInt throws.
     */
    private void setData() {
        ((DashBoardActivity) mAppCompatActivity).setuptoolbar(true, getString(R.string.label_nearby), R.drawable.ic_login_back, 0);
        ((DashBoardActivity) mAppCompatActivity).showHideBottomBar(false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUserName = bundle.getString("name");
            gender = bundle.getString("gender");
            aboutMe = bundle.getString("about_me");
            mUserId = bundle.getString("userid");
            mUserImageUrl = bundle.getString("image");
            tvName.setText(mUserName);
            String address;
            // Distance "1" or "0" gives "(within 1 mile)", while "5" gives "(within 5 miles)".
            if (Integer.parseInt(bundle.getString("distance")) > 1) {
                address = bundle.getString("address") + " (within " + bundle.getString("distance") + " miles)";

            } else {
                address = bundle.getString("address") + " (within " + bundle.getString("distance") + " mile)";
            }
            tvAddressDistance.setText(address);
            // Gender "1" picks the female placeholder and "her" below. Any other value, including
            // null, picks the male one and "him".
            if (gender != null && gender.equals("1")) {
                AppUtils.setImage(ivNearbyUser, mAppCompatActivity, "rectangle",
                        "http://app.example/" + bundle.getString("image"), R.drawable.ic_meet_match_small_placeholder_female);
            } else {
                AppUtils.setImage(ivNearbyUser, mAppCompatActivity, "rectangle",
                        "http://app.example/" + bundle.getString("image"), R.drawable.ic_meet_match_small_placeholder_male);
            }
            String userDob[] = bundle.getString("dob").split("-");
            String myDob[] = AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.DOB).split("-");
            // Age is only the difference in years, with month and day ignored. A birth year 21
            // years before the current year counts as 21 even before the birthday.
            userAge = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(userDob[0]);
            age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(myDob[0]);
            // "join_us" requests use the neutral "them" wording, and every other request type uses
            // a pronoun from gender. The same "request_type" argument is sent to the server as
            // "request".
            if (getArguments().getString("request_type").equals("join_us")) {
                if (userAge >= 21 && age >= 21) {
                    tvQuestion.setText(mUserName + " asked you to join them for a drink?");
                } else {
                    tvQuestion.setText(mUserName + " asked you to join them?");
                    // Under 21, the plain text set just above is replaced by the string resource.
                    tvQuestion.setText(R.string.label_would_you_like_to_join_us);
                }
            } else {
                if (userAge >= 21 && age >= 21) {
                    if (gender != null && gender.equals("1")) {
                        tvQuestion.setText(mUserName + " asked you to join her for a drink?");
                    } else {
                        tvQuestion.setText(mUserName + " asked you to join him for a drink?");
                    }
                } else {
                    if (gender != null && gender.equals("1")) {
                        tvQuestion.setText(mUserName + " asked you to join her?");
                    } else {
                        tvQuestion.setText(mUserName + " asked you to join him?");
                    }

                }

            }

            // This shows, for example, "25 years / Engineer"; a missing occupation prints "null".
            tvAgeOccupation.setText(Integer.toString(userAge) + " years / " + bundle.getString("occupation"));

        }
    }

    @Override
    public void onClick(View v) {
        // Each answer case disables the other two buttons but leaves the tapped one enabled, so a
        // repeat tap reaches the isLoading check.
        switch (v.getId()) {
            case R.id.tv_sure:
                tvMaybe.setEnabled(false);
                tvLater.setEnabled(false);
                tvSure.setBackground(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.shape_rectangle_red_fill_corners_40dp));
                tvMaybe.setBackground(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.selector_white_and_transparent_with_white_eighty_opacity_stroke));
                tvLater.setBackground(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.selector_white_and_transparent_with_white_eighty_opacity_stroke));
                // While loading, the visual selection still changes even though no request is
                // sent.
                if (!isLoading) {
                    hitAcceptRequestAPI("1");
                }
                ivSureUnFilled.setImageResource(R.drawable.ic_nearby_select_sure);
                ivMaybeUnFilled.setImageResource(R.drawable.ic_nearby_deselect_maybe);
                ivLaterUnFilled.setImageResource(R.drawable.ic_nearby_deselect_not);
                break;

            // Answer "3" (Not this time) follows the same pattern as Sure, with the red fill and
            // selected icon on tvLater.
            case R.id.tv_not_this_time:
                tvSure.setEnabled(false);
                tvMaybe.setEnabled(false);
                if (!isLoading)
                    hitAcceptRequestAPI("3");
                ivLaterUnFilled.setImageResource(R.drawable.ic_nearby_select_not);
                ivMaybeUnFilled.setImageResource(R.drawable.ic_nearby_deselect_maybe);
                ivSureUnFilled.setImageResource(R.drawable.ic_nearby_deselect_sure);
                tvLater.setBackground(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.shape_rectangle_red_fill_corners_40dp));
                tvMaybe.setBackground(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.selector_white_and_transparent_with_white_eighty_opacity_stroke));
                tvSure.setBackground(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.selector_white_and_transparent_with_white_eighty_opacity_stroke));
                break;

            // Answer "2" (Maybe) is sent, and on success the fragment simply goes back.
            case R.id.tv_maybe_nexttime:
                tvSure.setEnabled(false);
                tvLater.setEnabled(false);
                if (!isLoading)
                    hitAcceptRequestAPI("2");
                tvMaybe.setBackground(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.shape_rectangle_red_fill_corners_40dp));
                tvLater.setBackground(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.selector_white_and_transparent_with_white_eighty_opacity_stroke));
                tvSure.setBackground(ActivityCompat.getDrawable(mAppCompatActivity, R.drawable.selector_white_and_transparent_with_white_eighty_opacity_stroke));
                ivMaybeUnFilled.setImageResource(R.drawable.ic_nearby_select_maybe);
                ivLaterUnFilled.setImageResource(R.drawable.ic_nearby_deselect_not);
                ivSureUnFilled.setImageResource(R.drawable.ic_nearby_deselect_sure);
                break;
            // Opens the full profile with the back stack kept.
            case R.id.iv_nearby_user:
                Bundle bundle = new Bundle();
                bundle.putString("from", "nearByUser");
                bundle.putString("user_image", mUserImageUrl);
                bundle.putString("user_id", mUserId);
                bundle.putString("user_name", mUserName);
                // dob and distance are read again from the arguments because setData keeps only
                // the derived age and text.
                bundle.putString("dob", getArguments().getString("dob"));
                bundle.putString("distance", getArguments().getString("distance"));
                bundle.putString("about_me", aboutMe);
                bundle.putString("gender", gender);
                MatchFragment matchFragment = new MatchFragment();
                matchFragment.setArguments(bundle);
                AppUtils.replaceFragments(mAppCompatActivity, R.id.fl_fragment_container, matchFragment, true);
        }
    }

    // hit request response api
    private void hitAcceptRequestAPI(final String request) {
        if (AppUtils.isNetworkAvailable(mAppCompatActivity, true)) {
            mProgressBar.setVisibility(View.VISIBLE);
            isLoading = true;
            String accessToken = AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface apiInterface = RestApi.createService(ApiInterface.class);
            HashMap<String, String> data = new HashMap<>();
            data.put("method", "request_response");
            // Note the swap here: "request_type" carries the answer code, while "request" carries
            // the invitation's own request_type argument.
            data.put("user_id", getArguments().getString("userid"));
            data.put("request_type", request);
            data.put("request", getArguments().getString("request_type"));
            Call<CommonResponse> joinActivityCall = apiInterface.joinus(accessToken, data);
            joinActivityCall.enqueue(new Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                    // Any exception while handling the reply lands in the catch, which re-enables
                    // all buttons. This includes a null body, which Retrofit gives for non-2xx
                    // statuses.
                    try {
                        isLoading = false;
                        mProgressBar.setVisibility(View.GONE);
                        if (response.body().getCODE() == 200) {
                            // An accepted invitation locks all three buttons for good and shows
                            // the overlay. The icon is a cocktail when both ages are 21 or more,
                            // and a fork and knife otherwise.
                            if (request != null && request.equals("1")) {
                                tvSure.setEnabled(false);
                                tvMaybe.setEnabled(false);
                                tvLater.setEnabled(false);
                                if (userAge >= 21 && age >= 21) {
                                    ivOverlayImage.setImageResource(R.drawable.ic_nearby_request_cocktail);
                                } else {
                                    ivOverlayImage.setImageResource(R.drawable.ic_nearby_request_fork_knife);
                                }
                                flAccepted.setVisibility(View.VISIBLE);
                                mDislikeHandler = new Handler();
                                // After the delay, the runnable replaces this screen with the chat
                                // for the same user. It passes false to replaceFragments, unlike
                                // the profile tap, which passes true.
                                mDislikeRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("userId", mUserId);
                                        bundle.putString("userName", mUserName);
                                        bundle.putString("userImage", mUserImageUrl);
                                        bundle.putString("gender", gender);
                                        bundle.putString("shouldAcknowledge", "2");
                                        ChatDetailFragment chatDetailFragment = new ChatDetailFragment();
                                        chatDetailFragment.setArguments(bundle);
                                        AppUtils.replaceFragments(mAppCompatActivity, R.id.fl_fragment_container, chatDetailFragment, false);
                                    }
                                };
                                if (mDislikeHandler != null) {
                                    // The delay comes from AppConstants.SPLASH_TIME_OUT. If the
                                    // view is destroyed first, onDestroyView removes the runnable
                                    // so the replacement never runs.
                                    mDislikeHandler.postDelayed(mDislikeRunnable, AppConstants.SPLASH_TIME_OUT);
                                }
                            } else if (request != null && request.equals("2")) {
                                // Maybe and Not this time both leave the screen once the server
                                // confirms.
                                mAppCompatActivity.onBackPressed();

                            } else if (request != null && request.equals("3")) {
                                mAppCompatActivity.onBackPressed();
                            }

                        } else if ((response.body().getCODE() == 405) || (response.body().getCODE() == 409)) {
                            AppUtils.showAlertDialog(mAppCompatActivity, response.body().getMESSAGE(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppUtils.updateBadgeCounter(mAppCompatActivity,true);
                                    AppSharedPreferences.clearAllPrefs(mAppCompatActivity);
                                    Intent intent1 = new Intent(mAppCompatActivity, LoginActivity.class);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent1);
                                }
                            });

                        } else {
                            // For any other code the server message is shown, but the buttons stay
                            // as they were, with the tapped one still enabled for a retry.
                            AppUtils.showAlertDialog(mAppCompatActivity, response.body().getMESSAGE(),null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        tvSure.setEnabled(true);
                        tvMaybe.setEnabled(true);
                        tvLater.setEnabled(true);
                    }

                }

                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t) {
                    // On a transport failure, loading is cleared and all buttons are re-enabled so
                    // the viewer can answer again.
                    mProgressBar.setVisibility(View.GONE);
                    isLoading = false;
                    tvSure.setEnabled(true);
                    tvMaybe.setEnabled(true);
                    tvLater.setEnabled(true);
                    AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_something_went_wrong),null);
                }
            });
        } else {
            tvSure.setEnabled(true);
            tvMaybe.setEnabled(true);
            tvLater.setEnabled(true);
            AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_check_network_conn),null);
        }
    }

    @Override
    public void onDestroyView() {
        // Both the handler and the runnable exist only after a successful Sure, so the null check
        // covers the other answers.
        if (mDislikeHandler != null && mDislikeRunnable != null) {
            mDislikeHandler.removeCallbacks(mDislikeRunnable);
        }
        super.onDestroyView();
    }

    private void initializeMemberVariable() {
    }
}
