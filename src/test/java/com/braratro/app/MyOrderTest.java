/*
 * Robolectric tests that drive the signed-in user's order screens against a local test server,
 * which is started once for the class. They cover listing orders by state, deleting an unpaid
 * order, 退单 of paid bookings, commenting, the prize draw, invoices, changing a booking's
 * technician and tracking a shipment. Before every test, login() writes the sign-in preferences,
 * and after every test stopRequests() runs. Static helpers find a row of the order list by its
 * order number, collect the visible texts of a view tree and find a shown dialog by its text. A
 * screen is reached either by following the Intent that a click started (next) or by building the
 * activity directly with the extras it reads.
 */
package com.braratro.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.braratro.app.http.config.Entity.MyOrderDataModel;

import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.ui.activity.purchase.chooseSymptom.NormalOrderSelectServiceItemsActivity;
import com.braratro.app.ui.activity.purchase.chooseTeach.NormalOrderTechnicianListActivity;
import com.braratro.app.ui.activity.purchase.chooseTime.TimeToShopActivity;
import com.braratro.app.ui.activity.purchase.orderComfirm.OrdernumberConfirmActivity;
import com.braratro.app.ui.activity.user.order.NewOrderDetailActivity;
import com.braratro.app.ui.activity.user.order.OrderListActivity;
import com.braratro.app.ui.fragment.MyFragment;
import com.braratro.app.widget.NestedListView;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.braratro.app.activity.BuildReceiptActivity;
import com.braratro.app.activity.FilloutReceiptActivity;
import com.braratro.app.activity.ProcessOrderUpdateTechActivity;
import com.braratro.app.ui.activity.user.order.AppraiseActivity;
import com.braratro.app.ui.activity.user.order.ChouJiangActivity;
import com.braratro.app.ui.activity.user.order.SearchScheduleActivity;
import com.braratro.app.ui.activity.user.order.ShowTuiDanActivity;
import com.donkingliang.labels.LabelsView;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders: reached from the "me" tab's order button, against stubs/server (MyOrderRoutes). */
@RunWith(RobolectricTestRunner.class)
public class MyOrderTest {

    /**
     * Static and class-level, so the one server serves every test in this class and is started
     * before any test instance exists.
     */
    @BeforeClass
    public static void server() {
        AppTest.startServer();
    }

    /**
     * JUnit runs this after every test, including a failed one, so the next test starts without
     * this one's requests still running.
     */
    @After
    public void stopRequests() {
        AppTest.stopRequests();
    }

    /** Signed in as user 10001 the way LoginActivity stores a login. */
    @Before
    public void login() {
        // These five keys are rewritten before each test, so every test starts as user 10001
        // whatever an earlier test stored.
        PreferenceUtil.putSharedPreference("VerificationDate", "0");
        PreferenceUtil.putSharedPreference("userId", "10001");
        PreferenceUtil.putSharedPreference("token", "tk-demo-10001");
        PreferenceUtil.putSharedPreference("phonenumber", "13800138000");
        PreferenceUtil.putSharedPreference("memberlevel", "2");
    }

    /**
     * Consumes the next Intent that the shadow of from recorded and checks that it targets type.
     * It then builds and fully sets up that activity with the same Intent, so the activity reads
     * the extras the app put in. When nothing was started, the intent is null and getComponent()
     * throws, which fails the test.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The me tab's order button opens the list; rows hold the orders of the stand-in. */
    static OrderListActivity openList() {
        // setup() runs the activity through create, start and resume, so its views and first
        // requests exist before the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.MyBtn).performClick();
        // The fragment swap is not immediate, so the test polls until the me tab is the visible
        // fragment.
        AppTest.waitFor(() -> main.getVisibleFragment() instanceof MyFragment);
        // the me tab's own request first: the older request layer drops calls made while one runs
        android.widget.TextView balance = main.getVisibleFragment().getView().findViewById(R.id.chongzhiyue);
        // A non-empty balance means the me tab's own request has answered, so the order button's
        // request is not made while that one runs.
        AppTest.waitFor(() -> balance.getText().length() > 0);
        main.getVisibleFragment().getView().findViewById(R.id.diingdan).performClick();
        // The order button starts OrderListActivity by Intent, and the test follows that Intent
        // rather than building the list itself.
        OrderListActivity list = next(main, OrderListActivity.class);
        ListView lv = list.findViewById(R.id.lv_order);
        // An adapter can exist before the orders arrive, so the count is checked too: more than
        // three items means the orders have loaded.
        AppTest.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 3);
        return list;
    }

    /** The row (a child of the list) showing the given order number, by its nested list's data. */
    static View row(OrderListActivity list, String orderNo) {
        // Finds the adapter position whose item is an order with this number. The instanceof check
        // skips any adapter items of other types.
        ListView lv = list.findViewById(R.id.lv_order);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object item = lv.getAdapter().getItem(i);
            if (item instanceof MyOrderDataModel.type && orderNo.equals(((MyOrderDataModel.type) item).orderNo)) {
                // getView with a null convertView inflates and binds a fresh row that is not
                // attached to the list. Visibility and texts still reflect the adapter's binding
                // for that order.
                return lv.getAdapter().getView(i, null, lv);
            }
        }
        // Failing with the order number makes a missing seed order obvious instead of surfacing
        // later as a null view.
        throw new AssertionError("no row for " + orderNo);
    }

    /** Texts of the visible TextViews under v, attached to a window or not. */
    static List<String> texts(View v) {
        // Collects the texts depth-first, parent before children, with each text trimmed and blank
        // ones dropped.
        List<String> out = new ArrayList<>();
        // A view that is INVISIBLE or GONE contributes nothing, and neither does anything inside
        // it. For example, a hidden delete button's label never appears in the result.
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) out.add(((TextView) v).getText().toString().trim());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void listsOrdersByStateAndOpensADetail() {
        OrderListActivity list = openList();
        View paid = row(list, "O202406010006");
        List<String> texts = texts(paid);
        // The whole text list is the failure message, so a wrong state shows what the row actually
        // held.
        assertTrue(texts.toString(), texts.contains("待服务"));
        assertTrue(texts(row(list, "O202412100011")).contains("待付款"));
        assertTrue(texts(row(list, "O202405180005")).contains("已取消"));
        // A paid row holds a nested list of its services, and clicking the first service item is
        // what opens the order's detail.
        NestedListView sub = paid.findViewById(R.id.list);
        sub.performItemClick(sub.getAdapter().getView(0, null, sub), 0, 0);
        NewOrderDetailActivity detail = next(list, NewOrderDetailActivity.class);
        // The detail loads its data after setup, so the test waits for a technician's name to
        // appear before reading the other texts.
        AppTest.waitFor(() -> AppTest.texts(detail.getWindow().getDecorView()).contains("吴倩"));
        List<String> d = AppTest.texts(detail.getWindow().getDecorView());
        assertTrue(d.toString(), d.contains("乐乐养生·金融城店"));
        assertTrue(d.toString(), d.contains("￥207.10"));
    }

    /** The list as MyFragment's order button opens it (new Intent(context, OrderListActivity.class)). */
    static OrderListActivity listByIntent() {
        // Builds the list directly from an explicit Intent, with no MainActivity or me-tab request
        // before it.
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OrderListActivity.class)).setup().get();
        ListView lv = list.findViewById(R.id.lv_order);
        // Uses the same readiness rule as openList: an adapter holding more than three items.
        AppTest.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 3);
        return list;
    }

    /** The row of the list for an order: the attached one when it is in view, else a fresh one. */
    static View shownRow(OrderListActivity list, String orderNo) {
        ListView lv = list.findViewById(R.id.lv_order);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object item = lv.getAdapter().getItem(i);
            if (item instanceof MyOrderDataModel.type && orderNo.equals(((MyOrderDataModel.type) item).orderNo)) {
                // setSelection scrolls the list so that position i comes into view at the next
                // layout.
                lv.setSelection(i);
                // A ListView creates child rows only when it is measured and laid out. A fixed
                // 1080 by 1920 size gives it room for several rows.
                lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                lv.layout(0, 0, 1080, 1920);
                // Children are indexed from the first visible position. For example, with i = 7
                // and first visible position 5, the row is child 2.
                View child = lv.getChildAt(i - lv.getFirstVisiblePosition());
                // When layout put no child at that index, a freshly bound row stands in, as in
                // row().
                return child != null ? child : lv.getAdapter().getView(i, null, lv);
            }
        }
        throw new AssertionError("no row for " + orderNo);
    }

    /**
     * Uses the same matching as row() but only reports presence, so the test can wait for an order
     * to leave the list.
     */
    static boolean listed(OrderListActivity list, String orderNo) {
        ListView lv = list.findViewById(R.id.lv_order);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object item = lv.getAdapter().getItem(i);
            if (item instanceof MyOrderDataModel.type && orderNo.equals(((MyOrderDataModel.type) item).orderNo)) return true;
        }
        return false;
    }

    static String toast() {
        // ShadowToast keeps only the latest toast's text, so a check after a click sees that
        // click's message unless a later toast replaced it.
        return ShadowToast.getTextOfLatestToast();
    }

    /** An unpaid booking is cancelled from the list's delete icon: popup, confirm, and it is gone. */
    @Test
    public void deletesAnUnpaidOrderFromTheList() {
        OrderListActivity list = listByIntent();
        View row = shownRow(list, "O202412100011");
        // The delete icon is shown on the unpaid booking but not on the paid one checked next.
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_del).getVisibility());
        assertEquals(View.GONE, shownRow(list, "O202412110012").findViewById(R.id.img_del).getVisibility());
        // The row is fetched again after the previous lookups changed the list's selection and
        // layout.
        shownRow(list, "O202412100011").findViewById(R.id.img_del).performClick();
        // The popup is found through the application's shadow, because PopupWindow is not tied to
        // an activity's shadow.
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.img_dellet).performClick();
        // Choosing delete in the popup shows a confirmation dialog, and the order is only deleted
        // after its ok button.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("您是否确定删除此订单？删除后不可恢复"));
        confirm.findViewById(R.id.ok).performClick();
        // The deletion and the list's reload both come back asynchronously, so the test waits for
        // the toast and the removal together.
        AppTest.waitFor(() -> "删除成功".equals(toast()) && !listed(list, "O202412100011"));
        // Only the chosen order goes. The paid booking stays listed.
        assertTrue(listed(list, "O202412110012"));
    }

    /** A paid booking is cancelled (退单) with a reason; the list then shows it refunded. No reason: refused. */
    @Test
    public void cancelsAPaidBookingWithARefundAndShowsItsState() {
        OrderListActivity list = listByIntent();
        View row = shownRow(list, "O202405110003");
        // This order offers no 退单 button, unlike the paid booking cancelled next.
        assertEquals(View.GONE, row.findViewById(R.id.tuidan).getVisibility());
        // One paid record, no technician named (so 全选 is used), with 298.00 given back.
        cancelFromList(list, "O202412110012", 1, "298.00");
        // A new list instance reloads from the server, so the 已退单 state comes from stored data
        // rather than the old screen.
        OrderListActivity again = listByIntent();
        assertTrue(texts(shownRow(again, "O202412110012")).contains("已退单"));
    }

    /**
     * 退单 of a paid booking from the list's row, its screen listing rows paid records: the named
     * technicians' rows chosen (none named: 全选), no reason is refused, then one is given and the
     * amount offered and given back.
     */
    static void cancelFromList(OrderListActivity list, String orderNo, int rows, String amount, String... techs) {
        View row = shownRow(list, orderNo);
        // The 退单 button must be shown on the row before clicking it means anything.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tuidan).getVisibility());
        row.findViewById(R.id.tuidan).performClick();
        ShowTuiDanActivity cancel = next(list, ShowTuiDanActivity.class);
        RecyclerView items = cancel.findViewById(R.id.rec_dindan);
        // The exact row count is awaited, one row per paid record, so the selection below sees
        // every row.
        AppTest.waitFor(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == rows);
        // With no technician named, 全选 chooses every row.
        if (techs.length == 0) cancel.findViewById(R.id.linall).performClick();
        // A RecyclerView creates child views only at layout, and the name lookup below reads its
        // children.
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 1080, 1920);
        for (String tech : techs) {
            View chosen = null;
            for (int i = 0; i < items.getChildCount(); i++) {
                // When two rows carry the same name, the later row is chosen.
                if (tech.equals(((TextView) items.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) chosen = items.getChildAt(i);
            }
            // The technician's name is the failure message when no row shows it.
            assertNotNull(tech, chosen);
            chosen.findViewById(R.id.btn_chioce).performClick();
        }
        // The first submit has rows chosen but no reason, and it must be refused with the reason
        // toast.
        cancel.findViewById(R.id.btn_sub).performClick();
        assertEquals("请选择退单原因！", toast());
        LabelsView labels = cancel.findViewById(R.id.labels);
        // Label 1 of the LabelsView is picked as the reason, and the free text below is added to
        // it.
        labels.getChildAt(1).performClick();
        ((EditText) cancel.findViewById(R.id.et_reason)).setText("临时出差");
        cancel.findViewById(R.id.btn_sub).performClick();
        // found among the shown dialogs: a screen still open behind (the home tab) may show its own loading dialog meanwhile
        AppTest.waitFor(() -> showing("本次退单可退金额 ¥" + amount + "，确定退单吗？") != null);
        // The confirmation states the refundable amount, and ok sends the 退单.
        showing("本次退单可退金额 ¥" + amount + "，确定退单吗？").findViewById(R.id.ok).performClick();
        AppTest.waitFor(() -> showing("退单成功，¥" + amount + " 已退回账户余额") != null);
        // The success dialog repeats the amount, and its ok closes the screen, as the next
        // assertion checks.
        showing("退单成功，¥" + amount + " 已退回账户余额").findViewById(R.id.ok).performClick();
        assertTrue(cancel.isFinishing());
    }

    /**
     * A booking of two technicians (金融城店, 肩颈调理 for 90 minutes, 周强 and 吴倩) with the
     * member's 30 off coupon, paid by balance: one order of both at what was paid, and 退单 of
     * each technician in turn gives back its share, in all what was taken; a 退单 after that has
     * nothing to give back.
     */
    @Test
    public void listsATwoTechnicianBookingAsOneOrderAndCancelsEachShare() {
        // Tech is a static list on the application, so technicians chosen by an earlier test would
        // otherwise carry into this booking.
        BraratroApplication.Tech.clear();
        // The booking day starts two days ahead and moves past weekends (getValue 6 and 7 are
        // Saturday and Sunday). For example, if two days ahead is a Saturday, days becomes 4, a
        // Monday.
        int days = 2;
        while (java.time.LocalDate.now().plusDays(days).getDayOfWeek().getValue() >= 6) days++;
        // Books at store S103 at 14:00 on that day through the shared booking helpers.
        TimeToShopActivity time = BookingTest.timeScreenOf("S103");
        NormalOrderSelectServiceItemsActivity items = BookingTest.open(NormalOrderSelectServiceItemsActivity.class,
                BookingTest.pickTime(time, BookingTest.day(days, "14:00")));
        ListView list = items.findViewById(R.id.listview);
        AppTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Switches the item list to the shenti category, whose first row is then awaited by name.
        items.findViewById(R.id.shenti).performClick();
        // The count alone stays 2 across the switch, so the first row's name is what shows the new
        // category has loaded.
        AppTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2
                && "肩颈调理".equals(((TextView) BookingTest.row(list, 0).findViewById(R.id.tv_name)).getText().toString()));
        // The all control on the first item's row moves on to the technician list.
        BookingTest.row(list, 0).findViewById(R.id.all).performClick();
        NormalOrderTechnicianListActivity techs = BookingTest.open(NormalOrderTechnicianListActivity.class, BookingTest.nextScreen(items));
        ListView techList = techs.findViewById(R.id.lv_technician);
        AppTest.waitFor(() -> BookingTest.dataRows(techList) == 2);
        // Each pick waits for the chosen count to reach i + 1 before the next click, so the two
        // selections cannot overlap.
        for (int i = 0; i < 2; i++) {
            final String want = String.valueOf(i + 1);
            BookingTest.row(techList, i).findViewById(R.id.choice).performClick();
            AppTest.waitFor(() -> BookingTest.text(techs, R.id.yixuannum).equals(want));
        }
        // jiesuan settles the two choices and moves to the order confirmation.
        techs.findViewById(R.id.jiesuan).performClick();
        OrdernumberConfirmActivity confirm = BookingTest.open(OrdernumberConfirmActivity.class, BookingTest.nextScreen(techs));
        // Waits until the balance is shown, which means the confirmation's loads have answered.
        AppTest.waitFor(() -> BookingTest.text(confirm, R.id.tv_balance).startsWith("¥"));
        // settle(300) gives later updates of the price time to land before it is read.
        AppTest.settle(300);
        // two times 297.00 less 30.00
        assertEquals("¥564.00", BookingTest.text(confirm, R.id.tv_pay_result_price));
        // The order number is read from the application's static field, which the confirmation
        // screen has set by now.
        String orderNo = BraratroApplication.OrderNo;
        // The balance before paying drops its leading currency sign, so it can be compared with
        // meBalance() at the end.
        BigDecimal before = new BigDecimal(BookingTest.text(confirm, R.id.tv_balance).substring(1));
        OrderPayTest.confirmPay(confirm);
        // A one-element array lets the waiting lambda store the Intent, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        AppTest.waitFor(() -> (next[0] = shadowOf(confirm).getNextStartedActivity()) != null);
        // The payment starts the detail screen, which is built from that same Intent.
        NewOrderDetailActivity detail = Robolectric.buildActivity(NewOrderDetailActivity.class, next[0]).setup().get();
        AppTest.waitFor(() -> AppTest.texts(detail.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("￥564.00", "周强", "吴倩")));
        assertTrue(AppTest.texts(detail.getWindow().getDecorView()).contains("肩颈调理/90分钟"));

        OrderListActivity orders = listByIntent();
        List<String> row = texts(shownRow(orders, orderNo));
        // The list shows the two-technician booking as one order with the total of both.
        assertTrue(row.toString(), row.contains("共 2 项服务 合计:") && row.contains("¥564.00"));
        // each gives back its share of the 564.00 taken (282.00 of 297.00 each)
        cancelFromList(orders, orderNo, 2, "282.00", "周强");
        // A fresh list is used and one row is left. The second share brings the refunds to 564.00,
        // all that was taken.
        cancelFromList(listByIntent(), orderNo, 1, "282.00", "吴倩");
        // The balance is back exactly where it was before paying.
        assertEquals(before, OrderPayTest.meBalance());
        // nothing is left to give back: the screen says so, and 提交 then asks for a reason
        ShowTuiDanActivity none = Robolectric.buildActivity(ShowTuiDanActivity.class, new Intent().putExtra("orderNo", orderNo)).setup().get();
        AppTest.waitFor(() -> showing("该订单当前不可退单") != null);
        showing("该订单当前不可退单").findViewById(R.id.ok).performClick();
        // Even with nothing refundable, the submit check for a reason still runs first.
        none.findViewById(R.id.btn_sub).performClick();
        assertEquals("请选择退单原因！", toast());
    }

    /** The dialog on show with this text, or null. */
    static Dialog showing(String text) {
        // Dialogs stay in the shown list after they are dismissed, so isShowing() is checked as
        // well. The first match wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) return d;
        }
        return null;
    }

    /** A finished order's comment: nothing filled is refused by the screen, then the answers are stored. */
    @Test
    public void commentsOnAFinishedOrderAndRefusesAnEmptyOne() {
        OrderListActivity list = listByIntent();
        // The finished order O202404020002 offers no comment button. O202405110003 does.
        assertEquals(View.GONE, shownRow(list, "O202404020002").findViewById(R.id.tv_Appraise).getVisibility());
        View row = shownRow(list, "O202405110003");
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_Appraise).getVisibility());
        row.findViewById(R.id.tv_Appraise).performClick();
        AppraiseActivity comment = next(list, AppraiseActivity.class);
        LinearLayout questions = comment.findViewById(R.id.recyclerView);
        // The three questions are inflated into a LinearLayout, so the test waits for all three
        // children.
        AppTest.waitFor(() -> questions.getChildCount() == 3);
        // Submitting with nothing answered is refused by the screen itself.
        comment.findViewById(R.id.submit).performClick();
        assertEquals("您有漏掉的评价选项哦~", toast());
        questions.getChildAt(0).findViewById(R.id.yes_linear).performClick();
        // Two questions answered and the third's remark left empty is still refused.
        questions.getChildAt(1).findViewById(R.id.no_linear).performClick();
        comment.findViewById(R.id.submit).performClick();
        assertEquals("您有漏掉的评价选项哦~", toast());
        ((EditText) questions.getChildAt(2).findViewById(R.id.remark)).setText("环境很安静");
        ((EditText) comment.findViewById(R.id.content)).setText("整体满意");
        // With every question filled plus the overall content, the submit goes to the server.
        comment.findViewById(R.id.submit).performClick();
        // The screen finishes after the server accepts, so the test waits before reading the
        // toast.
        AppTest.waitFor(comment::isFinishing);
        assertEquals("评价成功，感谢您的反馈", toast());
        OrderListActivity again = listByIntent();
        // A reloaded list hides the comment button, which shows that the server stored the
        // comment.
        assertEquals(View.GONE, shownRow(again, "O202405110003").findViewById(R.id.tv_Appraise).getVisibility());
    }

    /** After payment the detail offers the draw; the wheel draws one prize of the list, once. */
    @Test
    public void drawsOncePerPaidOrder() {
        NewOrderDetailActivity detail = Robolectric.buildActivity(NewOrderDetailActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NewOrderDetailActivity.class)
                        .putExtra("orderNo", "O202406010006").putExtra("laiyuan", "as")).setup().get();
        View wheel = detail.findViewById(R.id.choujiangImg);
        // The wheel becomes visible only after the detail's data arrives.
        AppTest.waitFor(() -> wheel.getVisibility() == View.VISIBLE);
        wheel.performClick();
        ChouJiangActivity draw = next(detail, ChouJiangActivity.class);
        TextView left = draw.findViewById(R.id.tv_num);
        // tv_num shows the draws left, and one draw is available at first.
        AppTest.waitFor(() -> "1".equals(left.getText().toString()));
        draw.findViewById(R.id.imagezhizhen).performClick();
        // The prize dialog is the one not owned by the detail screen. The counter dropping to 0
        // confirms that the draw was counted.
        AppTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().getOwnerActivity() != detail
                && "0".equals(left.getText().toString()));
        List<String> prize = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The prize is drawn at random, so any of the four outcomes passes.
        assertTrue(prize.toString(), prize.contains("10元") || prize.contains("20元") || prize.contains("50元") || prize.contains("谢谢参与"));
        ShadowDialog.getLatestDialog().dismiss();
        // A second spin on the same day is refused with a toast.
        draw.findViewById(R.id.imagezhizhen).performClick();
        AppTest.waitFor(() -> "您今天的次数已用完！".equals(toast()));
    }

    /**
     * Invoice: the paid orders are all chosen, the title filled out (a company needs its name and tax
     * number), and the built receipt's address opened. Nothing in the app starts BuildReceiptActivity,
     * so the test does.
     */
    @Test
    public void fillsOutAndBuildsAReceipt() {
        BuildReceiptActivity orders = Robolectric.buildActivity(BuildReceiptActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BuildReceiptActivity.class)).setup().get();
        ListView lv = orders.findViewById(R.id.receiptListview);
        // The screen lists at least five paid orders to invoice.
        AppTest.waitFor(() -> lv.getAdapter().getCount() >= 5);
        // Nothing selected is refused before moving on.
        orders.findViewById(R.id.next).performClick();
        assertEquals("请选择！", toast());
        ((android.widget.CheckBox) orders.findViewById(R.id.btn_allcheck)).setChecked(true);
        String price = ((TextView) orders.findViewById(R.id.price)).getText().toString();
        assertTrue(price, Double.parseDouble(price.substring(1)) > 1000);
        orders.findViewById(R.id.next).performClick();
        FilloutReceiptActivity fill = next(orders, FilloutReceiptActivity.class);
        // The fill-out screen receives the total unchanged.
        assertEquals(price, ((TextView) fill.findViewById(R.id.tv_price)).getText().toString());
        AppTest.waitFor(() -> "养生服务费".equals(((TextView) fill.findViewById(R.id.context)).getText().toString()));
        // Validation runs in order: title type first, then company name and tax number, then the
        // tax number's format.
        fill.findViewById(R.id.sub).performClick();
        assertEquals("请选择抬头类型！", toast());
        fill.findViewById(R.id.qiye).performClick();
        fill.findViewById(R.id.sub).performClick();
        assertEquals("请输入抬头信息和税号！", toast());
        ((EditText) fill.findViewById(R.id.lift)).setText("成都乐享科技有限公司");
        ((EditText) fill.findViewById(R.id.taxCode)).setText("1234");
        fill.findViewById(R.id.sub).performClick();
        AppTest.waitFor(() -> "税号格式不正确".equals(toast()));
        ((EditText) fill.findViewById(R.id.taxCode)).setText("91510100MA61234567");
        fill.findViewById(R.id.sub).performClick();
        // peek leaves the Intent in place, so the following get returns it.
        AppTest.waitFor(() -> shadowOf(fill).peekNextStartedActivity() != null);
        Intent view = shadowOf(fill).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The built receipt opens as a VIEW Intent on a PDF address that carries a generated
        // invoice number.
        assertTrue(view.getDataString(), view.getDataString().matches("https://invoice.example/e/INV\\d+\\.pdf"));

        // A second visit lists the same orders, but they are invoiced now. Check-all sums to 0.00
        // and moving on is refused.
        BuildReceiptActivity again = Robolectric.buildActivity(BuildReceiptActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BuildReceiptActivity.class)).setup().get();
        ListView lv2 = again.findViewById(R.id.receiptListview);
        AppTest.waitFor(() -> lv2.getAdapter().getCount() >= 5);
        ((android.widget.CheckBox) again.findViewById(R.id.btn_allcheck)).setChecked(true);
        assertEquals("￥0.00", ((TextView) again.findViewById(R.id.price)).getText().toString());
        again.findViewById(R.id.next).performClick();
        assertEquals("请选择！", toast());
    }

    /** A booked order moves to another technician of its store; one booked at that time is refused. */
    @Test
    public void changesABookingsTechnician() {
        // Technician T1005 already has a booking at that time, so the only row's select button is
        // refused and the screen stays open.
        ProcessOrderUpdateTechActivity full = changeTech("O202406010006", "S103", "T1005", "2099-06-01 10:00");
        ListView fullList = full.findViewById(R.id.tech_listview);
        AppTest.waitFor(() -> fullList.getAdapter().getCount() == 1);
        fullList.getAdapter().getView(0, null, fullList).findViewById(R.id.btn_select).performClick();
        AppTest.waitFor(() -> "该时间段预约已满！".equals(toast()));
        assertFalse(full.isFinishing());

        // In store S101 the free technician's row accepts the selection.
        ProcessOrderUpdateTechActivity change = changeTech("O202407010014", "S101", "T1001", "2099-07-01 10:00");
        ListView techs = change.findViewById(R.id.tech_listview);
        AppTest.waitFor(() -> techs.getAdapter().getCount() == 1);
        View tech = techs.getAdapter().getView(0, null, techs);
        assertTrue(texts(tech).contains("赵磊"));
        tech.findViewById(R.id.btn_select).performClick();
        AppTest.waitFor(change::isFinishing);
        // The screen returns result code 5, with the chosen technician as a parcelable inside the
        // processupdatetech bundle.
        assertEquals(5, shadowOf(change).getResultCode());
        Intent result = shadowOf(change).getResultIntent();
        assertNotNull(result.getBundleExtra("processupdatetech").getParcelable("technicianItem"));
    }

    /** Started with the extras ProcessOrderUpdateTechActivity reads; nothing in the app starts it. */
    static ProcessOrderUpdateTechActivity changeTech(String orderNo, String store, String tech, String time) {
        // The five extras this screen reads. The service item code is always P05 here.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ProcessOrderUpdateTechActivity.class)
                .putExtra("orderNo", orderNo).putExtra("storeId", store).putExtra("technicianId", tech)
                .putExtra("arriveTime", time).putExtra("ServiceItemsCode", "P05");
        return Robolectric.buildActivity(ProcessOrderUpdateTechActivity.class, intent).setup().get();
    }

    /** A shipped mall order's delivery schedule is searched from its row; one not shipped offers none. */
    @Test
    public void searchesAShippedOrdersSchedule() {
        OrderListActivity list = listByIntent();
        // The unshipped mall order hides its logistics button. The shipped one shows it.
        assertEquals(View.GONE, shownRow(list, "M202412090002").findViewById(R.id.look_Logistics).getVisibility());
        View row = shownRow(list, "M202412050001");
        assertTrue(texts(row).contains("艾草足浴包（30包）"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.look_Logistics).getVisibility());
        row.findViewById(R.id.look_Logistics).performClick();
        SearchScheduleActivity schedule = next(list, SearchScheduleActivity.class);
        ListView steps = schedule.findViewById(R.id.list);
        // The schedule loads its three delivery steps after setup.
        AppTest.waitFor(() -> steps.getAdapter() != null && steps.getAdapter().getCount() == 3);
        // The carrier name and the waybill number are shown above the steps.
        assertEquals("顺丰速运", ((TextView) schedule.findViewById(R.id.expName)).getText().toString());
        assertEquals("SF1234567890123", ((TextView) schedule.findViewById(R.id.number)).getText().toString());
        // The first step's row is bound fresh from the adapter and checked by its text.
        assertTrue(texts(steps.getAdapter().getView(0, null, steps)).contains("【春熙路营业点】快递员派送中"));
    }
}
