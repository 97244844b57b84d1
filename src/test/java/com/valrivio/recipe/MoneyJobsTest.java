/*
 * Drives the logged-in user's money screens end to end under Robolectric, with every step going
 * through the AppDriver rule. The rule logs in, clicks, types and waits, and its server's Store
 * holds the account state that the assertions read back. Helpers at the top do the shared
 * navigation: opening the personal tab or the account screen, filling the Alipay withdrawal form,
 * going back to a screen, claiming a pharmacy coupon and confirming a wheel picker. Each test then
 * checks both what the screens show and what the Store recorded. Amounts in the Store are in
 * cents, so a shown ¥29.50 is stored as 2950.
 */
package com.valrivio.recipe;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrivio.recipe.app.AppContext;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.enums.BankCardType;
import com.valrivio.recipe.entity.enums.CertificateType;
import com.valrivio.recipe.entity.enums.DrawChannelType;
import com.valrivio.recipe.entity.enums.WithdrawStatus;
import com.valrivio.recipe.entity.message.client.withdraw.BindBankCardRequest;
import com.valrivio.recipe.ui.activity.AddBankActivity;
import com.valrivio.recipe.ui.activity.AddBankInfoActivity;
import com.valrivio.recipe.ui.activity.AddBankMobileActivity;
import com.valrivio.recipe.ui.activity.MainActivity;
import com.valrivio.recipe.ui.activity.MyAccountActivity;
import com.valrivio.recipe.ui.activity.MyCouponsActivity;
import com.valrivio.recipe.ui.activity.MyPointsActivity;
import com.valrivio.recipe.ui.activity.OrderConfirmActivity;
import com.valrivio.recipe.ui.activity.OrderPayActivity;
import com.valrivio.recipe.ui.activity.PayPwdSetActivity;
import com.valrivio.recipe.ui.activity.StoreActivity;
import com.valrivio.recipe.ui.activity.WithdrawActivity;
import com.valrivio.recipe.ui.activity.WithdrawCompleteActivity;
import com.valrivio.recipe.ui.activity.WithdrawDetailsActivity;
import com.valrivio.recipe.ui.activity.WithdrawIWantActivity;
import com.valrivio.recipe.ui.activity.WithdrawListActivity;
import com.valrivio.recipe.ui.views.widget.WheelView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.Store;
import stubs.start.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The store app's money jobs from the personal tab: coupons, points, balance and withdrawal, bank
 * cards, through the app's own screens and the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class MoneyJobsTest {
    /**
     * Per-test driver, declared as a JUnit rule; it also exposes the server Store
     * (app.server.store) and the current user's record (app.me()).
     */
    @Rule
    public final AppDriver app = new AppDriver();

    /** The personal tab of the seeded user with balance and coupons, the home screen's system notice closed. */
    private MainActivity personalTab() {
        // Logs in as the seeded user whose coupon, 120 points and 50.00 balance the tests below
        // expect.
        app.login("13800000000", "123456");
        return app.home(MainActivity.MAIN_PERSONAL);
    }

    private MyAccountActivity account() {
        app.click(personalTab(), R.id.btMyAccount);
        // Waits until the account screen is the current activity and returns it, so callers can
        // click its balance and bank-card buttons.
        return app.reach(MyAccountActivity.class);
    }

    /** The withdrawal form from the balance screen, Alipay chosen and its last account filled in. */
    private WithdrawActivity alipayForm(WithdrawIWantActivity balance) {
        app.click(balance, R.id.btConfirm);
        WithdrawActivity form = app.reach(WithdrawActivity.class);
        ((Spinner) form.findViewById(R.id.spPayType)).setSelection(1);
        // Checks that choosing Alipay filled the form with the last recorded account before
        // callers overwrite it.
        app.seen(form, "张三", "zhangsan@example.com");
        return form;
    }

    /** Back from a screen to the personal tab, the same screen opened from the account. */
    private void fromAccount(Activity screen, int button, String text) {
        // Assumes the screen was opened directly from the personal tab, so one back press lands on
        // MainActivity.
        screen.onBackPressed();
        app.click(app.reach(MainActivity.class), R.id.btMyAccount);
        app.click(app.reach(MyAccountActivity.class), button);
        app.seen(app.reach(screen.getClass()), text);
    }

    /** Goes back to the screen, as a person does with the back key. */
    private void backTo(Activity screen) {
        // Compares by identity, so it stops at this exact activity instance and not at a newer one
        // of the same class.
        while (app.current() != screen) {
            app.current().onBackPressed();
            // Lets each back press finish its transition before the next current activity is read.
            app.idle(200);
        }
    }

    /** Claims a pharmacy's coupon on its page, reached from one of its products on the home tab. */
    private StoreActivity claim(MainActivity main, String product, String coupon) {
        // Opens the product's detail from the home tab and then the pharmacy page from that
        // detail.
        app.tap(app.detail(main, product), "进入店铺");
        StoreActivity store = app.reach(StoreActivity.class);
        app.tap(store, coupon);
        // Only the latest toast is read, so a claim that failed silently would leave an older text
        // here and fail the assertion.
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        return store;
    }

    /** Turns the wheel of the newest picker dialog to a row and confirms it. */
    private void pick(int wheel, int row) {
        // Gives the picker dialog time to show, so getLatestDialog returns it and not an earlier
        // dialog.
        app.idle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(wheel)).setCurrentItem(row);
        dialog.findViewById(R.id.tvComplete).performClick();
        // Lets the confirm click update the calling form before the next step reads it.
        app.idle(200);
    }

    /**
     * Each coupon tab must show its own coupons and none of the others', checked by asserting that
     * a coupon from another tab is absent.
     */
    @Test
    public void couponsOfEachStateOpenFromThePersonalTabAndTheAccount() {
        MainActivity main = personalTab();
        app.seen(main, "1张优惠券");
        app.click(main, R.id.tvCoupons);
        MyCouponsActivity coupons = app.reach(MyCouponsActivity.class);
        app.seen(coupons, "满50减5", "康宁大药房全场可用");
        // The unused coupon shows a countdown with a variable number of days, so it is matched by
        // pattern and not by fixed text.
        assertTrue(AppDriver.texts(coupons).stream().anyMatch(t -> t.matches("还有\\d+天过期")));
        assertFalse(AppDriver.texts(coupons).contains("新人满80减8"));
        app.click(coupons, R.id.btIsExpire);
        app.seen(coupons, "新人满80减8", "已过期");
        assertFalse(AppDriver.texts(coupons).contains("满50减5"));
        app.click(coupons, R.id.btIsUse);
        app.seen(coupons, "满30减3", "已使用");
        assertFalse(AppDriver.texts(coupons).contains("新人满80减8"));

        // The account screen's coupon button opens the same unused list.
        fromAccount(coupons, R.id.btCoupons, "满50减5");
    }

    /**
     * Logs in as a second seeded user who starts with no coupon, so the count of one below can
     * only come from the claim.
     */
    @Test
    public void aCouponClaimedInAPharmacyShowsAmongTheUnusedOnes() {
        app.login("13900000000", "654321");
        MainActivity main = app.home(MainActivity.MAIN_ARI_STORE);
        claim(main, "布洛芬缓释胶囊", "¥5");

        backTo(main);
        // Switches the already open MainActivity to the personal tab instead of starting a new
        // one, so the count is reloaded in place.
        app.storeTab(MainActivity.MAIN_PERSONAL);
        app.seen(main, "1张优惠券");
        app.click(main, R.id.tvCoupons);
        app.seen(app.reach(MyCouponsActivity.class), "满50减5", "康宁大药房全场可用");
    }

    /**
     * Claims the store's ¥10 coupon and then buys two of a product whose total reaches the store's
     * promotion, so the confirm screen offers no coupon and charges the full ¥111.00.
     */
    @Test
    public void aStoreWhoseGoodsReachItsPromotionTakesNoCoupon() {
        app.login("13800000000", "123456");
        StoreActivity store = claim(app.home(MainActivity.MAIN_ARI_STORE), "健胃消食片", "¥10");
        // Scrolls the store's product list until the product row exists, so the detail lookup on
        // the next line can find it.
        AppDriver.row(store.findViewById(R.id.swipe_target), "儿童复合维生素片");
        OrderConfirmActivity confirm = app.buyNow(app.detail(store, "儿童复合维生素片"), 2);
        app.idle(1000);
        // The confirm screen loads its amounts asynchronously; the one-second idle lets the
        // no-coupon label appear before it is searched for.
        assertTrue(AppDriver.find(confirm.getWindow().getDecorView(), "无优惠券可用") != null);
        assertEquals("¥111.00", ((TextView) confirm.findViewById(R.id.tvAllRealMoney)).getText().toString());
        app.click(confirm, R.id.btGoPay);
        app.reach(OrderPayActivity.class);
        List<Store.Order> orders = app.server.store.orders;
        // The newest stored order is the one just placed, and it carries no coupon id.
        assertNull(orders.get(orders.size() - 1).couponId);
        // Coupon id 2, claimed above, stays with the user because no order used it.
        assertTrue(app.me().coupons.contains(2L));
    }

    /**
     * Buys three of a product so the subtotal reaches the coupon's threshold, then checks that the
     * order records coupon 1 and that the coupon leaves the unused list.
     */
    @Test
    public void aCouponThatAnOrderUsesMovesToUsed() {
        app.login("13800000000", "123456");
        MainActivity main = app.home(MainActivity.MAIN_ARI_STORE);
        // Three at 18.00 reach the store coupon's 50.00, which the order then takes.
        OrderConfirmActivity confirm = app.buyNow(app.detail(main, "布洛芬缓释胶囊"), 3);
        // Polls until the pay button is enabled and the 5.00 discount is shown, since both arrive
        // after the confirm screen opens.
        app.until("the order's amounts and coupon", () -> confirm.findViewById(R.id.btGoPay).isEnabled()
                && AppDriver.find(confirm.getWindow().getDecorView(), "5.00元") != null);
        app.click(confirm, R.id.btGoPay);
        app.reach(OrderPayActivity.class);
        List<Store.Order> orders = app.server.store.orders;
        // Coupon id 1 is the 50-minus-5 coupon shown on the personal tab.
        assertEquals(1L, (long) orders.get(orders.size() - 1).couponId);

        backTo(main);
        app.storeTab(MainActivity.MAIN_PERSONAL);
        // The count drops from 1 to 0 because the order consumed the only unused coupon.
        app.seen(main, "0张优惠券");
        app.click(main, R.id.tvCoupons);
        MyCouponsActivity coupons = app.reach(MyCouponsActivity.class);
        app.seen(coupons, "没有优惠券");
        app.click(coupons, R.id.btIsUse);
        // The used tab now holds the newly used coupon as well as the one that was already used.
        app.seen(coupons, "满50减5", "满30减3");
    }

    /**
     * The seeded 120 points show as a 1.20 deduction, i.e. 100 points per yuan; they come from one
     * order credit of 20 plus a registration credit of 100.
     */
    @Test
    public void pointsLogShowsUnderTheTotalFromThePersonalTab() {
        MainActivity main = personalTab();
        app.seen(main, "120积分");
        app.click(main, R.id.tvScore);
        MyPointsActivity points = app.reach(MyPointsActivity.class);
        app.seen(points, "您有120积分可用，可以抵扣1.20元", "订单号:100000123", "订单完成赠送", "20", "注册赠送", "100");
        // The registration's points have no order.
        assertEquals(1, AppDriver.texts(points).stream().filter(t -> t.startsWith("订单号")).count());

        fromAccount(points, R.id.btIntegral, "您有120积分可用，可以抵扣1.20元");
    }

    /**
     * Withdraws 20.50 to Alipay. The first submit is refused until a payment password is set
     * through its screen, and then the Store's balance falls from 5000 to 2950 cents and the
     * withdrawable amount from 3000 to 950.
     */
    @Test
    public void withdrawalToAlipaySetsThePaymentPasswordFirstAndLowersTheBalance() {
        MyAccountActivity account = account();
        app.seen(account, "¥50.00");
        app.click(account, R.id.btBalance);
        WithdrawIWantActivity balance = app.reach(WithdrawIWantActivity.class);
        app.seen(balance, "50.00");
        WithdrawActivity form = alipayForm(balance);
        app.type(form, R.id.etAlipayAccount, "13800000000");
        app.type(form, R.id.etWithdrawMoney, "20.5");
        app.click(form, R.id.btConfirm);
        assertEquals("请先设置支付密码", ShadowToast.getTextOfLatestToast());

        // Fills the password setup screen through AppDriver; afterwards the app returns to the
        // same withdrawal form, so the filled fields are kept for the second submit.
        app.setPayPassword(app.reach(PayPwdSetActivity.class), "135790", 3, "杭州");
        app.reach(WithdrawActivity.class);
        app.click(form, R.id.btConfirm);
        // Enters the password in the payment-password prompt that the confirm opens.
        app.payPassword("135790");
        WithdrawCompleteActivity done = app.reach(WithdrawCompleteActivity.class);
        app.seen(done, "支付宝", "13800000000", "¥20.50");
        Store.User me = app.me();
        assertEquals(2950, me.money);
        assertEquals(950, me.withdrawMoney);
        // The withdrawal is stored in cents: 20.5 becomes 2050.
        assertEquals(2050, (int) me.withdraws.get(0).getMoney());
        assertEquals("支付宝 13800000000", me.withdraws.get(0).getMemo());
        assertEquals(WithdrawStatus.Processing, me.withdraws.get(0).getStatus());
        // The withdrawal account is recorded on its own request, so this polls instead of reading
        // it at once.
        app.until("the account recorded", () -> "13800000000".equals(me.withdrawAccounts.get(DrawChannelType.Alipay).get(0).getAccount()));

        app.click(done, R.id.btConfirm);
        // The balance screen shows 50.00 − 20.50 = 29.50, read back from the lowered balance.
        app.seen(app.reach(WithdrawIWantActivity.class), "29.50");
        app.current().onBackPressed();
        app.seen(app.reach(MyAccountActivity.class), "¥29.50");
    }

    @Test
    public void withdrawalsAreListedNewestFirstAndOpenTheirDetails() {
        // Opens the withdrawal history from the balance screen's menu button.
        app.click(account(), R.id.btBalance);
        app.click(app.reach(WithdrawIWantActivity.class), R.id.btMenu);
        WithdrawListActivity list = app.reach(WithdrawListActivity.class);
        app.seen(list, "提现失败，已退回余额", "+10.00", "提现到支付宝 zhangsan@example.com", "-20.00");
        List<String> texts = AppDriver.texts(list);
        // The refund row (+10.00) is newer than the Alipay withdrawal (−20.00), so it must appear
        // first.
        assertTrue(texts.indexOf("+10.00") < texts.indexOf("-20.00"));

        ((RecyclerView) list.findViewById(R.id.swipe_target)).getChildAt(0).performClick();
        // The first child is the refund row, so the details show its 10.00 and the 50.00 given
        // alongside it.
        WithdrawDetailsActivity details = app.reach(WithdrawDetailsActivity.class);
        app.seen(details, "10.00", "提现", "20240415001", "50.00");
    }

    /**
     * Walks the form's checks in the order the app applies them. The amount comes first, then the
     * channel, then the Alipay account, then the form's balance bound, then the server's
     * withdrawable-amount bound and the password. The balances must stay untouched until a valid
     * withdrawal goes through.
     */
    @Test
    public void withdrawalIsRefusedWithoutAmountChannelOrAccountBeyondTheBalanceOrTheWithdrawableAmountAndWithAWrongPassword() {
        // Puts the password straight into the server's user record, so the password setup step is
        // skipped.
        app.server.store.userByMobile("13800000000").withdrawPwd = "135790";
        app.click(account(), R.id.btBalance);
        WithdrawActivity form = alipayForm(app.reach(WithdrawIWantActivity.class));
        Spinner channel = (Spinner) form.findViewById(R.id.spPayType);
        app.click(form, R.id.btConfirm);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        app.type(form, R.id.etWithdrawMoney, "10");
        channel.setSelection(0);
        app.click(form, R.id.btConfirm);
        assertEquals("请选择提现账户", ShadowToast.getTextOfLatestToast());
        channel.setSelection(2);
        app.click(form, R.id.btConfirm);
        assertEquals("对不起，暂不支持银联提现", ShadowToast.getTextOfLatestToast());
        channel.setSelection(1);
        // A single space is treated as no account, so the account check trims or rejects blank
        // input.
        app.type(form, R.id.etAlipayAccount, " ");
        app.click(form, R.id.btConfirm);
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
        app.type(form, R.id.etAlipayAccount, "zhangsan@example.com");

        // The balance (50.00) is the form's bound; the withdrawable amount (30.00) the server's.
        app.type(form, R.id.etWithdrawMoney, "50.01");
        app.click(form, R.id.btConfirm);
        assertEquals("请输入正确的提现金额", ShadowToast.getTextOfLatestToast());
        app.type(form, R.id.etWithdrawMoney, "30.01");
        app.click(form, R.id.btConfirm);
        // The amount 30.01 passes the form's 50.00 bound, so the password prompt opens and the
        // server then refuses the amount.
        app.payPassword("135790");
        app.toast("提现金额不足,请重新输入");
        app.type(form, R.id.etWithdrawMoney, "30");
        app.click(form, R.id.btConfirm);
        app.payPassword("135799");
        app.toast("交易密码错误,请重新输入");
        Store.User me = app.me();
        // After both refusals nothing changed: 5000 and 3000 cents, and still only the two seeded
        // withdrawals.
        assertEquals(5000, me.money);
        assertEquals(3000, me.withdrawMoney);
        assertEquals(2, me.withdraws.size());
        // The app's cached user balance is also left at 5000 cents.
        assertEquals(5000, UserInfo.getInstance().getMoney());

        // Past two decimals the amount is cut, not rounded.
        app.type(form, R.id.etWithdrawMoney, "30.009");
        app.click(form, R.id.btConfirm);
        app.payPassword("135790");
        app.seen(app.reach(WithdrawCompleteActivity.class), "¥30.00");
        // 30.009 is sent as 3000 cents, which uses up the whole withdrawable amount: 3000 − 3000 =
        // 0.
        assertEquals(0, me.withdrawMoney);
    }

    /**
     * Binds a card over the three bank screens. The card number is shown spaced in fours but
     * stored unspaced, a passport is picked as the certificate type, the picked bank and
     * province-city are stored, and a wrong code is refused before the sent code succeeds.
     */
    @Test
    public void bankCardIsBoundWithTheCodeSentToTheBanksMobileFromTheAccount() {
        MyAccountActivity account = account();
        app.click(account, R.id.btBankCard);
        AddBankActivity bank = app.reach(AddBankActivity.class);
        app.type(bank, R.id.etRealName, "张三");
        app.type(bank, R.id.etBankCardNo, "6222020012345678901");
        // The field inserts a space after every four digits as the number is typed.
        assertEquals("6222 0200 1234 5678 901", ((EditText) bank.findViewById(R.id.etBankCardNo)).getText().toString());
        app.type(bank, R.id.etCertificateNo, "110101199001011234");
        app.click(bank, R.id.tvCertificateType);
        // Row 2 of the certificate wheel is the passport, as the assertions below confirm.
        pick(R.id.id_cardCode, 2);
        app.seen(bank, "护照");
        app.click(bank, R.id.btNext);

        AddBankInfoActivity info = app.reach(AddBankInfoActivity.class);
        app.click(info, R.id.btnBnkCode);
        // Row 3 of the bank wheel is the bank whose code and name are checked at the end.
        pick(R.id.id_cardCode, 3);
        app.click(info, R.id.btnSelectAddress);
        pick(R.id.id_province, 0);
        app.seen(info, "中国工商银行");
        // Records the province-city label so it can be compared with the stored province and city
        // joined together.
        String place = ((TextView) info.findViewById(R.id.tvSelectAddress)).getText().toString();
        app.type(info, R.id.etBankPhone, "13700000000");
        app.click(info, R.id.btNext);

        AddBankMobileActivity mobile = app.reach(AddBankMobileActivity.class);
        // Asks the server to send a code to the bank mobile and returns the code that was issued.
        String code = app.sendCode(mobile, "13700000000");
        // Types a code guaranteed to differ from the issued one, whatever the server sent, so the
        // wrong-code path always runs.
        app.type(mobile, R.id.etCode, code.equals("000000") ? "111111" : "000000");
        app.click(mobile, R.id.btNext);
        app.toast("验证码错误");
        // A refused code must not bind anything.
        assertTrue(app.me().bankCards.isEmpty());
        app.type(mobile, R.id.etCode, code);
        app.click(mobile, R.id.btNext);
        app.reach(MyAccountActivity.class);
        assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast());
        BindBankCardRequest card = app.me().bankCards.get(0);
        assertEquals("6222020012345678901", card.getBankCardNo());
        assertEquals("张三", card.getRealName());
        assertEquals(CertificateType.Passport, card.getCertificateType());
        assertEquals("110101199001011234", card.getCertificateNo());
        assertEquals("ICBC", card.getBankCode());
        assertEquals("中国工商银行", card.getBankName());
        assertEquals(BankCardType.Deposit, card.getBankCardType());
        // The label is the stored province followed directly by the city, with no separator.
        assertEquals(place, card.getProvince() + card.getCity());
        assertEquals("13700000000", card.getMobile());
    }

    /**
     * Each bank screen refuses to go on until its next required field is set, naming the missing
     * field in a toast; the required fields follow on-screen order.
     */
    @Test
    public void bankFormsAskForEachFieldInTurn() {
        app.click(account(), R.id.btBankCard);
        AddBankActivity bank = app.reach(AddBankActivity.class);
        app.click(bank, R.id.btNext);
        assertEquals("请先设置真实姓名", ShadowToast.getTextOfLatestToast());
        app.type(bank, R.id.etRealName, "张三");
        app.click(bank, R.id.btNext);
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        app.type(bank, R.id.etBankCardNo, "6222020012345678901");
        app.click(bank, R.id.btNext);
        assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
        app.type(bank, R.id.etCertificateNo, "110101199001011234");
        app.click(bank, R.id.btNext);
        assertEquals("请选择证件类型", ShadowToast.getTextOfLatestToast());
        app.click(bank, R.id.tvCertificateType);
        pick(R.id.id_cardCode, 0);
        app.click(bank, R.id.btNext);

        AddBankInfoActivity info = app.reach(AddBankInfoActivity.class);
        app.click(info, R.id.btNext);
        assertEquals("请选择省市", ShadowToast.getTextOfLatestToast());
        app.click(info, R.id.btnSelectAddress);
        pick(R.id.id_province, 0);
        app.click(info, R.id.btNext);
        assertEquals("请选择开户行", ShadowToast.getTextOfLatestToast());
        app.click(info, R.id.btnBnkCode);
        pick(R.id.id_cardCode, 0);
        app.click(info, R.id.btNext);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // A seven-digit number passes the form's non-empty check but not the code screen's mobile
        // number check.
        app.type(info, R.id.etBankPhone, "1370000");
        app.click(info, R.id.btNext);

        AddBankMobileActivity mobile = app.reach(AddBankMobileActivity.class);
        app.click(mobile, R.id.btNext);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        app.click(mobile, R.id.btGetCode);
        app.toast("不是有效的手机号码");
        // The refused request leaves the get-code button enabled, so no resend countdown started.
        assertTrue(mobile.findViewById(R.id.btGetCode).isEnabled());
    }
}
