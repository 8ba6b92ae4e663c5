/*
 * Robolectric tests that drive the dashboard through real clicks against a StubServer account,
 * checking the restaurant list, its reordering and saving, the detail screen with its sheets, and
 * the failure paths. Before each test, setUp signs up a new user and stores three restaurant picks
 * on the server. launch() then copies that session into shared preferences and walks from
 * SplashActivity to DashBoardActivity. The helpers read the fragment shown in the container and
 * the rows laid out in its lists, and until() moves the main looper forward while polling.
 * serverAt() replaces RestApi's static retrofit by reflection, and only the failure test calls it,
 * resetting it in a finally block.
 */
package com.alvetec.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.alvetec.R;
import com.alvetec.TestSupport;
import com.alvetec.activity.DashBoardActivity;
import com.alvetec.activity.EventSpecialActivity;
import com.alvetec.activity.HappyHoursActivity;
import com.alvetec.activity.LoginActivity;
import com.alvetec.activity.MenuActivity;
import com.alvetec.activity.OperationalHoursActivity;
import com.alvetec.activity.ResContactActivity;
import com.alvetec.activity.ResPromoCodeActivity;
import com.alvetec.activity.SplashActivity;
import com.alvetec.network.RestApi;
import com.alvetec.utils.AppConstants;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppSharedPreferences.PREF_KEY;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** My restaurants in their order, reordered and saved, and a restaurant's details with each of its sheets. */
@RunWith(RobolectricTestRunner.class)
public class RestaurantsTest {
    /**
     * Set anew before each test; token and userId come from the signup answer and are used both
     * for direct server calls and for the preferences that launch() writes.
     */
    private StubServer server;
    private String token, userId;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() {
        server = TestSupport.server();
        // signup_step1 answers with a map whose "RESULT" entry is the new user; the cast is
        // unchecked, and the session values are read from it on the next lines.
        Map<String, Object> user = (Map<String, Object>) server.call(null, "method", "signup_step1", "user_email", "max@example.com",
                "user_password", "secret1", "user_name", "Max", "user_dob", "1990-04-02", "user_gender", "0", "user_type", "1",
                "user_profile_type", "casual", "user_latitude", "40.75", "user_longitude", "-73.99").get("RESULT");
        token = (String) user.get("accesstoken");
        userId = (String) user.get("user_id");
        // picked at sign-up: two partner restaurants and a place from the places search
        server.call(token, "method", "add_restaurants", "restaurant_arr", "[{\"restaurant_id\":\"r103\",\"restaurant_order\":\"1\"},"
                + "{\"restaurant_id\":\"p202\",\"restaurant_order\":\"2\"},{\"restaurant_id\":\"r101\",\"restaurant_order\":\"3\"}]");
    }

    @Test
    public void myRestaurantsListedInOrderOneMovedAndSaved() {
        DashBoardActivity dash = launch();
        dash.findViewById(R.id.ll_myprofile).performClick();
        // The click only commits a fragment change, so the test waits until the new fragment
        // exists and has built its view before searching inside it.
        until(() -> current(dash) instanceof ProfileFragment && current(dash).getView() != null);
        current(dash).getView().findViewById(R.id.tv_restaurant_detail).performClick();
        // Three rows, one for each entry sent in setUp; shown in restaurant_order, so r103
        // (Trattoria Verde), then p202 (Bluebird Diner), then r101 (Harbor Lights Bistro).
        until(() -> current(dash) instanceof RestaurantFragment && names(list(dash, R.id.rv_my_restaurants)).size() == 3);
        assertEquals(List.of("Trattoria Verde", "Bluebird Diner", "Harbor Lights Bistro"), names(list(dash, R.id.rv_my_restaurants)));

        // the edit icon opens the picker on my restaurants, then the partner restaurants and the places around
        dash.findViewById(R.id.iv_toolbar_right).performClick();
        // The drag starts only once selection is enabled and the adapter has its full count, so a
        // late load cannot rebind the rows during the gesture.
        until(() -> current(dash) instanceof SelectRestaurantsFragment && ((SelectRestaurantsFragment) current(dash)).isSelectionEnabled()
                && list(dash, R.id.rv_restaurants).getAdapter().getItemCount() == 12);
        RecyclerView rv = list(dash, R.id.rv_restaurants);
        // dragFirstRowDown reads the second row's height, so that row must already be laid out.
        until(() -> rv.findViewHolderForAdapterPosition(1) != null);
        dragFirstRowDown(rv);
        // names() stops at the first position without a view holder, so a size check comes first
        // to rule out a partial layout.
        until(() -> names(rv).size() >= 3 && names(rv).get(0).equals("Bluebird Diner"));
        // the moved row answers a tap as itself: a first tap takes it out, a second puts it back
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The first tap can rebind the row, so the test waits for position 1 to have a holder
        // again before the second tap.
        until(() -> rv.findViewHolderForAdapterPosition(1) != null);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();

        current(dash).getView().findViewById(R.id.tv_save).performClick();
        until(() -> current(dash) instanceof RestaurantFragment && current(dash).getView() != null
                && names(list(dash, R.id.rv_my_restaurants)).size() == 3);
        assertEquals(List.of("Bluebird Diner", "Trattoria Verde", "Harbor Lights Bistro"), names(list(dash, R.id.rv_my_restaurants)));
        // The server's own list shows the saved order: p202 and r103 have swapped places from
        // setUp's order 1 and 2, and r101 stays third and is not checked.
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> saved = (List<Map<String, Object>>) server.call(token, "method", "restaurants_list", "user_id", userId).get("RESULT");
        assertEquals("p202", saved.get(0).get("restaurant_google_id"));
        assertEquals("r103", saved.get(1).get("restaurant_google_id"));
    }

    @Test
    public void restaurantDetailsWithEachSheet() {
        DashBoardActivity dash = launch();
        dash.findViewById(R.id.ll_restaurants).performClick();
        // Position 2 must be laid out before it is tapped, so the test waits for at least three
        // rows.
        until(() -> current(dash) instanceof SelectRestaurantsFragment && names(list(dash, R.id.rv_restaurants)).size() >= 3);
        list(dash, R.id.rv_restaurants).findViewHolderForAdapterPosition(2).itemView.performClick();
        until(() -> current(dash) instanceof RestaurantDetailFragment
                && text(current(dash).getView(), R.id.tv_res_name).equals("Harbor Lights Bistro"));
        View detail = current(dash).getView();
        // The bottom bar is hidden while the detail is shown; the end of this test checks that
        // going back shows it again.
        assertEquals(View.GONE, dash.findViewById(R.id.ll_bottombar).getVisibility());
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_cuisines)).getAdapter().getItemCount());
        assertEquals(3, ((ViewPager) detail.findViewById(R.id.vp_images)).getAdapter().getCount());

        // Each sheet is a Dialog subclass that open() waits for by type, and each is dismissed
        // before the next section is tapped.
        Dialog menu = open(detail, R.id.ll_menu, MenuActivity.class);
        assertEquals(2, ((RecyclerView) menu.findViewById(R.id.rvMenuList)).getAdapter().getItemCount());
        menu.dismiss();

        Dialog events = open(detail, R.id.ll_event_special, EventSpecialActivity.class);
        View event = row(events, R.id.rvEventList, 0);
        assertEquals("Jazz Thursday", text(event, R.id.tv_event_name));
        assertEquals("Jan 02, 2025 - Dec 31, 2026", text(event, R.id.tv_event_date_time));
        events.dismiss();

        Dialog hours = open(detail, R.id.ll_operational_hours, OperationalHoursActivity.class);
        assertEquals(7, ((RecyclerView) hours.findViewById(R.id.rvOperationalHrsList)).getAdapter().getItemCount());
        // Rows 0 to 6 cover the seven days, and row 6 is Saturday; it may be off screen, so row()
        // scrolls to it first.
        View saturday = row(hours, R.id.rvOperationalHrsList, 6);
        assertEquals("| Saturday", text(saturday, R.id.tv_week_day));
        assertEquals("10:00 AM - 3:00 PM", text(saturday, R.id.tv_time1));
        // tv_time2 holds a second range on the same day, which ends past midnight.
        assertEquals("5:00 PM - 1:00 AM", text(saturday, R.id.tv_time2));
        hours.dismiss();

        // one entry for Monday to Friday
        Dialog happy = open(detail, R.id.ll_happy_hours, HappyHoursActivity.class);
        assertEquals(5, ((RecyclerView) happy.findViewById(R.id.rvHappyHrsList)).getAdapter().getItemCount());
        View monday = row(happy, R.id.rvHappyHrsList, 0);
        assertEquals("Monday", text(monday, R.id.tv_week_day));
        assertEquals("4:00 PM to 6:30 PM", text(monday, R.id.tv_time1));
        happy.dismiss();

        Dialog contact = open(detail, R.id.ll_contact, ResContactActivity.class);
        assertEquals("+1 212 555 0101", text(contact.findViewById(android.R.id.content), R.id.tv_mobile_no));
        contact.findViewById(R.id.visit).performClick();
        // The visit button starts an activity whose data is the restaurant's web address.
        assertEquals("http://www.harborlights.example", shadowOf(dash).getNextStartedActivity().getDataString());
        contact.findViewById(R.id.mail).performClick();
        // Mail goes through a chooser; the mailto intent it wraps sits in EXTRA_INTENT.
        Intent chooser = shadowOf(dash).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("hello@harborlights.example", mail.getData().getSchemeSpecificPart());
        // The permission is granted first, so the call tap starts an ACTION_CALL intent right
        // away.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CALL_PHONE);
        contact.findViewById(R.id.call).performClick();
        Intent call = shadowOf(dash).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number goes into the tel URI as displayed, spaces included.
        assertEquals("tel:+1 212 555 0101", call.getData().toString());
        contact.dismiss();

        Dialog promo = open(detail, R.id.ll_promo_code, ResPromoCodeActivity.class);
        assertEquals("HARBOR2", text(row(promo, R.id.rvPromoCodeList, 0), R.id.btn_promo_code));
        promo.dismiss();

        detail.findViewById(R.id.iv_direction).performClick();
        // Only the coordinate prefix of the geo URI is checked; the query after q= is not.
        assertTrue(shadowOf(dash).getNextStartedActivity().getDataString().startsWith("geo:40.7527,-73.9772?q="));

        detail.findViewById(R.id.iv_back).performClick();
        until(() -> current(dash) instanceof SelectRestaurantsFragment);
        assertEquals(View.VISIBLE, dash.findViewById(R.id.ll_bottombar).getVisibility());
    }

    @Test
    public void detailsAfterTheSessionEndedLeadToLogin() {
        DashBoardActivity dash = launch();
        dash.findViewById(R.id.ll_restaurants).performClick();
        until(() -> current(dash) instanceof SelectRestaurantsFragment && names(list(dash, R.id.rv_restaurants)).size() >= 3);
        // Ending the session on the server leaves the app's stored token unchanged, so its next
        // detail request is answered as logged out.
        server.call(token, "method", "logout");
        list(dash, R.id.rv_restaurants).findViewHolderForAdapterPosition(2).itemView.performClick();
        // The logged-out answer shows an AlertDialog, and its positive button leads to
        // LoginActivity with the stored token set to "".
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.next(dash, LoginActivity.class);
        assertEquals("", AppSharedPreferences.getString(dash, PREF_KEY.ACCESS_TOKEN));
    }

    @Test
    public void restaurantsThatFailToLoad() throws ReflectiveOperationException {
        DashBoardActivity dash = launch();
        dash.findViewById(R.id.ll_restaurants).performClick();
        until(() -> current(dash) instanceof SelectRestaurantsFragment && names(list(dash, R.id.rv_restaurants)).size() >= 3);
        try {
            // the server answers the details with an error status: taps before and after it open nothing
            serverAt("http://api.example/gone/");
            // Earlier starts are cleared, so the null check below covers only the taps made after
            // this point.
            shadowOf(dash).clearNextStartedActivities();
            list(dash, R.id.rv_restaurants).findViewHolderForAdapterPosition(2).itemView.performClick();
            // Running the transaction without idling makes the detail fragment current before any
            // answer comes in, so the first direction tap happens while nothing is loaded.
            dash.getSupportFragmentManager().executePendingTransactions();
            View detail = current(dash).getView();
            detail.findViewById(R.id.iv_direction).performClick();
            detail.findViewById(R.id.ll_menu).performClick();
            // The menu tap ends in the error dialog with the generic "something went wrong"
            // message, not a sheet.
            until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            assertEquals(dash.getString(R.string.err_msg_something_went_wrong),
                    shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
            ShadowDialog.getLatestDialog().dismiss();
            detail.findViewById(R.id.iv_direction).performClick();
            detail.findViewById(R.id.ll_operational_hours).performClick();
            assertEquals(null, shadowOf(dash).getNextStartedActivity());
            // The latest dialog is still an AlertDialog, so the hours tap opened no sheet after
            // the failure.
            assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
            detail.findViewById(R.id.iv_back).performClick();

            // no server at all, and the user leaves the details, then the restaurants tab, before the calls fail
            serverAt("http://api.example:1/");
            // Each tap commits its fragment change at once, so the five screen changes happen
            // before any of the pending calls can fail.
            tap(dash, list(dash, R.id.rv_restaurants).findViewHolderForAdapterPosition(2).itemView);
            tap(dash, current(dash).getView().findViewById(R.id.iv_back));
            tap(dash, dash.findViewById(R.id.ll_notifictaions));
            tap(dash, dash.findViewById(R.id.ll_restaurants));
            tap(dash, dash.findViewById(R.id.ll_notifictaions));
            // About a second of wall time passes while until() idles the looper, giving the failed
            // calls time to report back; the assertion after it then checks that the screen is
            // still the notifications tab.
            long settled = System.currentTimeMillis() + 1000;
            until(() -> System.currentTimeMillis() > settled);
            assertTrue(current(dash) instanceof NotificationsFragment);
        } finally {
            // Reset in finally, so later tests do not keep this test's failing address.
            serverAt(null);
        }
    }

    // ---------------------------------------------------------------------------------------------

    /** What LoginActivity stores for Max, and where he is; then from the launcher to the dashboard. */
    private DashBoardActivity launch() {
        Context c = ApplicationProvider.getApplicationContext();
        AppSharedPreferences.putString(c, PREF_KEY.ACCESS_TOKEN, token);
        AppSharedPreferences.putString(c, PREF_KEY.USERID, userId);
        AppSharedPreferences.putString(c, PREF_KEY.NAME, "Max");
        AppSharedPreferences.putString(c, PREF_KEY.DOB, "1990-04-02");
        AppSharedPreferences.putString(c, PREF_KEY.GENDER, "0");
        AppSharedPreferences.putString(c, PREF_KEY.LATITUDE, "40.75");
        AppSharedPreferences.putString(c, PREF_KEY.LONGITUDE, "-73.99");
        // The logged-in flag, along with the values above, is what SplashActivity finds when it
        // starts.
        AppSharedPreferences.putBoolean(c, PREF_KEY.IsLoggedIn, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the splash's delayed post by moving the looper forward by its timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConstants.SPLASH_TIME_OUT));
        DashBoardActivity dash = TestSupport.next(splash, DashBoardActivity.class);
        // The dashboard puts its first fragment in the container after it is created, so the test
        // waits for it.
        until(() -> current(dash) != null);
        return dash;
    }

    /** Points the app's calls at another address; null goes back to the stand-in server. */
    private static void serverAt(String baseUrl) throws ReflectiveOperationException {
        // retrofit is a private static field, which is why set() below is given null as the
        // instance.
        Field retrofit = RestApi.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        Method build = RestApi.class.getDeclaredMethod("build", String.class);
        build.setAccessible(true);
        // build is a static method, invoked without an instance to make a client for baseUrl.
        retrofit.set(null, baseUrl == null ? null : build.invoke(null, baseUrl));
    }

    /** A tap that changes the screen at once, with no time for an answer to come in between. */
    private static void tap(DashBoardActivity dash, View view) {
        view.performClick();
        // Runs the pending transaction right away, so the next lookup sees the new fragment
        // without idling the looper.
        dash.getSupportFragmentManager().executePendingTransactions();
    }

    /** Holds the first row until the long press picks it up, drags it below the second and lets go. */
    private static void dragFirstRowDown(RecyclerView rv) {
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        // The row travels one row height plus 20 px, so a 100 px row gives 120 px, made in five
        // moves of 24 px each.
        float distance = rv.findViewHolderForAdapterPosition(1).itemView.getHeight() + 20;
        long down = SystemClock.uptimeMillis();
        // The row's own centre is used as RecyclerView coordinates, which holds because row 0 sits
        // at the top of the list.
        float x = row.getWidth() / 2f, y = row.getHeight() / 2f;
        rv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding for the long-press timeout plus the tap timeout lets the long press register and
        // pick the row up before any move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout()));
        for (int i = 1; i <= 5; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + i * distance / 5, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // The release lands at the full distance, below the second row.
        rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + distance, 0));
    }

    /** Taps a section of the detail and returns the sheet it opened, once shown. */
    private static Dialog open(View detail, int section, Class<? extends Dialog> sheet) {
        detail.findViewById(section).performClick();
        // Waits by type, so a sheet dismissed earlier, or an error dialog, does not count as the
        // one opened.
        until(() -> sheet.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static View row(Dialog dialog, int list, int position) {
        RecyclerView rv = dialog.findViewById(list);
        // Rows off screen have no view holder until scrolled to; the wait then covers the layout
        // pass.
        rv.scrollToPosition(position);
        until(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView list(DashBoardActivity dash, int id) {
        return current(dash).getView().findViewById(id);
    }

    /** The restaurant names shown, top to bottom. */
    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        // The loop ends at the first position without a holder, so it returns only the rows laid
        // out from the top, and an empty list when there are none.
        for (int i = 0; rv.findViewHolderForAdapterPosition(i) != null; i++) {
            names.add(text(rv.findViewHolderForAdapterPosition(i).itemView, R.id.tv_restaurant_name));
        }
        return names;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static Fragment current(DashBoardActivity dash) {
        // The fragment in fl_fragment_container is the one the bottom bar and the taps switch
        // between.
        return dash.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
    }

    /** Lets the app's clock run (layout passes, delayed posts) while waiting for the server. */
    private static void until(BooleanSupplier condition) {
        TestSupport.waitFor(() -> {
            // Each poll first moves the main looper forward by 50 ms, so delayed posts and layout
            // passes run between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }
}
