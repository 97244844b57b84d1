/*
 * Robolectric tests that drive the app through the AppDriver rule against a stub server store.
 * They cover four jobs: discovery channels and articles, the invite share board with its QR code
 * and clipboard link, and medicine reminders. Reminders are checked through their persisted
 * RemindListVo, their AlarmManager alarms and the notification an alarm raises. setUp switches the
 * process-wide default time zone to GMT+8 and tearDown restores it. The helpers work together:
 * pick turns dialog wheels, untilNext predicts wall-clock delays, and assertAlarms compares each
 * scheduled alarm with those predictions. qrText reads a QR code back from an image view with
 * ZXing.
 */
package com.valrivio.recipe;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.kyleduo.switchbutton.SwitchButton;
import com.orhanobut.hawk.Hawk;
import com.valrivio.recipe.app.AppContext;
import com.valrivio.recipe.entity.RemindListVo;
import com.valrivio.recipe.entity.RemindVo;
import com.valrivio.recipe.logic.remind.Alarm;
import com.valrivio.recipe.net.NetConfig;
import com.valrivio.recipe.ui.activity.LoginActivity;
import com.valrivio.recipe.ui.activity.MainActivity;
import com.valrivio.recipe.ui.activity.MedicineDetailsActivity;
import com.valrivio.recipe.ui.activity.NewsDetailsActivity;
import com.valrivio.recipe.ui.activity.PrizeActivity;
import com.valrivio.recipe.ui.activity.RemindAddActivity;
import com.valrivio.recipe.ui.activity.RemindListActivity;
import com.valrivio.recipe.ui.activity.SplashActivity;
import com.valrivio.recipe.ui.views.widget.WheelView;
import com.valrivio.recipe.utils.TasksUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import stubs.server.Store;
import stubs.start.AppDriver;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.start.AppDriver.first;
import static stubs.start.AppDriver.texts;

/**
 * The store app's health articles, medicine reminders, and invite and share jobs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class, qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentJobsTest {
    /**
     * Every test goes through this rule to open screens, tap, type and wait, and reads the stub
     * server's records through its server field.
     */
    @Rule
    public final AppDriver app = new AppDriver();
    /**
     * Holds the default zone from before setUp, so tearDown can put it back and later tests in the
     * same JVM do not inherit GMT+8.
     */
    private TimeZone zone;

    @Before
    public void setUp() {
        // A phone in China, where the reminder times are picked.
        zone = TimeZone.getDefault();
        // This setting is process-wide, so the app's own default-zone Calendar work agrees with
        // untilNext, which always computes in GMT+8.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        // The system notice was read on an earlier start.
        Hawk.put("SharedKeyNoticeId", "1");
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, because the zone change would otherwise leak into other
        // test classes.
        TimeZone.setDefault(zone);
    }

    /**
     * Takes the view's drawable as a BitmapDrawable (a ClassCastException otherwise), copies its
     * ARGB pixels and binarizes them with HybridBinarizer. QRCodeReader then decodes them and
     * throws if no code is found, so a missing or broken code fails the test by exception.
     */
    private static String qrText(ImageView iv) throws Exception {
        Bitmap b = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        // The stride is the bitmap width, so rows are packed one after another with no padding,
        // one int per pixel.
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /** The texts on screen once the window is drawn (the pager scrolls as frames are drawn). */
    private static List<String> drawn(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The bitmap is thrown away; only the side effects of drawing the decor view matter.
        // createBitmap throws if the view has not been laid out and its width or height is zero.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        return texts(activity);
    }

    @Test
    public void articleChannelsFollowTheUsersSubscriptionAndAnArticleOpensItsPage() throws Exception {
        MainActivity main = app.storeTab(MainActivity.MAIN_DISCOVERY);
        app.seen(main, "推荐", "用药", "春季感冒怎么预防");
        // Before any login the default channel set is shown, and it does not include 养生.
        assertFalse(texts(main).contains("养生"));

        // Choosing a channel asks for a login first.
        app.click(main, R.id.btChange);
        // The channel chooser is a PopupWindow, so its content is fetched from the shadow
        // application's latest popup rather than from the activity. The same view is reused after
        // the login below.
        View channels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        app.tap(channels, "养生");
        // The first tap while logged out only leads to LoginActivity; finishing it returns to the
        // still-open popup.
        app.reach(LoginActivity.class).finish();
        app.login("13800000000", "123456");
        app.tap(channels, "养生");
        app.tap(channels, "用药");
        app.tap(channels, "完成");
        Store.User user = app.server.store.userByMobile("13800000000");
        // The subscription reaches the stub server asynchronously, so the test polls the user's
        // record; it must equal [1, 2] in that order.
        app.until("the subscription on the server", () -> asList(1L, 2L).equals(user.subscribes));
        // Index 0 is skipped, so only the second and third texts on screen, the first two channel
        // tabs, are compared.
        assertEquals(asList("推荐", "养生"), texts(main).subList(1, 3));
        app.tap(main, "养生");
        app.until("the channel's articles", () -> drawn(main).contains("午睡多久最好"));

        // The next start shows the channels the server keeps for this user.
        main.finish();
        // A fresh MainActivity must show the channels kept on the server for this user, which
        // proves they were not only held in the earlier screen.
        MainActivity next = app.storeTab(MainActivity.MAIN_DISCOVERY);
        app.seen(next, "推荐", "养生", "春季感冒怎么预防");
        assertFalse(texts(next).contains("用药"));
        app.tap(next, "孩子发烧怎么办");
        NewsDetailsActivity news = app.reach(NewsDetailsActivity.class);
        WebView page = first(news.getWindow().getDecorView(), WebView.class);
        // The details page loads the remote base plus article/3.html, so the tapped article is the
        // store's article 3.
        assertEquals(NetConfig.REMOTE_IMAGE_URL + "article/3.html", shadowOf(page).getLastLoadedUrl());
        app.click(news, R.id.btMenu);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void inviteSharesALinkNamingTheInviterAndItsQrCode() throws Exception {
        app.login("13800000000", "123456");
        app.click(app.storeTab(MainActivity.MAIN_PERSONAL), R.id.btPrize);
        PrizeActivity prize = app.reach(PrizeActivity.class);
        // buttons and invites are parallel arrays: index 0 is the buyer invite and index 1 the
        // seller invite. Each pairs a page path with the caption shown above the QR code.
        int[] buttons = {R.id.btBuyer, R.id.btSeller};
        String[][] invites = {{"invite/buyer.html", "扫一扫，邀请好友成为买家"}, {"invite/seller.html", "扫一扫，邀请好友成为专家"}};
        for (int i = 0; i < buttons.length; i++) {
            String[] invite = invites[i];
            app.click(prize, buttons[i]);
            // getLatestDialog is null until a dialog has shown, hence the null check. On the
            // second pass the first board is already dismissed, so the wait only ends when the new
            // board is showing.
            app.until("the share board", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog board = ShadowDialog.getLatestDialog();
            // The link is the remote base, the page path and inviter=10001; the same string must
            // be both encoded in the QR image and copied to the clipboard.
            String url = NetConfig.REMOTE_IMAGE_URL + invite[0] + "?inviter=10001";
            assertEquals(invite[1], ((TextView) board.findViewById(R.id.tvQrCodeString)).getText().toString());
            assertEquals(url, qrText((ImageView) board.findViewById(R.id.ivQrCode)));
            board.findViewById(R.id.btCopy).performClick();
            assertEquals("链接已复制到剪切板", ShadowToast.getTextOfLatestToast());
            ClipboardManager clipboard = (ClipboardManager) prize.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            board.findViewById(R.id.btWechat).performClick();
            // Lets posted work run so the WeChat tap can dismiss the board before it is checked.
            app.idle(200);
            assertFalse(board.isShowing());
        }
    }

    /** Turns the open picker's wheels to the given rows and taps 完成. */
    private void pick(int... rows) {
        // Rows are list indexes, not values. With one row only the count wheel turns. With two,
        // rows[0] goes to the hour wheel and rows[1] to the minute wheel, and more than two would
        // overrun wheels. With none, no wheel turns and the shown values are accepted. For
        // example, pick(1, 4) in the dose picker gives "2" and "粒", so that picker's wheels carry
        // the hour and minute ids too.
        Dialog picker = ShadowDialog.getLatestDialog();
        int[] wheels = {R.id.id_hour, R.id.id_minute};
        for (int i = 0; i < rows.length; i++) {
            WheelView wheel = (WheelView) picker.findViewById(rows.length == 1 ? R.id.id_count : wheels[i]);
            wheel.setCurrentItem(rows[i]);
        }
        picker.findViewById(R.id.tvComplete).performClick();
        app.idle(200);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /** Milliseconds from now to the next hour:minute on a phone in China, today or days on. */
    private static long untilNext(int hour, int minute, int days) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        while (c.getTimeInMillis() < System.currentTimeMillis()) c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis() - System.currentTimeMillis();
    }

    /**
     * The scheduled alarms: each is at one of the times (hour, minute pairs) set today, moved on by
     * days while past, repeating every interval.
     */
    private void assertAlarms(long interval, int days, int... times) {
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        assertEquals(times.length / 2, scheduled.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
            assertEquals(interval, alarm.getIntervalMs());
            // Turns the elapsed-realtime trigger into a delay from now so it can be compared with
            // untilNext's wall-clock delay.
            long delay = alarm.getTriggerAtMs() - SystemClock.elapsedRealtime();
            boolean matches = false;
            for (int i = 0; i < times.length; i += 2) {
                matches |= Math.abs(delay - untilNext(times[i], times[i + 1], days)) < 120000;
            }
            assertTrue("an alarm in " + delay + " ms", matches);
        }
    }

    private RemindListActivity openReminders() {
        app.login("13800000000", "123456");
        app.click(app.storeTab(MainActivity.MAIN_PERSONAL), R.id.btRemind);
        RemindListActivity list = app.reach(RemindListActivity.class);
        // Waits for the empty-list text, so every caller starts with no stored reminders.
        app.seen(list, "没有更多数据，点击重试");
        return list;
    }

    @Test
    public void aReminderSetFromTheProductRingsAtItsTimesAndTheNotificationOpensTheStore() throws Exception {
        app.login("13800000000", "123456");
        MainActivity main = app.storeTab(MainActivity.MAIN_ARI_STORE);
        app.until("the home tab's products", () -> drawn(main).contains("布洛芬缓释胶囊"));
        MedicineDetailsActivity detail = app.detail(main, "布洛芬缓释胶囊");
        app.seen(detail, "提醒");
        app.click(detail, R.id.tvRemind);
        RemindAddActivity add = app.reach(RemindAddActivity.class);
        assertTrue(texts(add).contains("布洛芬缓释胶囊"));
        app.click(add, R.id.btMenu);
        // Saving with no time is refused with a toast, and the add screen stays open.
        assertEquals("请添加时间", ShadowToast.getTextOfLatestToast());
        app.click(add, R.id.btAddTime);
        pick(8, 30);
        app.click(add, R.id.btAddTime);
        pick(20, 0);
        app.click(add, R.id.btUnitUse);
        pick(1, 4);
        app.click(add, R.id.btCycle);
        // In the cycle picker row 0 is 每天 and row 1 is 每周, as the summaries later in this class
        // show.
        pick(0);
        assertTrue(texts(add).containsAll(asList("08:30", "20:00", "2", "粒", "每天")));
        app.click(add, R.id.btMenu);
        assertEquals("提醒设置成功!", ShadowToast.getTextOfLatestToast());
        app.reach(MedicineDetailsActivity.class);
        // Reminders are persisted as one RemindListVo under its simple class name. This new
        // reminder is the first entry and keeps the product's picture path.
        RemindVo saved = ((RemindListVo) TasksUtils.getDataFromSp(RemindListVo.class.getSimpleName())).getRemindVoList().get(0);
        assertEquals("布洛芬缓释胶囊 每天 2粒 product/P1001.png", saved.getProductName() + " " + saved.getCycle() + " "
                + saved.getEatCount() + saved.getUnit() + " " + saved.getProductImg());
        // Both times get a daily alarm, each moved one day on if its time has already passed
        // today.
        assertAlarms(AlarmManager.INTERVAL_DAY, 1, 8, 30, 20, 0);

        // Sending the alarm's PendingIntent stands for the alarm going off, which must post
        // exactly one notification.
        alarms().getScheduledAlarms().get(0).operation.send();
        app.idle(200);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) add.getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals(1, notifications.size());
        Notification ring = notifications.getAllNotifications().get(0);
        assertEquals("吃药时间到咯！", ring.extras.getString(Notification.EXTRA_TEXT));
        ring.contentIntent.send();
        // The notification's tap intent starts SplashActivity, so the app opens at its start
        // screen rather than at a reminder screen.
        assertEquals(SplashActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName());

        // Edited from the personal tab's list, it keeps its product's picture.
        detail.finish();
        app.click(app.storeTab(MainActivity.MAIN_PERSONAL), R.id.btRemind);
        RemindListActivity list = app.reach(RemindListActivity.class);
        app.tap(list, "布洛芬缓释胶囊");
        RemindAddActivity edit = app.reach(RemindAddActivity.class);
        // Tapping a listed time reopens the time picker, and pick(9, 0) replaces 08:30 with 09:00.
        app.tap(edit, "08:30");
        pick(9, 0);
        app.click(edit, R.id.btUnitUse);
        // Opens the dose picker and accepts it unchanged, so the dose stays 2粒.
        pick();
        app.click(edit, R.id.btMenu);
        app.seen(list, "每天09:00,20:00,每次2粒");
        saved = ((RemindListVo) TasksUtils.getDataFromSp(RemindListVo.class.getSimpleName())).getRemindVoList().get(0);
        // Saving from the list's edit screen must not drop the picture copied from the product.
        assertEquals("product/P1001.png", saved.getProductImg());
    }

    @Test
    public void theListTurnsEditsAndDeletesAReminderWithItsAlarms() throws Exception {
        RemindListActivity list = openReminders();
        app.click(list, R.id.btMenu);
        RemindAddActivity add = app.reach(RemindAddActivity.class);
        app.click(add, R.id.btMenu);
        assertEquals("请输入产品名称", ShadowToast.getTextOfLatestToast());
        app.type(add, R.id.etProductName, "维生素C");
        app.click(add, R.id.btAddTime);
        pick(7, 0);
        app.click(add, R.id.btCycle);
        // With no dose picked, the summary below shows 每次1片, so 1片 is the default dose.
        pick(1);
        app.click(add, R.id.btMenu);
        app.seen(list, "每周07:00,每次1片");
        // A weekly cycle repeats every seven days, and a time already past today moves a whole
        // week on.
        assertAlarms(7 * AlarmManager.INTERVAL_DAY, 7, 7, 0);

        SwitchButton turn = (SwitchButton) list.findViewById(R.id.sb_default);
        // Turning the switch off cancels every alarm of the reminder, and turning it back on
        // schedules them again; idle lets the change reach AlarmManager.
        turn.performClick();
        app.idle(300);
        assertEquals(0, alarms().getScheduledAlarms().size());
        turn.performClick();
        app.idle(300);
        assertAlarms(7 * AlarmManager.INTERVAL_DAY, 7, 7, 0);

        // Editing: a time added and the old one deleted leaves only the new one ringing.
        app.tap(list, "维生素C");
        RemindAddActivity edit = app.reach(RemindAddActivity.class);
        app.click(edit, R.id.btAddTime);
        pick(21, 15);
        app.tap(edit, "07:00");
        // The dialog on a tapped time offers tvCancle, which removes that time from the reminder.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancle).performClick();
        app.click(edit, R.id.btMenu);
        app.seen(list, "每周21:15,每次1片");
        assertAlarms(7 * AlarmManager.INTERVAL_DAY, 7, 21, 15);

        // A long press on the item opens a confirmation. After it, the list, the alarms and the
        // stored RemindListVo must all be empty.
        list.findViewById(R.id.rlRemindItem).performLongClick();
        app.confirm();
        app.seen(list, "没有更多数据，点击重试");
        assertEquals(0, alarms().getScheduledAlarms().size());
        assertTrue(((RemindListVo) TasksUtils.getDataFromSp(RemindListVo.class.getSimpleName())).getRemindVoList().isEmpty());

        // Two new reminders with the same dose and time are both kept.
        for (String name : asList("维生素C", "钙片")) {
            app.click(list, R.id.btMenu);
            RemindAddActivity another = app.reach(RemindAddActivity.class);
            app.type(another, R.id.etProductName, name);
            app.click(another, R.id.btAddTime);
            pick(7, 0);
            app.click(another, R.id.btMenu);
            app.seen(list, name);
        }
        assertEquals(2, ((RemindListVo) TasksUtils.getDataFromSp(RemindListVo.class.getSimpleName())).getRemindVoList().size());
    }

    @Test
    public void theLastReminderDeletedOnItsEditScreenLeavesTheListEmpty() {
        RemindListActivity list = openReminders();
        app.click(list, R.id.btMenu);
        RemindAddActivity add = app.reach(RemindAddActivity.class);
        app.type(add, R.id.etProductName, "维生素C");
        app.click(add, R.id.btAddTime);
        pick(7, 0);
        app.click(add, R.id.btMenu);
        app.seen(list, "维生素C");
        app.tap(list, "维生素C");
        // Deleting from the edit screen also needs a confirmation and then returns to the list.
        app.click(app.reach(RemindAddActivity.class), R.id.btDelete);
        app.confirm();
        app.reach(RemindListActivity.class);
        app.seen(list, "没有更多数据，点击重试");
        assertFalse(texts(list).contains("维生素C"));
    }

    @Test
    public void eachTimeOfAReminderGetsOneAlarmAtItsNextOccurrenceRepeatingByTheCycle() {
        Context context = RuntimeEnvironment.getApplication();
        Map<Integer, Calendar> times = new HashMap<>();
        // weekAgo keeps the current seconds and milliseconds, so its alarm can be up to a minute
        // off the whole minute; assertAlarms' two-minute margin covers that.
        Calendar weekAgo = Calendar.getInstance();
        weekAgo.add(Calendar.DAY_OF_MONTH, -7);
        weekAgo.set(Calendar.HOUR_OF_DAY, 6);
        weekAgo.set(Calendar.MINUTE, 45);
        times.put(1, weekAgo);
        Calendar later = Calendar.getInstance();
        // If three hours on crosses midnight, say 22:00 becomes 01:00, untilNext(1, 0, 1) still
        // finds the next 01:00, so the check holds at any hour.
        later.add(Calendar.HOUR_OF_DAY, 3);
        times.put(2, later);
        RemindVo vo = new RemindVo();
        vo.setRemindCode(1000);
        vo.setCalendarMap(times);
        String[] cycles = {"单次", "每天", "每周"};
        // These intervals line up with cycles: 0 for 单次, one day for 每天 and seven days for 每周.
        long[] intervals = {0, AlarmManager.INTERVAL_DAY, 7 * AlarmManager.INTERVAL_DAY};
        for (int i = 0; i < cycles.length; i++) {
            vo.setCycle(cycles[i]);
            Alarm.addAlarm(context, vo);
            // Each time in the map gets one alarm at its next daily occurrence, even for the
            // weekly cycle: the stored date a week ago only gives the hour and minute.
            assertAlarms(intervals[i], 1, 6, 45, later.get(Calendar.HOUR_OF_DAY), later.get(Calendar.MINUTE));
            // Cancelling must remove every alarm of the reminder, so each cycle starts again from
            // none.
            Alarm.cancleAlarm(context, vo);
            assertEquals(0, alarms().getScheduledAlarms().size());
        }
    }
}
