/*
 * Reuses SetWithdrawPwdRequest's accessors unchanged, so password, confirmPwd, question and answer
 * are read and written through the parent class.
 */
package com.valrivio.recipe.entity.message.client.user;

/**
 * 修改提现密码请求：设置提现密码的各项，加修改方式和原密码
 */
public class ModifyWithdrawPwdRequest extends SetWithdrawPwdRequest {

    private static final long serialVersionUID = 1L;

    private ModifyWithdrawPwdType modifyType;
    private String oldPassword;

    /**
     * Two ways to authorise the change; the request carries both oldPassword and the inherited
     * question and answer, and nothing here ties the filled field to modifyType.
     */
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
}
