/*
 * Request that uploads facts about the user's device and app as plain strings: the phone model,
 * the system version, an IMEI value and the app's version name.
 */
package com.valrivio.recipe.entity.message.client.upload;

import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 上传用户设备信息请求
 */
public class UserRequipmentInfoRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    private String phoneModel;
    private String sysVersion;
    /**
     * Under JavaBeans naming, the accessors getIMEI and setIMEI give the property name IMEI, which
     * stays in capitals because its first two letters are upper case; renaming the accessors
     * changes that property name.
     */
    private String IMEI;
    private String versionName;

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public String getSysVersion() {
        return sysVersion;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
