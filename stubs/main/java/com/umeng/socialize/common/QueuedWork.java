// Stand-in for Umeng Share 6.x (not served): work queue switch.
package com.umeng.socialize.common;

public class QueuedWork {
    public static boolean isUseThreadPool = true;
}
