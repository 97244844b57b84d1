// Stand-in for Tencent IM SDK's TIMConversationType.
package com.tencent;

public enum TIMConversationType {
    C2C,
    System
}
