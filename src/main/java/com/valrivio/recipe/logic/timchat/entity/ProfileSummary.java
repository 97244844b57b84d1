package com.valrivio.recipe.logic.timchat.entity;

import android.content.Context;

/**
 * 资料摘要
 */
public interface ProfileSummary {

    int getAvatarRes();

    String getAvatarUrl();

    String getName();

    String getDescription();

    void onClick(Context context);
}
