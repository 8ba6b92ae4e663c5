package com.alvetec.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.alvetec.R;
import com.alvetec.customviews.EditTextFont;
import com.alvetec.customviews.TextViewFont;
import com.alvetec.interfaces.ApiInterface;
import com.alvetec.models.CommonResponse;
import com.alvetec.network.RestApi;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/*
  
 Purpose of the Activity- This class is used to reset the user password.
  
  */
public class ResetPasswordActivity extends AppCompatActivity implements View.OnClickListener {
    private EditTextFont etNewPassword;
    private EditTextFont etConfirmPassword;
    private ImageView ivNewPassword;
    private ImageView ivConfirmPassword;
    private ProgressBar pbProgressBar;
    /**
     * Set while a reset request is in flight so that repeated Save taps cannot send it twice. Both
     * callbacks reset it.
     */
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        // initialize views
        intializeViews();

        // set listeners
        setListeners();

        // initialize member variables
        initializeMemberVariables();

        // set data
        setData();
    }


    /*
    This method is used to initialize Member variables  */
    private void initializeMemberVariables() {

        isLoading = false;

    }

    /*
   Initialize/ Binding all the views of the layout  */
    private void intializeViews() {
        ivNewPassword = findViewById(R.id.iv_new_password);
        ivConfirmPassword = findViewById(R.id.iv_confirm_new_password);
        etNewPassword = findViewById(R.id.et_new_password);
        etConfirmPassword = findViewById(R.id.et_confirm_password);
        pbProgressBar = findViewById(R.id.pb_reset_password);
    }

    /*
        setting up the views of layout
    */
    private void setData() {
        ((TextViewFont) findViewById(R.id.tv_toolbar_title)).setText(R.string.label_reset_password);
        findViewById(R.id.toolbar).setBackgroundColor(Color.TRANSPARENT);
        etNewPassword.setTypeface(Typeface.createFromAsset(getAssets(), getString(R.string.font_light)));
        etNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        etConfirmPassword.setTypeface(Typeface.createFromAsset(getAssets(), getString(R.string.font_light)));
        etConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /*
        setting the click listener
    */
    private void setListeners() {
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.iv_toolbar_left).setOnClickListener(this);
        findViewById(R.id.rl_reset_password).setOnClickListener(this);

        //This clears the focus from the EditText when View is clicked
        findViewById(R.id.rl_reset_password).setFocusable(true);
        findViewById(R.id.rl_reset_password).setFocusableInTouchMode(true);
        findViewById(R.id.rl_reset_password).requestFocus();
        ivNewPassword.setOnClickListener(this);
        ivConfirmPassword.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_reset_password:
                AppUtils.hideKeyboard(this);
                break;
            // handle click event of Save button
            case R.id.btn_save:
                // Taps are ignored while a request is pending.
                if (isLoading)
                    return;
                if (isValidated()) hitResetPassword();
                break;

            case  R.id.iv_toolbar_left:
                finish();
                break;

            // This handles to click event of new password  eye icon
            case R.id.iv_new_password:
                AppUtils.showAndHidePasswordIcon(ivNewPassword, etNewPassword);
                break;

            // This handles to click event of confirm password eye icon
            case R.id.iv_confirm_new_password:
                AppUtils.showAndHidePasswordIcon(ivConfirmPassword, etConfirmPassword);
                break;
        }
    }

    /*
        Validate the newpassword and Confirm password fields data 
        @param :- Not required
        @return :- boolean so that we will check on the return after the validation is successful or not.
    */

    private boolean isValidated() {

        // Each field must be 6 to 26 characters long, inclusive, measured on the raw text so
        // spaces count. The match check compares the raw text, which is what gets sent. For
        // example, "abcdef " and "abcdef" do not match.
        if (etNewPassword.getText().toString().length() == 0) {
            AppUtils.showAlertDialog(this, getResources().getString(R.string.val_enter_new_password), null);
            etNewPassword.requestFocus();
            return false;
        } else if (etNewPassword.getText().toString().length() < 6) {
            AppUtils.showAlertDialog(this, getResources().getString(R.string.val_new_passoword_small), null);
            etNewPassword.requestFocus();
            return false;
        } else if (etNewPassword.getText().toString().length() > 26) {
            AppUtils.showAlertDialog(this, getResources().getString(R.string.val_new_password_long), null);
            etNewPassword.requestFocus();
            return false;
        } else if (etConfirmPassword.getText().toString().length() == 0) {
            AppUtils.showAlertDialog(this, getString(R.string.val_enter_confirmed_password), null);
            etConfirmPassword.requestFocus();
            return false;
        } else if (etConfirmPassword.getText().toString().length() < 6) {
            AppUtils.showAlertDialog(this, getString(R.string.val_confirm_password_small), null);
            etConfirmPassword.requestFocus();
            return false;
        } else if (etConfirmPassword.getText().toString().length() > 26) {
            AppUtils.showAlertDialog(this, getString(R.string.val_confirm_password_long), null);
            etConfirmPassword.requestFocus();
            return false;
        } else if (!etConfirmPassword.getText().toString().
                equals(etNewPassword.getText().toString())) {
            AppUtils.showAlertDialog(this, getString(R.string.val_new_and_confirm_password_does_not_match), null);
            return false;
        }
        return true;
    }


    /*
        This method will be called after validation is successful. This will send the new
        password to the server
        @param :- Not required
        @return :- nothing [ void ] 
    */

    private void hitResetPassword() {
        // hit reset password api
        if (AppUtils.isNetworkAvailable(this, false)) {
            // The flag is set only after the network check passes, so an offline tap leaves Save
            // usable.
            isLoading = true;
            // show progress bar
            pbProgressBar.setVisibility(View.VISIBLE);

            // create service for API hitting
            ApiInterface apiInterface = RestApi.createService(ApiInterface.class);

            // parameters
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("method", "reset_password_through_otp");
            param.put("new_password", etNewPassword.getText().toString());
            // Precondition: this activity must be started with an Intent carrying an "email"
            // extra, because getExtras() is dereferenced directly.
            param.put("email", getIntent().getExtras().getString("email"));


            // assign param to service to hit the reset password api
            Call<CommonResponse> resetPasswordResponseCall = apiInterface.resetPassword(param);


            resetPasswordResponseCall.enqueue(new retrofit2.Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {

                    // hide progress bar
                    pbProgressBar.setVisibility(View.GONE);
                    isLoading = false;

                    // If response.body() is null, which Retrofit returns for non-2xx HTTP
                    // responses, it throws here. The exception is logged and a generic error
                    // dialog is shown.
                    try {
                        // condition for success
                        if (response.body().getCODE() == 200) {

                            // Show message dialog
                            AppUtils.showAlertDialog(ResetPasswordActivity.this, response.body().getMESSAGE(), null);

                            // start login activity
                            Intent intent = new Intent(ResetPasswordActivity.this, LoginActivity.class);
                            // If a LoginActivity is already in the task, the activities above it
                            // are closed and it comes to the front.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);

                            //  condition for error codes 405 and 409
                        } else if (response.body().getCODE() == 405 || response.body().getCODE() == 409) {

                            // Show message dialog
                            AppUtils.showAlertDialog(ResetPasswordActivity.this, response.body().getMESSAGE(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    //Update the notification counter
                                    AppUtils.updateBadgeCounter(ResetPasswordActivity.this, true);

                                    // clear all shared prefs
                                    AppSharedPreferences.clearAllPrefs(ResetPasswordActivity.this);

                                    // start login activity
                                    Intent intent = new Intent(ResetPasswordActivity.this, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            });

                        } else {

                            // Show message dialog
                            AppUtils.showAlertDialog(ResetPasswordActivity.this, response.body().getMESSAGE(), null);
                        }
                    } catch (Exception e) {
                        // Any failure while reading the response is logged here, and the user
                        // sees a generic error message.
                        e.printStackTrace();
                        AppUtils.showAlertDialog(ResetPasswordActivity.this, getString(R.string.err_msg_something_went_wrong), null);
                    }
                }

                @Override

                public void onFailure(Call<CommonResponse> call, Throwable t) {

                    // hide progress bar
                    pbProgressBar.setVisibility(View.GONE);
                    // This runs on transport or conversion failure. The flag is reset so the user
                    // can retry.
                    isLoading = false;

                    // Show message dialog
                    AppUtils.showAlertDialog(ResetPasswordActivity.this, getString(R.string.err_msg_something_went_wrong), null);
                }
            });
        } else {
            // Nothing is sent and isLoading stays false.
            AppUtils.showAlertDialog(ResetPasswordActivity.this, getString(R.string.err_msg_check_network_conn), null);
        }
    }
}
