/*
 * Shows a paged list of nearby users under an auto-advancing image banner and sends join, join-me
 * and cancel requests for single rows. onCreateView builds the views, wires pull-to-refresh and a
 * scroll listener, then starts the banner request and the first user-page request; each reply
 * arrives in a Retrofit callback that updates shared fields. mListOfUsers is the one list that
 * both this fragment and the list adapter read, so each reply that changes it ends with
 * notifyDataSetChanged. Paging state is held in pageNo and isLoading, which the scroll listener,
 * the refresh listener and the reply handlers all read and write. Replies with code 405 or 409
 * clear stored preferences and restart at the login screen.
 */
package com.alvetec.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alvetec.R;
import com.alvetec.activity.DashBoardActivity;
import com.alvetec.activity.LoginActivity;
import com.alvetec.adapter.NearByUserListAdapter;
import com.alvetec.adapter.SlideImageAdapter;
import com.alvetec.interfaces.ApiInterface;
import com.alvetec.models.ChatListResponse.ChatDataResponse;
import com.alvetec.models.CommonResponse;
import com.alvetec.models.NearByUserReponse.NearByUserResponse;
import com.alvetec.models.NearByUsersModel;
import com.alvetec.models.adds.AdvertismentBean;
import com.alvetec.network.RestApi;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppUtils;
import com.alvetec.views.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The join, join-me, cancel and dialog methods are public and none of them is called within this
 * class; the row actions take an index into mListOfUsers.
 */
public class NearbyListFragment extends Fragment {
    /**
     * The same instance is passed to NearByUserListAdapter in initializeViews, and every update
     * here clears, adds to or edits that instance in place before notifyDataSetChanged.
     */
    public ArrayList<NearByUsersModel> mListOfUsers;
    private RecyclerView rvNearByUsers;
    private LinearLayoutManager mLinearLayoutManager;
    private NearByUserListAdapter mNearByUserListAdapter;
    private AppCompatActivity mAppCompatActivity;
    /**
     * Page number of the latest user-page request. It starts at 1, the scroll listener advances
     * it, rollBackPage steps it back when a page fails, and a 401 reply sets it to 0, which the
     * scroll listener treats as no more pages; a pull-to-refresh or a newly built view sets it
     * back to 1.
     */
    private int pageNo;
    /**
     * True while a user-page request is in flight; the scroll listener starts no new page while it
     * is set, and the reply and failure handlers clear it.
     */
    private boolean isLoading;
    private View mView;
    private ProgressBar mProgressBar;
    /**
     * Set by pull-to-refresh so that page loads leave the central progress bar alone while the
     * swipe spinner is in use; only onCreateView sets it back to false.
     */
    private boolean isRefreshing;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tvCoach;
    private ViewPager viewPager;
    private CirclePageIndicator circlePageIndicator;
    /**
     * Index the banner runnable shows next; the runnable passes it to the pager and then
     * increments it.
     */
    private int currentPage = 0;
    private RelativeLayout rrBanner;
    /**
     * Repeating timer behind banner auto-advance, kept so that a later banner reply or
     * onDestroyView can cancel it and no second timer runs beside it.
     */
    private Timer swipeTimer;

    public NearbyListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_nearby_users, container, false);
        // Has to run before initializeViews, which builds the adapter from mListOfUsers and
        // mAppCompatActivity; in the other order both would still be null.
        initializeMemberVariables();
        initializeViews(mView);

        //Pull to Refresh implementation
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts paging at page 1, and the page-1 reply clears the list before
                // adding, so rows are replaced rather than duplicated. The spinner is switched off
                // right after the request is queued, and the reply handlers also switch it off if
                // it is still showing.
                isRefreshing = true;
                pageNo = 1;
                getNearbyUsers(pageNo);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // Reset for this new view so that the first load below shows the central progress bar.
        isRefreshing = false;
        // setData resets pageNo to 1 and attaches the layout manager, adapter and scroll listener
        // before the first page is requested.
        setData();
        // The banner request always asks for page 1 here.
        hitgetBannerImagesAPI(1);

        getNearbyUsers(pageNo);

        // The coach tip stays visible until it is tapped once; the tap stores true under
        // OUT_N_ABOUT_COACH_LIST, so views built later start with it hidden.
        if (!AppSharedPreferences.getBoolean(mAppCompatActivity, AppSharedPreferences.PREF_KEY.OUT_N_ABOUT_COACH_LIST)) {
            tvCoach.setVisibility(View.VISIBLE);
        } else {
            tvCoach.setVisibility(View.GONE);
        }


        tvCoach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppSharedPreferences.putBoolean(mAppCompatActivity, AppSharedPreferences.PREF_KEY.OUT_N_ABOUT_COACH_LIST, true);
                tvCoach.setVisibility(View.GONE);
            }
        });

        return mView;
    }

    @Override
    public void onDestroyView() {
        // A java.util.Timer keeps firing until it is cancelled, so without this it would go on
        // posting page changes to a pager that is off screen; nulling the field lets a later
        // banner reply create a fresh timer.
        super.onDestroyView();
        if (swipeTimer != null) {
            swipeTimer.cancel();
            swipeTimer = null;
        }
    }

    /**
     * Loads banner images for the given page, fills the ViewPager and its indicator, then starts
     * auto-advance. With no network it only shows an alert; otherwise the progress bar is shown
     * before the call and hidden in either callback.
     */
    private void hitgetBannerImagesAPI(int page) {
        if (!AppUtils.isNetworkAvailable(mAppCompatActivity, true)) {
            AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_check_network_conn), null);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);

            String accessToken = AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            final ApiInterface restApi = RestApi.createService(ApiInterface.class);

            HashMap<String, String> request = new HashMap<>();
            request.put("method", "restaurant_banner_image");
            request.put("page", String.valueOf(page));

            Call<AdvertismentBean> call = restApi.getBannerImages(accessToken, request);
            call.enqueue(new Callback<AdvertismentBean>() {
                @Override
                public void onResponse(Call<AdvertismentBean> call, Response<AdvertismentBean> response) {
                    // The reply can arrive after the view is destroyed; this guard keeps the lines
                    // below from touching views of a layout that is gone.
                    if (getView() == null) {
                        return;
                    }
                    mProgressBar.setVisibility(View.GONE);
                    final AdvertismentBean mAdver;
                    mAdver = response.body();

                    final ArrayList<com.alvetec.models.adds.ResultBean> arrBannerImg = new ArrayList<>();
                    // A missing body or missing result list hides the banner and starts no timer;
                    // an empty result list still gets an adapter and a timer, but the banner area
                    // is hidden.
                    if (mAdver != null && mAdver.getRESULT() != null) {
                        arrBannerImg.addAll(mAdver.getRESULT());
                        viewPager.setAdapter(new SlideImageAdapter(mAppCompatActivity, arrBannerImg));
                        circlePageIndicator.setViewPager(viewPager);
                        if (mAdver.getRESULT().size() == 0) {
                            rrBanner.setVisibility(View.GONE);
                        } else {
                            rrBanner.setVisibility(View.VISIBLE);
                        }

                        // Auto-advance the banner every 4 seconds, wrapping to the first page
                        currentPage = viewPager.getCurrentItem();
                        // Retrofit delivers Android callbacks on the main thread, so a Handler
                        // created here runs Update on that thread rather than on the Timer's own
                        // thread.
                        final Handler handler = new Handler();
                        final Runnable Update = new Runnable() {
                            @Override
                            public void run() {
                                // Trace with 3 images: the ticks show items 0, 1 and 2 as
                                // currentPage goes to 1, 2 and 3; on the next tick item 2 is the
                                // last one, so currentPage resets to 0, item 0 is shown and
                                // currentPage becomes 1. The first tick re-shows the item already
                                // on screen, because currentPage starts equal to it.
                                if (viewPager.getCurrentItem() == arrBannerImg.size() - 1) {
                                    currentPage = 0;
                                }
                                viewPager.setCurrentItem(currentPage++, true);
                            }
                        };
                        // A second banner reply cancels the earlier timer first, so only one timer
                        // moves the pager.
                        if (swipeTimer != null) {
                            swipeTimer.cancel();
                        }
                        swipeTimer = new Timer();
                        // The first advance comes after 4000 ms, then one every 4000 ms.
                        swipeTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                handler.post(Update);
                            }
                        }, 4000, 4000);
                    } else {
                        rrBanner.setVisibility(View.GONE);
                    }


                }

                @Override
                public void onFailure(Call<AdvertismentBean> call, Throwable t) {
                    // Skips all UI work when the activity is finishing or the fragment is
                    // detached, since getString needs an attached fragment.
                    if (mAppCompatActivity == null || mAppCompatActivity.isFinishing() || !isAdded()) {
                        return;
                    }
                    mProgressBar.setVisibility(View.GONE);
                    AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_something_went_wrong), null);
                }
            });

        }
    }

    /**
     * Sets the host's toolbar and bottom bar, so the host has to be a DashBoardActivity or the
     * casts throw ClassCastException, then sets up the list and its pagination listener.
     */
    private void setData() {
        // Setup Toolbar
        ((DashBoardActivity) mAppCompatActivity).setuptoolbar(true, getString(R.string.label_nearby), 0, R.drawable.ic_nearby_map);
        //show bottom bar
        ((DashBoardActivity) mAppCompatActivity).showHideBottomBar(true);
        pageNo = 1;
        setUpRecyclerView();


        // OnScrollListener for Pagination
        rvNearByUsers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount;
                visibleItemCount = mLinearLayoutManager.getChildCount();
                int totalItemCount = mLinearLayoutManager.getItemCount();
                int pastVisibleItems = mLinearLayoutManager.findFirstVisibleItemPosition();
                // Every condition must hold to fetch the next page: paging not stopped by a 401
                // (pageNo 0), no request in flight, and the end of the list reached. Example: 5
                // rows visible, first visible at 15, 20 items in total gives 5 + 15 = 20 >= 20, so
                // page pageNo + 1 is requested.
                if (pageNo != 0) {
                    if (!isLoading) {
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            // findFirstVisibleItemPosition gives -1 when nothing is laid out, and
                            // dy < 0 means an upward scroll; neither case loads more.
                            if (pastVisibleItems >= 0 && totalItemCount >= mListOfUsers.size() && dy >= 0) {
                                // pageNo moves forward before the request is sent, and
                                // rollBackPage undoes the step if that request fails.
                                pageNo = pageNo + 1;
                                getNearbyUsers(pageNo);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Looks up the views of the inflated layout and creates the adapter over mListOfUsers; the
     * adapter is attached later in setUpRecyclerView.
     */
    private void initializeViews(View view) {
        rvNearByUsers = view.findViewById(R.id.rv_nearby_user);
        swipeRefreshLayout = view.findViewById(R.id.swipe);
        mNearByUserListAdapter = new NearByUserListAdapter(mAppCompatActivity, mListOfUsers);
        mProgressBar = view.findViewById(R.id.pb_nearby_user_list);
        tvCoach = view.findViewById(R.id.tv_coach);
        viewPager = view.findViewById(R.id.view_pager);
        circlePageIndicator = view.findViewById(R.id.circle_indicator);
        rrBanner = view.findViewById(R.id.rr_banner);

    }

    /**
     * Creates the list, caches the host activity and starts paging at page 1; it runs inside
     * onCreateView, where getActivity returns the host.
     */
    private void initializeMemberVariables() {
        mListOfUsers = new ArrayList<>();
        mAppCompatActivity = (AppCompatActivity) getActivity();
        pageNo = 1;
    }

    /**
     * Vertical list with a custom divider drawable between rows; the layout manager kept in
     * mLinearLayoutManager is the one the scroll listener reads.
     */
    private void setUpRecyclerView() {
        mLinearLayoutManager = new LinearLayoutManager(mAppCompatActivity);
        rvNearByUsers.setLayoutManager(mLinearLayoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mAppCompatActivity, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mAppCompatActivity, R.drawable.shape_rect_rv_view_seperator));
        rvNearByUsers.addItemDecoration(dividerItemDecoration);

        rvNearByUsers.setAdapter(mNearByUserListAdapter);
    }

    /**
     * Shows a title and body in the dialog_join_alert layout, widened to full screen width after
     * setContentView; its OK button only dismisses the dialog.
     */
    public void showDialogAlert(String title, String content) {
        final Dialog mDialog = new Dialog(mAppCompatActivity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_join_alert);
        TextView tvDialogTitle = mDialog.findViewById(R.id.tv_dialog_title);
        TextView tvDialogContent = mDialog.findViewById(R.id.tv_dialog_content);
        tvDialogTitle.setText(title);
        tvDialogContent.setText(content);
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Button btnOk = mDialog.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * Requests one page of nearby users for the stored latitude and longitude. Offline, it undoes
     * the page step and shows an alert; otherwise it marks a load in flight, and the callbacks
     * merge the reply into mListOfUsers, step pageNo back on failure and clear isLoading.
     */
    private void getNearbyUsers(final int page) {
        if (!AppUtils.isNetworkAvailable(mAppCompatActivity, true)) {
            // Without this rollback a failed scroll load would leave pageNo one ahead, and the
            // next scroll would skip a page.
            rollBackPage(page);
            AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_check_network_conn), null);
        } else {
            isLoading = true;

            // Tests the field pageNo, not the parameter; during a refresh isRefreshing keeps the
            // central bar hidden because the swipe spinner is showing.
            if (pageNo == 1) {

                if (!isRefreshing)
                    mProgressBar.setVisibility(View.VISIBLE);
            }
            String accessToken = AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            final ApiInterface restApi = RestApi.createService(ApiInterface.class);

            HashMap<String, String> request = new HashMap<>();
            request.put("method", "near_by_users");
            request.put("latitude", AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.LATITUDE));
            request.put("longitude", AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.LONGITUDE));
            request.put("page", Integer.toString(page));

            Call<NearByUserResponse> call = restApi.getNearbyUsers(accessToken, request);
            call.enqueue(new Callback<NearByUserResponse>() {
                @Override
                public void onResponse(Call<NearByUserResponse> call, Response<NearByUserResponse> response) {
                    // When the fragment is gone, only isLoading is cleared and no view is touched.
                    if (mAppCompatActivity == null || mAppCompatActivity.isFinishing() || !isAdded()) {
                        isLoading = false;
                        return;
                    }
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    NearByUserResponse mNearByUserResponse = response.body();
                    // A missing body or any code other than 200 and 401 counts as a failed page
                    // and undoes the page step; 401 is handled below by stopping paging instead.
                    if (mNearByUserResponse == null || (mNearByUserResponse.getCODE() != 200 && mNearByUserResponse.getCODE() != 401)) {
                        rollBackPage(page);
                    }
                    if (mNearByUserResponse != null) {
                        if (mNearByUserResponse.getCODE() == 200) {
                            // This reads the page that was requested. A first-page reply replaces
                            // the old rows instead of being appended to them, and a later-page
                            // reply that a refresh has overtaken adds nothing.
                            if (page == 1) {
                                mListOfUsers.clear();
                            }


                            // Example: page 3 is in flight, a refresh sets pageNo to 1, and the
                            // page-3 reply then fails page == pageNo at the first check and adds
                            // no rows, while the page-1 reply clears and refills the list.
                            for (int i = 0; page == pageNo && i < response.body().getRESULT().size(); i++) {
                                // Each result is copied field by field into a NearByUsersModel,
                                // the element type of the shared list.
                                NearByUsersModel nearByUsersModel = new NearByUsersModel(response.body().getRESULT().get(i).getUserId(),
                                        response.body().getRESULT().get(i).getUserName(),
                                        response.body().getRESULT().get(i).getUserAddress(), response.body().getRESULT().get(i).getUserDob(),
                                        response.body().getRESULT().get(i).getUserOccupation(), response.body().getRESULT().get(i).getUserEmail(),
                                        response.body().getRESULT().get(i).getUserAboutMe(), response.body().getRESULT().get(i).getDistance(),
                                        response.body().getRESULT().get(i).getUserImage1(), response.body().getRESULT().get(i).getRequestType(),
                                        response.body().getRESULT().get(i).getUserLatitude(), response.body().getRESULT().get(i).getUserLongitude(),
                                        response.body().getRESULT().get(i).getUserGender());

                                mListOfUsers.add(nearByUsersModel);
                            }
                            mNearByUserListAdapter.notifyDataSetChanged();
                        } else if (mNearByUserResponse.getCODE() == 401) {
                            // 0 stops the scroll listener from asking for more pages until a
                            // refresh sets pageNo back to 1.
                            pageNo = 0;
                        } else if (mNearByUserResponse.getCODE() == 405 || mNearByUserResponse.getCODE() == 409) {
                            // The button handler calls updateBadgeCounter and clearAllPrefs, then
                            // starts LoginActivity with flags that clear the current task and
                            // start a new one.
                            AppUtils.showAlertDialog(mAppCompatActivity, mNearByUserResponse.getMESSAGE(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppUtils.updateBadgeCounter(mAppCompatActivity, true);
                                    AppSharedPreferences.clearAllPrefs(mAppCompatActivity);
                                    Intent intent = new Intent(mAppCompatActivity, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            // Any other code shows the server's message.
                            AppUtils.showAlertDialog(mAppCompatActivity, response.body().getMESSAGE(), null);
                        }
                    }

                    // While a refresh is running the bar is left as it was, matching the check
                    // that skipped showing it.
                    if (!isRefreshing)
                        mProgressBar.setVisibility(View.GONE);

                    isLoading = false;
                }

                @Override
                public void onFailure(Call<NearByUserResponse> call, Throwable t) {
                    if (mAppCompatActivity == null || mAppCompatActivity.isFinishing() || !isAdded()) {
                        return;
                    }
                    // A transport failure also undoes the page step, so reaching the end of the
                    // list again retries the same page.
                    rollBackPage(page);
                    if (!isRefreshing)
                        mProgressBar.setVisibility(View.GONE);

                    isLoading = false;
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });

        }
    }

    public int getNearbyUserListSize() {
        return mListOfUsers.size();
    }

    /**
     * Steps pageNo back only for the page that failed, and only if pageNo still points at it.
     * Example: page 3 fails while pageNo is 3, so pageNo becomes 2; if a refresh has already set
     * pageNo to 1, or the page was 1, nothing changes.
     */
    private void rollBackPage(int page) {
        if (page > 1 && pageNo == page) {
            pageNo = page - 1;
        }
    }

    /**
     * Sends a join request for the row at position, which must be a valid index into mListOfUsers
     * both when the call is made and when the reply arrives. Each age sent is the current calendar
     * year minus the leading dash-separated part of a stored birth date, so month and day are
     * ignored; a leading part that is not an integer throws NumberFormatException before anything
     * is sent.
     */
    public void hitJoinUsAPI(final int position) {
        if (!AppUtils.isNetworkAvailable(mAppCompatActivity, false)) {
            AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_check_network_conn), null);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            String accessToken = AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            final ApiInterface restApi = RestApi.createService(ApiInterface.class);

            HashMap<String, String> request = new HashMap<>();
            request.put("method", "join_us");
            String dobUser = AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.DOB);
            String[] fromDate = dobUser.split("-");
            int age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(fromDate[0]);
            String agee = Integer.toString(age);

            // The other user's birth date comes from the row's model; a null value throws
            // NullPointerException at the split.
            String dob = mListOfUsers.get(position).getDob();
            String[] fromDate1 = dob.split("-");
            int age1 = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(fromDate1[0]);
            String agee1 = Integer.toString(age1);

            request.put("login_user_age", agee);
            request.put("user_age", agee1);
            request.put("user_id", mListOfUsers.get(position).getUserId());

            Call<ChatDataResponse> call = restApi.joinusFromNearBy(accessToken, request);
            call.enqueue(new Callback<ChatDataResponse>() {
                @Override
                public void onResponse(Call<ChatDataResponse> call, Response<ChatDataResponse> response) {
                    if (mAppCompatActivity == null || mAppCompatActivity.isFinishing() || !isAdded()) {
                        return;
                    }
                    final ChatDataResponse mChatListResponse = response.body();
                    if (mChatListResponse != null) {
                        if (mChatListResponse.getCODE() == 200) {
                            mListOfUsers.get(position).setRequestType("0");
                            mNearByUserListAdapter.notifyDataSetChanged();
                        } else if (mChatListResponse.getCODE() == 405 || mChatListResponse.getCODE() == 409) {
                            AppUtils.showAlertDialog(mAppCompatActivity, mChatListResponse.getMESSAGE(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppUtils.updateBadgeCounter(mAppCompatActivity, true);
                                    AppSharedPreferences.clearAllPrefs(mAppCompatActivity);
                                    Intent intent = new Intent(mAppCompatActivity, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            });
                        } else if (response.body().getCODE() == 426) {
                            // Code 426 offers to open the existing chat; its button calls openChat
                            // with the returned result and closes the alert. getRESULT is read
                            // while the message is built, so it must be present for this code.
                            AppUtils.showChatCreated(mAppCompatActivity, getString(R.string.msg_do_room_already_exist) + " " + mChatListResponse.getRESULT().getUserName(), null, null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openChat(mChatListResponse.getRESULT(), position);
                                    AppUtils.dismissAlertDialog(mAppCompatActivity);
                                }
                            });
                        } else {
                            AppUtils.showAlertDialog(mAppCompatActivity, response.body().getMESSAGE(), null);
                        }
                    }
                    // The progress bar is hidden after every branch, including a missing body.
                    mProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<ChatDataResponse> call, Throwable t) {
                    if (mAppCompatActivity == null || mAppCompatActivity.isFinishing() || !isAdded()) {
                        return;
                    }
                    mProgressBar.setVisibility(View.GONE);
                    AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_something_went_wrong), null);
                }
            });
        }
    }

    /**
     * Opens an existing chat: subtracts its unread count from both the stored chat counter and
     * badge counter, refreshes the host's counter, then replaces the fragment container with
     * ChatDetailFragment and sets the row's request type to "0". A null chat does nothing.
     */
    private void openChat(com.alvetec.models.ChatListResponse.RESULT mChatData, int position) {
        if (mChatData != null) {
            int counterCount = AppSharedPreferences.getInt(mAppCompatActivity, AppSharedPreferences.PREF_KEY.CHAT_COUNTER);
            // Example: a stored counter of 7 and an unread count of "2" leave 5; the count must
            // parse as an integer, or NumberFormatException is thrown before either counter is
            // written.
            counterCount = counterCount - Integer.parseInt(mChatData.getUnreadChatCount());
            AppSharedPreferences.putInt(mAppCompatActivity, AppSharedPreferences.PREF_KEY.CHAT_COUNTER, counterCount);

            int counterBadge = AppSharedPreferences.getInt(mAppCompatActivity, AppSharedPreferences.PREF_KEY.BADGE_COUNTER);
            counterBadge = counterBadge - Integer.parseInt(mChatData.getUnreadChatCount());
            AppSharedPreferences.putInt(mAppCompatActivity, AppSharedPreferences.PREF_KEY.BADGE_COUNTER, counterBadge);


            // The instanceof check lets this step be skipped without a cast error when the host is
            // another activity type.
            if (mAppCompatActivity instanceof DashBoardActivity) {
                ((DashBoardActivity) mAppCompatActivity).updateChatCounter();
            }
            // These keys become ChatDetailFragment's arguments; isFromChat is always true on this
            // path.
            Bundle bundle = new Bundle();
            bundle.putString("userId", mChatData.getUserId());
            bundle.putString("userName", mChatData.getUserName());
            bundle.putString("userImage", mChatData.getUserImage());
            bundle.putString("nearby_time", mChatData.getNearbyTime());
            bundle.putString("match_time", mChatData.getMatchTime());
            bundle.putString("blockStatus", mChatData.getBlockStatus());
            bundle.putString("blockStatus1", mChatData.getBlockStatus1());
            bundle.putString("reportStatus", mChatData.getReport_status());
            bundle.putString("reportStatus1", mChatData.getReport_status1());
            bundle.putString("dob", mChatData.getUser_dob());
            bundle.putString("distance", mChatData.getDistance());
            bundle.putString("about_me", mChatData.getUser_about_me());
            bundle.putString("gender", mChatData.getUserGender());
            bundle.putString("shouldAcknowledge", mChatData.getIs_initiate());
            bundle.putBoolean("isFromChat", true);
            ChatDetailFragment mChatDetailFragment = new ChatDetailFragment();
            mChatDetailFragment.setArguments(bundle);
            AppUtils.replaceFragment(mAppCompatActivity, mChatDetailFragment, R.id.fl_fragment_container, true, false);
            // The row is updated using the position captured when the join request was sent, after
            // the fragment replace has been requested.
            mListOfUsers.get(position).setRequestType("0");
            mNearByUserListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This uses the same endpoint as join us but with method "join_me". Success marks the row "1".
     */
    public void hitJoinMeAPI(final int position) {
        if (!AppUtils.isNetworkAvailable(mAppCompatActivity, false)) {
            AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_check_network_conn), null);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            String accessToken = AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            final ApiInterface restApi = RestApi.createService(ApiInterface.class);

            HashMap<String, String> request = new HashMap<>();
            // Ages and user id are built exactly as in hitJoinUsAPI.
            request.put("method", "join_me");

            String dobUser = AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.DOB);
            String[] fromDate = dobUser.split("-");
            int age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(fromDate[0]);
            String agee = Integer.toString(age);

            String dob = mListOfUsers.get(position).getDob();
            String[] fromDate1 = dob.split("-");
            int age1 = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(fromDate1[0]);
            String agee1 = Integer.toString(age1);

            request.put("login_user_age", agee);
            request.put("user_age", agee1);
            request.put("user_id", mListOfUsers.get(position).getUserId());

            Call<ChatDataResponse> call = restApi.joinusFromNearBy(accessToken, request);
            call.enqueue(new Callback<ChatDataResponse>() {
                @Override
                public void onResponse(Call<ChatDataResponse> call, Response<ChatDataResponse> response) {
                    if (mAppCompatActivity == null || mAppCompatActivity.isFinishing() || !isAdded()) {
                        return;
                    }
                    // Here the progress bar is hidden as soon as any reply arrives, before the
                    // branches, so a missing body also hides it.
                    mProgressBar.setVisibility(View.GONE);
                    final ChatDataResponse mChatListResponse = response.body();
                    if (mChatListResponse != null) {
                        if (mChatListResponse.getCODE() == 200) {
                            mListOfUsers.get(position).setRequestType("1");
                            mNearByUserListAdapter.notifyDataSetChanged();
                        } else if (mChatListResponse.getCODE() == 405 || mChatListResponse.getCODE() == 409) {
                            AppUtils.showAlertDialog(mAppCompatActivity, mChatListResponse.getMESSAGE(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppUtils.updateBadgeCounter(mAppCompatActivity, true);
                                    AppSharedPreferences.clearAllPrefs(mAppCompatActivity);
                                    Intent intent = new Intent(mAppCompatActivity, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            });
                        } else if (mChatListResponse.getCODE() == 426) {
                            // Same existing-chat path as in hitJoinUsAPI: the button opens that
                            // chat through openChat and closes the alert.
                            AppUtils.showChatCreated(mAppCompatActivity, getString(R.string.msg_do_room_already_exist) + " " + mChatListResponse.getRESULT().getUserName(), null, null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openChat(mChatListResponse.getRESULT(), position);
                                    AppUtils.dismissAlertDialog(mAppCompatActivity);
                                }
                            });
                        } else {
                            AppUtils.showAlertDialog(mAppCompatActivity, mChatListResponse.getMESSAGE(), null);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ChatDataResponse> call, Throwable t) {
                    if (mAppCompatActivity == null || mAppCompatActivity.isFinishing() || !isAdded()) {
                        return;
                    }
                    mProgressBar.setVisibility(View.GONE);
                    AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_something_went_wrong), null);
                }
            });
        }
    }

    /**
     * Cancels a pending request for the row at position; the user id and the literal
     * "request_cancel" are passed as separate call arguments rather than in a request map, and
     * success sets the row's request type to "3".
     */
    public void hitCancelJoinUsJoinMeAPI(final int position) {
        if (!AppUtils.isNetworkAvailable(mAppCompatActivity, false)) {
            AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_check_network_conn), null);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            String accessToken = AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            final ApiInterface restApi = RestApi.createService(ApiInterface.class);
            Call<CommonResponse> call = restApi.cancelJoinusJoinme(accessToken, mListOfUsers.get(position).getUserId(), "request_cancel");
            call.enqueue(new Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                    if (mAppCompatActivity == null || mAppCompatActivity.isFinishing() || !isAdded()) {
                        return;
                    }
                    // Hidden on any reply before the code is checked; a missing body then shows
                    // nothing more.
                    mProgressBar.setVisibility(View.GONE);
                    CommonResponse mCommonResponse = response.body();
                    if (mCommonResponse != null) {
                        if (mCommonResponse.getCODE() == 200) {
                            //Cancel request
                            mListOfUsers.get(position).setRequestType("3");
                            mNearByUserListAdapter.notifyDataSetChanged();
                        } else if (mCommonResponse.getCODE() == 405 || mCommonResponse.getCODE() == 409) {
                            AppUtils.showAlertDialog(mAppCompatActivity, mCommonResponse.getMESSAGE(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppUtils.updateBadgeCounter(mAppCompatActivity, true);
                                    AppSharedPreferences.clearAllPrefs(mAppCompatActivity);
                                    Intent intent = new Intent(mAppCompatActivity, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            AppUtils.showAlertDialog(mAppCompatActivity, mCommonResponse.getMESSAGE(), null);
                        }
                    }

                }

                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t) {
                    // As in the other calls, a detached fragment or finishing activity gets no UI
                    // update.
                    if (mAppCompatActivity == null || mAppCompatActivity.isFinishing() || !isAdded()) {
                        return;
                    }
                    mProgressBar.setVisibility(View.GONE);
                    AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_something_went_wrong), null);

                }
            });

        }
    }
}
