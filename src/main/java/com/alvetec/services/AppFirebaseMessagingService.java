package com.alvetec.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.alvetec.R;
import com.alvetec.activity.DashBoardActivity;
import com.alvetec.activity.LanguageFilterActivity;
import com.alvetec.activity.ViewImageActivity;
import com.alvetec.fragments.ChatDetailFragment;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppUtils;

import java.util.Date;

/**
 * Receives FCM data messages and routes each by its "type" key. Depending on which screen is in
 * front, it sends local broadcasts, posts notifications or plays sounds, and it bumps the stored
 * counters behind the app badge.
 */
public class AppFirebaseMessagingService extends FirebaseMessagingService {


    /**
     * This is reassigned on each notification post and is public and static, so other classes can
     * read the last manager obtained here.
     */
    public static NotificationManager notificationManager;
    private int mBadgeCount = 0;
    /**
     * Only generateNotificationWithSoftTone uses this id. generateNotificationWithDefaultSound
     * declares its own local channelId from resources, so the two methods post to separate
     * channels with different importance.
     */
    private String channelId = "channel_1";


    /** The device's push token, which sign-up and log-in send to the server. */
    @Override
    public void onNewToken(String token) {
        AppSharedPreferences.putString(this, AppSharedPreferences.PREF_KEY.PUSH_NOTIFICATION, token);
    }

    /**
     * Runs once per incoming message. Every branch reads fields from getData() by fixed key names;
     * a missing key yields null in the extras.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // One bundle is shared by every case; each branch fills in only the keys its receiver
        // reads.
        Bundle bundle = new Bundle();
        // A null message skips all handling silently.
        if (remoteMessage != null && remoteMessage.getData() != null) {


            AppUtils.printLogDebug(getClass().getSimpleName() + "NOTIFICATION", "USER ID_ " + remoteMessage.getData().get("user_id") + " USER NAME_" + remoteMessage.getData().get("name"));

            // A payload without a "type" key is handled like an unrecognised type.
            // An unrecognised type falls to default, and nothing is posted or broadcast.
            switch (String.valueOf(remoteMessage.getData().get("type"))) {
                case "meet":

                    // Only one foreground screen gets the "meet" payload, checked in this order:
                    // language filter, image viewer, dashboard. Each listens for a broadcast
                    // action named after itself. A system notification is posted only when none of
                    // the three is in front.
                    if (LanguageFilterActivity.isInForeGround) {
                        Intent intent1 = new Intent("LanguageActivity");
                        bundle.putString("userId", remoteMessage.getData().get("user_id"));
                        bundle.putString("userName", remoteMessage.getData().get("name"));
                        bundle.putString("userImage", remoteMessage.getData().get("image"));
                        bundle.putString("notification_id", remoteMessage.getData().get("notification_id"));
                        bundle.putString("type", "meet");
                        intent1.putExtra("data", bundle);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent1);
                    } else if (ViewImageActivity.isInForeGround) {
                        Intent intent2 = new Intent("ViewImageActivity");
                        bundle.putString("notification_id", remoteMessage.getData().get("notification_id"));
                        bundle.putString("userId", remoteMessage.getData().get("user_id"));
                        bundle.putString("userName", remoteMessage.getData().get("name"));
                        bundle.putString("userImage", remoteMessage.getData().get("image"));
                        bundle.putString("type", "meet");
                        intent2.putExtra("data", bundle);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);
                    } else if (DashBoardActivity.isInForeGround) {
                        final Intent intent3 = new Intent("DashBoardActivity");
                        bundle.putString("notification_id", remoteMessage.getData().get("notification_id"));
                        bundle.putString("userId", remoteMessage.getData().get("user_id"));
                        bundle.putString("userName", remoteMessage.getData().get("name"));
                        bundle.putString("userImage", remoteMessage.getData().get("image"));
                        bundle.putString("type", "meet");
                        intent3.putExtra("data", bundle);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent3);
                    } else {
                        final Intent intent = new Intent(this, DashBoardActivity.class);
                        bundle.putString("notification_id", remoteMessage.getData().get("notification_id"));
                        bundle.putString("userId", remoteMessage.getData().get("user_id"));
                        bundle.putString("userName", remoteMessage.getData().get("name"));
                        bundle.putString("userImage", remoteMessage.getData().get("image"));
                        intent.putExtra("type", "meet");
                        intent.putExtra("data", bundle);
                        // The id is whole seconds since the epoch. For example, 1700000000000 ms /
                        // 1000 = 1700000000, which is below Integer.MAX_VALUE (2147483647), so the
                        // modulo leaves it unchanged. Two messages in the same second share an id,
                        // so the later notify() replaces the earlier notification.
                        int requestId = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
                        generateNotificationWithDefaultSound(requestId, intent, remoteMessage.getData().get("name"), remoteMessage.getData().get("alert"));
                    }

                    break;

                case "match_send":

                    // The broadcast is sent whether or not the dashboard is in front. This case
                    // posts no system notification.
                    final Intent matchintent = new Intent("DashBoardActivity");
                    Bundle matchBundle = new Bundle();
                    matchBundle.putString("type", "like");

                    // This type bumps MATCH_COUNTER rather than the notification or chat counters.
                    // It then tells the dashboard to refresh with type "like".
                    int v = AppSharedPreferences.getInt(getApplicationContext(), AppSharedPreferences.PREF_KEY.MATCH_COUNTER);
                    v++;
                    AppSharedPreferences.putInt(getApplicationContext(), AppSharedPreferences.PREF_KEY.MATCH_COUNTER, v);
                    AppUtils.updateBadgeCounter(this, false);

                    matchintent.putExtra("data", matchBundle);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(matchintent);

                    final Intent intent4 = new Intent(this, DashBoardActivity.class);


                    bundle.putString("notification_id", remoteMessage.getData().get("notification_id"));
                    bundle.putString("matchName", remoteMessage.getData().get("name"));
                    bundle.putString("matchimageUrl", remoteMessage.getData().get("image"));
                    bundle.putString("matchUserId", remoteMessage.getData().get("user_id"));
                    bundle.putString("matchUserDob", remoteMessage.getData().get("dob"));
                    bundle.putString("gender", remoteMessage.getData().get("gender"));

                    intent4.putExtra("type", "match_send");
                    intent4.putExtra("data", bundle);
                    break;

                case "match_accept":
                    updateNotificationCounter();


                    bundle.putString("notification_id", remoteMessage.getData().get("notification_id"));
                    bundle.putString("type", "match_accept");
                    bundle.putString("matchName", remoteMessage.getData().get("name"));
                    bundle.putString("matchimageUrl", remoteMessage.getData().get("image"));
                    bundle.putString("matchUserId", remoteMessage.getData().get("user_id"));
                    bundle.putString("matchUserDob", remoteMessage.getData().get("dob"));
                    bundle.putString("gender", remoteMessage.getData().get("gender"));


                    // Checked in this order: dashboard, language filter, image viewer, then
                    // background. In every branch a notification is posted.
                    if (DashBoardActivity.isInForeGround) {

                        final Intent intent5 = new Intent(this, DashBoardActivity.class).setAction("DashBoardActivity");
                        intent5.putExtra("notification_id", remoteMessage.getData().get("notification_id"));
                        intent5.putExtra("type", "match_accept");
                        intent5.putExtra("data", bundle);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent5);
                        int requestId = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
                        // This branch posts the notification, then plays the tone separately
                        // through a Ringtone. Both happen in addition to the local broadcast.
                        generateNotificationWithSoftTone(requestId, intent5, getString(R.string.app_name), remoteMessage.getData().get("alert"));
                        try {
                            Uri respectNotificationUri = Uri.parse("android.resource://" + getPackageName() + "/2131755029");
                            // getRingtone returns null when the URI cannot be opened. The catch
                            // then absorbs the NullPointerException from play(), and the
                            // notification above is already posted.
                            Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), respectNotificationUri);
                            ringtone.play();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (LanguageFilterActivity.isInForeGround) {
                        final Intent intent2 = new Intent("LanguageActivity");
                        intent2.putExtra("notification_id", remoteMessage.getData().get("notification_id"));
                        intent2.putExtra("type", "match_accept");
                        intent2.putExtra("type", "notification_id");
                        intent2.putExtra("data", bundle);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);

                        int requestId = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
                        generateNotificationWithSoftTone(requestId, intent2, getString(R.string.app_name), remoteMessage.getData().get("alert"));
                        try {
                            Uri respectNotificationUri = Uri.parse("android.resource://" + getPackageName() + "/2131755029");
                            Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), respectNotificationUri);
                            ringtone.play();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (ViewImageActivity.isInForeGround) {
                        final Intent intent1 = new Intent("ViewImageActivity");
                        intent1.putExtra("notification_id", remoteMessage.getData().get("notification_id"));
                        intent1.putExtra("type", "match_accept");
                        intent1.putExtra("data", bundle);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent1);


                        int requestId = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
                        generateNotificationWithSoftTone(requestId, intent1, getString(R.string.app_name), remoteMessage.getData().get("alert"));
                        try {
                            Uri respectNotificationUri = Uri.parse("android.resource://" + getPackageName() + "/2131755029");
                            Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), respectNotificationUri);
                            ringtone.play();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        final Intent intent = new Intent(this, DashBoardActivity.class).setAction("DashBoardActivity");
                        intent.putExtra("notification_id", remoteMessage.getData().get("notification_id"));
                        intent.putExtra("type", "match_accept");
                        intent.putExtra("userId", remoteMessage.getData().get("user_id"));
                        intent.putExtra("userImage", remoteMessage.getData().get("image"));
                        intent.putExtra("dob", remoteMessage.getData().get("dob"));
                        intent.putExtra("userName", remoteMessage.getData().get("name"));
                        intent.putExtra("data", bundle);
                        int requestId = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
                        // This is the only match_accept path that uses the default sound and skips
                        // the extra ringtone.
                        generateNotificationWithDefaultSound(requestId, intent, getString(R.string.app_name), remoteMessage.getData().get("alert"));

                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    }




                    break;

                case "maybe":

                    updateNotificationCounter();

                    final Intent intent = new Intent(this, DashBoardActivity.class);

                    intent.putExtra("type", "maybe");
                    intent.putExtra("userId", remoteMessage.getData().get("user_id"));

                    // Only the dashboard is told to refresh its count. The other screens get just
                    // the notification.
                    if (DashBoardActivity.isInForeGround) {
                        Intent intent3 = new Intent("DashBoardActivity");
                        Bundle intentBundle = new Bundle();
                        intentBundle.putString("type", "notificationCount");
                        intent3.putExtra("data", intentBundle);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent3);
                    }

                    // A soft tone is used when any app screen is in front; the default sound is
                    // used when the app is in the background.
                    if (DashBoardActivity.isInForeGround || LanguageFilterActivity.isInForeGround || ViewImageActivity.isInForeGround) {
                        int requestId = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
                        generateNotificationWithSoftTone(requestId, intent, remoteMessage.getData().get("name"), remoteMessage.getData().get("alert"));
                    } else {
                        int requestId = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
                        generateNotificationWithDefaultSound(requestId, intent, remoteMessage.getData().get("name"), remoteMessage.getData().get("alert"));
                    }

                    break;

                case "accept":

                    updateChatCounter();

                    Intent intent1 = new Intent(this, DashBoardActivity.class);
                    intent1.putExtra("notification_id", remoteMessage.getData().get("notification_id"));
                    intent1.putExtra("type", "accept");
                    intent1.putExtra("userId", remoteMessage.getData().get("user_id"));
                    intent1.putExtra("userName", remoteMessage.getData().get("name"));
                    // This type carries the image under "user_image", whereas "meet" and the match
                    // types use "image". The payload key differs per type.
                    intent1.putExtra("userImage", remoteMessage.getData().get("user_image"));

                    if (DashBoardActivity.isInForeGround) {
                        Intent intent5 = new Intent("DashBoardActivity");
                        Bundle intentBundle = new Bundle();
                        intentBundle.putString("type", "notificationCount");
                        intent5.putExtra("data", intentBundle);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent5);
                    }

                    if (DashBoardActivity.isInForeGround || LanguageFilterActivity.isInForeGround || ViewImageActivity.isInForeGround) {
                        int requestId = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
                        generateNotificationWithSoftTone(requestId, intent1, remoteMessage.getData().get("name"), remoteMessage.getData().get("alert"));
                    } else {
                        int requestId = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
                        generateNotificationWithDefaultSound(requestId, intent1, remoteMessage.getData().get("name"), remoteMessage.getData().get("alert"));
                    }


                    break;

                case "chat":
                    updateChatCounter();

                    Intent intent2 = new Intent(this, DashBoardActivity.class);
                    bundle.putString("userId", remoteMessage.getData().get("user_id"));
                    // Chat payloads carry the sender name under "user_name", not "name". The title
                    // below reads the same key.
                    bundle.putString("userName", remoteMessage.getData().get("user_name"));
                    bundle.putString("userImage", remoteMessage.getData().get("user_image"));
                    bundle.putString("dob", remoteMessage.getData().get("dob"));
                    bundle.putString("nearby_time", remoteMessage.getData().get("nearby_time"));
                    bundle.putString("match_time", remoteMessage.getData().get("match_time"));
                    bundle.putString("about_me", remoteMessage.getData().get("about_me"));
                    bundle.putString("gender", remoteMessage.getData().get("gender"));
                    bundle.putString("distance", remoteMessage.getData().get("distance"));
                    bundle.putString("blockStatus", remoteMessage.getData().get("block_status"));
                    bundle.putString("blockStatus1", remoteMessage.getData().get("block_status1"));
                    bundle.putString("end_chat", remoteMessage.getData().get("end_chat"));
                    bundle.putString("end_chat1", remoteMessage.getData().get("end_chat1"));
                    bundle.putString("is_accept", remoteMessage.getData().get("is_accept"));


                    intent2.putExtra("type", "chat");
                    intent2.putExtra("userId", remoteMessage.getData().get("user_id"));
                    intent2.putExtra("userName", remoteMessage.getData().get("user_name"));
                    intent2.putExtra("userImage", remoteMessage.getData().get("user_image"));
                    intent2.putExtra("is_accept", remoteMessage.getData().get("is_accept"));
                    intent2.putExtra("dob", remoteMessage.getData().get("dob"));
                    intent2.putExtra("data", bundle);

                    // While a chat screen is open, the else side handles the message; otherwise a
                    // notification is posted and the dashboard is told about the unread count.
                    if (!ChatDetailFragment.isVisible) {
                        if (DashBoardActivity.isInForeGround || LanguageFilterActivity.isInForeGround || ViewImageActivity.isInForeGround) {
                            // Chat notifications use the sender's user_id as the notification id,
                            // so a new message from the same sender replaces the previous one. For
                            // example, user_id "42" gives id 42. parseInt throws
                            // NumberFormatException when user_id is missing or not a plain
                            // integer.
                            int requestId = Integer.parseInt(remoteMessage.getData().get("user_id"));
                            generateNotificationWithSoftTone(requestId, intent2, remoteMessage.getData().get("user_name"), remoteMessage.getData().get("alert"));
                        } else {
                            // The default-sound path discards this user_id id whenever
                            // ChatDetailFragment is not visible, which is always the case in this
                            // branch. Only the soft-tone path above keeps one notification per
                            // sender.
                            int requestId = Integer.parseInt(remoteMessage.getData().get("user_id"));
                            generateNotificationWithDefaultSound(requestId, intent2, remoteMessage.getData().get("user_name"), remoteMessage.getData().get("alert"));
                        }

                        if (DashBoardActivity.isInForeGround) {
                            Intent intent5 = new Intent("DashBoardActivity");
                            Bundle intentBundle = new Bundle();
                            intentBundle.putString("type", "chatCount");
                            intentBundle.putString("user_id", remoteMessage.getData().get("user_id"));
                            intentBundle.putString("unread_count", remoteMessage.getData().get("unread_count"));
                            intentBundle.putString("is_accept", remoteMessage.getData().get("is_accept"));
                            intentBundle.putString("message", remoteMessage.getData().get("chat_msg"));
                            intentBundle.putString("messageType", remoteMessage.getData().get("chat_msg_type"));
                            intent5.putExtra("data", intentBundle);
                            LocalBroadcastManager.getInstance(this).sendBroadcast(intent5);

                            // The extra sound plays only while the dashboard is in front, on top
                            // of the soft-tone notification.
                            AppUtils.playNotificationSound(getApplicationContext());

                        }
                    } else {
                        // ChatDetailFragment.userId is read only when the fragment is visible.
                        // Here it must be non-null, or equals() throws.
                        if (ChatDetailFragment.isVisible && !ChatDetailFragment.userId.equals(remoteMessage.getData().get("user_id"))) {
                            int requestId = Integer.parseInt(remoteMessage.getData().get("user_id"));
                            generateNotificationWithSoftTone(requestId, intent2, remoteMessage.getData().get("user_name"), remoteMessage.getData().get("alert"));
                            Intent intent5 = new Intent("DashBoardActivity");
                            Bundle intentBundle = new Bundle();
                            intentBundle.putString("type", "chatCount");
                            intentBundle.putString("is_accept", remoteMessage.getData().get("is_accept"));
                            intentBundle.putString("user_id", remoteMessage.getData().get("user_id"));
                            intentBundle.putString("unread_count", remoteMessage.getData().get("unread_count"));
                            intentBundle.putString("message", remoteMessage.getData().get("chat_msg"));

                            intentBundle.putString("messageType", remoteMessage.getData().get("chat_msg_type"));
                            intentBundle.putString("nearby_time", remoteMessage.getData().get("nearby_time"));
                            intentBundle.putString("match_time", remoteMessage.getData().get("match_time"));
                            intent5.putExtra("data", intentBundle);
                            LocalBroadcastManager.getInstance(this).sendBroadcast(intent5);
                        } else if (ChatDetailFragment.isVisible) {
                            Intent intent5 = new Intent("DashBoardActivity");
                            Bundle intentBundle = new Bundle();
                            intentBundle.putString("type", "chatCount");
                            intentBundle.putString("user_id", remoteMessage.getData().get("user_id"));
                            intentBundle.putString("unread_count", remoteMessage.getData().get("unread_count"));
                            intentBundle.putString("message", remoteMessage.getData().get("chat_msg"));
                            intentBundle.putString("is_accept", remoteMessage.getData().get("is_accept"));
                            intentBundle.putString("messageType", remoteMessage.getData().get("chat_msg_type"));
                            intentBundle.putString("nearby_time", remoteMessage.getData().get("nearby_time"));
                            intentBundle.putString("match_time", remoteMessage.getData().get("match_time"));
                            intent5.putExtra("data", intentBundle);
                            LocalBroadcastManager.getInstance(this).sendBroadcast(intent5);
                        } else if (!DashBoardActivity.isInForeGround) {
                            int requestId = Integer.parseInt(remoteMessage.getData().get("user_id"));
                            generateNotificationWithDefaultSound(requestId, intent2, remoteMessage.getData().get("user_name"), remoteMessage.getData().get("alert"));
                            Intent intent5 = new Intent("DashBoardActivity");
                            Bundle intentBundle = new Bundle();
                            intentBundle.putString("type", "chatCount");
                            intentBundle.putString("is_accept", remoteMessage.getData().get("is_accept"));
                            intentBundle.putString("user_id", remoteMessage.getData().get("user_id"));
                            intentBundle.putString("unread_count", remoteMessage.getData().get("unread_count"));
                            intentBundle.putString("message", remoteMessage.getData().get("chat_msg"));
                            intentBundle.putString("messageType", remoteMessage.getData().get("chat_msg_type"));
                            intentBundle.putString("nearby_time", remoteMessage.getData().get("nearby_time"));
                            intentBundle.putString("match_time", remoteMessage.getData().get("match_time"));
                            intent5.putExtra("data", intentBundle);
                            LocalBroadcastManager.getInstance(this).sendBroadcast(intent5);
                        }
                    }
                    break;


                case "cancel":
                    updateNotificationCounter();
                    final Intent intent6 = new Intent(this, DashBoardActivity.class);
                    // Tapping opens DashBoardActivity with the same "maybe" type as the maybe
                    // case.
                    intent6.putExtra("type", "maybe");

                    if (DashBoardActivity.isInForeGround) {
                        Intent intent3 = new Intent("DashBoardActivity");
                        Bundle intentBundle = new Bundle();
                        intentBundle.putString("type", "notificationCount");
                        intent3.putExtra("data", intentBundle);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent3);
                    }

                    if (DashBoardActivity.isInForeGround || LanguageFilterActivity.isInForeGround || ViewImageActivity.isInForeGround) {
                        int requestId = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
                        generateNotificationWithSoftTone(requestId, intent6, remoteMessage.getData().get("name"), remoteMessage.getData().get("alert"));
                    } else {
                        int requestId = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
                        generateNotificationWithDefaultSound(requestId, intent6, remoteMessage.getData().get("name"), remoteMessage.getData().get("alert"));
                    }

                    break;


                case "send":
                    updateNotificationCounter();
                    Intent intent7 = new Intent(this, DashBoardActivity.class);
                    // The latest request's notification_id is stored before the notification is
                    // built, so it is available even if the tap never happens.
                    AppSharedPreferences.putString(getApplicationContext(), AppSharedPreferences.PREF_KEY.NOTIFICATION_ID, remoteMessage.getData().get("notification_id"));

                    //DATA
                    bundle.putString("notification_id", remoteMessage.getData().get("notification_id"));
                    bundle.putString("name", remoteMessage.getData().get("name"));
                    bundle.putString("gender", remoteMessage.getData().get("gender"));
                    bundle.putString("dob", remoteMessage.getData().get("dob"));
                    bundle.putString("occupation", remoteMessage.getData().get("occupation"));
                    bundle.putString("address", remoteMessage.getData().get("address"));
                    bundle.putString("distance", remoteMessage.getData().get("distance"));
                    // This bundle uses lowercase "userid", unlike "userId" elsewhere; the reader
                    // of type "send" must use this key.
                    bundle.putString("userid", remoteMessage.getData().get("user_id"));
                    bundle.putString("request_type", remoteMessage.getData().get("request_type"));
                    bundle.putString("image", remoteMessage.getData().get("image"));
                    bundle.putString("about_me", remoteMessage.getData().get("about_me"));
                    intent7.putExtra("data", bundle);

                    intent7.putExtra("type", "send");
                    intent7.putExtra("notification_id", remoteMessage.getData().get("notification_id"));

                    if (DashBoardActivity.isInForeGround || LanguageFilterActivity.isInForeGround || ViewImageActivity.isInForeGround) {
                        int requestId = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
                        // The title is the app name rather than the sender's name.
                        generateNotificationWithSoftTone(requestId, intent7, getString(R.string.app_name), remoteMessage.getData().get("alert"));
                    } else {
                        int requestId = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
                        generateNotificationWithDefaultSound(requestId, intent7, getString(R.string.app_name), remoteMessage.getData().get("alert"));
                    }


                    if (DashBoardActivity.isInForeGround) {
                        Intent intent3 = new Intent("DashBoardActivity");
                        Bundle intentBundle = new Bundle();
                        intentBundle.putString("type", "notificationCount");
                        intent3.putExtra("data", intentBundle);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent3);
                    }


                    break;

                case "initiate_chat":
                    Intent intent8 = new Intent(this, DashBoardActivity.class);
                    bundle.putString("notification_id", remoteMessage.getData().get("notification_id"));
                    bundle.putString("userId", remoteMessage.getData().get("user_id"));

                    bundle.putString("userName", remoteMessage.getData().get("name"));
                    bundle.putString("userImage", remoteMessage.getData().get("user_image"));
                    bundle.putString("dob", remoteMessage.getData().get("dob"));
                    bundle.putString("alert", remoteMessage.getData().get("alert"));
                    intent8.putExtra("type", "initiate_chat");
                    intent8.putExtra("data", bundle);
                    // With any app screen in front, no system notification is posted; the
                    // dashboard broadcast and the ringtone are the only signals.
                    if (DashBoardActivity.isInForeGround || LanguageFilterActivity.isInForeGround || ViewImageActivity.isInForeGround) {
                        updateChatCounter();
                        final Intent intent9 = new Intent("DashBoardActivity");
                        Bundle bundle9 = new Bundle();
                        bundle9.putString("type", "chatCount");
                        bundle9.putString("notification_id", remoteMessage.getData().get("notification_id"));
                        bundle9.putString("user_id", remoteMessage.getData().get("user_id"));
                        bundle9.putString("unread_count", remoteMessage.getData().get("unread_count"));
                        bundle9.putString("message", remoteMessage.getData().get("chat_msg"));
                        bundle9.putString("messageType", remoteMessage.getData().get("chat_msg_type"));
                        intent9.putExtra("data", bundle9);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent9);

                        try {
                            Uri respectNotificationUri = Uri.parse("android.resource://" + getPackageName() + "/2131755029");
                            Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), respectNotificationUri);
                            ringtone.play();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The chat counter is bumped on both sides of this branch, so every
                        // initiate_chat message counts once.
                        updateChatCounter();
                        int requestId = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
                        generateNotificationWithDefaultSound(requestId, intent8, remoteMessage.getData().get("name"), remoteMessage.getData().get("alert"));

                        final Intent intent9 = new Intent("DashBoardActivity");
                        Bundle bundle9 = new Bundle();
                        bundle9.putString("notification_id", remoteMessage.getData().get("notification_id"));
                        bundle9.putString("type", "chatCount");
                        bundle9.putString("user_id", remoteMessage.getData().get("user_id"));
                        bundle9.putString("unread_count", remoteMessage.getData().get("unread_count"));
                        bundle9.putString("message", remoteMessage.getData().get("chat_msg"));
                        bundle9.putString("messageType", remoteMessage.getData().get("chat_msg_type"));
                        intent9.putExtra("data", bundle9);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent9);
                    }

                    break;

                default:
                    final Intent intent10 = new Intent(this, DashBoardActivity.class);
                    break;
            }


        }
    }

    /**
     * Builds and posts a notification on the resource-defined channel with the system default
     * notification sound. The requestId passed in is kept only while ChatDetailFragment is
     * visible; otherwise it is replaced, so the caller's id matters only in that case.
     */
    private void generateNotificationWithDefaultSound(int requestId, Intent intent, String CONTENT_TITLE, String CONTENT_TEXT) {
        if (!ChatDetailFragment.isVisible) {
            // Replacing the id with uptime makes each notification distinct, so none replaces an
            // earlier one. The int cast wraps after 2^31 ms of uptime, about 24.8 days, and ids
            // then turn negative; notify() accepts any int.
            requestId = (int) SystemClock.uptimeMillis();
        }
        // Tapping closes any activities above an existing DashBoardActivity in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the PendingIntent fire once. Because the request code differs per
        // notification, each tap target stays independent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestId, intent, PendingIntent.FLAG_ONE_SHOT);
        // The launcher mipmap must resolve to a BitmapDrawable; any other drawable type makes this
        // cast throw ClassCastException. The same rule holds in generateNotificationWithSoftTone.
        Bitmap icon = ((BitmapDrawable) ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_launcher)).getBitmap();
        String channelId = getString(R.string.default_notification_channel_id);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setContentTitle(CONTENT_TITLE)
                .setContentText(CONTENT_TEXT)
                .setAutoCancel(true) //Dismiss the notification on click
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(icon)
                .setSmallIcon(R.drawable.cast_ic_notification_small_icon)
                .setColor(ContextCompat.getColor(this, R.color.c_background))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(CONTENT_TEXT))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent);
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel name is fixed. Creating an existing channel again changes nothing that
            // matters here, so this call is cheap on repeat.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // This runs alongside the notification's own sound, before notify().
        AppUtils.playNotificationSoftSound(this);

        notificationManager.notify(requestId, notificationBuilder.build());
    }

    /**
     * generate notification with user custom sound.
     */
    public void generateNotificationWithSoftTone(int requestId, Intent intent, String CONTENT_TITLE, String CONTENT_TEXT) {
        // The requestId is used unchanged both as the PendingIntent request code and as the
        // notification id. Callers control whether notifications replace each other.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestId /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);
        Bitmap icon = ((BitmapDrawable) ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_launcher)).getBitmap();
        //Setting up Notification channels for android O and above
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel adminChannel;
            // Once "channel_1" exists, later calls can update only its name and description;
            // importance, sound, lights, vibration and lockscreen visibility keep their first values.
            adminChannel = new NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            adminChannel.setSound(Uri.parse("android.resource://" + getPackageName() + "/2131755029"), new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            adminChannel.setDescription(getString(R.string.app_name));
            adminChannel.setShowBadge(true);
            adminChannel.enableLights(true);
            adminChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            adminChannel.enableVibration(true);
            // Durations are in milliseconds, starting with a pause: wait 100, vibrate 200, off
            // 300, vibrate 400, off 500.
            adminChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
            notificationManager.createNotificationChannel(adminChannel);
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setContentTitle(CONTENT_TITLE)
                .setContentText(CONTENT_TEXT)
                .setAutoCancel(true) //Dismiss the notification on click
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(icon)
                .setSmallIcon(R.drawable.cast_ic_notification_small_icon)
                .setColor(ContextCompat.getColor(this, R.color.c_background))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(CONTENT_TEXT))
                .setChannelId(channelId)
                .setSound(Uri.parse("android.resource://" + getPackageName() + "/2131755029"))
                .setContentIntent(pendingIntent);
        notificationManager.notify(requestId, notificationBuilder.build());
    }

    /**
     * Adds one to the stored unread-notification count, then refreshes the badge. The value is
     * saved before updateBadgeCounter runs. The count is not capped and wraps to negative after
     * 2147483647.
     */
    private void updateNotificationCounter() {
        int v = AppSharedPreferences.getInt(getApplicationContext(), AppSharedPreferences.PREF_KEY.UNREAD_NOTIFICATION);
        v++;
        AppSharedPreferences.putInt(getApplicationContext(), AppSharedPreferences.PREF_KEY.UNREAD_NOTIFICATION, v);
        AppUtils.updateBadgeCounter(this, false);
    }

    /**
     * Adds one to the stored chat count, then refreshes the badge, in the same order as
     * updateNotificationCounter.
     */
    private void updateChatCounter() {
        int v = AppSharedPreferences.getInt(getApplicationContext(), AppSharedPreferences.PREF_KEY.CHAT_COUNTER);
        v++;
        AppSharedPreferences.putInt(getApplicationContext(), AppSharedPreferences.PREF_KEY.CHAT_COUNTER, v);
        AppUtils.updateBadgeCounter(this, false);
    }

}
