// Stand-in for Tencent IM SDK's TIMElem.
package com.tencent;

public abstract class TIMElem {
    public abstract TIMElemType getType();
}
