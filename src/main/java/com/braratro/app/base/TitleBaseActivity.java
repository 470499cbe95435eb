package com.braratro.app.base;

import com.braratro.app.ui.activity.base.CommonTitleActivity;

/**
 * The title-bar base under its older name.
 */
public abstract class TitleBaseActivity extends CommonTitleActivity {
}
