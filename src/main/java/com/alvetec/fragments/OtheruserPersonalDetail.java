/*
 * Shows another user's profile fields read only, fetched each time the view is created.
 * onCreateView inflates the layout, binds every TextView in initializeViews, sets up the
 * DashBoardActivity toolbar and hides the bottom bar. It then reads the target "user_id" from the
 * arguments and calls getPersonalDetails. That request runs asynchronously through Retrofit, and
 * its callback checks that the fragment is still alive before touching any view. On success,
 * setData maps the RESULT fields into the text views through the setText helper; codes 405 and 409
 * end in a logout to LoginActivity, and other failures show an alert.
 */
package com.alvetec.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alvetec.R;
import com.alvetec.activity.DashBoardActivity;
import com.alvetec.activity.LoginActivity;
import com.alvetec.interfaces.ApiInterface;
import com.alvetec.models.otheruserPersonalDetailResponse.OtherUserPersonalDetailResponse;
import com.alvetec.models.otheruserPersonalDetailResponse.RESULT;
import com.alvetec.network.RestApi;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Another user's personal details, read only. Opened from the match bottom sheet with "from" =
 * "view_personal_detail" and the user's "user_id"; DashBoardActivity's back handling reopens the
 * sheet.
 */
public class OtheruserPersonalDetail extends Fragment {
    /**
     * Host activity, cast once in onCreateView; the casts to DashBoardActivity throw if another
     * activity hosts this fragment.
     */
    private AppCompatActivity mActivity;
    private ProgressBar mPbPersonalDetails;
    private TextView tvGender, tvCategory, tvHeight, tvBodyType, tvMaritalStatus, tvEthinicity, tvReligion, tvChildren,
            tvEducation, tvCollege, tvEmployer, tvOccupation, tvLanguage, tvSmokes, tvDrugs, tvAlcohol, tvPets;
    /**
     * Id of the user whose details are loaded; it stays null when no arguments were given and is
     * then sent as null.
     */
    private String mUserId;

    public OtheruserPersonalDetail() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_other_user_personal_detail, container, false);
        // Must be set before getPersonalDetails, which uses it for the network check, preferences
        // and dialogs.
        mActivity = (AppCompatActivity) getActivity();
        initializeViews(view);

        ((DashBoardActivity) mActivity).setuptoolbar(true, getString(R.string.personal_detail), R.drawable.ic_login_back, 0);
        ((DashBoardActivity) mActivity).showHideBottomBar(false);

        // Arguments are read after the views are bound and before the request, since
        // getPersonalDetails puts mUserId into the parameters.
        if (getArguments() != null) {
            mUserId = getArguments().getString("user_id");
        }
        getPersonalDetails();
        return view;
    }

    /**
     * Binds each detail TextView by id; setData writes into all of them, so every id here must
     * exist in the layout or setData fails on a null view.
     */
    private void initializeViews(View view) {
        mPbPersonalDetails = view.findViewById(R.id.pb_personal_details);
        tvGender = view.findViewById(R.id.tv_gender);
        tvCategory = view.findViewById(R.id.tv_category);
        tvHeight = view.findViewById(R.id.tv_height);
        tvBodyType = view.findViewById(R.id.tv_body_type);
        tvMaritalStatus = view.findViewById(R.id.tv_marital_status);
        tvEthinicity = view.findViewById(R.id.tv_ethinicity);
        tvReligion = view.findViewById(R.id.tv_religion);
        tvChildren = view.findViewById(R.id.tv_children);
        tvEducation = view.findViewById(R.id.tv_education);
        tvCollege = view.findViewById(R.id.tv_college);
        tvEmployer = view.findViewById(R.id.tv_employer);
        tvOccupation = view.findViewById(R.id.tv_occupation);
        tvLanguage = view.findViewById(R.id.tv_language);
        tvSmokes = view.findViewById(R.id.tv_smokes);
        tvDrugs = view.findViewById(R.id.tv_drugs);
        tvAlcohol = view.findViewById(R.id.tv_alcohol);
        tvPets = view.findViewById(R.id.tv_pets);
    }

    /**
     * Fills every field from one RESULT; blank or missing values show "NA" through setText.
     */
    private void setData(RESULT result) {
        // Gender comes as a code: "1" shows the female label, "0" the male label, and anything
        // else, including null, shows "NA".
        if ("1".equals(result.getUserGender())) {
            tvGender.setText(getString(R.string.detail_female));
        } else if ("0".equals(result.getUserGender())) {
            tvGender.setText(getString(R.string.detail_male));
        } else {
            tvGender.setText("NA");
        }
        setText(tvCategory, result.getUserType());
        // The height is stored as feet and inches, "5.7" for 5 ft 7 in.
        String height = result.getUserHeight();
        // Example: "5.7" splits on the literal dot into ["5", "7"] and shows "5 ft 7 in"; "5."
        // splits into ["5"] because split drops trailing empty parts, so the inches fall back to
        // "0" and it shows "5 ft 0 in".
        if (height != null && height.contains(".")) {
            String[] parts = height.split("\\.");
            tvHeight.setText(parts[0] + " ft " + (parts.length > 1 ? parts[1] : "0") + " in");
        } else {
            // A height without a dot, or null, goes through setText, so null or blank becomes "NA"
            // and "6" shows as "6".
            setText(tvHeight, height);
        }
        setText(tvBodyType, result.getUserBodyType());
        setText(tvMaritalStatus, result.getUserMaritalStatus());
        setText(tvEthinicity, result.getUserEthinicity());
        setText(tvReligion, result.getUserReligion());
        setText(tvChildren, result.getUserChildren());
        setText(tvEducation, result.getUserEducation());
        setText(tvCollege, result.getUserCollege());
        setText(tvEmployer, result.getUserEmployer());
        setText(tvOccupation, result.getUserOccupation());
        setText(tvLanguage, result.getUserLanguage());
        setText(tvSmokes, result.getUserSmoke());
        setText(tvDrugs, result.getUserDrug());
        setText(tvAlcohol, result.getUserAlcohol());
        setText(tvPets, result.getUserPets());
    }

    /**
     * Lists arrive comma separated ("English,French") and are shown with a space after each comma.
     */
    private void setText(TextView textView, String value) {
        // Whitespace-only values count as empty, so "  " shows "NA" just like null.
        if (value == null || value.trim().isEmpty()) {
            textView.setText("NA");
        } else {
            textView.setText(value.replace(",", ", "));
        }
    }

    private void getPersonalDetails() {
        // Without a connection no request is made and only the network alert shows; the progress
        // bar stays hidden.
        if (AppUtils.isNetworkAvailable(mActivity, false)) {
            mPbPersonalDetails.setVisibility(View.VISIBLE);
            // The stored access token goes with the call as the first argument to the API method.
            String accessToken = AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface apiService = RestApi.createService(ApiInterface.class);
            HashMap<String, String> params = new HashMap<>();
            params.put("method", "other_user_personal_details");
            params.put("user_id", mUserId);
            Call<OtherUserPersonalDetailResponse> call = apiService.getOtherUserPersonalDetail(accessToken, params);
            call.enqueue(new Callback<OtherUserPersonalDetailResponse>() {
                @Override
                public void onResponse(Call<OtherUserPersonalDetailResponse> call, Response<OtherUserPersonalDetailResponse> response) {
                    // The response can arrive after the user has left the screen; returning early
                    // keeps the callback from touching destroyed views or calling getString on a
                    // detached fragment, which would throw.
                    if (mActivity == null || mActivity.isFinishing() || !isAdded() || getView() == null) {
                        return;
                    }
                    mPbPersonalDetails.setVisibility(View.GONE);
                    OtherUserPersonalDetailResponse detailResponse = response.body();
                    if (detailResponse != null) {
                        // A 200 without a RESULT falls through to the last branch and shows the
                        // server message.
                        if (detailResponse.getCODE() == 200 && detailResponse.getRESULT() != null) {
                            setData(detailResponse.getRESULT());
                        } else if (detailResponse.getCODE() == 405 || detailResponse.getCODE() == 409) {
                            AppUtils.showAlertDialog(mActivity, detailResponse.getMESSAGE(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppUtils.updateBadgeCounter(mActivity, true);
                                    AppSharedPreferences.clearAllPrefs(mActivity);
                                    Intent intent = new Intent(mActivity, LoginActivity.class);
                                    // NEW_TASK together with CLEAR_TASK removes the existing
                                    // activities, so Back from the login screen cannot return
                                    // here.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            AppUtils.showAlertDialog(mActivity, detailResponse.getMESSAGE(), null);
                        }
                    } else {
                        // A null body, which Retrofit gives for a non-2xx HTTP status, shows the
                        // generic error.
                        AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_something_went_wrong), null);
                    }
                }

                @Override
                public void onFailure(Call<OtherUserPersonalDetailResponse> call, Throwable t) {
                    // Same guard as in onResponse; network errors and parse failures land here.
                    if (mActivity == null || mActivity.isFinishing() || !isAdded() || getView() == null) {
                        return;
                    }
                    mPbPersonalDetails.setVisibility(View.GONE);
                    AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_something_went_wrong), null);
                }
            });
        } else {
            AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_check_network_conn), null);
        }
    }
}
