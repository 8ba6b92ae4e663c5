/*
 * Fills eleven pick lists from three parallel static arrays, each with a leading "Select" entry.
 * On continue it checks the occupation and posts the form. A 200 reply stores the returned user in
 * shared preferences, sets the sign-up flags and moves on to SelectResActivity. isLoading stops a
 * second post while one is pending. Codes 405 and 409 clear the stored state and restart at login;
 * any other code shows the server message.
 */
package com.alvetec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.alvetec.R;
import com.alvetec.customviews.EditTextFont;
import com.alvetec.interfaces.ApiInterface;
import com.alvetec.models.SignUpStepTwo.RESULT;
import com.alvetec.models.SignUpStepTwo.SignupStepTwo;
import com.alvetec.network.RestApi;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppSharedPreferences.PREF_KEY;
import com.alvetec.utils.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-up step two: the personal details (signup_step2). Occupation is required; height always
 * goes, as feet "." inches; a list left at "Select" is not sent. Meanwhile the device location is
 * stored for the restaurant choice that follows (SelectResActivity).
 */
public class SignUpUserDetailActivity extends AppBaseLocationActivity implements View.OnClickListener {

    /** The pick lists: view, the string array it offers, and the request key. */
    private static final int[] LIST_VIEWS = {R.id.sp_marital_status, R.id.sp_ethinicity, R.id.sp_children, R.id.sp_education,
            R.id.sp_body_type, R.id.sp_religion, R.id.sp_smoke, R.id.sp_drug, R.id.sp_alcohol, R.id.sp_language, R.id.sp_pet};
    /**
     * Must keep the same length and order as LIST_VIEWS: both loops index by LIST_VIEWS.length, so
     * entry i here fills the list at LIST_VIEWS[i].
     */
    private static final int[] LIST_ARRAYS = {R.array.maritial_status, R.array.ethinicity, R.array.children, R.array.education,
            R.array.body_type, R.array.religion, R.array.smokes, R.array.drugs, R.array.alcohol, R.array.languages, R.array.pets};
    /**
     * Parallel to LIST_VIEWS as well; entry i is the request key for that list's choice.
     */
    private static final String[] LIST_KEYS = {"marital_status", "ethinicity", "children", "education",
            "body_type", "religion", "smoke", "drug", "alcohol", "language", "pet"};

    private EditTextFont etOccupation, etCollege, etEmployer;
    private Spinner spFeet, spInches;
    private ProgressBar mProgressBar;
    /**
     * True while the step-two request is pending; onClick only sends when it is false.
     */
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_user_detail);
        etOccupation = findViewById(R.id.edt_occupation_lst);
        etCollege = findViewById(R.id.edt_college);
        etEmployer = findViewById(R.id.edt_employer);
        spFeet = findViewById(R.id.sp_feet);
        spInches = findViewById(R.id.sp_inches);
        mProgressBar = findViewById(R.id.pb_signup);
        // Each list gets "Select" at position 0 and then its array entries, so position p greater
        // than 0 shows array entry p minus 1.
        for (int i = 0; i < LIST_VIEWS.length; i++) {
            ArrayList<String> entries = new ArrayList<>();
            entries.add(getString(R.string.select));
            entries.addAll(Arrays.asList(getResources().getStringArray(LIST_ARRAYS[i])));
            ((Spinner) findViewById(LIST_VIEWS[i])).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, entries));
        }
        // The continue button is the only view wired to onClick, so every click means submit.
        findViewById(R.id.btn_continue).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Hidden first so the keyboard does not cover the validation dialogs below.
        AppUtils.hideKeyboard(this);
        // Trimmed before checking, so spaces alone count as empty and " A " fails as too short.
        if (etOccupation.getText().toString().trim().isEmpty()) {
            AppUtils.showAlertDialog(this, getString(R.string.val_enter_occupation), null);
        } else if (etOccupation.getText().toString().trim().length() < 2) {
            AppUtils.showAlertDialog(this, getString(R.string.val_occupation_too_small), null);
        } else if (!isLoading) {
            hitSignUpStepTwoAPI();
        }
    }

    private void hitSignUpStepTwoAPI() {
        if (AppUtils.isNetworkAvailable(this, true)) {
            isLoading = true;
            mProgressBar.setVisibility(View.VISIBLE);
            HashMap<String, String> params = new HashMap<>();
            params.put("method", "signup_step2");
            params.put("occupation", etOccupation.getText().toString().trim());
            // Feet and inches are not among the pick lists, so both selections are always joined
            // and sent; for example 5 and 11 give "5.11".
            params.put("height", spFeet.getSelectedItem() + "." + spInches.getSelectedItem());
            // College and employer are sent even when empty.
            params.put("college", etCollege.getText().toString().trim());
            params.put("employer", etEmployer.getText().toString().trim());
            for (int i = 0; i < LIST_VIEWS.length; i++) {
                Spinner spinner = findViewById(LIST_VIEWS[i]);
                // Position 0 is the "Select" entry, so a list left there sends no key at all.
                if (spinner.getSelectedItemPosition() > 0) {
                    // The value sent is the entry's displayed text, not its position.
                    params.put(LIST_KEYS[i], spinner.getSelectedItem().toString());
                }
            }
            RestApi.createService(ApiInterface.class).signUpStepTwo(AppSharedPreferences.getString(this, PREF_KEY.ACCESS_TOKEN), params)
                    .enqueue(new Callback<SignupStepTwo>() {
                        @Override
                        public void onResponse(Call<SignupStepTwo> call, Response<SignupStepTwo> response) {
                            isLoading = false;
                            mProgressBar.setVisibility(View.GONE);
                            SignupStepTwo stepTwo = response.body();
                            // A response without a body, whatever its status, gets the generic
                            // error.
                            if (stepTwo == null) {
                                AppUtils.showAlertDialog(SignUpUserDetailActivity.this, getString(R.string.err_msg_something_went_wrong), null);
                            } else if (stepTwo.getCODE() == 200) {
                                // The user is stored before the next screen starts, so that screen
                                // can read it.
                                saveUser(stepTwo.getRESULT());
                                AppSharedPreferences.putBoolean(SignUpUserDetailActivity.this, PREF_KEY.IS_SIGNUP_STEP_TWO_COMPLETE, false);
                                AppSharedPreferences.putBoolean(SignUpUserDetailActivity.this, PREF_KEY.IsSignUpComplete, true);
                                startActivity(new Intent(SignUpUserDetailActivity.this, SelectResActivity.class));
                                // Finishing keeps Back on the next screen from reopening this
                                // form.
                                finish();
                            } else if (stepTwo.getCODE() == 405 || stepTwo.getCODE() == 409) {
                                AppUtils.showAlertDialog(SignUpUserDetailActivity.this, stepTwo.getMESSAGE(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AppUtils.updateBadgeCounter(SignUpUserDetailActivity.this, true);
                                        AppSharedPreferences.clearAllPrefs(SignUpUserDetailActivity.this);
                                        Intent loginIntent = new Intent(SignUpUserDetailActivity.this, LoginActivity.class);
                                        // Login starts in a fresh task, clearing the back stack.
                                        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(loginIntent);
                                    }
                                });
                            } else {
                                AppUtils.showAlertDialog(SignUpUserDetailActivity.this, stepTwo.getMESSAGE(), null);
                            }
                        }

                        @Override
                        public void onFailure(Call<SignupStepTwo> call, Throwable t) {
                            // The button works again after a failure, so the user can retry.
                            isLoading = false;
                            mProgressBar.setVisibility(View.GONE);
                            AppUtils.showAlertDialog(SignUpUserDetailActivity.this, getString(R.string.err_msg_something_went_wrong), null);
                        }
                    });
        } else {
            AppUtils.showAlertDialog(this, getString(R.string.err_msg_check_network_conn), null);
        }
    }

    /** The signed-up user as the other screens read it (the same keys a login stores). */
    private void saveUser(RESULT user) {
        // Each value is stored as the string the server returned.
        AppSharedPreferences.putString(this, PREF_KEY.USERID, user.getUserId());
        AppSharedPreferences.putString(this, PREF_KEY.NAME, user.getUserName());
        AppSharedPreferences.putString(this, PREF_KEY.DOB, user.getUserDob());
        AppSharedPreferences.putString(this, PREF_KEY.GENDER, user.getUserGender());
        AppSharedPreferences.putString(this, PREF_KEY.PROFILE_TYPE, user.getUserProfileType());
        AppSharedPreferences.putString(this, PREF_KEY.USER_SWITCH_PROFILE, user.getUserSwitchProfile());
        // The account type key takes the user's login media value.
        AppSharedPreferences.putString(this, PREF_KEY.USER_ACCOUNT_TYPE, user.getUserLoginMedia());
    }
}
