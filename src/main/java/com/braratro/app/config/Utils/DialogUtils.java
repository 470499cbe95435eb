/*
 * Shows two-button prompts through one static Dialog that both show methods share. Each method
 * builds the dialog only when none is held: it inflates a layout, sets the message, and wires the
 * two buttons to report 0 or 1 to the callback. The button then dismisses the dialog and clears
 * the field, so the next call builds a new one. ShowDialog first drops a held dialog whose base
 * context differs from the caller's, but ShowWifiDialog does not, so it shows whichever dialog is
 * already held.
 */
package com.braratro.app.config.Utils;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braratro.app.R;

public class DialogUtils {
    /**
     * The single shared dialog. Null means the next show call will build a fresh one.
     */
    private static Dialog dialog;
    /**
     * Forgets the held dialog, without dismissing it, when its context wraps a different base
     * context than the one passed in. A dialog whose context is not a ContextWrapper is kept.
     */
    private static void dropIfOtherContext(Context context) {
        if (dialog != null && dialog.getContext() instanceof ContextWrapper
                && ((ContextWrapper) dialog.getContext()).getBaseContext() != context) {
            dialog = null;
        }
    }
    /**
     * If a dialog is already held for this context, this call only shows it again; its msg and
     * callback go unused.
     */
    public static void ShowDialog(String msg, Context context, final TypeCallback callback){
        // Runs before the null check, so a dialog from another context is rebuilt here instead of
        // being shown again.
        dropIfOtherContext(context);
        if(dialog==null){
            dialog = new Dialog(context, R.style.dialog_style);
            // Not cancelable, so the dialog closes only through one of its two buttons.
            dialog.setCancelable(false);
            View view = LayoutInflater.from(context).inflate(R.layout.message_dialogs, null);
            TextView textView=(TextView)view.findViewById(R.id.message);
            textView.setText(msg);
            LinearLayout quxiao=(LinearLayout)view.findViewById(R.id.quxiao);
            LinearLayout qushezhi=(LinearLayout)view.findViewById(R.id.qushezhi);
            quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The quxiao button reports 0 to the callback before the dialog is dismissed
                    // and the shared field is cleared.
                    callback.noticeType(0);
                    dialog.dismiss();
                    // Clearing the field lets the next call build a fresh dialog with its own
                    // message and callback.
                    dialog=null;
                }
            });
            qushezhi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The qushezhi button reports 1, then dismisses and clears the field just as
                    // the other button does.
                    callback.noticeType(1);
                    dialog.dismiss();
                    dialog=null;
                }
            });
            dialog.setContentView(view);
        }
        dialog.show();
    }
    public static void ShowWifiDialog(String msg, Context context, final TypeCallback callback){
        // There is no context check here. A held dialog, including one built by ShowDialog, is
        // shown again with its old message and callbacks.
        if(dialog==null){
            dialog = new Dialog(context, R.style.dialog_style);
            dialog.setCancelable(false);
            View view = LayoutInflater.from(context).inflate(R.layout.wifimessage_dialog, null);
            TextView textView=(TextView)view.findViewById(R.id.message);
            textView.setText(msg);
            LinearLayout quxiao=(LinearLayout)view.findViewById(R.id.quxiao);
            LinearLayout qushezhi=(LinearLayout)view.findViewById(R.id.qushezhi);
            quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.noticeType(0);
                    dialog.dismiss();
                    dialog=null;
                }
            });
            qushezhi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.noticeType(1);
                    dialog.dismiss();
                    dialog=null;
                }
            });
            dialog.setContentView(view);
        }
        dialog.show();
    }
    /**
     * Receives 0 from the quxiao button and 1 from the qushezhi button, in both dialog layouts.
     */
    public interface TypeCallback{
        public void noticeType(int type);
    }
    public interface Callback{
        public void notice();
    }
}
