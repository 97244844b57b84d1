/*
 * A static self-service medicine purchase screen that inflates activity_buy_medicine, with a back
 * button and a title but no toolbar menu. initViewsAndEvents is empty, so nothing in the layout is
 * wired to code.
 */
package com.valrivio.recipe.ui.activity.recipe;

import com.valrivio.recipe.R;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.ui.base.BaseActivity;

/**
 * 自助买药 首页
 *
 */
public class GuideBuyActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_medicine;
    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "自助购药";
    }


    @Override
    protected int getMenu() {
        return 0;
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return null;
    }


}
