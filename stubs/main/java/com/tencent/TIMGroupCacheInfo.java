// Stand-in for Tencent IM SDK's TIMGroupCacheInfo (no groups are served; only a parameter type).
package com.tencent;

public class TIMGroupCacheInfo {
}
