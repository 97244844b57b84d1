// Test-only: drives the app under Robolectric as a person would, against the API server stand-in.
package stubs.start;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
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
import com.valrivio.recipe.ui.activity.MedicineDetailsActivity;
import com.valrivio.recipe.ui.activity.OrderConfirmActivity;
import com.valrivio.recipe.ui.activity.PayPwdSetActivity;
import com.valrivio.recipe.ui.activity.SystemNoticeActivity;
import com.valrivio.recipe.ui.activity.recipe.RecipeLoginActivity;
import com.valrivio.recipe.ui.activity.recipe.ThirdAccSetMobileActivity;
import com.valrivio.recipe.ui.fragment.AirStoreHomeFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import stubs.server.ApiServer;
import stubs.server.Store;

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
        // The application starts Hawk on a background task (AppContext), which a phone's splash
        // screen outlasts: wait until Hawk keeps this application's preferences.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Hawk2", 0);
        long end = System.currentTimeMillis() + 10000;
        while (!keeps(ReflectionHelpers.getStaticField(Hawk.class, "hawkFacade"), prefs) && System.currentTimeMillis() < end) {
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

    private static boolean keeps(Object hawk, SharedPreferences prefs) {
        if (hawk == null || !hawk.getClass().getSimpleName().equals("DefaultHawkFacade")) return false;
        Object storage = ReflectionHelpers.getField(hawk, "storage");
        return storage.getClass().getSimpleName().equals("SharedPreferencesStorage") && ReflectionHelpers.getField(storage, "preferences") == prefs;
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** The logged-in user on the stand-in. */
    public Store.User me() {
        return server.store.userById(UserInfo.getInstance().getUserId());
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

    /** The store program's home screen on a tab; on its start, the system notice it opens is closed. */
    public MainActivity home(int tab) {
        boolean started = current() instanceof MainActivity;
        MainActivity main = storeTab(tab);
        if (!started) click(reach(SystemNoticeActivity.class), R.id.btMenu);
        reach(MainActivity.class);
        settle();
        return main;
    }

    /** The prescription program from its launcher, storage allowed, its guide passed. */
    public void startRecipe() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launch(com.valrivio.recipe.ui.activity.recipe.SplashActivity.class);
        Start.passGuide(reach(com.valrivio.recipe.ui.activity.recipe.GuideActivity.class));
    }

    /** Agrees to the prescription program's terms, signs in with WeChat and names the mobile to bind. */
    public void signInWithWeChat(String mobile) {
        RecipeLoginActivity login = reach(RecipeLoginActivity.class);
        click(login, R.id.cbProtocal);
        click(login, R.id.btLogin);
        ThirdAccSetMobileActivity setMobile = reach(ThirdAccSetMobileActivity.class);
        type(setMobile, R.id.etMobile, mobile);
        click(setMobile, R.id.btConfirm);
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

    /** Waits until the screen shows these texts. */
    public void seen(Activity screen, String... texts) {
        List<String> want = Arrays.asList(texts);
        until(want + " on " + screen.getClass().getSimpleName(), () -> texts(screen).containsAll(want));
    }

    /** Waits for the toast with this text. */
    public void toast(String text) {
        until("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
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

    /** Types into a field and presses the keyboard's done key. */
    public void enter(Activity activity, int id, String text) {
        type(activity, id, text);
        ((EditText) activity.findViewById(id)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle(200);
    }

    /** Taps the text that a screen shows, once it shows it. */
    public void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
    }

    /**
     * Taps the text under root as a person does, once it shows: scrolled into sight, on what takes the
     * click (a button, a list's row), then lets the screen settle.
     */
    public void tap(View root, String text) {
        until("\"" + text + "\"", () -> find(root, text) != null);
        View view = find(root, text);
        int top = 0;
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            top += v.getTop();
            if (v.getParent() instanceof ScrollView) {
                ((ScrollView) v.getParent()).scrollTo(0, top);
                break;
            }
        }
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)
                && !(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        if (!view.isClickable() && view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            list.performItemClick(view, list.getPositionForView(view), 0);
        } else {
            view.performClick();
        }
        settle();
    }

    /** Taps the view showing this text in the newest dialog (action sheet or alert). */
    public void choose(String text) {
        idle(200);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Confirms the alert dialog on screen. */
    public void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || !dialog.isShowing()) throw new AssertionError("no dialog shows");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(300);
    }

    /** Lets the screen draw for a while, as a phone does, so that scrolls and a pager's page slide in. */
    public void settle() {
        for (int i = 0; i < 3; i++) {
            idle(300);
            View decor = current() == null ? null : current().getWindow().getDecorView();
            if (decor != null && decor.getWidth() > 0) decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /** Taps a product that a screen shows and waits for its detail. */
    public MedicineDetailsActivity detail(Activity screen, String product) {
        tap(screen, product);
        MedicineDetailsActivity detail = reach(MedicineDetailsActivity.class);
        until("the detail", () -> detail.findViewById(R.id.rlDetailsBottom).getVisibility() == View.VISIBLE);
        idle(300);
        return detail;
    }

    /** Buys the product now from its detail, the count chosen in the dialog; the order confirmation once its amounts are in. */
    public OrderConfirmActivity buyNow(MedicineDetailsActivity detail, int count) {
        click(detail, R.id.btBuyNow);
        for (int i = 1; i < count; i++) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btAdd).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tvConfirm).performClick();
        OrderConfirmActivity confirm = reach(OrderConfirmActivity.class);
        until("the order's amounts", () -> confirm.findViewById(R.id.btGoPay).isEnabled());
        return confirm;
    }

    /** Asks for the SMS code (btGetCode) and returns the one the stand-in sent to the mobile. */
    public String sendCode(Activity screen, String mobile) {
        click(screen, R.id.btGetCode);
        until("the SMS code", () -> server.store.smsCode(mobile) != null);
        return server.store.smsCode(mobile);
    }

    /** Fills in and saves the payment password form, with a security question and its answer. */
    public void setPayPassword(PayPwdSetActivity set, String password, int question, String answer) {
        type(set, R.id.etNewPwd, password);
        type(set, R.id.etConfirPwd, password);
        ((Spinner) set.findViewById(R.id.spQuestion)).setSelection(question);
        type(set, R.id.etAnser, answer);
        click(set, R.id.btSave);
    }

    /** Types the payment password into the password dialog's grid. */
    public void payPassword(String password) {
        ViewGroup grid = ShadowDialog.getLatestDialog().findViewById(R.id.pswView);
        ((EditText) grid.getChildAt(0)).setText(password);
        idle(300);
    }

    /** The shown view with this text under root: one on screen if there is one. */
    public static View find(View root, String text) {
        View view = find(root, text, true);
        return view != null ? view : find(root, text, false);
    }

    private static View find(View view, String text, boolean onScreen) {
        if (view.getVisibility() != View.VISIBLE || onScreen && !view.getGlobalVisibleRect(new Rect())) return null;
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text, onScreen);
            if (found != null) return found;
        }
        return null;
    }

    /** The row of a list (RecyclerView or ListView) that shows the text, scrolled into view. */
    public static View row(View list, String text) {
        int count = list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount() : ((ListView) list).getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            View row;
            if (list instanceof RecyclerView) {
                ((RecyclerView) list).scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                RecyclerView.ViewHolder holder = ((RecyclerView) list).findViewHolderForAdapterPosition(i);
                row = holder == null ? null : holder.itemView;
            } else {
                ListView lv = (ListView) list;
                lv.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                row = lv.getChildAt(i - lv.getFirstVisiblePosition());
            }
            if (row != null && allTexts(row).contains(text)) return row;
        }
        throw new AssertionError("no row shows " + text);
    }

    public static boolean has(View list, String text) {
        try {
            row(list, text);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    /** The texts of the shown views under a view, on screen or scrolled away. */
    public static List<String> allTexts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString().trim());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) out.addAll(allTexts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    /** The first view of the class under a view. */
    public static <T extends View> T first(View view, Class<T> cls) {
        if (cls.isInstance(view)) return cls.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), cls);
            if (found != null) return found;
        }
        return null;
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
