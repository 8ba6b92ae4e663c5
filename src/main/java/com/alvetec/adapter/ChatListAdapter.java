package com.alvetec.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;
import com.alvetec.R;
import com.alvetec.activity.DashBoardActivity;
import com.alvetec.customviews.TextViewFont;
import com.alvetec.fragments.ChatDetailFragment;
import com.alvetec.fragments.ChatListFragment;
import com.alvetec.fragments.MatchFragment;
import com.alvetec.models.ChatListResponse.RESULT;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Swipe-to-delete list of chat threads. Each row shows the last message, a time or date, an unread
 * badge and the user's picture. Taps open the chat or the profile. mItemManger keeps only one row
 * swiped open at a time.
 */
public class ChatListAdapter extends RecyclerSwipeAdapter<ChatListAdapter.MyViewHolder> {

    private AppCompatActivity mContext;
    private List<RESULT> mChatList;
    protected SwipeItemRecyclerMangerImpl mItemManger = new SwipeItemRecyclerMangerImpl(this);
    /**
     * Scratch field written during binding. It holds only the last formatted time and no per-row
     * state.
     */
    private String time;

    public ChatListAdapter(List<RESULT> chatList, AppCompatActivity mContext) {
        this.mChatList = chatList;
        this.mContext = mContext;
    }

    /**
     * Holds the last badge counter value written to preferences by a row tap.
     */
    private int mBadgeCount = 0;


    @Override
    public ChatListAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.list_item_chat, parent, false);
        return new ChatListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tvName.setText(mChatList.get(position).getUserName());
        // Message type "0" is text, "1" a photo and "2" a location. A null or any other type
        // leaves tvMessage as it was.
        if (mChatList.get(position).getChatMsgType() != null && mChatList.get(position).getChatMsgType().equals("0")) {
            // Requires a non-null message for type "0". These two fixed texts are replaced by the
            // welcome label.
            if (!mChatList.get(position).getChatMsg().equals("welcome to Live after 5") && !mChatList.get(position).getChatMsg().equals("Joined chat"))
                holder.tvMessage.setText(AppUtils.smileyParser(mChatList.get(position).getChatMsg()));
            else
                holder.tvMessage.setText(R.string.chat_welcome_label);

        } else if (mChatList.get(position).getChatMsgType() != null && mChatList.get(position).getChatMsgType().equals("1")) {
            holder.tvMessage.setText("Photo");

        } else if (mChatList.get(position).getChatMsgType() != null && mChatList.get(position).getChatMsgType().equals("2")) {
            holder.tvMessage.setText("Location");
        }

        SimpleDateFormat currentDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date today = Calendar.getInstance().getTime();
        // The plain string comparison needs getChatDate in exactly "yyyy-MM-dd" form. Today is
        // taken in the device's zone.
        boolean isCurrentDate = currentDateFormat.format(today).equals(mChatList.get(position).getChatDate());

        // Null or a count of zero or less hides the badge. A non-numeric count throws
        // NumberFormatException.
        if (mChatList.get(position).getUnreadChatCount() != null && Integer.parseInt(mChatList.get(position).getUnreadChatCount()) > 0) {
            holder.tvUnreadCount.setVisibility(View.VISIBLE);
            holder.tvUnreadCount.setText(mChatList.get(position).getUnreadChatCount());
        } else
            holder.tvUnreadCount.setVisibility(View.GONE);


        // The chat date and time are read as UTC and shown in the device's zone. For example, 13:05:00 UTC
        // on a UTC device gives "13:05 PM" from sdfHrMin24 and "01:05 PM" from sdfHrMin.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat sdfHrMin24 = new SimpleDateFormat("HH:mm a");
        SimpleDateFormat sdfHrMin = new SimpleDateFormat("hh:mm a");
        Date date = null;
        try {
            date = sdf.parse(mChatList.get(position).getChatDate() + " " + mChatList.get(position).getChatTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (isCurrentDate) {
            // The AM/PM checks match only the literal "AM" and "PM" markers. With a default locale
            // that uses other markers, the sdfHrMin text is shown as is.
            if (sdfHrMin24.format(date).contains("PM")) {
                if (sdfHrMin.format(date).contains("AM")) {
                    time = sdfHrMin.format(date);
                    holder.tvTime.setText(time.replace("AM", "PM"));
                } else {
                    time = sdfHrMin.format(date);
                    holder.tvTime.setText(time);
                }
            } else {
                if (sdfHrMin.format(date).contains("PM")) {
                    time = sdfHrMin.format(date);
                    holder.tvTime.setText(time.replace("PM", "AM"));
                } else {
                    holder.tvTime.setText(sdfHrMin.format(date));
                }
            }
        } else {
            // Chats from other days show a day and month only, such as "05 Mar".
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The date and time are parsed as UTC and formatted in the device zone.
            sdf1.setTimeZone(TimeZone.getTimeZone("UTC"));
            SimpleDateFormat formatChatDate = new SimpleDateFormat("dd MMM");
            formatChatDate.setTimeZone(TimeZone.getDefault());
            Date date2 = null;
            try {
                date2 = sdf1.parse(mChatList.get(position).getChatDate() + " " + mChatList.get(position).getChatTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.tvTime.setText(formatChatDate.format(date2));
        }
        // Gender "0" gets the male placeholder. Any other value, including null, gets the female
        // one.
        if (mChatList.get(position).getUserGender() != null && mChatList.get(position).getUserGender().equals("0")) {
            AppUtils.setImage(holder.ivUserImage, mContext, "round", "http://datingapp.example/" + mChatList.get(position).getUserImage(), R.drawable.ic_chat_list_big_placeholder_male);
        } else {
            AppUtils.setImage(holder.ivUserImage, mContext, "round", "http://datingapp.example/" + mChatList.get(position).getUserImage(), R.drawable.ic_chat_list_big_placeholder_female);
        }
        holder.ivUserImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The profile opens only if no block or report flag equals "1". A null flag counts
                // as not set. Otherwise the tap does nothing.
                if ((mChatList.get(position).getBlockStatus() == null || !mChatList.get(position).getBlockStatus().equals("1")) && (mChatList.get(position).getBlockStatus1() == null || !mChatList.get(position).getBlockStatus1().equals("1")) && (mChatList.get(position).getReport_status() == null || !mChatList.get(position).getReport_status().equals("1")) && (mChatList.get(position).getReport_status1() == null || !mChatList.get(position).getReport_status1().equals("1"))) {
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "chat");
                    bundle.putString("user_image", mChatList.get(position).getUserImage());
                    bundle.putString("user_id", mChatList.get(position).getUserId());
                    bundle.putString("user_name", mChatList.get(position).getUserName());
                    bundle.putString("dob", mChatList.get(position).getUser_dob());
                    bundle.putString("distance", mChatList.get(position).getDistance());
                    bundle.putString("about_me", mChatList.get(position).getUser_about_me());
                    bundle.putString("gender", mChatList.get(position).getUserGender());
                    MatchFragment matchFragment = new MatchFragment();
                    matchFragment.setArguments(bundle);
                    AppUtils.replaceFragments(mContext, R.id.fl_fragment_container, matchFragment, true);
                }
            }
        });
        holder.ivDeleteChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first listener only dismisses the dialog and closes the row. The second also
                // starts the delete.
                AppUtils.showGoBackAlert(mContext, "Are you sure you want to delete this chat?", "Delete Chat", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppUtils.dismissAlertDialog(mContext);
                        holder.swipeLayout.close();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.swipeLayout.close();
                        AppUtils.dismissAlertDialog(mContext);
                        // Deletion goes through ChatListFragment only when it is the fragment
                        // currently in the container. It gets the bind-time position so it can
                        // remove that row.
                        Fragment fragment = mContext.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
                        if (fragment != null && fragment instanceof ChatListFragment) {
                            ((ChatListFragment) fragment).hitDeleteChatAPI(mChatList.get(position).getUserId(), position);
                        }
                    }
                });
            }
        });

        holder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                // Closes any other open row so only one stays swiped open.
                mItemManger.closeAllExcept(layout);
            }

            @Override
            public void onOpen(SwipeLayout layout) {

            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onClose(SwipeLayout layout) {

            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

            }
        });

        // Opening a chat subtracts the row's unread count from both stored counters. For example,
        // counter 7 and row count 3 store 4. There is no floor, so the result can go below zero.
        // Requires a numeric unread count and a DashBoardActivity context.
        holder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Decrease chat counter from preference
                int count = AppSharedPreferences.getInt(mContext, AppSharedPreferences.PREF_KEY.CHAT_COUNTER);
                count = count - Integer.parseInt(mChatList.get(position).getUnreadChatCount());
                AppSharedPreferences.putInt(mContext, AppSharedPreferences.PREF_KEY.CHAT_COUNTER, count);


                //Decrease badge counter from preference
                mBadgeCount = AppSharedPreferences.getInt(mContext, AppSharedPreferences.PREF_KEY.BADGE_COUNTER);
                mBadgeCount =  mBadgeCount - Integer.parseInt(mChatList.get(position).getUnreadChatCount());
                AppSharedPreferences.putInt(mContext, AppSharedPreferences.PREF_KEY.BADGE_COUNTER, mBadgeCount);

                //update chat and badge the count in dashboard activity
                ((DashBoardActivity) mContext).updateChatCounter();

                Bundle bundle = new Bundle();
                bundle.putString("userId", mChatList.get(position).getUserId());
                bundle.putString("userName", mChatList.get(position).getUserName());
                bundle.putString("userImage", mChatList.get(position).getUserImage());
                bundle.putString("nearby_time", mChatList.get(position).getNearbyTime());
                bundle.putString("match_time", mChatList.get(position).getMatchTime());
                bundle.putString("blockStatus", mChatList.get(position).getBlockStatus());
                bundle.putString("blockStatus1", mChatList.get(position).getBlockStatus1());
                bundle.putString("reportStatus", mChatList.get(position).getReport_status());
                bundle.putString("reportStatus1", mChatList.get(position).getReport_status1());

                bundle.putString("dob", mChatList.get(position).getUser_dob());
                bundle.putString("distance", mChatList.get(position).getDistance());
                bundle.putString("about_me", mChatList.get(position).getUser_about_me());
                bundle.putString("gender", mChatList.get(position).getUserGender());
                // The row's is_initiate value is passed on under the name shouldAcknowledge.
                bundle.putString("shouldAcknowledge", mChatList.get(position).getIs_initiate());
                bundle.putBoolean("isFromChat", true);
                ChatDetailFragment chatDetailFragment = new ChatDetailFragment();
                chatDetailFragment.setArguments(bundle);
                AppUtils.replaceFragment(mContext, chatDetailFragment, R.id.fl_fragment_container, true, false);
            }
        });

        // Restores this position's open or closed swipe state so a recycled view does not keep
        // another row's state.
        mItemManger.bindView(holder.itemView, position);
    }


    @Override
    public int getItemCount() {
        return mChatList.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        // Id of the SwipeLayout inside each item, used by the item manager to find it.
        return R.id.swipe_layout;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextViewFont tvName, tvMessage, tvTime, tvUnreadCount;
        ImageView ivUserImage, ivDeleteChat;
        SwipeLayout swipeLayout;


        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = (TextViewFont) itemView.findViewById(R.id.tv_user_name);
            tvMessage = (TextViewFont) itemView.findViewById(R.id.tv_last_msg);
            tvTime = (TextViewFont) itemView.findViewById(R.id.tv_time);
            ivUserImage = (ImageView) itemView.findViewById(R.id.iv_user_image);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe_layout);
            ivDeleteChat = (ImageView) itemView.findViewById(R.id.iv_delete_chat);
            tvUnreadCount = (TextViewFont) itemView.findViewById(R.id.tv_unread_count);
        }
    }
}
