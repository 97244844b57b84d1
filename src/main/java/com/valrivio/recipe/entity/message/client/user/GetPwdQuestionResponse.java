/*
 * Returns one security question string to the client; question stays null until setQuestion is
 * called, and nothing here checks its content.
 */
package com.valrivio.recipe.entity.message.client.user;

import com.valrivio.recipe.entity.message.client.ResponseMessage;

/**
 * 密保问题响应
 */
public class GetPwdQuestionResponse extends ResponseMessage {

    private static final long serialVersionUID = 1L;

    private String question;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
