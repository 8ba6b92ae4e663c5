package com.alvetec.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.alvetec.R;
import com.alvetec.adapter.WhereYouMeetAdapter;
import com.alvetec.customviews.ButtonFont;
import com.alvetec.customviews.TextViewFont;
import com.alvetec.fragments.BasicDetailFragment;
import com.alvetec.fragments.ChatDetailFragment;
import com.alvetec.fragments.ChatListFragment;
import com.alvetec.fragments.FilterFragment;
import com.alvetec.fragments.MatchFragment;
import com.alvetec.fragments.MatchRequestFragment;
import com.alvetec.fragments.MeetMyMatchFragment;
import com.alvetec.fragments.NearByMapFragment;
import com.alvetec.fragments.NearByUserProfile;
import com.alvetec.fragments.NearbyListFragment;
import com.alvetec.fragments.NotificationsFragment;
import com.alvetec.fragments.OtheruserPersonalDetail;
import com.alvetec.fragments.PersonalDetailFragment;
import com.alvetec.fragments.ProfileFragment;
import com.alvetec.fragments.ProfileSummaryFragment;
import com.alvetec.fragments.QuestionnaireListFragment;
import com.alvetec.fragments.RestaurantDetailFragment;
import com.alvetec.fragments.RestaurantFragment;
import com.alvetec.fragments.SelectRestaurantsFragment;
import com.alvetec.interfaces.ApiInterface;
import com.alvetec.interfaces.CustomActionListener;
import com.alvetec.models.CommonResponse;
import com.alvetec.models.CommonResponseData.CommonResponseData;
import com.alvetec.models.MyRestaurantsResponse.MyRestaurantsResponse;
import com.alvetec.models.NearbyRestaurantResponse;
import com.alvetec.models.NotificationCheck.NotificationCheck;
import com.alvetec.models.UnreadNotificationCountResponse.UnreadNotificationCountResponse;
import com.alvetec.models.meetmymatch.RESULT;
import com.alvetec.network.RestApi;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Host activity for the main tabs. It routes notification launches to the right screen, runs the
 * match bottom sheet, keeps badge counters in sync through local broadcasts, and handles location
 * for the chat place picker.
 */
public class DashBoardActivity extends AppBaseLocationActivity implements View.OnClickListener, GestureDetector.OnGestureListener, CustomActionListener {

    /**
     * Relative image names from the server and from preferences are appended to this prefix.
     */
    private static final String IMAGE_BASE_URL = "http://images.example/";

    private static final int LOCATION_REQUEST_CODE = 253;

    private BottomSheetBehavior mBottomSheetBehavior;

    private TextViewFont mTvMatch;

    private ImageView mIvDislike;

    private ImageView mIvHeart;

    private ImageView mIvProfile;

    private TextViewFont mTvAge;

    private TextViewFont mTvDistance;

    private TextViewFont mTvAboutMe;

    private TextViewFont mTvLabelAboutMe;

    private ButtonFont mBtnViewPersonalDetail;

    private ButtonFont mBtnViewQuestionnaire;

    private ImageView mIvLike;

    private ImageView mIvViewMore;

    private FragmentManager mFragmentManager;

    private RelativeLayout rlBottomSheet;

    private TextView tvMatchCount;

    private TextView tvChatCount;

    private LinearLayout llBottomBar;

    private LinearLayout llViews;

    private ProgressBar progressBar;

    private RelativeLayout rl_overlay;

    private ImageView ivMeetMyMatch;

    private ImageView ivChats;

    private ImageView ivMyProfile;

    private ImageView ivNearbyUsers;

    private ImageView ivNotifications;

    private ImageView ivRestaurants;

    private View meetMyMatchTabIndicator;

    private View myProfileTabIndicator;

    private View nearbyUsersTabIndicator;

    private View chatTabIndicator;

    private View notificationsTabIndicator;

    private View restaurantsTabIndicator;

    private String mUserId;
    private String mGender;
    private String mUserName;

    private int mBadgeCount = 0;

    private View ivLocation;

    private ImageView ivToolbarRight;

    private Toolbar mToolbar;

    private ImageView ivToolbarLeft;

    private TextViewFont tvToolbarTitle;

    private GestureDetector gestureDetector;

    /**
     * True when the last scroll step on the toolbar went down by more than 10 px.
     */
    private boolean mCanSwipeDown;

    /**
     * Armed by the first back press at the root and cleared 2000 ms later.
     */
    private boolean mShouldGoBack;

    private TextView tv_block;

    private TextView tv_report;

    private ImageView mIvCoachMark1;

    private TextView mTvNotificationCount;

    private RelativeLayout rl_view_more;

    private TextViewFont mTvToolbarRight;

    private final String notificationType = "notification_type";

    private final String notificationStep = "notification_step";

    /**
     * Shared by both status lookups, so it may carry a value from an earlier call.
     */
    private String status;

    private Bundle broadcastDataBundle;

    private String mAddress;

    /**
     * Set after a block or report, so MeetMyMatchFragment refreshes when back reveals it. It is
     * also set through onBLockReport and from MatchFragment.isBlockReport.
     */
    private boolean isBlockReportFromUserDetail;

    /**
     * Holds LOCATION_REQUEST_CODE once the settings screen has returned.
     */
    private int locationCode;

    private Dialog mDialogNearByRestaurantDialog;

    /**
     * Rebuilt on each restaurant fetch and indexed by customActionListener.
     */
    private ArrayList<NearbyRestaurantResponse> mListNearbyRestaurantResponse;

    private String mUserIdMatchedUser;


    /**
     * Static so other components can check it without an instance. It is true from onCreate or
     * onResume until onPause or onDestroy.
     */
    public static boolean isInForeGround = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters. Views are looked up before listeners are attached. setData may replace
        // fragments and call the tab methods, which touch the tab icons, so it runs after
        // initializeViews.
        setContentView(R.layout.activity_dash_board);
        isInForeGround = true;

        initializeMemberVariables();
        initializeViews();
        setListeners();

        setData();
        hitUnreadCountAPI();

    }

    /**
     * Reads the notification's current step. "1" opens the sender's profile, and "3" or "4" opens
     * the match screen. Any other step opens nothing. A network failure only shows a toast.
     */
    private void hitNotificationApi(String notification_id) {
        if (AppUtils.isNetworkAvailable(this, false)) {
            String accessToken = AppSharedPreferences.getString(this, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface apiService = RestApi.createService(ApiInterface.class);
            HashMap<String, String> map = new HashMap<>();
            map.put("method", "notification_status");
            map.put("notification_id", notification_id);
            Call<NotificationCheck> call = apiService.notificationTabCheck(accessToken, map);
            call.enqueue(new Callback<NotificationCheck>() {
                @Override
                public void onResponse(Call<NotificationCheck> call, Response<NotificationCheck> response) {
                    if (response.body() != null && response.body().getCODE() == 200) {
                        NotificationCheck notificationCheck = response.body();
                        if (notificationCheck != null) {
                            if (notificationCheck.getRESULT().getNotificationStep().equals("1")) {
                                NearByUserProfile userProfileFragment = new NearByUserProfile();
                                userProfileFragment.setArguments(getIntent().getBundleExtra("data"));
                                AppUtils.replaceFragments(DashBoardActivity.this, R.id.fl_fragment_container, userProfileFragment, false);
                            } else if (notificationCheck.getRESULT().getNotificationStep().equals("3") || notificationCheck.getRESULT().getNotificationStep().equals("4")) {
                                Bundle hitBundle = new Bundle();
                                hitBundle.putString("from", "dashboard");
                                // The key in the data bundle is "userid" in lower case; the intent
                                // extras elsewhere use "userId".
                                hitBundle.putString("user_id", getIntent().getBundleExtra("data").getString("userid"));
                                MatchFragment matchFragment = new MatchFragment();
                                matchFragment.setArguments(hitBundle);
                                AppUtils.replaceFragments(DashBoardActivity.this, R.id.fl_fragment_container, matchFragment, false);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<NotificationCheck> call, Throwable t) {
                    AppUtils.showToast(DashBoardActivity.this, "failure");
                }
            });
        }
    }

    /**
     * Asks the server whether a chat with the intent's "userId" was already initiated. "1" opens
     * the chat, and any other value defers to hitNotificationApi. Every failure path (non-200
     * code, network error, no connection) falls back to the match request for "match_accept" or
     * the chat for "accept". The parameter notificationType shadows the field of the same name.
     */
    private void hitGetInitiatedStatus(final String notificationType, final String notificationId) {
        if (AppUtils.isNetworkAvailable(this, false)) {
            String accessToken = AppSharedPreferences.getString(this, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface apiService = RestApi.createService(ApiInterface.class);
            HashMap<String, String> map = new HashMap<>();
            map.put("method", "initiate_status");
            map.put("user_id", getIntent().getStringExtra("userId"));
            Call<CommonResponseData> call = apiService.getInitiatedChat(accessToken, map);
            call.enqueue(new Callback<CommonResponseData>() {
                @Override
                public void onResponse(final Call<CommonResponseData> call, final Response<CommonResponseData> response) {
                    if (response.body() != null && response.body().getCODE() == 200) {
                        if (response.body().getDATA() != null) {
                            // status is a field, not a local. When DATA is null it keeps whatever
                            // an earlier call stored. String.valueOf never returns null, so once
                            // DATA is present status is non-null.
                            status = String.valueOf(response.body().getDATA().getIsInitiate());
                        }
                        if (notificationType.equalsIgnoreCase("match_accept")) {
                            if (status != null) {
                                if (status.equalsIgnoreCase("1")) {//chatScreen
                                    ChatDetailFragment chatDetailFragment = new ChatDetailFragment();
                                    Bundle bundle = getIntent().getBundleExtra("data");
                                    bundle.putString("userId", getIntent().getStringExtra("userId"));
                                    bundle.putString("userImage", getIntent().getStringExtra("userImage"));
                                    bundle.putString("dob", getIntent().getStringExtra("dob"));
                                    bundle.putString("userName", getIntent().getStringExtra("userName"));
                                    chatDetailFragment.setArguments(bundle);
                                    AppUtils.replaceFragments(DashBoardActivity.this, R.id.fl_fragment_container, chatDetailFragment, false);
                                } else {
                                    hitNotificationApi(notificationId);
                                }
                            } else {
                                MatchRequestFragment matchRequestFragment = new MatchRequestFragment();
                                matchRequestFragment.setArguments(getIntent().getBundleExtra("data"));
                                AppUtils.replaceFragments(DashBoardActivity.this, R.id.fl_fragment_container, matchRequestFragment, false);

                            }

                        } else if (notificationType.equalsIgnoreCase("accept")) {
                            ChatDetailFragment chatDetailFragment = new ChatDetailFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("userId", getIntent().getStringExtra("userId"));
                            bundle.putString("userName", getIntent().getStringExtra("userName"));
                            bundle.putString("userImage", getIntent().getStringExtra("userImage"));
                            bundle.putString("shouldAcknowledgeformNoti", status);
                            chatDetailFragment.setArguments(bundle);
                            AppUtils.replaceFragments(DashBoardActivity.this, R.id.fl_fragment_container, chatDetailFragment, false);
                        }

                    }else {
                        if (notificationType.equalsIgnoreCase("match_accept")) {
                            MatchRequestFragment matchRequestFragment = new MatchRequestFragment();
                            matchRequestFragment.setArguments(getIntent().getBundleExtra("data"));
                            AppUtils.replaceFragments(DashBoardActivity.this, R.id.fl_fragment_container, matchRequestFragment, false);

                        }else if (notificationType.equalsIgnoreCase("accept")) {
                            ChatDetailFragment chatDetailFragment = new ChatDetailFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("userId", getIntent().getStringExtra("userId"));
                            bundle.putString("userName", getIntent().getStringExtra("userName"));
                            bundle.putString("userImage", getIntent().getStringExtra("userImage"));
                            bundle.putString("shouldAcknowledgeformNoti", status);
                            chatDetailFragment.setArguments(bundle);
                            AppUtils.replaceFragments(DashBoardActivity.this, R.id.fl_fragment_container, chatDetailFragment, false);

                        }
                    }
                }

                @Override
                public void onFailure(Call<CommonResponseData> call, Throwable t) {
                    if (notificationType.equalsIgnoreCase("match_accept")) {
                        MatchRequestFragment matchRequestFragment = new MatchRequestFragment();
                        matchRequestFragment.setArguments(getIntent().getBundleExtra("data"));
                        AppUtils.replaceFragments(DashBoardActivity.this, R.id.fl_fragment_container, matchRequestFragment, false);

                    }else if (notificationType.equalsIgnoreCase("accept")) {
                        ChatDetailFragment chatDetailFragment = new ChatDetailFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", getIntent().getStringExtra("userId"));
                        bundle.putString("userName", getIntent().getStringExtra("userName"));
                        bundle.putString("userImage", getIntent().getStringExtra("userImage"));
                        bundle.putString("shouldAcknowledgeformNoti", status);
                        chatDetailFragment.setArguments(bundle);
                        AppUtils.replaceFragments(DashBoardActivity.this, R.id.fl_fragment_container, chatDetailFragment, false);

                    }
                }
            });
        }else {
            if (notificationType.equalsIgnoreCase("match_accept")) {
                MatchRequestFragment matchRequestFragment = new MatchRequestFragment();
                matchRequestFragment.setArguments(getIntent().getBundleExtra("data"));
                AppUtils.replaceFragments(DashBoardActivity.this, R.id.fl_fragment_container, matchRequestFragment, false);

            }else if (notificationType.equalsIgnoreCase("accept")) {
                ChatDetailFragment chatDetailFragment = new ChatDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("userId", getIntent().getStringExtra("userId"));
                bundle.putString("userName", getIntent().getStringExtra("userName"));
                bundle.putString("userImage", getIntent().getStringExtra("userImage"));
                bundle.putString("shouldAcknowledgeformNoti", status);
                chatDetailFragment.setArguments(bundle);
                AppUtils.replaceFragments(DashBoardActivity.this, R.id.fl_fragment_container, chatDetailFragment, false);

            }
        }
    }

    /**
     * Looks up the step of the intent's notification_id. Step "2" opens the chat for both
     * "match_accept" and "send". Other steps show the match request for "match_accept", or defer
     * to hitNotificationApi for "send". Failures open the match request, the chat or the sender's
     * profile, by type.
     */
    private void hitGetNotificationStep(final String notificationType) {
        if (AppUtils.isNetworkAvailable(this, false)) {
            String accessToken = AppSharedPreferences.getString(this, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface apiService = RestApi.createService(ApiInterface.class);
            HashMap<String, String> map = new HashMap<>();
            map.put("method", "notification_step");
            map.put("notification_id", getIntent().getStringExtra("notification_id"));
            Call<CommonResponseData> call = apiService.getInitiatedChat(accessToken, map);
            call.enqueue(new Callback<CommonResponseData>() {
                @Override
                public void onResponse(final Call<CommonResponseData> call, final Response<CommonResponseData> response) {
                    if (response.body() != null && response.body().getCODE() == 200) {
                        if (response.body().getDATA() != null) {
                            // A missing "notification_step" key still yields the text "null" from
                            // String.valueOf, never a null reference. So the null checks below
                            // only catch the case where DATA itself was absent and no earlier call
                            // had set status.
                            status = String.valueOf(response.body().getDATA().getAdditionalProperties().get("notification_step"));
                        }
                        if (notificationType.equalsIgnoreCase("match_accept")) {
                            if (status != null) {
                                if (status.equalsIgnoreCase("2")) {//chatScreen
                                    ChatDetailFragment chatDetailFragment = new ChatDetailFragment();
                                    Bundle bundle = getIntent().getBundleExtra("data");
                                    bundle.putString("userId", getIntent().getStringExtra("userId"));
                                    bundle.putString("userImage", getIntent().getStringExtra("userImage"));
                                    bundle.putString("dob", getIntent().getStringExtra("dob"));
                                    bundle.putString("userName", getIntent().getStringExtra("userName"));
                                    chatDetailFragment.setArguments(bundle);
                                    AppUtils.replaceFragments(DashBoardActivity.this, R.id.fl_fragment_container, chatDetailFragment, false);
                                } else {
                                    MatchRequestFragment matchRequestFragment = new MatchRequestFragment();
                                    matchRequestFragment.setArguments(getIntent().getBundleExtra("data"));
                                    AppUtils.replaceFragments(DashBoardActivity.this, R.id.fl_fragment_container, matchRequestFragment, false);

                                }

                            } else {
                                MatchRequestFragment matchRequestFragment = new MatchRequestFragment();
                                matchRequestFragment.setArguments(getIntent().getBundleExtra("data"));
                                AppUtils.replaceFragments(DashBoardActivity.this, R.id.fl_fragment_container, matchRequestFragment, false);

                            }

                        } else if (notificationType.equalsIgnoreCase("accept")) {
                            ChatDetailFragment chatDetailFragment = new ChatDetailFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("userId", getIntent().getStringExtra("userId"));
                            bundle.putString("userName", getIntent().getStringExtra("userName"));
                            bundle.putString("userImage", getIntent().getStringExtra("userImage"));
                            bundle.putString("shouldAcknowledgeformNoti", status);
                            chatDetailFragment.setArguments(bundle);
                            AppUtils.replaceFragments(DashBoardActivity.this, R.id.fl_fragment_container, chatDetailFragment, false);
                        } else if (notificationType.equalsIgnoreCase("send")) {
                            if (status != null && status.equalsIgnoreCase("2")) {
                                ChatDetailFragment chatDetailFragment = new ChatDetailFragment();
                                Bundle name = getIntent().getBundleExtra("data");
                                // For "send" the chat partner comes from the data bundle under
                                // "userid", "name" and "image". The other branches use the
                                // top-level intent extras "userId", "userName" and "userImage".
                                Bundle bundle = new Bundle();
                                bundle.putString("userId", name.getString("userid"));
                                bundle.putString("userName", name.getString("name"));
                                bundle.putString("userImage", name.getString("image"));
                                bundle.putString("shouldAcknowledgeformNoti", status);
                                chatDetailFragment.setArguments(bundle);
                                AppUtils.replaceFragments(DashBoardActivity.this, R.id.fl_fragment_container, chatDetailFragment, false);
                            } else {
                                hitNotificationApi(getIntent().getStringExtra("notification_id"));
                            }
                        }

                    }else {
                        if (notificationType.equalsIgnoreCase("match_accept")) {
                            MatchRequestFragment matchRequestFragment = new MatchRequestFragment();
                            matchRequestFragment.setArguments(getIntent().getBundleExtra("data"));
                            AppUtils.replaceFragments(DashBoardActivity.this, R.id.fl_fragment_container, matchRequestFragment, false);

                        }else if (notificationType.equalsIgnoreCase("accept")) {
                            ChatDetailFragment chatDetailFragment = new ChatDetailFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("userId", getIntent().getStringExtra("userId"));
                            bundle.putString("userName", getIntent().getStringExtra("userName"));
                            bundle.putString("userImage", getIntent().getStringExtra("userImage"));
                            bundle.putString("shouldAcknowledgeformNoti", status);
                            chatDetailFragment.setArguments(bundle);
                            AppUtils.replaceFragments(DashBoardActivity.this, R.id.fl_fragment_container, chatDetailFragment, false);

                        }else if (notificationType.equalsIgnoreCase("send")) {
                            NearByUserProfile userProfileFragment = new NearByUserProfile();
                            userProfileFragment.setArguments(getIntent().getBundleExtra("data"));
                            AppUtils.replaceFragments(DashBoardActivity.this, R.id.fl_fragment_container, userProfileFragment, false);
                        }
                    }
                }

                @Override
                public void onFailure(Call<CommonResponseData> call, Throwable t) {
                    if (notificationType.equalsIgnoreCase("match_accept")) {
                        MatchRequestFragment matchRequestFragment = new MatchRequestFragment();
                        matchRequestFragment.setArguments(getIntent().getBundleExtra("data"));
                        AppUtils.replaceFragments(DashBoardActivity.this, R.id.fl_fragment_container, matchRequestFragment, false);

                    }else if (notificationType.equalsIgnoreCase("accept")) {
                        ChatDetailFragment chatDetailFragment = new ChatDetailFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", getIntent().getStringExtra("userId"));
                        bundle.putString("userName", getIntent().getStringExtra("userName"));
                        bundle.putString("userImage", getIntent().getStringExtra("userImage"));
                        bundle.putString("shouldAcknowledgeformNoti", status);
                        chatDetailFragment.setArguments(bundle);
                        AppUtils.replaceFragments(DashBoardActivity.this, R.id.fl_fragment_container, chatDetailFragment, false);

                    }else if (notificationType.equalsIgnoreCase("send")) {
                        NearByUserProfile userProfileFragment = new NearByUserProfile();
                        userProfileFragment.setArguments(getIntent().getBundleExtra("data"));
                        AppUtils.replaceFragments(DashBoardActivity.this, R.id.fl_fragment_container, userProfileFragment, false);
                    }
                }
            });
        }else {
            if (notificationType.equalsIgnoreCase("match_accept")) {
                MatchRequestFragment matchRequestFragment = new MatchRequestFragment();
                matchRequestFragment.setArguments(getIntent().getBundleExtra("data"));
                AppUtils.replaceFragments(DashBoardActivity.this, R.id.fl_fragment_container, matchRequestFragment, false);

            }else if (notificationType.equalsIgnoreCase("accept")) {
                ChatDetailFragment chatDetailFragment = new ChatDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("userId", getIntent().getStringExtra("userId"));
                bundle.putString("userName", getIntent().getStringExtra("userName"));
                bundle.putString("userImage", getIntent().getStringExtra("userImage"));
                bundle.putString("shouldAcknowledgeformNoti", status);
                chatDetailFragment.setArguments(bundle);
                AppUtils.replaceFragments(DashBoardActivity.this, R.id.fl_fragment_container, chatDetailFragment, false);

            }
            else if (notificationType.equalsIgnoreCase("send")) {
                NearByUserProfile userProfileFragment = new NearByUserProfile();
                userProfileFragment.setArguments(getIntent().getBundleExtra("data"));
                AppUtils.replaceFragments(DashBoardActivity.this, R.id.fl_fragment_container, userProfileFragment, false);

            }
        }
    }

    /**
     * Routes the launch intent. First the notification is marked read, then the screen for its
     * "type" is opened. Without extras, or without a type, the Meet My Match tab opens.
     */
    private void setData() {
        if (getIntent().getExtras() != null) {
            // A top-level notification_id takes precedence. The id nested in the "data" bundle is
            // used only when there is none.
            if (getIntent().hasExtra("notification_id")) {
                hitReadNotificationAPI(getIntent().getStringExtra("notification_id"));
            }else if (getIntent().hasExtra("data"))
            {
                if (getIntent().getBundleExtra("data").containsKey("notification_id"))
                {
                    hitReadNotificationAPI(getIntent().getBundleExtra("data").getString("notification_id"));
                }
            }

            // A switch on a null String throws NullPointerException, hence the check. Types not
            // listed below add no fragment and select no tab.
            if (getIntent().getStringExtra("type") != null) {
                String type = getIntent().getStringExtra("type");
                switch (type) {
                    case "meet":
                        // "meet" shows the did-you-meet dialog over the Meet My Match tab. Without
                        // the data bundle neither is opened.
                        Bundle bundle = getIntent().getBundleExtra("data");
                        if (bundle != null) {
                            showRequestMatchPopup(bundle.getString("userName"), bundle.getString("userImage"), bundle.getString("userId"));
                            onMeetMatchIconClick();
                        }
                        break;
                    case "accept":
                        hitGetInitiatedStatus("accept", getIntent().getStringExtra("notification_id"));

                        break;
                    case "maybe":
                        onNotificationsIconClicked();
                        break;
                    case "chat":
                        // A chat notification for an accepted request goes through the
                        // initiate_status check. Any other chat opens the conversation directly,
                        // with the sender's details written into the data bundle, so that bundle
                        // must be present.
                        if (getIntent().getStringExtra("is_accept") != null && getIntent().getStringExtra("is_accept").equalsIgnoreCase("1")) {
                            hitGetInitiatedStatus("accept", getIntent().getStringExtra("notification_id"));
                        } else {
                            ChatDetailFragment chatDetailFragment = new ChatDetailFragment();
                            Bundle b1 = getIntent().getBundleExtra("data");
                            b1.putString("userId", getIntent().getStringExtra("userId"));
                            b1.putString("userName", getIntent().getStringExtra("userName"));
                            b1.putString("userImage", getIntent().getStringExtra("userImage"));
                            chatDetailFragment.setArguments(b1);
                            AppUtils.replaceFragments(DashBoardActivity.this, R.id.fl_fragment_container, chatDetailFragment, false);
                        }
                        break;
                    case "cancel":
                        onNotificationsIconClicked();
                        break;
                    case "initiate_chat": {
                        ChatDetailFragment chatDetailFragment = new ChatDetailFragment();
                        chatDetailFragment.setArguments(getIntent().getBundleExtra("data"));
                        AppUtils.replaceFragments(DashBoardActivity.this, R.id.fl_fragment_container, chatDetailFragment, false);
                    }
                    break;
                    case "match_accept":
                        hitGetNotificationStep("match_accept");

                        break;
                    case "send":
                        hitGetNotificationStep("send");

                        break;
                }
            }
            else {
                onMeetMatchIconClick();
            }
        }
        else {
            onMeetMatchIconClick();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isInForeGround = false;
    }

    /**
     * Initialization on the class memeber variables.
     */
    private void initializeMemberVariables() {
        mFragmentManager = getSupportFragmentManager();
    }

    /**
     * Setting up the views.
     */
    private void initializeViews() {
        //----------------------------------------------------------------------------
        // Textview
        mTvMatch = (TextViewFont) findViewById(R.id.tv_match);
        //----------------------------------------------------------------------------
        // ImageView
        mIvDislike = (ImageView) findViewById(R.id.iv_dislike);
        mIvLike = (ImageView) findViewById(R.id.iv_like);
        mIvHeart = (ImageView) findViewById(R.id.iv_heart);
        mIvViewMore = (ImageView) findViewById(R.id.iv_more);
        mIvProfile = (ImageView) findViewById(R.id.iv_match_image);
        //----------------------------------------------------------------------------
        // TextviewFont
        mTvAge = (TextViewFont) findViewById(R.id.tv_age);
        mTvDistance = (TextViewFont) findViewById(R.id.tv_distance);
        mTvAboutMe = (TextViewFont) findViewById(R.id.tv_about_me);
        //----------------------------------------------------------------------------
        // Buttonfont
        mBtnViewQuestionnaire = (ButtonFont) findViewById(R.id.btn_view_questionnaire);
        mBtnViewPersonalDetail = (ButtonFont) findViewById(R.id.btn_view_personal);
        //----------------------------------------------------------------------------
        mTvLabelAboutMe = (TextViewFont) findViewById(R.id.tv_label_about_me);

        rlBottomSheet = (RelativeLayout) findViewById(R.id.rl_bottomsheet);


        // BottomSheetBehavior.from throws IllegalArgumentException unless rl_bottomsheet is a
        // child of a CoordinatorLayout with a bottom sheet behavior.
        mBottomSheetBehavior = BottomSheetBehavior.from(rlBottomSheet);

        tvMatchCount = (TextView) findViewById(R.id.tv_match_count);
        tvChatCount = (TextView) findViewById(R.id.tv_chat_count);
        progressBar = (ProgressBar) findViewById(R.id.pb_meet_my_match);

        mIvCoachMark1 = (ImageView) findViewById(R.id.iv_coach_mark1);
        llBottomBar = (LinearLayout) findViewById(R.id.ll_bottombar);
        llViews = (LinearLayout) findViewById(R.id.ll_view);

        ivMeetMyMatch = (ImageView) findViewById(R.id.iv_match);
        ivNotifications = (ImageView) findViewById(R.id.iv_notification);
        ivNearbyUsers = (ImageView) findViewById(R.id.iv_nearby_users);
        ivChats = (ImageView) findViewById(R.id.iv_chat);
        ivMyProfile = (ImageView) findViewById(R.id.iv_user);
        ivRestaurants = (ImageView) findViewById(R.id.iv_restaurant);

        ivToolbarRight = (ImageView) findViewById(R.id.iv_toolbar_right);

        meetMyMatchTabIndicator = findViewById(R.id.view_meet_my_match);
        notificationsTabIndicator = findViewById(R.id.view_notifications);
        nearbyUsersTabIndicator = findViewById(R.id.view_nearby_users);
        chatTabIndicator = findViewById(R.id.view_chat);
        myProfileTabIndicator = findViewById(R.id.view_my_profile);
        restaurantsTabIndicator = findViewById(R.id.view_restaurants);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        ivToolbarLeft = (ImageView) findViewById(R.id.iv_toolbar_left);

        tvToolbarTitle = (TextViewFont) findViewById(R.id.tv_toolbar_title);

        ivLocation = (ImageView) findViewById(R.id.iv_location);

        mTvToolbarRight = (TextViewFont) findViewById(R.id.tv_toolbar_right);
        mTvNotificationCount = (TextView) findViewById(R.id.tv_notification_count);
        tv_block = (TextView) findViewById(R.id.tv_block);
        tv_report = (TextView) findViewById(R.id.tv_report);
        // The notification badge stays hidden until the first unread-count response.
        mTvNotificationCount.setVisibility(View.GONE);
        rl_view_more = (RelativeLayout) findViewById(R.id.rl_view_more);
        rl_overlay = (RelativeLayout) findViewById(R.id.rl_overlay);
    }

    /**
     * Block and report options for the bottom-sheet user, shown as a small dialog at the top
     * right. The local tv_block and tv_report shadow the fields of the same name, which belong to
     * the in-layout menu handled in onClick.
     */
    public void showOverFlowMenu() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_overflow_menu,
                null);

        final TextViewFont tv_block = (TextViewFont) view.findViewById(R.id.tv_block);
        final TextViewFont tv_report = (TextViewFont) view.findViewById(R.id.tv_report);
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        // With TOP gravity, y is an offset in pixels down from the top edge. It is not scaled for
        // screen density.
        params.y = 70;
        dialog.getWindow().setAttributes(params);
        dialog.setContentView(view);
        dialog.show();

        tv_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // mUserName is the name stored by setDataInBottomSheet.
                String message = "Are you sure you want to block " + mUserName + "?";
                AppUtils.showGoBackAlert(DashBoardActivity.this, message, null, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.dismissAlertDialog(DashBoardActivity.this);
                        hitBlockUserAPI();
                    }
                });
            }
        });

        tv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                showReportUserPopup(mUserId);
            }
        });
    }

    private void showReportUserPopup(final String userId) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_report_user);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final ButtonFont mBtnCancel = (ButtonFont) dialog.findViewById(R.id.btn_cancel);
        final ButtonFont mBtnReport = (ButtonFont) dialog.findViewById(R.id.btn_report);

        final RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radio_group);
        final RadioButton rbOption1 = (RadioButton) dialog.findViewById(R.id.rb_option_1);
        final RadioButton rbOption2 = (RadioButton) dialog.findViewById(R.id.rb_option_2);
        final RadioButton rbOption3 = (RadioButton) dialog.findViewById(R.id.rb_option_3);
        final RadioButton rbOption4 = (RadioButton) dialog.findViewById(R.id.rb_option_4);
        final RadioButton rbOption5 = (RadioButton) dialog.findViewById(R.id.rb_option_5);
        final RadioButton rbOption6 = (RadioButton) dialog.findViewById(R.id.rb_option_6);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Light.otf");
        rbOption1.setTypeface(typeface);
        rbOption2.setTypeface(typeface);
        rbOption3.setTypeface(typeface);
        rbOption4.setTypeface(typeface);
        rbOption5.setTypeface(typeface);
        rbOption6.setTypeface(typeface);
        mBtnCancel.setTypeface(typeface);
        mBtnReport.setTypeface(typeface);

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        mBtnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String reason = "";
                // getCheckedRadioButtonId returns -1 when nothing is checked, which matches no
                // case, so reason stays empty.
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
     * Reports a user with the chosen reason. The reason may be empty when no option was checked,
     * and it is sent as is.
     */
    private void hitReportUser(String userId, String reason) {

        if (AppUtils.isNetworkAvailable(this, false)) {
            progressBar.setVisibility(View.VISIBLE);
            String accessToken = AppSharedPreferences.getString(this, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface apiService = RestApi.createService(ApiInterface.class);
            HashMap<String, String> map = new HashMap<>();
            map.put("method", "report_user");
            map.put("user_id", userId);
            map.put("reason", reason);
            Call<CommonResponse> call = apiService.reportUserFromMatchList(accessToken, map);

            call.enqueue(new Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                    progressBar.setVisibility(View.GONE);
                    CommonResponse commonResponse = response.body();

                    if (commonResponse != null) {

                        if (commonResponse.getCODE() == 200) {

                            collapseBottomSheet();
                            isBlockReportFromUserDetail = true;

                        } else if (commonResponse.getCODE() == 405 || commonResponse.getCODE() == 409) {

                            // 405 and 409 mean the session has ended. The alert's button resets
                            // the app badge, wipes all preferences and starts the login screen in
                            // a cleared task, so back cannot return here.
                            AppUtils.showAlertDialog(DashBoardActivity.this, commonResponse.getMESSAGE(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppUtils.updateBadgeCounter(DashBoardActivity.this, true);
                                    AppSharedPreferences.clearAllPrefs(DashBoardActivity.this);
                                    Intent intent = new Intent(DashBoardActivity.this, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            });

                        } else {

                            AppUtils.showAlertDialog(DashBoardActivity.this, commonResponse.getMESSAGE(), null);

                        }
                    }
                }

                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    AppUtils.showAlertDialog(DashBoardActivity.this, getString(R.string.err_msg_something_went_wrong), null);
                }
            });

        } else {
            progressBar.setVisibility(View.GONE);
            AppUtils.showAlertDialog(this, getString(R.string.err_msg_check_network_conn), null);
        }
    }

    /**
     * Blocks mUserId, the user last shown in the bottom sheet. The overflow icon is hidden while
     * the request runs, so the menu cannot be reopened mid-request. It comes back when the call
     * completes, either way.
     */
    private void hitBlockUserAPI() {
        mIvViewMore.setVisibility(View.INVISIBLE);
        if (AppUtils.isNetworkAvailable(this, false)) {
            progressBar.setVisibility(View.VISIBLE);
            String accessToken = AppSharedPreferences.getString(this, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface apiService = RestApi.createService(ApiInterface.class);
            HashMap<String, String> map = new HashMap<>();
            map.put("method", "block_user");
            map.put("user_id", mUserId);
            Call<CommonResponse> call = apiService.unblockUser(accessToken, map);

            call.enqueue(new Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                    mIvViewMore.setVisibility(View.VISIBLE);

                    // The try block absorbs the NullPointerException a missing body would raise.
                    // The progress bar is hidden after it in every case.
                    try {
                        if (response.body().getCODE() == 200) {

                            // On success the sheet collapses and the match list reloads. The flag
                            // makes a later back press from a match screen refresh the list as
                            // well.
                            collapseBottomSheet();
                            AppUtils.replaceFragments(DashBoardActivity.this, R.id.fl_fragment_container, new MeetMyMatchFragment(), false);
                            isBlockReportFromUserDetail = true;

                        } else if (response.body().getCODE() == 405 || response.body().getCODE() == 409) {

                            // Same session-ended handling as in hitReportUser.
                            AppUtils.showAlertDialog(DashBoardActivity.this, response.body().getMESSAGE(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppUtils.updateBadgeCounter(DashBoardActivity.this, true);
                                    AppSharedPreferences.clearAllPrefs(DashBoardActivity.this);
                                    Intent intent = new Intent(DashBoardActivity.this, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            });

                        } else {

                            AppUtils.showAlertDialog(DashBoardActivity.this, response.body().getMESSAGE(), null);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t) {
                    mIvViewMore.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    AppUtils.showAlertDialog(DashBoardActivity.this, getString(R.string.err_msg_something_went_wrong), null);
                }
            });

        } else {
            AppUtils.showAlertDialog(this, getString(R.string.err_msg_check_network_conn), null);
        }
    }

    public void openBottomSheet() {
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void collapseBottomSheet() {
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Fills the bottom sheet for one match. It also records the user id, gender and name that
     * like, dislike, block, report and the full image view read later. Those actions use whichever
     * match was filled in last.
     */
    public void setDataInBottomSheet(RESULT result) {
        mUserId = result.getUser_id();
        mGender = result.getUserGender();
        mUserName = result.getUser_name();
        // getLike_status must not be null. The heart shows only for "1", compared ignoring case.
        boolean isLiked = result.getLike_status().equalsIgnoreCase("1");
        if (isLiked)
            mIvHeart.setVisibility(View.VISIBLE);
        else
            mIvHeart.setVisibility(View.INVISIBLE);

        mTvMatch.setText(result.getUser_name());

        //default images
        if (result.getUserGender() != null && result.getUserGender().equals("1")) {
            AppUtils.setImage(mIvProfile, this, "rectangle", IMAGE_BASE_URL + result.getUser_image1(), R.drawable.ic_meet_match_full_placeholder_female);
        } else {
            AppUtils.setImage(mIvProfile, this, "rectangle", IMAGE_BASE_URL + result.getUser_image1(), R.drawable.ic_meet_match_full_placeholder_male);
        }

        String myDob = AppSharedPreferences.getString(this, AppSharedPreferences.PREF_KEY.DOB);
        int year = 0, month = 0, day = 0;
        // Birth dates are split on "-" as year, month and day, for example "1990-04-23" gives
        // 1990, 4, 23. Both dates need at least three parts, otherwise year, month and day stay 0
        // and the like icon keeps its previous image. Integer.parseInt throws on any part that is
        // not a number. The other user's parts are trimmed, the own date's parts are not.
        if (myDob != null && result.getUser_dob() != null) {
            String[] dobDate = result.getUser_dob().split("-");
            String[] myDobDat = myDob.split("-");
            if (dobDate != null && dobDate.length > 2 && myDobDat != null &&
                    myDobDat.length > 2) {
                year = Integer.parseInt(dobDate[0].trim());
                month = Integer.parseInt(dobDate[1].trim());
                day = Integer.parseInt(dobDate[2].trim());
                String date1 = AppUtils.getAge(year, month, day);
                int age = 0;
                if (date1 != null && !date1.trim().isEmpty()) {
                    age = Integer.parseInt(date1);
                }

                String myAge = AppUtils.getAge(Integer.parseInt(myDobDat[0]), Integer.parseInt(myDobDat[1]),
                        Integer.parseInt(myDobDat[2]));
                int myActualAge = 0;
                if (myAge != null && !myAge.trim().isEmpty()) {
                    myActualAge = Integer.parseInt(myAge);
                }

                // Both ages must be over 21 for the plain like icon. Ages 22 and 35 give the plain
                // icon. Ages 21 and 35 give the restaurant variant, and so does an empty age,
                // which counts as 0.
                if (age > 21 && myActualAge > 21) {
                    mIvLike.setImageResource(R.drawable.ic_meet_match_like);
                } else {
                    mIvLike.setImageResource(R.drawable.ic_meet_match_like_restaurant);
                }
            }
        }

        // Called even when the dates could not be parsed, in that case with 0, 0, 0.
        mTvAge.setText(AppUtils.getAge(year, month, day));

        // Coordinates take precedence over the stored address, and both must be non-blank.
        // Double.parseDouble throws on text that is not a number. When the locality lookup returns
        // nothing, mTvDistance is left empty.
        mTvDistance.setText("");
        if (result.getUser_latitude() != null && !result.getUser_latitude().trim().isEmpty() &&
                result.getUser_longitude() != null && !result.getUser_longitude().trim().isEmpty()) {
            mAddress = AppUtils.getLocality(this, Double.parseDouble(result.getUser_latitude()),
                    Double.parseDouble(result.getUser_longitude()));
            if (mAddress != null && !mAddress.trim().isEmpty()) {
                mTvDistance.setText(mAddress);
            }

        }
        else if (result.getUser_address() != null && !result.getUser_address().trim().isEmpty()) {
            mTvDistance.setText(result.getUser_address());
        }

        // ScrollingMovementMethod lets a long about-me text scroll inside its TextView.
        mTvAboutMe.setMovementMethod(new ScrollingMovementMethod());
        mTvAboutMe.setText(result.getUser_about_me());
    }

    private void setListeners() {
        mIvProfile.setOnClickListener(this);
        mIvDislike.setOnClickListener(this);
        mIvLike.setOnClickListener(this);
        mIvViewMore.setOnClickListener(this);
        mBtnViewQuestionnaire.setOnClickListener(this);
        mBtnViewPersonalDetail.setOnClickListener(this);

        findViewById(R.id.ll_meet_my_match).setOnClickListener(this);
        findViewById(R.id.ll_nearbyusers).setOnClickListener(this);
        findViewById(R.id.ll_chat).setOnClickListener(this);
        findViewById(R.id.ll_restaurants).setOnClickListener(this);
        findViewById(R.id.ll_myprofile).setOnClickListener(this);
        findViewById(R.id.ll_notifictaions).setOnClickListener(this);

        findViewById(R.id.rl_overlay).setOnClickListener(this);
        findViewById(R.id.tv_block).setOnClickListener(this);
        findViewById(R.id.tv_report).setOnClickListener(this);

        ivToolbarRight.setOnClickListener(this);
        ivToolbarLeft.setOnClickListener(this);
        mTvToolbarRight.setOnClickListener(this);
        mIvCoachMark1.setOnClickListener(this);
        ivLocation.setOnClickListener(this);
        gestureDetector = new GestureDetector(this, this);
        // Toolbar touches go through the gesture detector, so a downward swipe on the toolbar acts
        // like the back key (see onScroll and onFling).
        mToolbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        tvToolbarTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title acts only on a chat detail. The keyboard is hidden before the
                // user details load.
                Fragment currentFragment = mFragmentManager.findFragmentById(R.id.fl_fragment_container);
                if (currentFragment instanceof ChatDetailFragment) {
                    AppUtils.hideKeyboard(DashBoardActivity.this);
                    ChatDetailFragment chatDetailFragment = (ChatDetailFragment) currentFragment;
                    chatDetailFragment.loadUserDetail();

                }
            }
        });
    }

    /**
     * Call only once the fragment being set up is in the container. The right-hand text and the
     * location icon depend on findFragmentById. A resource id of 0 hides that image.
     */
    public void setuptoolbar(boolean canVisible, String title, int leftImageResource, int rightImageResource) {
        Fragment currentFragment = mFragmentManager.findFragmentById(R.id.fl_fragment_container);
        if (currentFragment != null && currentFragment instanceof FilterFragment) {
            mTvToolbarRight.setVisibility(View.VISIBLE);
            mTvToolbarRight.setText(getString(R.string.reset));
            mTvToolbarRight.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_filter_reset, 0, 0, 0);
        } else if (currentFragment != null && currentFragment instanceof NotificationsFragment) {
            mTvToolbarRight.setVisibility(View.VISIBLE);
            mTvToolbarRight.setText(getString(R.string.clear_all));
            mTvToolbarRight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
        else {
            mTvToolbarRight.setVisibility(View.GONE);
        }

        if (currentFragment != null && currentFragment instanceof ChatDetailFragment) {
            ivLocation.setVisibility(View.VISIBLE);
        } else {
            ivLocation.setVisibility(View.GONE);
        }
        if (canVisible) {
            mToolbar.setVisibility(View.VISIBLE);
            tvToolbarTitle.setText(title);
            if (leftImageResource == 0) {
                ivToolbarLeft.setVisibility(View.GONE);
            } else {
                ivToolbarLeft.setVisibility(View.VISIBLE);
                ivToolbarLeft.setImageResource(leftImageResource);
            }
            if (rightImageResource == 0) {
                ivToolbarRight.setVisibility(View.GONE);
            } else {
                ivToolbarRight.setVisibility(View.VISIBLE);
                ivToolbarRight.setImageResource(rightImageResource);
            }
        } else {
            mToolbar.setVisibility(View.GONE);
        }
    }

    public void hideShowClearAll(boolean isNotiFragment) {
        if (isNotiFragment) {
            mTvToolbarRight.setVisibility(View.VISIBLE);
        } else {
            mTvToolbarRight.setVisibility(View.GONE);
        }
    }

    /**
     * Variant used for the filter screen: it always shows the left icon and the reset label and
     * hides the right image.
     */
    public void setuptoolbar(boolean canVisible, String title) {
        if (canVisible) {
            mToolbar.setVisibility(View.VISIBLE);
            tvToolbarTitle.setText(title);
            ivToolbarLeft.setVisibility(View.VISIBLE);
            ivToolbarRight.setVisibility(View.GONE);
            mTvToolbarRight.setVisibility(View.VISIBLE);
            mTvToolbarRight.setText(getString(R.string.reset));
            mTvToolbarRight.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_filter_reset, 0, 0, 0);
        } else {
            mToolbar.setVisibility(View.GONE);
        }
    }

    public void showHideBottomBar(boolean canVisible) {
        if (canVisible) {
            llBottomBar.setVisibility(View.VISIBLE);
            llViews.setVisibility(View.VISIBLE);
        } else {
            llBottomBar.setVisibility(View.GONE);
            llViews.setVisibility(View.GONE);
        }
    }

    /**
     * The bottom bar is made visible even when the coach mark is hidden. Step 1 shows the first
     * image; any other step shows the second.
     */
    public void showHideCoachMark(boolean canVisible, int step) {
        llBottomBar.setVisibility(View.VISIBLE);
        llViews.setVisibility(View.VISIBLE);
        if (canVisible) {

            if (step == 1) {
                mIvCoachMark1.setImageResource(R.drawable.ic_meet_match_coachmark_one);
            } else
                mIvCoachMark1.setImageResource(R.drawable.ic_meet_match_coachmark_two);

            mIvCoachMark1.setVisibility(View.VISIBLE);
        } else {
            mIvCoachMark1.setVisibility(View.GONE);
        }
    }

    /**
     * Either the GPS or the network provider is enough. An exception from isProviderEnabled counts
     * as that provider being off. With both off, checkLocationEnable runs instead of the place
     * picker.
     */
    public void isLocationOnOrOff() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        if (!gps_enabled && !network_enabled) {
            checkLocationEnable();
        } else {
            if (currentFragment != null && (currentFragment instanceof ChatDetailFragment)) {
                ((ChatDetailFragment)currentFragment).openPlacePicker();
            }
        }
    }

    private void viewFullImage() {
        Intent intent = new Intent(this, ViewImageActivity.class);
        intent.putExtra("from", "viewProfile");
        intent.putExtra("user_id", mUserId);
        intent.putExtra("gender", mGender);
        startActivity(intent);
    }

    /**
     * Sends a like. On success it counts the like, collapses the sheet and reloads the match list.
     */
    private void hitSendMatchRequest(String userId) {

        if (AppUtils.isNetworkAvailable(this, false)) {
            progressBar.setVisibility(View.VISIBLE);
            String accessToken = AppSharedPreferences.getString(this, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface apiService = RestApi.createService(ApiInterface.class);
            HashMap<String, String> map = new HashMap<>();
            map.put("method", "send_request");
            map.put("user_id", userId);
            Call<CommonResponse> call = apiService.sendMatchRequest(accessToken, map);

            call.enqueue(new Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                    progressBar.setVisibility(View.GONE);
                    CommonResponse commonResponse = response.body();

                    if (commonResponse != null) {

                        if (commonResponse.getCODE() == 200) {

                            // LIKE_COUNT drives the questionnaire reminder in onClick. It counts
                            // only requests the server answered with 200, not taps.
                            int likeCount = AppSharedPreferences.getInt(DashBoardActivity.this, AppSharedPreferences.PREF_KEY.LIKE_COUNT);
                            AppSharedPreferences.putInt(DashBoardActivity.this, AppSharedPreferences.PREF_KEY.LIKE_COUNT, likeCount + 1);
                            collapseBottomSheet();
                            AppUtils.replaceFragments(DashBoardActivity.this, R.id.fl_fragment_container, new MeetMyMatchFragment(), false);

                        } else if (commonResponse.getCODE() == 405 || commonResponse.getCODE() == 409) {

                            // Same session-ended handling as in hitReportUser.
                            AppUtils.showAlertDialog(DashBoardActivity.this, commonResponse.getMESSAGE(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppUtils.updateBadgeCounter(DashBoardActivity.this, true);
                                    AppSharedPreferences.clearAllPrefs(DashBoardActivity.this);
                                    Intent intent = new Intent(DashBoardActivity.this, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            });

                        } else {

                            AppUtils.showAlertDialog(DashBoardActivity.this, commonResponse.getMESSAGE(), null);

                        }
                    }
                }

                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    AppUtils.showAlertDialog(DashBoardActivity.this, getString(R.string.err_msg_something_went_wrong), null);
                }
            });

        } else {
            progressBar.setVisibility(View.GONE);
            AppUtils.showAlertDialog(this, getString(R.string.err_msg_check_network_conn), null);
        }
    }

    /**
     * Rejects a match. On success it collapses the sheet and reloads the match list.
     */
    private void hitRejectUser(String userId) {

        if (AppUtils.isNetworkAvailable(this, false)) {
            progressBar.setVisibility(View.VISIBLE);
            String accessToken = AppSharedPreferences.getString(this, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface apiService = RestApi.createService(ApiInterface.class);
            HashMap<String, String> map = new HashMap<>();
            map.put("method", "reject");
            map.put("user_id", userId);
            Call<CommonResponse> call = apiService.rejectUserFromMatchList(accessToken, map);

            call.enqueue(new Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                    progressBar.setVisibility(View.GONE);
                    CommonResponse commonResponse = response.body();

                    if (commonResponse != null) {

                        if (commonResponse.getCODE() == 200) {

                            collapseBottomSheet();
                            AppUtils.replaceFragments(DashBoardActivity.this, R.id.fl_fragment_container, new MeetMyMatchFragment(), false);

                        } else if (commonResponse.getCODE() == 405 || commonResponse.getCODE() == 409) {

                            // Same session-ended handling as in hitReportUser.
                            AppUtils.showAlertDialog(DashBoardActivity.this, commonResponse.getMESSAGE(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppUtils.updateBadgeCounter(DashBoardActivity.this, true);
                                    AppSharedPreferences.clearAllPrefs(DashBoardActivity.this);
                                    Intent intent = new Intent(DashBoardActivity.this, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            });

                        } else {
                            AppUtils.showAlertDialog(DashBoardActivity.this, commonResponse.getMESSAGE(), null);
                        }
                    }
                }

                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    AppUtils.showAlertDialog(DashBoardActivity.this, getString(R.string.err_msg_something_went_wrong), null);
                }
            });

        } else {
            progressBar.setVisibility(View.GONE);
            AppUtils.showAlertDialog(this, getString(R.string.err_msg_check_network_conn), null);
        }
    }

    @Override
    public void onBackPressed() {
        // An expanded bottom sheet takes the back press for itself: it is collapsed and nothing
        // else happens.
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            collapseBottomSheet();
        } else {
            // The overflow panel, the overlay and the keyboard are closed before any navigation.
            rl_view_more.setVisibility(View.GONE);
            rl_overlay.setVisibility(View.GONE);
            AppUtils.hideKeyboard(this);
            Fragment currentFragment = mFragmentManager.findFragmentById(R.id.fl_fragment_container);
            if (currentFragment != null && currentFragment instanceof MatchFragment) {

                // The block or report flag carries over from the match detail to the fragment
                // underneath. MeetMyMatchFragment refreshes through onBlockReport only when it is
                // set.
                if (((MatchFragment) currentFragment).isBlockReport())
                    isBlockReportFromUserDetail = true;
                else
                    isBlockReportFromUserDetail = false;


                mToolbar.setVisibility(View.GONE);
                showHideBottomBar(true);
                if (mFragmentManager.getBackStackEntryCount() > 0) {
                    // popBackStackImmediate runs the pop synchronously, so the fragment read on
                    // the next line is the one now on screen. With plain popBackStack the
                    // container would still hold the MatchFragment at this point.
                    mFragmentManager.popBackStackImmediate();
                    Fragment fragment = mFragmentManager.findFragmentById(R.id.fl_fragment_container);
                    // The toolbar and bottom bar are restored to match the fragment the pop
                    // revealed. setuptoolbar reads the container itself, so it must run after the
                    // pop has taken effect.
                    if (fragment != null && fragment instanceof NearbyListFragment) {
                        setuptoolbar(true, getString(R.string.label_nearby), 0, R.drawable.ic_nearby_map);
                    } else if (fragment != null && (fragment instanceof NearByMapFragment)) {
                        setuptoolbar(true, getString(R.string.label_nearby), 0, R.drawable.ic_nearby_sidemenu);
                    } else if (fragment != null && (fragment instanceof ChatListFragment)) {
                        setuptoolbar(true, getString(R.string.label_chats), 0, 0);
                    } else if (fragment != null && fragment instanceof NotificationsFragment) {
                        setuptoolbar(true, getString(R.string.label_notifications), 0, 0);
                    } else if (fragment != null && fragment instanceof ChatDetailFragment) {
                        showHideBottomBar(false);
                        setuptoolbar(true, ((ChatDetailFragment) fragment).mUserName, R.drawable.ic_login_back, R.drawable.ic_chat_more);
                    } else if (fragment != null && fragment instanceof MeetMyMatchFragment) {
                        if (isBlockReportFromUserDetail) {
                            MeetMyMatchFragment meetMyMatchFragment= (MeetMyMatchFragment) fragment;
                            meetMyMatchFragment.onBlockReport();
                        }

                    }

                } else {
                    // Double press to leave. At the root, the first press only shows a toast and
                    // arms mShouldGoBack. A second press while the flag is still set lets the
                    // activity finish. Every press posts a reset two seconds later, so a second
                    // press more than 2000 ms after the first only arms the flag again.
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


            } else if (currentFragment != null && currentFragment instanceof MatchRequestFragment) {
                // With nothing on the back stack, as when opened straight from a notification,
                // back falls to the Meet My Match tab.
                if (mFragmentManager.getBackStackEntryCount() > 0) {
                    mFragmentManager.popBackStack();
                } else {
                    onMeetMatchIconClick();
                }

            } else if (currentFragment != null && currentFragment instanceof BasicDetailFragment) {
                BasicDetailFragment basicDetailFragment = (BasicDetailFragment) currentFragment;
                // The first back press only leaves edit mode. A press with editing off pops the
                // screen.
                if (basicDetailFragment.isEditEnabled) {
                    basicDetailFragment.enableDisableEditing(false);
                } else {
                    mFragmentManager.popBackStack();
                }
            } else if (currentFragment != null && currentFragment instanceof PersonalDetailFragment) {
                PersonalDetailFragment personalDetailFragment = (PersonalDetailFragment) currentFragment;
                if (personalDetailFragment.isEditEnabled) {
                    personalDetailFragment.enableDisableEditing(false);
                } else {
                    mFragmentManager.popBackStack();
                }
            } else if (currentFragment!=null && currentFragment instanceof ChatDetailFragment) {
                if(mFragmentManager.getBackStackEntryCount()>0){
                    // The pop is only queued. The container is then replaced with a chat list, and
                    // onChatsIconClicked replaces it once more and selects the chats tab.
                    mFragmentManager.popBackStack();

                    showHideBottomBar(true);
                    AppUtils.replaceFragments(DashBoardActivity.this, R.id.fl_fragment_container, new ChatListFragment(), false);
                    onChatsIconClicked();
                }else {
                    // Without a back stack the chat was opened directly, for example from a
                    // notification in setData. Back goes to the notifications tab or the chats tab
                    // accordingly.
                    if (((ChatDetailFragment) currentFragment).isFromNotifiaction()) {
                        onNotificationsIconClicked();
                    } else
                        onChatsIconClicked();
                }
            } else if (currentFragment != null && currentFragment instanceof NearByUserProfile) {
                // Same fallback to the Meet My Match tab when the back stack is empty.
                if (mFragmentManager.getBackStackEntryCount() > 0) {
                    mFragmentManager.popBackStack();

                }

                else {
                    onMeetMatchIconClick();
                }
            } else if (currentFragment != null && currentFragment instanceof NearByMapFragment) {
                if(mFragmentManager.getBackStackEntryCount()>0){
                    // The whole back stack is cleared synchronously before switching to the nearby
                    // list tab, so back from the map never reveals older entries.
                    while(mFragmentManager.getBackStackEntryCount()>0)
                        mFragmentManager.popBackStackImmediate();
                }


                onNearbyUsersIconCLick();
            } else if (currentFragment != null && currentFragment instanceof OtheruserPersonalDetail) {
                // Reopens the profile bottom sheet when this screen was opened from it, as the
                // flag set in onClick records.
                if (AppSharedPreferences.getBoolean(this, AppSharedPreferences.PREF_KEY.IS_FROM_BOTTOMSHEET)) {
                    openBottomSheet();
                }
                mFragmentManager.popBackStack();
            } else if (currentFragment != null && currentFragment instanceof QuestionnaireListFragment) {
                if (AppSharedPreferences.getBoolean(this, AppSharedPreferences.PREF_KEY.IS_FROM_BOTTOMSHEET)) {
                    openBottomSheet();
                }
                mFragmentManager.popBackStack();
            } else if (currentFragment != null && currentFragment instanceof MatchFragment) {
                if (mFragmentManager.getBackStackEntryCount() > 0) {
                    mFragmentManager.popBackStack();
                    showHideBottomBar(true);
                } else {
                    onMeetMatchIconClick();
                }
            } else if (currentFragment != null && currentFragment instanceof RestaurantDetailFragment) {
                // After the superclass handles back, the container is read again. The fragment now
                // shown is told to restore its own bars.
                super.onBackPressed();
                Fragment fragment = mFragmentManager.findFragmentById(R.id.fl_fragment_container);
                if (fragment != null && fragment instanceof SelectRestaurantsFragment) {
                    ((SelectRestaurantsFragment) fragment).showBottomBarOnBackPessed();
                } else if (fragment != null && fragment instanceof RestaurantFragment) {
                    ((RestaurantFragment) fragment).showHideToolbar(2);
                }
            } else if (currentFragment != null && (currentFragment instanceof RestaurantFragment)) {
                ((RestaurantFragment) currentFragment).showHideToolbar(2);
                mFragmentManager.popBackStack();
            } else if (currentFragment != null && (currentFragment instanceof ProfileSummaryFragment)) {
                ProfileSummaryFragment profileSummaryFragment = (ProfileSummaryFragment) currentFragment;
                if (profileSummaryFragment.isEditEnabled) {
                    profileSummaryFragment.enableDisableEditing(false);
                } else {
                    mFragmentManager.popBackStack();
                }
            } else {
                if (mFragmentManager.getBackStackEntryCount() > 0) {
                    mFragmentManager.popBackStack();
                } else {
                    // Same double-press rule as in the MatchFragment branch. The flag is armed by
                    // the first press and cleared 2000 ms after each press.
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
                // popBackStack only schedules the pop, so the count read here is still the value
                // before the pop. A count of 1 means the pop just requested will empty the stack,
                // and the bottom bar comes back with the root fragment. With an empty stack the
                // count is 0 and the bar is left as it is.
                if (mFragmentManager.getBackStackEntryCount() == 1) {
                    showHideBottomBar(true);
                }
            }
        }
    }

    /**
     * Each tab method replaces the container and sets all six tab icons and indicators, so exactly
     * one tab looks selected. A new tab must be added to every one of these methods.
     */
    private void onMyProfileIconClicked() {
        AppUtils.replaceFragments(DashBoardActivity.this, R.id.fl_fragment_container, new ProfileFragment(), false);
        ivMeetMyMatch.setImageResource(R.drawable.ic_profile_unfilled_mymatches);
        ivNearbyUsers.setImageResource(R.drawable.ic_profile_unfilled_location);
        ivChats.setImageResource(R.drawable.ic_profile_unfilled_chat);
        ivRestaurants.setImageResource(R.drawable.ic_profile_unfilled_restaurant);
        ivNotifications.setImageResource(R.drawable.ic_profile_unfilled_notification);
        ivMyProfile.setImageResource(R.drawable.ic_profile_filled_user);
        meetMyMatchTabIndicator.setVisibility(View.INVISIBLE);
        nearbyUsersTabIndicator.setVisibility(View.INVISIBLE);
        chatTabIndicator.setVisibility(View.INVISIBLE);
        restaurantsTabIndicator.setVisibility(View.INVISIBLE);
        notificationsTabIndicator.setVisibility(View.INVISIBLE);
        myProfileTabIndicator.setVisibility(View.VISIBLE);
    }

    private void onNotificationsIconClicked() {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.label_notifications));
        NotificationsFragment notificationFragment = new NotificationsFragment();
        notificationFragment.setArguments(bundle);
        AppUtils.replaceFragments(DashBoardActivity.this, R.id.fl_fragment_container, notificationFragment, false);
        ivMeetMyMatch.setImageResource(R.drawable.ic_profile_unfilled_mymatches);
        ivNearbyUsers.setImageResource(R.drawable.ic_profile_unfilled_location);
        ivChats.setImageResource(R.drawable.ic_profile_unfilled_chat);
        ivRestaurants.setImageResource(R.drawable.ic_profile_unfilled_restaurant);
        ivNotifications.setImageResource(R.drawable.ic_profile_filled_notification);
        ivMyProfile.setImageResource(R.drawable.ic_profile_unfilled_user);
        meetMyMatchTabIndicator.setVisibility(View.INVISIBLE);
        nearbyUsersTabIndicator.setVisibility(View.INVISIBLE);
        chatTabIndicator.setVisibility(View.INVISIBLE);
        restaurantsTabIndicator.setVisibility(View.INVISIBLE);
        notificationsTabIndicator.setVisibility(View.VISIBLE);
        myProfileTabIndicator.setVisibility(View.INVISIBLE);
    }

    private void onRestaurantIconClick() {
        Bundle bundle = new Bundle();
        bundle.putString("comeFrom", "2");
        SelectRestaurantsFragment selectRestaurantsFragment = new SelectRestaurantsFragment();
        selectRestaurantsFragment.setArguments(bundle);
        AppUtils.replaceFragments(DashBoardActivity.this, R.id.fl_fragment_container, selectRestaurantsFragment, false);
        ivMeetMyMatch.setImageResource(R.drawable.ic_profile_unfilled_mymatches);
        ivNearbyUsers.setImageResource(R.drawable.ic_profile_unfilled_location);
        ivChats.setImageResource(R.drawable.ic_profile_unfilled_chat);
        ivRestaurants.setImageResource(R.drawable.ic_profile_filled_restaurant);
        ivNotifications.setImageResource(R.drawable.ic_profile_unfilled_notification);
        ivMyProfile.setImageResource(R.drawable.ic_profile_unfilled_user);
        meetMyMatchTabIndicator.setVisibility(View.INVISIBLE);
        nearbyUsersTabIndicator.setVisibility(View.INVISIBLE);
        chatTabIndicator.setVisibility(View.INVISIBLE);
        restaurantsTabIndicator.setVisibility(View.VISIBLE);
        notificationsTabIndicator.setVisibility(View.INVISIBLE);
        myProfileTabIndicator.setVisibility(View.INVISIBLE);
    }

    public void onChatsIconClicked() {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.label_chats));
        ChatListFragment chatListFragment = new ChatListFragment();
        chatListFragment.setArguments(bundle);
        AppUtils.replaceFragments(DashBoardActivity.this, R.id.fl_fragment_container, chatListFragment, false);
        ivMeetMyMatch.setImageResource(R.drawable.ic_profile_unfilled_mymatches);
        ivNearbyUsers.setImageResource(R.drawable.ic_profile_unfilled_location);
        ivChats.setImageResource(R.drawable.ic_profile_filled_chat);
        ivRestaurants.setImageResource(R.drawable.ic_profile_unfilled_restaurant);
        ivNotifications.setImageResource(R.drawable.ic_profile_unfilled_notification);
        ivMyProfile.setImageResource(R.drawable.ic_profile_unfilled_user);
        meetMyMatchTabIndicator.setVisibility(View.INVISIBLE);
        nearbyUsersTabIndicator.setVisibility(View.INVISIBLE);
        chatTabIndicator.setVisibility(View.VISIBLE);
        restaurantsTabIndicator.setVisibility(View.INVISIBLE);
        notificationsTabIndicator.setVisibility(View.INVISIBLE);
        myProfileTabIndicator.setVisibility(View.INVISIBLE);
    }

    private void onNearbyUsersIconCLick() {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.label_nearby));
        NearbyListFragment nearbyListFragment = new NearbyListFragment();
        nearbyListFragment.setArguments(bundle);
        AppUtils.replaceFragments(DashBoardActivity.this, R.id.fl_fragment_container, nearbyListFragment, false);
        ivMeetMyMatch.setImageResource(R.drawable.ic_profile_unfilled_mymatches);
        ivNearbyUsers.setImageResource(R.drawable.ic_profile_filled_location);
        ivChats.setImageResource(R.drawable.ic_profile_unfilled_chat);
        ivRestaurants.setImageResource(R.drawable.ic_profile_unfilled_restaurant);
        ivNotifications.setImageResource(R.drawable.ic_profile_unfilled_notification);
        ivMyProfile.setImageResource(R.drawable.ic_profile_unfilled_user);
        meetMyMatchTabIndicator.setVisibility(View.INVISIBLE);
        nearbyUsersTabIndicator.setVisibility(View.VISIBLE);
        chatTabIndicator.setVisibility(View.INVISIBLE);
        restaurantsTabIndicator.setVisibility(View.INVISIBLE);
        notificationsTabIndicator.setVisibility(View.INVISIBLE);
        myProfileTabIndicator.setVisibility(View.INVISIBLE);
    }

    private void onMeetMatchIconClick() {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.label_meet_my_match));
        MeetMyMatchFragment meetMyMatchFragment = new MeetMyMatchFragment();
        meetMyMatchFragment.setArguments(bundle);
        AppUtils.replaceFragments(DashBoardActivity.this, R.id.fl_fragment_container, meetMyMatchFragment, false);
        ivMeetMyMatch.setImageResource(R.drawable.ic_profile_filled_mymatches);
        ivNearbyUsers.setImageResource(R.drawable.ic_profile_unfilled_location);
        ivChats.setImageResource(R.drawable.ic_profile_unfilled_chat);
        ivRestaurants.setImageResource(R.drawable.ic_profile_unfilled_restaurant);
        ivNotifications.setImageResource(R.drawable.ic_profile_unfilled_notification);
        ivMyProfile.setImageResource(R.drawable.ic_profile_unfilled_user);
        meetMyMatchTabIndicator.setVisibility(View.VISIBLE);
        nearbyUsersTabIndicator.setVisibility(View.INVISIBLE);
        chatTabIndicator.setVisibility(View.INVISIBLE);
        restaurantsTabIndicator.setVisibility(View.INVISIBLE);
        notificationsTabIndicator.setVisibility(View.INVISIBLE);
        myProfileTabIndicator.setVisibility(View.INVISIBLE);
    }

    /**
     * LOCATION_REQUEST_CODE marks the return from the location settings. It is stored in
     * locationCode so that onLocationChanged also opens the place picker. Any result code counts,
     * including a cancelled one.
     */
    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
        super.onActivityResult(i, i1, intent);
        if(i==LOCATION_REQUEST_CODE){
            locationCode=i;

            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);

            if (currentFragment != null && (currentFragment instanceof ChatDetailFragment)) {
                ((ChatDetailFragment) currentFragment).openPlacePicker();
            }
        }
    }

    @Override
    public void onClick(View view) {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        switch (view.getId()) {
            case R.id.ll_meet_my_match: {
                // A tab reloads only when a different fragment is showing. With an empty container
                // (currentFragment null) a tap loads the tab.
                if (!(currentFragment instanceof MeetMyMatchFragment)) {
                    onMeetMatchIconClick();
                }

            }
            break;
            case R.id.ll_notifictaions: {
                if (!(currentFragment instanceof NotificationsFragment)) {
                    onNotificationsIconClicked();
                }
            }
            break;
            case R.id.ll_restaurants: {
                if (!(currentFragment instanceof SelectRestaurantsFragment)) {
                    onRestaurantIconClick();
                }
            }
            break;
            case R.id.ll_nearbyusers: {
                if (!(currentFragment instanceof NearbyListFragment)) {
                    onNearbyUsersIconCLick();
                }
            }
            break;
            case R.id.ll_chat: {
                if (!(currentFragment instanceof ChatListFragment)) {
                    onChatsIconClicked();
                }
            }
            break;
            case R.id.ll_myprofile: {
                if (!(currentFragment instanceof ProfileFragment)) {
                    onMyProfileIconClicked();
                }
            }
            break;
            case R.id.iv_like: {
                // The questionnaire reminder needs four things: the questionnaire is not yet
                // attempted, the reminder is still enabled, and LIKE_COUNT is non-zero and a
                // multiple of 5. LIKE_COUNT only rises after a successful send_request and is read
                // before this tap's request. So with 5 accepted likes the reminder appears on the
                // 6th tap, with 10 on the 11th. The like request is sent whether or not the dialog
                // appears.
                if (!AppSharedPreferences.getBoolean(this, AppSharedPreferences.PREF_KEY.IS_QUESTIONNAIRE_ATTEMPTED) && (AppSharedPreferences.getBoolean(this, AppSharedPreferences.PREF_KEY.SHOULD_OPEN_QUESTIONNAIRE_POPUP)) && (AppSharedPreferences.getInt(this, AppSharedPreferences.PREF_KEY.LIKE_COUNT)) != 0 && (AppSharedPreferences.getInt(this, AppSharedPreferences.PREF_KEY.LIKE_COUNT)) % 5 == 0) {
                    //show questionnaire popup//
                    showAttemptQuestionnaireDialog();
                }
                hitSendMatchRequest(mUserId);
            }
            break;
            case R.id.iv_dislike: {
                hitRejectUser(mUserId);
            }
            break;

            case R.id.tv_toolbar_right:
                if (currentFragment != null && (currentFragment instanceof FilterFragment))
                    ((FilterFragment) currentFragment).resetFilter();
                else if (currentFragment != null && (currentFragment instanceof NotificationsFragment))
                    ((NotificationsFragment) currentFragment).hitDeleteAllNotificationsAPI();
                break;
            case R.id.iv_toolbar_right: {
                if (currentFragment != null) {
                    if (currentFragment instanceof NearbyListFragment) {
                        NearbyListFragment nearbyListFragment = (NearbyListFragment) currentFragment;
                        // The map opens only when there is at least one nearby user. The list is
                        // passed as a Serializable argument.
                        if (nearbyListFragment.getNearbyUserListSize() > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("nearByUserList", nearbyListFragment.mListOfUsers);
                            NearByMapFragment nearByMapFragment=new NearByMapFragment();
                            nearByMapFragment.setArguments(bundle);
                            AppUtils.replaceFragments(DashBoardActivity.this, R.id.fl_fragment_container,nearByMapFragment
                                   , false);
                        }
                    }
                    else if(currentFragment instanceof NearByMapFragment)
                    {
                        // Going back from map to list builds a list fragment without arguments,
                        // unlike onNearbyUsersIconCLick, which passes a title.
                        AppUtils.replaceFragments(DashBoardActivity.this, R.id.fl_fragment_container, new NearbyListFragment(), false);

                    }else if (currentFragment instanceof MatchFragment) {
                        MatchFragment meeMyMatchDetailFragment = (MatchFragment) currentFragment;
                        meeMyMatchDetailFragment.showOverFlowMenu();
                    } else if (currentFragment instanceof BasicDetailFragment) {
                        BasicDetailFragment basicDetailFragment = (BasicDetailFragment) currentFragment;
                        basicDetailFragment.enableDisableEditing(true);
                    } else if (currentFragment instanceof PersonalDetailFragment) {
                        PersonalDetailFragment personalDetailFragment = (PersonalDetailFragment) currentFragment;
                        personalDetailFragment.enableDisableEditing(true);
                    } else if (currentFragment instanceof ProfileSummaryFragment) {
                        ProfileSummaryFragment profileSummaryFragment = (ProfileSummaryFragment) currentFragment;
                        profileSummaryFragment.enableDisableEditing(true);
                    } else if (currentFragment instanceof RestaurantFragment) {
                        RestaurantFragment restaurantFragment = (RestaurantFragment) currentFragment;
                        restaurantFragment.enableDisableEditing(true);
                    }
                    else if (currentFragment instanceof ChatDetailFragment) {
                        ChatDetailFragment chatDetailFragment = (ChatDetailFragment) currentFragment;
                        // When messaging is closed, the alert tells whether the chat was ended or
                        // no more messages can be sent.
                        if(chatDetailFragment.canSendMessages())
                            chatDetailFragment.showOverFlowMenu();
                        else
                            AppUtils.showAlertDialog(this,chatDetailFragment.isEndChat||chatDetailFragment.isEndChat1?getString(R.string.msg_user_ended_chat):getString(R.string.msg_cannot_send_more_messages),null);
                    }
                }
            }
            break;
            case R.id.iv_toolbar_left:
                onBackPressed();
                break;

            case R.id.iv_coach_mark1:
                // Two-step coach mark. The first tap records the first mark as seen and switches
                // to the second. The next tap records the second and hides it.
                if (!AppSharedPreferences.getBoolean(this, AppSharedPreferences.PREF_KEY.VIEW_PROFILE_COACH1)) {
                    AppSharedPreferences.putBoolean(this, AppSharedPreferences.PREF_KEY.VIEW_PROFILE_COACH1, true);
                    mIvCoachMark1.setImageResource(R.drawable.ic_meet_match_coachmark_two);
                    mIvCoachMark1.setVisibility(View.VISIBLE);
                    showHideCoachMark(true, 2);
                } else {
                    AppSharedPreferences.putBoolean(this, AppSharedPreferences.PREF_KEY.VIEW_PROFILE_COACH2, true);
                    mIvCoachMark1.setVisibility(View.GONE);
                    showHideCoachMark(false, 0);
                }
                break;

            case R.id.iv_location:
                // The cast assumes a chat detail is current. setuptoolbar shows ivLocation only
                // while a ChatDetailFragment is in the container.
                ChatDetailFragment chatDetailFragment=(ChatDetailFragment)currentFragment;
                if(chatDetailFragment.canSendMessages())
                {
                    // Runtime permission checks exist only from API 23. Older versions go straight
                    // to the location check.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                            // Request code 100. onRequestPermissionsResult only forwards to super,
                            // so granting does not continue to the location check; the next tap
                            // does.
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);

                        } else {
                            isLocationOnOrOff();
                        }
                    } else {
                        isLocationOnOrOff();
                    }
                }
                else
                    AppUtils.showAlertDialog(this,!chatDetailFragment.isEndChat&&!chatDetailFragment.isEndChat1?getString(R.string.msg_cannot_send_more_messages):getString(R.string.msg_user_ended_chat),null);

                break;
            case R.id.tv_block:
                rl_view_more.setVisibility(View.GONE);
                rl_overlay.setVisibility(View.GONE);
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
                if (fragment instanceof MatchFragment) {
                    MatchFragment meeMyMatchDetailFragment = (MatchFragment) fragment;
                    meeMyMatchDetailFragment.hitBlock();
                }
                else if(fragment instanceof ChatDetailFragment)
                {
                    ChatDetailFragment chatDetailFragment1=(ChatDetailFragment)fragment;
                    // The label reflects isBlocked before hitBlock runs: "Unblock" while the user
                    // is blocked.
                    if(chatDetailFragment1.isBlocked)
                        tv_block.setText(getString(R.string.label_unblock));
                    else
                        tv_block.setText(getString(R.string.label_block));
                    chatDetailFragment1.hitBlock();
                }
                break;
            case R.id.tv_report:
                rl_view_more.setVisibility(View.GONE);
                rl_overlay.setVisibility(View.GONE);
                Fragment fragment1 = getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
                if (fragment1 instanceof MatchFragment) {
                    MatchFragment meeMyMatchDetailFragment = (MatchFragment) fragment1;
                    meeMyMatchDetailFragment.hitReport();
                } else if(fragment1 instanceof ChatDetailFragment){
                    ChatDetailFragment chatDetailFragment1=(ChatDetailFragment)fragment1;
                    chatDetailFragment1.hitReport();
                }
                break;

            case R.id.rl_overlay:
                rl_overlay.setVisibility(View.GONE);
                rl_view_more.setVisibility(View.GONE);
                break;
            case R.id.iv_more:
                showOverFlowMenu();
                break;
            case R.id.iv_match_image:
                viewFullImage();
                break;
            case R.id.btn_view_questionnaire:
                // IS_FROM_BOTTOMSHEET tells onBackPressed to reopen the bottom sheet when leaving
                // the screen opened here.
                AppSharedPreferences.putBoolean(this, AppSharedPreferences.PREF_KEY.IS_FROM_BOTTOMSHEET, true);
                collapseBottomSheet();
                Bundle bundle = new Bundle();
                bundle.putString("from", "view_questionnaire");
                bundle.putString("user_id", mUserId);
                QuestionnaireListFragment questionnaireFragment = new QuestionnaireListFragment();
                questionnaireFragment.setArguments(bundle);
                AppUtils.replaceFragments(this, R.id.fl_fragment_container, questionnaireFragment, true);
                break;
            case R.id.btn_view_personal:
                AppSharedPreferences.putBoolean(this, AppSharedPreferences.PREF_KEY.IS_FROM_BOTTOMSHEET, true);
                collapseBottomSheet();
                Bundle bundle1 = new Bundle();
                bundle1.putString("from", "view_personal_detail");
                bundle1.putString("user_id", mUserId);
                OtheruserPersonalDetail otherUserPersonalFragment = new OtheruserPersonalDetail();
                otherUserPersonalFragment.setArguments(bundle1);
                AppUtils.replaceFragments(this, R.id.fl_fragment_container, otherUserPersonalFragment, true);
                break;


        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResultsL) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResultsL);
    }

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
        // distanceY is the previous Y minus the current Y, so a negative value means the finger
        // moved down. A step of more than 10 px downward marks a swipe down, for example from
        // y=100 to y=115 gives -15. Each scroll step overwrites the flag, so only the last step
        // before the fling counts.
        if (distanceY < -10.0f) {
            mCanSwipeDown = true;
        } else {
            mCanSwipeDown = false;
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling acts as back only when the last scroll step was a downward one past the
        // threshold. The fling's own velocity is not checked.
        if (mCanSwipeDown)
            onBackPressed();
        return true;
    }

    /**
     * Broadcasts sent while paused are not replayed. So the counters are refreshed from the server
     * on each resume before the receiver is registered again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isInForeGround = true;
        hitUnreadCountAPI();
        LocalBroadcastManager.getInstance(this).registerReceiver((mDidYouMeetUpReceiver),
                new IntentFilter("DashBoardActivity")
        );
    }

    @Override
    protected void onPause() {
        super.onPause();
        isInForeGround = false;
        // Unregister since the activity is paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mDidYouMeetUpReceiver);
    }

    /**
     * First did-you-meet-up dialog. Like fetches the user's selected restaurants and then asks
     * where they met. Dislike and skip only close it.
     */
    private void showRequestMatchPopup(String meetName, String meetImage, String userId) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_match_popup_1);

        RelativeLayout rlMatchPopup1 = (RelativeLayout) dialog.findViewById(R.id.rl_match_up);
        RelativeLayout rlWhereYouMeetUp = (RelativeLayout) dialog.findViewById(R.id.rl_where_did_you_meet_up);
        ButtonFont btnSave = (ButtonFont) dialog.findViewById(R.id.btn_save);

        ImageView ivMatchImage = (ImageView) dialog.findViewById(R.id.iv_match_image);
        ImageView ivUser = (ImageView) dialog.findViewById(R.id.iv_you);
        TextView tvMatchName = (TextView) dialog.findViewById(R.id.tv_match_name);
        TextView tvUserName = (TextView) dialog.findViewById(R.id.tv_user_name);
        AppUtils.setImage(ivMatchImage, this, "round", IMAGE_BASE_URL + meetImage, R.drawable.ic_profile_user);
        AppUtils.setImage(ivUser, this, "round", IMAGE_BASE_URL + AppSharedPreferences.getString(this, AppSharedPreferences.PREF_KEY.USER_IMAGE1), R.drawable.ic_profile_user);
        tvMatchName.setText(meetName);
        tvUserName.setText(AppSharedPreferences.getString(this, AppSharedPreferences.PREF_KEY.NAME));

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextViewFont tvSkip = (TextViewFont) dialog.findViewById(R.id.tv_skip);
        ImageView ivLike = (ImageView) dialog.findViewById(R.id.iv_like);
        ImageView ivDislike = (ImageView) dialog.findViewById(R.id.iv_dislike);


        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();


                getSelectedRestaurants(meetName, meetImage, userId);


            }
        });

        ivDislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();


            }
        });
        dialog.show();
        // The transparent background is set after show(), once the dialog window is in place.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void getSelectedRestaurants(final String meetName, final String meetImage, final String userId) {
        if (AppUtils.isNetworkAvailable(this, false)) {
            // The isFinishing checks keep requests and callbacks from touching views or showing
            // dialogs once the activity is closing. Showing a dialog for a finishing activity can
            // throw a BadTokenException.
            if(!isFinishing()) {
                progressBar.setVisibility(View.VISIBLE);
                String accessToken = AppSharedPreferences.getString(this, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
                ApiInterface apiService = RestApi.createService(ApiInterface.class);
                HashMap<String, String> map = new HashMap<>();
                map.put("method", "restaurants_list");
                map.put("user_id", AppSharedPreferences.getString(this, AppSharedPreferences.PREF_KEY.USERID));
                Call<MyRestaurantsResponse> call = apiService.getSelectedRestaurants(accessToken, map);

                call.enqueue(new Callback<MyRestaurantsResponse>() {
                    @Override
                    public void onResponse(Call<MyRestaurantsResponse> call, Response<MyRestaurantsResponse> response) {
                        if(!isFinishing()) {
                            progressBar.setVisibility(View.GONE);

                            MyRestaurantsResponse commonResponse = response.body();
                            // A new list is made on every response, even an error one, so a new
                            // popup never shows restaurants from an earlier fetch.
                            mListNearbyRestaurantResponse = new ArrayList<>();
                            if (commonResponse != null) {

                                if (commonResponse.getCODE() == 200) {

                                    for (int i = 0; i < response.body().getRESULT().size(); i++) {
                                        NearbyRestaurantResponse nearbyRestaurantResponse = new NearbyRestaurantResponse();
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
                                    showWhereDidyoutMeetPopup(meetName, meetImage, userId);
                                } else if (commonResponse.getCODE() == 405 || commonResponse.getCODE() == 409) {

                                    // Same session-ended handling as in hitReportUser.
                                    AppUtils.showAlertDialog(DashBoardActivity.this, commonResponse.getMESSAGE(), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            AppUtils.updateBadgeCounter(DashBoardActivity.this, true);
                                            AppSharedPreferences.clearAllPrefs(DashBoardActivity.this);
                                            Intent intent = new Intent(DashBoardActivity.this, LoginActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                        }
                                    });

                                } else {

                                    AppUtils.showAlertDialog(DashBoardActivity.this, commonResponse.getMESSAGE(), null);

                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MyRestaurantsResponse> call, Throwable t) {
                        if(!isFinishing()) {
                            progressBar.setVisibility(View.GONE);
                            AppUtils.showAlertDialog(DashBoardActivity.this, getString(R.string.err_msg_something_went_wrong), null);
                        }
                    }
                });

            }
        } else {
            if(!isFinishing())
                AppUtils.showAlertDialog(this, getString(R.string.err_msg_check_network_conn), null);
        }
    }

    /**
     * The matched user id and the dialog are kept in fields. The adapter reports the pick through
     * customActionListener, which needs both to send the update and close the dialog.
     */
    private void showWhereDidyoutMeetPopup(String meetName, String meetImage, String userIdMatcheduser) {
        mUserIdMatchedUser = userIdMatcheduser;
        mDialogNearByRestaurantDialog = new Dialog(this);
        mDialogNearByRestaurantDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogNearByRestaurantDialog.setContentView(R.layout.dialog_match_popup_2);
        // A null background removes the default dialog frame.
        mDialogNearByRestaurantDialog.getWindow().setBackgroundDrawable(null);

        RelativeLayout rlWhereYouMeetUp = (RelativeLayout) mDialogNearByRestaurantDialog.findViewById(R.id.rl_where_did_you_meet_up);
        RecyclerView rvNearbyRestaurants = (RecyclerView) mDialogNearByRestaurantDialog.findViewById(R.id.rv_restaurants);
        rvNearbyRestaurants.setAdapter(new WhereYouMeetAdapter(DashBoardActivity.this, mListNearbyRestaurantResponse, "whereMeet", this));
        rvNearbyRestaurants.setLayoutManager(new LinearLayoutManager(this));


        ImageView ivMatchImage = (ImageView) mDialogNearByRestaurantDialog.findViewById(R.id.iv_match_image);
        ImageView ivUser = (ImageView) mDialogNearByRestaurantDialog.findViewById(R.id.iv_you);
        TextView tvMatchName = (TextView) mDialogNearByRestaurantDialog.findViewById(R.id.tv_match_name);
        TextView tvUserName = (TextView) mDialogNearByRestaurantDialog.findViewById(R.id.tv_user_name);
        AppUtils.setImage(ivMatchImage, this, "round", IMAGE_BASE_URL + meetImage, R.drawable.ic_profile_user);
        AppUtils.setImage(ivUser, this, "round", IMAGE_BASE_URL + AppSharedPreferences.getString(this, AppSharedPreferences.PREF_KEY.USER_IMAGE1), R.drawable.ic_profile_user);
        tvMatchName.setText(meetName);
        tvUserName.setText(AppSharedPreferences.getString(this, AppSharedPreferences.PREF_KEY.NAME));

        mDialogNearByRestaurantDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextViewFont tvSkip = (TextViewFont) mDialogNearByRestaurantDialog.findViewById(R.id.tv_skip);
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogNearByRestaurantDialog.dismiss();
            }
        });
        mDialogNearByRestaurantDialog.show();
    }

    /**
     * WhereYouMeetAdapter calls this with the tapped position. The position indexes
     * mListNearbyRestaurantResponse, the same list handed to the adapter, so the list must not be
     * replaced while the dialog is open.
     */
    @Override
    public void customActionListener(int param) {
        updateDidYouMeetRestuarant(mListNearbyRestaurantResponse.get(param).getRestaurantId(), mUserIdMatchedUser);
        if (mDialogNearByRestaurantDialog.isShowing()) {
            mDialogNearByRestaurantDialog.dismiss();
        }
    }

    /**
     * Sends meet_restaurant for the chosen restaurant and the matched user, then shows the
     * server's message on success.
     */
    private void updateDidYouMeetRestuarant(String restaurantId, String userIdMatcheduser) {
        if (AppUtils.isNetworkAvailable(this, false)) {
            if(!isFinishing()) {
                progressBar.setVisibility(View.VISIBLE);
                String accessToken = AppSharedPreferences.getString(this, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
                ApiInterface apiService = RestApi.createService(ApiInterface.class);
                HashMap<String, String> map = new HashMap<>();
                map.put("method", "meet_restaurant");
                map.put("restaurant_id", restaurantId);
                map.put("user_id", userIdMatcheduser);
                Call<CommonResponse> call = apiService.updateDidYouMeetUp(accessToken, map);

                call.enqueue(new Callback<CommonResponse>() {
                    @Override
                    public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                        if(!isFinishing()) {
                            progressBar.setVisibility(View.GONE);

                            CommonResponse commonResponse = response.body();

                            if (commonResponse != null) {

                                if (commonResponse.getCODE() == 200) {
                                    AppUtils.showAlertDialog(DashBoardActivity.this, commonResponse.getMESSAGE(), null);
                                } else if (commonResponse.getCODE() == 405 || commonResponse.getCODE() == 409) {

                                    // Same session-ended handling as in hitReportUser.
                                    AppUtils.showAlertDialog(DashBoardActivity.this, commonResponse.getMESSAGE(), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            AppUtils.updateBadgeCounter(DashBoardActivity.this, true);
                                            AppSharedPreferences.clearAllPrefs(DashBoardActivity.this);
                                            Intent intent = new Intent(DashBoardActivity.this, LoginActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                        }
                                    });

                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResponse> call, Throwable t) {
                        if(!isFinishing()) {
                            progressBar.setVisibility(View.GONE);
                            AppUtils.showAlertDialog(DashBoardActivity.this, getString(R.string.err_msg_something_went_wrong), null);
                        }
                    }
                });

            }
        } else {
            if(!isFinishing())
                AppUtils.showAlertDialog(this, getString(R.string.err_msg_check_network_conn), null);
        }
    }

    /**
     * Refreshes the notification, chat and like counts from the server, stores them in preferences
     * and redraws the badges. It runs from onCreate, onResume and every local broadcast, so a
     * fresh launch sends it twice.
     */
    public void hitUnreadCountAPI() {

        if (AppUtils.isNetworkAvailable(DashBoardActivity.this, false)) {
            String accessToken = AppSharedPreferences.getString(DashBoardActivity.this, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface apiService = RestApi.createService(ApiInterface.class);
            HashMap<String, String> map = new HashMap<>();
            map.put("method", "unread_count");
            Call<UnreadNotificationCountResponse> call = apiService.getUnreadCount(accessToken, map);

            call.enqueue(new Callback<UnreadNotificationCountResponse>() {
                @Override
                public void onResponse(Call<UnreadNotificationCountResponse> call, Response<UnreadNotificationCountResponse> response) {
                    if(!isFinishing()) {
                        if (response != null && response.body() != null) {
                            if (response.body().getCODE() == 200) {
                                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
                                // A null or empty count is stored as 0. Integer.parseInt throws on
                                // any other non-numeric text.
                                if (response.body().getRESULT().getUnreadNotificationCount() != null && !response.body().getRESULT().getUnreadNotificationCount().equals("")) {
                                    AppSharedPreferences.putInt(DashBoardActivity.this, AppSharedPreferences.PREF_KEY.UNREAD_NOTIFICATION, Integer.parseInt(response.body().getRESULT().getUnreadNotificationCount()));
                                } else {
                                    AppSharedPreferences.putInt(DashBoardActivity.this, AppSharedPreferences.PREF_KEY.UNREAD_NOTIFICATION, 0);
                                }
                                if (response.body().getRESULT().getUnreadChatCount() != null && !response.body().getRESULT().getUnreadChatCount().equals("")) {
                                    AppSharedPreferences.putInt(DashBoardActivity.this, AppSharedPreferences.PREF_KEY.CHAT_COUNTER, Integer.parseInt(response.body().getRESULT().getUnreadChatCount()));
                                } else {
                                    AppSharedPreferences.putInt(DashBoardActivity.this, AppSharedPreferences.PREF_KEY.CHAT_COUNTER, 0);
                                }
                                if (response.body().getRESULT().getUnreadLikeCount() != null && !response.body().getRESULT().getUnreadLikeCount().equals("")) {
                                    AppSharedPreferences.putInt(DashBoardActivity.this, AppSharedPreferences.PREF_KEY.MATCH_COUNTER, Integer.parseInt(response.body().getRESULT().getUnreadLikeCount()));
                                } else {
                                    AppSharedPreferences.putInt(DashBoardActivity.this, AppSharedPreferences.PREF_KEY.MATCH_COUNTER, 0);
                                }

                                // In this class only an "initiateChat" broadcast sets
                                // IS_FROM_BROADCAST to true. broadcastDataBundle is read from the
                                // field instead of being passed in. Retrofit delivers callbacks on
                                // the main thread, and the local receiver also runs there. So a
                                // request started from onReceive cannot complete before onReceive
                                // has stored the new bundle. The count handed to the chat list is
                                // the total unread chat count just saved, not a count for that one
                                // user.
                                if (AppSharedPreferences.getBoolean(DashBoardActivity.this, AppSharedPreferences.PREF_KEY.IS_FROM_BROADCAST)) {
                                    if (fragment != null && (fragment instanceof ChatListFragment)) {
                                        ((ChatListFragment) fragment).updateUnreadCount(broadcastDataBundle.getString("user_id"), String.valueOf(AppSharedPreferences.getInt(DashBoardActivity.this, AppSharedPreferences.PREF_KEY.CHAT_COUNTER)), broadcastDataBundle.getString("message"), broadcastDataBundle.getString("messageType"));
                                    }
                                }
                                updateNotificationCount();
                                updateMatchCounter();
                                updateChatCounter();

                            } else if (response.body().getCODE() == 405 || response.body().getCODE() == 409) {
                                // Same session-ended handling as in hitReportUser.
                                AppUtils.showAlertDialog(DashBoardActivity.this, response.body().getMESSAGE(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AppUtils.updateBadgeCounter(DashBoardActivity.this, true);
                                        AppSharedPreferences.clearAllPrefs(DashBoardActivity.this);
                                        Intent intent = new Intent(DashBoardActivity.this, LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    }
                                });
                            } else
                                AppUtils.showAlertDialog(DashBoardActivity.this, response.body().getMESSAGE(), null);
                        }
                    }
                }

                @Override
                public void onFailure(Call<UnreadNotificationCountResponse> call, Throwable t) {
                    if(!isFinishing()) {
                        AppUtils.showAlertDialog(DashBoardActivity.this, getString(R.string.err_msg_something_went_wrong), null);
                    }
                }
            });
        } else {
            AppUtils.showAlertDialog(DashBoardActivity.this, getString(R.string.err_msg_check_network_conn), null);
        }
    }
    /**
     * Both buttons store the checkbox state. Checked turns the reminder off for good
     * (SHOULD_OPEN_QUESTIONNAIRE_POPUP false), and unchecked keeps it on. Yes also opens the
     * questionnaire for editing.
     */
    private void showAttemptQuestionnaireDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_attempt_questionnaire);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ButtonFont mBtnNo = (ButtonFont) dialog.findViewById(R.id.btn_no);
        ButtonFont mBtnYes = (ButtonFont) dialog.findViewById(R.id.btn_yes);

        CheckBox questionnaireCheckBox = (CheckBox) dialog.findViewById(R.id.cb_questionnaire_dialog);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Light.otf");
        questionnaireCheckBox.setTypeface(typeface);

        mBtnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (questionnaireCheckBox.isChecked()) {
                    AppSharedPreferences.putBoolean(DashBoardActivity.this, AppSharedPreferences.PREF_KEY.SHOULD_OPEN_QUESTIONNAIRE_POPUP, false);
                } else {
                    AppSharedPreferences.putBoolean(DashBoardActivity.this, AppSharedPreferences.PREF_KEY.SHOULD_OPEN_QUESTIONNAIRE_POPUP, true);
                }
            }
        });

        mBtnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (questionnaireCheckBox.isChecked()) {
                    AppSharedPreferences.putBoolean(DashBoardActivity.this, AppSharedPreferences.PREF_KEY.SHOULD_OPEN_QUESTIONNAIRE_POPUP, false);
                } else {
                    AppSharedPreferences.putBoolean(DashBoardActivity.this, AppSharedPreferences.PREF_KEY.SHOULD_OPEN_QUESTIONNAIRE_POPUP, true);
                }
                Bundle bundle = new Bundle();
                bundle.putString("from", "edit_questionnaire");
                QuestionnaireListFragment questionnaireFragment = new QuestionnaireListFragment();
                questionnaireFragment.setArguments(bundle);
                AppUtils.replaceFragments(DashBoardActivity.this, R.id.fl_fragment_container, questionnaireFragment, true);
            }
        });

        dialog.show();
    }

    public void onBLockReport(boolean isBlockReport) {
        isBlockReportFromUserDetail = isBlockReport;
    }

    /**
     * Stores the latest fix as strings in preferences. The first fix after the return from the
     * location settings opens the place picker once while a chat detail is shown.
     */
    @Override
    public void onLocationChanged(Location location) {
        super.onLocationChanged(location);
        if (location != null) {
            AppSharedPreferences.putString(DashBoardActivity.this, AppSharedPreferences.PREF_KEY.LATITUDE, "" + location.getLatitude());
            AppSharedPreferences.putString(DashBoardActivity.this, AppSharedPreferences.PREF_KEY.LONGITUDE, "" + location.getLongitude());
        }
        if(locationCode==LOCATION_REQUEST_CODE){
            locationCode=0;
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
            if (currentFragment != null && (currentFragment instanceof ChatDetailFragment)) {
                ((ChatDetailFragment) currentFragment).openPlacePicker();
            }
        }
    }

    /**
     * Handles local broadcasts with the action "DashBoardActivity". Every broadcast first
     * refreshes the counters from the server, then acts on the "type" in its data bundle. It is
     * registered only between onResume and onPause, so nothing arrives while the screen is paused.
     */
    private BroadcastReceiver mDidYouMeetUpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
            hitUnreadCountAPI();
            if (intent != null) {
                // Kept in a field because the unread-count response reads it for "initiateChat"
                // updates.
                broadcastDataBundle = intent.getBundleExtra("data");
                if (broadcastDataBundle != null) {

                    if (broadcastDataBundle.getString("type") != null && broadcastDataBundle.getString("type").equals("notificationCount")) {
                        updateNotificationCount();
                    }else if (broadcastDataBundle.getString("type") != null && broadcastDataBundle.getString("type").equals("like")) {
                        updateMatchCounter();
                        if (currentFragment != null && (currentFragment instanceof MeetMyMatchFragment)) {
                            ((MeetMyMatchFragment) currentFragment).getMeetMyMatchList();
                        }
                    } else if (broadcastDataBundle.getString("type") != null && broadcastDataBundle.getString("type").equals("initiateChat")) {
                        AppSharedPreferences.putBoolean(DashBoardActivity.this, AppSharedPreferences.PREF_KEY.IS_FROM_BROADCAST, true);
                    } else if (broadcastDataBundle.getString("type") != null && broadcastDataBundle.getString("type").equals("chatCount")) {
                        updateChatCounter();
                        if (currentFragment != null && (currentFragment instanceof ChatListFragment)) {
                            // is_accept "1" reloads the whole chat list before the row for user_id
                            // gets its unread count.
                            if (broadcastDataBundle.getString("is_accept") != null && broadcastDataBundle.getString("is_accept").equalsIgnoreCase("1")) {
                                ((ChatListFragment) currentFragment).getChatList(1);
                            }

                            ((ChatListFragment) currentFragment).updateUnreadCount(broadcastDataBundle.getString("user_id"), broadcastDataBundle.getString("unread_count"), broadcastDataBundle.getString("message"), broadcastDataBundle.getString("messageType"));
                        }
                    } else if (broadcastDataBundle.getString("type") != null && broadcastDataBundle.getString("type").equals("match_accept")) {
                        updateNotificationCount();
                        updateChatCounter();
                    } else if (broadcastDataBundle.getString("type") != null && broadcastDataBundle.getString("type").equalsIgnoreCase("meet")) {
                        String meetName = broadcastDataBundle.getString("userName");
                        String meetImage = broadcastDataBundle.getString("userImage");
                        String userId = broadcastDataBundle.getString("userId");
                        showRequestMatchPopup(meetName, meetImage, userId);
                    } else if (broadcastDataBundle.getString("type") != null && broadcastDataBundle.getString("type").equalsIgnoreCase("match_send")) {
                        MatchRequestFragment matchRequestFragment = new MatchRequestFragment();
                        matchRequestFragment.setArguments(broadcastDataBundle);
                        AppUtils.replaceFragments(DashBoardActivity.this, R.id.fl_fragment_container, matchRequestFragment, true);
                    }
                }
            }

        }
    };

    public void updateNotificationCount() {

        int counter = AppSharedPreferences.getInt(DashBoardActivity.this, AppSharedPreferences.PREF_KEY.UNREAD_NOTIFICATION);
        if (counter > 0) {
            mTvNotificationCount.setText(String.valueOf(counter));
            mTvNotificationCount.setVisibility(View.VISIBLE);
        } else {
            mTvNotificationCount.setVisibility(View.GONE);
        }
        AppUtils.updateBadgeCounter(DashBoardActivity.this, false);
    }

    public void updateMatchCounter() {

        int counter = AppSharedPreferences.getInt(DashBoardActivity.this, AppSharedPreferences.PREF_KEY.MATCH_COUNTER);
        if (counter > 0) {
            tvMatchCount.setText(String.valueOf(counter));
            tvMatchCount.setVisibility(View.VISIBLE);
        } else {
            tvMatchCount.setVisibility(View.GONE);
        }
        AppUtils.updateBadgeCounter(DashBoardActivity.this, false);
    }

    public void updateChatCounter() {

        int counter = AppSharedPreferences.getInt(DashBoardActivity.this, AppSharedPreferences.PREF_KEY.CHAT_COUNTER);
        if (counter > 0) {
            tvChatCount.setText(String.valueOf(counter));
            tvChatCount.setVisibility(View.VISIBLE);
        } else {
            tvChatCount.setVisibility(View.GONE);
        }
        AppUtils.updateBadgeCounter(DashBoardActivity.this, false);
    }

    /**
     * Marks one notification read on the server and lowers the local unread count by one, never
     * below zero. 3 becomes 2, 0 stays 0. A network failure is ignored silently.
     */
    private void hitReadNotificationAPI(String notificationId){
        if (AppUtils.isNetworkAvailable(DashBoardActivity.this, false)) {
            String accessToken = AppSharedPreferences.getString(DashBoardActivity.this, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface apiService = RestApi.createService(ApiInterface.class);
            HashMap<String, String> map = new HashMap<>();
            map.put("method", "read_notification");
            map.put("notification_id", notificationId);
            Call<CommonResponse> call = apiService.readNotification(accessToken, map);

            call.enqueue(new Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                    if(!isFinishing()) {
                        CommonResponse commonResponse = response.body();

                        if (commonResponse != null) {

                            if (commonResponse.getCODE() == 200) {
                                int counter = AppSharedPreferences.getInt(DashBoardActivity.this, AppSharedPreferences.PREF_KEY.UNREAD_NOTIFICATION);

                                int countNotification=0;
                                if(counter>0)
                                    countNotification=counter-1;
                                else
                                    countNotification=counter;
                                AppSharedPreferences.putInt(DashBoardActivity.this, AppSharedPreferences.PREF_KEY.UNREAD_NOTIFICATION, countNotification);
                                updateNotificationCount();


                            } else if (commonResponse.getCODE() == 405 || commonResponse.getCODE() == 409) {

                                // Same session-ended handling as in hitReportUser.
                                AppUtils.showAlertDialog(DashBoardActivity.this, commonResponse.getMESSAGE(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AppUtils.updateBadgeCounter(DashBoardActivity.this, true);
                                        AppSharedPreferences.clearAllPrefs(DashBoardActivity.this);
                                        Intent intent = new Intent(DashBoardActivity.this, LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    }
                                });

                            } else {

                                AppUtils.showAlertDialog(DashBoardActivity.this, commonResponse.getMESSAGE(), null);

                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t) {
                }
            });

        } else {
            AppUtils.showAlertDialog(DashBoardActivity.this, getString(R.string.err_msg_check_network_conn), null);
        }
    }
}
