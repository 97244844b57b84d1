// Stand-in for Tencent IM SDK's TIMOfflinePushListener.
package com.tencent;

public interface TIMOfflinePushListener {
    void handleNotification(TIMOfflinePushNotification notification);
}
