/*
 * Adds no behaviour of its own: all three constructors pass straight to AutoNewLineLayout, so
 * children are laid out as that class lays them out.
 */
package com.braratro.app.util;

import android.content.Context;
import android.util.AttributeSet;

import com.braratro.app.widget.AutoNewLineLayout;

/**
 * 自动换行的横向排列：the mall screens' name for {@link AutoNewLineLayout}.
 */
public class AutoNextLineLinearlayout extends AutoNewLineLayout {

    public AutoNextLineLinearlayout(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this constructor when the view is declared in XML.
     */
    public AutoNextLineLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoNextLineLinearlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
