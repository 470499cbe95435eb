/*
 * Robolectric tests that log in a seeded user by writing the preference keys directly, open the me
 * tab of MainActivity, click one of its buttons and capture the Intent that click starts. Each
 * test then builds the Activity named by that Intent and checks what it shows once the stub server
 * answers. AppTest starts the server once for the class and stops requests after each test. Every
 * test builds its Activities from scratch, so only the preferences written by loggedIn carry the
 * user's identity into the screens.
 */
package com.braratro.app;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.ui.activity.base.VipExplainActivity;
import com.braratro.app.ui.activity.base.ZhilanDescriptionActivity;
import com.braratro.app.ui.activity.purchase.recharge.MyReChargeActivity;
import com.braratro.app.ui.activity.user.lxh.JoinLxhActivity;
import com.braratro.app.ui.activity.user.share.NewInvitationShareActivity;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** VIP explain and joining the club, inviting friends, from the me tab. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @BeforeClass
    public static void server() {
        AppTest.startServer();
    }

    /**
     * Runs after every test, so AppTest.stopRequests is still called when an assertion has failed.
     */
    @After
    public void stopRequests() {
        AppTest.stopRequests();
    }

    /** What the app's login stores for a seeded user of stubs/server/data/users.json. */
    private static void loggedIn(String userId, String phone, String level) {
        // The token is built from the user id, so each seeded user gets a distinct token;
        // memberlevel is stored as a string such as "2", which the VIP test expects back unchanged
        // as the Intent's id extra.
        PreferenceUtil.putSharedPreference("userId", userId);
        PreferenceUtil.putSharedPreference("token", "tk-demo-" + userId);
        PreferenceUtil.putSharedPreference("phonenumber", phone);
        PreferenceUtil.putSharedPreference("memberlevel", level);
    }

    /** Opens the me tab, waits for the account (the balance line), clicks the button and returns the Intent it starts. */
    private static Intent fromMeTab(int button) {
        // The waits run in order: first the fragment must be the visible one, then its balance
        // label must carry the prefix, and only then is the button clicked, so the click lands on
        // a screen already filled from the account answer.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.MyBtn).performClick();
        AppTest.waitFor(() -> main.getVisibleFragment() instanceof MyFragment);
        TextView balance = main.getVisibleFragment().getView().findViewById(R.id.chongzhiyue);
        AppTest.waitFor(() -> balance.getText().toString().startsWith("充值余额"));
        main.getVisibleFragment().getView().findViewById(button).performClick();
        // getNextStartedActivity returns null when the click started nothing, so a caller that
        // reads the Intent fails with a NullPointerException rather than an assertion message.
        return shadowOf(main).getNextStartedActivity();
    }

    private static int rows(RecyclerView r) {
        // A list whose adapter is not yet set counts as zero rows, so waitFor can poll it before
        // the Activity attaches an adapter.
        return r.getAdapter() == null ? 0 : r.getAdapter().getItemCount();
    }

    @Test
    public void vipExplainShowsTheLevelsBenefitsAndProgress() {
        loggedIn("10001", "13800138000", "2");
        Intent intent = fromMeTab(R.id.huiyuanshuoming);
        assertEquals(VipExplainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("id"));
        VipExplainActivity vip = Robolectric.buildActivity(VipExplainActivity.class, intent).setup().get();
        RecyclerView list = vip.findViewById(R.id.recycler);
        // Three rows are the benefits of the level shown at start; after the switch to the diamond
        // tab the same list must hold two.
        AppTest.waitFor(() -> rows(list) == 3);
        // level 2 with 1288 of the 1000..3000 needed for level 3: the first bar full, the second at 14
        assertEquals(100, ((ProgressBar) vip.findViewById(R.id.progressx)).getProgress());
        // (1288 − 1000) × 100 / (3000 − 1000) = 14.4, which the second bar shows as 14.
        assertEquals(14, ((ProgressBar) vip.findViewById(R.id.progressy)).getProgress());
        vip.findViewById(R.id.lin_zuanshi).performClick();
        assertEquals("钻石级专属特权", ((TextView) vip.findViewById(R.id.namedj)).getText().toString());
        // The heading changes as soon as the click is handled, while the rows need another server
        // answer, hence the direct assertion before and the wait after.
        AppTest.waitFor(() -> rows(list) == 2);
        // 升级攻略 opens the guide page the answer named
        vip.findViewById(R.id.zhilan).performClick();
        Intent guide = shadowOf(vip).getNextStartedActivity();
        assertEquals(ZhilanDescriptionActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("https://web.example/vip/upgrade-guide.html", guide.getStringExtra("webAddress"));
    }

    @Test
    public void vipExplainForAnUnknownUserAsksToLogIn() {
        // User 99999 is not among the seeded users, and the Intent is built directly, bypassing
        // the me tab and its balance wait.
        loggedIn("99999", "13500135000", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipExplainActivity.class).putExtra("id", "1");
        Robolectric.buildActivity(VipExplainActivity.class, intent).setup();
        // The wait passes only once the latest dialog is showing and some text in it contains the
        // login word; a dialog with other text keeps it polling.
        AppTest.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && AppTest.texts(d.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("登录"));
        });
    }

    @Test
    public void levelZeroJoinsTheClubAfterTheProtocolAndGoesToRecharge() {
        loggedIn("10004", "13600136000", "0");
        // With level 0 the chongzhi button is expected to start JoinLxhActivity.
        Intent intent = fromMeTab(R.id.chongzhi);
        assertEquals(JoinLxhActivity.class.getName(), intent.getComponent().getClassName());
        JoinLxhActivity join = Robolectric.buildActivity(JoinLxhActivity.class, intent).setup().get();
        TextView invite = join.findViewById(R.id.tv_1);
        AppTest.waitFor(() -> "加入乐享会".equals(invite.getText().toString()));
        // With every field empty, the submit is rejected on the screen by the incomplete-info
        // dialog.
        join.findViewById(R.id.btn_sub).performClick();
        assertTrue(AppTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请完善信息！"));
        ((TextView) join.findViewById(R.id.tv_name)).setText("陈杰");
        // the date picker writes its choice into this view; sex is chosen in its picker
        ((TextView) join.findViewById(R.id.data)).setText("1988-03-08");
        // Index 0 picks the first entry of the sex picker, which the next line checks as the male
        // label.
        MeTest.chooseSex(join, 0);
        assertEquals("男", ((TextView) join.findViewById(R.id.sex)).getText().toString());
        // the name cleared again: the server refuses, and the next submit is sent again
        join.findViewById(R.id.btn_sub).performClick();
        ((TextView) join.findViewById(R.id.tv_name)).setText("");
        // The field check ran before the name was cleared, so confirming now sends an empty name;
        // the refusal comes back as a toast rather than a dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        AppTest.waitFor(() -> "请完善信息！".equals(ShadowToast.getTextOfLatestToast()));
        // a submit with the name still empty is stopped on the screen
        join.findViewById(R.id.btn_sub).performClick();
        assertTrue(AppTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请完善信息！"));
        ((TextView) join.findViewById(R.id.tv_name)).setText("陈杰");
        join.findViewById(R.id.btn_sub).performClick();
        // With all fields filled again, the submit opens the protocol confirmation instead of the
        // incomplete-info dialog.
        Dialog protocol = ShadowDialog.getLatestDialog();
        assertTrue(AppTest.texts(protocol.getWindow().getDecorView()).contains("确认提交资料并同意乐享会会员协议？"));
        protocol.findViewById(R.id.ok).performClick();
        // The Intent is read only after the page finishes, since recharge is expected to start
        // after the server accepts the data.
        AppTest.waitFor(join::isFinishing);
        assertEquals(MyReChargeActivity.class.getName(), shadowOf(join).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inviteAFriendShowsTheOffersAndTheWeChatShareFindsNoApp() {
        loggedIn("10001", "13800138000", "2");
        Intent intent = fromMeTab(R.id.yaoqinghaoyou);
        assertEquals(NewInvitationShareActivity.class.getName(), intent.getComponent().getClassName());
        NewInvitationShareActivity share = Robolectric.buildActivity(NewInvitationShareActivity.class, intent).setup().get();
        TextView friends = share.findViewById(R.id.minExplanContent);
        // User 10001 is seeded with two invited friends, the count this line must show.
        AppTest.waitFor(() -> "您已邀请2位好友".equals(friends.getText().toString()));
        assertEquals("邀请好友注册，双方各得50元代金券", ((TextView) share.findViewById(R.id.maxExplanContent)).getText().toString());
        // no WeChat app is installed: the SDK's sendReq hands nothing over and the page stays
        while (shadowOf(share).getNextStartedActivity() != null) {
            // the page's own permission request at start
        }
        // The loop above empties the queue of started Activities, so the null check below sees
        // only what the share click started.
        share.findViewById(R.id.wxfx).performClick();
        // Lets pending work run before the queue is checked again, so a late hand-over would still
        // be caught.
        AppTest.settle(300);
        assertNull(shadowOf(share).getNextStartedActivity());
        assertFalse(share.isFinishing());
    }
}
