package com.alvetec.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetec.R;
import com.alvetec.activity.DashBoardActivity;
import com.alvetec.activity.LoginActivity;
import com.alvetec.adapter.ChatListAdapter;
import com.alvetec.customviews.TextViewFont;
import com.alvetec.interfaces.ApiInterface;
import com.alvetec.models.ChatListResponse.ChatListResponse;
import com.alvetec.models.ChatListResponse.RESULT;
import com.alvetec.models.CommonResponse;
import com.alvetec.network.RestApi;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The chats tab: the user's chats, newest first, with their unread counts, loaded a page at a
 * time while scrolling. A row slides open to delete the chat (ChatListAdapter).
 */
public class ChatListFragment extends Fragment {

    private AppCompatActivity mActivity;
    private View mView;
    private RecyclerView rvChatList;
    private LinearLayoutManager mLinearLayoutManager;
    private ProgressBar mProgressBar;
    private TextViewFont tvNoChats;
    private ChatListAdapter mChatListAdapter;
    private ArrayList<RESULT> mChatList;
    /** Page to request next; 0 once the server has no further pages. */
    private int pageNo;
    private boolean isLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_chat_list, container, false);
        mActivity = (AppCompatActivity) getActivity();
        rvChatList = mView.findViewById(R.id.rv_chat_list);
        mProgressBar = mView.findViewById(R.id.pb_chat_list);
        tvNoChats = mView.findViewById(R.id.tv_no_chats);

        mChatList = new ArrayList<>();
        mChatListAdapter = new ChatListAdapter(mChatList, mActivity);
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        rvChatList.setLayoutManager(mLinearLayoutManager);
        rvChatList.setAdapter(mChatListAdapter);
        rvChatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The next page loads once the last row is in view.
                if (pageNo != 0 && !isLoading && dy > 0
                        && mLinearLayoutManager.findLastVisibleItemPosition() >= mChatList.size() - 1) {
                    getChatList(pageNo + 1);
                }
            }
        });

        String title = getArguments() != null ? getArguments().getString("title") : null;
        ((DashBoardActivity) mActivity).setuptoolbar(true, title != null ? title : getString(R.string.label_chats), 0, 0);
        ((DashBoardActivity) mActivity).showHideBottomBar(true);

        getChatList(1);
        return mView;
    }

    /**
     * Loads one page of chats. Page 1 replaces the list; later pages are appended. A 401 means no
     * chats (page 1) or no more pages.
     */
    public void getChatList(final int page) {
        if (AppUtils.isNetworkAvailable(mActivity, false)) {
            isLoading = true;
            if (page == 1) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            String accessToken = AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface apiInterface = RestApi.createService(ApiInterface.class);
            HashMap<String, String> map = new HashMap<>();
            map.put("method", "chat_list");
            map.put("page", String.valueOf(page));
            Call<ChatListResponse> call = apiInterface.getChatList(accessToken, map);
            call.enqueue(new Callback<ChatListResponse>() {
                @Override
                public void onResponse(Call<ChatListResponse> call, Response<ChatListResponse> response) {
                    isLoading = false;
                    if (mActivity != null && !mActivity.isFinishing() && isAdded()) {
                        mProgressBar.setVisibility(View.GONE);
                        ChatListResponse body = response.body();
                        if (body != null) {
                            if (body.getCODE() == 200) {
                                if (page == 1) {
                                    mChatList.clear();
                                }
                                mChatList.addAll(body.getRESULT());
                                pageNo = page;
                                mChatListAdapter.notifyDataSetChanged();
                            } else if (body.getCODE() == 401) {
                                if (page == 1) {
                                    mChatList.clear();
                                    mChatListAdapter.notifyDataSetChanged();
                                }
                                pageNo = 0;
                            } else if (body.getCODE() == 405 || body.getCODE() == 409) {
                                logout(body.getMESSAGE());
                            } else {
                                AppUtils.showAlertDialog(mActivity, body.getMESSAGE(), null);
                            }
                            showEmptyState();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ChatListResponse> call, Throwable t) {
                    isLoading = false;
                    if (mActivity != null && !mActivity.isFinishing() && isAdded()) {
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
     * Deletes the chat with userId for this user; on success its row (at position) goes and the
     * unread counters are fetched again.
     */
    public void hitDeleteChatAPI(String userId, final int position) {
        if (AppUtils.isNetworkAvailable(mActivity, false)) {
            mProgressBar.setVisibility(View.VISIBLE);
            String accessToken = AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface apiInterface = RestApi.createService(ApiInterface.class);
            HashMap<String, String> map = new HashMap<>();
            map.put("method", "delete_chat");
            map.put("user_id", userId);
            Call<CommonResponse> call = apiInterface.closeChat(accessToken, map);
            call.enqueue(new Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                    if (mActivity != null && !mActivity.isFinishing() && isAdded()) {
                        mProgressBar.setVisibility(View.GONE);
                        CommonResponse body = response.body();
                        if (body != null) {
                            if (body.getCODE() == 200) {
                                if (position < mChatList.size()) {
                                    mChatList.remove(position);
                                }
                                mChatListAdapter.notifyDataSetChanged();
                                showEmptyState();
                                ((DashBoardActivity) mActivity).hitUnreadCountAPI();
                            } else if (body.getCODE() == 405 || body.getCODE() == 409) {
                                logout(body.getMESSAGE());
                            } else {
                                AppUtils.showAlertDialog(mActivity, body.getMESSAGE(), null);
                            }
                        }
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
        } else {
            AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_check_network_conn), null);
        }
    }

    /**
     * A new message from userId arrived (push): its row takes the message, the count and the
     * current time and moves to the top. A chat not in the list yet reloads the list.
     */
    public void updateUnreadCount(String userId, String unreadCount, String message, String messageType) {
        if (mChatList == null || userId == null) {
            return;
        }
        for (int i = 0; i < mChatList.size(); i++) {
            RESULT row = mChatList.get(i);
            if (userId.equals(row.getUserId())) {
                row.setUnreadChatCount(unreadCount);
                row.setChatMsg(message);
                row.setChatMsgType(messageType);
                SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                utc.setTimeZone(TimeZone.getTimeZone("UTC"));
                String now = utc.format(new Date());
                row.setChatDate(now.substring(0, 10));
                row.setChatTime(now.substring(11));
                mChatList.remove(i);
                mChatList.add(0, row);
                mChatListAdapter.notifyDataSetChanged();
                return;
            }
        }
        getChatList(1);
    }

    private void showEmptyState() {
        tvNoChats.setVisibility(mChatList.isEmpty() ? View.VISIBLE : View.GONE);
        rvChatList.setVisibility(mChatList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void logout(String message) {
        AppUtils.showAlertDialog(mActivity, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.updateBadgeCounter(mActivity, true);
                AppSharedPreferences.clearAllPrefs(mActivity);
                Intent intent = new Intent(mActivity, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }
}
