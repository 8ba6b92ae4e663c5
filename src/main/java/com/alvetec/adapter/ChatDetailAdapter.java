/*
 * Draws a chat conversation as a mixed list in which each Chat entry reports its own view type: 1
 * for a date header read as DateModel, and 2 for a message read as ChatModel. A date header shows
 * "Today", "Yesterday" or a "MMM dd, yyyy" date. A message is drawn as an image, a location or
 * text, depending on chat_msg_type "1", "2" or anything else, with a local time label. A message's
 * sender id is compared with the USERID stored in AppSharedPreferences to choose alignment, bubble
 * colors, image border and which avatar to show. An avatar is hidden when the previous entry is a
 * message from the same sender, so consecutive messages share one avatar. Tapping a location opens
 * a Google Maps URL, and tapping a picture opens ViewImageActivity.
 */
package com.alvetec.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.alvetec.R;
import com.alvetec.activity.ViewImageActivity;
import com.alvetec.customviews.TextViewFont;
import com.alvetec.models.ChatModel.Chat;
import com.alvetec.models.ChatModel.ChatModel;
import com.alvetec.models.ChatModel.DateModel;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ChatDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Entries are cast according to their view type, so type 1 entries must be DateModel and type
     * 2 entries must be ChatModel, or binding throws ClassCastException.
     */
    private ArrayList<Chat> mChatDetail;
    private AppCompatActivity mActivity;
    /**
     * Holds the formatted time of the message being bound; it is overwritten for each message
     * before it is used.
     */
    private String time = "";
    /**
     * Today's date and the header's date, both parsed back from yyyy-MM-dd text so they fall at
     * midnight and compare by day.
     */
    private Date todaysDate, dataDate;

    public ChatDetailAdapter(AppCompatActivity mActivity, ArrayList<Chat> mChatDetail) {
        this.mActivity = mActivity;
        this.mChatDetail = mChatDetail;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ChatDetailAdapter.ChatMessageViewHolder viewHolder = null;
        DateViewHolder viewDateHolder = null;
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // view type 2: chat message, view type 1: date header
        switch (viewType) {
            case 2:
                view = inflater.inflate(R.layout.list_item_chat_row, parent, false);
                viewHolder = new ChatDetailAdapter.ChatMessageViewHolder(view);
                break;

            case 1:
                view = inflater.inflate(R.layout.list_item_chat_date, parent, false);
                viewDateHolder = new DateViewHolder(view);
                break;

            default:
                break;

        }
        // Returns whichever holder the switch built for this view type.
        return viewDateHolder != null ? viewDateHolder : viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ChatDetailAdapter.DateViewHolder dateViewHolder = null;
        switch (holder.getItemViewType()) {
            case 1:
                dateViewHolder = (ChatDetailAdapter.DateViewHolder) holder;
                DateModel dateModel = (DateModel) mChatDetail.get(position);
                // Both formats use the device's default time zone, so "today" means the local
                // calendar day.
                SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat outputDateFormat = new SimpleDateFormat("MMM dd, yyyy");

                Date date = null;
                try {
                    date = inputDateFormat.parse(dateModel.getDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Both dates are turned into yyyy-MM-dd text so the "Today" test compares whole
                // days and ignores the time of day.
                String today = inputDateFormat.format(Calendar.getInstance().getTime());
                String datacomingfromchatdetails = inputDateFormat.format(date);

                try {
                    // Parsing the day strings back gives midnight Dates, so before() compares only
                    // days.
                    todaysDate = inputDateFormat.parse(today);
                    dataDate = inputDateFormat.parse(datacomingfromchatdetails);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (today.equalsIgnoreCase(datacomingfromchatdetails)) {
                    dateViewHolder.tvDate.setText("Today");
                }
                else if (dataDate.before(todaysDate)) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(calendar.DATE, -1);
                    Date yesterday = new Date(calendar.getTimeInMillis());
                    if (inputDateFormat.format(yesterday).equalsIgnoreCase(datacomingfromchatdetails)) {
                        dateViewHolder.tvDate.setText("Yesterday");
                    }
                    else {
                        dateViewHolder.tvDate.setText(outputDateFormat.format(date));
                    }

                } else {
                    // A day later than today gets the full date instead of a relative word.
                    dateViewHolder.tvDate.setText(outputDateFormat.format(date));
                }

                break;
            case 2:
                final ChatDetailAdapter.ChatMessageViewHolder chatMessageViewHolder = (ChatDetailAdapter.ChatMessageViewHolder) holder;

                // The server's date and time are parsed as UTC and formatted in the device zone,
                // which turns them into local time.
                SimpleDateFormat inputTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                inputTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                SimpleDateFormat outputTimePMFormat = new SimpleDateFormat("HH:mm a");
                SimpleDateFormat outputTimeAMFormat = new SimpleDateFormat("hh:mm a");
                outputTimePMFormat.setTimeZone(TimeZone.getDefault());
                outputTimeAMFormat.setTimeZone(TimeZone.getDefault());

                final ChatModel mChatModel = (ChatModel) mChatDetail.get(position);


                Date messageTime = null;

                try {
                    messageTime = inputTimeFormat.parse(mChatModel.getChat_date() + " " + mChatModel.getChat_time());
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                // Both formats share the same marker letter, locale and zone, so time ends up as
                // the 12-hour "hh:mm a" text. For example, a message at 13:05 UTC on a device at
                // UTC+2 gives "03:05 PM".
                if (outputTimePMFormat.format(messageTime).contains("PM")) {
                    if (outputTimeAMFormat.format(messageTime).contains("AM")) {
                        time = outputTimeAMFormat.format(messageTime);
                        time = time.replace("AM", " PM");
                    } else {
                        time = outputTimeAMFormat.format(messageTime);
                    }
                } else {
                    if (outputTimeAMFormat.format(messageTime).contains("PM")) {
                        time = outputTimeAMFormat.format(messageTime);
                        time = time.replace("PM", " AM");
                    } else {
                        time = outputTimeAMFormat.format(messageTime);
                    }
                }

                // The tap handler reads the entry at the bound position again and acts only if it
                // is a message.
                chatMessageViewHolder.ivImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mChatDetail.get(position) instanceof ChatModel) {
                            final ChatModel mChatModel = (ChatModel) mChatDetail.get(position);
                            if (mChatModel.getChat_msg_type().equals("2")) {
                                // A location message is stored as "lat,lng" with an optional third
                                // part used as a label.
                                String[] splitedString = mChatModel.getChat_msg().split(",");
                                // A location text with fewer than two comma parts cannot be
                                // mapped, so the tap is ignored.
                                if (splitedString.length < 2) {
                                    return;
                                }

                                StringBuilder sb = new StringBuilder();
                                // Builds a Google Maps query with the label in parentheses. For
                                // example, "12.5,77.6,Cafe" gives q=12.5,77.6(Cafe)&iwloc=A, and
                                // with no label the parentheses stay empty.
                                sb.append("http://maps.google.com/maps?q=");
                                sb.append(splitedString[0]);
                                sb.append(",");
                                sb.append(splitedString[1]);
                                sb.append("(");

                                if (splitedString.length > 2) {
                                    sb.append(splitedString[2]);
                                }

                                sb.append(")&iwloc=A");

                                String uri = sb.toString();
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                                mActivity.startActivity(intent);
                            } else if (mChatModel.getChat_msg_type().equals("1")) {

                                // The viewer gets a one-element list of image names under
                                // "image_url" and "from" set to "chat".
                                Intent intent = new Intent(mActivity, ViewImageActivity.class);
                                ArrayList<String> imageList = new ArrayList<>();
                                imageList.add(mChatModel.getChat_msg());
                                intent.putExtra("image_url", imageList);
                                intent.putExtra("from", "chat");
                                mActivity.startActivity(intent);
                            }
                        }
                    }
                });

                // For an image message, the image and its time label are shown and the text bubble
                // is hidden.
                if (mChatModel.getChat_msg_type().equals("1")) {//image
                    chatMessageViewHolder.tvImagetime.setVisibility(View.VISIBLE);
                    chatMessageViewHolder.ivImage.setVisibility(View.VISIBLE);
                    chatMessageViewHolder.tvImagetime.setText(time);
                    chatMessageViewHolder.tvMessageTime.setVisibility(View.GONE);
                    chatMessageViewHolder.tvMessage.setVisibility(View.GONE);

                    // The border is white for your own images and red for images from the other
                    // user.
                    if (mChatModel.getChat_msg_sender_id().equals(AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.USERID))) {
                        chatMessageViewHolder.ivImage.setBorderColor(ContextCompat.getColor(mActivity, R.color.c_white));
                    } else {
                        chatMessageViewHolder.ivImage.setBorderColor(ContextCompat.getColor(mActivity, R.color.c_red));
                    }
                    // The image is loaded from the media base plus the message text,
                    // center-cropped, with an image placeholder shown meanwhile.
                    Glide.with(mActivity).load("http://media.example/" + mChatModel.getChat_msg()).
                            asBitmap().placeholder(R.drawable.ic_chat_list_image_placeholder).centerCrop().into(new BitmapImageViewTarget(chatMessageViewHolder.ivImage) {
                        @Override
                        protected void setResource(final Bitmap resource) {
                            // After showing the bitmap, a background thread writes it as a JPEG at
                            // quality 100 to the external storage path plus
                            // AppUtils.getFilename(). This happens on every successful load, and
                            // any error is only printed.
                            chatMessageViewHolder.ivImage.setImageBitmap(resource);

                            // save a copy of the loaded image to external storage
                            new Thread(new Runnable() {
                                public void run() {
                                    File direct = new File(android.os.Environment.getExternalStorageDirectory().getPath() + AppUtils.getFilename());
                                    try {
                                        direct.createNewFile();
                                        FileOutputStream mFileOutputStream = new FileOutputStream(direct);
                                        try {
                                            resource.compress(Bitmap.CompressFormat.JPEG, 100, mFileOutputStream);
                                        } finally {
                                            // Closes the file in finally, so the stream is
                                            // released even if compress throws.
                                            mFileOutputStream.close();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();

                        }
                    });


                } else if (mChatModel.getChat_msg_type().equals("2")) {// location

                    // A location message reuses the image view and its time label, and hides the
                    // text bubble.
                    chatMessageViewHolder.tvImagetime.setVisibility(View.VISIBLE);
                    chatMessageViewHolder.ivImage.setVisibility(View.VISIBLE);
                    chatMessageViewHolder.tvMessage.setVisibility(View.GONE);
                    chatMessageViewHolder.tvMessageTime.setVisibility(View.GONE);

                    chatMessageViewHolder.tvImagetime.setText(time);
                    String location = mChatModel.getChat_msg();
                    String[] splitedString = location.split(",");

                    if (mChatModel.getChat_msg_sender_id().equals(AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.USERID))) {
                        chatMessageViewHolder.ivImage.setBorderColor(ContextCompat.getColor(mActivity, R.color.c_white));
                    } else {
                        chatMessageViewHolder.ivImage.setBorderColor(ContextCompat.getColor(mActivity, R.color.c_red));
                    }
                    // With at least "lat,lng", a 300x300 roadmap centered on the point at zoom 12
                    // is requested, with a red marker at the whole message text. Otherwise the
                    // location icon is shown.
                    if (splitedString.length >= 2) {
                        String str = "https://maps.googleapis.com/maps/api/staticmap?center=" + splitedString[0] + "," + splitedString[1] + "&zoom=12&size=300x300&maptype=roadmap&markers=color:red|label:|" + mChatModel.getChat_msg() + "&key=YOUR_GOOGLE_MAPS_API_KEY";
                        AppUtils.setImage(chatMessageViewHolder.ivImage, mActivity, "rectangle", str, R.drawable.ic_chat_list_image_location);
                    } else {
                        chatMessageViewHolder.ivImage.setImageResource(R.drawable.ic_chat_list_image_location);
                    }

                } else {
                    // Plain text message: the image views are hidden and the bubble and its time
                    // label are shown.
                    chatMessageViewHolder.tvImagetime.setVisibility(View.GONE);
                    chatMessageViewHolder.ivImage.setVisibility(View.GONE);
                    chatMessageViewHolder.tvMessage.setVisibility(View.VISIBLE);
                    chatMessageViewHolder.tvMessageTime.setVisibility(View.VISIBLE);

                    chatMessageViewHolder.tvMessageTime.setText(time);
                    // smileyParser turns the raw message into the text shown in the bubble.
                    chatMessageViewHolder.tvMessage.setText(AppUtils.smileyParser(mChatModel.getChat_msg()));
                }

                // Your own messages align to the end with your avatar, a white bubble and blue
                // text. Other messages align to the start with the other user's avatar, a red
                // bubble and white text.
                if (mChatModel.getChat_msg_sender_id().equals(AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.USERID))) {
                    chatMessageViewHolder.ivMyImage.setVisibility(View.VISIBLE);
                    chatMessageViewHolder.ivUserImage.setVisibility(View.GONE);
                    String imagepath = "http://media.example/" + mChatModel.getSender_image();
                    AppUtils.setImage(chatMessageViewHolder.ivMyImage, mActivity, "round", imagepath, R.drawable.ic_chat_list_small_placeholder);

                    chatMessageViewHolder.llChatDetail.setGravity(Gravity.END);
                    chatMessageViewHolder.tvMessage.setBackground(ActivityCompat.getDrawable(mActivity, R.drawable.shape_rectangle_white_fill_corners_40dp));
                    chatMessageViewHolder.tvMessage.setTextColor(ActivityCompat.getColor(mActivity, R.color.c_blue));
                } else {
                    chatMessageViewHolder.ivMyImage.setVisibility(View.GONE);
                    chatMessageViewHolder.ivUserImage.setVisibility(View.VISIBLE);
                    chatMessageViewHolder.llChatDetail.setGravity(Gravity.START);
                    chatMessageViewHolder.tvMessage.setBackground(ActivityCompat.getDrawable(mActivity, R.drawable.shape_rectangle_red_fill_corners_40dp));
                    chatMessageViewHolder.tvMessage.setTextColor(ActivityCompat.getColor(mActivity, R.color.c_white));

                    String imagepath = "http://media.example/" + mChatModel.getSender_image();
                    AppUtils.setImage(chatMessageViewHolder.ivUserImage, mActivity, "round", imagepath, R.drawable.ic_chat_list_small_placeholder);
                }


                // If the previous entry is a message from the same sender, both avatars are hidden
                // so a run of messages shows one avatar. Otherwise the avatar matching the sender
                // is shown.
                if (mChatDetail.get(position - 1) instanceof ChatModel) {
                    if (((ChatModel) mChatDetail.get(position - 1)).getChat_msg_sender_id().equals(mChatModel.getChat_msg_sender_id())) {
                        chatMessageViewHolder.ivUserImage.setVisibility(View.GONE);
                        chatMessageViewHolder.ivMyImage.setVisibility(View.GONE);
                    } else {
                        if (mChatModel.getChat_msg_sender_id().equals(AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.USERID))) {
                            chatMessageViewHolder.ivMyImage.setVisibility(View.VISIBLE);
                            chatMessageViewHolder.ivUserImage.setVisibility(View.GONE);
                        } else {
                            chatMessageViewHolder.ivUserImage.setVisibility(View.VISIBLE);
                            chatMessageViewHolder.ivMyImage.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // The previous entry is a date header. At position 1, the first message after
                    // a header at 0, the sender's avatar is shown. At later positions only the
                    // other user's avatar is hidden, and ivMyImage keeps its earlier setting.
                    if (position == 1) {

                        if (mChatModel.getChat_msg_sender_id().equals(AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.USERID))) {
                            chatMessageViewHolder.ivMyImage.setVisibility(View.VISIBLE);
                            chatMessageViewHolder.ivUserImage.setVisibility(View.GONE);
                        } else {
                            chatMessageViewHolder.ivUserImage.setVisibility(View.VISIBLE);
                            chatMessageViewHolder.ivMyImage.setVisibility(View.GONE);
                        }

                    } else {
                        chatMessageViewHolder.ivUserImage.setVisibility(View.GONE);
                    }
                }
                break;

            default:
                break;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Each entry reports its own type, 1 for a date header and 2 for a message, and that type
        // selects the layout in onCreateViewHolder.
        return mChatDetail.get(position).getItemType();

    }

    @Override
    public int getItemCount() {
        // Headers and messages are counted together since they share one list.
        return mChatDetail.size();
    }

    /**
     * ivImage is a RoundedImageView so a border color can be set per sender; the same view shows
     * both pictures and static maps.
     */
    public class ChatMessageViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llChatDetail;
        ImageView ivUserImage, ivMyImage;
        TextViewFont tvMessage, tvMessageTime, tvImagetime;
        RoundedImageView ivImage;

        public ChatMessageViewHolder(View view) {
            super(view);
            llChatDetail = (LinearLayout) view.findViewById(R.id.ll_chat_detail);
            ivUserImage = (ImageView) view.findViewById(R.id.iv_user_image);
            ivMyImage = (ImageView) view.findViewById(R.id.iv_my_image);
            tvMessage = (TextViewFont) view.findViewById(R.id.tv_message);
            tvMessageTime = (TextViewFont) view.findViewById(R.id.tv_message_time);
            ivImage = (RoundedImageView) view.findViewById(R.id.iv_map_image);
            // Time label used under image and location messages, separate from the text bubble's
            // own time label.
            tvImagetime = (TextViewFont) view.findViewById(R.id.iv_location_send_time);
        }
    }

    /**
     * Holds the single label that shows a date header's text.
     */
    public class DateViewHolder extends RecyclerView.ViewHolder {


        TextViewFont tvDate;

        public DateViewHolder(View view) {
            super(view);

            tvDate = (TextViewFont) view.findViewById(R.id.tv_chat_date);
        }
    }

}
