/*
 * Drives the app's main screen, its log-in dialog and the login screen under Robolectric with
 * native graphics, then sweeps every visible view that has a click listener. The test touches a
 * control through the decor view, waits for the next screen and its content, and then calls
 * checkControls on that window's root. checkControls gathers the listened views depth first and
 * skips those clipped by a list, pager or sideways scroll. It scrolls the nearest ScrollView to
 * each remaining view, sends a down and a cancel at the view's centre and records which view
 * received them. All faults are collected and reported together in one assertion.
 */
package com.braratro.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.ui.activity.login.LoginActivity;
import com.braratro.app.ui.fragment.MyFragment;
import com.braratro.app.ui.fragment.ShoppingMallFragment;
import com.braratro.app.ui.fragment.TechActivityFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The screens near the start on a phone of 360 x 740 dp, walked by touch: each control that the
 * code listens to has room, lies on the screen and is the view that a touch on it reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    /**
     * Runs once for the class, so the server is started before any activity in the test is built.
     */
    @BeforeClass
    public static void server() {
        AppTest.startServer();
    }

    @After
    public void stopRequests() {
        AppTest.stopRequests();
    }

    @Test
    public void controlsNearTheStartHaveRoomAndTakeATouch() {
        // Signed out, the technicians' tab asks to log in; its 确定 leads to the login screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        touch(main, main.findViewById(R.id.orderBtn));
        AppTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        checkControls(tip.getWindow().getDecorView());
        // The dialog is a separate window, so its own decor view is the root for this touch rather
        // than the activity's.
        touch(tip.getWindow().getDecorView(), tip.getButton(DialogInterface.BUTTON_NEGATIVE));
        Intent next = AccountTest.started(main, LoginActivity.class);
        LoginActivity login = AccountTest.openLogin(next);
        checkControls(login.getWindow().getDecorView());

        // From here the same walk runs signed in, on a newly built MainActivity.
        MeTest.loggedIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartTest.locate(main);
        ListView stores = main.findViewById(R.id.lv_all_stores);
        // Waiting for more than two rows means the list is measured and checked with real content,
        // not while it is still empty.
        AppTest.waitFor(() -> stores.getAdapter() != null && stores.getAdapter().getCount() > 2);
        AppTest.settle(500);
        checkControls(main.getWindow().getDecorView());

        // The lambdas below can capture only effectively final locals, and main was reassigned
        // above, so this final copy is needed.
        MainActivity shown = main;
        touch(main, main.findViewById(R.id.haoli));
        // Each tab switch waits for both the fragment type and loaded content, so the check runs
        // on a filled screen.
        AppTest.waitFor(() -> shown.getVisibleFragment() instanceof ShoppingMallFragment
                && AppTest.texts(shown.getVisibleFragment().getView()).contains("艾草足浴包（30包）"));
        checkControls(main.getWindow().getDecorView());

        touch(main, main.findViewById(R.id.orderBtn));
        AppTest.waitFor(() -> shown.getVisibleFragment() instanceof TechActivityFragment
                && ((ListView) shown.findViewById(R.id.lv_jishi)).getCount() > 1);
        checkControls(main.getWindow().getDecorView());

        touch(main, main.findViewById(R.id.MyBtn));
        AppTest.waitFor(() -> shown.getVisibleFragment() instanceof MyFragment
                && ((TextView) shown.findViewById(R.id.chongzhiyue)).getText().length() > 0);
        checkControls(main.getWindow().getDecorView());
    }

    /** Touches the view at its centre through the window, as a finger would, and runs the looper. */
    static void touch(Activity a, View v) {
        touch(a.getWindow().getDecorView(), v);
    }

    static void touch(View root, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Gives the centre in window coordinates. For example, a view at 40,100 sized 81x30 gives
        // 80.5,115. Float division keeps the half pixel, unlike centre().
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The down and up share one downTime, with the up 50 ms later, so they form a single tap.
        // Both go through the root, so parents can intercept them as they would on a device.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppTest.settle(200);
    }

    /**
     * Each shown view with a click listener: not 0 px, on the window (a scroll view first scrolls
     * to it) and the first view that a touch at its centre reaches. Rows that a list or pager
     * shows only in part are left to their scrolling.
     */
    static void checkControls(View root) {
        List<String> faults = new ArrayList<>();
        for (View v : controls(root, new ArrayList<>())) {
            // Views hidden by an ancestor or clipped by a list are skipped and are not reported as
            // faults.
            if (!v.isShown() || partlyScrolledOut(v)) continue;
            String name = name(v);
            // A zero-sized view is reported without the touch test, because it has no area to hit.
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                faults.add(name + " is " + v.getWidth() + "x" + v.getHeight() + " px");
                continue;
            }
            // Scrolling has to come before centre(), because it moves the view's window location.
            scrollTo(v);
            int[] centre = centre(v);
            int x = centre[0], y = centre[1];
            // The centre is checked against the root's size. A centre at exactly the width or the
            // height already counts as off.
            if (x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight()) {
                faults.add(name + " is off the screen at " + x + "," + y);
                continue;
            }
            View[] reached = new View[1];
            // The listener returns true, so it consumes the down and the view's own click handling
            // never runs. If a view in front takes the touch, reached[0] stays null.
            v.setOnTouchListener((view, event) -> {
                reached[0] = view;
                return true;
            });
            long now = SystemClock.uptimeMillis();
            MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
            root.dispatchTouchEvent(down);
            // The cancel ends the gesture, so nothing clicks and the next view starts from a clean
            // state.
            MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, x, y, 0);
            root.dispatchTouchEvent(cancel);
            v.setOnTouchListener(null);
            if (reached[0] != v) faults.add(name + " is not reached by a touch at " + x + "," + y);
        }
        // The joined list is the failure message, so a single run shows every fault.
        assertEquals(String.join("\n", faults), 0, faults.size());
    }

    private static List<View> controls(View v, List<View> out) {
        // A view that is not VISIBLE is pruned together with its whole subtree. Collection is
        // pre-order, so parents come before their children.
        if (v.getVisibility() != View.VISIBLE) return out;
        // A parent with a listener is kept and its children are still searched, so nested listened
        // views are both collected.
        if (v.hasOnClickListeners()) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) controls(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /** In a list, a pager or a sideways scroll whose shown part does not hold its centre. */
    private static boolean partlyScrolledOut(View v) {
        int[] centre = centre(v);
        int x = centre[0], y = centre[1];
        // The loop climbs to the view root, whose parent is not a View. Any clipping ancestor of
        // these kinds counts, not just the nearest.
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof AbsListView || p instanceof RecyclerView || p instanceof ViewPager
                    || p instanceof HorizontalScrollView) {
                int[] in = new int[2];
                ((View) p).getLocationInWindow(in);
                View list = (View) p;
                // For example, a list at 0,200 sized 360x400 holding a row centred at 180,650
                // gives y >= 600, so the row counts as scrolled out.
                if (x < in[0] || y < in[1] || x >= in[0] + list.getWidth() || y >= in[1] + list.getHeight()) return true;
            }
        }
        return false;
    }

    private static void scrollTo(View v) {
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            // Only the nearest ScrollView is used, and the method returns after it whether or not
            // it scrolled.
            if (p instanceof ScrollView) {
                ScrollView scroll = (ScrollView) p;
                int[] in = new int[2], at = new int[2];
                scroll.getLocationInWindow(in);
                v.getLocationInWindow(at);
                int top = at[1] - in[1];
                if (top < 0 || top + v.getHeight() > scroll.getHeight()) {
                    // This moves the view's centre to the scroll's centre. With top 900, view
                    // height 100 and scroll height 600, it scrolls by 900 + 50 - 300 = 650.
                    scroll.scrollBy(0, top + v.getHeight() / 2 - scroll.getHeight() / 2);
                    AppTest.settle(50);
                }
                return;
            }
        }
    }

    /** The view's centre in window coordinates. */
    private static int[] centre(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Integer halving rounds down, so an 81 px wide view at x 40 gives 80.
        return new int[] {at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2};
    }

    private static String name(View v) {
        try {
            // A view with no id, or with an id that is not in the resources, throws
            // NotFoundException and falls back to the bare class name.
            return v.getClass().getSimpleName() + "#" + v.getResources().getResourceEntryName(v.getId());
        } catch (android.content.res.Resources.NotFoundException noName) {
            return v.getClass().getSimpleName();
        }
    }
}
