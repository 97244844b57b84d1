// Stand-in for Tencent IM SDK's TIMMessageStatus.
package com.tencent;

public enum TIMMessageStatus {
    Sending,
    SendSucc,
    SendFail,
    HasDeleted
}
