package com.valrivio.recipe;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.valrivio.recipe.app.AppContext;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.enums.GenderType;
import com.valrivio.recipe.entity.enums.LoginOrRegistType;
import com.valrivio.recipe.ui.activity.LoginActivity;
import com.valrivio.recipe.ui.activity.LoginPwdModifyActivity;
import com.valrivio.recipe.ui.activity.MainActivity;
import com.valrivio.recipe.ui.activity.ManagePwdActivity;
import com.valrivio.recipe.ui.activity.PayPwdAuthActivity;
import com.valrivio.recipe.ui.activity.PayPwdForgetActivity;
import com.valrivio.recipe.ui.activity.PayPwdModifyActivity;
import com.valrivio.recipe.ui.activity.PayPwdSetActivity;
import com.valrivio.recipe.ui.activity.PersonalInfoActivity;
import com.valrivio.recipe.ui.activity.PersonalInfoMobileActivity;
import com.valrivio.recipe.ui.activity.PersonalInfoNickNameActivity;
import com.valrivio.recipe.ui.activity.RegisterActivity;
import com.valrivio.recipe.ui.activity.ThirdAccSetActivity;
import com.valrivio.recipe.ui.activity.WebBrowerActivity;
import com.valrivio.recipe.ui.activity.recipe.LoginPwdForgetActivity;
import com.valrivio.recipe.ui.activity.recipe.RecipeLoginActivity;
import com.valrivio.recipe.ui.activity.recipe.SettingActivity;
import com.valrivio.recipe.ui.activity.recipe.ThirdAccSetMobileActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stubs.server.Store;
import stubs.start.AppDriver;
import stubs.start.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The store app's account jobs from the personal tab: login, register, passwords, profile and
 * linked accounts, through the app's own screens and the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class AccountJobsTest {
    /**
     * JUnit creates a new test instance, and so a new AppDriver, for each test method.
     */
    @Rule
    public final AppDriver app = new AppDriver();

    private Store.User user(String mobile) {
        return app.server.store.userByMobile(mobile);
    }

    /**
     * Logs in with the given credentials, opens the home screen on its personal tab and taps the
     * password-management entry; the password flows below come back to this screen when they
     * succeed.
     */
    private ManagePwdActivity managePwd(String mobile, String password) {
        app.login(mobile, password);
        app.click(app.home(MainActivity.MAIN_PERSONAL), R.id.btManagePwd);
        return app.reach(ManagePwdActivity.class);
    }

    /**
     * Same path as managePwd but through the personal-info row, which opens the profile for a
     * logged-in user and the login screen for a guest, as the first test shows.
     */
    private PersonalInfoActivity personalInfo(String mobile, String password) {
        app.login(mobile, password);
        app.click(app.home(MainActivity.MAIN_PERSONAL), R.id.rlPersonalInfo);
        return app.reach(PersonalInfoActivity.class);
    }

    @Test
    public void loginChecksItsFieldsAndANewWeChatAccountIsAskedForAMobile() {
        MainActivity main = app.home(MainActivity.MAIN_PERSONAL);
        app.click(main, R.id.rlPersonalInfo);
        LoginActivity login = app.reach(LoginActivity.class);
        // The empty form fails on the mobile first; only after a mobile is typed does the password
        // check report, so the two toasts come in this order.
        app.click(login, R.id.btLogin);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        app.type(login, R.id.etMobile, "13800000000");
        app.click(login, R.id.btLogin);
        assertEquals("请输入正确的密码", ShadowToast.getTextOfLatestToast());

        Start.installWeChat();
        app.click(login, R.id.ivWeichat);
        app.reach(ThirdAccSetMobileActivity.class);
        assertEquals(LoginOrRegistType.weixin, UserInfo.getInstance().getLoginType());
        assertTrue(app.me().thirdIds.containsKey(LoginOrRegistType.weixin));
        assertNull(app.me().mobile);

        // Without a mobile, the profile's mobile row asks for one as well.
        app.current().onBackPressed();
        app.click(app.reach(MainActivity.class), R.id.rlPersonalInfo);
        app.click(app.reach(PersonalInfoActivity.class), R.id.btMobile);
        app.reach(ThirdAccSetMobileActivity.class);
    }

    @Test
    public void registerRefusesAUsedMobileAndAWrongCodeShowsTheTermsThenLogsIn() {
        app.click(app.home(MainActivity.MAIN_PERSONAL), R.id.rlPersonalInfo);
        app.click(app.reach(LoginActivity.class), R.id.btMenu);
        RegisterActivity register = app.reach(RegisterActivity.class);
        app.type(register, R.id.etMobile, "13800000000");
        // Asking for a code for a mobile the store already has is refused before any code is sent.
        app.click(register, R.id.btGetCode);
        app.toast("该手机已经注册");

        // The terms link opens the in-app browser page; backing out returns to the register
        // screen.
        app.click(register, R.id.tvProtocal);
        assertTrue(AppDriver.texts(app.reach(WebBrowerActivity.class)).contains("注册协议"));
        app.current().onBackPressed();

        app.type(register, R.id.etMobile, "13600000000");
        String code = app.sendCode(register, "13600000000");
        app.type(register, R.id.etNewPwd, "abc123");
        // Always types a code that differs from the issued one: if the issued code is 000000 it
        // types 111111, otherwise 000000, so the refusal cannot pass by chance.
        app.type(register, R.id.etCode, code.equals("000000") ? "111111" : "000000");
        app.click(register, R.id.btRegister);
        app.toast("验证码错误");
        // A refused code must leave no account behind.
        assertNull(user("13600000000"));

        app.type(register, R.id.etCode, code);
        app.click(register, R.id.btRegister);
        // A successful registration lands logged in on the home screen, whose header shows the
        // mobile with its middle four digits replaced by stars.
        MainActivity main = app.reach(MainActivity.class);
        app.toast("恭喜您，注册成功！");
        assertEquals("abc123", user("13600000000").password);
        app.seen(main, "136****0000");
    }

    @Test
    public void loginPasswordIsChangedWithTheOldOne() {
        ManagePwdActivity manage = managePwd("13800000000", "123456");
        app.click(manage, R.id.btLoginPwd);
        LoginPwdModifyActivity modify = app.reach(LoginPwdModifyActivity.class);
        app.type(modify, R.id.etOldPwd, "000000");
        app.type(modify, R.id.etNewPwd, "abc123");
        // A wrong old password is refused and the stored password stays unchanged.
        app.click(modify, R.id.btSave);
        app.toast("密码错误");
        assertEquals("123456", user("13800000000").password);

        app.type(modify, R.id.etOldPwd, "123456");
        app.click(modify, R.id.btSave);
        // A successful change logs the user out and opens the login screen, so only the new
        // password works from then on.
        app.reach(LoginActivity.class);
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfo.getInstance().isLogin());
        assertEquals("abc123", user("13800000000").password);
    }

    @Test
    public void forgottenLoginPasswordIsResetByTheSmsCodeAndLogsInAgain() {
        app.click(managePwd("13800000000", "123456"), R.id.btLoginPwd);
        app.click(app.reach(LoginPwdModifyActivity.class), R.id.tvForgetPwd);
        LoginPwdForgetActivity forget = app.reach(LoginPwdForgetActivity.class);
        app.type(forget, R.id.etMobile, "13800000000");
        app.type(forget, R.id.etCode, app.sendCode(forget, "13800000000"));
        app.type(forget, R.id.etNewPwd, "abc123");
        // The token is read before the reset so the test can show that the reset signs the user in
        // afresh: afterwards the app holds a different token.
        String token = UserInfo.getInstance().getToken();
        app.click(forget, R.id.btForgetPwd);
        app.reach(MainActivity.class);
        assertEquals("abc123", user("13800000000").password);
        assertFalse(token.equals(UserInfo.getInstance().getToken()));
    }

    @Test
    public void payPasswordIsSetWithASecurityQuestion() {
        ManagePwdActivity manage = managePwd("13800000000", "123456");
        app.click(manage, R.id.btPayPwd);
        // setPayPassword fills the set screen with the password, question choice 3 and the answer;
        // the stored question text below shows which question that choice is.
        app.setPayPassword(app.reach(PayPwdSetActivity.class), "135790", 3, "杭州");
        app.reach(ManagePwdActivity.class);
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        Store.User me = user("13800000000");
        assertEquals("135790", me.withdrawPwd);
        assertEquals("你的家乡在哪里？", me.withdrawQuestion);
        assertEquals("杭州", me.withdrawAnswer);

        // Once a pay password exists, the same button opens the modify screen instead of the set
        // screen.
        app.click(manage, R.id.btPayPwd);
        app.reach(PayPwdModifyActivity.class);
    }

    @Test
    public void payPasswordIsChangedWithTheOldOneOrResetByTheSecurityAnswer() {
        // Giving this account a pay password, question and answer before login makes the
        // pay-password button open the modify screen rather than the set screen.
        Store.User me = user("13900000000");
        me.withdrawPwd = "112233";
        me.withdrawQuestion = "你的小学名称叫什么？";
        me.withdrawAnswer = "实验小学";
        ManagePwdActivity manage = managePwd("13900000000", "654321");
        app.click(manage, R.id.btPayPwd);
        PayPwdModifyActivity modify = app.reach(PayPwdModifyActivity.class);
        app.type(modify, R.id.etOldPwd, "000000");
        app.type(modify, R.id.etNewPwd, "445566");
        app.type(modify, R.id.etConfirPwd, "445566");
        // A wrong old password keeps the new one from being saved; retyping only the old field is
        // enough because the new and confirm fields keep their text.
        app.click(modify, R.id.btSave);
        app.toast("交易密码错误,请重新输入");
        app.type(modify, R.id.etOldPwd, "112233");
        app.click(modify, R.id.btSave);
        app.reach(ManagePwdActivity.class);
        assertEquals("445566", me.withdrawPwd);

        app.click(manage, R.id.btPayPwd);
        // The forgotten-password path shows the stored security question; a wrong answer is
        // refused, and the right one opens a screen that sets a new password without the old one.
        app.click(app.reach(PayPwdModifyActivity.class), R.id.tvForgetPwd);
        PayPwdAuthActivity auth = app.reach(PayPwdAuthActivity.class);
        app.seen(auth, "你的小学名称叫什么？");
        app.type(auth, R.id.etAnser, "第一小学");
        app.click(auth, R.id.btNext);
        app.toast("问题回答错误");
        app.type(auth, R.id.etAnser, "实验小学");
        app.click(auth, R.id.btNext);
        PayPwdForgetActivity forget = app.reach(PayPwdForgetActivity.class);
        app.type(forget, R.id.etNewPwd, "778899");
        app.type(forget, R.id.etConfirPwd, "778899");
        app.click(forget, R.id.btSave);
        app.reach(ManagePwdActivity.class);
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("778899", me.withdrawPwd);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarFromTheCameraOrTheAlbumIsUploadedAndShowsOnThePersonalTab() throws IOException {
        // Both permissions are granted on the application before the screen opens, so the camera
        // and storage steps are not stopped by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        PersonalInfoActivity info = personalInfo("13800000000", "123456");
        ShadowActivity shadow = shadowOf(info);

        app.click(info, R.id.btHead);
        app.choose("拍照");
        // No camera app runs: the test reads the capture intent's output Uri, writes a red picture
        // there itself and hands back RESULT_OK as a camera would.
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        picture((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), Color.RED);
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        app.toast("上传成功!");
        String first = app.me().avatar;
        // The upload is stored on the server under the logo path prefix, and the user's avatar
        // field points at that stored file.
        assertTrue(first, first.startsWith("upload/logo/") && app.server.store.files.containsKey(first));

        app.click(info, R.id.btHead);
        app.choose("相册");
        Intent album = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File chosen = new File(RuntimeEnvironment.getApplication().getCacheDir(), "chosen.jpg");
        picture(Uri.fromFile(chosen), Color.BLUE);
        // The album result carries the picked file's Uri in the returned intent's data, unlike the
        // camera, which writes to the Uri it was given.
        shadow.receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        // The second upload changes the avatar path, which is how the test knows it has finished.
        app.until("the second upload", () -> !first.equals(app.me().avatar));

        info.onBackPressed();
        MainActivity main = app.reach(MainActivity.class);
        // Gives the personal tab time to load and draw the new avatar before its pixels are read.
        app.idle(1500);
        View head = main.findViewById(R.id.ivHead);
        // Draws the avatar view into a bitmap of the view's own size; the fixed screen qualifier
        // and native graphics mode give the view real dimensions and real pixels.
        Bitmap shown = Bitmap.createBitmap(head.getWidth(), head.getHeight(), Bitmap.Config.ARGB_8888);
        head.draw(new Canvas(shown));
        int centre = shown.getPixel(head.getWidth() / 2, head.getHeight() / 2);
        // The centre must be strongly blue and hardly red, so the tab shows the album picture
        // rather than the earlier red camera one; the hex value is the failure message.
        assertTrue(Integer.toHexString(centre), Color.blue(centre) > 200 && Color.red(centre) < 60);
    }

    /** A 400x300 JPEG of one colour, as the camera or album app writes it. */
    private static void picture(Uri uri, int color) throws IOException {
        // The Uri is a file Uri, so its path is the file to write; parent directories are created
        // because the target folder may not exist yet.
        File file = new File(uri.getPath());
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90; try-with-resources closes the stream before the caller hands the
            // result to the screen.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void genderAndNickNameAreSaved() {
        PersonalInfoActivity info = personalInfo("13800000000", "123456");
        app.click(info, R.id.btSex);
        // The gender choice is saved straight from the chooser, with no separate save step.
        app.choose("女");
        app.toast("设置成功");
        assertEquals(GenderType.Female, user("13800000000").gender);

        app.click(info, R.id.btNickName);
        PersonalInfoNickNameActivity nick = app.reach(PersonalInfoNickNameActivity.class);
        app.type(nick, R.id.etNickName, "abc");
        // A three-letter nickname is refused by the length rule, while the three Chinese
        // characters typed next are accepted, so that rule does not count each character as one.
        app.click(nick, R.id.btSave);
        assertEquals("昵称只能4-20个字符组成", ShadowToast.getTextOfLatestToast());
        app.type(nick, R.id.etNickName, "张三丰");
        app.click(nick, R.id.btSave);
        app.reach(PersonalInfoActivity.class);
        assertEquals("张三丰", user("13800000000").nickName);
        assertTrue(AppDriver.texts(info).contains("张三丰"));
    }

    @Test
    public void mobileIsChangedThroughBothSmsStepsAndAWrongCodeIsRefused() {
        PersonalInfoActivity info = personalInfo("13800000000", "123456");
        app.click(info, R.id.btMobile);
        PersonalInfoMobileActivity change = app.reach(PersonalInfoMobileActivity.class);
        // The first step sends a code to the current mobile and also asks for the login password.
        String code = app.sendCode(change, "13800000000");
        app.type(change, R.id.etLoginPwd, "123456");
        app.type(change, R.id.etCode, code.equals("000000") ? "111111" : "000000");
        app.click(change, R.id.btNext);
        app.toast("验证码错误");
        app.type(change, R.id.etCode, code);
        app.click(change, R.id.btNext);
        // Passing the first step keeps the same screen but switches it to the rebind step, which
        // asks for the new mobile and a code sent to that mobile.
        app.seen(change, "重新绑定");

        app.type(change, R.id.etMobile, "13500000000");
        app.type(change, R.id.etCode, app.sendCode(change, "13500000000"));
        app.click(change, R.id.btNext);
        app.reach(PersonalInfoActivity.class);
        // The account keeps its user id under the new mobile, no account is left under the old
        // one, and the profile shows the new mobile masked.
        assertEquals(10001L, (long) user("13500000000").userId);
        assertNull(user("13800000000"));
        assertTrue(AppDriver.texts(info).contains("135****0000"));
    }

    @Test
    public void linkedAccountsAreListedBoundAndUnbound() {
        PersonalInfoActivity info = personalInfo("13900000000", "654321");
        app.click(info, R.id.btThirdAccount);
        ThirdAccSetActivity third = app.reach(ThirdAccSetActivity.class);
        TextView qq = (TextView) third.findViewById(R.id.tvQQ);
        TextView weibo = (TextView) third.findViewById(R.id.tvWeibo);
        // This account starts with QQ bound and Weibo unbound.
        assertEquals("已绑定", qq.getText().toString());
        assertEquals("未绑定", weibo.getText().toString());

        // Tapping an unbound account binds it at once and adds the sina key to the stored
        // third-party ids; tapping a bound one asks for confirmation first, and its label is then
        // checked through until.
        app.click(third, R.id.btWeibo);
        app.toast("绑定微博成功");
        assertEquals("已绑定", weibo.getText().toString());
        assertTrue(user("13900000000").thirdIds.containsKey(LoginOrRegistType.sina));

        app.click(third, R.id.btQQ);
        app.choose("确定");
        app.until("the unbinding", () -> "未绑定".equals(qq.getText().toString()));
        assertFalse(user("13900000000").thirdIds.containsKey(LoginOrRegistType.qq));
    }

    @Test
    public void aBoundWeiboAccountLogsInToItsMobileAccount() {
        PersonalInfoActivity info = personalInfo("13900000000", "654321");
        app.click(info, R.id.btThirdAccount);
        app.click(app.reach(ThirdAccSetActivity.class), R.id.btWeibo);
        app.toast("绑定微博成功");
        // Backs out to the home screen and logs out from settings; the login screen shown after
        // logout is backed out of to return home as a guest.
        app.current().onBackPressed();
        app.reach(PersonalInfoActivity.class).onBackPressed();

        app.click(app.reach(MainActivity.class), R.id.btSettings);
        app.click(app.reach(SettingActivity.class), R.id.btExitLogin);
        app.choose("确定");
        app.reach(RecipeLoginActivity.class).onBackPressed();
        MainActivity main = app.reach(MainActivity.class);
        app.click(main, R.id.rlPersonalInfo);
        // Weibo login with the now-bound id signs in as the mobile account it is bound to: the
        // login type is mobile and the user id is that account's.
        app.click(app.reach(LoginActivity.class), R.id.ivWeibo);
        app.reach(MainActivity.class);
        assertEquals(LoginOrRegistType.mobile, UserInfo.getInstance().getLoginType());
        assertEquals(10002L, (long) UserInfo.getInstance().getUserId());
        app.seen(main, "139****0000");
    }
}
