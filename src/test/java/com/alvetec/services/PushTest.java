/*
 * Delivers push data maps straight to AppFirebaseMessagingService.onMessageReceived, the way
 * Firebase would, and checks what the app does with each one. With no screen in front, it checks
 * the posted notification, its tap intent and the counters in shared preferences. With a screen in
 * front, it checks the dashboard badges, the opened match-request fragment and the two "did you
 * meet" dialogs. Users come from NotificationsTest.signUp as arrays of {token, user id, name,
 * gender}, and server state is prepared through direct server calls before each push. push waits
 * half a second of real time before delivering, so answers to earlier screen requests land first.
 */
package com.alvetec.services;

import static com.alvetec.TestSupport.waitFor;
import static com.alvetec.fragments.NotificationsTest.current;
import static com.alvetec.fragments.NotificationsTest.openDashboard;
import static com.alvetec.fragments.NotificationsTest.rows;
import static com.alvetec.fragments.NotificationsTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alvetec.R;
import com.alvetec.TestSupport;
import com.alvetec.activity.DashBoardActivity;
import com.alvetec.activity.LanguageFilterActivity;
import com.alvetec.activity.ViewImageActivity;
import com.alvetec.fragments.ChatDetailFragment;
import com.alvetec.fragments.MatchRequestFragment;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppSharedPreferences.PREF_KEY;
import com.alvetec.utils.AppUtils;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** Each push type delivered to the service, in the background and with the dashboard in front; the did-you-meet popups. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The foreground flags and AppUtils.mDialog are static, so they survive from one test to the
     * next in the same process. Clearing them here makes each test start with the service taking
     * its background path.
     */
    @Before
    public void noScreenInFront() {
        DashBoardActivity.isInForeGround = false;
        LanguageFilterActivity.isInForeGround = false;
        ViewImageActivity.isInForeGround = false;
        ChatDetailFragment.isVisible = false;
        // Without this, the AlertDialog checks in answerDidYouMeet could see a dialog left over
        // from an earlier test.
        AppUtils.mDialog = null;
    }

    @Test
    public void inTheBackgroundEachPushPostsANotificationOpeningTheDashboard() {
        StubServer server = TestSupport.server();
        String[] ann = signUp(server, "ann@push.example", "Ann", "1");
        String[] bob = signUp(server, "bob@push.example", "Bob", "0");
        // Bob's request gives Ann a notification, whose id every push in this test carries.
        server.call(bob[0], "method", "send_request", "user_id", ann[1]);
        String noteId = (String) rows(server.call(ann[0], "method", "get_notification")).get(0).get("notification_id");
        Application app = ApplicationProvider.getApplicationContext();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // push type -> the type the notification's tap hands to DashBoardActivity (none: no notification)
        String[][] cases = {{"meet", "meet"}, {"match_send", null}, {"match_accept", "match_accept"}, {"maybe", "maybe"},
                {"accept", "accept"}, {"chat", "chat"}, {"cancel", "maybe"}, {"send", "send"}, {"initiate_chat", "initiate_chat"}};
        Intent matchTap = null;
        for (String[] c : cases) {
            // Clearing first means each case's count covers only the notification posted by its
            // own push.
            nm.cancelAll();
            push(c[0], bob, noteId);
            List<Notification> posted = shadowOf(nm).getAllNotifications();
            // A "match_send" push is expected to post nothing. A "cancel" push still posts, but
            // its tap hands on the type "maybe".
            if (c[1] == null) {
                assertEquals(c[0], 0, posted.size());
                continue;
            }
            assertEquals(c[0], 1, posted.size());
            // The saved intent is the one the PendingIntent would launch when the notification is
            // tapped.
            Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
            assertEquals(DashBoardActivity.class.getName(), tap.getComponent().getClassName());
            assertEquals(c[0], c[1], tap.getStringExtra("type"));
            if (c[0].equals("match_accept")) matchTap = tap;
        }
        assertEquals(4, AppSharedPreferences.getInt(app, PREF_KEY.UNREAD_NOTIFICATION));
        assertEquals(3, AppSharedPreferences.getInt(app, PREF_KEY.CHAT_COUNTER));
        assertEquals(1, AppSharedPreferences.getInt(app, PREF_KEY.MATCH_COUNTER));
        // The badge count of 8 matches the eight cases that post a notification.
        assertEquals(8, AppSharedPreferences.getInt(app, PREF_KEY.BADGE_COUNTER));

        // the match notification's tap: the dashboard opens Bob's match request
        loggedIn(ann);
        // Building the activity with the match_accept tap intent stands in for the user tapping
        // that notification.
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class, matchTap).setup().get();
        waitFor(() -> current(dash) instanceof MatchRequestFragment);
        assertEquals("Bob", ((TextView) dash.findViewById(R.id.tv_match_name)).getText().toString());
    }

    @Test
    public void withTheDashboardInFrontEachPushReachesItsBadge() {
        StubServer server = TestSupport.server();
        String[] ann = signUp(server, "ann@front.example", "Ann", "1");
        String[] bob = signUp(server, "bob@front.example", "Bob", "0");
        String[] carl = signUp(server, "carl@front.example", "Carl", "0");
        String[] dan = signUp(server, "dan@front.example", "Dan", "0");
        // Dan's request is made before the dashboard opens, so the starting badges read 1
        // notification and 1 match.
        server.call(dan[0], "method", "send_request", "user_id", ann[1]);
        DashBoardActivity dash = openDashboard(ann);
        waitFor(() -> "1".equals(badge(dash, R.id.tv_notification_count)) && "1".equals(badge(dash, R.id.tv_match_count)));

        // each push as the server would send it after the other user's action; only the push makes the screen refresh
        server.call(bob[0], "method", "send_request", "user_id", ann[1]);
        push("match_send", bob, note(server, ann));
        waitFor(() -> "2".equals(badge(dash, R.id.tv_match_count)));

        server.call(carl[0], "method", "send_request", "user_id", ann[1]);
        push("match_accept", carl, note(server, ann));
        waitFor(() -> "3".equals(badge(dash, R.id.tv_notification_count)));

        server.call(dan[0], "method", "join_us", "user_id", ann[1]);
        push("send", dan, note(server, ann));
        waitFor(() -> "4".equals(badge(dash, R.id.tv_notification_count)));

        // Ann accepts Bob first, so Bob's message belongs to a chat that can raise the chat badge.
        server.call(ann[0], "method", "match_request_accept", "user_id", bob[1]);
        server.call(bob[0], "method", "send_message", "user_id", ann[1], "chat_msg", "Hi", "chat_msg_type", "0");
        // A chat push is sent with no notification id.
        push("chat", bob, null);
        waitFor(() -> "1".equals(badge(dash, R.id.tv_chat_count)));
    }

    private static String note(StubServer server, String[] user) {
        // Takes the first notification row, which these tests treat as the latest one.
        return (String) rows(server.call(user[0], "method", "get_notification")).get(0).get("notification_id");
    }

    @Test
    public void didYouMeetPopupsAnsweredOnTheDashboard() {
        StubServer server = TestSupport.server();
        String[] ann = signUp(server, "ann@meet.example", "Ann", "1");
        String[] bob = signUp(server, "bob@meet.example", "Bob", "0");
        String noteId = matched(server, ann, bob);
        // openDashboard sets up the logged-in Ann itself, unlike the other screens, which call
        // loggedIn first.
        DashBoardActivity dash = openDashboard(ann);

        answerDidYouMeet(bob, noteId, "Sakura");
        // Sakura is the second restaurant Ann picked in matched, and it is the row
        // answerDidYouMeet clicks. Bob's newest notification records the answer.
        assertEquals("Ann says you met at Sakura.", rows(server.call(bob[0], "method", "get_notification")).get(0).get("notification_msg"));
    }

    @Test
    public void overTheLanguageScreenMeetNamesTheOtherUserAndMatchOpensTheRequest() {
        StubServer server = TestSupport.server();
        String[] ann = signUp(server, "ann@lang.example", "Ann", "1");
        String[] bob = signUp(server, "bob@lang.example", "Bob", "0");
        String noteId = matched(server, ann, bob);
        loggedIn(ann);
        // The language screen is built without the dashboard, so the pushes must reach it
        // directly.
        LanguageFilterActivity languages = Robolectric.buildActivity(LanguageFilterActivity.class).setup().get();

        answerDidYouMeet(bob, noteId, "Sakura");
        assertEquals("Ann says you met at Sakura.", rows(server.call(bob[0], "method", "get_notification")).get(0).get("notification_msg"));

        push("match_accept", bob, noteId);
        waitFor(() -> languages.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) instanceof MatchRequestFragment);
        // The match request opens inside the language screen's own fragment container.
        assertEquals("Bob", ((TextView) languages.findViewById(R.id.tv_match_name)).getText().toString());
    }

    @Test
    public void overTheImageViewerMatchOpensTheRequestWithoutAMeetPopup() {
        StubServer server = TestSupport.server();
        String[] ann = signUp(server, "ann@view.example", "Ann", "1");
        String[] bob = signUp(server, "bob@view.example", "Bob", "0");
        String noteId = matched(server, ann, bob);
        loggedIn(ann);
        ViewImageActivity viewer = Robolectric.buildActivity(ViewImageActivity.class).setup().get();

        push("match_accept", bob, noteId);
        waitFor(() -> viewer.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) instanceof MatchRequestFragment);
        // No dialog holding the like button is shown, so this screen gets the match request
        // without the meet popup.
        assertNull(showing(R.id.iv_like));
    }

    /** The "meet" push, then popup 1 "did you meet up?" answered yes and popup 2's restaurant picked; ends on the server's thanks. */
    private static void answerDidYouMeet(String[] from, String noteId, String restaurant) {
        push("meet", from, noteId);
        // The first popup is recognised by its like button.
        waitFor(() -> showing(R.id.iv_like) != null);
        Dialog first = showing(R.id.iv_like);
        // The expected name is fixed as "Bob", so this helper only fits a push from Bob.
        assertEquals("Bob", ((TextView) first.findViewById(R.id.tv_match_name)).getText().toString());
        // Tapping like answers yes to "did you meet up", which brings up the restaurant popup.
        first.findViewById(R.id.iv_like).performClick();
        waitFor(() -> showing(R.id.rv_restaurants) != null);
        Dialog second = showing(R.id.rv_restaurants);
        RecyclerView rv = second.findViewById(R.id.rv_restaurants);
        // Waits for both of Ann's restaurants to load and for row 1 to be laid out, so it can be
        // clicked.
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && rv.findViewHolderForAdapterPosition(1) != null);
        View row = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(restaurant, ((TextView) row.findViewById(R.id.tv_restaurant_name)).getText().toString());
        // Clearing the field means the wait below passes only for the dialog shown after the pick,
        // the server's thanks.
        AppUtils.mDialog = null;
        row.performClick();
        // Lets delayed main-thread work that follows the click run before the thanks dialog is
        // looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(() -> AppUtils.mDialog instanceof AlertDialog && AppUtils.mDialog.isShowing());
        assertTrue(shadowOf((AlertDialog) AppUtils.mDialog).getMessage().toString().endsWith("met at " + restaurant + "."));
        // The restaurant popup must be gone once the pick is made.
        assertTrue(!second.isShowing());
    }

    /** Ann liked Bob and Bob accepted; Ann picked two restaurants. Returns Ann's "accepted" notification. */
    private static String matched(StubServer server, String[] ann, String[] bob) {
        // The order matters: Luigi lands at position 0 and Sakura at position 1, the row
        // answerDidYouMeet clicks.
        server.call(ann[0], "method", "add_restaurants", "restaurant_arr",
                "[{\"restaurant_id\":\"g1\",\"restaurant_name\":\"Luigi\"},{\"restaurant_id\":\"g2\",\"restaurant_name\":\"Sakura\"}]");
        server.call(ann[0], "method", "send_request", "user_id", bob[1]);
        // After Bob accepts, the first of Ann's notifications is the "accepted" one that is
        // returned.
        server.call(bob[0], "method", "match_request_accept", "user_id", ann[1]);
        return (String) rows(server.call(ann[0], "method", "get_notification")).get(0).get("notification_id");
    }

    /**
     * Writes the login state that the screens read from shared preferences, for screens opened
     * without openDashboard. The date of birth is a fixed value.
     */
    private static void loggedIn(String[] user) {
        Application app = ApplicationProvider.getApplicationContext();
        AppSharedPreferences.putString(app, PREF_KEY.ACCESS_TOKEN, user[0]);
        AppSharedPreferences.putString(app, PREF_KEY.USERID, user[1]);
        AppSharedPreferences.putString(app, PREF_KEY.NAME, user[2]);
        AppSharedPreferences.putString(app, PREF_KEY.DOB, "1990-05-01");
        AppSharedPreferences.putBoolean(app, PREF_KEY.IsLoggedIn, true);
    }

    /** What the server's push for this type carries about the other user, handed to the service as Firebase would. */
    private static void push(String type, String[] from, String notificationId) {
        // One map holds the fields of every push type, so the same payload serves any type. Only
        // "type" and "notification_id" change between calls.
        Map<String, String> data = new HashMap<>();
        data.put("type", type);
        data.put("notification_id", notificationId);
        data.put("user_id", from[1]);
        data.put("name", from[2]);
        data.put("user_name", from[2]);
        data.put("image", "");
        data.put("user_image", "");
        data.put("dob", "1990-05-01");
        data.put("gender", from[3]);
        data.put("alert", from[2] + " sent you a message");
        data.put("unread_count", "1");
        data.put("chat_msg", "Hi");
        data.put("chat_msg_type", "0");
        data.put("request_type", "join_us");
        // answers to the screen's earlier count requests land first, as they would before a later push
        long settle = System.currentTimeMillis() + 500;
        // The clock is real time, and waitFor keeps running until half a second has passed.
        waitFor(() -> System.currentTimeMillis() > settle);
        // A new service instance is created for every push, so nothing carries over between pushes
        // inside the service object.
        AppFirebaseMessagingService service = Robolectric.buildService(AppFirebaseMessagingService.class).create().get();
        // The sender is built from the user id. Only the data map matters to the service.
        service.onMessageReceived(new RemoteMessage.Builder(from[1] + "@fcm.example").setData(data).build());
        // A short idle of the main looper runs the work the service posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** The dialog on screen that holds this view, if any. */
    private static Dialog showing(int viewId) {
        // Dismissed dialogs are still in the shown list, so isShowing filters them out. The first
        // dialog that holds the view wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(viewId) != null) return d;
        }
        return null;
    }

    private static String badge(AppCompatActivity activity, int id) {
        TextView tv = activity.findViewById(id);
        // A hidden badge gives null, so the waits compare it with a string instead of testing for
        // zero.
        return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : null;
    }
}
