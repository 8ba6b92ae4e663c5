/*
 * Drives the nearby feature end to end under Robolectric against a stub server. setUp registers
 * one user who will be logged in and three others at set coordinates. Each test reaches the
 * dashboard through the splash screen, then checks the nearby list order, the map markers and the
 * join panel, or the push-notification path into a chat. Every change on the server is confirmed
 * by reading the target user's first notification back from the same server. All UI waits go
 * through until, which advances the main looper in 50 ms steps so layout passes and delayed posts
 * run while the server answers.
 */
package com.alvetec.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alvetec.R;
import com.alvetec.TestSupport;
import com.alvetec.activity.DashBoardActivity;
import com.alvetec.activity.SplashActivity;
import com.alvetec.services.AppFirebaseMessagingService;
import com.alvetec.utils.AppConstants;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppSharedPreferences.PREF_KEY;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The nearby list, the nearby map, answering a join request. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {
    /**
     * Taken from TestSupport before each test; every sign-up, request and notification read in
     * these tests goes through it.
     */
    private StubServer server;
    /**
     * Sign-up answers with user_name added; later code reads accesstoken and user_id from them.
     */
    private Map<String, Object> me, near, far;

    /**
     * Runs before each test, so every test starts with these same four accounts.
     */
    @Before
    public void setUp() {
        server = TestSupport.server();
        // The user the app is logged in as; loggedIn stores these same coordinates in preferences.
        me = signUp("me@example.com", "Max", "0", "40.7128", "-74.0060");
        // Signed up before the nearer user, so a correct list order cannot come from sign-up order
        // alone.
        far = signUp("far@example.com", "Fay", "1", "40.8128", "-74.0060");     // about 7 miles north
        near = signUp("near@example.com", "Nia", "1", "40.7228", "-74.0060");   // about 0.7 miles north
        // Kept in no field; the tests expect exactly two nearby users, so this account must fall
        // outside what the server returns as nearby.
        signUp("away@example.com", "Ann", "1", "42.3601", "-71.0589");         // about 190 miles: not nearby
    }

    @Test
    public void nearbyListShowsNearestFirstAndSendsJoinMe() {
        // openNearbyList returns only once exactly two users are loaded, so the distant account is
        // already left out here.
        NearbyListFragment list = openNearbyList();
        // Index 0 is the user 0.01° of latitude away, index 1 the one 0.1° away: nearest first.
        assertEquals("Nia", list.mListOfUsers.get(0).getName());
        assertEquals("Fay", list.mListOfUsers.get(1).getName());
        // Waited on rather than asserted, since the banner's visibility can change only after more
        // main-looper work.
        until(() -> list.getView().findViewById(R.id.rr_banner).getVisibility() == View.VISIBLE);

        RecyclerView rv = list.getView().findViewById(R.id.rv_nearby_user);
        // A view holder exists only after a layout pass, which until brings about by idling the
        // looper.
        until(() -> rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_join_me).performClick();
        // The first row's request type becomes "4" only after the server has answered the tap.
        until(() -> "4".equals(list.mListOfUsers.get(0).getRequestType()));
        // Tapping the miles label on the same row moves its request type from "4" to "1"; the
        // notification check below runs only after this second step.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_nearby_users_miles).performClick();
        until(() -> "1".equals(list.mListOfUsers.get(0).getRequestType()));

        // The near user's first notification must carry the logged-in user's id as its user_id.
        Map<String, Object> note = firstNotification(near);
        assertEquals("5", note.get("notification_type"));
        assertEquals(me.get("user_id"), note.get("user_id"));

        // tapping the sent request cancels it
        View sent = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_join_me);
        // The button stays enabled after sending, so it can be tapped again.
        assertTrue(sent.isEnabled());
        sent.performClick();
        // The tap on the sent button leaves the row's request type at "3".
        until(() -> "3".equals(list.mListOfUsers.get(0).getRequestType()));
    }

    @Test
    public void nearbyMapShowsMarkersSendsAndCancelsAJoinRequest() {
        NearbyListFragment list = openNearbyList();
        DashBoardActivity dash = (DashBoardActivity) list.getActivity();
        // The toolbar's right icon switches the dashboard from the list to the map.
        dash.findViewById(R.id.iv_toolbar_right).performClick();
        // The map fragment is looked up by the tag "SupportMapFragment"; finding it means the map
        // screen is up.
        until(() -> dash.getSupportFragmentManager().findFragmentByTag("SupportMapFragment") != null);
        NearByMapFragment mapScreen = (NearByMapFragment) dash.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        // A one-element array, so the callback passed to getMapAsync can hand the map out of the
        // lambda.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) dash.getSupportFragmentManager().findFragmentByTag("SupportMapFragment")).getMapAsync(m -> map[0] = m);
        // the two users apart and the user's own location, once the camera has zoomed in on it
        until(() -> map[0] != null && map[0].getMarkers().size() == 3);

        // Picks the marker within 0.006 of the near user's latitude 40.7228. The own marker at
        // 40.7128 is 0.01 away and the far user's is 0.09 away, so only one marker matches.
        Marker nia = null;
        for (Marker m : map[0].getMarkers()) {
            if (Math.abs(m.getPosition().latitude - 40.7228) < 0.006) {
                nia = m;
            }
        }
        // The tap must be handled and must fill the ll_join panel with that user's name.
        assertTrue(map[0].tapMarker(nia));
        View join = mapScreen.getView().findViewById(R.id.ll_join);
        assertEquals(View.VISIBLE, join.getVisibility());
        assertEquals("Nia", ((TextView) join.findViewById(R.id.tv_nearby_user_name)).getText().toString());

        // The same two steps as in the list: join button, then miles label. The button text
        // turning to join_us_sent marks the server's answer.
        join.findViewById(R.id.tv_join_us).performClick();
        join.findViewById(R.id.tv_nearby_users_miles).performClick();
        until(() -> ((TextView) join.findViewById(R.id.tv_join_us)).getText().toString().equals(dash.getString(R.string.join_us_sent)));
        // After sending, the near user's first notification has type "3".
        assertEquals("3", firstNotification(near).get("notification_type"));

        // tapping the sent request cancels it
        assertTrue(join.findViewById(R.id.tv_join_us).isEnabled());
        // A second tap cancels: the text goes back to join_us and the near user's first
        // notification becomes type "8".
        join.findViewById(R.id.tv_join_us).performClick();
        until(() -> ((TextView) join.findViewById(R.id.tv_join_us)).getText().toString().equals(dash.getString(R.string.join_us)));
        assertEquals("8", firstNotification(near).get("notification_type"));
    }

    @Test
    public void joinRequestAnsweredSureOpensTheChat() {
        // The near user sends join_me to the logged-in user directly on the server, before the app
        // runs.
        server.call((String) near.get("accesstoken"), "method", "join_me", "user_id", (String) me.get("user_id"));
        // Preferences are set before the service and the activity are created, so both find the
        // logged-in user's token and id.
        loggedIn();
        // The stored notification holds the sender's profile fields, which the push data below
        // copies.
        Map<String, Object> note = firstNotification(me);
        // the push the real server sends with the request, built from what the stand-in stored
        Map<String, String> data = new HashMap<>();
        // Values are copied from the stored notification, so the profile and chat opened later can
        // be compared with it.
        data.put("type", "send");
        data.put("notification_id", (String) note.get("notification_id"));
        data.put("user_id", (String) note.get("user_id"));
        data.put("name", (String) note.get("user_name"));
        data.put("gender", (String) note.get("user_gender"));
        data.put("dob", (String) note.get("user_dob"));
        data.put("occupation", (String) note.get("user_occupation"));
        data.put("address", (String) note.get("user_address"));
        data.put("distance", (String) note.get("distance"));
        data.put("image", (String) note.get("user_image1"));
        data.put("about_me", (String) note.get("user_about_me"));
        data.put("request_type", "join_me");
        data.put("alert", (String) note.get("notification_msg"));
        // onMessageReceived is called directly on a service Robolectric builds; it must post a
        // system notification.
        Robolectric.setupService(AppFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("app@fcm").setData(data).build());

        NotificationManager nm = (NotificationManager) ApplicationProvider.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow of the posted notification's PendingIntent returns the intent it wraps, which
        // is what a tap would launch.
        Intent tapped = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class, tapped).setup().get();
        // Checks both the fragment type and its view, because getView returns null until the
        // fragment's view is created.
        until(() -> current(dash) instanceof NearByUserProfile && current(dash).getView() != null);
        assertEquals("Nia", ((TextView) current(dash).getView().findViewById(R.id.tv_name)).getText().toString());

        // tv_sure answers the request; the chat that opens must get the sender's id and image as
        // arguments.
        current(dash).getView().findViewById(R.id.tv_sure).performClick();
        until(() -> current(dash) instanceof ChatDetailFragment);
        Bundle args = current(dash).getArguments();
        assertEquals(near.get("user_id"), args.getString("userId"));
        assertEquals(note.get("user_image1"), args.getString("userImage"));
        // After the answer, chat_list for the logged-in user returns CODE 200.
        assertEquals(200, server.call((String) me.get("accesstoken"), "method", "chat_list", "page", "1").get("CODE"));
    }

    // ---------------------------------------------------------------------------------------------

    private Map<String, Object> signUp(String email, String name, String gender, String lat, String lng) {
        // signup_step1 with a fixed password, date of birth and profile types. The token is null
        // because no one is logged in for this call.
        Map<String, Object> answer = server.call(null, "method", "signup_step1", "user_email", email, "user_password", "secret1",
                "user_name", name, "user_dob", "1990-04-02", "user_gender", gender, "user_type", "1", "user_profile_type", "casual",
                "user_latitude", lat, "user_longitude", lng);
        @SuppressWarnings("unchecked")
        Map<String, Object> user = new HashMap<>((Map<String, Object>) answer.get("RESULT"));
        user.put("user_name", name);
        return user;
    }

    /** What LoginActivity stores for Max, and where he is. */
    private void loggedIn() {
        Context c = ApplicationProvider.getApplicationContext();
        // Same token, id, name, gender and coordinates that setUp signed up for the logged-in
        // user.
        AppSharedPreferences.putString(c, PREF_KEY.ACCESS_TOKEN, (String) me.get("accesstoken"));
        AppSharedPreferences.putString(c, PREF_KEY.USERID, (String) me.get("user_id"));
        AppSharedPreferences.putString(c, PREF_KEY.NAME, "Max");
        AppSharedPreferences.putString(c, PREF_KEY.DOB, "1990-04-02");
        AppSharedPreferences.putString(c, PREF_KEY.GENDER, "0");
        AppSharedPreferences.putString(c, PREF_KEY.LATITUDE, "40.7128");
        AppSharedPreferences.putString(c, PREF_KEY.LONGITUDE, "-74.0060");
        // openNearbyList relies on this flag: after the splash delay it expects the next activity
        // to be DashBoardActivity.
        AppSharedPreferences.putBoolean(c, PREF_KEY.IsLoggedIn, true);
    }

    /** From the launcher to the nearby tab, once its first page is in. */
    private NearbyListFragment openNearbyList() {
        loggedIn();
        // Idling the main looper for SPLASH_TIME_OUT runs the splash screen's delayed start;
        // TestSupport.next then builds the activity it started.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConstants.SPLASH_TIME_OUT));
        DashBoardActivity dash = TestSupport.next(splash, DashBoardActivity.class);
        // Waits for the dashboard's first fragment before the tab click, so the click is not
        // overtaken by it.
        until(() -> current(dash) != null);
        dash.findViewById(R.id.ll_nearbyusers).performClick();
        // A size of two means the first page of the server's answer has been applied.
        until(() -> current(dash) instanceof NearbyListFragment && ((NearbyListFragment) current(dash)).mListOfUsers.size() == 2);
        return (NearbyListFragment) current(dash);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> firstNotification(Map<String, Object> user) {
        // Page 1 of get_notification with the given user's token. get(0) throws on an empty list,
        // so each caller needs at least one notification to exist.
        Map<String, Object> answer = server.call((String) user.get("accesstoken"), "method", "get_notification", "page", "1");
        return ((List<Map<String, Object>>) answer.get("RESULT")).get(0);
    }

    private static Fragment current(DashBoardActivity dash) {
        // Whatever fragment sits in fl_fragment_container; null before any has been added.
        return dash.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
    }

    /** Lets the app's clock run (layout passes, delayed posts) while waiting for the server. */
    private static void until(BooleanSupplier condition) {
        // TestSupport.waitFor repeats this check; each try first advances the main looper by 50 ms
        // of simulated time.
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }
}
