/*
 * Shows a swipeable list of questions, each with a round image, its current answer and Yes, No and
 * Maybe actions revealed by swiping or tapping the row. Binding reads each RESULT to set the
 * answer label and icon. The action buttons find the QuestionnaireListFragment in the activity's
 * container and ask it to create a new answer or edit an existing one. A touch listener and a
 * click listener share adapter-wide start and end coordinates, so only a tap, not a drag, toggles
 * a row. The swipe item manager closes other rows when one opens, and closes every row once an
 * answer is sent.
 */
package com.alvetec.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;
import com.alvetec.R;
import com.alvetec.customviews.TextViewFont;
import com.alvetec.fragments.QuestionnaireListFragment;
import com.alvetec.models.QuestionListResponse.RESULT;

import java.util.List;

public class QuestionaireListAdapter extends RecyclerSwipeAdapter<QuestionaireListAdapter.ViewHolder> {

    /**
     * Tracks the swipe layouts of the bound rows by position; each row is registered at the end of
     * onBindViewHolder, and the listeners use it to close rows.
     */
    protected SwipeItemRecyclerMangerImpl mItemManger = new SwipeItemRecyclerMangerImpl(this);
    /**
     * Backing list, held by reference; getItemCount reads its size directly, so it must be
     * non-null.
     */
    private List<RESULT> mQuestionList;
    private AppCompatActivity mContext;
    /**
     * Where the last ACTION_DOWN landed, written by the touch listener of whichever row was
     * touched; one pair shared by every row.
     */
    private float startX, startY;
    /**
     * Where the last ACTION_UP landed; the click listener compares this with the start point to
     * tell a tap from a drag.
     */
    private float endX, endY;
    /**
     * "view_questionnaire" makes every row read-only; it must not be null, because bind calls
     * equals on it.
     */
    private String mType;

    public QuestionaireListAdapter(AppCompatActivity context, List<RESULT> list, String type) {
        this.mQuestionList = list;
        this.mContext = context;
        mType = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.list_item_questionaire, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // When the list is null or empty, nothing is bound and no listeners are set.
        if(mQuestionList!=null && mQuestionList.size()>0) {

            String answers = mQuestionList.get(position).getQuestionAnswers();
            // When a row's answer options are null, tvMayBe keeps whatever visibility the recycled
            // view last had.
            if (answers != null) {
                // Options are comma-separated: exactly two entries, e.g. "a,b", hide Maybe; one
                // entry or three or more show it.
                String answerList[] = answers.split(",");
                if (answerList != null && answerList.length == 2) {
                    holder.tvMayBe.setVisibility(View.GONE);
                } else {
                    holder.tvMayBe.setVisibility(View.VISIBLE);
                }
            }

            // Both branches set click and swipe state explicitly, because a recycled view may
            // carry the other mode's state.
            if (mType.equals("view_questionnaire")) {
                holder.itemView.setEnabled(false);
                holder.swipeLayout.setSwipeEnabled(false);
            } else {
                holder.itemView.setEnabled(true);
                holder.swipeLayout.setSwipeEnabled(true);
            }

            holder.tvQuestions.setText(mQuestionList.get(position).getQuestions());
            // The bitmap is center-cropped with a placeholder shown until it loads; the
            // setResource override replaces Glide's default display so the image appears as a
            // circle.
            Glide.with(mContext)
                    .load("http://media.example/" + mQuestionList.get(position).getQuestionImage())
                    .asBitmap()
                    .placeholder(R.drawable.ic_profile_my_questionnaire_placeholder)
                    .centerCrop()
                    .into(new BitmapImageViewTarget(holder.ivQuestionImage) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            holder.ivQuestionImage.setImageDrawable(circularBitmapDrawable);
                        }
                    });

            // An answerId of "0" marks a question with no saved answer, so its label is hidden;
            // null or any other id shows it.
            if (mQuestionList.get(position).getAnswerId() != null && mQuestionList.get(position).getAnswerId().equals("0")) {
                holder.tvAnswer.setVisibility(View.GONE);
            } else {
                holder.tvAnswer.setVisibility(View.VISIBLE);

            }

            // Answer code "0" shows Yes and "1" shows No; anything else, null included, shows
            // Maybe. These are the same codes the Yes, No and Maybe buttons send (0, 1, 2).
            if (mQuestionList.get(position).getAnswers() != null && mQuestionList.get(position).getAnswers().equals("0")) {
                holder.tvAnswer.setText(mContext.getString(R.string.yes));
                holder.tvAnswer.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_profile_yes, 0, 0);
            } else if (mQuestionList.get(position).getAnswers() != null && mQuestionList.get(position).getAnswers().equals("1")) {
                holder.tvAnswer.setText(mContext.getString(R.string.no));
                holder.tvAnswer.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_profile_no, 0, 0);
            } else {
                holder.tvAnswer.setText(mContext.getString(R.string.maybe));
                holder.tvAnswer.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_profile_maybe, 0, 0);
            }

            // The click arrives after ACTION_UP, so the end point is already recorded. For
            // example, down at (10,10) and up at (13,14) differ by 3 and 4, both at most 5, so the
            // row toggles; up at (30,10) differs by 20 and does nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // only a tap (not a drag) toggles the swipe layout
                    if (Math.abs(endX - startX) <= 5 && Math.abs(endY - startY) <= 5) {
                        if(holder.swipeLayout.getOpenStatus()== SwipeLayout.Status.Close){
                            holder.swipeLayout.open();
                        }else{
                            holder.swipeLayout.close();
                        }
                    }

                }
            });

            // Returning false leaves the event unconsumed, so the view still produces its click;
            // actions other than DOWN and UP are ignored.
            holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startX = motionEvent.getX();
                            startY = motionEvent.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            endX = motionEvent.getX();
                            endY = motionEvent.getY();
                    }
                    return false;
                }
            });

            // Holders are recycled, so the listener from the previous bind is removed first;
            // otherwise every rebind would add another listener holding an older position.
            if (holder.swipeListener != null) {
                holder.swipeLayout.removeSwipeListener(holder.swipeListener);
            }
            holder.swipeListener = new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {
                        // The other rows close as this one starts opening, and the answer label is
                        // hidden while the actions are visible.
                        mItemManger.closeAllExcept(layout);
                        holder.tvAnswer.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    holder.tvAnswer.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onStartClose(SwipeLayout layout) {
                    // On closing, the label comes back only for answered rows, following the same
                    // answerId rule as bind; unanswered rows use INVISIBLE, which keeps the
                    // label's space.
                    if (mQuestionList.get(position).getAnswerId() != null && mQuestionList.get(position).getAnswerId().equals("0")) {
                        holder.tvAnswer.setVisibility(View.INVISIBLE);
                    }else{
                        holder.tvAnswer.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onClose(SwipeLayout layout) {
                    if (mQuestionList.get(position).getAnswerId() != null && mQuestionList.get(position).getAnswerId().equals("0")) {
                        holder.tvAnswer.setVisibility(View.INVISIBLE);
                    }else{
                        holder.tvAnswer.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                }
            };
            holder.swipeLayout.addSwipeListener(holder.swipeListener);

            // Sends Yes (code 0) through the fragment currently in fl_fragment_container; nothing
            // happens if a different fragment is shown or the fragment reports it is loading.
            holder.tvYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Fragment mCurrentFragment = mContext.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
                    if (mCurrentFragment != null && mCurrentFragment instanceof QuestionnaireListFragment) {
                        QuestionnaireListFragment mQuestFrag = (QuestionnaireListFragment) mCurrentFragment;
                        if (!mQuestFrag.isLoading()) {

                            // Unanswered rows (answerId "0") create an answer with an int code
                            // through hitAnswers; answered rows edit the existing answer by its id
                            // with a string code.
                            if (mQuestionList.get(position).getAnswerId() != null && mQuestionList.get(position).getAnswerId().equals("0")) {
                                //hit Answers api
                                mQuestFrag.hitAnswers(0,position);
                            } else {
                                //edit api
                                mQuestFrag.editAnswer(mQuestionList.get(position).getAnswerId(), position, "0");
                            }
                            // Every row closes once the request has been handed to the fragment.
                            mItemManger.closeAllItems();
                        }
                    }

                }
            });

            // Same flow as Yes, sending code 1.
            holder.tvNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Fragment mCurrentFragment = mContext.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
                    if (mCurrentFragment != null && mCurrentFragment instanceof QuestionnaireListFragment) {
                        QuestionnaireListFragment mQuestFrag = (QuestionnaireListFragment) mCurrentFragment;
                        if (!mQuestFrag.isLoading()) {

                            if (mQuestionList.get(position).getAnswerId() != null && mQuestionList.get(position).getAnswerId().equals("0")) {
                                //hit Answers api
                                mQuestFrag.hitAnswers(1,position);
                            } else {
                                //edit api
                                mQuestFrag.editAnswer(mQuestionList.get(position).getAnswerId(), position, "1");
                            }
                            mItemManger.closeAllItems();
                        }
                    }
                }
            });


            // Same flow as Yes, sending code 2; this button is hidden for questions with exactly
            // two options.
            holder.tvMayBe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Fragment mCurrentFragment = mContext.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
                    if (mCurrentFragment != null && mCurrentFragment instanceof QuestionnaireListFragment) {
                        QuestionnaireListFragment mQuestFrag = (QuestionnaireListFragment) mCurrentFragment;
                        if (!mQuestFrag.isLoading()) {

                            if (mQuestionList.get(position).getAnswerId() != null && mQuestionList.get(position).getAnswerId().equals("0")) {
                                //hit Answers api
                                mQuestFrag.hitAnswers(2,position);
                            } else {
                                //edit api
                                mQuestFrag.editAnswer(mQuestionList.get(position).getAnswerId(), position, "2");
                            }
                            mItemManger.closeAllItems();
                        }
                    }
                }
            });

            // Registers this row's view and position with the item manager, which closeAllExcept
            // and closeAllItems then act on.
            mItemManger.bindView(holder.itemView, position);
        }
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Id of the SwipeLayout inside every row; the ViewHolder looks up the same view.
        return R.id.swipe_layout;
    }

    @Override
    public int getItemCount() {
        return mQuestionList.size();
    }

    /**
     * swipeListener remembers the listener added at the last bind, so the next bind can remove it
     * before adding a new one.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SwipeLayout swipeLayout;
        private TextView tvQuestions;
        private TextView tvAnswer;
        private TextView tvNo;
        private TextView tvYes;
        private TextView tvMayBe;
        private ImageView ivQuestionImage;
        private SwipeLayout.SwipeListener swipeListener;

        public ViewHolder(View itemView) {
            super(itemView);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe_layout);
            tvQuestions = (TextView) itemView.findViewById(R.id.tv_questionaire);
            // These casts need the layout to use TextViewFont for these ids; any other view type
            // there throws ClassCastException.
            tvAnswer = (TextViewFont) itemView.findViewById(R.id.tv_answer);
            tvNo = (TextViewFont) itemView.findViewById(R.id.tv_no);
            tvYes = (TextViewFont) itemView.findViewById(R.id.tv_yes);

            tvMayBe = (TextViewFont) itemView.findViewById(R.id.tv_may_be);
            ivQuestionImage = (ImageView) itemView.findViewById(R.id.iv_question_image);
        }
    }
}
