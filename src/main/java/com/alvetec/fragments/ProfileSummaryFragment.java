/*
 * Shows the signed-in user's summary text and lets the user edit and save it. onCreateView binds
 * the field, the Save button and the progress bar. onViewCreated then switches to read-only and
 * loads the text with hitSummaryAPI(false), while Save validates the field and calls
 * hitSummaryAPI(true). Both requests answer with the stored text, which is kept in mAboutMe and
 * written back into the field by enableDisableEditing(false). The isLoading flag is shared by both
 * requests and stops a second save while one is running.
 */
package com.alvetec.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alvetec.R;
import com.alvetec.activity.DashBoardActivity;
import com.alvetec.activity.LoginActivity;
import com.alvetec.customviews.ButtonFont;
import com.alvetec.customviews.EditTextFont;
import com.alvetec.interfaces.ApiInterface;
import com.alvetec.models.UpdateProfileSummaryResponse.UpdateProfileSummaryResponse;
import com.alvetec.network.RestApi;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Profile screen for the signed-in user's summary ("about me"). It opens read-only and loads the
 * text from the server. The toolbar's edit icon (DashBoardActivity) turns editing on; Save sends
 * the text, and Back leaves editing unsaved.
 */
public class ProfileSummaryFragment extends Fragment implements View.OnClickListener {

    /**
     * Host activity; every DashBoardActivity cast below throws if another activity hosts this
     * fragment.
     */
    private AppCompatActivity mAppCompatActivity;
    private EditTextFont etAboutMe;
    private ButtonFont btnSave;
    private ProgressBar mProgressBar;
    /**
     * Set when a request starts and cleared in either callback, but only while the fragment is
     * still added; onClick checks it before saving.
     */
    private boolean isLoading;
    /**
     * The last text from the server; null until the first load.
     */
    private String mAboutMe;
    /**
     * Current mode, set only by enableDisableEditing; it is public, so it can be read from outside
     * the fragment.
     */
    public boolean isEditEnabled;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_summary, container, false);
        mAppCompatActivity = (AppCompatActivity) getActivity();
        // Reset for each new view, so the flag starts clear even if an earlier request ended while
        // the fragment was not added.
        isLoading = false;
        etAboutMe = view.findViewById(R.id.et_about_me);
        btnSave = view.findViewById(R.id.btn_save);
        mProgressBar = view.findViewById(R.id.pb_profile_summary);
        btnSave.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView, so etAboutMe, btnSave and mProgressBar are bound before
        // enableDisableEditing uses them.
        super.onViewCreated(view, savedInstanceState);
        ((DashBoardActivity) mAppCompatActivity).showHideBottomBar(false);
        // The screen starts read-only before the load; until the load answers, the field keeps its
        // layout text because mAboutMe is still null.
        enableDisableEditing(false);
        hitSummaryAPI(false);
    }

    /**
     * Read-only mode shows the stored text again, dropping unsaved changes, and puts the edit icon
     * back in the toolbar.
     */
    public void enableDisableEditing(boolean isEdit) {
        this.isEditEnabled = isEdit;
        etAboutMe.setEnabled(isEdit);
        // The text color marks the mode: white when editable, the disabled color otherwise.
        etAboutMe.setTextColor(ContextCompat.getColor(mAppCompatActivity, isEdit ? R.color.c_white : R.color.c_disabled_view));
        // INVISIBLE rather than GONE keeps the button's space in the layout in read-only mode.
        btnSave.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
        if (!isEdit && mAboutMe != null) {
            etAboutMe.setText(mAboutMe);
        }
        ((DashBoardActivity) mAppCompatActivity).setuptoolbar(true, getString(R.string.label_my_summary),
                R.drawable.ic_login_back, isEdit ? 0 : R.drawable.ic_signup_edit_white);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_save) {
            AppUtils.hideKeyboard(mAppCompatActivity);
            // Blank or whitespace-only text only shows the validation alert, and nothing is sent.
            if (etAboutMe.getText().toString().trim().isEmpty()) {
                AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.val_enter_about_me), null);
            } else if (!isLoading) {
                hitSummaryAPI(true);
            }
        }
    }

    /**
     * Loads the summary, or with isUpdate sends the edited one; both answer with the stored text.
     */
    private void hitSummaryAPI(boolean isUpdate) {
        if (AppUtils.isNetworkAvailable(mAppCompatActivity, !isUpdate)) {
            isLoading = true;
            mProgressBar.setVisibility(View.VISIBLE);
            String accessToken = AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface apiInterface = RestApi.createService(ApiInterface.class);
            HashMap<String, String> params = new HashMap<>();
            Call<UpdateProfileSummaryResponse> call;
            // Both requests share the response type, so a single callback handles load and save
            // alike.
            if (isUpdate) {
                params.put("method", "update_profile_summary");
                // The text is sent trimmed, so leading and trailing spaces are not stored.
                params.put("about_me", etAboutMe.getText().toString().trim());
                call = apiInterface.updateProfileSummary(accessToken, params);
            } else {
                params.put("method", "profile_details");
                params.put("detail_type", "summary");
                call = apiInterface.getProfileSummary(accessToken, params);
            }
            call.enqueue(new Callback<UpdateProfileSummaryResponse>() {
                @Override
                public void onResponse(Call<UpdateProfileSummaryResponse> call, Response<UpdateProfileSummaryResponse> response) {
                    // When the activity is finishing or the fragment is detached, nothing is
                    // reset, not even isLoading.
                    if (mAppCompatActivity != null && !mAppCompatActivity.isFinishing() && isAdded()) {
                        isLoading = false;
                        mProgressBar.setVisibility(View.GONE);
                        UpdateProfileSummaryResponse mResponse = response.body();
                        if (mResponse == null) {
                            AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_something_went_wrong), null);
                        } else if (mResponse.getCODE() == 200 && mResponse.getRESULT() != null) {
                            // A null summary is stored as "", so switching to read-only then
                            // empties the field instead of keeping edited text; after a save this
                            // also leaves edit mode.
                            mAboutMe = mResponse.getRESULT().getUserAboutMe() == null ? "" : mResponse.getRESULT().getUserAboutMe();
                            enableDisableEditing(false);
                        } else if (mResponse.getCODE() == 405 || mResponse.getCODE() == 409) {
                            AppUtils.showAlertDialog(mAppCompatActivity, mResponse.getMESSAGE(), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AppUtils.updateBadgeCounter(mAppCompatActivity, true);
                                    AppSharedPreferences.clearAllPrefs(mAppCompatActivity);
                                    Intent intent = new Intent(mAppCompatActivity, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            // Other codes, and a 200 without RESULT, show the server message and
                            // keep the current mode, so edited text stays for another try.
                            AppUtils.showAlertDialog(mAppCompatActivity, mResponse.getMESSAGE(), null);
                        }
                    }
                }

                @Override
                public void onFailure(Call<UpdateProfileSummaryResponse> call, Throwable t) {
                    if (mAppCompatActivity != null && !mAppCompatActivity.isFinishing() && isAdded()) {
                        isLoading = false;
                        mProgressBar.setVisibility(View.GONE);
                        // Edit mode also stays after a failure, so the user can tap Save again.
                        AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_something_went_wrong), null);
                    }
                }
            });
        } else {
            AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_check_network_conn), null);
        }
    }
}
