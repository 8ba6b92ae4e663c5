/*
 * Supplies question cards to an AdapterView-based container, one card per list entry. getView
 * inflates a fresh card on every call without reusing convertView. It sets the question text and
 * loads the question image with Glide, center-cropped over a placeholder, and each card is
 * returned disabled.
 */
package com.alvetec.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.alvetec.R;
import com.alvetec.models.QuestionaireResponse.RESULT;

import java.util.ArrayList;

public class SwipeStackAdapter extends BaseAdapter {

    Context mContext;
    private ArrayList<RESULT> mData;
    private int mType;

    public SwipeStackAdapter(Context context, ArrayList<RESULT> data, int type) {
        this.mData = data;
        mContext = context;
        mType = type;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public ArrayList<RESULT> getItem(int position) {
        return mData;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions themselves, so they are unique only within the current list
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_questionaire, parent, false);
        TextView tvQuestion = v.findViewById(R.id.tv_question);
        ImageView ivQuestions = v.findViewById(R.id.iv_question_image);
        tvQuestion.setText(mData.get(position).getQuestions().toString());

        mData.get(position).getQuestionAnswers().split(",");

        // The URL is a fixed base prefix plus the entry's question image; centerCrop scales the
        // image to fill the view and trims the overflow.
        Glide.with(mContext).load("http://media.example/" + mData.get(position).getQuestionImage()).asBitmap()
                .placeholder(R.drawable.ic_my_questionnaire_placeholder).centerCrop().into(new BitmapImageViewTarget(ivQuestions) {
            @Override
            protected void setResource(Bitmap resource) {
                ivQuestions.setImageBitmap(resource);
            }
        });

        v.setEnabled(false);
        return v;
    }
}
