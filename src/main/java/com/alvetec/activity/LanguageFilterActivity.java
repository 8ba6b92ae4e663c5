/*
 * Lets the user tick languages from a fixed resource list and returns the choice to the caller as
 * a comma-joined string under the "filter_data" extra. The incoming extra preselects matching
 * rows. Save returns the current ticks, while Back and the toolbar arrow return the incoming
 * string unchanged. While resumed, a local broadcast receiver handles match notifications: it
 * marks the notification read, then either opens a MatchRequestFragment or shows a match popup.
 * The popup's like button fetches the user's restaurants and lists them in a second dialog, and
 * picking one there, reported through customActionListener, posts the meet-up to the server.
 */
package com.alvetec.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetec.R;
import com.alvetec.adapter.FiltersAdapter;
import com.alvetec.adapter.WhereYouMeetAdapter;
import com.alvetec.customviews.ButtonFont;
import com.alvetec.customviews.TextViewFont;
import com.alvetec.fragments.MatchRequestFragment;
import com.alvetec.interfaces.ApiInterface;
import com.alvetec.interfaces.CustomActionListener;
import com.alvetec.models.CommonResponse;
import com.alvetec.models.FilterModel;
import com.alvetec.models.MyRestaurantsResponse.MyRestaurantsResponse;
import com.alvetec.models.NearbyRestaurantResponse;
import com.alvetec.network.RestApi;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LanguageFilterActivity extends AppCompatActivity implements View.OnClickListener, CustomActionListener {
    private TextView mTvToolbarTitle;
    private ImageView mIvToolbarLeft;
    private RecyclerView rvSelectLanguage;
    /**
     * Comma-separated language names received from the caller; also the value handed back when the
     * screen is left without saving.
     */
    private String mSelectedLanguage;
    private ArrayList<FilterModel> mLanguageList;
    private FiltersAdapter mLanguageAdapter;
    private ButtonFont mBtnSave;
    /**
     * Restaurants from the last restaurants_list reply, rebuilt on each response and indexed by
     * the adapter position passed to customActionListener.
     */
    private ArrayList<NearbyRestaurantResponse> mListNearbyRestaurantResponse;
    /**
     * Set true in onCreate and false in onDestroy, so it tracks whether an instance exists rather
     * than whether it is on screen.
     */
    public static boolean isInForeGround;
    private ProgressBar progressBar;
    /**
     * User id of the matched user, kept when the restaurant dialog opens so customActionListener
     * can send it with the chosen restaurant.
     */
    private String mUserIdMatchedUser;
    /**
     * Restaurant-picker dialog, held as a field so customActionListener can dismiss it after a
     * choice.
     */
    private Dialog mDialogNearByRestaurantDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_filter);
        isInForeGround = true;
        // Order matters: the list and adapter must exist before setupRecyclerView attaches the
        // adapter and setFilterData ticks rows.
        initializeMemberVariables();
        initializeViews();
        setupRecyclerView();
        setFilterData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isInForeGround = false;
    }

    private void initializeMemberVariables() {
        mSelectedLanguage = getIntent().getStringExtra("filter_data");
        mLanguageList = new ArrayList<>();

        String[] languages = getResources().getStringArray(R.array.languages);
        for (int i = 0; i < languages.length; i++) {
            // Each row's id is its array index as a string, so the third language gets id "2".
            // Every row starts unticked.
            mLanguageList.add(new FilterModel("" + i, languages[i], false, 2));
        }
        mLanguageAdapter = new FiltersAdapter(mLanguageList, this, "language");
    }

    private void initializeViews() {
        progressBar = findViewById(R.id.pb_meet_my_match);
        mIvToolbarLeft = findViewById(R.id.iv_toolbar_left);
        mTvToolbarTitle = findViewById(R.id.tv_toolbar_title);

        rvSelectLanguage = findViewById(R.id.rv_select_language);
        mBtnSave = findViewById(R.id.btn_save);
        mBtnSave.setOnClickListener(this);

        mTvToolbarTitle.setText(R.string.language);
        mIvToolbarLeft.setOnClickListener(this);
    }


    private void setupRecyclerView() {
        rvSelectLanguage.setLayoutManager(new LinearLayoutManager(this));
        rvSelectLanguage.setItemAnimator(new DefaultItemAnimator());
        rvSelectLanguage.setAdapter(mLanguageAdapter);
    }

    private void setFilterData() {
        // With no input or blank input nothing is ticked, but the adapter is still refreshed
        // below.
        if (null != mSelectedLanguage && !mSelectedLanguage.trim().isEmpty()) {
            // Matching is by name, ignoring case, and the first matching row wins; e.g.
            // "english,French" ticks the rows whose data equals those names. Tokens are not
            // trimmed, so in "english, French" the token " French" matches nothing. Unknown names
            // are skipped.
            String[] selectedLanguagesArray = mSelectedLanguage.split(",");
            for (int i = 0; i < selectedLanguagesArray.length; i++) {
                String language = selectedLanguagesArray[i];
                if (null != mLanguageList && mLanguageList.size() > 0) {
                    for (int j = 0; j < mLanguageList.size(); j++) {
                        FilterModel filterModel = mLanguageList.get(j);
                        if (language.equalsIgnoreCase(filterModel.getData())) {
                            filterModel.setSelected(true);
                            break;
                        }
                    }
                }
            }
        }
        mLanguageAdapter.notifyDataSetChanged();
    }

    /**
     * Joins the data of each ticked row in list order with commas, then drops the trailing comma;
     * e.g. ticks on A and C give "A," + "C," and then "A,C". Returns "" when the list is null or
     * empty or nothing is ticked.
     */
    private String getArray(ArrayList<FilterModel> mAllInterests) {
        String result = "";
        if (mAllInterests != null && mAllInterests.size() > 0) {
            for (FilterModel interest : mAllInterests) {
                if (interest.isSelected()) {
                    result += interest.getData() + ",";
                }
            }
            if (result != null && result.length() > 0) {
                result = result.substring(0, result.length() - 1);
            }
        }
        return result;
    }

    /**
     * Back discards any new ticks and returns the incoming selection with RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("filter_data", mSelectedLanguage);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Same result as the back key: the unchanged incoming selection.
            case R.id.iv_toolbar_left:
                Intent intent = new Intent();
                intent.putExtra("filter_data", mSelectedLanguage);
                setResult(RESULT_OK, intent);
                finish();
                break;

            case R.id.btn_save:
                Intent data = new Intent();
                // Only Save sends the ticked rows back, even when that is an empty string.
                data.putExtra("filter_data", getArray(mLanguageList));
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered only between onResume and onPause, so "LanguageActivity"
        // broadcasts are handled only while this screen is in front.
        LocalBroadcastManager.getInstance(this).registerReceiver((mDidYouMeetUpReceiver),
                new IntentFilter("LanguageActivity"));
    }

    // Unregister the receiver here
    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mDidYouMeetUpReceiver);
    }

    private BroadcastReceiver mDidYouMeetUpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The payload must sit in a Bundle extra named "data"; intents without it are ignored
            // entirely.
            if (intent != null) {
                Bundle data = intent.getBundleExtra("data");
                if (data != null) {
                    // The notification id is read from the bundle first; the intent's own extra is
                    // checked only when the bundle lacks the key.
                    if (data.containsKey("notification_id"))
                        hitReadNotificationAPI(data.getString("notification_id"));
                    else if (intent.hasExtra("notification_id")) {
                        hitReadNotificationAPI(intent.getStringExtra("notification_id"));
                    }
                    // Three routes on type: match_accept builds fresh fragment arguments from five
                    // fields, match_send forwards the whole bundle as the arguments, and any other
                    // type shows the match popup.
                    if (data.getString("type") != null) {
                        if (data.getString("type").equals("match_accept")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("matchName", data.getString("matchName"));
                            bundle.putString("matchimageUrl", data.getString("matchimageUrl"));
                            bundle.putString("matchUserId", data.getString("matchUserId"));
                            bundle.putString("matchUserDob", data.getString("matchUserDob"));
                            bundle.putString("gender", data.getString("gender"));
                            MatchRequestFragment matchRequestFragment = new MatchRequestFragment();
                            matchRequestFragment.setArguments(bundle);
                            AppUtils.replaceFragments(LanguageFilterActivity.this, R.id.fl_fragment_container, matchRequestFragment, true);

                        } else if (!data.getString("type").equalsIgnoreCase("match_send")) {
                            // Passes the bundle's userName, userImage and userId values, in that
                            // order, as the popup's name, image and user id.
                            String userName = data.getString("userName");
                            String matchName = data.getString("userImage");
                            String matchImageUrl = data.getString("userId");
                            showRequestMatchPopup(userName, matchName, matchImageUrl);
                        } else {
                            MatchRequestFragment matchRequestFragment = new MatchRequestFragment();
                            matchRequestFragment.setArguments(data);
                            AppUtils.replaceFragments(LanguageFilterActivity.this, R.id.fl_fragment_container, matchRequestFragment, true);

                        }
                    }
                }
            }
        }
    };

    /**
     * Builds the first match dialog with both users' round avatars and names. Skip and the dislike
     * icon only close it; like closes it and starts getSelectedRestaurants with the same three
     * values.
     */
    private void showRequestMatchPopup(String meetName, String mMeetImageUrl, String userID) {
        Dialog mDialog = new Dialog(LanguageFilterActivity.this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_match_popup_1);
        RelativeLayout mRlMatchUp = mDialog.findViewById(R.id.rl_match_up);
        RelativeLayout mRlWhereDidYouMeetUp = mDialog.findViewById(R.id.rl_where_did_you_meet_up);
        ButtonFont mBtnSaveDialog = mDialog.findViewById(R.id.btn_save);
        ImageView mMatchImage = mDialog.findViewById(R.id.iv_match_image);
        ImageView mMeetUpUserImage = mDialog.findViewById(R.id.iv_you);
        TextView mMatchName = mDialog.findViewById(R.id.tv_match_name);
        TextView mUserName = mDialog.findViewById(R.id.tv_user_name);
        // Image names are appended to a fixed base URL, with the profile placeholder drawable as
        // fallback.
        AppUtils.setImage(mMatchImage, this, "round", "http://images.example/" + mMeetImageUrl, R.drawable.ic_profile_user);
        AppUtils.setImage(mMeetUpUserImage, this, "round", "http://images.example/" + AppSharedPreferences.getString(this, AppSharedPreferences.PREF_KEY.USER_IMAGE1), R.drawable.ic_profile_user);
        mMatchName.setText(meetName);
        mUserName.setText(AppSharedPreferences.getString(this, AppSharedPreferences.PREF_KEY.NAME));

        Window window = mDialog.getWindow();
        // Dialog spans the full screen width, with its height sized to its content.
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextViewFont mTvSkip = mDialog.findViewById(R.id.tv_skip);
        ImageView mIvLike = mDialog.findViewById(R.id.iv_like);
        ImageView mIvClose = mDialog.findViewById(R.id.iv_dislike);
        mTvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mIvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                getSelectedRestaurants(meetName, mMeetImageUrl, userID);
            }
        });
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();

            }
        });
        mDialog.show();
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    /**
     * Loads the current user's saved restaurants and, on code 200, copies them into
     * mListNearbyRestaurantResponse and opens the picker dialog. Codes 405 and 409 show the server
     * message and, on OK, clear all prefs and restart at LoginActivity; any other code just shows
     * the message.
     */
    private void getSelectedRestaurants(String meetName, String meetImageUrl, String userID) {

        if (AppUtils.isNetworkAvailable(this, true)) {
            // Nothing is requested once the activity is finishing.
            if (!isFinishing()) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                return;
            }
            String token = AppSharedPreferences.getString(this, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface apiInterface = RestApi.createService(ApiInterface.class);
            HashMap<String, String> params = new HashMap<>();
            params.put("method", "restaurants_list");
            params.put("user_id", AppSharedPreferences.getString(this, AppSharedPreferences.PREF_KEY.USERID));
            Call<MyRestaurantsResponse> myRestaurantResponseCall = apiInterface.getSelectedRestaurants(token, params);
            myRestaurantResponseCall.enqueue(new Callback<MyRestaurantsResponse>() {
                @Override
                public void onResponse(Call<MyRestaurantsResponse> call, Response<MyRestaurantsResponse> response) {
                    // The reply can arrive after the activity starts finishing; it then returns
                    // before touching any view.
                    if (!isFinishing()) {
                        progressBar.setVisibility(View.GONE);
                    } else
                        return;
                    MyRestaurantsResponse mResponse = response.body();
                    // The list is reset before the code check, so a non-200 reply leaves it empty
                    // rather than holding older entries.
                    mListNearbyRestaurantResponse = new ArrayList<>();
                    if (mResponse != null) {
                        if (mResponse.getCODE() == 200) {
                            for (int i = 0; i < response.body().getRESULT().size(); i++) {
                                NearbyRestaurantResponse nearbyRestaurantResponse = new NearbyRestaurantResponse();
                                // Copies each saved restaurant's fields onto a
                                // NearbyRestaurantResponse for WhereYouMeetAdapter; the Google id
                                // becomes the restaurant id later sent with meet_restaurant.
                                nearbyRestaurantResponse.setRestaurantName(response.body().getRESULT().get(i).getRestaurantName());
                                nearbyRestaurantResponse.setPhotoReference(response.body().getRESULT().get(i).getRestaurantImage());
                                nearbyRestaurantResponse.setAddress(response.body().getRESULT().get(i).getRestaurantAddress());
                                nearbyRestaurantResponse.setLatitude(response.body().getRESULT().get(i).getRestaurantLatitude());
                                nearbyRestaurantResponse.setLongitude(response.body().getRESULT().get(i).getRestaurantLongitude());
                                nearbyRestaurantResponse.setRestaurantId(response.body().getRESULT().get(i).getRestaurantGoogleId());
                                nearbyRestaurantResponse.setRestaurantId(response.body().getRESULT().get(i).getRestaurantGoogleId());
                                nearbyRestaurantResponse.setRestaurantOrder(response.body().getRESULT().get(i).getRestaurantOrder());
                                mListNearbyRestaurantResponse.add(nearbyRestaurantResponse);
                            }

                            showWhereDidyoutMeetPopup(meetName, meetImageUrl, userID);
                        } else if (mResponse.getCODE() == 405 || mResponse.getCODE() == 409) {
                            AppUtils.showAlertDialog(LanguageFilterActivity.this, mResponse.getMESSAGE(), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AppUtils.updateBadgeCounter(LanguageFilterActivity.this, true);
                                    AppSharedPreferences.clearAllPrefs(LanguageFilterActivity.this);
                                    Intent intent = new Intent(LanguageFilterActivity.this, LoginActivity.class);
                                    // NEW_TASK together with CLEAR_TASK removes the existing
                                    // task's activities, so the login screen starts in a fresh
                                    // task.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            if (!isFinishing()) {
                                AppUtils.showAlertDialog(LanguageFilterActivity.this, mResponse.getMESSAGE(), null);
                            }
                        }
                    }

                }

                @Override
                public void onFailure(Call<MyRestaurantsResponse> call, Throwable t) {
                    // Network or parse failures show a generic error, and only if the activity is
                    // still alive.
                    if (!isFinishing()) {
                        progressBar.setVisibility(View.GONE);
                        AppUtils.showAlertDialog(LanguageFilterActivity.this, getString(R.string.err_msg_something_went_wrong), null);
                    }
                }
            });
        } else {
            if (!isFinishing()) {
                AppUtils.showAlertDialog(LanguageFilterActivity.this, getString(R.string.err_msg_check_network_conn), null);
            }
        }
    }

    /**
     * Shows the second dialog listing the fetched restaurants. The adapter gets this activity as
     * its listener, so a tap on a row calls customActionListener with that row's position.
     */
    private void showWhereDidyoutMeetPopup(String meetName, String meetImageUrl, String userID) {
        mUserIdMatchedUser = userID;
        mDialogNearByRestaurantDialog = new Dialog(LanguageFilterActivity.this);
        mDialogNearByRestaurantDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogNearByRestaurantDialog.setContentView(R.layout.dialog_match_popup_2);
        mDialogNearByRestaurantDialog.getWindow().setBackgroundDrawable(null);
        RelativeLayout mRlWhereDidYouMeetUp = mDialogNearByRestaurantDialog.findViewById(R.id.rl_where_did_you_meet_up);
        RecyclerView rvRestaurants = mDialogNearByRestaurantDialog.findViewById(R.id.rv_restaurants);
        WhereYouMeetAdapter whereYouMeetAdapter = new WhereYouMeetAdapter(this, mListNearbyRestaurantResponse, "whereMeet", this);
        rvRestaurants.setAdapter(whereYouMeetAdapter);
        rvRestaurants.setLayoutManager(new LinearLayoutManager(LanguageFilterActivity.this));

        ImageView mMatchImage = mDialogNearByRestaurantDialog.findViewById(R.id.iv_match_image);
        ImageView mMeetUpUserImage = mDialogNearByRestaurantDialog.findViewById(R.id.iv_you);
        TextView mMatchName = mDialogNearByRestaurantDialog.findViewById(R.id.tv_match_name);
        TextView mUserName = mDialogNearByRestaurantDialog.findViewById(R.id.tv_user_name);
        AppUtils.setImage(mMatchImage, this, "round", "http://images.example/" + meetImageUrl, R.drawable.ic_profile_user);
        AppUtils.setImage(mMeetUpUserImage, this, "round", "http://images.example/" + AppSharedPreferences.getString(this, AppSharedPreferences.PREF_KEY.USER_IMAGE1), R.drawable.ic_profile_user);
        mMatchName.setText(meetName);
        mUserName.setText(AppSharedPreferences.getString(this, AppSharedPreferences.PREF_KEY.NAME));

        Window window = mDialogNearByRestaurantDialog.getWindow();
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextViewFont mTvSkip = mDialogNearByRestaurantDialog.findViewById(R.id.tv_skip);

        mTvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogNearByRestaurantDialog.dismiss();
            }
        });

        mDialogNearByRestaurantDialog.show();

    }

    @Override
    public void customActionListener(int position) {
        updateDidYouMeetRestuarant(mListNearbyRestaurantResponse.get(position).getRestaurantId(), mUserIdMatchedUser);
        if (mDialogNearByRestaurantDialog.isShowing())
            mDialogNearByRestaurantDialog.dismiss();
    }

    /**
     * Posts which restaurant the user met the matched user at. Code 200 shows the server message,
     * 405 or 409 logs out as in getSelectedRestaurants, and other codes show nothing.
     */
    private void updateDidYouMeetRestuarant(String restruantId, String userId) {
        // A finishing activity also falls to the else branch, which hides the progress bar and
        // shows no alert.
        if (AppUtils.isNetworkAvailable(LanguageFilterActivity.this, true) && !isFinishing()) {
            progressBar.setVisibility(View.VISIBLE);
            String token = AppSharedPreferences.getString(this, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface apiInterface = RestApi.createService(ApiInterface.class);
            final HashMap<String, String> params = new HashMap<>();
            params.put("method", "meet_restaurant");
            params.put("restaurant_id", restruantId);
            params.put("user_id", userId);
            Call<CommonResponse> commonResponseCall = apiInterface.updateDidYouMeetUp(token, params);
            commonResponseCall.enqueue(new Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                    if (!isFinishing()) {
                        progressBar.setVisibility(View.GONE);
                    } else
                        return;
                    CommonResponse mResponse = response.body();
                    if (mResponse != null) {
                        if (mResponse.getCODE() == 200) {
                            AppUtils.showAlertDialog(LanguageFilterActivity.this, mResponse.getMESSAGE(), null);

                        } else if (mResponse.getCODE() == 405 || mResponse.getCODE() == 409) {
                            AppUtils.showAlertDialog(LanguageFilterActivity.this, mResponse.getMESSAGE(), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AppUtils.updateBadgeCounter(LanguageFilterActivity.this, true);
                                    AppSharedPreferences.clearAllPrefs(LanguageFilterActivity.this);
                                    Intent intent = new Intent(LanguageFilterActivity.this, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t) {
                    if (!isFinishing()) {
                        progressBar.setVisibility(View.GONE);
                        AppUtils.showAlertDialog(LanguageFilterActivity.this, getString(R.string.err_msg_something_went_wrong), null);
                    }
                }
            });
        } else {
            progressBar.setVisibility(View.GONE);
            if (!isFinishing()) {
                AppUtils.showAlertDialog(LanguageFilterActivity.this, getString(R.string.err_msg_check_network_conn), null);
            }
        }
    }

    /**
     * Marks a notification read on the server. On 200 the stored unread counter drops by one but
     * not below zero, so 3 becomes 2 and 0 stays 0. A failed call is ignored.
     */
    private void hitReadNotificationAPI(String data) {
        if (AppUtils.isNetworkAvailable(this, true)) {
            String token = AppSharedPreferences.getString(this, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface apiInterface = RestApi.createService(ApiInterface.class);
            final HashMap<String, String> params = new HashMap<>();
            params.put("method", "read_notification");
            params.put("notification_id", data);
            Call<CommonResponse> getLoginResponseCall = apiInterface.readNotification(token, params);
            getLoginResponseCall.enqueue(new Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                    // No progress bar is used for this call, so a finishing activity simply skips
                    // the result.
                    if (isFinishing())
                        return;
                    CommonResponse mResponse = response.body();
                    if (mResponse != null) {
                        if (mResponse.getCODE() == 200) {
                            int unreadCount = AppSharedPreferences.getInt(LanguageFilterActivity.this, AppSharedPreferences.PREF_KEY.UNREAD_NOTIFICATION);
                            if (unreadCount > 0)
                                unreadCount = unreadCount - 1;
                            AppSharedPreferences.putInt(LanguageFilterActivity.this, AppSharedPreferences.PREF_KEY.UNREAD_NOTIFICATION, unreadCount);
                        } else {
                            AppUtils.showAlertDialog(LanguageFilterActivity.this, mResponse.getMESSAGE(), null);
                        }
                    }
                }

                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t) {

                }
            });
        } else {
            // Without a network the notification stays unread and only an alert is shown.
            AppUtils.showAlertDialog(this, getString(R.string.err_msg_check_network_conn), null);
        }
    }


}
