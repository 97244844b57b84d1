/*
 * Response that carries the list of UserTag values for a doctor's tag listing.
 */
package com.valrivio.recipe.entity.message.client.doctor;

import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.UserTag;

import java.util.List;

/**
 * 医生标签列表响应
 */
public class UserTagResponse extends ResponseMessage {

    private static final long serialVersionUID = 1L;

    private List<UserTag> userTagList;

    public List<UserTag> getUserTagList() {
        return userTagList;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show through
     * getUserTagList.
     */
    public void setUserTagList(List<UserTag> userTagList) {
        this.userTagList = userTagList;
    }
}
