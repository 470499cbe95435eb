/*
 * Puts a TitleHeaderBar above whatever layout a subclass sets. Both setContentView overloads wrap
 * the content in a FrameLayout and place it under the bar in a vertical LinearLayout. The bar is
 * created lazily by initViews, so the title and button setters work before or after
 * setContentView. By default the bar's left side calls onBackPressed. The class also has a
 * system-style confirm dialog and an MD5 helper.
 */
package com.braratro.app.ui.activity.base;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.security.MessageDigest;

/**
 * 带标题栏的页面：setContentView 的布局放在标题栏下面。
 * 标题栏左侧默认返回，右侧是一个文字按钮。
 */
public class CommonTitleActivity extends BaseActivity {

    protected TitleHeaderBar mTitleHeaderBar;

    /**
     * 建好标题栏；可在 setContentView 之前调用，也可不调用（setContentView 会补上）
     */
    protected void initViews() {
        // Runs once: later calls keep the existing bar and any listener already set on it.
        if (mTitleHeaderBar == null) {
            mTitleHeaderBar = new TitleHeaderBar(this);
            mTitleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        FrameLayout content = new FrameLayout(this);
        LayoutInflater.from(this).inflate(layoutResID, content, true);
        super.setContentView(withTitleBar(content));
    }

    @Override
    public void setContentView(View view) {
        FrameLayout content = new FrameLayout(this);
        content.addView(view);
        super.setContentView(withTitleBar(content));
    }

    private View withTitleBar(View content) {
        initViews();
        // A view can have only one parent, so the bar is detached first; this lets setContentView
        // be called more than once.
        if (mTitleHeaderBar.getParent() != null) {
            ((ViewGroup) mTitleHeaderBar.getParent()).removeView(mTitleHeaderBar);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(mTitleHeaderBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Zero height with weight 1 makes the content fill the space the bar leaves.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    /**
     * 确认提示框：系统样式，只有一个“确定”
     */
    public void ShowDialogq(String msg) {
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * 返回上一页
     */
    public void goBack() {
        finish();
    }

    /**
     * 密码提交前的 MD5：32 位小写十六进制
     */
    public String MD5(String text) {
        try {
            // Example: "abc" gives 900150983cd24fb0d6963f7d28e17f72.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes a negative byte positive (-1 becomes ff), and %02x pads
                // small values (5 becomes 05), so the result is always 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void setHeaderTitle(String title) {
        initViews();
        mTitleHeaderBar.getTitleTextView().setText(title);
    }

    public void setLeftOnClickListener(View.OnClickListener listener) {
        initViews();
        // Replaces the default back action set in initViews.
        mTitleHeaderBar.setLeftOnClickListener(listener);
    }

    public void setRightText(String text) {
        TextView right = getRightTextView();
        right.setText(text);
        right.setVisibility(View.VISIBLE);
        // The container is shown too, because hideDefaultRightButton may have hidden it.
        mTitleHeaderBar.getRightViewContainer().setVisibility(View.VISIBLE);
    }

    public void setRightOnClickListener(View.OnClickListener listener) {
        initViews();
        mTitleHeaderBar.setRightOnClickListener(listener);
    }

    public TextView getRightTextView() {
        initViews();
        return mTitleHeaderBar.getRightTextView();
    }

    public void hideDefaultRightButton() {
        initViews();
        mTitleHeaderBar.getRightViewContainer().setVisibility(View.GONE);
    }
}
