/*
 * Shows one user's pictures full screen in a vertical pager with up to six dot indicators, and
 * while resumed it handles local broadcasts that lead into a match flow. onCreate reads the
 * picture list, start index, user id, gender and a "from" mode from the intent. Outside "chat"
 * mode, an empty list starts a profile-picture request whose callback refills that same list and
 * redraws the indicators. A broadcast either opens MatchRequestFragment or a match popup; liking
 * in that popup loads the user's restaurants into a second popup, and picking one posts the
 * meeting place, with mUserIdMatchedUser and mListNearbyRestaurantResponse carrying state between
 * those steps. Each of the four server calls answers code 405 or 409 with an alert whose click
 * clears preferences and restarts at LoginActivity.
 */
package com.alvetec.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alvetec.R;
import com.alvetec.adapter.FullImageViewPagerAdapter;
import com.alvetec.adapter.WhereYouMeetAdapter;
import com.alvetec.customviews.ButtonFont;
import com.alvetec.customviews.TextViewFont;
import com.alvetec.customviews.VerticalViewPager;
import com.alvetec.fragments.MatchRequestFragment;
import com.alvetec.interfaces.ApiInterface;
import com.alvetec.interfaces.CustomActionListener;
import com.alvetec.models.CommonResponse;
import com.alvetec.models.MyRestaurantsResponse.MyRestaurantsResponse;
import com.alvetec.models.NearbyRestaurantResponse;
import com.alvetec.models.UploadImagesResponse.UploadImagesResponse;
import com.alvetec.network.RestApi;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Purpose: This class is used for display user image in full screen view with navigation.
 */
public class ViewImageActivity extends AppCompatActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener, CustomActionListener {
    /**
     * Vertical pager holding the full-screen pictures; it gets its adapter in setViewAdapter,
     * which runs after initializeViews and setListeners.
     */
    public VerticalViewPager mImagesViewPager;
    private String mUserId;
    /**
     * Picture names or paths shown by the pager, from the intent or from getUserProfilePicture.
     * After onCreate it is never null, and the profile callback changes it in place rather than
     * replacing it.
     */
    private ArrayList<String> mImageList;
    /**
     * Index of the page to open at and, after that, of the page last selected;
     * showCurrentIndicator reads it to choose which dot to highlight.
     */
    private int mImagePosition;
    private String mImageUrl;
    private ProgressBar mPbView;
    private ImageView mIvClose;
    private FullImageViewPagerAdapter mImageViewPagerAdapter;
    /**
     * Container of the six indicator dots; it is hidden in chat mode.
     */
    private LinearLayout llIndicators;
    /**
     * Declare view pager indicators for displaying post images
     */
    private ImageView ivViewPagerIndicatorOne, ivViewPagerIndicatorTwo, ivViewPagerIndicatorThree,
            ivViewPagerIndicatorFour, ivViewPagerIndicatorFive, ivViewPagerIndicatorSix;
    /**
     * Kept in a field, unlike the first popup, so that customActionListener can dismiss the
     * restaurant popup after a row is picked.
     */
    private Dialog mDialogNearByRestaurantDialog;
    /**
     * Matched user's id, stored when the restaurant popup opens and read later by
     * customActionListener when it posts the chosen restaurant.
     */
    private String mUserIdMatchedUser;
    /**
     * Static flag that is true from onCreate until onDestroy. Being static, it is shared by every
     * instance of this activity.
     */
    public static boolean isInForeGround;
    /**
     * Restaurants shown in the "where did you meet" popup
     */
    private ArrayList<NearbyRestaurantResponse> mListNearbyRestaurantResponse;
    /**
     * Launch mode from the intent. Only the value "chat" changes behaviour: it hides the dots,
     * skips the picture fetch and the start index, and removes the page listener.
     */
    private String from;
    /**
     * Passed to FullImageViewPagerAdapter. It stays null unless the intent carries a "gender"
     * extra.
     */
    private String mGender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initializeViews runs, or every findViewById in it
        // returns null.
        setContentView(R.layout.activity_view_image);
        // Get data from intent
        mImageList = getIntent().getStringArrayListExtra("image_url");
        // Defaults to 0 when the extra is missing. It is only applied to the pager outside chat
        // mode, but the first indicator highlight still reads it.
        mImagePosition = getIntent().getIntExtra("selected_position", 0);
        mUserId = getIntent().getStringExtra("user_id");
        // The null check keeps mGender unset when the extra is absent. Reading it again inside the
        // branch gives the same value.
        if (getIntent().getStringExtra("gender") != null) {
            mGender = getIntent().getStringExtra("gender");
        }
        // May be null; each later check tests for null before comparing with "chat".
        from = getIntent().getStringExtra("from");
        // Set before any view work, so the flag is already true while the rest of onCreate runs.
        isInForeGround = true;
        // Initialize view
        initializeViews();
        // Set Listeners
        setListeners();
        // Chat mode hides the indicator strip and never fetches pictures, so it shows only the
        // list passed in the intent. A null list in that mode becomes an empty list.
        if (from != null && from.equals("chat")) {
            // GONE also frees the strip's space, so the pager is shown with no dots at all.
            llIndicators.setVisibility(View.GONE);
            // Without this, setViewAdapter would call size() on null and crash, so chat mode with
            // no extra shows an empty pager.
            if (mImageList == null) {
                mImageList = new ArrayList<>();
            }
        } else {
            // The list is replaced before the request starts, so setViewAdapter below builds the
            // adapter on an empty list at once. Retrofit on Android delivers the callback on the
            // main thread after onCreate returns, so the adapter exists by the time the callback
            // fills the list and notifies it.
            if (mImageList == null || mImageList.size() == 0) {
                mImageList = new ArrayList<>();
                getUserProfilePicture();
            }
        }


        // Set View Adapters
        setViewAdapter();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared here rather than in onPause, so the flag stays true while the activity is merely
        // paused.
        isInForeGround = false;
    }

    /**
     * Purpose: <p>This method is used to set adapter in view pager</p>
     */
    private void setViewAdapter() {
        // Initialize view pager adapter
        mImageViewPagerAdapter = new FullImageViewPagerAdapter(this, mImageList, mGender);
        // Set adapter
        mImagesViewPager.setAdapter(mImageViewPagerAdapter);
        // Set off screen limit
        mImagesViewPager.setOffscreenPageLimit(3);
        // Set background color
        mImagesViewPager.setBackgroundColor(ActivityCompat.getColor(ViewImageActivity.this, R.color.c_blue));

        // In chat mode the page listener is detached so page changes no longer drive the hidden
        // dots. selected_position is not applied, so the pager stays on its first page.
        if (from != null && from.equals("chat")) {
            mImagesViewPager.removeOnPageChangeListener(this);
        } else {
            //Add on change listener
            mImagesViewPager.addOnPageChangeListener(this);
            // Show Current position page

            mImagesViewPager.setCurrentItem(mImagePosition);
        }
        // Called after the adapter and current item are set, so the dots match both the list
        // length and mImagePosition. In the fetch path the list is still empty here, and the
        // callback calls this again.
        showIndicator(mImageList.size());
    }


    /**
     * Purpose: <p>This method is used to initialize all layout views</p>
     */
    private void initializeViews() {
        // View pager to show post full images
        mImagesViewPager = findViewById(R.id.vp_images);
        // Set progress bar
        mPbView = findViewById(R.id.pb_view);
        // Image view to close activity
        mIvClose = findViewById(R.id.iv_close);
        // Indicator layout of view pager
        llIndicators = findViewById(R.id.ll_indicators);
        // There are exactly six indicator views, which is why the indicator code handles at most
        // six pictures.
        ivViewPagerIndicatorOne = findViewById(R.id.iv_vp_indicator_one);
        ivViewPagerIndicatorTwo = findViewById(R.id.iv_vp_indicator_two);
        ivViewPagerIndicatorThree = findViewById(R.id.iv_vp_indicator_three);
        ivViewPagerIndicatorFour = findViewById(R.id.iv_vp_indicator_four);
        ivViewPagerIndicatorFive = findViewById(R.id.iv_vp_indicator_five);
        ivViewPagerIndicatorSix = findViewById(R.id.iv_vp_indicator_six);
    }

    /**
     * Purpose: <p> Set Listeners </p>
     */
    private void setListeners() {
        // Set on click listener
        mIvClose.setOnClickListener(this);
        // Set on page change listener in view pager
        mImagesViewPager.addOnPageChangeListener(this);
    }

    /**
     * Purpose: <p>This method is used to handle onclick listener of the views</p>
     */
    @Override
    public void onClick(View view) {
        // Only the close icon is registered with this listener, so every other id falls through
        // without effect.
        switch (view.getId()) {
            case R.id.iv_close:
                // Close current activity
                finish();
                break;
        }
    }

    private void setData() {
    }

    /**
     * No-op, present only to satisfy ViewPager.OnPageChangeListener.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Purpose: <p>This method is used to handle select position of view pager page</p>
     */
    @Override
    public void onPageSelected(int i) {
        // The position is stored first, so a later showIndicator call, as after the profile fetch,
        // highlights the page the user is on.
        mImagePosition = i;
        // Each case turns the dot for page i red with a small circle and resets the other five to
        // the plain overlay with no image. For example, selecting page 2 highlights
        // ivViewPagerIndicatorThree. Pages past index 5 match no case, so the dots keep their last
        // state.
        switch (i) {
            case 0:
                ivViewPagerIndicatorOne.setBackgroundResource(R.drawable.indicator_ovelay_red);
                ivViewPagerIndicatorOne.setImageResource(R.drawable.ic_nearby_user_small_circle);
                ivViewPagerIndicatorTwo.setImageDrawable(null);
                ivViewPagerIndicatorTwo.setBackgroundResource(R.drawable.indicator_overlay);
                ivViewPagerIndicatorThree.setImageDrawable(null);
                ivViewPagerIndicatorThree.setBackgroundResource(R.drawable.indicator_overlay);
                ivViewPagerIndicatorFour.setImageDrawable(null);
                ivViewPagerIndicatorFour.setBackgroundResource(R.drawable.indicator_overlay);
                ivViewPagerIndicatorFive.setImageDrawable(null);
                ivViewPagerIndicatorFive.setBackgroundResource(R.drawable.indicator_overlay);
                ivViewPagerIndicatorSix.setImageDrawable(null);
                ivViewPagerIndicatorSix.setBackgroundResource(R.drawable.indicator_overlay);

                break;
            case 1:
                ivViewPagerIndicatorOne.setImageDrawable(null);
                ivViewPagerIndicatorOne.setBackgroundResource(R.drawable.indicator_overlay);
                ivViewPagerIndicatorTwo.setBackgroundResource(R.drawable.indicator_ovelay_red);
                ivViewPagerIndicatorTwo.setImageResource(R.drawable.ic_nearby_user_small_circle);
                ivViewPagerIndicatorThree.setImageDrawable(null);
                ivViewPagerIndicatorThree.setBackgroundResource(R.drawable.indicator_overlay);
                ivViewPagerIndicatorFour.setImageDrawable(null);
                ivViewPagerIndicatorFour.setBackgroundResource(R.drawable.indicator_overlay);
                ivViewPagerIndicatorFive.setImageDrawable(null);
                ivViewPagerIndicatorFive.setBackgroundResource(R.drawable.indicator_overlay);
                ivViewPagerIndicatorSix.setImageDrawable(null);
                ivViewPagerIndicatorSix.setBackgroundResource(R.drawable.indicator_overlay);

                break;
            case 2:
                ivViewPagerIndicatorOne.setImageDrawable(null);
                ivViewPagerIndicatorOne.setBackgroundResource(R.drawable.indicator_overlay);
                ivViewPagerIndicatorTwo.setImageDrawable(null);
                ivViewPagerIndicatorTwo.setBackgroundResource(R.drawable.indicator_overlay);
                ivViewPagerIndicatorThree.setBackgroundResource(R.drawable.indicator_ovelay_red);
                ivViewPagerIndicatorThree.setImageResource(R.drawable.ic_nearby_user_small_circle);
                ivViewPagerIndicatorFour.setImageDrawable(null);
                ivViewPagerIndicatorFour.setBackgroundResource(R.drawable.indicator_overlay);
                ivViewPagerIndicatorFive.setImageDrawable(null);
                ivViewPagerIndicatorFive.setBackgroundResource(R.drawable.indicator_overlay);
                ivViewPagerIndicatorSix.setImageDrawable(null);
                ivViewPagerIndicatorSix.setBackgroundResource(R.drawable.indicator_overlay);
                break;
            case 3:
                ivViewPagerIndicatorOne.setImageDrawable(null);
                ivViewPagerIndicatorOne.setBackgroundResource(R.drawable.indicator_overlay);
                ivViewPagerIndicatorTwo.setImageDrawable(null);
                ivViewPagerIndicatorTwo.setBackgroundResource(R.drawable.indicator_overlay);
                ivViewPagerIndicatorThree.setImageDrawable(null);
                ivViewPagerIndicatorThree.setBackgroundResource(R.drawable.indicator_overlay);
                ivViewPagerIndicatorFour.setBackgroundResource(R.drawable.indicator_ovelay_red);
                ivViewPagerIndicatorFour.setImageResource(R.drawable.ic_nearby_user_small_circle);
                ivViewPagerIndicatorFive.setImageDrawable(null);
                ivViewPagerIndicatorFive.setBackgroundResource(R.drawable.indicator_overlay);
                ivViewPagerIndicatorSix.setImageDrawable(null);
                ivViewPagerIndicatorSix.setBackgroundResource(R.drawable.indicator_overlay);
                break;
            case 4:
                ivViewPagerIndicatorOne.setImageDrawable(null);
                ivViewPagerIndicatorOne.setBackgroundResource(R.drawable.indicator_overlay);
                ivViewPagerIndicatorTwo.setImageDrawable(null);
                ivViewPagerIndicatorTwo.setBackgroundResource(R.drawable.indicator_overlay);
                ivViewPagerIndicatorThree.setImageDrawable(null);
                ivViewPagerIndicatorThree.setBackgroundResource(R.drawable.indicator_overlay);
                ivViewPagerIndicatorFour.setImageDrawable(null);
                ivViewPagerIndicatorFour.setBackgroundResource(R.drawable.indicator_overlay);
                ivViewPagerIndicatorFive.setBackgroundResource(R.drawable.indicator_ovelay_red);
                ivViewPagerIndicatorFive.setImageResource(R.drawable.ic_nearby_user_small_circle);
                ivViewPagerIndicatorSix.setImageDrawable(null);
                ivViewPagerIndicatorSix.setBackgroundResource(R.drawable.indicator_overlay);
                break;
            case 5:
                ivViewPagerIndicatorOne.setImageDrawable(null);
                ivViewPagerIndicatorOne.setBackgroundResource(R.drawable.indicator_overlay);
                ivViewPagerIndicatorTwo.setImageDrawable(null);
                ivViewPagerIndicatorTwo.setBackgroundResource(R.drawable.indicator_overlay);
                ivViewPagerIndicatorThree.setImageDrawable(null);
                ivViewPagerIndicatorThree.setBackgroundResource(R.drawable.indicator_overlay);
                ivViewPagerIndicatorFour.setImageDrawable(null);
                ivViewPagerIndicatorFour.setBackgroundResource(R.drawable.indicator_overlay);
                ivViewPagerIndicatorFive.setImageDrawable(null);
                ivViewPagerIndicatorFive.setBackgroundResource(R.drawable.indicator_overlay);
                ivViewPagerIndicatorSix.setBackgroundResource(R.drawable.indicator_ovelay_red);
                ivViewPagerIndicatorSix.setImageResource(R.drawable.ic_nearby_user_small_circle);
                break;
        }
    }

    /**
     * No-op, present only to satisfy ViewPager.OnPageChangeListener.
     */
    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Resets all six dots to the plain overlay, shows as many as there are pictures, and then
     * highlights the current one. For example, with 4 pictures dots one to four are VISIBLE and
     * five and six are GONE. A size of 0 or above 6 matches no branch, so visibility keeps
     * whatever the layout or an earlier call set.
     */
    private void showIndicator(int bundleSize) {
        ivViewPagerIndicatorOne.setImageDrawable(null);
        ivViewPagerIndicatorOne.setBackgroundResource(R.drawable.indicator_overlay);
        ivViewPagerIndicatorTwo.setImageDrawable(null);
        ivViewPagerIndicatorTwo.setBackgroundResource(R.drawable.indicator_overlay);
        ivViewPagerIndicatorThree.setImageDrawable(null);
        ivViewPagerIndicatorThree.setBackgroundResource(R.drawable.indicator_overlay);
        ivViewPagerIndicatorFour.setImageDrawable(null);
        ivViewPagerIndicatorFour.setBackgroundResource(R.drawable.indicator_overlay);
        ivViewPagerIndicatorFive.setImageDrawable(null);
        ivViewPagerIndicatorFive.setBackgroundResource(R.drawable.indicator_overlay);
        ivViewPagerIndicatorSix.setImageDrawable(null);
        ivViewPagerIndicatorSix.setBackgroundResource(R.drawable.indicator_overlay);

        // Each branch sets all six visibilities, so a refresh from a longer list to a shorter one
        // hides the surplus dots.
        if (bundleSize == 6) {
            ivViewPagerIndicatorOne.setVisibility(View.VISIBLE);
            ivViewPagerIndicatorTwo.setVisibility(View.VISIBLE);
            ivViewPagerIndicatorThree.setVisibility(View.VISIBLE);
            ivViewPagerIndicatorFour.setVisibility(View.VISIBLE);
            ivViewPagerIndicatorFive.setVisibility(View.VISIBLE);
            ivViewPagerIndicatorSix.setVisibility(View.VISIBLE);
        } else if (bundleSize == 5) {
            ivViewPagerIndicatorOne.setVisibility(View.VISIBLE);
            ivViewPagerIndicatorTwo.setVisibility(View.VISIBLE);
            ivViewPagerIndicatorThree.setVisibility(View.VISIBLE);
            ivViewPagerIndicatorFour.setVisibility(View.VISIBLE);
            ivViewPagerIndicatorFive.setVisibility(View.VISIBLE);
            ivViewPagerIndicatorSix.setVisibility(View.GONE);
        } else if (bundleSize == 4) {
            ivViewPagerIndicatorOne.setVisibility(View.VISIBLE);
            ivViewPagerIndicatorTwo.setVisibility(View.VISIBLE);
            ivViewPagerIndicatorThree.setVisibility(View.VISIBLE);
            ivViewPagerIndicatorFour.setVisibility(View.VISIBLE);
            ivViewPagerIndicatorFive.setVisibility(View.GONE);
            ivViewPagerIndicatorSix.setVisibility(View.GONE);
        } else if (bundleSize == 3) {
            ivViewPagerIndicatorOne.setVisibility(View.VISIBLE);
            ivViewPagerIndicatorTwo.setVisibility(View.VISIBLE);
            ivViewPagerIndicatorThree.setVisibility(View.VISIBLE);
            ivViewPagerIndicatorFour.setVisibility(View.GONE);
            ivViewPagerIndicatorFive.setVisibility(View.GONE);
            ivViewPagerIndicatorSix.setVisibility(View.GONE);
        } else if (bundleSize == 2) {
            ivViewPagerIndicatorOne.setVisibility(View.VISIBLE);
            ivViewPagerIndicatorTwo.setVisibility(View.VISIBLE);
            ivViewPagerIndicatorThree.setVisibility(View.GONE);
            ivViewPagerIndicatorFour.setVisibility(View.GONE);
            ivViewPagerIndicatorFive.setVisibility(View.GONE);
            ivViewPagerIndicatorSix.setVisibility(View.GONE);
        } else if (bundleSize == 1) {
            ivViewPagerIndicatorOne.setVisibility(View.VISIBLE);
            ivViewPagerIndicatorTwo.setVisibility(View.GONE);
            ivViewPagerIndicatorThree.setVisibility(View.GONE);
            ivViewPagerIndicatorFour.setVisibility(View.GONE);
            ivViewPagerIndicatorFive.setVisibility(View.GONE);
            ivViewPagerIndicatorSix.setVisibility(View.GONE);
        }
        // The reset above is repeated inside showCurrentIndicator before it highlights, so the
        // order of these two steps does not change the result.
        showCurrentIndicator();
    }

    /**
     * Same highlight rule as onPageSelected, but driven by the stored mImagePosition. An index
     * outside 0 to 5 leaves all six dots plain.
     */
    private void showCurrentIndicator() {
        ivViewPagerIndicatorOne.setImageDrawable(null);
        ivViewPagerIndicatorOne.setBackgroundResource(R.drawable.indicator_overlay);
        ivViewPagerIndicatorTwo.setImageDrawable(null);
        ivViewPagerIndicatorTwo.setBackgroundResource(R.drawable.indicator_overlay);
        ivViewPagerIndicatorThree.setImageDrawable(null);
        ivViewPagerIndicatorThree.setBackgroundResource(R.drawable.indicator_overlay);
        ivViewPagerIndicatorFour.setImageDrawable(null);
        ivViewPagerIndicatorFour.setBackgroundResource(R.drawable.indicator_overlay);
        ivViewPagerIndicatorFive.setImageDrawable(null);
        ivViewPagerIndicatorFive.setBackgroundResource(R.drawable.indicator_overlay);
        ivViewPagerIndicatorSix.setImageDrawable(null);
        ivViewPagerIndicatorSix.setBackgroundResource(R.drawable.indicator_overlay);

        if (mImagePosition == 0) {
            ivViewPagerIndicatorOne.setBackgroundResource(R.drawable.indicator_ovelay_red);
            ivViewPagerIndicatorOne.setImageResource(R.drawable.ic_nearby_user_small_circle);
        } else if (mImagePosition == 1) {
            ivViewPagerIndicatorTwo.setBackgroundResource(R.drawable.indicator_ovelay_red);
            ivViewPagerIndicatorTwo.setImageResource(R.drawable.ic_nearby_user_small_circle);
        } else if (mImagePosition == 2) {
            ivViewPagerIndicatorThree.setBackgroundResource(R.drawable.indicator_ovelay_red);
            ivViewPagerIndicatorThree.setImageResource(R.drawable.ic_nearby_user_small_circle);
        } else if (mImagePosition == 3) {
            ivViewPagerIndicatorFour.setBackgroundResource(R.drawable.indicator_ovelay_red);
            ivViewPagerIndicatorFour.setImageResource(R.drawable.ic_nearby_user_small_circle);
        } else if (mImagePosition == 4) {
            ivViewPagerIndicatorFive.setBackgroundResource(R.drawable.indicator_ovelay_red);
            ivViewPagerIndicatorFive.setImageResource(R.drawable.ic_nearby_user_small_circle);
        } else if (mImagePosition == 5) {
            ivViewPagerIndicatorSix.setBackgroundResource(R.drawable.indicator_ovelay_red);
            ivViewPagerIndicatorSix.setImageResource(R.drawable.ic_nearby_user_small_circle);
        }
    }

    /**
     * The receiver exists only between onResume and onPause, so broadcasts sent while the activity
     * is paused or stopped are not handled here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Listens only for local broadcasts whose action is the string "ViewImageActivity" inside
        // this app's process.
        LocalBroadcastManager.getInstance(this).registerReceiver(mDidYouMeetUpReceiver,
                new IntentFilter("ViewImageActivity"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume. Every resume registers again, so unregistering
        // on each pause keeps the receiver from being registered twice.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mDidYouMeetUpReceiver);
    }

    /**
     * Each broadcast may first mark a notification as read, then either pushes
     * MatchRequestFragment for a "match_accept" type or shows the match popup. Both paths run only
     * when the intent carries a "data" bundle.
     */
    private BroadcastReceiver mDidYouMeetUpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // All payload is read from the nested "data" bundle. An intent without it is
                // ignored entirely, even if it has top-level extras.
                Bundle extras = intent.getBundleExtra("data");
                if (extras != null) {
                    // The notification id is looked up in the bundle first and in the intent's own
                    // extras only as a fallback. The read-notification call runs once at most and
                    // does not block the popup logic below.
                    if (extras.containsKey("notification_id")) {
                        hitReadNotificationAPI(extras.getString("notification_id"));
                    } else if (intent.hasExtra("notification_id")) {
                        hitReadNotificationAPI(intent.getStringExtra("notification_id"));
                    }

                    // The null check on the type comes first, so a bundle without a "type" key
                    // falls into the popup branch instead of throwing.
                    if (extras.getString("type") != null && extras.getString("type").equals("match_accept")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("matchName", extras.getString("matchName"));
                        bundle.putString("matchimageUrl", extras.getString("matchimageUrl"));
                        bundle.putString("matchUserId", extras.getString("matchUserId"));
                        bundle.putString("matchUserDob", extras.getString("matchUserDob"));
                        bundle.putString("gender", extras.getString("gender"));
                        MatchRequestFragment matchRequestFragment = new MatchRequestFragment();
                        matchRequestFragment.setArguments(bundle);
                        // The fragment goes into fl_fragment_container inside this activity's
                        // layout, carrying the match's name, image, id, birth date and gender as
                        // arguments.
                        AppUtils.replaceFragments(ViewImageActivity.this, R.id.fl_fragment_container, matchRequestFragment,
                                true);
                    } else {
                        // The match popup is shown for every other broadcast that has a bundle.
                        // Missing keys reach the popup as null.
                        String name = extras.getString("userName");
                        String imageUrl = extras.getString("userImage");
                        String userId = extras.getString("userId");
                        showRequestMatchPopup(name, imageUrl, userId);
                    }

                }
            }

        }
    };

    /**
     * Builds a local, unstored dialog each time it is called, so several broadcasts can stack
     * several popups. Skip and dislike only close it; like closes it and starts the restaurant
     * lookup for the same user.
     */
    private void showRequestMatchPopup(final String meetName, final String mMeetImageUrl, final String userId) {
        final Dialog mDialog = new Dialog(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_match_popup_1);
        RelativeLayout rlMatchUp = mDialog.findViewById(R.id.rl_match_up);
        RelativeLayout rlWhereDidYouMeetUp = mDialog.findViewById(R.id.rl_where_did_you_meet_up);
        ButtonFont btnSave = mDialog.findViewById(R.id.btn_save);
        ImageView ivMatchImage = mDialog.findViewById(R.id.iv_match_image);
        ImageView ivYou = mDialog.findViewById(R.id.iv_you);
        TextView tvMatchName = mDialog.findViewById(R.id.tv_match_name);
        TextView tvUserName = mDialog.findViewById(R.id.tv_user_name);
        // The match image name is appended to a fixed base URL, and the current user's picture
        // comes from preferences the same way. ic_profile_user is passed in both calls as the last
        // argument.
        AppUtils.setImage(ivMatchImage, this, "round", "http://images.example/" + mMeetImageUrl,
                R.drawable.ic_profile_user);
        AppUtils.setImage(ivYou, this, "round", "http://images.example/" + AppSharedPreferences.getString(this,
                AppSharedPreferences.PREF_KEY.USER_IMAGE1), R.drawable.ic_profile_user);
        tvMatchName.setText(meetName);
        tvUserName.setText(AppSharedPreferences.getString(this, AppSharedPreferences.PREF_KEY.NAME));

        // The window size is set after setContentView, so the dialog spans the full screen width
        // with height fitted to its content.
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextViewFont tvSkip = mDialog.findViewById(R.id.tv_skip);
        ImageView ivLike = mDialog.findViewById(R.id.iv_like);
        ImageView ivDislike = mDialog.findViewById(R.id.iv_dislike);

        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        // The dialog is dismissed before the request starts, so the restaurant popup opened by the
        // response does not appear on top of this one.
        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                getSelectedRestaurants(meetName, mMeetImageUrl, userId);
            }
        });

        ivDislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        // The transparent background is applied after show(); the dialog's window already exists
        // before that, since setLayout was called on it above.
        mDialog.show();
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

    }

    /**
     * Fetches the current user's saved restaurants, converts each into a NearbyRestaurantResponse,
     * and opens the where-did-you-meet popup. The popup opens only on code 200, and the caller's
     * name, image and id are passed through unchanged.
     */
    private void getSelectedRestaurants(final String name, final String imageUrl, final String matchUserId) {
        // The request is skipped while the activity is finishing. Without a network connection, an
        // alert is shown instead.
        if (AppUtils.isNetworkAvailable(this, false) && !isFinishing()) {
            mPbView.setVisibility(View.VISIBLE);
            String accessToken = AppSharedPreferences.getString(ViewImageActivity.this, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            // Initialize api interface for call
            ApiInterface apiInterface = RestApi.createService(ApiInterface.class);
            HashMap<String, String> params = new HashMap<>();
            // The request is keyed by the logged-in user's id from preferences, not by the matched
            // user's id.
            params.put("method", "restaurants_list");
            params.put("user_id", AppSharedPreferences.getString(ViewImageActivity.this, AppSharedPreferences.PREF_KEY.USERID));
            // Request the user's selected restaurants
            apiInterface.getSelectedRestaurants(accessToken, params).enqueue(new Callback<MyRestaurantsResponse>() {
                @Override
                public void onResponse(Call<MyRestaurantsResponse> call, Response<MyRestaurantsResponse> response) {
                    // Each callback branch checks isFinishing first, so no dialog or view change
                    // is attempted on an activity that is going away.
                    if (!isFinishing()) {
                        mPbView.setVisibility(View.GONE);
                        MyRestaurantsResponse myRestaurantsResponse = response.body();
                        // The list is replaced on every response, even a null body or an error
                        // code, so a later row tap can only index into the latest result.
                        mListNearbyRestaurantResponse = new ArrayList<>();
                        if (myRestaurantsResponse != null) {
                            //  check code value and handle process
                            if (myRestaurantsResponse.getCODE() == 200) {
                                // Copies each result in server order, so row position i in the
                                // popup maps to index i of mListNearbyRestaurantResponse, which
                                // customActionListener relies on.
                                for (int i = 0; i < response.body().getRESULT().size(); i++) {
                                    NearbyRestaurantResponse nearbyRestaurantResponse = new NearbyRestaurantResponse();
                                    nearbyRestaurantResponse.setRestaurantName(response.body().getRESULT().get(i).getRestaurantName());
                                    // The restaurant image is stored as the photo reference, and
                                    // the next lines store the Google id as the restaurant id,
                                    // which is the value later posted to the server.
                                    nearbyRestaurantResponse.setPhotoReference(response.body().getRESULT().get(i).getRestaurantImage());
                                    nearbyRestaurantResponse.setAddress(response.body().getRESULT().get(i).getRestaurantAddress());
                                    nearbyRestaurantResponse.setLatitude(response.body().getRESULT().get(i).getRestaurantLatitude());
                                    nearbyRestaurantResponse.setLongitude(response.body().getRESULT().get(i).getRestaurantLongitude());
                                    nearbyRestaurantResponse.setRestaurantId(response.body().getRESULT().get(i).getRestaurantGoogleId());
                                    nearbyRestaurantResponse.setRestaurantId(response.body().getRESULT().get(i).getRestaurantGoogleId());
                                    nearbyRestaurantResponse.setRestaurantOrder(response.body().getRESULT().get(i).getRestaurantOrder());
                                    mListNearbyRestaurantResponse.add(nearbyRestaurantResponse);
                                }
                                // The popup opens even when the list is empty, in which case it
                                // shows no rows.
                                showWhereDidyoutMeetPopup(name, imageUrl, matchUserId);
                            } else if (myRestaurantsResponse.getCODE() == 405 || myRestaurantsResponse.getCODE() == 409) {
                                // The alert's click handler clears every stored preference,
                                // including the access token, and then starts LoginActivity.
                                AppUtils.showAlertDialog(ViewImageActivity.this, myRestaurantsResponse.getMESSAGE(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        AppUtils.updateBadgeCounter(ViewImageActivity.this, true);
                                        // Clear all preference value
                                        AppSharedPreferences.clearAllPrefs(ViewImageActivity.this);
                                        Intent intent = new Intent(ViewImageActivity.this, LoginActivity.class);
                                        // NEW_TASK together with CLEAR_TASK removes this activity
                                        // and the rest of the back stack, so Back cannot return to
                                        // a logged-out screen.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                // Any code other than 200, 405 or 409 just shows the server's
                                // message. A null body shows nothing but still hides the progress
                                // bar.
                                if (!isFinishing()) {
                                    AppUtils.showAlertDialog(ViewImageActivity.this, myRestaurantsResponse.getMESSAGE(), null);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MyRestaurantsResponse> call, Throwable t) {
                    // Network or parse failures hide the spinner and show a generic error; the
                    // restaurant popup is not opened.
                    if (!isFinishing()) {
                        mPbView.setVisibility(View.GONE);
                        AppUtils.showAlertDialog(ViewImageActivity.this, getString(R.string.err_msg_something_went_wrong),
                                null);
                    }
                }
            });
        } else {
            // This branch also runs when the activity is finishing, so the check keeps the
            // no-network alert from showing then.
            if (!isFinishing()) {
                AppUtils.showAlertDialog(this, getString(R.string.err_msg_check_network_conn), null);
            }
        }
    }

    /**
     * Shows the saved restaurants as a list. Tapping a row reaches customActionListener through
     * the adapter, which is given this activity as its listener.
     */
    private void showWhereDidyoutMeetPopup(String name, String imageUrl, String matchUserId) {
        // Stored in a field because the row callback receives only a position, not the matched
        // user's id.
        mUserIdMatchedUser = matchUserId;
        mDialogNearByRestaurantDialog = new Dialog(this);
        mDialogNearByRestaurantDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogNearByRestaurantDialog.setContentView(R.layout.dialog_match_popup_2);
        // The window background is cleared, whereas the first popup sets a transparent drawable
        // instead.
        mDialogNearByRestaurantDialog.getWindow().setBackgroundDrawable(null);

        RelativeLayout rlWhereDidYouMeetUp = mDialogNearByRestaurantDialog.findViewById(R.id.rl_where_did_you_meet_up);
        RecyclerView rvRestaurants = mDialogNearByRestaurantDialog.findViewById(R.id.rv_restaurants);
        // The adapter is given the same list object that customActionListener later indexes, which
        // keeps row positions and list indices aligned.
        WhereYouMeetAdapter whereYouMeetAdapter = new WhereYouMeetAdapter(this, mListNearbyRestaurantResponse,
                "whereMeet", this);
        rvRestaurants.setAdapter(whereYouMeetAdapter);
        rvRestaurants.setLayoutManager(new LinearLayoutManager(this));
        ImageView ivMatchImage = mDialogNearByRestaurantDialog.findViewById(R.id.iv_match_image);
        ImageView ivYou = mDialogNearByRestaurantDialog.findViewById(R.id.iv_you);
        TextView tvMatchName = mDialogNearByRestaurantDialog.findViewById(R.id.tv_match_name);
        TextView tvUserName = mDialogNearByRestaurantDialog.findViewById(R.id.tv_user_name);
        AppUtils.setImage(ivMatchImage, this, "round", "http://images.example/" + imageUrl,
                R.drawable.ic_profile_user);
        AppUtils.setImage(ivYou, this, "round", "http://images.example/" + AppSharedPreferences.getString(this,
                AppSharedPreferences.PREF_KEY.USER_IMAGE1), R.drawable.ic_profile_user);
        tvMatchName.setText(name);

        tvUserName.setText(AppSharedPreferences.getString(this, AppSharedPreferences.PREF_KEY.NAME));

        mDialogNearByRestaurantDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextViewFont tvSkip = mDialogNearByRestaurantDialog.findViewById(R.id.tv_skip);

        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogNearByRestaurantDialog.dismiss();
            }
        });

        // The field keeps only the newest dialog, so if this method runs twice only the last popup
        // can be dismissed by a row tap.
        mDialogNearByRestaurantDialog.show();


    }

    @Override
    public void customActionListener(int actionId) {
        // actionId is used directly as an index into mListNearbyRestaurantResponse. For example,
        // tapping the third row posts the id at index 2, paired with the user id stored when the
        // popup opened.
        updateDidYouMeetRestuarant(mListNearbyRestaurantResponse.get(actionId).getRestaurantId(), mUserIdMatchedUser);
        // The popup is dismissed after the request is queued; the response later reports its
        // result through an alert.
        if (mDialogNearByRestaurantDialog.isShowing()) {
            mDialogNearByRestaurantDialog.dismiss();
        }
    }

    /**
     * Posts which restaurant the current user met the given user at. Code 200 shows the server's
     * message, code 405 or 409 leads to logout on click, and any other code is ignored.
     */
    private void updateDidYouMeetRestuarant(final String restaurantId, String userId) {
        if (AppUtils.isNetworkAvailable(this, false) && !isFinishing()) {
            mPbView.setVisibility(View.VISIBLE);
            String accessToken = AppSharedPreferences.getString(this, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            // Initialize api interface for call
            ApiInterface apiInterface = RestApi.createService(ApiInterface.class);
            HashMap<String, String> params = new HashMap<>();
            params.put("method", "meet_restaurant");
            params.put("restaurant_id", restaurantId);
            // This is the matched user's id passed in, unlike the restaurant list request, which
            // sends the logged-in user's id.
            params.put("user_id", userId);
            // Send the restaurant where the users met
            apiInterface.updateDidYouMeetUp(accessToken, params).enqueue(new Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                    if (!isFinishing()) {
                        mPbView.setVisibility(View.GONE);
                        CommonResponse meetRestaurantResponse = response.body();
                        if (meetRestaurantResponse != null) {
                            //  check code value and handle process
                            if (meetRestaurantResponse.getCODE() == 200) {
                                // A success response shows the server's own message rather than a
                                // local string.
                                AppUtils.showAlertDialog(ViewImageActivity.this, meetRestaurantResponse.getMESSAGE(), null);
                            } else if (meetRestaurantResponse.getCODE() == 405 || meetRestaurantResponse.getCODE() == 409) {
                                // Same logout-on-click handling as the other calls: clear
                                // preferences, then start LoginActivity on a fresh task.
                                AppUtils.showAlertDialog(ViewImageActivity.this, meetRestaurantResponse.getMESSAGE(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        AppUtils.updateBadgeCounter(ViewImageActivity.this, true);
                                        // Clear all preference value
                                        AppSharedPreferences.clearAllPrefs(ViewImageActivity.this);
                                        Intent intent = new Intent(ViewImageActivity.this, LoginActivity.class);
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
                    if (!isFinishing()) {
                        mPbView.setVisibility(View.GONE);
                        AppUtils.showAlertDialog(ViewImageActivity.this, getString(R.string.err_msg_something_went_wrong),
                                null);
                    }
                }
            });

        }  else if (!isFinishing()) {
            // Only reached with no network, since the finishing case skips this branch. Hiding the
            // spinner here has no effect unless an earlier call left it showing.
            mPbView.setVisibility(View.GONE);
            AppUtils.showAlertDialog(ViewImageActivity.this, getString(R.string.err_msg_check_network_conn),
                    null);
        }
    }

    /**
     * Loads up to six profile pictures for mUserId and writes them into mImageList in place, then
     * refreshes the pager and the dots. It is only called from onCreate, when the intent gave no
     * pictures outside chat mode.
     */
    private void getUserProfilePicture() {
        // This call passes true to isNetworkAvailable, while the other requests pass false.
        if (AppUtils.isNetworkAvailable(ViewImageActivity.this, true)) {
            mPbView.setVisibility(View.VISIBLE);
            String accessToken = AppSharedPreferences.getString(ViewImageActivity.this, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            // Initialize api interface for call
            ApiInterface apiInterface = RestApi.createService(ApiInterface.class);
            HashMap<String, String> params = new HashMap<>();
            params.put("method", "user_picture");
            // Uses the id from the intent, so the pictures belong to the viewed user, not to the
            // logged-in user.
            params.put("user_id", mUserId);
            // Request the user's profile pictures
            apiInterface.getUserPicture(accessToken, params).enqueue(new Callback<UploadImagesResponse>() {
                @Override
                public void onResponse(Call<UploadImagesResponse> call, Response<UploadImagesResponse> response) {
                    if (!isFinishing()) {
                        mPbView.setVisibility(View.GONE);
                        UploadImagesResponse responseBody = response.body();
                        if (responseBody != null) {
                            // Check response code
                            if (responseBody.getCODE() == 200) {
                                // Get response result from response body
                                com.alvetec.models.UploadImagesResponse.RESULT result = responseBody.getRESULT();
                                if (result != null) {
                                    // The list is cleared only when a result object exists. A 200
                                    // response with a null result keeps the list as it was, which
                                    // is empty from onCreate.
                                    mImageList.clear();
                                    // Blank or whitespace-only slots are skipped, so pictures
                                    // shift down to fill the gaps. For example, if slots 1 and 3
                                    // are set and slot 2 is blank, the list becomes [slot 1, slot
                                    // 3] with size 2 and two dots.
                                    if (result.getUserImage1() != null && !result.getUserImage1().trim().isEmpty()) {
                                        mImageList.add(result.getUserImage1());
                                    }
                                    if (result.getUserImage2() != null && !result.getUserImage2().trim().isEmpty()) {
                                        mImageList.add(result.getUserImage2());
                                    }
                                    if (result.getUserImage3() != null && !result.getUserImage3().trim().isEmpty()) {
                                        mImageList.add(result.getUserImage3());
                                    }
                                    if (result.getUserImage4() != null && !result.getUserImage4().trim().isEmpty()) {
                                        mImageList.add(result.getUserImage4());
                                    }
                                    if (result.getUserImage5() != null && !result.getUserImage5().trim().isEmpty()) {
                                        mImageList.add(result.getUserImage5());
                                    }
                                    if (result.getUserImage6() != null && !result.getUserImage6().trim().isEmpty()) {
                                        mImageList.add(result.getUserImage6());
                                    }
                                }

                                // The notify call follows the in-place change to mImageList, the
                                // list that was passed to the adapter in setViewAdapter.
                                mImageViewPagerAdapter.notifyDataSetChanged();
                                // Redraws the dots for the new count. The highlight still uses
                                // mImagePosition, which came from the intent or a page selected
                                // meanwhile.
                                showIndicator(mImageList.size());
                            } else if (responseBody.getCODE() == 405 || responseBody.getCODE() == 409) {
                                AppUtils.showAlertDialog(ViewImageActivity.this, responseBody.getMESSAGE(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        AppUtils.updateBadgeCounter(ViewImageActivity.this, true);
                                        // Clear all preference value
                                        AppSharedPreferences.clearAllPrefs(ViewImageActivity.this);
                                        Intent intent = new Intent(ViewImageActivity.this, LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    }
                                });
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<UploadImagesResponse> call, Throwable t) {
                    if (!isFinishing()) {
                        mPbView.setVisibility(View.GONE);
                        AppUtils.showAlertDialog(ViewImageActivity.this, getString(R.string.err_msg_something_went_wrong),
                                null);
                    }
                }
            });

        } else {
            // No isFinishing check here; this alert is shown directly when there is no network.
            AppUtils.showAlertDialog(this, getString(R.string.err_msg_check_network_conn),
                    null);
        }
    }

    /**
     * Tells the server a notification was read and, on code 200, decrements the stored unread
     * count. Failures are silent, while error codes show alerts.
     */
    private void hitReadNotificationAPI(String notification_id) {
        // Without a network connection the request is skipped and an alert is shown, so the unread
        // count stays unchanged.
        if (AppUtils.isNetworkAvailable(this, false)) {
            // Get access token value from preferences
            String accessToken = AppSharedPreferences.getString(ViewImageActivity.this, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            // Initialize api interface for call
            ApiInterface apiInterface = RestApi.createService(ApiInterface.class);
            // Set parameters in call
            HashMap<String, String> params = new HashMap<>();
            // The id can be null if the key exists in the bundle with no value; it is passed to
            // the server as is.
            params.put("method", "read_notification");
            params.put("notification_id", notification_id);
            // Notification call
            Call<CommonResponse> readNotificationCall = apiInterface.readNotification(accessToken, params);
            readNotificationCall.enqueue(new retrofit2.Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                    // Inside the 200 branch the count floors at zero. For example, 3 becomes 2,
                    // and 0 stays 0, so repeated reads never store a negative count.
                    if (!isFinishing()) {
                        CommonResponse readNotificationResponse = response.body();
                        if (readNotificationResponse != null) {
                            // Check response code
                            if (readNotificationResponse.getCODE() == 200) {
                                // Get unread notifications count from preferences
                                int unreadCount = AppSharedPreferences.getInt(ViewImageActivity.this, AppSharedPreferences.PREF_KEY.UNREAD_NOTIFICATION);
                                // Get new unread count
                                unreadCount = unreadCount > 0 ? unreadCount - 1 : unreadCount;
                                // Set unread notifications count in preferences
                                AppSharedPreferences.putInt(ViewImageActivity.this, AppSharedPreferences.PREF_KEY.UNREAD_NOTIFICATION, unreadCount);
                            } else if (readNotificationResponse.getCODE() == 405 || readNotificationResponse.getCODE() == 409) {
                                AppUtils.showAlertDialog(ViewImageActivity.this, readNotificationResponse.getMESSAGE(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        AppUtils.updateBadgeCounter(ViewImageActivity.this, true);
                                        // Clear all preference value
                                        AppSharedPreferences.clearAllPrefs(ViewImageActivity.this);
                                        Intent intent = new Intent(ViewImageActivity.this, LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                // Any code other than 200, 405 or 409 shows the server's message.
                                AppUtils.showAlertDialog(ViewImageActivity.this, readNotificationResponse.getMESSAGE(), null);
                            }
                        }
                    }
                }

                // A failed read-notification call is silent: no alert, and the unread count stays
                // as it was.
                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t) {

                }
            });
        } else {
            // This alert can appear on top of the match popup or fragment that the same broadcast
            // opens right after this call.
            AppUtils.showAlertDialog(this, getString(R.string.err_msg_check_network_conn), null);
        }
    }
}
