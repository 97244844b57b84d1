/*
 * Sends API calls through one shared requestor. checkMsg fills in, signs and encodes a
 * RequestMessage, and post sends it as a form field with the type name. The reply is parsed into
 * the callback's declared type. Successes reach the callback and are cached on disk, while network
 * errors and unparseable replies are answered from that cache. Uploads and downloads pass results
 * straight to the caller's callback.
 */
package com.valrivio.recipe.net;

import com.ralrelia.common.log.KLog;
import com.ralrelia.common.utils.StringUtils;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.enums.ClientType;
import com.valrivio.recipe.entity.enums.UserType;
import com.valrivio.recipe.entity.message.client.RequestMessage;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.client.suport.ErrorMsg;
import com.valrivio.recipe.entity.message.client.suport.MessageType;
import com.valrivio.recipe.logic.UIHelper;
import com.valrivio.recipe.utils.TasksUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class OkHttpRequestor implements IOkHttpRequestor {

    /**
     * Holds the type name from the latest checkMsg call, which post then uses as its request tag;
     * because the instance is shared, each new call replaces it.
     */
    private String requestTag;
    private volatile static OkHttpRequestor instance = null;

    /**
     * Creates the instance lazily with double-checked locking; the volatile field stops other
     * threads from seeing a partly built object.
     */
    public static OkHttpRequestor getInstance() {
        if (instance == null) {
            synchronized (OkHttpRequestor.class) {
                if (instance == null) {
                    instance = new OkHttpRequestor();
                }
            }
        }
        return instance;
    }

    public String checkMsg(MessageType type, RequestMessage msg) {
        this.requestTag = type.name();

        // Changes the message in place: the client type is always set, the user type is only
        // defaulted when it is unset, and the token and user id are added only while logged in.
        msg.setClientType(ClientType.Android);
        if (msg.getUserType() == null) {
            msg.setUserType(UserType.Buyer);
        }
        if (UserInfo.getInstance().isLogin()) {
            msg.setToken(UserInfo.getInstance().getToken());
            msg.setUserId(UserInfo.getInstance().getUserId());
        }

        KLog.i("dushi-request = {type='" + type.toString() + "'}");

        String timestamp = EncryptMsg.getTimestamp();
        msg.setTimestamp(timestamp);
        // The id is "android", the yyyyMMddHHmmss timestamp and a random number zero-padded to
        // five digits, so a random value of 42 gives the suffix 00042.
        final String msgID = EncryptMsg.getMsgId();
        msg.setMsgId(msgID);

        // The signature is taken over the JSON before sign is set; Gson skips null fields by
        // default, so that JSON has no sign field, while the next toJson includes it.
        msg.setSign(EncryptMsg.getMd5Str(type, JsonUtils.toJson(msg), msgID, timestamp));
        // The body is Base64 with '=' removed, then reversed, with a length code inserted after
        // the first character; a length of 45 gives 45 % 128 = 45, which is "2d" in hex, padded to
        // "x2d".
        return EncryptMsg.getBase64RequestMsg(JsonUtils.toJson(msg));
    }

    @Override
    public <T extends ResponseMessage> void post(final MessageType msgType,
                                                 final RequestMessage requestMsg,
                                                 final ResultCallback callback) {
        final Long start = System.currentTimeMillis();
        String msg = checkMsg(msgType, requestMsg);

        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
        headers.put("Connection", "keep-alive");
        headers.put("Accept", "application/json");

        // The request is tagged with the message type name, so cancleRequest with that name
        // cancels it.
        OkHttpUtils.post().tag(requestTag).url(NetConfig.REMOTE_URL)
                .addParams("type", msgType.name())
                .addParams("msg", msg)
                .headers(headers).build().execute(new com.zhy.http.okhttp.callback.Callback() {
            @Override
            public T parseNetworkResponse(Response response, int id) throws Exception {
                KLog.e(msgType.name() + " 请求耗时 = " + (System.currentTimeMillis() - start) + "毫秒");
                String jsonData = response.body().string();
                // callback.mType chooses the response class; on bad JSON JsonUtils returns null,
                // which sends onResponse to its cache branch.
                ResponseMessage responseMsg = (ResponseMessage) JsonUtils.fromJson(jsonData, callback.mType);
                KLog.json("dushi-response = " + msgType.toString(), jsonData);
                return (T) responseMsg;
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                KLog.e("dushi-response = onError , e.getMessage() = " + e.getMessage());
                // A cancelled call gets no fallback; any other failure is answered from the disk
                // cache under the callback's key.
                if (!call.isCanceled()) {
                    TasksUtils.getDataFromDisk(callback.getCacheKey(), callback);
                }
            }

            @Override
            public void onResponse(Object responseMsg, int id) {
                ResponseMessage response = (ResponseMessage) responseMsg;
                if (response != null) {
                    if (response.succeed()) {
                        callback.onSuccess(response);
                        // Only replies that succeed are cached, and only after the callback has
                        // run.
                        TasksUtils.saveDataToDiskAsyn(callback.getCacheKey(), response);
                    } else if (ErrorMsg.LoginExpire.getCode().equals(response.getCode())
                            || ErrorMsg.unauthorized.getCode().equals(response.getCode())) {
                        // Expired or unauthorized sessions hand the original message and callback
                        // to UIHelper instead of reporting a failure.
                        UIHelper.getLoginExpire(msgType, requestMsg, callback);
                    } else if (ErrorMsg.ProductUnderstock.getCode().equals(response.getCode())) {
                        // An understock reply is passed to onSuccess but is not cached.
                        callback.onSuccess(response);
                    } else {
                        callback.onFailure(StringUtils.noNull(response.getMessage()));
                    }
                } else {
                    TasksUtils.getDataFromDisk(callback.getCacheKey(), callback);
                }
            }
        });
    }

    @Override
    public void uploadFile(final File file, String fileName, String imageType, final Callback<String> callback) {
        // Uploads are not signed; the file is sent as a part named File, and the raw response text
        // goes back to the caller.
        OkHttpUtils.post().addFile("File", fileName, file).url(NetConfig.UPLOAD_IMAGE_URL + "?imageType=" + imageType)
                .build().execute(new Callback<String>() {
            @Override
            public String parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                callback.onError(call, e, id);
            }

            @Override
            public void onResponse(String jsonData, int id) {
                KLog.e("uploadFile onResponse = " + jsonData);
                callback.onResponse(jsonData, id);
            }
        });
    }

    @Override
    public void downloadFile(String url, String destDir, String destFileName, final FileCallBack callback) {
        // The inner FileCallBack writes the body to destDir/destFileName; each step is forwarded
        // to the caller's callback when there is one.
        OkHttpUtils.get().tag("downloadFile").url(url).build().execute(
                new FileCallBack(destDir, destFileName) {
                    @Override
                    public void onBefore(Request request, int id) {
                        if (callback != null) callback.onBefore(request, id);
                        super.onBefore(request, id);
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        if (callback != null) callback.inProgress(progress, total, id);
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        if (callback != null) callback.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        if (callback != null) callback.onResponse(response, id);
                    }
                });
    }

    @Override
    public void cancleRequest() {
        if (requestTag != null) {
        }
    }

    @Override
    public void cancleRequest(String requestTag) {
        // Cancels every request that carries this tag through the shared OkHttpUtils client.
        OkHttpUtils.getInstance().cancelTag(requestTag);
    }
}
