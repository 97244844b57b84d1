/*
 * Runs the store program's doctor and pharmacy jobs under Robolectric on a 360x740dp screen. Each
 * test logs in through the AppDriver rule and walks from a home tab to the screen under test. The
 * chat tests play the doctor's side by calling TIMManager.deliver, and read the C2C conversation
 * for peer "30002" to check what the app sent. The helpers text, card, say and menu build those
 * messages or drive the chat's input and context menu. The store and follow tests check screen
 * texts, toasts, the clipboard, dialogs and the started dial Intent. They compare app.me() and
 * app.server.store against the expected follows, coupons, cart contents and fan totals.
 */
package com.valrivio.recipe;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.valrivio.recipe.app.AppContext;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.enums.AttentionType;
import com.valrivio.recipe.net.NetConfig;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMFileElem;
import com.tencent.TIMImageElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMSoundElem;
import com.tencent.TIMTextElem;
import com.tencent.qcloud.presentation.ui.ChatInput;
import com.valrivio.recipe.ui.activity.ChatActivity;
import com.valrivio.recipe.ui.activity.ChatImagePreviewActivity;
import com.valrivio.recipe.ui.activity.ChatImageViewActivity;
import com.valrivio.recipe.ui.activity.FastAskActivity;
import com.valrivio.recipe.ui.activity.MedicineDetailsActivity;
import com.valrivio.recipe.ui.activity.MessageCenterActivity;
import com.valrivio.recipe.ui.activity.MessageListActivity;
import com.valrivio.recipe.ui.activity.MyDoctorListActivity;
import com.valrivio.recipe.ui.activity.MyStoreCartActivity;
import com.valrivio.recipe.ui.activity.NewsDetailsActivity;
import com.valrivio.recipe.ui.activity.PromoActiveListActivity;
import com.valrivio.recipe.ui.activity.RecipeListActivity;
import com.valrivio.recipe.ui.activity.FindDoctorActivity;
import com.valrivio.recipe.ui.activity.FindDoctorDetailsActivity;
import com.valrivio.recipe.ui.activity.FindDoctorListActivity;
import com.valrivio.recipe.ui.activity.FlashSalesActivity;
import com.valrivio.recipe.ui.activity.FollowStoreActivity;
import com.valrivio.recipe.ui.activity.FranchiserActivity;
import com.valrivio.recipe.ui.activity.FranchiserInfoActivity;
import com.valrivio.recipe.ui.activity.LoginActivity;
import com.valrivio.recipe.ui.activity.MainActivity;
import com.valrivio.recipe.ui.activity.SearchActivity;
import com.valrivio.recipe.ui.activity.SearchDoctorResultActivity;
import com.valrivio.recipe.ui.activity.StoreActivity;
import com.valrivio.recipe.ui.activity.StoreDetailsActivity;
import com.valrivio.recipe.ui.activity.StoreDetailsLicenceActivity;
import com.valrivio.recipe.ui.activity.WebBrowerActivity;
import com.yinglan.alphatabs.AlphaTabView;
import com.yinglan.alphatabs.AlphaTabsIndicator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import stubs.server.Store;
import stubs.start.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The store program's store and doctor jobs: pharmacies and follows, finding a doctor and his store,
 * fast consultation, the chat with him, the message centre and the message box.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class, qualifiers = "w360dp-h740dp")
public class StoreAndDoctorJobsTest {
    /**
     * A new driver per test, so logins, follows and chats never carry over between tests.
     */
    @Rule
    public final AppDriver app = new AppDriver();

    /**
     * Logs in with the default account, 13800000000 / 123456, then opens the given MainActivity
     * tab.
     */
    private MainActivity home(int tab) {
        return home("13800000000", "123456", tab);
    }

    private MainActivity home(String mobile, String password, int tab) {
        app.login(mobile, password);
        return app.home(tab);
    }

    /**
     * Finishes the screen, then idles the app so the screen beneath it resumes and refreshes
     * before the next step acts on it.
     */
    private void back(Activity activity) {
        activity.finish();
        app.idle(300);
    }

    @Test
    public void findADoctorByDepartmentOrNameAndConsultingFollowsHimFirst() {
        MainActivity main = home(MainActivity.MAIN_ARI_STORE);
        app.click(main, R.id.btSearchDoctor);
        FindDoctorActivity depts = app.reach(FindDoctorActivity.class);
        app.tap(depts, "儿科");
        FindDoctorListActivity list = app.reach(FindDoctorListActivity.class);
        app.seen(list, "李晓梅", "赵敏");
        // The department list must show only that department's doctors: the cardiology doctor
        // found later by search must not appear under this department.
        assertFalse(AppDriver.texts(list).contains("王建国"));
        list.finish();

        app.click(depts, R.id.btMenu);
        SearchActivity search = app.reach(SearchActivity.class);
        app.enter(search, R.id.etSearch, "心血管");
        SearchDoctorResultActivity found = app.reach(SearchDoctorResultActivity.class);
        app.seen(found, "王建国", "主任医师");
        app.tap(found, "王建国");

        FindDoctorDetailsActivity details = app.reach(FindDoctorDetailsActivity.class);
        app.seen(details, "王建国", "市第一人民医院", "高血压、冠心病");
        app.click(details, R.id.btAsk);
        // Consulting first asks to follow the doctor, and the test accepts that prompt before the
        // chat opens.
        app.confirm();
        ChatActivity chat = app.reach(ChatActivity.class);
        app.seen(chat, "王建国");
        // Accepting the follow adds the doctor's store to the server's SellerStore follows, giving
        // 12 then 11, and raises doctor 30001's fan total to 561.
        assertEquals(Arrays.asList(12L, 11L), app.me().follows(AttentionType.SellerStore));
        assertEquals(561, (int) app.server.store.doctor(30001L).getFansTotal());
        while (app.current() != depts) back(app.current());

        // Followed elsewhere (the seed), but not known on this phone: the follow that the server
        // answers with "already followed" opens the chat all the same.
        app.tap(depts, "儿科");
        // The follow lists and fan total checked below must stay unchanged: 12 then 11, and 430
        // for doctor 30002. This shows the "already followed" answer adds nothing while the chat
        // still opens.
        app.tap(app.reach(FindDoctorListActivity.class), "李晓梅");
        app.click(app.reach(FindDoctorDetailsActivity.class), R.id.btStartAsk);
        app.confirm();
        app.seen(app.reach(ChatActivity.class), "李晓梅");
        assertEquals(Arrays.asList(12L, 11L), app.me().follows(AttentionType.SellerStore));
        assertEquals(430, (int) app.server.store.doctor(30002L).getFansTotal());
    }

    /**
     * Builds a one-element text message in the shape the doctor's side delivers.
     */
    private static TIMMessage text(String text) {
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        msg.addElement(elem);
        return msg;
    }

    /** A card (ImgTextType's JSON) as the doctor's app sends it. */
    private static TIMMessage card(String json) throws Exception {
        // The JSON is stored as UTF-8 bytes in a custom element, so the Chinese names survive the
        // round trip to the chat's card parsing.
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(json.getBytes("UTF-8"));
        msg.addElement(elem);
        return msg;
    }

    /**
     * Logs in, opens My Doctors, taps the consult button, and returns the open chat with doctor
     * 李晓梅.
     */
    private ChatActivity chatWithMyDoctor() {
        MainActivity main = home(MainActivity.MAIN_ARI_STORE);
        app.click(main, R.id.llMyDoctor);
        MyDoctorListActivity doctors = app.reach(MyDoctorListActivity.class);
        app.seen(doctors, "李晓梅", "副主任医师");
        app.tap(doctors, "咨询");
        ChatActivity chat = app.reach(ChatActivity.class);
        app.seen(chat, "李晓梅");
        return chat;
    }

    /**
     * Puts the text in the chat input and taps the button labelled 发送, so sending runs through the
     * chat's own click handling.
     */
    private void say(ChatActivity chat, String text) {
        ((ChatInput) chat.findViewById(R.id.input_panel)).setText(text);
        app.tap(chat, "发送");
    }

    @Test
    public void chatWithMyDoctorBothWaysWithHisCardsAndTheDraftKept() throws Exception {
        ChatActivity chat = chatWithMyDoctor();
        // The C2C conversation with peer "30002" is where everything the app sends to this doctor
        // ends up. The assertions read its last message.
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "30002");
        say(chat, "孩子发烧38度");
        app.seen(chat, "孩子发烧38度");
        assertEquals("孩子发烧38度", ((TIMTextElem) conversation.getLastMsg().getElement(0)).getText());

        // Each card's "type" selects its kind: 0 is a product, 1 a recipe list and 2 an article. A
        // productSalesPrice of 1800 must be shown as ¥18.00, so the price is divided by 100.
        TIMManager.getInstance().deliver("30002", text("多喝水，注意观察"));
        TIMManager.getInstance().deliver("30002", card("{\"type\":0,\"mProductVo\":{\"productCode\":\"P1001\",\"productName\":\"布洛芬缓释胶囊\",\"productSalesPrice\":1800}}"));
        TIMManager.getInstance().deliver("30002", card("{\"type\":1,\"mRecipeVo\":{\"recipeBuyNo\":\"R100\",\"recipeName\":\"退烧清单\"}}"));
        TIMManager.getInstance().deliver("30002", card("{\"type\":2,\"articleVo\":{\"title\":\"春季感冒怎么预防\",\"clickUrl\":\"article/1.html\"}}"));
        app.seen(chat, "多喝水，注意观察", "布洛芬缓释胶囊", "¥18.00", "退烧清单", "春季感冒怎么预防");

        app.tap(chat, "布洛芬缓释胶囊");
        // Tapping the product card opens the medicine details, loaded from the server by product
        // code.
        app.seen(app.reach(MedicineDetailsActivity.class), "布洛芬缓释胶囊", "生产厂家：华北制药");
        back(app.current());
        app.tap(chat, "退烧清单");
        // The recipe card passes its recipeBuyNo, R100, to RecipeListActivity as the "RecipeNo"
        // extra.
        assertEquals("R100", app.reach(RecipeListActivity.class).getIntent().getStringExtra("RecipeNo"));
        back(app.current());
        app.tap(chat, "春季感冒怎么预防");
        back(app.reach(NewsDetailsActivity.class));

        ((ChatInput) chat.findViewById(R.id.input_panel)).setText("明天复诊");
        // The text is left unsent in the input when the chat closes. Reopening the chat from the
        // doctor list must show it again as the draft.
        back(chat);
        app.tap(app.reach(MyDoctorListActivity.class), "咨询");
        chat = app.reach(ChatActivity.class);
        assertEquals("明天复诊", ((ChatInput) chat.findViewById(R.id.input_panel)).getText().toString());
    }

    /** Long-presses the chat row that shows this text and picks a context-menu item. */
    private void menu(ChatActivity chat, String text, String item) {
        // Starting from the view that shows the text, the loop climbs parents until it reaches the
        // list's direct child, the row that takes the long click. Then it scans the dialog's items
        // by their toString() and clicks the first one that matches. The test fails if no item
        // matches.
        app.seen(chat, text);
        View row = AppDriver.find(chat.findViewById(R.id.list), text);
        while (row.getParent() != chat.findViewById(R.id.list)) row = (View) row.getParent();
        row.performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < dialog.getListView().getCount(); i++) {
            if (item.equals(dialog.getListView().getItemAtPosition(i).toString())) {
                shadowOf(dialog).clickOnItem(i);
                app.idle(300);
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    @Test
    public void chatSendsPhotosVoiceAndFilesAndItsMenuCopiesDeletesAndResends() throws Exception {
        // Recording only starts with RECORD_AUDIO granted, so the voice step below would otherwise
        // send nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // Writes a 40x30 PNG into the cache directory. The same file is sent as a photo and again
        // as a file.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        ChatActivity chat = chatWithMyDoctor();
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "30002");

        app.tap(chat, "+");
        app.tap(chat, "图片");
        // Robolectric matches this request Intent against the one the chat started for a result,
        // then hands back the photo's file Uri as the picked image.
        shadowOf(chat).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        app.idle(300);
        app.click(app.reach(ChatImagePreviewActivity.class), R.id.btMenu);
        app.until("the photo sent", () -> conversation.getLastMsg() != null && conversation.getLastMsg().getElement(0) instanceof TIMImageElem);
        // Keeps the last right-hand bubble that has a click listener, which is the sent image. If
        // no bubble has one, bubble stays null and performClick throws.
        View bubble = null;
        ListView list = (ListView) app.reach(ChatActivity.class).findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View b = list.getChildAt(i).findViewById(R.id.rightMessage);
            if (b.hasOnClickListeners()) bubble = b;
        }
        bubble.performClick();
        app.idle(300);
        back(app.reach(ChatImageViewActivity.class));

        app.tap(chat, "语音");
        View talk = AppDriver.find(chat.getWindow().getDecorView(), "按住 说话");
        // Holds the talk button for 1300 ms of idle time between press and release. The resulting
        // voice message is expected to be labelled 1″ in the chat.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        app.idle(1300);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        app.idle(300);
        assertTrue(conversation.getLastMsg().getElement(0) instanceof TIMSoundElem);
        app.seen(chat, "1\u2033");
        app.tap(chat, "键盘");

        app.tap(chat, "+");
        app.tap(chat, "文件");
        shadowOf(chat).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        app.idle(300);
        app.seen(chat, "photo.png");
        assertTrue(conversation.getLastMsg().getElement(0) instanceof TIMFileElem);

        say(chat, "请问怎么用药");
        menu(chat, "请问怎么用药", "复制");
        assertEquals("请问怎么用药", ((ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        // Deleting removes the text row, and the file becomes the conversation's last message
        // again.
        menu(chat, "请问怎么用药", "删除");
        assertFalse(AppDriver.texts(chat).contains("请问怎么用药"));
        assertTrue(conversation.getLastMsg().getElement(0) instanceof TIMFileElem);

        // With the messaging session logged out, the next send must end with status SendFail.
        TIMManager.getInstance().logout();
        say(chat, "在吗");
        assertEquals(TIMMessageStatus.SendFail, conversation.getLastMsg().status());
        // Logs back in as user 10001 with the stored signature. Both callbacks are left empty
        // because the resend below is what the test checks.
        TIMManager.getInstance().login("10001", UserInfo.getInstance().getTimUserSig(), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
        // Resending from the menu must turn the failed message's status into SendSucc.
        menu(chat, "在吗", "重新发送");
        assertEquals(TIMMessageStatus.SendSucc, conversation.getLastMsg().status());
        app.seen(chat, "在吗");
    }

    @Test
    public void theDoctorsReplyCountsOnThePersonalTabAndTheMessageCentreOpensAndDeletesTheChat() {
        ChatActivity chat = chatWithMyDoctor();
        say(chat, "您好");
        back(chat);
        back(app.reach(MyDoctorListActivity.class));
        MainActivity main = app.reach(MainActivity.class);
        // The reply arrives while only MainActivity is open, so it must show as an unread count of
        // 1 on the personal tab's badge.
        TIMManager.getInstance().deliver("30002", text("明天上午来复诊"));
        app.idle(300);
        AlphaTabView personal = ((AlphaTabsIndicator) main.findViewById(R.id.alphaIndicator)).getTabView(MainActivity.MAIN_PERSONAL);
        assertEquals(1, personal.getBadgeNumber());

        app.storeTab(MainActivity.MAIN_PERSONAL);
        app.click(main, R.id.btMessage);
        MessageCenterActivity center = app.reach(MessageCenterActivity.class);
        // The centre's row shows the doctor, the reply and the unread count "1".
        app.seen(center, "李晓梅", "明天上午来复诊", "1");
        app.tap(center, "李晓梅");
        app.seen(app.reach(ChatActivity.class), "您好", "明天上午来复诊");
        back(app.current());
        // Opening the chat marks its messages read, so the unread count drops to 0 and the "1"
        // leaves the centre's list.
        assertEquals(0, TIMManager.getInstance().getConversation(TIMConversationType.C2C, "30002").getUnreadMessageNum());
        assertFalse(AppDriver.texts(app.reach(MessageCenterActivity.class)).contains("1"));

        ListView list = (ListView) center.findViewById(R.id.swipe_target);
        // The chat's row is taken as child 1 of the list. Long-pressing it and confirming deletes
        // the conversation, both from the list and from TIMManager.
        list.getChildAt(1).performLongClick();
        app.confirm();
        assertFalse(AppDriver.texts(center).contains("李晓梅"));
        assertTrue(TIMManager.getInstance().getConversationList().isEmpty());
        back(center);
        app.idle(600);
        // With the conversation gone, the badge must be back to 0 after returning to MainActivity.
        assertEquals(0, personal.getBadgeNumber());
    }

    @Test
    public void theMessageBoxOpensEachKindFromTheMessageCentre() {
        MainActivity main = home(MainActivity.MAIN_PERSONAL);
        app.click(main, R.id.btMessage);
        MessageCenterActivity center = app.reach(MessageCenterActivity.class);
        // Each kind in the centre opens the message box listing that kind. Tapping an entry opens
        // the screen it points to: the promotion list, the flash sales, or a web page.
        app.tap(center, "促销汇");
        MessageListActivity box = app.reach(MessageListActivity.class);
        app.seen(box, "优惠促销", "春季健康节", "会员日");
        app.tap(box, "会员日");
        back(app.reach(PromoActiveListActivity.class));
        back(box);
        app.tap(center, "限时特卖");
        app.tap(app.reach(MessageListActivity.class), "整点秒杀");
        back(app.reach(FlashSalesActivity.class));
        back(app.current());
        app.tap(center, "系统消息");
        box = app.reach(MessageListActivity.class);
        app.seen(box, "系统消息", "系统维护通知", "新版本上线");
        app.tap(box, "新版本上线");
        // The system message opens WebBrowerActivity with the message's content passed as the
        // "WebData" extra.
        assertEquals("新增快速问诊。", app.reach(WebBrowerActivity.class).getIntent().getStringExtra("WebData"));
    }

    @Test
    public void aPharmacyReachedFromAProductGivesCouponsOnceIsFollowedAndShowsItsDetails() {
        // Uses a different account, 13900000000 / 654321, with no coupons or store follows on
        // record, so the checks below start from empty lists.
        MainActivity main = home("13900000000", "654321", MainActivity.MAIN_ARI_STORE);
        app.tap(app.detail(main, "布洛芬缓释胶囊"), "进入店铺");
        StoreActivity store = app.reach(StoreActivity.class);
        // The pharmacy's page must list only its own products: 健胃消食片 must not appear.
        app.seen(store, "康宁大药房", "关注  321", "¥5", "本店消费满50元可用", "布洛芬缓释胶囊", "布洛芬片");
        assertFalse(AppDriver.texts(store).contains("健胃消食片"));

        app.tap(store, "¥5");
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // A second claim of the same coupon gets the server's refusal as a toast, and the account
        // still holds coupon 1 just once.
        app.tap(store, "¥5");
        assertEquals("您已领用该券，不能重复领用哦", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(1L), app.me().coupons);

        // Following raises the shown count from 321 to 322 and records store 1 in the account's
        // Store follows.
        app.click(store, R.id.btFollow);
        app.seen(store, "已关注", "关注  322");
        assertEquals(Arrays.asList(1L), app.me().follows(AttentionType.Store));

        app.click(store, R.id.rlShare);
        app.until("the share board", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btCopy).performClick();
        // The copied share link is built from NetConfig.REMOTE_IMAGE_URL plus the store's id, 1.
        assertEquals(NetConfig.REMOTE_IMAGE_URL + "share/Store.html?storeId=1", ((ClipboardManager) store.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        app.click(store, R.id.btStoreIntroduce);
        StoreDetailsActivity details = app.reach(StoreDetailsActivity.class);
        app.seen(details, "北京市北京市朝阳区建国路88号", "康宁医药有限公司", "2018-01-01");
        app.click(details, R.id.btZhiZhao);
        app.seen(app.reach(StoreDetailsLicenceActivity.class), "康宁医药有限公司");
        back(app.current());
        back(details);
        app.click(store, R.id.btStoreContact);
        // Confirming the contact dialog starts a dial Intent. Idling the main looper lets the
        // start run before it is read back.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01088886666", dial.getDataString());

        back(store);
        back(app.reach(MedicineDetailsActivity.class));
        app.storeTab(MainActivity.MAIN_PERSONAL);
        app.click(main, R.id.btStore);
        app.tap(app.reach(FollowStoreActivity.class), "康宁大药房");
        store = app.reach(StoreActivity.class);
        app.seen(store, "已关注");
        // Unfollowing asks for confirmation, brings the count back to 321 and empties the
        // account's Store follows.
        app.click(store, R.id.btFollow);
        app.confirm();
        app.seen(store, "关注", "关注  321");
        assertTrue(app.me().follows(AttentionType.Store).isEmpty());
    }

    @Test
    public void aStoreUnfollowedOnItsPageLeavesTheFollowedList() {
        app.click(home(MainActivity.MAIN_PERSONAL), R.id.btStore);
        FollowStoreActivity follows = app.reach(FollowStoreActivity.class);
        // The list already shows this followed doctor. After he is unfollowed on his page and the
        // page is closed, the list must refresh without him.
        app.tap(follows, "李医生");
        FranchiserActivity doctor = app.reach(FranchiserActivity.class);
        app.seen(doctor, "已关注");
        app.click(doctor, R.id.btFollow);
        app.confirm();
        app.seen(doctor, "关注  429");
        back(doctor);
        app.until("the list without him", () -> !AppDriver.texts(follows).contains("李医生"));
    }

    @Test
    public void aFollowedDoctorsStoreShowsHisProductsAndInfoAndConsultingNeedsTheFollow() {
        MainActivity main = home(MainActivity.MAIN_PERSONAL);
        app.click(main, R.id.btStore);
        app.tap(app.reach(FollowStoreActivity.class), "李医生");
        FranchiserActivity doctor = app.reach(FranchiserActivity.class);
        // His page shows only his products, with 430 followers and the follow already set.
        app.seen(doctor, "李医生", "已关注", "关注  430", "布洛芬混悬液", "儿童复合维生素片");
        assertFalse(AppDriver.texts(doctor).contains("布洛芬缓释胶囊"));
        app.click(doctor, R.id.tvInfo);
        app.seen(app.reach(FranchiserInfoActivity.class), "李晓梅", "女", "市儿童医院", "儿科", "副主任医师");
        back(app.current());

        // Unfollowing drops the count to 429 and empties the SellerStore follows. Contacting him
        // then asks to follow again, which brings back store 12 and the total of 430.
        app.click(doctor, R.id.btFollow);
        app.confirm();
        app.seen(doctor, "关注", "关注  429");
        assertTrue(app.me().follows(AttentionType.SellerStore).isEmpty());
        app.click(doctor, R.id.tvContact);
        app.confirm();
        app.seen(app.reach(ChatActivity.class), "李晓梅");
        assertEquals(Arrays.asList(12L), app.me().follows(AttentionType.SellerStore));
        assertEquals(430, (int) app.server.store.doctor(30002L).getFansTotal());
        back(app.current());

        // The cart icon on the row for 布洛芬混悬液 adds it to the server-side cart as product P1005.
        AppDriver.row(doctor.findViewById(R.id.swipe_target), "布洛芬混悬液").findViewById(R.id.ivShopCart).performClick();
        app.until("the product in the cart", () -> !app.me().cart.isEmpty());
        assertEquals("P1005", app.me().cart.get(0).getProducts().get(0).getProductCode());
        app.click(doctor, R.id.tvCart);
        app.reach(MyStoreCartActivity.class);
    }

    @Test
    public void fastConsultationAssignsADoctorByTheQuestionAndSendsIt() {
        MainActivity main = home(MainActivity.MAIN_ARI_STORE);
        app.click(main, R.id.btFastAsk);
        FastAskActivity ask = app.reach(FastAskActivity.class);
        app.seen(ask, "小儿感冒", "高血压", "用药咨询");
        // A typed question picks the doctor by its content: this one goes to 李晓梅, peer 30002, and
        // is sent as the first chat message.
        app.type(ask, R.id.etFastAsk, "孩子腹泻两天了");
        app.click(ask, R.id.btStartAsk);
        ChatActivity chat = app.reach(ChatActivity.class);
        app.seen(chat, "李晓梅", "孩子腹泻两天了");
        assertEquals("孩子腹泻两天了", ((TIMTextElem) TIMManager.getInstance().getConversation(TIMConversationType.C2C, "30002").getLastMsg().getElement(0)).getText());
        // Turned, the screen is built again and shows the question once, not sent a second time.
        chat.recreate();
        // The 1500 ms idle gives the recreated chat time to rebuild before its texts are counted.
        app.idle(1500);
        chat = app.reach(ChatActivity.class);
        assertEquals(1, java.util.Collections.frequency(AppDriver.texts(chat), "孩子腹泻两天了"));
        back(chat);
        // Tapping the preset topic 高血压 opens a chat with 王建国, peer 30001, but sends nothing, so
        // that conversation has no last message.
        app.tap(ask, "高血压");
        app.seen(app.reach(ChatActivity.class), "王建国");
        assertEquals(null, TIMManager.getInstance().getConversation(TIMConversationType.C2C, "30001").getLastMsg());
    }

    @Test
    public void withoutALoginConsultingFollowingClaimingAndMyDoctorsOpenTheLogin() {
        // No login here, so each protected action must open LoginActivity. Backing out of it
        // leaves the user on the screen that asked.
        MainActivity main = app.home(MainActivity.MAIN_ARI_STORE);
        app.click(main, R.id.llMyDoctor);
        back(app.reach(LoginActivity.class));
        app.click(main, R.id.btFastAsk);
        FastAskActivity ask = app.reach(FastAskActivity.class);
        app.type(ask, R.id.etFastAsk, "头疼");
        app.click(ask, R.id.btStartAsk);
        back(app.reach(LoginActivity.class));
        back(ask);
        app.click(main, R.id.btSearchDoctor);
        app.tap(app.reach(FindDoctorActivity.class), "儿科");
        app.tap(app.reach(FindDoctorListActivity.class), "李晓梅");
        app.click(app.reach(FindDoctorDetailsActivity.class), R.id.btAsk);
        back(app.reach(LoginActivity.class));
        // Backing out of the login must return to the doctor's details rather than close the flow.
        assertTrue(app.current() instanceof FindDoctorDetailsActivity);
        app.click(app.current(), R.id.btBuy);
        FranchiserActivity doctor = app.reach(FranchiserActivity.class);
        app.seen(doctor, "李医生", "关注");
        // Following and contacting from the doctor's own page also require a login.
        app.click(doctor, R.id.btFollow);
        back(app.reach(LoginActivity.class));
        app.click(doctor, R.id.tvContact);
        app.reach(LoginActivity.class);
    }
}
