/*
 * Starts MainActivity and checks that it opens on the home tab, and that the tab buttons switch
 * between the fragments it shows. Location comes from locate, which feeds the home fragment a fix
 * directly; store and city data then arrive from the server that AppTest starts. Native graphics
 * mode lets the start test save a real screenshot of the window, and its visible texts are printed
 * on request.
 */
package com.braratro.app;

import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.braratro.app.MainMenu.HomeActivityNew;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.ui.fragment.MyFragment;
import com.braratro.app.ui.fragment.ShoppingMallFragment;
import com.braratro.app.ui.fragment.TechActivityFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's start: MainActivity opens on its tabs with the stand-in's data; the start command prints it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @BeforeClass
    public static void server() {
        AppTest.startServer();
    }

    @After
    public void stopRequests() {
        AppTest.stopRequests();
    }

    /** No device gives a fix here, so the test hands the home tab one, as the AMap SDK would. */
    static void locate(MainActivity activity) {
        HomeActivityNew home = (HomeActivityNew) visible(activity);
        AMapLocation location = new AMapLocation("gps");
        location.setLongitude(104.07);
        location.setLatitude(30.67);
        location.setErrorCode(0);
        home.onLocationChanged(location);
    }

    static Fragment visible(MainActivity activity) {
        return activity.getVisibleFragment();
    }

    @Test
    public void opensOnHomeWithTheStoresOfTheNearestCity() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(visible(activity) instanceof HomeActivityNew);
        locate(activity);
        TextView city = activity.findViewById(R.id.chengshiname);
        ListView stores = activity.findViewById(R.id.lv_all_stores);
        // More than two stores means the list for the located city has been filled.
        AppTest.waitFor(() -> stores.getAdapter() != null && stores.getAdapter().getCount() > 2);
        assertEquals("成都市", city.getText().toString());
        // Lets the remaining requests and drawing finish before the texts and the screenshot are
        // taken.
        AppTest.settle(1000);
        List<String> texts = AppTest.texts(activity.getWindow().getDecorView());
        // Boolean.getBoolean reads the system property, so the texts are printed only when the run
        // sets start.print to true.
        if (Boolean.getBoolean("start.print")) {
            System.out.println("== visible texts ==");
            for (String t : texts) System.out.println(t);
        }
        AppTest.screenshot(activity, new File("target/start.png"));
        assertTrue(texts.contains("首页"));
    }

    @Test
    public void switchesTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.haoli).performClick();
        AppTest.waitFor(() -> visible(activity) instanceof ShoppingMallFragment
                && AppTest.texts(visible(activity).getView()).contains("艾草足浴包（30包）"));
        activity.findViewById(R.id.orderBtn).performClick();
        AppTest.waitFor(() -> visible(activity) instanceof TechActivityFragment);
        activity.findViewById(R.id.MyBtn).performClick();
        AppTest.waitFor(() -> visible(activity) instanceof MyFragment);
        activity.findViewById(R.id.HomePageBtn).performClick();
        AppTest.waitFor(() -> visible(activity) instanceof HomeActivityNew);
        TextView home = activity.findViewById(R.id.homepageTv);
        // Returning home colors its tab label red_text, so the label's color shows which tab is
        // selected.
        assertEquals(activity.getResources().getColor(R.color.red_text), home.getCurrentTextColor());
    }
}
