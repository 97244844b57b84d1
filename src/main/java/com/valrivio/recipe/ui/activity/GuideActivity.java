/*
 * Shows the guide images in a ViewPager, one ImageView per PAGES entry, and reveals the enter
 * button only while the last page is selected. The button stores the current version name in
 * shared preferences, starts the screen from getNextActivity and closes the guide; subclasses
 * change only that destination.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.utils.SystemUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.utils.TasksUtils;

/**
 * First-run guide of the store: a few pages; the last page's button remembers the version under
 * "SharedKeyVerName", so SplashActivity skips the guide from then on, and opens MainActivity.
 */
public class GuideActivity extends BaseActivity {

    /**
     * Page count and the page that shows the button both read PAGES.length, so adding a drawable
     * moves the button too.
     */
    private static final int[] PAGES = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};

    @ViewInject(R.id.vpGuide)
    private ViewPager vpGuide;
    @ViewInject(R.id.btEnter)
    private Button btEnter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initViewsAndEvents() {
        vpGuide.setAdapter(new GuidePagerAdapter());
        // Hidden at start because the pager opens on page 0 and the listener only reacts to later
        // page changes.
        btEnter.setVisibility(View.GONE);
        vpGuide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages only position 2 shows the button; swiping back hides it again.
                btEnter.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        btEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TasksUtils.saveDataToSp("SharedKeyVerName", SystemUtils.getVerName(mContext));
                startActivity(new Intent(mContext, getNextActivity()));
                // Finishing drops the guide from the back stack, so Back from the next screen
                // doesn't return here.
                finish();
            }
        });
    }

    /** The screen after the guide. */
    protected Class<?> getNextActivity() {
        return MainActivity.class;
    }

    private class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return PAGES.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh ImageView per page; destroyItem removes it, so the container holds only the
            // pages the pager keeps.
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(PAGES[position]);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    protected String getTitleName() {
        return "引导页";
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
    protected boolean canBack() {
        return false;
    }
}
