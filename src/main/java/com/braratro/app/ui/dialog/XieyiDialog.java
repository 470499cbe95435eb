/*
 * Builds a non-cancelable agreement dialog in code. Builder stores the title, page source, button
 * texts and listeners. create lays out a title, a WebView half the screen tall, a divider and two
 * equal buttons, then sets the window to 17/20 of the screen width. A button with a listener
 * passes the click to it with its which value, and a button without one dismisses. Because back
 * and outside taps are disabled, a listener that never calls dismiss leaves the dialog open.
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braratro.app.R;

/**
 * 协议弹框: a title, the agreement page shown in a WebView, and two buttons (agree on the left,
 * disagree on the right). The url is loaded as a web page when it is an http(s) address and shown
 * as HTML text otherwise. The dialog can only be closed through its buttons, whose listeners
 * dismiss it.
 */
public class XieyiDialog extends Dialog {

    public XieyiDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String url;
        /**
         * Null or empty texts show 同意 and 不同意.
         */
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public XieyiDialog create() {
            final XieyiDialog dialog = new XieyiDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back and outside taps do nothing, so the buttons are the only way to close the
            // dialog.
            dialog.setCancelable(false);
            int pad = dp(16);
            // The web area is half of this height, so 1920 px gives a 960 px WebView.
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(8));
            root.setBackground(background);

            TextView titleView = new TextView(context);
            // Added even when title is null, which leaves an empty padded row at the top.
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setTextColor(0xFF333333);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(pad, pad, pad, pad / 2);
            root.addView(titleView);

            WebView webView = new WebView(context);
            // A plain WebViewClient keeps link taps inside this WebView instead of passing them to
            // a browser.
            webView.setWebViewClient(new WebViewClient());
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    webView.loadUrl(url);
                } else {
                    // With a null base URL, relative links and images in the markup have no base
                    // to resolve against.
                    webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
                }
            }
            LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, screenHeight / 2);
            webParams.setMargins(pad, 0, pad, pad / 2);
            root.addView(webView, webParams);

            View line = new View(context);
            line.setBackgroundColor(0xFFE5E5E5);
            root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.addView(button(dialog, positiveText, "同意", positiveListener,
                    DialogInterface.BUTTON_POSITIVE, true), weight());
            View split = new View(context);
            split.setBackgroundColor(0xFFE5E5E5);
            buttons.addView(split, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
            // Both buttons are always added, with the 1 px split between them.
            buttons.addView(button(dialog, negativeText, "不同意", negativeListener,
                    DialogInterface.BUTTON_NEGATIVE, false), weight());
            root.addView(buttons);

            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams lp = window.getAttributes();
                // Seventeen twentieths of the width, so 1080 px gives 918. The multiply runs
                // before the divide.
                lp.width = context.getResources().getDisplayMetrics().widthPixels * 17 / 20;
                window.setAttributes(lp);
            }
            return dialog;
        }

        /**
         * Works like CustomDialog's button, except that the listener has one type, so a null check
         * replaces the instanceof tests.
         */
        private TextView button(final XieyiDialog dialog, String text, String fallback,
                                final DialogInterface.OnClickListener listener, final int which,
                                boolean highlight) {
            TextView button = new TextView(context);
            button.setText(TextUtils.isEmpty(text) ? fallback : text);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setTextColor(highlight ? context.getResources().getColor(R.color.red_text) : 0xFF666666);
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, dp(12), 0, dp(12));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A set listener gets the dialog and which, BUTTON_POSITIVE or
                    // BUTTON_NEGATIVE, and must dismiss the dialog itself.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return button;
        }

        private LinearLayout.LayoutParams weight() {
            return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        }

        private int dp(int value) {
            // Truncates after scaling, so dp(8) at density 2.75 gives 22.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics());
        }
    }
}
