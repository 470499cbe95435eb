/*
 * Exercises the message centre, JPush broadcast handling and ReceiveMsgService under Robolectric.
 * Results are read from the screens, from BraratroApplication's wdcount counter, from the message
 * table and from ReceiveEventMessage events. Each test resets wdcount to 0 because every step adds
 * to it. The push tests send broadcasts and then idle the main looper so that the receivers run
 * before anything is checked. Only one test registers this instance on the default EventBus, and
 * it unregisters before opening the order.
 */
package com.braratro.app;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.braratro.app.DBTool.DbManger;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.receiver.ReceiveMsgService;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.ui.activity.message.MessageActivity;
import com.braratro.app.ui.activity.user.order.NewOrderDetailActivity;
import com.braratro.app.ui.activity.user.order.OrderDetailActivity;
import com.braratro.app.ui.fragment.MyFragment;
import com.braratro.app.util.CLUtils;
import com.braratro.app.vo.model.ReceiveEventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre (me tab), JPush notifications and the IM message service. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @BeforeClass
    public static void server() {
        AppTest.startServer();
    }

    @After
    public void stopRequests() {
        AppTest.stopRequests();
    }

    /**
     * Filled by onEvent only while this instance is registered; JUnit makes a new instance for
     * each test, so the list starts empty.
     */
    private final List<String> posted = new ArrayList<>();

    /**
     * EventBus finds this method through its annotation and needs it public; each event's string
     * is recorded in arrival order.
     */
    @Subscribe
    public void onEvent(ReceiveEventMessage event) {
        posted.add(event.getString());
    }

    /** The message centre as the me tab's 消息中心 button opens it. */
    private static MessageActivity openMessages() {
        // Follows the user's path through the me tab so the message centre receives exactly the
        // Intent the button builds.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.MyBtn).performClick();
        AppTest.waitFor(() -> main.getVisibleFragment() instanceof MyFragment);
        main.getVisibleFragment().getView().findViewById(R.id.xiaoxizhongxing).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheUsersMessagesWithTheirDetailsAndOpensAnOrder() {
        MeTest.loggedIn();
        MessageActivity messages = openMessages();
        ListView lv = messages.findViewById(R.id.lv_record);
        // The list fills after its data loads; footer rows are subtracted so only message rows
        // count, and exactly four must appear.
        AppTest.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() - lv.getFooterViewsCount() == 4);
        List<String> all = new ArrayList<>();
        // Rows are built from the adapter with no convertView, so every message is read even if
        // the ListView has not laid it out.
        for (int i = 0; i < lv.getAdapter().getCount() - lv.getFooterViewsCount(); i++) all.addAll(texts(lv.getAdapter().getView(i, null, lv)));
        // the user's four messages, newest first; the other users' are not there
        assertTrue(all.toString(), all.indexOf("预约成功") < all.indexOf("春季养生节"));
        assertTrue(all.toString(), all.indexOf("服务完成") < all.indexOf("系统升级通知"));
        assertTrue(all.toString(), !all.contains("欢迎加入"));
        // a message's detail lines
        View first = lv.getChildAt(0);
        // texts skips hidden views, so these detail labels must be visible in the first attached
        // row and not merely set.
        List<String> row = texts(first);
        assertTrue(row.toString(), row.contains("订单号") && row.contains("O202406010006"));
        assertTrue(row.toString(), row.contains("服务时间") && row.contains("2099-06-01 10:00"));
        // a message without a target has no detail button
        View last = lv.getAdapter().getView(3, null, lv);
        // With newest first, index 3 is the oldest of the four messages, the one with no target.
        assertEquals(View.GONE, last.findViewById(R.id.detail).getVisibility());
        // the order message's button opens that order, loaded from the stand-in
        first.findViewById(R.id.detail).performClick();
        // The click starts a new activity, so its Intent is taken from the shadow's queue of
        // started activities.
        Intent intent = shadowOf(messages).getNextStartedActivity();
        assertEquals(NewOrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("O202406010006", intent.getStringExtra("orderNo"));
        NewOrderDetailActivity detail = Robolectric.buildActivity(NewOrderDetailActivity.class, intent).setup().get();
        AppTest.waitFor(() -> AppTest.texts(detail.getWindow().getDecorView()).contains("吴倩"));
    }

    @Test
    public void anUnknownUserIsSentToLogin() {
        MeTest.loggedIn();
        // Replaces the stored id and token with ones for an unknown user and keeps the other
        // stored keys.
        PreferenceUtil.putSharedPreference("userId", "19999");
        PreferenceUtil.putSharedPreference("token", "tk-unknown");
        // the Intent MyFragment's 消息中心 button makes
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)).setup().get();
        // The dialog is raised only after the request returns, so the test polls for it.
        AppTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还未登录，请前往登录！", shadowOf(dialog).getMessage().toString());
        ListView lv = messages.findViewById(R.id.lv_record);
        // A count equal to the footer count means no message rows were added, and the list's empty
        // view is the screen's empty view.
        assertEquals(lv.getFooterViewsCount(), lv.getAdapter().getCount());
        assertEquals(messages.findViewById(R.id.empty), lv.getEmptyView());
    }

    /** Texts of the visible TextViews of a list row (attached or not). */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // A hidden view and all of its children are skipped, so a GONE detail button contributes
        // no text.
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof android.widget.TextView) {
            String t = ((android.widget.TextView) v).getText().toString().trim();
            if (!t.isEmpty()) out.add(t);
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(texts(g.getChildAt(i)));
        }
        return out;
    }

    private static Intent push(String action, String alert) {
        Intent intent = new Intent(action);
        // setPackage limits delivery to this app's own receivers.
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // A null alert leaves the extra out entirely, as a custom message with no alert does.
        if (alert != null) intent.putExtra(JPushInterface.EXTRA_ALERT, alert);
        return intent;
    }

    @Test
    public void aPushNotificationIsCountedAndOpensItsOrder() {
        EventBus.getDefault().register(this);
        Application app = RuntimeEnvironment.getApplication();
        BraratroApplication.getInstance().wdcount = 0;
        // received: counted once for the alert text, once for the notification
        app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "您的订单号O202406010006。请准时到店"));
        // sendBroadcast only queues delivery; idling the main looper runs the receiver before the
        // counts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, BraratroApplication.getInstance().wdcount);
        // Two events arrive: the alert text, and then the string "2", which matches wdcount at
        // that point.
        assertEquals("[您的订单号O202406010006。请准时到店, 2]", posted.toString());
        // opened: the order named in the text is shown
        app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED, "您的订单号O202406010006。请准时到店"));
        shadowOf(Looper.getMainLooper()).idle();
        // The activity is started from a receiver rather than from an activity, so its Intent
        // comes from the application's shadow and must carry FLAG_ACTIVITY_NEW_TASK.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), started.getComponent().getClassName());
        // The order number is taken from the alert text.
        assertEquals("O202406010006", started.getStringExtra("orderNo"));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Opening the notification adds one, so 2 becomes 3.
        assertEquals(3, BraratroApplication.getInstance().wdcount);
        EventBus.getDefault().unregister(this);
        MeTest.loggedIn();
        // The order screen is built only after loggedIn, so it loads as the seeded user.
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, started).setup().get();
        AppTest.waitFor(() -> AppTest.texts(order.getWindow().getDecorView()).contains("吴倩"));
        List<String> shown = AppTest.texts(order.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("O202406010006") && shown.contains("207.10"));
    }

    @Test
    public void aPushWithoutAnOrderOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        BraratroApplication.getInstance().wdcount = 0;
        app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED, "春季养生节火热进行中。"));
        // a custom message: no alert text, nothing counted
        app.sendBroadcast(push(JPushInterface.ACTION_MESSAGE_RECEIVED, null).putExtra("cn.jpush.android.MESSAGE", "{}"));
        shadowOf(Looper.getMainLooper()).idle();
        // The opened alert names no order, so no activity is started.
        assertNull(shadowOf(app).getNextStartedActivity());
        // The opened notification still adds 1, and the custom message adds nothing.
        assertEquals(1, BraratroApplication.getInstance().wdcount);
    }

    @Test
    public void theMessageServiceStoresIncomingMessagesAndCountsThem() {
        Application app = RuntimeEnvironment.getApplication();
        BraratroApplication.getInstance().wdcount = 0;
        ServiceController<ReceiveMsgService> service = Robolectric.buildService(ReceiveMsgService.class,
                new Intent(app, ReceiveMsgService.class)).create().startCommand(0, 1);
        // Messages go out on the cn.jpush.im EventBus, not on greenrobot's default bus.
        cn.jpush.im.android.eventbus.EventBus.getDefault()
                .post(new MessageEvent(new Message(new TextContent("您好，请问几点到店？"), 1700000000000L)));
        // an image whose thumbnail can't be fetched: counted, nothing stored
        cn.jpush.im.android.eventbus.EventBus.getDefault()
                .post(new MessageEvent(new Message(new ImageContent(null), 1700000001000L)));
        // Both messages are counted, including the image that is not stored.
        assertEquals(2, BraratroApplication.getInstance().wdcount);
        List<String> rows = new ArrayList<>();
        // Ordering by _id keeps the rows in insertion order.
        try (Cursor c = DbManger.getIntance(app).getReadableDatabase()
                .query("message", new String[]{"type", "content", "time"}, null, null, null, null, "_id")) {
            while (c.moveToNext()) rows.add(c.getInt(0) + ":" + c.getString(1) + ":" + c.getString(2));
        }
        // Only the text message is stored, with type 0 and its send time in milliseconds as text.
        assertEquals("[0:您好，请问几点到店？:1700000000000]", rows.toString());
        service.destroy();
    }

    @Test
    public void theServiceIsNotStartedWhileTheImServiceIsUnreachable() {
        MeTest.loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity serves as the context for the online-service login; settle gives that
        // attempt time to run.
        CLUtils.onlineserviceLogin(main);
        AppTest.settle(200);
        // Drains every service the activity started; none of them may be ReceiveMsgService.
        for (Intent started; (started = shadowOf(main).getNextStartedService()) != null; ) {
            assertTrue(started.toString(), !ReceiveMsgService.class.getName().equals(started.getComponent().getClassName()));
        }
    }
}
