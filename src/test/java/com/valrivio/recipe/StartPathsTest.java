/*
 * Runs the apps' start paths end to end under Robolectric with AppContext as the application,
 * driving real screens through the AppDriver rule. The paths are the recipe program's WeChat
 * sign-in with mobile binding and its later automatic login, and the store program's guide, notice
 * and home tab. They also cover the store login, first with a wrong and then the right password,
 * and the renewal of an expired token through ApiClient. Assertions read the shared UserInfo
 * singleton, the screens' texts and the account that app.me() returns.
 */
package com.valrivio.recipe;

import com.valrivio.recipe.app.AppContext;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.message.client.user.UserInfoResponse;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.activity.GuideActivity;
import com.valrivio.recipe.ui.activity.LoginActivity;
import com.valrivio.recipe.ui.activity.MainActivity;
import com.valrivio.recipe.ui.activity.SplashActivity;
import com.valrivio.recipe.ui.activity.SystemNoticeActivity;
import com.valrivio.recipe.ui.activity.recipe.RecipeMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.start.AppDriver;
import stubs.start.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Both programs' start paths, through the app's own code and the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class StartPathsTest {
    /**
     * JUnit creates a new rule for each test, so every test starts with its own driver and server
     * state.
     */
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void recipeFirstStartSignsInAndBindsAMobileThenTheNextStartLogsInByItself() {
        Start.installWeChat();
        app.startRecipe();
        Start.signInWithWeChatAndBind(app, "13700000000", "abc123");
        app.reach(RecipeMainActivity.class);
        assertEquals("13700000000", app.me().mobile);

        // Finishing the screen and clearing the in-memory UserInfo makes the next launch start
        // logged out. Reaching RecipeMainActivity with isLogin() true then shows that the splash
        // logged in by itself from what was saved.
        app.current().finish();
        UserInfo.getInstance().clearUserInfo();
        app.launch(com.valrivio.recipe.ui.activity.recipe.SplashActivity.class);
        RecipeMainActivity main = app.reach(RecipeMainActivity.class);
        assertTrue(UserInfo.getInstance().isLogin());
        assertFalse(AppDriver.texts(main).isEmpty());
    }

    @Test
    public void storeStartPassesTheGuideAndFillsTheHomeTabFromTheServer() {
        app.launch(SplashActivity.class);
        Start.passGuide(app.reach(GuideActivity.class));
        app.click(app.reach(SystemNoticeActivity.class), R.id.btMenu);
        app.seen(app.reach(MainActivity.class), "感冒发烧");
    }

    @Test
    public void storeLoginShowsTheServersMessageForAWrongPasswordAndLogsInWithTheRightOne() {
        MainActivity main = app.storeTab(MainActivity.MAIN_PERSONAL);
        app.click(main, R.id.tvCoupons);
        LoginActivity login = app.reach(LoginActivity.class);
        app.type(login, R.id.etMobile, "13800000000");
        app.type(login, R.id.etPassword, "000000");
        app.click(login, R.id.btLogin);
        // The server refuses "000000", and its own message is expected in the toast. The user must
        // still be logged out, and the same LoginActivity is reused for the retry.
        app.toast("密码错误");
        assertFalse(UserInfo.getInstance().isLogin());

        app.type(login, R.id.etPassword, "123456");
        app.click(login, R.id.btLogin);
        app.reach(RecipeMainActivity.class);
        assertEquals("13800000000", UserInfo.getInstance().getMobile());
    }

    @Test
    public void anExpiredTokenIsRenewedByReplayingTheSavedLogin() {
        app.login("13800000000", "123456");
        String firstToken = UserInfo.getInstance().getToken();
        final List<Object> results = new ArrayList<>();

        // Invalidates the tokens held on the server, so the next request made with firstToken is
        // rejected.
        app.server.store.expireTokens();
        // Both outcomes are stored in results, so the wait below ends whether the call succeeds or
        // fails.
        ApiClient.getUserInfo(new ResultCallback<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse response) {
                results.add(response);
            }

            @Override
            public void onFailure(String msg) {
                results.add(msg);
            }
        });
        app.until("the user info", () -> !results.isEmpty());
        // If onFailure ran, the assertion message shows the failure text instead of a bare type
        // mismatch.
        assertTrue(String.valueOf(results.get(0)), results.get(0) instanceof UserInfoResponse);
        // A different token shows the client logged in again with the saved mobile and password,
        // rather than keeping the expired token.
        assertFalse(firstToken.equals(UserInfo.getInstance().getToken()));
    }
}
