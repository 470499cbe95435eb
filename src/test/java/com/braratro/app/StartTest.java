package com.braratro.app;

import android.widget.TextView;

import com.braratro.app.ui.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertTrue;

/** The app's start: MainActivity opens on its tabs with the stand-in's data; the start command prints it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @BeforeClass
    public static void server() {
        AppTest.startServer();
    }

    @Test
    public void opensOnTheHomeTab() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        AppTest.settle(3000);
        TextView home = activity.findViewById(R.id.homepageTv);
        System.out.println("== visible texts ==");
        for (String t : AppTest.texts(activity.getWindow().getDecorView())) System.out.println(t);
        AppTest.screenshot(activity, new File("target/start.png"));
        assertTrue(home.isShown());
    }
}
