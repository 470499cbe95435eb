/*
 * Adapts the JzvdStd player to a setUp(url, screen, title...) call by taking the first extra
 * argument as the title and passing it to JzvdStd's setUp(url, title, screen).
 */
package com.braratro.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The detail pages' video player: jiaozi's standard player (JzvdStd) with the older
 * setUp(url, screen, title...) call that the pages use.
 */
public class JZVideoPlayerStandardRewrite extends JzvdStd {

    public JZVideoPlayerStandardRewrite(Context context) {
        super(context);
    }

    public JZVideoPlayerStandardRewrite(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the video url for the given screen mode (SCREEN_WINDOW_NORMAL ...); the first of
     * objects, when present, is the title shown over the video.
     */
    public void setUp(String url, int screen, Object... objects) {
        // No extra arguments, or a null first one, gives an empty title. Any other object gives
        // its toString, so an Integer 5 gives "5".
        String title = objects != null && objects.length > 0 && objects[0] != null
                ? objects[0].toString() : "";
        setUp(url, title, screen);
    }
}
