/*
 * Shows the signed-in user's notifications, loaded page by page from the server and grouped under
 * date headers, with pull-to-refresh, scroll-triggered paging, tap routing to other screens, and
 * deletion of one or all entries. getNotifications sends a Retrofit call and appends each page's
 * results to `list`, the flat store of every notification received so far.
 * createDateSeperatedNotificationList then rebuilds `mNotificationsList`, the list the adapter
 * shows, from the whole of `list`. pageNo, isLoading and notificationsCall tie the scroll
 * listener, the refresh listener and the callbacks together. Every screen and badge update goes
 * through casts to DashBoardActivity, so the fragment must be hosted by that activity.
 */
package com.alvetec.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvetec.R;
import com.alvetec.activity.DashBoardActivity;
import com.alvetec.activity.LoginActivity;
import com.alvetec.adapter.NotificationsRVAdapter;
import com.alvetec.customviews.TextViewFont;
import com.alvetec.interfaces.ApiInterface;
import com.alvetec.models.CommonResponse;
import com.alvetec.models.NotificationsResponse.NotificationsResponse;
import com.alvetec.models.NotificationsResponse.RESULT;
import com.alvetec.models.notificationsModel.DateModel;
import com.alvetec.models.notificationsModel.NotificationModel;
import com.alvetec.models.notificationsModel.Notifications;
import com.alvetec.network.RestApi;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationsFragment extends Fragment {

    /**
     * Set once from getActivity() in initializeMemberVariables. Used as the context for every call
     * and cast to DashBoardActivity for toolbar, badge and navigation work.
     */
    private AppCompatActivity mActivity;
    private View mView;

    private RecyclerView rvNotifications;
    private LinearLayoutManager mLinearLayoutManager;
    private NotificationsRVAdapter mNotificationsRVAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ProgressBar mProgressBar;
    /**
     * The adapter's backing list, shared by reference with NotificationsRVAdapter. It mixes
     * DateModel header rows with NotificationModel rows, so adapter positions index this list, not
     * `list`.
     */
    private ArrayList<Notifications> mNotificationsList;
    private TextViewFont tvNoNotifications;

    /**
     * Next page to request. It starts at 1, returns to 1 on pull-to-refresh and is raised by the
     * scroll listener. A failed page rolls it back, and it is set to 0 when the server answers 401
     * while items are already shown, which stops scroll paging.
     */
    private int pageNo;
    /**
     * True while a page request is in flight, so the scroll listener cannot ask for a second page
     * at the same time.
     */
    private boolean isLoading;
    /**
     * The most recent page request, kept so pull-to-refresh can cancel it before clearing the
     * lists.
     */
    private Call<NotificationsResponse> notificationsCall;
    /**
     * Scratch map from date key to that day's notifications. LinkedHashMap keeps keys in the order
     * they were first inserted, so headers follow the order of `list` instead of being sorted.
     */
    private LinkedHashMap<String, ArrayList<NotificationModel>> hashmap;
    /**
     * Every notification received across all loaded pages, in arrival order. Only pull-to-refresh
     * empties it, so each new page is added to the earlier ones before the display list is
     * rebuilt.
     */
    private ArrayList<NotificationModel> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_notifications, container, false);
        // Member variables must come first, because they create the adapter that setupRecyclerView
        // attaches and the lists the first fetch fills. The first fetch uses pageNo 1 with
        // "normal", which shows the progress bar.
        initializeMemberVariables();
        initializeViews();
        setupRecyclerView();
        setData();
        getNotifications(pageNo, "normal");
        setListeners();
        return mView;
    }

    private void setListeners() {
        // Assigning listener to refresh the list
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts from page 1. The "pullToRefresh" mode cancels any in-flight request and
                // empties both lists, so the fresh first page is not added to old data.
                pageNo = 1;
                getNotifications(pageNo, "pullToRefresh");

            }
        });
        // assigning listener to recyclerview
        rvNotifications.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = mLinearLayoutManager.getChildCount();
                int totalItemCount = mLinearLayoutManager.getItemCount();
                int pastVisiblesItems = mLinearLayoutManager.findFirstVisibleItemPosition();

                // pageNo is 0 only after the server has answered 401 while items were shown,
                // meaning no further pages exist, so paging stays off until a refresh sets it back
                // to 1.
                if (pageNo != 0) {
                    if (!isLoading) {
                        // True once the last adapter row is on screen. For example, 5 visible rows
                        // starting at position 15 of 20 gives 15 + 5 >= 20.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // findFirstVisibleItemPosition returns -1 when nothing is laid out, so
                            // the first test skips an empty list.
                            if ((pastVisiblesItems >= 0) && (totalItemCount >= mNotificationsList.size())) {
                                // dy is 0 on the callback RecyclerView sends after a layout pass,
                                // so a list short enough to fit on screen can request the next
                                // page without any user scroll.
                                if (dy >= 0) {
                                    pageNo++;
                                    getNotifications(pageNo, "normal");
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    private void initializeMemberVariables() {
        pageNo = 1;
        hashmap = new LinkedHashMap<String, ArrayList<NotificationModel>>();
        list = new ArrayList<>();
        // Cached once here. Fragments and callbacks below use it instead of calling getActivity()
        // again.
        mActivity = (AppCompatActivity) getActivity();
        mNotificationsList = new ArrayList<>();
        // The adapter holds this same list object, so the fragment refreshes the screen by
        // changing mNotificationsList and calling notifyDataSetChanged.
        mNotificationsRVAdapter = new NotificationsRVAdapter(mNotificationsList, mActivity, new NotificationsRVAdapter.OnNotificationClicked() {
            @Override
            public void onClick(int position) {
                // The position comes from the adapter, so it indexes mNotificationsList, which
                // also holds header rows.
                NotificationModel notificationModel = (NotificationModel) mNotificationsList.get(position);

                // A tap does nothing when either side has blocked or reported the other, that is,
                // when any of the four status flags is "1".
                if (notificationModel == null || notificationModel.getBlockStatus().equals("1") || notificationModel.getBlockStatus1().equals("1") ||
                        notificationModel.getReportStatus().equals("1") || notificationModel.getReportStatus1().equals("1")) {
                    return;
                }
                if (notificationModel.getNotificationStatus() != null) {
                    // The read call runs in the background, and the navigation below goes ahead
                    // without waiting for its result.
                    if (notificationModel.getNotificationStatus().equals("0")) {  //notification_status = 0 means unread
                        hitReadNotificationAPI(notificationModel.getNotificationId());
                    }
                }

                Bundle bundle;
                // Routing by step and type. Step "1" with type "2" opens MatchRequestFragment, and
                // step "1" with type "3" or "5" opens NearByUserProfile. Any other type under step
                // "1" does nothing. Step "2" with type "2" switches to chats, step "2" with type
                // "3", "4", "5" or "6" opens ChatDetailFragment, and every remaining case opens
                // MatchFragment.
                if (notificationModel.getNotificationStep() != null && notificationModel.getNotificationStep().equals("1")) {  //show match request details or NearByProfile
                    if (notificationModel.getNotificationType().equals("2")) {
                        //match notification, open match request screen
                        bundle = new Bundle();
                        bundle.putString("notification_id", notificationModel.getNotificationId());
                        bundle.putString("matchName", notificationModel.getUserName());
                        bundle.putString("matchimageUrl", notificationModel.getUserImageUrl());
                        bundle.putString("matchUserId", notificationModel.getUserId());
                        bundle.putString("matchUserDob", notificationModel.getDob());
                        bundle.putString("gender", notificationModel.getGender());
                        MatchRequestFragment matchFragment = new MatchRequestFragment();
                        matchFragment.setArguments(bundle);
                        AppUtils.replaceFragments(mActivity, R.id.fl_fragment_container, matchFragment, true);
                    } else if (notificationModel.getNotificationType().equals("3")
                            || notificationModel.getNotificationType().equals("5")) {
                        NearByUserProfile nearByUserProfile = new NearByUserProfile();
                        bundle = new Bundle();
                        bundle.putString("notification_id", notificationModel.getNotificationId());
                        bundle.putString("name", notificationModel.getUserName());
                        bundle.putString("gender", notificationModel.getGender());
                        bundle.putString("notification_status", notificationModel.getNotificationStatus());
                        bundle.putString("dob", notificationModel.getDob());
                        bundle.putString("occupation", notificationModel.getOccupation());
                        bundle.putString("address", notificationModel.getAddress());
                        bundle.putString("distance", notificationModel.getDistance());
                        bundle.putString("userid", notificationModel.getUserId());
                        bundle.putString("user_image", notificationModel.getUserImageUrl());
                        bundle.putString("about_me", notificationModel.getAboutMe());
                        // Type "5" is sent to the profile screen as "join_me" and type "3" as
                        // "join_us".
                        if (notificationModel.getNotificationType().equals("5")) {
                            bundle.putString("request_type", "join_me");
                        } else {
                            bundle.putString("request_type", "join_us");
                        }

                        // Sends the same image URL a second time, under "image" as well as
                        // "user_image".
                        bundle.putString("image", notificationModel.getUserImageUrl());
                        nearByUserProfile.setArguments(bundle);
                        AppUtils.replaceFragments(mActivity, R.id.fl_fragment_container, nearByUserProfile, true);
                    }
                } else if ("2".equals(notificationModel.getNotificationStep()) &&
                        notificationModel.getNotificationType().equals("2")) {
                    ((DashBoardActivity) mActivity).onChatsIconClicked();
                } else {    //goes to MatchFragment
                    // This bundle, holding the whole model as a Parcelable, is only used by the
                    // MatchFragment branch. The chat branch below replaces it with a new bundle of
                    // separate fields.
                    bundle = new Bundle();
                    bundle.putString("from", "notification");
                    bundle.putParcelable("meet_my_match_data", notificationModel);

                    //goes to ChatDetailFragment
                    if ("2".equals(notificationModel.getNotificationStep()) &&
                            (notificationModel.getNotificationType().equals("3") || notificationModel.getNotificationType().equals("5")
                                    || notificationModel.getNotificationType().equals("6") || notificationModel.getNotificationType().equals("4"))) {
                        bundle = new Bundle();
                        bundle.putString("notification_id", notificationModel.getNotificationId());
                        bundle.putString("userId", notificationModel.getUserId());
                        bundle.putString("userName", notificationModel.getUserName());
                        bundle.putString("userImage", notificationModel.getUserImageUrl());
                        bundle.putString("gender", notificationModel.getGender());
                        bundle.putString("dob", notificationModel.getDob());
                        bundle.putString("distance", notificationModel.getDistance());
                        bundle.putString("about_me", notificationModel.getAboutMe());
                        bundle.putString("blockStatus", notificationModel.getBlockStatus());
                        bundle.putString("blockStatus1", notificationModel.getBlockStatus1());
                        bundle.putString("reportStatus", notificationModel.getReportStatus());
                        bundle.putString("reportStatus1", notificationModel.getReportStatus1());
                        bundle.putString("isAcknowledged", notificationModel.getIsInitiate());

                        ChatDetailFragment chatDetailFragment = new ChatDetailFragment();
                        chatDetailFragment.setArguments(bundle);
                        // Unlike the other destinations, the chat screen replaces this one with
                        // false as the last argument, while MatchFragment below is added through
                        // addFragment.
                        AppUtils.replaceFragments(mActivity, R.id.fl_fragment_container, chatDetailFragment, false);
                    } else {
                        MatchFragment matchFragment = new MatchFragment();
                        matchFragment.setArguments(bundle);
                        AppUtils.addFragment(mActivity, matchFragment, R.id.fl_fragment_container, true, false);
                    }
                }
            }
        });
    }

    /**
     * position is the row's index in mNotificationsList (the adapter list), and id is matched
     * against `list`. Both are needed because the two lists hold separate model objects.
     */
    public void hitDeleteNotificationAPI(String id, final int position) {
        if (AppUtils.isNetworkAvailable(mActivity, false)) {
            // The spinner is hidden in onResponse whatever the code, and in onFailure only while
            // the fragment is still attached.
            mProgressBar.setVisibility(View.VISIBLE);
            String accessToken = AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface apiInterface = RestApi.createService(ApiInterface.class);
            Call<CommonResponse> call = apiInterface.deleteSingleNotification(accessToken, id, "delete_notification");
            call.enqueue(new Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                    // Each callback checks that the activity is alive and the fragment attached
                    // before touching views or lists, because the response can arrive after the
                    // user has left.
                    if (mActivity != null && !mActivity.isFinishing() && NotificationsFragment.this.isAdded()) {
                        CommonResponse commonResponse = response.body();
                        if (commonResponse != null) {
                            if (commonResponse.getCODE() == 200) {
                                // Removes only the tapped row. Its date header stays until the
                                // list is next rebuilt from `list`.
                                mNotificationsList.remove(position);
                                // Walks backwards so that removing an entry does not shift the
                                // indices still to be checked. Every entry with this id is removed
                                // from `list`, so a later page rebuild cannot bring it back.
                                for (int i = list.size() - 1; i >= 0; i--) {
                                    if (list.get(i).getNotificationId().equals(id)) {
                                        list.remove(i);
                                    }
                                }
                                mNotificationsRVAdapter.notifyDataSetChanged();
                                // The stored unread count drops by one but never below zero. The
                                // dashboard then asks the server for the real count.
                                int unreadMessagesCount = AppSharedPreferences.getInt(mActivity, AppSharedPreferences.PREF_KEY.UNREAD_NOTIFICATION);
                                if (unreadMessagesCount > 0) {
                                    unreadMessagesCount -= 1;
                                }
                                AppSharedPreferences.putInt(mActivity, AppSharedPreferences.PREF_KEY.UNREAD_NOTIFICATION, unreadMessagesCount);
                                ((DashBoardActivity) mActivity).hitUnreadCountAPI();
                            } else if (commonResponse.getCODE() == 405 || commonResponse.getCODE() == 409) {
                                AppUtils.showAlertDialog(mActivity, commonResponse.getMESSAGE(), new View.OnClickListener() {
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
                                // For any other code, the server's message is shown as is. A null
                                // body shows nothing.
                                AppUtils.showAlertDialog(mActivity, commonResponse.getMESSAGE(), null);
                            }
                        }
                    }
                    mProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t) {
                    if (mActivity != null && !mActivity.isFinishing() && NotificationsFragment.this.isAdded()) {
                        mProgressBar.setVisibility(View.GONE);
                        AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_something_went_wrong), null);
                    }
                }
            });

        } else {
            AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_check_network_conn), null);
        }
    }

    /**
     * Asks the server to delete every notification, then shows the empty state and hides Clear All
     * on success.
     */
    public void hitDeleteAllNotificationsAPI() {
        if (AppUtils.isNetworkAvailable(mActivity, false)) {
            mProgressBar.setVisibility(View.VISIBLE);
            String accessToken = AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface apiInterface = RestApi.createService(ApiInterface.class);
            Call<CommonResponse> call = apiInterface.deleteAllNotifications(accessToken, "delete_all_notification");
            call.enqueue(new Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                    if (mActivity != null && !mActivity.isFinishing() && NotificationsFragment.this.isAdded()) {
                        CommonResponse commonResponse = response.body();
                        if (commonResponse != null) {
                            if (commonResponse.getCODE() == 200) {
                                // Only the display list is emptied here. `list` keeps its entries
                                // until the next pull-to-refresh.
                                mNotificationsList.clear();
                                tvNoNotifications.setVisibility(View.VISIBLE);
                                ((DashBoardActivity) mActivity).hideShowClearAll(false);
                                rvNotifications.setVisibility(View.GONE);
                                mNotificationsRVAdapter.notifyDataSetChanged();
                                int unreadMessagesCount = AppSharedPreferences.getInt(mActivity, AppSharedPreferences.PREF_KEY.UNREAD_NOTIFICATION);
                                // The value just read is overwritten, so the stored unread count
                                // ends at zero whatever it was.
                                unreadMessagesCount = 0;
                                AppSharedPreferences.putInt(mActivity, AppSharedPreferences.PREF_KEY.UNREAD_NOTIFICATION, unreadMessagesCount);
                                ((DashBoardActivity) mActivity).updateNotificationCount();
                            } else if (commonResponse.getCODE() == 405 || commonResponse.getCODE() == 409) {
                                AppUtils.showAlertDialog(mActivity, commonResponse.getMESSAGE(), new View.OnClickListener() {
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
                                AppUtils.showAlertDialog(mActivity, commonResponse.getMESSAGE(), null);
                            }
                        }
                    }
                    mProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t) {
                    if (mActivity != null && !mActivity.isFinishing() && NotificationsFragment.this.isAdded()) {
                        mProgressBar.setVisibility(View.GONE);
                        AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_something_went_wrong), null);
                    }
                }
            });

        } else {
            AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_check_network_conn), null);
        }
    }

    /**
     * Sets the toolbar title and shows the bottom bar through DashBoardActivity, so hosting this
     * fragment in another activity fails with a ClassCastException.
     */
    private void setData() {
        ((DashBoardActivity) mActivity).setuptoolbar(true, getString(R.string.label_notifications), 0, 0);
        ((DashBoardActivity) mActivity).showHideBottomBar(true);
    }

    private void initializeViews() {
        // IDs refer to fragment_notifications, which must have been inflated into mView first.
        mSwipeRefreshLayout = mView.findViewById(R.id.pull_to_refresh);
        rvNotifications = mView.findViewById(R.id.rv_notifications);
        mProgressBar = mView.findViewById(R.id.pb_notifications);
        tvNoNotifications = mView.findViewById(R.id.tv_no_notifications);
    }

    private void setupRecyclerView() {
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        rvNotifications.setLayoutManager(mLinearLayoutManager);
        rvNotifications.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration itemDecorator = new DividerItemDecoration(mActivity,
                DividerItemDecoration.VERTICAL);
        // Replaces the default divider with the app's separator shape between rows.
        itemDecorator.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.shape_rect_rv_view_seperator));
        rvNotifications.addItemDecoration(itemDecorator);
        rvNotifications.setAdapter(mNotificationsRVAdapter);
    }

    /*
     * Separate the input ArrayList according to the Date
     * */
    private void createDateSeperatedNotificationList(ArrayList<NotificationModel> mNotificationResponseModelList) {

        // Both collections are cleared because the method is called with the whole of `list`. Each
        // successful page therefore rebuilds the full display from scratch instead of adding to
        // it.
        hashmap.clear();
        mNotificationsList.clear();
        //grouping notifications by date
        for (NotificationModel modle : mNotificationResponseModelList) {

            // The key is the first ten characters of the timestamp, so entries share a header
            // exactly when their first ten characters match. A null timestamp, or one shorter than
            // ten characters, throws.
            String date = modle.getTimeStamp().substring(0, 10);

            // For example, entries with keys A, B, A, in that order, give the map A:[1st, 3rd],
            // B:[2nd]. The display then reads header A, 1st, 3rd, header B, 2nd.
            if (hashmap.containsKey(date)) {

                hashmap.get(date).add(modle);

            } else {
                ArrayList<NotificationModel> groupList = new ArrayList<>();
                groupList.add(modle);
                hashmap.put(date, groupList);
            }
        }
        for (String keyDate : hashmap.keySet()) {

            // A header row is added before each group. Its only data is the key string.
            DateModel dateModel = new DateModel();
            dateModel.setDate(keyDate);
            mNotificationsList.add(dateModel);

            for (NotificationModel modelEntry : hashmap.get(keyDate)) {
                // A new NotificationModel is built from each entry's fields, so rows in the
                // display list are separate objects from those in `list`. This is why delete
                // removes from the two lists by position and by id.
                mNotificationsList.add(new NotificationModel(modelEntry.getNotificationId(), modelEntry.getNotificationType(), modelEntry.getNotificationStatus(), modelEntry.getUserId(), modelEntry.getUserName(), modelEntry.getGender(), modelEntry.getAboutMe(), modelEntry.getUserImageUrl(), modelEntry.getNotificationStep(), modelEntry.getNotificationMessage(), modelEntry.getTimeStamp(), modelEntry.getDob(), modelEntry.getOccupation(), modelEntry.getAddress(), modelEntry.getDistance(), modelEntry.getBlockStatus(), modelEntry.getBlockStatus1(), modelEntry.getReportStatus(), modelEntry.getReportStatus1(), modelEntry.getIsInitiate()));
            }

        }
        // One full refresh is sent after the rebuild, since headers and rows may have moved
        // anywhere.
        mNotificationsRVAdapter.notifyDataSetChanged();
    }

    private void getNotifications(int page, String from) {

        if (AppUtils.isNetworkAvailable(mActivity, false)) {

            // Set before the request is sent, so the scroll listener ignores further scroll events
            // until a callback clears it.
            isLoading = true;

            // The spinner checks the pageNo field, not the page argument, and shows only for a
            // "normal" first-page load. Later pages load without it.
            if (pageNo == 1 && from.equals("normal")) {
                mProgressBar.setVisibility(View.VISIBLE);
            } else if (from.equals("pullToRefresh")) {
                // The earlier call is cancelled first so its page cannot be added after the lists
                // are cleared. Its onFailure sees isCanceled and returns at once.
                if (notificationsCall != null) {
                    notificationsCall.cancel();
                }
                list.clear();
                mNotificationsList.clear();
                mNotificationsRVAdapter.notifyDataSetChanged();
            }

            String accessToken = AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);

            ApiInterface apiInterface = RestApi.createService(ApiInterface.class);
            // The server chooses the action by "method", and the page number is sent as a decimal
            // string.
            HashMap<String, String> map = new HashMap<>();
            map.put("method", "get_notification");
            map.put("page", Integer.toString(page));
            Call<NotificationsResponse> call = apiInterface.getNotifications(accessToken, map);
            notificationsCall = call;
            call.enqueue(new Callback<NotificationsResponse>() {
                @Override
                public void onResponse(Call<NotificationsResponse> call, Response<NotificationsResponse> response) {
                    // The refresh indicator is stopped before the attached check, so it stops even
                    // when the rest of the response is ignored.
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (mActivity != null && !mActivity.isFinishing() && NotificationsFragment.this.isAdded()) {
                        if (response != null) {
                            if (response.body() != null) {
                                // On 200 the page's RESULT entries are mapped field by field into
                                // NotificationModel, added to `list`, and the whole grouped
                                // display is rebuilt.
                                if (response.body().getCODE() == 200) {
                                    List<RESULT> result = response.body().getRESULT();
                                    for (int i = 0; i < response.body().getRESULT().size(); i++) {
                                        list.add(new NotificationModel(result.get(i).getNotificationId(), result.get(i).getNotificationType(), result.get(i).getNotificationStatus(), result.get(i).getUserId(), result.get(i).getUserName(), result.get(i).getUserGender(), result.get(i).getUserAboutMe(), result.get(i).getUserImage1(), result.get(i).getNotificationStep(), result.get(i).getNotificationMsg(), result.get(i).getCreateDate(), result.get(i).getUserDob(), result.get(i).getUserOccupation(), result.get(i).getUserAddress(), result.get(i).getDistance(), result.get(i).getBlockStatus(), result.get(i).getBlockStatus1(), result.get(i).getReport_status(), result.get(i).getReport_status1(),result.get(i).getIs_initiate()));

                                    }
                                    createDateSeperatedNotificationList(list);
                                    tvNoNotifications.setVisibility(View.GONE);
                                    rvNotifications.setVisibility(View.VISIBLE);
                                    ((DashBoardActivity) mActivity).hideShowClearAll(true);
                                } else if (response.body().getCODE() == 401 && mNotificationsList.size() == 0) {
                                    // A 401 with nothing on screen is treated as having no
                                    // notifications: the empty message shows, the list hides and
                                    // Clear All is hidden.
                                    tvNoNotifications.setVisibility(View.VISIBLE);
                                    ((DashBoardActivity) mActivity).hideShowClearAll(false);
                                    rvNotifications.setVisibility(View.GONE);
                                } else if (response.body().getCODE() == 401 && mNotificationsList.size() > 0) {
                                    // A 401 after items are shown means there are no more pages.
                                    // Setting pageNo to 0 stops the scroll listener from asking
                                    // again.
                                    pageNo = 0;
                                } else if (response.body().getCODE() == 405 || response.body().getCODE() == 409) {
                                    // Codes 405 and 409 end the session and return the user to
                                    // login, as in the delete calls.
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
                            }
                        }
                        mProgressBar.setVisibility(View.GONE);
                    }
                    // Cleared even when the fragment is gone, so a retained instance is not left
                    // blocked from paging.
                    isLoading = false;
                }

                @Override
                public void onFailure(Call<NotificationsResponse> call, Throwable t) {
                    // A cancelled call comes only from pull-to-refresh, and the new request now
                    // owns the state, so nothing is rolled back here.
                    if (call.isCanceled()) {
                        return;
                    }
                    if (mActivity != null && !mActivity.isFinishing() && NotificationsFragment.this.isAdded()) {
                        // A failed later page rolls pageNo back so the next scroll retries the
                        // same page. For example, page 3 fails, pageNo becomes 2, and the next
                        // scroll raises it to 3 again. Page 1 is never rolled back.
                        if (page > 1) {
                            pageNo = page - 1;
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                        mProgressBar.setVisibility(View.GONE);
                        isLoading = false;
                    }
                }
            });
        } else {
            // Without a network connection no request is made, and isLoading keeps its previous
            // value.
            AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_check_network_conn), null);
        }
    }

    /**
     * Tells the server that one notification has been read, with no spinner and no change to the
     * list. Only the stored unread count and the dashboard badge are updated.
     */
    private void hitReadNotificationAPI(String notificationId) {
        if (AppUtils.isNetworkAvailable(mActivity, false)) {
            String accessToken = AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface apiInterface = RestApi.createService(ApiInterface.class);
            HashMap<String, String> map = new HashMap<>();
            map.put("method", "read_notification");
            map.put("notification_id", notificationId);
            Call<CommonResponse> call = apiInterface.readNotification(accessToken, map);
            call.enqueue(new Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                    // This check leaves out isAdded. The tap that sends this call also navigates
                    // away, so the count still updates after this fragment has been replaced.
                    if (mActivity != null && !mActivity.isFinishing()) {
                        CommonResponse commonResponse = response.body();
                        if (commonResponse != null) {
                            if (commonResponse.getCODE() == 200) {
                                int unreadMessagesCount = AppSharedPreferences.getInt(mActivity, AppSharedPreferences.PREF_KEY.UNREAD_NOTIFICATION);
                                // Decreases by one and never goes below zero.
                                // updateNotificationCount then redraws the badge from the stored
                                // value.
                                if (unreadMessagesCount > 0) {
                                    unreadMessagesCount -= 1;
                                }
                                AppSharedPreferences.putInt(mActivity, AppSharedPreferences.PREF_KEY.UNREAD_NOTIFICATION, unreadMessagesCount);
                                ((DashBoardActivity) mActivity).updateNotificationCount();
                            } else if (commonResponse.getCODE() == 405 || commonResponse.getCODE() == 409) {
                                AppUtils.showAlertDialog(mActivity, commonResponse.getMESSAGE(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AppUtils.updateBadgeCounter(mActivity, true);
                                        AppSharedPreferences.clearAllPrefs(mActivity);
                                        Intent intent = new Intent(mActivity, LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        // Starts login through the activity rather than the
                                        // fragment, because Fragment.startActivity throws once the
                                        // fragment is detached, which is likely after the tap has
                                        // navigated away.
                                        mActivity.startActivity(intent);
                                    }
                                });
                            } else {
                                AppUtils.showAlertDialog(mActivity, commonResponse.getMESSAGE(), null);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t) {
                    // Failures still require the fragment to be attached, because getString is a
                    // Fragment method that needs a host.
                    if (mActivity != null && !mActivity.isFinishing() && NotificationsFragment.this.isAdded()) {
                        AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_something_went_wrong), null);
                    }
                }
            });
        } else {
            AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_check_network_conn), null);
        }
    }
}
