/*
 * Shows the contacts blocked by the user in a list and lets them unblock one at a time.
 * onCreateView builds the views and the adapter, then fetches the list once with an access token
 * read from shared preferences, filling the one ArrayList that the adapter also holds. Tapping a
 * row's unblock button opens a confirm dialog. On confirm, an unblock request is sent, and on code
 * 200 the matching row is removed from that same list. Both requests treat codes 405 and 409 as a
 * lost session: the tap on the shown dialog clears all preferences and restarts at the login
 * screen.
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetec.R;
import com.alvetec.activity.DashBoardActivity;
import com.alvetec.activity.LoginActivity;
import com.alvetec.adapter.BlockListAdapter;
import com.alvetec.customviews.TextViewFont;
import com.alvetec.interfaces.ApiInterface;
import com.alvetec.models.BlockListResponse.BlockListResponse;
import com.alvetec.models.BlockListResponse.RESULT;
import com.alvetec.models.CommonResponse;
import com.alvetec.network.RestApi;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the list of blocked contacts
 */
public class BlockListFragment extends Fragment
{
    /**
     * Root view inflated in onCreateView. initializeViews looks its children up in it, so it must
     * be set first.
     */
    private View mView;
    /**
     * Host activity, set in initializeMemberVariables. onCreateView also casts it to
     * DashBoardActivity for the toolbar, and that cast throws if the host is any other activity.
     */
    private AppCompatActivity mActivity;
    private RecyclerView rvBlockList;
    /**
     * Backing list shared by reference with the adapter. Every change here must be followed by a
     * notify call on mBlockListAdapter so the rows redraw.
     */
    private ArrayList<RESULT> mBlockList;
    private BlockListAdapter mBlockListAdapter;
    /**
     * Made visible when either request is sent.
     */
    private ProgressBar mProgressBar;
    /**
     * Empty-state text. It is shown when the fetch returns no body or a body with an unexpected
     * code, or when the last row is unblocked.
     */
    private TextViewFont tvNoUserBlocked;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        mView = inflater.inflate(R.layout.fragment_blocklist, container, false);

        // Order matters. The views must exist before setupRecyclerView attaches the adapter, and
        // mActivity, set by the next call, is used by setupRecyclerView and by both requests.
        initializeViews();
        initializeMemberVariables();
        setupRecyclerView();
        // Each onCreateView starts from the fresh empty list made in initializeMemberVariables, so
        // the addAll in the fetch callback does not duplicate rows from an earlier view.
        hitGetBlockList();

        ((DashBoardActivity) mActivity).setuptoolbar(true, getString(R.string.label_blocked_contacts), R.drawable.ic_login_back, 0);
        return mView;
    }

    /**
     * To initialize views
     */
    private void initializeViews()
    {
        rvBlockList = mView.findViewById(R.id.rv_blocklist);
        mProgressBar = mView.findViewById(R.id.pb_block_list);
        tvNoUserBlocked = mView.findViewById(R.id.tv_no_user_blocked);
    }

    /**
     * To initialize member variables
     */
    private void initializeMemberVariables()
    {
        mActivity = (AppCompatActivity) getActivity();
        mBlockList = new ArrayList<>();
        // The adapter reports the tapped position. The dialog text reads the user name at that
        // index when the dialog opens, and the confirm handler reads the user id at that index
        // when it is tapped.
        mBlockListAdapter = new BlockListAdapter(mBlockList, mActivity, new BlockListAdapter.OnUnblockButtonClicked()
        {
            @Override
            public void onClick(final int position)
            {
                // The first listener only closes the dialog. The second closes it and sends the
                // unblock request.
                AppUtils.showGoBackAlert(mActivity, null,
                        getString(R.string.txt_sure_want_to_unblock) + mBlockList.get(position).getUserName() + "?", new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                AppUtils.dismissAlertDialog(mActivity);
                            }
                        }, new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                AppUtils.dismissAlertDialog(mActivity);
                                // Only the user id goes on: the later list removal finds the row
                                // by it, as earlier removals may have shifted the indices.
                                hitUnblockUserApi(mBlockList.get(position).getUserId());
                            }
                        });
            }
        });
    }

    /**
     * To setup recyclerview
     */
    private void setupRecyclerView()
    {
        // Vertical list with a custom separator drawable between rows. The adapter is attached
        // last, after the layout manager and the decoration are in place.
        rvBlockList.setLayoutManager(new LinearLayoutManager(mActivity));
        rvBlockList.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.shape_rect_rv_view_seperator));
        rvBlockList.addItemDecoration(itemDecoration);
        rvBlockList.setAdapter(mBlockListAdapter);
    }

    /**
     * To hit unblock user api
     *
     * @param userId   userId
     */
    private void hitUnblockUserApi(final String userId)
    {
        // With no connection nothing is sent, and only the network alert at the end of this method
        // is shown.
        if (AppUtils.isNetworkAvailable(mActivity, true))
        {
            mProgressBar.setVisibility(View.VISIBLE);
            String accessToken = AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface mApiInterface = RestApi.createService(ApiInterface.class);
            HashMap<String, String> params = new HashMap<>();
            // The method entry names the action and user_id names the contact to unblock. Both are
            // sent with the access token read above.
            params.put("method", "unblock_user");
            params.put("user_id", userId);
            mApiInterface.unblockUser(accessToken, params).enqueue(new Callback<CommonResponse>()
            {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response)
                {
                    CommonResponse mCommonResponse = response.body();
                    if (mCommonResponse != null)
                    {
                        if (mCommonResponse.getCODE() == 200)
                        {
                            // The row is removed locally only after the server answers 200. For
                            // any other code the list is left as it was. The row is found by its
                            // user id, as earlier removals may have shifted the indices.
                            for (int i = 0; i < mBlockList.size(); i++)
                            {
                                // For example, with rows whose ids are 7 and 9 and a userId of
                                // "9", the loop skips index 0, removes index 1 and stops, leaving
                                // one row. If no id matches, nothing is removed, but the adapter
                                // is still refreshed.
                                if (userId.equals(mBlockList.get(i).getUserId()))
                                {
                                    mBlockList.remove(i);
                                    break;
                                }
                            }
                            mBlockListAdapter.notifyDataSetChanged();
                            mProgressBar.setVisibility(View.GONE);
                            // Only the empty-state text is shown here. The RecyclerView keeps its
                            // visibility, now with zero rows.
                            if (mBlockList.size() == 0)
                                tvNoUserBlocked.setVisibility(View.VISIBLE);
                        } else if (mCommonResponse.getCODE() == 405 || mCommonResponse.getCODE() == 409)
                        {
                            // NEW_TASK together with CLEAR_TASK removes every existing activity,
                            // so Back cannot return here after the preferences are cleared.
                            AppUtils.showAlertDialog(mActivity, mCommonResponse.getMESSAGE(), new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    AppUtils.updateBadgeCounter(mActivity, true);
                                    AppSharedPreferences.clearAllPrefs(mActivity);
                                    Intent intent = new Intent(mActivity, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            });
                        } else
                        {
                            // Any other code shows the server's own message text.
                            mProgressBar.setVisibility(View.GONE);
                            AppUtils.showAlertDialog(mActivity, mCommonResponse.getMESSAGE(), null);
                        }
                    } else
                    {
                        mProgressBar.setVisibility(View.GONE);
                        AppUtils.showAlertDialog(mActivity, mActivity.getString(R.string.err_msg_something_went_wrong), null);
                    }
                }

                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t)
                {
                    // Retrofit calls this for a transport error or a body it could not convert.
                    mProgressBar.setVisibility(View.GONE);
                    AppUtils.showAlertDialog(mActivity, mActivity.getString(R.string.err_msg_something_went_wrong), null);
                }
            });
        } else
            AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_check_network_conn), null);
    }


    /**
     * To get the list of blocked users
     */
    private void hitGetBlockList()
    {
        // Rows from the reply are appended to mBlockList, not swapped in, so the list must be
        // empty before this call.
        if (AppUtils.isNetworkAvailable(mActivity, true))
        {
            mProgressBar.setVisibility(View.VISIBLE);
            String accessToken = AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface mApiInterface = RestApi.createService(ApiInterface.class);
            HashMap<String, String> params = new HashMap<>();
            params.put("method", "block_user_list");
            mApiInterface.getBlockList(accessToken, params).enqueue(new Callback<BlockListResponse>()
            {
                @Override
                public void onResponse(Call<BlockListResponse> call, Response<BlockListResponse> response)
                {
                    BlockListResponse mBlockListResponse = response.body();
                    if (mBlockListResponse != null)
                    {
                        if (mBlockListResponse.getCODE() == 200)
                        {
                            // The list is shown and the empty text hidden before the rows are
                            // added. response.body() on the next lines returns the same object
                            // already checked for null.
                            rvBlockList.setVisibility(View.VISIBLE);
                            tvNoUserBlocked.setVisibility(View.GONE);
                            mBlockList.addAll(response.body().getRESULT());
                            mBlockListAdapter.notifyDataSetChanged();
                            mProgressBar.setVisibility(View.GONE);
                        } else if (mBlockListResponse.getCODE() == 405 || mBlockListResponse.getCODE() == 409)
                        {
                            AppUtils.showAlertDialog(mActivity, mBlockListResponse.getMESSAGE(), new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    AppUtils.updateBadgeCounter(mActivity, true);
                                    AppSharedPreferences.clearAllPrefs(mActivity);
                                    Intent intent = new Intent(mActivity, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            });
                        } else
                        {
                            // A body with any other code, and a missing body, both fall back to
                            // the empty state. The list is set INVISIBLE, not GONE, so it still
                            // takes its space in the layout.
                            tvNoUserBlocked.setVisibility(View.VISIBLE);
                            rvBlockList.setVisibility(View.INVISIBLE);
                            mProgressBar.setVisibility(View.GONE);
                        }
                    } else
                    {
                        tvNoUserBlocked.setVisibility(View.VISIBLE);
                        rvBlockList.setVisibility(View.INVISIBLE);
                        mProgressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<BlockListResponse> call, Throwable t)
                {
                    // On failure only the spinner is hidden. No message is shown, and the
                    // visibility of the empty text is not changed.
                    mProgressBar.setVisibility(View.GONE);
                }
            });
        } else
            AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_check_network_conn), null);
    }
}
