package com.valrivio.recipe;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.orhanobut.hawk.Hawk;
import com.valrivio.recipe.app.AppContext;
import com.valrivio.recipe.net.NetConfig;
import com.valrivio.recipe.ui.activity.LoginActivity;
import com.valrivio.recipe.ui.activity.MainActivity;
import com.valrivio.recipe.ui.activity.NewsDetailsActivity;
import com.valrivio.recipe.ui.activity.PrizeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.Store;
import stubs.start.AppDriver;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.start.AppDriver.texts;

/**
 * The store app's health articles, medicine reminders, and invite and share jobs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class, qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentJobsTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // The system notice was read on an earlier start.
        Hawk.put("SharedKeyNoticeId", "1");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static String qrText(ImageView iv) throws Exception {
        Bitmap b = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /** Taps the view showing text (or the list row holding it) under root. */
    private void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no " + text);
        while (!(v.getParent() instanceof RecyclerView) && !v.isClickable()) v = (View) v.getParent();
        v.performClick();
        app.idle(300);
    }

    /** The texts on screen once the window is drawn (the pager scrolls as frames are drawn). */
    private static List<String> drawn(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        return texts(activity);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void articleChannelsFollowTheUsersSubscriptionAndAnArticleOpensItsPage() throws Exception {
        MainActivity main = app.storeTab(MainActivity.MAIN_DISCOVERY);
        app.until("the channels subscribed by default", () -> texts(main).containsAll(asList("推荐", "用药", "春季感冒怎么预防")));
        assertFalse(texts(main).contains("养生"));

        // Choosing a channel asks for a login first.
        app.click(main, R.id.btChange);
        View channels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(channels, "养生");
        app.reach(LoginActivity.class).finish();
        app.login("13800000000", "123456");
        tap(channels, "养生");
        tap(channels, "用药");
        tap(channels, "完成");
        Store.User user = app.server.store.userByMobile("13800000000");
        app.until("the subscription on the server", () -> asList(1L, 2L).equals(user.subscribes));
        assertEquals(asList("推荐", "养生"), texts(main).subList(1, 3));
        tap(main.getWindow().getDecorView(), "养生");
        app.until("the channel's articles", () -> drawn(main).contains("午睡多久最好"));

        // The next start shows the channels the server keeps for this user.
        main.finish();
        MainActivity next = app.storeTab(MainActivity.MAIN_DISCOVERY);
        app.until("the user's channels", () -> texts(next).containsAll(asList("推荐", "养生", "春季感冒怎么预防")));
        assertFalse(texts(next).contains("用药"));
        tap(next.getWindow().getDecorView(), "孩子发烧怎么办");
        NewsDetailsActivity news = app.reach(NewsDetailsActivity.class);
        WebView page = (WebView) find(news.getWindow().getDecorView(), WebView.class);
        assertEquals(NetConfig.REMOTE_IMAGE_URL + "article/3.html", shadowOf(page).getLastLoadedUrl());
        app.click(news, R.id.btMenu);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static View find(View v, Class<?> cls) {
        if (cls.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void inviteSharesALinkNamingTheInviterAndItsQrCode() throws Exception {
        app.login("13800000000", "123456");
        app.click(app.storeTab(MainActivity.MAIN_PERSONAL), R.id.btPrize);
        PrizeActivity prize = app.reach(PrizeActivity.class);
        int[] buttons = {R.id.btBuyer, R.id.btSeller};
        String[][] invites = {{"invite/buyer.html", "扫一扫，邀请好友成为买家"}, {"invite/seller.html", "扫一扫，邀请好友成为专家"}};
        for (int i = 0; i < buttons.length; i++) {
            String[] invite = invites[i];
            app.click(prize, buttons[i]);
            app.until("the share board", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog board = ShadowDialog.getLatestDialog();
            String url = NetConfig.REMOTE_IMAGE_URL + invite[0] + "?inviter=10001";
            assertEquals(invite[1], ((TextView) board.findViewById(R.id.tvQrCodeString)).getText().toString());
            assertEquals(url, qrText((ImageView) board.findViewById(R.id.ivQrCode)));
            board.findViewById(R.id.btCopy).performClick();
            assertEquals("链接已复制到剪切板", ShadowToast.getTextOfLatestToast());
            ClipboardManager clipboard = (ClipboardManager) prize.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            board.findViewById(R.id.btWechat).performClick();
            app.idle(200);
            assertFalse(board.isShowing());
        }
    }
}
