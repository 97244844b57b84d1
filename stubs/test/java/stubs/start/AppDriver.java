// Test-only: drives the app under Robolectric as a person would, against the API server stand-in.
package stubs.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrelia.common.tasks.Tasks;
import com.tencent.TIMManager;
import com.valrivio.recipe.R;
import com.valrivio.recipe.app.TransferRefresh;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.enums.LoginOrRegistType;
import com.valrivio.recipe.entity.message.client.user.LoginRequest;
import com.valrivio.recipe.entity.message.client.user.LoginResponse;
import com.valrivio.recipe.logic.UIHelper;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.activity.MainActivity;
import com.valrivio.recipe.ui.fragment.AirStoreHomeFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import stubs.server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/** A test's rule: {@code @Rule public final AppDriver app = new AppDriver();} */
public class AppDriver extends ExternalResource {
    public final ApiServer server = new ApiServer();
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    /** an activity started for a result -> {the activity that asked, the request code} */
    private final Map<Activity, Object[]> resultTo = new HashMap<>();
    private final Set<Activity> stopped = new HashSet<>();

    /**
     * Starts the server and points the app at it. The JVM outlives each test's application, so the
     * app's process-wide state is laid anew here, as a new process would have it.
     */
    @Override
    protected void before() throws IOException {
        ApiServer.pointApp(server.start());
        // The application starts Hawk and the SDKs on a background task (AppContext), which a
        // phone's splash screen outlasts: wait for it, as Hawk is unusable while it starts.
        ThreadPoolExecutor tasks = ReflectionHelpers.getStaticField(Tasks.class, "EXECUTOR");
        long end = System.currentTimeMillis() + 10000;
        while (tasks.getActiveCount() > 0 && System.currentTimeMillis() < end) {
            sleep(10);
        }
        UserInfo.getInstance().clearUserInfo();
        TransferRefresh.setInstance(null);
        AirStoreHomeFragment.mAdInfoMapVo = null;
        try {
            // The default event bus too, with the subscribers of screens left from an earlier run.
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The IM stand-in lives in the process too: no one logged in, no conversations, no listeners.
        TIMManager tim = TIMManager.getInstance();
        tim.logout();
        ReflectionHelpers.setField(tim, "lastUser", null);
        ReflectionHelpers.<Map<?, ?>>getField(tim, "conversations").clear();
        ReflectionHelpers.<List<?>>getField(tim, "listeners").clear();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /**
     * Logs in with a mobile and password through the app's own login call (UIHelper.getLogin, as
     * LoginActivity and the splash's auto-login do) and waits until the user info has arrived.
     */
    public void login(String mobile, String password) {
        LoginRequest request = new LoginRequest();
        request.setLoginType(LoginOrRegistType.mobile);
        request.setLoginName(mobile);
        request.setPasswordOrToken(password);
        final String[] failure = new String[1];
        UIHelper.getLogin(request, new ResultCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
            }

            @Override
            public void onFailure(String msg) {
                failure[0] = msg;
            }
        });
        until("the login of " + mobile, () -> {
            if (failure[0] != null) throw new AssertionError("login refused: " + failure[0]);
            return UserInfo.getInstance().isLogin() && UserInfo.getInstance().getHasWithdrawPwd() != null;
        });
        idle(300);
    }

    /** Opens the store program's home screen on the given tab (MainActivity.MAIN_*). */
    public MainActivity storeTab(int tab) {
        MainActivity main = current() instanceof MainActivity ? (MainActivity) current() : (MainActivity) launch(MainActivity.class);
        idle(500);
        ((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(tab).performClick();
        idle(500);
        return main;
    }

    /** Launches an activity as the launcher (or another app) would. */
    public Activity launch(Class<? extends Activity> cls) {
        return start(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    private Activity start(Intent intent) {
        ActivityController<? extends Activity> controller;
        try {
            controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<? extends Activity> below = top();
        if (below != null) below.pause();
        started.add(controller);
        controller.setup();
        if (below != null) {
            below.stop();
            stopped.add(below.get());
        }
        return controller.get();
    }

    /** The controller of the newest activity that is not finishing. */
    private ActivityController<? extends Activity> top() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return started.get(i);
            }
        }
        return null;
    }

    /**
     * Runs the main looper, with the clock, and creates every activity the app starts meanwhile.
     * As on a phone, the activity that a new one covers is paused and stopped; a finished one is
     * destroyed and hands its result to the one that asked for it; the one below comes back.
     */
    public void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Intents for other apps (camera, dialer, share) stay for the run to answer.
                if (next.getComponent() == null) continue;
                Activity from = current();
                ShadowActivity.IntentForResult asked = from == null ? null : shadowOf(from).peekNextStartedActivityForResult();
                if (asked == null || asked.intent != next) asked = null;
                else shadowOf(from).getNextStartedActivityForResult();
                Activity to = start(next);
                if (asked != null && asked.requestCode >= 0) resultTo.put(to, new Object[]{from, asked.requestCode});
            }
            for (ActivityController<? extends Activity> done : new ArrayList<>(started)) {
                Activity a = done.get();
                if (!a.isFinishing() || a.isDestroyed()) continue;
                if (!stopped.remove(a)) done.pause().stop();
                done.destroy();
                Object[] asker = resultTo.remove(a);
                if (asker != null) {
                    shadowOf((Activity) asker[0]).callOnActivityResult((Integer) asker[1], shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                }
                ActivityController<? extends Activity> front = top();
                if (front != null && stopped.remove(front.get())) front.restart().resume();
            }
            sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** Idles until the condition holds; fails after a bounded wait (network replies arrive on other threads). */
    public void until(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for " + what + "; on " + current().getClass().getSimpleName()
                            + ": " + texts(current()));
                }
                idle(100);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits until the newest live activity is of the given class, and returns it. */
    public <T extends Activity> T reach(final Class<T> cls) {
        until(cls.getSimpleName(), () -> cls.isInstance(current()));
        return cls.cast(current());
    }

    /** The newest activity that is not finishing. */
    public Activity current() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        return null;
    }

    public void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
        idle(200);
    }

    public void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The texts that the screen shows (on screen, not hidden), in view order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        int width = decor.getWidth() > 0 ? decor.getWidth() : 480;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
