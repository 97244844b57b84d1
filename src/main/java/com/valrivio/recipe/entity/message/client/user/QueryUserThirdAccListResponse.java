/*
 * Response holding a user's linked third-party account views as one list; the list is stored and
 * returned by reference and is null until setVoList runs.
 */
package com.valrivio.recipe.entity.message.client.user;

import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.UserThirdAccVo;

import java.util.List;

/**
 * 根据用户编号查询用户绑定第三方帐号列表
 * 
 */
public class QueryUserThirdAccListResponse extends ResponseMessage {

    private static final long serialVersionUID = 5177405020776629977L;
    
    private List<UserThirdAccVo> voList;

    public List<UserThirdAccVo> getVoList() {
        return voList;
    }

    public void setVoList(List<UserThirdAccVo> voList) {
        this.voList = voList;
    }

}
