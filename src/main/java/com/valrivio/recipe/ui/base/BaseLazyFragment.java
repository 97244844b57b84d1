package com.valrivio.recipe.ui.base;

/**
 * A fragment that builds its content only when it first becomes visible to the user, e.g. when
 * its ViewPager page is selected. Subclasses give the layout in getLazyLayoutId and set it up in
 * initLazyViewsAndEvents; rootView holds the inflated layout by then.
 */
public abstract class BaseLazyFragment extends BaseFragment {

    private boolean isPrepared;
    private boolean isLoaded;

    protected abstract int getLazyLayoutId();

    protected abstract void initLazyViewsAndEvents();

    @Override
    protected int getLayoutId() {
        return getLazyLayoutId();
    }

    @Override
    protected void initViewsAndEvents() {
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        if (isPrepared && !isLoaded && getUserVisibleHint()) {
            isLoaded = true;
            initLazyViewsAndEvents();
        }
    }
}
