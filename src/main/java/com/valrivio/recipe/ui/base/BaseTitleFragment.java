/*
 * Adds a title bar to BaseFragment. Subclasses supply layout and setup through the WithTitle
 * hooks, and after their setup the bar with id titlebar in rootView gets back, title and menu
 * wired as in BaseActivity. Two things differ: when canBack is false the back button is hidden
 * with GONE, and back finishes the host activity.
 */
package com.valrivio.recipe.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrelia.common.utils.StringUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.listener.OnMenuClickListener;

/**
 * @Description: 公共基类Fragment
 */
public abstract class BaseTitleFragment extends BaseFragment {
    private RelativeLayout btBack;
    private RelativeLayout btMenu;
    public TextView tvTitle;
    private ImageView ivMenu;
    public TextView tvMenu;

    protected abstract int getLayoutIdWithTitle();

    @Override
    protected int getLayoutId() {
        return getLayoutIdWithTitle();
    }

    protected abstract void initViewsAndEventsWithTitle();

    @Override
    protected void initViewsAndEvents() {
        // Subclass setup runs first, so the title views are still null during it; BaseFragment
        // calls this once per cached root, so the bar is wired once.
        initViewsAndEventsWithTitle();

        if (getLayoutId() != 0) {
            View titleBarView = rootView.findViewById(R.id.titlebar);
            if (titleBarView != null) {
                setTitleBar(titleBarView);
            }
        }
    }

    protected abstract String getTitleName();

    protected abstract OnMenuClickListener getMenuClick();

    protected abstract int getMenu();

    protected String getMenuText() {
        return null;
    }

    protected abstract boolean canBack();


    private void setTitleBar(View titleBarView) {
        btBack = (RelativeLayout) titleBarView.findViewById(R.id.btBack);
        if (btBack != null) {
            if (canBack()) {
                btBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Back ends the whole host activity, not just this fragment; getActivity
                        // is read at click time.
                        getActivity().finish();
                    }
                });
            } else {
                // Unlike BaseActivity, the button is taken out of the layout when back is not
                // allowed.
                btBack.setVisibility(View.GONE);
            }
        }

        if (!StringUtils.isEmpty(getTitleName())) {
            tvTitle = (TextView) titleBarView.findViewById(R.id.tvTitle);
            if (tvTitle != null) {
                tvTitle.setText(getTitleName());
            }
        }

        // Same precedence as the activity title bar: an icon wins, with its word, and text is used
        // only when getMenu() returns 0.
        if (getMenu() != 0 || getMenuText() != null) {
            if (getMenu() != 0) {
                ivMenu = (ImageView) titleBarView.findViewById(R.id.ivMenu);
                if (ivMenu != null) {
                    ivMenu.setBackgroundResource(getMenu());
                }
                TextView tvWord = (TextView) titleBarView.findViewById(R.id.tvMenu);
                if (tvWord != null) {
                    // getMenuWord is a package-private static of BaseActivity shared by both title
                    // bars; it gives null for icons it does not know.
                    tvWord.setText(BaseActivity.getMenuWord(getMenu()));
                }
            } else if (getMenuText() != null) {
                tvMenu = (TextView) titleBarView.findViewById(R.id.tvMenu);
                if (tvMenu != null) {
                    tvMenu.setText(getMenuText());
                }
            }

            btMenu = (RelativeLayout) titleBarView.findViewById(R.id.btMenu);
            if (btMenu != null) {
                btMenu.setVisibility(View.VISIBLE);
                btMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getMenuClick is looked up on each tap.
                        getMenuClick().onMenuClick(v);
                    }
                });
            }
        }
    }
}
