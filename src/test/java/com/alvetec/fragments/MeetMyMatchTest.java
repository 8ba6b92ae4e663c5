/*
 * Tests the match-browsing tab and its filter screen against a server seeded in setUp with four
 * accounts at rising latitudes on one longitude, so the signed-in user sees the other three as
 * candidates, nearest first. openMeetMyMatch stores the signed-in user's preferences, starts from
 * the splash screen, keeps the dashboard in dash and waits until the tab's pager holds the
 * expected count. The tests then act on the bottom sheet, dialogs and fragments of that dashboard,
 * waiting with until, which advances the main looper 50 milliseconds per poll so sheet animations
 * and fragment transactions can finish. Server helpers read back candidates, questions,
 * notifications, answers and the saved filter.
 */
package com.alvetec.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.alvetec.R;
import com.alvetec.TestSupport;
import com.alvetec.activity.DashBoardActivity;
import com.alvetec.activity.LanguageFilterActivity;
import com.alvetec.activity.SplashActivity;
import com.alvetec.activity.ViewImageActivity;
import com.alvetec.utils.AppConstants;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppSharedPreferences.PREF_KEY;
import com.alvetec.utils.AppUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Meet my match (candidates, like, dislike, block, report, full image, details, questionnaire, the reminder) and the match filters. */
@RunWith(RobolectricTestRunner.class)
public class MeetMyMatchTest {
    /**
     * Shared by every helper; dash is only set once openMeetMyMatch has run, so current() and the
     * view helpers need it first.
     */
    private StubServer server;
    private String myId, myToken, nia, niaToken, fayToken;
    private DashBoardActivity dash;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // Latitudes 40.7128, 40.7228, 40.7428 and 40.7628 on one longitude; the signed-in user is
        // the southernmost, so candidate order by distance follows signup order.
        String[] me = signUp("max@example.com", "Max", "0", "40.7128");
        String[] n = signUp("nia@example.com", "Nia", "1", "40.7228");   // nearest first
        // signUp answers id then token, so index 1 is the token.
        fayToken = signUp("fay@example.com", "Fay", "1", "40.7428")[1];
        signUp("ann@example.com", "Ann", "1", "40.7628");
        myId = me[0];
        myToken = me[1];
        nia = n[0];
        niaToken = n[1];
        // Occupation and two languages, for the personal-details page opened from the sheet.
        server.call(niaToken, "method", "personal_details", "occupation", "Chef", "language", "English,French");
    }

    @Test
    public void browseCandidatesThenLikeDislikeBlockAndReport() {
        // Three candidates: everyone but the signed-in user.
        MeetMyMatchFragment tab = openMeetMyMatch(3);
        assertEquals("Nia", text(tab.getView(), R.id.tv_match_name));
        // the coach mark's two steps, tapped away
        dash.findViewById(R.id.iv_coach_mark1).performClick();
        dash.findViewById(R.id.iv_coach_mark1).performClick();
        assertEquals(View.GONE, dash.findViewById(R.id.iv_coach_mark1).getVisibility());

        // a tap on the photo opens Nia's pictures
        View photo = ((ViewPager) tab.getView().findViewById(R.id.view_pager)).getChildAt(0).findViewById(R.id.iv_image);
        // The photo sits in the pager's first page; tap sends raw touches because the click only
        // counts once the double-tap wait has passed.
        tap(photo);
        ViewImageActivity pictures = TestSupport.next(dash, ViewImageActivity.class);
        // The pictures screen is opened for the first candidate's id.
        assertEquals(nia, pictures.getIntent().getStringExtra("user_id"));
        pictures.finish();

        // the sheet: Nia's personal details, then her questionnaire; back reopens the sheet each time
        String question = firstQuestion(niaToken);
        // One question answered with 0, which the questionnaire row below is expected to show as
        // the yes string.
        server.call(niaToken, "method", "answer_question", "question_id", question, "answer", "0");
        tab.getView().findViewById(R.id.btn_view_match).performClick();
        until(() -> sheetState() == BottomSheetBehavior.STATE_EXPANDED);
        assertEquals("Nia", text(dash.findViewById(R.id.rl_bottomsheet), R.id.tv_match));
        dash.findViewById(R.id.btn_view_personal).performClick();
        // Waits for both the fragment swap and the occupation text, since the details arrive from
        // the server after the fragment is shown.
        until(() -> current() instanceof OtheruserPersonalDetail && "Chef".equals(text(current().getView(), R.id.tv_occupation)));
        // Stored joined by a comma alone, shown with a comma and a space.
        assertEquals("English, French", text(current().getView(), R.id.tv_language));
        dash.onBackPressed();
        // Back must return to the tab and reopen the sheet.
        until(() -> current() instanceof MeetMyMatchFragment && sheetState() == BottomSheetBehavior.STATE_EXPANDED);
        dash.findViewById(R.id.btn_view_questionnaire).performClick();
        // A single row, matching the one answer given above.
        until(() -> current() instanceof QuestionnaireListFragment && rows() == 1);
        RecyclerView list = current().getView().findViewById(R.id.rv_questionnaire);
        until(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(dash.getString(R.string.yes), text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_answer));
        dash.onBackPressed();
        until(() -> current() instanceof MeetMyMatchFragment && sheetState() == BottomSheetBehavior.STATE_EXPANDED);

        // report Nia with a reason, from the sheet's overflow menu
        dash.findViewById(R.id.iv_more).performClick();
        // The overflow menu is a dialog; its report option opens a second dialog, which becomes
        // the latest.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_report).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        ((RadioButton) report.findViewById(R.id.rb_option_2)).setChecked(true);
        report.findViewById(R.id.btn_report).performClick();
        // After the report the sheet collapses and the server no longer lists her as a candidate.
        until(() -> sheetState() == BottomSheetBehavior.STATE_COLLAPSED);
        assertFalse(candidates().contains(nia));

        // block her from her profile: back on the list, she is gone
        current().getView().findViewById(R.id.tv_match_name).performClick();
        // Waits for the profile fragment and for its toolbar title to carry her name.
        until(() -> current() instanceof MatchFragment && "Nia".equals(((TextView) dash.findViewById(R.id.tv_toolbar_title)).getText().toString()));
        dash.findViewById(R.id.iv_toolbar_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_block).performClick();
        AppUtils.mDialog.findViewById(R.id.btn_yes).performClick();
        // Blocking returns to the tab with two candidates left, the next nearest now shown first.
        until(() -> current() instanceof MeetMyMatchFragment && pagerCount() == 2);
        assertEquals("Fay", text(current().getView(), R.id.tv_match_name));

        // like Fay, then dislike Ann: nobody is left
        current().getView().findViewById(R.id.btn_view_match).performClick();
        until(() -> sheetState() == BottomSheetBehavior.STATE_EXPANDED);
        // The like must reach the liked user as a notification of type 2 from the signed-in user's
        // id.
        dash.findViewById(R.id.iv_like).performClick();
        until(() -> current() instanceof MeetMyMatchFragment && pagerCount() == 1);
        assertEquals("Ann", text(current().getView(), R.id.tv_match_name));
        Map<String, Object> like = firstNotification(fayToken);
        assertEquals(myId, like.get("user_id"));
        assertEquals("2", like.get("notification_type"));
        current().getView().findViewById(R.id.btn_view_match).performClick();
        until(() -> sheetState() == BottomSheetBehavior.STATE_EXPANDED);
        // After the last dislike the empty view shows and the server lists no candidates.
        dash.findViewById(R.id.iv_dislike).performClick();
        until(() -> current() instanceof MeetMyMatchFragment
                && current().getView().findViewById(R.id.tv_no_match).getVisibility() == View.VISIBLE);
        assertTrue(candidates().isEmpty());
    }

    @Test
    public void reminderAfterFiveLikesOpensTheOwnQuestionnaire() {
        // With the like count already at 5, the next like is expected to show the reminder.
        AppSharedPreferences.putInt(ApplicationProvider.getApplicationContext(), PREF_KEY.LIKE_COUNT, 5);
        MeetMyMatchFragment tab = openMeetMyMatch(3);
        tab.getView().findViewById(R.id.btn_view_match).performClick();
        until(() -> sheetState() == BottomSheetBehavior.STATE_EXPANDED);
        dash.findViewById(R.id.iv_like).performClick();
        // Taken right after the like, before waiting, so it is the reminder and not a later
        // dialog.
        Dialog reminder = ShadowDialog.getLatestDialog();
        // current() != tab checks the tab was replaced by a new instance, now with two candidates.
        until(() -> current() instanceof MeetMyMatchFragment && current() != tab && pagerCount() == 2);
        reminder.findViewById(R.id.btn_yes).performClick();
        // The signed-in user's own questionnaire lists more than one question.
        until(() -> current() instanceof QuestionnaireListFragment && rows() > 1);

        // the first question: answered yes, then changed to no
        RecyclerView list = current().getView().findViewById(R.id.rv_questionnaire);
        until(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Yes then no on the first question; each wait checks the row's answer text before the
        // next tap.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_yes).performClick();
        until(() -> dash.getString(R.string.yes).equals(text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_answer)));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_no).performClick();
        until(() -> dash.getString(R.string.no).equals(text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_answer)));
        // The stored answer reads 1 after the switch to no.
        assertEquals("1", ownAnswers().get(0).get("answers"));
        assertTrue(AppSharedPreferences.getBoolean(dash, PREF_KEY.IS_QUESTIONNAIRE_ATTEMPTED));
    }

    @Test
    public void filterChangedSavedAndReset() {
        MeetMyMatchFragment tab = openMeetMyMatch(3);
        tab.getView().findViewById(R.id.tv_filter).performClick();
        until(() -> current() instanceof FilterFragment && current().getView() != null);
        FilterFragment filter = (FilterFragment) current();
        RecyclerView ethnicity = filter.getView().findViewById(R.id.rv_ethinicity);
        until(() -> ethnicity.findViewHolderForAdapterPosition(0) != null);
        // The first ethnicity chip's text, kept to compare with the saved filter.
        String chip = ((TextView) ethnicity.findViewHolderForAdapterPosition(0).itemView).getText().toString();
        ethnicity.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Choosing a chip enables save.
        assertTrue(filter.getView().findViewById(R.id.btn_save).isEnabled());

        // languages: the picker is started for a result and its choice comes back
        filter.getView().findViewById(R.id.tv_language).performClick();
        // The picker is only recorded as started, so the test builds it from that intent and later
        // delivers its result to dash by hand.
        ShadowActivity.IntentForResult pick = shadowOf(dash).getNextStartedActivityForResult();
        LanguageFilterActivity languages = Robolectric.buildActivity(LanguageFilterActivity.class, pick.intent).setup().get();
        RecyclerView rows = languages.findViewById(R.id.rv_select_language);
        until(() -> rows.findViewHolderForAdapterPosition(1) != null);
        // The language at position 1, kept to compare with the saved filter.
        String language = text(rows.findViewHolderForAdapterPosition(1).itemView, R.id.tv_language);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        languages.findViewById(R.id.btn_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(languages).getResultCode());
        shadowOf(dash).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(languages).getResultIntent());

        filter.getView().findViewById(R.id.btn_save).performClick();
        until(() -> current() instanceof MeetMyMatchFragment);
        // The server keeps exactly the chip and language texts that were chosen.
        Map<String, Object> saved = savedFilter();
        assertEquals(chip, saved.get("user_ethinicity"));
        assertEquals(language, saved.get("user_language"));

        // opened again it shows the saved choice; Reset clears it here and on the server
        current().getView().findViewById(R.id.tv_filter).performClick();
        until(() -> current() instanceof FilterFragment && current().getView() != null);
        RecyclerView again = current().getView().findViewById(R.id.rv_ethinicity);
        // Save enabled on reopening shows the saved choice was restored.
        until(() -> again.findViewHolderForAdapterPosition(0) != null && current().getView().findViewById(R.id.btn_save).isEnabled());
        // The toolbar's right action resets; the wait checks that save turns disabled.
        dash.findViewById(R.id.tv_toolbar_right).performClick();
        until(() -> !current().getView().findViewById(R.id.btn_save).isEnabled());
        // The test expects a further reset_filter call to answer CODE 424 once the app's reset has
        // cleared the filter.
        assertEquals(424, server.call(myToken, "method", "reset_filter").get("CODE"));
    }

    // ---------------------------------------------------------------------------------------------

    /** Signs a user up a little north of the others; answers user id and token. */
    @SuppressWarnings("unchecked")
    private String[] signUp(String email, String name, String gender, String lat) {
        // Every account shares password, birth date, type, profile type and longitude; only email,
        // name, gender and latitude vary.
        Map<String, Object> answer = server.call(null, "method", "signup_step1", "user_email", email, "user_password", "secret1",
                "user_name", name, "user_dob", "1990-04-02", "user_gender", gender, "user_type", "1", "user_profile_type", "casual",
                "user_latitude", lat, "user_longitude", "-74.0060");
        Map<String, Object> user = (Map<String, Object>) answer.get("RESULT");
        // Casts assume user_id comes back as a string.
        return new String[]{(String) user.get("user_id"), (String) user.get("accesstoken")};
    }

    /** From the launcher, as LoginActivity leaves Max, to the Meet My Match tab with its candidates. */
    private MeetMyMatchFragment openMeetMyMatch(int candidates) {
        // The preferences a login would leave, so the splash screen goes to the dashboard.
        Context c = ApplicationProvider.getApplicationContext();
        AppSharedPreferences.putString(c, PREF_KEY.ACCESS_TOKEN, myToken);
        AppSharedPreferences.putString(c, PREF_KEY.USERID, myId);
        AppSharedPreferences.putString(c, PREF_KEY.NAME, "Max");
        AppSharedPreferences.putString(c, PREF_KEY.DOB, "1990-04-02");
        AppSharedPreferences.putString(c, PREF_KEY.LATITUDE, "40.7128");
        AppSharedPreferences.putString(c, PREF_KEY.LONGITUDE, "-74.0060");
        AppSharedPreferences.putBoolean(c, PREF_KEY.IsLoggedIn, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the looper through the splash delay so the dashboard is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConstants.SPLASH_TIME_OUT));
        dash = TestSupport.next(splash, DashBoardActivity.class);
        // The fragment, its view and the pager's adapter become ready at different times, so all
        // three are checked; the && order keeps pagerCount from running on another fragment.
        until(() -> current() instanceof MeetMyMatchFragment && current().getView() != null && pagerCount() == candidates);
        return (MeetMyMatchFragment) current();
    }

    private Fragment current() {
        // Whatever fragment occupies the container now; before dash is set this throws.
        return dash.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
    }

    private int pagerCount() {
        // Throws if the current fragment has no view pager, so callers test the fragment type
        // first.
        return ((ViewPager) current().getView().findViewById(R.id.view_pager)).getAdapter().getCount();
    }

    private int rows() {
        RecyclerView list = current().getView().findViewById(R.id.rv_questionnaire);
        // Throws if the current view has no questionnaire list, so callers check the fragment type
        // first.
        return list.getAdapter().getItemCount();
    }

    private int sheetState() {
        // Reads the behaviour attached to the sheet's layout parameters each time, so the state is
        // always current.
        return BottomSheetBehavior.from(dash.findViewById(R.id.rl_bottomsheet)).getState();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A finger down and up on the view, then the double-tap wait that makes it a single tap. */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @SuppressWarnings("unchecked")
    private List<String> candidates() {
        // Only the first page of candidates is read, enough for the small seeded set.
        Map<String, Object> answer = server.call(myToken, "method", "meet_my_match", "page", "1");
        List<String> ids = new java.util.ArrayList<>();
        for (Map<String, Object> row : (List<Map<String, Object>>) answer.get("RESULT")) {
            ids.add((String) row.get("user_id"));
        }
        return ids;
    }

    @SuppressWarnings("unchecked")
    private String firstQuestion(String token) {
        // The first question in the user's list; the tests use it to seed an answer.
        Map<String, Object> answer = server.call(token, "method", "question_list");
        return (String) ((List<Map<String, Object>>) answer.get("RESULT")).get(0).get("question_id");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> firstNotification(String token) {
        // The newest notification is expected at index 0 of the first page.
        Map<String, Object> answer = server.call(token, "method", "get_notification", "page", "1");
        return ((List<Map<String, Object>>) answer.get("RESULT")).get(0);
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> ownAnswers() {
        // The signed-in user's stored answers; index 0 is checked against the first question.
        return (List<Map<String, Object>>) server.call(myToken, "method", "user_answers").get("RESULT");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> savedFilter() {
        // The filter as the server holds it, compared with the choices made on screen.
        return (Map<String, Object>) server.call(myToken, "method", "get_filter").get("RESULT");
    }

    /** Lets the app's clock run (layout passes, delayed posts) while waiting for the server. */
    private static void until(BooleanSupplier condition) {
        // Each poll first advances the looper 50 milliseconds, so delayed posts and layout passes
        // run while waiting for the server.
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }
}
