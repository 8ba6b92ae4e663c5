package com.alvetec.activity;

import static com.alvetec.TestSupport.next;
import static com.alvetec.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.alvetec.R;
import com.alvetec.TestSupport;
import com.alvetec.utils.AppConstants;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppSharedPreferences.PREF_KEY;
import com.alvetec.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import stubserver.StubServer;

/** The start, log in, forgotten password and the end of a session. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Used both to create the user and to type at log-in; the server's one-time code and device
     * token are looked up by it.
     */
    private static final String EMAIL = "ann@account.example";
    private final Application app = ApplicationProvider.getApplicationContext();
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @Test
    public void newUserIsOfferedLogInAndSignUp() {
        PreLoginActivity preLogin = preLogin();

        preLogin.findViewById(R.id.btn_sign_up).performClick();
        // Popping the sign-up intent by hand checks its target and extra without building that
        // screen, and removes it so the later call to next sees only the log-in intent.
        Intent signUp = shadowOf(preLogin).getNextStartedActivity();
        assertEquals(SelectProfileTypeActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals("normal_signup", signUp.getStringExtra("CheckLogin"));

        preLogin.findViewById(R.id.btn_log_in).performClick();
        next(preLogin, LoginActivity.class);
    }

    @Test
    public void logInRefusesEmptyFieldAndWrongPasswordThenReachesDashboard() {
        member("secret1");
        LoginActivity login = login();

        type(login, R.id.et_email, EMAIL);
        login.findViewById(R.id.btn_login).performClick();
        // With the password blank the check is local, so the alert is already showing.
        assertEquals(app.getString(R.string.password_blank), alert());

        type(login, R.id.et_password, "wrong12");
        login.findViewById(R.id.btn_login).performClick();
        // The refusal comes from the server, so the test waits for it.
        waitFor(() -> "Invalid email or password.".equals(alert()));
        // No token is stored after a refused log-in.
        assertEquals("", AppSharedPreferences.getString(app, PREF_KEY.ACCESS_TOKEN));

        type(login, R.id.et_password, "secret1");
        login.findViewById(R.id.btn_login).performClick();
        next(login, DashBoardActivity.class);
        assertTrue(AppSharedPreferences.getBoolean(app, PREF_KEY.IsLoggedIn));
        // Ann and gender 1 match what member sent at sign-up.
        assertEquals("Ann", AppSharedPreferences.getString(app, PREF_KEY.NAME));
        assertEquals("1", AppSharedPreferences.getString(app, PREF_KEY.GENDER));
        assertFalse(AppSharedPreferences.getString(app, PREF_KEY.ACCESS_TOKEN).isEmpty());
    }

    @Test
    public void forgottenPasswordIsResetWithTheEmailedCode() {
        member("secret1");
        LoginActivity login = login();

        login.findViewById(R.id.tv_forgot_password).performClick();
        // The forgotten-password prompt is a dialog on the log-in screen, not a new activity.
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.et_forgot_email)).setText(EMAIL);
        ask.findViewById(R.id.btn_ok).performClick();
        VerificationActivity verification = next(login, VerificationActivity.class);
        // Right after arriving, the resend link has no click listener.
        assertFalse(verification.findViewById(R.id.tv_resend_code).hasOnClickListeners());

        // The code is read from the server instead of an email; it needs at least six characters,
        // one typed into each digit field, or substring(i, i + 1) throws.
        String code = server.oneTimeCode(EMAIL);
        int[] digits = {R.id.et_first_digit, R.id.et_second_digit, R.id.et_third_digit,
                R.id.et_fourth_digit, R.id.et_fifth_digit, R.id.et_sixth_digit};
        for (int i = 0; i < 6; i++) {
            type(verification, digits[i], code.substring(i, i + 1));
        }
        verification.findViewById(R.id.btn_verify).performClick();
        ResetPasswordActivity reset = next(verification, ResetPasswordActivity.class);

        type(reset, R.id.et_new_password, "newpass1");
        type(reset, R.id.et_confirm_password, "newpass1");
        reset.findViewById(R.id.btn_save).performClick();
        // A saved password leads back to log-in, and the log-in below proves the new password
        // works.
        LoginActivity again = next(reset, LoginActivity.class);

        type(again, R.id.et_email, EMAIL);
        type(again, R.id.et_password, "newpass1");
        again.findViewById(R.id.btn_login).performClick();
        next(again, DashBoardActivity.class);
    }

    @Test
    public void endedSessionClearsStateAndOpensLogInKeepingThePushToken() {
        // Stored as if a session had existed; the freshly reset server has issued no such token.
        AppSharedPreferences.putString(app, PREF_KEY.ACCESS_TOKEN, "ended-token");
        AppSharedPreferences.putString(app, PREF_KEY.NAME, "Ann");
        AppSharedPreferences.putBoolean(app, PREF_KEY.IsLoggedIn, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the virtual clock by the splash delay so the splash screen starts its next
        // screen, here the dashboard because IsLoggedIn is set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConstants.SPLASH_TIME_OUT));
        DashBoardActivity dash = next(splash, DashBoardActivity.class);

        // The alert arrives asynchronously, so the test waits for its exact text.
        waitFor(() -> "Your session has ended. Please log in again.".equals(alert()));
        ((android.app.AlertDialog) AppUtils.mDialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        LoginActivity login = next(dash, LoginActivity.class);
        assertFalse(AppSharedPreferences.getBoolean(app, PREF_KEY.IsLoggedIn));
        assertEquals("", AppSharedPreferences.getString(app, PREF_KEY.ACCESS_TOKEN));
        assertEquals("", AppSharedPreferences.getString(app, PREF_KEY.NAME));

        // the push token belongs to the device: the next log-in still hands it to the server
        member("secret1");
        type(login, R.id.et_email, EMAIL);
        type(login, R.id.et_password, "secret1");
        login.findViewById(R.id.btn_login).performClick();
        Intent[] started = new Intent[1]; // the ended dashboard's permission request may come first
        // Each poll pops one started intent, so intents with no component or another target are
        // discarded until the dashboard's arrives.
        waitFor(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null && started[0].getComponent() != null
                && DashBoardActivity.class.getName().equals(started[0].getComponent().getClassName()));
        // push-token-1 is the token TestSupport.device handed to the push service, so it outlived
        // the cleared session.
        assertEquals("push-token-1", server.deviceToken(EMAIL));
    }

    @Test
    public void confirmationErrorFocusesTheConfirmationField() {
        // Built directly with an email extra; both checks below fail locally, so no user or server
        // reply is needed.
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class,
                new Intent().putExtra("email", EMAIL)).setup().get();
        type(reset, R.id.et_new_password, "newpass1");
        type(reset, R.id.et_confirm_password, "new");
        reset.findViewById(R.id.btn_save).performClick();
        // A short confirmation gets the too-short message before any match check, and focus moves
        // to that field.
        assertEquals(app.getString(R.string.val_confirm_password_small), alert());
        assertTrue(reset.findViewById(R.id.et_confirm_password).hasFocus());

        // spaces count: a new password with a trailing space does not match a confirmation without one
        type(reset, R.id.et_new_password, "newpass1 ");
        type(reset, R.id.et_confirm_password, "newpass1");
        reset.findViewById(R.id.btn_save).performClick();
        assertEquals(app.getString(R.string.val_new_and_confirm_password_does_not_match), alert());
    }

    /** A user who finished signing up, with one restaurant picked. */
    @SuppressWarnings("unchecked")
    private void member(String password) {
        // signup_step1 is called with no token and answers with a RESULT map whose accesstoken
        // authorises the two later steps.
        Map<String, Object> r = server.call(null, "method", "signup_step1", "user_email", EMAIL, "user_password", password,
                "user_name", "Ann", "user_dob", "1990-4-23", "user_gender", "1", "user_type", "Straight", "user_profile_type", "casual");
        String token = (String) ((Map<String, Object>) r.get("RESULT")).get("accesstoken");
        server.call(token, "method", "signup_step2", "occupation", "Chef");
        // The restaurant list is sent as a JSON array string holding one restaurant.
        server.call(token, "method", "add_restaurants", "restaurant_arr", "[{\"restaurant_id\":\"r101\"}]");
    }

    /** From the launcher to the first screen of a new user. */
    private PreLoginActivity preLogin() {
        // With nothing stored from a log-in, the splash screen leads to PreLoginActivity once the
        // looper has advanced past the splash delay.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConstants.SPLASH_TIME_OUT));
        return next(splash, PreLoginActivity.class);
    }

    private LoginActivity login() {
        PreLoginActivity preLogin = preLogin();
        preLogin.findViewById(R.id.btn_log_in).performClick();
        return next(preLogin, LoginActivity.class);
    }

    /**
     * Sets the text directly, without key events or focus changes.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The message of the alert shown last, or null. */
    private static String alert() {
        // Null when no dialog was kept or it has been dismissed; callers compare by calling equals
        // on a literal, which handles null.
        if (AppUtils.mDialog == null || !AppUtils.mDialog.isShowing()) {
            return null;
        }
        // android.R.id.message is the message view of a platform AlertDialog; a dialog without
        // that view gives null.
        TextView message = AppUtils.mDialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
