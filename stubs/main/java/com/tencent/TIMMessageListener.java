// Stand-in for Tencent IM SDK's TIMMessageListener.
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    /**
     * Returns true to stop the later listeners from seeing these messages.
     */
    boolean onNewMessages(List<TIMMessage> msgs);
}
