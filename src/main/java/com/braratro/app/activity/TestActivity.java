/*
 * Displays the fragment_body_layout layout as a plain Activity and does nothing else.
 */
package com.braratro.app.activity;

import android.app.Activity;
import android.os.Bundle;

import com.braratro.app.R;

public class TestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_body_layout);
    }
}
