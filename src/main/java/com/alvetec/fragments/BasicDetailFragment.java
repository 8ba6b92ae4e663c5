/*
 * Shows the user's basic details in a screen hosted by DashBoardActivity, which it casts to in
 * order to hide the bottom bar and set the toolbar. onViewCreated starts read-only and loads the
 * details; the load and the save share one callback, which on success keeps the reply in data and
 * calls enableDisableEditing(false) to repaint from it. The picked gender and date live in mGender
 * and mYear, mMonth and mDay. They are written from data, from taps and from the date picker, and
 * read by validation and the update request. isLoading guards both requests.
 */
package com.alvetec.fragments;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alvetec.R;
import com.alvetec.activity.DashBoardActivity;
import com.alvetec.activity.LoginActivity;
import com.alvetec.customviews.ButtonFont;
import com.alvetec.customviews.EditTextFont;
import com.alvetec.customviews.TextViewFont;
import com.alvetec.interfaces.ApiInterface;
import com.alvetec.models.UpdateBasicProfileResponse.RESULT;
import com.alvetec.models.UpdateBasicProfileResponse.UpdateBasicProfileResponse;
import com.alvetec.network.RestApi;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Profile screen for the signed-in user's basic details: name, email (shown only), date of birth
 * and gender. It opens read-only and loads them from the server. The toolbar's edit icon
 * (DashBoardActivity) turns editing on; Save sends them, and Back leaves editing unsaved.
 */
public class BasicDetailFragment extends Fragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    /**
     * Assigned in onCreateView; the later code casts it to DashBoardActivity and would throw with
     * any other host.
     */
    private AppCompatActivity mAppCompatActivity;
    private EditTextFont etName;
    private TextViewFont tvEmail, tvDob, tvMale, tvFemale;
    private ButtonFont btnSave;
    private ProgressBar mProgressBar;
    /**
     * True while a request is in flight, so one tap cannot send a second update.
     */
    private boolean isLoading;
    /**
     * The last details from the server; null until the first load.
     */
    private RESULT data;
    /**
     * The shown gender ("0" male, "1" female) and date of birth (month 0-based).
     */
    private String mGender = "";
    /**
     * mYear 0 means no date yet; validation and the date picker's starting date both test for it.
     */
    private int mYear, mMonth, mDay;
    /**
     * Public and kept in step with the fields by enableDisableEditing.
     */
    public boolean isEditEnabled;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_basic_detail, container, false);
        mAppCompatActivity = (AppCompatActivity) getActivity();
        // Reset on every new view, because callbacks that arrive while the fragment is detached
        // skip clearing it.
        isLoading = false;
        etName = view.findViewById(R.id.et_name);
        tvEmail = view.findViewById(R.id.tv_email);
        tvDob = view.findViewById(R.id.tv_dob);
        tvMale = view.findViewById(R.id.tv_male);
        tvFemale = view.findViewById(R.id.tv_female);
        btnSave = view.findViewById(R.id.btn_save);
        mProgressBar = view.findViewById(R.id.pb_basic_detail);
        // The email view gets no listener and is never enabled, so it stays display only.
        tvDob.setOnClickListener(this);
        tvMale.setOnClickListener(this);
        tvFemale.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((DashBoardActivity) mAppCompatActivity).showHideBottomBar(false);
        // At this point data is still null, so setData does nothing; the call disables the fields
        // and shows the edit icon.
        enableDisableEditing(false);
        hitGetBasicProfileAPI();
    }

    /**
     * Edit mode enables the fields and shows Save; read-only mode shows the stored details again,
     * dropping unsaved changes, and puts the edit icon back in the toolbar.
     */
    public void enableDisableEditing(boolean isEdit) {
        this.isEditEnabled = isEdit;
        etName.setEnabled(isEdit);
        tvDob.setEnabled(isEdit);
        tvMale.setEnabled(isEdit);
        tvFemale.setEnabled(isEdit);
        // Only the name and the date are tinted here; the gender colours follow the selection in
        // showGender.
        int color = ContextCompat.getColor(mAppCompatActivity, isEdit ? R.color.c_white : R.color.c_disabled_view);
        etName.setTextColor(color);
        tvDob.setTextColor(color);
        // INVISIBLE rather than GONE keeps the layout from shifting when editing starts.
        btnSave.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
        if (!isEdit) {
            // Repaints from the last server copy, so edits that were not saved are discarded.
            setData();
        }
        ((DashBoardActivity) mAppCompatActivity).setuptoolbar(true, getString(R.string.label_basic_details),
                R.drawable.ic_login_back, isEdit ? 0 : R.drawable.ic_signup_edit_white);
    }

    /**
     * Shows data. The date of birth comes as year-month-day, e.g. "1990-4-23", and is shown as
     * month-day-year like at sign-up.
     */
    private void setData() {
        if (data == null) {
            return;
        }
        etName.setText(data.getUserName());
        tvEmail.setText(data.getUserEmail());
        // A null gender becomes "", which leaves both options unfilled.
        mGender = data.getUserGender() == null ? "" : data.getUserGender();
        showGender();
        // Example: "1990-4-23" splits into 3 parts, giving mYear 1990, mMonth 3 and mDay 23; a
        // value with any other part count leaves the date fields as they were.
        String[] dob = data.getUserDob() == null ? new String[0] : data.getUserDob().split("-");
        if (dob.length == 3) {
            mYear = Integer.parseInt(dob[0]);
            mMonth = Integer.parseInt(dob[1]) - 1;
            // Only the first two characters of the last part are parsed, so "23 00:00:00" still
            // yields day 23.
            mDay = Integer.parseInt(dob[2].substring(0, Math.min(2, dob[2].length())));
            showDob();
        }
    }

    private void showDob() {
        // Example: mMonth 3, mDay 23 and mYear 1990 show as "04-23-1990"; Locale.US keeps the
        // digits ASCII.
        tvDob.setText(String.format(Locale.US, "%02d-%02d-%d", mMonth + 1, mDay, mYear));
    }

    private void showGender() {
        // Only "0" fills the male icon and only "1" the female one; any other value leaves both
        // unfilled.
        tvMale.setCompoundDrawablesWithIntrinsicBounds(mGender.equals("0") ? R.drawable.ic_profile_filled_male : R.drawable.ic_profile_unfilled_male, 0, 0, 0);
        tvFemale.setCompoundDrawablesWithIntrinsicBounds(mGender.equals("1") ? R.drawable.ic_profile_filled_female : R.drawable.ic_profile_unfilled_female, 0, 0, 0);
        tvMale.setTextColor(ContextCompat.getColor(mAppCompatActivity, mGender.equals("0") ? R.color.c_white : R.color.c_disabled_view));
        tvFemale.setTextColor(ContextCompat.getColor(mAppCompatActivity, mGender.equals("1") ? R.color.c_white : R.color.c_disabled_view));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dob:
                AppUtils.hideKeyboard(mAppCompatActivity);
                Calendar now = Calendar.getInstance();
                // With no date yet the picker opens at January 1, 18 years before now, because
                // mMonth is still 0 and a day of 0 becomes 1.
                DatePickerDialog dialog = new DatePickerDialog(mAppCompatActivity, this,
                        mYear == 0 ? now.get(Calendar.YEAR) - 18 : mYear, mMonth, mDay == 0 ? 1 : mDay);
                // Future dates are blocked here; the 18-year limit is enforced only in
                // isValidated.
                dialog.getDatePicker().setMaxDate(now.getTimeInMillis());
                dialog.show();
                break;
            case R.id.tv_male:
                mGender = "0";
                showGender();
                break;
            case R.id.tv_female:
                mGender = "1";
                showGender();
                break;
            case R.id.btn_save:
                AppUtils.hideKeyboard(mAppCompatActivity);
                // The pending check comes first, so no validation dialog appears while a request
                // runs.
                if (!isLoading && isValidated()) {
                    hitUpdateBasicDetailsAPI();
                }
                break;
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        mYear = year;
        mMonth = month;
        mDay = dayOfMonth;
        showDob();
    }

    /**
     * The same rules as at sign-up: a name of 2 to 30 characters and an age of at least 18.
     */
    private boolean isValidated() {
        // Example: a birth date exactly 18 years before today, at midnight, falls before this
        // moment and passes; one day later falls after it and fails.
        Calendar adult = Calendar.getInstance();
        adult.add(Calendar.YEAR, -18);
        Calendar born = Calendar.getInstance();
        born.set(mYear, mMonth, mDay, 0, 0, 0);
        if (etName.getText().toString().trim().equals("")) {
            AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.username_blank), null);
            return false;
        } else if (etName.getText().toString().trim().length() < 2) {
            AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_name_small), null);
            return false;
        } else if (etName.getText().toString().trim().length() > 30) {
            AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_name_long), null);
            return false;
        } else if (mYear == 0) {
            AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.dob_blank), null);
            return false;
        } else if (born.after(adult)) {
            AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.m_minimum_age_limit_message), null);
            return false;
        }
        return true;
    }

    private void hitGetBasicProfileAPI() {
        // Both requests send the stored access token with a method name in the field map.
        if (AppUtils.isNetworkAvailable(mAppCompatActivity, true)) {
            isLoading = true;
            mProgressBar.setVisibility(View.VISIBLE);
            HashMap<String, String> params = new HashMap<>();
            params.put("method", "profile_details");
            params.put("detail_type", "basic");
            RestApi.createService(ApiInterface.class)
                    .getBasicProfile(AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN), params)
                    .enqueue(new BasicDetailsCallback());
        } else {
            AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_check_network_conn), null);
        }
    }

    /**
     * Sends the shown details; the date of birth goes as year-month-day, as at sign-up.
     */
    private void hitUpdateBasicDetailsAPI() {
        // The update reuses isLoading, so Save is ignored until the reply arrives.
        if (AppUtils.isNetworkAvailable(mAppCompatActivity, false)) {
            isLoading = true;
            mProgressBar.setVisibility(View.VISIBLE);
            HashMap<String, String> params = new HashMap<>();
            params.put("method", "update_basic_details");
            params.put("user_name", etName.getText().toString().trim());
            // Parts are not zero-padded; for example 1990, 3, 23 gives "1990-4-23", which setData
            // can parse back.
            params.put("user_dob", mYear + "-" + (mMonth + 1) + "-" + mDay);
            // The gender can be "" when the server had none and no option was tapped.
            params.put("user_gender", mGender);
            RestApi.createService(ApiInterface.class)
                    .updateBasicDetails(AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN), params)
                    .enqueue(new BasicDetailsCallback());
        } else {
            AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_check_network_conn), null);
        }
    }

    /**
     * The load and the update answer alike: on 200 the details are stored (the name, date of
     * birth and gender other screens read too) and shown read-only.
     */
    private class BasicDetailsCallback implements Callback<UpdateBasicProfileResponse> {
        @Override
        public void onResponse(Call<UpdateBasicProfileResponse> call, Response<UpdateBasicProfileResponse> response) {
            // A reply that arrives after the fragment is detached or the activity is finishing
            // changes nothing.
            if (mAppCompatActivity != null && !mAppCompatActivity.isFinishing() && isAdded()) {
                isLoading = false;
                mProgressBar.setVisibility(View.GONE);
                UpdateBasicProfileResponse mResponse = response.body();
                if (mResponse == null) {
                    AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_something_went_wrong), null);
                } else if (mResponse.getCODE() == 200 && mResponse.getRESULT() != null) {
                    // After a save this replaces the local copy with the server's version of the
                    // details.
                    data = mResponse.getRESULT();
                    AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.NAME, data.getUserName());
                    AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.DOB, data.getUserDob());
                    AppSharedPreferences.putString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.GENDER, data.getUserGender());
                    // After a save this also leaves edit mode and shows the details as the server
                    // returned them.
                    enableDisableEditing(false);
                } else if (mResponse.getCODE() == 405 || mResponse.getCODE() == 409) {
                    AppUtils.showAlertDialog(mAppCompatActivity, mResponse.getMESSAGE(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppUtils.updateBadgeCounter(mAppCompatActivity, true);
                            AppSharedPreferences.clearAllPrefs(mAppCompatActivity);
                            Intent intent = new Intent(mAppCompatActivity, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            // Login starts in a fresh task, clearing the back stack.
                            startActivity(intent);
                        }
                    });
                } else {
                    AppUtils.showAlertDialog(mAppCompatActivity, mResponse.getMESSAGE(), null);
                }
            }
        }

        @Override
        public void onFailure(Call<UpdateBasicProfileResponse> call, Throwable t) {
            if (mAppCompatActivity != null && !mAppCompatActivity.isFinishing() && isAdded()) {
                isLoading = false;
                mProgressBar.setVisibility(View.GONE);
                // A failed save leaves edit mode on, so the entered values stay for a retry.
                AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_something_went_wrong), null);
            }
        }
    }
}
