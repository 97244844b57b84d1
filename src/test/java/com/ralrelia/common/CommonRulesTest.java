package com.ralrelia.common;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.ralrelia.common.tasks.BackgroundWork;
import com.ralrelia.common.tasks.Completion;
import com.ralrelia.common.tasks.Tasks;
import com.ralrelia.common.utils.ViewUtils;
import com.ralrelia.common.views.swipetoloadlayout.OnLoadMoreListener;
import com.ralrelia.common.views.swipetoloadlayout.OnRefreshListener;
import com.ralrelia.common.views.swipetoloadlayout.SwipeToLoadLayout;
import com.valrivio.recipe.R;
import com.valrivio.recipe.ui.activity.recipe.RecipeLoginActivity;
import com.valrivio.recipe.ui.views.swipetoloadlayout.RecyclerViewHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules of the helper library that the screens rest on, exercised through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class CommonRulesTest {

    /**
     * BaseActivity injects the login layout: the checkbox field drives the button field, and the
     * button's @OnClick method runs. A second injection against a view without those ids (as the
     * list screens do with their headers) keeps both fields and the click.
     */
    @Test
    public void injectBindsFieldsAndClicksAndToleratesAnotherRoot() {
        RecipeLoginActivity activity = Robolectric.buildActivity(RecipeLoginActivity.class).setup().get();
        CheckBox cbProtocal = (CheckBox) activity.findViewById(R.id.cbProtocal);
        View btLogin = activity.findViewById(R.id.btLogin);

        cbProtocal.performClick();
        assertFalse(btLogin.isEnabled());
        InjectUtils.inject(activity, ViewUtils.inflateView(activity, R.layout.activity_recipe_list_header));
        cbProtocal.performClick();
        assertTrue(btLogin.isEnabled());

        // No WeChat client is installed here, so the handler only shows its toast.
        btLogin.performClick();
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    /** Work runs off the main thread; its result, or its exception, comes back on the main looper. */
    @Test
    public void tasksDeliverOnMainThreadAfterBackgroundWork() throws Exception {
        final Thread main = Thread.currentThread();
        final List<String> events = new ArrayList<>();
        Context context = RuntimeEnvironment.getApplication();
        final Completion<String> completion = new Completion<String>() {
            @Override
            public void onSuccess(Context context, String result) {
                events.add((Thread.currentThread() == main) + " " + result);
            }

            @Override
            public void onError(Context context, Exception e) {
                events.add((Thread.currentThread() == main) + " error " + e.getMessage());
            }
        };
        Tasks.executeInBackground(context, new BackgroundWork<String>() {
            @Override
            public String doInBackground() {
                return Thread.currentThread() == main ? "on main" : "in background";
            }
        }, completion);
        Tasks.executeInBackground(context, new BackgroundWork<String>() {
            @Override
            public String doInBackground() throws Exception {
                throw new IOException("disk full");
            }
        }, completion);

        assertTrue(events.isEmpty());
        for (int i = 0; i < 500 && events.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, events.size());
        assertTrue(events.contains("true in background"));
        assertTrue(events.contains("true error disk full"));
    }

    /**
     * A list screen's helper on the coupons layout: automatic refresh, load more, a pull-down drag,
     * each ending with onLoadComplete so that the next one can start.
     */
    @Test
    public void swipeLayoutCallsListenersAndResets() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_my_coupons);
        final SwipeToLoadLayout swipe = (SwipeToLoadLayout) activity.findViewById(R.id.swipe_to_load_layout);
        final int[] refreshes = {0};
        final int[] loads = {0};
        RecyclerViewHelper helper = RecyclerViewHelper.init(activity)
                .setSwipeToLoadLayout(swipe)
                .setRecyclerView((RecyclerView) activity.findViewById(R.id.swipe_target))
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshes[0]++;
                    }
                })
                .setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        loads[0]++;
                    }
                })
                .setComplete();
        shadowOf(Looper.getMainLooper()).idle();

        helper.autoRefresh();
        assertEquals(1, refreshes[0]);
        assertTrue(helper.isRefreshing());
        swipe.setLoadingMore(true);
        assertEquals("no load-more while refreshing", 0, loads[0]);
        helper.onLoadComplete();
        assertFalse(helper.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        swipe.setLoadingMore(true);
        assertEquals(1, loads[0]);
        helper.onLoadComplete();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Pull the list down from top to bottom: half of the pull moves it, past the header's height.
        long t = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        float bottom = swipe.getHeight() - 10;
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, 40, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, bottom, 0));
        assertTrue("list follows the finger", swipe.findViewById(R.id.swipe_target).getTop() > 0);
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, bottom, 0));
        assertEquals(2, refreshes[0]);
        helper.onLoadComplete();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("list back in place", 0, swipe.findViewById(R.id.swipe_target).getTop());
    }
}
