/*
 * Builds a title bar in code: a back mark on the left, a single-line centred title, and a text
 * button on the right, all white on the red_text colour. The two side containers are as tall as
 * the bar and have side padding, and they take the click listeners, so the tap area is larger than
 * the text. The title is centred in the whole bar, not in the space between the side containers.
 */
package com.braratro.app.ui.activity.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braratro.app.R;

/**
 * 页面标题栏：左侧返回，居中标题，右侧文字按钮。
 */
public class TitleHeaderBar extends RelativeLayout {

    private final RelativeLayout leftViewContainer;
    private final RelativeLayout rightViewContainer;
    private final TextView titleTextView;
    private final TextView rightTextView;

    public TitleHeaderBar(Context context) {
        super(context);
        // Sizes are converted from dp to pixels once, with the density at construction time.
        int height = dp(48);
        int padding = dp(12);
        setBackgroundColor(getResources().getColor(R.color.red_text));
        // A minimum height keeps the bar at 48dp even though the height is wrap_content.
        setMinimumHeight(height);

        leftViewContainer = new RelativeLayout(context);
        leftViewContainer.setPadding(padding, 0, padding, 0);
        TextView back = newText(context, "〈", 18);
        leftViewContainer.addView(back, centered());
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftViewContainer, leftParams);

        titleTextView = newText(context, "", 18);
        titleTextView.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        // CENTER_IN_PARENT centres the title on the whole width, whatever the widths of the two
        // sides.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleTextView, titleParams);

        rightViewContainer = new RelativeLayout(context);
        rightViewContainer.setPadding(padding, 0, padding, 0);
        rightTextView = newText(context, "", 15);
        rightViewContainer.addView(rightTextView, centered());
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightViewContainer, rightParams);
    }

    private TextView newText(Context context, String text, int sp) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private static LayoutParams centered() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        return params;
    }

    private int dp(int value) {
        // Adding 0.5 before the cast rounds to the nearest pixel. Example: at density 2.625, 12dp
        // gives 31.5 + 0.5 = 32 px, while 48dp gives exactly 126 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public RelativeLayout getLeftViewContainer() {
        return leftViewContainer;
    }

    public void setLeftOnClickListener(View.OnClickListener listener) {
        // The listener goes on the padded container, not on the back text, so the whole left area
        // responds.
        leftViewContainer.setOnClickListener(listener);
    }

    public void setRightOnClickListener(View.OnClickListener listener) {
        // The right tap area is also the container, so hiding the container hides the button and
        // its tap area together.
        rightViewContainer.setOnClickListener(listener);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public RelativeLayout getRightViewContainer() {
        return rightViewContainer;
    }
}
