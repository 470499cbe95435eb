/*
 * Keeps one dialog per instance and builds it lazily. Whichever ShowDialog overload runs first
 * fixes the dialog's style and layout. Later calls to either overload show that same dialog again,
 * and CloseDialog only dismisses it.
 */
package com.braratro.app.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.braratro.app.R;

public class DialogTool {
    private Context context;
    private Dialog dialog;
    private View view;

    public DialogTool(Context context) {
        this.context = context;
    }

    public void ShowDialog() {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.Dialog);
            view = LayoutInflater.from(context).inflate(R.layout.yuyin_luyin_tanchuang_bg, null);
            dialog.setContentView(view);
        }

        dialog.show();
    }


    /**
     * Returns the view inflated on the first call so callers can find child views; on later calls
     * the xml argument is ignored.
     */
    public View ShowDialog(int xml) {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.DiaLogComment);
            view = LayoutInflater.from(context).inflate(xml, null);
            dialog.setContentView(view);
        }

        dialog.show();

        return view;
    }


    public void CloseDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
