/*
 * Holds at most one Dialog per instance, creating it on the first show call and reusing it after
 * that. Both show methods share the dialog and view fields, so whichever runs first fixes the
 * style and layout, and later calls only show the same dialog again.
 */
package com.braratro.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.braratro.app.R;

/**
 * 弹窗工具类
 */
public class DialogTool {
	private Context context;
	private Dialog dialog;
	private View view;

	public DialogTool(Context context) {
		this.context = context;
	}

	/**
	 * 弹出dialog
	 */
	public void ShowDialog() {

		if (dialog == null) {
			dialog = new Dialog(context, R.style.Dialog);
			view = LayoutInflater.from(context).inflate(R.layout.yuyin_luyin_tanchuang_bg, null);
			dialog.setContentView(view);
		}
		dialog.show();

	}
	/**
	 * 弹出dialog
	 * @param resId layout 资源文件
	 * @return View
	 */
	public View ShowDialog(int resId) {

		// If a dialog already exists, resId is ignored and the view from the earlier inflation is
		// returned.
		if (dialog == null) {
			dialog = new Dialog(context, R.style.DiaLogComment);
			view = LayoutInflater.from(context).inflate(resId, null);
			dialog.setContentView(view);
		}
		dialog.show();
		return view;
	}
	/**
	 * 关闭Dialog
	 */
	public void CloseDialog() {

		// Dismissing keeps the dialog object, so the next show call reuses it.
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
