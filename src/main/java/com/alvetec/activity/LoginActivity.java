/*
 * Drives log in and password reset for an existing account against the server's form API. A login
 * tap hides the keyboard and checks the fields in isValidated, then hitLogin posts them. A 200
 * reply goes through saveUser, which fills the shared preferences, and openNextScreen, which picks
 * the next screen and clears the task. The forgotten password link opens a dialog whose valid
 * email is sent by hitForgotPassword, which opens VerificationActivity on success. Both requests
 * share isLoading and the same progress bar, so only one can be out at a time.
 */
package com.alvetec.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.alvetec.R;
import com.alvetec.customviews.EditTextFont;
import com.alvetec.customviews.TextViewFont;
import com.alvetec.interfaces.ApiInterface;
import com.alvetec.models.ForgotPasswordResponse;
import com.alvetec.models.SignInResponse.RESULT;
import com.alvetec.models.SignInResponse.SignInResponse;
import com.alvetec.network.RestApi;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppSharedPreferences.PREF_KEY;
import com.alvetec.utils.AppUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Email and password log in. On success the user record is stored under the keys the other screens
 * read, and the user goes on to the sign-up step still open or to the dashboard. The forgotten
 * password path asks for the email and hands it to VerificationActivity.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private EditTextFont etEmail;
    private EditTextFont etPassword;
    private ImageView ivPassword;
    private ProgressBar pbProgressBar;
    /** Set while a request is out, so repeated taps do not send it twice. */
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Views must be found before the listeners and data use them, so this order matters.
        initializeViews();
        setListeners();
        setData();
    }

    private void initializeViews() {
        etEmail = findViewById(R.id.et_email);
        etPassword = findViewById(R.id.et_password);
        ivPassword = findViewById(R.id.iv_password);
        pbProgressBar = findViewById(R.id.pb_login);
    }

    private void setListeners() {
        findViewById(R.id.iv_toolbar_left).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_forgot_password).setOnClickListener(this);
        // The root layout takes taps so that touching outside the fields closes the keyboard.
        findViewById(R.id.rl_login).setOnClickListener(this);
        ivPassword.setOnClickListener(this);
    }

    private void setData() {
        ((TextViewFont) findViewById(R.id.tv_toolbar_title)).setText(R.string.label_log_in);
        // The toolbar is made see-through so the screen's own background shows behind it.
        findViewById(R.id.toolbar).setBackgroundColor(Color.TRANSPARENT);
        // The light font is loaded from the asset path named in the string resource.
        etPassword.setTypeface(Typeface.createFromAsset(getAssets(), getString(R.string.font_light)));
        // The password starts masked.
        etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toolbar_left:
                finish();
                break;

            case R.id.rl_login:
                AppUtils.hideKeyboard(this);
                break;

            case R.id.iv_password:
                AppUtils.showAndHidePasswordIcon(ivPassword, etPassword);
                break;

            case R.id.btn_login:
                AppUtils.hideKeyboard(this);
                // Validation runs only when no request is out. Each failing check shows its
                // message and stops, so the user sees one error at a time.
                if (!isLoading && isValidated())
                    hitLogin();
                break;

            case R.id.tv_forgot_password:
                showForgotPasswordDialog();
                break;
        }
    }

    private boolean isValidated() {
        // Checks go in order: empty email, malformed email, empty password. The email is trimmed
        // before both of its checks, but the password is not, so a password of only spaces passes.
        if (etEmail.getText().toString().trim().isEmpty()) {
            AppUtils.showAlertDialog(this, getString(R.string.email_blank), null);
            etEmail.requestFocus();
            return false;
        } else if (!AppUtils.isEmailAddressValid(etEmail.getText().toString().trim())) {
            AppUtils.showAlertDialog(this, getString(R.string.invalid_email), null);
            etEmail.requestFocus();
            return false;
        } else if (etPassword.getText().toString().isEmpty()) {
            AppUtils.showAlertDialog(this, getString(R.string.password_blank), null);
            etPassword.requestFocus();
            return false;
        }
        return true;
    }

    private void hitLogin() {
        // With no network the request is not made and the alert at the end is shown instead;
        // isLoading stays false.
        if (AppUtils.isNetworkAvailable(this, true)) {
            // Set before the call is queued and cleared in both callbacks before any parsing, so
            // an exception in the reply handling cannot leave taps blocked.
            isLoading = true;
            pbProgressBar.setVisibility(View.VISIBLE);
            ApiInterface apiInterface = RestApi.createService(ApiInterface.class);
            HashMap<String, String> params = new HashMap<>();
            params.put("method", "login");
            params.put("user_email", etEmail.getText().toString().trim());
            // The password is sent exactly as typed, while the email is trimmed.
            params.put("user_password", etPassword.getText().toString());
            params.put("user_devicetype", "1");
            // The stored push token goes with the login, and the device type sent from this screen
            // is always "1".
            params.put("user_devicetoken", AppSharedPreferences.getString(this, PREF_KEY.PUSH_NOTIFICATION));
            apiInterface.login(params).enqueue(new Callback<SignInResponse>() {
                @Override
                public void onResponse(Call<SignInResponse> call, Response<SignInResponse> response) {
                    pbProgressBar.setVisibility(View.GONE);
                    isLoading = false;
                    try {
                        // A null body, which Retrofit gives for non-2xx HTTP replies, throws here
                        // and falls into the catch, which shows the generic error. Only a server
                        // CODE of 200 counts as success.
                        if (response.body().getCODE() == 200) {
                            // saveUser runs first, so the preferences are written before the next
                            // screen starts.
                            saveUser(response.body().getRESULT());
                            openNextScreen(response.body().getRESULT());
                        } else {
                            // Any other CODE shows the server's MESSAGE and leaves the form as it
                            // is.
                            AppUtils.showAlertDialog(LoginActivity.this, response.body().getMESSAGE(), null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.showAlertDialog(LoginActivity.this, getString(R.string.err_msg_something_went_wrong), null);
                    }
                }

                @Override
                public void onFailure(Call<SignInResponse> call, Throwable t) {
                    pbProgressBar.setVisibility(View.GONE);
                    isLoading = false;
                    AppUtils.showAlertDialog(LoginActivity.this, getString(R.string.err_msg_something_went_wrong), null);
                }
            });
        } else {
            AppUtils.showAlertDialog(this, getString(R.string.err_msg_check_network_conn), null);
        }
    }

    /**
     * Stores the signed-in user. Absent images are stored as null, which reads back as "" (an empty
     * slot for ProfileFragment). Login media "2" (social) is the account type that has no password.
     */
    private void saveUser(RESULT user) {
        // The access token stored here is the ACCESS_TOKEN that later requests send, as
        // ProfileSummaryActivity does.
        AppSharedPreferences.putString(this, PREF_KEY.ACCESS_TOKEN, user.getAccesstoken());
        AppSharedPreferences.putString(this, PREF_KEY.USERID, user.getUserId());
        AppSharedPreferences.putString(this, PREF_KEY.NAME, user.getUserName());
        AppSharedPreferences.putString(this, PREF_KEY.DOB, user.getUserDob());
        AppSharedPreferences.putString(this, PREF_KEY.GENDER, user.getUserGender());
        AppSharedPreferences.putString(this, PREF_KEY.USER_IMAGE1, user.getUserImage1());
        AppSharedPreferences.putString(this, PREF_KEY.USER_IMAGE2, user.getUserImage2());
        AppSharedPreferences.putString(this, PREF_KEY.USER_IMAGE3, user.getUserImage3());
        AppSharedPreferences.putString(this, PREF_KEY.USER_IMAGE4, user.getUserImage4());
        AppSharedPreferences.putString(this, PREF_KEY.USER_IMAGE5, user.getUserImage5());
        AppSharedPreferences.putString(this, PREF_KEY.USER_IMAGE6, user.getUserImage6());
        AppSharedPreferences.putString(this, PREF_KEY.PROFILE_TYPE, user.getUserProfileType());
        AppSharedPreferences.putString(this, PREF_KEY.DATING_TYPE, user.getUserProfileType());
        AppSharedPreferences.putString(this, PREF_KEY.USER_SWITCH_PROFILE, user.getUserSwitchProfile());
        AppSharedPreferences.putString(this, PREF_KEY.USER_ACCOUNT_TYPE, user.getUserLoginMedia());
        // The questionnaire counts as attempted only when question is exactly "1"; null or any
        // other value stores false.
        AppSharedPreferences.putBoolean(this, PREF_KEY.IS_QUESTIONNAIRE_ATTEMPTED, "1".equals(user.getQuestion()));
    }

    /**
     * A sign-up left after step one (user_profile_step "1") goes to step two, a user without
     * restaurant picks (restaurant "0") to the restaurant choice, each with the flag SplashActivity
     * routes by; any other user is logged in.
     */
    private void openNextScreen(RESULT user) {
        Intent intent;
        // Checks run in order, so an unfinished step one wins over the restaurant check. For
        // example, profile step "1" with restaurant "1" still goes to SignUpUserDetailActivity.
        if ("1".equals(user.getUserProfileStep())) {
            AppSharedPreferences.putBoolean(this, PREF_KEY.IS_SIGNUP_STEP_TWO_COMPLETE, true);
            intent = new Intent(this, SignUpUserDetailActivity.class);
        } else if (!"1".equals(user.getRestaurant())) {
            AppSharedPreferences.putBoolean(this, PREF_KEY.IsSignUpComplete, true);
            intent = new Intent(this, SelectResActivity.class);
        } else {
            AppSharedPreferences.putBoolean(this, PREF_KEY.IsLoggedIn, true);
            intent = new Intent(this, DashBoardActivity.class);
        }
        // Clearing the task removes this screen and whatever was below it, so back from the next
        // screen leaves the app.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Asks for the account's email (prefilled from the login form) and sends the one-time code to it.
     */
    private void showForgotPasswordDialog() {
        // A plain Dialog without a title holds the layout, and it is rebuilt on each tap of the
        // link.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_forgot_password);
        final EditTextFont etForgotEmail = dialog.findViewById(R.id.et_forgot_email);
        // The dialog is prefilled with the trimmed login email, so a user who already typed it
        // need not type it again.
        etForgotEmail.setText(etEmail.getText().toString().trim());
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = etForgotEmail.getText().toString().trim();
                // Invalid input leaves the dialog open behind the alert so the user can correct
                // it.
                if (email.isEmpty()) {
                    AppUtils.showAlertDialog(LoginActivity.this, getString(R.string.email_blank), null);
                } else if (!AppUtils.isEmailAddressValid(email)) {
                    AppUtils.showAlertDialog(LoginActivity.this, getString(R.string.invalid_email), null);
                } else if (!isLoading) {
                    dialog.dismiss();
                    hitForgotPassword(email);
                }
            }
        });
        dialog.show();
    }

    /**
     * The email is final so the callback can pass it on to VerificationActivity.
     */
    private void hitForgotPassword(final String email) {
        if (AppUtils.isNetworkAvailable(this, true)) {
            isLoading = true;
            pbProgressBar.setVisibility(View.VISIBLE);
            ApiInterface apiInterface = RestApi.createService(ApiInterface.class);
            HashMap<String, String> params = new HashMap<>();
            params.put("method", "forgot_password");
            params.put("email", email);
            apiInterface.forgotPassword(params).enqueue(new Callback<ForgotPasswordResponse>() {
                @Override
                public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
                    pbProgressBar.setVisibility(View.GONE);
                    isLoading = false;
                    try {
                        // As with login, a null body throws into the catch and shows the generic
                        // error.
                        if (response.body().getCODE() == 200) {
                            // LoginActivity stays in the back stack, so back from verification
                            // returns to the form.
                            startActivity(new Intent(LoginActivity.this, VerificationActivity.class).putExtra("email", email));
                        } else {
                            AppUtils.showAlertDialog(LoginActivity.this, response.body().getMESSAGE(), null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.showAlertDialog(LoginActivity.this, getString(R.string.err_msg_something_went_wrong), null);
                    }
                }

                @Override
                public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
                    // Network or parsing failures reach here. The spinner and flag are reset so
                    // the user can try again.
                    pbProgressBar.setVisibility(View.GONE);
                    isLoading = false;
                    AppUtils.showAlertDialog(LoginActivity.this, getString(R.string.err_msg_something_went_wrong), null);
                }
            });
        } else {
            AppUtils.showAlertDialog(this, getString(R.string.err_msg_check_network_conn), null);
        }
    }
}
