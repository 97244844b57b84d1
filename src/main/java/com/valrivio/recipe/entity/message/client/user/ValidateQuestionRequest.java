/*
 * Submits a security question and the user's answer, with passwordType naming which password the
 * question belongs to. Only values are carried; no answer is compared here.
 */
package com.valrivio.recipe.entity.message.client.user;

import com.valrivio.recipe.entity.enums.PasswordType;
import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 验证密保问题请求
 */
public class ValidateQuestionRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    private PasswordType passwordType;
    private String question;
    private String answer;

    public PasswordType getPasswordType() {
        return passwordType;
    }

    public void setPasswordType(PasswordType passwordType) {
        this.passwordType = passwordType;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
