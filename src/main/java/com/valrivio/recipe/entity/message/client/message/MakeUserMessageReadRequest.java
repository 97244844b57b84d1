/*
 * Request message asking for user messages to be marked read. readMsgType picks the category, and
 * readMsgId, a boxed Long that may stay null, narrows the request to one message.
 */
package com.valrivio.recipe.entity.message.client.message;

import com.valrivio.recipe.entity.enums.UserMessageType;
import com.valrivio.recipe.entity.message.client.RequestMessage;

public class MakeUserMessageReadRequest extends RequestMessage {

	private static final long serialVersionUID = -1651149829062248357L;
	
	private UserMessageType readMsgType;
	
	private Long readMsgId; // 非必填 ，为空将当前类别下的消息都标记为已读

	public UserMessageType getReadMsgType() {
		return readMsgType;
	}

	public void setReadMsgType(UserMessageType readMsgType) {
		this.readMsgType = readMsgType;
	}

	public Long getReadMsgId() {
		return readMsgId;
	}

	public void setReadMsgId(Long readMsgId) {
		this.readMsgId = readMsgId;
	}
	
	
}
