/*
 * Shows another user's profile inside the dashboard. onCreateView reads a user id from arguments
 * whose shape depends on "from". getUserDetails then fetches the profile with Retrofit, and
 * setData fills in the image, age, distance and about text. Block and report actions, reached
 * through showOverFlowMenu, hitBlock or hitReport, post to the same API with the stored access
 * token; on success they set isBlockReportFromUserDetail and go back. Server codes 405 and 409 in
 * any reply clear preferences and restart at login, and the host must be DashBoardActivity, since
 * the activity is cast to it.
 */
package com.alvetec.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alvetec.R;
import com.alvetec.activity.DashBoardActivity;
import com.alvetec.activity.LoginActivity;
import com.alvetec.activity.ViewImageActivity;
import com.alvetec.customviews.ButtonFont;
import com.alvetec.customviews.SlantViewMeetMyMatch;
import com.alvetec.customviews.TextViewFont;
import com.alvetec.interfaces.ApiInterface;
import com.alvetec.models.CommonResponse;
import com.alvetec.models.NearByUsersModel;
import com.alvetec.models.meetmymatch.RESULT;
import com.alvetec.models.notificationsModel.NotificationModel;
import com.alvetec.models.userprofile.UserDetails;
import com.alvetec.network.RestApi;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchFragment extends Fragment implements View.OnClickListener, GestureDetector.OnGestureListener {
    /**
     * shouldOpenFullImageView becomes true only after a successful user_details reply, so taps on
     * the image do nothing until the profile and gender are loaded. isBlockReportFromUserDetail
     * records a completed block or report and is read back through isBlockReport.
     */
    private boolean shouldOpenFullImageView=false,isBlockReportFromUserDetail;
    private ImageView mIvProfile;
    private RelativeLayout mRlParent;
    private String mAboutMe, mUserName;
    private TextViewFont mTvAboutMe, mTvDistance, mTvAge;
    /**
     * Profile values are copied from the user_details result. mUserId starts from the arguments
     * and is then replaced by the id the server returns.
     */
    private String from, mUserId, mAddress, distance, mUrl,mUserDob,mGender;
    private ButtonFont mBtnViewQuestionnaire;
    private AppCompatActivity mActivity;
    private RESULT mMeetMyMatchResult;
    private NearByUsersModel nearByUsersModel;
    private ProgressBar mPbMeetMyMatch;
    private GestureDetector gestureDetector;
    private SlantViewMeetMyMatch mSlantView;
    private ScrollView scrollView;
    /**
     * Written by onScroll and read by onFling. It is true only when the latest scroll step moved
     * down by more than 10 pixels.
     */
    private boolean mCanChangeFragment;

    public MatchFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View v = inflater.inflate(R.layout.fragment_mee_my_match_detail, container, false);
        super.onCreate(savedInstanceState);
        initializeView(v);
        setListners();

        // mActivity must be assigned before getUserDetails, which uses it for the network check
        // and preferences. mUserName is still null at this point, so setData repeats this toolbar
        // setup once the name arrives.
        mActivity = (AppCompatActivity) getActivity();
        ((DashBoardActivity) mActivity).setuptoolbar(true, mUserName, R.drawable.ic_login_back, R.drawable.ic_meet_match_more);
        ((DashBoardActivity) mActivity).showHideBottomBar(false);

        // Every source passes the user under "meet_my_match_data" as a different Parcelable type,
        // except "chat", "nearByUser" and "dashboard", which pass a plain "user_id" string. For any other or
        // missing "from", mUserId stays null and is still sent to the server below.
        Bundle bundle = getArguments();
        if (bundle != null) {
            from = bundle.getString("from");
            if (from != null) {
                if (from.equals("nearBy")) {
                    nearByUsersModel = bundle.getParcelable("meet_my_match_data");
                    if (nearByUsersModel != null) {
                        mUserId = nearByUsersModel.getUserId();
                    }
                } else if (from.equals("MeetMyMatch")) {
                    // Only this source keeps a RESULT model and gets the swipe-down-to-close
                    // gesture.
                    mMeetMyMatchResult = bundle.getParcelable("meet_my_match_data");
                    if (mMeetMyMatchResult != null) {
                        mUserId = mMeetMyMatchResult.getUser_id();

                        // These listeners feed the gesture detector only for this source. A tap,
                        // for which onDown and onSingleTapUp return false, still reaches the
                        // views' click listeners, while a scroll, which onScroll reports as
                        // handled, does not.
                        mIvProfile.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                return gestureDetector.onTouchEvent(motionEvent);
                            }
                        });

                        mSlantView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                return gestureDetector.onTouchEvent(motionEvent);
                            }
                        });

                        scrollView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                return gestureDetector.onTouchEvent(motionEvent);
                            }
                        });
                    }
                } else if (from.equals("notification")) {
                    NotificationModel notificationModel = bundle.getParcelable("meet_my_match_data");
                    if (notificationModel != null) {
                        mUserId = notificationModel.getUserId();
                    }
                } else if (from.equals("chat") || from.equals("nearByUser") || from.equals("dashboard")) {
                    mUserId = bundle.getString("user_id");
                }
            }

        }

        // The request is asynchronous; the views stay empty until its callback runs setData.
        getUserDetails(mUserId);

        return v;
    }

    /**
     * Resets the block/report flag so a recreated view starts unreported. It must run before
     * setListners and the argument handling, both of which use these views.
     */
    private void initializeView(View v) {
        isBlockReportFromUserDetail=false;
        mRlParent = v.findViewById(R.id.rl_parent);
        scrollView = v.findViewById(R.id.scroll_view);
        mSlantView = v.findViewById(R.id.slant_view);
        mPbMeetMyMatch = v.findViewById(R.id.pb_meet_my_match);
        mIvProfile = v.findViewById(R.id.iv_match_image);
        mTvAge = v.findViewById(R.id.tv_age);
        mTvDistance = v.findViewById(R.id.tv_distance);
        mTvAboutMe = v.findViewById(R.id.tv_about_me);
        mBtnViewQuestionnaire = v.findViewById(R.id.btn_view_questionnaire);
    }

    private void setListners() {
        mIvProfile.setOnClickListener(this);
        mBtnViewQuestionnaire.setOnClickListener(this);
        // The detector is built here but only receives events from the touch listeners added for
        // the MeetMyMatch source.
        gestureDetector = new GestureDetector(getActivity(), this);

        mSlantView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The questionnaire button opens QuestionnaireListFragment for mUserId with from set to
        // view_questionnaire. The image opens the full-screen viewer only once details have
        // loaded.
        switch (id) {
            case R.id.btn_view_questionnaire:
                Bundle toSend = new Bundle();
                toSend.putString("from", "view_questionnaire");
                toSend.putString("user_id", mUserId);
                QuestionnaireListFragment fragment = new QuestionnaireListFragment();
                fragment.setArguments(toSend);
                AppUtils.replaceFragments(mActivity, R.id.fl_fragment_container, fragment, true);
                break;

            case R.id.iv_match_image:
                if(shouldOpenFullImageView) {
                    viewFullImage();
                }break;
        }

    }

    /**
     * Hands ViewImageActivity the id and gender from the latest user_details result, with from set
     * to viewProfile.
     */
    private void viewFullImage() {
        Intent intent = new Intent(mActivity, ViewImageActivity.class);
        intent.putExtra("from","viewProfile");
        intent.putExtra("user_id", mUserId);
        intent.putExtra("gender",mGender);
        startActivity(intent);
    }

    private void setData() {

        // Gender "1" selects the female placeholder; any other value, including null, selects the
        // male one. The URL is built from the image path in mUrl.
        if (mGender!=null && mGender.equals("1")){
            AppUtils.setImage(mIvProfile, mActivity, "rectangle", "http://app-host.example/" + mUrl,R.drawable.ic_meet_match_full_placeholder_female);
        }else{
            AppUtils.setImage(mIvProfile, mActivity, "rectangle", "http://app-host.example/" + mUrl,R.drawable.ic_meet_match_full_placeholder_male);
        }


        // The birth date is expected as year-month-day: "1990-04-12" gives year 1990, month 4 and
        // day 12. A null or shorter value leaves all three at 0, and the age line is written only
        // if AppUtils.getAge returns non-blank text. Non-numeric parts make Integer.parseInt throw
        // NumberFormatException.
        int year=0,month=0, dayOfMonth=0;
        if (mUserDob!=null){
            String splitDate[]=mUserDob.split("-");
            if(splitDate!=null && splitDate.length>2){
                dayOfMonth =Integer.parseInt(splitDate[2]);
                month=Integer.parseInt(splitDate[1]);
                year = Integer.parseInt(splitDate[0]);
            }
        }

        String age=AppUtils.getAge(year,month,dayOfMonth);
        if (age != null && !age.trim().isEmpty()) {
            mTvAge.setText(age + " Years");
        }

        // The server distance is shown one higher and pluralised: "0" becomes "within 1 mile" and
        // "4" becomes "within 5 miles". It must be a whole-number string for Integer.parseInt, and
        // a blank distance leaves the text unchanged.
        if (mAddress != null && !mAddress.trim().isEmpty()) {
            if (distance != null && !distance.trim().isEmpty()) {
                int distanceInt = Integer.parseInt(distance) + 1;
                if (distanceInt > 1) {
                    mTvDistance.setText(mAddress + " (within " + distanceInt + " miles)");
                } else {
                    mTvDistance.setText(mAddress + " (within " + distanceInt + " mile)");
                }
            }
        } else {
            // No address for the user: fall back to the locality of the stored location
            String lat = AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.LATITUDE);
            // Only the viewer's saved coordinates are used here, while the distance still comes
            // from the server. Without saved coordinates nothing is written.
            String lng = AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.LONGITUDE);
            if (lat != null && !lat.trim().isEmpty() && lng != null && !lng.trim().isEmpty()) {
                double latDouble = Double.parseDouble(lat);
                double lngDouble = Double.parseDouble(lng);
                String address = AppUtils.getLocality(mActivity, latDouble, lngDouble);
                if (distance != null && !distance.trim().isEmpty()) {
                    int distanceInt = Integer.parseInt(distance) + 1;
                    if (distanceInt > 1) {
                        mTvDistance.setText(address + " (within " + distanceInt + " miles)");
                    } else {
                        mTvDistance.setText(address + " (within " + distanceInt + " mile)");
                    }

                }
            }
        }

        // A null about text clears the view.
        mTvAboutMe.setText(mAboutMe);

        ((DashBoardActivity) mActivity).setuptoolbar(true, mUserName, R.drawable.ic_login_back, R.drawable.ic_meet_match_more);
        ((DashBoardActivity) mActivity).showHideBottomBar(false);


    }

    /**
     * Asks for confirmation using the loaded user name, then dismisses the alert and runs
     * hitBlockUserAPI. The overflow menu's block item repeats this same flow.
     */
    public void hitBlock(){
        final String userName=mUserName;
        AppUtils.showGoBackAlert(mActivity, "Are you sure you want to block " + userName+"?", null, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.dismissAlertDialog(mActivity);
                hitBlockUserAPI();
            }
        });

    }

    /**
     * Reports without picking a reason: the confirm button sends an empty reason string for
     * mUserId.
     */
    public void hitReport(){
        AppUtils.showGoBackAlert(mActivity, getString(R.string.report_user), getString(R.string.label_report_photo), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.dismissAlertDialog(mActivity);
                hitReportUser(mUserId, "");
            }
        });
    }

    /**
     * Builds a cancelable, untitled dialog pinned to the top-right corner, 70 pixels down, holding
     * Block and Report items. Each item cancels this menu before opening its own prompt.
     */
    public void showOverFlowMenu(){
        LayoutInflater layoutInflater2 = LayoutInflater.from(mActivity);
        View addPicsMenuView = layoutInflater2.inflate(R.layout.layout_overflow_menu, null);
        TextViewFont tvBlock = addPicsMenuView.findViewById(R.id.tv_block);
        TextViewFont tvReport = addPicsMenuView.findViewById(R.id.tv_report);
        final Dialog dialog = new Dialog(mActivity);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.TOP | Gravity.RIGHT;
        wmlp.y = 70;
        dialog.getWindow().setAttributes(wmlp);
        dialog.setContentView(addPicsMenuView);
        dialog.show();

        tvBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                final String userName=mUserName;
                AppUtils.showGoBackAlert(mActivity, "Are you sure you want to block " + userName+"?", null, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.dismissAlertDialog(mActivity);
                        hitBlockUserAPI();
                    }
                });
            }
        });

        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // Reporting from the menu goes through the reason picker, unlike hitReport, which
                // sends an empty reason.
                showReportUserPopup(mUserId);
            }
        });
    }

    /**
     * Shows six radio options in a full-width dialog. Cancel only closes it, while Report closes
     * it and sends the chosen reason for the passed user id.
     */
    private void showReportUserPopup(final String userId) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_report_user);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final ButtonFont btnCancel = dialog.findViewById(R.id.btn_cancel);
        final ButtonFont btnReport = dialog.findViewById(R.id.btn_report);
        final RadioGroup radioGroup = dialog.findViewById(R.id.radio_group);
        final RadioButton rbOption1 = dialog.findViewById(R.id.rb_option_1);
        final RadioButton rbOption2 = dialog.findViewById(R.id.rb_option_2);
        final RadioButton rbOption3 = dialog.findViewById(R.id.rb_option_3);
        final RadioButton rbOption4 = dialog.findViewById(R.id.rb_option_4);
        final RadioButton rbOption5 = dialog.findViewById(R.id.rb_option_5);
        final RadioButton rbOption6 = dialog.findViewById(R.id.rb_option_6);

        // The font file is loaded from assets each time this dialog is built.
        Typeface font = Typeface.createFromAsset(mActivity.getAssets(), "fonts/Montserrat-Light.otf");
        rbOption1.setTypeface(font);
        rbOption2.setTypeface(font);
        rbOption3.setTypeface(font);
        rbOption4.setTypeface(font);
        rbOption5.setTypeface(font);
        rbOption6.setTypeface(font);
        btnCancel.setTypeface(font);
        btnReport.setTypeface(font);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String reason = "";
                // The reason sent is the visible label of the checked option. With nothing
                // checked, getCheckedRadioButtonId returns -1, no case matches, and an empty
                // reason is sent.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_option_1:
                        reason = rbOption1.getText().toString();
                        break;

                    case R.id.rb_option_2:
                        reason = rbOption2.getText().toString();
                        break;

                    case R.id.rb_option_3:
                        reason = rbOption3.getText().toString();
                        break;

                    case R.id.rb_option_4:
                        reason = rbOption4.getText().toString();
                        break;

                    case R.id.rb_option_5:
                        reason = rbOption5.getText().toString();
                        break;

                    case R.id.rb_option_6:
                        reason = rbOption6.getText().toString();
                        break;
                }

                hitReportUser(userId, reason);
            }
        });

        dialog.show();

    }

    /**
     * Posts method report_user with the given id and reason. The progress bar shown for the call
     * is hidden on every outcome.
     */
    private void hitReportUser(String userId, String reason) {
        if (AppUtils.isNetworkAvailable(mActivity, false)) {
            mPbMeetMyMatch.setVisibility(View.VISIBLE);
            String accessToken = AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);

            ApiInterface apiInterface = RestApi.createService(ApiInterface.class);
            HashMap<String, String> params = new HashMap<>();
            params.put("method", "report_user");
            params.put("user_id", userId);
            params.put("reason", reason);

            Call<CommonResponse> call = apiInterface.reportUserFromMatchList(accessToken, params);
            call.enqueue(new Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                    mPbMeetMyMatch.setVisibility(View.GONE);
                    CommonResponse commonResponse = response.body();

                    // A null body, as on an HTTP error, only hides the progress bar and shows no
                    // message.
                    if (commonResponse != null) {

                        // On 200 the flag is set before leaving, so anything reading isBlockReport
                        // after the back press sees true.
                        if (commonResponse.getCODE() == 200) {
                            isBlockReportFromUserDetail=true;
                            mActivity.onBackPressed();
                        } else if (commonResponse.getCODE() == 405 || commonResponse.getCODE() == 409) {
                            // For 405 and 409, after the user taps the alert, all preferences are
                            // cleared and LoginActivity starts in a fresh task that replaces the
                            // current one, so back cannot return here.
                            AppUtils.showAlertDialog(mActivity, commonResponse.getMESSAGE(), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AppSharedPreferences.clearAllPrefs(mActivity);

                                    Intent intent = new Intent(mActivity, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            // Alerts are only shown while the fragment is attached, since the
                            // callback can arrive after it has left.
                            if (mActivity != null && isAdded()) {
                                AppUtils.showAlertDialog(mActivity, commonResponse.getMESSAGE(), null);
                            }
                        }

                    }
                }

                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t) {
                    mPbMeetMyMatch.setVisibility(View.GONE);
                    if (mActivity != null && isAdded()) {
                        AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_something_went_wrong), null);
                    }
                }
            });

        } else {
            mPbMeetMyMatch.setVisibility(View.GONE);
            if (mActivity != null && isAdded()) {
                AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_check_network_conn), null);
            }
        }
    }


    /**
     * Posts method block_user for the current mUserId and handles codes 200, 405/409 and all
     * others the same way reporting does.
     */
    private void hitBlockUserAPI() {
        if (AppUtils.isNetworkAvailable(mActivity, false)) {
            mPbMeetMyMatch.setVisibility(View.VISIBLE);
            String accessToken = AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);

            ApiInterface apiService = RestApi.createService(ApiInterface.class);
            HashMap<String, String> params = new HashMap<>();
            params.put("method", "block_user");
            params.put("user_id", mUserId);

            Call<CommonResponse> call = apiService.unblockUser(accessToken, params);
            call.enqueue(new Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                    // A null body makes response.body() throw inside the try; the catch prints the
                    // trace, and the progress bar is still hidden after it.
                    try {
                        if (response.body().getCODE() == 200) {
                            isBlockReportFromUserDetail=true;
                            mActivity.onBackPressed();
                        } else if (response.body().getCODE() == 405 || response.body().getCODE() == 409) {
                            AppUtils.showAlertDialog(mActivity, response.body().getMESSAGE(), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AppSharedPreferences.clearAllPrefs(mActivity);

                                    Intent intent = new Intent(mActivity, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            AppUtils.showAlertDialog(mActivity, response.body().getMESSAGE(), null);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mPbMeetMyMatch.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t) {
                    mPbMeetMyMatch.setVisibility(View.GONE);
                    if (mActivity != null && isAdded()) {
                        AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_something_went_wrong), null);
                    }
                }
            });


        } else {
            // When offline this branch shows only an alert; the progress bar was never made
            // visible.
            AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_check_network_conn), null);
        }
    }

    /**
     * Returning false keeps a plain tap unconsumed, so the image's click listener still fires.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // GestureDetector passes distanceY as previous Y minus current Y. A value below -10
        // therefore means the finger moved down more than 10 pixels since the last scroll event,
        // and any smaller or upward step clears the flag.
        if (distanceY < -10) {
            mCanChangeFragment = true;
        } else {
            mCanChangeFragment = false;
        }


        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Bundle bundle = new Bundle();

        // A fling closes the profile only if the last scroll step was a downward drag; the fling
        // velocity itself is not checked.
        if (mCanChangeFragment){
            mActivity.onBackPressed();
        }

        return true;
    }

    /**
     * Lets the host learn whether this profile was blocked or reported before the screen closed.
     */
    public boolean isBlockReport(){
        return isBlockReportFromUserDetail;
    }

    //******************** API Calling ************//



    private void getUserDetails(String userId) {
        // Sends the viewed user's id together with the viewer's saved latitude and longitude. The
        // reply carries the distance that setData formats.
        if (AppUtils.isNetworkAvailable(mActivity, false)) {
            mPbMeetMyMatch.setVisibility(View.VISIBLE);
            String accessToken = AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);

            ApiInterface apiService = RestApi.createService(ApiInterface.class);
            HashMap<String, String> params = new HashMap<>();
            params.put("method", "user_details");
            params.put("user_id", userId);
            params.put("latitude", AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.LATITUDE));
            params.put("longitude", AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.LONGITUDE));

            Call<UserDetails> call = apiService.getUserProfile(accessToken, params);
            call.enqueue(new Callback<UserDetails>() {
                @Override
                public void onResponse(Call<UserDetails> call, final Response<UserDetails> response) {
                    // The reply may arrive after the screen was closed. Returning early avoids
                    // touching views or calling getString on a detached fragment.
                    if (mActivity == null || mActivity.isFinishing() || !isAdded()) {
                        return;
                    }

                    mPbMeetMyMatch.setVisibility(View.GONE);
                    UserDetails userDetails = response.body();
                    if (userDetails != null) {
                        // On 200 every profile field is copied, mUserId is replaced by the
                        // server's id, and the user's coordinates, which must parse as doubles,
                        // are turned into a locality for mAddress. Only then is the full image
                        // view enabled and setData run.
                        if (userDetails.getCODE() == 200) {
                            mUrl = response.body().getRESULT().getUserImage1();
                            mUserId = response.body().getRESULT().getUserId();
                            double lat = Double.parseDouble(response.body().getRESULT().getUserLatitude());
                            double lng = Double.parseDouble(response.body().getRESULT().getUserLongitude());
                            mAddress = AppUtils.getLocality(mActivity, lat, lng);
                            distance = response.body().getRESULT().getDistance();
                            mAboutMe = response.body().getRESULT().getUserAboutMe();
                            mUserName = response.body().getRESULT().getUserName();
                            mUserDob=response.body().getRESULT().getUserDob();
                            mGender=response.body().getRESULT().getGender();
                            shouldOpenFullImageView=true;
                            setData();
                        } else if (userDetails.getCODE() == 405 || userDetails.getCODE() == 409) {
                            AppUtils.showAlertDialog(mActivity, userDetails.getMESSAGE(), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AppSharedPreferences.clearAllPrefs(mActivity);

                                    Intent intent = new Intent(mActivity, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            AppUtils.showAlertDialog(mActivity, userDetails.getMESSAGE(), null);
                        }
                    }
                }

                @Override
                public void onFailure(Call<UserDetails> call, Throwable t) {
                    // Same attachment guard as onResponse, applied before the progress bar and the
                    // alert.
                    if (mActivity == null || mActivity.isFinishing() || !isAdded()) {
                        return;
                    }

                    mPbMeetMyMatch.setVisibility(View.GONE);
                    AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_something_went_wrong), null);
                }
            });
        } else {
            // When offline only an alert is shown and setData never runs, so the views keep their
            // layout defaults.
            AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_check_network_conn), null);
        }

    }

}
