/*
 * Drives the me tab of MainActivity under Robolectric against the server AppTest starts once for
 * the class. It covers a stored user's balance and masked phone, completing a profile, the login
 * prompt when no user is stored, and two back presses ending the process. Tests that need a user
 * call loggedIn before building any activity, because the screens read these preferences when they
 * load. openMe and chooseSex are shared steps, and MessageTest reuses loggedIn.
 */
package com.braratro.app;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.ui.activity.user.info.CompleteInformationActivity;
import com.braratro.app.ui.fragment.MyFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The me tab and leaving the app. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    @BeforeClass
    public static void server() {
        AppTest.startServer();
    }

    /**
     * Runs after every test so that requests still pending from one test are stopped before the
     * next begins.
     */
    @After
    public void stopRequests() {
        AppTest.stopRequests();
    }

    /** What the app's login stores for a seeded user of stubs/server/data/users.json. */
    static void loggedIn() {
        PreferenceUtil.putSharedPreference("userId", "10001");
        PreferenceUtil.putSharedPreference("token", "tk-demo-10001");
        PreferenceUtil.putSharedPreference("phonenumber", "13800138000");
        PreferenceUtil.putSharedPreference("memberlevel", "2");
    }

    static MainActivity openMe() {
        // setup() runs create, start and resume, so the tab bar exists before MyBtn is clicked;
        // the fragment is swapped in later, hence the waitFor.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.MyBtn).performClick();
        AppTest.waitFor(() -> activity.getVisibleFragment() instanceof MyFragment);
        return activity;
    }

    @Test
    public void showsTheUsersBalancesFromTheStandIn() {
        loggedIn();
        MainActivity activity = openMe();
        TextView balance = activity.getVisibleFragment().getView().findViewById(R.id.chongzhiyue);
        // The balance label is filled only once the user's data arrives, so the test waits for the
        // label's prefix before comparing the whole string.
        AppTest.waitFor(() -> balance.getText().toString().startsWith("充值余额"));
        assertEquals("充值余额:¥1288.00", balance.getText().toString());
        TextView tel = activity.getVisibleFragment().getView().findViewById(R.id.tel);
        // The stored phone number is shown masked: the first three and last four digits stay and
        // the four between become asterisks.
        assertEquals("138****8000", tel.getText().toString());
    }

    /** Taps 性别, taps the picker's row that many rows below the shown one, then 确定. */
    static void chooseSex(android.app.Activity a, int rows) {
        a.findViewById(R.id.sex).performClick();
        AppTest.settle(100);
        // The picker opens as a PopupWindow, which is reached through the application's shadow
        // rather than through the activity's views.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View wheel = pop.findViewById(R.id.pickerscrlllview);
        // The tap lands rows fifths of the wheel's height below its centre; for a 500-pixel wheel
        // and rows 1, y is 250 + 100 = 350.
        float y = wheel.getHeight() / 2f + rows * wheel.getHeight() / 5f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
        pop.findViewById(R.id.ok).performClick();
    }

    @Test
    public void completesTheProfileAndRefusesAnEmptyOne() {
        loggedIn();
        MainActivity main = openMe();
        main.getVisibleFragment().getView().findViewById(R.id.reimagelog).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CompleteInformationActivity.class.getName(), intent.getComponent().getClassName());
        CompleteInformationActivity profile = Robolectric.buildActivity(CompleteInformationActivity.class, intent).setup().get();
        // Lets the screen's initial loading finish so the first submit checks the empty form.
        AppTest.settle(1500);
        profile.findViewById(R.id.btn_sub).performClick();
        // Submitting with no name, birthday or sex must show a dialog whose texts include the
        // prompt to complete the information.
        assertTrue(AppTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请完善信息！"));
        ((TextView) profile.findViewById(R.id.tv_name)).setText("李小雨");
        // the date picker writes its choice into this view; sex is chosen in its picker
        ((TextView) profile.findViewById(R.id.data)).setText("1990-05-20");
        chooseSex(profile, 1);
        assertEquals("女", ((TextView) profile.findViewById(R.id.sex)).getText().toString());
        profile.findViewById(R.id.btn_sub).performClick();
        // Saving is asynchronous; the activity finishes only once it succeeds, and only then is
        // the toast checked.
        AppTest.waitFor(profile::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // A fresh activity built from the same Intent must show the saved values, which proves
        // they were stored and not merely kept in the finished screen's views.
        CompleteInformationActivity again = Robolectric.buildActivity(CompleteInformationActivity.class, intent).setup().get();
        TextView birthday = again.findViewById(R.id.data);
        AppTest.waitFor(() -> birthday.getText().length() > 0);
        assertEquals("1990-05-20", birthday.getText().toString());
        assertEquals("李小雨", ((TextView) again.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void loggedOutAsksToLogIn() {
        // There is no loggedIn call here: Robolectric gives each test empty shared preferences, so
        // no user is stored.
        openMe();
        AppTest.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // The dialog may appear after the fragment's own loading, so the check is repeated
            // until a showing dialog has a text containing 登录.
            return d != null && d.isShowing() && AppTest.texts(d.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("登录"));
        });
    }

    @Test
    public void backTwiceLeavesTheApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        SecurityManager before = System.getSecurityManager();
        // The empty checkPermission lets every other check pass, including restoring the old
        // manager in finally; only checkExit throws, which turns System.exit into an exception
        // carrying its status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            fail("the second press should end the process");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally so that later tests run without the throwing manager.
            System.setSecurityManager(before);
        }
        // The exception stopped the exit call, so the activity still finishing shows that finish
        // was called before the exit.
        assertTrue(activity.isFinishing());
    }
}
