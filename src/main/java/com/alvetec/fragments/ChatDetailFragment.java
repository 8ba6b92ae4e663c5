/*
 * Runs one chat screen. onResume starts a loop that fetches page 1 every ten seconds, and the
 * scroll listener fetches older pages, both through getChatDetail. Its answers are merged by chat
 * id in addMessages and flattened with day headings into the list the adapter shows. Every status
 * in an answer passes through applyStatus, which then enables or disables the input bar via
 * updateInput. Text, location and image sends funnel into send, which appends the returned
 * message, while block, unblock, report and end chat go through hitCommonAPI and set only the
 * local flag for that action.
 */
package com.alvetec.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetec.R;
import com.alvetec.activity.DashBoardActivity;
import com.alvetec.activity.LoginActivity;
import com.alvetec.adapter.ChatDetailAdapter;
import com.alvetec.customviews.EditTextFont;
import com.alvetec.customviews.TextViewFont;
import com.alvetec.interfaces.ApiInterface;
import com.alvetec.models.ChatDetailResponse.ChatDetailResponse;
import com.alvetec.models.ChatDetailResponse.RESULT;
import com.alvetec.models.ChatModel.Chat;
import com.alvetec.models.ChatModel.ChatModel;
import com.alvetec.models.ChatModel.DateModel;
import com.alvetec.models.ChatProcessResponse.ChatProcessResponse;
import com.alvetec.models.CommonResponse;
import com.alvetec.network.RestApi;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One conversation with another user: the messages under day headings (older pages load when
 * scrolled to the top, new ones every ten seconds while shown), sending text, a photo from the
 * gallery and the user's location, and block, report and end chat. The other user's flags come in
 * the arguments and are refreshed from every server answer.
 */
public class ChatDetailFragment extends Fragment implements View.OnClickListener {

    /**
     * Request code for the gallery pick. onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    private static final int PICK_IMAGE = 2;
    /**
     * mRefresh reposts itself with this delay, so page 1 is fetched about every 10 s until
     * something removes the callback.
     */
    private static final long REFRESH_MILLIS = 10000;

    /** Read by the push service: whether a chat is on screen, and with whom. */
    public static boolean isVisible;
    /**
     * Static, so it is shared by every instance. readArguments sets it and onResume sets it again,
     * so it holds the id of the last chat created or resumed.
     */
    public static String userId;

    /**
     * Used as the toolbar title and inside the block and unblock confirmations.
     */
    public String mUserName;
    /** This user blocked the other one. */
    public boolean isBlocked;
    /** This user ended the chat (isEndChat) or the other one did (isEndChat1). */
    public boolean isEndChat;
    public boolean isEndChat1;

    /**
     * Set only from the arguments and from server status. Together with isBlocked and the two end
     * flags they decide canSendMessages and updateInput.
     */
    private boolean mBlockedByOther, mReported, mReportedByOther;
    /**
     * Profile fields taken from the arguments and handed to MatchFragment by loadUserDetail.
     * mUserId is also the user_id of every request made here.
     */
    private String mUserId, mUserImage, mGender, mDob, mDistance, mAboutMe;
    /** "1" when the chat was already initiated; any other value acknowledges it on opening. */
    private String mAcknowledge;
    /**
     * True when the arguments carry a notification_id key, whatever its value. It is read through
     * isFromNotifiaction.
     */
    private boolean mFromNotification;

    private AppCompatActivity mActivity;
    private View mView;
    private RecyclerView rvChat;
    private LinearLayoutManager mLayoutManager;
    private ProgressBar mProgressBar;
    private EditTextFont etMessage;
    private ImageView ivSend, ivAttach;
    private TextViewFont tvEndChat, tvChatClosed;
    private ChatDetailAdapter mAdapter;
    /**
     * The flat list the adapter shows, with DateModel headings placed between ChatModel messages.
     * It is rebuilt from mMessages on every change.
     */
    private final ArrayList<Chat> mChatList = new ArrayList<>();
    /** Every loaded message by chat id, oldest first. */
    private final LinkedHashMap<String, ChatModel> mMessages = new LinkedHashMap<>();
    /** Older page to request next; 0 once there are none. */
    private int mOlderPage = 2;
    /**
     * isLoading is true while any chat_detail request is out, refreshes included, and it keeps the
     * scroll listener from starting another. mAcknowledgeChecked limits acknowledge to at most one
     * run per instance.
     */
    private boolean isLoading, mAcknowledgeChecked;
    /**
     * Bound to the main looper, so each refresh run and the request it starts begin on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Fetches page 1, then schedules itself again. onPause removes it, and so do the 405/409
     * branch and the alerting error branch of getChatDetail, which ends the loop until the next
     * onResume.
     */
    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            getChatDetail(1);
            // The repost happens before any answer arrives, so the next fetch falls due ten
            // seconds after this one started, not after it finished.
            mHandler.postDelayed(this, REFRESH_MILLIS);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_chat_detail, container, false);
        // Assumes the host is an AppCompatActivity. Later calls also cast it to DashBoardActivity.
        mActivity = (AppCompatActivity) getActivity();
        // The arguments are read before the views are wired, so updateInput at the end already
        // sees the flags that were passed in.
        readArguments();

        rvChat = mView.findViewById(R.id.rv_chat_detail);
        mProgressBar = mView.findViewById(R.id.pb_chat_detail);
        etMessage = mView.findViewById(R.id.et_message);
        ivSend = mView.findViewById(R.id.iv_send);
        ivAttach = mView.findViewById(R.id.iv_attach);
        tvEndChat = mView.findViewById(R.id.tv_end_chat);
        tvChatClosed = mView.findViewById(R.id.tv_chat_closed);
        ivSend.setOnClickListener(this);
        ivAttach.setOnClickListener(this);
        tvEndChat.setOnClickListener(this);

        // The adapter is given mChatList itself, so addMessages only changes that list in place
        // and then notifies.
        mAdapter = new ChatDetailAdapter(mActivity, mChatList);
        mLayoutManager = new LinearLayoutManager(mActivity);
        // Stacking from the end keeps a short conversation at the bottom, next to the input bar.
        mLayoutManager.setStackFromEnd(true);
        rvChat.setLayoutManager(mLayoutManager);
        rvChat.setAdapter(mAdapter);
        rvChat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling up to the first message loads the page before it.
                if (dy < 0 && mOlderPage != 0 && !isLoading && mLayoutManager.findFirstVisibleItemPosition() == 0) {
                    // mOlderPage starts at 2 because page 1 belongs to the refresh. Each
                    // successful older fetch moves it one page further.
                    getChatDetail(mOlderPage);
                }
            }
        });
        // Sets the input bar from the argument flags before any server status arrives.
        updateInput();
        // The spinner stays up until the first chat_detail answer or failure, or until
        // getChatDetail finds no network.
        mProgressBar.setVisibility(View.VISIBLE);
        return mView;
    }

    private void readArguments() {
        // Missing arguments act as an empty bundle, which leaves every string null and every flag
        // false.
        Bundle bundle = getArguments() != null ? getArguments() : new Bundle();
        mUserId = bundle.getString("userId");
        userId = mUserId;
        mUserName = bundle.getString("userName");
        mUserImage = bundle.getString("userImage");
        mGender = bundle.getString("gender");
        mDob = bundle.getString("dob");
        mDistance = bundle.getString("distance");
        mAboutMe = bundle.getString("about_me");
        // Only the exact string "1" counts as set. Null or any other value gives false.
        isBlocked = "1".equals(bundle.getString("blockStatus"));
        mBlockedByOther = "1".equals(bundle.getString("blockStatus1"));
        mReported = "1".equals(bundle.getString("reportStatus"));
        mReportedByOther = "1".equals(bundle.getString("reportStatus1"));
        isEndChat = "1".equals(bundle.getString("end_chat"));
        isEndChat1 = "1".equals(bundle.getString("end_chat1"));
        // The callers name the acknowledge flag three ways.
        mAcknowledge = bundle.getString("shouldAcknowledge");
        // The first non-null value of the three keys wins. If none is present, mAcknowledge stays
        // null and acknowledge returns at once.
        if (mAcknowledge == null) {
            mAcknowledge = bundle.getString("shouldAcknowledgeformNoti");
        }
        if (mAcknowledge == null) {
            mAcknowledge = bundle.getString("isAcknowledged");
        }
        mFromNotification = bundle.containsKey("notification_id");
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
        // Set again here because another ChatDetailFragment may have overwritten the shared static
        // field since this one was created.
        userId = mUserId;
        ((DashBoardActivity) mActivity).setuptoolbar(true, mUserName, R.drawable.ic_login_back, R.drawable.ic_chat_more);
        ((DashBoardActivity) mActivity).showHideBottomBar(false);
        // Running the runnable directly fetches page 1 now and starts the ten-second loop.
        mRefresh.run();
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
        // This only removes pending runs. A request that was already sent still answers, and its
        // callback checks isAdded before touching views.
        mHandler.removeCallbacks(mRefresh);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_send:
                String text = etMessage.getText().toString().trim();
                // Blank text after trimming sends nothing and shows no alert, because the empty
                // check comes before checkCanSend. Type "0" marks text.
                if (!text.isEmpty() && checkCanSend()) {
                    sendMessage(text, "0");
                }
                break;
            case R.id.iv_attach:
                if (checkCanSend()) {
                    Intent pick = new Intent(Intent.ACTION_PICK);
                    pick.setType("image/*");
                    startActivityForResult(pick, PICK_IMAGE);
                }
                break;
            case R.id.tv_end_chat:
                // Ending the chat needs a confirmation first. The call itself is made from the
                // dialog's positive button.
                AppUtils.showGoBackAlert(mActivity, getString(R.string.msg_sure_end_chat), null, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.dismissAlertDialog(mActivity);
                        hitCommonAPI("end_chat");
                    }
                });
                break;
        }
    }

    /**
     * Neither side ended the chat, the other user has not blocked this one and neither reported
     * the other. This user's own block stops sending too (checkCanSend) but keeps the menu, so
     * that they can unblock.
     */
    public boolean canSendMessages() {
        return !isEndChat && !isEndChat1 && !mBlockedByOther && !mReported && !mReportedByOther;
    }

    private boolean checkCanSend() {
        if (canSendMessages() && !isBlocked) {
            return true;
        }
        // The ended-chat message wins whenever either side ended the chat, even if a block or
        // report also applies.
        AppUtils.showAlertDialog(mActivity, isEndChat || isEndChat1 ? getString(R.string.msg_user_ended_chat) : getString(R.string.msg_cannot_send_more_messages), null);
        return false;
    }

    /** Enables the input bar only while messages can be sent, and says why when not. */
    private void updateInput() {
        boolean open = canSendMessages() && !isBlocked;
        etMessage.setEnabled(open);
        ivSend.setEnabled(open);
        ivAttach.setEnabled(open);
        // End Chat is hidden once either side has ended the chat, but stays visible for a block or
        // a report.
        tvEndChat.setVisibility(isEndChat || isEndChat1 ? View.GONE : View.VISIBLE);
        tvChatClosed.setVisibility(open ? View.GONE : View.VISIBLE);
        // The text is set even while the banner is hidden, so it is already right when the banner
        // shows.
        tvChatClosed.setText(isEndChat || isEndChat1 ? R.string.msg_user_ended_chat : R.string.msg_cannot_send_more_messages);
    }

    public boolean isFromNotifiaction() {
        return mFromNotification;
    }

    /** The toolbar title: the other user's profile, unless either side blocked or reported. */
    public void loadUserDetail() {
        // Any block or report on either side turns the title tap into a no-op.
        if (isBlocked || mBlockedByOther || mReported || mReportedByOther) {
            return;
        }
        Bundle bundle = new Bundle();
        // For from "chat", MatchFragment takes only user_id from this bundle and loads the rest of
        // the profile from the server.
        bundle.putString("from", "chat");
        bundle.putString("user_image", mUserImage);
        bundle.putString("user_id", mUserId);
        bundle.putString("user_name", mUserName);
        bundle.putString("dob", mDob);
        bundle.putString("distance", mDistance);
        bundle.putString("about_me", mAboutMe);
        bundle.putString("gender", mGender);
        MatchFragment matchFragment = new MatchFragment();
        matchFragment.setArguments(bundle);
        AppUtils.replaceFragments(mActivity, R.id.fl_fragment_container, matchFragment, true);
    }

    /** The activity's block / report menu, Block reading Unblock while the user is blocked. */
    public void showOverFlowMenu() {
        ((TextView) mActivity.findViewById(R.id.tv_block)).setText(isBlocked ? R.string.label_unblock : R.string.label_block);
        // The menu and its overlay are views in the activity's layout. They are found by id and
        // shown, not inflated here.
        mActivity.findViewById(R.id.rl_view_more).setVisibility(View.VISIBLE);
        mActivity.findViewById(R.id.rl_overlay).setVisibility(View.VISIBLE);
    }

    /** Blocks the other user after a confirmation, or unblocks them when already blocked. */
    public void hitBlock() {
        // The block question is inline text while the unblock question comes from a string
        // resource. The user name and "?" are appended to either one.
        String question = (isBlocked ? getString(R.string.txt_sure_want_to_unblock) : "Are you sure you want to block ") + mUserName + "?";
        AppUtils.showGoBackAlert(mActivity, question, null, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.dismissAlertDialog(mActivity);
                // isBlocked is read when the user confirms, so the call matches the flag at that
                // moment, not when the dialog opened.
                hitCommonAPI(isBlocked ? "unblock_user" : "block_user");
            }
        });
    }

    public void hitReport() {
        AppUtils.showGoBackAlert(mActivity, getString(R.string.report_user), getString(R.string.label_report_photo), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.dismissAlertDialog(mActivity);
                // This path always reports with an empty reason, which hitCommonAPI adds.
                hitCommonAPI("report_user");
            }
        });
    }

    /**
     * The place picker: the device's current location is the place, sent after a confirmation
     * as "lat,lng[,locality]". Only one confirmation shows at a time, since every new location fix
     * asks again.
     */
    public void openPlacePicker() {
        // Returns without any message when the fragment is detached, when sending is not allowed,
        // or when an AppUtils dialog is already up.
        if (!isAdded() || !canSendMessages() || isBlocked || (AppUtils.mDialog != null && AppUtils.mDialog.isShowing())) {
            return;
        }
        double[] point = currentLocation();
        if (point == null) {
            AppUtils.showAlertDialog(mActivity, getString(R.string.msg_location_unavailable), null);
            return;
        }
        // getLocality must return a non-null string here. An empty result drops the locality from
        // both the message and the dialog.
        String locality = AppUtils.getLocality(mActivity, point[0], point[1]);
        // Example: the point {51.5, -0.12} with locality "Town" gives "51.5,-0.12,Town", and the
        // same point with an empty locality gives "51.5,-0.12".
        final String place = point[0] + "," + point[1] + (locality.isEmpty() ? "" : "," + locality);
        AppUtils.showGoBackAlert(mActivity, getString(R.string.msg_send_location), locality.isEmpty() ? null : locality, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.dismissAlertDialog(mActivity);
                // Type "2" marks a location, beside "0" for text and "1" for an image.
                sendMessage(place, "2");
            }
        });
    }

    /** The last fix of the GPS or network provider, else the last one the dashboard stored. */
    private double[] currentLocation() {
        LocationManager lm = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        // GPS is tried first, then the network provider. A null fix, an unknown provider or a
        // missing permission moves on to the next one.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null) {
                    return new double[]{location.getLatitude(), location.getLongitude()};
                }
            } catch (SecurityException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // Falls back to the coordinates stored in preferences. A missing or non-numeric value
        // returns null, which openPlacePicker reports as location unavailable.
        try {
            return new double[]{Double.parseDouble(AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.LATITUDE)),
                    Double.parseDouble(AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.LONGITUDE))};
        } catch (NullPointerException | NumberFormatException e) {
            return null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful pick that carries a content Uri.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // try-with-resources closes the stream. Any failure while opening or reading, a null
            // stream included, ends in the generic error alert.
            try (InputStream in = mActivity.getContentResolver().openInputStream(data.getData())) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Copies 8 KB at a time until read returns -1. The whole image is held in memory
                // before it is uploaded.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                sendImage(out.toByteArray());
            } catch (Exception e) {
                AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_something_went_wrong), null);
            }
        }
    }

    /** Page 1 is the latest messages (and marks them read); higher pages are older ones. */
    private void getChatDetail(final int page) {
        // Without a network the spinner is hidden and nothing else happens. The refresh loop tries
        // again on its next run, since it has already reposted itself.
        if (!AppUtils.isNetworkAvailable(mActivity, false)) {
            mProgressBar.setVisibility(View.GONE);
            return;
        }
        isLoading = true;
        String accessToken = AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
        HashMap<String, String> map = new HashMap<>();
        map.put("method", "chat_detail");
        map.put("user_id", mUserId);
        map.put("page", String.valueOf(page));
        RestApi.createService(ApiInterface.class).getChatDetail(accessToken, map).enqueue(new Callback<ChatDetailResponse>() {
            @Override
            public void onResponse(Call<ChatDetailResponse> call, Response<ChatDetailResponse> response) {
                // Cleared before the attach check, so a late answer cannot leave loading stuck on
                // and block older paging.
                isLoading = false;
                if (mActivity == null || mActivity.isFinishing() || !isAdded()) {
                    return;
                }
                mProgressBar.setVisibility(View.GONE);
                ChatDetailResponse body = response.body();
                if (body == null) {
                    return;
                }
                if (body.getCODE() == 200) {
                    // Keyed by chat id. If a page holds the same id twice, the entry keeps the
                    // first position and the last value.
                    LinkedHashMap<String, ChatModel> loaded = new LinkedHashMap<>();
                    for (RESULT r : body.getRESULT()) {
                        loaded.put(r.getChatId(), new ChatModel(r.getChatId(), r.getChatMsgSenderId(), r.getChatMsgRecieverId(), r.getChatMsg(), r.getChatStatus(),
                                r.getChatMsgType(), r.getChatTime(), r.getChatDate(), r.getSenderImage(), r.getRecieverImage1(), r.getCreatedDate()));
                    }
                    if (page == 1) {
                        // Newer messages merge after the ones already held. Ids that are already
                        // known are skipped.
                        addMessages(loaded, false);
                        if (body.getSTATUS() != null && body.getSTATUS().getUnread() != null) {
                            // Page 1 marks messages read, so the unread total from the server
                            // replaces the stored chat counter and the dashboard badge.
                            AppSharedPreferences.putInt(mActivity, AppSharedPreferences.PREF_KEY.CHAT_COUNTER, body.getSTATUS().getUnread());
                            ((DashBoardActivity) mActivity).updateChatCounter();
                        }
                    } else {
                        addMessages(loaded, true);
                        // The cursor moves only on success. For example, after page 3 loads, the
                        // next upward scroll to the top asks for page 4.
                        mOlderPage = page + 1;
                    }
                    // The flags are packed in the order applyStatus reads them. A null STATUS
                    // leaves the flags as they are and only refreshes the input bar.
                    applyStatus(body.getSTATUS() == null ? null : new String[]{body.getSTATUS().getBlockStatus(), body.getSTATUS().getBlockStatus1(),
                            body.getSTATUS().getReportStatus(), body.getSTATUS().getReportStatus1(), body.getSTATUS().getEndChat(), body.getSTATUS().getEndChat1()});
                    if (!mAcknowledgeChecked && body.getSTATUS() != null) {
                        acknowledge(body.getSTATUS().getIsPopup(), body.getSTATUS().getMatchTime(), body.getSTATUS().getNearbyTime());
                    }
                } else if (body.getCODE() == 401) {
                    // A 401 sets mOlderPage to 0, which switches off the scroll listener's
                    // older-page loading. It does the same on a page-1 answer.
                    mOlderPage = 0;
                } else if (body.getCODE() == 405 || body.getCODE() == 409) {
                    // The loop stops before the logout dialog, so no more page-1 requests go out
                    // behind it.
                    mHandler.removeCallbacks(mRefresh);
                    logout(body.getMESSAGE());
                } else if (page != 1 || mMessages.isEmpty()) {
                    // Showing the alert also stops the refresh loop until the next onResume.
                    mHandler.removeCallbacks(mRefresh);
                    AppUtils.showAlertDialog(mActivity, body.getMESSAGE(), null);
                }
            }

            @Override
            public void onFailure(Call<ChatDetailResponse> call, Throwable t) {
                // A failure only hides the spinner. The loop keeps running and retries.
                isLoading = false;
                if (mActivity != null && !mActivity.isFinishing() && isAdded()) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Opening a chat that was not initiated yet (server is_popup "1") initiates it, unless the flag
     * says it already was: type "2" for a chat from a nearby request, "1" for a match.
     */
    private void acknowledge(String isPopup, String matchTime, String nearbyTime) {
        mAcknowledgeChecked = true;
        // Returns when no flag came in, when the flag is "1", or when the server's is_popup is not
        // "1".
        if (mAcknowledge == null || mAcknowledge.equals("1") || !"1".equals(isPopup)) {
            return;
        }
        // Nearby when the flag is "2", or when the server sends no match time but does send a
        // nearby time. For example, flag "0" with matchTime "" and nearbyTime "12:00" sends type
        // "2".
        boolean nearby = mAcknowledge.equals("2") || ((matchTime == null || matchTime.isEmpty()) && nearbyTime != null && !nearbyTime.isEmpty());
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "initiate_chat");
        params.put("user_id", mUserId);
        params.put("type", nearby ? "2" : "1");
        String accessToken = AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
        // The answer is ignored either way. mAcknowledgeChecked is already true, so a failed call
        // is not retried.
        RestApi.createService(ApiInterface.class).acknowledge(accessToken, params).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
            }
        });
    }

    /** Merges messages in (older ones before, newer ones after) and rebuilds the day headings. */
    private void addMessages(LinkedHashMap<String, ChatModel> loaded, boolean older) {
        // The size before merging tells whether any new id arrived.
        int before = mMessages.size();
        if (older) {
            // For older pages the loaded map goes first and the held entries are put after it,
            // giving older page then current. An id in both keeps its loaded position but the held
            // value.
            loaded.putAll(mMessages);
            mMessages.clear();
            mMessages.putAll(loaded);
        } else {
            // For newer pages, an id already held keeps its first entry, so its stored fields stay
            // as first loaded.
            for (ChatModel m : loaded.values()) {
                if (!mMessages.containsKey(m.getChat_id())) {
                    mMessages.put(m.getChat_id(), m);
                }
            }
        }
        // No new id means no redraw. This keeps each ten-second refresh from rebuilding the list
        // and scrolling to the bottom.
        if (mMessages.size() == before) {
            return;
        }
        mChatList.clear();
        String day = null;
        for (ChatModel m : mMessages.values()) {
            // A heading is inserted whenever chat_date differs from the previous message's. For
            // example, dates A, A, B give heading A, msg, msg, heading B, msg. chat_date must not
            // be null.
            if (!m.getChat_date().equals(day)) {
                day = m.getChat_date();
                DateModel dateModel = new DateModel();
                dateModel.setDate(day);
                mChatList.add(dateModel);
            }
            mChatList.add(m);
        }
        mAdapter.notifyDataSetChanged();
        if (!older) {
            // Only a newer merge jumps to the last item. Older pages leave the scroll call out.
            rvChat.scrollToPosition(mChatList.size() - 1);
        }
    }

    /** block_status, block_status1, report_status, report_status1, end_chat, end_chat1 as sent. */
    private void applyStatus(String[] flags) {
        // A null array skips the assignments but still runs updateInput.
        if (flags != null) {
            isBlocked = "1".equals(flags[0]);
            mBlockedByOther = "1".equals(flags[1]);
            mReported = "1".equals(flags[2]);
            mReportedByOther = "1".equals(flags[3]);
            isEndChat = "1".equals(flags[4]);
            isEndChat1 = "1".equals(flags[5]);
        }
        updateInput();
    }

    /**
     * type is "0" for text or "2" for a location. Images go through sendImage instead.
     */
    private void sendMessage(String message, String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("method", "send_message");
        map.put("user_id", mUserId);
        map.put("chat_msg", message);
        map.put("chat_msg_type", type);
        String accessToken = AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
        // Only text clears the input after a successful send. A location message leaves the typed
        // text in place.
        send(RestApi.createService(ApiInterface.class).sendMessage(accessToken, map), type.equals("0"));
    }

    private void sendImage(byte[] image) {
        HashMap<String, RequestBody> params = new HashMap<>();
        // Each field is its own text/plain body so it goes out as a multipart field. The image is
        // always named chat.jpg, whatever its real format.
        params.put("method", RequestBody.create(MediaType.parse("text/plain"), "send_message"));
        params.put("user_id", RequestBody.create(MediaType.parse("text/plain"), mUserId));
        params.put("chat_msg_type", RequestBody.create(MediaType.parse("text/plain"), "1"));
        MultipartBody.Part part = MultipartBody.Part.createFormData("chat_image", "chat.jpg", RequestBody.create(MediaType.parse("image/*"), image));
        String accessToken = AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
        send(RestApi.createService(ApiInterface.class).sendImage(accessToken, params, part), false);
    }

    /** Sends one message; on success it is shown at the end and, for text, the input cleared. */
    private void send(Call<ChatProcessResponse> call, final boolean clearInput) {
        if (!AppUtils.isNetworkAvailable(mActivity, false)) {
            AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_check_network_conn), null);
            return;
        }
        mProgressBar.setVisibility(View.VISIBLE);
        // Send is disabled while a message is in flight. Both callbacks enable it again if the
        // fragment is still attached.
        ivSend.setEnabled(false);
        call.enqueue(new Callback<ChatProcessResponse>() {
            @Override
            public void onResponse(Call<ChatProcessResponse> call, Response<ChatProcessResponse> response) {
                if (mActivity == null || mActivity.isFinishing() || !isAdded()) {
                    return;
                }
                mProgressBar.setVisibility(View.GONE);
                // Enabled here regardless of the chat state. applyStatus below sets it again from
                // the returned status when one is present.
                ivSend.setEnabled(true);
                ChatProcessResponse body = response.body();
                if (body == null) {
                    return;
                }
                if (body.getCODE() == 200) {
                    com.alvetec.models.ChatProcessResponse.RESULT r = body.getRESULT();
                    LinkedHashMap<String, ChatModel> sent = new LinkedHashMap<>();
                    // The answer holds only the message fields, so the sender is filled in as this
                    // user from preferences and the receiver as the other user.
                    sent.put(r.getChatId(), new ChatModel(r.getChatId(), AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.USERID), mUserId,
                            r.getChatMsg(), r.getChatStatus(), r.getChatMsgType(), r.getChatTime(), r.getChatDate(),
                            AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.USER_IMAGE1), mUserImage, r.getCreatedDate()));
                    addMessages(sent, false);
                    if (clearInput) {
                        etMessage.setText("");
                    }
                    if (body.getSTATUS() != null) {
                        applyStatus(new String[]{body.getSTATUS().getBlockStatus(), body.getSTATUS().getBlockStatus1(), body.getSTATUS().getReportStatus(),
                                body.getSTATUS().getReportStatus1(), body.getSTATUS().getEndChat(), body.getSTATUS().getEndChat1()});
                    }
                } else if (body.getCODE() == 405 || body.getCODE() == 409) {
                    logout(body.getMESSAGE());
                } else {
                    AppUtils.showAlertDialog(mActivity, body.getMESSAGE(), null);
                    // After a refused send, page 1 is fetched so that new flags, such as a block
                    // set in the meantime, reach the input bar.
                    getChatDetail(1);
                }
            }

            @Override
            public void onFailure(Call<ChatProcessResponse> call, Throwable t) {
                if (mActivity != null && !mActivity.isFinishing() && isAdded()) {
                    mProgressBar.setVisibility(View.GONE);
                    ivSend.setEnabled(true);
                    AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_something_went_wrong), null);
                }
            }
        });
    }

    /** block_user, unblock_user, report_user or end_chat for the other user; success updates the flags. */
    private void hitCommonAPI(final String method) {
        if (!AppUtils.isNetworkAvailable(mActivity, false)) {
            AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_check_network_conn), null);
            return;
        }
        mProgressBar.setVisibility(View.VISIBLE);
        String accessToken = AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
        ApiInterface apiInterface = RestApi.createService(ApiInterface.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("method", method);
        params.put("user_id", mUserId);
        Call<CommonResponse> call;
        if (method.equals("report_user")) {
            // report_user is always sent with an empty reason.
            params.put("reason", "");
            call = apiInterface.reportUserFromMatchList(accessToken, params);
        } else if (method.equals("end_chat")) {
            call = apiInterface.closeChat(accessToken, params);
        } else {
            // block_user and unblock_user share this call. The method parameter tells the server
            // which one is meant.
            call = apiInterface.unblockUser(accessToken, params);
        }
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (mActivity == null || mActivity.isFinishing() || !isAdded()) {
                    return;
                }
                mProgressBar.setVisibility(View.GONE);
                CommonResponse body = response.body();
                if (body == null) {
                    return;
                }
                if (body.getCODE() == 200) {
                    // Only the flag for this action changes locally. The other flags refresh from
                    // the next chat_detail answer. The default case covers end_chat.
                    switch (method) {
                        case "block_user": isBlocked = true; break;
                        case "unblock_user": isBlocked = false; break;
                        case "report_user": mReported = true; break;
                        default: isEndChat = true; break;
                    }
                    updateInput();
                    AppUtils.showToast(mActivity, body.getMESSAGE());
                } else if (body.getCODE() == 405 || body.getCODE() == 409) {
                    logout(body.getMESSAGE());
                } else {
                    AppUtils.showAlertDialog(mActivity, body.getMESSAGE(), null);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                if (mActivity != null && !mActivity.isFinishing() && isAdded()) {
                    mProgressBar.setVisibility(View.GONE);
                    AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_something_went_wrong), null);
                }
            }
        });
    }

    private void logout(String message) {
        AppUtils.showAlertDialog(mActivity, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.updateBadgeCounter(mActivity, true);
                // Clears the badge and every stored preference, then starts login in a new task
                // that replaces the current one, so back cannot return here.
                AppSharedPreferences.clearAllPrefs(mActivity);
                Intent intent = new Intent(mActivity, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }
}
