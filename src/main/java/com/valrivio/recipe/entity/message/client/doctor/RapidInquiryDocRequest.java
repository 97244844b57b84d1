/*
 * Request message carrying one question-tag string for the quick doctor inquiry. The string is
 * stored as given, with no parsing or checks.
 */
package com.valrivio.recipe.entity.message.client.doctor;

import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * @title 请求名医问标签
 */
public class RapidInquiryDocRequest  extends RequestMessage {

	private static final long serialVersionUID = 768919408349986013L;
	private String questionTagMsg;

	public String getQuestionTagMsg() {
		return questionTagMsg;
	}

	public void setQuestionTagMsg(String questionTagMsg) {
		this.questionTagMsg = questionTagMsg;
	}

	
	
}
