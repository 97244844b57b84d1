/*
 * Main prescription screen. It shows the signed-in user's avatar and greeting from the UserInfo
 * singleton, starts the TIM chat login, and routes four menu taps to their screens. The title bar
 * offers no back action. The hardware back key needs two presses within two seconds, and the
 * second sends the whole task to the background rather than finishing the activity.
 */
package com.valrivio.recipe.ui.activity.recipe;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.listener.Callback;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.logic.timchat.TIMChatHelper;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.views.image.CircleImageView;
import com.valrivio.recipe.ui.views.image.ImageProxy;
import com.valrivio.recipe.utils.Utils;

/**
 * <p>
 * Description:处方主界面
 * <br>
 */
public class RecipeMainActivity extends BaseActivity {

    /**
     * 显示用户信息
     */
    @ViewInject(R.id.ivHead)
    CircleImageView ivHead;

    @ViewInject(R.id.tvTips)
    TextView tvTips;

    /**
     * Time of the last back press that showed the hint. It starts at 0, so the first press always
     * shows the hint.
     */
    private long mExitTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recipe_main;
    }

    @Override
    protected void initViewsAndEvents() {
        // The avatar URL is loaded through ImageProxy, with icon_head as the fallback image.
        ImageProxy.getInstance().loadOnceOriginal(mContext, ivHead, UserInfo.getInstance().getAvatarUrl(), R.drawable.icon_head);
        tvTips.setText("欢迎您，" + UserInfo.getInstance().getNickName());
        // TIM must be initialised before getTimLogin is called. The login result is ignored here.
        TIMChatHelper.getInstance().initTim(mContext);
        TIMChatHelper.getInstance().getTimLogin(new Callback<Boolean>() {
            @Override
            public void onCallback(Boolean result) {
            }
        });
    }

    /**
     * <p>
     * 通过方法点击响应
     * </p>
     */
    public void onClickSetting(View view) {
        startActivity(SettingActivity.class);
    }

    /**
     * 求购处方
     */
    public void onClickBuyRecipe(View view) {
        startActivity(RecipeBuyActivity.class);
    }

    /**
     * 我的处方
     */
    public void onClickMyRecipe(View view) {
        startActivity(MyRecipeActivity.class);
    }

    /**
     * 买药引导
     */
    public void onClickBuyMedicine(View view) {
        startActivity(GuideBuyActivity.class);
    }

    @Override
    protected boolean canBack() {
        return false;
    }

    @Override
    protected String getTitleName() {
        return null;
    }

    @Override
    protected int getMenu() {
        return 0;
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first key-down of the back key counts, so holding the key does not trigger the
        // exit.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            // For example, a first press at 10000 ms with mExitTime 0 gives a gap over 2000, so
            // the hint shows and 10000 is stored. A second press at 11500 gives a gap of 1500, so
            // the task moves to the back.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Utils.showToast(R.string.press_again);
                mExitTime = System.currentTimeMillis();
                return true;
            } else {
                moveTaskToBack(true);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
