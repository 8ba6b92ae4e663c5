/*
 * Feeds a swipeable RecyclerView from one flat list that mixes date header items and notification
 * items, choosing each row's layout from the item's own type. Notification rows bold a leading
 * part of the message, show the UTC timestamp as local clock time and mark status "0" with a dot.
 * A tap on the row surface goes out through the OnNotificationClicked callback, while the delete
 * icon reaches the NotificationsFragment currently in the container. Every notification row is
 * bound to the swipe item manager during binding, which tracks open and closed swipe rows.
 */
package com.alvetec.adapter;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;
import com.alvetec.R;
import com.alvetec.customviews.TextViewFont;
import com.alvetec.fragments.NotificationsFragment;
import com.alvetec.models.notificationsModel.DateModel;
import com.alvetec.models.notificationsModel.NotificationModel;
import com.alvetec.models.notificationsModel.Notifications;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class NotificationsRVAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied, so the owner's list is what gets shown; items of type 2 must
     * be NotificationModel and items of type 1 must be DateModel, because binding casts by type.
     */
    private ArrayList<Notifications> mNotificationsList;
    private AppCompatActivity mContext;
    private OnNotificationClicked mOnNotificationClicked;
    /**
     * Tracks which swipe rows are open, finding each row's SwipeLayout through
     * getSwipeLayoutResourceId.
     */
    protected SwipeItemRecyclerMangerImpl mItemManger = new SwipeItemRecyclerMangerImpl(this);


    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row bound to the manager must contain a SwipeLayout with this id; only
        // notification rows are bound, and NotificationsViewholder finds it under the same id.
        return R.id.swipe_layout;
    }


    public NotificationsRVAdapter(ArrayList<Notifications> mNotificationsList, AppCompatActivity mContext, OnNotificationClicked mOnNotificationClicked) {
        this.mNotificationsList = mNotificationsList;
        this.mContext = mContext;
        this.mOnNotificationClicked = mOnNotificationClicked;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for any view type other than 1 or 2.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view;
        // view type 2: notification row, 1: date header
        switch (viewType) {
            case 2:
                view = inflater.inflate(R.layout.list_item_notification, parent, false);
                holder = new NotificationsViewholder(view);
                break;
            case 1:
                view = inflater.inflate(R.layout.list_item_notification_date, parent, false);
                holder = new DateViewHolder(view);
                break;
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item itself, so header and notification rows can sit in any
        // order in the list.
        return mNotificationsList.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case 2:
                NotificationsViewholder notificationsViewholder = (NotificationsViewholder) holder;

                // The cast relies on every type-2 item being a NotificationModel instance.
                NotificationModel model = (NotificationModel) mNotificationsList.get(position);

                // A message containing "Congratulations" gets its first 15 characters bolded, the
                // length of that word; otherwise, if it contains the user name anywhere, the first
                // userName.length() characters are bolded, e.g. a 5-letter name bolds characters 0
                // to 4.
                if (model.getNotificationMessage().contains("Congratulations")) {
                    SpannableStringBuilder str = new SpannableStringBuilder(model.getNotificationMessage());
                    str.setSpan(new StyleSpan(Typeface.BOLD), 0, 15, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    notificationsViewholder.tvNotificationMessage.setText(str);
                } else if (model.getNotificationMessage().contains(model.getUserName())) {
                    SpannableStringBuilder str = new SpannableStringBuilder(model.getNotificationMessage());
                    str.setSpan(new StyleSpan(Typeface.BOLD), 0, model.getUserName().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    notificationsViewholder.tvNotificationMessage.setText(str);
                } else {
                    notificationsViewholder.tvNotificationMessage.setText(model.getNotificationMessage());
                }

                //converting utc time to current timezone
                SimpleDateFormat gmt_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Parsing in UTC and formatting in the device zone shifts the clock time, e.g.
                // 13:05:00 UTC on a UTC+2 device reads "03:05 PM"; only the time is shown, so a
                // day change across zones is not visible.
                gmt_format.setTimeZone(TimeZone.getTimeZone("UTC"));

                SimpleDateFormat local_format = new SimpleDateFormat("hh:mm a");
                local_format.setTimeZone(TimeZone.getDefault());

                Date datee = null;

                try {
                    // A timestamp that does not match the pattern leaves datee null, and the time
                    // text is then set to an empty string instead of keeping a reused row's old
                    // value.
                    datee = gmt_format.parse(model.getTimeStamp());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                notificationsViewholder.tvNotificationTime.setText(datee != null ? local_format.format(datee) : "");
                // The listener sits on the swipe row's surface view, and it reports the position
                // captured at bind time.
                notificationsViewholder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnNotificationClicked.onClick(position);
                    }
                });

                // Status "0" puts the green dot drawable at the end of the message text; any other
                // status clears all compound drawables, which matters because holders are reused
                // and would otherwise keep an earlier row's dot.
                if (model.getNotificationStatus().equals("0")) {
                    notificationsViewholder.tvNotificationMessage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shape_circle_green_fill, 0);
                } else {
                    notificationsViewholder.tvNotificationMessage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                notificationsViewholder.ivDelete .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The delete goes through whichever fragment currently fills the
                        // container, and the tap does nothing if that is not a
                        // NotificationsFragment; otherwise the row is closed first and the
                        // fragment gets the notification id plus the bound position.
                        Fragment fifth = mContext.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
                        if (fifth != null && fifth instanceof NotificationsFragment) {
                            ((NotificationsViewholder) holder).swipeLayout.close();
                            ((NotificationsFragment) fifth).hitDeleteNotificationAPI(((NotificationModel) (mNotificationsList.get(position))).getNotificationId(), position);
                        }
                    }
                });

                // Registers this row and its position with the swipe manager so its open or closed
                // state follows the position rather than the reused view.
                mItemManger.bindView(holder.itemView, position);
                break;

            case 1:
                DateViewHolder dateViewHolder = (DateViewHolder) holder;
                DateModel dateModel = (DateModel) mNotificationsList.get(position);
                // Both formats use the device time zone, so the calendar day is not shifted; the
                // header shows an abbreviated month, two-digit day and four-digit year, or empty
                // text if parsing fails.
                SimpleDateFormat origin_format = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat final_format = new SimpleDateFormat("MMM dd, yyyy");
                Date date = null;
                try {
                    date = origin_format.parse(dateModel.getDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                dateViewHolder.tvDate.setText(date != null ? final_format.format(date) : "");
                break;

        }
    }

    @Override
    public int getItemCount() {
        return mNotificationsList.size();
    }

    /**
     * Holds the views of one notification row; the SwipeLayout id looked up here must match
     * getSwipeLayoutResourceId.
     */
    public class NotificationsViewholder extends RecyclerView.ViewHolder {

        TextViewFont tvNotificationMessage;
        TextViewFont tvNotificationTime;
        SwipeLayout swipeLayout;
        ImageView ivDelete;

        public NotificationsViewholder(View itemView) {
            super(itemView);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe_layout);
            tvNotificationMessage = (TextViewFont) itemView.findViewById(R.id.tv_notification_message);
            tvNotificationTime = (TextViewFont) itemView.findViewById(R.id.tv_notification_time);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete_notification);

        }
    }

    public class DateViewHolder extends RecyclerView.ViewHolder {

        TextViewFont tvDate;

        public DateViewHolder(View itemView) {
            super(itemView);
            tvDate = (TextViewFont) itemView.findViewById(R.id.tv_notification_date);
        }
    }

    /**
     * Implemented by the owner to react to a tap on a notification row, receiving the adapter
     * position bound at that time.
     */
    public interface OnNotificationClicked {
        void onClick(int position);
    }
}
