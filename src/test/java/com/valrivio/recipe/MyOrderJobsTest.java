/*
 * Drives the logged-in user's orders, reviews, refunds and address book through the personal tab's
 * screens, asserting against the server Store's seeded orders and addresses. The setup logs in
 * before each test and keeps the Store. Helpers wait for lists and details to load, read the order
 * numbers shown on a screen, and look up orders and addresses in the Store so state changes can be
 * checked after each action. The tests match rows by their texts and press their buttons, so every
 * assertion depends on the exact labels and order the screens render.
 */
package com.valrivio.recipe;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrivio.recipe.app.AppContext;
import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.enums.OrderStatus;
import com.valrivio.recipe.entity.message.vo.CommentVo;
import com.valrivio.recipe.entity.message.vo.ProductVo;
import com.valrivio.recipe.entity.message.vo.RecipientVo;
import com.valrivio.recipe.ui.activity.AddressAddActivity;
import com.valrivio.recipe.ui.activity.AddressManageActivity;
import com.valrivio.recipe.ui.activity.AddressModifyActivity;
import com.valrivio.recipe.ui.activity.ApplyRefundActivity;
import com.valrivio.recipe.ui.activity.FranchiserActivity;
import com.valrivio.recipe.ui.activity.MainActivity;
import com.valrivio.recipe.ui.activity.MedicineCommentActivity;
import com.valrivio.recipe.ui.activity.MedicineDetailsActivity;
import com.valrivio.recipe.ui.activity.MyOrderListActivity;
import com.valrivio.recipe.ui.activity.OrderConfirmActivity;
import com.valrivio.recipe.ui.activity.OrderDetailActivity;
import com.valrivio.recipe.ui.activity.OrderJudgeActivity;
import com.valrivio.recipe.ui.activity.OrderLogisticsActivity;
import com.valrivio.recipe.ui.activity.OrderPayActivity;
import com.valrivio.recipe.ui.activity.RefundActivity;
import com.valrivio.recipe.ui.activity.StoreActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.Store;
import stubs.start.AppDriver;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static stubs.start.AppDriver.allTexts;
import static stubs.start.AppDriver.has;
import static stubs.start.AppDriver.row;

/**
 * The store app's my orders, order detail, logistics, reviews, refunds and after-sales, and the
 * address book, from the personal tab (MainActivity, logged in as 13800000000) through the app's
 * own screens, against the API server stand-in and its orders seeded in every state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class, qualifiers = "w360dp-h740dp")
public class MyOrderJobsTest {
    /**
     * One seeded order number per state: unpaid, awaiting delivery, shipped, awaiting review,
     * refund requested and refunded.
     */
    private static final String UNPAID = "240601001", UNDELIVERED = "240602001", SHIPPED = "240603001",
            TO_REVIEW = "240604001", REFUNDING = "240605001", REFUNDED = "240606001";
    /**
     * Driver and server for each test; the fixed screen qualifier keeps list rows laid out the
     * same on every run.
     */
    @Rule
    public final AppDriver app = new AppDriver();
    private Store store;

    @Before
    public void setUp() {
        // Kept so tests can read and change orders, carts, comments and addresses directly.
        store = app.server.store;
        app.login("13800000000", "123456");
    }

    @Test
    public void theStatusButtonsListTheirOrdersAndEachStateOffersItsActions() {
        // Each of the four status buttons must list exactly its one seeded order; the all-orders
        // list then shows each state's row with its own action buttons.
        MainActivity main = personal();
        int[] buttons = {R.id.btStatusPay, R.id.btStatusDelivery, R.id.btStatusRecipient, R.id.btStatusEvaluation};
        String[] orders = {UNPAID, UNDELIVERED, SHIPPED, TO_REVIEW};
        for (int i = 0; i < buttons.length; i++) {
            app.click(main, buttons[i]);
            MyOrderListActivity list = orders();
            assertEquals(asList(orders[i]), shownOrders(list));
            // Finishes the list so the next loop pass starts again from the personal tab.
            list.finish();
            app.reach(MainActivity.class);
        }
        app.click(main, R.id.btOrder);
        View rows = orders().findViewById(R.id.swipe_target);
        // Row texts in display order: number, state, package count, total and then the buttons.
        assertEquals(asList(UNPAID, "待付款", "一个包裹(共2件)", "¥19.00", "去结算", "取消订单"), allTexts(row(rows, UNPAID)));
        assertEquals(asList(UNDELIVERED, "待发货", "一个包裹(共2件)", "¥75.90", "再次购买", "申请退款"), allTexts(row(rows, UNDELIVERED)));
        assertEquals(asList(SHIPPED, "待收货", "一个包裹(共2件)", "¥39.00", "再次购买", "确认收货", "查看物流"), allTexts(row(rows, SHIPPED)));
        assertEquals(asList(TO_REVIEW, "待评价", "一个包裹(共2件)", "¥42.70", "再次购买", "去评价", "查看物流", "申请退款"), allTexts(row(rows, TO_REVIEW)));
        assertEquals(asList(REFUNDING, "申请退款", "一个包裹(共1件)", "¥39.00", "再次购买"), allTexts(row(rows, REFUNDING)));
        assertEquals(asList(REFUNDED, "已退款", "一个包裹(共1件)", "¥34.00", "再次购买"), allTexts(row(rows, REFUNDED)));
    }

    @Test
    public void cancellingAnUnpaidOrderAndConfirmingReceiptMoveTheOrdersBetweenTheLists() {
        app.click(personal(), R.id.btStatusPay);
        MyOrderListActivity list = orders();
        View rows = list.findViewById(R.id.swipe_target);
        row(rows, UNPAID).findViewById(R.id.btCancleOrder).performClick();
        // Accepts the confirmation dialog; without it the cancel is not sent.
        app.confirm();
        app.seen(list, "暂无订单");
        assertEquals(OrderStatus.Cancel, order(UNPAID).status);

        app.click(list, R.id.btWaitGet);
        app.until("the shipped order", () -> shownOrders(list).equals(asList(SHIPPED)));
        row(rows, SHIPPED).findViewById(R.id.btVerifyRecive).performClick();
        app.confirm();
        // After receipt the review tab lists the newly received order above the seeded one.
        app.until("the orders to review", () -> shownOrders(list).equals(asList(SHIPPED, TO_REVIEW)));
        assertEquals("收货成功", ShadowToast.getTextOfLatestToast());
        // Confirming receipt leaves the list on the review tab.
        assertTrue(list.findViewById(R.id.btWaitComment).isSelected());
        assertEquals(OrderStatus.Unevaluate, order(SHIPPED).status);
    }

    @Test
    public void buyingAgainListsTheProductsOffTheShelfAndPutsTheOthersIntoTheCartTab() {
        app.click(personal(), R.id.btStatusRecipient);
        row(orders().findViewById(R.id.swipe_target), SHIPPED).findViewById(R.id.btBuyAgain).performClick();
        // The dialog is built after a server round trip, so the test polls for it.
        app.until("the limit dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(asList("感冒灵颗粒（已下架）", "商品已下架"), allTexts(row(dialog.findViewById(R.id.lvLimitBuy), "商品已下架")));
        dialog.findViewById(R.id.tvClose).performClick();
        MainActivity main = app.reach(MainActivity.class);
        app.seen(main, "布洛芬缓释胶囊");
        // User 10001 is the logged-in user, and the cart has a single group.
        assertEquals(1, store.userById(10001L).cart.size());
        ProductVo item = store.userById(10001L).cart.get(0).getProducts().get(0);
        assertEquals(asList("P1001", 1), asList(item.getProductCode(), item.getProductCount()));
    }

    @Test
    public void theDetailShowsTheOrderOpensItsStoreAndProductsAndCancelsAnUnpaidOrder() {
        app.click(personal(), R.id.btOrder);
        MyOrderListActivity list = orders();
        View rows = list.findViewById(R.id.swipe_target);
        row(rows, TO_REVIEW).performClick();
        OrderDetailActivity detail = detail();
        // Searches every text in the window, including any not on screen, and prints the visible
        // texts if something is missing.
        assertTrue(AppDriver.texts(detail).toString(), allTexts(detail.getWindow().getDecorView()).containsAll(asList("待评价订单", "欢迎您下次光临",
                TO_REVIEW, "张三", "13800000000", "北京市北京市朝阳区建国路88号", "康宁大药房", "快递", "未使用", "布洛芬片", "¥19.90", "x1",
                "蒙脱石散", "¥16.80", "¥42.70", "去评价", "再次购买")));
        app.tap(detail, "康宁大药房");
        assertEquals(1L, app.reach(StoreActivity.class).getIntent().getLongExtra("StoreId", 0));
        // Closes the store screen so the detail is current again.
        app.current().finish();
        app.reach(OrderDetailActivity.class);
        item(detail.findViewById(R.id.lvOrderConfirmItem), "蒙脱石散");
        MedicineDetailsActivity product = app.reach(MedicineDetailsActivity.class);
        app.seen(product, "¥16.80");
        product.finish();
        detail.finish();

        app.reach(MyOrderListActivity.class);
        row(rows, UNPAID).performClick();
        OrderDetailActivity unpaid = detail();
        assertTrue(AppDriver.texts(unpaid).containsAll(asList("待付款", "取消订单", "去支付")));
        // On an unpaid order the left button is cancel; accepting the dialog returns to the list.
        app.click(unpaid, R.id.btLeft);
        app.confirm();
        app.reach(MyOrderListActivity.class);
        app.seen(list, "已取消");
        assertEquals(OrderStatus.Cancel, order(UNPAID).status);
    }

    @Test
    public void theLogisticsOfAShippedOrderShowItsTrackingSteps() {
        app.click(personal(), R.id.btStatusRecipient);
        row(orders().findViewById(R.id.swipe_target), SHIPPED).findViewById(R.id.btSeeLogistics).performClick();
        OrderLogisticsActivity logistics = app.reach(OrderLogisticsActivity.class);
        app.seen(logistics, "在途中");
        assertEquals(asList("返回", "查看物流", "SF1234567890", "在途中", "2件商品", "快件已到达北京朝阳营业点，正在派送", "2024-06-08 09:12",
                "快件已从天津转运中心发出", "2024-06-07 21:40", "康宁大药房已发货", "2024-06-07 16:05", "顺丰快递"), AppDriver.texts(logistics));
    }

    @Test
    public void aReviewShowsInTheProductsReviewsAndCompletesTheOrder() {
        app.click(personal(), R.id.btStatusEvaluation);
        MyOrderListActivity list = orders();
        row(list.findViewById(R.id.swipe_target), TO_REVIEW).findViewById(R.id.btGoComment).performClick();
        OrderJudgeActivity judge = app.reach(OrderJudgeActivity.class);
        app.seen(judge, "康宁大药房", "布洛芬片", "蒙脱石散");
        View first = row(judge.findViewById(R.id.lvJudge), "布洛芬片");
        ((RatingBar) first.findViewById(R.id.rbProduct)).setRating(3);
        ((EditText) first.findViewById(R.id.etProductComment)).setText("见效快");
        ((RatingBar) row(judge.findViewById(R.id.lvJudge), "蒙脱石散").findViewById(R.id.rbProduct)).setRating(0);
        ((RatingBar) judge.findViewById(R.id.rbLogistics)).setRating(4);
        // Submits the ratings and comments for the whole order.
        app.click(judge, R.id.commitLogistics);
        app.reach(MyOrderListActivity.class);
        assertEquals("评价成功！", ShadowToast.getTextOfLatestToast());
        app.seen(list, "暂无订单");
        assertEquals(OrderStatus.Complete, order(TO_REVIEW).status);
        CommentVo review = store.comments.get("P1007").get(0);
        // P1007 is the first product of the order: product score 3, logistics score 4, and service
        // score 5, which no bar was set for.
        assertEquals(asList("见效快", 3, 4, 5, "13800000000"),
                asList(review.getComment(), review.getProductScore(), review.getLogisticsScore(), review.getServiceScore(), review.getUserPhone()));
        // The bar dragged to 0 springs back to one star, and that is what is stored.
        assertEquals(asList("P2002", 1), asList(store.comments.get("P2002").get(0).getProductCode(), store.comments.get("P2002").get(0).getProductScore()));

        app.click(list, R.id.btAllOrder);
        // The all-orders list reloads after the tab switch, so the test polls until the completed
        // state shows.
        app.until("the completed order", () -> has(list.findViewById(R.id.swipe_target), "已完成"));
        row(list.findViewById(R.id.swipe_target), TO_REVIEW).performClick();
        item(detail().findViewById(R.id.lvOrderConfirmItem), "布洛芬片");
        MedicineDetailsActivity product = app.reach(MedicineDetailsActivity.class);
        // Opens the product's reviews from its detail, where the new comment must now be listed.
        app.tap(product, "商品评价");
        MedicineCommentActivity comments = app.reach(MedicineCommentActivity.class);
        app.seen(comments, "见效快");
    }

    @Test
    public void eachReviewedProductKeepsItsOwnScoreAndCommentAndAnUntouchedOneIsFullStars() {
        app.click(personal(), R.id.btStatusEvaluation);
        row(orders().findViewById(R.id.swipe_target), TO_REVIEW).findViewById(R.id.btGoComment).performClick();
        OrderJudgeActivity judge = app.reach(OrderJudgeActivity.class);
        app.seen(judge, "布洛芬片", "蒙脱石散");
        View second = row(judge.findViewById(R.id.lvJudge), "蒙脱石散");
        ((RatingBar) second.findViewById(R.id.rbProduct)).setRating(2);
        ((EditText) second.findViewById(R.id.etProductComment)).setText("味道一般");
        // Lets the edits reach the list adapter before submitting.
        app.idle(300);
        app.click(judge, R.id.commitLogistics);
        app.reach(MyOrderListActivity.class);
        CommentVo untouched = store.comments.get("P1007").get(0), rated = store.comments.get("P2002").get(0);
        assertEquals(asList(5, "非常满意，好评！", 2, "味道一般", 5, 5),
                asList(untouched.getProductScore(), untouched.getComment(), rated.getProductScore(), rated.getComment(),
                        untouched.getLogisticsScore(), untouched.getServiceScore()));
    }

    @Test
    public void aRefundingOrdersDetailOffersOnlyBuyingAgain() {
        app.click(personal(), R.id.btStatusRefund);
        RefundActivity afterSales = app.reach(RefundActivity.class);
        // After-sales loads asynchronously; the test waits until the refunding order is listed.
        app.until("the after-sales orders", () -> shownOrders(afterSales).contains(REFUNDING));
        row(afterSales.findViewById(R.id.swipe_target), REFUNDING).performClick();
        OrderDetailActivity detail = detail();
        assertEquals(View.GONE, detail.findViewById(R.id.btLeft).getVisibility());
        assertEquals("再次购买", ((TextView) detail.findViewById(R.id.btRight)).getText().toString());
    }

    @Test
    public void aRefundNeedsAReasonAndTheOrderThenShowsInAfterSalesWithTheOthers() {
        MainActivity main = personal();
        app.click(main, R.id.btStatusEvaluation);
        MyOrderListActivity list = orders();
        row(list.findViewById(R.id.swipe_target), TO_REVIEW).findViewById(R.id.btApplyRefund).performClick();
        // A delivered order refunds its goods without the freight.
        assertTrue(AppDriver.texts(app.reach(ApplyRefundActivity.class)).toString(), AppDriver.texts(app.reach(ApplyRefundActivity.class)).containsAll(asList(TO_REVIEW, "36.70")));
        app.current().finish();
        list.finish();
        app.reach(MainActivity.class);

        app.click(main, R.id.btStatusDelivery);
        MyOrderListActivity undelivered = orders();
        row(undelivered.findViewById(R.id.swipe_target), UNDELIVERED).findViewById(R.id.btApplyRefund).performClick();
        ApplyRefundActivity refund = app.reach(ApplyRefundActivity.class);
        assertTrue(AppDriver.texts(refund).containsAll(asList(UNDELIVERED, "75.90")));
        // Submitting with no reason picked is refused.
        app.click(refund, R.id.btConfirmApply);
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        ((Spinner) refund.findViewById(R.id.spReason)).setSelection(1);
        app.type(refund, R.id.etElseExplain, "不想要了");
        app.click(refund, R.id.btConfirmApply);
        app.reach(MyOrderListActivity.class);
        assertEquals("已提交退款申请", ShadowToast.getTextOfLatestToast());
        app.seen(undelivered, "暂无订单");
        Store.Order o = order(UNDELIVERED);
        // The refund is stored in cents: 75.90 becomes 7590.
        assertEquals(asList(OrderStatus.ApplyRefund, 7590, "商品库存不足", "不想要了"),
                asList(o.status, o.refund.getMoney(), o.refund.getReason(), o.refund.getDescription()));

        undelivered.finish();
        app.reach(MainActivity.class);
        app.click(main, R.id.btStatusRefund);
        RefundActivity afterSales = app.reach(RefundActivity.class);
        // After-sales lists the new request first, followed by the two seeded after-sales orders.
        app.until("the after-sales orders", () -> shownOrders(afterSales).equals(asList(UNDELIVERED, REFUNDING, REFUNDED)));
        // Unlike the all-orders row, the after-sales row for a refunded order has no buy-again
        // button.
        assertEquals(asList(REFUNDED, "已退款", "一个包裹(共1件)", "¥34.00"), allTexts(row(afterSales.findViewById(R.id.swipe_target), REFUNDED)));
        row(afterSales.findViewById(R.id.swipe_target), REFUNDED).performClick();
        OrderDetailActivity detail = detail();
        assertTrue(AppDriver.texts(detail).toString(), allTexts(detail.getWindow().getDecorView()).containsAll(asList("退款成功", "王医生", "硝苯地平缓释片")));
        app.tap(detail, "王医生");
        // The franchiser screen receives StoreId 11 for the refunded order's seller.
        assertEquals(11L, app.reach(FranchiserActivity.class).getIntent().getLongExtra("StoreId", 0));
    }

    @Test
    public void theAddressBookChecksTheFormAddsModifiesTheDefaultAndDeletes() {
        app.click(personal(), R.id.btAddress);
        AddressManageActivity manage = app.reach(AddressManageActivity.class);
        ListView rows = manage.findViewById(R.id.lvAddress);
        app.until("the addresses", () -> has(rows, "上海市上海市浦东新区世纪大道100号"));
        assertEquals(asList("张三", "13800000000", "默认", "北京市北京市朝阳区建国路88号"), allTexts(row(rows, "北京市北京市朝阳区建国路88号")));

        app.click(manage, R.id.btAddAddress);
        AddressAddActivity add = app.reach(AddressAddActivity.class);
        app.click(add, R.id.btSave);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        app.type(add, R.id.etName, "王五");
        // Ten digits are refused, while the eleven-digit number on the next typing passes.
        app.type(add, R.id.etMobile, "1370000000");
        app.click(add, R.id.btSave);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        app.type(add, R.id.etMobile, "13700000001");
        app.type(add, R.id.etDetailsAddress, "人民路1号");
        app.click(add, R.id.btSave);
        assertEquals("请输入省市区", ShadowToast.getTextOfLatestToast());
        app.click(add, R.id.tvLocal);
        // Confirms the region picker without turning its wheels, so whatever it shows first is
        // used and read back below.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tvComplete).performClick();
        String area = ((TextView) add.findViewById(R.id.tvLocal)).getText().toString();
        // Switches the new address to default.
        app.click(add, R.id.sb_default);
        app.click(add, R.id.btSave);
        app.reach(AddressManageActivity.class);
        app.until("the new address", () -> has(rows, area + "人民路1号"));
        assertEquals(asList("王五", "13700000001", "默认", area + "人民路1号"), allTexts(row(rows, "王五")));
        // Only one address keeps the default mark.
        assertFalse(allTexts(row(rows, "北京市北京市朝阳区建国路88号")).contains("默认"));

        item(rows, "北京市北京市朝阳区建国路88号");
        AddressModifyActivity modify = app.reach(AddressModifyActivity.class);
        // Waits before editing, so the modify screen's startup work has run before the detail
        // field is retyped.
        app.idle(1200);
        app.type(modify, R.id.etDetailsAddress, "建国路99号");
        app.click(modify, R.id.sb_default);
        app.click(modify, R.id.btSave);
        app.reach(AddressManageActivity.class);
        app.until("the modified address", () -> has(rows, "北京市北京市朝阳区建国路99号"));
        // Address 1 is the edited seeded one, now default again, and address 3 is the one added
        // above.
        assertEquals(asList(Bool.TRUE, Bool.FALSE), asList(address(1L).getIsDefault(), address(3L).getIsDefault()));

        item(rows, "王五");
        app.click(app.reach(AddressModifyActivity.class), R.id.btDelete);
        // The deletion is sent only after the dialog is confirmed.
        app.confirm();
        app.reach(AddressManageActivity.class);
        app.until("the list without it", () -> !has(rows, "王五") && has(rows, "张三"));
        assertNull(address(3L));
    }

    @Test
    public void anOrderCheckedOutThroughTheAppIsListedUnpaidAndPaidFromTheList() {
        // Sets the server's payment password so balance payment can ask for it.
        store.userById(10001L).withdrawPwd = "135790";
        OrderConfirmActivity confirm = app.buyNow(app.detail(app.home(MainActivity.MAIN_ARI_STORE), "布洛芬缓释胶囊"), 1);
        app.click(confirm, R.id.btGoPay);
        OrderPayActivity pay = app.reach(OrderPayActivity.class);
        app.click(pay, R.id.btBack);
        // Confirms leaving the pay screen, which opens the order list.
        app.confirm();

        MyOrderListActivity list = orders();
        Store.Order placed = store.orders.get(store.orders.size() - 1);
        String orderNo = placed.orderNo.toString();
        assertEquals(asList(orderNo, UNPAID), shownOrders(list));
        assertTrue(list.findViewById(R.id.btWaitPay).isSelected());
        assertEquals(asList(orderNo, "待付款", "一个包裹(共1件)", "¥24.00", "去结算", "取消订单"), allTexts(row(list.findViewById(R.id.swipe_target), orderNo)));
        row(list.findViewById(R.id.swipe_target), orderNo).findViewById(R.id.btGoPay).performClick();
        OrderPayActivity again = app.reach(OrderPayActivity.class);
        // Chooses balance payment before confirming.
        app.click(again, R.id.btBalance);
        app.click(again, R.id.btConfirmPay);
        app.payPassword("135790");
        MyOrderListActivity paid = app.reach(MyOrderListActivity.class);
        app.until("the paid order", () -> shownOrders(paid).equals(asList(orderNo, UNDELIVERED)));
        assertEquals(OrderStatus.Undeliver, placed.status);
        assertEquals(2600, store.userById(10001L).money);
    }

    /**
     * Shows the personal tab of the user logged in by setUp.
     */
    private MainActivity personal() {
        return app.home(MainActivity.MAIN_PERSONAL);
    }

    /** The order list, once loaded. */
    private MyOrderListActivity orders() {
        MyOrderListActivity list = app.reach(MyOrderListActivity.class);
        // Loaded means at least one order number is shown or the empty-list text appears; an empty
        // list is a valid result.
        app.until("the orders", () -> !shownOrders(list).isEmpty() || AppDriver.texts(list).contains("暂无订单"));
        return list;
    }

    private OrderDetailActivity detail() {
        OrderDetailActivity detail = app.reach(OrderDetailActivity.class);
        // The detail is loaded once its order number view has text.
        app.until("the detail", () -> ((TextView) detail.findViewById(R.id.tvOrderNo)).length() > 0);
        return detail;
    }

    private Store.Order order(String orderNo) {
        // Linear search by the order number's string form; returns null when no order matches.
        for (Store.Order o : store.orders) {
            if (o.orderNo.toString().equals(orderNo)) return o;
        }
        return null;
    }

    private RecipientVo address(Long id) {
        // Returns null once the address is deleted, which the address test relies on.
        for (RecipientVo a : store.addresses) {
            if (a.getId().equals(id)) return a;
        }
        return null;
    }

    /** The order numbers that a list shows, top down. */
    private static List<String> shownOrders(Activity screen) {
        List<String> out = new ArrayList<>();
        for (String text : AppDriver.texts(screen)) {
            // Order numbers are the only texts made of nine or more digits and nothing else;
            // amounts with ¥ or decimals and codes with letters do not match.
            if (text.matches("\\d{9,}")) out.add(text);
        }
        return out;
    }

    /** Taps the row of a list that shows the text. */
    private void item(ListView list, String text) {
        View row = row(list, text);
        // Goes through the ListView's item-click path, which calls the list's item listener,
        // instead of clicking the row view.
        list.performItemClick(row, list.getPositionForView(row), 0);
        app.idle(200);
    }
}
