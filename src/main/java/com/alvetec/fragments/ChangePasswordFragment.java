/*
 * Lets the user change the account password using three masked fields: current, new and confirm.
 * onCreateView caches the host activity, finds the views, styles and masks the fields, sets the
 * toolbar and hides the bottom bar, then routes every click to onClick. Save runs isValidated,
 * which checks each field in turn and stops at the first problem with an alert.
 * hitChangePasswordAPI then posts the old and new passwords with the stored access token.
 * isLoading stays set while that request is open so further Save taps are ignored. A 200 reply
 * clears the fields and goes back, while 405 or 409 leads to the login screen.
 */
package com.alvetec.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alvetec.R;
import com.alvetec.activity.DashBoardActivity;
import com.alvetec.activity.LoginActivity;
import com.alvetec.customviews.EditTextFont;
import com.alvetec.interfaces.ApiInterface;
import com.alvetec.models.CommonResponse;
import com.alvetec.network.RestApi;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordFragment extends Fragment implements View.OnClickListener
{
    /**
     * Made visible when the request starts and hidden again by the reply or failure handlers.
     */
    private ProgressBar mProgressBar;
    private EditTextFont etCurrentPassword, etNewPassword, etConfirmPassword;
    private ImageView ivCurrentPassword, ivNewPassword, ivConfirmPassword;
    private AppCompatActivity mAppCompatActivity;
    /**
     * True from the moment the request is sent until its callback runs on a still-attached
     * fragment. Save does nothing while it is true.
     */
    private boolean isLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View mView = inflater.inflate(R.layout.fragment_change_password, container, false);

        // initializeVariables goes first so mAppCompatActivity is set. initializeViews must come
        // before setData and setListener, because both use the views it looks up.
        initializeVariables();
        initializeViews(mView);
        setData();
        setListener(mView);

        return mView;
    }

    /**
     * To initialize the member variables
     */
    private void initializeVariables()
    {
        // Cast to AppCompatActivity here and to DashBoardActivity in setData, so the host must be
        // a DashBoardActivity or setData throws.
        mAppCompatActivity = (AppCompatActivity) getActivity();
        isLoading = false;
    }

    /**
     * To set the data
     */
    private void setData()
    {
        ((DashBoardActivity) mAppCompatActivity).setuptoolbar(true, getString(R.string.change_password), R.drawable.ic_login_back, 0);
        ((DashBoardActivity) mAppCompatActivity).showHideBottomBar(false);
        // Each field gets the light asset font and a PasswordTransformationMethod, so its text
        // starts masked. The icon clicks in onClick pass each field to
        // AppUtils.showAndHidePasswordIcon along with its own icon.
        etNewPassword.setTypeface(Typeface.createFromAsset(mAppCompatActivity.getAssets(), getString(R.string.font_light)));
        etNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        etConfirmPassword.setTypeface(Typeface.createFromAsset(mAppCompatActivity.getAssets(), getString(R.string.font_light)));
        etConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        etCurrentPassword.setTypeface(Typeface.createFromAsset(mAppCompatActivity.getAssets(), getString(R.string.font_light)));
        etCurrentPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * To initialize Views
     *
     * @param mView the inflated fragment layout
     */
    private void initializeViews(View mView)
    {
        etCurrentPassword = mView.findViewById(R.id.et_current_password);
        etConfirmPassword = mView.findViewById(R.id.et_confirm_new_password);
        etNewPassword = mView.findViewById(R.id.et_new_password);
        ivCurrentPassword = mView.findViewById(R.id.iv_current_password);
        ivConfirmPassword = mView.findViewById(R.id.iv_confirm_new_password);
        ivNewPassword = mView.findViewById(R.id.iv_new_password);
        mProgressBar = mView.findViewById(R.id.pb_change_password);
    }

    /**
     * To set the click listeners on the views
     *
     * @param mView the inflated fragment layout
     */
    private void setListener(View mView)
    {
        ivConfirmPassword.setOnClickListener(this);
        ivCurrentPassword.setOnClickListener(this);
        ivNewPassword.setOnClickListener(this);
        // A tap on the ll_change_password view hides the keyboard, and a tap on Save starts
        // validation.
        mView.findViewById(R.id.ll_change_password).setOnClickListener(this);
        mView.findViewById(R.id.btn_save).setOnClickListener(this);
    }


    /**
     * It handles all the views click events
     */
    @Override
    public void onClick(View view)
    {
        // Each icon case pairs one ImageView with its own field. The toolbar case hides the
        // keyboard and then pops the top back stack entry.
        switch (view.getId())
        {
            case R.id.iv_confirm_new_password:
                AppUtils.showAndHidePasswordIcon(ivConfirmPassword, etConfirmPassword);
                break;

            case R.id.iv_current_password:
                AppUtils.showAndHidePasswordIcon(ivCurrentPassword, etCurrentPassword);
                break;

            case R.id.iv_new_password:
                AppUtils.showAndHidePasswordIcon(ivNewPassword, etNewPassword);
                break;

            case R.id.ll_change_password:
                AppUtils.hideKeyboard(mAppCompatActivity);
                break;

            case R.id.iv_toolbar_left:
                AppUtils.hideKeyboard(mAppCompatActivity);
                mAppCompatActivity.getSupportFragmentManager().popBackStack();
                break;

            case R.id.btn_save:
                // isValidated runs only when no request is open, and on failure it shows its own
                // alert.
                if (!isLoading)
                    if (isValidated())
                        hitChangePasswordAPI();
                break;
        }
    }

    /**
     * It validate the fields
     *
     * @return true if all fields are valid
     */
    private boolean isValidated()
    {
        // Checks run in a fixed order and stop at the first failure. For each field the order is
        // empty, then under 6 characters, then over 26, so lengths 6 through 26 pass. For example,
        // a 5-character current password gets the too-short alert and a 27-character one the
        // too-long alert. Empty fields get an alert but no requestFocus.
        if (etCurrentPassword.length() == 0)
        {
            AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.val_enter_current_password), null);
            return false;
        } else if (etCurrentPassword.getText().toString().length() < 6)
        {
            AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.val_current_password_small), null);
            etCurrentPassword.requestFocus();
            return false;
        } else if (etCurrentPassword.getText().toString().length() > 26)
        {
            AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.val_current_password_long), null);
            etCurrentPassword.requestFocus();
            return false;
        } else if (etNewPassword.length() == 0)
        {
            AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.val_enter_new_password), null);
            return false;
        } else if (etNewPassword.getText().toString().length() < 6)
        {
            AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.val_new_passoword_small), null);
            etNewPassword.requestFocus();
            return false;
        } else if (etNewPassword.getText().toString().length() > 26)
        {
            AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.val_new_password_long), null);
            etNewPassword.requestFocus();
            return false;
        } else if (etConfirmPassword.length() == 0)
        {
            AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.val_enter_confirmed_password), null);
            return false;
        } else if (etConfirmPassword.getText().toString().length() < 6)
        {
            AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.val_confirm_password_small), null);
            etConfirmPassword.requestFocus();
            return false;
        } else if (etConfirmPassword.getText().toString().length() > 26)
        {
            AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.val_confirm_password_long), null);
            etConfirmPassword.requestFocus();
            return false;
        } else if (!etNewPassword.getText().toString().equals(etConfirmPassword.getText().toString()))
        {
            // Reached when new and confirm differ. For example, "secret1 " and
            // "secret1" count as different.
            AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.val_new_and_confirm_password_does_not_match), null);
            return false;
        }
        // Reached only when all three fields are 6 to 26 characters long and new equals confirm.
        // No check compares the current password with the new one.
        return true;
    }

    /**
     * It hits the client api of changePassword for changing the password.
     */
    private void hitChangePasswordAPI()
    {
        if (AppUtils.isNetworkAvailable(mAppCompatActivity, true))
        {
            // isLoading is set before the call is queued, so a quick second tap on Save is
            // ignored.
            isLoading = true;
            mProgressBar.setVisibility(View.VISIBLE);
            String accessToken = AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface mApiInterface = RestApi.createService(ApiInterface.class);
            HashMap<String, String> params = new HashMap<>();
            params.put("method", "change_password");
            // The raw field text is sent, the same form used for the match check.
            params.put("old_password", etCurrentPassword.getText().toString());
            params.put("new_password", etNewPassword.getText().toString());
            mApiInterface.changePassword(accessToken, params).enqueue(new Callback<CommonResponse>()
            {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response)
                {
                    // Callbacks can arrive after the fragment is detached or the activity is
                    // finishing. In that case getString and all view updates are skipped, and
                    // isLoading is left as it is.
                    if (mAppCompatActivity == null || mAppCompatActivity.isFinishing() || !isAdded())
                        return;
                    isLoading = false;
                    CommonResponse mCommonResponse = response.body();
                    if (mCommonResponse != null)
                    {
                        if (mCommonResponse.getCODE() == 200)
                        {
                            mProgressBar.setVisibility(View.GONE);
                            // The fields are cleared before onBackPressed leaves this screen.
                            etNewPassword.setText("");
                            etCurrentPassword.setText("");
                            etConfirmPassword.setText("");
                            mAppCompatActivity.onBackPressed();
                        } else if (mCommonResponse.getCODE() == 405 || mCommonResponse.getCODE() == 409)
                        {
                            // The server's message is shown. Only a tap on that dialog clears the
                            // preferences and restarts at LoginActivity with the task cleared.
                            AppUtils.showAlertDialog(mAppCompatActivity, mCommonResponse.getMESSAGE(), new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    AppUtils.updateBadgeCounter(mAppCompatActivity, true);
                                    AppSharedPreferences.clearAllPrefs(mAppCompatActivity);
                                    Intent intent = new Intent(mAppCompatActivity, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            });
                        } else
                        {
                            mProgressBar.setVisibility(View.GONE);
                            // response.body() here is the same mCommonResponse already checked for
                            // null.
                            AppUtils.showAlertDialog(mAppCompatActivity, response.body().getMESSAGE(), null);
                        }
                    } else
                    {
                        mProgressBar.setVisibility(View.GONE);
                        // A missing body, such as Retrofit gives for a non-2xx HTTP status, shows
                        // a generic error.
                        AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_something_went_wrong), null);
                    }
                }

                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t)
                {
                    if (mAppCompatActivity == null || mAppCompatActivity.isFinishing() || !isAdded())
                        return;
                    // On a transport or conversion error the spinner is hidden and a generic error
                    // is shown. Clearing isLoading makes Save work again.
                    mProgressBar.setVisibility(View.GONE);
                    AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_something_went_wrong), null);
                    isLoading = false;
                }
            });
        } else
            AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_check_network_conn), null);
    }
}
