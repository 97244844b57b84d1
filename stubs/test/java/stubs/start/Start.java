// Test-only: starts each program under Robolectric against the API server stand-in (see README).
package stubs.start;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;

import com.valrivio.recipe.R;
import com.valrivio.recipe.app.AppContext;
import com.valrivio.recipe.ui.activity.GuideActivity;
import com.valrivio.recipe.ui.activity.MainActivity;
import com.valrivio.recipe.ui.activity.SplashActivity;
import com.valrivio.recipe.ui.activity.SystemNoticeActivity;
import com.valrivio.recipe.ui.activity.recipe.RecipeMainActivity;
import com.valrivio.recipe.ui.activity.recipe.ThirdAccSetMobileNoRegistActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts a program from its launcher, lets it route (guide on first run, sign-in, home) as a person
 * taps through it, then prints the texts of the screen it reached and saves a PNG of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class, qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Rule
    public final AppDriver app = new AppDriver();

    /** A phone shows a status bar, which Robolectric leaves out unless asked: the screens start below it. */
    @Before
    public void showStatusBar() {
        statusBar("STANDARD_STATUS_BAR");
    }

    @After
    public void hideStatusBar() {
        statusBar("NO_STATUS_BAR");
    }

    private static void statusBar(String behavior) {
        Class<?> systemUi = ReflectionHelpers.loadClass(Start.class.getClassLoader(), "org.robolectric.shadows.SystemUi");
        Object ui = ReflectionHelpers.callStaticMethod(systemUi, "systemUiForDefaultDisplay");
        Object value = ReflectionHelpers.getStaticField(systemUi, behavior);
        ReflectionHelpers.callInstanceMethod(ui, "setStatusBarBehavior", ReflectionHelpers.ClassParameter.from(value.getClass().getInterfaces()[0], value));
    }

    /** The store program: splash, guide, then the five tabs with the home tab filled. */
    @Test
    public void store() throws Exception {
        app.launch(SplashActivity.class);
        passGuide(app.reach(GuideActivity.class));
        app.until("the home screen", () -> app.current() instanceof MainActivity || app.current() instanceof SystemNoticeActivity);
        if (app.current() instanceof SystemNoticeActivity) {
            show(app.current());
            app.click(app.current(), R.id.btMenu);
        }
        MainActivity main = app.reach(MainActivity.class);
        app.idle(3000);
        show(main);
    }

    /** The prescription program: permission, version check, guide, WeChat sign-in, mobile binding, home. */
    @Test
    public void recipe() throws Exception {
        installWeChat();
        app.startRecipe();
        signInWithWeChatAndBind(app, "13700000000", "abc123");
        app.idle(1000);
        show(app.reach(RecipeMainActivity.class));
    }

    public static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** Swipes to the guide's last page and taps its button. */
    public static void passGuide(Activity guide) {
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vpGuide);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        guide.findViewById(R.id.btEnter).performClick();
    }

    /** Agrees to the terms, signs in with WeChat, then binds a new mobile with the SMS code the server sent. */
    public static void signInWithWeChatAndBind(AppDriver app, String mobile, String password) {
        app.signInWithWeChat(mobile);
        ThirdAccSetMobileNoRegistActivity bind = app.reach(ThirdAccSetMobileNoRegistActivity.class);
        app.type(bind, R.id.etCode, app.sendCode(bind, mobile));
        app.type(bind, R.id.etLoginPwd, password);
        app.click(bind, R.id.btConfirm);
    }

    private static void show(Activity activity) throws Exception {
        System.out.println("== " + activity.getClass().getName());
        for (String text : AppDriver.texts(activity)) {
            System.out.println(text);
        }
        File png = new File("target/start-" + activity.getClass().getSimpleName() + ".png");
        AppDriver.screenshot(activity, png);
        System.out.println("(screen saved to " + png + ")");
    }
}
