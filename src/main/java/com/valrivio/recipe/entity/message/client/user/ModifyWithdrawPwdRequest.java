package com.valrivio.recipe.entity.message.client.user;

import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 修改提现密码请求
 */
public class ModifyWithdrawPwdRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    private ModifyWithdrawPwdType modifyType;
    private String oldPassword;
    private String password;
    private String confirmPwd;
    private String question;
    private String answer;

    public enum ModifyWithdrawPwdType {
        ByPassword, ByQuestion
    }

    public ModifyWithdrawPwdType getModifyType() {
        return modifyType;
    }

    public void setModifyType(ModifyWithdrawPwdType modifyType) {
        this.modifyType = modifyType;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getConfirmPwd() {
        return confirmPwd;
    }

    public void setConfirmPwd(String confirmPwd) {
        this.confirmPwd = confirmPwd;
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
