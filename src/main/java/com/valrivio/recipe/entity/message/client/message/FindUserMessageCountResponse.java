/*
 * Response message mapping message types to a UserMessageVo each, for reporting messages grouped
 * by type.
 */
package com.valrivio.recipe.entity.message.client.message;

import com.valrivio.recipe.entity.enums.UserMessageType;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.UserMessageVo;

import java.util.Map;

public class FindUserMessageCountResponse  extends ResponseMessage {

	private static final long serialVersionUID = 3295161490832114140L;
	
	/**
	 * Map keys are unique, so each UserMessageType has at most one entry. The map is stored as
	 * passed, without copying, and stays null until set.
	 */
	private Map<UserMessageType,UserMessageVo> messageAndCount;

	public Map<UserMessageType, UserMessageVo> getMessageAndCount() {
		return messageAndCount;
	}

	public void setMessageAndCount(Map<UserMessageType,UserMessageVo> messageAndCount) {
		this.messageAndCount = messageAndCount;
	}
	
	
	
}
