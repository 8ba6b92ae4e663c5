package com.alvetec.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alvetec.R;
import com.alvetec.activity.DashBoardActivity;
import com.alvetec.activity.LoginActivity;
import com.alvetec.activity.ViewImageActivity;
import com.alvetec.adapter.ImageViewPagerAdapter;
import com.alvetec.customviews.ButtonFont;
import com.alvetec.customviews.TextViewFont;
import com.alvetec.interfaces.ApiInterface;
import com.alvetec.models.meetmymatch.MeetMyResponse;
import com.alvetec.models.meetmymatch.RESULT;
import com.alvetec.network.RestApi;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Meet My Match tab: the candidates from the server, one photo per page. The candidate on
 * screen fills DashBoardActivity's bottom sheet, where like, dislike, block and report are sent.
 * A tap on the photo opens the candidate's pictures, the name opens the profile (MatchFragment),
 * View Match opens the bottom sheet, and Filters the match filters.
 * The list is kept while the fragment sits on the back stack, so coming back from the profile,
 * the questionnaire or the personal details shows the same candidate; onBlockReport and
 * getMeetMyMatchList load it again.
 */
public class MeetMyMatchFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private AppCompatActivity mActivity;
    private ViewPager mViewPager;
    private ProgressBar mPbMeetMyMatch;
    private TextViewFont mTvMatchName;
    private TextViewFont mTvNoMatch;
    private ButtonFont mBtnViewMatch;
    private ArrayList<RESULT> mMatchList;
    private ArrayList<String> mImageList;
    private ArrayList<String> mGenderList;
    private ImageViewPagerAdapter mImageViewPagerAdapter;
    private String mNoMatchMessage;
    /**
     * The candidate on screen.
     */
    private int mPosition;
    /**
     * The next page to ask for; 0 once the server has answered 401 (no more candidates).
     */
    private int mPageNo;
    private boolean isLoading;
    /**
     * Raised on each load from the first page, so that an answer to an earlier load is ignored.
     */
    private int mRequestId;

    public MeetMyMatchFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meet_my_match, container, false);
        mActivity = (AppCompatActivity) getActivity();

        TextViewFont tvTitle = view.findViewById(R.id.tv_title);
        mViewPager = view.findViewById(R.id.view_pager);
        mPbMeetMyMatch = view.findViewById(R.id.pb_meet_my_match);
        mTvMatchName = view.findViewById(R.id.tv_match_name);
        mTvNoMatch = view.findViewById(R.id.tv_no_match);
        mBtnViewMatch = view.findViewById(R.id.btn_view_match);

        if (getArguments() != null && getArguments().getString("title") != null) {
            tvTitle.setText(getArguments().getString("title"));
        } else {
            tvTitle.setText(getString(R.string.label_meet_my_match));
        }

        view.findViewById(R.id.tv_filter).setOnClickListener(this);
        mTvMatchName.setOnClickListener(this);
        mBtnViewMatch.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(this);

        // This tab carries its own title bar, so the shared toolbar is hidden.
        ((DashBoardActivity) mActivity).setuptoolbar(false, "", 0, 0);
        ((DashBoardActivity) mActivity).showHideBottomBar(true);

        if (mMatchList == null) {
            mMatchList = new ArrayList<>();
            mImageList = new ArrayList<>();
            mGenderList = new ArrayList<>();
            setAdapter();
            getMeetMyMatchList();
        } else {
            setAdapter();
            showMatches();
        }
        return view;
    }

    private void setAdapter() {
        mImageViewPagerAdapter = new ImageViewPagerAdapter(mActivity, this, mImageList, mGenderList);
        mViewPager.setAdapter(mImageViewPagerAdapter);
    }

    /**
     * Loads the candidates again from the first page.
     */
    public void getMeetMyMatchList() {
        mRequestId++;
        mPageNo = 1;
        mPosition = 0;
        hitMeetMyMatchAPI();
    }

    /**
     * Called by DashBoardActivity when back returns here after a block or report on the profile:
     * that user has left the candidates, so the list is loaded again.
     */
    public void onBlockReport() {
        getMeetMyMatchList();
    }

    /**
     * Opens the pictures of the candidate on screen (ImageViewPagerAdapter calls it on a tap).
     */
    public void viewFullImage() {
        if (mMatchList != null && mPosition < mMatchList.size()) {
            Intent intent = new Intent(mActivity, ViewImageActivity.class);
            intent.putExtra("from", "viewProfile");
            intent.putExtra("user_id", mMatchList.get(mPosition).getUser_id());
            intent.putExtra("gender", mMatchList.get(mPosition).getUserGender());
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_filter:
                // The filter may change the candidates, so the list is loaded again on return.
                mMatchList = null;
                AppUtils.replaceFragments(mActivity, R.id.fl_fragment_container, new FilterFragment(), true);
                break;
            case R.id.tv_match_name:
                if (mPosition < mMatchList.size()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "MeetMyMatch");
                    bundle.putParcelable("meet_my_match_data", mMatchList.get(mPosition));
                    MatchFragment matchFragment = new MatchFragment();
                    matchFragment.setArguments(bundle);
                    AppUtils.replaceFragments(mActivity, R.id.fl_fragment_container, matchFragment, true);
                }
                break;
            case R.id.btn_view_match:
                if (mPosition < mMatchList.size()) {
                    ((DashBoardActivity) mActivity).setDataInBottomSheet(mMatchList.get(mPosition));
                    ((DashBoardActivity) mActivity).openBottomSheet();
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * The sheet always holds the candidate on screen. Reaching the last one asks for the next
     * page.
     */
    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        showCurrentMatch();
        if (position == mMatchList.size() - 1 && mPageNo > 0 && !isLoading) {
            hitMeetMyMatchAPI();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Shows the list, or the server's message when there is no candidate.
     */
    private void showMatches() {
        mImageList.clear();
        mGenderList.clear();
        for (RESULT result : mMatchList) {
            mImageList.add(result.getUser_image1() == null ? "" : result.getUser_image1());
            mGenderList.add(result.getUserGender() != null && result.getUserGender().equals("1") ? "1" : "0");
        }
        mImageViewPagerAdapter.notifyDataSetChanged();

        if (mMatchList.isEmpty()) {
            mViewPager.setVisibility(View.GONE);
            mTvMatchName.setVisibility(View.GONE);
            mBtnViewMatch.setVisibility(View.GONE);
            mTvNoMatch.setVisibility(View.VISIBLE);
            mTvNoMatch.setText(mNoMatchMessage);
            return;
        }
        mViewPager.setVisibility(View.VISIBLE);
        mTvMatchName.setVisibility(View.VISIBLE);
        mBtnViewMatch.setVisibility(View.VISIBLE);
        mTvNoMatch.setVisibility(View.GONE);
        if (mPosition >= mMatchList.size()) {
            mPosition = 0;
        }
        mViewPager.setCurrentItem(mPosition, false);
        showCurrentMatch();

        // The two-step coach mark shows until both steps have been tapped away.
        if (!AppSharedPreferences.getBoolean(mActivity, AppSharedPreferences.PREF_KEY.VIEW_PROFILE_COACH1)) {
            ((DashBoardActivity) mActivity).showHideCoachMark(true, 1);
        } else if (!AppSharedPreferences.getBoolean(mActivity, AppSharedPreferences.PREF_KEY.VIEW_PROFILE_COACH2)) {
            ((DashBoardActivity) mActivity).showHideCoachMark(true, 2);
        }
    }

    private void showCurrentMatch() {
        RESULT result = mMatchList.get(mPosition);
        mTvMatchName.setText(result.getUser_name());
        ((DashBoardActivity) mActivity).setDataInBottomSheet(result);
    }

    private void hitMeetMyMatchAPI() {
        if (AppUtils.isNetworkAvailable(mActivity, false)) {
            isLoading = true;
            mPbMeetMyMatch.setVisibility(View.VISIBLE);
            String accessToken = AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface apiService = RestApi.createService(ApiInterface.class);
            HashMap<String, String> map = new HashMap<>();
            map.put("method", "meet_my_match");
            map.put("latitude", AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.LATITUDE));
            map.put("longitude", AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.LONGITUDE));
            map.put("page", String.valueOf(mPageNo));
            final int page = mPageNo;
            final int requestId = mRequestId;
            Call<MeetMyResponse> call = apiService.getMeetMyMatchList(accessToken, map);
            call.enqueue(new Callback<MeetMyResponse>() {
                @Override
                public void onResponse(Call<MeetMyResponse> call, Response<MeetMyResponse> response) {
                    if (requestId != mRequestId) {
                        return;
                    }
                    isLoading = false;
                    if (mActivity == null || mActivity.isFinishing() || !isAdded() || getView() == null) {
                        return;
                    }
                    mPbMeetMyMatch.setVisibility(View.GONE);
                    MeetMyResponse meetMyResponse = response.body();
                    if (meetMyResponse != null) {
                        if (meetMyResponse.getcODE() == 200) {
                            if (page == 1) {
                                mMatchList.clear();
                            }
                            if (meetMyResponse.getrESULT() != null) {
                                mMatchList.addAll(meetMyResponse.getrESULT());
                            }
                            mPageNo = page + 1;
                            showMatches();
                        } else if (meetMyResponse.getcODE() == 401) {
                            // No (more) candidates: paging stops until the list is loaded again.
                            mPageNo = 0;
                            if (page == 1) {
                                mMatchList.clear();
                                mNoMatchMessage = meetMyResponse.getmESSAGE();
                                showMatches();
                            }
                        } else if (meetMyResponse.getcODE() == 405 || meetMyResponse.getcODE() == 409) {
                            AppUtils.showAlertDialog(mActivity, meetMyResponse.getmESSAGE(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppUtils.updateBadgeCounter(mActivity, true);
                                    AppSharedPreferences.clearAllPrefs(mActivity);
                                    Intent intent = new Intent(mActivity, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            AppUtils.showAlertDialog(mActivity, meetMyResponse.getmESSAGE(), null);
                        }
                    }
                }

                @Override
                public void onFailure(Call<MeetMyResponse> call, Throwable t) {
                    if (requestId != mRequestId) {
                        return;
                    }
                    isLoading = false;
                    if (mActivity == null || mActivity.isFinishing() || !isAdded() || getView() == null) {
                        return;
                    }
                    mPbMeetMyMatch.setVisibility(View.GONE);
                    AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_something_went_wrong), null);
                }
            });
        } else {
            AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_check_network_conn), null);
        }
    }
}
