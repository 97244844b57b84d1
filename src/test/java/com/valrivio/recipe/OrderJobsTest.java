/*
 * Drives the store app through its cart, recipe lists, order confirmation, payment and
 * prescription-drug request screens, and checks both what the screens show and what lands in the
 * server's store. Each test may seed the store directly, for example a user's cart or a payment
 * password, before logging in, and then taps through the screens. Between taps it waits with
 * app.until on screen or store state. Orders are read through placed(), which skips the orders
 * present before the test, so the counts only see orders the test itself made. The helpers below
 * share one chain: cartTab logs in and opens the cart tab, checkout ticks all and reaches
 * confirmation, and pay moves on to the payment screen.
 */
package com.valrivio.recipe;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.valrivio.recipe.app.AppContext;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.enums.LoginOrRegistType;
import com.valrivio.recipe.entity.enums.OrderStatus;
import com.valrivio.recipe.entity.enums.RecipeStatus;
import com.valrivio.recipe.entity.message.client.user.LoginRequest;
import com.valrivio.recipe.entity.message.vo.ProductVo;
import com.valrivio.recipe.entity.message.vo.ShoppingCartVo;
import com.valrivio.recipe.logic.UIHelper;
import com.valrivio.recipe.ui.activity.AddressAddActivity;
import com.valrivio.recipe.ui.activity.AddressListActivity;
import com.valrivio.recipe.ui.activity.CatalogItemListActivity;
import com.valrivio.recipe.ui.activity.MainActivity;
import com.valrivio.recipe.ui.activity.MedicineDetailsActivity;
import com.valrivio.recipe.ui.activity.MyOrderListActivity;
import com.valrivio.recipe.ui.activity.MyStoreCartActivity;
import com.valrivio.recipe.ui.activity.OrderConfirmActivity;
import com.valrivio.recipe.ui.activity.OrderCouponsActivity;
import com.valrivio.recipe.ui.activity.OrderPayActivity;
import com.valrivio.recipe.ui.activity.PayPwdSetActivity;
import com.valrivio.recipe.ui.activity.RecipeListActivity;
import com.valrivio.recipe.ui.activity.SaveRecipeRqmActivity;
import com.valrivio.recipe.ui.activity.recipe.ThirdAccSetMobileActivity;
import com.valrivio.recipe.ui.fragment.MainStoreCartFragment;
import com.valrivio.recipe.ui.fragment.RecipeListFragment;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.start.AppDriver.allTexts;
import static stubs.start.AppDriver.has;
import static stubs.start.AppDriver.row;

/**
 * The store app's cart, recipe lists, order confirmation, payment and prescription-drug request,
 * from the store program's tabs through the app's own screens, against the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class, qualifiers = "w360dp-h740dp")
public class OrderJobsTest {
    /**
     * A new driver per test; its server's store is the state every store-side assertion reads and
     * every seeding step writes.
     */
    @Rule
    public final AppDriver app = new AppDriver();
    private Store store;
    /**
     * How many orders the store held before the test, so that placed() can skip them.
     */
    private int seeded;

    @Before
    public void setUp() {
        store = app.server.store;
        // Taken before any tap, so an order made by the test always sits at or after this index.
        seeded = store.orders.size();
    }

    @Test
    public void theCartOpenedFromADetailListsItsItemsByStoreTotalsTheTickedOnesChangesACountAndDeletes() {
        // Seeded into user 10001's cart before login, so the cart opens with them next to the item
        // that the detail screen adds.
        cart(10001L, "P2002", 1);
        cart(10001L, "P2001", 1);
        app.login("13800000000", "123456");
        MedicineDetailsActivity detail = app.detail(app.home(MainActivity.MAIN_ARI_STORE), "布洛芬缓释胶囊");
        app.click(detail, R.id.btAddCart);
        // The first add must create the line before the second tap, or the second wait could pass
        // on a single add.
        app.until("the first add", () -> cartItem(10001L, "P1001") != null);
        app.click(detail, R.id.btAddCart);
        // A second add of the same product has to raise the line's count to 2 rather than add
        // another line, since cartItem returns the first match.
        app.until("the second add", () -> cartItem(10001L, "P1001").getProductCount() == 2);
        app.click(detail, R.id.btMenuTwo);
        MyStoreCartActivity cart = app.reach(MyStoreCartActivity.class);
        View list = cart.findViewById(R.id.swipe_target);
        app.seen(cart, "康宁大药房", "蒙脱石散", "布洛芬缓释胶囊");

        // Ticking the store ticks its items: 52.80 is two of the detail screen's product plus one
        // of the unticked item below, which accounts for the 16.80 dropped at the next step.
        row(list, "康宁大药房").findViewById(R.id.cbStore).performClick();
        assertShows(cart, "合计：52.80元");
        row(list, "蒙脱石散").findViewById(R.id.cbStoreMedicine).performClick();
        assertShows(cart, "合计：36.00元");
        // This raises the count of the item just unticked, so it must not move the total, only the
        // server count checked below.
        row(list, "蒙脱石散").findViewById(R.id.btStoreMedicineAdd).performClick();
        row(list, "布洛芬缓释胶囊").findViewById(R.id.tvMedicineCount).performClick();
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("3");
        app.confirm();
        // 36.00 for two becomes 54.00 for three, one more at 18.00, while the unticked item's new
        // count of 2 adds nothing.
        assertShows(cart, "合计：54.00元");
        app.until("the new count on the server", () -> cartItem(10001L, "P1001").getProductCount() == 3);
        app.until("the other new count on the server", () -> cartItem(10001L, "P2002").getProductCount() == 2);

        // The cart fragment's menu button puts the cart into edit mode, after which btGoPay
        // deletes the ticked lines instead of checking out.
        for (Fragment f : cart.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainStoreCartFragment) f.getView().findViewById(R.id.btMenu).performClick();
        }
        app.click(cart, R.id.btGoPay);
        app.confirm();
        // Only the ticked line goes; the unticked item keeps the count of 2 it was raised to.
        app.until("the deletion", () -> cartItem(10001L, "P1001") == null);
        assertEquals(2, cartItem(10001L, "P2002").getProductCount().intValue());
        // A long press with a confirm deletes a line, and after the last one the empty cart shows
        // its popular-products list.
        for (String name : asList("蒙脱石散", "健胃消食片")) {
            row(list, name).performLongClick();
            app.confirm();
        }
        app.seen(cart, "今日最受欢迎");
        // The same product name can still show here because the popular list under the empty cart
        // can include it, while the store's cart is empty.
        assertTrue(AppDriver.texts(cart).contains("健胃消食片"));
        assertTrue(store.userById(10001L).cart.isEmpty());
    }

    @Test
    public void recipeListsOpenFromTheCartTabAndTheirProductsGoToOrderConfirmation() {
        // The recipe lists sit in a child fragment of the cart tab, reached through the btRecipe
        // switch.
        MainActivity main = cartTab("13800000000", "123456");
        app.click(main, R.id.btRecipe);
        View list = recipeList(main);
        // Waiting for the last list to load, so the check below sees all of them together.
        app.until("the recipe lists", () -> has(list, "儿童营养"));
        assertTrue(has(list, "王医生") && has(list, "李医生") && has(list, "退热止痛") && has(list, "肠胃调理"));

        // The row's own btRecipe button opens that list's products, not the list switch of the
        // same id on the main screen.
        row(list, "退热止痛").findViewById(R.id.btRecipe).performClick();
        RecipeListActivity recipe = app.reach(RecipeListActivity.class);
        app.seen(recipe, "x2");
        assertTrue(AppDriver.texts(recipe).toString(), AppDriver.texts(recipe).containsAll(asList("清单名称：退热止痛", "清单提供者：王医生", "布洛芬缓释胶囊", "x2")));
        // Only viewing a list leaves its status at Unused.
        assertEquals(RecipeStatus.Unused, store.recipes.get(0).status);
        app.click(recipe, R.id.cbAllCart);
        // Ticking all gives 31.00 for the list's products at their list counts.
        assertShows(recipe, "合计：31.00元");
        app.click(recipe, R.id.btGoPay);
        OrderConfirmActivity confirm = app.reach(OrderConfirmActivity.class);
        app.seen(confirm, "邮费6.00元");
        assertTrue(allTexts(confirm.getWindow().getDecorView()).containsAll(asList("布洛芬缓释胶囊", "x1", "对乙酰氨基酚片", "x2")));

        // Both screens are closed so MainActivity is back on top, where the recipe-list view
        // captured above still lives.
        confirm.finish();
        recipe.finish();
        app.reach(MainActivity.class);
        // A long press on the same button, confirmed, deletes the list on the server; the wait
        // also needs another list still shown, so an empty reload does not pass.
        row(list, "肠胃调理").findViewById(R.id.btRecipe).performLongClick();
        app.confirm();
        app.until("the list without the deleted one", () -> !has(list, "肠胃调理") && has(list, "儿童营养"));
        assertEquals(2, store.recipes.size());
    }

    @Test
    public void orderConfirmationTakesAddressFreightPromotionsAndCouponsAndSubmitsTheOrder() {
        // Three of one store's product and four of another store's product give two stores, so
        // confirmation shows two freights and later places two orders.
        cart(10001L, "P1001", 3);
        cart(10001L, "P2001", 4);
        OrderConfirmActivity confirm = checkout("13800000000", "123456");
        View list = confirm.findViewById(R.id.lvOrderConfirm);
        // The store coupon loads after the rest, so the checks wait on it.
        app.until("the store's coupon", () -> allTexts(list).contains("5.00元"));
        List<String> shown = allTexts(confirm.getWindow().getDecorView());
        // The view shows 97.60 with 10.00 off, which the coupon's 5.00 and the 5.00 promotion make
        // up.
        assertTrue(shown.toString(), shown.containsAll(asList("张三", "北京市北京市朝阳区建国路88号", "邮费6.00元", "邮费8.00元",
                "5.00元", "省5.00元", "赠品", "¥97.60", "已优惠：¥10.00")));
        row(list, "仁和药房").findViewById(R.id.btShopCombo).performClick();
        // The combo dialog opens after posted work, so the driver runs the looper before reading
        // it.
        app.idle(200);
        assertTrue(allTexts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("省5.00元：满30减5"));
        row(list, "仁和药房").findViewById(R.id.btShopGive).performClick();
        app.idle(200);
        assertTrue(allTexts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).containsAll(asList("健胃消食片", "x1")));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        app.click(confirm, R.id.btManageAddressItem);
        AddressListActivity addresses = app.reach(AddressListActivity.class);
        // Picking the second saved address sends it back to confirmation, which reloads freight
        // and coupons for it.
        row(addresses.findViewById(R.id.lvAddress), "上海市上海市浦东新区世纪大道100号").findViewById(R.id.rlItemAddress).performClick();
        app.reach(OrderConfirmActivity.class);
        app.until("the picked address", () -> allTexts(list).contains("上海市上海市浦东新区世纪大道100号") && allTexts(list).contains("5.00元"));
        row(list, "康宁大药房").findViewById(R.id.btGetCoupons).performClick();
        OrderCouponsActivity coupons = app.reach(OrderCouponsActivity.class);
        ListView couponList = coupons.findViewById(R.id.lvOrderCoupons);
        assertTrue(has(couponList, "满50减5"));
        // The no-coupon row is clicked through the list's item click, the path the screen listens
        // on, not through the row's own click.
        couponList.performItemClick(row(couponList, "不使用优惠券"), 1, 1);
        app.reach(OrderConfirmActivity.class);
        // Dropping the 5.00 coupon raises the total from 97.60 to 102.60.
        app.until("the total without the coupon", () -> allTexts(confirm.getWindow().getDecorView()).contains("¥102.60"));

        app.click(confirm, R.id.btGoPay);
        OrderPayActivity pay = app.reach(OrderPayActivity.class);
        assertTrue(AppDriver.texts(pay).contains("¥102.60"));
        // One order per store, both unpaid and sharing one payment number, so the payment screen
        // settles them together.
        assertEquals(2, placed().size());
        int total = 0;
        for (Store.Order o : placed()) {
            assertEquals(OrderStatus.Unpay, o.status);
            assertEquals(placed().get(0).payOrderNo, o.payOrderNo);
            assertEquals("世纪大道100号", o.address.getAddressDetail());
            assertNull(o.couponId);
            total += o.money;
        }
        // Money is kept in cents: 10260 split across the two orders matches the 102.60 shown.
        assertEquals(10260, total);
        // The second store's order holds P2001 twice, once for the bought line and once for the
        // gift that the gift dialog listed.
        assertEquals(asList("P2001", "P2001"), codes(placed().get(1).products));
        assertTrue(store.userByMobile("13800000000").cart.isEmpty());
        // The coupon left unused stays with the user while the cart empties.
        assertTrue(store.userByMobile("13800000000").coupons.contains(1L));
    }

    @Test
    public void buyNowWithPointsGoesToPaymentWhereAlipayAndWeChatLeaveTheOrderUnpaidAndTheBalancePaysOnceAPasswordIsSet() {
        app.login("13800000000", "123456");
        OrderConfirmActivity confirm = app.buyNow(app.detail(app.home(MainActivity.MAIN_ARI_STORE), "布洛芬缓释胶囊"), 2);
        // Buying two from the detail screen offers 120 points as 1.20 off.
        assertTrue(AppDriver.texts(confirm).contains("用120积分抵扣1.20元"));
        // sb_default switches the point deduction on, so the amount payable becomes 40.80.
        app.click(confirm, R.id.sb_default);
        OrderPayActivity pay = pay(confirm, "¥40.80");
        Store.Order order = placed().get(0);

        app.click(pay, R.id.btAlipay);
        app.click(pay, R.id.btConfirmPay);
        // Alipay fails with a toast and WeChat returns without a change, and both leave the order
        // Unpay on the same screen.
        app.toast("对不起，支付失败");
        app.click(pay, R.id.btWechat);
        app.click(pay, R.id.btConfirmPay);
        app.idle(1000);
        assertEquals(OrderStatus.Unpay, order.status);
        assertTrue(app.current() == pay);

        app.click(pay, R.id.btBalance);
        // With no payment password yet, paying by balance opens the password set screen with a
        // toast.
        app.click(pay, R.id.btConfirmPay);
        PayPwdSetActivity set = app.reach(PayPwdSetActivity.class);
        assertEquals("请先设置支付密码", ShadowToast.getTextOfLatestToast());
        app.setPayPassword(set, "135790", 1, "张大山");
        app.reach(OrderPayActivity.class);
        app.click(pay, R.id.btConfirmPay);
        // Once the password is set, the same confirm asks for it and then pays.
        app.payPassword("135790");
        MyOrderListActivity orders = app.reach(MyOrderListActivity.class);
        assertEquals("恭喜您，支付成功！", ShadowToast.getTextOfLatestToast());
        // After paying, the order list opens on its undelivered filter.
        assertEquals(OrderStatus.Undeliver.name(), orders.getIntent().getStringExtra("OrderStatus"));
        assertEquals(OrderStatus.Undeliver, order.status);
        // The 5000 the next test shows as the starting balance, less the 4080 paid, leaves 920;
        // the 120 points are all used.
        assertEquals(920, store.userById(10001L).money);
        assertEquals(0, store.userById(10001L).point);
    }

    @Test
    public void theBalancePaymentRefusesAWrongPasswordAndTooLittleBalance() {
        // Setting the password in the store skips the set screen, so confirm goes straight to the
        // password prompt.
        store.userById(10001L).withdrawPwd = "135790";
        cart(10001L, "P3001", 1);
        OrderPayActivity pay = pay(checkout("13800000000", "123456"), "¥61.00");
        app.click(pay, R.id.btBalance);
        app.click(pay, R.id.btConfirmPay);
        // A wrong password is refused first; the right one then meets a balance of 50.00 below the
        // 61.00 owed.
        app.payPassword("000000");
        app.toast("交易密码错误,请重新输入");
        app.click(pay, R.id.btConfirmPay);
        app.payPassword("135790");
        app.toast("余额不足");
        assertTrue(app.current() == pay);
        assertEquals(OrderStatus.Unpay, placed().get(0).status);
        // Both refusals leave the order unpaid and the balance untouched.
        assertEquals(5000, store.userByMobile("13800000000").money);
    }

    @Test
    public void aUserWithoutAnAddressAddsOneAndWithoutAMobileIsAskedToBindOne() {
        // User 10003 has no saved address and no bound mobile, the two cases this test walks
        // through.
        cart(10003L, "P1001", 1);
        LoginRequest request = new LoginRequest();
        request.setLoginType(LoginOrRegistType.weixin);
        request.setLoginName("WXUNIONID0001");
        request.setPasswordOrToken("wx-token");
        // A WeChat login sent straight through UIHelper, without the login screen, so the driver's
        // login step is not used.
        UIHelper.getLogin(request, null);
        // The pay-password flag is set when the login reply lands, so its arrival marks the login
        // as done.
        app.until("the WeChat login", () -> UserInfo.getInstance().getHasWithdrawPwd() != null);
        MainActivity main = openCartTab();
        app.click(main, R.id.cbAllCart);
        app.click(main, R.id.btGoPay);
        OrderConfirmActivity confirm = app.reach(OrderConfirmActivity.class);
        // With no default address, confirmation asks for one in a dialog, and confirming it opens
        // the address list.
        app.until("the question for an address", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("您还没有设置默认收货地址，请点击这里设置", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        app.confirm();

        AddressListActivity addresses = app.reach(AddressListActivity.class);
        app.seen(addresses, "添加收货地址");
        app.click(addresses, R.id.btEmptyAddAddress);
        AddressAddActivity add = app.reach(AddressAddActivity.class);
        app.type(add, R.id.etName, "王五");
        app.type(add, R.id.etMobile, "13700000001");
        app.click(add, R.id.tvLocal);
        // tvComplete accepts the region picker as it stands, which the save step needs before it
        // can save.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tvComplete).performClick();
        app.type(add, R.id.etDetailsAddress, "人民路1号");
        app.click(add, R.id.btSave);
        app.reach(AddressListActivity.class);
        app.until("the new address", () -> has(addresses.findViewById(R.id.lvAddress), "王五"));
        row(addresses.findViewById(R.id.lvAddress), "王五").findViewById(R.id.rlItemAddress).performClick();
        app.reach(OrderConfirmActivity.class);
        app.seen(confirm, "邮费6.00元");
        // The address saved last is the new one, with the detail typed above.
        assertEquals("人民路1号", store.addresses.get(store.addresses.size() - 1).getAddressDetail());

        app.click(confirm, R.id.btGoPay);
        // The mobile check happens on btGoPay before any order is made, so confirming opens the
        // bind screen and no order exists.
        assertEquals("为了您的账号安全\n请先绑定手机号", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        app.confirm();
        app.reach(ThirdAccSetMobileActivity.class);
        assertTrue(placed().isEmpty());
    }

    @Test
    public void countsBeyondTheStockAreRefusedWithTheProductsInTheLimitDialog() {
        // 61 of P3001 is more than the order may take, so submitting is refused with a limit
        // dialog listing the product.
        cart(10001L, "P3001", 61);
        OrderConfirmActivity confirm = checkout("13800000000", "123456");
        app.click(confirm, R.id.sb_default);
        app.click(confirm, R.id.btGoPay);
        app.until("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lvLimitBuy) != null);
        ListView limited = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lvLimitBuy);
        assertTrue(has(limited, "儿童复合维生素片"));
        assertTrue(app.current() == confirm);
        assertTrue(placed().isEmpty());
        // The points meant for the refused order are still the user's.
        assertEquals(120, UserInfo.getInstance().getPoint());
    }

    @Test
    public void aPrescriptionDrugsBuyRegistersARequestWithThePickedAddress() {
        app.login("13800000000", "123456");
        MainActivity main = app.home(MainActivity.MAIN_ARI_STORE);
        app.storeTab(MainActivity.MAIN_HEALTH_CATEGORY);
        // A catalogue entry under the health category tab leads to a prescription product's
        // detail.
        app.tap(main, "止咳片");
        MedicineDetailsActivity detail = app.detail(app.reach(CatalogItemListActivity.class), "复方甘草片");
        app.click(detail, R.id.btRecipeBuy);
        // Buying a prescription drug first shows a notice, and its confirm opens the request form.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tvConfirm).performClick();
        SaveRecipeRqmActivity request = app.reach(SaveRecipeRqmActivity.class);
        // The form fills itself from the default address after a load, so the wait is on its
        // region text.
        app.seen(request, "北京市北京市朝阳区");
        assertTrue(AppDriver.texts(request).containsAll(asList("复方甘草片", "¥ 12.00", "张三", "建国路88号")));
        // Emptying the name and committing is refused with a toast, and nothing is sent.
        app.type(request, R.id.etName, "");
        app.click(request, R.id.btCommit);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

        app.type(request, R.id.etName, "张三");
        // btMenu opens the address list, and picking the second address refills the form.
        app.click(request, R.id.btMenu);
        AddressListActivity addresses = app.reach(AddressListActivity.class);
        row(addresses.findViewById(R.id.lvAddress), "上海市上海市浦东新区世纪大道100号").findViewById(R.id.rlItemAddress).performClick();
        app.reach(SaveRecipeRqmActivity.class);
        // The form redraws the picked address after a delay, so the driver runs the looper before
        // reading it.
        app.idle(1200);
        assertTrue(AppDriver.texts(request).containsAll(asList("上海市上海市浦东新区", "世纪大道100号")));
        app.type(request, R.id.etRemark, "晚上回电");
        app.click(request, R.id.btCommit);
        app.until("the confirmation", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("您的信息已提交"));
        app.confirm();
        app.reach(MedicineDetailsActivity.class);
        Store.RecipeRqm saved = store.recipeRqms.get(0);
        assertEquals(10001L, saved.userId.longValue());
        assertEquals("P1003", saved.request.getProductCode());
        assertEquals(1, saved.request.getProductCount().intValue());
        // Address id 2 is the one picked from the list, not the default the form opened with.
        assertEquals(2L, saved.request.getAddress().getAddressId().longValue());
        assertEquals("上海市", saved.request.getAddress().getAddressProvince());
        assertEquals("晚上回电", saved.request.getMemo());
    }

    /** The orders placed since the start, after the seeded ones. */
    private List<Store.Order> placed() {
        // A view over the orders after the seeded ones, taken anew on each call so orders added
        // since the last call are seen.
        return store.orders.subList(seeded, store.orders.size());
    }

    /** Puts a product into a user's cart, grouped by its store as the cart holds it. */
    private void cart(Long userId, String code, int count) {
        Store.User user = store.userById(userId);
        for (ProductVo p : store.products) {
            if (!p.getProductCode().equals(code)) continue;
            // A JSON round trip gives the cart its own copy, so setting the count leaves the
            // catalogue product as it was.
            ProductVo item = new Gson().fromJson(new Gson().toJson(p), ProductVo.class);
            item.setProductCount(count);
            // A product joins its store's group when the cart already has one; otherwise a new
            // group is made below.
            for (ShoppingCartVo shop : user.cart) {
                if (shop.getStoreId().equals(p.getStoreId())) {
                    shop.getProducts().add(item);
                    return;
                }
            }
            // The new group takes its store id and name from the product; the list is mutable so
            // later adds can append to it.
            ShoppingCartVo shop = new ShoppingCartVo();
            shop.setStoreId(p.getStoreId());
            shop.setStoreName(p.getStoreName());
            shop.setProducts(new ArrayList<>(asList(item)));
            user.cart.add(shop);
        }
    }

    /**
     * Returns the first cart line with the code in any store group, or null, which the waits use
     * to see a deletion.
     */
    private ProductVo cartItem(Long userId, String code) {
        for (ShoppingCartVo shop : store.userById(userId).cart) {
            for (ProductVo p : shop.getProducts()) {
                if (p.getProductCode().equals(code)) return p;
            }
        }
        return null;
    }

    private MainActivity cartTab(String mobile, String password) {
        app.login(mobile, password);
        return openCartTab();
    }

    private MainActivity openCartTab() {
        MainActivity main = app.home(MainActivity.MAIN_STORE_CART);
        // A cart with items shows its bottom bar, while an empty cart shows the popular list, so
        // either one ends the wait.
        app.until("the cart", () -> main.findViewById(R.id.cartBottomLayout).getVisibility() == View.VISIBLE
                || AppDriver.texts(main).contains("今日最受欢迎"));
        return main;
    }

    /** From the cart tab, ticks every item and checks out. */
    private OrderConfirmActivity checkout(String mobile, String password) {
        MainActivity main = cartTab(mobile, password);
        // Ticking all before btGoPay, so every seeded item goes into the order.
        app.click(main, R.id.cbAllCart);
        app.click(main, R.id.btGoPay);
        OrderConfirmActivity confirm = app.reach(OrderConfirmActivity.class);
        // btGoPay becomes enabled once the order's amounts arrive, so callers can read totals
        // straight away.
        app.until("the order's amounts", () -> confirm.findViewById(R.id.btGoPay).isEnabled());
        return confirm;
    }

    private OrderPayActivity pay(OrderConfirmActivity confirm, String amount) {
        app.click(confirm, R.id.btGoPay);
        OrderPayActivity pay = app.reach(OrderPayActivity.class);
        // The payment screen has to show the expected amount before the caller goes on to pay.
        assertTrue(AppDriver.texts(pay).contains(amount));
        return pay;
    }

    private View recipeList(MainActivity main) {
        // The recipe lists live in a child fragment of a tab fragment, so both levels are
        // searched, and a fragment without a view yet is skipped.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof RecipeListFragment && child.getView() != null) return child.getView().findViewById(R.id.swipe_target);
            }
        }
        // Throwing here fails the test at once rather than with a null view later.
        throw new AssertionError("no recipe lists");
    }

    private void assertShows(Activity activity, String text) {
        // Totals redraw after posted work, so the looper runs first; the failure message lists
        // every text shown.
        app.idle(200);
        List<String> shown = AppDriver.texts(activity);
        assertTrue(text + " not in " + shown, shown.contains(text));
    }

    /**
     * Product codes in list order, so a repeated code shows up twice.
     */
    private static List<String> codes(List<ProductVo> products) {
        List<String> out = new ArrayList<>();
        for (ProductVo p : products) out.add(p.getProductCode());
        return out;
    }
}
