package com.valrivio.recipe.logic.timchat.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 好友资料缓存，按用户id查找
 */
public class FriendshipInfo {

    private static FriendshipInfo instance;

    private Map<String, FriendProfile> friends = new HashMap<>();

    public static synchronized FriendshipInfo getInstance() {
        if (instance == null) {
            instance = new FriendshipInfo();
        }
        return instance;
    }

    public FriendProfile getProfile(String identify) {
        return friends.get(identify);
    }
}
