/*
 * Sends the client's current versionCode; as a boxed Integer it is null until set, not 0.
 */
package com.valrivio.recipe.entity.message.client.version;

import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 客户端检查新版本请求
 */
public class CheckAppVersionRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    private Integer versionCode;

    public Integer getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }
}
