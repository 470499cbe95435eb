package com.braratro.app;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.ui.fragment.MyFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The me tab and leaving the app. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    @BeforeClass
    public static void server() {
        AppTest.startServer();
    }

    /** What the app's login stores for a seeded user of stubs/server/data/users.json. */
    static void loggedIn() {
        PreferenceUtil.putSharedPreference("userId", "10001");
        PreferenceUtil.putSharedPreference("token", "tk-demo-10001");
        PreferenceUtil.putSharedPreference("phonenumber", "13800138000");
        PreferenceUtil.putSharedPreference("memberlevel", "2");
    }

    private static MainActivity openMe() {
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
        AppTest.waitFor(() -> balance.getText().toString().startsWith("充值余额"));
        assertEquals("充值余额:¥1288.00", balance.getText().toString());
        TextView tel = activity.getVisibleFragment().getView().findViewById(R.id.tel);
        assertEquals("138****8000", tel.getText().toString());
    }

    @Test
    public void loggedOutAsksToLogIn() {
        openMe();
        AppTest.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && AppTest.texts(d.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("登录"));
        });
    }

    @Test
    public void backTwiceLeavesTheApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        SecurityManager before = System.getSecurityManager();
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
            System.setSecurityManager(before);
        }
        assertTrue(activity.isFinishing());
    }
}
