/*
 * Drives the store app's promotion screens (flash sales, the promotion list, home banners, the
 * start-up ad popup, hot-sales tabs and combos) and the JS bridge that web pages call, and checks
 * both screens and the server's store. Flash-sale timing is set through the store's activity
 * offsets in minutes, and ads and combos are changed in the store between taps to cover the later
 * branches. Helpers reach a screen through taps from the store tab and return it, while banner
 * drives a banner page by page and taps its picture. Cart contents and combo checkout lines are
 * turned into "code:count" and "code:price" strings so that one list comparison checks them.
 */
package com.valrivio.recipe;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelia.common.views.BrowserLayout;
import com.valrivio.recipe.app.AppContext;
import com.youth.banner.Banner;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.enums.ActionType;
import com.valrivio.recipe.entity.message.client.cart.ShoppingCartResponse;
import com.valrivio.recipe.entity.message.vo.ProductVo;
import com.valrivio.recipe.entity.message.vo.ShoppingCartVo;
import com.valrivio.recipe.listener.JsInterface;
import com.valrivio.recipe.net.NetConfig;
import com.valrivio.recipe.ui.activity.FlashSalesActivity;
import com.valrivio.recipe.ui.activity.GuideActivity;
import com.valrivio.recipe.ui.activity.LoginActivity;
import com.valrivio.recipe.ui.activity.MainActivity;
import com.valrivio.recipe.ui.activity.MedicineDetailsActivity;
import com.valrivio.recipe.ui.activity.NewsDetailsActivity;
import com.valrivio.recipe.ui.activity.OrderConfirmActivity;
import com.valrivio.recipe.ui.activity.PromoActiveListActivity;
import com.valrivio.recipe.ui.activity.PromoComboActivity;
import com.valrivio.recipe.ui.activity.SplashActivity;
import com.valrivio.recipe.ui.activity.SystemNoticeActivity;
import com.valrivio.recipe.ui.activity.WebBrowerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.Store;
import stubs.start.AppDriver;
import stubs.start.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.start.AppDriver.allTexts;
import static stubs.start.AppDriver.first;

/**
 * The store app's promotion jobs (flash sales, promotions, ads, hot sales, combos) and the web
 * pages' JS bridge, through the app's own screens and the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class, qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PromoJobsTest {
    /**
     * A new driver per test; the store under app.server is the one each test changes and reads.
     */
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void flashSaleCountsDownToItsEndAndOpensAProduct() throws Exception {
        FlashSalesActivity sale = flashSale();
        app.seen(sale, "布洛芬片", "蒙脱石散");
        assertTrue(AppDriver.texts(sale).contains("距离特卖结束还有"));
        // The sale ends 150 minutes after the stand-in started.
        assertEquals("0229", digits(sale, R.id.hour1, R.id.hour2, R.id.minute1, R.id.minute2));
        // The screenshot is written under target for a look at the layout; nothing is asserted on
        // it.
        AppDriver.screenshot(sale, new File("target/promo-flash-sale.png"));

        app.tap(sale, "蒙脱石散");
        MedicineDetailsActivity detail = app.reach(MedicineDetailsActivity.class);
        app.seen(detail, "生产厂家：博福药业");
    }

    @Test
    public void flashSaleBeforeItsStartCountsDownToItAndAfterItsEndHasNone() {
        Store.Activity flash = app.server.store.activities.get(0);
        // Offsets are minutes from the server's start: 90 ahead for the start and 200 for the end.
        flash.startIn = 90;
        flash.endIn = 200;
        FlashSalesActivity early = flashSale();
        app.seen(early, "距离特卖开始还有");
        // The count runs to the start, so 90 minutes read as 0129 in the same way, and no products
        // are listed yet.
        assertEquals("0129", digits(early, R.id.hour1, R.id.hour2, R.id.minute1, R.id.minute2));
        assertFalse(AppDriver.texts(early).contains("布洛芬片"));
        early.finish();

        // With both offsets in the past, the screen shows its no-more-sales text and no products.
        flash.startIn = -200;
        flash.endIn = -1;
        FlashSalesActivity late = flashSale();
        app.seen(late, "更多活动，敬请期待");
        assertFalse(AppDriver.texts(late).contains("布洛芬片"));
    }

    @Test
    public void promotionPageOpensFromTheListAndSharesItsLink() throws Exception {
        WebBrowerActivity web = promotion("肠胃关爱月");
        // The promotion page loads from the remote image base, and the same URL is what the share
        // menu copies.
        assertEquals(NetConfig.REMOTE_IMAGE_URL + "promo/2.html", shadowOf(webView(web)).getLastLoadedUrl());
        assertTrue(AppDriver.texts(web).contains("肠胃关爱月"));

        app.click(web, R.id.btMenu);
        // The share menu's copy button puts the page URL on the clipboard.
        ShadowDialog.getLatestDialog().findViewById(R.id.btCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(NetConfig.REMOTE_IMAGE_URL + "promo/2.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void homeBannersOpenWhatEachAdNames() {
        MainActivity main = app.home(MainActivity.MAIN_ARI_STORE);
        ViewPager pager = first(main.findViewById(R.id.firstBanner), ViewPager.class);
        // Four ads, and the pager counts two more for the wrap-around pages at each end, hence 6.
        app.until("the banners", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4 + 2);

        // Each picture leads to its own place: a product, a web page, the promotion list and the
        // flash sale.
        banner(pager, 0);
        MedicineDetailsActivity detail = app.reach(MedicineDetailsActivity.class);
        app.seen(detail, "布洛芬缓释胶囊");
        detail.finish();

        banner(pager, 1);
        WebBrowerActivity web = app.reach(WebBrowerActivity.class);
        assertEquals(NetConfig.REMOTE_IMAGE_URL + "promo/2.html", shadowOf(webView(web)).getLastLoadedUrl());
        assertTrue(AppDriver.texts(web).contains("养胃专场"));
        web.finish();

        banner(pager, 2);
        app.reach(PromoActiveListActivity.class).finish();
        banner(pager, 3);
        app.reach(FlashSalesActivity.class);
    }

    @Test
    public void startShowsTheAdPopupOncePerPicture() {
        MainActivity main = startStore();
        Dialog popup = popup();
        // The popup's only picture opens its web page and closes the popup.
        first(popup.getWindow().getDecorView(), ImageView.class).performClick();
        WebBrowerActivity web = app.reach(WebBrowerActivity.class);
        assertEquals(NetConfig.REMOTE_IMAGE_URL + "promo/1.html", shadowOf(webView(web)).getLastLoadedUrl());
        assertFalse(popup.isShowing());
        web.finish();
        main.finish();
        // The looper runs so the finished screens go away before the next launch.
        app.idle(200);

        startStore();
        // A long wait, so that a popup which were to show would have shown by now.
        app.idle(3000);
        assertNull("the same picture shows once", adPopup());
        app.current().finish();
        app.idle(200);
        // A new picture for the same ad slot counts as unseen, so the popup comes back.
        app.server.store.ads.get("main.maskbigbang").get(0).setImgSrc("ad/mask2.png");
        startStore();
        popup();
    }

    @Test
    public void hotSalesTabListsItsCataloguesProductsUnderItsAd() throws Exception {
        MainActivity main = app.home(MainActivity.MAIN_ARI_STORE);
        app.seen(main, "退烧止痛");
        app.tap(main, "退烧止痛");
        app.seen(main, "布洛芬缓释胶囊", "布洛芬混悬液");
        // The first hot-sales tab lists only its own catalogue's products.
        assertFalse(AppDriver.texts(main).contains("健胃消食片"));
        AppDriver.screenshot(main, new File("target/promo-hot-sales.png"));

        app.tap(main, "消化不良");
        app.seen(main, "健胃消食片");
        app.tap(main, "退烧止痛");
        // Switching tabs away and back reloads the tab, so the looper runs before looking for its
        // banner.
        app.idle(300);
        ViewPager banner = null;
        for (ViewPager pager : all(main.getWindow().getDecorView(), ViewPager.class)) {
            // The wanted banner is the visible one inside a Banner with one ad, so its pager
            // counts 1 + 2 pages.
            if (pager.getParent() instanceof Banner && pager.getAdapter() != null && pager.getAdapter().getCount() == 1 + 2 && pager.getGlobalVisibleRect(new android.graphics.Rect())) banner = pager;
        }
        assertTrue("the catalogue's ad heads the list", banner != null);
        banner(banner, 0);
        MedicineDetailsActivity detail = app.reach(MedicineDetailsActivity.class);
        app.seen(detail, "布洛芬混悬液");
    }

    @Test
    public void comboFromTheProductsPromotionsGoesToTheOrder() throws Exception {
        app.login("13800000000", "123456");
        MedicineDetailsActivity detail = product("布洛芬缓释胶囊");
        app.seen(detail, "促销活动");
        app.tap(detail, "促销活动");
        Dialog promos = ShadowDialog.getLatestDialog();
        List<String> shown = allTexts(promos.getWindow().getDecorView());
        // The promotions dialog lists gift, coupon and combo promotions, with both combos counted.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("满赠商品", "满2件赠退热贴1盒", "满50元赠5元优惠券", "共2款组合", "退烧套餐", "家庭自选")));
        promos.findViewById(R.id.llProductCombos).performClick();

        PromoComboActivity combo = app.reach(PromoComboActivity.class);
        // 21.00 is the combo's price, made of the 1600 and 500 cents its two lines carry below,
        // with 9.00 shown as the saving.
        app.seen(combo, "21.00元");
        assertTrue(AppDriver.texts(combo).contains("9.00元"));
        AppDriver.screenshot(combo, new File("target/promo-combo.png"));
        app.click(combo, R.id.btGoPay);

        OrderConfirmActivity order = app.reach(OrderConfirmActivity.class);
        // The combo's id and a ready-made cart with the ProductCombo action travel in the order
        // screen's intent.
        assertEquals(1L, order.getIntent().getLongExtra("ProductComboId", 0));
        ShoppingCartResponse cart = (ShoppingCartResponse) order.getIntent().getSerializableExtra("ShoppingCartResponseEx");
        assertEquals(ActionType.ProductCombo, cart.getActionType());
        assertEquals(Arrays.asList("P1001:1600", "P1002:500"), lines(cart));
    }

    @Test
    public void comboKeepsItsMainProductBuysTheChosenOthersAfterALoginAndNoneOnceItIsGone() {
        // Not logged in, so checkout ends at the login screen first.
        MedicineDetailsActivity detail = product("布洛芬缓释胶囊");
        app.seen(detail, "促销活动");
        app.tap(detail, "促销活动");
        ShadowDialog.getLatestDialog().findViewById(R.id.llComboLayout).performClick();
        PromoComboActivity combo = app.reach(PromoComboActivity.class);
        app.tap(combo, "家庭自选");
        app.seen(combo, "17.00元");
        // The main product's box is disabled, so it always stays in the combo.
        assertFalse(row(combo, "布洛芬缓释胶囊").findViewById(R.id.cbCombo).isEnabled());
        row(combo, "儿童复合维生素片").findViewById(R.id.cbCombo).performClick();
        app.idle(200);
        // Ticking one more product makes 1700 + 5500 cents, which is 72.00, with 18.00 shown as
        // the saving.
        assertTrue(AppDriver.texts(combo).containsAll(Arrays.asList("72.00元", "18.00元")));
        app.tap(combo, "去结算");
        // Closing the login screen leaves the combo screen on top for the next try.
        app.reach(LoginActivity.class).finish();

        app.login("13800000000", "123456");
        app.tap(combo, "去结算");
        OrderConfirmActivity order = app.reach(OrderConfirmActivity.class);
        ShoppingCartResponse cart = (ShoppingCartResponse) order.getIntent().getSerializableExtra("ShoppingCartResponseEx");
        // After the login the same tap goes through: the main product and the ticked one, and the
        // cart holds two shop groups.
        assertEquals(Arrays.asList("P1001:1700", "P3001:5500"), lines(cart));
        assertEquals(2, cart.getCartList().size());
        order.finish();

        // With the combo gone from the store, checkout gives a toast and stays on the combo
        // screen.
        app.server.store.combos.remove(1);
        app.tap(combo, "去结算");
        app.toast("活动不存在");
        assertTrue(app.current() == combo);
    }

    @Test
    public void pageScriptAddsToTheCartOpensAProductGivesTheUserAndGoesHome() {
        WebBrowerActivity web = promotion("春季健康节");
        // The bridge object the page would call, taken from the web view so its methods can be
        // called like the page does.
        JsInterface js = (JsInterface) shadowOf(webView(web)).getJavascriptInterface(JsInterface.JSBRIDGE);

        // Without a login the bridge opens the login screen instead of sending the user.
        js.getUserInfo();
        app.reach(LoginActivity.class).finish();
        app.login("13800000000", "123456");
        js.getUserInfo();
        app.idle(200);
        // Logged in, the bridge loads a userLogin call with the mobile, user id and token as its
        // arguments.
        assertEquals("javascript:userLogin(\"13800000000\",\"10001\",\"" + UserInfo.getInstance().getToken() + "\")", shadowOf(webView(web)).getLastLoadedUrl());
        js.getTargetUrl(NetConfig.REMOTE_IMAGE_URL + "promo/2.html");
        app.idle(200);
        assertEquals(NetConfig.REMOTE_IMAGE_URL + "promo/2.html", shadowOf(webView(web)).getLastLoadedUrl());

        // A page of another site, reached by a link, gets neither the login nor a page to load.
        webView(web).loadUrl("http://example.org/news.html");
        js.getUserInfo();
        js.getTargetUrl("http://example.org/next.html");
        app.idle(200);
        // The last URL is still the other site's page, so neither call loaded anything.
        assertEquals("http://example.org/news.html", shadowOf(webView(web)).getLastLoadedUrl());

        js.addCart("P1001");
        app.until("the cart add", () -> cart().contains("P1001:1"));
        // One call can add several products, with codes separated by a comma, each with count 1.
        js.addCart("P1007,P2002");
        app.until("both added", () -> cart().containsAll(Arrays.asList("P1001:1", "P1007:1", "P2002:1")));
        assertEquals("商品已添加到购物车", ShadowToast.getTextOfLatestToast());

        js.showDetails("P2001");
        MedicineDetailsActivity detail = app.reach(MedicineDetailsActivity.class);
        app.seen(detail, "健胃消食片");

        // goHome closes the web and detail screens and shows the main screen on its store tab.
        js.goHome();
        app.idle(300);
        MainActivity main = app.reach(MainActivity.class);
        assertTrue(web.isFinishing() && detail.isFinishing());
        assertEquals(MainActivity.MAIN_ARI_STORE, ((ViewPager) main.findViewById(R.id.mViewPager)).getCurrentItem());
    }

    @Test
    public void articlePageScriptAsksForALoginFirst() {
        app.home(MainActivity.MAIN_ARI_STORE);
        MainActivity main = app.storeTab(MainActivity.MAIN_DISCOVERY);
        app.seen(main, "春季感冒怎么预防");
        app.tap(main, "春季感冒怎么预防");
        NewsDetailsActivity news = app.reach(NewsDetailsActivity.class);
        WebView view = first(news.getWindow().getDecorView(), WebView.class);
        JsInterface js = (JsInterface) shadowOf(view).getJavascriptInterface(JsInterface.JSBRIDGE);

        // On an article page, adding to the cart and asking for the user both open the login
        // screen while logged out.
        js.addCart("P1001");
        app.reach(LoginActivity.class).finish();
        js.getUserInfo();
        app.reach(LoginActivity.class).finish();
        // The article stays loaded and the cart stays empty after both refusals.
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("article/1.html"));
        assertTrue(app.server.store.userByMobile("13800000000").cart.isEmpty());

        // After a login the same add goes through.
        app.login("13800000000", "123456");
        js.addCart("P1001");
        app.until("the cart add", () -> cart().contains("P1001:1"));
    }

    private FlashSalesActivity flashSale() {
        MainActivity main = app.storeTab(MainActivity.MAIN_ARI_STORE);
        // The time-limit entry of the store tab opens the flash sale.
        app.click(main, R.id.llTimelimit);
        return app.reach(FlashSalesActivity.class);
    }

    private WebBrowerActivity promotion(String name) {
        MainActivity main = app.storeTab(MainActivity.MAIN_ARI_STORE);
        // The promo entry opens the promotion list, which has to show both promotions before the
        // tap.
        app.click(main, R.id.llPromo);
        PromoActiveListActivity list = app.reach(PromoActiveListActivity.class);
        app.seen(list, "春季健康节", "肠胃关爱月");
        app.tap(list, name);
        return app.reach(WebBrowerActivity.class);
    }

    /** A product in a home row, opened by a tap. */
    private MedicineDetailsActivity product(String name) {
        MainActivity main = app.storeTab(MainActivity.MAIN_ARI_STORE);
        // The home row loads after the tab, so the name is waited for before the tap.
        app.seen(main, name);
        return app.detail(main, name);
    }

    /** The store program from its launcher, as Start#store taps through it. */
    private MainActivity startStore() {
        // Starting from the splash screen, the app ends on the guide, a system notice or the main
        // screen, and the first two are passed through in turn.
        app.launch(SplashActivity.class);
        app.until("the home screen", () -> app.current() instanceof MainActivity || app.current() instanceof SystemNoticeActivity
                || app.current() instanceof GuideActivity);
        if (app.current() instanceof GuideActivity) {
            Start.passGuide(app.current());
            app.until("the home screen", () -> app.current() instanceof MainActivity || app.current() instanceof SystemNoticeActivity);
        }
        if (app.current() instanceof SystemNoticeActivity) {
            // The notice's btMenu moves on to the main screen.
            app.click(app.current(), R.id.btMenu);
        }
        return app.reach(MainActivity.class);
    }

    private Dialog popup() {
        // The popup comes after the main screen loads, so it is waited for.
        app.until("the ad popup", () -> adPopup() != null);
        return adPopup();
    }

    /** The showing ad popup (a plain dialog of one picture), or null. */
    private static Dialog adPopup() {
        // Only a plain Dialog counts, so AlertDialogs and other subclasses shown at the same time
        // are passed over.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.getClass() == Dialog.class && d.isShowing()) return d;
        }
        return null;
    }

    /** Shows a banner's picture and taps it; as in Banner 1.4, picture i is page i + 1. */
    private void banner(ViewPager pager, int picture) {
        // The pager's parent is the Banner that owns it.
        Banner banner = (Banner) pager.getParent();
        // Held by a finger, the banner stops turning.
        banner.stopAutoPlay();
        // The jump skips the wrap page and has no animation, so the looper only needs to settle
        // it.
        pager.setCurrentItem(picture + 1, false);
        app.settle();
        // The picture view is taken from the banner's own list and clicked, the view its click
        // listener is set on.
        ReflectionHelpers.<List<View>>getField(banner, "imageViews").get(picture + 1).performClick();
        app.idle(200);
    }

    /**
     * The logged-in user's cart as "code:count" lines, in store and product order.
     */
    private List<String> cart() {
        List<String> lines = new ArrayList<>();
        for (ShoppingCartVo shop : app.server.store.userByMobile("13800000000").cart) {
            for (ProductVo p : shop.getProducts()) lines.add(p.getProductCode() + ":" + p.getProductCount());
        }
        return lines;
    }

    /**
     * Every shop group in a combo checkout has to be selected; each line is a product code and its
     * sales price in cents.
     */
    private static List<String> lines(ShoppingCartResponse cart) {
        List<String> lines = new ArrayList<>();
        for (ShoppingCartVo shop : cart.getCartList()) {
            assertTrue(shop.isSelected());
            for (ProductVo p : shop.getProducts()) lines.add(p.getProductCode() + ":" + p.getProductSalesPrice());
        }
        return lines;
    }

    private static WebView webView(WebBrowerActivity web) {
        // The web view sits inside the browser layout, not in the activity's content as a direct
        // child.
        return ((BrowserLayout) web.findViewById(R.id.llBrowserLayout)).getWebView();
    }

    /**
     * The countdown's digit views joined in the order given, such as hour and minute digits giving
     * 0229.
     */
    private static String digits(Activity activity, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) s.append(((TextView) activity.findViewById(id)).getText());
        return s.toString();
    }

    /** The list row that shows the text. */
    private static View row(Activity activity, String text) {
        // Climbs from the view showing the text up to the RecyclerView's direct child, the list
        // row.
        View view = AppDriver.find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /**
     * Depth-first, the root first, collecting every view of the type, however deep it sits.
     */
    private static <T extends View> List<T> all(View view, Class<T> cls) {
        List<T> out = new ArrayList<>();
        if (cls.isInstance(view)) out.add(cls.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(all(((ViewGroup) view).getChildAt(i), cls));
        }
        return out;
    }
}
