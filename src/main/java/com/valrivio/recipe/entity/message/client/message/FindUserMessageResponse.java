/*
 * Response message carrying a flat list of UserMessageVo entries, stored by reference exactly as
 * given. The list stays null until setMessageList is called, and this class does not sort or
 * filter it.
 */
package com.valrivio.recipe.entity.message.client.message;

import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.UserMessageVo;

import java.util.List;

public class FindUserMessageResponse  extends ResponseMessage {

	private static final long serialVersionUID = -6964141664525533193L;
	
	private List<UserMessageVo> messageList;

	public List<UserMessageVo> getMessageList() {
		return messageList;
	}

	public void setMessageList( List<UserMessageVo> messageList) {
		this.messageList = messageList;
	}
	
	
	
}
