/*
 * Builds an appraisal question list directly into a given LinearLayout, one inflated row per
 * Appraise, as soon as it is constructed. Each row shows the question and either yes and no choice
 * icons or a remark field. When isSubmit is false, the rows only display stored answers. When it
 * is true, taps on yes or no and edits to the remark write straight back into the Appraise
 * objects, so the caller can read the answers from its own list.
 */
package com.braratro.app.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braratro.app.R;
import com.braratro.app.http.config.Entity.Appraise;
import com.braratro.app.util.StringUtils;

import java.util.ArrayList;

public class AppraiseListviewAdapter {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private ArrayList<Appraise> mData;
    private LinearLayout linearLayout;
    private boolean isSubmit;

    public AppraiseListviewAdapter(Context mContext, ArrayList<Appraise> mData, LinearLayout linearLayout, boolean isSubmit) {
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.mData = mData;
        this.linearLayout = linearLayout;
        this.isSubmit = isSubmit;
        BindView();
    }

    /**
     * Each call appends a full new set of rows to linearLayout and does not remove earlier ones.
     */
    public void BindView() {
        for (final Appraise model : mData) {
            View view = mLayoutInflater.inflate(R.layout.activity_appraise_listview_item, null, false);
            final LinearLayout remarkLayout = (LinearLayout) view.findViewById(R.id.linremark);
            TextView questionView = (TextView) view.findViewById(R.id.question);
            final EditText text = (EditText) view.findViewById(R.id.remark);
            final ImageView yes = (ImageView) view.findViewById(R.id.yes);
            final ImageView no = (ImageView) view.findViewById(R.id.no);
            final LinearLayout yesLayout = (LinearLayout) view.findViewById(R.id.yes_linear);
            final LinearLayout noLayout = (LinearLayout) view.findViewById(R.id.no_linear);
            questionView.setText(model.evaluateContent);
            setImg(yes, model.appraiseResultone);
            setImg(no, model.appraiseResulttwo);


            // A memo question starts with the remark field shown instead of the yes and no
            // choices.
            if (model.memo) {
                remarkLayout.setVisibility(View.VISIBLE);
                yesLayout.setVisibility(View.GONE);
                noLayout.setVisibility(View.GONE);
            } else {
                remarkLayout.setVisibility(View.GONE);
            }

            // In display mode, the backgrounds set here replace those set by setImg above. An
            // isAchieve equal to "1" marks yes, and any other value marks no. isAchieve must not
            // be null.
            if (!isSubmit) {
                if (model.isAchieve.equals("1")) {
                    yes.setBackgroundResource(R.drawable.selectback);
                    no.setBackgroundResource(R.drawable.selectago);
                } else {
                    yes.setBackgroundResource(R.drawable.selectago);
                    no.setBackgroundResource(R.drawable.selectback);
                }
                // A blank memoContent shows the choices and makes the remark field unfocusable.
                // Otherwise only the remark is shown, overriding the memo check above.
                if (StringUtils.isBlank(model.memoContent)) {
                    yesLayout.setVisibility(View.VISIBLE);
                    noLayout.setVisibility(View.VISIBLE);
                    remarkLayout.setVisibility(View.GONE);
                    text.setFocusable(false);
                    text.setFocusableInTouchMode(false);
                } else {
                    yesLayout.setVisibility(View.GONE);
                    noLayout.setVisibility(View.GONE);
                    remarkLayout.setVisibility(View.VISIBLE);
                }
                text.setText(model.memoContent);
            } else {
                // Yes and no act as an exclusive toggle. Starting from 1 and 1, a yes tap gives 2
                // and 3, a second yes tap gives 3 and 3, and then a no tap gives 3 and 2. A tap
                // that sets one side to 2 always sets the other to 3.
                yesLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (model.appraiseResultone != 2) {
                            model.appraiseResultone = 2;
                            model.appraiseResulttwo = 3;
                        } else {
                            model.appraiseResultone = 3;
                        }
                        setImg(yes, model.appraiseResultone);
                        setImg(no, model.appraiseResulttwo);
                    }
                });
                noLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (model.appraiseResulttwo != 2) {
                            model.appraiseResulttwo = 2;
                            model.appraiseResultone = 3;
                        } else {
                            model.appraiseResulttwo = 3;
                        }
                        setImg(yes, model.appraiseResultone);
                        setImg(no, model.appraiseResulttwo);
                    }
                });

                // Only afterTextChanged does anything. Every edit copies the whole field text into
                // model.remark.
                text.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        model.remark = editable.toString();
                    }
                });
            }

            linearLayout.addView(view);
        }

    }

    /**
     * Maps 1 to grayselect, 2 to selectback and 3 to selectago. Any other value leaves the
     * background as it was.
     */
    private void setImg(ImageView imageView, int appraiseResult) {
        switch (appraiseResult) {
            case 1:
                imageView.setBackgroundResource(R.drawable.grayselect);
                break;
            case 2:
                imageView.setBackgroundResource(R.drawable.selectback);
                break;
            case 3:
                imageView.setBackgroundResource(R.drawable.selectago);
                break;
        }
    }
}
