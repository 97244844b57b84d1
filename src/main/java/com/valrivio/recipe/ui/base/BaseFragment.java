/*
 * Inflates its layout only once and keeps the root view across view recreation, and forwards
 * wait-dialog calls to its host activity. On a later onCreateView the cached view is detached from
 * its old parent and returned without injecting or running initViewsAndEvents again. The host must
 * be a BaseActivity, since each dialog method casts to it.
 */
package com.valrivio.recipe.ui.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrelia.common.InjectUtils;

/**
 * @Description: 公共基类
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;

    protected abstract int getLayoutId();

    protected abstract void initViewsAndEvents();

    /**
     * 当前Activity
     */
    protected FragmentActivity mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Refreshed on each call; null until the first view creation, and the dialog methods act
        // only after that.
        mContext = getActivity();
        if (rootView != null) {
            // A view can have only one parent, so the cached root is removed from its old
            // container before being returned for the new one.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Inflated without a parent, so the root's own layout attributes are not applied.
            rootView = inflater.inflate(getLayoutId(), null);
            InjectUtils.inject(this, rootView);
            initViewsAndEvents();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 跳转Activity
     */
    public void startActivity(Class<?> toClass) {
        if (mContext != null) {
            mContext.startActivity(new Intent(mContext, toClass));
        }
    }

    /**
     * 创建等待对话框
     */
    public void showWaitDialog() {
        if (mContext != null) {
            // Throws ClassCastException if the host is not a BaseActivity.
            BaseActivity act = (BaseActivity) mContext;
            if (act != null) {
                act.showWaitDialog();
            }
        }
    }

    /**
     * 删除等待对话框
     */
    public void dismissWaitDialog() {
        if (mContext != null) {
            BaseActivity act = (BaseActivity) mContext;
            if (act != null) {
                act.dismissWaitDialog();
            }
        }
    }

    /**
     * 是否显示菊花
     */
    public boolean isShowingWaitDialog() {
        if (mContext != null) {
            BaseActivity act = (BaseActivity) mContext;
            if (act != null) {
                return act.isShowingWaitDialog();
            }
        }
        // False before onCreateView has set the host.
        return false;
    }

    /**
     * dialog消失监听
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        if (mContext != null) {
            BaseActivity act = (BaseActivity) mContext;
            if (act != null) {
                act.setOnDismissListener(onDismissListener);
            }
        }
    }
}
