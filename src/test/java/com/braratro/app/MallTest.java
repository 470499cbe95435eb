/*
 * Walks the mall tab of MainActivity into a category's paged list, an item's page, the cart,
 * address editing, and checkout with a pick-up store, a voucher and a choice of payment, under
 * Robolectric with native graphics. Before each test login() signs in as 10001, and a test may
 * call signIn again for another user before it builds any screen. The static helpers carry the
 * steps between screens: mallTab opens the shelves, buyNow goes from a card to the checkout,
 * follow builds the next started screen, and shownText and byId search view trees. Screens opened
 * for a result are built by hand, and their result is handed back with receiveResult.
 */
package com.braratro.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.ui.activity.mall.GetStoreActivity;
import com.braratro.app.ui.activity.mall.ShoppingCartActivity;
import com.braratro.app.ui.activity.purchase.chooseCoupon.MallVoucherActivity;
import com.braratro.app.ui.activity.user.order.ShoppingMallPayDetailActivity;
import android.widget.RadioButton;
import com.braratro.app.ui.activity.mall.ShoppingMallDetailCheckOrderActivity;
import com.braratro.app.ui.activity.mall.ShoppingMallShouHuoDiZhi;
import com.braratro.app.ui.activity.mall.ShoppingMallShouHuoDiZhiUpDate;
import com.braratro.app.ui.activity.mall.ShoppingMallDetailActivity;
import com.braratro.app.ui.activity.mall.ShoppingMallTypeListActivity;
import com.braratro.app.ui.fragment.ShoppingMallFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mall: shelves and a category's pages, an item, the cart, checkout with address, pick-up store, voucher and payment. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MallTest {

    /**
     * Static and run by JUnit once for the whole class, before its first test.
     */
    @BeforeClass
    public static void server() {
        AppTest.startServer();
    }

    /**
     * JUnit runs this after each test, whether the test passed or failed.
     */
    @After
    public void stopRequests() {
        AppTest.stopRequests();
    }

    /** Signed in as the app's login leaves it (LoginActivity writes these preferences). */
    static void signIn(String userId) { // 10001, 10002 or 10003 of stubs/server/data/users.json
        // Writes the preferences read as the signed-in state: the token is built from the id,
        // 10001 gets phone 13800138000 and memberlevel 2, 10003 gets 13700137000, and any other id
        // gets 13900139000 and level 0.
        PreferenceUtil.putSharedPreference("userId", userId);
        PreferenceUtil.putSharedPreference("token", "tk-demo-" + userId);
        PreferenceUtil.putSharedPreference("phonenumber", "10001".equals(userId) ? "13800138000"
                : "10003".equals(userId) ? "13700137000" : "13900139000");
        PreferenceUtil.putSharedPreference("memberlevel", "10001".equals(userId) ? "2" : "0");
    }

    @Before
    public void login() {
        // Runs before every test, so a test that signs in again replaces these values before it
        // builds its screens.
        signIn("10001");
    }

    static View shownText(View root, String text) {
        // isShown is false when the view or any of its ancestors is not visible, so a hidden
        // subtree is cut off at its root.
        if (!root.isShown()) return null;
        // The match is on the whole text, so "149" does not match "149.00"; the search is
        // depth-first and returns the first match, or null when none is shown.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = shownText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    static List<View> byId(View root, int id, List<View> out) {
        // Collects every view with the id, in tree order, unlike findViewById which returns only
        // the first; visibility is not checked, and the one list out is shared through the
        // recursion.
        if (root.getId() == id) out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) byId(((ViewGroup) root).getChildAt(i), id, out);
        }
        return out;
    }

    static List<View> byId(Activity a, int id) {
        return byId(a.getWindow().getDecorView(), id, new ArrayList<>());
    }

    /** The next screen of this app that from started (waiting for it; permission requests and the like are passed over). */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // A one-element array lets the lambda hand the found Intent out, since a lambda may only
        // capture effectively final locals.
        Intent[] found = new Intent[1];
        AppTest.waitFor(() -> {
            // Each check drains the recorded intents; those without a component are consumed and
            // lost, and the first with a component ends the wait.
            for (Intent n = shadowOf(from).getNextStartedActivity(); n != null; n = shadowOf(from).getNextStartedActivity()) {
                if (n.getComponent() != null) {
                    found[0] = n;
                    return true;
                }
            }
            return false;
        });
        assertEquals(type.getName(), found[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    static MainActivity mallTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // haoli switches to the mall tab; the wait needs both the fragment and the first shelf's
        // goods name, so that the shelves have loaded.
        main.findViewById(R.id.haoli).performClick();
        AppTest.waitFor(() -> main.getVisibleFragment() instanceof ShoppingMallFragment
                && AppTest.texts(main.getVisibleFragment().getView()).contains("艾草足浴包（30包）"));
        return main;
    }

    @Test
    public void categoryListShowsMoreItemsOnScroll() {
        MainActivity main = mallTab();
        View shelves = main.getVisibleFragment().getView();
        // a card shows its current price, the original one struck through beside it
        assertTrue(AppTest.texts(shelves).containsAll(List.of("¥79.00", "¥99.00")));
        // the first shelf (养生好物, 12 goods) shows 4 and offers "更多"
        List<View> more = byId(shelves, R.id.more, new ArrayList<>());
        // Index 0 of byId is the first more view in tree order, the one of the first shelf.
        assertTrue(more.get(0).isShown());
        more.get(0).performClick();
        ShoppingMallTypeListActivity list = follow(main, ShoppingMallTypeListActivity.class);
        RecyclerView rv = list.findViewById(R.id.lv_coupons);
        // The first page brings 10 of the shelf's 12 goods; autoLoadMore asks for the next page,
        // which brings the last 2.
        AppTest.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).autoLoadMore();
        AppTest.waitFor(() -> rv.getAdapter().getItemCount() == 12);
        // A RecyclerView only binds rows that fit its laid-out height, so it is measured and laid
        // out 20000 pixels tall for all 12 rows to exist before their texts are read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        assertTrue(AppTest.texts(rv).contains("玫瑰花茶"));
        // a third page is empty: no more loading
        ((SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).autoLoadMore();
        // A fixed settle instead of a wait, since an empty page changes nothing a condition could
        // wait for; the count must still be 12 afterwards.
        AppTest.settle(1500);
        assertEquals(12, rv.getAdapter().getItemCount());
    }

    @Test
    public void itemDetailPutsTheChosenSpecificationInTheCart() {
        MainActivity main = mallTab();
        View shelves = main.getVisibleFragment().getView();
        // the first card of the first shelf: 艾草足浴包
        byId(shelves, R.id.imageview, new ArrayList<>()).get(0).performClick();
        ShoppingMallDetailActivity detail = follow(main, ShoppingMallDetailActivity.class);
        TextView name = detail.findViewById(R.id.name);
        // The name shows once the item has loaded; the price range is read only after that.
        AppTest.waitFor(() -> "艾草足浴包（30包）".equals(name.getText().toString()));
        assertEquals("¥79.00-149.00", ((TextView) detail.findViewById(R.id.priceScope)).getText().toString());
        TextView badge = detail.findViewById(R.id.jiaobiaotext);
        AppTest.waitFor(() -> badge.getText().length() > 0);
        // The badge is read once it has text, giving the cart count before the add.
        int before = Integer.parseInt(badge.getText().toString());
        // no count yet: the first tap opens the picker with one piece
        detail.findViewById(R.id.jiaru).performClick();
        View picker = detail.findViewById(R.id.isShow);
        // isShow is read as a TextView holding the piece count the picker opened with.
        assertEquals("1", ((TextView) picker).getText().toString());
        // pick the 60-pack, then add
        ((View) shownText(detail.getWindow().getDecorView(), "149").getParent()).performClick();
        // The first price view shows the chosen option's price.
        assertEquals("149.00", ((TextView) byId(detail, R.id.price).get(0)).getText().toString());
        detail.findViewById(R.id.jiaru).performClick();
        // The badge must rise by exactly one over the count read before the add.
        AppTest.waitFor(() -> String.valueOf(before + 1).equals(badge.getText().toString()));
    }

    static String text(View root, int id) {
        // Casts the first view with the id under root to a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void cartChangesCountsAndRemovesTheChosenLine() {
        MainActivity main = mallTab();
        main.getVisibleFragment().getView().findViewById(R.id.gouwuche).performClick();
        ShoppingCartActivity cart = follow(main, ShoppingCartActivity.class);
        // At least two lines must have loaded; lines keeps how many there were, to compare after
        // the delete.
        AppTest.waitFor(() -> byId(cart, R.id.check).size() >= 2);
        int lines = byId(cart, R.id.check).size();
        // nothing chosen: refused
        cart.findViewById(R.id.pay).performClick();
        assertEquals("请选择需要购买的商品", ShadowToast.getTextOfLatestToast());

        // The row is the parent of the first check box, so the row's own views are found from it.
        View row = (View) byId(cart, R.id.check).get(0).getParent();
        // Reading the unit as a BigDecimal keeps its scale: for example "79.00" times 2 gives
        // "158.00", the exact text allPrice must show, where a double would print differently.
        java.math.BigDecimal unit = new java.math.BigDecimal(text(row, R.id.shifujine));
        int count = Integer.parseInt(text(row, R.id.commodity_num));
        // Checking the line makes the total equal the unit price times the count.
        row.findViewById(R.id.check).performClick();
        assertEquals(unit.multiply(java.math.BigDecimal.valueOf(count)).toString(), text(cart.getWindow().getDecorView(), R.id.allPrice));
        row.findViewById(R.id.add_num).performClick();
        assertEquals(String.valueOf(count + 1), text(row, R.id.commodity_num));
        assertEquals(unit.multiply(java.math.BigDecimal.valueOf(count + 1)).toString(), text(cart.getWindow().getDecorView(), R.id.allPrice));
        // The minus button is tapped count + 2 times, more than it takes to reach zero; with a
        // count of 2 the add makes it 3, and four taps must still leave it at 1 with the total
        // back to one unit.
        for (int i = 0; i < count + 2; i++) row.findViewById(R.id.subtract_num).performClick();
        assertEquals("1", text(row, R.id.commodity_num));
        assertEquals(unit.toString(), text(cart.getWindow().getDecorView(), R.id.allPrice));

        // edit mode: the button deletes the chosen line; the cart opens again without it
        String orderNo = text(row, R.id.orderNo);
        // bianji switches to edit mode, in which the pay button reads 删除 and deletes the checked
        // line.
        cart.findViewById(R.id.bianji).performClick();
        assertEquals("删除", text(cart.getWindow().getDecorView(), R.id.pay));
        cart.findViewById(R.id.pay).performClick();
        AppTest.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the delete the cart starts again; follow builds that new instance from the
        // recorded Intent.
        ShoppingCartActivity again = follow(cart, ShoppingCartActivity.class);
        AppTest.waitFor(() -> byId(again, R.id.check).size() == lines - 1);
        assertTrue(!AppTest.texts(again.getWindow().getDecorView()).contains(orderNo));
    }

    /** From the mall tab: the goods' card, its page, "buy now" with one piece: the checkout. */
    static ShoppingMallDetailCheckOrderActivity buyNow(String goodsCode) {
        // One piece, so the picker's add_num is not tapped.
        return buyNow(goodsCode, 1);
    }

    static ShoppingMallDetailCheckOrderActivity buyNow(String goodsCode, int pieces) {
        MainActivity main = mallTab();
        // The goods code is found as a shown text, and its parent is taken as the card holding the
        // image to tap.
        View card = (View) shownText(main.getVisibleFragment().getView(), goodsCode).getParent();
        card.findViewById(R.id.imageview).performClick();
        ShoppingMallDetailActivity detail = follow(main, ShoppingMallDetailActivity.class);
        AppTest.waitFor(() -> detail.findViewById(R.id.isShow) != null);
        // The first pay tap opens the piece picker with one piece, add_num raises it to pieces,
        // and the second pay tap goes on; with pieces 2 the loop taps once.
        detail.findViewById(R.id.pay).performClick();
        for (int i = 1; i < pieces; i++) detail.findViewById(R.id.add_num).performClick();
        detail.findViewById(R.id.pay).performClick();
        ShoppingMallDetailCheckOrderActivity checkout = follow(detail, ShoppingMallDetailCheckOrderActivity.class);
        // A fixed settle gives the checkout time to load its address, balance and vouchers before
        // callers read them.
        AppTest.settle(500);
        return checkout;
    }

    static View rowWith(Activity a, String text) {
        // The parent of the shown text is taken as its row; a text that is not shown makes
        // shownText return null here.
        return (View) shownText(a.getWindow().getDecorView(), text).getParent();
    }

    @Test
    public void checkoutAddressIsAddedAndEditedWithEmptyFieldsRefused() {
        ShoppingMallDetailCheckOrderActivity checkout = buyNow("G102");
        // A filled shouhuoren means the default address has loaded on the checkout.
        AppTest.waitFor(() -> text(checkout.getWindow().getDecorView(), R.id.shouhuoren).length() > 0);
        checkout.findViewById(R.id.shouhuodizhi).performClick();
        ShoppingMallShouHuoDiZhi list = follow(checkout, ShoppingMallShouHuoDiZhi.class);
        // At least two saved addresses must be in dizhi_list before one is added.
        AppTest.waitFor(() -> ((ViewGroup) list.findViewById(R.id.dizhi_list)).getChildCount() >= 2);

        // add: each empty field is refused in turn
        list.findViewById(R.id.addDizhi).performClick();
        ShoppingMallShouHuoDiZhiUpDate add = follow(list, ShoppingMallShouHuoDiZhiUpDate.class);
        add.findViewById(R.id.adddizhi).performClick();
        // The refusals come one field at a time, name first, then phone, then address, each after
        // the field before it is filled.
        assertEquals("请填写收货人名字", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.name)).setText("王五");
        add.findViewById(R.id.adddizhi).performClick();
        assertEquals("请填写收货人电话", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.tel)).setText("13500135000");
        add.findViewById(R.id.adddizhi).performClick();
        assertEquals("请填写收货人地址", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.dizhi)).setText("成都市青羊区西玉龙街1号");
        ((CheckBox) add.findViewById(R.id.ismoren)).setChecked(true);
        add.findViewById(R.id.adddizhi).performClick();
        AppTest.waitFor(() -> "新增成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the save the edit screen starts the address list again, which must show the new
        // entry.
        ShoppingMallShouHuoDiZhi list2 = follow(add, ShoppingMallShouHuoDiZhi.class);
        AppTest.waitFor(() -> shownText(list2.getWindow().getDecorView(), "王五") != null);
        assertTrue(rowWith(list2, "王五").findViewById(R.id.moren).isShown());

        // edit it: the address may not be emptied
        rowWith(list2, "王五").findViewById(R.id.updateV).performClick();
        ShoppingMallShouHuoDiZhiUpDate edit = follow(list2, ShoppingMallShouHuoDiZhiUpDate.class);
        // del shows only when an existing address is edited, and the address field comes filled
        // with its saved text.
        assertTrue(edit.findViewById(R.id.del).isShown());
        assertEquals("成都市青羊区西玉龙街1号", text(edit.getWindow().getDecorView(), R.id.dizhi));
        ((EditText) edit.findViewById(R.id.dizhi)).setText("");
        edit.findViewById(R.id.adddizhi).performClick();
        // Emptying the address is refused with the same toast as on add.
        assertEquals("请填写收货人地址", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.dizhi)).setText("成都市青羊区西玉龙街8号");
        edit.findViewById(R.id.adddizhi).performClick();
        AppTest.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the change the list starts again and must show the new address text.
        ShoppingMallShouHuoDiZhi list3 = follow(edit, ShoppingMallShouHuoDiZhi.class);
        AppTest.waitFor(() -> shownText(list3.getWindow().getDecorView(), "成都市青羊区西玉龙街8号") != null);

        // the next checkout delivers to the new default address
        ShoppingMallDetailCheckOrderActivity next = buyNow("G102");
        // A fresh buyNow opens a new checkout, which must take the edited default address.
        AppTest.waitFor(() -> "王五".equals(text(next.getWindow().getDecorView(), R.id.shouhuoren)));
        assertEquals("成都市青羊区西玉龙街8号", text(next.getWindow().getDecorView(), R.id.addressee));
    }

    /** The result as another screen receives it on a device: parcelled, so its extras are copies. */
    static Intent acrossProcesses(Intent result) {
        android.os.Parcel p = android.os.Parcel.obtain();
        try {
            // The Intent is written to a Parcel and read back, so the receiver gets copies of its
            // extras and not the sender's objects.
            result.writeToParcel(p, 0);
            // The write leaves the position at the end of the data; rewinding to 0 is needed for
            // the read to start at the Intent.
            p.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(p);
        } finally {
            // In a finally block so the Parcel is recycled even if the read throws.
            p.recycle();
        }
    }

    /** The pay button, then "确认" in the code's confirm dialog. */
    static void payAndConfirm(Activity checkout) {
        checkout.findViewById(R.id.pay).performClick();
        // The latest AlertDialog is taken as the confirm dialog opened by pay; without one the
        // test fails here.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(confirm);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The settle gives the confirm handling time to show its toast or start the next screen.
        AppTest.settle(300);
    }

    @Test
    public void pickUpOrderTakesAStoreAndADate() {
        ShoppingMallDetailCheckOrderActivity checkout = buyNow("G203");
        // daodianziti shows for G203, the goods that offer pick-up at a store.
        assertTrue(checkout.findViewById(R.id.daodianziti).isShown());
        checkout.findViewById(R.id.tihuomendian).performClick();
        // GetStoreActivity is started for a result, so it is read from
        // getNextStartedActivityForResult and not with follow.
        ShadowActivity.IntentForResult pick = shadowOf(checkout).getNextStartedActivityForResult();
        assertEquals(GetStoreActivity.class.getName(), pick.intent.getComponent().getClassName());
        GetStoreActivity stores = Robolectric.buildActivity(GetStoreActivity.class, pick.intent).setup().get();
        ListView lv = stores.findViewById(R.id.lv_all_stores);
        AppTest.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 3);
        // an empty search is refused; a name narrows the list
        stores.findViewById(R.id.search).performClick();
        assertEquals("请先输入搜索内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) stores.findViewById(R.id.queryStore)).setText("春熙");
        stores.findViewById(R.id.search).performClick();
        AppTest.waitFor(() -> lv.getAdapter().getCount() == 1 || lv.getAdapter().getCount() == 2);
        // Clicking the first row must finish the store list with its result set.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        assertTrue(stores.isFinishing());
        // Robolectric does not pass the result between the two built screens, so it is handed to
        // the checkout by hand with the same request Intent.
        shadowOf(checkout).receiveResult(pick.intent, shadowOf(stores).getResultCode(), shadowOf(stores).getResultIntent());
        assertEquals("乐乐养生·春熙路店", text(checkout.getWindow().getDecorView(), R.id.tihuomendian));

        // without a pick-up date the order is refused
        payAndConfirm(checkout);
        // A store without a date is refused with the same toast as a missing address.
        assertEquals("请完善收货信息!", ShadowToast.getTextOfLatestToast());
        checkout.findViewById(R.id.tihuoshijian).performClick();
        PopupWindow dates = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // ok in the date popup takes the date the popup shows, which must then be written as four,
        // two and two digits.
        dates.getContentView().findViewById(R.id.ok).performClick();
        assertTrue(text(checkout.getWindow().getDecorView(), R.id.tihuoshijian).matches("\\d{4}-\\d{2}-\\d{2}"));
        // with the pick-up person and phone typed in, the order goes on to the chosen provider
        // (WeChat, checked first) with them, the store and the date
        ((EditText) checkout.findViewById(R.id.tihuoren)).setText("赵六");
        ((EditText) checkout.findViewById(R.id.shoujihao)).setText("13900001111");
        payAndConfirm(checkout);
        Intent wechat = shadowOf(checkout).getNextStartedActivity();
        assertEquals(com.braratro.app.pay.WechatPayActivity.class.getName(), wechat.getComponent().getClassName());
        // skipFrom must be 25; the default of 0 makes a missing extra fail.
        assertEquals(25, wechat.getIntExtra("skipFrom", 0));
        String params = wechat.getStringExtra("params");
        // params is a string, so its store, supportShipments, name and tel are checked as
        // fragments of its text; the whole text is the assertion message.
        assertTrue(params, params.contains("乐乐养生·春熙路店") && params.contains("\"supportShipments\":\"2\"")
                && params.contains("\"name\":\"赵六\"") && params.contains("\"tel\":\"13900001111\""));
    }

    @Test
    public void mallVoucherComesOffTheOrderPaidFromTheBalance() {
        // Two pieces of G101 give the ¥ 158.00 total checked next.
        ShoppingMallDetailCheckOrderActivity checkout = buyNow("G101", 2);
        View screen = checkout.getWindow().getDecorView();
        assertEquals("¥ 158.00", text(screen, R.id.allPrice));
        AppTest.waitFor(() -> text(screen, R.id.tv_balance).startsWith("¥"));
        // the voucher 商城满100减20 covers 艾草足浴包 (the picker opens once the vouchers have come)
        AppTest.waitFor(() -> {
            checkout.findViewById(R.id.daijinquantext).performClick();
            return shadowOf(checkout).peekNextStartedActivityForResult() != null;
        });
        ShadowActivity.IntentForResult pick = shadowOf(checkout).getNextStartedActivityForResult();
        assertEquals(MallVoucherActivity.class.getName(), pick.intent.getComponent().getClassName());
        MallVoucherActivity vouchers = Robolectric.buildActivity(MallVoucherActivity.class, pick.intent).setup().get();
        ListView lv = vouchers.findViewById(R.id.lv_coupons);
        // The first voucher of the list must be the one the test goes on to pick.
        assertEquals("商城满100减20", ((com.braratro.app.vo.model.MallVoucher.Voucher) lv.getItemAtPosition(0)).name);
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        com.braratro.app.vo.model.MallVoucher.Voucher v0 = (com.braratro.app.vo.model.MallVoucher.Voucher) lv.getItemAtPosition(0);
        // The assertion message shows the voucher's use, couponType and price, should the click
        // not select it.
        assertTrue("use=" + v0.use + " type=" + v0.couponType + " price=" + v0.price, v0.isSelect);
        vouchers.findViewById(R.id.ok).performClick();
        // The result goes through acrossProcesses so the checkout receives copies, as it would on
        // a device.
        shadowOf(checkout).receiveResult(pick.intent, shadowOf(vouchers).getResultCode(), acrossProcesses(shadowOf(vouchers).getResultIntent()));
        // 158.00 less the voucher's 20 gives 138.00; this total is written without the space after
        // ¥ that the earlier one had.
        assertEquals("¥138.00", text(screen, R.id.allPrice));
        assertEquals("商城满100减20", text(screen, R.id.title_name));

        // The balance is read before paying, to compare with the balance after.
        String before = text(screen, R.id.tv_balance);
        ((RadioButton) checkout.findViewById(R.id.rbtn_member_balance)).setChecked(true);
        assertTrue(((RadioButton) checkout.findViewById(R.id.rbtn_member_balance)).isChecked());
        assertTrue(!((RadioButton) checkout.findViewById(R.id.rbtn_wechat)).isChecked());
        // rbtn_member_balance is checked and rbtn_wechat is not, so the payment goes from the
        // balance.
        payAndConfirm(checkout);
        ShoppingMallPayDetailActivity paid = follow(checkout, ShoppingMallPayDetailActivity.class);
        View done = paid.getWindow().getDecorView();
        AppTest.waitFor(() -> "余额支付".equals(text(done, R.id.zhifufangshi)));
        assertEquals("138.00", text(done, R.id.allPrice));
        // The paid page shows the amount paid and the 20.00 the voucher took off.
        assertEquals("20.00", text(done, R.id.youhuijine));
        // the balance went down by what was paid
        ShoppingMallDetailCheckOrderActivity again = Robolectric.buildActivity(ShoppingMallDetailCheckOrderActivity.class, checkout.getIntent()).setup().get();
        AppTest.waitFor(() -> text(again.getWindow().getDecorView(), R.id.tv_balance).startsWith("¥"));
        // substring(1) drops the ¥; for example a balance of 500.00 before must read 362.00 after
        // subtracting 138.00.
        assertEquals(new java.math.BigDecimal(before.substring(1)).subtract(new java.math.BigDecimal("138.00")).toString(),
                text(again.getWindow().getDecorView(), R.id.tv_balance).substring(1));
    }

    @Test
    public void aRateVoucherShowsWhatItTakesOffWithTheCurrency() {
        // signIn replaces the preferences login() wrote, before any screen is built.
        signIn("10003");
        ShoppingMallDetailCheckOrderActivity checkout = buyNow("G202");
        // 精油香薰9折券 covers 檀香香薰蜡烛 (88.00): it takes 8.80 off
        Intent[] pick = new Intent[1];
        // Every result start recorded so far is drained, and the last one for MallVoucherActivity
        // is kept; pay is tapped again on each check until there is one.
        AppTest.waitFor(() -> {
            checkout.findViewById(R.id.daijinquantext).performClick();
            for (ShadowActivity.IntentForResult i = shadowOf(checkout).getNextStartedActivityForResult(); i != null;
                 i = shadowOf(checkout).getNextStartedActivityForResult()) {
                if (i.intent.getComponent() != null && MallVoucherActivity.class.getName().equals(i.intent.getComponent().getClassName())) pick[0] = i.intent;
            }
            return pick[0] != null;
        });
        MallVoucherActivity vouchers = Robolectric.buildActivity(MallVoucherActivity.class, pick[0]).setup().get();
        ListView lv = vouchers.findViewById(R.id.lv_coupons);
        View row = lv.getAdapter().getView(0, null, lv);
        // tv_price shows the amount taken off, and tv_yuan is visible beside it.
        assertEquals("8.80", text(row, R.id.tv_price));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_yuan).getVisibility());
    }

    @Test
    public void orderWithoutBalanceOrAddressIsRefused() {
        // 10002 is signed in, whose balance must show ¥0.00.
        signIn("10002");
        ShoppingMallDetailCheckOrderActivity checkout = buyNow("G102");
        View screen = checkout.getWindow().getDecorView();
        AppTest.waitFor(() -> "¥0.00".equals(text(screen, R.id.tv_balance)));
        RadioButton balance = checkout.findViewById(R.id.rbtn_member_balance);
        // A click on balance with none left is refused with balance_over, or with the default text
        // when that hint is null.
        balance.performClick();
        assertEquals(BraratroApplication.hint.balance_over == null ? "账户余额不足！" : BraratroApplication.hint.balance_over,
                ShadowToast.getTextOfLatestToast());
        // The refusal leaves the balance button unchecked.
        assertTrue(!balance.isChecked());
        // no delivery address saved: the express order is refused before any provider is asked
        assertEquals("", text(screen, R.id.shouhuoren));
        payAndConfirm(checkout);
        assertEquals("请完善收货信息!", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(checkout).getNextStartedActivity();
        // No screen of the app may start; intents without a component are allowed.
        assertTrue(next == null || next.getComponent() == null);
    }

    @Test
    public void alipayFindsNoAppAndTheOrderStaysUnpaid() {
        ShoppingMallDetailCheckOrderActivity checkout = buyNow("G102");
        AppTest.waitFor(() -> text(checkout.getWindow().getDecorView(), R.id.shouhuoren).length() > 0);
        ((RadioButton) checkout.findViewById(R.id.rbtn_alipay)).setChecked(true);
        assertTrue(!((RadioButton) checkout.findViewById(R.id.rbtn_wechat)).isChecked());
        payAndConfirm(checkout);
        AppTest.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The checkout must stay open after the 支付失败 toast.
        assertTrue(!checkout.isFinishing());
        Intent next = shadowOf(checkout).getNextStartedActivity();
        // Any screen started must not be ShoppingMallPayDetailActivity; an Intent without a
        // component counts as no screen.
        assertTrue(next == null || !ShoppingMallPayDetailActivity.class.getName().equals(next.getComponent() == null ? "" : next.getComponent().getClassName()));
    }
}
