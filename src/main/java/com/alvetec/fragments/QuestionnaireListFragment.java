/*
 * Loads a questionnaire with its answers into a RecyclerView and saves answers tapped in the rows.
 * onCreateView reads "from" and "user_id" from the arguments, builds the adapter over
 * mQuestionList and starts getQuestionList. The adapter calls back into hitAnswers or editAnswer,
 * which build the parameters and share hitAnswerAPI; on success that method updates the row's
 * answer and answer id in place. isLoading is set by each request, cleared in each callback and
 * read by the adapter through isLoading(). Codes 405 and 409 from either request go through
 * showLogoutAlert.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetec.R;
import com.alvetec.activity.DashBoardActivity;
import com.alvetec.activity.LoginActivity;
import com.alvetec.adapter.QuestionaireListAdapter;
import com.alvetec.customviews.TextViewFont;
import com.alvetec.interfaces.ApiInterface;
import com.alvetec.models.EditAnswerResponse.EditAnswerResponse;
import com.alvetec.models.QuestionListResponse.QuestionListResponse;
import com.alvetec.models.QuestionListResponse.RESULT;
import com.alvetec.network.RestApi;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A user's questionnaire. With "from" = "view_questionnaire" it shows the answers of the user in
 * "user_id", read only. With "edit_questionnaire" it lists every question with the own answer;
 * the rows' Yes / No / Maybe buttons come back through hitAnswers (a question not answered yet)
 * and editAnswer (a saved answer). Answer codes: "0" yes, "1" no, "2" maybe.
 */
public class QuestionnaireListFragment extends Fragment {
    private AppCompatActivity mActivity;
    private RecyclerView rvQuestionnaire;
    private ProgressBar mPbQuestionnaire;
    private TextViewFont tvNoAnswers;
    private QuestionaireListAdapter mAdapter;
    /**
     * The same list object is handed to the adapter, so it is only cleared and refilled, never
     * replaced; assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<RESULT> mQuestionList;
    /**
     * Mode string passed to the adapter; it defaults to "edit_questionnaire" when the arguments
     * lack it.
     */
    private String from;
    /**
     * Target user for view mode; null makes the request ask for the user's own answers.
     */
    private String mUserId;
    private boolean isLoading;

    public QuestionnaireListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_questionnaire_list, container, false);
        mActivity = (AppCompatActivity) getActivity();
        rvQuestionnaire = view.findViewById(R.id.rv_questionnaire);
        mPbQuestionnaire = view.findViewById(R.id.pb_questionnaire);
        tvNoAnswers = view.findViewById(R.id.tv_no_answers);

        // Arguments are read before the adapter is built, because the adapter receives from only
        // at construction.
        Bundle bundle = getArguments();
        if (bundle != null) {
            from = bundle.getString("from");
            mUserId = bundle.getString("user_id");
        }
        // Missing arguments, or arguments without "from", mean edit mode.
        if (from == null) {
            from = "edit_questionnaire";
        }

        ((DashBoardActivity) mActivity).setuptoolbar(true, getString(R.string.label_questionnaire), R.drawable.ic_login_back, 0);
        ((DashBoardActivity) mActivity).showHideBottomBar(false);

        mQuestionList = new ArrayList<>();
        mAdapter = new QuestionaireListAdapter(mActivity, mQuestionList, from);
        rvQuestionnaire.setLayoutManager(new LinearLayoutManager(mActivity));
        rvQuestionnaire.setAdapter(mAdapter);

        getQuestionList();
        return view;
    }

    /**
     * True while a request runs; the adapter ignores taps meanwhile.
     */
    public boolean isLoading() {
        return isLoading;
    }

    /**
     * Saves the first answer to the question at position.
     */
    public void hitAnswers(int answer, int position) {
        // position indexes mQuestionList, so it must be a current row; the int answer becomes its
        // string code, for example 2 becomes "2" (maybe).
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "answer_question");
        params.put("question_id", mQuestionList.get(position).getQuestionId());
        params.put("answer", String.valueOf(answer));
        hitAnswerAPI(params, position, String.valueOf(answer));
    }

    /**
     * Changes the saved answer answerId of the question at position.
     */
    public void editAnswer(String answerId, int position, String answer) {
        // The answer id, not the question id, identifies what to change; answer is already the
        // string code.
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "edit_answer");
        params.put("answer_id", answerId);
        params.put("answer", answer);
        hitAnswerAPI(params, position, answer);
    }

    /**
     * Replaces the whole list with the server's copy; it is called once from onCreateView.
     */
    private void getQuestionList() {
        if (AppUtils.isNetworkAvailable(mActivity, false)) {
            isLoading = true;
            mPbQuestionnaire.setVisibility(View.VISIBLE);
            String accessToken = AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface apiService = RestApi.createService(ApiInterface.class);
            HashMap<String, String> params = new HashMap<>();
            params.put("method", "user_answers");
            // Without a user id the server answers with the own questionnaire.
            if (mUserId != null) {
                params.put("user_id", mUserId);
            }
            Call<QuestionListResponse> call = apiService.getUserAnswers(accessToken, params);
            call.enqueue(new Callback<QuestionListResponse>() {
                @Override
                public void onResponse(Call<QuestionListResponse> call, Response<QuestionListResponse> response) {
                    // Cleared before the lifecycle guard, so the flag resets even if the view is
                    // gone by the time the response arrives.
                    isLoading = false;
                    if (mActivity == null || mActivity.isFinishing() || !isAdded() || getView() == null) {
                        return;
                    }
                    mPbQuestionnaire.setVisibility(View.GONE);
                    QuestionListResponse listResponse = response.body();
                    if (listResponse != null) {
                        if (listResponse.getCODE() == 200) {
                            // A 200 with a null RESULT leaves the list empty and redraws it.
                            mQuestionList.clear();
                            if (listResponse.getRESULT() != null) {
                                mQuestionList.addAll(listResponse.getRESULT());
                            }
                            mAdapter.notifyDataSetChanged();
                        } else if (listResponse.getCODE() == 401) {
                            // Nothing answered yet.
                            tvNoAnswers.setText(listResponse.getMESSAGE());
                            // The list is left unchanged, and the server message appears in
                            // tvNoAnswers.
                            tvNoAnswers.setVisibility(View.VISIBLE);
                        } else if (listResponse.getCODE() == 405 || listResponse.getCODE() == 409) {
                            showLogoutAlert(listResponse.getMESSAGE());
                        } else {
                            AppUtils.showAlertDialog(mActivity, listResponse.getMESSAGE(), null);
                        }
                    }
                }

                @Override
                public void onFailure(Call<QuestionListResponse> call, Throwable t) {
                    isLoading = false;
                    if (mActivity == null || mActivity.isFinishing() || !isAdded() || getView() == null) {
                        return;
                    }
                    mPbQuestionnaire.setVisibility(View.GONE);
                    AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_something_went_wrong), null);
                }
            });
        } else {
            AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_check_network_conn), null);
        }
    }

    /**
     * Sends a new or changed answer. On success the row shows it, and a new answer keeps the id
     * the server gave it, so the next change edits it.
     */
    private void hitAnswerAPI(HashMap<String, String> params, final int position, final String answer) {
        // Each answer is a separate request; whether a second tap waits depends on the adapter
        // checking isLoading().
        if (AppUtils.isNetworkAvailable(mActivity, false)) {
            isLoading = true;
            mPbQuestionnaire.setVisibility(View.VISIBLE);
            String accessToken = AppSharedPreferences.getString(mActivity, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN);
            ApiInterface apiService = RestApi.createService(ApiInterface.class);
            // New and changed answers go through the same endpoint, and the "method" entry in
            // params tells them apart.
            Call<EditAnswerResponse> call = apiService.editAnswer(accessToken, params);
            call.enqueue(new Callback<EditAnswerResponse>() {
                @Override
                public void onResponse(Call<EditAnswerResponse> call, Response<EditAnswerResponse> response) {
                    isLoading = false;
                    if (mActivity == null || mActivity.isFinishing() || !isAdded() || getView() == null) {
                        return;
                    }
                    mPbQuestionnaire.setVisibility(View.GONE);
                    EditAnswerResponse answerResponse = response.body();
                    if (answerResponse != null) {
                        if (answerResponse.getCODE() == 200) {
                            // position is the one captured when the tap was sent; the row at that
                            // index is changed in place and then redrawn alone with
                            // notifyItemChanged.
                            RESULT question = mQuestionList.get(position);
                            question.setAnswers(answer);
                            // Only a returned id is kept; when an edit comes back without one, the
                            // row keeps the id it already had, so the next tap edits it again.
                            if (answerResponse.getRESULT() != null && answerResponse.getRESULT().getAnswerId() != null) {
                                question.setAnswerId(answerResponse.getRESULT().getAnswerId());
                            }
                            // An answered question ends the questionnaire reminder after likes.
                            AppSharedPreferences.putBoolean(mActivity, AppSharedPreferences.PREF_KEY.IS_QUESTIONNAIRE_ATTEMPTED, true);
                            mAdapter.notifyItemChanged(position);
                        } else if (answerResponse.getCODE() == 405 || answerResponse.getCODE() == 409) {
                            showLogoutAlert(answerResponse.getMESSAGE());
                        } else {
                            AppUtils.showAlertDialog(mActivity, answerResponse.getMESSAGE(), null);
                        }
                    }
                }

                @Override
                public void onFailure(Call<EditAnswerResponse> call, Throwable t) {
                    // A failure clears isLoading and, while the view exists, shows the generic
                    // error; the row keeps its previous answer.
                    isLoading = false;
                    if (mActivity == null || mActivity.isFinishing() || !isAdded() || getView() == null) {
                        return;
                    }
                    mPbQuestionnaire.setVisibility(View.GONE);
                    AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_something_went_wrong), null);
                }
            });
        } else {
            AppUtils.showAlertDialog(mActivity, getString(R.string.err_msg_check_network_conn), null);
        }
    }

    /**
     * Shared by both requests for codes 405 and 409: the dialog's click calls updateBadgeCounter,
     * clears all stored preferences and starts LoginActivity as a new task with the old one
     * cleared, so Back cannot return here.
     */
    private void showLogoutAlert(String message) {
        AppUtils.showAlertDialog(mActivity, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.updateBadgeCounter(mActivity, true);
                AppSharedPreferences.clearAllPrefs(mActivity);
                Intent intent = new Intent(mActivity, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }
}
