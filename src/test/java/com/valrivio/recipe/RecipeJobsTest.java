/*
 * Robolectric tests that drive the prescription app end to end, one user job per test, through the
 * AppDriver rule: log in, launch a screen, tap, type and choose, then check toasts, texts, views
 * and dialogs along with what the server's store recorded. Call signalling goes through the IM
 * conversation with peer 30001. lastCall reads the type of its newest call message, and
 * doctorSends plays the doctor's reply. RtcEngine.remoteJoin and remoteLeave play the doctor's
 * media side. The case helpers build on each other: sendCase fills and sends the form, callDoctor
 * also waits for the wait screen, and callAgain resends the still-filled form after an earlier
 * wait has ended.
 */
package com.valrivio.recipe;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;

import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.valrivio.recipe.app.AppContext;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.enums.LoginOrRegistType;
import com.valrivio.recipe.entity.enums.UserType;
import com.valrivio.recipe.entity.message.client.user.CreateFeedbackReqest;
import com.valrivio.recipe.entity.message.client.user.LoginRequest;
import com.valrivio.recipe.logic.timchat.entity.CallMessage;
import com.valrivio.recipe.logic.timchat.entity.CallType;
import com.valrivio.recipe.logic.timchat.utils.MessageUtil;
import com.valrivio.recipe.net.NetConfig;
import com.valrivio.recipe.ui.activity.WebBrowerActivity;
import com.valrivio.recipe.ui.activity.recipe.FeedbackActivity;
import com.valrivio.recipe.ui.activity.recipe.GuideBuyActivity;
import com.valrivio.recipe.ui.activity.recipe.LoginPwdForgetActivity;
import com.valrivio.recipe.ui.activity.recipe.MyRecipeActivity;
import com.valrivio.recipe.ui.activity.recipe.RecipeBuyActivity;
import com.valrivio.recipe.ui.activity.recipe.RecipeDetailsActivity;
import com.valrivio.recipe.ui.activity.recipe.RecipeLoginActivity;
import com.valrivio.recipe.ui.activity.recipe.RecipeMainActivity;
import com.valrivio.recipe.ui.activity.recipe.SettingActivity;
import com.valrivio.recipe.ui.activity.recipe.ThirdAccSetMobileRegistActivity;
import com.valrivio.recipe.ui.activity.recipe.VideoChatViewActivity;
import com.valrivio.recipe.ui.activity.recipe.VoiceChatViewActivity;
import com.valrivio.recipe.ui.activity.recipe.WaitDoctorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import io.agora.rtc.RtcEngine;
import stubs.server.Store;
import stubs.start.AppDriver;
import stubs.start.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.start.AppDriver.first;

/**
 * The prescription program's jobs from its home screen, through the app's own screens, the API
 * server stand-in and the IM and Agora stand-ins (the doctor's phone is played with deliver).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class, qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecipeJobsTest {
    /**
     * The driver runs as a JUnit rule around each test. Its server field gives the store (cases,
     * calls, prescriptions, feedbacks, users) that the assertions read and preset.
     */
    @Rule
    public final AppDriver app = new AppDriver();

    /**
     * Signs in as the mobile 13800000000 before launching, so the main screen opens already logged
     * in. The same mobile is checked later in the feedback test.
     */
    private RecipeMainActivity home() {
        app.login("13800000000", "123456");
        app.launch(RecipeMainActivity.class);
        return app.reach(RecipeMainActivity.class);
    }

    /**
     * Fills every field the form validates and ticks the consent box, so a following btNext passes
     * validation. The order of the fields does not matter here, unlike the validation test.
     * DatePicker months are zero-based, so updateDate(1990, 4, 20) sets 20 May 1990, which is why
     * the stored birth date is asserted as "1990-05-20".
     */
    private void fillCase(RecipeBuyActivity buy) {
        app.type(buy, R.id.etName, "张小三");
        app.type(buy, R.id.etPhone, "13811112222");
        app.click(buy, R.id.btSex);
        app.choose("女");
        app.click(buy, R.id.btMarry);
        app.choose("未婚");
        app.click(buy, R.id.btBirth);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.click(buy, R.id.rbAllergyYes);
        app.type(buy, R.id.etAllergy, "青霉素");
        app.click(buy, R.id.cbProtocal);
    }

    /**
     * A null message gives 0 instead of calling MessageUtil with null. This means lastCall can be
     * polled before the conversation holds any message.
     */
    private static int callType(TIMMessage msg) {
        return msg == null ? 0 : MessageUtil.getCustomMsgCallType(msg).getType();
    }

    /** The type of the last call message between the user and the first doctor. */
    private static int lastCall() {
        // Peer "30001" is the same doctor number the stored case is asserted to go to. Only that
        // single conversation is read, so every wait on lastCall concerns the first doctor.
        return callType(TIMManager.getInstance().getConversation(TIMConversationType.C2C, "30001").getLastMsg());
    }

    /** His phone answers the call with a call message of the given type. */
    private static void doctorSends(int type) {
        CallType callType = new CallType();
        callType.setType(type);
        // deliver makes the message arrive from peer 30001 as if the doctor's phone sent it. The
        // app's reaction (opening the call screen, a toast, freeing the doctor) is what the tests
        // then wait for.
        TIMManager.getInstance().deliver("30001", new CallMessage(callType).getMessage());
    }

    /** From the home screen: the case form filled, then the kind of call chosen. */
    private WaitDoctorActivity callDoctor(String kind) {
        // Reaching WaitDoctorActivity only succeeds while the wait is still open. Flows that may
        // end at once, such as no doctor being free, use sendCase instead.
        sendCase(kind);
        return app.reach(WaitDoctorActivity.class);
    }

    /** The case form filled and sent; the wait may end before the caller looks. */
    private void sendCase(String kind) {
        app.tap(home(), "求购处方");
        RecipeBuyActivity buy = app.reach(RecipeBuyActivity.class);
        fillCase(buy);
        app.click(buy, R.id.btNext);
        // kind is the label of the consultation option offered after btNext. The tests use a voice
        // and a video label.
        app.choose(kind);
    }

    /** Again from the filled form, after a wait that ended. */
    private WaitDoctorActivity callAgain(String kind) {
        // No refill is needed because the form keeps its values after the earlier wait returns to
        // it.
        RecipeBuyActivity buy = app.reach(RecipeBuyActivity.class);
        app.click(buy, R.id.btNext);
        app.choose(kind);
        return app.reach(WaitDoctorActivity.class);
    }

    @Test
    public void aCaseGoesToAFreeDoctorWhoTakesTheVideoCallAndTheUserHangsUp() throws Exception {
        // Every later step depends on the wait sending a video call message before anything else
        // happens, hence the until.
        final WaitDoctorActivity wait = callDoctor("视频问诊");
        app.until("the video call to the doctor", () -> lastCall() == CallType.VIDEOCALL);
        app.seen(wait, "王建国");
        AppDriver.screenshot(wait, new File("target/recipe-WaitDoctorActivity.png"));
        // The newest entry in cases is the one just sent. The sex value 2 matches the choice made
        // in fillCase, and drug 1 matches the "allergy yes" radio button.
        Store.Case c = app.server.store.cases.get(app.server.store.cases.size() - 1);
        assertEquals("张小三", c.vo.getName());
        assertEquals(2, (int) c.vo.getSex());
        assertEquals("未婚", c.vo.getMarriage());
        assertEquals("1990-05-20", c.vo.getBirthDate());
        assertEquals(1, (int) c.vo.getDrug());
        assertEquals("青霉素", c.vo.getDrugMemo());
        assertEquals(30001L, (long) c.doctorNo);

        // Only the connect reply moves the app from the wait screen to the video chat screen.
        doctorSends(CallType.CONNECTCALL);
        VideoChatViewActivity call = app.reach(VideoChatViewActivity.class);
        // The channel name is the user's id as a string and the remote uid is the doctor's number.
        // Once he joins, the remote view and the timer get filled.
        RtcEngine.remoteJoin(UserInfo.getInstance().getUserId() + "", 30001);
        // The 1.5 seconds of idle time let the call timer tick, so tvTime has moved into the
        // "00:ss" form the regex expects.
        app.idle(1500);
        assertEquals(1, ((ViewGroup) call.findViewById(R.id.flRemoteVideo)).getChildCount());
        assertEquals(1, ((ViewGroup) call.findViewById(R.id.flLocalVideo)).getChildCount());
        assertTrue(((TextView) call.findViewById(R.id.tvTime)).getText().toString().matches("00:\\d\\d"));
        app.click(call, R.id.ivCloseVideo);
        // ivCloseVideo toggles its own selected state.
        assertTrue(call.findViewById(R.id.ivCloseVideo).isSelected());
        app.click(call, R.id.ivSwitchCamera);
        AppDriver.screenshot(call, new File("target/recipe-VideoChatViewActivity.png"));
        app.click(call, R.id.ivHangUp);
        // Hanging up is checked twice: the app sends a user-cancel message, and the server drops
        // the doctor from calls, which marks him free.
        app.until("the hang-up message", () -> lastCall() == CallType.USERCANCELCALL);
        app.until("the doctor freed", () -> app.server.store.calls.isEmpty());
        app.reach(RecipeBuyActivity.class);
        // The remote side leaves only after the app is back on the form. The hang-up itself is
        // therefore the user's action, not the doctor's.
        RtcEngine.remoteLeave(UserInfo.getInstance().getUserId() + "", 30001);
    }

    @Test
    public void theDoctorEndsAVoiceCallAndHisPrescriptionIsListed() throws Exception {
        callDoctor("音频问诊");
        app.until("the voice call to the doctor", () -> lastCall() == CallType.VOICECALL);
        doctorSends(CallType.CONNECTCALL);
        VoiceChatViewActivity call = app.reach(VoiceChatViewActivity.class);
        assertTrue(AppDriver.texts(call).contains("王建国"));
        app.click(call, R.id.ivSpeaker);
        assertTrue(call.findViewById(R.id.ivSpeaker).isSelected());
        String channel = UserInfo.getInstance().getUserId() + "";
        // A join immediately followed by a leave is how the doctor ends the call. The app answers
        // with a toast, then frees him on the server.
        RtcEngine.remoteJoin(channel, 30001);
        RtcEngine.remoteLeave(channel, 30001);
        app.toast("医生已结束通话");
        app.until("the doctor freed", () -> app.server.store.calls.isEmpty());
        // The prescription is written after the call ends. The list screen must fetch it from the
        // server, not from the call state.
        app.server.prescribe(30001, "过敏性鼻炎");

        // Back from the form returns to the main screen, where the prescriptions entry is tapped.
        app.reach(RecipeBuyActivity.class).onBackPressed();
        app.tap(app.reach(RecipeMainActivity.class), "我的处方");
        MyRecipeActivity list = app.reach(MyRecipeActivity.class);
        app.seen(list, "过敏性鼻炎");
        assertTrue(AppDriver.texts(list).contains("张小三"));
        // The new prescription sits at index 0 of user 10001's list, ahead of the two that already
        // exist.
        assertEquals("王建国", app.server.store.prescriptions.get(10001L).get(0).getSellerName());
    }

    @Test
    public void theCaseFormAsksForEachMissingFieldInTurnAndForConsentToItsTerms() throws Exception {
        app.tap(home(), "求购处方");
        RecipeBuyActivity buy = app.reach(RecipeBuyActivity.class);
        // Each click of btNext is rejected with the toast for the first field still missing, in
        // this fixed order: name, sex, birth date, marriage, phone, allergy text once "yes" is
        // chosen, then consent.
        app.click(buy, R.id.btNext);
        app.toast("请输入姓名");
        app.type(buy, R.id.etName, "张小三");
        app.click(buy, R.id.btNext);
        app.toast("请选择性别");
        app.click(buy, R.id.btSex);
        app.choose("男");
        app.click(buy, R.id.btNext);
        app.toast("请选择出生年月");
        app.click(buy, R.id.btBirth);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The short idle lets the confirmed default date reach the form before the next
        // validation.
        app.idle(200);
        app.click(buy, R.id.btNext);
        app.toast("请选择婚姻状况");
        app.click(buy, R.id.btMarry);
        app.choose("已婚");
        app.click(buy, R.id.btNext);
        app.toast("请输入手机号");
        app.type(buy, R.id.etPhone, "13811112222");
        app.click(buy, R.id.rbAllergyYes);
        app.click(buy, R.id.btNext);
        app.toast("请输入过敏史");
        app.click(buy, R.id.rbAllergyNo);
        app.click(buy, R.id.btNext);
        app.toast("请详细阅读并同意知情同意书");
        AppDriver.screenshot(buy, new File("target/recipe-RecipeBuyActivity.png"));
        // None of the rejected clicks stored a case.
        assertTrue(app.server.store.cases.isEmpty());

        // Two taps on the consent text toggle the box on and off again. After that the next button
        // must be disabled.
        app.tap(buy, "我已阅读并同意");
        app.tap(buy, "我已阅读并同意");
        assertFalse(buy.findViewById(R.id.btNext).isEnabled());
        app.tap(buy, "《知情同意书》");
        WebBrowerActivity terms = app.reach(WebBrowerActivity.class);
        assertTrue(AppDriver.texts(terms).contains("网络医院药物使用知情同意书"));
        // The terms page must load the protocol URL constant in its WebView.
        assertEquals(NetConfig.RECIPE_PROTOCAL_URL, shadowOf(first(terms.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
    }

    @Test
    public void aWaitEndsWithoutACallWhenNoDoctorIsFreeTheDoctorRefusesTheUserCancelsOrNobodyAnswers() {
        // Both doctor numbers are mapped to another user in calls, so neither is free. The send
        // then ends at once with the no-doctor toast instead of a wait screen.
        app.server.store.calls.put(30001L, 10002L);
        app.server.store.calls.put(30002L, 10002L);
        sendCase("音频问诊");
        app.toast("对不起，当前没有医生在线！");
        app.reach(RecipeBuyActivity.class);
        // Clearing the map frees both doctors for the three later attempts.
        app.server.store.calls.clear();

        callAgain("音频问诊");
        app.until("the call to the doctor", () -> lastCall() == CallType.VOICECALL);
        // A cancel reply from the doctor means he is busy. The app shows that toast, frees him and
        // returns to the form.
        doctorSends(CallType.CANCELCALL);
        app.toast("该医生正忙，请稍后重试！");
        app.until("the doctor freed", () -> app.server.store.calls.isEmpty());
        app.reach(RecipeBuyActivity.class);

        WaitDoctorActivity wait = callAgain("视频问诊");
        app.until("the call to the doctor", () -> lastCall() == CallType.VIDEOCALL);
        // A user cancel shows the cancel toast and also sends a user-cancel message, so both are
        // checked.
        app.tap(wait, "取消");
        app.until("the cancel message", () -> lastCall() == CallType.USERCANCELCALL);
        app.toast("已取消问诊");
        app.until("the doctor freed", () -> app.server.store.calls.isEmpty());
        app.reach(RecipeBuyActivity.class);

        callAgain("音频问诊");
        app.until("the call to the doctor", () -> lastCall() == CallType.VOICECALL);
        // Advancing the main looper's clock 65 seconds with no answer is expected to make the wait
        // give up by itself and send the same user-cancel message as a manual cancel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        app.until("the cancel message", () -> lastCall() == CallType.USERCANCELCALL);
        app.until("the doctor freed", () -> app.server.store.calls.isEmpty());
        app.reach(RecipeBuyActivity.class);
        // Four ended calls leave user 10001 with only the two prescriptions the store starts with.
        assertEquals("no doctor wrote a prescription", 2, app.server.store.prescriptions.get(10001L).size());
    }

    @Test
    public void myPrescriptionsListTheBuyersAndShowOneToSaveAndShareUnlessOverdue() throws Exception {
        app.tap(home(), "我的处方");
        MyRecipeActivity list = app.reach(MyRecipeActivity.class);
        app.seen(list, "急性上呼吸道感染");
        // The list shows both of the user's prescriptions along with both doctors' names.
        assertTrue(AppDriver.texts(list).containsAll(Arrays.asList("慢性胃炎", "王建国", "李晓梅")));
        app.tap(list, "急性上呼吸道感染");
        RecipeDetailsActivity details = app.reach(RecipeDetailsActivity.class);
        // The picture loads asynchronously, so the screenshot and buttons are used only after the
        // drawable is set.
        app.until("the picture", () -> ((ImageView) details.findViewById(R.id.ivRecipe)).getDrawable() != null);
        AppDriver.screenshot(details, new File("target/recipe-RecipeDetailsActivity.png"));
        File saved = new File(RecipeDetailsActivity.SAVE_DIR, "处方单2.jpg");
        // The file is deleted first so that a nonzero length can only come from this save.
        saved.delete();
        app.tap(details, "保存");
        app.toast("已保存到相册");
        assertTrue(saved.length() > 0);
        // Walks up from the saved file deleting each level. delete returns false on a directory
        // that is not empty, so folders holding other files stay.
        for (File f = saved; f != null; f = f.getParentFile()) f.delete();
        app.tap(details, "分享");
        Dialog board = ShadowDialog.getLatestDialog();
        assertTrue(board.isShowing());
        // Sharing first shows a board with a QR code image and its caption. Choosing a target
        // closes the board.
        assertEquals("扫一扫打开处方", ((TextView) board.findViewById(R.id.tvQrCodeString)).getText().toString());
        assertTrue(((ImageView) board.findViewById(R.id.ivQrCode)).getDrawable() != null);
        app.choose("微信");
        assertFalse(board.isShowing());

        details.onBackPressed();
        app.tap(app.reach(MyRecipeActivity.class), "慢性胃炎");
        RecipeDetailsActivity overdue = app.reach(RecipeDetailsActivity.class);
        app.until("the picture", () -> ((ImageView) overdue.findViewById(R.id.ivRecipe)).getDrawable() != null);
        // An overdue prescription hides the save and share buttons and shows the overdue mark
        // instead.
        assertEquals(View.GONE, overdue.findViewById(R.id.llRecipeButton).getVisibility());
        assertEquals(View.VISIBLE, overdue.findViewById(R.id.ivRecipeOverDue).getVisibility());
    }

    @Test
    public void theBuyingGuideOpensWithItsContent() {
        app.tap(home(), "买药引导");
        GuideBuyActivity guide = app.reach(GuideBuyActivity.class);
        assertTrue(AppDriver.texts(guide).contains("自助购药"));
        // More than one text shows the guide has content beyond its title.
        assertTrue(AppDriver.texts(guide).size() > 1);
    }

    @Test
    public void settingsClearTheCacheShowAboutAndCheckForANewerVersion() throws Exception {
        // A 4096-byte file in the cache dir makes the size read 4096 / 1024 = 4.00 KB. Clearing
        // the cache brings it to 0B.
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "old").toPath(), new byte[4096]);
        app.tap(home(), "设置");
        SettingActivity settings = app.reach(SettingActivity.class);
        app.seen(settings, "4.00KB");
        app.click(settings, R.id.btCache);
        app.choose("清除缓存");
        app.seen(settings, "0B");

        app.click(settings, R.id.btUpdate);
        app.toast("暂无更新");
        // With the default server version the check reports no update. Raising the server's
        // version code to 2 makes it newer, so a dialog shows the update message.
        app.server.store.appVersion.versionCode = 2;
        app.click(settings, R.id.btUpdate);
        app.until("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("修复已知问题", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        app.choose("忽略");

        app.click(settings, R.id.btAboutUs);
        WebBrowerActivity about = app.reach(WebBrowerActivity.class);
        assertTrue(AppDriver.texts(about).contains("关于我们"));
        assertEquals("file:///android_asset/about.html", shadowOf(first(about.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
    }

    @Test
    public void feedbackNeedsContentAndIsKeptByTheServer() {
        app.tap(home(), "设置");
        app.click(app.reach(SettingActivity.class), R.id.btFeedback);
        FeedbackActivity feedback = app.reach(FeedbackActivity.class);
        app.type(feedback, R.id.etMobile, "13800000000");
        app.click(feedback, R.id.btFeedback);
        app.toast("请输入反馈内容");
        app.type(feedback, R.id.etFeedback, "希望增加夜间问诊");
        app.click(feedback, R.id.btFeedback);
        app.toast("您的反馈我们已经收到，谢谢！");
        app.reach(SettingActivity.class);
        assertEquals(1, app.server.store.feedbacks.size());
        CreateFeedbackReqest kept = app.server.store.feedbacks.get(0);
        assertEquals("希望增加夜间问诊", kept.getContent());
        assertEquals("13800000000", kept.getMobile());
        // Feedback is stored with the prescription user type.
        assertEquals(UserType.Prescription, kept.getUserType());
    }

    @Test
    public void logoutReturnsToTheLoginScreenAndTheNextStartStaysThere() {
        app.login("13800000000", "123456");
        app.startRecipe();
        RecipeMainActivity main = app.reach(RecipeMainActivity.class);
        // Logout starts only once the IM login has finished, so the logout runs with the IM
        // session up.
        app.until("the IM login", () -> UserInfo.getInstance().isLoginTim());
        app.tap(main, "设置");
        app.click(app.reach(SettingActivity.class), R.id.btExitLogin);
        app.choose("确定");
        RecipeLoginActivity login = app.reach(RecipeLoginActivity.class);
        assertTrue(main.isFinishing());
        assertFalse(UserInfo.getInstance().isLogin());
        // The saved login request stays under its Hawk key, but its password or token is cleared.
        // Without it, the next start cannot sign in silently.
        app.until("the saved login without its token", () -> ((LoginRequest) Hawk.get("SharedKeyLoginRequest")).getPasswordOrToken() == null);

        login.finish();
        app.launch(com.valrivio.recipe.ui.activity.recipe.SplashActivity.class);
        // A fresh login screen is required, not the finished instance. This shows the splash
        // screen itself routes back to login.
        app.until("the login screen", () -> app.current() instanceof RecipeLoginActivity && app.current() != login);
    }

    /** The first start signs in with WeChat and names a mobile that has an account already. */
    private ThirdAccSetMobileRegistActivity bindExistingMobile() {
        // With WeChat installed, sign-in goes through it. 13900000000 already has an account, so
        // the app asks for that account's password to bind.
        Start.installWeChat();
        app.startRecipe();
        app.signInWithWeChat("13900000000");
        return app.reach(ThirdAccSetMobileRegistActivity.class);
    }

    @Test
    public void aMobileWithAnAccountIsBoundWithItsPasswordAndAWrongOneIsRefused() {
        ThirdAccSetMobileRegistActivity regist = bindExistingMobile();
        app.type(regist, R.id.etLoginPwd, "111111");
        app.click(regist, R.id.btConfirm);
        // A wrong password is refused with a toast and no binding. The account's real password,
        // 654321, then binds and opens the main screen.
        app.toast("密码错误");
        app.type(regist, R.id.etLoginPwd, "654321");
        app.click(regist, R.id.btConfirm);
        app.reach(RecipeMainActivity.class);
        assertEquals("13900000000", UserInfo.getInstance().getMobile());
        // The WeChat id is now kept on the existing user, not on a new account.
        assertTrue(app.server.store.userByMobile("13900000000").thirdIds.containsKey(LoginOrRegistType.weixin));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCodeAndTheNewOneBindsTheMobile() {
        ThirdAccSetMobileRegistActivity regist = bindExistingMobile();
        app.tap(regist, "忘记密码？");
        LoginPwdForgetActivity forget = app.reach(LoginPwdForgetActivity.class);
        app.type(forget, R.id.etMobile, "13900000000");
        String code = app.sendCode(forget, "13900000000");
        // The typed code is chosen so it always differs from the one sent: "111111" if the sent
        // code is "000000", otherwise "000000". This guarantees the error toast.
        app.type(forget, R.id.etCode, code.equals("000000") ? "111111" : "000000");
        app.type(forget, R.id.etNewPwd, "abc12345");
        app.click(forget, R.id.btForgetPwd);
        app.toast("验证码错误");
        app.type(forget, R.id.etCode, code);
        app.click(forget, R.id.btForgetPwd);
        app.toast("密码重设成功");
        // The server stores the new password, so the old one no longer binds.
        assertEquals("abc12345", app.server.store.userByMobile("13900000000").password);

        // Back on the binding screen, the reset password now binds the mobile and opens the main
        // screen as that user.
        app.type(app.reach(ThirdAccSetMobileRegistActivity.class), R.id.etLoginPwd, "abc12345");
        app.click(regist, R.id.btConfirm);
        app.reach(RecipeMainActivity.class);
        assertEquals("13900000000", UserInfo.getInstance().getMobile());
    }
}
