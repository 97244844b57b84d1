package com.valrivio.recipe;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.valrivio.recipe.app.AppContext;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.logic.timchat.entity.CallMessage;
import com.valrivio.recipe.logic.timchat.entity.CallType;
import com.valrivio.recipe.logic.timchat.utils.MessageUtil;
import com.valrivio.recipe.ui.activity.recipe.RecipeBuyActivity;
import com.valrivio.recipe.ui.activity.recipe.RecipeMainActivity;
import com.valrivio.recipe.ui.activity.recipe.VideoChatViewActivity;
import com.valrivio.recipe.ui.activity.recipe.WaitDoctorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import io.agora.rtc.RtcEngine;
import stubs.server.Store;
import stubs.start.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The prescription program's jobs from its home screen, through the app's own screens, the API
 * server stand-in and the IM and Agora stand-ins (the doctor's phone is played with deliver).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class, qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecipeJobsTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private RecipeMainActivity home() {
        app.login("13800000000", "123456");
        app.launch(RecipeMainActivity.class);
        return app.reach(RecipeMainActivity.class);
    }

    /** Taps the shown view whose text is the given one. */
    private void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no \"" + text + "\" on " + AppDriver.texts(activity));
        view.performClick();
        app.idle(200);
    }

    /** Taps a button of the dialog shown last (action sheet or alert). */
    private void choose(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in the dialog");
        view.performClick();
        app.idle(200);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void fillCase(RecipeBuyActivity buy) {
        app.type(buy, R.id.etName, "张小三");
        app.type(buy, R.id.etPhone, "13811112222");
        app.click(buy, R.id.btSex);
        choose("女");
        app.click(buy, R.id.btMarry);
        choose("未婚");
        app.click(buy, R.id.btBirth);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.click(buy, R.id.rbAllergyYes);
        app.type(buy, R.id.etAllergy, "青霉素");
        app.click(buy, R.id.cbProtocal);
    }

    private static int callType(TIMMessage msg) {
        return msg == null ? 0 : MessageUtil.getCustomMsgCallType(msg).getType();
    }

    /** The doctor's phone answers the call with a call message of the given type. */
    private static void doctorSends(String doctor, int type) {
        CallType callType = new CallType();
        callType.setType(type);
        TIMManager.getInstance().deliver(doctor, new CallMessage(callType).getMessage());
    }

    @Test
    public void aCaseGoesToAFreeDoctorWhoTakesTheVideoCallAndHangsUpAfterwards() throws Exception {
        RecipeMainActivity main = home();
        tap(main, "求购处方");
        RecipeBuyActivity buy = app.reach(RecipeBuyActivity.class);
        fillCase(buy);
        app.click(buy, R.id.btNext);
        choose("视频问诊");
        final WaitDoctorActivity wait = app.reach(WaitDoctorActivity.class);
        final TIMConversation doctor = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "30001");
        app.until("the video call to the doctor", () -> callType(doctor.getLastMsg()) == CallType.VIDEOCALL);
        app.until("the doctor's name", () -> AppDriver.texts(wait).contains("王建国"));
        Store.Case c = app.server.store.cases.get(app.server.store.cases.size() - 1);
        assertEquals("张小三", c.vo.getName());
        assertEquals(2, (int) c.vo.getSex());
        assertEquals("1990-05-20", c.vo.getBirthDate());
        assertEquals("青霉素", c.vo.getDrugMemo());
        assertEquals(30001L, (long) c.doctorNo);

        doctorSends("30001", CallType.CONNECTCALL);
        VideoChatViewActivity call = app.reach(VideoChatViewActivity.class);
        RtcEngine.remoteJoin(UserInfo.getInstance().getUserId() + "", 30001);
        app.idle(1500);
        assertEquals(1, ((ViewGroup) call.findViewById(R.id.flRemoteVideo)).getChildCount());
        assertEquals(1, ((ViewGroup) call.findViewById(R.id.flLocalVideo)).getChildCount());
        app.click(call, R.id.ivCloseVideo);
        assertTrue(call.findViewById(R.id.ivCloseVideo).isSelected());
        app.click(call, R.id.ivSwitchCamera);
        AppDriver.screenshot(call, new File("target/recipe-VideoChatViewActivity.png"));
        app.click(call, R.id.ivHangUp);
        app.until("the hang-up message", () -> callType(doctor.getLastMsg()) == CallType.USERCANCELCALL);
        app.until("the doctor freed", () -> app.server.store.calls.isEmpty());
        assertTrue(app.current() instanceof RecipeBuyActivity);
    }
}
