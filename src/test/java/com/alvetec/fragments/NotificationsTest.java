/*
 * Tests the notifications tab end to end against a stub server. Users are signed up and send
 * requests to each other directly on the server; the app is then opened as one of them through the
 * splash screen. The tab's list, unread badge, delete, clear-all, pull-to-refresh and the
 * match-request screen are checked against both the UI and fresh server reads. The static helpers
 * signUp, openDashboard, rows and current are also used by ProfileTest; a user passes between them
 * as a four-string array of token, user id, name and gender.
 */
package com.alvetec.fragments;

import static com.alvetec.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.core.app.ApplicationProvider;

import com.alvetec.R;
import com.alvetec.TestSupport;
import com.alvetec.activity.DashBoardActivity;
import com.alvetec.activity.SplashActivity;
import com.alvetec.utils.AppConstants;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppSharedPreferences.PREF_KEY;
import com.daimajia.swipe.SwipeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** The notifications tab and its badge; a match request from a notification accepted up to the chat. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Test
    public void notificationsListedByDateThenDeletedOneAndAll() throws Exception {
        StubServer server = TestSupport.server();
        String[] ann = signUp(server, "ann@note.example", "Ann", "1");
        String[] bob = signUp(server, "bob@note.example", "Bob", "0");
        String[] carl = signUp(server, "carl@note.example", "Carl", "0");
        // Two requests to Ann, each leaving a notification for her on the server.
        server.call(bob[0], "method", "send_request", "user_id", ann[1]);
        server.call(carl[0], "method", "send_request", "user_id", ann[1]);

        DashBoardActivity dash = openDashboard(ann);
        // badge returns null while the count is hidden, so this waits for it to be both visible
        // and "2".
        waitFor(() -> "2".equals(badge(dash)));

        // newest first under one heading: the day they were made
        dash.findViewById(R.id.ll_notifictaions).performClick();
        // Three adapter items for two notifications: a date heading at position 0, then the
        // messages, newest first.
        waitFor(() -> count(dash) == 3);
        // The first 10 characters of create_date are the yyyy-MM-dd day; they are parsed and
        // reformatted as "MMM dd, yyyy" to match the heading.
        String day = (String) rows(server.call(ann[0], "method", "get_notification")).get(0).get("create_date");
        String heading = new SimpleDateFormat("MMM dd, yyyy").format(new SimpleDateFormat("yyyy-MM-dd").parse(day.substring(0, 10)));
        assertEquals(heading, text(row(dash, 0), R.id.tv_notification_date));
        assertEquals("Carl likes you.", text(row(dash, 1), R.id.tv_notification_message));
        assertEquals("Bob likes you.", text(row(dash, 2), R.id.tv_notification_message));
        // Index 2 of getCompoundDrawables is the right-hand drawable; it must be present with a
        // non-zero width.
        assertTrue(((TextView) row(dash, 1).findViewById(R.id.tv_notification_message)).getCompoundDrawables()[2].getBounds().width() > 0);
        // The toolbar's right text (clear all) shows while the list has entries.
        assertEquals(View.VISIBLE, dash.findViewById(R.id.tv_toolbar_right).getVisibility());

        // one deleted: gone from the list and the server, and the badge follows
        row(dash, 1).findViewById(R.id.iv_delete_notification).performClick();
        // Deleting the row at position 1 leaves the heading plus Bob's row, and the badge drops to
        // "1".
        waitFor(() -> count(dash) == 2 && "1".equals(badge(dash)));
        assertEquals("Bob likes you.", text(row(dash, 1), R.id.tv_notification_message));
        assertEquals(1, rows(server.call(ann[0], "method", "get_notification")).size());

        // "Clear all" deletes the rest
        dash.findViewById(R.id.tv_toolbar_right).performClick();
        // Waits for the empty-list message, shown once clear-all has been answered.
        waitFor(() -> dash.findViewById(R.id.tv_no_notifications).getVisibility() == View.VISIBLE);
        assertEquals(0, count(dash));
        assertEquals(View.GONE, dash.findViewById(R.id.tv_notification_count).getVisibility());
        // With nothing left, the server answers get_notification with CODE 401.
        assertEquals(401, server.call(ann[0], "method", "get_notification").get("CODE"));

        // a later notification shows again when the list is pulled to refresh
        String[] dan = signUp(server, "dan@note.example", "Dan", "0");
        server.call(dan[0], "method", "send_request", "user_id", ann[1]);
        // SwipeRefreshLayout has no public getter for its listener, so the private mListener field
        // is read by reflection and called directly, as a finished pull would call it. This
        // depends on that field name inside androidx.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(dash.findViewById(R.id.pull_to_refresh))).onRefresh();
        // Two items again: one heading and Dan's new notification.
        waitFor(() -> count(dash) == 2);
        assertEquals(View.VISIBLE, dash.findViewById(R.id.rv_notifications).getVisibility());
        assertEquals(View.GONE, dash.findViewById(R.id.tv_no_notifications).getVisibility());
    }

    @Test
    public void matchRequestFromNotificationAcceptedUpToTheChat() {
        StubServer server = TestSupport.server();
        String[] ann = signUp(server, "ann@match.example", "Ann", "1");
        String[] bob = signUp(server, "bob@match.example", "Bob", "0");
        // restaurant_arr is a JSON array of id and name pairs; g2 is the one restaurant in both
        // users' lists.
        server.call(ann[0], "method", "add_restaurants", "restaurant_arr",
                "[{\"restaurant_id\":\"g1\",\"restaurant_name\":\"Luigi\"},{\"restaurant_id\":\"g2\",\"restaurant_name\":\"Sakura\"}]");
        server.call(bob[0], "method", "add_restaurants", "restaurant_arr",
                "[{\"restaurant_id\":\"g3\",\"restaurant_name\":\"Bistro\"},{\"restaurant_id\":\"g2\",\"restaurant_name\":\"Sakura\"},"
                        + "{\"restaurant_id\":\"g4\",\"restaurant_name\":\"Tapas\"}]");
        server.call(bob[0], "method", "send_request", "user_id", ann[1]);

        DashBoardActivity dash = openDashboard(ann);
        dash.findViewById(R.id.ll_notifictaions).performClick();
        // Two items: the heading and Bob's request.
        waitFor(() -> count(dash) == 2);

        // the tap marks it read and opens the request
        ((SwipeLayout) row(dash, 1).findViewById(R.id.swipe_layout)).getSurfaceView().performClick();
        // The click goes to the SwipeLayout's surface view, the part of the row a plain tap
        // reaches.
        waitFor(() -> current(dash) instanceof MatchRequestFragment);
        waitFor(() -> dash.findViewById(R.id.tv_notification_count).getVisibility() == View.GONE);
        // The tap marks the notification read on the server: status "1". In the reported-user test
        // it stays "0".
        assertEquals("1", rows(server.call(ann[0], "method", "get_notification")).get(0).get("notification_status"));
        assertEquals("Bob", text(dash.getWindow().getDecorView(), R.id.tv_match_name));

        // Match: acknowledged, revealed, accepted; both users' restaurants, the shared one first in red
        dash.findViewById(R.id.btn_match).performClick();
        // Besides waitFor's own polling, each try idles the looper by 100 ms so the reveal's
        // delayed steps run.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return dash.findViewById(R.id.btn_go_to_chat_room).getVisibility() == View.VISIBLE;
        });
        waitFor(() -> dash.findViewById(R.id.tv_match_restaurant_2).getVisibility() == View.VISIBLE);
        View root = dash.getWindow().getDecorView();
        // Ann's column puts the shared Sakura first, then Luigi. Bob's was sent as Bistro, Sakura,
        // Tapas and shows Sakura, Bistro, Tapas: the shared one moves to the top.
        assertEquals("Sakura", text(root, R.id.tv_my_restaurant_1));
        assertEquals("Luigi", text(root, R.id.tv_my_restaurant_2));
        assertEquals("Sakura", text(root, R.id.tv_match_restaurant_1));
        assertEquals("Bistro", text(root, R.id.tv_match_restaurant_2));
        // Bob's extra pick stays in his column
        assertEquals("Tapas", text(root, R.id.tv_match_restaurant_3));
        // An equal left edge means Tapas sits in the same column as Bob's first restaurant.
        assertEquals(root.findViewById(R.id.tv_match_restaurant_1).getLeft(), root.findViewById(R.id.tv_match_restaurant_3).getLeft());
        assertEquals(dash.getColor(R.color.c_red), ((TextView) root.findViewById(R.id.tv_my_restaurant_1)).getCurrentTextColor());
        assertEquals(dash.getString(R.string.his_restaurant), text(root, R.id.match_restuarant));
        // Accepting leaves Bob a notification naming Ann.
        assertEquals("Ann accepted your match request.", rows(server.call(bob[0], "method", "get_notification")).get(0).get("notification_msg"));

        // on to the chat with Bob
        dash.findViewById(R.id.btn_go_to_chat_room).performClick();
        waitFor(() -> current(dash) instanceof ChatDetailFragment);
        assertEquals(bob[1], current(dash).getArguments().getString("userId"));
    }

    @Test
    public void notificationOfAUserWhoReportedMeDoesNotOpen() {
        StubServer server = TestSupport.server();
        String[] ann = signUp(server, "ann@report.example", "Ann", "1");
        String[] bob = signUp(server, "bob@report.example", "Bob", "0");
        server.call(bob[0], "method", "send_request", "user_id", ann[1]);
        server.call(bob[0], "method", "report_user", "user_id", ann[1], "reason", "spam");

        DashBoardActivity dash = openDashboard(ann);
        dash.findViewById(R.id.ll_notifictaions).performClick();
        waitFor(() -> count(dash) == 2);
        ((SwipeLayout) row(dash, 1).findViewById(R.id.swipe_layout)).getSurfaceView().performClick();
        // idle instead of waitFor, because the check is that nothing changes after the tap.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(dash) instanceof NotificationsFragment);
        assertEquals("0", rows(server.call(ann[0], "method", "get_notification")).get(0).get("notification_status"));
    }

    public static String[] signUp(StubServer server, String email, String name, String gender) {
        // Every user is placed at the same point with the same date of birth and password.
        Map<String, Object> r = server.call(null, "method", "signup_step1", "user_email", email, "user_password", "secret1",
                "user_name", name, "user_dob", "1990-05-01", "user_gender", gender, "user_latitude", "40.75", "user_longitude", "-73.99");
        Map<?, ?> result = (Map<?, ?>) r.get("RESULT");
        // String.valueOf turns user_id into a string whatever type the answer holds it as.
        return new String[]{(String) result.get("accesstoken"), String.valueOf(result.get("user_id")), name, gender};
    }

    /** The user as LoginActivity leaves them, then the launcher: SplashActivity → DashBoardActivity. */
    public static DashBoardActivity openDashboard(String[] user) {
        // Stores the preferences the app reads at launch, then passes the splash screen; unlike
        // NearbyTest's loggedIn it stores no location.
        Application app = ApplicationProvider.getApplicationContext();
        AppSharedPreferences.putString(app, PREF_KEY.ACCESS_TOKEN, user[0]);
        AppSharedPreferences.putString(app, PREF_KEY.USERID, user[1]);
        AppSharedPreferences.putString(app, PREF_KEY.NAME, user[2]);
        AppSharedPreferences.putString(app, PREF_KEY.GENDER, user[3]);
        AppSharedPreferences.putString(app, PREF_KEY.DOB, "1990-05-01");
        AppSharedPreferences.putBoolean(app, PREF_KEY.IsLoggedIn, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing the main looper by SPLASH_TIME_OUT lets the splash screen's delayed start run
        // before TestSupport.next builds the dashboard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConstants.SPLASH_TIME_OUT));
        return TestSupport.next(splash, DashBoardActivity.class);
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> rows(Map<String, Object> answer) {
        // Unchecked cast: a RESULT that is not a list throws ClassCastException.
        return (List<Map<String, Object>>) answer.get("RESULT");
    }

    public static Fragment current(DashBoardActivity dash) {
        return dash.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
    }

    private static String badge(DashBoardActivity dash) {
        TextView tv = dash.findViewById(R.id.tv_notification_count);
        // null while hidden, so a hidden badge never equals a wanted count.
        return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : null;
    }

    private static int count(DashBoardActivity dash) {
        RecyclerView rv = dash.findViewById(R.id.rv_notifications);
        // -1 while the list view or its adapter does not exist yet, so waits for a count cannot
        // match before the tab has loaded.
        return rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    private static View row(DashBoardActivity dash, int position) {
        RecyclerView rv = dash.findViewById(R.id.rv_notifications);
        // A row has a view holder only after layout, so this waits for it before returning the
        // item view.
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
