/*
 * Builds the settings screen inside DashBoardActivity and handles taps on its two rows. One row
 * puts BlockListFragment into the dashboard's fragment container. The other asks for confirmation
 * and then sends the logout action through Retrofit. The click handler and the asynchronous
 * callbacks share isLoading and the progress bar. Reply codes 200, 405 and 409 clear the stored
 * preferences and restart at LoginActivity.
 */
package com.alvetec.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alvetec.R;
import com.alvetec.activity.DashBoardActivity;
import com.alvetec.activity.LoginActivity;
import com.alvetec.interfaces.ApiInterface;
import com.alvetec.models.CommonResponse;
import com.alvetec.network.RestApi;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The account's settings: the blocked contacts (BlockListFragment) and logging out.
 */
public class SettingsFragment extends Fragment implements View.OnClickListener {

    /**
     * Host activity, cast again to DashBoardActivity in onCreateView, so hosting this fragment in
     * any other activity throws ClassCastException there.
     */
    private AppCompatActivity mAppCompatActivity;
    private ProgressBar mProgressBar;
    /**
     * True from the moment a logout request is sent until a callback runs on an attached fragment;
     * the confirm listener checks it so a second tap cannot send a second request.
     */
    private boolean isLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        mAppCompatActivity = (AppCompatActivity) getActivity();
        // Reset on every view creation, so a rebuilt view can send a request even if an earlier
        // one has not answered yet.
        isLoading = false;
        mProgressBar = view.findViewById(R.id.pb_settings);
        // Both rows route to this fragment's onClick, which tells them apart by view id.
        view.findViewById(R.id.tv_blocked_contacts).setOnClickListener(this);
        view.findViewById(R.id.tv_log_out).setOnClickListener(this);
        ((DashBoardActivity) mAppCompatActivity).setuptoolbar(true, getString(R.string.label_settings), R.drawable.ic_login_back, 0);
        ((DashBoardActivity) mAppCompatActivity).showHideBottomBar(false);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_blocked_contacts:
                AppUtils.replaceFragments(mAppCompatActivity, R.id.fl_fragment_container, new BlockListFragment(), true);
                break;
            case R.id.tv_log_out:
                // Of the two listeners, the first only closes the dialog; the second closes it and
                // then, unless a request is pending, starts logout.
                AppUtils.showGoBackAlert(mAppCompatActivity, getString(R.string.msg_sure_log_out), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.dismissAlertDialog(mAppCompatActivity);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.dismissAlertDialog(mAppCompatActivity);
                        if (!isLoading) {
                            hitLogoutAPI();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Ends the session on the server. When it is ended (or had already ended: 405/409), the stored
     * state is cleared and the log-in screen opens in a new task.
     */
    private void hitLogoutAPI() {
        // With no network the request is never built, isLoading stays false, and only the
        // connectivity alert in the else branch is shown.
        if (AppUtils.isNetworkAvailable(mAppCompatActivity, false)) {
            isLoading = true;
            mProgressBar.setVisibility(View.VISIBLE);
            HashMap<String, String> params = new HashMap<>();
            // Selects the logout action on the shared endpoint; no other form field is sent.
            params.put("method", "logout");
            // The stored access token goes in the header and tells the server which session to
            // end.
            RestApi.createService(ApiInterface.class)
                    .logout(AppSharedPreferences.getString(mAppCompatActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN), params)
                    .enqueue(new Callback<CommonResponse>() {
                        @Override
                        public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                            // The reply may arrive after the user has left or while the activity
                            // is finishing; getString would throw IllegalStateException on a
                            // detached fragment, so in that case nothing runs, not even the reset
                            // of isLoading.
                            if (mAppCompatActivity != null && !mAppCompatActivity.isFinishing() && isAdded()) {
                                isLoading = false;
                                mProgressBar.setVisibility(View.GONE);
                                CommonResponse mResponse = response.body();
                                // Retrofit gives a null body for a non-2xx HTTP status, which is
                                // shown here as a generic error.
                                if (mResponse == null) {
                                    AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_something_went_wrong), null);
                                } else if (mResponse.getCODE() == 200 || mResponse.getCODE() == 405 || mResponse.getCODE() == 409) {
                                    AppUtils.updateBadgeCounter(mAppCompatActivity, true);
                                    // Clearing every preference removes the access token read
                                    // above, so later requests carry none until the user logs in
                                    // again.
                                    AppSharedPreferences.clearAllPrefs(mAppCompatActivity);
                                    Intent intent = new Intent(mAppCompatActivity, LoginActivity.class);
                                    // NEW_TASK together with CLEAR_TASK finishes every activity of
                                    // the current task, so Back from LoginActivity cannot return
                                    // to the dashboard.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                } else {
                                    // Any other code keeps the stored session and shows the
                                    // server's own message.
                                    AppUtils.showAlertDialog(mAppCompatActivity, mResponse.getMESSAGE(), null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<CommonResponse> call, Throwable t) {
                            // Same attachment check as onResponse; connection or parsing failures
                            // end here and leave the session stored.
                            if (mAppCompatActivity != null && !mAppCompatActivity.isFinishing() && isAdded()) {
                                isLoading = false;
                                mProgressBar.setVisibility(View.GONE);
                                AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_something_went_wrong), null);
                            }
                        }
                    });
        } else {
            AppUtils.showAlertDialog(mAppCompatActivity, getString(R.string.err_msg_check_network_conn), null);
        }
    }
}
