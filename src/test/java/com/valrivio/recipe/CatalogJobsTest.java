package com.valrivio.recipe;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.valrivio.recipe.app.AppContext;
import com.valrivio.recipe.entity.enums.ActionType;
import com.valrivio.recipe.entity.message.client.cart.ShoppingCartResponse;
import com.valrivio.recipe.entity.message.vo.ProductVo;
import com.valrivio.recipe.entity.message.vo.ShoppingCartVo;
import com.valrivio.recipe.ui.activity.CatalogItemListActivity;
import com.valrivio.recipe.ui.activity.CollectionActivity;
import com.valrivio.recipe.ui.activity.HealthCategoryActivity;
import com.valrivio.recipe.ui.activity.LoginActivity;
import com.valrivio.recipe.ui.activity.MainActivity;
import com.valrivio.recipe.ui.activity.MedicineBannerImageDetailsActivity;
import com.valrivio.recipe.ui.activity.MedicineCommentActivity;
import com.valrivio.recipe.ui.activity.MedicineDetailsActivity;
import com.valrivio.recipe.ui.activity.MedicineDetailsShowImageActivity;
import com.valrivio.recipe.ui.activity.OrderConfirmActivity;
import com.valrivio.recipe.ui.activity.RemindAddActivity;
import com.valrivio.recipe.ui.activity.SaveRecipeRqmActivity;
import com.valrivio.recipe.ui.activity.SearchActivity;
import com.valrivio.recipe.ui.activity.SearchInStoreActivity;
import com.valrivio.recipe.ui.activity.SearchMedicineResultActivity;
import com.valrivio.recipe.ui.activity.StoreActivity;
import com.valrivio.recipe.ui.fragment.MedicineDetailsImageFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.xiaoneng.activity.ChatActivity;
import stubs.start.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The store app's catalogue jobs (browse, search, product detail, favourites) through the app's own
 * screens and the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class, qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CatalogJobsTest {
    /**
     * Three seeded product names that several tests sort; shown looks for exactly these three when
     * it is given no names of its own.
     */
    private static final String CAPSULES = "布洛芬缓释胶囊", SUSPENSION = "布洛芬混悬液", TABLETS = "布洛芬片";
    /**
     * JUnit makes a new test instance, and so a new AppDriver, for each test method.
     */
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void browseFromAHomeRowToItsCataloguesAndAddToTheCart() {
        app.login("13800000000", "123456");
        CatalogItemListActivity list = moreOf("感冒发烧");
        // The list's first texts are the back button, the chosen sub-catalogue as the title, the
        // search button and the two sub-catalogue tabs.
        assertEquals(Arrays.asList("返回", "退烧止痛", "搜索", "布洛芬", "对乙酰氨基酚"), AppDriver.texts(list).subList(0, 5));

        AppDriver.row(recycler(list), TABLETS).findViewById(R.id.ivShopCart).performClick();
        app.toast("已添加到购物车");
        AppDriver.row(recycler(list), TABLETS).findViewById(R.id.ivShopCart).performClick();
        // Two adds of the same product merge into one cart entry with count 2, filed under the
        // product's store.
        app.until("the second add", () -> cartOf("13800000000").size() == 1 && cartOf("13800000000").get(0).getProducts().get(0).getProductCount() == 2);
        assertEquals(Long.valueOf(1), cartOf("13800000000").get(0).getStoreId());

        app.tap(list, "对乙酰氨基酚");
        app.seen(list, "对乙酰氨基酚片");

        // Switching the parent catalogue replaces the tabs and the title; the first five texts are
        // waited for because the list reloads.
        parent(list, "止咳化痰");
        app.until("the other parent's tabs", () -> AppDriver.texts(list).subList(0, 5).equals(Arrays.asList("返回", "止咳化痰", "搜索", "止咳糖浆", "止咳片")));
        app.tap(list, "止咳片");
        app.seen(list, "复方甘草片");
        // Prescription rows hide the quick-add cart icon; either GONE or INVISIBLE passes.
        assertTrue("a prescription drug has no quick add", AppDriver.row(recycler(list), "复方甘草片").findViewById(R.id.ivShopCart).getVisibility() != View.VISIBLE);
    }

    @Test
    public void everySortOrderAndTheLayoutSwitchShowWhatWasLastLoaded() {
        CatalogItemListActivity list = moreOf("感冒发烧");
        // Opened by popularity: only the suspension is someone's favourite.
        assertEquals(Arrays.asList(SUSPENSION, CAPSULES, TABLETS), shown(list));
        app.tap(list, "综合");
        app.until("the store's order", () -> shown(list).equals(Arrays.asList(CAPSULES, SUSPENSION, TABLETS)));
        app.tap(list, "销量");
        app.until("best sellers first", () -> shown(list).equals(Arrays.asList(TABLETS, CAPSULES, SUSPENSION)));
        // Tapping the price tab twice reverses the order: the first tap sorts ascending and the
        // second descending, so the capsules go from first to last.
        app.tap(list, "价格");
        app.until("cheapest first", () -> shown(list).equals(Arrays.asList(CAPSULES, TABLETS, SUSPENSION)));
        app.tap(list, "价格");
        app.until("dearest first", () -> shown(list).equals(Arrays.asList(SUSPENSION, TABLETS, CAPSULES)));

        // The layout button swaps the list for a grid over the same data: right after the switch,
        // checked without waiting, the order is the one last loaded, and a sort made in the grid
        // is kept when switching back.
        press(list, R.id.btShowList);
        assertTrue(recycler(list).getLayoutManager() instanceof GridLayoutManager);
        assertEquals(Arrays.asList(SUSPENSION, TABLETS, CAPSULES), shown(list));
        app.tap(list, "销量");
        app.until("best sellers in the grid", () -> shown(list).equals(Arrays.asList(TABLETS, CAPSULES, SUSPENSION)));
        press(list, R.id.btShowList);
        assertFalse(recycler(list).getLayoutManager() instanceof GridLayoutManager);
        assertEquals(Arrays.asList(TABLETS, CAPSULES, SUSPENSION), shown(list));
    }

    @Test
    public void moreLoadsTheNextPageOnceInEitherLayoutAndSaysWhenThereIsNoMore() {
        // 16 products in one catalogue: a page of 14 and one of 2.
        for (int i = 1; i <= 15; i++) {
            // The extra products share the catalogue and store of the products the tab below lists
            // and are added before the list opens, so the first load already counts them; prices
            // rise with the number, from 651 to 665.
            ProductVo p = new ProductVo();
            p.setProductCode("T" + i);
            p.setProductName("对乙酰氨基酚片" + i + "号");
            p.setProductSalesPrice(650 + i);
            p.setCatalogId(112);
            p.setStoreId(1L);
            app.server.store.products.add(p);
        }
        CatalogItemListActivity list = moreOf("感冒发烧");
        app.tap(list, "对乙酰氨基酚");
        app.until("the first page", () -> adapterSize(list) == 14);
        // Sorting by price before loading more makes the second page's order predictable, and the
        // layout switch makes paging run in the grid.
        app.tap(list, "价格");
        app.idle(300);
        press(list, R.id.btShowList);
        swipeUp(list);
        app.until("the second page", () -> adapterSize(list) == 16);
        // The extra idle and the repeated count show that one pull loads the second page once, not
        // twice.
        app.idle(300);
        assertEquals(16, adapterSize(list));
        // Cheapest first on both pages, so the second ends with the dearest.
        assertEquals("对乙酰氨基酚片15号", ((com.chad.library.adapter.base.BaseQuickAdapter<ProductVo, ?>) recycler(list).getAdapter()).getData().get(15).getProductName());
        swipeUp(list);
        // A pull after the last page adds nothing and shows the no-more toast; switching the
        // layout back keeps all 16 items.
        app.toast("没有更多数据了");
        press(list, R.id.btShowList);
        assertEquals(16, adapterSize(list));
    }

    @Test
    public void theCategoriesTabAndTheSpecialtiesOpenTheProductListOfTheChosenCatalogue() {
        MainActivity main = app.home(MainActivity.MAIN_HEALTH_CATEGORY);
        app.seen(main, "肠胃用药");
        // Tapping a top-level category on the categories tab shows its groups and their leaves;
        // tapping a leaf opens its product list, titled with the leaf's group.
        app.tap(main, "肠胃用药");
        app.seen(main, "消化不良", "健胃消食", "腹泻", "止泻药");
        app.tap(main, "止泻药");
        CatalogItemListActivity list = app.reach(CatalogItemListActivity.class);
        app.seen(list, "蒙脱石散");
        assertEquals("腹泻", ((TextView) list.findViewById(R.id.tvTitle)).getText().toString());
        list.finish();

        // The tab is switched through home, and the taps still go to the same main activity found
        // above.
        app.home(MainActivity.MAIN_ARI_STORE);
        app.tap(main, "专科用药");
        HealthCategoryActivity dept = app.reach(HealthCategoryActivity.class);
        app.seen(dept, "专科用药", "心血管", "高血压", "降压药");
        app.tap(dept, "降压药");
        CatalogItemListActivity drugs = app.reach(CatalogItemListActivity.class);
        app.seen(drugs, "硝苯地平缓释片", "苯磺酸氨氯地平片");
    }

    @Test
    public void searchByHotTagOrSuggestionSortsResultsAndShowsTheEmptyState() {
        MainActivity main = app.home(MainActivity.MAIN_HEALTH_CATEGORY);
        main.findViewById(R.id.btMenu).performClick();
        SearchActivity search = app.reach(SearchActivity.class);
        // The hot tags show before anything is typed; typing a prefix brings up the suggestion for
        // the matching product.
        app.seen(search, "布洛芬", "感冒", "维生素", "肠胃");
        app.type(search, R.id.etSearch, "维生");
        app.seen(search, "儿童复合维生素片");
        app.tap(search, "儿童复合维生素片");
        SearchMedicineResultActivity found = app.reach(SearchMedicineResultActivity.class);
        // shown is given both the vitamin and the digestive names, so the check proves that only
        // the match is listed, not just that it is present.
        app.until("the match", () -> shown(found, "儿童复合维生素片", "健胃消食片").equals(Arrays.asList("儿童复合维生素片")));
        found.finish();

        app.tap(search, "布洛芬");
        SearchMedicineResultActivity results = app.reach(SearchMedicineResultActivity.class);
        // A hot-tag search lists its matches in the store's order; the price and sales buttons
        // re-sort the same results.
        app.until("the matches in the store's order", () -> shown(results).equals(Arrays.asList(CAPSULES, SUSPENSION, TABLETS)));
        results.findViewById(R.id.btPrice).performClick();
        app.until("cheapest first", () -> shown(results).equals(Arrays.asList(CAPSULES, TABLETS, SUSPENSION)));
        results.findViewById(R.id.btSales).performClick();
        app.until("best sellers first", () -> shown(results).equals(Arrays.asList(TABLETS, CAPSULES, SUSPENSION)));
        results.finish();

        // enter submits the search from the field; a term with no product lands on a results
        // screen showing the empty-state text.
        app.enter(search, R.id.etSearch, "阿莫西林");
        SearchMedicineResultActivity none = app.reach(SearchMedicineResultActivity.class);
        app.seen(none, "没搜索到相关药品");
    }

    @Test
    public void aStoresCatalogueAndSearchShowOnlyThatStoresProducts() {
        app.login("13800000000", "123456");
        // Opens the store from a home product's detail; the store's catalogue and its search are
        // both limited to that store, so of the three seeded products only the suspension appears.
        app.tap(detailFromHome("健胃消食片"), "进入店铺");
        StoreActivity store = app.reach(StoreActivity.class);
        app.seen(store, "仁和药房");
        app.click(store, R.id.btMedicineCatelog);
        HealthCategoryActivity categories = app.reach(HealthCategoryActivity.class);
        app.seen(categories, "布洛芬");
        app.tap(categories, "布洛芬");
        CatalogItemListActivity list = app.reach(CatalogItemListActivity.class);
        app.until("the store's products", () -> shown(list).equals(Arrays.asList(SUSPENSION)));
        list.finish();
        categories.finish();
        // List and categories are finished and the main thread idled so that the store screen is
        // back in front before its search bar is tapped.
        app.idle(200);

        app.click(store, R.id.llSearch);
        SearchInStoreActivity search = app.reach(SearchInStoreActivity.class);
        app.enter(search, R.id.etSearch, "布洛芬");
        SearchMedicineResultActivity results = app.reach(SearchMedicineResultActivity.class);
        app.until("the store's match", () -> shown(results).equals(Arrays.asList(SUSPENSION)));
    }

    @Test
    public void theDetailShowsTheProductAndOpensItsPicturesReviewsPageConsultRemindAndShare() {
        MedicineDetailsActivity detail = detailFromHome(CAPSULES);
        // The texts include both prices with two decimals, the maker, the store and the review
        // count; a product sold without prescription has no prescription-buy button.
        assertTrue(AppDriver.texts(detail).containsAll(Arrays.asList("¥18.00", "¥22.00", "生产厂家：华北制药", "康宁大药房", "商品评价（2）")));
        assertFalse(AppDriver.texts(detail).contains("处方购买"));

        // Swipes to the second of the three pictures and taps it: the viewer opens on that picture.
        ViewPager pager = (ViewPager) detail.findViewById(R.id.bannerViewPager);
        // Switches without animation and then finds the shown page by its position, since the
        // pager also keeps neighbouring pages as children.
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        app.idle(200);
        currentPage(pager).performClick();
        app.idle(200);
        MedicineBannerImageDetailsActivity pictures = app.reach(MedicineBannerImageDetailsActivity.class);
        // The banner's second child is the dot strip; only the dot at the tapped picture's
        // position, the second, is selected.
        ViewGroup dots = (ViewGroup) ((ViewGroup) pictures.findViewById(R.id.banner)).getChildAt(1);
        assertEquals(Arrays.asList(false, true, false), Arrays.asList(dots.getChildAt(0).isSelected(), dots.getChildAt(1).isSelected(), dots.getChildAt(2).isSelected()));
        pictures.finish();

        app.tap(detail, "商品评价");
        MedicineCommentActivity comments = app.reach(MedicineCommentActivity.class);
        app.seen(comments, "退烧很快，包装完好", "物流慢了一点");
        comments.finish();

        app.tap(detail, "查看图文详情");
        MedicineDetailsImageFragment page = (MedicineDetailsImageFragment) detail.getSupportFragmentManager().findFragmentById(R.id.imageSameFragmentLayout);
        // The picture-text page is a fragment that adds its WebView once the page is opened; the
        // test waits for that single child.
        app.until("the page", () -> ((ViewGroup) page.getView().findViewById(R.id.llBrowserLayout)).getChildCount() == 1);
        WebView web = (WebView) ((ViewGroup) page.getView().findViewById(R.id.llBrowserLayout)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/res/product/P1001.html"));
        // Robolectric's WebView loads no page, so the page-finished callback is called by hand;
        // after it the detail shows related products, and the JavaScript bridge named imagelistner
        // opens the image viewer for a URL.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        app.idle(200);
        assertTrue(AppDriver.texts(detail).containsAll(Arrays.asList(TABLETS, SUSPENSION)));
        // From the tablets onward the texts hold no capsules, so the product being shown is not
        // listed among the related ones.
        assertFalse(AppDriver.texts(detail).subList(AppDriver.texts(detail).indexOf(TABLETS), AppDriver.texts(detail).size()).contains(CAPSULES));
        ((MedicineDetailsImageFragment.JavascriptInterface) shadowOf(web).getJavascriptInterface("imagelistner")).openImage("http://x/p.png");
        app.reach(MedicineDetailsShowImageActivity.class).finish();

        app.tap(detail, "咨询");
        ChatActivity chat = app.reach(ChatActivity.class);
        // The chat screen carries the service title plus the product's name and price.
        assertTrue(AppDriver.texts(chat).containsAll(Arrays.asList("在线客服", CAPSULES, "¥18.00")));
        chat.finish();

        app.tap(detail, "提醒");
        app.reach(RemindAddActivity.class).finish();

        // The menu opens a share board; copy puts the product page's URL on the clipboard, and the
        // WeChat button closes the board.
        detail.findViewById(R.id.btMenu).performClick();
        app.idle(200);
        Dialog board = ShadowDialog.getLatestDialog();
        board.findViewById(R.id.btCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/res/product/P1001.html"));
        board.findViewById(R.id.btWechat).performClick();
        app.idle(200);
        assertFalse(board.isShowing());
    }

    @Test
    public void buyNowTakesTheChosenCountToTheOrderAndAPrescriptionDrugToTheRequest() {
        app.login("13800000000", "123456");
        CatalogItemListActivity list = moreOf("感冒发烧");
        MedicineDetailsActivity detail = app.detail(list, SUSPENSION);
        app.tap(detail, "加入购物车");
        app.until("the cart add", () -> cartOf("13800000000").size() == 1);
        detail.findViewById(R.id.btBuyNow).performClick();
        app.idle(200);
        Dialog count = ShadowDialog.getLatestDialog();
        assertEquals("库存5件", ((TextView) count.findViewById(R.id.tvProductStock)).getText().toString());
        // The count dialog shows a stock of five and starts at one; one press of add makes two,
        // which reaches the order confirmation as a direct buy of that product rather than through
        // the cart.
        count.findViewById(R.id.btAdd).performClick();
        count.findViewById(R.id.tvConfirm).performClick();
        app.idle(200);
        OrderConfirmActivity order = app.reach(OrderConfirmActivity.class);
        ShoppingCartResponse cart = (ShoppingCartResponse) order.getIntent().getSerializableExtra("ShoppingCartResponseEx");
        assertEquals(ActionType.Direct, cart.getActionType());
        assertEquals("P1005", cart.getCartList().get(0).getProducts().get(0).getProductCode());
        assertEquals(Integer.valueOf(2), cart.getCartList().get(0).getProducts().get(0).getProductCount());
        order.finish();
        detail.finish();
        list.finish();

        // A prescription drug shows a notice instead of the buy and cart buttons; its
        // prescription-buy button confirms in a dialog and opens the request screen for that
        // product.
        MedicineDetailsActivity rx = detailFromList("感冒发烧", "止咳化痰", "止咳片", "复方甘草片");
        assertTrue(AppDriver.texts(rx).contains("处方药，请凭处方购买"));
        assertFalse(AppDriver.texts(rx).contains("立即购买") || AppDriver.texts(rx).contains("加入购物车"));
        app.tap(rx, "处方购买");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        app.idle(200);
        SaveRecipeRqmActivity request = app.reach(SaveRecipeRqmActivity.class);
        assertEquals("P1003", ((ProductVo) request.getIntent().getSerializableExtra("ProductVo")).getProductCode());
    }

    @Test
    public void withoutALoginTheCartBuyAndFavouriteButtonsOpenTheLogin() {
        CatalogItemListActivity list = moreOf("感冒发烧");
        AppDriver.row(recycler(list), TABLETS).findViewById(R.id.ivShopCart).performClick();
        app.reach(LoginActivity.class).finish();
        app.tap(list, TABLETS);
        MedicineDetailsActivity detail = app.reach(MedicineDetailsActivity.class);
        app.seen(detail, "加入购物车");
        // With nobody logged in, each of the three buttons opens the login screen; finishing it
        // returns to the detail for the next button.
        for (int id : new int[]{R.id.btAddCart, R.id.btBuyNow, R.id.tvCollect}) {
            detail.findViewById(id).performClick();
            app.idle(200);
            app.reach(LoginActivity.class).finish();
        }
        // No add reached the store: every user's cart is still empty.
        assertTrue(app.server.store.users.stream().allMatch(u -> u.cart.isEmpty()));
    }

    @Test
    public void aFavouriteFromTheDetailShowsInTheCollectionWhereOneOpensAndRemovesIt() {
        app.login("13800000000", "123456");
        MedicineDetailsActivity detail = detailFromHome(CAPSULES);
        app.tap(detail, "收藏");
        app.seen(detail, "已收藏");
        // The favourite is stored at once, next to the two favourites this account already had.
        assertEquals(Arrays.asList("P1001", "P2001", "P3001"), app.server.store.userByMobile("13800000000").favorites);
        detail.finish();

        MainActivity main = app.home(MainActivity.MAIN_PERSONAL);
        main.findViewById(R.id.btCollection).performClick();
        CollectionActivity collection = app.reach(CollectionActivity.class);
        app.until("the favourites", () -> shown(collection, CAPSULES, "健胃消食片", "儿童复合维生素片").size() == 3);
        app.tap(collection, "健胃消食片");
        MedicineDetailsActivity other = app.reach(MedicineDetailsActivity.class);
        app.seen(other, "已收藏");
        // Un-favouriting from a detail opened out of the collection flips the button back; the
        // collection drops the product once that detail closes, checked after an idle.
        app.tap(other, "已收藏");
        app.seen(other, "收藏");
        other.finish();
        app.idle(300);
        app.until("the collection without it", () -> shown(collection, CAPSULES, "健胃消食片", "儿童复合维生素片").equals(Arrays.asList(CAPSULES, "儿童复合维生素片")));
        assertEquals(Arrays.asList("P1001", "P3001"), app.server.store.userByMobile("13800000000").favorites);
    }

    /** Home → a catalogue row's 更多. */
    private CatalogItemListActivity moreOf(String catalogue) {
        MainActivity main = app.home(MainActivity.MAIN_ARI_STORE);
        // Waits for the row's name, then clicks the more button inside the same parent view as
        // that name, so the row's own button is pressed rather than another row's.
        app.seen(main, catalogue);
        ((View) AppDriver.find(main.getWindow().getDecorView(), catalogue).getParent()).findViewById(R.id.btCatalog).performClick();
        app.idle(200);
        CatalogItemListActivity list = app.reach(CatalogItemListActivity.class);
        // Returns only once the adapter holds products, so callers can read the list at once.
        app.until("the products", () -> adapterSize(list) > 0);
        return list;
    }

    /** A product of the home tab; the tap scrolls to it, as a row lower down may start below the screen's edge. */
    private MedicineDetailsActivity detailFromHome(String product) {
        return app.detail(app.home(MainActivity.MAIN_ARI_STORE), product);
    }

    /**
     * Opens one catalogue's list, switches to another parent, taps a child tab and opens a product
     * once its name shows.
     */
    private MedicineDetailsActivity detailFromList(String catalogue, String parent, String child, String product) {
        CatalogItemListActivity list = moreOf(catalogue);
        parent(list, parent);
        app.tap(list, child);
        app.seen(list, product);
        return app.detail(list, product);
    }

    /** Picks another parent catalogue from the list's title. */
    private void parent(CatalogItemListActivity list, String parent) {
        // The title opens a chooser of parent catalogues; the idles let the chooser open and the
        // list reload after the choice.
        list.findViewById(R.id.tvTitle).performClick();
        app.idle(300);
        app.choose(parent);
        app.idle(500);
    }

    private List<ShoppingCartVo> cartOf(String mobile) {
        return app.server.store.userByMobile(mobile).cart;
    }

    /** Presses the button of that id on the page shown (a pager keeps its neighbours' pages too). */
    private void press(Activity activity, int id) {
        // If no visible view has the id, visible returns null and the click throws a
        // NullPointerException.
        visible(activity.getWindow().getDecorView(), id).performClick();
        app.idle(300);
    }

    /** Pulls the list past its end, as a person does to load more. */
    private void swipeUp(Activity activity) {
        ((com.ralrelia.common.views.swipetoloadlayout.SwipeToLoadLayout) visible(activity.getWindow().getDecorView(), R.id.swipe_to_load_layout)).setLoadingMore(true);
        // setLoadingMore(true) starts load-more directly, calling the listener unless a refresh is
        // running, and this idle lets the page arrive.
        app.idle(200);
    }

    /**
     * The visible list under the swipe layout, or null when none is on screen; the cast lets null
     * through.
     */
    private static RecyclerView recycler(Activity activity) {
        return (RecyclerView) visible(activity.getWindow().getDecorView(), R.id.swipe_target);
    }

    private static int adapterSize(Activity activity) {
        RecyclerView view = recycler(activity);
        // 0 while no list is visible, so until conditions can poll before the screen has one;
        // otherwise the quick adapter's data size, which counts loaded items rather than visible
        // rows.
        return view == null ? 0 : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) view.getAdapter()).getData().size();
    }

    /** The seeded 布洛芬 products, or the given names, in the order the screen shows them. */
    private static List<String> shown(Activity activity, String... names) {
        // With no names it looks for the three seeded products: on a price-ascending list,
        // shown(list) gives capsules, tablets, suspension.
        List<String> wanted = Arrays.asList(names.length == 0 ? new String[]{CAPSULES, SUSPENSION, TABLETS} : names);
        List<String> out = new ArrayList<>();
        collect(recycler(activity), wanted, out);
        return out;
    }

    private static void collect(View view, List<String> wanted, List<String> out) {
        // Skips any view that is not VISIBLE or has no on-screen rectangle, with its whole
        // subtree, so off-screen pager pages and scrolled-away rows are left out.
        if (view == null || view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) return;
        // Only exact text matches count; a name shown twice on screen is added twice.
        if (view instanceof TextView && wanted.contains(String.valueOf(((TextView) view).getText()))) out.add(String.valueOf(((TextView) view).getText()));
        if (view instanceof ViewGroup) {
            // Children are walked depth first in index order, which follows screen order for rows
            // laid out top to bottom.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), wanted, out);
        }
    }

    private static View currentPage(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // A page is current when its left edge sits at the pager's scroll offset: with pages
            // at 0, w and 2w and scrollX equal to w, the second page is returned.
            if (page.getLeft() - pager.getScrollX() == 0) return page;
        }
        // When no page lines up, as during a scroll, the test fails here.
        throw new AssertionError("no current page");
    }

    /** The shown view with this id (a pager keeps its neighbour pages' views too). */
    private static View visible(View view, int id) {
        // A hidden or off-screen view yields null, and so does everything under it.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) return null;
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth first, in child order: the first visible match wins.
                View found = visible(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }
}
