/*
 * Sends the user's about-me text to the server and advances the stored sign-up step when it is
 * accepted. The save tap hides the keyboard and checks the trimmed text, then
 * hitUpdateProfileSummaryAPI posts it with the stored access token. isLoading blocks a second post
 * until the first answers. The reply decides the route: 200 moves on to QuestionaireActivity, 405
 * or 409 wipes the stored session and restarts at LoginActivity, and anything else shows the
 * server message.
 */
package com.alvetec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.alvetec.R;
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
 * Sign-up step after the restaurants: the user writes a few words about themself
 * (update_profile_summary), then goes on to the questionnaire.
 */
public class ProfileSummaryActivity extends AppCompatActivity implements View.OnClickListener {

    private EditTextFont etAboutMe;
    private ProgressBar mProgressBar;
    /**
     * True from the moment a request is queued until either callback runs.
     */
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_summary);
        etAboutMe = findViewById(R.id.et_about_me);
        mProgressBar = findViewById(R.id.pb_profile_summary);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    /**
     * Only the save button is registered, so every click here is a save.
     */
    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard(this);
        // Text made only of spaces counts as empty.
        if (etAboutMe.getText().toString().trim().isEmpty()) {
            AppUtils.showAlertDialog(this, getString(R.string.val_enter_about_me), null);
        } else if (!isLoading) {
            hitUpdateProfileSummaryAPI();
        }
    }

    private void hitUpdateProfileSummaryAPI() {
        if (AppUtils.isNetworkAvailable(this, true)) {
            isLoading = true;
            mProgressBar.setVisibility(View.VISIBLE);
            ApiInterface apiService = RestApi.createService(ApiInterface.class);
            HashMap<String, String> params = new HashMap<>();
            params.put("method", "update_profile_summary");
            // The trimmed text is sent, the same value that passed the check.
            params.put("about_me", etAboutMe.getText().toString().trim());
            // The token is the ACCESS_TOKEN saved at log in, and it travels separately from the
            // form fields.
            apiService.updateProfileSummary(AppSharedPreferences.getString(this, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN), params)
                    .enqueue(new Callback<UpdateProfileSummaryResponse>() {
                        @Override
                        public void onResponse(Call<UpdateProfileSummaryResponse> call, Response<UpdateProfileSummaryResponse> response) {
                            isLoading = false;
                            mProgressBar.setVisibility(View.GONE);
                            UpdateProfileSummaryResponse summaryResponse = response.body();
                            // Retrofit returns a null body for a non-2xx reply, so that case shows
                            // the generic error instead of throwing.
                            if (summaryResponse == null) {
                                AppUtils.showAlertDialog(ProfileSummaryActivity.this, getString(R.string.err_msg_something_went_wrong), null);
                            } else if (summaryResponse.getCODE() == 200) {
                                // Both flags are written before the next screen starts, so the
                                // stored step moves from this screen to the questionnaire before
                                // it opens.
                                AppSharedPreferences.putBoolean(ProfileSummaryActivity.this, AppSharedPreferences.PREF_KEY.SHOULD_OPEN_PROFILE_SUMMARY, false);
                                AppSharedPreferences.putBoolean(ProfileSummaryActivity.this, AppSharedPreferences.PREF_KEY.SHOULD_OPEN_QUESTIONAIRE, true);
                                startActivity(new Intent(ProfileSummaryActivity.this, QuestionaireActivity.class));
                                finish();
                            } else if (summaryResponse.getCODE() == 405 || summaryResponse.getCODE() == 409) {
                                AppUtils.showAlertDialog(ProfileSummaryActivity.this, summaryResponse.getMESSAGE(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AppUtils.updateBadgeCounter(ProfileSummaryActivity.this, true);
                                        AppSharedPreferences.clearAllPrefs(ProfileSummaryActivity.this);
                                        Intent loginIntent = new Intent(ProfileSummaryActivity.this, LoginActivity.class);
                                        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(loginIntent);
                                    }
                                });
                            } else {
                                // Other codes keep the user here with the text intact for another
                                // try.
                                AppUtils.showAlertDialog(ProfileSummaryActivity.this, summaryResponse.getMESSAGE(), null);
                            }
                        }

                        @Override
                        public void onFailure(Call<UpdateProfileSummaryResponse> call, Throwable t) {
                            // The flag and spinner are reset first so a failed post can be
                            // retried.
                            isLoading = false;
                            mProgressBar.setVisibility(View.GONE);
                            AppUtils.showAlertDialog(ProfileSummaryActivity.this, getString(R.string.err_msg_something_went_wrong), null);
                        }
                    });
        } else {
            AppUtils.showAlertDialog(this, getString(R.string.err_msg_check_network_conn), null);
        }
    }
}
