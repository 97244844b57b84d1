/*
 * Static helpers that inflate a layout with no parent, move an EditText's cursor to the end and
 * set a view's height.
 */
package com.ralrelia.common.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * 视图工具
 */
public class ViewUtils {

    /**
     * 不带父容器填充布局
     */
    public static View inflateView(Context context, int layoutId) {
        // With a null root, the inflated root gets no layout params from its parent, so it has
        // none until it is added somewhere.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * 光标移到文本末尾
     */
    public static void setEditTextToRight(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    public static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view that has never been added to a parent has no params, so its width then defaults
        // to MATCH_PARENT.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
