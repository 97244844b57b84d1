// Stand-in for Tencent IM SDK's TIMGroupReceiveMessageOpt.
package com.tencent;

public enum TIMGroupReceiveMessageOpt {
    ReceiveAndNotify
}
