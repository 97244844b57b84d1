/*
 * Answers a version check with whether the update is forced, the release notes to show, and the
 * file name of the package.
 */
package com.valrivio.recipe.entity.message.client.version;

import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.message.client.ResponseMessage;

/**
 * 客户端版本检查响应
 */
public class CheckAppVersionResponse extends ResponseMessage {

    private static final long serialVersionUID = 1L;

    /**
     * Bool enum, not a primitive, so an unset flag is null rather than false, and callers need a
     * null check before comparing it.
     */
    private Bool isForceUpdate;
    private String releaseNote;
    private String fileName;

    public Bool getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(Bool isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public void setReleaseNote(String releaseNote) {
        this.releaseNote = releaseNote;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
