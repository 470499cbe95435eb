/*
 * Drives MainActivity to the me tab, clicks its entries and checks the Intent each click starts.
 * It then builds the started screen from that Intent, so the screen gets the extras the app sent.
 * Login state is seeded into preferences by MeTest.loggedIn before any screen is built, since
 * screens read it at start. The WiFi settings screen is checked for switch state that outlives one
 * instance, and the web screen for the address it loads.
 */
package com.braratro.app;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import com.braratro.app.activity.SetingWifiActivity;

import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.ui.activity.base.WebInterfaceActivity;
import com.braratro.app.ui.activity.user.AboutActivity;
import com.braratro.app.ui.fragment.MyFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings reached from the me tab: about us and the service hotline. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void server() {
        AppTest.startServer();
    }

    @After
    public void stopRequests() {
        AppTest.stopRequests();
    }

    /**
     * Login is stored before the activity is built; the wait is needed because the tab switch is
     * not immediate.
     */
    private static MainActivity openMe() {
        MeTest.loggedIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.MyBtn).performClick();
        AppTest.waitFor(() -> activity.getVisibleFragment() instanceof MyFragment);
        return activity;
    }

    @Test
    public void aboutShowsTheVersionAndTheStandInsTexts() {
        MainActivity main = openMe();
        main.getVisibleFragment().getView().findViewById(R.id.shezhi).performClick();
        // getNextStartedActivity removes the Intent it returns, so another call gives the next
        // one, or null.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        TextView slogan = about.findViewById(R.id.slogan);
        // The slogan comes from a server answer, so the test waits for it; the phone and version
        // lines are read after that.
        AppTest.waitFor(() -> slogan.getText().length() > 0);
        assertEquals("用心服务每一位顾客", slogan.getText().toString());
        assertEquals("客服热线：4001234567", ((TextView) about.findViewById(R.id.phone)).getText().toString());
        assertEquals("版本号: V4.0.19", ((TextView) about.findViewById(R.id.version_tv)).getText().toString());
    }

    @Test
    public void theNetworkSwitchesAreKept() {
        SetingWifiActivity first = Robolectric.buildActivity(SetingWifiActivity.class).setup().get();
        Switch play = first.findViewById(R.id.playSwitch);
        assertFalse(play.isChecked());
        // Checked on the first instance only. The second instance then shows it on, which proves
        // the value was stored beyond the activity; the untouched download switch stays off.
        play.setChecked(true);
        SetingWifiActivity again = Robolectric.buildActivity(SetingWifiActivity.class).setup().get();
        assertTrue(((Switch) again.findViewById(R.id.playSwitch)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.downSwitch)).isChecked());
    }

    /** A web entry opens as the home tab's banners send it: title, address and the user's id. */
    @Test
    public void aWebPageOpensTheAddressItIsGiven() {
        MeTest.loggedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebInterfaceActivity.class);
        intent.putExtra("title", "春季养生节");
        intent.putExtra("webAddress", "https://web.example/activity/spring.html");
        intent.putExtra("btnname", "去预约");
        WebInterfaceActivity page = Robolectric.buildActivity(WebInterfaceActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webview);
        // The loaded URL is the given address with the seeded user's id (10001) and an empty
        // locations value added as query parameters.
        assertEquals("https://web.example/activity/spring.html?userid=10001&locations=", shadowOf(web).getLastLoadedUrl());
        assertTrue(AppTest.texts(page.getWindow().getDecorView()).contains("春季养生节"));
    }

    @Test
    public void theHotlineOpensTheDialer() {
        MainActivity main = openMe();
        main.getVisibleFragment().getView().findViewById(R.id.zaixiankefu).performClick();
        // The hotline click first shows a confirm dialog; only its ok button starts the dial
        // Intent. ACTION_DIAL opens the dialer with the number filled in, without placing a call.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ok).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getData().toString());
    }
}
