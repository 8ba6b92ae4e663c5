/*
 * Drives the sign-up flow end to end under Robolectric against the server from TestSupport, moving
 * screen to screen with TestSupport.next and checking both the views and what the server answers
 * afterwards. The first test seeds a user whose email the basic-info screen must refuse, then
 * walks profile type, gender, basic details and the detail screen up to the restaurant choice. The
 * second seeds a user already through step two, starts again from the splash screen and goes
 * through picking restaurants, the radius, browsing by category, the summary and the questionnaire
 * to the dashboard. Private helpers type text, pick drop-down entries, find list rows by their
 * exact text and unwrap the RESULT of server answers.
 */
package com.alvetec.activity;

import static com.alvetec.TestSupport.next;
import static com.alvetec.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alvetec.R;
import com.alvetec.TestSupport;
import com.alvetec.adapter.DragDropRestaurantAdapter;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppSharedPreferences.PREF_KEY;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * The same application context the activities use, so preferences written or read here are the
     * ones the screens see.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    /** Profile type, gender and category, basic details (one refused: the email is taken), step two. */
    @Test
    public void signUpReachesTheRestaurantChoice() {
        // Seeds an account with the email typed later on the basic screen, so the first continue
        // there must be refused.
        StubServer server = TestSupport.server();
        server.call(null, "method", "signup_step1", "user_email", "taken@example.com", "user_password", "secret1",
                "user_name", "Bea", "user_dob", "1990-1-1", "user_gender", "1");
        // Set before any activity starts, so the last known fix is already in place when a screen
        // asks for it; its latitude is checked against the stored LATITUDE preference further
        // down.
        deviceAt(40.7505, -73.9934);

        // setup() takes the activity through create, start and resume, so its views can be clicked
        // at once.
        PreLoginActivity preLogin = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        preLogin.findViewById(R.id.btn_sign_up).performClick();
        // TestSupport.next answers the activity the previous screen started, as the given class;
        // every step of the flow is reached this way.
        SelectProfileTypeActivity type = next(preLogin, SelectProfileTypeActivity.class);
        type.findViewById(R.id.tv_begin_casual_dating).performClick();
        SignUpActivity gender = next(type, SignUpActivity.class);
        gender.findViewById(R.id.tv_female).performClick();
        gender.findViewById(R.id.tv_straight).performClick();
        gender.findViewById(R.id.btn_continue).performClick();

        SignUpBasicUserInfoActivity basic = next(gender, SignUpBasicUserInfoActivity.class);
        type(basic, R.id.edt_name_basic_profile, "Ann Lee");
        type(basic, R.id.edt_email_basic_profile, "taken@example.com");
        type(basic, R.id.edt_password_basic_profile, "secret1");
        type(basic, R.id.edt_confirm_password_basic_profile, "secret1");
        // Calls the date callback directly with year 1995, month 4, day 12, so no date dialog is
        // opened.
        basic.onDateSet(null, 1995, 4, 12);
        // Country, state, then city, in that order: pick waits for pb_signup to hide before each,
        // so the list loaded by the previous choice has arrived.
        pick(basic, R.id.tv_country, "United States");
        pick(basic, R.id.tv_state, "New York");
        pick(basic, R.id.tv_city, "Brooklyn");
        // Opening the terms and backing out must leave RESULT_OK as the terms screen's result.
        basic.showTermsConditions(null);
        TermsConditionsActivity terms = next(basic, TermsConditionsActivity.class);
        terms.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());
        basic.findViewById(R.id.cb_terms_conditions).performClick();

        basic.findViewById(R.id.btn_continue_basic_profile).performClick();
        // alertMessage answers null until some alert exists, and calling equals on the literal
        // keeps the poll safe while it is null.
        waitFor(() -> "This email is already registered.".equals(alertMessage()));
        // Only the email changes; name, passwords, date, place and the ticked terms box keep their
        // values for the retry.
        type(basic, R.id.edt_email_basic_profile, "ann@example.com");
        basic.findViewById(R.id.btn_continue_basic_profile).performClick();

        SignUpUserDetailActivity detail = next(basic, SignUpUserDetailActivity.class);
        // The latitude given in deviceAt, stored as a string by the time the detail screen is
        // open.
        assertEquals("40.7505", AppSharedPreferences.getString(app, PREF_KEY.LATITUDE));
        type(detail, R.id.edt_occupation_lst, "Chef");
        ((Spinner) detail.findViewById(R.id.sp_religion)).setSelection(2);
        // Religion spinner position 2 is selected just above; the profile read below expects it
        // stored as Atheist.
        detail.findViewById(R.id.btn_continue).performClick();
        SelectResActivity selectRes = next(detail, SelectResActivity.class);
        // Reaching SelectResActivity goes together with the sign-up-complete flag being stored.
        assertTrue(AppSharedPreferences.getBoolean(app, PREF_KEY.IsSignUpComplete));

        // Reads the profile with the access token the app stored, so the asserts check what the
        // server kept rather than what the screens show.
        Map<String, Object> me = result(server.call(AppSharedPreferences.getString(app, PREF_KEY.ACCESS_TOKEN), "method", "profile_details"));
        // The typed name, not the seeded account's name, so the token belongs to the account
        // created on the second attempt.
        assertEquals("Ann Lee", me.get("user_name"));
        assertEquals("Brooklyn", me.get("user_city"));
        assertEquals("Chef", me.get("user_occupation"));
        assertEquals("Atheist", me.get("user_religion"));

        selectRes.findViewById(R.id.btn_search).performClick();
        next(selectRes, SelectRestaurantActivity.class);
    }

    /**
     * Resumed from the launcher: restaurants from the partner list and the places search, a
     * new radius, a new order, save (with each place's own coordinates), browsing by category, then the
     * finish, summary and questionnaire screens up to the dashboard.
     */
    @Test
    @Config(qualifiers = "w411dp-h731dp-xhdpi")
    public void pickedRestaurantsLeadThroughTheLastStepsToTheDashboard() {
        // Creates the account directly on the server; the token from step one is what
        // authenticates step two.
        StubServer server = TestSupport.server();
        String token = (String) result(server.call(null, "method", "signup_step1", "user_email", "cy@example.com", "user_password", "secret1",
                "user_name", "Cy", "user_dob", "1990-1-1", "user_gender", "0")).get("accesstoken");
        server.call(token, "method", "signup_step2", "occupation", "Baker", "height", "5.9");
        // With a token and the complete flag stored, the splash screen is expected to lead to
        // SelectResActivity instead of the login screens.
        AppSharedPreferences.putString(app, PREF_KEY.ACCESS_TOKEN, token);
        AppSharedPreferences.putBoolean(app, PREF_KEY.IsSignUpComplete, true);
        deviceAt(40.7505, -73.9934);
        AppSharedPreferences.putString(app, PREF_KEY.LATITUDE, "40.7505");
        AppSharedPreferences.putString(app, PREF_KEY.LONGITUDE, "-73.9934");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the main looper four seconds ahead so the splash delay passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        SelectResActivity selectRes = next(splash, SelectResActivity.class);
        selectRes.findViewById(R.id.btn_search).performClick();
        SelectRestaurantActivity picker = next(selectRes, SelectRestaurantActivity.class);

        RecyclerView list = picker.findViewById(R.id.rv_google_restaurant_places);
        // clickRow waits until a row with exactly this text is laid out, then clicks it.
        clickRow(list, "Golden Dragon House");

        picker.findViewById(R.id.imv_filter).performClick();
        AdjustRadiusActivity radius = next(picker, AdjustRadiusActivity.class);
        ((SeekBar) radius.findViewById(R.id.sb_radius)).setProgress(5);
        // The seek bar was set to 5 on the line above.
        radius.findViewById(R.id.btn_save).performClick();
        // Robolectric only hands a result back when the test delivers it, so receiveResult passes
        // the radius screen's result code 1 and intent to the picker by hand.
        assertEquals(1, shadowOf(radius).getResultCode());
        shadowOf(picker).receiveResult(new Intent(picker, AdjustRadiusActivity.class), 1, shadowOf(radius).getResultIntent());
        // the first page fits, so the second partner page and the places within 5 miles load unasked
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        // A search with no match must show the empty-state view.
        search(picker, "Taqueria");
        waitFor(() -> picker.findViewById(R.id.tv_no_restaurants_found).getVisibility() == View.VISIBLE);
        search(picker, "Corner");
        clickRow(list, "Corner Slice");
        // Waits for loading to end so the two picks are both in the adapter before they are
        // reordered.
        waitFor(() -> picker.findViewById(R.id.relative_progress_bar).getVisibility() == View.GONE);
        ((DragDropRestaurantAdapter) list.getAdapter()).onItemMove(0, 1); // as a drag of the first pick below the second does

        picker.findViewById(R.id.tv_save).performClick();
        FinishSignUpActivity finish = next(picker, FinishSignUpActivity.class);
        // After the move the second pick is saved first; the first pick, now at index 1, keeps a
        // latitude that differs from the device's, so each entry carries its own coordinates.
        List<Map<String, Object>> saved = (List<Map<String, Object>>) server.call(token, "method", "restaurants_list").get("RESULT");
        assertEquals(2, saved.size());
        assertEquals("Corner Slice", saved.get(0).get("restaurant_name"));
        assertEquals("40.7484", saved.get(1).get("restaurant_latitude"));

        // on a short screen the first page does not fit; once a pick shortens the list, the second page comes
        // with no scroll, then the places nearby, and the pick stays applied to them
        String screen = RuntimeEnvironment.getQualifiers();
        // The previous qualifiers are kept in screen on the line above; the leading plus applies
        // only the new height over the current qualifiers, and screen is restored before the
        // summary step.
        RuntimeEnvironment.setQualifiers("+h300dp");
        finish.findViewById(R.id.tv_browse_restaurants).performClick();
        RestaurantListActivity browse = next(finish, RestaurantListActivity.class);
        RecyclerView categories = browse.findViewById(R.id.rv_category);
        // shown is captured once, so the asserts below rely on the same adapter being refiltered
        // rather than replaced; restaurants is the view used for row lookups.
        RecyclerView.Adapter<?> shown = ((RecyclerView) browse.findViewById(R.id.rv_restaurant_list)).getAdapter();
        RecyclerView restaurants = browse.findViewById(R.id.rv_restaurant_list);
        // Five rows from the first page and eight categories including All.
        waitFor(() -> shown.getItemCount() == 5 && categories.getAdapter().getItemCount() == 8);
        clickRow(categories, "Mexican");
        waitFor(() -> shown.getItemCount() == 2 && row(restaurants, "Brooklyn Taqueria") != null);
        assertNotNull(row(restaurants, "Casa Agave"));
        // Asserted right after the click without waiting, so all twelve restaurants are expected
        // to be held already.
        clickRow(categories, "All");
        assertEquals(12, shown.getItemCount());
        clickRow(categories, "Chinese");
        assertEquals(2, shown.getItemCount());
        assertNotNull(row(restaurants, "Noodle Lane"));
        // row only searches attached children, so the strip is scrolled until the category at
        // position 6 is laid out.
        categories.scrollToPosition(6);
        clickRow(categories, "Indian");
        assertNotNull(row(restaurants, "Spice Route"));
        RuntimeEnvironment.setQualifiers(screen);

        finish.findViewById(R.id.btn_continue).performClick();
        ProfileSummaryActivity summary = next(finish, ProfileSummaryActivity.class);
        type(summary, R.id.et_about_me, "I bake bread.");
        summary.findViewById(R.id.btn_save).performClick();
        QuestionaireActivity questions = next(summary, QuestionaireActivity.class);
        // The yes button is only tapped once the questions have loaded.
        waitFor(() -> questions.findViewById(R.id.pb_questionaire).getVisibility() == View.GONE);
        // Each tap answers the question shown; after the last one the screen is expected to start
        // the dashboard, so the loop stops at the first started activity. The one-element array
        // lets the lambda hand that intent out.
        Intent[] started = new Intent[1];
        waitFor(() -> {
            questions.findViewById(R.id.tv_yes).performClick();
            return (started[0] = shadowOf(questions).getNextStartedActivity()) != null;
        });
        assertEquals(DashBoardActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(AppSharedPreferences.getBoolean(app, PREF_KEY.IS_QUESTIONNAIRE_ATTEMPTED));
        // The server's first question status reads 1 after the taps.
        assertEquals("1", ((List<Map<String, Object>>) server.call(token, "method", "question_list").get("RESULT")).get(0).get("question_status"));
    }

    /**
     * Grants fine location and sets the GPS provider's last known location; no location updates
     * are simulated, so only reads of the last known fix see these coordinates.
     */
    private void deviceAt(double latitude, double longitude) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** A name search from the keyboard, once the list has finished loading. */
    private static void search(Activity picker, String name) {
        // Waits for the loading overlay to hide so the search starts from a settled list.
        waitFor(() -> picker.findViewById(R.id.relative_progress_bar).getVisibility() == View.GONE);
        EditText search = picker.findViewById(R.id.et_search_restaurants);
        search.setText(name);
        // IME_ACTION_SEARCH sent directly, as the keyboard's search key would, which reaches the
        // field's editor action listener.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Once the last list request has been answered, opens a drop-down list and picks the named entry. */
    private static void pick(Activity activity, int id, String name) {
        // pb_signup hidden means the last list request has been answered.
        waitFor(() -> activity.findViewById(R.id.pb_signup).getVisibility() == View.GONE);
        activity.findViewById(id).performClick();
        // The click opens a dialog, found as the latest dialog; its drop-down list is searched for
        // the entry.
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.rv_drop_down_list), name);
        // Checks the chosen name was written back into the field that was clicked.
        assertEquals(name, ((TextView) activity.findViewById(id)).getText().toString());
    }

    private static View row(RecyclerView list, String text) {
        // Idles the main looper first so pending layout and adapter changes are applied; only
        // attached children are searched, so a row scrolled off screen answers null.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (contains(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    private static void clickRow(RecyclerView list, String text) {
        // The row is looked up twice, once in the wait and once to click; each lookup idles the
        // looper again.
        waitFor(() -> row(list, text) != null);
        row(list, text).performClick();
    }

    /**
     * Depth-first walk that stops at the first TextView whose whole text equals text; the match is
     * exact, so searching Corner would not match a row reading Corner Slice.
     */
    private static boolean contains(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (contains(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static String alertMessage() {
        // Answers null while no alert has been shown; String.valueOf turns a null message into the
        // text null.
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /**
     * Unchecked cast of the RESULT entry; an answer whose RESULT is a list throws
     * ClassCastException here.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> result(Map<String, Object> answer) {
        return (Map<String, Object>) answer.get("RESULT");
    }
}
