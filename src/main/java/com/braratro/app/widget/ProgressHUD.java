/*
 * Builds a loading dialog in code. It is a vertical box with a ProgressBar and a TextView beneath
 * it, on a rounded background, inside a window with a transparent background and a light dim. The
 * static show methods are the only way to create one. They set how it can be cancelled and show it
 * only over a live activity. setMessage can change or hide the text while the dialog is showing.
 */
package com.braratro.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small "loading" box shown in the middle of the screen while a request runs: a spinner with the
 * message under it. Callers keep the returned dialog and dismiss it when the request ends.
 */
public class ProgressHUD extends Dialog {

    /**
     * Set to GONE when the message is null or empty, so the box then shows only the spinner.
     */
    private final TextView messageView;

    private ProgressHUD(Context context, CharSequence message, boolean indeterminate) {
        super(context);
        // This must run before setContentView, because the platform rejects window features
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The box gets twice this padding at the sides: 32 dp left and right, 16 dp top and
        // bottom.
        int padding = dp(context, 16);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding * 2, padding, padding * 2, padding);
        // The minimum width stops the box from shrinking to the spinner's width when the text is
        // short or hidden.
        box.setMinimumWidth(dp(context, 110));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(context, 8));
        box.setBackground(background);

        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(indeterminate);
        box.addView(spinner, new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));

        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(context, 8);
        box.addView(messageView, textParams);
        // Called only after messageView is in the box, so the empty-message rule applies from the
        // first show.
        setMessage(message);

        setContentView(box);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background hides the default dialog frame and leaves only the
            // rounded box visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            window.setDimAmount(0.2f);
        }
    }

    public void setMessage(CharSequence message) {
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(android.view.View.GONE);
        } else {
            messageView.setVisibility(android.view.View.VISIBLE);
            messageView.setText(message);
        }
    }

    public static ProgressHUD show(Context context, CharSequence message, boolean cancelable,
                                   OnCancelListener cancelListener) {
        // This shorter form always shows an indeterminate spinner.
        return show(context, message, true, cancelable, cancelListener);
    }

    /**
     * Builds and shows the box. With cancelable, the back key closes it and cancelListener runs.
     * Only a live activity can hold a window: for any other context, or an activity that is
     * finishing, the dialog is returned without being shown (dismiss is then harmless).
     */
    public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate,
                                   boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        ProgressHUD dialog = new ProgressHUD(context, message, indeterminate);
        dialog.setCancelable(cancelable);
        // A touch outside never closes the box, even when it is cancelable. Only the back key can
        // cancel it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Converts dp to pixels and drops any fraction through the int cast. At density 1.5, 110 dp
     * gives 165 px.
     */
    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
