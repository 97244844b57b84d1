/*
 * Declares the network calls the app relies on: building and signing an encoded request body,
 * posting a typed message with a result callback, uploading and downloading files, and cancelling
 * requests by tag or all at once.
 */
package com.valrivio.recipe.net;

import com.valrivio.recipe.entity.message.client.RequestMessage;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.client.suport.MessageType;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

public interface IOkHttpRequestor {

    /**
     * Returns the encoded body for the given message type; the implementation also fills in and
     * signs the message it is given.
     */
    String checkMsg(MessageType type, RequestMessage msg);

    <T extends ResponseMessage> void post(MessageType msgType, final RequestMessage requestMsg, ResultCallback callback);

    void uploadFile(final File file, final String fileName, String imageType, final Callback<String> callback);

    void downloadFile(String url, String destDir, String destFileName, FileCallBack callback);

    void cancleRequest(String requestTag);

    void cancleRequest();
}
