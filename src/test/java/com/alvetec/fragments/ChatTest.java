/*
 * Runs one chat scenario end to end: two accounts are created and matched through the server, the
 * second sends two messages, and the app, started from the splash screen as the first user, lists
 * the chat, opens it, replies, shares a location, ends the chat and deletes it by swiping. Each
 * action in the UI is followed by a wait on a list's item count and, where it matters, a read back
 * from the server, often with the other user's token. Helpers unpack server answers, find
 * RecyclerView rows by adapter position and replay a left swipe as raw touch events.
 */
package com.alvetec.fragments;

import static com.alvetec.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alvetec.R;
import com.alvetec.TestSupport;
import com.alvetec.activity.DashBoardActivity;
import com.alvetec.activity.SplashActivity;
import com.alvetec.utils.AppConstants;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppSharedPreferences.PREF_KEY;
import com.alvetec.utils.AppUtils;
import com.daimajia.swipe.SwipeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** A chat between two matched users, from the chats tab to deleting it by swiping. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void chatFromListToDeletion() {
        StubServer server = TestSupport.server();
        // signUp answers token first and user id second; the two accounts differ in gender.
        String[] ann = signUp(server, "ann@chat.example", "Ann", "1");
        String[] bob = signUp(server, "bob@chat.example", "Bob", "0");
        // A request then an accept make the two matched before any message is sent.
        server.call(bob[0], "method", "send_request", "user_id", ann[1]);
        server.call(ann[0], "method", "match_request_accept", "user_id", bob[1]);
        server.call(bob[0], "method", "send_message", "user_id", ann[1], "chat_msg", "Hi Ann", "chat_msg_type", "0");
        server.call(bob[0], "method", "send_message", "user_id", ann[1], "chat_msg", "Dinner?", "chat_msg_type", "0");

        Application app = ApplicationProvider.getApplicationContext();
        // Token, id, name and logged-in flag stored as the splash screen expects for a signed-in
        // user.
        AppSharedPreferences.putString(app, PREF_KEY.ACCESS_TOKEN, ann[0]);
        AppSharedPreferences.putString(app, PREF_KEY.USERID, ann[1]);
        AppSharedPreferences.putString(app, PREF_KEY.NAME, "Ann");
        AppSharedPreferences.putBoolean(app, PREF_KEY.IsLoggedIn, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the looper through the splash delay so the dashboard is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConstants.SPLASH_TIME_OUT));
        DashBoardActivity dash = TestSupport.next(splash, DashBoardActivity.class);

        // the chats tab lists Bob's chat with its two unread messages
        dash.findViewById(R.id.ll_chat).performClick();
        // count answers -1 while the list or its adapter is missing, so the wait keeps polling
        // instead of failing.
        waitFor(() -> count(dash, R.id.rv_chat_list) == 1);
        View row = row(dash, R.id.rv_chat_list, 0);
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_unread_count)).getText().toString());
        assertEquals("Dinner?", ((TextView) row.findViewById(R.id.tv_last_msg)).getText().toString());

        // opening it shows the messages in order under a day heading and marks them read
        ((SwipeLayout) row.findViewById(R.id.swipe_layout)).getSurfaceView().performClick();
        // Three rows: the day heading at position 0 and the two messages at 1 and 2.
        waitFor(() -> count(dash, R.id.rv_chat_detail) == 3);
        assertEquals("Hi Ann", message(dash, 1));
        assertEquals("Dinner?", message(dash, 2));
        // The server reports zero unread for this chat once it has been opened.
        assertEquals("0", rows(server.call(ann[0], "method", "chat_list")).get(0).get("unread_chat_count"));

        // a reply, then the location
        ((EditText) dash.findViewById(R.id.et_message)).setText("Yes, at 8");
        dash.findViewById(R.id.iv_send).performClick();
        // The reply adds a fourth row.
        waitFor(() -> count(dash, R.id.rv_chat_detail) == 4);
        // Permission, an enabled GPS provider and a simulated fix stamped with the current time
        // are all set before the location button is tapped.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.75);
        here.setLongitude(-73.99);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);
        dash.findViewById(R.id.iv_location).performClick();
        // AppUtils.mDialog is the confirmation the location button opened; yes sends the location
        // as a message.
        AppUtils.mDialog.findViewById(R.id.btn_yes).performClick();
        waitFor(() -> count(dash, R.id.rv_chat_detail) == 5);

        // Read with the other user's token: two received and two sent messages, the location last
        // with type 2 and text starting with the coordinates; the key Chat_msg_type is spelled as
        // the answer has it.
        List<Map<String, Object>> seenByBob = rows(server.call(bob[0], "method", "chat_detail", "user_id", ann[1]));
        assertEquals(4, seenByBob.size());
        assertEquals("Yes, at 8", seenByBob.get(2).get("chat_msg"));
        assertEquals("2", seenByBob.get(3).get("Chat_msg_type"));
        assertTrue(((String) seenByBob.get(3).get("chat_msg")).startsWith("40.75,-73.99"));

        // ending the chat closes the input on both sides
        dash.findViewById(R.id.tv_end_chat).performClick();
        AppUtils.mDialog.findViewById(R.id.btn_yes).performClick();
        waitFor(() -> !dash.findViewById(R.id.et_message).isEnabled());
        // The STATUS block seen by the other user has end_chat1 set to 1.
        assertEquals("1", status(server.call(bob[0], "method", "chat_detail", "user_id", ann[1])).get("end_chat1"));

        // back on the list, a swipe shows the delete button, which deletes the chat
        dash.onBackPressed();
        // Back on the list, the chat row is present again before it is swiped.
        waitFor(() -> count(dash, R.id.rv_chat_list) == 1);
        SwipeLayout swipe = row(dash, R.id.rv_chat_list, 0).findViewById(R.id.swipe_layout);
        swipeLeft(swipe);
        // The swipe must leave the layout fully open, uncovering the delete button.
        assertEquals(SwipeLayout.Status.Open, swipe.getOpenStatus());
        swipe.findViewById(R.id.iv_delete_chat).performClick();
        AppUtils.mDialog.findViewById(R.id.btn_yes).performClick();
        waitFor(() -> dash.findViewById(R.id.tv_no_chats).getVisibility() == View.VISIBLE);
        // With the only chat deleted, chat_list answers CODE 401 for this token.
        assertEquals(401, server.call(ann[0], "method", "chat_list").get("CODE"));
    }

    private static String[] signUp(StubServer server, String email, String name, String gender) {
        Map<String, Object> r = server.call(null, "method", "signup_step1", "user_email", email, "user_password", "secret1",
                "user_name", name, "user_dob", "1990-05-01", "user_gender", gender, "user_latitude", "40.75", "user_longitude", "-73.99");
        Map<?, ?> result = (Map<?, ?>) r.get("RESULT");
        // user_id goes through String.valueOf, so a numeric id in the answer still becomes a
        // string.
        return new String[]{(String) result.get("accesstoken"), String.valueOf(result.get("user_id"))};
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> rows(Map<String, Object> answer) {
        return (List<Map<String, Object>>) answer.get("RESULT");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> status(Map<String, Object> answer) {
        return (Map<String, Object>) answer.get("STATUS");
    }

    private static int count(DashBoardActivity dash, int listId) {
        RecyclerView rv = dash.findViewById(listId);
        // -1 marks a list or adapter that is not there yet, which no wait condition in this class
        // accepts.
        return rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    private static View row(DashBoardActivity dash, int listId, int position) {
        RecyclerView rv = dash.findViewById(listId);
        // A view holder exists only once that position is bound and laid out, so this waits for
        // it.
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String message(DashBoardActivity dash, int position) {
        return ((TextView) row(dash, R.id.rv_chat_detail, position).findViewById(R.id.tv_message)).getText().toString();
    }

    /** A finger dragged from the right edge of the row to its left. */
    private static void swipeLeft(SwipeLayout swipe) {
        long t = SystemClock.uptimeMillis();
        float y = swipe.getHeight() / 2f, x = swipe.getWidth() - 10;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] xs = {x, x - 30, 10, 10};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], xs[i], y, 0);
            swipe.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
