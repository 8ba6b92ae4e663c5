/*
 * Loads the question list once from onCreate into mQuestions, which backs the flipper's adapter,
 * and keeps the flipper's displayed child as the index of the question being answered. Each answer
 * tap posts that question's answer; on success the flipper steps forward or the dashboard opens.
 * One isLoading flag covers both requests, so answer taps are ignored while either request is
 * pending. Error codes from either response go through onError, where 405 and 409 reset the stored
 * state and restart at the login screen.
 */
package com.alvetec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.alvetec.R;
import com.alvetec.adapter.SwipeStackAdapter;
import com.alvetec.interfaces.ApiInterface;
import com.alvetec.models.EditAnswerResponse.EditAnswerResponse;
import com.alvetec.models.QuestionaireResponse.Questionire;
import com.alvetec.models.QuestionaireResponse.RESULT;
import com.alvetec.network.RestApi;
import com.alvetec.utils.AppSharedPreferences;
import com.alvetec.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Last sign-up step: the unanswered questions as a stack of cards. Answering the top card (yes 0,
 * no 1, maybe 2) saves it and shows the next one; after the last card, or on skip, the dashboard
 * opens.
 */
public class QuestionaireActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Its displayed child index doubles as the index into mQuestions of the current card.
     */
    private AdapterViewFlipper avfQuestions;
    private View tvMayBe;
    private ProgressBar mProgressBar;
    /**
     * Handed to the adapter while still empty, then filled in place by the load callback, which
     * calls notifyDataSetChanged afterwards.
     */
    private final ArrayList<RESULT> mQuestions = new ArrayList<>();
    /**
     * Set from a request's start until its callback runs; hitAnswerAPI returns early while it is
     * set. The list request does not check it, since only onCreate starts that request.
     */
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionaire);
        avfQuestions = findViewById(R.id.avf_questions);
        tvMayBe = findViewById(R.id.tv_may_be);
        mProgressBar = findViewById(R.id.pb_questionaire);
        // The adapter starts with no cards; the load callback adds them.
        avfQuestions.setAdapter(new SwipeStackAdapter(this, mQuestions, 0));
        findViewById(R.id.tv_yes).setOnClickListener(this);
        findViewById(R.id.tv_no).setOnClickListener(this);
        tvMayBe.setOnClickListener(this);
        findViewById(R.id.tv_skip).setOnClickListener(this);
        hitQuestionListAPI();
    }

    @Override
    public void onClick(View v) {
        // The button chosen decides the answer code sent: yes 0, no 1, maybe 2; skip sends
        // nothing.
        switch (v.getId()) {
            case R.id.tv_yes:
                hitAnswerAPI(0);
                break;
            case R.id.tv_no:
                hitAnswerAPI(1);
                break;
            case R.id.tv_may_be:
                hitAnswerAPI(2);
                break;
            case R.id.tv_skip:
                openDashboard();
                break;
        }
    }

    private void hitQuestionListAPI() {
        if (AppUtils.isNetworkAvailable(this, true)) {
            isLoading = true;
            mProgressBar.setVisibility(View.VISIBLE);
            HashMap<String, String> params = new HashMap<>();
            params.put("method", "question_list");
            RestApi.createService(ApiInterface.class).getQuestionnaire(AppSharedPreferences.getString(this, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN), params)
                    .enqueue(new Callback<Questionire>() {
                        @Override
                        public void onResponse(Call<Questionire> call, Response<Questionire> response) {
                            // Cleared before any branch so that answer taps work again after every
                            // outcome, including errors.
                            isLoading = false;
                            mProgressBar.setVisibility(View.GONE);
                            Questionire questionire = response.body();
                            // Only a body with CODE 200 fills the list; a missing body or any
                            // other code goes to onError.
                            if (questionire != null && questionire.getCODE() == 200) {
                                // Questions answered before (a resumed sign-up) are left out.
                                for (RESULT question : questionire.getRESULT()) {
                                    // The constant comes first so that a null status does not
                                    // throw; a question with a null status counts as unanswered
                                    // and is kept.
                                    if (!"1".equals(question.getQuestionStatus())) {
                                        mQuestions.add(question);
                                    }
                                }
                                ((SwipeStackAdapter) avfQuestions.getAdapter()).notifyDataSetChanged();
                                // If every question was already answered, the list is empty here
                                // and showQuestion opens the dashboard straight away.
                                showQuestion();
                            } else {
                                // A missing body passes a null code, which onError shows as the
                                // generic error.
                                onError(questionire == null ? null : questionire.getCODE(), questionire == null ? null : questionire.getMESSAGE());
                            }
                        }

                        @Override
                        public void onFailure(Call<Questionire> call, Throwable t) {
                            isLoading = false;
                            mProgressBar.setVisibility(View.GONE);
                            // After a failed load the list stays empty, so answer taps do nothing
                            // and only skip leaves the screen.
                            AppUtils.showAlertDialog(QuestionaireActivity.this, getString(R.string.err_msg_something_went_wrong), null);
                        }
                    });
        } else {
            AppUtils.showAlertDialog(this, getString(R.string.err_msg_check_network_conn), null);
        }
    }

    private void hitAnswerAPI(int answer) {
        // Drops taps while a request is pending and taps made before any question has loaded.
        if (isLoading || mQuestions.isEmpty()) {
            return;
        }
        if (AppUtils.isNetworkAvailable(this, true)) {
            isLoading = true;
            mProgressBar.setVisibility(View.VISIBLE);
            HashMap<String, String> params = new HashMap<>();
            params.put("method", "answer_question");
            // The id is read when the request is sent; because further taps are blocked until the
            // reply, the displayed child cannot change in the meantime.
            params.put("question_id", mQuestions.get(avfQuestions.getDisplayedChild()).getQuestionId());
            params.put("answer", String.valueOf(answer));
            RestApi.createService(ApiInterface.class).editAnswer(AppSharedPreferences.getString(this, AppSharedPreferences.PREF_KEY.ACCESS_TOKEN), params)
                    .enqueue(new Callback<EditAnswerResponse>() {
                        @Override
                        public void onResponse(Call<EditAnswerResponse> call, Response<EditAnswerResponse> response) {
                            isLoading = false;
                            mProgressBar.setVisibility(View.GONE);
                            EditAnswerResponse answerResponse = response.body();
                            if (answerResponse != null && answerResponse.getCODE() == 200) {
                                // Set after every successful answer, not only after the last one.
                                AppSharedPreferences.putBoolean(QuestionaireActivity.this, AppSharedPreferences.PREF_KEY.IS_QUESTIONNAIRE_ATTEMPTED, true);
                                // Example with 3 questions: an answer at child 0 or 1 moves the
                                // flipper to the next card; an answer at child 2 (size minus 1)
                                // opens the dashboard.
                                if (avfQuestions.getDisplayedChild() < mQuestions.size() - 1) {
                                    avfQuestions.showNext();
                                    showQuestion();
                                } else {
                                    openDashboard();
                                }
                            } else {
                                onError(answerResponse == null ? null : answerResponse.getCODE(), answerResponse == null ? null : answerResponse.getMESSAGE());
                            }
                        }

                        @Override
                        public void onFailure(Call<EditAnswerResponse> call, Throwable t) {
                            isLoading = false;
                            mProgressBar.setVisibility(View.GONE);
                            AppUtils.showAlertDialog(QuestionaireActivity.this, getString(R.string.err_msg_something_went_wrong), null);
                        }
                    });
        } else {
            AppUtils.showAlertDialog(this, getString(R.string.err_msg_check_network_conn), null);
        }
    }

    /**
     * Maybe is offered only for questions with three answers. With no question left, the
     * dashboard opens.
     */
    private void showQuestion() {
        // Reached when the load kept no question.
        if (mQuestions.isEmpty()) {
            openDashboard();
            return;
        }
        String answers = mQuestions.get(avfQuestions.getDisplayedChild()).getQuestionAnswers();
        // Only exactly two comma-separated entries hide Maybe: "a,b" splits into 2 and hides it,
        // "a,b,c" splits into 3 and shows it; a null string also shows it.
        tvMayBe.setVisibility(answers != null && answers.split(",").length == 2 ? View.GONE : View.VISIBLE);
    }

    /** A 405/409 ends the session: the stored state is cleared and the login opens. */
    private void onError(Integer code, String message) {
        // A null code comes only from a response with no body.
        if (code == null) {
            AppUtils.showAlertDialog(this, getString(R.string.err_msg_something_went_wrong), null);
        } else if (code == 405 || code == 409) {
            AppUtils.showAlertDialog(this, message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.updateBadgeCounter(QuestionaireActivity.this, true);
                    AppSharedPreferences.clearAllPrefs(QuestionaireActivity.this);
                    Intent loginIntent = new Intent(QuestionaireActivity.this, LoginActivity.class);
                    // These flags start login in a fresh task and drop this screen and everything
                    // below it from the back stack.
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(loginIntent);
                }
            });
        } else {
            AppUtils.showAlertDialog(this, message, null);
        }
    }

    private void openDashboard() {
        // Cleared on skip and after the last answer alike, since both paths end here.
        AppSharedPreferences.putBoolean(this, AppSharedPreferences.PREF_KEY.SHOULD_OPEN_QUESTIONAIRE, false);
        startActivity(new Intent(this, DashBoardActivity.class));
        // Finishing removes the questionnaire, so Back from the dashboard does not return to it.
        finish();
    }
}
