/*
 * Fetches a voice IM message's audio into a cache file named from its sound element's uuid and
 * reuses the file when it already exists, so a clip downloads once. The one-argument form only
 * fills the cache, with no callback.
 */
package com.valrivio.recipe.logic.timchat.utils;

import com.valrivio.recipe.listener.Callback;
import com.tencent.TIMCallBack;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;

import java.io.File;

/**
 * 语音消息下载，文件按 uuid 缓存
 */
public class VoiceUtil {

    public static void downloadVoiceMsg(TIMMessage message) {
        downloadVoiceMsg(message, null);
    }

    /**
     * Calls back with the cached file's path, or null when the download fails.
     */
    public static void downloadVoiceMsg(TIMMessage message, final Callback<String> callback) {
        // Assumes the first element is a sound element; any other type makes the cast throw.
        TIMSoundElem elem = (TIMSoundElem) message.getElement(0);
        final String path = FileUtil.getCacheFilePath(elem.getUuid());
        // An existing file counts as cached, and the callback runs at once on the calling thread.
        if (new File(path).exists()) {
            if (callback != null) {
                callback.onCallback(path);
            }
            return;
        }
        elem.getSoundToFile(path, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // A failed download may leave a partial file; deleting it keeps the exists check
                // from taking it as cached next time.
                new File(path).delete();
                if (callback != null) {
                    callback.onCallback(null);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onCallback(path);
                }
            }
        });
    }
}
