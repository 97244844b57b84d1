/*
 * Asks for one user's previously used withdrawal accounts, narrowed to a DrawChannelType. userNo
 * is a boxed Long and channelType an enum, so either may be null when unset.
 */
package com.valrivio.recipe.entity.message.client.withdraw;

import com.valrivio.recipe.entity.enums.DrawChannelType;
import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 历史提现账号请求
 */
public class GetHisWithdrawAccountRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    private Long userNo;
    private DrawChannelType channelType;

    public Long getUserNo() {
        return userNo;
    }

    public void setUserNo(Long userNo) {
        this.userNo = userNo;
    }

    public DrawChannelType getChannelType() {
        return channelType;
    }

    public void setChannelType(DrawChannelType channelType) {
        this.channelType = channelType;
    }
}
