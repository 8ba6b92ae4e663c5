/*
 * Collects a six-digit one-time code from six single-character fields and posts it, with the email
 * from the launching intent, to the server's otp_verify method; a CODE of 200 opens
 * ResetPasswordActivity with the same email and finishes this screen. Each field's text watcher
 * moves focus forward when the field gets text and back when it empties, then recomputes
 * mIsVerifyEnabled, which otpValidation checks before sending. A CountDownTimer keeps the resend
 * label without a click listener until the countdown finishes. A resend calls forgot_password and,
 * on success, restarts the timer. The isLoading flag, set before either request, makes later
 * verify and resend taps do nothing until an error, or any resend response, clears it.
 */
package com.alvetec.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alvetec.R;
import com.alvetec.customviews.ButtonFont;
import com.alvetec.customviews.EditTextFont;
import com.alvetec.customviews.TextViewFont;
import com.alvetec.interfaces.ApiInterface;
import com.alvetec.models.CommonResponse;
import com.alvetec.models.ForgotPasswordResponse;
import com.alvetec.network.RestApi;
import com.alvetec.utils.AppConstants;
import com.alvetec.utils.AppUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerificationActivity extends AppCompatActivity implements View.OnClickListener {

    private ButtonFont btnVerify;
    private TextViewFont tvResendCode, tvTimer;
    private EditTextFont etFirstDigit, etSecondDigit, etThirdDigit, etFourthDigit, etFifthDigit, etSixthDigit;
    /**
     * True only when all six digit fields hold text; written solely by enableDisableVerifyButton
     * and read by otpValidation before a request is sent.
     */
    private boolean mIsVerifyEnabled;
    private ProgressBar pbProgressBar;
    /**
     * The six field texts joined in field order, built in otpValidation right before
     * sendOtpToServerforVerification reads it.
     */
    private String mOtp;
    /**
     * True while a verify or resend request is pending; onClick ignores verify and resend taps
     * while it is set.
     */
    private boolean isLoading;
    /**
     * Holds the running countdown so onDestroy can cancel it; each call to setResendOtpTimer
     * replaces it with a new timer.
     */
    private CountDownTimer mResendTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);

        // Views must be looked up first, because setListeners and the timer use the fields
        // assigned here.
        initializeViews();
        initializeMemberVariables();
        setListeners();
        setData();
        // Runs after setListeners so that its removal of the resend click listener overrides the
        // one attached there, keeping resend off at start.
        setResendOtpTimer();
    }

    private void initializeMemberVariables() {
        mIsVerifyEnabled = false;
        isLoading = false;
    }

    /**
     * Puts the verification title in the shared toolbar and makes the toolbar background
     * transparent.
     */
    private void setData() {
        ((TextViewFont) findViewById(R.id.tv_toolbar_title)).setText(R.string.label_verification_code);
        findViewById(R.id.toolbar).setBackgroundColor(Color.TRANSPARENT);
    }

    private void initializeViews() {
        btnVerify = findViewById(R.id.btn_verify);
        tvResendCode = findViewById(R.id.tv_resend_code);
        etFirstDigit = findViewById(R.id.et_first_digit);
        etSecondDigit = findViewById(R.id.et_second_digit);
        etThirdDigit = findViewById(R.id.et_third_digit);
        etFourthDigit = findViewById(R.id.et_fourth_digit);
        etFifthDigit = findViewById(R.id.et_fifth_digit);
        etSixthDigit = findViewById(R.id.et_sixth_digit);
        tvTimer = findViewById(R.id.tv_timer);
        pbProgressBar = findViewById(R.id.pb_verification);
    }

    private void setListeners() {
        findViewById(R.id.iv_toolbar_left).setOnClickListener(this);
        findViewById(R.id.btn_verify).setOnClickListener(this);
        findViewById(R.id.tv_resend_code).setOnClickListener(this);
        // A tap anywhere on the root layout only hides the keyboard, as handled in onClick.
        findViewById(R.id.rl_verification).setOnClickListener(this);

        // The first field has no step back on emptying, since no field comes before it.
        etFirstDigit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text moves focus to the next field. afterTextChanged also runs after
                // deletions, so the button state is refreshed on every edit.
                if (etFirstDigit.getText().length() >= 1) {
                    etFirstDigit.clearFocus();
                    etSecondDigit.requestFocus();
                }
                enableDisableVerifyButton();
            }
        });

        etSecondDigit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the field becomes empty, for example after its digit is deleted, focus
                // returns to the previous field; afterTextChanged then sees length 0 and does not
                // move focus forward again.
                if (etSecondDigit.getText().length() == 0) {
                    etSecondDigit.clearFocus();
                    etFirstDigit.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etSecondDigit.getText().length() >= 1) {
                    etSecondDigit.clearFocus();
                    etThirdDigit.requestFocus();
                }
                enableDisableVerifyButton();
            }
        });

        etThirdDigit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etThirdDigit.getText().length() == 0) {
                    etThirdDigit.clearFocus();
                    etSecondDigit.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etThirdDigit.getText().length() >= 1) {
                    etThirdDigit.clearFocus();
                    etFourthDigit.requestFocus();
                }
                enableDisableVerifyButton();
            }
        });

        etFourthDigit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etFourthDigit.getText().length() == 0) {
                    etFourthDigit.clearFocus();
                    etThirdDigit.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etFourthDigit.getText().length() >= 1) {
                    etFourthDigit.clearFocus();
                    etFifthDigit.requestFocus();
                }
                enableDisableVerifyButton();
            }
        });

        etFifthDigit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etFifthDigit.getText().length() == 0) {
                    etFifthDigit.clearFocus();
                    etFourthDigit.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etFifthDigit.getText().length() >= 1) {
                    etFifthDigit.clearFocus();
                    etSixthDigit.requestFocus();
                }
                enableDisableVerifyButton();
            }
        });

        // The last field has no forward move. Its afterTextChanged only refreshes the verify
        // button.
        etSixthDigit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etSixthDigit.getText().length() == 0) {
                    etSixthDigit.clearFocus();
                    etFifthDigit.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                enableDisableVerifyButton();
            }
        });
    }

    private void setResendOtpTimer() {
        // Resend stays off until the countdown ends.
        tvResendCode.setOnClickListener(null);
        // CountDownTimer takes the total duration and the tick interval in milliseconds, both read
        // from AppConstants, and calls onTick on each interval until onFinish.
        mResendTimer = new CountDownTimer(AppConstants.OTP_VERIFICATION_TIMER, AppConstants.OTP_COUNTDOWN) {

            public void onTick(long millisUntilFinished) {
                // Only seconds within the minute are shown, with the minutes always printed as 00.
                // For example, 45,300 ms left gives 45 and "(00:45)", and 7,900 ms gives 7, padded
                // to "(00:07)".
                long second = (millisUntilFinished / 1000) % 60;
                if (second < 10)
                    tvTimer.setText("(00:" + "0" + second + ")");
                else
                    tvTimer.setText("(00:" + second + ")");
            }

            // The timer is kept in a field and cancelled in onDestroy when the activity
            // finishes.
            public void onFinish() {
                // When the countdown ends, the resend label turns white, the timer text is
                // cleared and resend is turned on.
                tvResendCode.setTextColor(Color.WHITE);
                tvTimer.setText("");
                // Reattaching the activity as listener is what makes the resend label clickable;
                // until this point onClick never receives tv_resend_code taps.
                tvResendCode.setOnClickListener(VerificationActivity.this);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks and onFinish from touching the views of a destroyed
        // activity.
        if (mResendTimer != null)
            mResendTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the tapped view; every listener registered in this class points
        // here.
        switch (view.getId()) {
            case R.id.iv_toolbar_left:
                finish();
                break;

            case R.id.btn_verify:
                // The keyboard is hidden even when the tap is ignored because a request is already
                // pending.
                AppUtils.hideKeyboard(this);
                if (!isLoading)
                    otpValidation();
                break;

            case R.id.rl_verification:
                AppUtils.hideKeyboard(this);
                break;

            case R.id.tv_resend_code:
                // Reached only after the countdown has finished, because the resend listener is
                // removed while the timer runs.
                if (!isLoading)
                    hitResendPassword();
                break;
        }
    }

    /**
     * Validation for OTP is done here.
     */
    private void otpValidation() {
        // All six fields empty gives the blank-code alert. Some empty gives the enter-all-digits
        // alert; for fields "1","2" and four empty ones, the second alert shows. Otherwise the
        // digits are joined.
        if ((etFirstDigit.getText().toString().isEmpty()) && (etSecondDigit.getText().toString().isEmpty()) &&
                (etThirdDigit.getText().toString().isEmpty()) && (etFourthDigit.getText().toString().isEmpty()) &&
                (etFifthDigit.getText().toString().isEmpty()) && (etSixthDigit.getText().toString().isEmpty())) {
            AppUtils.showAlertDialog(this, getString(R.string.blank_OTP), null);
        } else if ((etFirstDigit.getText().toString().isEmpty()) || (etSecondDigit.getText().toString().isEmpty()) ||
                (etThirdDigit.getText().toString().isEmpty()) || (etFourthDigit.getText().toString().isEmpty()) ||
                (etFifthDigit.getText().toString().isEmpty()) || (etSixthDigit.getText().toString().isEmpty())) {
            AppUtils.showAlertDialog(this, getString(R.string.val_enter_all_digits), null);
        } else {
            mOtp = etFirstDigit.getText().toString() + etSecondDigit.getText().toString() + etThirdDigit.getText().toString() +
                    etFourthDigit.getText().toString() + etFifthDigit.getText().toString() + etSixthDigit.getText().toString();
            // With every field filled, the watchers will have set this flag to true, so the
            // request is sent once the code is complete.
            if (mIsVerifyEnabled) {
                sendOtpToServerforVerification();
            }
        }
    }

    /**
     * Sending OTP on server for Verification
     */
    private void sendOtpToServerforVerification() {
        // If no network is reported, only the connection alert is shown and isLoading stays false.
        // The launching intent must carry an email extra, which is read again for each request.
        if (AppUtils.isNetworkAvailable(VerificationActivity.this, true)) {
            // The flag is set before enqueueing so that repeated taps during the request send
            // nothing.
            isLoading = true;
            pbProgressBar.setVisibility(View.VISIBLE);
            ApiInterface ai = RestApi.createService(ApiInterface.class);
            HashMap<String, String> params = new HashMap<>();
            params.put("method", "otp_verify");
            params.put("otp", mOtp);
            params.put("email", getIntent().getExtras().getString("email"));
            ai.otpVerificaton(params).enqueue(new Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                    pbProgressBar.setVisibility(View.GONE);
                    try {
                        // For an unsuccessful HTTP status Retrofit's body() is null. The resulting
                        // exception is caught below and shown as the generic error with isLoading
                        // cleared.
                        if (response.body().getCODE() == 200) {
                            // isLoading is left set on success because the activity finishes right
                            // after starting the reset screen.
                            startActivity(new Intent(VerificationActivity.this,
                                    ResetPasswordActivity.class).putExtra("email", getIntent().getExtras().getString("email")));
                            finish();
                        } else {
                            // A non-200 CODE shows the server's message and allows another
                            // attempt.
                            isLoading = false;
                            AppUtils.showAlertDialog(VerificationActivity.this, response.body().getMESSAGE(), null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        isLoading = false;
                        AppUtils.showAlertDialog(VerificationActivity.this, getString(R.string.err_msg_something_went_wrong), null);
                    }
                }

                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t) {
                    isLoading = false;
                    pbProgressBar.setVisibility(View.GONE);
                    AppUtils.showAlertDialog(VerificationActivity.this, getString(R.string.err_msg_something_went_wrong), null);

                }
            });
        } else {
            AppUtils.showAlertDialog(VerificationActivity.this, getString(R.string.err_msg_check_network_conn), null);
        }

    }

    // Resending OTP on server
    private void hitResendPassword() {
        if (AppUtils.isNetworkAvailable(VerificationActivity.this, true)) {
            isLoading = true;
            pbProgressBar.setVisibility(View.VISIBLE);
            ApiInterface ai = RestApi.createService(ApiInterface.class);
            HashMap<String, String> params = new HashMap<>();
            // Resending reuses the forgot_password request with the same email so that a fresh
            // code is issued.
            params.put("method", "forgot_password");
            params.put("email", getIntent().getExtras().getString("email"));
            ai.forgotPassword(params).enqueue(new Callback<ForgotPasswordResponse>() {
                @Override
                public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
                    // Cleared as soon as any response arrives, so a failed resend can be retried
                    // at once.
                    isLoading = false;
                    pbProgressBar.setVisibility(View.GONE);
                    try {
                        if (response.body().getCODE() == 200) {
                            // On success the label is greyed again and the timer restarts, which
                            // removes the click listener until the new countdown ends.
                            tvResendCode.setTextColor(ContextCompat.getColor(VerificationActivity.this, R.color.c_disabled_view));
                            setResendOtpTimer();
                            AppUtils.showAlertDialog(VerificationActivity.this, response.body().getMESSAGE(), null);
                        } else {
                            // A non-200 CODE only shows the server's message. The label keeps its
                            // listener, so resend stays available.
                            AppUtils.showAlertDialog(VerificationActivity.this, response.body().getMESSAGE(), null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.showAlertDialog(VerificationActivity.this, getString(R.string.err_msg_something_went_wrong), null);
                    }
                }

                @Override
                public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
                    pbProgressBar.setVisibility(View.GONE);
                    isLoading = false;
                    AppUtils.showAlertDialog(VerificationActivity.this, getString(R.string.err_msg_something_went_wrong), null);
                }
            });
        } else {
            AppUtils.showAlertDialog(VerificationActivity.this, getString(R.string.err_msg_check_network_conn), null);
        }
    }

    /**
     * Enable and disable verify button
     */
    private void enableDisableVerifyButton() {
        // Only the background changes here; the button stays clickable either way, and the flag is
        // what otpValidation uses to decide whether to send.
        if (!etFirstDigit.getText().toString().isEmpty() && !etSecondDigit.getText().toString().isEmpty() && !etThirdDigit.getText().toString().isEmpty() &&
                !etFourthDigit.getText().toString().isEmpty() && !etFifthDigit.getText().toString().isEmpty() && !etSixthDigit.getText().toString().isEmpty()) {
            btnVerify.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_rectangle_red_fill_corners_40dp));
            mIsVerifyEnabled = true;
        } else {
            btnVerify.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_rectangle_light_red_fill));
            mIsVerifyEnabled = false;
        }
    }
}
