// Stand-in for Tencent IM SDK's TIMElemType.
package com.tencent;

public enum TIMElemType {
    Text,
    Image,
    Sound,
    Custom,
    File,
    Video
}
