/*
 * Builds a rounded white dialog entirely in code. The Builder records the title, message, button
 * texts and listeners, and build lays out an optional title, the message, a divider and a row of
 * equal-width buttons, then sets the window to four fifths of the screen width. create shows only
 * the buttons that were set, while createTwoButtonDialog always shows both. Each button's click
 * goes to whichever listener type was stored for it, or dismisses the dialog when none was.
 */
package com.braratro.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braratro.app.R;

/**
 * 提示框: an optional title, a message and one or two buttons, the positive one on the left.
 * Built with {@link Builder}. A button given a View.OnClickListener or a
 * DialogInterface.OnClickListener leaves closing to that listener; a button without a listener
 * closes the dialog. An empty button text falls back to 确定 / 取消.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Collects settings. Each create call builds a new dialog from the current values, so one
     * Builder can produce several dialogs.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private CharSequence message;
        private String positiveText;
        private String negativeText;
        /**
         * Holds either a View.OnClickListener or a DialogInterface.OnClickListener, depending on
         * which overload was used; the click handler in button tells them apart with instanceof.
         */
        private Object positiveListener;
        private Object negativeListener;
        /**
         * Record that a setter was called, even with a null text or listener, so that create shows
         * that button.
         */
        private boolean hasPositive;
        private boolean hasNegative;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            return positive(text, listener);
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            return positive(text, listener);
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            return negative(text, listener);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            return negative(text, listener);
        }

        /**
         * Both positive overloads end here, and a later call replaces the text and listener of an
         * earlier one.
         */
        private Builder positive(String text, Object listener) {
            hasPositive = true;
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        private Builder negative(String text, Object listener) {
            hasNegative = true;
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /** A dialog with both buttons, even if one of them was not set. */
        public CustomDialog createTwoButtonDialog() {
            return build(true, true);
        }

        /** A dialog with the buttons that were set; with none set, a single 确定 that closes it. */
        public CustomDialog create() {
            // Only negative set gives build(false, true), a lone 取消. Neither set gives build(true,
            // false), a lone 确定 with no listener, which dismisses on click.
            boolean noButton = !hasPositive && !hasNegative;
            return build(hasPositive || noButton, hasNegative);
        }

        private CustomDialog build(boolean withPositive, boolean withNegative) {
            final CustomDialog dialog = new CustomDialog(context);
            // Must come before setContentView, because requesting a window feature after content
            // is added throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            int pad = dp(16);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(8));
            root.setBackground(background);

            // A null or empty title adds no title view, so the message comes first with its full
            // top padding.
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setTextColor(0xFF333333);
                titleView.setGravity(Gravity.CENTER);
                titleView.setPadding(pad, pad, pad, 0);
                root.addView(titleView);
            }
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            messageView.setTextColor(0xFF555555);
            messageView.setGravity(Gravity.CENTER);
            messageView.setPadding(pad, pad, pad, pad);
            root.addView(messageView);

            View line = new View(context);
            line.setBackgroundColor(0xFFE5E5E5);
            // A 1 px tall line between the message and the buttons.
            root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            if (withPositive) {
                buttons.addView(button(dialog, positiveText, "确定", positiveListener,
                        DialogInterface.BUTTON_POSITIVE, true), weight());
            }
            // The vertical split goes only between two buttons; a single button gets the whole
            // row.
            if (withPositive && withNegative) {
                View split = new View(context);
                split.setBackgroundColor(0xFFE5E5E5);
                buttons.addView(split, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            if (withNegative) {
                buttons.addView(button(dialog, negativeText, "取消", negativeListener,
                        DialogInterface.BUTTON_NEGATIVE, false), weight());
            }
            root.addView(buttons);

            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                // The transparent window background lets the rounded corners of root show instead
                // of the default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams lp = window.getAttributes();
                // Width is four fifths of the screen in pixels, so 1080 px gives 864. The multiply
                // runs before the divide, so truncation happens only once, at the end.
                lp.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
                window.setAttributes(lp);
            }
            return dialog;
        }

        /**
         * Creates one button. Empty text falls back to the given default, and highlight picks
         * R.color.red_text for the positive button and grey otherwise. which is passed to a
         * DialogInterface listener as BUTTON_POSITIVE or BUTTON_NEGATIVE.
         */
        private TextView button(final CustomDialog dialog, String text, String fallback,
                                final Object listener, final int which, boolean highlight) {
            TextView button = new TextView(context);
            button.setText(TextUtils.isEmpty(text) ? fallback : text);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setTextColor(highlight ? context.getResources().getColor(R.color.red_text) : 0xFF666666);
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, dp(12), 0, dp(12));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the no-listener branch dismisses. A listener of either type must
                    // dismiss the dialog itself if the dialog should close.
                    if (listener instanceof View.OnClickListener) {
                        ((View.OnClickListener) listener).onClick(v);
                    } else if (listener instanceof DialogInterface.OnClickListener) {
                        ((DialogInterface.OnClickListener) listener).onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return button;
        }

        /**
         * Width 0 with weight 1 gives each button an equal share of the row, after the 1 px split.
         */
        private LinearLayout.LayoutParams weight() {
            return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        }

        /**
         * Converts dp to pixels by screen density and truncates, so 16 at density 3 gives 48.
         */
        private int dp(int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics());
        }
    }
}
