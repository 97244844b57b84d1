package com.valrivio.recipe.ui.activity.recipe;

import com.valrivio.recipe.entity.UserInfo;

/**
 * First-run guide of the prescription app: as the store's guide, but it then opens
 * RecipeMainActivity when signed in, otherwise RecipeLoginActivity.
 */
public class GuideActivity extends com.valrivio.recipe.ui.activity.GuideActivity {

    @Override
    protected Class<?> getNextActivity() {
        return UserInfo.getInstance().isLogin() ? RecipeMainActivity.class : RecipeLoginActivity.class;
    }
}
